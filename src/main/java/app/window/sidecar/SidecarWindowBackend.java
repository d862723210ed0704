/*
 * A process-wide backend that passes window-layout changes from the device sidecar to consumers,
 * keyed by activity. getInstance builds the singleton lazily under a lock, wrapping the sidecar
 * only when its API version is at least 0.1. Without a sidecar, each registration gets an empty
 * layout info at once. Registering talks to the sidecar only for an activity's first consumer;
 * later consumers get the stored info. Unregistering drops a consumer's entries and releases
 * activities nobody else watches. Both methods, and singleton creation, run under the same static
 * lock.
 */
package app.window.sidecar;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.collections.EmptyList;

public final class SidecarWindowBackend implements WindowBackend {
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    public static volatile SidecarWindowBackend instance;

    /**
     * Shared by singleton creation and by both registration methods, so their list changes never
     * interleave.
     */
    public static final ReentrantLock lock = new ReentrantLock();

    /**
     * A copy-on-write list, so an iteration sees a fixed snapshot even if another add or remove
     * happens meanwhile.
     */
    public final CopyOnWriteArrayList registrations;

    /**
     * Null when no sidecar of a supported version exists.
     */
    public final ExtensionInterface sidecar;

    public SidecarWindowBackend(SidecarCompat ifce) {
        this.sidecar = ifce;
        this.registrations = new CopyOnWriteArrayList();
        if (ifce != null) {
            // Wires sidecar layout updates back to this backend.
            ifce.setCallback(new SidecarLayoutCallback(24, this));
        }
    }

    public static SidecarWindowBackend getInstance(Context context) {
        if (instance == null) {
            lock.lock();
            try {
                if (instance == null) {
                    Version version = SidecarSupport.parseApiVersion();
                    // A null version, meaning no sidecar, or a version below 0.1 leaves the
                    // backend without a sidecar.
                    androidx.window.sidecar.SidecarInterface device = version != null && version.compareTo(Version.VERSION_0_1) >= 0 ? SidecarSupport.getSidecarInterface(context) : null;
                    instance = new SidecarWindowBackend(device != null ? new SidecarCompat(device) : null);
                }
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }

    @Override
    public final void unregisterLayoutChangeCallback(WindowLayoutConsumer consumer) {
        lock.lock();
        try {
            if (this.sidecar != null) {
                // Matches are collected first and removed in one step. A consumer registered for
                // two activities loses both entries.
                ArrayList removedRegistrations = new ArrayList();
                for (Object registration : this.registrations) {
                    if (((ActivityRegistration) registration).consumer == consumer) {
                        removedRegistrations.add(registration);
                    }
                }
                this.registrations.removeAll(removedRegistrations);
                removals:
                for (Object removed : removedRegistrations) {
                    Activity activity = ((ActivityRegistration) removed).activity;
                    // keep the sidecar registration while another consumer still watches this activity
                    for (Object registration : this.registrations) {
                        if (((ActivityRegistration) registration).activity.equals(activity)) {
                            continue removals;
                        }
                    }
                    ((SidecarCompat) this.sidecar).unregister(activity);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void registerLayoutChangeCallback(Context context, Executor executor, WindowLayoutConsumer consumer) {
        boolean isActivityRegistered = false;
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        Object result = null;
        if (activity != null) {
            lock.lock();
            try {
                ExtensionInterface ifce = this.sidecar;
                if (ifce == null) {
                    consumer.accept(new WindowLayoutInfo(EmptyList.INSTANCE));
                    return;
                }
                if (!this.registrations.isEmpty()) {
                    Iterator it = this.registrations.iterator();
                    // Ends with isActivityRegistered true only if some existing entry has this
                    // activity. This is checked before the new entry is added.
                    do {
                        if (!it.hasNext()) {
                            isActivityRegistered = false;
                            break;
                        }
                        isActivityRegistered = true;
                    } while (!((ActivityRegistration) it.next()).activity.equals(activity) || !(isActivityRegistered = true));
                }
                ActivityRegistration newRegistration = new ActivityRegistration(activity, executor, consumer);
                this.registrations.add(newRegistration);
                // The new entry sits at the end, so the first match is an older one. Its stored
                // info, if any, is replayed to the new consumer; if none has arrived yet, nothing
                // is sent now.
                if (isActivityRegistered) {
                    Iterator it2 = this.registrations.iterator();
                    Object first = null;
                    while (true) {
                        if (it2.hasNext()) {
                            Object registration = it2.next();
                            if (activity.equals(((ActivityRegistration) registration).activity)) {
                                first = registration;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    ActivityRegistration activityRegistration = (ActivityRegistration) first;
                    WindowLayoutInfo registeredInfo;
                    if (activityRegistration != null) {
                        registeredInfo = activityRegistration.windowLayoutInfo;
                    } else {
                        registeredInfo = null;
                    }
                    if (registeredInfo != null) {
                        newRegistration.windowLayoutInfo = registeredInfo;
                        newRegistration.consumer.accept(registeredInfo);
                    }
                } else {
                    // First consumer for this activity: the sidecar is registered with the window
                    // token, which is null until the window is attached.
                    SidecarCompat sidecarCompat = (SidecarCompat) ifce;
                    Window window = activity.getWindow();
                    IBinder token = null;
                    if (window != null) {
                        WindowManager.LayoutParams attrs = window.getAttributes();
                        if (attrs != null) {
                            token = attrs.token;
                        }
                    }
                    if (token != null) {
                        sidecarCompat.register(token, activity);
                    } else {
                        // register once the window is attached and has a token
                        activity.getWindow().getDecorView().addOnAttachStateChangeListener(new WindowAttachListener(sidecarCompat, activity));
                    }
                }
                // Set only when the locked path completes. A context that is not an Activity skips
                // it and gets the empty info below.
                result = Unit.INSTANCE;
            } finally {
                lock.unlock();
            }
        }
        if (result == null) {
            consumer.accept(new WindowLayoutInfo(EmptyList.INSTANCE));
        }
    }
}
