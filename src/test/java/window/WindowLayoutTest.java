/*
 * Tests SidecarWindowBackend with and without a device sidecar, set through SidecarProvider's
 * static impl and apiVersion. Device records the window tokens the backend starts and stops
 * listening to, and it hands back one shared info object. It also keeps the callback so a test can
 * push layout changes. reset clears those statics and the backend singleton after each test, so
 * one test's device does not carry into the next.
 */
package window;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Rect;
import android.os.IBinder;
import androidx.window.sidecar.SidecarDisplayFeature;
import androidx.window.sidecar.SidecarInterface;
import androidx.window.sidecar.SidecarProvider;
import androidx.window.sidecar.SidecarWindowLayoutInfo;
import app.window.sidecar.SidecarWindowBackend;
import app.window.sidecar.WindowLayoutConsumer;
import app.window.sidecar.WindowLayoutInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The window backend with and without a device sidecar. */
@RunWith(RobolectricTestRunner.class)
public class WindowLayoutTest {
    /** A device sidecar: its current features and the windows listened to. */
    static final class Device implements SidecarInterface {
        final List<IBinder> added = new ArrayList<>();
        final List<IBinder> removed = new ArrayList<>();
        /**
         * One info object answers for every token, so replacing displayFeatures changes what later
         * calls return.
         */
        final SidecarWindowLayoutInfo info = new SidecarWindowLayoutInfo();
        /**
         * Kept so the test can push a layout change as the device would.
         */
        SidecarCallback callback;
        public void setSidecarCallback(SidecarCallback callback) { this.callback = callback; }
        public SidecarWindowLayoutInfo getWindowLayoutInfo(IBinder token) { return info; }
        public void onWindowLayoutChangeListenerAdded(IBinder token) { added.add(token); }
        public void onWindowLayoutChangeListenerRemoved(IBinder token) { removed.add(token); }
    }

    private static SidecarDisplayFeature feature(int type, int left, int top, int right, int bottom) {
        SidecarDisplayFeature f = new SidecarDisplayFeature();
        f.setType(type);
        f.setRect(new Rect(left, top, right, bottom));
        return f;
    }

    @After
    public void reset() {
        SidecarProvider.impl = null;
        SidecarProvider.apiVersion = null;
        SidecarWindowBackend.instance = null;
    }

    @Test
    public void sidecarLayoutIsFilteredCachedAndUnregistered() throws InterruptedException {
        Device device = new Device();
        // The kept features are a zero-height fold starting at the left edge and a hinge starting
        // at the top edge; the four below are dropped for the reasons given.
        SidecarDisplayFeature fold = feature(1, 0, 100, 500, 100);
        SidecarDisplayFeature hinge = feature(2, 200, 0, 220, 800);
        device.info.displayFeatures = List.of(fold, hinge,
                feature(1, 0, 0, 100, 100), // a fold with an area
                feature(2, 10, 10, 20, 20), // off both origin edges
                feature(3, 0, 0, 0, 10), // neither fold nor hinge
                feature(2, 0, 0, 0, 0)); // empty
        SidecarProvider.impl = device;
        SidecarProvider.apiVersion = "1.0.2-test";
        // impl and apiVersion must be set before this first getInstance, since the singleton stays
        // until reset clears it.
        SidecarWindowBackend backend = SidecarWindowBackend.getInstance(RuntimeEnvironment.getApplication());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        List<WindowLayoutInfo> first = new ArrayList<>();
        List<WindowLayoutInfo> second = new ArrayList<>();
        WindowLayoutConsumer one = first::add;
        WindowLayoutConsumer two = second::add;
        backend.registerLayoutChangeCallback(activity, null, one);
        assertTrue(first.isEmpty()); // no window token before the window is attached
        // Once visible, the window has a token; the backend registers it with the device and sends
        // the filtered layout.
        controller.start().resume().visible();
        assertEquals(List.of(new WindowLayoutInfo(List.of(fold, hinge))), first);
        IBinder token = device.added.get(0);

        backend.registerLayoutChangeCallback(activity, null, two);
        assertEquals(first, second); // cached, no second sidecar registration
        assertEquals(1, device.added.size());

        // The device drops all features and reports this for the token; both consumers get the
        // empty layout as their second entry.
        device.info.displayFeatures = List.of();
        device.callback.onWindowLayoutChanged(token, device.info);
        assertEquals(new WindowLayoutInfo(List.of()), first.get(1));
        assertEquals(first, second);

        // a removal waits while a registration holds the lock
        SidecarWindowBackend.lock.lock();
        // The test thread holds the static lock, so this removal blocks, and join(200) returns
        // with the thread still alive.
        Thread removal = new Thread(() -> backend.unregisterLayoutChangeCallback(one));
        removal.start();
        removal.join(200);
        assertTrue(removal.isAlive());
        SidecarWindowBackend.lock.unlock();
        removal.join();
        // Nothing reached the device yet because two still listens on the same token; removing two
        // reports the token once and empties registrations.
        assertTrue(device.removed.isEmpty());
        backend.unregisterLayoutChangeCallback(two);
        assertEquals(List.of(token), device.removed);
        assertTrue(backend.registrations.isEmpty());
    }

    @Test
    public void withoutSidecarConsumersGetAnEmptyLayout() {
        SidecarWindowBackend backend = SidecarWindowBackend.getInstance(RuntimeEnvironment.getApplication());
        assertNull(backend.sidecar);
        List<WindowLayoutInfo> got = new ArrayList<>();
        // Without a sidecar, an activity and the application context each get one empty layout at
        // once.
        backend.registerLayoutChangeCallback(Robolectric.buildActivity(Activity.class).setup().get(), null, got::add);
        backend.registerLayoutChangeCallback(RuntimeEnvironment.getApplication(), null, got::add);
        assertEquals(List.of(new WindowLayoutInfo(List.of()), new WindowLayoutInfo(List.of())), got);
    }
}
