/*
 * Drives the push plugin as the push SDK and Dart would. Before each test, the shared channel
 * state is cleared and a fresh plugin is attached to a messenger that records every outgoing
 * method and argument map and captures Dart's call handler. The manifest-declared receiver is also
 * instantiated by reflection. Tests then call receiver callbacks directly, idle the main looper so
 * posted deliveries run, and assert on what reached Dart and on the deferred, pending and callback
 * state. The first test covers events held until a registration ID exists; the second covers
 * results matched to waiting calls by sequence number.
 */
package push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import app.jpush.JPushChannel;
import app.jpush.JPushEventReceiver;
import app.jpush.JPushState;
import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationCustomButton;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCall;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import plugin.ResultCallback;

/** Push SDK callbacks (called here as the SDK would) reaching Dart through the method channel. */
@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {
    /** What Dart gets back for one call. */
    static final class Reply implements ResultCallback {
        final List<Object> got = new ArrayList<>();
        /**
         * Every answer is appended, so the size of got shows how many times a call was answered.
         * Errors keep only their code.
         */
        public void success(Object result) { got.add(result); }
        public void error(String code, String msg, Object details) { got.add("error:" + code); }
        public void notImplemented() { got.add("notImplemented"); }
    }

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The static instance outlives each test. The tests read deferred, callbacks and pendingResult
     * from it after going through the newly attached plugin.
     */
    private final JPushChannel channel = JPushState.instance;
    private JPushEventReceiver receiver;
    private final List<String> methods = new ArrayList<>();
    private final List<Map> args = new ArrayList<>();
    private MethodChannel.MethodCallHandler dart;

    /** The engine: a new plugin attached to a messenger that records Dart's side of the "jpush" channel. */
    @Before
    public void attach() throws Exception {
        // Cleared field by field because the instance is static and would otherwise carry over
        // deferred events, waiting callbacks and a pending result from the previous test.
        channel.initialized = false;
        channel.deferred.clear();
        channel.pendingRequests.clear();
        channel.callbacks.clear();
        channel.pendingResult = null;
        // send stands for Dart receiving a method call, and setMethodCallHandler hands over the
        // handler that the tests call as if they were Dart.
        new JPushChannel().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(ctx, new BinaryMessenger() {
            public void send(String name, String method, Object arguments) {
                methods.add(method);
                args.add((Map) arguments);
            }

            public void setMethodCallHandler(String name, MethodChannel.MethodCallHandler handler) {
                dart = handler;
            }
        }));
        // The push SDK finds the receiver through the manifest.
        Intent intent = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(ctx.getPackageName());
        // get(0) throws if the manifest declares no receiver for this action and category, so
        // setup fails rather than a later assertion.
        ResolveInfo found = ctx.getPackageManager().queryBroadcastReceivers(intent, 0).get(0);
        // Needs a public no-argument constructor, because the receiver is built the way the system
        // would build it.
        receiver = (JPushEventReceiver) Class.forName(found.activityInfo.name).getDeclaredConstructor().newInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventsWaitForRegistrationIdThenReachDart() {
        Reply rid = new Reply();
        // Asked before any registration ID exists, so the reply has to wait instead of answering
        // empty.
        dart.onMethodCall(new MethodCall("getRegistrationID", null), rid);
        NotificationCustomButton button = new NotificationCustomButton();
        button.name = "Open";
        button.msgId = "m1";
        receiver.onNotifyButtonClick(ctx, button);
        CustomMessage message = new CustomMessage();
        message.message = "hello";
        message.title = "Hi";
        message.extra = "{\"k\":\"v\"}";
        message.platform = 1;
        receiver.onMessage(ctx, message);
        CustomMessage plain = new CustomMessage();
        plain.message = "bye";
        plain.extra = "not json";
        receiver.onMessage(ctx, plain);
        CmdMessage cmd = new CmdMessage();
        cmd.cmd = 10;
        cmd.msg = "ok";
        cmd.extra = new Bundle();
        cmd.extra.putInt("n", 3);
        cmd.extra.putDouble("d", 1.5);
        cmd.extra.putString("intent_action", "x");
        receiver.onCommandResult(ctx, cmd);
        receiver.onConnected(ctx, true);
        idle();
        // Only the connection event went out before registration; the button click, the messages
        // and the command result are held, and the ID reply is still waiting.
        assertEquals(List.of("onConnected"), methods);
        assertEquals(true, args.get(0).get("result"));
        assertTrue(rid.got.isEmpty());

        // Registration answers the waiting call and then flushes the deferred events in the order
        // they arrived.
        receiver.onRegister(ctx, "rid-1");
        idle();
        assertEquals(List.of("rid-1"), rid.got);
        assertEquals(List.of("onConnected", "onNotifyButtonClick", "onReceiveMessage", "onReceiveMessage", "onCommandResult"), methods);
        assertEquals("Open", args.get(1).get("name"));
        assertEquals("Hi", args.get(2).get("alert"));
        Map extras = (Map) args.get(2).get("extras");
        // The extra string is parsed as JSON into a map under this key. Text that is not JSON
        // becomes an empty map, as the second message shows.
        assertEquals(Map.of("k", "v"), extras.get("cn.jpush.android.EXTRA"));
        // The platform number arrives boxed as a byte.
        assertEquals((byte) 1, extras.get("cn.jpush.android.TYPE_PLATFORM"));
        assertEquals(Map.of(), ((Map) args.get(3).get("extras")).get("cn.jpush.android.EXTRA"));
        // Command extras keep ints as numbers, turn the double into its string, and leave out the
        // intent_action entry.
        assertEquals(Map.of("n", 3, "d", "1.5"), args.get(4).get("extras"));
        assertTrue(channel.deferred.isEmpty());
    }

    /**
     * Compares callbacks by identity to find the sequence a Dart call waits under. AssertionError
     * means the call was never registered as waiting.
     */
    private int sequenceOf(ResultCallback result) {
        for (Map.Entry<Integer, ResultCallback> e : channel.callbacks.entrySet()) {
            if (e.getValue() == result) {
                return e.getKey();
            }
        }
        throw new AssertionError("not waiting");
    }

    private static JPushMessage result(int sequence, int errorCode, String alias, Set<String> tags) {
        JPushMessage m = new JPushMessage();
        m.sequence = sequence;
        m.errorCode = errorCode;
        m.alias = alias;
        m.tags = tags;
        return m;
    }

    @Test
    public void aliasTagsAndPushStateAnswerTheWaitingCall() {
        Reply alias = new Reply();
        Reply empty = new Reply();
        Reply tags = new Reply();
        Reply check = new Reply();
        // Each of these four calls is stored in callbacks under its own sequence before any result
        // arrives.
        dart.onMethodCall(new MethodCall("setAlias", Map.of("alias", "bob")), alias);
        dart.onMethodCall(new MethodCall("setAlias", Map.of("alias", "")), empty);
        dart.onMethodCall(new MethodCall("setTags", Map.of("tags", List.of("vip", "beta"))), tags);
        dart.onMethodCall(new MethodCall("validTag", Map.of("tag", "vip")), check);
        receiver.onAliasOperatorResult(ctx, result(sequenceOf(alias), 0, "bob", null));
        // A non-zero errorCode answers through error with that code, so this reply records
        // error:6001.
        receiver.onAliasOperatorResult(ctx, result(sequenceOf(empty), 6001, null, null));
        receiver.onTagOperatorResult(ctx, result(sequenceOf(tags), 0, null, Set.of("vip", "beta")));
        receiver.onCheckTagOperatorResult(ctx, result(sequenceOf(check), 6002, null, null));
        receiver.onAliasOperatorResult(ctx, result(99, 0, "nobody", null)); // no waiting call
        idle();
        assertEquals(List.of(Map.of("alias", "bob")), alias.got);
        assertEquals(List.of("error:6001"), empty.got);
        // Tags come back as a list inside a map. They are compared as a set because Set.of
        // promises no iteration order.
        assertEquals(Set.of("vip", "beta"), new HashSet<>((List) ((Map) tags.got.get(0)).get("tags")));
        assertEquals(List.of("error:6002"), check.got);
        // Every matched result removed its callback, and the unmatched sequence 99 added none.
        assertTrue(channel.callbacks.isEmpty());

        Reply state = new Reply();
        // This call waits in pendingResult rather than in the sequence map.
        dart.onMethodCall(new MethodCall("isPushStopped", null), state);
        CmdMessage cmd = new CmdMessage();
        cmd.cmd = 2003;
        cmd.errorCode = 1;
        // Command 2003 with errorCode 1 answers the pending call with code 0 and isStopped true
        // and clears pendingResult. It is not forwarded to Dart as onCommandResult.
        receiver.onCommandResult(ctx, cmd);
        idle();
        assertEquals(List.of(Map.of("code", 0, "isStopped", true)), state.got);
        assertNull(channel.pendingResult);
        assertFalse(methods.contains("onCommandResult"));
    }
}
