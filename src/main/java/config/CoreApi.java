package config;

import android.content.Context;

// The home screen makes one and keeps it; nothing else of it is used.
public class CoreApi {

    public Context context;

    public CoreApi(Context context) {
        this.context = context;
    }
}
