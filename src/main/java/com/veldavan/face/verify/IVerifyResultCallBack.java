package com.veldavan.face.verify;

/** The host's result sink. */
public interface IVerifyResultCallBack {
    void sendResAndExit(String code, String subCode);
}
