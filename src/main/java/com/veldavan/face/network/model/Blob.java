/*
 * A blob version string plus an array of BlobElem entries.
 */
package com.veldavan.face.network.model;

public class Blob {
    public String blobVersion;
    public BlobElem[] blobElem;
}
