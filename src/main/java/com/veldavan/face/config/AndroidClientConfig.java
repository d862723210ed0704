/*
 * Data holder for the face step: extension parameters both as a JSON object and as text, a
 * suitable map, a token, the guide page and the algorithm settings.
 */
package com.veldavan.face.config;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Client config of the face step, as the init answer carries it. */
public class AndroidClientConfig {
    public JSONObject clientExtParams;
    public String clientExtParamStr;
    public Map<String, String> suitable;
    public String token;
    public NavigatePage navi;
    public JSONObject algorithm;

    public NavigatePage getNavi() {
        return navi;
    }

    public JSONObject getAlgorithm() {
        return algorithm;
    }
}
