/*
 * Connects the push SDK to Dart over the "jpush" method channel, always through the shared
 * instance in JPushState. Dart calls come in through onMethodCall: registration-ID queries wait in
 * pendingRequests until onRegistrationIdReceived answers them, and alias, tag and tag-check calls
 * wait in callbacks under a sequence number the SDK hands back to JPushEventReceiver. Events for
 * Dart go through invokeFlutter, which holds them in deferred until initialized and then posts
 * them to the main thread. A later invokeFlutter call with a null method sends the held ones.
 */
package app.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import plugin.ResultCallback;

/**
 * The Flutter side of the push channel. Events for Dart wait in deferred until the registration
 * ID has arrived; JPushState holds the single instance and fills its lists.
 */
public class JPushChannel implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public List<ResultCallback> pendingRequests;
    /**
     * Turned on once, by onRegistrationIdReceived; before that, getRegistrationID queues its
     * result and invokeFlutter holds events.
     */
    public boolean initialized;
    public List<ChannelCall> deferred;
    /**
     * Dart results of alias, tag and tag-check calls, keyed by the sequence given to the SDK for
     * that operation.
     */
    public Map<Integer, ResultCallback> callbacks;
    /**
     * One slot only: a second isPushStopped call before the answer replaces the first result.
     */
    public ResultCallback pendingResult;
    public MethodChannel methodChannel;
    public Context context;
    public String registrationId;
    private Handler handler;
    /**
     * Pre-incremented before each use, so the first operation gets sequence 1.
     */
    private int sequence;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // Configures the shared instance rather than this one, so Dart calls reach the object
        // whose lists JPushState filled.
        JPushChannel shared = JPushState.instance;
        shared.context = binding.getApplicationContext();
        shared.methodChannel = new MethodChannel(binding.getBinaryMessenger(), "jpush");
        shared.methodChannel.setMethodCallHandler(shared);
    }

    @Override
    public void onMethodCall(MethodCall call, ResultCallback result) {
        switch (call.method) {
            case "getRegistrationID":
                if (initialized) {
                    result.success(registrationId);
                } else {
                    pendingRequests.add(result);
                }
                break;
            case "setAlias":
                callbacks.put(++sequence, result);
                JPushInterface.setAlias(context, sequence, (String) call.argument("alias"));
                break;
            case "setTags":
                callbacks.put(++sequence, result);
                // The list becomes a HashSet, so a duplicate tag is sent once.
                JPushInterface.setTags(context, sequence, new HashSet<String>((List<String>) call.argument("tags")));
                break;
            case "validTag":
                callbacks.put(++sequence, result);
                JPushInterface.checkTagBindState(context, sequence, (String) call.argument("tag"));
                break;
            case "isPushStopped":
                pendingResult = result;
                JPushInterface.queryPushState(context);
                break;
            default:
                result.notImplemented();
        }
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Sends now; drops the call while no Dart side is attached. */
    public void invokeMethod(Map args, String method) {
        if (methodChannel != null) {
            methodChannel.invokeMethod(method, args);
        }
    }

    /** A null method sends the deferred calls, once initialized. */
    public void invokeFlutter(Map args, String method) {
        if (method != null && !initialized) {
            deferred.add(new ChannelCall(method, args));
        } else if (method != null) {
            // Posted to the main looper, which is the thread the method channel must be invoked
            // on.
            getHandler().post(new MultiTask(this, null, method, args, 0));
        } else if (initialized) {
            for (ChannelCall call : deferred) {
                getHandler().post(new MultiTask(this, null, call.method, call.arguments, 0));
            }
            // Cleared after posting, so a second null-method call does not send the same calls
            // twice.
            deferred.clear();
        }
    }

    public void onRegistrationIdReceived(String rid) {
        registrationId = rid;
        // The flag is set before the queued results are answered; the events held in deferred stay
        // there until invokeFlutter is called with a null method.
        initialized = true;
        for (ResultCallback request : pendingRequests) {
            request.success(rid);
        }
        pendingRequests.clear();
    }

    /** A JSON object text as a map; null, empty or bad text gives an empty map. */
    public static Map<String, Object> extrasToMap(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (Exception e) {
            // not a JSON object: no extras
        }
        return map;
    }
}
