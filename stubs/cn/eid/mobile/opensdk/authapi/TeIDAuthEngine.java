// Stand-in for the eID SDK (cn.eid.mobile.opensdk, not available here): answers from the status list a test sets.
package cn.eid.mobile.opensdk.authapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TeIDAuthEngine {
    private static final TeIDAuthEngine INSTANCE = new TeIDAuthEngine();
    /** The eID carriers on this phone. */
    public final List<TeIDStatus> statuses = new ArrayList<>();
    private String lastError = "";

    public static TeIDAuthEngine eID_GetInstance(Context context) {
        return INSTANCE;
    }

    public long eID_GeteIDStatusList(ReqParams params, TeIDStatusList list) {
        list.statusList.addAll(statuses);
        return TeIDResultCode.RC_00.getIndex();
    }

    /** RC_00 for a carrier that has info, else RC_01. */
    public long eID_GeteIDAppReqCode(TeIDStatus status, StringResult result) {
        if (status.info == null) {
            lastError = "no eID info";
            return TeIDResultCode.RC_01.getIndex();
        }
        return TeIDResultCode.RC_00.getIndex();
    }

    public String eID_GetLastError() {
        return lastError;
    }
}
