package com.bravarex.wallet.base;

import android.app.Application;
import android.content.Context;

public class IApplication extends Application {

    private static IApplication instance;

    public static IApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context appContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
