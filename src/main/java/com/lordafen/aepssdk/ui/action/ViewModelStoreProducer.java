package com.lordafen.aepssdk.ui.action;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import gh.a_2;

import hh.l_2;
import hh.m_2;

/** Retrieves the ViewModelStore associated with the provided activity. */
public final class ViewModelStoreProducer extends m_2<ViewModelStore> implements a_2<ViewModelStore> {
    public final ComponentActivity activity;

    public ViewModelStoreProducer(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        l_2.d(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
