/*
 * Holds a parsed sidecar API version and orders versions by major, then minor, then patch.
 */
package app.window.sidecar;

/** A sidecar API version, major.minor.patch[-description]. */
public final class Version implements Comparable<Version> {
    public static final Version VERSION_0_1 = new Version(0, 1, 0, "");

    public final int major;
    public final int minor;
    public final int patch;
    public final String description;

    public Version(int major, int minor, int patch, String description) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.description = description;
    }

    @Override
    public int compareTo(Version other) {
        if (major != other.major) {
            return Integer.compare(major, other.major);
        }
        // The description never counts: 1.2.3-a and 1.2.3-b compare as 0, while 1.10.0 ranks above
        // 1.9.5.
        return minor != other.minor ? Integer.compare(minor, other.minor) : Integer.compare(patch, other.patch);
    }
}
