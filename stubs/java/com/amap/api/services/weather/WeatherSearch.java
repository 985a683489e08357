/*
 * Stand-in for the weather query of the AMap search SDK (com.amap.api:search), which no registry
 * here serves. Like the SDK it asks the map service's web API for a city's live weather
 * (GET /v3/weather/weatherInfo?city=<adcode or name>); the system property saas.server, when set,
 * replaces that service's scheme, host and port (the backend replacement answers the page). The
 * reply is handed to the listener on the main thread with rCode 1000, or another code when the
 * city is unknown or the call fails. Only the members the app calls.
 */
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WeatherSearch {

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode);
    }

    private static final String SERVICE = "https://restapi.amap.com/v3/weather/weatherInfo";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    /**
     * Every query runs as a live search in this stub, so only onWeatherLiveSearched is ever
     * called; the SDK answers forecast queries through onWeatherForecastSearched.
     */
    public void searchWeatherAsyn() {
        final WeatherSearchQuery asked = query;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocalWeatherLive live = null;
                int code = 1802;
                try (Response response = CLIENT.newCall(new Request.Builder().url(url(asked.getCity())).build()).execute()) {
                    JsonArray lives = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("lives");
                    if (lives != null && lives.size() > 0) {
                        live = new LocalWeatherLive(lives.get(0).getAsJsonObject());
                        code = 1000;
                    } else {
                        code = 1901;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final LocalWeatherLiveResult result = new LocalWeatherLiveResult(live);
                final int rCode = code;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onWeatherLiveSearched(result, rCode);
                    }
                });
            }
        }).start();
    }

    private static HttpUrl url(String city) {
        HttpUrl.Builder url = HttpUrl.parse(SERVICE).newBuilder().addQueryParameter("city", city == null ? "" : city).addQueryParameter("extensions", "base");
        String server = System.getProperty("saas.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl base = HttpUrl.parse(server);
            url.scheme(base.scheme()).host(base.host()).port(base.port());
        }
        return url.build();
    }

    static String text(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }
}
