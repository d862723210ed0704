/*
 * JUnit rule that gives each test a running VerifyServer, a newly built AppContextHolder wired as
 * a host would wire it, and a list of the results the host receives. before() sets the device
 * conditions tests start from: a supported ABI, free storage and the camera permission. after()
 * stops the server. The helpers wait on the main looper until a condition, a dialog or a result
 * appears.
 */
package facetest;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Build;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import facecore.AppContextHolder;
import prefs.SdkPreferences;
import server.VerifyServer;
import testing.MainLooper;

/** The stand-in server on loopback, a fresh AppContextHolder as a host sets it, and the host's results. */
public final class FaceFixture extends ExternalResource {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<String> results = new ArrayList<>();
    public VerifyServer server;
    public AppContextHolder holder;

    @Override
    protected void before() throws Exception {
        server = VerifyServer.start();
        // Clearing the static instance first makes getInstance build a new holder, so no state
        // carries over from an earlier test.
        ReflectionHelpers.setStaticField(AppContextHolder.class, "instance", null);
        holder = AppContextHolder.getInstance();
        holder.context = app;
        // Stores each result as code|sub. A null sub becomes the text null, as in Z1008|null.
        holder.verifyResultCallback = (code, sub) -> results.add(code + "|" + sub);
        // Points the SDK's requests at the loopback server.
        SdkPreferences.putString("server_url", server.baseUrl());
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public boolean await(BooleanSupplier condition) throws InterruptedException {
        return MainLooper.await(condition, 0);
    }

    AlertDialog awaitDialog() throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void click(AlertDialog dialog, int button) throws InterruptedException {
        dialog.getButton(button).performClick();
        // Returns at once if results is already non-empty, so tests clear it before a second
        // click.
        await(() -> !results.isEmpty());
    }
}
