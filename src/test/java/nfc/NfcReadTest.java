/*
 * Runs the NFC read screen end to end on the fixture's loopback servers, with NFC reported present
 * and enabled and CardShadow supplying the card. readCard clicks read, checks the status dialog
 * and reader mode, dispatches the card's tag, then waits for a host result or for the dialog to
 * reach status 3. fromInfoScreen builds the read activity from the intent the info screen started,
 * and readEnds hands its result code back the way Android would. The tests cover success, a
 * refused token, a lost card, a stopped relay, a wait timeout, NFC turned off and a failed read
 * started from the info screen.
 */
package nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.view.View;

import com.veldavan.face.nfc.ui.NfcInfoInputActivity;
import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.yiqipai.goldcoin.R;

import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;

import app.eldeto.NfcResultListener;
import relay.RelayServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardShadow.class)
public class NfcReadTest {
    private final NfcFixture f = new NfcFixture();
    private NfcReadActivity activity;
    private ActivityController<NfcReadActivity> read;

    @Before
    public void setUp() throws Exception {
        f.start();
        // The activity sees NFC state as it stands when it is created; nfcOffAsksToTurnItOn
        // rebuilds it after disabling the adapter for that reason.
        shadowOf(f.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(f.app)).setEnabled(true);
        activity = Robolectric.setupActivity(NfcReadActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        f.stop();
    }

    /** Click, card in reader mode, read through the relay, validate against the session. */
    private void readCard() throws InterruptedException {
        activity.readButton.performClick();
        assertEquals(View.VISIBLE, activity.getStatusDialog().getVisibility());
        assertEquals("Hold the card to the back of the phone", activity.getStatusDialog().getText().toString());
        ShadowNfcAdapter nfc = shadowOf(activity.nfcAdapter);
        assertTrue(nfc.isInReaderMode());
        nfc.dispatchTagDiscovered(CardShadow.tag());
        // The wait also ends on status 3, which the failing reads in these tests reach without any
        // host result.
        f.await(() -> !f.results.isEmpty() || activity.getStatusDialog().status == 3);
    }

    /** The info screen with both dates, next: the read it starts becomes activity. */
    private NfcInfoInputActivity fromInfoScreen() {
        NfcInfoInputActivity info = Robolectric.setupActivity(NfcInfoInputActivity.class);
        info.getBirthDateView().setText("1990-01-02");
        info.getExpiryDateView().setText("2030-05-06");
        // Both dates are set before the button is refreshed, since one date alone leaves next
        // disabled.
        info.updateNextButton();
        info.findViewById(R.id.nfc_info_next).performClick();
        // peekNextStartedActivity leaves the intent queued, so readEnds can take it with
        // getNextStartedActivity and pair the result with it.
        read = Robolectric.buildActivity(NfcReadActivity.class, shadowOf(info).peekNextStartedActivity()).setup();
        activity = read.get();
        return info;
    }

    /** The read's end as Android hands it to the info screen. */
    private void readEnds(NfcInfoInputActivity info) {
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(info).getNextStartedActivity();
        // Only the result code goes back; the data intent is null.
        shadowOf(info).receiveResult(started, shadowOf(activity).getResultCode(), null);
    }

    @Test
    public void docInfoErrorReturnsToInfoScreen() throws Exception {
        NfcInfoInputActivity info = fromInfoScreen();
        activity.readButton.performClick();
        // The failure goes straight to a listener built on the activity, with no card dispatched.
        new NfcResultListener(activity).onFailed(-53001, "read failed: -53001", "");
        // 1500 ms is the point at which the failed-read test sees the error text hide; by then
        // this activity must be finishing.
        f.later(1500);
        readEnds(info);
        assertFalse(info.isFinishing());
        assertEquals("1990-01-02", info.getBirthDateView().getText().toString());
        assertEquals("2030-05-06", info.getExpiryDateView().getText().toString());
        // The info screen stays open with both dates kept, and nothing is reported to the host.
        assertTrue(f.results.isEmpty());
        // the read's retry, due 3 s after the failure, goes with the screen
        read.destroy();
        // Another 1500 ms reaches the 3 s retry; the screen has been destroyed, so reader mode
        // must stay off.
        f.later(1500);
        assertFalse(shadowOf(activity.nfcAdapter).isInReaderMode());
    }

    @Test
    public void readFromInfoScreenReportsAndLeavesNoScreen() throws Exception {
        NfcInfoInputActivity info = fromInfoScreen();
        readCard();
        assertEquals("[Z5120|]", f.results.toString());
        readEnds(info);
        // A successful read also finishes the info screen, so no screen is left behind.
        assertTrue(info.isFinishing());
    }

    @Test
    public void readsCardAndVerifies() throws Exception {
        readCard();
        assertEquals("[Z5120|]", f.results.toString());
        assertEquals("OK", f.session.lastResult);
        // The relay holds the identity without the padding that start adds to CardShadow.identity.
        assertEquals(CardShadow.IDENTITY, f.relay.reads.values().iterator().next());
        assertTrue(activity.isFinishing());
    }

    /** A file of 128 bytes is read in one chunk; 90 00 inside the card's data stays data. */
    @Test
    public void shortFileAndStatusBytesInsideData() throws Exception {
        // 120 bytes of text give 128 cipher bytes, which hold 90 00 00
        CardShadow.identity = String.format("%-120s", "name=Test Person 1349026;num=11010519491231002X");
        // the card's answer to this seed's challenge holds 90 00
        RelayServer.random = new Random(147);
        readCard();
        assertEquals("[Z5120|]", f.results.toString());
        // trim removes the padding to 120 characters, so the text matches what the relay recorded.
        assertEquals(CardShadow.identity.trim(), f.relay.reads.values().iterator().next());
    }

    @Test
    public void serverRefusal() throws Exception {
        // A token that differs from the session's makes the host receive VerifyError with sub
        // TOKEN_MISMATCH.
        f.holder.protocol.protocolContent.token = "other";
        readCard();
        assertEquals("[VerifyError|TOKEN_MISMATCH|]", f.results.toString());
    }

    @Test
    public void failedReadShowsTextThenRetries() throws Exception {
        CardShadow.lost = true;
        readCard();
        assertEquals("Card read error, please try again", activity.getStatusDialog().getText().toString());
        // At 1500 ms after the failure the dialog is hidden, read is enabled again and reader mode
        // is off; at 3000 ms reader mode is back on for the retry.
        f.later(1500);
        assertEquals(View.INVISIBLE, activity.getStatusDialog().getVisibility());
        assertTrue(activity.readButton.isEnabled());
        assertFalse(shadowOf(activity.nfcAdapter).isInReaderMode());
        f.later(1500);
        assertTrue(shadowOf(activity.nfcAdapter).isInReaderMode());

        // With the relay stopped and the card present, the read fails on the connection and shows
        // the network text.
        f.relay.stop();
        CardShadow.lost = false;
        readCard();
        assertEquals("Check the network and try again", activity.getStatusDialog().getText().toString());
    }

    @Test
    public void waitTimesOut() throws Exception {
        // A waitTimeout of 20 lets the wait run out with no card dispatched, ending in status 4.
        activity.waitTimeout = 20;
        activity.readButton.performClick();
        f.await(() -> activity.getStatusDialog().status == 4);
        assertEquals("Reading timed out", activity.getStatusDialog().getText().toString());
    }

    @Test
    public void nfcOffAsksToTurnItOn() throws Exception {
        // Turned off before the activity is rebuilt, so the new one shows its guide and the NFC
        // alert.
        shadowOf(NfcAdapter.getDefaultAdapter(f.app)).setEnabled(false);
        activity = Robolectric.setupActivity(NfcReadActivity.class);
        assertEquals(View.VISIBLE, activity.getGuideView().getVisibility());
        activity.readButton.performClick();
        assertEquals(View.VISIBLE, activity.alertOverlay.getVisibility());
        assertEquals("Turn on NFC and try again", activity.alertOverlay.messageView.getText().toString());
        activity.alertOverlay.confirmButton.performClick();
        // Confirm opens the NFC settings action, and cancel afterwards reports Z3002 to the host.
        assertEquals("android.settings.NFC_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.alertOverlay.cancelButton.performClick();
        f.await(() -> !f.results.isEmpty());
        assertEquals("[Z3002|]", f.results.toString());
    }
}
