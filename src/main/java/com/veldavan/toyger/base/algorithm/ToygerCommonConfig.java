/*
 * Holds common algorithm settings and turns a loose config map into the extraConfig JSON string.
 * parseConfig puts an Upload's captureConfig at the top level and the rest of the Upload under
 * blobConfig, then adds the client's extension parameters. A finally block always adds
 * canContinueDetectAction as false and serializes the result, so extraConfig is rewritten even
 * when parsing fails partway.
 */
package com.veldavan.toyger.base.algorithm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.Upload;
import com.veldavan.face.log.RecordService;

import facecore.AppContextHolder;

import java.util.Map;

public class ToygerCommonConfig {
    public int logLevel;
    public int productCode;
    public long useXNN;
    /**
     * Holds "{}" until parseConfig runs.
     */
    public String extraConfig;

    public ToygerCommonConfig() {
        logLevel = 0;
        productCode = 0;
        useXNN = 0;
        extraConfig = "{}";
    }

    public void parseConfig(Map<String, Object> config) {
        JSONObject data = new JSONObject();
        try {
            if (config != null) {
                // instanceof is false for null, so a missing or differently typed upload entry is
                // skipped.
                if (config.containsKey("upload") && config.get("upload") instanceof Upload) {
                    Upload upload = (Upload) config.get("upload");
                    if (upload.captureConfig != null) {
                        data.put("captureConfig", upload.captureConfig);
                    }
                    // captureConfig is removed from the converted copy so it appears only at the
                    // top level. For example, an Upload with a captureConfig yields captureConfig
                    // at the top and the other fields under blobConfig.
                    JSONObject uploadObj = (JSONObject) JSON.toJSON(upload);
                    uploadObj.remove("captureConfig");
                    data.put("blobConfig", uploadObj);
                }
            }
            data.put("wlclientcfg", AppContextHolder.getInstance().getAndroidClientConfig().clientExtParams);
        } catch (Throwable t) {
            // Any Throwable is only recorded. The finally block still saves whatever was built, so
            // a failure while reading client params leaves the upload parts and the flag but no
            // wlclientcfg.
            RecordService.getInstance().recordException(t);
        } finally {
            data.put("canContinueDetectAction", false);
            extraConfig = data.toJSONString();
        }
    }
}
