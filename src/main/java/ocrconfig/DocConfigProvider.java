/*
 * Lazily made, process-wide DocConfig shared by every caller; getUIConfig returns the same
 * instance under another name.
 */
package ocrconfig;

import com.veldavan.face.ocr.ui.custom.DocConfig;

/** The document (OCR) page configuration in use; made on first use. */
public final class DocConfigProvider {

    private static DocConfig instance;

    private DocConfigProvider() {
    }

    /**
     * Synchronized, so two threads calling first at the same time still get one instance.
     */
    public static synchronized DocConfig getInstance() {
        if (instance == null) instance = new DocConfig();
        return instance;
    }

    public static DocConfig getUIConfig() {
        return getInstance();
    }
}
