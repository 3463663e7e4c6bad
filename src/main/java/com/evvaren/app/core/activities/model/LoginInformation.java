/*
 * Wraps the JSON object of a login broadcast and reads each user field from it when asked, so
 * nothing is copied out at construction. LoginHelper builds the instances and hands in an empty
 * object when parsing fails.
 */
package com.evvaren.app.core.activities.model;

import org.json.JSONObject;

/** A signed-in user, read from the flat JSON of a login broadcast; a missing field reads "". */
public class LoginInformation {

    private final JSONObject json;

    LoginInformation(JSONObject json) {
        this.json = json;
    }

    /**
     * optString gives "" for an absent key and the text form of a non-string value, e.g. a numeric
     * uid 42 reads "42".
     */
    public String getUid() { return json.optString("uid"); }

    public String getOpenid() { return json.optString("openid"); }

    public String getSource() { return json.optString("source"); }

    public String getUsername() { return json.optString("username"); }

    public String getNickname() { return json.optString("nickname"); }

    public String getAvatar() { return json.optString("avatar"); }

    public String getMobile() { return json.optString("mobile"); }

    public String getSex() { return json.optString("sex"); }

    public String getCity() { return json.optString("city"); }

    public String getProvince() { return json.optString("province"); }

    public String getIpaddress() { return json.optString("ipaddress"); }
}
