package com.veltefen.idocr.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

public final class NfcConnector {
    private static final NfcConnector INSTANCE = new NfcConnector();
    /** The card of the running read; null when no read runs. */
    public static IsoDep isoDep;

    public static NfcConnector getInstance() {
        return INSTANCE;
    }

    /** Connects the tag's ISO-DEP technology: 0, -93002 (no ISO-DEP) or -93001 (connect failed). */
    public int connect(NfcType type, Tag tag) {
        IsoDep isoDep = IsoDep.get(tag);
        if (isoDep == null) {
            return -93002;
        }
        try {
            isoDep.connect();
            isoDep.setTimeout(5000);
        } catch (IOException e) {
            return -93001;
        }
        NfcConnector.isoDep = isoDep;
        return 0;
    }

    /** Closes the card and lets the next tag in. */
    public void close() {
        try {
            isoDep.close();
        } catch (IOException ignored) {
        }
        isoDep = null;
    }
}
