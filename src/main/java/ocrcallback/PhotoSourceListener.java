/*
 * Callbacks for the user's choice of photo source: cancel, camera or album.
 */
package ocrcallback;

public interface PhotoSourceListener {
    void onSourceCancel();

    void onSourceCamera();

    void onSourceAlbum();
}
