/*
 * Holds NFC page appearance values as public strings: colours for the read-permission dialog, the
 * loading text and the date picker, plus a loading image given either as base64 or as a path.
 * Every colour getter hands its own field and the caller's colour resource to
 * LoadingStats.resolveColor. Callers therefore get an int colour ready to apply. The two image
 * getters pass their strings on unchanged.
 */
package com.veldavan.face.nfc.ui;

import android.content.Context;

import util.LoadingStats;

/**
 * NFC page settings from the remote config. A colour getter answers the configured colour, or the
 * colour of the given resource when none is configured.
 */
public class NFCConfig {
    /**
     * The four dialogNFCReadPermission fields colour the title, message, cancel and confirm parts
     * of one dialog. Each is read only by its matching getter below.
     */
    public String dialogNFCReadPermissionTitleColor;
    public String dialogNFCReadPermissionMsgColor;
    public String dialogNFCReadPermissionCancelColor;
    public String dialogNFCReadPermissionConfirmColor;
    public String loadingTxtColor;
    /**
     * Each datePicker field has its own getter, so each picker part can be themed or left at its
     * resource colour independently.
     */
    public String datePickerBgColor;
    public String datePickerConfirmColor;
    public String datePickerCancelColor;
    public String datePickerDividerColor;
    public String datePickerLineColor;
    public String datePickerDefaultColor;
    public String datePickerSelectedColor;
    /**
     * The loading image in two forms. Both stay null unless set, and nothing here chooses between
     * them.
     */
    public String verifyLoadingBase64, verifyLoadingPath;

    /**
     * defaultColorRes is a colour resource id, not a colour value. The getter returns a resolved
     * colour int.
     */
    public int getDialogNFCReadPermissionTitleColor(Context context, int defaultColorRes) {
        return LoadingStats.resolveColor(context, defaultColorRes, dialogNFCReadPermissionTitleColor);
    }

    public int getDialogNFCReadPermissionMsgColor(Context context, int defaultColorRes) {
        return LoadingStats.resolveColor(context, defaultColorRes, dialogNFCReadPermissionMsgColor);
    }

    public int getDialogNFCReadPermissionCancelColor(Context context, int defaultColorRes) {
        return LoadingStats.resolveColor(context, defaultColorRes, dialogNFCReadPermissionCancelColor);
    }

    public int getDialogNFCReadPermissionConfirmColor(Context context, int defaultColorRes) {
        return LoadingStats.resolveColor(context, defaultColorRes, dialogNFCReadPermissionConfirmColor);
    }

    public int getLoadingTxtColor(Context context, int defaultColorRes) {
        return LoadingStats.resolveColor(context, defaultColorRes, loadingTxtColor);
    }

    public int getDatePickerBgColor(Context context, int defaultColorRes) {
        return LoadingStats.resolveColor(context, defaultColorRes, datePickerBgColor);
    }

    public int getDatePickerConfirmColor(Context context, int defaultColorRes) {
        return LoadingStats.resolveColor(context, defaultColorRes, datePickerConfirmColor);
    }

    public int getDatePickerCancelColor(Context context, int defaultColorRes) {
        return LoadingStats.resolveColor(context, defaultColorRes, datePickerCancelColor);
    }

    public int getDatePickerDividerColor(Context context, int defaultColorRes) {
        return LoadingStats.resolveColor(context, defaultColorRes, datePickerDividerColor);
    }

    public int getDatePickerLineColor(Context context, int defaultColorRes) {
        return LoadingStats.resolveColor(context, defaultColorRes, datePickerLineColor);
    }

    public int getDatePickerDefaultColor(Context context, int defaultColorRes) {
        return LoadingStats.resolveColor(context, defaultColorRes, datePickerDefaultColor);
    }

    public int getDatePickerSelectedColor(Context context, int defaultColorRes) {
        return LoadingStats.resolveColor(context, defaultColorRes, datePickerSelectedColor);
    }

    /**
     * Returned as stored, with no decoding. It is null when not set, so a caller decoding it must
     * handle null.
     */
    public String getVerifyLoadingBase64() {
        return verifyLoadingBase64;
    }

    public String getVerifyLoadingPath() {
        return verifyLoadingPath;
    }
}
