/*
 * Drives the OCR take-photo page. initView moves the presenter's camera view into this page, wires
 * capture, confirm, retake and close to OCRTakePhotoClickListener actions 0 to 3, and applies
 * icons and texts from DocConfigProvider. initUILayout posts a PhotoRectRunnable with the frame's
 * position. initRectMaskUI turns a frame position into four dimming strips and rectCrop.
 * onVerifyEnd switches to the still picture the presenter captured, and showTakenPicture flips
 * between still and preview. setOCRCallback should precede initView, or no camera view is placed.
 */
package com.veldavan.face.ocr.ui.Fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavan.face.ocr.ui.custom.DocConfig;
import com.yiqipai.goldcoin.R;

import app.ocr.FlashToggleListener;
import app.ocr.OCRBaseFragment;
import app.ocr.OCRTakePhotoCallback;
import app.ocr.OCRTakePhotoClickListener;
import app.ocr.PhotoRectRunnable;
import camera.CameraView;
import facecore.AppContextHolder;
import imageload.BitmapLoader;
import ocrcallback.TakePhotoCallback;
import ocrconfig.DocConfigProvider;
import ocrcontract.TakePhotoContract;
import oss.OssUploader;
import resources.ResourceStrings;

/**
 * Take-photo page over the content page: camera preview with the card frame, capture, then the
 * still picture with confirm and retake; flash and close buttons.
 */
public class OCRTakePhotoFragment extends OCRBaseFragment implements TakePhotoContract {

    public TakePhotoCallback iOCRTakePhotoCallback;
    public boolean isFlashOpen = false;
    public View btnTakePhoto;
    public View btnConfirm;
    public View btnRetake;
    public View btnFlash;
    public ImageView takenPictureView;
    public Bitmap takenPicture;
    /** The card frame as fractions (0..1) of the picture. */
    public RectF rectCrop;
    public View viewPhotoRect;

    @Override
    public int getLayoutID() {
        return R.layout.dtf_fragment_ocr_take_photo;
    }

    @Override
    public void setOCRCallback(TakePhotoCallback callback) {
        this.iOCRTakePhotoCallback = callback;
    }

