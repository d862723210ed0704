/*
 * Full-screen overlay that shows one of two sheets: the photo requirements, or an identification
 * failure. It inflates a layout whose picture, close icon, title color and retry label come from
 * DocConfigProvider, with resource defaults when nothing is configured. showRequireDialog picks
 * the strings for the chosen mode and passes them, with the stored callback, to fillDialog, which
 * writes every widget it finds and wires the retry button. The callback field is read at fill
 * time, so setOnClickListener(MessageBoxCallBack) has to run before showRequireDialog for the
 * retry button to receive it. Any widget id missing from the layout is skipped on its own instead
 * of failing the whole fill.
 */
package com.veldavan.face.ocr.ui.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.ocr.ui.custom.DocConfig;
import com.yiqipai.goldcoin.R;

import widgetlisteners.TitleBackClickListener;

import facecore.AppContextHolder;
import resources.ResourceStrings;

import imageload.BitmapLoader;
import util.LanguageUtil;
import util.LoadingStats;

import java.util.Locale;

import ocrconfig.DocConfigProvider;

import widgetlisteners.RetryClickListener;

public class OcrPhotoRequiredOverlay extends FrameLayout {

    /**
     * Callback for the retry button. It stays null until setOnClickListener(MessageBoxCallBack)
     * assigns it, and a later assignment does not reach a RetryClickListener that was already
     * built.
     */
    public IDTUICallBack.MessageBoxCallBack callback = null;
    public final ImageView closeButton;

