/*
 * Runs the NFC card read screen. It reads the docType and mode extras, wires the read and close
 * buttons to NfcReadClickListener actions 0 and 1, and posts a TaskRunnable on the main thread at
 * every resume. Reader mode hands tags to NfcTagCallback, and readTag passes a tag to the shared
 * EidCardReader, routing its result to NfcResultListener. hideStatusLater and onReadFinished let
 * the result path hide the status view, re-enable the buttons and restart reader mode after a
 * pause, all through handler, whose queue is emptied on destroy. finishWithCode ends the step for
 * the caller.
 */
package com.veldavan.face.nfc.ui;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.veldavan.face.nfc.ui.dialog.NfcReadStatusDialog;
import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.veltefen.idocr.nfc.EidCardReader;
import com.veltefen.idocr.nfc.ReaderState;
import com.yiqipai.goldcoin.R;

import java.util.Timer;

import app.eldeto.NfcReadClickListener;
import app.eldeto.NfcResultListener;
import app.eldeto.NfcSettingsListener;
import app.eldeto.NfcStatusRunnable;
import app.eldeto.NfcTagCallback;
import app.task.TaskRunnable;
import face.TaskHolder;

/**
 * NFC document read. Extras: "docType" (logged) and "mode" ("manual" when the document data was
 * typed in NfcInfoInputActivity).
 */
public class NfcReadActivity extends Activity {
    public Handler handler;
    public NfcReadStatusDialog statusDialog;
    public String docType;
    public String mode;
    /** Time of the last read click. */
    public long waitStartTime;
    public NfcAdapter nfcAdapter;
    /** Wait-for-card timer. */
    public Timer waitTimer;
    public CommAlertOverlay alertOverlay;
    public View readButton;
    public FrameLayout closeButton;
    /** Wait for a card, ms. */
    public long waitTimeout = 30000;
    /** Last tag discovered, null once used. */
    public Tag pendingTag;
    /** Reader mode is on. */
    public boolean readerModeOn;
    /** Read attempts after which the timeout text says to exit. */
    public int retryCount = 3;
    private View guideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtf_activity_nfc_read);
        // Bound to the main looper, so anything posted through it, including the delayed status
        // steps, runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        docType = getIntent().getStringExtra("docType");
        // An absent extra gives an empty string rather than null.
        mode = getIntent().hasExtra("mode") ? getIntent().getStringExtra("mode") : "";
        readButton = findViewById(R.id.nfc_read_btn);
        readButton.setOnClickListener(new NfcReadClickListener(this, 0));
        closeButton = findViewById(R.id.close_nfc_btn);
        closeButton.setOnClickListener(new NfcReadClickListener(this, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted rather than run directly, so task 28 runs after onResume returns. It is posted
        // again at every resume.
        handler.post(new TaskRunnable(28, this));
    }

    @Override
    protected void onDestroy() {
        // waitTimer may never have been started, so it is null-checked.
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        // a read's delayed retry would turn reader mode on for a destroyed screen
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back ends the step like any other finish: code Z1008, then RESULT_OK.
        finishWithCode("Z1008");
    }

    /** Reads tag; the result comes to a new NfcResultListener on the main thread. */
    public static void readTag(NfcReadActivity activity, Tag tag) {
        // The reader is a shared instance. Setting its listener here replaces one from an earlier
        // read, so results reach this activity.
        EidCardReader reader = EidCardReader.getInstance();
        reader.listener = new NfcResultListener(activity);
        // Initialised with the application context rather than the activity before every read.
        ReaderState.init(activity.getApplicationContext());
        reader.readEcCard(tag);
    }

    /** Ends the NFC step with code, reported to the host; RESULT_OK ends NfcInfoInputActivity too. */
    public void finishWithCode(String code) {
        // The code goes to the host first. setResult must come before finish for the caller's
        // onActivityResult to see RESULT_OK.
        TaskHolder.sendResult(code, "");
        setResult(RESULT_OK);
        finish();
    }

    /** After a read: hides the dialog (and on failure re-enables the buttons) a moment later. */
    public void hideStatusLater(int code, boolean success) {
        // Waits 1500 ms on the main handler. A pending run is dropped if the activity is destroyed
        // first.
        handler.postDelayed(new NfcStatusRunnable(this, success, code), 1500);
    }

    /** Listens for cards in reader mode. */
    public void enableReaderMode() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Polls NFC-A and NFC-B tags only and skips the NDEF check. Android accepts this call only
        // while the activity is resumed.
        nfcAdapter.enableReaderMode(this, new NfcTagCallback(this), NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
        // Set only after the adapter call returns, so a thrown exception leaves the flag
        // unchanged.
        readerModeOn = true;
    }

    public NfcReadStatusDialog getStatusDialog() {
        // Looked up once and cached, so later calls return the same view.
        if (statusDialog == null) {
            statusDialog = findViewById(R.id.nfc_read_dialog);
        }
        return statusDialog;
    }

    public CommAlertOverlay getAlertOverlay() {
        if (alertOverlay == null) {
            // The settings listener is attached only on the first lookup, so later calls do not
            // replace it.
            alertOverlay = findViewById(R.id.message_box_overlay);
            alertOverlay.setCommAlertOverlayListener(new NfcSettingsListener(this));
        }
        return alertOverlay;
    }

    /** A failed read is over: the buttons allow a new try. */
    public void enableButtons() {
        readButton.setEnabled(true);
        closeButton.setEnabled(true);
    }

    public View getGuideView() {
        if (guideView == null) {
            guideView = findViewById(R.id.nfc_guide);
        }
        return guideView;
    }

    /** The pause after a failed read is over: listen for the card again. */
    public void onReadFinished() {
        enableReaderMode();
    }
}
