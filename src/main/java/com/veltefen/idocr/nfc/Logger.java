/*
 * Writes reader messages to the Android log under the tag EidCardReader, either at a given
 * priority or as a warning with its stack trace.
 */
package com.veltefen.idocr.nfc;

import android.util.Log;

public final class Logger {
    /** Detail level. */
    public static final int DEBUG = Log.DEBUG;
    /** Milestone level. */
    public static final int INFO = Log.INFO;

    static void log(String msg, int level) {
        Log.println(level, "EidCardReader", msg);
    }

    static void log(Throwable t) {
        Log.w("EidCardReader", t);
    }
}
