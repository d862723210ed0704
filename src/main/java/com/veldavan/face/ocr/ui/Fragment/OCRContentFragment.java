/*
 * Drives the identity-card recognition screen inside the OCR activity: it shows the current stage,
 * the card photo, the recognized name and number, a bottom button, and overlays for loading,
 * errors, photo source and exit. Control arrives through the BaseResultHandler set by
 * setOCRCallback, which supplies the current stage, runs recognition and advances stages;
 * setOCRCallback has to run before onCreateView, otherwise the screen starts at the front stage. A
 * take-photo child fragment is attached into a container, wired to the shared presenter and
 * camera, and slid off screen when closed. Captured bitmaps go through onPhotoTakenCompleted to
 * recognition, and results come back through onIdentityResult, which crops the stored bitmap again
 * to the reported card bounds.
 */
package com.veldavan.face.ocr.ui.Fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldavan.face.api.IDTBaseOCRUICallBack;
import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ocr.ui.overlay.OcrCommonOverlay;
import com.veldavan.face.ocr.ui.overlay.OcrLoadingOverlay;
import com.veldavan.face.ocr.ui.overlay.OcrPhotoRequiredOverlay;
import com.veldavan.face.ocr.ui.widget.OCRInfoView;
import com.veldavan.face.ocr.ui.widget.OCRPhotoView;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.veldavan.face.verify.IOcrResultCallback;
import com.yiqipai.goldcoin.R;

import ui.ViewUtil;
import facecore.AppContextHolder;
import resources.ResourceStrings;
import camera.CameraView;
import imageload.BitmapLoader;
import ocrconfig.DialogColorConfig;
import encoding.FileNames;
import text.ErrorMessages;
import ocrconfig.DocConfigProvider;
import ocrcore.OcrStage;
import ocrcore.OcrTakePhotoPresenter;
import ocrcallback.BaseResultHandler;
import ocrcontract.OcrBottomBarContract;
import ocrcontract.OcrContentView;
import ocrcontract.OcrInfoContract;
import ocrcontract.OcrStageContract;
import ocrcontract.PhotoSourceChooseView;
import ocrcontract.PhotoViewContract;
import ocrcontract.TakePhotoContract;
import ocrcontract.TitleViewContract;
import ocrcore.OcrResult;
import ocractivity.OCRActivity;
import app.ocr.OCRBaseFragment;
import app.ocr.OCRContentClickListener;
import app.ocr.OCRContentDialogCallback;
import app.ocr.OCRPresenter;
import app.ocr.OCRTakePhotoCallback;
import app.ocr.OCRTakePhotoRemoveListener;
import widgetlisteners.CommAlertListener;

public class OCRContentFragment extends OCRBaseFragment implements OcrContentView {
    /**
     * 屏幕宽度
     */
    public int screenWidth;
    /**
     * 识别阶段指示
     */
    public OcrStageContract iGuideStageView;
    /**
     * 证件图片
     */
    public PhotoViewContract iCardPhotoView;
    /**
     * OCRInfoView 接口
     */
    public OcrInfoContract iOCRInfoView;
    /**
     * OCR回调接口
     */
    public BaseResultHandler iOCRCallback;
    /**
     * 到下一步按钮
     */
    public OcrBottomBarContract iBottomBtnView;
    /**
     * OCR信息页面
     */
    public View ocrContainer;
    /**
     * OCR识别信息
     */
    public View infoView;
    /**
     * OCR提示框
     */
    public View takeRequiredDialog;
    /**
     * 通用弹框
     */
    public View commonDialog;
    /**
     * 底部按钮
     */
    public View bottomView;

    /**
     * 进入活体识别环节界面
     */
    public View livenessGuide;
    /**
     * 加载弹框
     */
    public View loadingView;
    /**
     * 图片选择弹框
     */
    public View photoSourceChooseOverlay;
    /**
     * 点击最小时间间隔（防抖）
     */
    public final long minDoubleClickInterval = 1000;
    public long lastBottomClickTime = -1L;
    public long imageClickTime = -1L;
    /**
     * crop OCR后的图像
     */
    public Bitmap bitmapCrop = null;
    public Fragment ocrTakePhotoFragment;
    /** The take-photo page's slide-out; a second close while it runs starts no other. */
    private Animator exitAnimator;

