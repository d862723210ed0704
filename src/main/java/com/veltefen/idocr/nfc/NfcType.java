/*
 * Card technologies the connector can be asked for; ISO-DEP is the only one.
 */
package com.veltefen.idocr.nfc;

public enum NfcType {
    NFC_ISO_DEP
}
