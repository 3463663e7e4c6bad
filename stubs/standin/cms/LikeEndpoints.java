// Part of the stand-in CMS server (CmsServer), which stands in for the app's server.
package standin.cms;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The stand-in server's like endpoints: who liked which article, kept in memory; a user likes once. */
class LikeEndpoints {

    static void register(CmsServer server) {
        Map<String, Set<String>> likers = new HashMap<>();
        server.route("/api/like/status", true, request -> status(likers, request));
        server.route("/api/like/add", true, request -> {
            likers.computeIfAbsent(request.get("articleid"), k -> new HashSet<>()).add(request.get("userid"));
            return status(likers, request);
        });
    }

    private static Object status(Map<String, Set<String>> likers, CmsServer.Request request) {
        Set<String> users = likers.getOrDefault(request.get("articleid"), Collections.emptySet());
        return CmsServer.map("state", 200, "supportCount", users.size(),
                "isSupport", users.contains(request.get("userid")) ? 1 : 0);
    }
}
