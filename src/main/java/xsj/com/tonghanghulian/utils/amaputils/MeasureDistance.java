/*
 * Starts a high-accuracy AMap location client as soon as an instance is built, and keeps the
 * latest city and coordinates it reports. Both constructors store the Context first, the second
 * also storing inLongitude and inLatitude, and then call initMap, which needs that Context.
 */
package xsj.com.tonghanghulian.utils.amaputils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class MeasureDistance {
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption locationOption = null;

    private String cityName;
    private String longitude;
    private String latitude;
    private String inLongitude;
    private String inLatitude;
    private String pointDistance;

    private Context context;



    public String getPointDistance() {
        return pointDistance;
    }

    public MeasureDistance(Context context)
    {
        this.context=context;
        initMap();
    }

    public MeasureDistance(Context context,String inLongitude,String inLatitude)
    {
        this.context=context;
        this.inLongitude=inLongitude;
        this.inLatitude=inLatitude;

        initMap();
    }

    /**
     * Builds the options, creates the client from the stored context and starts it. Calling it
     * again makes a second client and replaces the references to the first.
     */
    public void initMap()
    {
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //初始化定位
        mLocationClient = new AMapLocationClient(context);

        //设置定位参数
        mLocationClient.setLocationOption(locationOption);

        // 启动定位
        mLocationClient.startLocation();

        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Each callback overwrites all three fields with the newest fix, with coordinates
                // kept as decimal strings.
                cityName= aMapLocation.getCity();
                longitude=String.valueOf(aMapLocation.getLongitude());
                latitude= String.valueOf(aMapLocation.getLatitude());
            }
        });
    }
}
