package face;

import android.content.Context;

import com.veldavan.face.network.model.OCRInfo;

import java.util.concurrent.atomic.AtomicInteger;

import facecore.AppContextHolder;
import facecore.FlowState;

/** State of the running face flow, shared by the capture, upload and validate tasks. */
public final class TaskHolder {
    public static final TaskHolder INSTANCE = new TaskHolder();
    public static Config config = new Config();

    public OcrData ocrData = new OcrData();
    public final AtomicInteger pendingCount = new AtomicInteger();
    public FlowState flowState;
    public Context context;
    /** Told each step code of the face flow (902: go on to validate). */
    public Listener verifyListener;
    public Object uploadResult;

    public static void sendResult(String code, String subCode) {
        AppContextHolder.getInstance().notifyResult(code, subCode);
    }

    public void onError(int code) {
        if (verifyListener != null) {
            verifyListener.onStep(code);
        }
    }

    public interface Listener {
        void onStep(int code);
    }

    public static final class OcrData {
        public byte[] frontImage;
        public byte[] backImage;
        public OCRInfo ocrInfo;
    }

    public static final class Config {
        public boolean uploadVideo;
    }
}
