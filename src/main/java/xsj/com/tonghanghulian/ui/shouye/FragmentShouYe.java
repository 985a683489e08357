/*
 * Home-screen fragment: it reads the stored user id, wires the search and entry views to one click
 * handler, starts a high-accuracy location client and, when online, fetches banner image URLs on a
 * worker thread. The shared mHandler brings every background result back to the thread it is bound
 * to. Message 1 fills the banner and only then starts the talent-check request. Messages 3 and 4
 * set renzheng_status. Message 2 stores the location fix in fields and in ConstantsValue. onClick
 * starts the target screens only when the login flag, that status and the network allow it,
 * passing along the last known coordinates.
 */
package xsj.com.tonghanghulian.ui.shouye;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.ConstantsValue;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.ui.shouye.finddemand.FindDemandActivity;
import xsj.com.tonghanghulian.ui.shouye.findservice.FindServiceActivity;
import xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.SearchAircraftType;
import xsj.com.tonghanghulian.ui.shouye.searchairport.SearchAirportActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.SearchActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.SearchCompanyActivity;
import xsj.com.tonghanghulian.ui.shouye.searchtalents.SearchTalentsActivity;
import xsj.com.tonghanghulian.ui.shouye.seeinformation.SeeInformationActivity;
import xsj.com.tonghanghulian.ui.wode.bean.TalentCheckStatusBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class FragmentShouYe extends Fragment implements View.OnClickListener, AMapLocationListener {
    /**
     * Read from the "config" preferences in initView; it is an empty string when nothing was
     * stored, and getTalentCheckStatus then leaves it out of the request.
     */
    private String user_id;
    private XBanner xBanner;
    private ImageButton searchType;
    private ImageButton searchCompany;
    private ImageButton searchAirport;
    private ImageButton searchTalents;
    private RelativeLayout findService;
    private RelativeLayout findDemand;
    private RelativeLayout seeInformation;
    private RelativeLayout searchLayout;
    /**
     * Banner URLs from the server. initView recreates it, so URLs from an earlier view are not
     * carried over. The banner adapter reads from this same list when it draws a page.
     */
    private List<String> images;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption locationOption = null;
    private String longitude;
    private String latitude;
    private TextView loactionCity;
    private String cityName;
    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    /**
     * Talent-certification gate for three of the click targets. It starts false and only becomes
     * true after a reply with STATUS "1". Offline, no check is sent, so those targets stay locked.
     */
    private boolean renzheng_status;
    private TalentCheckStatusBean talentCheckStatusBean;
    /**
     * Five copies of the default picture, shown in the banner only when there is no network at
     * creation.
     */
    private List<Integer> imageList = new ArrayList<>();
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. Worker threads and the location callback only post here. Fields and
     * views are changed only inside handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the page was left finds no activity
            if (getActivity() == null) {
                return;
            }
            // what codes: 1 = banner list (may be null), 2 = location fix, 3 = parsed status bean
            // with a body, 4 = no usable status reply.
            switch (msg.what) {
                case 1:
                    // A failed, malformed or empty reply brings no list and adds no picture
                    List<XbannerBean.BodyBean.PosListBean> list = (List<XbannerBean.BodyBean.PosListBean>) msg.obj;
                    for (int i = 0; list != null && i < list.size(); i++) {
                        images.add(list.get(i).getIMG_URL());
                    }
                    // Runs even when no URL was added, so a failed banner request still installs
                    // the Glide adapter over an empty list.
                    loadData(images);
                    // Chained here so the status request starts only after the banner reply. The
                    // two threads then never overwrite the shared getParam/paramMap fields at the
                    // same time.
                    getTalentCheckStatus();
                    break;
                case 2:
                    AMapLocation loc = (AMapLocation) msg.obj;
                    //设置location对象
                    cityName = loc.getCity();
                    ConstantsValue.cityName = cityName;
                    longitude = String.valueOf(loc.getLongitude());
                    ConstantsValue.longitude = String.valueOf(loc.getLongitude());
                    ConstantsValue.latitude = String.valueOf(loc.getLatitude());
                    latitude = String.valueOf(loc.getLatitude());
                    loactionCity.setText(ConstantsValue.cityName);
                    break;
                case 3:
                    talentCheckStatusBean = (TalentCheckStatusBean) msg.obj;
                    // The body is known to be non-null, because the worker sends what 3 only when
                    // it is; a reply without a check object is not guarded here.
                    String checkStatus = talentCheckStatusBean.getBody().getCheck().getSTATUS();
                    //只有"1"视为已通过认证
                    if (checkStatus.equals("0")) {
                        UserInfo.saveRenZhengStatus(getActivity(), false);
                        renzheng_status = false;
                    } else if (checkStatus.equals("1")) {
                        UserInfo.saveRenZhengStatus(getActivity(), true);
                        UserInfo.TALENTIDENTIFICATIONSTATUS = true;
                        renzheng_status = true;

                    } else if (checkStatus.equals("2")) {
                        UserInfo.saveRenZhengStatus(getActivity(), false);
                        renzheng_status = false;

                    }
                    break;
                // Sent for a short or unparseable status reply, so the gated buttons show the
                // not-certified message.
                case 4:
                    renzheng_status = false;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shouye, container, false);
        initView(view);

        return view;
    }

    /**
     * Order matters: views must be found and listeners set before the location client or the
     * banner request can deliver a message, because handleMessage writes to loactionCity and
     * xBanner.
     */
    public void initView(View view) {
        SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        user_id = sp.getString("user_id", "");
        images = new ArrayList<>();
        // imageList is a field initialised once per fragment instance, so each call appends five
        // more entries to the offline list.
        for (int i = 0; i < 5; i++) {
            imageList.add(R.mipmap.image_default);
        }
        xBanner = (XBanner) view.findViewById(R.id.xBanner);

        searchType = (ImageButton) view.findViewById(R.id.search_aircraftType);
        searchCompany = (ImageButton) view.findViewById(R.id.search_company);
        searchAirport = (ImageButton) view.findViewById(R.id.search_airportButton);
        searchTalents = (ImageButton) view.findViewById(R.id.search_talents);
        findService = (RelativeLayout) view.findViewById(R.id.layout_findService);
        findDemand = (RelativeLayout) view.findViewById(R.id.layout_findDemand);
        seeInformation = (RelativeLayout) view.findViewById(R.id.layout_seeInformation);
        searchLayout = (RelativeLayout) view.findViewById(R.id.search_layout);
        loactionCity = (TextView) view.findViewById(R.id.city);

        searchType.setOnClickListener(this);
        searchCompany.setOnClickListener(this);
        searchAirport.setOnClickListener(this);
        searchTalents.setOnClickListener(this);
        findService.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        findDemand.setOnClickListener(this);
        seeInformation.setOnClickListener(this);

        //初始化定位
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The listener is this fragment; onLocationChanged forwards each non-null fix to mHandler
        // as what 2.
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(this);
        mLocationClient.setLocationOption(locationOption);

        // Location needs both network and GPS. Without GPS a toast is shown, but the banner is
        // still requested. Until a fix arrives, longitude and latitude stay null and the intents
        // in onClick carry null extras.
        if (NetWorkUtils.isNetworkConnected(getActivity())) {//有网络
            if (NetWorkUtils.isGPSEnabled(getActivity())) {
                mLocationClient.startLocation();//开始定位
            } else {

                Toast.makeText(getActivity(), "GPS定位未打开，暂无法获得当前位置", Toast.LENGTH_SHORT).show();
            }
            requestData();

        } else {//没网络

            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
            // The offline adapter shows resource ids by position from imageList; no request is
            // sent, so getTalentCheckStatus never runs in this case.
            xBanner.setData(imageList);

            xBanner.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, View view, int position) {
                    ((ImageView) view).setImageResource(imageList.get(position));
                }
            });
        }

    }

    //请求interface_id为10059,首页获取banner图片
    public void requestData() {
        // Method id "10059" selects the banner call; nothing is added to the body, so the map is
        // taken straight after setting the id.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10059");
        paramMap = getParam.getParamMap();
        // The network call blocks, so it runs off the handler's thread. The worker never touches
        // views; it only posts its result.
        final Thread downImg = new Thread(new Runnable() {
            public void run() {
                String jsonString = OkHttpClientUtils.postKeyValuePair(getContext(),"https://api.example:9393/saas_api/api/common", paramMap,null);
                XbannerBean xbannerBean = OkHttpClientUtils.parseReply(jsonString, XbannerBean.class);
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                // A null reply, a failed parse or a missing body all become a null obj, which case
                // 1 treats as an empty list.
                msg.obj = xbannerBean == null || xbannerBean.getBody() == null ? null : xbannerBean.getBody().getPos_list();
                mHandler.sendMessage(msg);
            }
        });
        downImg.start();
    }


    /**
     * The parameter and the field are the same list when called from case 1. The adapter reads the
     * field, so both must stay in sync if this is reused.
     */
    public void loadData(List<String> images) {
        xBanner.setData(images);
        //加载广告图片
        xBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                // The default picture shows while each URL loads. Glide is tied to the hosting
                // activity here.
                Glide.with(getActivity())
                        .load(FragmentShouYe.this.images.get(position))
                        .placeholder(R.mipmap.image_default)
                        .into((ImageView) view);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Gates differ by target. The search bar needs only login. See-information needs only
        // network. Find-service, aircraft-type and airport need login and network. Find-demand,
        // company and talents also need renzheng_status. Each check shows its own toast, and the
        // analytics event is recorded just before the screen starts.
        switch (v.getId()) {
            // This branch does no network check, unlike the others that need login.
            case R.id.search_layout:
                if (UserInfo.LOGINSTATUS) {
                    Intent intent1 = new Intent(getActivity(), SearchActivity.class);
                    intent1.putExtra("longitude", longitude);
                    intent1.putExtra("latitude", latitude);
                    MobclickAgent.onEvent(getActivity(), "click8");
                    startActivity(intent1);
                } else {
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.layout_findService:
                if (UserInfo.LOGINSTATUS) {
                    if (NetWorkUtils.isNetworkConnected(getActivity())) {
                        Intent intent5 = new Intent(getActivity(), FindServiceActivity.class);
                        intent5.putExtra("longitude", longitude);
                        intent5.putExtra("latitude", latitude);
                        MobclickAgent.onEvent(getActivity(), "click4");
                        startActivity(intent5);
                    } else {
                        Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                }

                break;
            // Checks run in order login, certification, network, so a logged-out user gets the
            // login message even when offline.
            case R.id.layout_findDemand:
                if (UserInfo.LOGINSTATUS) {
                    if (renzheng_status) {
                        if (NetWorkUtils.isNetworkConnected(getActivity())) {
                            Intent intent6 = new Intent(getActivity(), FindDemandActivity.class);
                            intent6.putExtra("longitude", longitude);
                            intent6.putExtra("latitude", latitude);
                            MobclickAgent.onEvent(getActivity(), "click7");
                            startActivity(intent6);
                        } else {
                            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "您还未通过人才认证", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();

                }
                break;
            // The only target shown without login; no coordinates are passed.
            case R.id.layout_seeInformation:
                if (NetWorkUtils.isNetworkConnected(getActivity())) {
                    Intent intent7 = new Intent(getActivity(), SeeInformationActivity.class);
                    MobclickAgent.onEvent(getActivity(), "click5");
                    startActivity(intent7);
                } else {
                    Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.search_aircraftType:
                if (UserInfo.LOGINSTATUS) {
                    if (NetWorkUtils.isNetworkConnected(getActivity())) {
                        Intent intent3 = new Intent(getActivity(), SearchAircraftType.class);
                        intent3.putExtra("longitude", longitude);
                        intent3.putExtra("latitude", latitude);
                        MobclickAgent.onEvent(getActivity(), "click1");
                        startActivity(intent3);
                    } else {
                        Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.search_airportButton:
                if (UserInfo.LOGINSTATUS) {
                    if (NetWorkUtils.isNetworkConnected(getActivity())) {
                        Intent intent2 = new Intent(getActivity(), SearchAirportActivity.class);
                        intent2.putExtra("longitude", longitude);
                        intent2.putExtra("latitude", latitude);
                        MobclickAgent.onEvent(getActivity(), "click3");
                        startActivity(intent2);
                    } else {
                        Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.search_company:
                if (UserInfo.LOGINSTATUS) {
                    if (renzheng_status) {
                        if (NetWorkUtils.isNetworkConnected(getActivity())) {
                            Intent intent = new Intent(getActivity(), SearchCompanyActivity.class);
                            intent.putExtra("longitude", longitude);
                            intent.putExtra("latitude", latitude);
                            MobclickAgent.onEvent(getActivity(), "click2");
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "您还未通过人才认证", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.search_talents:
                if (UserInfo.LOGINSTATUS) {
                    if (renzheng_status) {
                        if (NetWorkUtils.isNetworkConnected(getActivity())) {
                            Intent intent4 = new Intent(getActivity(), SearchTalentsActivity.class);
                            intent4.putExtra("longitude", longitude);
                            intent4.putExtra("latitude", latitude);
                            MobclickAgent.onEvent(getActivity(), "click6");
                            startActivity(intent4);
                        } else {
                            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "您还未通过人才认证", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null fixes are dropped here, so case 2 can read loc without a check.
        if (null != aMapLocation) {
            final Message msg = mHandler.obtainMessage();
            msg.obj = aMapLocation;
            msg.what = 2;
            mHandler.sendMessage(msg);
        }

    }

    @Override
    public void onDestroy() {
        // Releasing the client stops further fixes. Messages already queued still reach mHandler,
        // whose handler checks getActivity first.
        super.onDestroy();
        //  销毁定位客户端。
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationClient = null;
        }
    }

    /**
     * Posts what 3 or 4 to mHandler. It is called from case 1, after the banner request has
     * finished with the shared getParam/paramMap fields.
     */
    public void getTalentCheckStatus() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10064");
        try {
            // A missing or empty user id leaves the key out of the body rather than sending an
            // empty value.
            if (user_id != null && user_id.length() > 0) {
                bodyParam.put("user_id", user_id);
            }
            bodyParam.put("check_type", "0");
            // The map is fetched only after both fields are in the body object returned by the
            // same Md5Sign.
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Uses getActivity from the worker thread, which may already be null if the
                    // page was left while the request ran.
                    String jsonString = OkHttpClientUtils.postKeyValuePair(getActivity(),"https://api.example:9393/saas_api/api/common", paramMap,null);
                    // Any reply shorter than 180 characters is treated as no usable status, and
                    // what 4 is posted without parsing.
                    if (jsonString.length() < 180) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 4;
                        mHandler.sendMessage(msg);
                    } else {
                        talentCheckStatusBean = OkHttpClientUtils.parseReply(jsonString, TalentCheckStatusBean.class);
                        Message msg = mHandler.obtainMessage();
                        // The bean is also written to the field here, off the handler's thread;
                        // case 3 then reads it again from msg.obj.
                        msg.what = talentCheckStatusBean == null || talentCheckStatusBean.getBody() == null ? 4 : 3;
                        msg.obj = talentCheckStatusBean;
                        mHandler.sendMessage(msg);
                    }


                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
