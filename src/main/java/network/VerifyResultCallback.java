/*
 * Callback for a validate request, with separate paths for success, a failed validation, a further
 * verification and errors.
 */
package network;

/** Outcome of a validate request, one method per kind of answer. */
public interface VerifyResultCallback {
    void onSuccess();

    void onValidateFail(String subCode, String subMsg, String serverResult);

    void onNextVerify(int type, String msg);

    void onServerError(String code, String msg);

    void onError(String code, String msg);
}
