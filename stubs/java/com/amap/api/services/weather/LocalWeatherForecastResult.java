/* Stand-in for the AMap search SDK's forecast result (see WeatherSearch); the app asks only for live weather. */
package com.amap.api.services.weather;

/**
 * Empty here, unlike AMap's class, which has forecast getters.
 */
public class LocalWeatherForecastResult {
}