    @Override
    public int getLayoutID() {
        return R.layout.dtf_fragment_ocr_content;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout into mRootView, and every findViewById lookup below
        // searches that view, so this call comes first.
        mRootView = super.onCreateView(inflater,container,savedInstanceState);
        OCRActivity ocrActivity = getOCRActivity();
        ocrActivity.isFullScreen = true;
        ocrActivity.isTransparentStatusBar = true;
        Window window = ocrActivity.getWindow();
        ViewUtil.setStatusBar(window, AppContextHolder.getInstance().statusBarColor, true, true);
        // Screen width in pixels, used later as the distance the take-photo container slides to
        // the right when it is closed.
        screenWidth = ViewUtil.getScreenSize(AppContextHolder.getInstance().getContext()).x;

        View titleView = getTitleView();
        if (titleView instanceof TitleViewContract) {
            ((TitleViewContract) titleView).setOnClickListener(new OCRContentClickListener(this, 0));
        }
        View identifyStage = getStageView();
        // If the stage view is missing or has another type, iGuideStageView stays null and every
        // stage update skips it.
        if (identifyStage instanceof OcrStageContract) iGuideStageView = (OcrStageContract) identifyStage;
        View cardPhotoView = getCardPhotoView();
        if (cardPhotoView != null && cardPhotoView instanceof PhotoViewContract) {
            iCardPhotoView = (PhotoViewContract) cardPhotoView;
            iCardPhotoView.setOnClickListener(new OCRContentDialogCallback(this, 0));
        }

        infoView = getInfoView();
        if (infoView != null) {
            if (infoView instanceof OcrInfoContract) iOCRInfoView = (OcrInfoContract) infoView;
            // The recognized info stays invisible until a successful front-side result fills it.
            ViewUtil.setVisibility(View.INVISIBLE, infoView);
        }

        bottomView = getBottomBtnView();

        if (bottomView != null && bottomView instanceof OcrBottomBarContract) {
            iBottomBtnView = (OcrBottomBarContract) bottomView;
            iBottomBtnView.setOnClickListener(new OCRContentClickListener(OCRContentFragment.this, 1));
            // The button starts with the next-step label and the false flag, the same state used
            // after a failed recognition, until a successful result passes true.
            String text = ErrorMessages.getMessage(R.string.dtf_ocr_next_step,"nextTxt");
            iBottomBtnView.updateButton(text, false);
        }

        // This getter also attaches the dialog's click handler, so the overlay gets its listener
        // here as well.
        takeRequiredDialog = getTakeRequiredDialog();
        commonDialog = getCommonDialog();

        photoSourceChooseOverlay = getPhotoSourceChooseView();
        if (photoSourceChooseOverlay != null && photoSourceChooseOverlay instanceof PhotoSourceChooseView) {
            ((PhotoSourceChooseView) photoSourceChooseOverlay).setPhotoSourceChooseClickListener(new OCRContentDialogCallback(this, 1));
        }

        // Falls back to the front stage when no callback has been set yet.
        OcrStage showStage = OcrStage.DTFOCRVerifyFront;
        if (iOCRCallback != null) {
            showStage = iOCRCallback.getCurrentStage();
        }
        updateStateUI(showStage);
        applyUIConfig();
        onUILoadSuccess();
        return mRootView;
    }

    @Override
    public void onVerifyEnd() {

    }
    private void applyUIConfig() {
        // Applies the configured page background, defaulting to the white resource, and the
        // divider color, defaulting to the gray resource; views that are absent are skipped.
        ocrContainer = getContainer();
        if (ocrContainer != null)
            ocrContainer.setBackgroundColor(DocConfigProvider.getUIConfig().getInfoPageBgColor(AppContextHolder.getInstance().getContext(),
                    R.color.dtf_ocr_white));
        View divider = findViewById(R.id.view_divider);
        if (divider != null) {
            divider.setBackgroundColor(DocConfigProvider.getUIConfig().getInfoDividerColor(AppContextHolder.getInstance().getContext(),
                    R.color.dtf_ocr_background_gray));
        }

    }
    public void onUILoadSuccess() {
    }

