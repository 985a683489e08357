/* Stand-in for the AMap search SDK's weather query (see WeatherSearch): the city and the kind of weather. */
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;

    private final String city;

    public WeatherSearchQuery(String city, int type) {
        // The type is ignored here, unlike the SDK, which also runs forecast queries.
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
