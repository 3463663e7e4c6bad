// Part of the stand-in CMS server (CmsServer), which stands in for the app's server.
package standin.cms;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static standin.cms.CmsServer.map;

/**
 * The stand-in server's article endpoints: article detail, micro-live clips and graphic-live
 * posts from the data file (kinds article, clip, livepost), and reads counted in memory.
 */
class ArticleEndpoints {

    static void register(CmsServer server) {
        Map<String, Integer> reads = new ConcurrentHashMap<>();
        server.route("/api/article/detail", true, request -> {
            String id = request.get("articleid");
            String[] a = server.row("article", 0, id);
            if (a == null) throw new IllegalArgumentException("no article " + id);
            return map("state", 200, "data", map("id", Long.parseLong(a[0]), "title", a[1], "url", a[2], "logo", a[3],
                    "isComment", a[4], "commentCount", Integer.parseInt(a[5]), "content", a[6]));
        });
        server.route("/api/article/addreads", true,
                request -> map("state", 200, "reads", reads.merge(request.get("articleid"), 1, Integer::sum)));
        server.route("/api/article/reads", true,
                request -> map("state", 200, "reads", reads.getOrDefault(request.get("articleid"), 0)));
        server.route("/api/microlive/clips", true, request -> {
            List<Object> clips = new ArrayList<>();
            for (String[] c : rows(server, "clip", request.get("articleid"))) {
                clips.add(map("content", c[1], "videopath", c[2], "imagepath", c[3], "summary", c[4]));
            }
            return map("state", 200, "data", clips);
        });
        // order 0: newest first; 1: oldest first.
        server.route("/api/microlive/posts", true, request -> {
            List<String[]> rows = rows(server, "livepost", request.get("articleid"));
            Comparator<String[]> byTime = Comparator.comparing(p -> p[1]);
            rows.sort("1".equals(request.get("order")) ? byTime : byTime.reversed());
            List<Object> posts = new ArrayList<>();
            for (String[] p : rows) posts.add(map("time", p[1], "content", p[2]));
            return map("state", 200, "data", posts);
        });
    }

    /** The rows of a kind whose first field is the article id. */
    private static List<String[]> rows(CmsServer server, String kind, String articleId) {
        return server.data.getOrDefault(kind, new ArrayList<>()).stream()
                .filter(row -> row[0].equals(articleId)).collect(Collectors.toList());
    }
}
