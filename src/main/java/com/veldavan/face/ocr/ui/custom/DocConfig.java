/*
 * Holds caller-supplied settings for a set of screens and dialogs and turns them into values the
 * UI can use. The settings are color strings, image paths with Base64 alternatives, a cover alpha
 * held as text, and an optional take-photo Fragment class. Most color getters pair a stored string
 * with a fallback int and leave the choice to LoadingStats.resolveColor, given the Context, so the
 * strings stay unparsed until they are read. Four builders gather one dialog's colors into a new
 * DialogColorConfig. Fields are public and also have setters that write the same state, and every
 * getter reads that state when called, so a change made before a screen queries it takes effect
 * there.
 */
package com.veldavan.face.ocr.ui.custom;

import android.content.Context;
import android.text.TextUtils;

import com.veldavan.face.log.RecordService;
import com.yiqipai.goldcoin.R;

import ocrconfig.DialogColorConfig;
import util.LoadingStats;

import debug.DebugFlags;

/**
 * OCR 相关配置
 */
public class DocConfig {

    /**
     * Color settings are kept as the raw strings the caller supplied, null until written because
     * no field here has an initializer. Nothing in this class parses or checks them. Each matching
     * get...Color method hands the string to LoadingStats.resolveColor along with a fallback, so
     * how an unset or malformed string is handled is decided there, not here.
     */
    public String infoNoticeTxtColor;
    public String infoNoticeIconPath;
    /**
     * Image settings come in pairs, a ...Path field and a ...Base64 field. The getters return each
     * one unchanged and nothing in this class prefers one over the other, so a caller that reads
     * both decides which wins.
     */
    public String infoNoticeIconBase64;
    public String infoNoticeBgColor;
    /**
     * The dialogNetworkErr title, message and confirm strings are read both by
     * getDialogNetworkErrConfig and by the single-color getters further down. The cancel string is
     * reached only through getDialogNetworkErrCancelColor.
     */
    public String dialogNetworkErrTitleColor;
    public String dialogNetworkErrMsgColor;
    public String dialogNetworkErrConfirmColor;
    public String dialogNetworkErrCancelColor;
    public String infoDividerColor;
    public String infoTipsColor;
    public String infoCertNoColor;
    public String infoCertNameColor;
    public String infoHintColor;
    /**
     * Of all the color fields, this is the only one that a value from outside the instance can
     * replace inside this class, through the check in getNextBgColor.
     */
    public String nextBgColor;
    public String nextDisableBgColor;
    public String nextTxtColor;
    public String nextDisableTxtColor;
    public String stageLineDefaultColor;
    public String stageLineSelectedColor;
    public String stageDefaultTxtColor;
    public String stageSelectedTxtColor;
    public String chooseEnterIconPath;
    public String chooseEnterIconBase64;
    public String cleanIconPath;
    public String cleanIconBase64;
    public String chooseCancelColor;
    public String chooseTakePhotoColor;
    public String chooseFromAlbumColor;
    public String infoPageBgColor;
    public String dialogNoPermissionTitleColor;
    public String takePhotoExitIconPath;
    public String takePhotoExitIconBase64;
    public String takeRequestImgPath;
    public String takeRequestImgBase64;
    public String takeRequestTitleColor;
    public String takeRequestColor;
    public String takeRequestExitIconPath;
    public String takeRequestExitIconBase64;
    public String backDefaultImgPath;
    public String backDefaultImgBase64;
    public String frontDefaultImgPath;
    public String frontDefaultImgBase64;
    public String stageDoneBgPath;
    public String stageDoneBgBase64;
    public String stageDefaultBgPath;
    public String stageDefaultBgBase64;
    public String stageSelectedBgPath;
    public String stageSelectedBgBase64;
    public String resultCertNoColor;
    public String resultCertNameColor;
    public String exitIconPath;
    public String exitIconBase64;
    public String livenessTipsColor;
    public String livenessMsgColor;
    public String livenessLoadingImgPath;
    public String livenessLoadingImgBase64;
    public String livenessLoadingMsgColor;
    public String dialogNoPermissionCancelColor;
    /**
     * Becomes the confirmColor of the no-permission dialog in getDialogNoPermissionConfig, because
     * that group has no field named for a confirm color.
     */
    public String dialogNoPermissionToSetColor;
    public String dialogNoPermissionMsgColor;
    public String dialogFailTooManyTitleColor;
    public String dialogFailTooManyMsgColor;
    public String dialogFailTooManyConfirmColor;
    public String dialogExitTitleColor;
    public String dialogExitMsgColor;
    public String dialogExitConfirmColor;
    public String dialogExitCancelColor;
    public String photoRetakeIconPath;
    public String photoRetakeIconBase64;
    public String photoConfirmIconPath;
    public String photoConfirmIconBase64;
    public String flashOnIconPath;
    public String flashOnIconBase64;
    public String flashOffIconPath;
    public String flashOffIconBase64;
    public String livenessLoadingBgColor;
    public String livenessImgPath;
    public String livenessImgBase64;
    public String ocrActionSheetMaskColor;
    /**
     * Held as text and only turned into a number by getTakePhotoCoverAlpha. That method accepts
     * values strictly between 0 and 1 and falls back to 0.8 otherwise, and the setter does not
     * check the value.
     */
    public String takePhotoCoverAlpha;

