/*
 * Builds its view in code: a full-size container for the guide view, a centred spinner and a close
 * mark in the top-left corner. Two flags, authorization and loading, record what should show. Each
 * show and hide method sets a flag and calls update, which applies both flags once the views
 * exist, so calls made before onCreateView take effect when the view is built. Message boxes are
 * plain AlertDialogs, and the close mark forwards to the callback from setCloseCallBack.
 */
package com.veldavan.face.ui.toyger;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldavan.face.api.IDTLoadingFragment;

/** Default loading fragment: a spinner, the guide-page container, a close button, message boxes. */
public class FaceLoadingFragment extends Fragment implements IDTLoadingFragment {
    public FrameLayout authContainer;
    public ProgressBar loadingView;
    public AlertDialog messageBox;
    private ICloseCallBack closeCallBack;
    private boolean loading;
    private boolean authorization;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        authContainer = new FrameLayout(getActivity());
        // The container is added first, so the spinner and close mark draw above it.
        root.addView(authContainer, new FrameLayout.LayoutParams(-1, -1));
        loadingView = new ProgressBar(getActivity());
        root.addView(loadingView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(getActivity());
        // The multiplication sign is the close mark. Text size is in sp; padding is in pixels.
        close.setText("\u00d7");
        close.setTextSize(28);
        close.setPadding(32, 16, 32, 16);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setCloseCallBack do nothing.
                if (closeCallBack != null) {
                    closeCallBack.onClose();
                }
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        update();
        return root;
    }

    private void update() {
        // Before onCreateView the views are null, so only the flags change. onCreateView calls
        // update to apply them.
        if (authContainer != null) {
            authContainer.setVisibility(authorization ? View.VISIBLE : View.GONE);
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public ViewGroup getAuthorizationViewContainer() {
        return authContainer;
    }

    @Override
    public void showAuthorizationView() {
        authorization = true;
        update();
    }

    @Override
    public void hideAuthorizationView() {
        authorization = false;
        update();
    }

    @Override
    public void showLoadingView() {
        loading = true;
        update();
    }

    @Override
    public void hideLoadingView() {
        loading = false;
        update();
    }

    @Override
    public void onUILoadSuccess() {
        // Sets the flag without calling update, so the spinner changes only at the next update.
        loading = true;
    }

    @Override
    public boolean showMessageBox(String title, String message, String okText, String cancelText, String errorCode, final IMessageBoxCB callback) {
        // Not cancelable, so back presses and outside taps leave it open. Only a button press
        // closes it, and that also dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onOK();
                        }
                    }
                });
        // With a null cancelText, only the OK button is shown.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        }
        // show() both creates and displays the dialog, and messageBox keeps the latest one.
        messageBox = builder.show();
        // Always true, since a box is always shown.
        return true;
    }

    @Override
    public void setCloseCallBack(ICloseCallBack callback) {
        closeCallBack = callback;
    }
}
