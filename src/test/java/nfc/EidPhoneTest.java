/*
 * Drives EidCardReader.getAppeidCode against the loopback relay, with the eID engine's status list
 * filled by the test, and records the listener's outcome as a string. setUp starts the fixture,
 * replaces the engine's statuses with one shared TeIDStatus, initialises ReaderState and installs
 * the listener. Each test may change that status's type or info before calling the reader. It then
 * waits on the main looper until the listener has written the outcome, and tearDown closes the
 * TcpClient singleton before the servers stop.
 */
package nfc;

import static org.junit.Assert.assertEquals;

import cn.eid.mobile.opensdk.authapi.TeIDAbilitiesTag;
import cn.eid.mobile.opensdk.authapi.TeIDAuthEngine;
import cn.eid.mobile.opensdk.authapi.TeIDInfo;
import cn.eid.mobile.opensdk.authapi.TeIDStatus;
import cn.eid.mobile.opensdk.authapi.TeIDType;

import com.veltefen.idocr.nfc.EidCardReader;
import com.veltefen.idocr.nfc.ReaderState;
import com.veltefen.idocr.nfc.TcpClient;
import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.idocr.sdk.listener.OnGetResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone eID: the carrier from the eID SDK goes to the relay under the agreed session key. */
@RunWith(RobolectricTestRunner.class)
public class EidPhoneTest {
    private final NfcFixture f = new NfcFixture();
    /**
     * The engine's list holds this one object, so a test that changes its fields after setUp
     * changes what the reader sees.
     */
    private final TeIDStatus status = new TeIDStatus();
    private String outcome;

    @Before
    public void setUp() throws Exception {
        f.start();
        TeIDAuthEngine engine = TeIDAuthEngine.eID_GetInstance(f.app);
        // The engine comes from a getInstance call, so clearing first keeps statuses added by an
        // earlier test out of its list.
        engine.statuses.clear();
        status.type = TeIDType.SE;
        status.tag = TeIDAbilitiesTag.AUTH;
        engine.statuses.add(status);
        ReaderState.init(f.app);
        // The reader is a singleton, so each setUp installs a fresh listener that writes to this
        // test instance's outcome.
        EidCardReader.getInstance().listener = new OnGetResultListener() {
            @Override
            public void onSuccess(VeltefenResult result) {
                outcome = "ok " + result.reqId;
            }

            @Override
            public void onFailed(int errCode, String errMsg, String reqId) {
                outcome = "failed " + errCode;
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        TcpClient.getInstance().close();
        f.stop();
    }

    @Test
    public void getAppeidCodeConfirmsCarrier() throws Exception {
        status.info = new TeIDInfo("carrier-7");
        EidCardReader.getInstance().getAppeidCode();
        f.await(() -> outcome != null);
        assertEquals("ok " + ReaderState.requestId, outcome);
        // The relay keys the carriers it received by the request id that ReaderState holds after
        // the read.
        assertEquals("carrier-7", f.relay.carriers.get(ReaderState.requestId));
    }

    @Test
    public void carrierWithoutTypeReachesListener() throws Exception {
        // With the type left null, the expected outcome is the same success as with SE.
        status.type = null;
        status.info = new TeIDInfo("carrier-7");
        EidCardReader.getInstance().getAppeidCode();
        f.await(() -> outcome != null);
        assertEquals("ok " + ReaderState.requestId, outcome);
    }

    @Test
    public void noCarrierFails() throws Exception {
        // The status has no info set here, and the expected failure code is -99012.
        EidCardReader.getInstance().getAppeidCode();
        f.await(() -> outcome != null);
        assertEquals("failed -99012", outcome);
    }
}
