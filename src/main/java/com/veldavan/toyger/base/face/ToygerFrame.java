package com.veldavan.toyger.base.face;

/** One camera frame: raw image bytes and size in pixels. */
public class ToygerFrame {
    public byte[] data;
    public int width, height;
}
