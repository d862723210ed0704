/*
 * Checks what TaskRunnable, MultiTask and BackgroundTask do for each mode number on a payload of
 * the matching type. The mode numbers are taken as they stand. Each test builds the payload's
 * state, runs the task directly or through the paused main looper, and asserts the resulting
 * change. Views that post delayed work are first attached to an activity window, and virtual time
 * is advanced with idleFor so that timing boundaries can be checked to the millisecond.
 */
package push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import app.jpush.BackgroundTask;
import app.jpush.MultiTask;
import app.task.FastScrollBar;
import app.task.PendingItemAnimator;
import app.task.TaskRunnable;
import com.veldavan.wish.widget.VoiceView;
import common.Triple;
import common.Wrapper;
import connection.ClientConnection;
import connection.SignInSession;
import countdown.CountdownView;
import fragment.FragmentBase;
import fragment.SimpleDialogFragment;
import host.FragmentHostManager;
import hover.HoverHandler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import media.RecorderTask;
import menu.MenuEntry;
import menu.MenuInfo;
import menu.MenuModel;
import menu.MenuPopup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import playback.MediaPlayerHandle;
import player.PlayerController;
import popup.DropDownList;
import popup.OverflowPresenter;
import support.ViewCallback;
import view.ViewAnimator;
import widget.OverlayView;

