/*
 * Exercises ActivitiesExampleActivity and the ActivitiesDetailDelegate fragment under Robolectric.
 * The tests check the page address each one loads, how login and logout broadcasts fill and clear
 * the stored user, and how the "wx" JavaScript bridge first sends the user to sign in and then
 * reloads the page with vote parameters. Each test starts from the activity built in open, whose
 * WebView shows the default page. withQuery adds a second delegate whose address already has a
 * query, so both ways of appending parameters are covered.
 */
package com.evvaren.app.core.activities;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evvaren.app.core.activities.app.Core;
import com.evvaren.app.core.activities.delegate.ActivitiesDetailDelegate;
import com.evvaren.app.core.activities.host.SignInStandInActivity;
import com.evvaren.app.core.activities.receiver.BroadCastManager;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.test.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesExampleTest {

    private ActivitiesExampleActivity example;
    private WebView web;
    private String url;

    @Before
    public void open() {
        example = Robolectric.buildActivity(ActivitiesExampleActivity.class).setup().get();
        web = example.findViewById(R.id.wv_game);
        // Every loaded-URL assertion is built on this address: the configured cms root plus the
        // vote path.
        url = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.cms + "/activities/vote";
    }

    private static String stored(String key) {
        // The default is "", so a key that was cleared or never set compares equal to "".
        return Core.getInstance().getSharedPreference(key, "").toString();
    }

    private void broadcast(String action, String extra) throws Exception {
        // The payload travels under an extra named like the action itself, for example action
        // "login_receiver" with the extra "login_receiver".
        BroadCastManager.getInstance().sendBroadcast(example, new Intent(action).putExtra(action, extra));
        StandIn.until(() -> true);
    }

    /**
     * Calls the bridge object registered under "wx" directly, as the page's script would, without
     * running any JavaScript.
     */
    private void btnClick(WebView page) throws Exception {
        ((ActivitiesDetailDelegate.JSInterface) shadowOf(page).getJavascriptInterface("wx")).btnClick();
        StandIn.until(() -> true);
    }

    /** The web view of a second page hosted for an address that already has a query. */
    private WebView withQuery() {
        // In the asserted addresses, the second argument appears as vote_token=t and the third as
        // group_code=g.
        ActivitiesDetailDelegate page = ActivitiesDetailDelegate.newInstance(url + "?id=5", "t", "g");
        // commitNow attaches the fragment synchronously, so its view and WebView exist when this
        // method reads them.
        example.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView().findViewById(R.id.wv_game);
    }

    @Test
    public void opensThePageForTheGroupInTheApp() {
        // A plain address gets "?group_code=<tenantid>&is_app=1". An address that already has
        // "?id=5" gets the same pairs after "&", with the given group g.
        assertEquals(url + "?group_code=" + example.getString(R.string.tenantid) + "&is_app=1",
                shadowOf(web).getLastLoadedUrl());
        assertEquals(url + "?id=5&group_code=g&is_app=1", shadowOf(withQuery()).getLastLoadedUrl());
        // A delegate made with the bare constructor has no arguments, and adding it fails with the
        // message "args is null!".
        assertEquals("args is null!", assertThrows(RuntimeException.class, () -> example.getSupportFragmentManager()
                .beginTransaction().add(new ActivitiesDetailDelegate(), "bare").commitNow()).getMessage());
    }

    @Test
    public void loginStoresTheUserAndOnlyANonEmptyLogoutClearsIt() throws Exception {
        broadcast("login_receiver", "{\"uid\":\"7\",\"openid\":\"o7\",\"nickname\":\"Ann\",\"city\":\"Nanchang\"}");
        assertEquals("Ann", stored("nickname"));
        assertEquals("Nanchang", stored("city"));
        // An empty logout extra leaves the stored user in place, so uid "7" survives. Only a
        // non-empty extra such as "yes" resets uid and nickname to "".
        broadcast("logout_receiver", "");
        assertEquals("7", stored("uid"));
        broadcast("logout_receiver", "yes");
        assertEquals("", stored("uid"));
        assertEquals("", stored("nickname"));
    }

    @Test
    public void voteButtonAsksForSignInThenVotesAsTheUser() throws Exception {
        // With no user stored, the button starts sign-in instead of voting; the package manager
        // resolves the intent to check which activity it reaches.
        btnClick(web);
        Intent signIn = shadowOf(example).getNextStartedActivity();
        assertEquals(SignInStandInActivity.class.getName(),
                example.getPackageManager().resolveActivity(signIn, 0).activityInfo.name);
        SignInStandInActivity screen = Robolectric.buildActivity(SignInStandInActivity.class, signIn).setup().get();
        ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        StandIn.until(screen::isFinishing);
        assertEquals("1001", stored("uid"));

        btnClick(web);
        // Once signed in, the reload carries vote_token, act_id and uid before group_code, and
        // is_app is no longer appended.
        assertEquals(url + "?vote_token=example-token&act_id=openid-1001&uid=1001&group_code="
                + example.getString(R.string.tenantid), shadowOf(web).getLastLoadedUrl());
        WebView other = withQuery();
        btnClick(other);
        assertEquals(url + "?id=5&vote_token=t&act_id=openid-1001&uid=1001&group_code=g", shadowOf(other).getLastLoadedUrl());
    }
}
