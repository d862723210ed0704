/*
 * Walks the OCR flow from the front stage through the back stage into the face step, feeding
 * pictures to handlePicture with source "album" and pressing next. recognize feeds a card picture
 * and waits until next is enabled, which marks recognition as done. next writes a name and a
 * number into the info fields, clears the click debounce and toasts, clicks and returns the latest
 * toast, or null when none was shown. Checks run name first, then number, and the first bad
 * field's toast is the one shown; valid fields move the stage on.
 */
package ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldavan.face.ocr.ui.overlay.OcrCommonOverlay;
import com.veldavan.face.ui.ToygerPortActivity;
import com.yiqipai.goldcoin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import face.TaskHolder;
import ocrcore.OcrStage;

/** The next button checks name and number, then front -> back -> transition -> next step. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NextStepTest {
    private final OcrFixture f = new OcrFixture();

    @Before
    public void setUp() throws Exception {
        f.start("{}");
    }

    @After
    public void tearDown() {
        f.stop();
    }

    private void recognize() throws Exception {
        f.activity.handlePicture(OcrFixture.picture(true), null, "album");
        f.await(() -> ((Button) f.view(R.id.ocr_comm_next_button)).isEnabled());
    }

    private String next(String name, String num) {
        ((TextView) f.view(R.id.ocr_identity_info_name)).setText(name);
        ((TextView) f.view(R.id.ocr_identity_info_idcard)).setText(num);
        // Setting -1 keeps the bottom-button debounce from dropping clicks made in quick
        // succession.
        f.page.lastBottomClickTime = -1;
        // Resetting first means a null return shows that this click raised no toast.
        ShadowToast.reset();
        f.click(R.id.ocr_comm_next_button);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void nextChecksTheFieldsAndWalksTheStagesIntoTheFaceStep() throws Exception {
        recognize();
        assertEquals("Please enter your name", next("", f.session.certNo));
        assertEquals("The name is not valid", next("R2-D2", f.session.certNo));
        // A number of a single space counts as not entered.
        assertEquals("Please enter your ID number", next(f.session.certName, " "));
        assertEquals("The ID number is not valid", next(f.session.certName, "110105194912310021"));
        // Valid fields show no toast, store the entered number and move the stage to the back
        // side.
        assertEquals(null, next(f.session.certName, f.session.certNo));

        assertEquals(OcrStage.DTFOCRVerifyBack, f.activity.flowController.stage);
        assertEquals(f.session.certNo, TaskHolder.INSTANCE.ocrData.ocrInfo.num);
        assertEquals(View.INVISIBLE, f.view(R.id.view_ocr_info).getVisibility());
        Button button = (Button) f.view(R.id.ocr_comm_next_button);
        // The back stage starts with next disabled until its picture is recognised.
        assertFalse(button.isEnabled());
        assertEquals("Back of ID card", ((TextView) f.view(R.id.ocr_take_photo_top_tips)).getText().toString());

        recognize();
        // On the back stage the button reads "Next" rather than "Confirm".
        assertEquals("Next", button.getText().toString());
        assertTrue(TaskHolder.INSTANCE.ocrData.backImage.length > 0);
        f.page.lastBottomClickTime = -1;
        button.performClick();
        // Next on the back stage first shows the liveness guide and loading; the next activity
        // starts only after idling.
        assertEquals(View.VISIBLE, f.view(R.id.view_liveness_guide).getVisibility());
        assertEquals(View.GONE, f.view(R.id.ll_ocr_guide).getVisibility());
        assertEquals(View.VISIBLE, f.view(R.id.view_loading).getVisibility());
        assertEquals("Loading…", ((TextView) f.view(R.id.txt_ocr_loading)).getText().toString());
        f.idle();
        assertEquals(ToygerPortActivity.class.getName(),
                shadowOf(f.activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(f.activity.isFinishing());
        // Moving on to the face step reports nothing to the host.
        assertTrue(f.results.isEmpty());
    }

    @Test
    public void refusedRecognitionShowsTheNetworkBoxWhichOkCloses() throws Exception {
        // With a zimId the server does not know, recognition is refused, the network error box
        // shows and loading is hidden.
        f.holder.zimId = "unknown";
        f.activity.handlePicture(OcrFixture.picture(true), null, "album");
        OcrCommonOverlay dialog = (OcrCommonOverlay) f.view(R.id.common_overlay);
        f.await(() -> dialog.getVisibility() == View.VISIBLE);
        assertEquals("Network error", dialog.titleView.getText().toString());
        assertEquals(View.INVISIBLE, f.view(R.id.view_loading).getVisibility());
        dialog.confirmButton.performClick();
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        // OK closes only the box, and the activity stays open.
        assertFalse(f.activity.isFinishing());
    }
}
