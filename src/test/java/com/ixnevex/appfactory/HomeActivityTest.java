/*
 * Checks HomeActivity's bottom navigation bar against the server app config read in start. The
 * tests cover tab labels, the first tab checked in the main colour, served or fallback icons, and
 * which pages tabs show. Icons are compared by a single bitmap pixel, and a page is identified by
 * the fragment in home_container together with its child fragment in container. One test rewrites
 * the private frame field by reflection, and that must happen before the activity is built,
 * because the bar is laid out during setup.
 */
package com.ixnevex.appfactory;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.circleandburst.fragment.JHCircleMainFragment;
import com.example.circleandburst.fragment.JHCommunityMainFragment;
import com.ixnevex.appfactory.activity.HomeActivity;
import com.ixnevex.newsmodule.fragment.circle.CircleMainFragment;
import com.ixnevex.newsmodule.fragment.circle.CommunityFragment;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.test.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();
    private AppFactoryGlobalConfig.ServerAppConfigInfo config;

    @Before
    public void start() throws Exception {
        // The reflective change in frameOneWithoutMembershipEndsWithMore only reaches HomeActivity
        // if this is the same instance the activity reads, and that test relies on it.
        config = AppFactoryGlobalConfig.getAppServerConfigInfo(RuntimeEnvironment.getApplication());
    }

    private static int pixel(Drawable d) {
        // Samples pixel (2, 2); the drawable must be a BitmapDrawable, or the cast throws.
        return ((BitmapDrawable) d).getBitmap().getPixel(2, 2);
    }

    private static Drawable icon(RadioGroup bar, int i) {
        // Index 1 of getCompoundDrawables is the top drawable, which is where the tab icon sits.
        return ((RadioButton) bar.getChildAt(i)).getCompoundDrawables()[1];
    }

    private static Fragment page(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    @Test
    public void barShowsTheConfiguredTabsWithServedOrDefaultIcons() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RadioGroup bar = home.findViewById(R.id.home_navigate);
        // The empty third label belongs to the centre button that
        // tabsShowTheirPagesAndTabsWithoutOneKeepTheCurrent presses.
        String[] labels = {"Circle", "Community", "", "Live"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((RadioButton) bar.getChildAt(i)).getText().toString());
        }
        RadioButton circle = (RadioButton) bar.getChildAt(0);
        assertTrue(circle.isChecked());
        assertEquals(config.getMainColor(), circle.getCurrentTextColor());
        // Both levels must match: CircleMainFragment in home_container, and JHCircleMainFragment
        // in that fragment's own container.
        StandIn.until(() -> page(home) instanceof CircleMainFragment
                && page(home).getChildFragmentManager().findFragmentById(R.id.container) instanceof JHCircleMainFragment);

        // Served icons arrive asynchronously, so the test waits for the expected pixel instead of
        // asserting at once.
        StandIn.until(() -> pixel(icon(bar, 1)) == 0xFF1E88E5);
        // A tab whose icon fails to load shows the bundled default_navigate_normal.
        assertEquals(0xFF9E9E9E, pixel(icon(bar, 3)));
    }

    @Test
    public void frameOneWithoutMembershipEndsWithMore() throws Exception {
        Field frame = AppFactoryGlobalConfig.ServerAppConfigInfo.class.getDeclaredField("frame");
        frame.setAccessible(true);
        // The field is set before buildActivity, because the tabs are derived from the config
        // during setup.
        frame.set(config, "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RadioGroup bar = home.findViewById(R.id.home_navigate);
        // With frame "1", the fourth tab carries the more string, and the config's fourth navigate
        // entry has the category "more".
        assertEquals(home.getString(R.string.more), ((RadioButton) bar.getChildAt(3)).getText().toString());
        assertEquals("more", config.getNavigates().get(3).getCategory());
    }

    @Test
    public void tabsShowTheirPagesAndTabsWithoutOneKeepTheCurrent() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RadioGroup bar = home.findViewById(R.id.home_navigate);
        bar.getChildAt(1).performClick();
        // The community tab swaps both levels, so the wait covers the outer fragment and its inner
        // one.
        StandIn.until(() -> page(home) instanceof CommunityFragment
                && page(home).getChildFragmentManager().findFragmentById(R.id.container) instanceof JHCommunityMainFragment);
        Fragment community = page(home);

        // The centre "31" button: its failed pressed image falls back to a copy of its served one.
        RadioButton centre = (RadioButton) bar.getChildAt(2);
        centre.performClick();
        // The pressed background is applied asynchronously, so the pixel is awaited.
        StandIn.until(() -> pixel(centre.getBackground()) == 0xFF43A047);
        // The fourth tab has no page of its own: it becomes checked, yet home_container keeps the
        // community fragment captured earlier.
        bar.getChildAt(3).performClick();
        StandIn.until(() -> ((RadioButton) bar.getChildAt(3)).isChecked());
        assertEquals(community, page(home));
    }
}
