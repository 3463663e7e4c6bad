package com.evvaren.app.core.activities.model;

import android.content.Context;

import org.json.JSONObject;

public class LoginHelper {

    /** The user of a login broadcast's JSON; an empty one when the JSON can't be read. */
    public LoginInformation onJSONToObject(Context context, String json) {
        try {
            return new LoginInformation(new JSONObject(json));
        } catch (Exception e) {
            return new LoginInformation(new JSONObject());
        }
    }
}
