/*
 * Searches aircraft-type qualification records by keyword and shows them in a pull-to-refresh
 * list, opening a detail screen for a tapped row. A search click or a pull-up runs
 * getAptitudeListData, and a pull-down runs getAptitudeListData2. Each one builds a signed body
 * for method 10211, posts it on a worker thread and hands the parsed bean to mHandler, which
 * updates resultList1. resultList1 is shared with the adapter, so each change to it is followed by
 * notifyDataSetChanged. The search click must come first, since it sets keywords and resets both
 * page counters.
 */
package xsj.com.tonghanghulian.ui.zizhi;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.ui.zizhi.bean.GetPlanAptitudeBean;
import xsj.com.tonghanghulian.ui.zizhi.planeaptitudedetails.PlaneAptitudeDetailsActivity;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

// 机型资质
public class PlaneAptitudeFragment extends Fragment implements View.OnClickListener {
    private EditText editText;// 关键字输入框
    private TextView searchButton;// 查询按钮
    /**
     * Page size sent as showCount; a value of 0 would leave the field out of the request.
     */
    private int showCount = 10;
    private JSONObject bodyParam;
    private Md5Sign getParam;
    private Map<String, String> paramMap;
    private String keywords;
    private InputMethodManager imm;
    private GetPlanAptitudeBean getPlanAptitudeBean;
    private PlanAptitudeAdapter planAptitudeAdapter;// 展示列表
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Certification flag read once in initView; onClick refuses to search while it is false, and
     * later changes to the preference are not seen until the view is rebuilt.
     */
    private boolean renzheng_status;
    /**
     * Page index for search and pull-up. After a search and two pull-ups it is 2, so the request
     * asks for page 2 at 10 rows per page.
     */
    private int currentPage = 0;
    /**
     * Page index for pull-down requests; it is set to 0 before each one, so pull-down always asks
     * for the first page.
     */
    private int currentPage2 = 0;

    /**
     * Backing list handed to PlanAptitudeAdapter; it is only changed in place with clear and
     * addAll, never reassigned, so the adapter keeps seeing the same list.
     */
    private List<GetPlanAptitudeBean.BodyBean.ListBean> resultList1 = new ArrayList<>();

