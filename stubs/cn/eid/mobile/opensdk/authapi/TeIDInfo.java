// Stand-in for the eID SDK (cn.eid.mobile.opensdk, not available here).
package cn.eid.mobile.opensdk.authapi;

public class TeIDInfo {
    public String idcarrier;

    public TeIDInfo(String idcarrier) {
        this.idcarrier = idcarrier;
    }

    public String getIdcarrier() {
        return idcarrier;
    }

    public String toJSONString() {
        return "{\"idcarrier\":\"" + idcarrier + "\"}";
    }
}
