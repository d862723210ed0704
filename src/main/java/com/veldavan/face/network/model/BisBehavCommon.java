/*
 * Plain holder of the log's common fields invtp, tm and retry, each set through its setter.
 */
package com.veldavan.face.network.model;

public class BisBehavCommon {
    public String invtp, tm, retry;

    public void setInvtp(String invtp) { this.invtp = invtp; }

    public void setTm(String tm) { this.tm = tm; }

    public void setRetry(String retry) { this.retry = retry; }
}
