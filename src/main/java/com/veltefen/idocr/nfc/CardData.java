package com.veltefen.idocr.nfc;

/** Card data answered by the relay when it is kept on the device (ReaderState.keepCardData). */
public class CardData {
    public String text;

    @Override
    public String toString() {
        return text;
    }
}
