/*
 * Answers two device-state questions from system services: whether an active network is connected,
 * and whether the GPS location provider is switched on.
 */
package xsj.com.tonghanghulian.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing active network, for example with all radios off, gives null here and therefore
        // false.
        return info != null && info.isConnected();
    }

    public static boolean isGPSEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // This reflects the location setting only, not whether a position fix is available.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
