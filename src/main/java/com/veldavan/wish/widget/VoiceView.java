/*
 * Draws each entry of levels as a bar centred vertically, its height that percentage of the view's
 * height. start() schedules a TaskRunnable of mode 26 on the main-thread handler after
 * refreshInterval, and stop() removes it.
 */
package com.veldavan.wish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.task.TaskRunnable;

import java.util.LinkedList;

/** Voice-level bars (0-100) that rotate by one step every refreshInterval while started. */
public class VoiceView extends View {
    public final LinkedList<Integer> levels = new LinkedList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long refreshInterval = 100;
    private final Paint paint = new Paint();
    private TaskRunnable ticker;

    public VoiceView(Context context) {
        super(context);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Removing the earlier ticker first keeps repeated start() calls from leaving two tickers
        // queued.
        stop();
        ticker = new TaskRunnable(26, this);
        handler.postDelayed(ticker, refreshInterval);
    }

    public void stop() {
        if (ticker != null) {
            handler.removeCallbacks(ticker);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bars share the width equally, e.g. 300px with 10 levels gives 30px slots; Math.max
        // guards the empty list.
        float width = getWidth() / (float) Math.max(1, levels.size());
        int i = 0;
        for (Integer level : levels) {
            float height = getHeight() * (level == null ? 0 : level) / 100f;
            // Each bar is 2px narrower than its slot to leave a gap; a level of 50 on a 200px view
            // spans y 50 to 150.
            canvas.drawRect(i * width, (getHeight() - height) / 2, (i + 1) * width - 2, (getHeight() + height) / 2, paint);
            i++;
        }
    }
}
