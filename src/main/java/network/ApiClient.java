/*
 * Sends the SDK's JSON requests to the verification server over HttpURLConnection. All three
 * endpoints go through post(), which opens a new thread per call, writes the body as UTF-8 and
 * posts exactly one of onSuccess or onError back to the main looper. Non-2xx answers become Z1011
 * and exceptions of any kind become Z1028.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.network.APICallback;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import prefs.SdkPreferences;

/**
 * HTTP client of the verification server, whose address is the "server_url" setting. Each call runs on
 * its own thread; its answer (the parsed JSON) or error comes back on the main looper.
 */
public class ApiClient {
    private static ApiClient instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized lazy singleton; one shared main-looper handler serves every call.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** Init request (zimId, meta info, device token). */
    public void request(Map<String, Object> params, APICallback cb) {
        post("/init", toJson(params), cb);
    }

    /** Validate request; the body is the prepared "data" string. */
    public void zimValidate(Map params, APICallback cb) {
        // The params map must hold the body under data; a missing entry sends the text null.
        post("/validate", (String) params.get("data"), cb);
    }

    public void ocrIdentify(Map<String, Object> params, APICallback cb) {
        post("/ocr", toJson(params), cb);
    }

    // Callbacks in the map are not sent.
    private static String toJson(Map<String, Object> params) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Example: a map with a zimId and a callback value serializes to the zimId key alone.
            if (!(e.getValue() instanceof APICallback)) {
                json.put(e.getKey(), e.getValue());
            }
        }
        return json.toJSONString();
    }

    private void post(final String path, final String body, final APICallback cb) {
        new Thread(() -> {
            Object result = null;
            String code = null;
            String msg = null;
            try {
                // With no server_url stored, the address starts with null, the URL fails and the
                // call ends with Z1028.
                HttpURLConnection conn = (HttpURLConnection) new URL(SdkPreferences.getString("server_url", null) + path).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(String.valueOf(body).getBytes(StandardCharsets.UTF_8));
                }
                int status = conn.getResponseCode();
                // Example: 204 gives 2 and is read as a success; 404 or 500 gives Z1011 with the
                // msg HTTP 404 or HTTP 500.
                if (status / 100 != 2) {
                    code = "Z1011";
                    msg = "HTTP " + status;
                } else {
                    // Read only for 2xx answers; a body that isn't a JSON object throws and
                    // becomes Z1028.
                    result = JSON.parseObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                // Covers connection failures and parse errors alike; msg is the exception's string
                // form.
                code = "Z1028";
                msg = String.valueOf(e);
            }
            // Copied into final locals for the lambda; a null errCode is the only sign of success.
            final Object answer = result;
            final String errCode = code;
            final String errMsg = msg;
            mainHandler.post(() -> {
                if (errCode == null) {
                    cb.onSuccess(answer);
                } else {
                    // The third argument is always null here.
                    cb.onError(errCode, errMsg, null);
                }
            });
        }).start();
    }
}
