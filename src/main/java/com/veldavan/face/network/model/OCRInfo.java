/*
 * Identity card OCR model holding only strings, the box values included.
 */
package com.veldavan.face.network.model;

/** Recognised name and number of an identity card; the card box in pixels of the sent photo. */
public class OCRInfo {
    public String name, num;
    public String cardLeft, cardTop, cardWidth, cardHeight;
}
