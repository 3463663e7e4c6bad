package com.evvaren.app.core.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evvaren.app.core.activities.delegate.ActivitiesDetailDelegate;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/** A short host of the activities page: the vote page of the cms, for this tenant's group. */
public class ActivitiesExampleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, ActivitiesDetailDelegate.newInstance(
                    AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.cms + "/activities/vote",
                    "example-token", getString(R.string.tenantid))).commit();
        }
    }
}
