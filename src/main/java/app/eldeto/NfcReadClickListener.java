/*
 * Handles clicks on the NFC read screen: index 0 starts a card read, and any other index acts like
 * back. A read click stamps the wait start time, disables the read button and bumps a read
 * counter. It stops with an alert if the device has no NFC adapter or NFC is off. On one
 * manufacturer it also queries the NFC system service over Binder to see whether card reading is
 * turned on. If reading is allowed, it starts a wait timer, shows the status dialog, and either
 * reads a tag already discovered or enables reader mode; otherwise it shows a colored alert and
 * disables both buttons.
 */
package app.eldeto;

import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;
import android.view.View;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.yiqipai.goldcoin.R;

import java.lang.reflect.Method;

import dispatch.DispatchTask;

import facecore.AppContextHolder;
import resources.ResourceStrings;
import util.FileUtils;
import support.TimerHelper;

public final class NfcReadClickListener implements View.OnClickListener {

    /**
     * Chosen when the listener is created: 0 means start a read, and any other value falls to the
     * default branch.
     */
    public final int index;
    public final NfcReadActivity activity;

    public NfcReadClickListener(NfcReadActivity nfcReadActivity, int i) {
        index = i;
        activity = nfcReadActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                NfcReadActivity nfcReadActivity = activity;
                nfcReadActivity.waitStartTime = System.currentTimeMillis();

                // Disabled at once. It is enabled again below only when the status dialog is
                // shown; on the alert paths it stays disabled.
                nfcReadActivity.readButton.setEnabled(false);
                // FileUtils.readCount is a static counter raised on every read click and mirrored
                // as a string into AppContextHolder; the third click, for example, stores "3".
                FileUtils.readCount += 1;
                AppContextHolder.getInstance().nfcReadCount = String.valueOf(FileUtils.readCount);

                NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(nfcReadActivity);
                // stays true when the vivo check itself fails
                boolean isSupported = true;
                // A missing adapter or disabled NFC shows the "open NFC and retry" alert and
                // disables both buttons, returning before any timer or reader mode is started.
                if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
                    nfcReadActivity.alertOverlay = nfcReadActivity.getAlertOverlay();
                    nfcReadActivity.alertOverlay.setMessageText(ResourceStrings.getString(nfcReadActivity, R.string.dtf_nfc_open_nfc_and_retry, "openNFCAndRetry"));
                    nfcReadActivity.alertOverlay.setVisibility(View.VISIBLE);
                    nfcReadActivity.readButton.setEnabled(false);
                    nfcReadActivity.closeButton.setEnabled(false);
                    return;
                }

                // The manufacturer name is compared ignoring case, and every other manufacturer is
                // treated as supported without the Binder query.
                if (!Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                    isSupported = true;
                } else {

                    try {

                        // ServiceManager is not public API, so reflection is used to call
                        // getService("nfc") and obtain the NFC service binder.
                        Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
                        Method getServiceMethod = serviceManagerClass.getDeclaredMethod("getService", String.class);
                        IBinder nfcServiceBinder = (IBinder) getServiceMethod.invoke(null, "nfc");

                        Parcel parcel = Parcel.obtain();
                        Parcel parcelResult = Parcel.obtain();
                        try {
                            parcel.writeInterfaceToken("android.nfc.INfcAdapter");
                            parcel.writeString("vivo");
                            // The first transaction asks the NFC service for a second binder;
                            // readException rethrows any exception carried in the reply before
                            // readStrongBinder is read.
                            nfcServiceBinder.transact(6, parcel, parcelResult, 0);
                            parcelResult.readException();
                            IBinder vivoNfcBinder = parcelResult.readStrongBinder();

                            Parcel parcel2 = Parcel.obtain();
                            Parcel parcelResult2 = Parcel.obtain();
                            try {
                                parcel2.writeInterfaceToken("com.vivo.nfc.IVivoNfcAdapter");
                                vivoNfcBinder.transact(3, parcel2, parcelResult2, 0);
                                parcelResult2.readException();
                                // A nonzero int in the reply counts as reading enabled; zero leads
                                // to the alert branch below.
                                isSupported = parcelResult2.readInt() != 0;
                                Log.i("AntTest", "No exception end with result: " + isSupported);
                            } finally {
                                // The finally blocks recycle every obtained Parcel even when a
                                // transaction or read throws, inner pair first.
                                parcelResult2.recycle();
                                parcel2.recycle();
                            }
                        } finally {
                            parcelResult.recycle();
                            parcel.recycle();
                        }
                    } catch (Throwable t) {
                        RecordService.getInstance().recordException(t);
                    }
                }