    /**
     * Front stage only refreshes the stage indicator and the photo placeholder. Back stage also
     * hides the info block and disables the button again. Transition shows the liveness guide,
     * hides the OCR guide and shows loading with the liveness message.
     */
    private void updateStateUI(OcrStage showStage) {
        if (iGuideStageView != null) iGuideStageView.setStage(showStage);
        // The cast requires the photo view to be an OCRPhotoView; passing no bitmap resets the
        // photo for the given side.
        if (iCardPhotoView != null) ((OCRPhotoView) iCardPhotoView).updatePhotoView(isFront(), null);
        if (OcrStage.DTFOCRVerifyBack == showStage) {
            /**验证的是国徽面**/
            infoView = getInfoView();
            ViewUtil.setVisibility(View.INVISIBLE, infoView);
            if (iBottomBtnView != null) {
                String nextStep = ErrorMessages.getMessage(R.string.dtf_ocr_next_step,"nextTxt");
                iBottomBtnView.updateButton(nextStep, false);
            }
        } else if (OcrStage.DTFOCRVerifyTransition == showStage) {
            livenessGuide = getLivenessGuide();
            ViewUtil.setVisibility(View.VISIBLE, livenessGuide);
            ViewUtil.setVisibility(View.GONE, findViewById(R.id.ll_ocr_guide));
            setLoadingVisibility(View.VISIBLE, true);
        }
    }

    @Override
    public void showLoading() {
        setLoadingVisibility(View.VISIBLE, false);
    }

    @Override
    public void hideLoading() {
        setLoadingVisibility(View.INVISIBLE, false);
    }

    public void setLoadingVisibility(int visible, boolean livenessMessage) {
        // getLoadingView fills the loadingView field, so the instanceof check below sees the view
        // even on the first call.
        ViewUtil.setVisibility(visible, getLoadingView());
        if (livenessMessage && loadingView instanceof OcrLoadingOverlay) {
            ((OcrLoadingOverlay)loadingView).setLoadingText(ResourceStrings.getString(AppContextHolder.getInstance().getContext(),
                    R.string.dtf_ocr_face_guid_loading,"livenessLoadingMsg"));
        }
    }

    @Override
    public void onVerifyBegin(){

    }

    @Override
    public void onPermissionGranted() {
        showTakePhotoFragment();
    }

