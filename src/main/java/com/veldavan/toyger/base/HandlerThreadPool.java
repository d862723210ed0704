package com.veldavan.toyger.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HandlerThreadPool {
    /** MD5 (lower-case hex) of each behaviour log sent, in order. */
    public static final List<String> result_image_frame_hash = Collections.synchronizedList(new ArrayList<>());

    private HandlerThreadPool() {
    }
}
