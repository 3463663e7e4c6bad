/*
 * Stand-in for the host app's sign-in screen (implicit action "com.evvaren.core"), which is not
 * rebuilt: one tap signs in a stand-in user, broadcast as "login_receiver", and closes.
 */
package com.evvaren.app.core.activities.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.evvaren.app.core.activities.R;
import com.evvaren.app.core.activities.receiver.BroadCastManager;

public class SignInStandInActivity extends Activity {

    static final String USER = "{\"uid\":\"1001\",\"openid\":\"openid-1001\",\"nickname\":\"Stand-in user\"}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button signIn = new Button(this);
        signIn.setText(R.string.standin_sign_in);
        signIn.setOnClickListener(v -> {
            BroadCastManager.getInstance().sendBroadcast(this,
                    new Intent("login_receiver").putExtra("login_receiver", USER));
            finish();
        });
        setContentView(signIn);
    }
}
