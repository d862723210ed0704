// Stand-in for the verification server (not available here): plain JDK HTTP on 127.0.0.1, port picked at start.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sessions and their steps. A session has an ordered list of steps, each "doc" (document OCR),
 * "nfc" (NFC document read) or "face" (face capture), and stepIndex on the current one.
 *
 * POST /init {"zimId", "metaInfo", ...} answers {"retCode":"OK", "protocol":{"protocolContent":{
 * "token", "steps", "stepIndex", "sampleMode", "type", "androidClientConfig":{"token",
 * "clientExtParams":{"MODEL_FILES": JSON list of the names in models, "OCR_SOURCE_ALBUM"}, "suitable", "navi":{"enable",
 * "url"}, "algorithm"}, "androidDocConfig" (only with a "doc" step)}}, "ossConfig":{"useOSSAsPossible",
 * "BucketName", "FileNamePrefix" (zimId + "/"), "OssEndPoint" (baseUrl + "/oss"; objects are PUT to
 * OssEndPoint/BucketName/objectName and stored in objects under "/BucketName/objectName"),
 * "AccessKeyId" (zimId), "AccessKeySecret" and "SecurityToken" (the session token)}, "uploadVideo", "nfcConfig"}.
 * An unknown zimId answers {"retCode":"ZIM_ID_INVALID", "retMessage"}.
 * The other endpoints are the handlers registered in start().
 */
public class VerifyServer {
    public static final String BUCKET = "verify";
    private static final SecureRandom RANDOM = new SecureRandom();

    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    public final Map<String, byte[]> models = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private HttpServer http;

    public static class Session {
        public String zimId;
        public String token;
        public String certName = "Test Person";
        public String certNo = "11010519491231002X";
        public List<String> steps;
        public int stepIndex;
        public String lastResult;
        /** Init answers with the guide page enabled. */
        public boolean guidePage;
        /** Init answers with useOSSAsPossible. */
        public boolean useOss;
        /** Init answers with uploadVideo (the face video is uploaded before validate). */
        public boolean uploadVideo;
        /** Init answers with the album allowed as a photo source (clientExtParams OCR_SOURCE_ALBUM "1"). */
        public boolean album;
        /** Init answers with this nfcConfig (colours, texts of the NFC screens), when set. */
        public JSONObject nfcConfig;
    }

    public static VerifyServer start() throws IOException {
        VerifyServer server = new VerifyServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/init", server::init);
        server.http.createContext("/validate", new ValidateHandler(server));
        server.http.createContext("/oss/", new ObjectStoreHandler(server));
        server.http.createContext("/models/", new ModelFileHandler(server));
        server.http.createContext("/ocr", new OcrHandler(server));
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Session createSession(String... steps) {
        Session session = new Session();
        session.zimId = randomHex(8);
        session.token = randomHex(16);
        session.steps = new ArrayList<>(Arrays.asList(steps));
        sessions.put(session.zimId, session);
        return session;
    }

    public Session session(String zimId) {
        return zimId == null ? null : sessions.get(zimId);
    }

    private static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void sendJson(HttpExchange exchange, JSONObject answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private void init(HttpExchange exchange) throws IOException {
        JSONObject request = JSON.parseObject(readBody(exchange));
        Session session = session(request == null ? null : request.getString("zimId"));
        JSONObject answer = new JSONObject();
        if (session == null) {
            answer.put("retCode", "ZIM_ID_INVALID");
            answer.put("retMessage", "unknown zimId");
            sendJson(exchange, answer);
            return;
        }
        JSONObject extParams = new JSONObject();
        extParams.put("MODEL_FILES", JSON.toJSONString(new ArrayList<>(models.keySet())));
        extParams.put("OCR_SOURCE_ALBUM", session.album ? "1" : "0");
        JSONObject navi = new JSONObject();
        navi.put("enable", session.guidePage);
        navi.put("url", baseUrl() + "/guide");
        JSONObject suitable = new JSONObject();
        suitable.put("suitableType", "0");
        JSONObject algorithm = new JSONObject();
        algorithm.put("liveness_combinations", "NoLiveness");
        JSONObject client = new JSONObject();
        client.put("token", session.token);
        client.put("clientExtParams", extParams);
        client.put("suitable", suitable);
        client.put("navi", navi);
        client.put("algorithm", algorithm);
        JSONObject content = new JSONObject();
        content.put("token", session.token);
        content.put("steps", session.steps);
        content.put("stepIndex", session.stepIndex);
        content.put("sampleMode", "0");
        content.put("type", String.join(",", session.steps));
        content.put("androidClientConfig", client);
        if (session.steps.contains("doc")) {
            content.put("androidDocConfig", new JSONObject());
        }
        JSONObject protocol = new JSONObject();
        protocol.put("protocolContent", content);
        JSONObject oss = new JSONObject();
        oss.put("useOSSAsPossible", session.useOss);
        oss.put("BucketName", BUCKET);
        oss.put("FileNamePrefix", session.zimId + "/");
        oss.put("OssEndPoint", baseUrl() + "/oss");
        oss.put("AccessKeyId", session.zimId);
        oss.put("AccessKeySecret", session.token);
        oss.put("SecurityToken", session.token);
        answer.put("retCode", "OK");
        answer.put("protocol", protocol);
        answer.put("ossConfig", oss);
        answer.put("uploadVideo", session.uploadVideo);
        answer.put("nfcConfig", session.nfcConfig);
        sendJson(exchange, answer);
    }
}
