// Stand-in for the portrait face-capture screen (camera + native face algorithm, not available here):
// it "captures" a fixed placeholder face blob and hands it to the validate chain (VerifyFlow).
package com.veldavan.face.ui;

import android.app.Activity;
import android.os.Bundle;

import face.TaskHolder;
import face.VerifyFlow;
import facecore.AppContextHolder;
import verify.ValidateParams;

public class ToygerPortActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContextHolder holder = AppContextHolder.getInstance();
        ValidateParams params = new ValidateParams();
        params.zimId = holder.zimId;
        params.metaInfo = holder.getMetaInfo();
        params.protocol = holder.getProtocolContent();
        params.contentData = ("{\"blob\":{\"blobVersion\":\"\",\"blobElem\":[{\"type\":\"face\",\"subType\":\"Pano\","
                + "\"content\":\"aW1n\"}]},\"meta\":{\"serialize\":1,\"type\":\"zface\",\"collectInfo\":{}}}").getBytes();
        params.signatureData = new byte[] {1, 2};
        params.faceImageContent = "aW1n";
        TaskHolder.INSTANCE.context = getApplicationContext();
        new VerifyFlow(TaskHolder.INSTANCE, params).start();
        finish();
    }
}
