/*
 * Sets the shared base layout as the content and inflates the subclass's layout into its
 * base_content container. It then finds the title bar views and colours the bar with the main
 * colour from the server config. The back button calls onBackPressed, and both the more container
 * and the more text call moreClicked. The title text follows the activity title through
 * onTitleChanged.
 */
package com.ixnevex.model.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.model.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * An activity under a title bar with a back button, the title and a "more" control. The
 * subclass's getLayoutResID() is inflated below the bar as mRootView.
 */
public abstract class BaseBackActivity extends AppCompatActivity {

    protected View mRootView;
    protected View mTitileBar;
    protected TextView mTitlebar_name;
    protected View mTitlebar_MoreContainer;
    protected View mTitlebar_More;
    protected TextView mMoreText;

    /**
     * Called from onCreate, so it runs before any code a subclass places after super.onCreate.
     */
    public abstract int getLayoutResID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_back_activity);
        ViewGroup content = findViewById(R.id.base_content);
        // Inflating against the parent with attachToRoot false keeps the layout's own layout
        // params, which addView then uses.
        mRootView = getLayoutInflater().inflate(getLayoutResID(), content, false);
        content.addView(mRootView);
        mTitileBar = findViewById(R.id.mTitileBar);
        // The colour is read once, when the activity is created.
        mTitileBar.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        mTitlebar_name = findViewById(R.id.mTitlebar_name);
        mTitlebar_MoreContainer = findViewById(R.id.mTitlebar_MoreContainer);
        mTitlebar_More = findViewById(R.id.mTitlebar_More);
        mMoreText = findViewById(R.id.mMoreText);
        findViewById(R.id.mTitlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View.OnClickListener more = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreClicked();
            }
        };
        mTitlebar_MoreContainer.setOnClickListener(more);
        mMoreText.setOnClickListener(more);
        // Shows a title that was set before the bar existed, such as the manifest label.
        mTitlebar_name.setText(getTitle());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // setTitle can run before onCreate has found the view; in that case the name is set at the
        // end of onCreate instead.
        if (mTitlebar_name != null) {
            mTitlebar_name.setText(title);
        }
    }

    /** The title of the app's frame: its name. */
    protected void setFrameTypeTitle() {
        // Shows the app's label from its manifest, going through setTitle so that the bar updates.
        setTitle(getApplicationInfo().loadLabel(getPackageManager()));
    }

    /**
     * Does nothing here; subclasses override it to handle taps on the more control.
     */
    protected void moreClicked() {
    }
}
