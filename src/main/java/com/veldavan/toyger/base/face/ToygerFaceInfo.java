/*
 * Holds the camera frame of one captured face.
 */
package com.veldavan.toyger.base.face;

public class ToygerFaceInfo {
    public ToygerFrame frame;
}
