/*
 * Tests BaoLiaoActivity's report form end to end: the title and publish button, input kept across
 * recreation, choosing a catalog, picking media into the grid, refused permissions leading to
 * settings, and publishing. open fixes how Retrofit delivers callbacks, initialises CMSApi and
 * builds the activity through a controller so that it can be recreated. Picked media are fed back
 * as a picker result through the shadow activity. standIn's server records uploaded files and
 * posted reports, and the last test reads them back.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.api.CMSApi;
import com.ixnevex.test.StandIn;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import retrofit2.Retrofit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaoLiaoActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();
    private Activity activity;
    private ActivityController<BaoLiaoActivity> controller;

    @Before
    public void open() throws Exception {
        // On a device Retrofit calls back on the main thread; it chooses so by the VM's name.
        String vm = System.getProperty("java.vm.name");
        // Retrofit detects the platform once, on first use, so the name is switched only around
        // the first Builder construction and then restored for everything else.
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        // Init runs after the platform is fixed, so any Retrofit it builds delivers its callbacks
        // on the main thread.
        CMSApi.init();
        // The controller is kept so that aRecreatedScreenPublishesWhatWasEntered can call
        // recreate.
        controller = Robolectric.buildActivity(BaoLiaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaoLiaoActivity.class)).setup();
        activity = controller.get();
    }

    /** Taps an add button and hands the fragment the picks the way the picker returns them. */
    private void pick(int button, int type, String... names) throws Exception {
        ArrayList<LocalMedia> picks = new ArrayList<>();
        for (String name : names) {
            // Each pick is a real file in the cache directory whose content is its own name, so
            // "a.jpg" holds five bytes and an upload has something to send.
            File file = new File(activity.getCacheDir(), name);
            Files.write(file.toPath(), name.getBytes());
            picks.add(new LocalMedia(file.getPath(), null, type));
        }
        activity.findViewById(button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The result is delivered against the picker intent so the activity routes it to the
        // requester, and idling the main looper lets the grid refresh before callers assert.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_SELECTION, picks));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void grant() {
        // All four permissions are granted up front, so the add buttons go straight to the picker;
        // the refusal test skips this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void opensWithTitleAndReadablePublishButton() {
        TextView title = activity.findViewById(R.id.mTitlebar_name);
        TextView publish = activity.findViewById(R.id.mMoreText);
        assertEquals(activity.getString(R.string.baoliao_i_want), title.getText().toString());
        assertEquals(activity.getString(R.string.publish), publish.getText().toString());
        assertTrue(publish.isShown());
        // An alpha of 0xFF means the publish text is drawn fully opaque.
        assertEquals(0xFF, Color.alpha(publish.getCurrentTextColor()));
    }

    @Test
    public void aRecreatedScreenPublishesWhatWasEntered() {
        ((EditText) activity.findViewById(R.id.b_name)).setText("Li Lei");
        // Recreation must not add a second fragment, and the restored fragment keeps the name that
        // was typed.
        BaoLiaoActivity recreated = controller.recreate().get();
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());
        assertEquals("Li Lei", ((EditText) recreated.fragment.getView().findViewById(R.id.b_name)).getText().toString());
    }

    @Test
    public void showsTheTenantsCatalogsAndOneCanBeChosen() throws Exception {
        TextView label = activity.findViewById(R.id.catalogText);
        ViewGroup catalogs = activity.findViewById(R.id.catalogContainer);
        // Four catalogs load; the label starts at "Traffic", and the list stays hidden until the
        // label is tapped. Choosing child 2 sets "Environment" and hides the list again.
        StandIn.until(() -> catalogs.getChildCount() == 4);
        assertEquals("Traffic", label.getText().toString());
        assertFalse(catalogs.isShown());
        label.performClick();
        assertTrue(catalogs.isShown());
        catalogs.getChildAt(2).performClick();
        assertEquals("Environment", label.getText().toString());
        assertFalse(catalogs.isShown());
    }

    @Test
    public void pickedMediaFillTheGridInOrderAndOneCanBeDeleted() throws Exception {
        grant();
        // A video is picked before two images, yet cell 0 has no video tag while cell 2 has one,
        // so images are listed ahead of the video.
        pick(R.id.addVideo, PictureConfig.TYPE_VIDEO, "c.mp4");
        pick(R.id.addImage, PictureConfig.TYPE_IMAGE, "a.jpg", "b.jpg");
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getChildCount());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.videoTag).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.videoTag).getVisibility());
        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        StandIn.until(() -> grid.getChildCount() == 2);
        // After one image is deleted, reopening the image picker passes the one remaining image as
        // the current selection, with a max of 8.
        activity.findViewById(R.id.addImage).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, PictureSelector.obtainMultipleResult(picker).size());
        assertEquals(8, picker.getIntExtra("max", 0));
    }

    @Test
    public void permissionsRefusedForGoodOfferTheSettings() throws Exception {
        // Without grants, the audio button requests permissions; the activity it starts is drained
        // so that the later getNextStartedActivity returns the settings screen.
        activity.findViewById(R.id.addAudio).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).getNextStartedActivity();
        // All four permissions are answered with -1 (PERMISSION_DENIED), which brings up the help
        // dialog; its positive button opens the app's details settings.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1, -1});
        StandIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.help), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void publishChecksThePhoneThenUploadsAndPostsTheReport() throws Exception {
        grant();
        // The stored userid "u1" appears as field 1 of the posted report.
        activity.getSharedPreferences("user_info", 0).edit().putString("userid", "u1").commit();
        pick(R.id.addImage, PictureConfig.TYPE_IMAGE, "a.jpg", "b.jpg");
        pick(R.id.addVideo, PictureConfig.TYPE_VIDEO, "c.mp4");
        ViewGroup catalogs = activity.findViewById(R.id.catalogContainer);
        StandIn.until(() -> catalogs.getChildCount() == 4);
        activity.findViewById(R.id.catalogText).performClick();
        catalogs.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.b_phone)).setText("123");
        ((EditText) activity.findViewById(R.id.b_location)).setText("Harbour Road");
        ((EditText) activity.findViewById(R.id.b_name)).setText("Li Lei");
        View publish = activity.findViewById(R.id.mMoreText);
        // With phone "123" validation fails: after the short sleep the toast is shown, and neither
        // files nor a report reach the server.
        publish.performClick();
        Thread.sleep(300);
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.server.data.get("file"));
        assertNull(standIn.server.data.get("report"));

        ((EditText) activity.findViewById(R.id.b_phone)).setText("13800138000");
        // With a valid phone, the upload and post complete, signalled by baoliao_reply formatted
        // with 200.
        publish.performClick();
        StandIn.until(() -> activity.getString(R.string.baoliao_reply, 200).equals(ShadowToast.getTextOfLatestToast()));
        // The report is looked up by the phone number, and its fields are read by position: user
        // id, index 7 "12", the joined file names in grid order, the location and the name.
        String[] report = standIn.server.row("report", 9, "13800138000");
        assertEquals("u1", report[1]);
        assertEquals("12", report[7]);
        assertArrayEquals(new String[]{"a.jpg,b.jpg,c.mp4", "Harbour Road", "Li Lei"}, new String[]{report[8], report[11], report[12]});
        // The server holds three file entries, one for each picked file, including c.mp4.
        assertEquals("c.mp4", standIn.server.row("file", 1, "c.mp4")[2]);
        assertEquals(3, standIn.server.data.get("file").size());
    }
}
