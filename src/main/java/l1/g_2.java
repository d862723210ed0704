package l1;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import m4.h;

public final class g_2 {
    private static final Pattern VERSION = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)(-(.+))?");

    /** Null when the text is not "major.minor.patch[-description]". */
    public static h s(String text) {
        Matcher m = VERSION.matcher(text);
        if (!m.matches()) {
            return null;
        }
        return new h(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                m.group(5) != null ? m.group(5) : "");
    }
}
