/* Stand-in for the map vendor's location fix: a platform fix plus the city it lies in. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final String mCity;

    public AMapLocation(Location fix, String city) {
        super(fix);
        mCity = city;
    }

    /** The city of the fix, or "" when the geocoder had no answer. */
    public String getCity() {
        return mCity;
    }

    /** Always 0 (success): the stand-in client only calls back with a real fix. */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "";
    }
}
