/*
 * Reports a change in connection state to the shared JPush channel. It logs the flag, then invokes
 * "onConnected" with a map holding the flag under "result".
 */
package app.jpush;

import android.util.Log;

import java.util.HashMap;

public final class ConnectedNotifier implements Runnable {
    public final boolean connected;

    public ConnectedNotifier(boolean connected) {
        this.connected = connected;
    }

    @Override
    public void run() {
        final JPushChannel channel = JPushState.instance;

        Log.d("| JPUSH | Flutter | Android | ", "[onConnected] :" + connected);

        HashMap<String, Object> result = new HashMap<>();
        result.put("result", connected);

        channel.invokeMethod(result, "onConnected");
    }
}
