/*
 * Holds the signed-in user read from the "user_info" preferences file. getUserInfo is where the
 * fields get their stored values, and each absent key becomes "". isLogin decides from userid
 * alone whether someone is signed in.
 */
package com.hqy.app.user.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The signed-in user, kept on the device. getUserInfo reads a fresh copy each time, so setting a
 * field on it changes nothing stored.
 */
public class UserInfo {

    public static final String PREFS = "user_info";

    private String userid;
    private String token;
    private String nickname;
    private String username;
    private String logo;

    public static UserInfo getUserInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        UserInfo user = new UserInfo();
        // Missing keys default to "", so a device with no saved user gives empty strings rather
        // than null, and isLogin returns false.
        user.userid = prefs.getString("userid", "");
        user.token = prefs.getString("token", "");
        user.nickname = prefs.getString("nickname", "");
        user.username = prefs.getString("username", "");
        user.logo = prefs.getString("logo", "");
        return user;
    }

    public boolean isLogin() {
        // Signed in only when userid is non-empty and is not the literal "UserInfo": "" or
        // "UserInfo" give false, and "1024" gives true. A null set through setUserid also gives
        // false.
        return !TextUtils.isEmpty(userid) && !"UserInfo".equals(userid);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getLogo() {
        return logo;
    }
}
