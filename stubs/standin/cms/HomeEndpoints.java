// Part of the stand-in CMS server (CmsServer), which stands in for the app's server.
package standin.cms;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** The stand-in server's home endpoints: the bottom bar's icons, drawn from the data file's "icon" rows. */
class HomeEndpoints {

    static void register(CmsServer server) {
        // /api/icon?name=N: a 48x48 PNG in the colour of icon row N; an unknown name fails.
        server.route("/api/icon", false, request -> {
            String[] row = server.row("icon", 0, request.get("name"));
            if (row == null) throw new IllegalArgumentException("no icon " + request.get("name"));
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 48 * 48; i++) image.setRGB(i % 48, i / 48, Integer.parseInt(row[1], 16));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
    }
}
