package debug;

public final class DebugFlags {
    public static boolean rareCharUi;
    public static String overrideBgColor;
    /** Error text set in the internal environment; it stops the loading screen with A4003. */
    public static String errorMessage;

    public static String getErrorMessage() {
        return errorMessage;
    }
}
