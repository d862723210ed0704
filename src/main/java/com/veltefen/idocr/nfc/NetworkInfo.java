package com.veltefen.idocr.nfc;

public final class NetworkInfo {

    /** Asks the relay for a new request id (ri) on the open connection; "" when none came. */
    static String newRequestId() {
        return HexUtils.hexToText(TcpClient.getInstance().send("RI".getBytes()));
    }
}
