package com.veltefen.idocr.nfc;

import android.content.Context;

import prefs.SdkPreferences;

/** Reader configuration and per-read state. */
public final class ReaderState {
    public static Object T;
    public static boolean E, H;
    public static int q, I;
    /** Connect time of the current read. */
    public static long connectTime;
    /** Relay host and port. */
    public static String host;
    public static long port;
    public static Context context;
    /** Request id (ri) issued by the relay. */
    public static String requestId;
    /** App id (padded to 32 when sent) and app eID code. */
    public static String appId, appEidCode;
    /** Session key (hex) agreed with the relay. */
    public static String sessionKey;
    /** Keep the card data on the device instead of the relay's verdict. */
    public static boolean keepCardData;

    /** Takes the relay address ("host:port") from the setting relay_address. */
    public static void init(Context context) {
        ReaderState.context = context;
        appId = appEidCode = context.getPackageName();
        String address = SdkPreferences.getString("relay_address", null);
        if (address != null) {
            int colon = address.lastIndexOf(':');
            host = address.substring(0, colon);
            port = Long.parseLong(address.substring(colon + 1));
        }
    }
}
