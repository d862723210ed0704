/*
 * Runtime values: a hash string and an algVerison string, both public.
 */
package com.veldavan.face.network.model;

public class RuntimeInfo {
    public String hash, algVerison;
}
