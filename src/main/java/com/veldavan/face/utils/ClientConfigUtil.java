package com.veldavan.face.utils;

import com.veldavan.face.config.AndroidClientConfig;

import facecore.AppContextHolder;

/** Values of the client config's extra parameters. */
public final class ClientConfigUtil {

    /** Whether the album may be used as a photo source: -1 not read yet, 1 yes, 0 no. */
    public static int albumAllowed = -1;

    private ClientConfigUtil() {
    }

    /** The client config's extra parameter named key, or null. */
    public static String getExtParam(String key) {
        AndroidClientConfig config = AppContextHolder.getInstance().getAndroidClientConfig();
        if (config == null || config.clientExtParams == null) return null;
        return config.clientExtParams.getString(key);
    }
}
