/*
 * Stand-in for the map vendor's location client, on the device's own services: startLocation()
 * takes the platform LocationManager's last known fix (per the option's mode: GPS, then network),
 * looks its city up with the platform Geocoder and hands both to the listener on the main thread.
 * Without a fix it calls nothing. Tests may set the Geocoder used in the static field geocoder.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    /**
     * When set, the city is looked up with this Geocoder instead of a new Geocoder(context), so
     * that a test can give it answers; tests set it and put it back to null.
     */
    public static Geocoder geocoder;

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    /** Reads the fix on the main thread soon after; the listener set by then gets it. */
    public void startLocation() {
        mStarted = true;
        // Delivers one fix per start. The AMap client by default keeps reporting at its interval
        // until stopped.
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                Location fix = lastKnownFix();
                AMapLocationListener listener = mListener;
                // Without a fix nothing is called. The AMap client instead calls back with a
                // nonzero error code.
                if (fix != null && listener != null) {
                    listener.onLocationChanged(new AMapLocation(fix, cityOf(fix)));
                }
            }
        });
    }

    public void stopLocation() {
        mStarted = false;
    }

    public void onDestroy() {
        mStarted = false;
        mListener = null;
    }

    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        for (String provider : mOption.getMode().providers) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null) {
                    return fix;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: try the next one
            }
        }
        return null;
    }

    private String cityOf(Location fix) {
        Geocoder coder = geocoder;
        if (coder == null) {
            if (!Geocoder.isPresent()) {
                return "";
            }
            coder = new Geocoder(mContext);
        }
        try {
            List<Address> found = coder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                String city = address.getLocality();
                if (city == null || city.isEmpty()) {
                    city = address.getAdminArea();
                }
                return city != null ? city : "";
            }
        } catch (IOException | IllegalArgumentException e) {
            // no answer: the city stays empty
        }
        return "";
    }
}