    /**
     * Only a non-null result whose code differs from "1000" is a failure; a null result counts as
     * success. The side is taken from the stage, and only the back stage counts as the back side,
     * so the transition stage is treated as front here even though isFront() reports false for it.
     */
    @Override
    public void onIdentityResult(OCRInfo ocrInfo,OcrResult ocrResult) {
        OcrStage currentStage = OcrStage.DTFOCRVerifyFront;
        boolean isFront = true;
        if (iOCRCallback != null) {
            currentStage = iOCRCallback.getCurrentStage();
        }

        if (OcrStage.DTFOCRVerifyBack.equals(currentStage)) {
            isFront = false;
        }
        if (ocrResult != null && !"1000".equals(ocrResult.code)) {
            // The too-many-failures code opens the message box and returns, leaving the photo,
            // info and button as they were.
            if ("Z6001".equals(ocrResult.code)) {
                //失败次数超过限制时
                onMessageBoxShow(ocrResult.title, ocrResult.message, ocrResult.okText, ocrResult.cancelText,ocrResult.code, ocrResult.callback);
                return;
            }
            //识别失败后逻辑，弹框提示 展示静态图
            showIdentifyErrDialog(ocrResult.source);
            if (iCardPhotoView != null) ((OCRPhotoView) iCardPhotoView).updatePhotoView(isFront, null);
            if (isFront) ViewUtil.setVisibility(View.INVISIBLE, infoView);
            if (iBottomBtnView != null) {
                String text = ErrorMessages.getMessage(R.string.dtf_ocr_next_step,"nextTxt");
                iBottomBtnView.updateButton(text, false);
            }
        } else {
            //识别成功逻辑，显示OCR信息和底部按钮
            if (isFront) {
                // Name and number are written into the info view's own text fields, so a later tap
                // on the bottom button reads back what the user sees or edits.
                if (iOCRInfoView != null && ocrInfo != null) {
                    View ocrInfoView = (OCRInfoView) iOCRInfoView;
                    TextView nameView = ocrInfoView.findViewById(R.id.ocr_identity_info_name);
                    if (nameView != null) {
                        nameView.setText(ocrInfo.name);
                    }
                    TextView idCardView = ocrInfoView.findViewById(R.id.ocr_identity_info_idcard);
                    if (idCardView != null) {
                        idCardView.setText(ocrInfo.num);
                    }
                    ViewUtil.setVisibility(View.VISIBLE, infoView);
                } else {
                    // When data or the view is missing, the info stays hidden and an event records
                    // which one was null.
                    String isFrontText = String.valueOf(true);
                    String errMsg =  "";
                    if(iOCRInfoView == null){
                        errMsg = "iOCRInfoViewIsNull";
                    }else{
                        errMsg = "OcrInfoIsNull";
                    }
                    RecordService.getInstance().recordEvent(3,"ocrContentEx",
                            "errMsg",errMsg,"isFront", isFrontText);
                }
            }
            if (iBottomBtnView != null) {
                // A successful front side enables a confirm button; a successful back side enables
                // a next-step button.
                String buttonLabel = isFront ? ErrorMessages.getMessage(R.string.dtf_action_id_info_sure,"confirmTxt") : ErrorMessages.getMessage(R.string.dtf_ocr_next_step,"nextTxt");
                iBottomBtnView.updateButton(buttonLabel, true);
            } else {
                String isFrontText = String.valueOf(isFront);
                RecordService.getInstance().recordEvent(3,"ocrContentEx",
                        "errMsg","iBottomBtnViewIsNull","isFront", isFrontText);
            }

            // The card bounds arrive as strings in pixels of bitmapCrop and are turned into
            // fractions of its size. Example: left 100, top 50, width 400, height 250 on an
            // 800x600 bitmap give the rectangle (0.125, 0.083, 0.625, 0.5).
            RectF rectF = null;
            try {
                if (ocrInfo != null && !TextUtils.isEmpty(ocrInfo.cardLeft) && !TextUtils.isEmpty(ocrInfo.cardTop) &&
                        !TextUtils.isEmpty(ocrInfo.cardWidth) && !TextUtils.isEmpty(ocrInfo.cardHeight)) {
                    // bitmapCrop is the image stored by onPhotoTakenCompleted, so that call has to
                    // run before this result arrives for the bounds to match.
                    int bitmapWidth = bitmapCrop.getWidth();
                    int bitmapHeight = bitmapCrop.getHeight();
                    rectF = new RectF(Float.parseFloat(ocrInfo.cardLeft) / bitmapWidth, Float.parseFloat(ocrInfo.cardTop) / bitmapHeight,
                            (Float.parseFloat(ocrInfo.cardLeft) + Float.parseFloat(ocrInfo.cardWidth)) / bitmapWidth
                            , (Float.parseFloat(ocrInfo.cardTop) + Float.parseFloat(ocrInfo.cardHeight)) / bitmapHeight);
                }

            } catch (Throwable e) {
                RecordService.getInstance().recordException(e);
                rectF = null;
            }
            if (rectF != null) {
                // The stored bitmap is replaced by the cropped card, and that cropped image is
                // what the photo view shows.
                bitmapCrop = FileNames.cropBitmap(bitmapCrop, rectF);
            }
            if (iCardPhotoView != null && bitmapCrop != null) {
                ((OCRPhotoView) iCardPhotoView).updatePhotoView(isFront, bitmapCrop);
            }
        }
    }