                if (isSupported) {
                    if (nfcReadActivity.alertOverlay != null) {
                        nfcReadActivity.alertOverlay.setVisibility(View.GONE);
                    }
                    // The timer runs for waitTimeout, and its handle is kept in waitTimer; the
                    // dispatch task wraps this listener.
                    nfcReadActivity.waitTimer = TimerHelper.startTimer(nfcReadActivity.waitTimeout, new DispatchTask(18, this));
                    nfcReadActivity.statusDialog = nfcReadActivity.getStatusDialog();
                    // The dialog is shown and the button re-enabled only when the dialog is not
                    // already visible.
                    if (nfcReadActivity.statusDialog != null && nfcReadActivity.statusDialog.getVisibility() != View.VISIBLE) {
                        nfcReadActivity.readButton.setEnabled(true);
                        nfcReadActivity.statusDialog.setVisibility(View.VISIBLE);
                        nfcReadActivity.statusDialog.setDialogStatus(0);
                    }
                    // A tag found before the click is processed right away; otherwise reader mode
                    // starts.
                    if (nfcReadActivity.pendingTag != null) {
                        NfcReadActivity.readTag(nfcReadActivity, nfcReadActivity.pendingTag);
                    } else {
                        nfcReadActivity.enableReaderMode();
                    }
                } else {

                    // The alert overlay is looked up and given its settings listener only the
                    // first time; later clicks reuse it with a new message.
                    if (nfcReadActivity.alertOverlay == null) {
                        nfcReadActivity.alertOverlay = nfcReadActivity.findViewById(R.id.message_box_overlay);
                        nfcReadActivity.alertOverlay.setCommAlertOverlayListener(new NfcSettingsListener(nfcReadActivity));
                    }
                    nfcReadActivity.alertOverlay.setMessageText(ResourceStrings.getString(nfcReadActivity, R.string.dtf_nfc_vivo_read_card_not_open, "dialogVivoReadCardMsg"));

                    // Each color comes from the shared NFC config, with a color resource passed as
                    // the default; getNfcConfig never returns null, so these calls always have a
                    // config object.
                    nfcReadActivity.alertOverlay.setTitleColor(FaceVerifyBridge.getNfcConfig().getDialogNFCReadPermissionTitleColor(AppContextHolder.getInstance().getContext(), R.color.dtf_dialog_title_color));
                    nfcReadActivity.alertOverlay.setMessageColor(FaceVerifyBridge.getNfcConfig().getDialogNFCReadPermissionMsgColor(AppContextHolder.getInstance().getContext(), R.color.dtf_dialog_msg_color));
                    nfcReadActivity.alertOverlay.setCancelColor(FaceVerifyBridge.getNfcConfig().getDialogNFCReadPermissionCancelColor(AppContextHolder.getInstance().getContext(), R.color.dtf_dialog_cancel_color));
                    nfcReadActivity.alertOverlay.setConfirmColor(FaceVerifyBridge.getNfcConfig().getDialogNFCReadPermissionConfirmColor(AppContextHolder.getInstance().getContext(), R.color.dtf_dialog_confirm_color));
                    nfcReadActivity.alertOverlay.setVisibility(View.VISIBLE);
                    nfcReadActivity.readButton.setEnabled(false);
                    nfcReadActivity.closeButton.setEnabled(false);
                }
                return;
            default:
                // Any index other than 0 forwards the click to the activity's back handling.
                activity.onBackPressed();
                return;
        }
    }
}
