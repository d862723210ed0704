/*
 * Starts a verification server and a relay on loopback and points the SDK preferences at them. It
 * fills the AppContextHolder singleton with a fresh NFC session's zimId and token, so that a read
 * can be checked against that session. Result callbacks collect in results as "code|sub" strings,
 * which tests wait for with await or reach by moving the clock with later. start must run before
 * any screen or reader is used, and stop shuts both servers down.
 */
package nfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;

import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import facecore.AppContextHolder;
import prefs.SdkPreferences;
import relay.RelayServer;
import server.VerifyServer;
import testing.MainLooper;
import util.FileUtils;

/** Verification server and relay on loopback, a session's NFC step as init leaves it, the host's results. */
final class NfcFixture {
    final Application app = RuntimeEnvironment.getApplication();
    final List<String> results = new ArrayList<>();
    VerifyServer server;
    RelayServer relay;
    VerifyServer.Session session;
    AppContextHolder holder;

    void start() throws Exception {
        server = VerifyServer.start();
        relay = RelayServer.start();
        // Clearing the static instance makes getInstance build a new holder, so fields set in an
        // earlier test do not carry over.
        ReflectionHelpers.setStaticField(AppContextHolder.class, "instance", null);
        holder = AppContextHolder.getInstance();
        holder.context = app;
        // Code and sub are joined by a bar: code Z5120 with an empty sub is stored as "Z5120|".
        holder.verifyResultCallback = (code, sub) -> results.add(code + "|" + sub);
        SdkPreferences.putString("server_url", server.baseUrl());
        SdkPreferences.putString("relay_address", relay.address());
        session = server.createSession("nfc");
        holder.zimId = session.zimId;
        holder.protocol = new Protocol();
        holder.protocol.protocolContent = new ProtocolContent();
        holder.protocol.protocolContent.token = session.token;
        // These static fields outlive each test instance, so every start resets them.
        FileUtils.readCount = 0;
        CardShadow.lost = false;
        // 260 bytes of text give 272 cipher bytes, read in chunks of 128, 128 and 16
        CardShadow.identity = String.format("%-260s", CardShadow.IDENTITY);
        // Tests that need a repeatable challenge replace this with a seeded Random after start.
        RelayServer.random = new SecureRandom();
    }

    void stop() throws Exception {
        server.stop();
        relay.stop();
    }

    void await(BooleanSupplier condition) throws InterruptedException {
        MainLooper.await(condition, 0);
    }

    void later(long ms) {
        // Moves the main looper's clock forward by ms and runs the tasks that fall due, such as a
        // read screen's delayed retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