    @Override
    public boolean onMessageBoxShow(String title, String message, String okText, String cancelText,String errorCode, IDTUICallBack.MessageBoxCallBack callBack) {
        // The common overlay has to be an OcrCommonOverlay; the cast fails for any other view.
        CommAlertOverlay commonOverlay = (OcrCommonOverlay) commonDialog;
        Context context = AppContextHolder.getInstance().getContext();
        DialogColorConfig config = new DialogColorConfig();
        // Any other error code keeps a fresh default DialogColorConfig.
        if ("Z1042".equals(errorCode) || "Z1028".equals(errorCode)){
            config = DocConfigProvider.getUIConfig().getDialogNetworkErrConfig(context);
        }else if ("Z1008".equals(errorCode)){
            config = DocConfigProvider.getUIConfig().getDialogExitConfig(context);
        }else if ("Z6001".equals(errorCode)){
            config = DocConfigProvider.getUIConfig().getDialogFailTooManyConfig(context);
        }else if ("Z1019".equals(errorCode)){
            config = DocConfigProvider.getUIConfig().getDialogNoPermissionConfig(context);
        }
        BitmapLoader.bind(commonOverlay,config);

        // A dialog with a cancel text gets the two-button type; null cancel text gives the
        // single-button type.
        commonOverlay.setButtonType(cancelText != null);
        commonOverlay.setCommAlertOverlayListener(new CommAlertListener(callBack));
        boolean hasCustomTitle = false;
        boolean hasCustomMessage = false;
        boolean hasCustomCancel = false;
        boolean hasCustomOk = false;

        // An app-side UI listener, when one is registered on the facade's result listener, may
        // replace each text; an empty or null reply keeps the incoming text, and the flag tells
        // the overlay whether the text is custom.
        IOcrResultCallback ocrResultCallback = DTFOcrFacade.ocrListener;
        IDTUIListener customUIListener = null;
        if(ocrResultCallback != null){
            customUIListener = ocrResultCallback.getUiCustomListener();
        }
        if (customUIListener != null) {
            String customTitle = customUIListener.onAlertTitle(title);
            if(!TextUtils.isEmpty(customTitle)) {
                title = customTitle;
                hasCustomTitle = true;
            }
        }
        commonOverlay.setTitleText(title,hasCustomTitle);

        if (customUIListener != null) {
            String customMessage = customUIListener.onAlertMessage(message);
            if(!TextUtils.isEmpty(customMessage)) {
                message = customMessage;
                hasCustomMessage = true;
            }
        }
        commonOverlay.setMessageText(message,hasCustomMessage);

        if (customUIListener != null) {
            // The cancel and confirm hooks receive the app's default exit strings, not the
            // cancelText and okText passed in.
            String cancelTextApp = ResourceStrings.getString(AppContextHolder.getInstance().getContext(),R.string.dtf_ocr_exit_cancel,"dialogExitCancel");
            String customCancel = customUIListener.onAlertCancelButton(cancelTextApp);
            if(!TextUtils.isEmpty(customCancel)) {
                cancelText = customCancel;
                hasCustomCancel = true;
            }
        }
        commonOverlay.setCancelText(cancelText,hasCustomCancel);

        if (customUIListener != null) {
            String okTextApp = ResourceStrings.getString(AppContextHolder.getInstance().getContext(),R.string.dtf_ocr_exit_sure,"dialogExitConfirm");
            String customOk = customUIListener.onAlertOKButton(okTextApp);
            if(!TextUtils.isEmpty(customOk)) {
                okText = customOk;
                hasCustomOk = true;
            }
        }
        commonOverlay.setConfirmText(okText,hasCustomOk);

        ViewUtil.setVisibility(View.VISIBLE, commonOverlay);
        // Always reports the message box as shown.
        return true;
    }

    /**
     * Shows the photo-required overlay in its error form with the recognition source;
     * showRequireDialog below shows the plain form with the "photo" source.
     */
    public void showIdentifyErrDialog(String source) {
        if (takeRequiredDialog != null) {
            if (takeRequiredDialog instanceof OcrPhotoRequiredOverlay) {
                ((OcrPhotoRequiredOverlay) takeRequiredDialog).showRequireDialog(true, source);
            }
            ViewUtil.setVisibility(View.VISIBLE, takeRequiredDialog);
        }
    }

