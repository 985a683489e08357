/*
 * Lists the aircraft types the user follows, filtered by the follow_type argument, five per page,
 * with pull-up to load more. onCreateView loads page 0. Each pull raises currentPage, and
 * getUserFollowedData posts a method 10112 request on a new thread. The reply returns to the UI
 * thread through handler as 1 for success or 2 for failure. Successful pages are appended to
 * followList, which the single adapter displays, and tapping a row opens
 * AircraftTypeDetailsActivity with that row's PLANE_ID.
 */
package xsj.com.tonghanghulian.ui.wode.myfollowed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails.AircraftTypeDetailsActivity;
import xsj.com.tonghanghulian.ui.wode.bean.MyFollowedAircraftTypeBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

public class MyFollowedAircraftTypeFragment extends Fragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener{

    private Md5Sign getParam;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    public String follow_type;
    private List<MyFollowedAircraftTypeBean.BodyBean.FollowListBean> followList = new ArrayList<>();//已加载的各页
    private String user_id;
    private String plane_id;
    private int showCount=5;
    /**
     * Starts at 0 and only ever increases. Each pull raises it before the request, including pulls
     * whose request then fails.
     */
    private int currentPage=0;//当前页码
    private PullToRefreshListView mPullToRefreshListView;
    private MyFollowedAircraftTypeBean myFollowedAircraftTypeBean;
    private MyFollowedAircraftTypeAdapter myFollowedAircraftTypeAdapter;
    private RelativeLayout noDataView;//没有数据时的画面 
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_myfolloedaircrafttype,container,false);
        initView(view);
        // Without network only a toast appears. The list stays empty, and the no-data view is not
        // shown because no request ran.
        if(NetWorkUtils.isNetworkConnected(getActivity())){
            getUserFollowedData();
        }else{
            Toast.makeText(getActivity(),"网络连接异常",Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    public void initView(View view){
        mPullToRefreshListView= (PullToRefreshListView)view.findViewById(R.id.refresh_list_myFollowedAircraftType);
        // PULL_FROM_END allows only pull-up, so onRefresh always means load the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(this);
        noDataView= (RelativeLayout) view.findViewById(R.id.layout_nodatalistPager);

        // The empty default means no user_id is sent.
        user_id=getActivity().getSharedPreferences("config",Context.MODE_PRIVATE).getString("user_id","");
        // The fragment needs an arguments Bundle: getArguments() returns null when none was set,
        // and this line then throws. A missing key leaves follow_type null, and the field is left
        // out of the request.
        follow_type=getArguments().getString("follow_type");
    }

    public void getUserFollowedData(){
        getParam=new Md5Sign();
        bodyParam=getParam.getBodyParams();
        getParam.setMethodId("10112");

        try {
            if(user_id!=null&&user_id.length()>0){
                bodyParam.put("user_id",user_id);
            }
            if(follow_type!=null&&follow_type.length()>0) {
                bodyParam.put("follow_type",follow_type);
            }
            bodyParam.put("showCount",showCount);
            bodyParam.put("currentPage",currentPage);

            // paramMap is taken only after every body field has been put.
            paramMap=getParam.getParamMap();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String value= OkHttpClientUtils.postKeyValuePair(getActivity(), "https://api.example:9393/saas_api/api/common", paramMap,null);
                    // A reply under 180 characters counts as failure without parsing; a null bean
                    // or null body also gives 2.
                    if(value.length()<180){
                        Message message=handler.obtainMessage();
                        message.what=2;
                        handler.sendMessage(message);
                    }else{
                        myFollowedAircraftTypeBean=OkHttpClientUtils.parseReply(value, MyFollowedAircraftTypeBean.class);
                        Message message=handler.obtainMessage();
                        message.what=myFollowedAircraftTypeBean==null||myFollowedAircraftTypeBean.getBody()==null?2:1;
                        message.obj=myFollowedAircraftTypeBean;
                        handler.sendMessage(message);
                    }


                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View view) {

    }
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * handleMessage runs there, so the view changes below never run on the worker thread.
     */
    private Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    myFollowedAircraftTypeBean = (MyFollowedAircraftTypeBean) msg.obj;
                    followList.addAll(myFollowedAircraftTypeBean.getBody().getFollow_list());
                    if (myFollowedAircraftTypeAdapter == null) {//同一个适配器，上拉时只追加
                        myFollowedAircraftTypeAdapter = new MyFollowedAircraftTypeAdapter(getActivity(), followList);
                        mPullToRefreshListView.setAdapter(myFollowedAircraftTypeAdapter);
                    }
                    myFollowedAircraftTypeAdapter.notifyDataSetChanged();
                    // The listener is set again on every successful page, replacing the previous
                    // one. It reads followList at tap time, so it sees every page loaded so far.
                    mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            myFollowedAircraftTypeAdapter.setCheckItem(position);
                            // The tapped position is one more than the followList index: position
                            // 1 maps to followList.get(0).
                            plane_id=followList.get(position-1).getPLANE_ID();
                            Intent intent=new Intent(getActivity(), AircraftTypeDetailsActivity.class);
                            intent.putExtra("plane_id",plane_id);
                            startActivity(intent);

                        }
                    });

                    break;
                case 2:
                    // A failed page shows the no-data view only if nothing has loaded yet;
                    // otherwise the loaded rows stay.
                    if (followList.isEmpty()) {
                        mPullToRefreshListView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if(NetWorkUtils.isNetworkConnected(getActivity())){
            currentPage++;
            getUserFollowedData();
            // onRefreshComplete runs right after the worker thread starts, so the footer closes
            // before the page arrives. The handler does not call it.
            mPullToRefreshListView.onRefreshComplete();
        }else{
            Toast.makeText(getActivity(),"网络连接异常",Toast.LENGTH_SHORT).show();
            mPullToRefreshListView.onRefreshComplete();
        }
    }
}
