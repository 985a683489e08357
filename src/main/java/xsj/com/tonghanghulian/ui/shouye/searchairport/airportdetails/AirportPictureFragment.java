/*
 * Loads the pictures of one album into a grid, or shows a "no pictures" layout when there are
 * none. The public imageId is read when the view is created: onCreateView inflates the layout,
 * looks up the views, and then starts a request if the device is online. The response is fetched
 * and parsed on a worker thread and handed to mHandler as message 1 with the parsed bean, or
 * message 2 for no data. mHandler then fills the grid or shows the placeholder on the main thread.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.AirportImageUrlBean;
import xsj.com.tonghanghulian.utils.Md5Sign;
import xsj.com.tonghanghulian.utils.NetWorkUtils;
import xsj.com.tonghanghulian.utils.OkHttpClientUtils;

/**
 * 机场图片的Fragment
 * imgaeId把Id传过来
 */
public class AirportPictureFragment extends Fragment {

    private GridView gridView;
    /**
     * Must be set before the view is created, because getAirportImageUrl reads it once from
     * onCreateView.
     */
    public String imageId;
    private JSONObject bodyParam;
    private Map<String, String> paramMap;
    private Md5Sign getParam;
    private AirportImageUrlBean airportImageUrlBean;
    public List<AirportImageUrlBean.BodyBean.ImgDetailListBean> list;
    private AirportPictureAdapter airportPictureAdapter;
    private RelativeLayout relativeLayout;
    public int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_airportpicture, container, false);
        // Views are looked up before the request starts, so the handler never finds gridView or
        // relativeLayout unset.
        initView(view);
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            getAirportImageUrl();
        } else {
            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    public void initView(View view) {
        gridView = (GridView) view.findViewById(R.id.airport_gridView);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.noPicture_relativeLayout); //暂无机场图片信息
    }


    //获取机场相册里面的图片信息
    public void getAirportImageUrl() {
        getParam = new Md5Sign();
        bodyParam = getParam.getBodyParams();
        getParam.setMethodId("10036");
        try {
            // When imageId is null or empty, the request is sent without an img_id field.
            if (imageId != null && imageId.length() > 0) {
                bodyParam.put("img_id", imageId);
            }
            paramMap = getParam.getParamMap();    //获取最终参数
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String json = OkHttpClientUtils.postKeyValuePair(getActivity(),
                            "https://api.example:9393/saas_api/api/common", paramMap, null);
                    // Responses shorter than 180 characters count as "no pictures", the same
                    // outcome as a JSON parse failure.
                    if (json.length() < 180) {
                        Message message = mHandler.obtainMessage();
                        message.what = 2;  //还没有数据
                        mHandler.sendMessage(message);
                    } else {
                        try {
                            airportImageUrlBean = new Gson().fromJson(json, AirportImageUrlBean.class);
                        } catch (JsonSyntaxException e) {
                            mHandler.sendEmptyMessage(2);
                            return;
                        }
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.obj = airportImageUrlBean;
                        mHandler.sendMessage(message);
                    }

                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Built during fragment construction on the main thread, so its updates to the grid and
     * placeholder run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    airportImageUrlBean = (AirportImageUrlBean) msg.obj;
                    list = airportImageUrlBean.getBody().getImg_detail_list();
                    // An empty picture list reveals the "no pictures" layout instead of installing
                    // an adapter.
                    if (list.size() != 0) { //有值
                        relativeLayout.setVisibility(View.GONE);
                        airportPictureAdapter = new AirportPictureAdapter(getActivity(), list);
                        gridView.setAdapter(airportPictureAdapter);
                    } else {
                        relativeLayout.setVisibility(View.VISIBLE);  // 没有值
                    }
                    break;
                case 2:
                    relativeLayout.setVisibility(View.VISIBLE);
                    break;

            }
            super.handleMessage(msg);
        }
    };

}
