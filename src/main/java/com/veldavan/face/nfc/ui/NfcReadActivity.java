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
    /** Value unused; read by TaskRunnable modes 28 and 29. */
    public static int readCount;
    public Handler Z;
    public NfcReadStatusDialog a0;
    public String e0;
    public String f0;
    /** Time of the last read click. */
    public long g0;
    public NfcAdapter q0;
    /** Wait-for-card timer. */
    public Timer r0;
    public CommAlertOverlay s0;
    public View t0;
    public FrameLayout u0;
    /** Wait for a card, ms. */
    public long w0 = 30000;
    /** Last tag discovered, null once used. */
    public Tag A0;
    /** Reader mode is on. */
    public boolean B0;
    /** Read attempts after which the timeout text says to exit. */
    public int retryCount = 3;
    private View guideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtf_activity_nfc_read);
        Z = new Handler(Looper.getMainLooper());
        e0 = getIntent().getStringExtra("docType");
        f0 = getIntent().hasExtra("mode") ? getIntent().getStringExtra("mode") : "";
        t0 = findViewById(R.id.nfc_read_btn);
        t0.setOnClickListener(new NfcReadClickListener(this, 0));
        u0 = findViewById(R.id.close_nfc_btn);
        u0.setOnClickListener(new NfcReadClickListener(this, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Z.post(new TaskRunnable(28, this));
    }

    @Override
    protected void onDestroy() {
        if (r0 != null) {
            r0.cancel();
        }
        // a read's delayed retry would turn reader mode on for a destroyed screen
        Z.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        h("Z1008");
    }

    /** Reads tag; the result comes to a new NfcResultListener on the main thread. */
    public static void i(NfcReadActivity a, Tag tag) {
        EidCardReader reader = EidCardReader.getInstance();
        reader.listener = new NfcResultListener(a);
        ReaderState.init(a.getApplicationContext());
        reader.readEcCard(tag);
    }

    /** Ends the NFC step with code, reported to the host; RESULT_OK ends NfcInfoInputActivity too. */
    public void h(String code) {
        TaskHolder.sendResult(code, "");
        setResult(RESULT_OK);
        finish();
    }

    /** After a read: hides the dialog (and on failure re-enables the buttons) a moment later. */
    public void j(int code, boolean success) {
        Z.postDelayed(new NfcStatusRunnable(this, success, code), 1500);
    }

    /** Listens for cards in reader mode. */
    public void k() {
        q0 = NfcAdapter.getDefaultAdapter(this);
        q0.enableReaderMode(this, new NfcTagCallback(this), NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
        B0 = true;
    }

    public NfcReadStatusDialog l() {
        if (a0 == null) {
            a0 = (NfcReadStatusDialog) findViewById(R.id.nfc_read_dialog);
        }
        return a0;
    }

    public CommAlertOverlay m() {
        if (s0 == null) {
            s0 = (CommAlertOverlay) findViewById(R.id.message_box_overlay);
            s0.setCommAlertOverlayListener(new NfcSettingsListener(this));
        }
        return s0;
    }

    /** A failed read is over: the buttons allow a new try. */
    public void n() {
        t0.setEnabled(true);
        u0.setEnabled(true);
    }

    public View getGuideView() {
        if (guideView == null) {
            guideView = findViewById(R.id.nfc_guide);
        }
        return guideView;
    }

    /** The pause after a failed read is over: listen for the card again. */
    public void onReadFinished() {
        k();
    }

    public NfcReadStatusDialog getStatusDialog() {
        return l();
    }
}
