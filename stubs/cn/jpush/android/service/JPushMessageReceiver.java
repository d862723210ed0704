// Stand-in for the push SDK's JPushMessageReceiver (not served): the SDK parses its broadcasts and
// calls these methods; the stand-in SDK sends none.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationCustomButton;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * Every intent is ignored here, so none of the callbacks below ever runs.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotifyButtonClick(Context context, NotificationCustomButton button) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }
}
