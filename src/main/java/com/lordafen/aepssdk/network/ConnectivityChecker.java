/*
 * Publishes whether the device is online through a LiveData while an observed lifecycle is
 * resumed. On resume it posts the current state and, only when offline, registers a callback for
 * internet-capable networks; on pause that callback is removed. The manager and the LiveData are
 * public and never assigned here, so they must be set before the first ON_RESUME.
 */
package com.lordafen.aepssdk.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Tracks network connectivity while the observed lifecycle is resumed.
 */
public final class ConnectivityChecker implements LifecycleObserver {
    public ConnectivityManager connectivityManager;
    public MutableLiveData<Boolean> connectivityLiveData;
    /**
     * Lets pause unregister only what resume registered; it stays false after a resume that found
     * the device online.
     */
    public boolean callbackRegistered;

    private final ConnectivityManager.NetworkCallback networkCallback =
            new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // postValue works from any thread; only onAvailable is overridden, so this
                    // callback can only post true.
                    connectivityLiveData.postValue(true);
                }
            };

    /**
     * Publishes the current connectivity state when the lifecycle resumes and registers a
     * network callback when offline.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void startMonitoringConnectivity() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        connectivityLiveData.postValue(isConnected);

        if (!isConnected) {
            connectivityManager.registerNetworkCallback(
                    new NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build(), networkCallback);
            callbackRegistered = true;
        }
    }

    /**
     * Unregisters the network callback when the lifecycle pauses.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void stopMonitoringConnectivity() {
        if (callbackRegistered) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            callbackRegistered = false;
        }
    }
}
