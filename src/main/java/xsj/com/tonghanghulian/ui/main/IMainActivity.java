/*
 * Hosts the main screen, where a bottom radio group switches among three tab fragments
 * (FragmentShouYe, FragmentAptitude, FragmentWoDe) that share one container and are hidden or
 * shown rather than rebuilt. onCreate makes the system bars transparent, loads the layout and
 * calls initview. initview reads the installed version, wires the tab listener, picks the starting
 * tab from the "use_id" intent extra and, when online, calls checkLastVersion. That method posts a
 * signed request on a worker thread and hands the parsed reply to mHandler on the main thread,
 * which sets UserInfo.ifLastVersion and may open the update dialog.
 */
package xsj.com.tonghanghulian.ui.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.Map;

import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.ui.shouye.FragmentShouYe;
import xsj.com.tonghanghulian.ui.shouye.XbannerBean;
import xsj.com.tonghanghulian.ui.wode.FragmentWoDe;
import xsj.com.tonghanghulian.ui.zizhi.FragmentAptitude;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;
import xsj.com.tonghanghulian.utils.versionupdatautils.config.SystemParams;
import xsj.com.tonghanghulian.utils.versionupdatautils.download.DownloadApk;

public class IMainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioButton myRadioButton, shouYeRadioButton;
    private FragmentShouYe fragmentShouYe;
    private FragmentAptitude fragmentAptitude;
    private FragmentWoDe fragmentWoDe;
    private FragmentTransaction ft;
    FragmentManager manager;
    private RadioGroup rg;
    /**
     * Tab index later passed to Setselection: 0, 1 or 2. It stays 0 unless a user id arrives in
     * the intent, which makes it 2.
     */
    private int choseTab = 0;
    private String userId, nickName;
    /**
     * Starts at 0, so the first back press always gives a gap above 2000 ms and only shows the
     * toast.
     */
    private long mExitTime;
    private RelativeLayout notLastBanBen;
    private int newVersionCode = 1;
    private String newVersionName;
    private int banbenCode;
    private int nowVersionCode;
    private String nowVersionName;
    private LinearLayout notLastVersion;
    private XbannerBean xbannerBean;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    /**
     * Created with the activity on the main thread, so the worker thread in checkLastVersion can
     * hand results here and the UI work runs on the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A reply shorter than 180 characters, a malformed one or one without a body
                // arrives as what 1 and is ignored.
                case 1:
                    break;
                // Only body code 9996 clears UserInfo.ifLastVersion and opens the update dialog;
                // any other code marks the app as current.
                case 2:
                    xbannerBean = (XbannerBean) msg.obj;
                    banbenCode = xbannerBean.getBody().getCode();
                    Log.i("tag", "ban" + banbenCode);
                    if (banbenCode == 9996) {
                        UserInfo.ifLastVersion = false;
                        SystemParams.showUpdataDialog(IMainActivity.this);
                    } else {
                        UserInfo.ifLastVersion = true;
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature request has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added
            // because setStatusBarColor and setNavigationBarColor only take effect under those
            // conditions. The layout flags let content draw under both bars.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        UMShareAPI.get(this);

        String key = UserInfo.getCertificateSHA1Fingerprint(this);
        Log.i("tag", "____:" + key);

        setContentView(R.layout.activity_main);
        notLastBanBen = (RelativeLayout) findViewById(R.id.notLastVersion);
        // Both branches build the screen. UserInfo.ifLastVersion is static, so a false value left
        // by an earlier check also shows the outdated-version banner, and tapping the banner
        // reopens the update dialog.
        if (UserInfo.ifLastVersion) {
            initview();
        } else {
            initview();
            notLastBanBen.setVisibility(View.VISIBLE);
            if (notLastBanBen.getVisibility() == View.VISIBLE) {
                notLastBanBen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SystemParams.showUpdataDialog(IMainActivity.this);
                    }
                });
            }
        }
    }

    public void initview() {
        getVersionInfo();
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        rg = (RadioGroup) findViewById(R.id.radioGroup);
        myRadioButton = (RadioButton) this.findViewById(R.id.radio_WoDe);
        shouYeRadioButton = (RadioButton) this.findViewById(R.id.radio_FirstPager);

        // The manager has to be set before any Setselection call, since each call begins a
        // transaction on it.
        manager = getSupportFragmentManager();
        rg.setOnCheckedChangeListener(this);
        Intent intent = getIntent();
        userId = intent.getStringExtra("use_id");
        nickName = intent.getStringExtra("niceName");
        if (intent != null) {
            userId = intent.getStringExtra("use_id");
            nickName = intent.getStringExtra("niceName");

        }
        // With a user id, FragmentWoDe receives it and the nickname as "user_id" and
        // "user_nickName" arguments and takes over the container. Checking radio_WoDe can also
        // reach Setselection(2) through onCheckedChanged. Repeating that call only hides and shows
        // the same fragments again.
        if (userId != null) {
            choseTab = 2;
            fragmentWoDe = new FragmentWoDe();
            Bundle args = new Bundle();
            args.putString("user_id", userId);
            args.putString("user_nickName", nickName);
            fragmentWoDe.setArguments(args);
            //添加当前选中的fragment
            ft = manager.beginTransaction();
            ft.replace(R.id.fragment_content, fragmentWoDe);
            ft.commit();
            myRadioButton.setChecked(true);
            Setselection(choseTab);
        } else {
            // After a recreation the manager has already restored the tabs: take them up again
            // instead of adding new ones over them.
            fragmentShouYe = (FragmentShouYe) manager.findFragmentByTag("shouye");
            fragmentAptitude = (FragmentAptitude) manager.findFragmentByTag("zizhi");
            fragmentWoDe = (FragmentWoDe) manager.findFragmentByTag("wode");
            // Here choseTab is still 0, so the first tab is shown.
            Setselection(choseTab);
        }
        // Offline, no check runs and UserInfo.ifLastVersion keeps whatever value it already had.
        if (NetWorkUtils.isNetworkConnected(this)) {
            checkLastVersion();
        } else {
            Toast.makeText(IMainActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    public void initdata() {
        Setselection(0);

    }

    /**
     * 底部导航切换页面
     *
     * @param index
     */
    public void Setselection(int index) {
        // Each call uses a fresh transaction: it hides every tab already created, then adds the
        // chosen one under its tag the first time or shows it afterwards. For example, a first
        // call with index 1 hides FragmentShouYe and adds FragmentAptitude as "zizhi". An index
        // outside 0..2 hides every tab and shows none.
        ft = manager.beginTransaction();
        //先隐藏其余项，防止页面出现重叠
        hindFragment(ft);
        switch (index) {
            case 0:
                if (fragmentShouYe == null) {
                    fragmentShouYe = new FragmentShouYe();
                    // The tags "shouye", "zizhi" and "wode" must match the findFragmentByTag
                    // lookups in initview.
                    ft.add(R.id.fragment_content, fragmentShouYe, "shouye");
                } else {
                    ft.show(fragmentShouYe);
                }
                break;

            case 1:
                if (fragmentAptitude == null) {
                    fragmentAptitude = new FragmentAptitude();
                    ft.add(R.id.fragment_content, fragmentAptitude, "zizhi");
                } else {
                    ft.show(fragmentAptitude);
                }

                break;
            case 2:
                if (fragmentWoDe == null) {
                    fragmentWoDe = new FragmentWoDe();
                    ft.add(R.id.fragment_content, fragmentWoDe, "wode");

                } else {
                    ft.show(fragmentWoDe);
                }
                break;
            default:
                break;
        }
        ft.commit();

    }

    //隐藏fragment界面。
    private void hindFragment(FragmentTransaction ft) {
        // Only tabs created so far are hidden. Before any tab exists, nothing is hidden.
        if (fragmentShouYe != null) {
            ft.hide(fragmentShouYe);
        }

        if (fragmentAptitude != null) {
            ft.hide(fragmentAptitude);
        }
        if (fragmentWoDe != null) {
            ft.hide(fragmentWoDe);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != userId) {

        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the three radio ids to tab indexes 0, 1 and 2. Any other id is ignored.
        switch (checkedId) {
            case R.id.radio_FirstPager:
                Setselection(0);
                break;
            case R.id.radio_ZiZhi:
                Setselection(1);
                break;
            case R.id.radio_WoDe:
                Setselection(2);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press counts, so holding the key never acts as the second
        // press. Returning true stops the default back handling from finishing the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exit();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {

        // For example, a press at 10000 ms (gap from 0 is above 2000) shows the toast and stores
        // 10000. A press at 11500 (gap 1500) finishes the activity and ends the process. A press
        // at 12500 instead (gap 2500) would show the toast again and store 12500.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();

        } else {
            finish();
            System.exit(0);
        }
    }

    public void getVersionInfo() {
        PackageManager pm = this.getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Looks up this app's own package to read the installed versionCode and versionName
            // into nowVersionCode and nowVersionName.
            packInfo = pm.getPackageInfo(this.getPackageName(), 0);
            nowVersionCode = packInfo.versionCode;
            nowVersionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    //注销广播接收器
    @Override
    protected void onDestroy() {
        DownloadApk.unregisterBroadcast(IMainActivity.this);
        super.onDestroy();
    }

    public void checkLastVersion() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        // The parameter map is fetched only after the method id is set, and the worker thread
        // posts that same map.
        getParam.setMethodId("10059");
        paramMap = getParam.getParamMap();

        // The blocking POST runs off the main thread, because Android forbids network calls there.
        // The outcome goes back through mHandler, because the update dialog has to be shown on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String messageJson = OkHttpClientUtils.postKeyValuePair(IMainActivity.this, "https://api.example:9393/saas_api/api/common", paramMap, null);
                if (messageJson.length() < 180) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } else {
                    xbannerBean = OkHttpClientUtils.parseReply(messageJson, XbannerBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = xbannerBean == null || xbannerBean.getBody() == null ? 1 : 2;
                    msg.obj = xbannerBean;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }
}
