package com.fenralia.app.newsmodule.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;

/**
 * Refreshes a local-news list from the area nearest the phone: the last known GPS fix goes to the
 * news server, which answers the nearest area. Without a fix, or when the server can't answer,
 * the list reloads as it is.
 */
public class LBSRefreshLocation {
    private final BaseNewsListFragment fragment;

    public LBSRefreshLocation(BaseNewsListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("MissingPermission")
    public void start(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (location == null) {
            fragment.doRefresh();
            return;
        }
        NewsListDataInvoker.getJson("api/lbs/nearest?lat=" + location.getLatitude() + "&lng=" + location.getLongitude())
                .subscribe(reply -> {
                    if (fragment.getActivity() == null) return;
                    LBSChooseListener.getInstance().choose(fragment,
                            reply.getJSONObject("data").getString("id"), reply.getJSONObject("data").getString("name"));
                }, error -> fragment.doRefresh());
    }
}