/** The UI modes of the multi-mode runnables, each on a payload of its type. */
@RunWith(RobolectricTestRunner.class)
public class UiModesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<Object> seen = new ArrayList<>();

    private static void run(int mode, Object payload) {
        // Runs synchronously on the test thread; only work that the mode itself posts needs the
        // looper.
        new TaskRunnable(mode, payload).run();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void listScrollAndClientModes() {
        FastScrollBar bar = new FastScrollBar();
        // From animation state 2, mode 0 moves to state 3 and starts the show/hide animator with a
        // 500 ms duration.
        bar.animationState = 2;
        run(0, bar);
        assertEquals(3, bar.animationState);
        assertTrue(bar.showHideAnimator.isStarted());
        assertEquals(500, bar.showHideAnimator.getDuration());

        RecyclerView list = new RecyclerView();
        PendingItemAnimator animator = new PendingItemAnimator();
        list.mItemAnimator = animator;
        animator.pendingMoves.add("move");
        animator.pendingChanges.add("change");
        // Run twice with an addition queued in between, showing that each run drains every pending
        // and tracked list present at that moment.
        run(1, list);
        animator.pendingAdditions.add("add");
        run(1, list);
        assertTrue(animator.pendingMoves.isEmpty() && animator.pendingChanges.isEmpty() && animator.pendingAdditions.isEmpty());
        assertTrue(animator.movesList.isEmpty() && animator.changesList.isEmpty() && animator.additionsList.isEmpty());

        StaggeredGridLayoutManager grid = new StaggeredGridLayoutManager();
        grid.hasGaps = true;
        // Mode 2 clears the gaps flag on the layout manager.
        run(2, grid);
        assertFalse(grid.hasGaps);

        ClientConnection connection = new ClientConnection();
        run(4, connection);
        assertTrue(connection.connected);
        Wrapper wrapper = new Wrapper();
        wrapper.value = connection;
        // Mode 5 takes the connection held in Wrapper.value and disconnects its client with the
        // signed-out reason.
        run(5, wrapper);
        assertEquals("api.ApiClient disconnecting because it was signed out.", connection.client.disconnectReason);
        SignInSession session = new SignInSession();
        session.callback = status -> seen.add(status.code);
        // Mode 6 reports a status to the session callback, and the code it carries is 4.
        run(6, session);
        assertEquals(List.of(4), seen);
    }

    @Test
    public void fragmentAndMediaModes() throws Exception {
        SimpleDialogFragment dialog = new SimpleDialogFragment();
        dialog.onDismissListener = d -> seen.add("dismissed");
        run(13, dialog);
        FragmentBase fragment = new FragmentBase();
        Triple info = new Triple((char) 0, 4);
        fragment.animationInfo = info;
        // Mode 14 keeps the same Triple instance but clears its first slot.
        run(14, fragment);
        assertSame(info, fragment.animationInfo);
        assertNull(info.first);
        // On a fresh FragmentHostManager, mode 15 throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> run(15, new FragmentHostManager()));

        RecorderTask recorder = new RecorderTask();
        recorder.recorder = new MediaRecorder();
        // stopLater posts the stop to the main looper; after idling, the recorder reference has
        // been released.
        recorder.stopLater();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(recorder.recorder);

        FrameLayout screen = new FrameLayout(ctx); // views run their posts once attached
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(screen);
        OverlayView overlay = new OverlayView(ctx);
        screen.addView(overlay);
        // The visibility change happens only once 300 ms of looper time have passed.
        overlay.hideAfter(300);
        idleFor(300);
        assertEquals(View.GONE, overlay.getVisibility());
        CountdownView countdown = new CountdownView(ctx);
        screen.addView(countdown);
        countdown.listener = () -> seen.add("time up");
        // At 999 ms the countdown has not finished; the final millisecond completes it and calls
        // the listener.
        countdown.start(1000);
        idleFor(999);
        assertFalse(countdown.completed);
        idleFor(1);
        assertTrue(countdown.completed);
        // The order in seen confirms that the dismiss listener ran before the countdown listener.
        assertEquals(List.of("dismissed", "time up"), seen);

        PlayerController controller = new PlayerController();
        long[] position = {10};
        int[] state = {2};
        controller.player = new MediaPlayerHandle() {
            public long currentPosition() { return position[0]; }
            public int getPlaybackState() { return state[0]; }
            public boolean isPlaying() { return true; }
        };
        // Mode 22 polls the player: it records the current position and, while the playback state
        // is 2, reposts itself on the controller's handler.
        TaskRunnable poll = new TaskRunnable(22, controller);
        poll.run();
        assertEquals(10, controller.lastPosition);
        assertTrue(controller.handler.hasCallbacks(poll));
        // The state switches to 4 with a new position. The reposted poll, which falls due within
        // 200 ms, records 20 and does not post again.
        state[0] = 4;
        position[0] = 20;
        idleFor(200);
        assertEquals(20, controller.lastPosition);
        assertFalse(controller.handler.hasCallbacks(poll)); // ended: polling stops
    }

    @Test
    public void popupMenuAndWidgetModes() {
        DropDownList dropDown = new DropDownList(ctx);
        dropDown.resolveHoverRunnable = () -> { };
        run(23, dropDown);
        // Mode 23 drops the pending hover runnable.
        assertNull(dropDown.resolveHoverRunnable);
        Toolbar toolbar = new Toolbar();
        toolbar.mMenuView = new ActionMenuView();
        toolbar.mMenuView.mPresenter = new OverflowPresenter();
        run(24, toolbar);
        assertTrue(toolbar.mMenuView.mPresenter.overflowShown);
        // seen starts empty here because JUnit builds a new test instance for each test method.
        run(25, (sync.Refresher) () -> seen.add("refreshed"));
        assertEquals(List.of("refreshed"), seen);

        VoiceView voice = new VoiceView(ctx);
        voice.levels.addAll(Arrays.asList(10, 20, 30));
        voice.start();
        idleFor(voice.refreshInterval);
        // One refresh moves the last level to the front, so 10, 20, 30 becomes 30, 10, 20.
        assertEquals(new LinkedList<>(Arrays.asList(30, 10, 20)), voice.levels);
        voice.stop();
        idleFor(voice.refreshInterval);
        // After stop, another interval leaves the levels unchanged, so no further refresh was
        // scheduled.
        assertEquals(new LinkedList<>(Arrays.asList(30, 10, 20)), voice.levels);

        HoverHandler hover = new HoverHandler();
        MenuPopup popup = new MenuPopup();
        hover.popup = popup;
        MenuInfo invoker = new MenuInfo();
        invoker.menu = new MenuModel();
        MenuModel menu = new MenuModel();
        MenuEntry plain = new MenuEntry();
        // With a plain entry, MultiTask closes the invoker's menu, leaves closeImmediately false
        // and performs nothing.
        new MultiTask(hover, invoker, plain, menu, 2).run();
        assertTrue(invoker.menu.closed);
        assertFalse(popup.closeImmediately);
        assertNull(menu.performed);
        MenuEntry withSub = new MenuEntry();
        withSub.subMenu = true;
        // An entry with a submenu is performed on menu even when the invoker is null.
        new MultiTask(hover, null, withSub, menu, 2).run();
        assertSame(withSub, menu.performed);

        FrameLayout parent = new FrameLayout(ctx);
        View child = new View(ctx);
        parent.addView(child);
        // The run finds this listener through the child's tag and calls it with the child.
        child.setTag((ViewAnimator.Listener) (v, bounds) -> seen.add(v));
        ValueAnimator insets = ValueAnimator.ofFloat(0f, 1f);
        new BackgroundTask(parent, null, new ViewCallback(), insets).run();
        // The index is 1 because refreshed, from mode 25, already sits at index 0.
        assertSame(child, seen.get(1));
        // The animator passed as the fourth argument is started by the run.
        assertTrue(insets.isStarted());
    }
}
