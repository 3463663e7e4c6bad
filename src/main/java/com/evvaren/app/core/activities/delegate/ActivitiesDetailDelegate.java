/*
 * Shows a web page in a WebView and, for a URL without "&", adds group and app query parameters
 * and a JavaScript bridge named "wx" whose btnClick either reloads the page with vote and user
 * parameters or starts an activity by action. Login and logout broadcasts arriving while the view
 * exists write or clear user fields in the preferences helper taken from Core. Receivers are
 * registered in onCreateView and unregistered in onDestroyView, so they live only as long as the
 * view. Arguments must come from newInstance, since onCreate throws when none are set.
 */
package com.evvaren.app.core.activities.delegate;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evvaren.app.core.activities.R;
import com.evvaren.app.core.activities.app.Core;
import com.evvaren.app.core.activities.model.LoginHelper;
import com.evvaren.app.core.activities.model.LoginInformation;
import com.evvaren.app.core.activities.receiver.BroadCastManager;
import com.evvaren.app.core.activities.util.SharedPreferencesHelper;

public class ActivitiesDetailDelegate extends Fragment {
    private static final String ARG_URL = "arg_url";
    private String mUrl;
    private WebView mWebView;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private LoginReceiver mLoginReceiver;
    private LogoutReceiver mLogoutReceiver;
    private String mToken;
    private String mGroupCode;

    /**
     * The helper is fetched here so that the receivers and the bridge can use it without checking
     * for null.
     */
    public ActivitiesDetailDelegate() {
        // Required empty public constructor
        sharedPreferencesHelper = Core.getInstance();
    }

    /**
     * The "token" and "group_code" keys must match the ones read back in onCreate.
     */
    public static ActivitiesDetailDelegate newInstance(String url, String token, String groupCode) {
        ActivitiesDetailDelegate fragment = new ActivitiesDetailDelegate();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString("token", token);
        args.putString("group_code", groupCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString(ARG_URL);
            mToken = args.getString("token");
            mGroupCode = args.getString("group_code");
        } else {
            // A fragment built with the bare constructor fails here instead of later, when
            // startWebView would split a null URL.
            throw new RuntimeException("args is null!");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter("login_receiver");
        mLoginReceiver = new LoginReceiver();
        // Registering in onCreateView pairs with the unregistering in onDestroyView, so a
        // recreated view gets new receivers.
        BroadCastManager.getInstance().registerReceiver(getActivity(), mLoginReceiver, intentFilter);

        IntentFilter logoutFilter = new IntentFilter("logout_receiver");
        mLogoutReceiver = new LogoutReceiver();
        BroadCastManager.getInstance().registerReceiver(getContext(), mLogoutReceiver, logoutFilter);

        View view = inflater.inflate(R.layout.delegate_activities_detail, container, false);
        mWebView = view.findViewById(R.id.wv_game);
        // JavaScript is needed both by the page and by the "wx" bridge that startWebView may
        // install.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        startWebView(mUrl);
        return view;
    }

    private void startWebView(String url) {
        String[] array = url.split("&");
        if (array.length == 1) {
            mWebView.loadUrl(url + (url.contains("?") ? "&" : "?") + "group_code=" + mGroupCode + "&is_app=1");
            mWebView.addJavascriptInterface(new JSInterface(), "wx");
        } else {
            mWebView.loadUrl(url);
        }
    }

    //登录后的数据处理
    private void loginData(String loginInformation) {
        // The JSON is parsed by LoginHelper, and each field is stored under its own name; btnClick
        // later reads "uid" and "openid" back.
        Log.d("loginInformation", loginInformation);
        LoginHelper helper = new LoginHelper();
        LoginInformation information = helper.onJSONToObject(getActivity(), loginInformation);
        sharedPreferencesHelper.put("uid", information.getUid());
        sharedPreferencesHelper.put("openid", information.getOpenid());
        sharedPreferencesHelper.put("source", information.getSource());
        sharedPreferencesHelper.put("username", information.getUsername());
        sharedPreferencesHelper.put("nickname", information.getNickname());
        sharedPreferencesHelper.put("avatar", information.getAvatar());
        sharedPreferencesHelper.put("mobile", information.getMobile());
        sharedPreferencesHelper.put("sex", information.getSex());
        sharedPreferencesHelper.put("city", information.getCity());
        sharedPreferencesHelper.put("province", information.getProvince());
        sharedPreferencesHelper.put("ipaddress", information.getIpaddress());
    }

    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra uses the same key as the broadcast action.
            String loginInfo = intent.getStringExtra("login_receiver");
            loginData(loginInfo);
        }
    }

    class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String logoutReceiver = intent.getStringExtra("logout_receiver");
            // Only a non-empty extra clears the stored values; a null or empty one leaves them in
            // place.
            if (!TextUtils.isEmpty(logoutReceiver)) {
                sharedPreferencesHelper.clear();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("onDestroy", "detail_onDestroy");
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLoginReceiver);
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLogoutReceiver);
    }

    /**
     * 接收html的点击事件
     */
    public class JSInterface {
        @JavascriptInterface
        public void btnClick() {
            Log.d("JSInterface", "btnClick");
            // Bridge methods are called off the WebView's own thread, so the work is posted to
            // Core's handler before the WebView is touched.
            Core.getHandler().post(new Runnable() {
                public void run() {
                    // Trimming means a uid made only of whitespace counts as not logged in.
                    String uid = sharedPreferencesHelper.getSharedPreference("uid", "").toString().trim();
                    String openid = sharedPreferencesHelper.getSharedPreference("openid", "").toString().trim();
                    if (!TextUtils.isEmpty(uid)) {
                        mWebView.loadUrl(mUrl + (mUrl.contains("?") ? "&" : "?") + "vote_token=" + mToken + "&act_id=" + openid + "&uid=" + uid + "&group_code=" + mGroupCode);
                    } else {
                        String[] url = mUrl.split("&");
                        // This is the same no-"&" test that startWebView uses; for other URLs a
                        // user who is not logged in gets no action.
                        if (url.length == 1) {
                            Intent intent = new Intent();
                            intent.setAction("com.evvaren.core");
                            getActivity().startActivity(intent);
                        }
                    }
                }
            });
        }
    }
}
