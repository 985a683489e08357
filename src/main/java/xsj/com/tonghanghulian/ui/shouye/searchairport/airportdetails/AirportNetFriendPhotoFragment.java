/*
 * Fetches a photo list for the given link id and type and shows it in a grid, or shows a
 * placeholder layout when there is nothing. onCreateView inflates the views and, if a network is
 * available, starts getUserImageUrl, which posts a signed request for method 10060 on a new
 * thread. The raw reply is judged on that thread: too short or unparsable goes to mHandler as
 * message 2, a parsed AirportImageUrlBean as message 1. On the main thread, message 1 hides the
 * placeholder and sets an AirportPictureAdapter on the grid; anything else shows the placeholder.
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
 * 网友相册的Fragment：网友为该机场（或机型）上传的图片
 * link_id、link_type由PagerAdapter传过来
 */
public class AirportNetFriendPhotoFragment extends Fragment {

    /**
     * Public and read when the view is created, so both must be set before the fragment's view is
     * built to take effect.
     */
    public String link_id;
    public String link_type;
    private GridView gridView;
    private RelativeLayout relativeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_airportpicture, container, false);
        gridView = (GridView) view.findViewById(R.id.airport_gridView);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.noPicture_relativeLayout);
        // Without a network no request is made, so neither the grid nor the placeholder changes.
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            getUserImageUrl();
        } else {
            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    //获取网友相册里面的图片
    public void getUserImageUrl() {
        Md5Sign getParam = new Md5Sign();
        JSONObject bodyParam = getParam.getBodyParams();
        // The method id is set before any body field is added.
        getParam.setMethodId("10060");
        try {
            // link_type is sent only together with a non-empty link_id; otherwise the body carries
            // neither key.
            if (link_id != null && link_id.length() > 0) {
                bodyParam.put("link_id", link_id);
                bodyParam.put("link_type", link_type);
            }
            // final so the runnable below can capture it; it is read only after the body fields
            // are in.
            final Map<String, String> paramMap = getParam.getParamMap();
            // The post runs off the main thread, because Android forbids network access on the UI
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String json = OkHttpClientUtils.postKeyValuePair(getActivity(),
                            "https://api.example:9393/saas_api/api/common", paramMap, null);
                    Message message = mHandler.obtainMessage();
                    // A reply shorter than 180 characters is taken as having no photos and is
                    // never parsed.
                    if (json.length() < 180) {
                        message.what = 2;  //还没有数据
                    } else {
                        message.what = 1;
                        try {
                            // Parsing happens on the worker thread, so the handler receives a
                            // ready bean.
                            message.obj = new Gson().fromJson(json, AirportImageUrlBean.class);
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON falls back to the placeholder instead of crashing the
                            // thread.
                            message.what = 2;
                        }
                    }
                    mHandler.sendMessage(message);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with no Looper while the fragment is constructed, so it runs its messages on the main
     * thread and can touch the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                List<AirportImageUrlBean.BodyBean.ImgDetailListBean> list = ((AirportImageUrlBean) msg.obj).getBody().getImg_detail_list();
                // The placeholder is hidden only when a parsed list arrives.
                relativeLayout.setVisibility(View.GONE);
                gridView.setAdapter(new AirportPictureAdapter(getActivity(), list));
            } else {
                // Shown both for a short reply and for a parse failure, so the user sees the same
                // empty state for either.
                relativeLayout.setVisibility(View.VISIBLE);
            }
        }
    };
}
