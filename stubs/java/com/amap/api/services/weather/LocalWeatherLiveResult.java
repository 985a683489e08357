/* Stand-in for the AMap search SDK's live weather result (see WeatherSearch). */
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private final LocalWeatherLive live;

    LocalWeatherLiveResult(LocalWeatherLive live) {
        this.live = live;
    }

    /** The live weather, or null when none was found. */
    public LocalWeatherLive getLiveResult() {
        return live;
    }
}
