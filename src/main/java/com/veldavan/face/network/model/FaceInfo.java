/*
 * A face box as an Android Rect, with its confidence and feaVersion.
 */
package com.veldavan.face.network.model;

import android.graphics.Rect;

public class FaceInfo {
    public float confidence;
    public Rect rect;
    public String feaVersion;
}
