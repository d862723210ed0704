package com.veltefen.idocr.nfc;

import android.content.Context;

import prefs.SdkPreferences;

/** Reader configuration and per-read state. */
public final class ReaderState {
    public static Object T;
    public static boolean E, H;
    public static int q, I;
    /** Connect time of the current read. */
    public static long w;
    /** Relay host and port. */
    public static String L;
    public static long n;
    public static Context k;
    /** Request id (ri) issued by the relay. */
    public static String m;
    /** App id (padded to 32 when sent) and app eID code. */
    public static String l, Q;
    /** Session key (hex) agreed with the relay. */
    public static String R;
    /** Keep the card data on the device instead of the relay's verdict. */
    public static boolean x;

    /** Takes the relay address ("host:port") from the setting relay_address. */
    public static void init(Context context) {
        k = context;
        l = Q = context.getPackageName();
        String address = SdkPreferences.getString("relay_address", null);
        if (address != null) {
            int colon = address.lastIndexOf(':');
            L = address.substring(0, colon);
            n = Long.parseLong(address.substring(colon + 1));
        }
    }
}
