// Part of the stand-in CMS server (CmsServer), which stands in for the app's server.
package standin.cms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's comment endpoints: comments (newest first) and their replies, kept per
 * article in memory, seeded from the data file's "comment" rows; the community source is kept apart.
 */
class CommentEndpoints {

    static final int PAGE = 10;

    static void register(CmsServer server) {
        Map<String, List<Map<String, Object>>> store = new HashMap<>();
        long[] ids = {0};
        for (String[] row : server.data.getOrDefault("comment", new ArrayList<>())) {
            store.computeIfAbsent(row[0], k -> new ArrayList<>())
                    .add(CmsServer.map("id", ++ids[0], "nickname", row[1], "content", row[2], "replies", new ArrayList<>()));
        }
        server.route("/api/comment/list", true, r -> page(store, r.get("articleId"), r));
        server.route("/api/comment/community/list", true, r -> page(store, "c" + r.get("articleId"), r));
        server.route("/api/comment/add", true, r -> {
            String key = ("1".equals(r.get("community")) ? "c" : "") + r.get("articleId");
            return add(store.computeIfAbsent(key, k -> new ArrayList<>()), r, ++ids[0]);
        });
        server.route("/api/comment/reply", true, r -> {
            for (Map<String, Object> comment : store.getOrDefault(r.get("articleId"), new ArrayList<>())) {
                if (String.valueOf(comment.get("id")).equals(r.get("commentId"))) {
                    return add((List<Map<String, Object>>) comment.get("replies"), r, ++ids[0]);
                }
            }
            return CmsServer.map("state", 404, "message", "no such comment");
        });
    }

    /** The asked page (from 1) of a list, with whether more follow and the total. */
    private static Object page(Map<String, List<Map<String, Object>>> store, String key, CmsServer.Request r) {
        List<Map<String, Object>> all = store.getOrDefault(key, new ArrayList<>());
        int from = Math.min(all.size(), (Integer.parseInt(r.get("page")) - 1) * PAGE);
        int to = Math.min(all.size(), from + PAGE);
        return CmsServer.map("state", 200, "data", CmsServer.map("more", to < all.size(),
                "total", all.size(), "commentList", all.subList(from, to)));
    }

    /** Puts a non-blank post first, named after the user unless anonymous or nameless. */
    private static Object add(List<Map<String, Object>> list, CmsServer.Request r, long id) {
        String content = r.get("content"), name = r.get("nickname");
        if (content == null || content.trim().isEmpty()) return CmsServer.map("state", 400, "message", "empty");
        if ("1".equals(r.get("anonymous")) || name == null || name.isEmpty()) name = "Anonymous";
        list.add(0, CmsServer.map("id", id, "nickname", name, "content", content, "replies", new ArrayList<>()));
        return CmsServer.map("state", 200);
    }
}
