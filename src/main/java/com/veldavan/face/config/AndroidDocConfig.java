package com.veldavan.face.config;

/** Config of a document (OCR) step. */
public class AndroidDocConfig {
}
