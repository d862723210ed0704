package ocrcallback;

/** Marker for what the take-photo page is handed (the app's OCRTakePhotoCallback). */
public interface TakePhotoCallback {
}
