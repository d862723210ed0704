/*
 * Two strings, reqId and sign, carried together as one NFC record.
 */
package com.veldavan.face.network.model;

public class NfcInfo {
    public String reqId, sign;
}
