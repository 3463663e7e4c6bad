// Part of the stand-in CMS server (CmsServer), which stands in for the app's server.
package standin.cms;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** The report endpoints. Kept rows: "file" (TenantID, name, bytes as ISO-8859-1), "report" (REPORT). */
class ReportEndpoints {

    static final String[] REPORT = {"TenantID", "uid", "token", "nickName", "userName", "logo", "title",
            "catalogId", "resourceList", "phone", "email", "address", "realName"};

    static void register(CmsServer server) {
        server.route("/api/revelation/catalogList", false, request -> {
            List<Object> catalogs = new ArrayList<>();
            for (String[] row : server.data.getOrDefault("catalog", new ArrayList<>())) {
                if (row[0].equals(request.get("TenantID"))) catalogs.add(CmsServer.map("id", row[1], "name", row[2]));
            }
            return CmsServer.map("state", 200, "data", CmsServer.map("catalog", catalogs));
        });
        server.route("/api/revelation/uploadImg", false, request -> upload(server, request));
        server.route("/api/revelation/uploadVideoAudio", false, request -> upload(server, request));
        server.route("/api/revelation/add", false, request -> {
            String[] row = new String[REPORT.length];
            for (int i = 0; i < row.length; i++) row[i] = request.get(REPORT[i]);
            server.data.computeIfAbsent("report", k -> new ArrayList<>()).add(row);
            return CmsServer.map("state", 200);
        });
    }

    /** Keeps the file parts of a multipart body. */
    private static Object upload(CmsServer server, CmsServer.Request request) throws Exception {
        String type = request.headers.get("Content-Type").get(0);
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        List<Object> names = new ArrayList<>();
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int name = part.indexOf("filename=\""), content = part.indexOf("\r\n\r\n");
            if (name < 0 || content < 0) continue;
            String file = URLDecoder.decode(part.substring(name + 10, part.indexOf('"', name + 10)), "UTF-8");
            String bytes = part.substring(content + 4, part.length() - 2);
            server.data.computeIfAbsent("file", k -> new ArrayList<>()).add(new String[]{request.get("TenantID"), file, bytes});
            names.add(file);
        }
        return CmsServer.map("state", names.isEmpty() ? 400 : 200, "files", names);
    }
}
