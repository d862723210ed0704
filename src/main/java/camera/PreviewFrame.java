/*
 * Bundles a preview buffer with the preview width and height it was taken at.
 */
package camera;

/** One preview frame (NV21) with its size. */
public final class PreviewFrame {
    public final byte[] data;
    public final int width, height;

    public PreviewFrame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }
}
