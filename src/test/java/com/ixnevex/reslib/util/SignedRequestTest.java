package com.ixnevex.reslib.util;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.test.StandIn;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    @Rule
    public final StandIn standIn = new StandIn();
    private final List<Object> replies = new ArrayList<>();
    private final List<Object> faults = new ArrayList<>();

    private void send() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", "1");
        params.put("page", "2");
        DataInvokeUtil.request(HttpMethod.GET, "api/comment/list", params, new DataInvokeCallBack<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                replies.add(data);
            }

            @Override
            public void fault(Object obj) {
                faults.add(obj);
            }
        });
        // Counts both lists together, so a success and a fault both end the wait.
        int before = replies.size() + faults.size();
        StandIn.until(() -> replies.size() + faults.size() > before);
    }

    @Test
    public void signedRequestIsAnsweredAndARefusedOneGoesToFault() throws Exception {
        send();
        assertEquals(12, ((JSONObject) replies.get(0)).getJSONObject("data").getInt("total"));
        // No log line may contain the signature or the request parameters.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains("sign") || log.msg.contains("articleId"));
        }

        // Copies the pairs built for page 1 but writes page=2, so the query no longer matches what
        // was signed and the server answers 403.
        StringBuilder query = new StringBuilder();
        Xutils3RequestParamsX params = new Xutils3RequestParamsX("http://127.0.0.1/");
        params.addQueryStringParameter("articleId", "1");
        params.addQueryStringParameter("page", "1");
        for (KeyValue pair : params.getQueryStringParams()) {
            query.append('&').append(pair.key).append('=').append("page".equals(pair.key) ? "2" : pair.getValueStr());
        }
        HttpURLConnection altered = (HttpURLConnection) new URL("http://127.0.0.1:" + standIn.server.port()
                + "/api/comment/list?" + query.substring(1)).openConnection();
        assertEquals(403, altered.getResponseCode());

        // Signing with another secret makes the next send end in fault, the only fault so far,
        // with 403 in its message.
        DataInvokeUtil.Sign = "another secret";
        send();
        assertEquals(1, faults.size());
        assertTrue(String.valueOf(faults.get(0)), String.valueOf(faults.get(0)).contains("403"));
    }

    /**
     * The list is changed in place by addCommonParamsAndSign, and the LinkedHashMap keeps its
     * order; a key repeated in the list keeps only its last value.
     */
    private static Map<String, String> signed(KeyValue... pairs) {
        List<KeyValue> list = new ArrayList<>();
        for (KeyValue pair : pairs) list.add(pair);
        new Xutils3RequestParamsX("http://127.0.0.1/").addCommonParamsAndSign(list);
        Map<String, String> map = new LinkedHashMap<>();
        for (KeyValue pair : list) map.put(pair.key, pair.getValueStr());
        return map;
    }

    @Test
    public void signDoesNotDependOnOrderAndCommonParametersAreAddedOnlyWhenAbsent() {
        Map<String, String> one = signed(new KeyValue("a", "1"), new KeyValue("b", "2"));
        Map<String, String> other = signed(new KeyValue("b", "2"), new KeyValue("a", "1"));
        // Swapping a and b gives the same sign, so the pairs are put in a fixed order before
        // signing.
        assertEquals(one.get("sign"), other.get("sign"));
        assertEquals(standIn.server.sign(one), one.get("sign"));
        assertEquals(DataInvokeUtil.TenantId, one.get("tenantid"));
        assertEquals("android", one.get("client"));

        // A given tenantid survives, so the common one is not written over it. The 5 entries are
        // the given key plus four added ones.
        Map<String, String> own = signed(new KeyValue("tenantid", "9"));
        assertEquals("9", own.get("tenantid"));
        assertEquals(5, own.size());

        // Changing one value after signing makes the server's sign differ.
        one.put("a", "altered");
        assertNotEquals(standIn.server.sign(one), one.get("sign"));
    }
}
