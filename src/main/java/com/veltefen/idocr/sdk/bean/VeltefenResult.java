package com.veltefen.idocr.sdk.bean;

public class VeltefenResult {
    /** Relay request id of this read, sent along with the validate request. */
    public String reqId;

    public VeltefenResult(String reqId) {
        this.reqId = reqId;
    }
}
