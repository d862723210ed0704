/*
 * APICallback for the validate request. It logs each answer's retCode together with the mode, then
 * maps the answer onto the VerifyResultCallback given at construction.
 */
package zim;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import network.VerifyResultCallback;

/**
 * Reads the /validate answer and calls exactly one method of the callback: retCode "OK" is a pass,
 * "VALIDATE_FAIL" a refusal with sub code, "NEXT_VERIFY" asks for another step, any other retCode is a
 * server error; a failed call is a client error.
 */
public class ValidateApiCallback implements APICallback {
    public final int mode;
    public final VerifyResultCallback callback;

    public ValidateApiCallback(int mode, VerifyResultCallback callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a fastjson JSONObject; anything else fails the cast before the event
        // is logged.
        JSONObject answer = (JSONObject) result;
        String retCode = answer.getString("retCode");
        RecordService.getInstance().recordEvent(2, "zimValidateRes", "mode", String.valueOf(mode), "retCode", retCode);
        // Comparing from the literal means a missing retCode, read as null, reaches the last
        // branch as onServerError with a null code.
        if ("OK".equals(retCode)) {
            callback.onSuccess();
        } else if ("VALIDATE_FAIL".equals(retCode)) {
            // The whole answer is passed as well, serialized as a JSON string.
            callback.onValidateFail(answer.getString("retCodeSub"), answer.getString("retMessageSub"), answer.toJSONString());
        } else if ("NEXT_VERIFY".equals(retCode)) {
            // getIntValue gives 0 when nextType is absent.
            callback.onNextVerify(answer.getIntValue("nextType"), answer.getString("retMessage"));
        } else {
            callback.onServerError(retCode, answer.getString("retMessage"));
        }
    }

    @Override
    public void onError(String code, String msg, String extra) {
        // The extra detail of the failed call is dropped.
        callback.onError(code, msg);
    }
}
