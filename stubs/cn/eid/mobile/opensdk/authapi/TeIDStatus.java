// Stand-in for the eID SDK (cn.eid.mobile.opensdk, not available here).
package cn.eid.mobile.opensdk.authapi;

public class TeIDStatus {
    public String issuer;
    public TeIDType type;
    public TeIDAbilitiesTag tag;
    public TeIDInfo info;

    public String getIssuer() {
        return issuer;
    }

    public TeIDType geteIDType() {
        return type;
    }

    public TeIDAbilitiesTag geteIDAbilitiesTag() {
        return tag;
    }

    public TeIDInfo geteIDInfo() {
        return info;
    }
}
