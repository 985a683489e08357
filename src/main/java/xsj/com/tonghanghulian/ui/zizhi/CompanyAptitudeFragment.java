/*
 * Searches companies' aptitude records by keyword and shows them in a pull-to-refresh list, five
 * rows per page. A search click by a logged-in, certified user resets both page counters and calls
 * the paging request. Pulling up asks for the next page, and pulling down reloads page zero
 * through a second request method. Each request posts a signed form on a new thread and passes the
 * outcome to mHandler as a Message whose what code tells the path and result: 1 or 2 for paging, 4
 * or 3 for the refresh. The handler then edits resultList1, the list the adapter shows, and ends
 * the refresh animation.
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
import xsj.com.tonghanghulian.ui.zizhi.bean.GetCompanyAptitudeBean;
import xsj.com.tonghanghulian.ui.zizhi.conpanyaptitudedetails.CompanyAptitudeDetailsActivity;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class CompanyAptitudeFragment extends Fragment implements View.OnClickListener {
    private InputMethodManager imm;
    private EditText editText;
    private TextView searchButton;


    /**
     * Page size sent as showCount; a value of zero would leave the field out of the request.
     */
    private int showCount = 5;
    /**
     * Zero-based page for search and pull-up paging; 0 makes the next successful reply replace the
     * list instead of appending to it.
     */
    private int currentPage = 0;
    private String keywords; //  查询关键字

    /**
     * Read once in initView from the configRenZheng preferences, defaulting to false; onClick will
     * not search unless it is true.
     */
    private boolean renzheng_status;
    /**
     * Page sent by the pull-down refresh; it is set to 0 before each refresh and never advanced.
     */
    private int currentPage2 = 0;

    /**
     * Written by the worker threads and read by the handler, so it holds whichever reply was
     * parsed last.
     */
    private GetCompanyAptitudeBean getCompanyAptitudeBean;


    /**
     * Backing list shared with the adapter; it changes only inside the handler, each time followed
     * by notifyDataSetChanged.
     */
    private List<GetCompanyAptitudeBean.BodyBean.ListBean> resultList1 = new ArrayList<>();
    private Map<String, String> paramMap;
    private Md5Sign getParam;

    private JSONObject bodyParam;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aptitudecompany, null);
        initView(view);
        return view;
    }

    private PullToRefreshListView mPullToRefreshListView;
    private CompanyAptitudeAdapter companyAptitudeAdapter;

    public void initView(View view) {
        SharedPreferences config_sp = getActivity().getSharedPreferences("configRenZheng",Context.MODE_PRIVATE);
        renzheng_status = config_sp.getBoolean("renzheng_status",false);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        editText =(EditText) view.findViewById(R.id.company_searchKeywords);
        searchButton =(TextView) view.findViewById(R.id.search_button_companyInformation);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list_companyAptitude);
        // BOTH enables pull-down from the top to refresh and pull-up from the bottom to load more;
        // the label calls below set the end (pull-up) and start (pull-down) texts separately.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        companyAptitudeAdapter = new CompanyAptitudeAdapter(getActivity(), resultList1);
        mPullToRefreshListView.setAdapter(companyAptitudeAdapter);
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚下拉时，显示的提示
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");// 下来达到一定距离时，显示的提示
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开进行刷新...");// 下来达到一定距离时，显示的提示
        mPullToRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(null);//刷新动画设为null
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh always asks for the first page again; a successful reply (what 4) also
                // resets currentPage, so the next pull-up fetches page 1.
                currentPage2 = 0;
                // 下拉刷新
                getCompanyAptitudeListData2();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载
                currentPage = currentPage+1;
                // currentPage was just advanced, so rows from this reply are appended in case 1;
                // e.g. after a search at page 0, the first pull-up requests page 1.
                getCompanyAptitudeListData();
            }
        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), CompanyAptitudeDetailsActivity.class);
                // Positions from this list count a header row, so position 1 maps to resultList1
                // index 0.
                intent.putExtra("companydata_id", resultList1.get(position-1).getCOMPANYID());
                startActivity(intent);
            }
        });
        searchButton.setOnClickListener(this);
    }


    /**
     * Builds the paging request for currentPage and sends it; the handler gets what 1 when rows
     * arrive, or 2 for a short, unparsable or bodiless reply.
     */
    public void getCompanyAptitudeListData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10213");
        try {

            if (showCount!=0){
                bodyParam.put("showCount",showCount);
            }
            bodyParam.put("currentPage",currentPage);
            if (keywords!=null &&   keywords.length() > 0){
                bodyParam.put("keywords", keywords);
            }else {
                Toast.makeText(getActivity(),"关键字不能为空",Toast.LENGTH_SHORT).show();
            }

            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                public void run() {
                    // The HTTP call blocks, so it runs on a fresh thread and leaves all UI work to
                    // mHandler.
                    String response = OkHttpClientUtils.postKeyValuePair(getActivity(),
                            "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // A reply under 180 characters is taken as an empty result without being
                    // parsed.
                    if (response.length()<180){
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }else {
                        getCompanyAptitudeBean = OkHttpClientUtils.parseReply(response, GetCompanyAptitudeBean.class);
                        Message msg = mHandler.obtainMessage();
                        // A failed parse or a reply without a body maps to the same no-result code
                        // as a short reply.
                        msg.what = getCompanyAptitudeBean == null || getCompanyAptitudeBean.getBody() == null ? 2 : 1;
                        msg.obj = getCompanyAptitudeBean;
                        mHandler.sendMessage(msg);
                    }

                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same request as getCompanyAptitudeListData but for page currentPage2, reporting 4 for rows
     * and 3 for no result, so the handler can tell a refresh from paging.
     */
    public void getCompanyAptitudeListData2() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10213");
        try {
            if (showCount!=0){
                bodyParam.put("showCount",showCount);
            }

            bodyParam.put("currentPage",currentPage2);

            if (keywords!=null && keywords.length() > 0  ){
                bodyParam.put("keywords", keywords);
            }else {
                Toast.makeText(getActivity(),"关键字不能为空",Toast.LENGTH_SHORT).show();
            }
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                public void run() {
                    String response = OkHttpClientUtils.postKeyValuePair(getActivity(),
                            "https://api.example:9393/saas_api/api/common", paramMap, null);
                    if (response.length()<180){
                        Message msg = mHandler.obtainMessage();
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    }else {
                        getCompanyAptitudeBean = OkHttpClientUtils.parseReply(response, GetCompanyAptitudeBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = getCompanyAptitudeBean == null || getCompanyAptitudeBean.getBody() == null ? 3 : 4;
                        msg.obj = getCompanyAptitudeBean;
                        mHandler.sendMessage(msg);
                    }

                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the no-argument constructor, it runs on the looper of the thread that creates the
     * fragment, where the list and views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops replies that arrive after the fragment has left its activity, because the
            // toasts and the adapter need it.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    getCompanyAptitudeBean = (GetCompanyAptitudeBean) msg.obj;
                    // currentPage 0 marks a new search, so the rows replace the list; later pages
                    // are appended, e.g. page 1's five rows follow page 0's.
                    if (currentPage == 0){
                        resultList1.clear();
                        resultList1.addAll(getCompanyAptitudeBean.getBody().getList());
                    }else {
                        resultList1.addAll(getCompanyAptitudeBean.getBody().getList());
                    }
                    companyAptitudeAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case 2:
                    // A new search that finds nothing empties the list; a pull-up past the last page keeps it.
                    if (currentPage == 0){
                        resultList1.clear();
                        companyAptitudeAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(getActivity(),"未检索到您要查找的内容",Toast.LENGTH_SHORT).show();
                    mPullToRefreshListView.onRefreshComplete();
                    break;

                // A refresh that finds nothing keeps the rows already shown.
                case 3:
                    Toast.makeText(getActivity(),"未检索到您要查找的内容",Toast.LENGTH_SHORT).show();
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case 4:
                    getCompanyAptitudeBean = (GetCompanyAptitudeBean) msg.obj;
                    resultList1.clear();
                    // The refresh loaded page 0, so paging restarts from there and the next
                    // pull-up asks for page 1.
                    currentPage = 0;
                    resultList1.addAll(getCompanyAptitudeBean.getBody().getList());
                    companyAptitudeAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.search_button_companyInformation:
                // Searching needs a login, then certification, then a network connection, checked
                // in that order; each failure shows its own toast.
                if (UserInfo.LOGINSTATUS) {
                    if (renzheng_status) {
                        keywords = editText.getText().toString();
                        if (NetWorkUtils.isNetworkConnected(getActivity())) {
                          MobclickAgent.onEvent(getActivity(),"click39");
                            // Both counters go back to 0 so the reply replaces the list and later
                            // paging starts over.
                            currentPage = 0;
                            currentPage2 = 0;
                            getCompanyAptitudeListData();
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        } else {
                            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getActivity(), "您还未通过人才认证", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