    public OcrPhotoRequiredOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable lets the overlay consume touches that land on it, so they do not reach
        // the views underneath.
        this.setClickable(true);
        // The layout comes from getLayoutId(), so a subclass can swap it by overriding that
        // method. The override runs here, from the superclass constructor, before the subclass's
        // own fields are initialized.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        closeButton = findViewById(R.id.ocr_identity_error_page_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new TitleBackClickListener(this, 6));
        }
    }

    /**
     * 展示未通过弹框
     *
     * @param source 来源，"camera" 时按钮为重新拍照，否则为重新上传
     * @param identifyFailed true 表示识别失败，false 表示展示拍摄要求
     */
    public final void showRequireDialog(boolean identifyFailed, final String source) {
        // All four strings start empty. Requirements mode fills only the title, so fillDialog also
        // receives empty texts, but it never shows them because the failure block is skipped in
        // that mode.
        String title = "";
        String requireTitle = "";
        String requireTips = "";
        String retry = "";
        boolean isFail = false;
        if (identifyFailed) {
            isFail = true;
            title = ResourceStrings.getString(getContext(), R.string.dtf_ocr_idcard_identity_error, "dialogIdentityFailTitle");
            requireTitle = ResourceStrings.getString(getContext(), R.string.dtf_ocr_idcard_photo_unsatisfied, "dialogIdentityFailRequireTitle");
            requireTips = ResourceStrings.getString(getContext(), R.string.dtf_ocr_idcard_photo_unsatisfied_tips, "dialogIdentityFailRequireMsg");
            // With source "camera" the button reads as retake-photo. Any other value, including
            // null, gives the re-upload label, because the equals call on the constant tolerates a
            // null source.
            retry = "camera".equals(source) ? ResourceStrings.getString(getContext(), R.string.dtf_ocr_idcard_re_take_photo, "dialogIdentityFailRetry") :
                    ResourceStrings.getString(getContext(), R.string.dtf_ocr_idcard_re_upload, "dialogIdentityFailReUpload");
        } else {
            title = ResourceStrings.getString(getContext(), R.string.dtf_ocr_take_requirements, "takeRequireTitle");
        }

        // isFail mirrors identifyFailed. The callback forwarded here is the field, not a method
        // parameter.
        fillDialog(isFail, title, requireTitle, requireTips, retry, callback);
    }

    /**
     * Writes the dialog in a fixed sequence: the picture, the close icon, the title, the
     * visibility of the failure block, and then the failure texts and retry button. Because it is
     * public, a caller can pass its own texts and callback without going through
     * showRequireDialog.
     */
    public final void fillDialog(boolean isFail, String title, String requireTitle, String requireTips, String retry,
                            final IDTUICallBack.MessageBoxCallBack callback) {
        ImageView imageView = findViewById(R.id.img_ocr_identity_take_photo_require);
        if (imageView != null) {
            Bitmap requireBitmap;
            if (isFail) {
                // The configured image is tried from its Base64 and path sources. A null result
                // drops to the built-in mipmap chosen by language below.
                requireBitmap = BitmapLoader.loadBitmap(DocConfigProvider.getInstance().getDialogIdentifyFailImgBase64(), DocConfigProvider.getInstance().getDialogIdentifyFailImgPath());
            } else {
                requireBitmap = BitmapLoader.loadBitmap(DocConfigProvider.getInstance().getTakeRequestImgBase64(), DocConfigProvider.getInstance().getTakeRequestImgPath());
            }
            if (requireBitmap != null) {
                imageView.setImageBitmap(requireBitmap);
            } else {
                // The built-in picture is chosen by language. For example, "en" or "fr-FR" gives
                // the English image, while "zh", "zh-TW" or an empty string keep the default
                // image.
                String language = LanguageUtil.getLanguage();
                // Lower-casing with Locale.ENGLISH does not depend on the device locale, so
                // "ZH-CN" always becomes "zh-cn" and matches the "zh" prefix check.
                language = language.toLowerCase(Locale.ENGLISH);
                if (!TextUtils.isEmpty(language) && !language.startsWith("zh")) {
                    imageView.setImageResource(R.mipmap.dtf_ocr_take_photo_require_en);
                } else {
                    imageView.setImageResource(R.mipmap.dtf_ocr_take_photo_require);
                }
            }
        }
        if (closeButton != null) {
            Bitmap closeBitmap;
            if (isFail) {
                closeBitmap = BitmapLoader.loadBitmap(DocConfigProvider.getInstance().getDialogIdentifyFailExitIconBase64(), DocConfigProvider.getInstance().getDialogIdentifyFailExitIconPath());
            } else {
                closeBitmap = BitmapLoader.loadBitmap(DocConfigProvider.getInstance().getTakeRequestExitIconBase64(), DocConfigProvider.getInstance().getTakeRequestExitIconPath());
            }
            // When no close icon is configured, the layout's own image stays on the button.
            if (closeBitmap != null) {
                closeButton.setImageBitmap(closeBitmap);
            }
        }

        TextView textView = findViewById(R.id.dtf_ocr_identity_error_title);
        if (null != textView) {
            textView.setText(title);
            DocConfig docConfig = DocConfigProvider.getInstance();
            // Colors are resolved against the application context from AppContextHolder, with the
            // given color resource as the fallback.
            Context appContext = AppContextHolder.getInstance().getContext();
            if (isFail) {
                int color = docConfig.getDialogIdentifyFailTitleColor(appContext, R.color.dtf_ocr_black_text);
                textView.setTextColor(color);
            } else {
                int color = docConfig.getTakeRequestTitleColor(appContext, R.color.dtf_ocr_black_text);
                textView.setTextColor(color);
            }
        }

        View infoView = findViewById(R.id.ll_identify_err);
        if (null != infoView) {
            // The failure block is shown only in failure mode. GONE also removes its space from
            // the layout in requirements mode.
            infoView.setVisibility(isFail ? View.VISIBLE : View.GONE);
        }

        // Only failure mode fills the failure texts and binds the retry button. In requirements
        // mode the retry view keeps whatever text and listener it already had.
        if (isFail) {
            textView = findViewById(R.id.dtf_ocr_identity_error_request_title);
            if (null != textView) {
                textView.setText(requireTitle);
                DocConfig docConfig = DocConfigProvider.getInstance();
                Context appContext = AppContextHolder.getInstance().getContext();
                int color = docConfig.getDialogIdentifyFailTxtColor(appContext, R.color.dtf_ocr_black_text);
                textView.setTextColor(color);
            }
            textView = findViewById(R.id.dtf_ocr_identity_error_request_tips);
            if (null != textView) {
                textView.setText(requireTips);
                DocConfig docConfig = DocConfigProvider.getInstance();
                Context appContext = AppContextHolder.getInstance().getContext();
                int color = docConfig.getDialogIdentifyFailHintColor(appContext, R.color.dtf_ocr_gray_text);
                textView.setTextColor(color);
            }
            TextView view = findViewById(R.id.ocr_identity_error_retry);
            if (null != view) {
                view.setText(retry);
                view.setTextColor(LoadingStats.getResId("dtf_ocr_theme"));
                DocConfig docConfig = DocConfigProvider.getInstance();
                Context appContext = AppContextHolder.getInstance().getContext();
                // The theme id from LoadingStats is the fallback for the confirm color. The color
                // set on the next line replaces the one set two lines above.
                int color = docConfig.getDialogIdentifyFailConfirmColor(appContext, LoadingStats.getResId("dtf_ocr_theme"));
                view.setTextColor(color);
                // A new RetryClickListener is created on every fill. It captures this overlay and
                // the callback argument as they are at this moment.
                view.setOnClickListener(new RetryClickListener(this, callback));
            }
        }
    }

    /**
     * Layout inflated by the constructor. Overriding it changes which layout ids the lookups in
     * this class search.
     */
    public int getLayoutId() {
        return R.layout.dtf_ocr_section_layout_photo_required;
    }

    /**
     * Overloads View's setOnClickListener with a MessageBoxCallBack parameter. It only stores the
     * callback and attaches no listener to any view.
     */
    public void setOnClickListener(IDTUICallBack.MessageBoxCallBack callBack) {
        this.callback = callBack;
    }

}
