/*
 * Turns the device's current position into a LocationBean stored on the application.
 * onReceiveLocation picks the best enabled provider and uses its last known fix when there is one.
 * Otherwise it asks that provider for a single update, which Android delivers back to
 * onLocationChanged on the main looper. Both paths end in onLocationChanged, so the stored bean is
 * written in one place. init must run first, because every other call uses the LocationManager it
 * fetches.
 */
package com.calrenor.norsatia.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.bean.LocationBean;
import com.calrenor.norsatia.util.LogUtil;

/**
 * 定位：取最后一次位置，没有则请求一次定位，结果交给NorsatiaApplication
 */
public class BaiduLocation implements ILocation, LocationListener {

    /**
     * Set only by init and null until then.
     */
    private LocationManager locationManager;

    @Override
    public void init(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onReceiveLocation() {
        try {
            // An empty Criteria sets no requirements, and true limits the choice to enabled
            // providers. A null result therefore means no usable provider, and the call ends
            // quietly.
            String provider = locationManager.getBestProvider(new Criteria(), true);
            if (provider == null) {
                return;
            }
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                onLocationChanged(location);
            } else {
                // Reached only when the provider has no cached fix. The callback is posted on the
                // main looper, so the calling thread needs no looper of its own.
                locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // The location calls throw this when location permission is not granted. It is logged
            // and no bean is stored.
            LogUtil.e("定位失败", e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationBean bean = new LocationBean();
        // Coordinates are stored as text; for example, 31.25 becomes "31.25".
        bean.setLatitude(String.valueOf(location.getLatitude()));
        bean.setLongitude(String.valueOf(location.getLongitude()));
        NorsatiaApplication.globalContext.setLocationBean(bean);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
