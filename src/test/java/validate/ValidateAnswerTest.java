package validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.hash.Hashing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import facecore.AppContextHolder;
import network.ApiClient;
import network.VerifyResultCallback;
import prefs.SdkPreferences;
import server.VerifyServer;
import zim.ValidateApiCallback;

/** How a /validate answer is told to the caller, and the server's NFC sign check. */
@RunWith(RobolectricTestRunner.class)
public class ValidateAnswerTest {
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private final VerifyResultCallback recorder = new VerifyResultCallback() {
        public void onSuccess() { calls.add("success"); }
        public void onValidateFail(String sub, String msg, String raw) { calls.add("fail " + sub); }
        public void onNextVerify(int type, String msg) { calls.add("next " + type + " " + msg); }
        public void onServerError(String code, String msg) { calls.add("server " + code); }
        public void onError(String code, String msg) { calls.add("error " + code); }
    };

    @Test
    public void eachAnswerCallsExactlyOneMethod() {
        ValidateApiCallback cb = new ValidateApiCallback(1, recorder);
        cb.onSuccess(JSON.parseObject("{\"retCode\":\"OK\"}"));
        cb.onSuccess(JSON.parseObject("{\"retCode\":\"VALIDATE_FAIL\",\"retCodeSub\":\"S1\"}"));
        cb.onSuccess(JSON.parseObject("{\"retCode\":\"NEXT_VERIFY\",\"nextType\":2,\"retMessage\":\"face\"}"));
        cb.onSuccess(JSON.parseObject("{\"retCode\":\"SYSTEM_ERROR\"}"));
        cb.onError("Z1028", "timeout", null);
        assertEquals("[success, fail S1, next 2 face, server SYSTEM_ERROR, error Z1028]", calls.toString());
    }

    @Test
    public void nfcDataWithAWrongSignIsRefusedAndARightOneGoesToTheNextStep() throws Exception {
        VerifyServer server = VerifyServer.start();
        try {
            VerifyServer.Session session = server.createSession("nfc", "face");
            AppContextHolder.getInstance().context = RuntimeEnvironment.getApplication();
            SdkPreferences.putString("server_url", server.baseUrl());
            send(session, "123");
            assertEquals("fail NFC_SIGN_MISMATCH", calls.get(0));
            send(session, nfcSign(session.token + "r1"));
            assertEquals("next 1 face", calls.get(1));
            assertEquals(1, session.stepIndex);
        } finally {
            server.stop();
        }
    }

    private void send(VerifyServer.Session session, String sign) throws InterruptedException {
        int before = calls.size();
        JSONObject nfcInfo = new JSONObject();
        nfcInfo.put("reqId", "r1");
        nfcInfo.put("sign", sign);
        JSONObject content = JSON.parseObject("{\"blob\":{\"blobElem\":[{\"type\":\"face\"}]},\"meta\":{\"collectInfo\":{}}}");
        content.getJSONObject("meta").getJSONObject("collectInfo").put("nfcInfo", nfcInfo);
        JSONObject zimData = new JSONObject();
        zimData.put("content", content.toJSONString());
        zimData.put("bisToken", session.token);
        JSONObject data = new JSONObject();
        data.put("zimId", session.zimId);
        data.put("zimData", zimData.toJSONString());
        HashMap<String, Object> map = new HashMap<>();
        map.put("data", data.toJSONString());
        ApiClient.getInstance().zimValidate(map, new ValidateApiCallback(1, recorder));
        for (int i = 0; i < 500 && calls.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(calls.size() > before);
    }

    // The sign as NfcResultListener.onSuccess makes it: MurmurHash3 x86 32 seeded with the char count.
    private static String nfcSign(String s) {
        return Integer.toString(Hashing.murmur3_32_fixed(s.length()).hashBytes(s.getBytes()).asInt());
    }
}
