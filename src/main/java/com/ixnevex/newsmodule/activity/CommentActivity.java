package com.ixnevex.newsmodule.activity;

import android.app.Activity;

/** SKELETON (the comments developer replaces it): the comment screen. */
public class CommentActivity extends Activity {
}