    public String takePhotoTipColor;
    public String takePhotoIconPath;
    public String takePhotoIconBase64;
    public String takePhotoRectPath;
    public String takePhotoRectBase64;
    public String bottomTipsColor;
    public String dialogIdentifyFailTitleColor;
    public String dialogIdentifyFailHintColor;
    public String dialogIdentifyFailTxtColor;
    public String dialogIdentifyFailConfirmColor;
    public String dialogIdentifyFailExitIconPath;
    public String dialogIdentifyFailExitIconBase64;
    public String dialogIdentifyFailImgPath;
    public String dialogIdentifyFailImgBase64;
    /** Optional take-photo page (a Fragment implementing TakePhotoContract); null = the bundled one. */
    public Class<?> takePhotoFragmentClass;

    /**
     * Builds a new DialogColorConfig on every call, so a caller can change the returned object
     * without affecting this config. Only the title, message and confirm colors are filled, each
     * from its dialogNetworkErr string with the shared dtf_dialog_* resource as the fallback
     * passed to LoadingStats.resolveColor. The cancel color is not set here.
     */
    public DialogColorConfig getDialogNetworkErrConfig(Context context) {
        DialogColorConfig dialogNetworkErrConfig = new DialogColorConfig();
        dialogNetworkErrConfig.titleColor = LoadingStats.resolveColor(context, R.color.dtf_dialog_title_color, dialogNetworkErrTitleColor);
        dialogNetworkErrConfig.msgColor = LoadingStats.resolveColor(context, R.color.dtf_dialog_msg_color, dialogNetworkErrMsgColor);
        dialogNetworkErrConfig.confirmColor = LoadingStats.resolveColor(context, R.color.dtf_dialog_confirm_color, dialogNetworkErrConfirmColor);
        return dialogNetworkErrConfig;
    }

    /**
     * Follows the same pattern as getDialogNetworkErrConfig but fills all four colors, including
     * cancelColor from dialogExitCancelColor against dtf_dialog_cancel_color. A Context is needed
     * on every call because each fallback is an R.color id, and resolveColor receives the Context
     * alongside it.
     */
    public DialogColorConfig getDialogExitConfig(Context context) {
        DialogColorConfig dialogExitConfig = new DialogColorConfig();
        dialogExitConfig.titleColor = LoadingStats.resolveColor(context, R.color.dtf_dialog_title_color, dialogExitTitleColor);
        dialogExitConfig.msgColor = LoadingStats.resolveColor(context, R.color.dtf_dialog_msg_color, dialogExitMsgColor);
        dialogExitConfig.confirmColor = LoadingStats.resolveColor(context, R.color.dtf_dialog_confirm_color, dialogExitConfirmColor);
        dialogExitConfig.cancelColor = LoadingStats.resolveColor(context, R.color.dtf_dialog_cancel_color, dialogExitCancelColor);
        return dialogExitConfig;
    }

    /**
     * Fills the title, message and confirm colors from the dialogFailTooMany strings. Like the
     * network-error builder, it leaves cancelColor unset, and the dialogFailTooMany group has no
     * cancel field to read.
     */
    public DialogColorConfig getDialogFailTooManyConfig(Context context) {
        DialogColorConfig dialogFailTooManyConfig = new DialogColorConfig();
        dialogFailTooManyConfig.titleColor = LoadingStats.resolveColor(context, R.color.dtf_dialog_title_color, dialogFailTooManyTitleColor);
        dialogFailTooManyConfig.msgColor = LoadingStats.resolveColor(context, R.color.dtf_dialog_msg_color, dialogFailTooManyMsgColor);
        dialogFailTooManyConfig.confirmColor = LoadingStats.resolveColor(context, R.color.dtf_dialog_confirm_color, dialogFailTooManyConfirmColor);

        return dialogFailTooManyConfig;
    }

