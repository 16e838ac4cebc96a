/*
 * Forwards lifecycle events to the observer: ON_RESUME starts monitoring, ON_PAUSE stops it, and
 * every other event is ignored.
 */
package com.lordafen.aepssdk.network;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ConnectivityChecker_LifecycleAdapter implements GeneratedAdapter {
    public final ConnectivityChecker mReceiver;

    public ConnectivityChecker_LifecycleAdapter(ConnectivityChecker receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The observer has no ON_ANY methods, so any-event dispatches return at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // With a logger the call runs only if the logger approves it; without one it always
            // runs.
            if (!hasLogger || logger.approveCall("stopMonitoringConnectivity", 1)) {
                mReceiver.stopMonitoringConnectivity();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("startMonitoringConnectivity", 1)) {
                mReceiver.startMonitoringConnectivity();
            }
            return;
        }
    }
}
