package com.veltefen.idocr.nfc;

import android.util.Log;

public final class Logger {
    /** Detail level. */
    public static final int c = Log.DEBUG;
    /** Milestone level. */
    public static final int d = Log.INFO;

    static void a(String msg, int level) {
        Log.println(level, "EidCardReader", msg);
    }

    static void a(Throwable t) {
        Log.w("EidCardReader", t);
    }
}
