// Stand-in for the work of AMap's location client (com.amap.api:location) under Robolectric: the phone's
// position is a device. A fix is the last position that Android's location service knows (which a run sets),
// its address what Android's geocoder (the one geocoder(), which a run sets too) says of it; without a position
// the answer is error 12.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.List;

@Implements(value = AMapLocationClient.class, isInAndroidSdk = false)
public class ShadowAMapLocationClient {

    private static Geocoder geocoder;
    private Context context;

    /** the geocoder that names the places */
    public static synchronized Geocoder geocoder(Context context) {
        if (geocoder == null) geocoder = new Geocoder(context.getApplicationContext());
        return geocoder;
    }
    private AMapLocationListener listener;

    @Implementation
    protected void __constructor__(Context context) {
        this.context = context;
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        Location fix = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        AMapLocation location = new AMapLocation(fix == null ? new Location(LocationManager.GPS_PROVIDER) : fix);
        if (fix == null) {
            location.setErrorCode(12);
            location.setLocationDetail("no position can be had");
        } else {
            try {
                List<Address> addresses = geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) location.setAddress(addresses.get(0).getAddressLine(0));
            } catch (IOException e) {
                location.setAddress(null);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(location));
    }

    @Implementation
    protected void onDestroy() {
    }
}
