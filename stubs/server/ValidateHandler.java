// Stand-in for the verification server's /validate: checks the validate data against the session.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Answers {"retCode":"OK"}, {"retCode":"NEXT_VERIFY","nextType":i,"retMessage":step} when the session has
 * a step after the one validated, {"retCode":"VALIDATE_FAIL","retCodeSub":...} for data that does not
 * match the session, {"retCode":"SYSTEM_ERROR"} for an unknown session or unreadable data.
 */
public class ValidateHandler implements HttpHandler {
    private final VerifyServer server;

    public ValidateHandler(VerifyServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            JSONObject request = JSON.parseObject(VerifyServer.readBody(ex));
            VerifyServer.Session session = server.session(request.getString("zimId"));
            if (session == null) {
                answer.put("retCode", "SYSTEM_ERROR");
                answer.put("retMessage", "unknown zimId");
            } else {
                check(session, request, answer);
                String sub = answer.getString("retCodeSub");
                session.lastResult = answer.getString("retCode") + (sub == null ? "" : "|" + sub);
            }
        } catch (Exception e) {
            answer.put("retCode", "SYSTEM_ERROR");
            answer.put("retMessage", String.valueOf(e));
        }
        VerifyServer.sendJson(ex, answer);
    }

    private void check(VerifyServer.Session session, JSONObject request, JSONObject answer) {
        JSONObject zimData = decode(request.getString("zimData"));
        JSONObject content = decode(zimData.getString("content"));
        JSONObject meta = content.getJSONObject("meta");
        JSONObject collectInfo = meta == null ? null : meta.getJSONObject("collectInfo");
        JSONObject nfcInfo = collectInfo == null ? null : collectInfo.getJSONObject("nfcInfo");
        JSONObject externParam = request.getJSONObject("externParam");
        String video = externParam == null ? null : externParam.getString("verifyVideo");
        JSONArray blobElem = content.getJSONObject("blob") == null ? null : content.getJSONObject("blob").getJSONArray("blobElem");
        String sub = null;
        if (!String.valueOf(session.token).equals(zimData.getString("bisToken"))) {
            sub = "TOKEN_MISMATCH";
        } else if (blobElem == null || blobElem.isEmpty()) {
            sub = "NO_CONTENT";
        } else if (nfcInfo != null && !sign(session.token + nfcInfo.getString("reqId")).equals(nfcInfo.getString("sign"))) {
            sub = "NFC_SIGN_MISMATCH";
        } else if (video != null && !server.objects.containsKey(video)) {
            sub = "VIDEO_NOT_FOUND";
        } else if (externParam != null && externParam.containsKey("cert_no") && !session.certNo.equals(externParam.getString("cert_no"))) {
            sub = "CERT_MISMATCH";
        }
        if (sub != null) {
            answer.put("retCode", "VALIDATE_FAIL");
            answer.put("retCodeSub", sub);
            answer.put("retMessageSub", "validate data does not match the session");
            return;
        }
        int next = session.steps.indexOf(nfcInfo != null ? "nfc" : "face") + 1;
        if (next > 0 && next < session.steps.size()) {
            session.stepIndex = next;
            answer.put("retCode", "NEXT_VERIFY");
            answer.put("nextType", next);
            answer.put("retMessage", session.steps.get(next));
        } else {
            session.stepIndex = session.steps.size();
            answer.put("retCode", "OK");
        }
    }

    // Plain JSON, or Base64 of it.
    private static JSONObject decode(String text) {
        String s = text.trim();
        return JSON.parseObject(s.startsWith("{") ? s : new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8));
    }

    // The NFC sign as the app makes it: MurmurHash3 x86 32-bit of the bytes, seeded with the char count.
    static String sign(String source) {
        byte[] b = source.getBytes();
        int h = source.length();
        int end = b.length & -4;
        for (int i = 0; i < end; i += 4) {
            int k = ((b[i] & 255) | ((b[i + 1] & 255) << 8) | ((b[i + 2] & 255) << 16) | (b[i + 3] << 24)) * -862048943;
            h ^= ((k << 15) | (k >>> 17)) * 461845907;
            h = ((h << 13) | (h >>> 19)) * 5 - 430675100;
        }
        int k = 0;
        for (int i = b.length - 1; i >= end; i--) {
            k = (k << 8) | (b[i] & 255);
        }
        k *= -862048943;
        h ^= ((k << 15) | (k >>> 17)) * 461845907 ^ b.length;
        h = (h ^ (h >>> 16)) * -2048144789;
        h = (h ^ (h >>> 13)) * -1028477387;
        return Integer.toString(h ^ (h >>> 16));
    }
}
