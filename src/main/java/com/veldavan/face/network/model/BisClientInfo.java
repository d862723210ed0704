/*
 * Client description with four public strings: clientVer, model, os and osVer. Each can be set
 * directly or through its setter.
 */
package com.veldavan.face.network.model;

public class BisClientInfo {
    public String clientVer, model, os, osVer;

    public void setClientVer(String clientVer) { this.clientVer = clientVer; }

    public void setModel(String model) { this.model = model; }

    public void setOs(String os) { this.os = os; }

    public void setOsVer(String osVer) { this.osVer = osVer; }
}
