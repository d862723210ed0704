/*
 * Plain holder of the log's token fields token, sampleMode, type and apdidToken, each set through
 * its setter.
 */
package com.veldavan.face.network.model;

public class BisBehavToken {
    public String token, sampleMode, type, apdidToken;

    public void setToken(String token) { this.token = token; }

    public void setSampleMode(String sampleMode) { this.sampleMode = sampleMode; }

    public void setType(String type) { this.type = type; }

    public void setApdidToken(String apdidToken) { this.apdidToken = apdidToken; }
}
