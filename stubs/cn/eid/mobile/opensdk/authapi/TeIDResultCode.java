// Stand-in for the eID SDK (cn.eid.mobile.opensdk, not available here).
package cn.eid.mobile.opensdk.authapi;

public enum TeIDResultCode {
    RC_00, RC_01;

    public long getIndex() {
        return ordinal();
    }
}
