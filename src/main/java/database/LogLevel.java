/*
 * Compares a log level with VERBOSE (2); any higher level also counts as verbose.
 */
package database;

public final class LogLevel {
    public static final int VERBOSE = 2;

    public static boolean isVerbose(int level) {
        return level >= VERBOSE;
    }
}
