/*
 * Plain data holder with no logic. Every field is public, starts at Java's default of null, 0 or
 * 0f, and is filled in by whoever builds the request.
 */
package verify;

import android.app.Activity;
import android.graphics.Rect;

import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.network.model.NfcInfo;
import com.veldavan.face.network.model.OCRInfo;

import java.util.List;

/** Input of one validate request (face or NFC) and, in validateResult, the built request body. */
public class ValidateParams {
    public String zimId;
    public String metaInfo;
    public int retryCount;
    public ProtocolContent protocol;
    public String runtimeHash;
    public String validateResult;
    public NfcInfo nfcInfo;
    public Activity activity;
    public byte[] contentData;
    /**
     * Raw List types, so the element types are not checked at compile time.
     */
    public List collectedFrames;
    public byte[] signatureData;
    public String tokenKey;
    public String videoFileId, videoMd5;
    public byte[] certImage;
    public OCRInfo ocrInfo;
    public String faceImageContent;
    public List voiceAudioFileIds, screenVideoFileIds;
    public float faceConfidence;
    public Rect faceRect;
    public float faceQuality;
}