    public void showRequireDialog() {
        if (takeRequiredDialog != null) {
            if (takeRequiredDialog instanceof OcrPhotoRequiredOverlay) {
                ((OcrPhotoRequiredOverlay) takeRequiredDialog).showRequireDialog(false, "photo");
            }
            ViewUtil.setVisibility(View.VISIBLE, takeRequiredDialog);
        }
    }

    /**
     * 点击下一步校验姓名、身份证号合法性
     */
    public void onClickNext() {
        // Only the front side validates the info; the back side advances straight away.
        boolean isFront = isFront();
        if (isFront) {
            if (iOCRInfoView != null) {
                OCRInfo ocrInfo = iOCRInfoView.getInfo();
                if (ocrInfo != null) {
                    if(iOCRCallback != null){
                        // updateOcrInfo returns a validation code. The four listed codes show a
                        // toast and stop without advancing, and any other code continues to the
                        // next stage.
                        String code = iOCRCallback.updateOcrInfo(ocrInfo);
                        switch (code){
                            case "ocr_cert_no_invalid":
                                Toast.makeText(AppContextHolder.getInstance().getContext(),ResourceStrings.getString(AppContextHolder.getInstance().getContext(),R.string.dtf_ocr_invalid_cert_no,"invalidCertNo"),Toast.LENGTH_SHORT).show();
                                return;
                            case "ocr_cert_no_invalid_empty":
                                Toast.makeText(AppContextHolder.getInstance().getContext(),ResourceStrings.getString(AppContextHolder.getInstance().getContext(),R.string.dtf_ocr_empty_cert_no,"emptyCertNo"),Toast.LENGTH_SHORT).show();
                                return;
                            case "ocr_cert_name_invalid":
                                Toast.makeText(AppContextHolder.getInstance().getContext(),ResourceStrings.getString(AppContextHolder.getInstance().getContext(),R.string.dtf_ocr_invalid_cert_name,"invalidCertName"),Toast.LENGTH_SHORT).show();
                                return;
                            case "ocr_cert_name_empty":
                                Toast.makeText(AppContextHolder.getInstance().getContext(),ResourceStrings.getString(AppContextHolder.getInstance().getContext(),R.string.dtf_ocr_empty_cert_name,"emptyCertName"),Toast.LENGTH_SHORT).show();
                                return;
                        }

                    }
                }
            }
        }

        // nextStage receives an empty result; the UI switches to the returned stage only if the
        // code is still empty afterwards.
        OcrResult ocrResult = new OcrResult();
        if (iOCRCallback != null) {
            OcrStage showStage = iOCRCallback.nextStage(ocrResult);
            if (TextUtils.isEmpty(ocrResult.code)) {
                updateStateUI(showStage);
            }
        }
    }

    @Override
    public void setOCRCallback(BaseResultHandler iOCRCallback) {
        this.iOCRCallback = iOCRCallback;
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are handled in order: first an open photo-source chooser is hidden, then an
        // open take-photo page is closed, and otherwise the exit confirmation appears. The press
        // is consumed in every case.
        if (photoSourceChooseOverlay != null && photoSourceChooseOverlay.getVisibility() == View.VISIBLE) {
            photoSourceChooseOverlay.setVisibility(View.GONE);
            return true;
        }else if(ocrTakePhotoFragment != null){
            finishTakePhotoPage();
            return true;
        }

        String errorCode = "Z1008";
        String title = ErrorMessages.getMessage(R.string.dtf_ocr_exit_title, "dialogExitTitle");
        // The -1 resource id leaves this message to the lookup by the "dialogExitMsg" key.
        String message = ErrorMessages.getMessage(-1, "dialogExitMsg");
        String okText =  ErrorMessages.getMessage(R.string.dtf_ocr_exit_sure, "dialogExitConfirm");
        String cancelText =  ErrorMessages.getMessage(R.string.dtf_ocr_exit_cancel, "dialogExitCancel");
        // The exit code "Z1008" selects the exit dialog colors in onMessageBoxShow.
        onMessageBoxShow(title, message,okText,cancelText,errorCode,new OCRContentDialogCallback(this, 3));
        return true;
    }

