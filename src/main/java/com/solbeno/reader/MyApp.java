/*
 * Application subclass that publishes itself through a static getInstance for code with no Context
 * at hand, starts analytics, and installs LeakCanary's RefWatcher outside LeakCanary's analyzer
 * process.
 */
package com.solbeno.reader;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.solbeno.reader.utils.AnalyticsUtils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class MyApp extends MultiDexApplication {

    private RefWatcher refWatcher;
    private static MyApp instance;

    public static RefWatcher getRefWatcher(Context context) {
        MyApp application = (MyApp) context.getApplicationContext();
        return application.refWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AnalyticsUtils.init(this);
        // Analytics is initialised before this check, so it also runs in the analyzer process,
        // where refWatcher and getRefWatcher stay null.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        refWatcher = LeakCanary.install(this);
    }

    public static MyApp getInstance() {
        return instance;
    }
}
