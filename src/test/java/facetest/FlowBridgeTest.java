/*
 * Drives FaceVerifyBridge through protocols set on the shared holder. It checks which screen each
 * gotoNextFlow opens, and the host result when the steps run out.
 */
package facetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.ui.ToygerLandActivity;
import com.veldavan.face.ui.ToygerPortActivity;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.eldeto.FaceVerifyBridge;
import ocractivity.OCRActivity;

/** FaceVerifyBridge as IFlowCheck. */
@RunWith(RobolectricTestRunner.class)
public class FlowBridgeTest {
    @Rule
    public final FaceFixture f = new FaceFixture();
    private final FaceVerifyBridge bridge = FaceVerifyBridge.getInstance();

    private void steps(String... steps) {
        f.holder.protocol = JSON.parseObject("{\"protocolContent\":{\"androidClientConfig\":{},\"androidDocConfig\":{},\"steps\":"
                + JSON.toJSONString(steps) + "}}", Protocol.class);
    }

    private String next() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // screen in order.
        return shadowOf(f.app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void gotoNextFlowOpensTheNextStepOrEndsWithZ1025() throws Exception {
        steps("doc", "face", "face", "voice");
        assertEquals("doc", bridge.getCurrentFlow());
        assertTrue(bridge.gotoNextFlow(f.app, "Z5120", null, new HashMap()));
        assertEquals(ToygerPortActivity.class.getName(), next());
        assertEquals("face", bridge.getCurrentFlow());
        f.holder.landscape = true;
        assertTrue(bridge.gotoNextFlow(f.app, "Z5120", null, new HashMap()));
        assertEquals(ToygerLandActivity.class.getName(), next());
        // The step after the second face is voice. No screen opens for it, yet the call returns
        // true and the host later gets Z1025 with Z5120 as sub.
        assertTrue(bridge.gotoNextFlow(f.app, "Z5120", null, new HashMap()));
        f.await(() -> !f.results.isEmpty());
        assertEquals(Collections.singletonList("Z1025|Z5120"), f.results);

        steps("face", "doc");
        // The new protocol starts again at its first step, face. This call therefore opens the
        // document screen and registers the bridge as the OCR listener.
        assertTrue(bridge.gotoNextFlow(f.app, "Z5120", null, new HashMap()));
        assertEquals(OCRActivity.class.getName(), next());
        assertSame(bridge, DTFOcrFacade.ocrListener);
        // Past the last step the call returns false.
        assertFalse(bridge.gotoNextFlow(f.app, "Z5120", null, new HashMap()));
    }
}
