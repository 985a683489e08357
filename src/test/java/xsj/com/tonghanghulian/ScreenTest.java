package xsj.com.tonghanghulian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the screen tests: the backend replacement, the settings, and waiting for replies. */
public abstract class ScreenTest {
    /**
     * One server for the whole run, so that its address, which the app reads once into static
     * fields (the OSS endpoint), stays the same; each test starts from its data anew.
     */
    private static StubServer shared;
    protected StubServer server;

    @Before
    public void startServer() {
        // The server is started lazily on the first test and kept for all later ones.
        if (shared == null) {
            shared = StubServer.start();
        }
        server = shared;
        // Both are set again before every test, since unreachable() overwrites saas.server. They
        // must be set before the activity is built.
        System.setProperty("saas.server", server.url());
        System.setProperty("oss.endpoint", server.url());
        server.reset();
        // These are static and a test may change them, by logging in or by serving an older
        // version. Each test starts logged out and up to date.
        UserInfo.LOGINSTATUS = false;
        UserInfo.ifLastVersion = true;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Keeps a login as the login screen does. */
    protected static void login(String phone, String password, String userId) {
        UserInfo.saveLoginInfo(context(), phone, password, userId);
        UserInfo.LOGINSTATUS = true;
    }

    /** Gives the device a GPS fix in Xi'an and a geocoder that names its city. */
    protected static void locateDevice() {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(34.3416);
        location.setLongitude(108.9398);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        Address address = new Address(Locale.CHINA);
        address.setLocality("西安市");
        address.setLatitude(34.3416);
        address.setLongitude(108.9398);
        AMapLocationClient.geocoder = new Geocoder(context());
        shadowOf(AMapLocationClient.geocoder).setFromLocation(Collections.singletonList(address));
    }

    /** The method's replies come malformed: the server answers a long error page in place of JSON. */
    protected void malformed(String methodId) {
        server.method(methodId, request -> {
            // The thrown message becomes the reply, so the app gets HTML of 40 repeated phrases
            // where it expects JSON.
            throw new IllegalStateException("<html><body>" + String.join("", Collections.nCopies(40, "服务器内部错误 ")) + "</body></html>");
        });
    }

    /** The method's replies are JSON with a head and an empty body: no code and no message. */
    protected void emptyBody(String methodId) {
        server.method(methodId, request -> StubServer.withHead(new JsonObject()));
    }

    /**
     * Opens the screen and leaves it before the server answers (the server holds its replies
     * meanwhile); its reply to the method then reaches a screen that is gone. Gives that screen.
     */
    protected <T extends Activity> T leaveBeforeTheReply(Class<T> screen, Intent intent, String methodId) {
        int before = server.count(methodId);
        ActivityController<T> left;
        // Holding the server's lock keeps its replies back until the screen is destroyed. The
        // reply can then only reach a finished screen.
        synchronized (server) {
            left = Robolectric.buildActivity(screen, intent).setup();
            left.get().finish();
            left.pause().stop().destroy();
        }
        // The request's arrival is counted first; settle() then lets the held reply be handled on
        // the destroyed screen.
        waitFor(() -> server.count(methodId) > before);
        settle();
        return left.get();
    }

    /** Requests get no answer: the app is pointed at a closed port of this machine. */
    protected static void unreachable() {
        // Port 9 on the loopback address is expected to be closed, so connections are refused.
        System.setProperty("saas.server", "http://127.0.0.1:9");
    }

    protected static void offline() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees being offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds (the worker threads' replies arrive), 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        // The condition is checked before the deadline, so a condition met on the last pass still
        // succeeds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass advances the main looper's clock by 20 ms and runs what fell due. The
            // sleep lets worker threads progress in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the steps and gives what escaped the app's worker threads meanwhile (on a device, each ends the app). */
    protected static List<Throwable> escaped(Runnable steps) {
        // Worker threads add to this while the test thread reads it, hence a copy-on-write list.
        List<Throwable> escaped = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> escaped.add(e));
        try {
            steps.run();
            // Settling stays inside the try so that failures from replies arriving late are caught
            // too.
            settle();
        } finally {
            // The handler is cleared even if the steps throw, so later tests do not collect into
            // this list.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        return escaped;
    }

    /** Runs the main looper for 500 ms, so that replies already on their way are handled. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Waits until a toast with that text has been shown. */
    protected static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible TextViews under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void collect(View view, List<String> out) {
        // A view that is invisible or gone hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
