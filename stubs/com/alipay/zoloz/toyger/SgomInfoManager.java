// Stand-in for the device-risk SDK (native, not available here): no lifecycle reports, no risk token.
package com.alipay.zoloz.toyger;

import java.util.Map;

public final class SgomInfoManager {
    public static void updateSgomInfo(int point, Map<String, String> extra) {
    }

    public static String getTokenResult(String key) {
        return "";
    }
}
