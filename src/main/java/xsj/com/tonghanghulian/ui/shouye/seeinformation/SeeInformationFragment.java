/*
 * Shows one news category as a pull-to-refresh list that supports load-more and keyword search.
 * The pager adapter sets news_type before the fragment is shown, and every request sends it as the
 * category filter along with any search keywords. getInformaticaListData pages forward with
 * currentPage and replies with message 1 (news) or 2 (none); it serves the first load, pull-up and
 * search. getInformaticaListData2 reloads page 0 with currentPage2 for pull-down and replies with
 * 4 or 3. On the main thread, mHandler replaces or extends resultList1, which the list adapter
 * displays, switches between the list and the no-data view, and ends the refresh animation.
 */
package xsj.com.tonghanghulian.ui.shouye.seeinformation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import xsj.com.tonghanghulian.ui.shouye.bean.SeeInformationListBean;
import xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails.AircraftTypeNewsDetails;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class SeeInformationFragment extends Fragment implements View.OnClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Page size sent with every request; being non-zero it is always included.
     */
    private int showCount = 5;
    /**
     * Forward page counter for first load, pull-up and search; zero means the reply replaces the
     * list instead of extending it.
     */
    private int currentPage = 0;
    /**
     * Page counter for pull-down refresh; it is set to 0 before each refresh.
     */
    private int currentPage2 = 0;
    /**
     * Category id filled in by SeeInformationPagerAdapter before the fragment's view is created.
     */
    public String news_type;
    private JSONObject bodyParam;
    private Md5Sign getParam;
    private String news_id;
    private SeeInformationListBean seeInformationListBean;
    private Map<String, String> paramMap;
    private SeeInformationListAdapter seeInformationListAdapter;
    /**
     * The same list object is given to the list adapter, so changing it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<SeeInformationListBean.BodyBean.NewsListBean> resultList1 = new ArrayList<>();
    private InputMethodManager imm;
    /**
     * Kept after a search, so later pull-ups and refreshes stay filtered by the same keywords.
     */
    private String keywords;
    private EditText editTextSearch;
    private RelativeLayout noDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seeinformation, container, false);
        initView(view);
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            getInformaticaListData();
        } else {
            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    public void initView(View view) {
        imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        editTextSearch = (EditText) view.findViewById(R.id.editRepeat_searchZiXun);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list_seeInformation);
        noDataView = (RelativeLayout) view.findViewById(R.id.layout_nodatalistnews);
        // BOTH turns on pull-down at the top and pull-up at the bottom.
        this.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        seeInformationListAdapter = new SeeInformationListAdapter(getActivity(), resultList1);
        mPullToRefreshListView.setAdapter(seeInformationListAdapter);
        // The (false, true) proxy sets the bottom load-more labels and the (true, false) proxy the
        // top refresh labels.
        this.mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        this.mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        this.mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        this.mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        this.mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开进行刷新...");
        // With no arguments the proxy covers both ends, so neither header nor footer shows a
        // loading icon.
        this.mPullToRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(null);
        this.mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh asks for page 0 through its own counter; currentPage is only reset
                // once the reply arrives as message 4.
                currentPage2 = 0;
                getInformaticaListData2();

            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter moves forward before the request; after the first page (0) a pull-up
                // asks for page 1, and since it is non-zero the reply is appended.
                currentPage++;
                getInformaticaListData();
            }
        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's header row takes position 0
                news_id = resultList1.get(position - 1).getNEWS_ID();
                Intent intent = new Intent(getActivity(), AircraftTypeNewsDetails.class);
                intent.putExtra("news_id", news_id);
                // An analytics event is logged before the detail screen opens.
                MobclickAgent.onEvent(getActivity(), "click41");
                startActivity(intent);
            }
        });

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL arrives for a hardware Enter key with a key event, IME_ACTION_SEARCH
                // for the soft keyboard's search button; returning true consumes the action.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        keywords = editTextSearch.getText().toString();
                        // An empty entry only shows a prompt toast and sends nothing.
                        if (keywords.equals("") && keywords.length() == 0) {
                            Toast.makeText(getActivity(), "请输入关键字", Toast.LENGTH_SHORT).show();
                        } else {
                            if (NetWorkUtils.isNetworkConnected(getActivity())) {
                                // Both counters return to 0 so the search results replace the
                                // current list rather than being appended to it.
                                currentPage =0;
                                currentPage2=0;
                                getInformaticaListData();
                                // Hides the soft keyboard once the search has been sent.
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            } else {
                                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void getInformaticaListData() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10038");
        try {
            // Category and keywords are sent only when non-empty; an unset category or blank
            // search leaves that filter off.
            if (news_type != null && news_type.length() > 0) {
                bodyParam.put("news_type", news_type);
            }
            if (keywords != null && keywords.length() > 0) {
                bodyParam.put("keywords", keywords);
            }
            if (showCount != 0) {
                bodyParam.put("showCount", showCount);
            }
            // The page number is always sent, including 0 for the first page.
            bodyParam.put("currentPage", currentPage);
            paramMap = getParam.getParamMap();
            // The request runs on a worker thread and reads paramMap, which was built just above
            // on the calling thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String json = OkHttpClientUtils.postKeyValuePair(getActivity(), "https://api.service.example:9393/saas_api/api/common", paramMap, null);
                    // A response this short is treated as having no news
                    if (json.length() < 180) {
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    } else {
                        seeInformationListBean = OkHttpClientUtils.parseReply(json, SeeInformationListBean.class);
                        Message message = mHandler.obtainMessage();
                        // A malformed reply or one without a body is treated as having no news
                        message.what = seeInformationListBean == null || seeInformationListBean.getBody() == null ? 2 : 1;
                        message.obj = seeInformationListBean;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as getInformaticaListData, except that it sends currentPage2 and replies with
     * message 4 for news and 3 for none.
     */
    public void getInformaticaListData2() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10038");
        try {
            if (news_type != null && news_type.length() > 0) {
                bodyParam.put("news_type", news_type);
            }
            if (keywords != null && keywords.length() > 0) {
                bodyParam.put("keywords", keywords);
            }
            if (showCount != 0) {
                bodyParam.put("showCount", showCount);
            }
            bodyParam.put("currentPage", currentPage2);
            paramMap = getParam.getParamMap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String json = OkHttpClientUtils.postKeyValuePair(getActivity(), "https://api.service.example:9393/saas_api/api/common", paramMap, null);
                    // As with the forward request, a response this short is treated as having no
                    // news.
                    if (json.length() < 180) {
                        Message message = mHandler.obtainMessage();
                        message.what = 3;
                        mHandler.sendMessage(message);
                    } else {
                        seeInformationListBean = OkHttpClientUtils.parseReply(json, SeeInformationListBean.class);
                        Message message = mHandler.obtainMessage();
                        // A malformed reply or one without a body is treated as having no news
                        message.what = seeInformationListBean == null || seeInformationListBean.getBody() == null ? 3 : 4;
                        message.obj = seeInformationListBean;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Created in a field initializer on the main thread, so its cases run where views and the
     * adapter's list can be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    seeInformationListBean = (SeeInformationListBean) msg.obj;
                    // Page 0 replaces the list; a later page is appended, e.g. ten rows plus page
                    // 2 of five gives fifteen.
                    if (currentPage == 0) {
                        resultList1.clear();
                        resultList1.addAll(seeInformationListBean.getBody().getNews_list());
                    } else {
                        resultList1.addAll(seeInformationListBean.getBody().getNews_list());
                    }
                    seeInformationListAdapter.notifyDataSetChanged();
                    // Stops the header or footer animation that the pull started.
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case 2:
                    // An empty first page shows the no-data view; an empty later page keeps the
                    // rows already loaded and just ends the footer spinner.
                    if (currentPage == 0) {
                        mPullToRefreshListView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case 3:
                    // An empty refresh hides the list even if it held rows from earlier loads.
                    mPullToRefreshListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case 4:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    seeInformationListBean = (SeeInformationListBean) msg.obj;
                    resultList1.clear();
                    // After a refresh the forward counter starts again from page 0, so the next
                    // pull-up asks for page 1.
                    currentPage = 0;
                    resultList1.addAll(seeInformationListBean.getBody().getNews_list());
                    seeInformationListAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View view) {
    }


}
