package com.ixnevex.appfactory.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.RadioGroup;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.view.HomeNavigateRadioGroup;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.util.ModuleReferenceConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: a bottom bar of the configured navigates and, above it, the page of the checked one.
 */
public class HomeActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private List<Navigate> navigates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        navigates = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates();
        List<ModuleItem> items = new ArrayList<>();
        for (Navigate n : navigates) {
            items.add(new ModuleItem(n.name, 0, 0, cmsUrl(n.icon), cmsUrl(n.iconChecked), n.type));
        }
        HomeNavigateRadioGroup bar = findViewById(R.id.home_navigate);
        // Set before loadTabels, which checks the first button.
        bar.setOnCheckedChangeListener(this);
        bar.loadTabels(items);
    }

    /** The configured icons are paths on the cms server. */
    private static String cmsUrl(String path) {
        return path == null ? null : AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.cms + path;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Buttons are added in navigate order; the last slot's category may be "mine" or "more".
        String page = ModuleReferenceConfig.moduleRefence.get(
                navigates.get(group.indexOfChild(group.findViewById(checkedId))).getCategory());
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, (Fragment) Class.forName(page).newInstance()).commit();
        } catch (Exception e) {
            // No key or no such class in this program: the current page stays.
            Log.d("HomeActivity", "no page for " + page, e);
        }
    }
}
