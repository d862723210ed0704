/*
 * Forwards the push SDK's receiver callbacks to the main-thread handler of the shared
 * JPushChannel, each one wrapped in a task. Events become a TaskRunnable carrying its own kind
 * number and payload, and connection changes become a ConnectedNotifier. Tag, alias and tag-check
 * results go through answer, which needs the sequence the SDK echoes to match a waiting Dart
 * result.
 */
package app.jpush;

import android.content.Context;

import app.task.TaskRunnable;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationCustomButton;
import cn.jpush.android.service.JPushMessageReceiver;

import org.json.JSONObject;

import plugin.ResultCallback;

/**
 * Hands each push SDK callback to the channel's handler. Alias and tag results go only to a Dart
 * call still waiting under their sequence.
 */
public class JPushEventReceiver extends JPushMessageReceiver {
    @Override
    public void onNotifyButtonClick(Context context, NotificationCustomButton button) {
        post(new TaskRunnable(8, button));
    }

    @Override
    public void onMessage(Context context, CustomMessage message) {
        post(new TaskRunnable(9, message));
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        post(new TaskRunnable(10, registrationId));
    }

    @Override
    public void onCommandResult(Context context, CmdMessage message) {
        post(new TaskRunnable(11, message));
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        post(new ConnectedNotifier(connected));
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage message) {
        answer(message, 0);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        answer(message, 1);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        answer(message, 2);
    }

    /**
     * Mode 0 is a tag result, 1 an alias result and 2 a tag check. Check results get a
     * TagsCallbackTask with a new JSONObject; the others get an AliasOrTagsTask that is told the
     * mode. A sequence with no stored result is dropped.
     */
    private static void answer(JPushMessage message, int mode) {
        int sequence = message.getSequence();
        ResultCallback callback = JPushState.instance.callbacks.get(sequence);
        if (callback != null) {
            post(mode == 2 ? new TagsCallbackTask(message, callback, new JSONObject(), sequence)
                    : new AliasOrTagsTask(message, callback, sequence, mode));
        }
    }

    private static void post(Runnable task) {
        // getHandler creates the main-looper handler on first use.
        JPushState.instance.getHandler().post(task);
    }
}