    /**
     * Receives the worker-thread results: codes 1 and 2 come from getAptitudeListData, and 3 and 4
     * come from getAptitudeListData2. Each case ends the list's refreshing state.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply can arrive after the fragment is detached; with no activity there is no
            // context for toasts, so the message is dropped.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    getPlanAptitudeBean = (GetPlanAptitudeBean) msg.obj;
                    // Page 0 means a fresh search, so the old rows are replaced; any later page
                    // comes from a pull-up and is appended.
                    if (currentPage == 0) {
                        resultList1.clear();
                        resultList1.addAll(getPlanAptitudeBean.getBody().getList());
                    } else {
                        resultList1.addAll(getPlanAptitudeBean.getBody().getList());
                    }
                    planAptitudeAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case 2:
                    // A new search that finds nothing empties the list; a pull-up past the last page keeps it.
                    if (currentPage == 0) {
                        resultList1.clear();
                        planAptitudeAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(getActivity(), "未检索到您要查找的内容", Toast.LENGTH_SHORT).show();
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                // A pull-down with no usable reply leaves the current rows as they are.
                case 3:
                    Toast.makeText(getActivity(), "未检索到您要查找的内容", Toast.LENGTH_SHORT).show();
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case 4:
                    getPlanAptitudeBean = (GetPlanAptitudeBean) msg.obj;
                    // A pull-down replaces the rows with the first page and resets currentPage, so
                    // the next pull-up asks for page 1.
                    resultList1.clear();
                    currentPage=0;
                    resultList1.addAll(getPlanAptitudeBean.getBody().getList());
                    planAptitudeAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aptitudeplane, null);
        initView(view);
        return view;
    }

    public void initView(View view) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("configRenZheng",
                Context.MODE_PRIVATE);
        renzheng_status = sharedPreferences.getBoolean("renzheng_status", false);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        editText = (EditText) view.findViewById(R.id.plane_searchKeywords);
        searchButton = (TextView) view.findViewById(R.id.search_button_planeInformation);

        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list_planAptitude);
        // BOTH enables pull-down and pull-up; the proxies below label the footer (false, true) and
        // the header (true, false) separately.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        planAptitudeAdapter = new PlanAptitudeAdapter(getActivity(),resultList1);
        mPullToRefreshListView.setAdapter(planAptitudeAdapter);

        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开进行刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(null);

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down refreshes from the first page.
                currentPage2 = 0;
                getAptitudeListData2();
            }

            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter advances before the request, so the new page number is the one that
                // gets sent.
                currentPage++;
                getAptitudeListData();

            }
        });
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(),PlaneAptitudeDetailsActivity.class);
                // The clicked position is one ahead of the row's index in resultList1, so one is
                // subtracted before reading its GRAB_DATA_ID for the detail screen.
                intent.putExtra("grab_data_id",resultList1.get(position-1).getGRAB_DATA_ID());
                startActivity(intent);
            }
        });
        searchButton.setOnClickListener(this);

    }
    /**
     * Builds a signed request for method 10211 with the current keywords and page, then fetches it
     * on a new thread. The result is posted as message 1 (rows) or 2 (empty or unreadable).
     */
    public void getAptitudeListData(){
        // A new Md5Sign is made for each request; fields must be put into bodyParam before
        // getParamMap builds the map that is posted.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();

        getParam.setMethodId("10211");
        try {
            if (showCount != 0) {
                bodyParam.put("showCount", showCount);
            }
            bodyParam.put("currentPage", currentPage);
            // An empty keyword only raises a toast; the request is still sent, without a keywords
            // field.
            if (keywords != null && keywords.length() > 0) {
                bodyParam.put("keywords", keywords);
            } else {
                Toast.makeText(getActivity(), "关键字不能为空", Toast.LENGTH_SHORT).show();
            }
            paramMap = getParam.getParamMap();
            // The network call runs off the main thread, and results go back through mHandler
            // rather than touching views here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String json = OkHttpClientUtils.postKeyValuePair(getActivity(),
                            "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // A reply shorter than 180 characters is taken to mean no results, and nothing
                    // is parsed. Only longer replies go through Gson, and are shown when they parse.
                    if (json.length() < 180) {
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    } else {
                        getPlanAptitudeBean = OkHttpClientUtils.parseReply(json, GetPlanAptitudeBean.class);
                        Message message = mHandler.obtainMessage();
                        // A null bean or a missing body is reported as code 2, the same as a short
                        // reply.
                        message.what = getPlanAptitudeBean == null || getPlanAptitudeBean.getBody() == null ? 2 : 1;
                        message.obj = getPlanAptitudeBean;
                        mHandler.sendMessage(message);
                    }

                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //下拉刷新
    public void getAptitudeListData2(){
        // Same request as getAptitudeListData but using currentPage2. It reports code 3 for a
        // short or unusable reply and code 4 for rows, so the handler replaces the list instead of
        // appending to it.
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();

        getParam.setMethodId("10211");
        try {
            if (showCount != 0) {
                bodyParam.put("showCount", showCount);
            }
            bodyParam.put("currentPage", currentPage2);
            if (keywords != null && keywords.length() > 0) {
                bodyParam.put("keywords", keywords);
            } else {
                Toast.makeText(getActivity(), "关键字不能为空", Toast.LENGTH_SHORT).show();
            }
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String json = OkHttpClientUtils.postKeyValuePair(getActivity(),
                            "https://api.example:9393/saas_api/api/common", paramMap, null);
                    if (json.length() < 180) {
                        Message message = mHandler.obtainMessage();
                        message.what = 3;
                        mHandler.sendMessage(message);
                    } else {
                        getPlanAptitudeBean = OkHttpClientUtils.parseReply(json, GetPlanAptitudeBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = getPlanAptitudeBean == null || getPlanAptitudeBean.getBody() == null ? 3 : 4;
                        message.obj = getPlanAptitudeBean;
                        mHandler.sendMessage(message);
                    }

                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button_planeInformation:
                // The search runs only for a logged-in, certified user with a network connection;
                // each failed check shows its own toast.
                if (UserInfo.LOGINSTATUS) {
                    if (renzheng_status) {
                        keywords = editText.getText().toString();
                        if (NetWorkUtils.isNetworkConnected(getActivity())) {
                            MobclickAgent.onEvent(getActivity(),"click40");
                            // Both counters are reset so the handler treats the reply as a new
                            // search and replaces the rows.
                            currentPage=0;
                            currentPage2=0;
                            getAptitudeListData();
                            // Toggles the soft keyboard with HIDE_NOT_ALWAYS once the search has
                            // started.
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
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
}
