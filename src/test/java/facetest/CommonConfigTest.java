/*
 * Robolectric test that gives ToygerCommonConfig.parseConfig an Upload under the key "upload",
 * with the shared protocol already set. It then checks the JSON that parseConfig leaves in
 * extraConfig.
 */
package facetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.Upload;
import com.veldavan.toyger.base.algorithm.ToygerCommonConfig;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import facecore.AppContextHolder;

/** parseConfig builds extraConfig from the Upload config and the client ext params. */
@RunWith(RobolectricTestRunner.class)
public class CommonConfigTest {
    @Test
    public void parseConfigSplitsCaptureConfigFromBlobConfig() {
        // The protocol has to be in place before parseConfig, since the wlclientcfg checked below
        // carries its client ext params.
        AppContextHolder.getInstance().protocol = JSON.parseObject(
                "{\"protocolContent\":{\"androidClientConfig\":{\"clientExtParams\":{\"MODEL_FILES\":\"[]\"}}}}", Protocol.class);
        Upload upload = new Upload();
        upload.captureConfig = JSON.parseObject("{\"frames\":3}");
        Map<String, Object> config = new HashMap<>();
        config.put("upload", upload);
        ToygerCommonConfig common = new ToygerCommonConfig();
        common.parseConfig(config);

        // extraConfig is a JSON string. captureConfig must sit at its top level and must not also
        // appear inside blobConfig.
        JSONObject extra = JSON.parseObject(common.extraConfig);
        assertEquals(3, extra.getJSONObject("captureConfig").getIntValue("frames"));
        assertFalse(extra.getJSONObject("blobConfig").containsKey("captureConfig"));
        assertEquals("[]", extra.getJSONObject("wlclientcfg").getString("MODEL_FILES"));
        // canContinueDetectAction comes out false for this input.
        assertFalse(extra.getBooleanValue("canContinueDetectAction"));
    }
}
