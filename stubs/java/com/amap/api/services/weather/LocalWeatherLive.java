/* Stand-in for the AMap search SDK's live weather of one city (see WeatherSearch), read from the service's "lives" item. */
package com.amap.api.services.weather;

import com.google.gson.JsonObject;

/**
 * No getAdCode or getProvince here, unlike AMap's class.
 */
public class LocalWeatherLive {
    private final JsonObject item;

    LocalWeatherLive(JsonObject item) {
        this.item = item;
    }

    public String getCity() {
        return WeatherSearch.text(item, "city");
    }

    public String getWeather() {
        return WeatherSearch.text(item, "weather");
    }

    public String getTemperature() {
        return WeatherSearch.text(item, "temperature");
    }

    public String getWindDirection() {
        return WeatherSearch.text(item, "winddirection");
    }

    public String getWindPower() {
        return WeatherSearch.text(item, "windpower");
    }

    public String getHumidity() {
        return WeatherSearch.text(item, "humidity");
    }

    public String getReportTime() {
        return WeatherSearch.text(item, "reporttime");
    }
}
