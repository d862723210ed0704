/*
 * Checks DocConfig's colour and alpha getters, which parse a string setting and fall back to a
 * resource colour when it does not parse. It also checks the dialog colour configs built from
 * those getters. The second test installs its config as DocConfigProvider's static instance and
 * opens the exit dialog, to see the colours reach the dialog's views. tearDown clears the static
 * debug background override, which would otherwise reach later tests.
 */
package ocr;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.veldavan.face.ocr.ui.custom.DocConfig;
import com.veldavan.face.ocr.ui.overlay.OcrCommonOverlay;
import com.yiqipai.goldcoin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import debug.DebugFlags;
import facecore.AppContextHolder;
import ocrconfig.DialogColorConfig;
import ocrconfig.DocConfigProvider;

/** DocConfig colours parse their setting or fall back to the resource; dialogs carry them. */
@RunWith(RobolectricTestRunner.class)
public class DocConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DocConfig config = new DocConfig();

    @After
    public void tearDown() {
        DebugFlags.overrideBgColor = null;
    }

    @Test
    public void colourGettersParseOrFallBack() {
        config.infoTipsColor = "#FF112233";
        // A parsable "#AARRGGBB" string comes back as that colour: "#FF112233" gives 0xFF112233.
        assertEquals(0xFF112233, config.getInfoTipsColor(app, R.color.dtf_ocr_black_text));
        config.infoTipsColor = "not a colour";
        // An unparsable string falls back to the resource colour, expected here as 0xFF333333; an
        // unset string falls back the same way.
        assertEquals(0xFF333333, config.getInfoTipsColor(app, R.color.dtf_ocr_black_text));
        assertEquals(0xFF999999, config.getBottomTipsColor(app, R.color.dtf_ocr_gray_text));
        // This getter takes a resource name rather than an id, and the holder's context is set
        // before the lookup.
        AppContextHolder.getInstance().context = app;
        assertEquals(0xFFEAF3FF, config.getInfoNoticeBgColor(app, "dtf_ocr_notice_bg"));

        config.nextBgColor = "#FF000001";
        // The debug override is returned in place of the config's own nextBgColor.
        DebugFlags.overrideBgColor = "#FF00FF00";
        assertEquals(0xFF00FF00, config.getNextBgColor(app, R.color.dtf_ocr_white));

        config.takePhotoCoverAlpha = "0.5";
        assertEquals(0.5, config.getTakePhotoCoverAlpha(), 0);
        config.takePhotoCoverAlpha = "1.0";
        // "0.5" is returned as given, while "1.0" comes back as 0.8.
        assertEquals(0.8, config.getTakePhotoCoverAlpha(), 0);
    }

    @Test
    public void dialogConfigsCarryTheColoursToTheDialog() throws Exception {
        config.dialogExitTitleColor = "#FF010203";
        config.dialogExitCancelColor = "bad";
        config.dialogExitConfirmColor = "#FF0A0B0C";
        DialogColorConfig exit = config.getDialogExitConfig(app);
        assertEquals(0xFF010203, exit.titleColor);
        // The unparsable cancel colour falls back to 0xFF666666.
        assertEquals(0xFF666666, exit.cancelColor);
        // With no network-dialog colour set, the cancel colour is 0.
        assertEquals(0, config.getDialogNetworkErrConfig(app).cancelColor);
        config.dialogNoPermissionToSetColor = "#FF0000AA";
        assertEquals(0xFF0000AA, config.getDialogNoPermissionConfig(app).confirmColor);

        OcrFixture f = new OcrFixture();
        f.start("{}");
        try {
            // Installed after start and before back, so the exit dialog that back opens reads this
            // config.
            ReflectionHelpers.setStaticField(DocConfigProvider.class, "instance", config);
            f.activity.onBackPressed();
            OcrCommonOverlay dialog = (OcrCommonOverlay) f.view(R.id.common_overlay);
            assertEquals(0xFF010203, dialog.titleView.getCurrentTextColor());
            assertEquals(0xFF0A0B0C, dialog.confirmButton.getCurrentTextColor());
        } finally {
            // Stopped in finally, so the servers close even when an assertion fails.
            f.stop();
        }
    }
}
