/*
 * Connects a face-verification flow to shared app state and also serves as a subtitle decoder
 * factory, with several listener callbacks left empty. The flow-check methods read and write two
 * shared holders: AppContextHolder for the current protocol, storage config, UI listener and
 * orientation, and TaskHolder.INSTANCE for flow state and captured document data. gotoNextFlow
 * inspects the protocol's next step and starts either a document or a client verification, or ends
 * the flow with an error. The three subtitle methods map the same nine MIME types to a behavior
 * value, a support check and a decoder. getNfcConfig lazily parses remote JSON into a shared
 * NFCConfig, falling back to defaults.
 */
package app.eldeto;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.nfc.ui.NFCConfig;
import com.veldavan.face.ui.ToygerLandActivity;
import com.veldavan.face.ui.ToygerPortActivity;
import com.veldavan.face.verify.IFlowCheck;
import com.veldavan.face.verify.IOcrResultCallback;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import format.MediaFormat;

import messaging.MessageCodec;
import messaging.MessageHandler;

import playback.MessageTarget;

import subtitles.CueDecoder;
import subtitles.DecoderFactory;

import scroll.ScrollListener;

import mp4.Mp4VttDecoder;

import media.PlaybackListener;
import reply.MessageReply;

import facecore.AppContextHolder;
import facecore.FlowState;
import face.TaskHolder;
import support.RemoteConfig;
import baseverify.NetInitializer;

public final class FaceVerifyBridge implements PlaybackListener, MessageHandler, IFlowCheck, IOcrResultCallback, MessageTarget, DecoderFactory, ScrollListener {

    public static volatile FaceVerifyBridge cachedInstance;
    /**
     * Lazily created by getInstance and reused by every later call.
     */
    public static FaceVerifyBridge instance;
    /**
     * Parsed at most once from remote JSON; configLoaded marks that the attempt was made, whether
     * or not it succeeded.
     */
    public static NFCConfig nfcConfig;

    public static boolean configLoaded;

    public FaceVerifyBridge(Object ignored) {
    }

