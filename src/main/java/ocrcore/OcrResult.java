/*
 * Plain carrier from recognition to the content page: the result code, optional dialog texts with
 * their button callback, and the photo source.
 */
package ocrcore;

import com.veldavan.face.api.IDTUICallBack;

/** Outcome of a recognition or a stage change. code "1000" (or none) = success. */
public class OcrResult {
    public String code;
    public String title, message, okText, cancelText;
    public IDTUICallBack.MessageBoxCallBack callback;
    /** On a failed recognition: the photo source ("camera"/"album"), which picks the retry label. */
    public String source;
}
