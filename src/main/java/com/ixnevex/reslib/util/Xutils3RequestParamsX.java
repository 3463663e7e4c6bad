/*
 * Extends the xUtils RequestParams so that each body or query parameter list it hands out gets
 * default common parameters and a signature. Both getters take the list from the superclass, and
 * the query getter also appends the body parameters. Each then passes the list to
 * addCommonParamsAndSign, which adds tenantid, api_version, app_version and client when absent. It
 * then appends an MD5 "sign" over the sorted parameters plus DataInvokeUtil.Sign.
 */
package com.ixnevex.reslib.util;

import android.util.Log;

import com.ixnevex.assembly.util.StringSort;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.app.ParamsBuilder;

public class Xutils3RequestParamsX extends RequestParams {

    public Xutils3RequestParamsX() {
        super();
    }

    public Xutils3RequestParamsX(String uri) {
        super(uri);
    }

    public Xutils3RequestParamsX(String uri,
                                 ParamsBuilder builder,
                                 String[] signs,
                                 String[] cacheKeys) {

        // Only this constructor disables caching and sets 10000 ms connect and read timeouts.
        super(uri, builder, signs, cacheKeys);
        this.setCacheMaxAge(0);
        this.setConnectTimeout(10000);
        this.setReadTimeout(10000);
    }

    @Override
    public List<KeyValue> getBodyParams() {
        List<KeyValue> params = super.getBodyParams();
        addCommonParamsAndSign(params);
        return params;
    }

    @Override
    public List<KeyValue> getQueryStringParams() {
        List<KeyValue> params = super.getQueryStringParams();

        // super is called directly, so body entries arrive without common params or a sign, and
        // the merged list gets exactly one sign.
        List<KeyValue> bodyParams = super.getBodyParams();
        params.addAll(bodyParams);
        addCommonParamsAndSign(params);

        return params;
    }

    /**
     * Adds the missing common parameters and a "sign" parameter computed from the sorted parameters.
     */
    public void addCommonParamsAndSign(List<KeyValue> params) {
        // A repeated key keeps only its last value, so the signature covers one value per key.
        Map<String, String> paramaMap = new LinkedHashMap<>();
        Iterator<KeyValue> iterator = params.iterator();
        while (iterator != null && iterator.hasNext()) {
            KeyValue item = iterator.next();
            paramaMap.put(item.key, item.getValueStr());
        }

        // Each default goes both into the map, so it is signed, and into the outgoing list.
        // Example: [id=5] gains four defaults and then sign, six entries.
        if (!paramaMap.containsKey("tenantid")) {
            paramaMap.put("tenantid", DataInvokeUtil.TenantId);
            params.add(new KeyValue("tenantid", DataInvokeUtil.TenantId));
        }

        if (!paramaMap.containsKey("api_version")) {
            paramaMap.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
            params.add(new KeyValue("api_version", DataInvokeUtil.HTTPInterfaceVersion));
        }

        if (!paramaMap.containsKey("app_version")) {
            paramaMap.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
            params.add(new KeyValue("app_version", DataInvokeUtil.APP_VERSION_CODE));
        }

        if (!paramaMap.containsKey("client")) {
            paramaMap.put("client", "android");
            params.add(new KeyValue("client", "android"));
        }

        String sortValue = StringSort.getMapSortKeyValue(StringSort.sortMap(paramaMap));

        String signParsed = Md5Encryption.md5(sortValue + DataInvokeUtil.Sign);

        // Appended after hashing, so sign is not part of its own input.
        params.add(new KeyValue("sign", signParsed));

        Log.w("Xutils3RequestParamsX", getUri());
    }
}
