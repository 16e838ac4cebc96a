package com.lordafen.aepssdk.ui.action;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import gh.a_2;

import hh.m_2;

/** Default ViewModelProvider.Factory provider for the given activity. */
public final class DefaultFactoryProducer extends m_2<ViewModelProvider.Factory> implements a_2<ViewModelProvider.Factory> {
    public final ComponentActivity activity;

    public DefaultFactoryProducer(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
