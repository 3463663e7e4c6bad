package com.ixnevex.reslib.util;

import android.content.Context;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.x;

import java.util.Map;

/**
 * The common request values, and the one helper that sends every server call other than CMSApi's:
 * signed xUtils requests against the configured cms address.
 */
public class DataInvokeUtil {

    public static String TenantId;
    public static String HTTPInterfaceVersion;
    public static String APP_VERSION_CODE;
    public static String Sign;

    public static void init(Context context) {
        TenantId = context.getString(R.string.tenantid);
        HTTPInterfaceVersion = context.getString(R.string.api_version);
        Sign = context.getString(R.string.sign_secret);
        try {
            APP_VERSION_CODE = String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            APP_VERSION_CODE = "1";
        }
    }

    /**
     * Sends the parameters to path under the cms address, signed, and hands the JSON reply to
     * callBack.success on the main thread; a failed or refused request goes to fault.
     */
    public static Callback.Cancelable request(HttpMethod method, String path, Map<String, String> params,
                                              final DataInvokeCallBack<JSONObject> callBack) {
        Xutils3RequestParamsX requestParams = new Xutils3RequestParamsX(
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.cms + "/" + path, null, null, null);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());
        }
        return x.http().request(method, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json;
                try {
                    json = new JSONObject(result);
                } catch (Exception e) {
                    callBack.fault(e);
                    return;
                }
                callBack.success(json);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.fault(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
