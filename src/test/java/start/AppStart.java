/*
 * Walks the SDK's screens end to end in Robolectric, the way a host app would. It starts
 * VerifyServer and RelayServer, creates a session for the comma-separated steps in the "steps"
 * property, and prepares the phone and AppContextHolder. It then opens FaceLoadingActivity. For
 * each screen it prints the visible texts, waits in await for the next started activity or a host
 * result, and builds the started class from its intent. The results list is shared by the host
 * callback and await, and once it has an entry the walk ends.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import facecore.AppContextHolder;
import loading.FaceLoadingActivity;
import prefs.SdkPreferences;
import relay.RelayServer;
import server.VerifyServer;
import testing.MainLooper;

/**
 * The start: `mvn -B test -Dtest=AppStart -Dsteps=face` (steps among doc, nfc, face, comma separated).
 * Starts the stand-in servers (verification, eID relay), creates a session, sets what a host app sets,
 * opens the loading screen on an arm phone with storage and the camera permission, and follows each
 * screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Filled only by the host callback below; one entry is enough for await to stop waiting for
     * further screens.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void start() throws Exception {
        VerifyServer server = VerifyServer.start();
        RelayServer relay = RelayServer.start();
        try {
            // Split on commas without trimming, so "doc,face" gives two steps while "doc, face"
            // keeps a leading space on the second.
            VerifyServer.Session session = server.createSession(System.getProperty("steps", "face").split(","));
            System.out.println("server " + server.baseUrl() + ", session " + session.zimId + " steps " + session.steps);

            Application app = RuntimeEnvironment.getApplication();
            // CPU_ABI is a static final field of Build, so reflection is needed to present an
            // arm64 phone.
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

            // The holder and preferences must be filled before the activity is built below,
            // because setup() runs onCreate through onResume at once.
            AppContextHolder holder = AppContextHolder.getInstance();
            holder.context = app;
            SdkPreferences.putString("server_url", server.baseUrl());
            SdkPreferences.putString("relay_address", relay.address());
            holder.zimId = session.zimId;
            // Records "code sub", or just the code when sub is null: ("Z5120", null) gives
            // "Z5120".
            holder.verifyResultCallback = (code, sub) -> results.add(code + (sub == null ? "" : " " + sub));

            Activity screen = Robolectric.buildActivity(FaceLoadingActivity.class).setup().get();
            while (screen != null) {
                System.out.println("screen " + screen.getClass().getSimpleName() + " shows " + texts(screen.getWindow().getDecorView(), new ArrayList<>()));
                Intent next = await(screen);
                if (next == null) {
                    break;
                }
                System.out.println("opens " + next.getComponent().getClassName());
                // The class is loaded by name and built with the started intent so its extras
                // arrive; asSubclass throws if it is not an Activity. The previous screen is not
                // destroyed.
                screen = Robolectric.buildActivity(ReflectionHelpers.loadClass(getClass().getClassLoader(), next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            System.out.println(results.isEmpty() ? "no result reported to the host yet" : "result reported to the host: " + results);
        } finally {
            relay.stop();
            server.stop();
        }
    }

    /** Runs the main looper until the screen opens another one, a result is reported or time runs out. */
    private Intent await(Activity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        // A step of 0 runs only tasks already due without moving the clock. The results check
        // comes first, so once a result exists no intent is taken; getNextStartedActivity removes
        // the intent it returns.
        MainLooper.await(() -> !results.isEmpty() || (next[0] = shadowOf(screen).getNextStartedActivity()) != null, 0);
        return next[0];
    }

    /**
     * Collects texts depth first in child order; an invisible or gone view hides its whole
     * subtree, and empty TextViews are skipped.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
