// Stand-in for the verification server's ID-card recognition (not served here): answers from the picture it is sent and the identity registered with the session.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * POST /ocr {"zimId", "side" ("front"/"back"), "image" (Base64 JPEG/PNG)}. A readable picture answers
 * {"code":"1000", "cardLeft", "cardTop", "cardWidth", "cardHeight"} (the card box in pixels: the
 * picture less a 5% border) and, for the front, "name" and "num" (the session's certName/certNo).
 * An unreadable picture, or one of a single flat colour (no card in it), is a failed recognition
 * {"code":"OCR_IDENTIFY_FAIL"}; a session's
 * MAX_FAILURES-th failure answers {"code":"Z6001"} (too many). An unknown zimId answers HTTP 403.
 */
public class OcrHandler implements HttpHandler {
    public static final int MAX_FAILURES = 3;

    private final VerifyServer server;
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();

    public OcrHandler(VerifyServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject request = JSON.parseObject(VerifyServer.readBody(exchange));
        VerifyServer.Session session = server.session(request == null ? null : request.getString("zimId"));
        if (session == null) {
            VerifyServer.send(exchange, 403, new byte[0]);
            return;
        }
        BufferedImage image = null;
        try {
            image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(String.valueOf(request.getString("image")))));
        } catch (IllegalArgumentException | IOException e) {
            image = null;
        }
        JSONObject answer = new JSONObject();
        if (image == null || isFlat(image)) {
            int count = failures.merge(session.zimId, 1, Integer::sum);
            answer.put("code", count >= MAX_FAILURES ? "Z6001" : "OCR_IDENTIFY_FAIL");
        } else {
            int w = image.getWidth(), h = image.getHeight();
            answer.put("code", "1000");
            answer.put("cardLeft", String.valueOf(w / 20));
            answer.put("cardTop", String.valueOf(h / 20));
            answer.put("cardWidth", String.valueOf(w - 2 * (w / 20)));
            answer.put("cardHeight", String.valueOf(h - 2 * (h / 20)));
            if ("front".equals(request.getString("side"))) {
                answer.put("name", session.certName);
                answer.put("num", session.certNo);
            }
        }
        session.lastResult = answer.getString("code");
        VerifyServer.sendJson(exchange, answer);
    }

    /** True when the brightness over a grid of sample points varies by less than 16 of 255. */
    private static boolean isFlat(BufferedImage image) {
        int min = 255, max = 0;
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                int rgb = image.getRGB(x * image.getWidth() / 16, y * image.getHeight() / 16);
                int lum = (((rgb >> 16) & 0xFF) * 3 + ((rgb >> 8) & 0xFF) * 6 + (rgb & 0xFF)) / 10;
                min = Math.min(min, lum);
                max = Math.max(max, lum);
            }
        }
        return max - min < 16;
    }
}
