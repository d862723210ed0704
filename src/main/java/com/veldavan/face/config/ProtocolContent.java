/*
 * Tracks the current step by its index into steps, and finds the next step's config by that step's
 * name.
 */
package com.veldavan.face.config;

import java.util.List;

/**
 * The session's steps ("doc", "nfc", "face") in order, with stepIndex on the current one. A "doc"
 * step is configured by androidDocConfig; "face" and "nfc" by androidClientConfig.
 */
public class ProtocolContent {
    public AndroidClientConfig solutionConfig;
    public AndroidClientConfig androidClientConfig;
    public AndroidDocConfig androidDocConfig;
    public String token;
    public String sampleMode;
    public String type;
    public List<String> steps;
    public int stepIndex;

    public String getCurrentProtocolName() {
        // For example, with steps [doc, face], stepIndex 1 gives "face", while stepIndex 2 or a
        // null list gives null.
        return steps != null && stepIndex < steps.size() ? steps.get(stepIndex) : null;
    }

    public boolean hasNextProtocol() {
        // True only when a step follows the current one; stepIndex 1 of two steps gives false.
        return steps != null && stepIndex + 1 < steps.size();
    }

    /** The next step's config, or its name when the step is of no known kind. */
    public Object getNextProtocol() {
        if (!hasNextProtocol()) {
            return null;
        }
        String next = steps.get(stepIndex + 1);
        if ("doc".equals(next)) {
            return androidDocConfig;
        }
        // An unknown name is returned as a String, so callers can tell it from a config by its
        // type.
        return "face".equals(next) || "nfc".equals(next) ? androidClientConfig : next;
    }
}
