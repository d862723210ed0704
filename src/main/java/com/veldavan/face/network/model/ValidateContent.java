/*
 * Strings content and behavLog, each paired with its signature field, plus bisToken.
 */
package com.veldavan.face.network.model;

/** The "zimData" of a validate request. */
public class ValidateContent {
    public String content, contentSig, behavLog, behavLogSig, bisToken;
}
