/*
 * Stand-in for the PictureSelector picker library (com.luck.picture.lib): the picker screen.
 * It lists the device's images, videos or audio (MediaStore), newest first, and returns the checked
 * ones as LocalMedia.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a plain grid of file names with a done button, unlike PictureSelector's own picker, which
 * shows thumbnails and folders.
 */
public class PictureSelectorActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private final List<String> paths = new ArrayList<>();
    private GridView grid;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", PictureConfig.TYPE_IMAGE);
        Uri uri = type == PictureConfig.TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : type == PictureConfig.TYPE_AUDIO ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        List<String> names = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            if (intent.getBooleanExtra("gif", true) || !"image/gif".equals(cursor.getString(1))) {
                paths.add(cursor.getString(0));
                names.add(new File(cursor.getString(0)).getName());
            }
        }
        if (cursor != null) cursor.close();
        grid = new GridView(this);
        grid.setNumColumns(intent.getIntExtra("span", 3));
        grid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (LocalMedia media : PictureSelector.obtainMultipleResult(intent)) {
            if (paths.contains(media.getPath())) grid.setItemChecked(paths.indexOf(media.getPath()), true);
        }
        grid.setOnItemClickListener(this);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(grid);
        setContentView(root);
    }

    /** A check beyond maxSelectNum is taken back. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An extra check is silently unchecked here, whereas PictureSelector refuses it and shows
        // a toast.
        if (grid.getCheckedItemCount() > getIntent().getIntExtra("max", 9)) grid.setItemChecked(position, false);
    }

    /** Returns the checked items. */
    @Override
    public void onClick(View v) {
        ArrayList<LocalMedia> picks = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            if (grid.isItemChecked(i)) picks.add(new LocalMedia(paths.get(i), compress(paths.get(i)), type));
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_SELECTION, picks));
        finish();
    }

    /** A JPEG copy in the cache of an image above the size limit when compression is asked, else null. */
    private String compress(String path) {
        Intent intent = getIntent();
        File out = new File(getCacheDir(), Integer.toHexString(path.hashCode()) + "-" + new File(path).getName());
        if (type != PictureConfig.TYPE_IMAGE || !intent.getBooleanExtra("compress", false)
                || new File(path).length() <= intent.getIntExtra("minKB", 0) * 1024L) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, intent.getIntExtra("quality", 90), stream)) return out.getPath();
        } catch (Exception e) {
            // the original is used
        }
        return null;
    }
}
