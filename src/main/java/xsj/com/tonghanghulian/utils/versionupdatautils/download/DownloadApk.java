/*
 * Downloads the installer through the system DownloadManager and opens the package installer when
 * that download finishes. downloadApk enqueues the request and registers one receiver for the
 * completion broadcast. The receiver matches the download id, starts the install view, then
 * unregisters itself. The static field ensures that at most one receiver is registered at a time.
 */
package xsj.com.tonghanghulian.utils.versionupdatautils.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * 用系统的DownloadManager下载新版本, 下载完成后打开安装
 */
public class DownloadApk {
    /**
     * Non-null exactly while a receiver is registered on the application context.
     */
    private static BroadcastReceiver receiver;

    public static void downloadApk(Context context, String url, String title) {
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "tonghanghulian.apk");
        final long downloadId = manager.enqueue(request);
        // Any receiver from an earlier call is removed first, so only the newest download triggers
        // an install.
        unregisterBroadcast(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The completion broadcast carries the finished download's id; any other id, or -1
                // for none, is ignored.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(manager.getUriForDownloadedFile(downloadId), "application/vnd.android.package-archive");
                    // The receiving context need not be an activity, so a new task is required,
                    // and read permission lets the installer open the content URI.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(install);
                    unregisterBroadcast(context);
                }
            }
        };
        // Registering on the application context keeps the receiver alive after the calling
        // activity finishes. Unregistering uses the same context.
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 注销下载完成的广播接收器; 没有注册时什么也不做
     */
    public static void unregisterBroadcast(Context context) {
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
