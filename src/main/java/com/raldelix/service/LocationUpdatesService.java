package com.raldelix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import app.session.SessionStore;
import reporting.ErrorReporter;

// Bound by the screens that send the device location; keeps SessionStore's device location current.
public class LocationUpdatesService extends Service implements LocationListener {

    public final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // Starts updates from every enabled provider; without the permission nothing is sent.
    public void requestLocationUpdates() {
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                }
                manager.requestLocationUpdates(provider, 10000L, 0f, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            ErrorReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        new SessionStore(getApplicationContext()).saveDeviceLocation(location.getLatitude() + "," + location.getLongitude());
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

    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }
}
