/*
 * Stand-in for the circle-and-burst module's circle main page, which this project doesn't have:
 * a plain page that says what it is.
 */
package com.example.circleandburst.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;

public class JHCircleMainFragment extends Fragment {

    /** What the page says. */
    int text = R.string.standin_circle_page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = (TextView) inflater.inflate(R.layout.standin_page, container, false);
        page.setText(text);
        return page;
    }
}