    /**
     * configLoaded is set even when parsing throws, so a failed parse is not retried; nfcConfig
     * then stays null and is replaced with a default NFCConfig below, so callers never receive
     * null.
     */
    public static NFCConfig getNfcConfig() {
        if (!configLoaded) {
            synchronized (FaceVerifyBridge.class) {
                try {
                    // Parsing uses fastjson's toJavaObject on the JSON held in
                    // RemoteConfig.nfcConfigJson; any failure is logged through RecordService
                    // instead of propagating.
                    nfcConfig = JSON.toJavaObject(RemoteConfig.nfcConfigJson, NFCConfig.class);
                } catch (Throwable t) {
                    RecordService.getInstance().recordException(t);
                }
                configLoaded = true;
            }
        }
        // This fallback runs on every call, so a config that failed to parse becomes a
        // default-constructed NFCConfig the first time it is requested.
        if (nfcConfig == null) {
            nfcConfig = new NFCConfig();
        }
        return nfcConfig;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onMessage(ByteBuffer byteBuffer, MessageReply reply) {
        MessageCodec.decodeMessage(byteBuffer);
    }

    @Override
    public int getCueReplacementBehavior(MediaFormat mediaFormat) {
        String mimeType = mediaFormat.mimeType;
        if (mimeType == null) {
            throw new IllegalArgumentException("Unsupported MIME type: " + mimeType);
        }
        switch (mimeType) {
            case "text/x-ssa":
                return 1;
            case "application/x-mp4-vtt":
            case "application/dvbsubs":
            case "application/x-quicktime-tx3g":
                return 2;
            case "text/vtt":
                return 1;
            case "application/pgs":
                return 2;
            case "application/vobsub":
                return 2;
            case "application/x-subrip":
            case "application/ttml+xml":
                return 1;
            default:
                break;
        }
        throw new IllegalArgumentException("Unsupported MIME type: " + mimeType);
    }

    @Override
    public boolean supportsFormat(MediaFormat mediaFormat) {
        String mimeType = mediaFormat.mimeType;
        return Objects.equals(mimeType, "text/x-ssa") || Objects.equals(mimeType, "text/vtt") || Objects.equals(mimeType, "application/x-mp4-vtt") || Objects.equals(mimeType, "application/x-subrip") || Objects.equals(mimeType, "application/x-quicktime-tx3g") || Objects.equals(mimeType, "application/pgs") || Objects.equals(mimeType, "application/vobsub") || Objects.equals(mimeType, "application/dvbsubs") || Objects.equals(mimeType, "application/ttml+xml");
    }

    @Override
    public CueDecoder createDecoder(MediaFormat mediaFormat) {
        String mimeType = mediaFormat.mimeType;
        List<byte[]> initData = mediaFormat.initData;
        if (mimeType != null) {
            switch (mimeType) {
                case "text/x-ssa":
                    return new ssa.SsaSubtitleDecoder(initData);
                case "application/x-mp4-vtt":
                    return new Mp4VttDecoder(1);
                case "application/dvbsubs":
                    return new dvb.DvbSubtitleDecoder(initData);
                case "application/x-quicktime-tx3g":
                    return new tx3g.Tx3gSubtitleDecoder(initData);
                case "text/vtt":
                    return new webvtt.VttSubtitleDecoder(9);
                case "application/pgs":
                    return new bitmap.BitmapSubtitleDecoder(9);
                case "application/vobsub":
                    return new bitmap.BitmapSubtitleDecoder(initData);
                case "application/x-subrip":
                    return new subrip.SubripSubtitleDecoder();
                case "application/ttml+xml":
                    return new ttml.TtmlSubtitleDecoder();
                default:
                    break;
            }
        }
        throw new IllegalArgumentException("Unsupported MIME type: " + mimeType);
    }

    /**
     * Creation happens under the class lock, and instance is read again inside the lock so that a
     * thread that waited there returns the object the first thread stored instead of building a
     * second one.
     */
    public static FaceVerifyBridge getInstance() {
        if (instance == null) {
            FaceVerifyBridge faceVerifyBridge;
            synchronized (FaceVerifyBridge.class) {
                faceVerifyBridge = instance;
                if (faceVerifyBridge == null) {
                    faceVerifyBridge = new FaceVerifyBridge();
                    instance = faceVerifyBridge;
                }
            }
            return faceVerifyBridge;
        }
        return instance;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void handleMessage(int messageType, Object message) {
    }

    /**
     * The current protocol's name, or null when there is no protocol.
     */
    @Override
    public String getCurrentFlow() {
        AppContextHolder appContextHolder = AppContextHolder.getInstance();
        ProtocolContent protocolContent = appContextHolder.getProtocolContent();
        if (protocolContent != null) {
            return protocolContent.getCurrentProtocolName();
        }

        return null;
    }

    @Override
    public void updateBackBitmap(byte[] image) {
        // Replaces the back-side image held in the shared task's ocrData; the front image and OCR
        // info are unchanged.
        TaskHolder.INSTANCE.ocrData.backImage = image;
    }

    @Override
    public void updateFrontBitmap(byte[] image) {
        TaskHolder.INSTANCE.ocrData.frontImage = image;
    }

    @Override
    public void updateOcrInfo(String name, String num) {
        OCRInfo ocrInfo = new OCRInfo();
        ocrInfo.name = name;
        ocrInfo.num = num;
        // A fresh OCRInfo is built on each call, so a later call replaces both name and number
        // together rather than merging them.
        TaskHolder.INSTANCE.ocrData.ocrInfo = ocrInfo;
    }

    @Override
    public void init() {
        // Resets the shared task's flow state to INIT; nothing else in the task is cleared.
        TaskHolder.INSTANCE.flowState = FlowState.INIT;
    }

    @Override
    public void sendResAndExit(String code) {
        // Passes the code with an empty second argument to TaskHolder.sendResult.
        TaskHolder.sendResult(code, "");
    }

    @Override
    public OSSConfig getOSSConfig() {
        return AppContextHolder.getInstance().ossConfig;
    }

    @Override
    public boolean needUseOss() {
        // Without an OSS config this reports false, so storage is used only when a config exists
        // and its useOSSAsPossible flag is set.
        OSSConfig ossConfig = AppContextHolder.getInstance().ossConfig;
        if (ossConfig != null) {
            return ossConfig.useOSSAsPossible;
        }
        return false;
    }

    @Override
    public IDTUIListener getUiCustomListener() {
        return AppContextHolder.getInstance().uiListener;
    }

    @Override
    public Class getFaceVerifyClazz() {
        // The landscape flag in AppContextHolder chooses between the landscape and portrait face
        // activity classes.
        return AppContextHolder.getInstance().landscape ? ToygerLandActivity.class : ToygerPortActivity.class;
    }

    @Override
    public boolean gotoNextFlow(Context context, String code, String extra, Map map) {
        AppContextHolder appContextHolder = AppContextHolder.getInstance();
        ProtocolContent protocolContent = appContextHolder.getProtocolContent();
        if (protocolContent != null) {
            boolean hasNextProtocol = protocolContent.hasNextProtocol();
            Object nextProtocol = protocolContent.getNextProtocol();
            String currentProtocolName = protocolContent.getCurrentProtocolName();
            if (nextProtocol != null) {
                // Logged for both recognized config types, before the start call, with the current
                // protocol name and the incoming code.
                RecordService.getInstance().recordEvent(2, "nextFlowRight", "name", currentProtocolName, "code", code);
                if (nextProtocol instanceof AndroidDocConfig) {
                    // The && short-circuits, so startDocVerify is not called when canStartDocFlow
                    // returns false, and the method then returns false.
                    return appContextHolder.canStartDocFlow() && NetInitializer.startDocVerify(context, map);
                } else if (nextProtocol instanceof AndroidClientConfig) {
                    return NetInitializer.startClientVerify(context, map);
                } else {
                    RecordService.getInstance().recordEvent(2, "nextFlowError", "name", currentProtocolName, "code", code);
                    appContextHolder.finishWithError("Z1025", code);
                    return true;
                }
            } else if (hasNextProtocol) {
                RecordService.getInstance().recordEvent(2, "nextFlowError", "name", currentProtocolName, "code", code);
                appContextHolder.finishWithError("Z1025", code);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onScrollLimit(int x, int y, int direction, boolean atLimit) {
    }

    @Override
    public void onScrollProgress(int x, int y, int oldX, int oldY) {
    }

    public FaceVerifyBridge() {
    }
}
