/*
 * Shows the update prompt; the confirm button starts the system download of the installer package,
 * and the other button just closes the dialog.
 */
package xsj.com.tonghanghulian.utils.versionupdatautils.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import xsj.com.tonghanghulian.utils.OkHttpClientUtils;
import xsj.com.tonghanghulian.utils.versionupdatautils.download.DownloadApk;

/**
 * 版本更新: 新版本安装包的地址和更新对话框
 */
public class SystemParams {
    public static final String APK_URL = "http://api.example:9393/download/tonghanghulian.apk";

    /**
     * Needs a live activity on the main thread, because the dialog is built and shown immediately.
     */
    public static void showUpdataDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage("发现新版本，是否下载更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The URL goes through serverUrl, so a set saas.server property swaps its
                        // scheme, host and port before the download starts.
                        DownloadApk.downloadApk(activity, OkHttpClientUtils.serverUrl(APK_URL), "通航互联");
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
