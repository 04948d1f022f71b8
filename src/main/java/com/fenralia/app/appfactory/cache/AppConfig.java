package com.fenralia.app.appfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenralia.app.newsmodule.R;

/**
 * The app's settings: stored values over the defaults in res/values/config.xml.
 */
public class AppConfig {
    public static final String PREFS = "app_config";
    private static Context appContext;
    private final SharedPreferences prefs;

    public AppConfig(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The settings of the context the app last handed in, for code that has no context of its own.
     */
    public static AppConfig get() {
        return new AppConfig(appContext);
    }

    public boolean lbsIsAutoMode() {
        return prefs.getBoolean("lbs_auto_mode", appContext.getResources().getBoolean(R.bool.lbs_auto_mode));
    }

    /**
     * The news server's base URL, ending in "/".
     */
    public String getNewsServerUrl() {
        return prefs.getString("news_server_url", appContext.getString(R.string.news_server_url));
    }

    public String getHomeNavigateId() {
        return prefs.getString("home_navigate_id", appContext.getString(R.string.home_navigate_id));
    }
}
