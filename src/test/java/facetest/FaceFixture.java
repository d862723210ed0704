package facetest;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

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

/** The stand-in server on loopback, a fresh AppContextHolder as a host sets it, and the host's results. */
final class FaceFixture extends ExternalResource {
    final Application app = RuntimeEnvironment.getApplication();
    final List<String> results = new ArrayList<>();
    VerifyServer server;
    AppContextHolder holder;

    @Override
    protected void before() throws Exception {
        server = VerifyServer.start();
        ReflectionHelpers.setStaticField(AppContextHolder.class, "instance", null);
        holder = AppContextHolder.getInstance();
        holder.context = app;
        holder.verifyResultCallback = (code, sub) -> results.add(code + "|" + sub);
        SdkPreferences.putString("server_url", server.baseUrl());
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the network answers from its own thread). */
    void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    AlertDialog awaitDialog() throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void click(AlertDialog dialog, int button) throws InterruptedException {
        dialog.getButton(button).performClick();
        await(() -> !results.isEmpty());
    }
}
