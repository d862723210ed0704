// Stand-in for the eID SDK (cn.eid.mobile.opensdk, not available here).
package cn.eid.mobile.opensdk.authapi;

public enum TeIDAbilitiesTag {
    AUTH("identity authentication", 1);

    private final String meaning;
    private final long index;

    TeIDAbilitiesTag(String meaning, long index) {
        this.meaning = meaning;
        this.index = index;
    }

    public String getMeaning() {
        return meaning;
    }

    public long getIndex() {
        return index;
    }
}
