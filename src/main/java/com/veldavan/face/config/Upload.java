/*
 * Holds the capture upload settings as a raw JSON object.
 */
package com.veldavan.face.config;

import com.alibaba.fastjson.JSONObject;

/** Blob upload config handed to the face algorithm. */
public class Upload {
    public JSONObject captureConfig;
}
