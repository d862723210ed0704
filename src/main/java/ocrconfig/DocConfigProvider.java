package ocrconfig;

import com.veldavan.face.ocr.ui.custom.DocConfig;

/** The document (OCR) page configuration in use; a default one until the host installs its own. */
public final class DocConfigProvider {

    private static DocConfig instance;

    private DocConfigProvider() {
    }

    public static synchronized DocConfig getInstance() {
        if (instance == null) instance = new DocConfig();
        return instance;
    }

    public static DocConfig getUIConfig() {
        return getInstance();
    }

    public static synchronized void setInstance(DocConfig config) {
        instance = config;
    }
}
