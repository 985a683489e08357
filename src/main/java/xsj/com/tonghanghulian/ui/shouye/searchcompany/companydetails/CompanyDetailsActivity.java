/*
 * Shows one company's detail page. onCreate sets up a window with transparent system bars, binds
 * the views and, when online, sends a signed request for the company named by the "company_id"
 * intent extra on a background thread. Replies come back to mHandler on the main thread as message
 * codes: 1 carries raw JSON that is parsed into the views and news list, 6 reports a reply too
 * short to hold a record, 4 carries the follow status, and 5 carries the result of following or
 * unfollowing. The follow status is fetched only after the details load, and the followOrNo flag
 * it sets decides what the follow button sends next. Most click handlers and the share board
 * depend on companyDetailsDataBean, so they do nothing until case 1 has filled it.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.main.MapActivity;
import xsj.com.tonghanghulian.ui.shouye.bean.CompanyServiceDataBean;
import xsj.com.tonghanghulian.ui.shouye.bean.ParserCompanyDetailsBean;
import xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails.AircraftTypeNewsDetails;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.UpLoadPhotoActivity;
import xsj.com.tonghanghulian.ui.wode.bean.PersonalInfoReviseBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;
import xsj.com.tonghanghulian.utils.umengshare.Defaultcontent;

/*
 * 描述：企业详情页面
 */