    public void showTakePhotoFragment(){
        // Requires iOCRCallback to be set, since its presenter is read before any check.
        OcrTakePhotoPresenter ocrTakePhotoPresenter = iOCRCallback.getOCRTakePhotoPresenter();
        Fragment ocrTakePhotoFragment = getFragment();
        if(ocrTakePhotoFragment != null && ocrTakePhotoFragment instanceof TakePhotoContract) {
            FrameLayout layout = getTakePhotoFragmentContainer();
            ViewUtil.setVisibility(View.VISIBLE, layout);
            // Storing the fragment makes later back presses close the take-photo page instead of
            // opening the exit dialog.
            this.ocrTakePhotoFragment = ocrTakePhotoFragment;
            TakePhotoContract takePhotoContract = (TakePhotoContract)ocrTakePhotoFragment;
            OCRActivity ocrActivity = getOCRActivity();
            // The presenter is shared and has to be an OCRPresenter; its fields are rewired for
            // the new take-photo page.
            OCRPresenter presenter = (OCRPresenter)ocrTakePhotoPresenter;
            presenter.startTime = System.currentTimeMillis();
            IDTBaseOCRUICallBack previousCallback = presenter.ocrViewCallback;
            // The previous view callback is told verification began before it is replaced by the
            // take-photo fragment.
            if (previousCallback != null) {
                previousCallback.onVerifyBegin();
            }
            presenter.ocrActivity = ocrActivity;
            presenter.ocrViewCallback = takePhotoContract;
            takePhotoContract.setOCRCallback(new OCRTakePhotoCallback(presenter));
            (presenter.cameraHolder = new CameraView(presenter.ocrActivity)).initCamera(presenter.ocrActivity, false, false);
            presenter.cameraHolder.setCameraCallback(presenter);
            presenter.stageController = iOCRCallback;
        }
    }
    @Override
    public void finishTakePhotoPage(){
        OCRActivity ocrActivity = getOCRActivity();
        // Restores the full-screen, transparent status bar state on every call, including when no
        // slide-out starts.
        ocrActivity.isFullScreen = true;
        ocrActivity.isTransparentStatusBar = true;
        Window window = ocrActivity.getWindow();
        ViewUtil.setStatusBar(window, AppContextHolder.getInstance().statusBarColor, true, true);

        // A slide-out starts only when a take-photo fragment exists and no earlier exit animation
        // is still running.
        if(ocrTakePhotoFragment != null && (exitAnimator == null || !exitAnimator.isStarted())) {
            FrameLayout frameLayout = getTakePhotoFragmentContainer();
            // Slides the container from its place to one screen width right over 250 ms; the
            // remove listener handles the animation's events.
            Animator animator = exitAnimator = ObjectAnimator.ofFloat(frameLayout, "translationX", 0,screenWidth).setDuration(250);
            animator.addListener(new OCRTakePhotoRemoveListener(OCRContentFragment.this));
            animator.start();
        }
    }

    @Override
    public void onPhotoTakenCompleted(Bitmap bitmap, RectF rect, String source) {
        // The bitmap is kept, cropped to rect when one is given, because onIdentityResult later
        // reads its size and crops it again.
        bitmapCrop = bitmap;
        if(rect != null){
            bitmapCrop = FileNames.cropBitmap(bitmap,rect);
        }
        if(iOCRCallback != null){
            iOCRCallback.startOCRIdentify(bitmapCrop,source);
        }
    }

