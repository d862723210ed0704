/*
 * Click callbacks of the photo view: onPhotoClick and onRequireClick.
 */
package ocrcallback;

public interface PhotoViewClickListener {
    void onPhotoClick();

    void onRequireClick();
}
