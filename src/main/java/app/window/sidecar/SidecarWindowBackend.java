package app.window.sidecar;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

import io.flutter.plugin.platform.a0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.collections.EmptyList;

import l.g0_2;

/**
 * Tracks consumer registrations per activity and keeps one sidecar registration per activity,
 * however many consumers watch it. With no sidecar, consumers get an empty layout.
 */
public final class SidecarWindowBackend implements q4.a_2 {
    public static volatile SidecarWindowBackend instance;

    public static final ReentrantLock lock = new ReentrantLock();

    /**
     * Copy-on-write, so loops iterate a snapshot and adds or removals made meanwhile never throw.
     */
    public final CopyOnWriteArrayList registrations;

    public final s4.a_2 sidecar;

    public SidecarWindowBackend(s4.i_2 ifce) {
        this.sidecar = ifce;
        this.registrations = new CopyOnWriteArrayList();
        // The sidecar callback is installed once, at construction, and only when a sidecar exists.
        if (ifce != null) {
            ifce.d(new g0_2(24, this));
        }
    }

    public static SidecarWindowBackend getInstance(Context context) {
        if (instance == null) {
            lock.lock();
            try {
                if (instance == null) {
                    m4.h version = SidecarSupport.parseApiVersion();
                    androidx.window.sidecar.SidecarInterface device = version != null && version.compareTo(m4.h.a0) >= 0 ? SidecarSupport.getSidecarInterface(context) : null;
                    instance = new SidecarWindowBackend(device != null ? new s4.i_2(device) : null);
                }
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }

    /**
     * Removes every registration of this consumer, matched by identity, and unregisters an
     * activity from the sidecar only once no remaining registration refers to it.
     */
    @Override
    public final void a(p4.i_2 consumer) {
        lock.lock();
        try {
            if (this.sidecar != null) {
                ArrayList unregisterTokens = new ArrayList();
                CopyOnWriteArrayList $this$forEach$iv = this.registrations;
                for (Object i$iv : $this$forEach$iv) {
                    if (((ActivityRegistration) i$iv).consumer == consumer) {
                        unregisterTokens.add(i$iv);
                    }
                }
                // Removal must come before the check below, or the consumer's own entries would
                // keep their activity registered.
                this.registrations.removeAll(unregisterTokens);
                tokens:
                for (Object registrationToken : unregisterTokens) {
                    Activity activity = ((ActivityRegistration) registrationToken).activity;
                    // keep the sidecar registration while another consumer still watches this activity
                    for (Object registration : this.registrations) {
                        if (((ActivityRegistration) registration).activity.equals(activity)) {
                            continue tokens;
                        }
                    }
                    s4.a_2 ifce = this.sidecar;
                    if (ifce != null) {
                        ((s4.i_2) ifce).b(activity);
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void b(Context context, a4.d_2 executor, p4.i_2 consumer) {
        Activity activity;
        boolean isActivityRegistered = false;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        final Activity activity2 = activity;
        Object result = null;
        // A non-activity context skips the lock and gets an empty layout at the end.
        if (activity2 != null) {
            ReentrantLock this_$iv = lock;
            this_$iv.lock();
            try {
                s4.a_2 ifce = this.sidecar;
                // Without a sidecar an empty layout is delivered at once, with the lock held;
                // finally still unlocks on this return.
                if (ifce == null) {
                    consumer.accept(new p4.l_2(EmptyList.INSTANCE));
                    return;
                }
                CopyOnWriteArrayList $this$any$iv = this.registrations;
                // Looks for an existing registration of this activity; must run before the add
                // below, or the new entry would always match itself.
                if ($this$any$iv == null || !$this$any$iv.isEmpty()) {
                    Iterator it = $this$any$iv.iterator();
                    do {
                        if (!it.hasNext()) {
                            isActivityRegistered = false;
                            break;
                        }
                        isActivityRegistered = true;
                    } while (!((ActivityRegistration) it.next()).activity.equals(activity2) || !(isActivityRegistered = true));
                }
                ActivityRegistration newRegistration = new ActivityRegistration(activity2, executor, consumer);
                this.registrations.add(newRegistration);
                // A further consumer for a known activity gets the first registration's cached
                // layout, if any, instead of a new sidecar registration; with none cached it just
                // waits.
                if (isActivityRegistered) {
                    Iterable $this$firstOrNull$iv$iv = this.registrations;
                    Iterator it2 = $this$firstOrNull$iv$iv.iterator();
                    Object element$iv$iv = null;
                    while (true) {
                        if (it2.hasNext()) {
                            Object element$iv$iv2 = it2.next();
                            if (activity2.equals(((ActivityRegistration) element$iv$iv2).activity)) {
                                element$iv$iv = element$iv$iv2;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    ActivityRegistration activityRegistration = (ActivityRegistration) element$iv$iv;
                    p4.l_2 registeredInfo;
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
                    // First consumer for this activity: register with the sidecar using the window
                    // token.
                    s4.i_2 sidecarInterface = (s4.i_2) ifce;
                    Window window = activity2.getWindow();
                    IBinder token = null;
                    if (window != null) {
                        WindowManager.LayoutParams attrs = window.getAttributes();
                        if (attrs != null) {
                            token = attrs.token;
                        }
                    }
                    IBinder windowToken = token;
                    if (windowToken != null) {
                        sidecarInterface.c(windowToken, activity2);
                    } else {
                        // register once the window is attached and has a token
                        a0_2 l2 = new a0_2(sidecarInterface, activity2);
                        activity2.getWindow().getDecorView().addOnAttachStateChangeListener(l2);
                    }
                }
                result = Unit.INSTANCE;
            } finally {
                this_$iv.unlock();
            }
        }
        // Only a non-activity context leaves result null here.
        if (result == null) {
            consumer.accept(new p4.l_2(EmptyList.INSTANCE));
        }
    }
}