    @Override
    public void initView() {
        super.initView();
        // Without a root view there is nothing to search, so setup stops.
        if (mRootView == null) return;
        DocConfig config = DocConfigProvider.getInstance();
        CameraView cameraView = iOCRTakePhotoCallback == null ? null : ((OCRTakePhotoCallback) iOCRTakePhotoCallback).presenter.cameraHolder;
        if (cameraView != null) {
            // A view can have only one parent, so the camera view is detached from any earlier
            // container before it is added here.
            if (cameraView.getParent() instanceof ViewGroup) ((ViewGroup) cameraView.getParent()).removeView(cameraView);
            ((FrameLayout) findViewById(R.id.fl_ocr_camera)).addView(cameraView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        takenPictureView = findViewById(R.id.iv_ocr_taken_picture);
        btnTakePhoto = button(R.id.btn_ocr_take_photo, 0, config.getTakePhotoIconBase64(), config.getTakePhotoIconPath());
        btnConfirm = button(R.id.btn_ocr_photo_confirm, 1, config.getPhotoConfirmIconBase64(), config.getPhotoConfirmIconPath());
        btnRetake = button(R.id.btn_ocr_photo_retake, 2, config.getPhotoRetakeIconBase64(), config.getPhotoRetakeIconPath());
        // The close button is wired but not kept in a field.
        button(R.id.btn_ocr_take_photo_close, 3, config.getTakePhotoExitIconBase64(), config.getTakePhotoExitIconPath());
        viewPhotoRect = getPhotoRect();
        OssUploader.setViewDrawable(viewPhotoRect, BitmapLoader.loadDrawable(-1, config.getTakePhotoRectBase64(), config.getTakePhotoRectPath()));
        TextView tips = findViewById(R.id.txt_ocr_take_photo_tips);
        tips.setText(ResourceStrings.getString(AppContextHolder.getInstance().getContext(), R.string.dtf_ocr_take_photo_tips, "takePhotoTips"));
        tips.setTextColor(config.getTakePhotoTipColor(AppContextHolder.getInstance().getContext(), R.color.dtf_ocr_white));
        btnFlash = findViewById(R.id.btn_ocr_flash);
        btnFlash.setOnClickListener(new FlashToggleListener(this, btnFlash,
                BitmapLoader.loadDrawable(-1, config.getFlashOffIconBase64(), config.getFlashOffIconPath())));
        // Starts in preview mode: capture is shown, while the still image, confirm and retake are
        // hidden.
        showTakenPicture(false, null);
    }

    private View button(int id, int action, String base64, String path) {
        View view = findViewById(id);
        view.setOnClickListener(new OCRTakePhotoClickListener(this, action));
        OssUploader.setViewDrawable(view, BitmapLoader.loadDrawable(-1, base64, path));
        return view;
    }

    @Override
    public void initUILayout() {
        View rect = getPhotoRect();
        // getLeft and getTop are read when the runnable is posted, not when it runs.
        if (rect != null) rect.post(new PhotoRectRunnable(this, rect.getLeft(), rect.getTop()));
    }

    public View getPhotoRect() {
        return findViewById(R.id.view_ocr_photo_rect);
    }

    /** Dims the page around the card frame at (left, top) and keeps the frame as fractions of the page. */
    public void initRectMaskUI(int left, int top, float screenWidth) {
        if (mRootView == null || viewPhotoRect == null) return;
        // An unmeasured root (width 0) falls back to the given screen width. The height has no
        // fallback.
        int pageW = mRootView.getWidth() > 0 ? mRootView.getWidth() : (int) screenWidth;
        int pageH = mRootView.getHeight();
        int right = left + viewPhotoRect.getWidth();
        int bottom = top + viewPhotoRect.getHeight();
        // The configured cover alpha is scaled to 0..255 and truncated, so 0.5 gives 127.
        int alpha = (int) (DocConfigProvider.getInstance().getTakePhotoCoverAlpha() * 255);
        // Four strips surround the frame: full-width top and bottom strips, and left and right
        // strips only as tall as the frame. Example: a 1080x1920 page with a 900x570 frame at
        // 90,600 gives right 990 and bottom 1170. That makes a 1080x600 top strip, a 1080x750
        // bottom strip from y 1170, and two 90x570 side strips at x 0 and x 990.
        mask(R.id.view_ocr_mask_top, 0, 0, pageW, top, alpha);
        mask(R.id.view_ocr_mask_bottom, 0, bottom, pageW, pageH - bottom, alpha);
        mask(R.id.view_ocr_mask_left, 0, top, left, bottom - top, alpha);
        mask(R.id.view_ocr_mask_right, right, top, pageW - right, bottom - top, alpha);
        // rectCrop holds fractions of the page, not the picture. The example above gives about
        // 0.083, 0.3125, 0.917 and 0.609. With a zero page size this is skipped and rectCrop keeps
        // its previous value, null before the first run.
        if (pageW > 0 && pageH > 0) {
            rectCrop = new RectF((float) left / pageW, (float) top / pageH, (float) right / pageW, (float) bottom / pageH);
        }
    }

    private void mask(int id, int x, int y, int w, int h, int alpha) {
        View view = findViewById(id);
        // Negative sizes, as when the frame passes the page edge, are clamped to 0.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.max(w, 0), Math.max(h, 0));
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }

    /**
     * Retake is not included here. onVerifyEnd enables it separately.
     */
    public void enableTakePhotoButtons(boolean enable) {
        btnTakePhoto.setEnabled(enable);
        btnConfirm.setEnabled(enable);
        btnFlash.setEnabled(enable);
    }

    /** true: the still picture with confirm and retake; false: the live preview with capture. */
    public void showTakenPicture(boolean show, Bitmap bitmap) {
        // A null bitmap clears the image when going back to preview.
        takenPictureView.setImageBitmap(bitmap);
        takenPictureView.setVisibility(show ? View.VISIBLE : View.GONE);
        btnTakePhoto.setVisibility(show ? View.GONE : View.VISIBLE);
        btnConfirm.setVisibility(show ? View.VISIBLE : View.GONE);
        btnRetake.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Close: back to the content page. */
    public boolean onBackPressed() {
        // Returns true even without a callback, so the back press always counts as handled.
        if (iOCRTakePhotoCallback != null) {
            ((OCRTakePhotoCallback) iOCRTakePhotoCallback).presenter.stageController.onTakePhotoCloseClick();
        }
        return true;
    }

    @Override
    public void onSurfaceChanged(double w, double h) {
    }

    @Override
    public void onVerifyBegin() {
    }

    /** A picture was taken: show it for confirm or retake. */
    @Override
    public void onVerifyEnd() {
        // Requires setOCRCallback to have received an OCRTakePhotoCallback. The picture is read
        // from its presenter and kept in takenPicture.
        takenPicture = ((OCRTakePhotoCallback) iOCRTakePhotoCallback).presenter.capturedPicture;
        showTakenPicture(true, takenPicture);
        btnRetake.setEnabled(true);
        enableTakePhotoButtons(true);
    }
}
