/*
 * Opens the weather screen with a CITYID extra and checks the city, weather, temperature and wind
 * it shows for 440400, then the different toasts for a city without weather data and for no
 * network.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;

import static org.junit.Assert.assertEquals;

/** The weather screen shows the live weather of the city it is handed. */
@RunWith(RobolectricTestRunner.class)
public class MapWeatherTest extends ScreenTest {

    private static MapWeatherActivity open(String cityId) {
        return Robolectric.buildActivity(MapWeatherActivity.class, new Intent().putExtra("CITYID", cityId)).setup().get();
    }

    @Test
    public void showsTheLiveWeatherOfTheCity() {
        MapWeatherActivity activity = open("440400");
        // The city text is the sign that the reply has arrived.
        waitFor(() -> text(activity, R.id.text_weatherCity).length() > 0);
        assertEquals("珠海市", text(activity, R.id.text_weatherCity));
        assertEquals("多云", text(activity, R.id.text_weather));
        assertEquals("29℃", text(activity, R.id.text_weatherTemperature));
        assertEquals("东南风 5级", text(activity, R.id.text_weatherWind));
    }

    @Test
    public void aCityWithoutWeatherOrNoNetworkIsToldApart() {
        open("370200");
        waitForToast("暂无该城市的天气信息");
        // offline is called only before the second open, so the network toast can be told apart
        // from the no-data one.
        offline();
        open("110100");
        waitForToast("网络连接异常");
    }
}
