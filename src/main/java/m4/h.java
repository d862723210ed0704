package m4;

/** A sidecar API version, major.minor.patch[-description]. */
public final class h implements Comparable<h> {
    public static final h a0 = new h(0, 1, 0, "");

    public final int major;
    public final int minor;
    public final int patch;
    public final String description;

    public h(int major, int minor, int patch, String description) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.description = description;
    }

    @Override
    public int compareTo(h other) {
        if (major != other.major) {
            return Integer.compare(major, other.major);
        }
        return minor != other.minor ? Integer.compare(minor, other.minor) : Integer.compare(patch, other.patch);
    }
}
