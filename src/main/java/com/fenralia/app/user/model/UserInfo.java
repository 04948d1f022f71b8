package com.fenralia.app.user.model;

import android.content.Context;

/**
 * The signed-in user as stored on the phone; the id is "" when signed out.
 */
public class UserInfo {
    private final String userid;

    private UserInfo(String userid) {
        this.userid = userid;
    }

    public static UserInfo getUserInfo(Context context) {
        return new UserInfo(context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("userid", ""));
    }

    public String getUserid() {
        return userid;
    }
}
