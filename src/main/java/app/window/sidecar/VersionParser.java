/*
 * Turns version text into a Version, rejecting text that isn't wholly in the expected form.
 */
package app.window.sidecar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VersionParser {
    /**
     * Group 5 is the description without its dash; for example, "1.0.2-beta" gives 1, 0, 2 and
     * "beta".
     */
    private static final Pattern VERSION = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)(-(.+))?");

    /** Null when the text is not "major.minor.patch[-description]". */
    public static Version parse(String text) {
        Matcher m = VERSION.matcher(text);
        if (!m.matches()) {
            return null;
        }
        return new Version(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                m.group(5) != null ? m.group(5) : "");
    }
}
