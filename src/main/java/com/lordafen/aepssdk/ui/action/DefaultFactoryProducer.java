/*
 * Supplies the activity's default view model factory on demand, as the no-argument function
 * ViewModelLazy expects.
 */
package com.lordafen.aepssdk.ui.action;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/** Default ViewModelProvider.Factory provider for the given activity. */
public final class DefaultFactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final ComponentActivity activity;

    public DefaultFactoryProducer(ComponentActivity activity) {
        // The 0 is the function's arity, matching the argument-free invoke.
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
