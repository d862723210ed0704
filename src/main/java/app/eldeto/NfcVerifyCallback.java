/*
 * Turns the outcome of the NFC network verification into a finish code for the NFC read activity.
 * Every callback first works out the elapsed milliseconds since startTime and passes them, with
 * the token and the tag "nfcVerify", to AppContextHolder.interceptVerifyResult; when that returns
 * true the callback stops without finishing the activity. onError, onServerError and
 * onValidateFail log before this check, while onSuccess logs only once the result is not
 * intercepted. For example, with startTime 1000 and a callback at 3500, 2500 is passed.
 */
package app.eldeto;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.nfc.ui.NfcReadActivity;

import facecore.AppContextHolder;
import network.VerifyResultCallback;

public final class NfcVerifyCallback implements VerifyResultCallback {
    public final NfcReadActivity activity;
    public final long startTime;
    public final String token;

    public NfcVerifyCallback(NfcReadActivity nfcReadActivity, String token, long startTime) {
        this.activity = nfcReadActivity;
        this.token = token;
        this.startTime = startTime;
    }

    @Override
    public final void onError(String code, String message) {
        RecordService.getInstance().recordEvent(4, "netVerifyRes", "status", "fail", "msg", "Nfc onError, code=" + code + " errMsg=" + message);
        AppContextHolder appContextHolder = AppContextHolder.getInstance();
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        String verifyToken = this.token;
        if (appContextHolder.interceptVerifyResult(currentTimeMillis, verifyToken, "nfcVerify")) {
            return;
        }
        // Only "Z1028" is passed through unchanged; every other error code finishes the activity
        // with "Z1027".
        if ("Z1028".equals(code)) {
            this.activity.finishWithCode("Z1028");
        } else {
            this.activity.finishWithCode("Z1027");
        }
    }

    @Override
    public final void onNextVerify(int type, String message) {
        AppContextHolder appContextHolder = AppContextHolder.getInstance();
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        String verifyToken = this.token;
        if (appContextHolder.interceptVerifyResult(currentTimeMillis, verifyToken, "nfcVerify")) {
            return;
        }
        // Every non-intercepted call finishes with "3003", whatever type and message it receives.
        this.activity.finishWithCode("3003");
    }

    @Override
    public final void onServerError(String code, String message) {
        RecordService.getInstance().recordEvent(4, "netVerifyRes", "status", "fail", "msg", "Server Internal onError, code=" + code + " errMsg=" + message);
        AppContextHolder appContextHolder = AppContextHolder.getInstance();
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        String verifyToken = this.token;
        if (appContextHolder.interceptVerifyResult(currentTimeMillis, verifyToken, "nfcVerify")) {
            return;
        }
        // The server's own code becomes the finish code, unchanged.
        this.activity.finishWithCode(code);
    }

    @Override
    public final void onSuccess() {
        AppContextHolder appContextHolder = AppContextHolder.getInstance();
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        String verifyToken = this.token;
        if (appContextHolder.interceptVerifyResult(currentTimeMillis, verifyToken, "nfcVerify")) {
            return;
        }
        RecordService.getInstance().recordEvent(2, "netVerifyRes", "status", "success", "verify", "success");
        this.activity.finishWithCode("Z5120");
    }

    @Override
    public final void onValidateFail(String subCode, String subMessage, String serverResult) {
        RecordService.getInstance().recordEvent(2, "netVerifyRes", "status", "success", "verify", "false", "msg", "Nfc onValidateFail, retCodeSub=" + subCode + " retMessageSub=" + subMessage + " srvRes=" + serverResult);
        AppContextHolder appContextHolder = AppContextHolder.getInstance();
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        String verifyToken = this.token;
        if (appContextHolder.interceptVerifyResult(currentTimeMillis, verifyToken, "nfcVerify")) {
            return;
        }
        // The sub-code is appended after a pipe, so sub-code "A1" finishes with "VerifyError|A1".
        this.activity.finishWithCode("VerifyError|" + subCode);
    }
}
