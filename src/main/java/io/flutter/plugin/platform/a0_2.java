package io.flutter.plugin.platform;

import android.app.Activity;
import android.view.View;

import s4.i_2;

/** Registers an activity with the sidecar once its window is attached and has a token. */
public final class a0_2 implements View.OnAttachStateChangeListener {
    public final i_2 sidecar;
    public final Activity activity;

    public a0_2(i_2 sidecar, Activity activity) {
        this.sidecar = sidecar;
        this.activity = activity;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        sidecar.c(activity.getWindow().getAttributes().token, activity);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
