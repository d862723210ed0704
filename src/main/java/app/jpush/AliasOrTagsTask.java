/*
 * Turns a push-service result message into a success or error reply on a stored callback, then
 * drops that callback from the shared callback map under its request id. Mode 0 replies with the
 * tag set, and any other mode replies with the alias.
 */
package app.jpush;

import cn.jpush.android.api.JPushMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import plugin.ResultCallback;

public final class AliasOrTagsTask implements Runnable {
    public final int mode;
    public final JPushMessage message;
    public final ResultCallback callback;
    public final int requestId;

    public AliasOrTagsTask(JPushMessage message, ResultCallback callback, int requestId, int mode) {
        this.mode = mode;
        this.message = message;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // An error code of 0 counts as success. Any other code is sent as the error code
                // string, with empty message and details.
                if (message.getErrorCode() == 0) {
                    Set<String> tagSet = message.getTags();

                    // A null tag set gives an empty list, so the "tags" value is never null.
                    ArrayList<String> list = tagSet != null ? new ArrayList<>(tagSet) : new ArrayList<>();
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("tags", list);

                    callback.success(result);
                } else {
                    callback.error(Integer.toString(message.getErrorCode()), "", "");
                }

                // The callback is removed on both the success and error paths, so each request id
                // is answered once and then forgotten.
                JPushState.instance.callbacks.remove(requestId);
                break;
            default:
                if (message.getErrorCode() == 0) {
                    HashMap<String, Object> result = new HashMap<>();
                    // A null alias is reported as an empty string, so the "alias" value is never
                    // null.
                    result.put("alias", message.getAlias() != null ? message.getAlias() : "");

                    callback.success(result);
                } else {
                    callback.error(Integer.toString(message.getErrorCode()), "", "");
                }

                JPushState.instance.callbacks.remove(requestId);
                break;
        }
    }
}
