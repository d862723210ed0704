package com.veldavan.face.verify;

import android.content.Context;

import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.OSSConfig;

import java.util.Map;

/** Flow control seen by the capture steps: result, OSS use, next step. */
public interface IFlowCheck {
    String getCurrentFlow();

    void init();

    void sendResAndExit(String code);

    OSSConfig getOSSConfig();

    boolean needUseOss();

    IDTUIListener getUiCustomListener();

    Class getFaceVerifyClazz();

    boolean gotoNextFlow(Context context, String code, String extra, Map map);
}
