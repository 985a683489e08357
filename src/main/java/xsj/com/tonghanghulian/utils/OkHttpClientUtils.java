package xsj.com.tonghanghulian.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientUtils {
    /**
     * One shared client, so connections are pooled across calls. Connect and read each time out
     * after 15 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * Posts the pairs as a form and returns the reply text; "" when the call fails. The system
     * property saas.server (scheme, host and port) replaces those of the given URL when set.
     */
    public static String postKeyValuePair(Context context, String url, Map<String, String> params, Object tag) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(serverUrl(url)).post(form.build()).tag(tag).build();
        try (Response response = client.newCall(request).execute()) {
            // The body is returned whatever the HTTP status, so an error page reaches the caller
            // as text. try-with-resources closes the response.
            return response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The reply read into the bean's class; null for no reply ("") or one that is not such JSON. */
    public static <T> T parseReply(String reply, Class<T> type) {
        try {
            return new Gson().fromJson(reply, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String serverUrl(String url) {
        String server = System.getProperty("saas.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl base = HttpUrl.parse(server);
        return HttpUrl.parse(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }
}
