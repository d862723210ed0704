package unnamed;

public final class StringUtils {
    public static String concat(String text, Object value) {
        return text + value;
    }
}
