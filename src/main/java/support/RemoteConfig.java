/*
 * Static holder, null until set, read by any caller.
 */
package support;

import com.alibaba.fastjson.JSONObject;

/** Remote UI config from the init answer. */
public final class RemoteConfig {
    public static JSONObject nfcConfigJson;
}