    /**
     * Returns true when no callback is set or the stage is the front stage; every other stage,
     * including the transition stage, counts as the back side.
     */
    public boolean isFront() {
        boolean ret = true;
        if (iOCRCallback != null) {
            OcrStage currentStage = iOCRCallback.getCurrentStage();
            if (OcrStage.DTFOCRVerifyFront == currentStage) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Reuses a fragment already registered under this screen's tag by attaching it; otherwise
     * creates the configured class and places it in the take-photo container.
     */
    public Fragment getFragment(){
        Fragment fragment = null;
        FragmentTransaction transaction = null;
        FragmentManager fm = null;
        Class<?> clazz = getFragmentClass();
        if(clazz == null){
            RecordService.getInstance().recordEvent(4, "OCRActivityInit", "msg", "OCRTakePhotoFragmentClz Null");
            return null;
        }
        try{
            fm = getFragmentManager();
            // The tag joins this class's simple name, the container id and the fragment class, so
            // each fragment class gets its own entry.
            String fragmentTag = getClass().getSimpleName() + ":" + R.id.fl_ocr_take_photo_container + ":" + clazz.toString();
            transaction = fm.beginTransaction();
            Fragment attachableFragment = fm.findFragmentByTag(fragmentTag);
            if (attachableFragment != null) {
                transaction.attach(attachableFragment);
                fragment = attachableFragment;
            } else {
                fragment = (Fragment) clazz.newInstance();
                if (fragment instanceof TakePhotoContract) {
                    transaction.replace(R.id.fl_ocr_take_photo_container, fragment, fragmentTag);
                } else {
                    RecordService.getInstance().recordEvent(4, "invalidOCRTakePhotoFragment", "errMsg", fragment.getClass().getName());
                    getOCRActivity().errorReporter.report("Z7001");
                }
            }
            // Commits even if the activity's state was already saved.
            transaction.commitAllowingStateLoss();
            return fragment;
        }catch(Exception e) {
            RecordService.getInstance().recordEvent(2, "OCRActivityInit", "msg", RecordService.getStackTraceString(e));
            return fragment;
        }
    }
    //获取Fragment
    public Class getFragmentClass(){
        // A configured class is used only if it is a Fragment subclass; null or any other class
        // falls back to OCRTakePhotoFragment.
        Class clazz = DocConfigProvider.getInstance().takePhotoFragmentClass;
        if(clazz == null || !Fragment.class.isAssignableFrom(clazz)) {
            clazz = OCRTakePhotoFragment.class;
        }
        return clazz;
    }

    public View getTitleView() {
        return findViewById(R.id.view_title);
    }

    public View getStageView(){return findViewById(R.id.view_stage);}


    public View getCardPhotoView() {
        return findViewById(R.id.view_photo);
    }


    /**
     * The lookups below cache their view in the matching field on first call.
     */
    public View getInfoView() {
        if (infoView == null) infoView = findViewById(R.id.view_ocr_info);
        return infoView;
    }

    public View getBottomBtnView() {
        if (bottomView == null) bottomView = findViewById(R.id.view_ocr_bottom);
        return bottomView;
    }

    public View getPhotoSourceChooseView() {
        if (photoSourceChooseOverlay == null) photoSourceChooseOverlay = findViewById(R.id.view_photo_source_choose);
        return photoSourceChooseOverlay;
    }

    public View getLivenessGuide() {
        if (livenessGuide == null) livenessGuide = findViewById(R.id.view_liveness_guide);
        return livenessGuide;
    }


    public View getTakeRequiredDialog() {
        // The overlay is cached, but a new click handler is attached on every call.
        if (takeRequiredDialog == null) {
            takeRequiredDialog = findViewById(R.id.view_require_overlay);
        }
        if (takeRequiredDialog instanceof OcrPhotoRequiredOverlay) {
            ((OcrPhotoRequiredOverlay) takeRequiredDialog).setOnClickListener(new OCRContentDialogCallback(OCRContentFragment.this, 2));
        }
        return takeRequiredDialog;
    }

    public View getCommonDialog() {
        // Unlike the other getters, this one looks the view up again on every call.
        commonDialog = findViewById(R.id.common_overlay);
        return commonDialog;
    }

    public View getLoadingView() {
        if(loadingView == null){
            loadingView = findViewById(R.id.view_loading);
        }
        return loadingView;
    }

    public View getContainer() {
        if(ocrContainer == null){
            ocrContainer = findViewById(R.id.ocr_container);
        }
        return ocrContainer;
    }

    /**
     * Cached container that hosts the take-photo fragment and slides out when it is closed.
     */
    private FrameLayout getTakePhotoFragmentContainer(){
        if(takePhotoFragmentContainer == null){
            takePhotoFragmentContainer = findViewById(R.id.fl_ocr_take_photo_container);
        }
        return takePhotoFragmentContainer;
    }

    public FrameLayout takePhotoFragmentContainer;
}
