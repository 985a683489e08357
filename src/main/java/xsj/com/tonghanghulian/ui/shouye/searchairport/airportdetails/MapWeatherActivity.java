/*
 * Shows the live weather of one city. onCreate binds the six text fields and, when the network is
 * up, starts an asynchronous AMap live-weather query for the CITYID extra. The SDK then calls
 * onWeatherLiveSearched, which either fills the fields or shows a no-data toast. Only a live query
 * is made, so the forecast callback stays empty.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.utils.NetWorkUtils;

/**
 * 机场所在城市的实时天气（高德天气查询，城市编号即adcode）
 */
public class MapWeatherActivity extends Activity implements WeatherSearch.OnWeatherSearchListener, View.OnClickListener {

    /**
     * Bound in onCreate before the query starts, so they are all set by the time the callback
     * writes to them.
     */
    private TextView cityText, weatherText, temperatureText, windText, humidityText, reportTimeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mapweather);
        ((ImageButton) findViewById(R.id.button_weatherBack)).setOnClickListener(this);
        cityText = (TextView) findViewById(R.id.text_weatherCity);
        weatherText = (TextView) findViewById(R.id.text_weather);
        temperatureText = (TextView) findViewById(R.id.text_weatherTemperature);
        windText = (TextView) findViewById(R.id.text_weatherWind);
        humidityText = (TextView) findViewById(R.id.text_weatherHumidity);
        reportTimeText = (TextView) findViewById(R.id.text_weatherReportTime);

        if (NetWorkUtils.isNetworkConnected(this)) {
            WeatherSearch weatherSearch = new WeatherSearch(this);
            weatherSearch.setOnWeatherSearchListener(this);
            // WEATHER_TYPE_LIVE asks only for current conditions, and those arrive in
            // onWeatherLiveSearched.
            weatherSearch.setQuery(new WeatherSearchQuery(getIntent().getStringExtra("CITYID"), WeatherSearchQuery.WEATHER_TYPE_LIVE));
            weatherSearch.searchWeatherAsyn();
        } else {
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        // Only rCode 1000 together with a non-null live result fills the fields. Any other code,
        // or a null result, leads to the no-data toast.
        if (rCode == 1000 && weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
            LocalWeatherLive weatherLive = weatherLiveResult.getLiveResult();
            cityText.setText(weatherLive.getCity());
            weatherText.setText(weatherLive.getWeather());
            temperatureText.setText(weatherLive.getTemperature() + "℃");
            // The SDK's strings are joined with fixed text: direction 东 and power 3 read "东风 3级".
            windText.setText(weatherLive.getWindDirection() + "风 " + weatherLive.getWindPower() + "级");
            humidityText.setText(weatherLive.getHumidity() + "%");
            // The report time is shown exactly as the SDK gives it, followed by 发布.
            reportTimeText.setText(weatherLive.getReportTime() + "发布");
        } else {
            Toast.makeText(this, "暂无该城市的天气信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_weatherBack) {
            finish();
        }
    }
}