public class CompanyDetailsActivity extends Activity implements View.OnClickListener{
    private ImageButton backButton;
    /**
     * The three request methods share this request state. Each call replaces the signer, its body
     * object and the built parameter map before it starts its thread.
     */
    private JSONObject bodyParam;
    private Md5Sign getParam;
    private Map<String,String> paramMap;
    /**
     * Read from the launching intent's "company_id" extra in initView. It stays null when the
     * extra is absent, and then each request leaves out its enterprise or follow id.
     */
    private String companyId = null;
    private TextView companyName,companyAddress,companyPhone,companyWeixin,companyWeibo,companyDescription,companyNetLink;//详细信息里的信息
    private ImageView companyImage,callPhone,mapButton,serviceMore;//企业logo,拨打电话
    private CompanyServiceDataBean companyServiceDataBean;//经营范围
    private ParserCompanyDetailsBean companyDetailsDataBean;//详情页面数据
    private ListView viewListList;//相关新闻列表
    private ServiceListAdapter serviceListAdapter;//服务列表适配器
    /**
     * Copied from the loaded details in handler case 1. The map button treats null or empty in
     * either one as having no coordinates.
     */
    private String longitude,latitude;//经度和纬度
    private List<CompanyServiceDataBean.BodyBean.ServiceListBean> serviceDataList;//服务产品列表数据
    private View ServiceListFootView;//服务列表的footView
    private RelativeLayout uploadPhotoLayout,moreCompanyInfoButton,moreNews,moreServiceButton;//上传图片按钮,更多信息按钮
    private LinearLayout companylayout_news;//相关新闻布局
    private RelativeLayout companyName_layout,companylayout_phone,companylayout_weixin,companylayout_weibo,companylayout_service;//信息布局
    private TextView textIATA,textICAO,businessRanger;//ICAO，IATA，经营范围
    private ImageButton followButton;//关注按钮
    /**
     * Starts false and is set only by handler cases 4 and 5. When true, the follow button shows
     * the followed icon and a click sends type "1"; when false, a click sends "0".
     */
    private boolean followOrNo;
    private String user_id;
    /**
     * follow_type is fixed at "2" and is sent with both follow requests. type is set by the follow
     * click just before putFollowCompanyData reads it.
     */
    private String follow_type = "2",follow_id,type;
    private RelativeLayout shareButton;//分享按钮
    private RelativeLayout errorRecovery;//纠错按钮
    /**
     * 友盟分享
     */
    private UMShareListener mShareListener;
    /**
     * The share board is built once in initView and opened from the share click; config is created
     * anew each time the board opens.
     */
    private ShareAction mShareAction;
    private ShareBoardConfig config;
    /**
     * The first holds the follow status reply (message 4) and the second the follow toggle reply
     * (message 5). Both are written on worker threads and are also passed as the message object.
     */
    private PersonalInfoReviseBean personalInfoReviseBean,personalInfoReviseBean2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /**
         *透明状态栏
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明导航栏
            Window window = getWindow();
            // On Lollipop and later, the translucent flags are cleared and the layout flags let
            // content draw under the status and navigation bars, whose colors are then made
            // transparent. Older versions keep the default bars.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        // requestWindowFeature above must run before this call, because the framework rejects
        // window features once content has been set.
        setContentView(R.layout.activity_companydetails);
        // initView must run before the request because it reads companyId from the intent and
        // binds the views that handler case 1 fills.
        initView();
        //网络请求
        if(NetWorkUtils.isNetworkConnected(CompanyDetailsActivity.this)){
            // When offline, no request is made, so the details bean stays null and the clicks that
            // need it do nothing.
            getCompanyDetailsData();
        }else {
            Toast.makeText(CompanyDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause pair their page start and end calls under the same page name, so
        // the analytics can time the visit.
        MobclickAgent.onPageStart("CompanyDetailsActivity");//统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CompanyDetailsActivity");
        MobclickAgent.onPause(this);
    }
    /**
     * 初始化view
     */
    public void initView(){
        companyName_layout = (RelativeLayout)findViewById(R.id.relayout__companyName);
        companylayout_phone = (RelativeLayout)findViewById(R.id.company__layout_phone);
        companylayout_weixin = (RelativeLayout)findViewById(R.id.company__layout_weixin);
        companylayout_weibo= (RelativeLayout)findViewById(R.id.company__layout_weibo);
        companylayout_service = (RelativeLayout)findViewById(R.id.company__service);
        companylayout_news = (LinearLayout)findViewById(R.id.company__moreNews);
        moreCompanyInfoButton = (RelativeLayout)findViewById(R.id.moreCompanyInfo_layout);
        moreCompanyInfoButton.setOnClickListener(this);
        companyWeixin = (TextView)findViewById(R.id.details_phoneNumber_weixin);
        companyWeibo = (TextView)findViewById(R.id.details_phoneNumber_weibo);
        moreNews = (RelativeLayout)findViewById(R.id.more_realtiveNews);
        moreNews.setOnClickListener(this);
        textIATA = (TextView)findViewById(R.id.details_companyIATA);
        textICAO = (TextView)findViewById(R.id.details_companyICAO);
        businessRanger = (TextView)findViewById(R.id.text_summaryContent_serviceRanger);
        followButton = (ImageButton)findViewById(R.id.follow_companyButton);
        // An empty user_id, which is the default when none is stored, is left out of both follow
        // requests.
        user_id = this.getSharedPreferences("config", MODE_PRIVATE).getString("user_id", "");
        /**
         * 友盟分享
         */
        mShareListener = new CustomShareListener(this);
        // 友盟分享面板

         mShareAction = new ShareAction(CompanyDetailsActivity.this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
        ).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // Runs after the user picks a platform on the board. The board opens only once the
                // details bean has loaded, so the name and logo read here belong to the loaded
                // company. The text and the target URL are both the details link with companyId
                // appended.
                new ShareAction(CompanyDetailsActivity.this).withText(Defaultcontent.companyDetailsLink+companyId)
                        .setPlatform(share_media)
                        .withTargetUrl(Defaultcontent.companyDetailsLink+companyId)
                        .withTitle(companyDetailsDataBean.getNAME())
                        .setCallback(mShareListener)
                        .withMedia(new UMImage(CompanyDetailsActivity.this, companyDetailsDataBean.getLOGO())).share();

            }
        });
        shareButton = (RelativeLayout)findViewById(R.id.share_relativeLayout);
        backButton = (ImageButton)findViewById(R.id.imageButton_companyDetails);
        callPhone = (ImageView)findViewById(R.id.call_theCompanyPhone);
        companyImage = (ImageView)findViewById(R.id.image_top);
        companyName = (TextView)findViewById(R.id.details_companyName);
        companyAddress = (TextView)findViewById(R.id.text_address);
        companyPhone = (TextView)findViewById(R.id.details_phoneNumber);
        companyDescription = (TextView)findViewById(R.id.text_summaryContent);
        companyNetLink = (TextView)findViewById(R.id.text_netLink);
        viewListList = (ListView)findViewById(R.id.list_list);
        //去除ListView的点击选中效果
        viewListList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        ServiceListFootView = getLayoutInflater().inflate(R.layout.servicelistview_foot,null);
        errorRecovery = (RelativeLayout)findViewById(R.id.error_recovery);
        uploadPhotoLayout = (RelativeLayout)findViewById(R.id.layout_upLoadPhoto_company);
        mapButton = (ImageView)findViewById(R.id.imageButton_companyMap);
        companyId = getIntent().getStringExtra("company_id");
        backButton.setOnClickListener(this);
        errorRecovery.setOnClickListener(this);
        callPhone.setOnClickListener(this);
        uploadPhotoLayout.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    /**
     * 获取企业详情数据
     */
    public void getCompanyDetailsData(){
        // Builds a signed request for method id "10205" that carries enterprise_id, then posts it
        // off the main thread. The result returns through mHandler as what 1 with the raw JSON
        // string, or as what 6 when the reply is too short.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10205");
        try {
            // A null or empty id leaves enterprise_id out of the body.
            if(companyId != null && companyId.length() > 0){
                bodyParam.put("enterprise_id",companyId);
            }
            // Body fields are put before getParamMap is called, and all three request methods keep
            // this order.
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(CompanyDetailsActivity.this,"https://api.aviation-saas.example:9393/saas_api/api/common",paramMap,null);
                    // 返回内容过短视为无记录
                    if(jsonString.length() < 180){
                        Message message = mHandler.obtainMessage();
                        message.what = 6;
                        mHandler.sendMessage(message);
                    }else {
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.obj = jsonString;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        } catch (JSONException e) {
            // If filling the body throws a JSON error, only the trace is printed. No thread starts
            // and no message is sent, so the page stays empty.
            e.printStackTrace();
        }
    }
    /**
     * 设置listView控件的高度
     */
    public void getListViewHeight(){
        // Sizes the list so every row shows at once and the list does not scroll by itself. It is
        // called only after handler case 1 sets the adapter.
        ListAdapter  listAdapter= viewListList.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built and measured with unspecified size specs (0, 0) to get its natural
            // height.
            listItem = listAdapter.getView(i, null, viewListList);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = viewListList.getLayoutParams();
        // Dividers sit only between rows, hence the count minus one. For example, three rows of
        // 120 px with the divider height of 0 that case 1 sets give 360.
        params.height = totalHeight + (viewListList.getDividerHeight() * (listAdapter.getCount() - 1));
        viewListList.setLayoutParams(params);
    }

    /**
     * 各种点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Most cases return at once while companyDetailsDataBean is null, which is before the
        // details reply is parsed or after parsing failed.
        switch (view.getId()){
            case R.id.error_recovery:
                if(companyDetailsDataBean == null){
                    break;
                }
                MobclickAgent.onEvent(CompanyDetailsActivity.this,"click34");
                // Passes the company id and the loaded coordinates, address and name to the
                // correction screen.
                Intent intent_chucuo = new Intent(CompanyDetailsActivity.this,CompanyErrorRecoveryActivity.class);
                intent_chucuo.putExtra("company_id",companyId);
                intent_chucuo.putExtra("longitude",companyDetailsDataBean.getLNG());
                intent_chucuo.putExtra("latitude",companyDetailsDataBean.getLAT());
                intent_chucuo.putExtra("ADDRESS",companyDetailsDataBean.getADDR());
                intent_chucuo.putExtra("COMPANY_NAME",companyDetailsDataBean.getNAME());
                startActivity(intent_chucuo);
                break;
            case R.id.imageButton_companyDetails:
                finish();
                break;
            case R.id.follow_companyButton :
                MobclickAgent.onEvent(CompanyDetailsActivity.this,"click36");
                if(NetWorkUtils.isNetworkConnected(CompanyDetailsActivity.this)){
                    // The type sent depends on the current followOrNo: "1" when true and "0" when
                    // false. The icon and the flag change only when the reply arrives in case 5.
                    if(followOrNo){
                        type = "1";
                        putFollowCompanyData();
                    }else {
                        type = "0";
                        putFollowCompanyData();
                    }
                }else {
                    Toast.makeText(CompanyDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
              }
                break;
            case R.id.imageButton_companyMap:
                // Coordinates are set only by a successful details load. Before that, or when
                // either value is empty, this shows the no-coordinates toast.
                if((longitude == null || longitude.length() == 0) || (latitude == null || latitude.length() == 0)){
                    Toast.makeText(CompanyDetailsActivity.this, "该企业暂无地图坐标信息", Toast.LENGTH_SHORT).show();
                }else {
                    // The coordinates are passed on as the strings the server returned.
                    Intent intentMap = new Intent(CompanyDetailsActivity.this,MapActivity.class);
                    intentMap.putExtra("longitude",longitude);
                    intentMap.putExtra("latitude",latitude);
                    startActivity(intentMap);
                }
                break;
            case R.id.call_theCompanyPhone:
                if(companyDetailsDataBean == null){
                    break;
                }
                MobclickAgent.onEvent(CompanyDetailsActivity.this,"click35");
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent_call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + companyDetailsDataBean.getTEL()));
                intent_call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_call);
                break;
            case R.id.moreCompanyInfo_layout:
                if(companyDetailsDataBean == null){
                    break;
                }
                if(NetWorkUtils.isNetworkConnected(CompanyDetailsActivity.this)){
                    // Forwards every loaded text field and the logo URL, so the next screen needs
                    // no request of its own for them.
                    Intent intent_circuit = new Intent(CompanyDetailsActivity.this, MoreCompanyInfoActivity.class);
                    intent_circuit.putExtra("image_url", companyDetailsDataBean.getLOGO());
                    intent_circuit.putExtra("company_name", companyDetailsDataBean.getNAME());
                    intent_circuit.putExtra("company_icao", companyDetailsDataBean.getICAO());
                    intent_circuit.putExtra("company_iata", companyDetailsDataBean.getIATA());
                    intent_circuit.putExtra("company_address", companyDetailsDataBean.getADDR());
                    intent_circuit.putExtra("company_phone", companyDetailsDataBean.getTEL());
                    intent_circuit.putExtra("company_weixin", companyDetailsDataBean.getWEIXIN());
                    intent_circuit.putExtra("company_weibo", companyDetailsDataBean.getWEIBO());
                    intent_circuit.putExtra("company_jianjie", companyDetailsDataBean.getCONTENT());
                    intent_circuit.putExtra("company_link", companyDetailsDataBean.getWEBSITE());
                    intent_circuit.putExtra("company_service", companyDetailsDataBean.getSERVICE());
                    startActivity(intent_circuit);
                }else {
                    Toast.makeText(CompanyDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.more_realtiveNews:
                if(companyDetailsDataBean == null){
                    break;
                }
                // The loaded bean's news list decides whether there is more news to open. The next
                // screen receives only the enterprise id.
                if(companyDetailsDataBean.getNews_list().size() == 0){
                    Toast.makeText(CompanyDetailsActivity.this, "暂无更多相关新闻", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intentService = new Intent(CompanyDetailsActivity.this,MoreNewsActivity.class);
                    intentService.putExtra("enterprise_id",companyId);
                    startActivity(intentService);
                }
                break;
            case R.id.layout_upLoadPhoto_company :
                if(companyDetailsDataBean == null){
                    break;
                }
                MobclickAgent.onEvent(CompanyDetailsActivity.this,"click33");
                Intent intent_upLoadPhoto = new Intent(CompanyDetailsActivity.this, UpLoadPhotoActivity.class);
                // The upload is linked by the bean's ID with link_type "2".
                intent_upLoadPhoto.putExtra("link_id",companyDetailsDataBean.getID());
                intent_upLoadPhoto.putExtra("link_type","2");
                startActivity(intent_upLoadPhoto);
                break;
            case R.id.share_relativeLayout :
                if(companyDetailsDataBean == null){
                    break;
                }
                MobclickAgent.onEvent(CompanyDetailsActivity.this,"click37");
                // The board opens with no background shape behind its menu items.
                config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
                break;
        }
    }
    /**
     * The handler is created on the main thread, so every message from the worker threads is
     * handled there, where views may be touched.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity has started finishing are dropped, so no
            // views are updated and no screens are started.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String jsonString = (String) msg.obj;
                    // A null bean from the parser gets the same no-record toast as message 6.
                    companyDetailsDataBean = ParserCompanyDetailsJson.paserJsonToBean(jsonString);
                    if(companyDetailsDataBean == null){
                        Toast.makeText(CompanyDetailsActivity.this, "该企业在数据库中暂无记录", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Glide.with(CompanyDetailsActivity.this).load(companyDetailsDataBean.getLOGO()).placeholder(R.mipmap.image_ceshi).into(companyImage);
                    companyName.setText(companyDetailsDataBean.getNAME());
                    // Each optional row (address, phone, WEIXIN, WEIBO, business scope) is hidden
                    // when its value is an empty string; otherwise its text is shown.
                    if(companyDetailsDataBean.getADDR().equals("")){
                        companyName_layout.setVisibility(View.GONE);
                    }else {
                        companyAddress.setText(companyDetailsDataBean.getADDR());
                    }
                    if(companyDetailsDataBean.getTEL().equals("")){
                        companylayout_phone.setVisibility(View.GONE);
                    }else {
                        companyPhone.setText(companyDetailsDataBean.getTEL());
                    }
                    if(companyDetailsDataBean.getWEIXIN().equals("")){
                        companylayout_weixin.setVisibility(View.GONE);
                    }else {
                        companyWeixin.setText(companyDetailsDataBean.getWEIXIN());
                    }
                    if(companyDetailsDataBean.getWEIBO().equals("")){
                        companylayout_weibo.setVisibility(View.GONE);
                    }else {
                        companyWeibo.setText(companyDetailsDataBean.getWEIBO());
                    }
                    if(companyDetailsDataBean.getSERVICE().equals("")){
                        companylayout_service.setVisibility(View.GONE);
                    }else {
                        businessRanger.setText(companyDetailsDataBean.getSERVICE());
                    }
                    companyDescription.setText(companyDetailsDataBean.getCONTENT());
                    companyNetLink.setText(companyDetailsDataBean.getWEBSITE());
                    // ICAO and IATA get their labels even when the code is empty.
                    textICAO.setText("ICAO:"+companyDetailsDataBean.getICAO());
                    textIATA.setText("IATA:"+companyDetailsDataBean.getIATA());
                    longitude = companyDetailsDataBean.getLNG();
                    latitude = companyDetailsDataBean.getLAT();
                    if(companyDetailsDataBean.getNews_list().size() > 0){
                        // With at least one news item, the list gets zero-height dividers before
                        // sizing, so getListViewHeight adds no divider height.
                        serviceListAdapter = new ServiceListAdapter(CompanyDetailsActivity.this,companyDetailsDataBean.getNews_list());
                        viewListList.setDividerHeight(0);
                        viewListList.setHeaderDividersEnabled(false);
                        viewListList.setAdapter(serviceListAdapter);
                        getListViewHeight();
                        // The list has no header rows, so position indexes the bean's news list
                        // directly.
                        viewListList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(CompanyDetailsActivity.this,AircraftTypeNewsDetails.class);
                                intent.putExtra("news_id",companyDetailsDataBean.getNews_list().get(position).getNEWS_ID());
                                startActivity(intent);
                            }
                        });
                        // The follow status is fetched only after the details load. In this branch
                        // the request waits for a network check; in the no-news branch it is sent
                        // directly.
                        if(NetWorkUtils.isNetworkConnected(CompanyDetailsActivity.this)){
                            getFollowStatusData();
                        }else {
                            Toast.makeText(CompanyDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        //无相关新闻时
                        companylayout_news.setVisibility(View.GONE);
                        //获取关注状态
                        getFollowStatusData();
                    }
                    break;
                case 4 :
                    personalInfoReviseBean = (PersonalInfoReviseBean) msg.obj;
                    if(personalInfoReviseBean == null){
                        break;
                    }
                    // Status code 0 marks the company as followed and code 1 as not followed. Any
                    // other code leaves the icon and the flag as they were.
                    if(personalInfoReviseBean.getBody().getCode() == 0 ){
                        followButton.setImageResource(R.mipmap.image_followed);
                        followOrNo = true;
                    }else if(personalInfoReviseBean.getBody().getCode() == 1 ){
                        followButton.setImageResource(R.mipmap.image_star_details);
                        followOrNo = false;
                    }
                    break;
                case 5 :
                    personalInfoReviseBean2 = (PersonalInfoReviseBean) msg.obj;
                    // A null toggle reply is reported as a network error and the flag is left
                    // unchanged.
                    if(personalInfoReviseBean2 == null){
                        Toast.makeText(CompanyDetailsActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // On code 0 the flag flips and the icon follows it. For example, when
                    // followOrNo was true the click sent type "1", and success turns it false and
                    // shows the star icon. Any other code shows the not-found toast and resets the
                    // icon to the star but keeps the flag.
                    if(personalInfoReviseBean2.getBody().getCode() == 0){
                        if(followOrNo){
                            Toast.makeText(CompanyDetailsActivity.this,"取消关注企业成功",Toast.LENGTH_SHORT).show();
                            followButton.setImageResource(R.mipmap.image_star_details);
                            followOrNo = false;
                        }else {
                            Toast.makeText(CompanyDetailsActivity.this,"关注企业成功",Toast.LENGTH_SHORT).show();
                            followButton.setImageResource(R.mipmap.image_followed);
                            followOrNo = true;
                        }
                    }else {
                        Toast.makeText(CompanyDetailsActivity.this,"该企业不存在",Toast.LENGTH_SHORT).show();
                        followButton.setImageResource(R.mipmap.image_star_details);
                    }
                    break;
                case 6:
                   Toast.makeText(CompanyDetailsActivity.this, "该企业在数据库中暂无记录", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     *自定义分享的回调
     */
    private class CustomShareListener implements UMShareListener {

        /**
         * A weak reference lets the share SDK hold this listener without keeping the activity
         * alive.
         */
        private WeakReference<CompanyDetailsActivity> mActivity;

        private CustomShareListener(CompanyDetailsActivity activity) {
            mActivity = new WeakReference<CompanyDetailsActivity>(activity);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Platforms are compared by enum name. The WEIXIN_FAVORITE target gets the saved
            // message, and every other platform gets the shared message.
            if (SHARE_MEDIA.WEIXIN_FAVORITE.name().equals(platform.name())) {
                Toast.makeText(mActivity.get(), " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity.get(), " 分享成功啦", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * Cancelling a share shows nothing.
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so platform authorization and share callbacks can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board whenever this activity receives a configuration change.
        mShareAction.close();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * 关注与取消关注
     */
    public void putFollowCompanyData(){
        // Builds a signed request for method id "10110" with follow_id, follow_type, user_id and
        // type, each added only when non-empty. The worker parses the reply with parseReply and
        // sends it as what 5, even when the result is null.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10110");
        try {
            if(companyId != null && companyId.length() > 0){
                bodyParam.put("follow_id",companyId);
            }
            if(follow_type != null && follow_type.length() > 0){
                bodyParam.put("follow_type",follow_type);
            }
            if(user_id != null && user_id.length() > 0){
                bodyParam.put("user_id",user_id);
            }
            if(type != null && type.length() > 0){
                bodyParam.put("type",type);
            }
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(CompanyDetailsActivity.this,"https://api.aviation-saas.example:9393/saas_api/api/common",paramMap,null);
                    Log.i("tag33","==========");
                    Log.i("tag44",jsonString);
                    personalInfoReviseBean2 = OkHttpClientUtils.parseReply(jsonString, PersonalInfoReviseBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 5;
                    message.obj = personalInfoReviseBean2;
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取关注状态
     */
    public void getFollowStatusData(){
        // Has the same shape as putFollowCompanyData but uses method id "10111" and sends no type.
        // The parsed reply returns as what 4, and a null reply makes case 4 do nothing.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10111");
        try {
            if(companyId != null && companyId.length() > 0){
                bodyParam.put("follow_id",companyId);
            }
            if(follow_type != null && follow_type.length() > 0){
                bodyParam.put("follow_type",follow_type);
            }
            if(user_id != null && user_id.length() > 0){
                bodyParam.put("user_id",user_id);
            }
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = OkHttpClientUtils.postKeyValuePair(CompanyDetailsActivity.this,"https://api.aviation-saas.example:9393/saas_api/api/common",paramMap,null);
                    personalInfoReviseBean = OkHttpClientUtils.parseReply(jsonString, PersonalInfoReviseBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 4;
                    message.obj = personalInfoReviseBean;
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
