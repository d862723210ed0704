/*
 * Builds a message box entirely in code and forwards its two button clicks to one
 * CommAlertOverlayListener. The text setters hide the title or message when given null, and the
 * colour setters apply directly. The listener may be set or replaced at any time; clicks before it
 * is set do nothing.
 */
package com.veldavan.face.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** In-page message box: title, message, cancel and confirm buttons. */
public class CommAlertOverlay extends FrameLayout {
    public final TextView titleView;
    public final TextView messageView;
    public final Button cancelButton;
    public final Button confirmButton;
    private CommAlertOverlayListener listener;

    public interface CommAlertOverlayListener {
        void onCancel();

        void onConfirm();
    }

    public CommAlertOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are added in display order, stacked vertically: title, message, cancel, then
        // confirm.
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        messageView = new TextView(context);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        box.addView(titleView);
        box.addView(messageView);
        box.addView(cancelButton);
        box.addView(confirmButton);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the box spans the width, wraps its
        // height and is centred.
        addView(box, new LayoutParams(-1, -2, Gravity.CENTER));
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still receives
                // clicks.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setCommAlertOverlayListener(CommAlertOverlayListener listener) {
        // Only one listener is kept. A later call replaces the earlier one, and null turns both
        // buttons into no-ops.
        this.listener = listener;
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        // Null hides the view. An empty string keeps it visible with no text.
        view.setVisibility(text == null ? GONE : VISIBLE);
    }

    public void setTitleText(String text, boolean custom) {
        show(titleView, text);
    }

    public void setMessageText(String text) {
        show(messageView, text);
    }

    public void setMessageText(String text, boolean custom) {
        show(messageView, text);
    }

    public void setCancelText(String text, boolean custom) {
        // Sets the label only; the button's visibility does not change.
        cancelButton.setText(text);
    }

    public void setConfirmText(String text, boolean custom) {
        confirmButton.setText(text);
    }

    /** Two buttons (cancel and confirm) or confirm alone. */
    public void setButtonType(boolean twoButtons) {
        // Only cancel changes, so confirm always stays visible.
        cancelButton.setVisibility(twoButtons ? VISIBLE : GONE);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setMessageColor(int color) {
        messageView.setTextColor(color);
    }

    public void setCancelColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setConfirmColor(int color) {
        confirmButton.setTextColor(color);
    }
}
