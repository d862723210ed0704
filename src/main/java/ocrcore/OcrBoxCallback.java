/*
 * Both buttons act on the flow the box was made for: OK with a code ends the whole flow through
 * OcrFlowController.onError, and every other press hides the shared common dialog.
 */
package ocrcore;

import android.view.View;

import com.veldavan.face.api.IDTUICallBack;

import ui.ViewUtil;

/** Buttons of a message box the flow shows: OK ends the step with exitCode (or just closes without one). */
public final class OcrBoxCallback implements IDTUICallBack.MessageBoxCallBack {

    public final OcrFlowController flow;
    public final String exitCode;

    public OcrBoxCallback(OcrFlowController flow, String exitCode) {
        this.flow = flow;
        this.exitCode = exitCode;
    }

    @Override
    public void onOK() {
        if (exitCode != null) flow.onError(exitCode);
        else onCancel();
    }

    @Override
    public void onCancel() {
        // INVISIBLE hides the dialog but keeps its layout space; setVisibility skips a null
        // dialog.
        ViewUtil.setVisibility(View.INVISIBLE, flow.contentView.commonDialog);
    }
}
