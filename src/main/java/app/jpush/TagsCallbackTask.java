/*
 * Answers a tag request from a push-service result. On success it replies with the tags as a list.
 * On failure it writes the error code into the given JSON object under "code" and replies with an
 * error. In both cases it removes the callback for requestId from the shared map.
 */
package app.jpush;

import cn.jpush.android.api.JPushMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import plugin.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagsCallbackTask implements Runnable {
    public final JPushMessage message;
    public final ResultCallback callback;
    public final JSONObject json;
    public final int requestId;

    public TagsCallbackTask(JPushMessage message, ResultCallback callback, JSONObject json, int requestId) {
        this.message = message;
        this.callback = callback;
        this.json = json;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        if (message.getErrorCode() == 0) {
            Set<String> tagSet = message.getTags();

            // A null tag set becomes an empty list, so the reply always carries a list.
            ArrayList<String> list = tagSet != null ? new ArrayList<>(tagSet) : new ArrayList<>();
            HashMap<String, Object> result = new HashMap<>();
            result.put("tags", list);

            callback.success(result);
        } else {
            try {
                // A JSONException here is printed and ignored, so the error reply is still sent
                // and the callback still removed.
                json.put("code", message.getErrorCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callback.error(Integer.toString(message.getErrorCode()), "", "");
        }

        JPushState.instance.callbacks.remove(requestId);
    }
}