    /**
     * This builder maps the confirm button to dialogNoPermissionToSetColor, so changing this
     * dialog's confirm color means setting that field. The title, message and cancel colors follow
     * their own names.
     */
    public DialogColorConfig getDialogNoPermissionConfig(Context context) {
        DialogColorConfig dialogNoPermissionConfig = new DialogColorConfig();
        dialogNoPermissionConfig.titleColor = LoadingStats.resolveColor(context, R.color.dtf_dialog_title_color, dialogNoPermissionTitleColor);
        dialogNoPermissionConfig.msgColor = LoadingStats.resolveColor(context, R.color.dtf_dialog_msg_color, dialogNoPermissionMsgColor);
        dialogNoPermissionConfig.confirmColor = LoadingStats.resolveColor(context, R.color.dtf_dialog_confirm_color, dialogNoPermissionToSetColor);
        dialogNoPermissionConfig.cancelColor = LoadingStats.resolveColor(context, R.color.dtf_dialog_cancel_color, dialogNoPermissionCancelColor);
        return dialogNoPermissionConfig;
    }

    /**
     * Most color getters share this shape: the caller supplies the fallback as an int, the field
     * supplies the configured string, and LoadingStats.resolveColor decides between them. The same
     * field can therefore give different results for callers that pass different fallbacks.
     */
    public int getInfoNoticeTxtColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, infoNoticeTxtColor);
    }

    /**
     * Unlike the other color getters, this one receives its fallback as a string.
     * LoadingStats.getColorResId first turns that string into an int, which is then paired with
     * infoNoticeBgColor, so the two strings pass through different helpers: one as the default and
     * one as the configured value.
     */
    public int getInfoNoticeBgColor(Context context, String defaultStrColor) {
        final int convert = LoadingStats.getColorResId(defaultStrColor);
        return LoadingStats.resolveColor(context, convert, infoNoticeBgColor);
    }

    /**
     * Returns the stored path as is, which is null when neither the field nor
     * setInfoNoticeIconPath has been written.
     */
    public String getInfoNoticeIconPath() {
        return infoNoticeIconPath;
    }

    public String getInfoNoticeIconBase64() {
        return infoNoticeIconBase64;
    }

    /**
     * Reads the same field that getDialogNetworkErrConfig uses for titleColor, but lets the caller
     * choose the fallback instead of dtf_dialog_title_color. The two calls can differ when the
     * fallback decides the result.
     */
    public int getDialogNetworkErrTitleColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogNetworkErrTitleColor);
    }

    public int getDialogNetworkErrMsgColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogNetworkErrMsgColor);
    }

    public int getDialogNetworkErrConfirmColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogNetworkErrConfirmColor);
    }

    /**
     * The only read of dialogNetworkErrCancelColor in this class, since getDialogNetworkErrConfig
     * does not use it.
     */
    public int getDialogNetworkErrCancelColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogNetworkErrCancelColor);
    }

    /**
     * The info-page text colors each take their own fallback, so a page can give the divider,
     * tips, number and name different defaults while sharing one config.
     */
    public int getInfoDividerColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, infoDividerColor);
    }

    public int getInfoTipsColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, infoTipsColor);
    }

    public int getInfoCertNoColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, infoCertNoColor);
    }

    public int getInfoCertNameColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, infoCertNameColor);
    }

    public int getInfoHintColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, infoHintColor);
    }

    /**
     * Copies nextBgColor into a local first, so the override can replace it without writing to the
     * field. Clearing DebugFlags.overrideBgColor therefore restores the configured value on the
     * next call, with nothing to undo.
     */
    public int getNextBgColor(Context context, int defaultStrColor) {
        String color = nextBgColor;
        // a globally set color replaces the configured one while it is set
        if (!TextUtils.isEmpty(DebugFlags.overrideBgColor)) {
            color = DebugFlags.overrideBgColor;
        }
        return LoadingStats.resolveColor(context, defaultStrColor, color);
    }

    /**
     * The disabled-state background has no override path; the substitution applies to nextBgColor
     * alone.
     */
    public int getNextDisableBgColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, nextDisableBgColor);
    }

    public int getNextTxtColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, nextTxtColor);
    }

    public int getNextDisableTxtColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, nextDisableTxtColor);
    }

    /**
     * The stage line and text colors come in default and selected pairs. The caller picks which
     * getter to call for each state, because this class holds no notion of the current stage.
     */
    public int getStageLineDefaultColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, stageLineDefaultColor);
    }

    public int getStageLineSelectedColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, stageLineSelectedColor);
    }

    public int getStageDefaultTxtColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, stageDefaultTxtColor);
    }

    public int getStageSelectedTxtColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, stageSelectedTxtColor);
    }

    /**
     * Returns the raw path. It pairs with getChooseEnterIconBase64, and neither getter looks at
     * the other field.
     */
    public String getChooseEnterIconPath() {
        return chooseEnterIconPath;
    }

    public String getChooseEnterIconBase64() {
        return chooseEnterIconBase64;
    }

    public String getCleanIconPath() {
        return cleanIconPath;
    }

    public String getCleanIconBase64() {
        return cleanIconBase64;
    }

    public int getChooseCancelColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, chooseCancelColor);
    }

    public int getChooseTakePhotoColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, chooseTakePhotoColor);
    }

    public int getChooseFromAlbumColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, chooseFromAlbumColor);
    }

    public int getInfoPageBgColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, infoPageBgColor);
    }

    /**
     * Reads the same field as the titleColor in getDialogNoPermissionConfig, but with a fallback
     * the caller chooses.
     */
    public int getDialogNoPermissionTitleColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogNoPermissionTitleColor);
    }

    /**
     * Like every Path and Base64 getter here, this returns the field untouched, without checking
     * that the path exists or that the Base64 text decodes.
     */
    public String getTakePhotoExitIconPath() {
        return takePhotoExitIconPath;
    }

    public String getTakePhotoExitIconBase64() {
        return takePhotoExitIconBase64;
    }

    public String getTakeRequestImgPath() {
        return takeRequestImgPath;
    }

    public String getTakeRequestImgBase64() {
        return takeRequestImgBase64;
    }

    /**
     * The take-request title and body colors are separate fields with separate fallbacks, so each
     * can be set without the other.
     */
    public int getTakeRequestTitleColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, takeRequestTitleColor);
    }

    public int getTakeRequestColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, takeRequestColor);
    }

    public String getTakeRequestExitIconPath() {
        return takeRequestExitIconPath;
    }

    public String getTakeRequestExitIconBase64() {
        return takeRequestExitIconBase64;
    }

    public String getBackDefaultImgPath() {
        return backDefaultImgPath;
    }

    public String getBackDefaultImgBase64() {
        return backDefaultImgBase64;
    }

    public String getFrontDefaultImgPath() {
        return frontDefaultImgPath;
    }

    public String getFrontDefaultImgBase64() {
        return frontDefaultImgBase64;
    }

    /**
     * The three stage backgrounds (done, default and selected) each have a path and a Base64 form,
     * giving six getters, each a plain field read.
     */
    public String getStageDoneBgPath() {
        return stageDoneBgPath;
    }

    public String getStageDoneBgBase64() {
        return stageDoneBgBase64;
    }

    public String getStageDefaultBgPath() {
        return stageDefaultBgPath;
    }

    public String getStageDefaultBgBase64() {
        return stageDefaultBgBase64;
    }

    public String getStageSelectedBgPath() {
        return stageSelectedBgPath;
    }

    public String getStageSelectedBgBase64() {
        return stageSelectedBgBase64;
    }

    public int getResultCertNoColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, resultCertNoColor);
    }

    public int getResultCertNameColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, resultCertNameColor);
    }

    public String getExitIconPath() {
        return exitIconPath;
    }

    public String getExitIconBase64() {
        return exitIconBase64;
    }

    public int getLivenessTipsColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, livenessTipsColor);
    }

    public int getLivenessMsgColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, livenessMsgColor);
    }

    public String getLivenessLoadingImgPath() {
        return livenessLoadingImgPath;
    }

    public String getLivenessLoadingImgBase64() {
        return livenessLoadingImgBase64;
    }

    public int getLivenessLoadingMsgColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, livenessLoadingMsgColor);
    }

    public int getDialogNoPermissionCancelColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogNoPermissionCancelColor);
    }

    /**
     * Reads the same value that getDialogNoPermissionConfig uses as confirmColor.
     */
    public int getDialogNoPermissionToSetColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogNoPermissionToSetColor);
    }

    public int getDialogNoPermissionMsgColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogNoPermissionMsgColor);
    }

    public int getDialogFailTooManyTitleColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogFailTooManyTitleColor);
    }

    public int getDialogFailTooManyMsgColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogFailTooManyMsgColor);
    }

    public int getDialogFailTooManyConfirmColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogFailTooManyConfirmColor);
    }

    /**
     * Each of the four exit-dialog getters reads the field that getDialogExitConfig uses for the
     * same slot, so both routes see one stored value and differ only in the fallback.
     */
    public int getDialogExitTitleColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogExitTitleColor);
    }

    public int getDialogExitMsgColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogExitMsgColor);
    }

    public int getDialogExitConfirmColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogExitConfirmColor);
    }

    public int getDialogExitCancelColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogExitCancelColor);
    }

    public String getPhotoRetakeIconPath() {
        return photoRetakeIconPath;
    }

    public String getPhotoRetakeIconBase64() {
        return photoRetakeIconBase64;
    }

    public String getPhotoConfirmIconPath() {
        return photoConfirmIconPath;
    }

    public String getPhotoConfirmIconBase64() {
        return photoConfirmIconBase64;
    }

    /**
     * The flash-on and flash-off icons are separate fields; the caller chooses which pair to read
     * for the current flash state.
     */
    public String getFlashOnIconPath() {
        return flashOnIconPath;
    }

    public String getFlashOnIconBase64() {
        return flashOnIconBase64;
    }

    public String getFlashOffIconPath() {
        return flashOffIconPath;
    }

    public String getFlashOffIconBase64() {
        return flashOffIconBase64;
    }

    public int getLivenessLoadingBgColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, livenessLoadingBgColor);
    }

    public String getLivenessImgPath() {
        return livenessImgPath;
    }

    public String getLivenessImgBase64() {
        return livenessImgBase64;
    }

    public int getOcrActionSheetMaskColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, ocrActionSheetMaskColor);
    }

    /**
     * Starts from 0.8 and replaces it only when the stored text parses to a number strictly
     * between 0 and 1. For example, "0.5" gives 0.5, while "1", "0" and "-0.2" all give 0.8 with
     * nothing recorded. Text that fails to parse, such as "abc", also gives 0.8 but records an
     * event. Null or empty text skips parsing altogether.
     */
    public double getTakePhotoCoverAlpha() {
        double alpha = 0.8;
        if (!TextUtils.isEmpty(takePhotoCoverAlpha)) {
            try {
                // Double.parseDouble accepts forms such as "5e-1" (0.5) and trims surrounding
                // whitespace, so those pass. It also accepts "NaN", which fails both comparisons
                // below and leaves 0.8.
                final double d = Double.parseDouble(takePhotoCoverAlpha);
                // Both bounds are exclusive, so an alpha of exactly 0 or exactly 1 is rejected and
                // the default is kept.
                if (d > 0 && d < 1) {
                    alpha = d;
                }
            } catch (Throwable ex) {
                // Passes the key name and the raw string along, so a bad setting can be traced
                // from the record while the screen still gets 0.8.
                RecordService.getInstance().recordEvent(3, "docConfigEx",
                        "takePhotoCoverAlpha", takePhotoCoverAlpha);
            }
        }
        return alpha;
    }

    public int getTakePhotoTipColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, takePhotoTipColor);
    }

    public String getTakePhotoIconPath() {
        return takePhotoIconPath;
    }

    public String getTakePhotoIconBase64() {
        return takePhotoIconBase64;
    }

    /**
     * The capture rectangle image also comes as a path and Base64 pair, and like the others it is
     * returned with no fallback.
     */
    public String getTakePhotoRectPath() {
        return takePhotoRectPath;
    }

    public String getTakePhotoRectBase64() {
        return takePhotoRectBase64;
    }

    public int getBottomTipsColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, bottomTipsColor);
    }

    /**
     * The identify-fail dialog has no builder here. Its four colors are read one at a time through
     * these getters, each with a fallback the caller supplies.
     */
    public int getDialogIdentifyFailTitleColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogIdentifyFailTitleColor);
    }

    public int getDialogIdentifyFailHintColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogIdentifyFailHintColor);
    }

    public int getDialogIdentifyFailTxtColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogIdentifyFailTxtColor);
    }

    public int getDialogIdentifyFailConfirmColor(Context context, int defaultStrColor) {
        return LoadingStats.resolveColor(context, defaultStrColor, dialogIdentifyFailConfirmColor);
    }

    public String getDialogIdentifyFailExitIconPath() {
        return dialogIdentifyFailExitIconPath;
    }

    public String getDialogIdentifyFailExitIconBase64() {
        return dialogIdentifyFailExitIconBase64;
    }

    public String getDialogIdentifyFailImgPath() {
        return dialogIdentifyFailImgPath;
    }

    public String getDialogIdentifyFailImgBase64() {
        return dialogIdentifyFailImgBase64;
    }

    /**
     * The setters write the same public fields the getters read and do no checking or conversion.
     * Any string is accepted and is only judged when a getter runs.
     */
    public void setBottomTipsColor(String bottomTipsColor) {
        this.bottomTipsColor = bottomTipsColor;
    }

    public void setInfoNoticeTxtColor(String infoNoticeTxtColor) {
        this.infoNoticeTxtColor = infoNoticeTxtColor;
    }

    public void setInfoNoticeIconPath(String infoNoticeIconPath) {
        this.infoNoticeIconPath = infoNoticeIconPath;
    }

    public void setInfoNoticeIconBase64(String infoNoticeIconBase64) {
        this.infoNoticeIconBase64 = infoNoticeIconBase64;
    }

    /**
     * Read by getInfoNoticeBgColor, the one color getter whose fallback is passed as a string.
     */
    public void setInfoNoticeBgColor(String infoNoticeBgColor) {
        this.infoNoticeBgColor = infoNoticeBgColor;
    }

    public void setDialogNetworkErrTitleColor(String dialogNetworkErrTitleColor) {
        this.dialogNetworkErrTitleColor = dialogNetworkErrTitleColor;
    }

    public void setDialogNetworkErrMsgColor(String dialogNetworkErrMsgColor) {
        this.dialogNetworkErrMsgColor = dialogNetworkErrMsgColor;
    }

    public void setDialogNetworkErrConfirmColor(String dialogNetworkErrConfirmColor) {
        this.dialogNetworkErrConfirmColor = dialogNetworkErrConfirmColor;
    }

    /**
     * Affects only getDialogNetworkErrCancelColor, because the network-error builder does not read
     * this field.
     */
    public void setDialogNetworkErrCancelColor(String dialogNetworkErrCancelColor) {
        this.dialogNetworkErrCancelColor = dialogNetworkErrCancelColor;
    }

    public void setInfoDividerColor(String infoDividerColor) {
        this.infoDividerColor = infoDividerColor;
    }

    public void setInfoTipsColor(String infoTipsColor) {
        this.infoTipsColor = infoTipsColor;
    }

    public void setInfoCertNoColor(String infoCertNoColor) {
        this.infoCertNoColor = infoCertNoColor;
    }

    public void setInfoCertNameColor(String infoCertNameColor) {
        this.infoCertNameColor = infoCertNameColor;
    }

    public void setInfoHintColor(String infoHintColor) {
        this.infoHintColor = infoHintColor;
    }

    /**
     * A non-empty DebugFlags.overrideBgColor takes the place of this value in getNextBgColor.
     */
    public void setNextBgColor(String nextBgColor) {
        this.nextBgColor = nextBgColor;
    }

    public void setNextDisableBgColor(String nextDisableBgColor) {
        this.nextDisableBgColor = nextDisableBgColor;
    }

    public void setNextTxtColor(String nextTxtColor) {
        this.nextTxtColor = nextTxtColor;
    }

    public void setNextDisableTxtColor(String nextDisableTxtColor) {
        this.nextDisableTxtColor = nextDisableTxtColor;
    }

    public void setStageLineDefaultColor(String stageLineDefaultColor) {
        this.stageLineDefaultColor = stageLineDefaultColor;
    }

    public void setStageLineSelectedColor(String stageLineSelectedColor) {
        this.stageLineSelectedColor = stageLineSelectedColor;
    }

    public void setStageDefaultTxtColor(String stageDefaultTxtColor) {
        this.stageDefaultTxtColor = stageDefaultTxtColor;
    }

    public void setStageSelectedTxtColor(String stageSelectedTxtColor) {
        this.stageSelectedTxtColor = stageSelectedTxtColor;
    }

    public void setChooseEnterIconPath(String chooseEnterIconPath) {
        this.chooseEnterIconPath = chooseEnterIconPath;
    }

    public void setChooseEnterIconBase64(String chooseEnterIconBase64) {
        this.chooseEnterIconBase64 = chooseEnterIconBase64;
    }

    public void setCleanIconPath(String cleanIconPath) {
        this.cleanIconPath = cleanIconPath;
    }

    public void setCleanIconBase64(String cleanIconBase64) {
        this.cleanIconBase64 = cleanIconBase64;
    }

    public void setChooseCancelColor(String chooseCancelColor) {
        this.chooseCancelColor = chooseCancelColor;
    }

    public void setChooseTakePhotoColor(String chooseTakePhotoColor) {
        this.chooseTakePhotoColor = chooseTakePhotoColor;
    }

    public void setChooseFromAlbumColor(String chooseFromAlbumColor) {
        this.chooseFromAlbumColor = chooseFromAlbumColor;
    }

    public void setInfoPageBgColor(String infoPageBgColor) {
        this.infoPageBgColor = infoPageBgColor;
    }

    /**
     * Feeds both getDialogNoPermissionTitleColor and the titleColor of
     * getDialogNoPermissionConfig.
     */
    public void setDialogNoPermissionTitleColor(String dialogNoPermissionTitleColor) {
        this.dialogNoPermissionTitleColor = dialogNoPermissionTitleColor;
    }

    public void setTakePhotoExitIconPath(String takePhotoExitIconPath) {
        this.takePhotoExitIconPath = takePhotoExitIconPath;
    }

    public void setTakePhotoExitIconBase64(String takePhotoExitIconBase64) {
        this.takePhotoExitIconBase64 = takePhotoExitIconBase64;
    }

    public void setTakeRequestImgPath(String takeRequestImgPath) {
        this.takeRequestImgPath = takeRequestImgPath;
    }

    public void setTakeRequestImgBase64(String takeRequestImgBase64) {
        this.takeRequestImgBase64 = takeRequestImgBase64;
    }

    public void setTakeRequestTitleColor(String takeRequestTitleColor) {
        this.takeRequestTitleColor = takeRequestTitleColor;
    }

    public void setTakeRequestColor(String takeRequestColor) {
        this.takeRequestColor = takeRequestColor;
    }

    public void setTakeRequestExitIconPath(String takeRequestExitIconPath) {
        this.takeRequestExitIconPath = takeRequestExitIconPath;
    }

    public void setTakeRequestExitIconBase64(String takeRequestExitIconBase64) {
        this.takeRequestExitIconBase64 = takeRequestExitIconBase64;
    }

    public void setBackDefaultImgPath(String backDefaultImgPath) {
        this.backDefaultImgPath = backDefaultImgPath;
    }

    public void setBackDefaultImgBase64(String backDefaultImgBase64) {
        this.backDefaultImgBase64 = backDefaultImgBase64;
    }

    public void setFrontDefaultImgPath(String frontDefaultImgPath) {
        this.frontDefaultImgPath = frontDefaultImgPath;
    }

    public void setFrontDefaultImgBase64(String frontDefaultImgBase64) {
        this.frontDefaultImgBase64 = frontDefaultImgBase64;
    }

    public void setStageDoneBgPath(String stageDoneBgPath) {
        this.stageDoneBgPath = stageDoneBgPath;
    }

    public void setStageDoneBgBase64(String stageDoneBgBase64) {
        this.stageDoneBgBase64 = stageDoneBgBase64;
    }

    public void setStageDefaultBgPath(String stageDefaultBgPath) {
        this.stageDefaultBgPath = stageDefaultBgPath;
    }

    public void setStageDefaultBgBase64(String stageDefaultBgBase64) {
        this.stageDefaultBgBase64 = stageDefaultBgBase64;
    }

    public void setStageSelectedBgPath(String stageSelectedBgPath) {
        this.stageSelectedBgPath = stageSelectedBgPath;
    }

    public void setStageSelectedBgBase64(String stageSelectedBgBase64) {
        this.stageSelectedBgBase64 = stageSelectedBgBase64;
    }

    public void setResultCertNoColor(String resultCertNoColor) {
        this.resultCertNoColor = resultCertNoColor;
    }

    public void setResultCertNameColor(String resultCertNameColor) {
        this.resultCertNameColor = resultCertNameColor;
    }

    public void setExitIconPath(String exitIconPath) {
        this.exitIconPath = exitIconPath;
    }

    public void setExitIconBase64(String exitIconBase64) {
        this.exitIconBase64 = exitIconBase64;
    }

    public void setLivenessTipsColor(String livenessTipsColor) {
        this.livenessTipsColor = livenessTipsColor;
    }

    public void setLivenessMsgColor(String livenessMsgColor) {
        this.livenessMsgColor = livenessMsgColor;
    }

    public void setLivenessLoadingImgPath(String livenessLoadingImgPath) {
        this.livenessLoadingImgPath = livenessLoadingImgPath;
    }

    public void setLivenessLoadingImgBase64(String livenessLoadingImgBase64) {
        this.livenessLoadingImgBase64 = livenessLoadingImgBase64;
    }

    public void setLivenessLoadingMsgColor(String livenessLoadingMsgColor) {
        this.livenessLoadingMsgColor = livenessLoadingMsgColor;
    }

    public void setDialogNoPermissionCancelColor(String dialogNoPermissionCancelColor) {
        this.dialogNoPermissionCancelColor = dialogNoPermissionCancelColor;
    }

    /**
     * Sets the confirm color of the no-permission dialog as built by getDialogNoPermissionConfig.
     */
    public void setDialogNoPermissionToSetColor(String dialogNoPermissionToSetColor) {
        this.dialogNoPermissionToSetColor = dialogNoPermissionToSetColor;
    }

    public void setDialogNoPermissionMsgColor(String dialogNoPermissionMsgColor) {
        this.dialogNoPermissionMsgColor = dialogNoPermissionMsgColor;
    }

    public void setDialogFailTooManyTitleColor(String dialogFailTooManyTitleColor) {
        this.dialogFailTooManyTitleColor = dialogFailTooManyTitleColor;
    }

    public void setDialogFailTooManyMsgColor(String dialogFailTooManyMsgColor) {
        this.dialogFailTooManyMsgColor = dialogFailTooManyMsgColor;
    }

    public void setDialogFailTooManyConfirmColor(String dialogFailTooManyConfirmColor) {
        this.dialogFailTooManyConfirmColor = dialogFailTooManyConfirmColor;
    }

    public void setDialogExitTitleColor(String dialogExitTitleColor) {
        this.dialogExitTitleColor = dialogExitTitleColor;
    }

    public void setDialogExitMsgColor(String dialogExitMsgColor) {
        this.dialogExitMsgColor = dialogExitMsgColor;
    }

    public void setDialogExitConfirmColor(String dialogExitConfirmColor) {
        this.dialogExitConfirmColor = dialogExitConfirmColor;
    }

    public void setDialogExitCancelColor(String dialogExitCancelColor) {
        this.dialogExitCancelColor = dialogExitCancelColor;
    }

    public void setPhotoRetakeIconPath(String photoRetakeIconPath) {
        this.photoRetakeIconPath = photoRetakeIconPath;
    }

    public void setPhotoRetakeIconBase64(String photoRetakeIconBase64) {
        this.photoRetakeIconBase64 = photoRetakeIconBase64;
    }

    public void setPhotoConfirmIconPath(String photoConfirmIconPath) {
        this.photoConfirmIconPath = photoConfirmIconPath;
    }

    public void setPhotoConfirmIconBase64(String photoConfirmIconBase64) {
        this.photoConfirmIconBase64 = photoConfirmIconBase64;
    }

    public void setFlashOnIconPath(String flashOnIconPath) {
        this.flashOnIconPath = flashOnIconPath;
    }

    public void setFlashOnIconBase64(String flashOnIconBase64) {
        this.flashOnIconBase64 = flashOnIconBase64;
    }

    public void setFlashOffIconPath(String flashOffIconPath) {
        this.flashOffIconPath = flashOffIconPath;
    }

    public void setFlashOffIconBase64(String flashOffIconBase64) {
        this.flashOffIconBase64 = flashOffIconBase64;
    }

    public void setLivenessLoadingBgColor(String livenessLoadingBgColor) {
        this.livenessLoadingBgColor = livenessLoadingBgColor;
    }

    public void setLivenessImgPath(String livenessImgPath) {
        this.livenessImgPath = livenessImgPath;
    }

    public void setLivenessImgBase64(String livenessImgBase64) {
        this.livenessImgBase64 = livenessImgBase64;
    }

    public void setOcrActionSheetMaskColor(String ocrActionSheetMaskColor) {
        this.ocrActionSheetMaskColor = ocrActionSheetMaskColor;
    }

    public void setTakePhotoTipColor(String takePhotoTipColor) {
        this.takePhotoTipColor = takePhotoTipColor;
    }

    public void setTakePhotoIconPath(String takePhotoIconPath) {
        this.takePhotoIconPath = takePhotoIconPath;
    }

    public void setTakePhotoIconBase64(String takePhotoIconBase64) {
        this.takePhotoIconBase64 = takePhotoIconBase64;
    }

    public void setTakePhotoRectPath(String takePhotoRectPath) {
        this.takePhotoRectPath = takePhotoRectPath;
    }

    public void setTakePhotoRectBase64(String takePhotoRectBase64) {
        this.takePhotoRectBase64 = takePhotoRectBase64;
    }

    /**
     * Stores the text as given; validation and the 0.8 fallback happen in getTakePhotoCoverAlpha
     * on each read. An out-of-range value set here is kept in the field but never returned by that
     * getter.
     */
    public void setTakePhotoCoverAlpha(String takePhotoCoverAlpha) {
        this.takePhotoCoverAlpha = takePhotoCoverAlpha;
    }

    public void setDialogIdentifyFailTitleColor(String dialogIdentifyFailTitleColor) {
        this.dialogIdentifyFailTitleColor = dialogIdentifyFailTitleColor;
    }

    public void setDialogIdentifyFailHintColor(String dialogIdentifyFailHintColor) {
        this.dialogIdentifyFailHintColor = dialogIdentifyFailHintColor;
    }

    public void setDialogIdentifyFailTxtColor(String dialogIdentifyFailTxtColor) {
        this.dialogIdentifyFailTxtColor = dialogIdentifyFailTxtColor;
    }

    /**
     * Within this class, the identify-fail colors set here are read only by their single getters,
     * since there is no builder for this dialog.
     */
    public void setDialogIdentifyFailConfirmColor(String dialogIdentifyFailConfirmColor) {
        this.dialogIdentifyFailConfirmColor = dialogIdentifyFailConfirmColor;
    }

    public void setDialogIdentifyFailExitIconPath(String dialogIdentifyFailExitIconPath) {
        this.dialogIdentifyFailExitIconPath = dialogIdentifyFailExitIconPath;
    }

    public void setDialogIdentifyFailExitIconBase64(String dialogIdentifyFailExitIconBase64) {
        this.dialogIdentifyFailExitIconBase64 = dialogIdentifyFailExitIconBase64;
    }

    public void setDialogIdentifyFailImgPath(String dialogIdentifyFailImgPath) {
        this.dialogIdentifyFailImgPath = dialogIdentifyFailImgPath;
    }

    /**
     * Last of the image pairs. Like the rest, setting the Base64 text does not clear the path, and
     * setting the path does not clear the Base64 text.
     */
    public void setDialogIdentifyFailImgBase64(String dialogIdentifyFailImgBase64) {
        this.dialogIdentifyFailImgBase64 = dialogIdentifyFailImgBase64;
    }
}
