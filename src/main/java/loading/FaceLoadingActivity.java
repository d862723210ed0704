/*
 * Runs the loading screen that comes before face capture. It hosts a configurable loading
 * fragment, runs a one-time device check on first resume and starts network init with the shared
 * zimId. Depending on navigation config, it may show an authorization guide page in a web view
 * before permissions are checked. Progress and errors go as message codes through one handler, so
 * fragment callbacks, web view callbacks and worker threads all reach the activity through the
 * same queue. Shared state lives in the AppContextHolder singleton: configs, the NFC and
 * inner-environment flags, the suitable type and the current step.
 */
package loading;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.NavigatePage;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.ui.toyger.FaceLoadingFragment;
import com.veldavan.face.ui.widget.ToygerWebView;
import com.yiqipai.goldcoin.R;

import baseverify.EnvironmentChecker;
import baseverify.NetInitializer;
import facecore.AppContextHolder;
import debug.DebugFlags;
import network.ApiClient;
import prefs.SdkPreferences;
import resources.ResourceStrings;
import text.ErrorMessages;
import util.LanguageUtil;
import util.LoadingStats;
import util.ModelDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.ejbca.cvc.PublicKeyEC;

/**
 * Activity that drives the loading stage; lifecycle order matters here, since onCreate must attach
 * the fragment before onResume uses it.
 */
public class FaceLoadingActivity extends BaseActivity {
    /**
     * Fragment attached in onCreate. If it is null there, the activity finishes with Z7001, so
     * later code assumes it was set.
     */
    public IDTLoadingFragment loadingFragment;
    public FrameLayout containerLayout;
    /**
     * Guide page web view, created lazily by initToygerUi and destroyed in onDestroy. Null means
     * no guide page is shown.
     */
    public ToygerWebView toygerWebView;
    /**
     * Built during activity construction, so it is bound to that thread's looper. Codes such as
     * 903, 909 and 916 are routed to ProgressHandlerCallback.
     */
    public final Handler handler = new Handler(new ProgressHandlerCallback(this));
    /**
     * Guards onResume so the environment check and network init run only once per activity
     * instance, even when the activity is resumed repeatedly.
     */
    public boolean started = false;

    /**
     * When true, the next gain of window focus posts ToygerMessageRunnable with 0 once, and the
     * flag is then cleared.
     */
    public boolean pendingFocusAction = false;

    /**
     * Prepares the algorithm model files and then reports through a message with what 916 and arg1
     * 0. In NFC mode the message is sent at once and no download is attempted. Otherwise the
     * message is handed to PrepareModelCallback for ModelDownloader to use when it finishes.
     */
    public static void prepareModelDownload(final FaceLoadingActivity activity) {
        Message msg = Message.obtain();
        msg.arg1 = 0;
        msg.what = 916;

        // NFC mode skips model handling entirely; the handler gets the same 916 message straight
        // away.
        if (AppContextHolder.getInstance().isNfcMode()) {
            activity.handler.sendMessage(msg);
            return;
        }

        AndroidClientConfig clientConfig = AppContextHolder.getInstance().getAndroidClientConfig();
        if (clientConfig != null && clientConfig.clientExtParams != null) {
            String forceDown = clientConfig.clientExtParams.getString("FORCE_MODEL_DOWNLOAD");
            // Models are reset only when the configured value differs from the stored one. With
            // "1" stored and "2" configured, "2" is stored and the models reset once; a later run
            // with "2" does nothing. A null config value never triggers a reset.
            if (forceDown != null && !forceDown.equals(SdkPreferences.getString("FORCE_MODEL_DOWNLOAD", null))) {
                SdkPreferences.putString("FORCE_MODEL_DOWNLOAD", forceDown);
                ModelDownloader.resetModels(activity);
            }
        }

        // Stays null when the key is absent or empty, or when the JSON fails to parse; null is
        // then passed to prepareModels as is.
        List<String> modelFiles = null;
        if (clientConfig != null && clientConfig.clientExtParams != null) {
            String modelFilesJson = clientConfig.clientExtParams.getString("MODEL_FILES");
            if (!TextUtils.isEmpty(modelFilesJson)) {
                try {
                    modelFiles = JSON.parseObject(modelFilesJson, ArrayList.class);
                } catch (Throwable ignore) {
                }
            }
        }

        // Parsed the same way as MODEL_FILES, with the same null fallback on an absent key or a
        // parse error.
        List<String> qualityFiles = null;
        if (clientConfig != null && clientConfig.clientExtParams != null) {
            String modelFilesJson = clientConfig.clientExtParams.getString("QUALITY_MODEL_FILES");
            if (!TextUtils.isEmpty(modelFilesJson)) {
                try {
                    qualityFiles = JSON.parseObject(modelFilesJson, ArrayList.class);
                } catch (Throwable ignore) {
                }
            }
        }

        // The false argument and both lists go unchanged to ModelDownloader, which calls
        // PrepareModelCallback with the prepared 916 message.
        ModelDownloader.prepareModels(activity, modelFiles, qualityFiles, false, new PrepareModelCallback(activity, msg));
    }

    @Override
    public final boolean checkPermissions() {
        boolean permissionGranted = super.checkPermissions();
        if (permissionGranted) {
            onPermissionsGranted();
        }
        return permissionGranted;
    }

    /**
     * Runs the base permission check without the granted hook, so a true result here does not send
     * message 909.
     */
    public static boolean checkBaseState(final FaceLoadingActivity activity) {
        return activity.callSuperCheckPermissions();
    }

    // Verifies that the classes the SDK needs are still present in the build
    public static boolean checkProguardClasses(FaceLoadingActivity activity) {
        // Messages from each failed check are joined into error, and the code is overwritten by
        // whichever check failed last. A non-empty result finishes the activity.
        String error = "";
        String errorCode = "Z1056";

        // Inside the inner environment, a debug error message counts as a failure with code A4003.
        // It also stops the wish class check below from running.
        if (AppContextHolder.getInstance().isInnerEnv() && !TextUtils.isEmpty(DebugFlags.getErrorMessage())) {
            error += DebugFlags.getErrorMessage();
            errorCode = "A4003";
        }

        if (TextUtils.isEmpty(error) && AppContextHolder.getInstance().wishConfig != null) {
            // Class.forName throws at the first missing class, so only that class's message is
            // reported and the remaining lookups are skipped.
            try {
                StringBuilder globalClassNameBuffer = new StringBuilder();
                // Wish and voice classes
                globalClassNameBuffer.append("com.veldavan").append(".wish");
                Class.forName(globalClassNameBuffer.append(".api").append(".WishResponse").toString());
                globalClassNameBuffer.setLength(0);
                Class.forName(globalClassNameBuffer.append("com.veldavan").append(".wish").append(".ui").append(".WishFragment").toString());

                globalClassNameBuffer.setLength(0);
                Class.forName(globalClassNameBuffer.append("com.veldavan").append(".voice").append(".api").append(".IVoiceCallBack").toString());
            } catch (Throwable e) {
                String exceptionMsg = e.getMessage();
                if (!TextUtils.isEmpty(exceptionMsg)) {
                    error = ErrorMessages.join(error, exceptionMsg);
                    errorCode = "A4005";
                }
            }
        }

        // NFC mode checks only the certificate class; every other mode checks the toyger base
        // classes below.
        if (AppContextHolder.getInstance().isNfcMode()) {
            ClassNotFoundException clzNotFoundException = null;
            StringBuilder wishBuilder = new StringBuilder();
            try {
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                // Touches the certificate class so that a missing one shows up here
                byte pointTag = PublicKeyEC.UNCOMPRESSED_POINT_TAG;
            } catch (ClassNotFoundException ignore) {
                clzNotFoundException = ignore;
            }

            if (clzNotFoundException != null) {
                wishBuilder.append(clzNotFoundException.getMessage());
            }

            String exception = wishBuilder.toString();
            if (!TextUtils.isEmpty(exception)) {
                error = ErrorMessages.join(error, exception);
                errorCode = "A4004";
            }
        } else {
            // Each lookup clears the buffer first, so every fully qualified name is built from
            // scratch; the first missing class ends the sequence.
            ClassNotFoundException classNotFoundException = null;
            StringBuilder buffer = new StringBuilder();
            try {
                buffer.append("com.veldavan.toyger.").append("base.");
                Class.forName(buffer.append("algorithm.").append("IToygerDelegate").toString());
                buffer.setLength(0);
                Class.forName(buffer.append("com.veldavan.toyger.").append("base.").append("doc.").append("ToygerDocAlgorithmConfig").toString());
                buffer.setLength(0);
                Class.forName(buffer.append("com.veldavan.toyger.").append("base.").append("ToygerLogger").toString());
                buffer.setLength(0);
                Class.forName(buffer.append("com.veldavan.toyger.").append("base.").append("ToygerLog").toString());
                buffer.setLength(0);
                Class.forName(buffer.append("com.veldavan.toyger.").append("base.").append("face.").append("FaceBlobManager").toString());
            } catch (ClassNotFoundException e) {
                classNotFoundException = e;
            }

            if (classNotFoundException != null) {
                String exception = classNotFoundException.getMessage();
                if (!TextUtils.isEmpty(exception)) {
                    error = ErrorMessages.join(error, exception);
                    errorCode = "A4001";
                }
            }
        }

        // Returning true means the activity has already been finished and the result reported, so
        // the caller should stop its startup flow.
        if (!TextUtils.isEmpty(error)) {
            RecordService.getInstance().recordEvent(2, "proguardCheck", "classNotFoundException", error);
            activity.finishWithCode(errorCode);
            return true;
        }
        return false;
    }

    @Override
    public final boolean isFaceSdkReady() {
        // Readiness here means only that a wish configuration is present in the shared context.
        return AppContextHolder.getInstance().wishConfig != null;
    }

    @Override
    public final boolean isPermissionCheckNeeded() {
        // Permission checks are skipped in NFC mode and in the inner environment; every other case
        // needs them.
        if (AppContextHolder.getInstance().isNfcMode()) {
            return false;
        }

        if (AppContextHolder.getInstance().isInnerEnv()) {
            return false;
        }

        return true;
    }

    @Override
    public final void onPermissionsDenied(ArrayList deniedPermissionList) {
        // Z1019 is the default. Only when the first denied permission is RECORD_AUDIO does the
        // code become Z1030, whatever else is in the list.
        String failedPermission = "Z1019";

        if (deniedPermissionList.size() > 0) {
            if (Manifest.permission.RECORD_AUDIO.equals(deniedPermissionList.get(0))) {
                failedPermission = "Z1030";
            }

            // The dialog callback gets the same code, so its button handling can tell a camera
            // denial from an audio denial.
            showErrorDialog(failedPermission, new PermissionDeniedCallback(this, failedPermission));
        } else {
            // An empty denial list is treated like a grant and posts the same 909 message as
            // onPermissionsGranted.
            handler.sendEmptyMessage(909);
        }
    }

    /**
     * Decides between showing the authorization guide page and going straight to the permission
     * check. It first resolves the suitable type and the navigation page. If there is no usable
     * page it runs checkPermissions; otherwise it loads the page into the web view with query
     * parameters for device, suitable type, language and flags.
     */
    public final void initToygerUi() {
        boolean userAuth = false;
        String suitableType = "0";

        // The UI is set up on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Calls from another thread re-enter through the handler with ToygerMessageRunnable
            // argument 1 and return here without doing any UI work.
            handler.post(new ToygerMessageRunnable(this, 1));
            return;
        }

        AndroidClientConfig solution = AppContextHolder.getInstance().getAndroidClientConfig();
        if ((solution != null) && (solution.suitable != null)) {
            if (solution.suitable.containsKey("suitableType")) {
                boolean accessibilityEnabled = false;
                // The enabled accessibility services setting is a colon-separated list. For
                // example, "a/x.TalkBackService:b/y.Other" yields the TalkBack entry first, which
                // sets the flag and ends the loop.
                TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
                String settingValue = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (settingValue != null) {
                    mStringColonSplitter.setString(settingValue);
                    while (mStringColonSplitter.hasNext()) {
                        String accessibilityService = mStringColonSplitter.next();
                        if (accessibilityService.contains("TalkBackService") || accessibilityService.contains("ScreenReaderService")) {
                            accessibilityEnabled = true;
                            break;
                        }
                    }
                }

                // When a screen reader is active, the configured suitable type is ignored and "0"
                // stays in effect.
                if (!accessibilityEnabled) {
                    suitableType = solution.suitable.get("suitableType");
                }
            }

            AppContextHolder.getInstance().setSuitableType(suitableType);

            // Rename the voice keys of the suitable config
            if (!TextUtils.equals(suitableType, "0")) {
                // Serializes the map, renames every occurrence of voiceUrl to dtf and voiceSig to
                // sigdtf (in keys and values alike), and parses the result back into a new
                // HashMap.
                solution.suitable = JSON.parseObject(JSON.toJSON(solution.suitable).toString().replace("voiceUrl", "dtf").replace("voiceSig", "sigdtf"), HashMap.class);
            }
        }

        NavigatePage navigationPage = null;
        Protocol protocol = AppContextHolder.getInstance().protocol;
        // The solution config's navigation page wins; the Android client config's page is used
        // only when the first is absent.
        if (solution != null && protocol != null && protocol.protocolContent != null) {
            if (protocol.protocolContent.solutionConfig != null) {
                navigationPage = protocol.protocolContent.solutionConfig.navi;
            }
            if (navigationPage == null && protocol.protocolContent.androidClientConfig != null) {
                navigationPage = protocol.protocolContent.androidClientConfig.getNavi();
            }
        }

        String guidePageUrl;
        // The guide is skipped when there is no page, when the page is neither enabled nor flagged
        // for the rare-character UI, or when its URL is empty. Short-circuiting means guidePageUrl
        // is assigned whenever this test falls through.
        if (navigationPage == null || !(navigationPage.isEnable() || navigationPage.isNeedRareCharUi()) || TextUtils.isEmpty((guidePageUrl = navigationPage.getUrl()))) {
            RecordService.getInstance().recordEvent(2, "initToygerUI", "startGuid", String.valueOf(false));
            checkPermissions();
            // Suitable type "2" needs the guide page, so without one it is set back to "0".
            if (TextUtils.equals("2", suitableType)) {
                AppContextHolder.getInstance().setSuitableType("0");
            }
            return;
        }

        // The web view is built only once; later calls reuse the existing instance.
        if (loadingFragment != null && toygerWebView == null) {
            ViewGroup containerView = loadingFragment.getAuthorizationViewContainer();
            try {
                toygerWebView = new ToygerWebView(this, null);
                if (containerView != null) {
                    containerView.addView(toygerWebView);
                    if (DebugFlags.rareCharUi) {
                        if (toygerWebView != null) {
                            toygerWebView.resumeTimers();
                        }
                    }
                }
            } catch (Exception e) {
                // If the web view cannot be built, ENABLE_ENV_PRIORITY decides the outcome. An
                // absent or empty value, or anything other than "0", continues without the guide;
                // "0" finishes the activity with Z1039.
                boolean enableEnvPriority = true;
                AndroidClientConfig solutionConfig = AppContextHolder.getInstance().getAndroidClientConfig();
                if (solutionConfig != null && solutionConfig.clientExtParams != null) {
                    String value = solutionConfig.clientExtParams.getString("ENABLE_ENV_PRIORITY");
                    if (!TextUtils.isEmpty(value)) {
                        enableEnvPriority = !"0".equals(value);
                    }
                }

                RecordService.getInstance().recordEvent(4, "initAuthWebviewError", "errMsg", RecordService.getStackTraceString(e),
                        "ENABLE_ENV_PRIORITY", solutionConfig != null && solutionConfig.clientExtParamStr != null ? solutionConfig.clientExtParamStr : "");
                if (!enableEnvPriority) {
                    finishWithCode("Z1039");
                    return;
                }

                // Continuing without the guide acts as if the user had tapped authorize: the event
                // is logged, the loading view is hidden and the permission check starts.
                recordAuthClick();
                if (loadingFragment != null) {
                    loadingFragment.hideLoadingView();
                }
                checkPermissions();
                return;
            }
        }

        loadingFragment.showAuthorizationView();
        loadingFragment.hideLoadingView();

        if (loadingFragment != null) {
            ViewGroup container = loadingFragment.getAuthorizationViewContainer();
            // The web view is re-added to an emptied container. Without both a container and a web
            // view, the loading view stays visible instead of the authorization view.
            if (container != null && toygerWebView != null) {
                container.removeAllViews();
                container.addView(toygerWebView);
                loadingFragment.showAuthorizationView();
                loadingFragment.hideLoadingView();
            } else {
                loadingFragment.hideAuthorizationView();
                loadingFragment.showLoadingView();
            }
        }

        if (toygerWebView != null) {
            if (navigationPage.isNeedRareCharUi()) {
                // This global flag makes onResume resume the web view timers later.
                DebugFlags.rareCharUi = true;
            }
            toygerWebView.setHandler(handler);
            Uri.Builder uriBuilder = Uri.parse(guidePageUrl).buildUpon();
            uriBuilder.appendQueryParameter("deviceType", "android").appendQueryParameter("suitableType", suitableType);
            List languageList = ResourceStrings.getLanguageList(this);
            // Strings are loaded on demand only when three languages are configured and nothing
            // has been loaded yet.
            if (languageList != null && languageList.size() == 3 && ResourceStrings.strings == null) {
                ResourceStrings.load(this);
            }
            String guidePageLanguage = ResourceStrings.language;
            // When the resolved language equals the system key, the device locale is used: "en" if
            // there is no context, and "TW" for a Taiwan tag or a display country of 中國.
            if (LanguageUtil.getSystemLanguageKey().equals(guidePageLanguage)) {
                Context context = AppContextHolder.getInstance().getContext();
                if (context == null) {
                    guidePageLanguage = "en";
                } else {
                    Locale locale = context.getResources().getConfiguration().locale;
                    guidePageLanguage = locale.getLanguage();
                    if (locale.toLanguageTag().toUpperCase().contains("TW") || locale.getDisplayCountry().equalsIgnoreCase("中國")) {
                        guidePageLanguage = "TW";
                    }
                }
            } else {
                // A two-part tag keeps the region only for TW or HK. For example, "zh-HK" gives
                // "HK", "pt-BR" gives "pt", and a one-part "en" stays as it is.
                String[] strings = guidePageLanguage.split("-");
                if (strings.length == 2) {
                    if ("TW".equals(strings[1]) || "HK".equals(strings[1])) {
                        guidePageLanguage = strings[1].toUpperCase();
                    } else {
                        guidePageLanguage = strings[0];
                    }
                }
            }
            uriBuilder.appendQueryParameter("lan", guidePageLanguage);
            // hideAgreement is YES when the page is shown only for the rare-character UI and not
            // as an enabled agreement page.
            uriBuilder.appendQueryParameter("version", "2.3.39").appendQueryParameter("rareCharacter", navigationPage.isNeedRareCharUi() ? "YES" : "NO").appendQueryParameter("hideAgreement", !navigationPage.isEnable() ? "YES" : "NO");
            String uri = uriBuilder.toString();
            toygerWebView.loadUrl(uri);
            toygerWebView.setVisibility(View.VISIBLE);
            RecordService.getInstance().recordEvent(2, "initToygerUI", "startGuid", String.valueOf(navigationPage.isEnable()),
                    "url", uri);
            userAuth = true;
        }

        // The same fallback as the early return, reached when the fragment or the web view was
        // missing after the setup above.
        if (!userAuth) {
            RecordService.getInstance().recordEvent(2, "initToygerUI", "startGuid", String.valueOf(false));
            checkPermissions();
            if (TextUtils.equals("2", suitableType)) {
                AppContextHolder.getInstance().setSuitableType("0");
            }
        }
    }

    /**
     * display exit dialog
     *
     * @param exitType 0 closes the guide page, 2 is the back key, any other value is a back from the UI
     */
    public final void showExitDialog(int exitType) {
        // Wish mode is chosen by the presence of wishConfig; it switches every dialog string to
        // the wish resources.
        boolean isWish = false;
        if (AppContextHolder.getInstance().wishConfig != null) {
            isWish = true;
        }

        String exitTitle;
        String exitMsg;
        String doAction = "homeBack";
        String errCode = "Z1008";

        // With no fragment there is no dialog to show, so the back action is reported at once as
        // error Z1008.
        if (loadingFragment == null) {
            RecordService.getInstance().recordEvent(2, "userBack", "type", doAction, "msg", "mLoadingFragment is null");
            sendErrorMessage(errCode);
            return;
        }

        if (isWish) {
            exitTitle = ResourceStrings.getWishString(this, R.string.dtf_wish_dlg_exit_title, "wishExitAsk");
            exitMsg = ResourceStrings.getWishString(this, R.string.dtf_wish_dlg_exit_msg, "wishExitMsgAsk");
        } else {
            exitTitle = ResourceStrings.getString(this, R.string.dtf_message_box_title_exit_tip, "dialogExitTitle");
            exitMsg = ResourceStrings.getString(this, R.string.dtf_message_box_message_exit_tip, "dialogExitMsg");
        }
        String exitStr = isWish ? ResourceStrings.getWishString(this, R.string.dtf_wish_dlg_exit, "msgBoxExit") : ResourceStrings.getString(this, R.string.dtf_message_box_btn_ok_tip, "dialogExitConfirm");
        String cancelStr = isWish ? ResourceStrings.getWishString(this, R.string.dtf_wish_dlg_exit_cancel, "wishExitAsk") : ResourceStrings.getString(this, R.string.dtf_message_box_btn_cancel_tip, "dialogExitCancel");

        // exitType 0 gives guidPageClose with Z1009, 2 keeps homeBack with Z1008, and any other
        // value gives uiBack with Z1008.
        switch (exitType) {
            case 0:
                doAction = "guidPageClose";
                errCode = "Z1009";
                break;
            case 2:
                break;
            default:
                doAction = "uiBack";
                break;
        }

        // The chosen code is passed to MemoryService before the dialog opens, so it is recorded
        // even if the user cancels.
        MemoryService.getInstance().trigger(errCode);
        // message box callback
        loadingFragment.showMessageBox(exitTitle, exitMsg, exitStr, cancelStr, "Z1008", new ExitDialogCallback(this, doAction, errCode));
    }

    /**
     * Collects the screen orientation and comeFrom extras when they are non-empty. It adds
     * isEquipmentCheck when the algorithm config has liveness_combinations; for example,
     * "FaceLiveness,EquipmentLiveness" gives "true".
     */
    public final HashMap buildExtraParams() {
        Intent intent = getIntent();
        HashMap extra = new HashMap();
        if (intent != null) {
            String screenOrientation = intent.getStringExtra("ext_params_key_screen_orientation");
            if (!TextUtils.isEmpty(screenOrientation)) {
                extra.put("ext_params_key_screen_orientation", screenOrientation);
            }
            String comeFrom = intent.getStringExtra("comeFrom");
            if (!TextUtils.isEmpty(comeFrom)) {
                extra.put("comeFrom", comeFrom);
            }
        }
        AndroidClientConfig clientConfig = AppContextHolder.getInstance().getAndroidClientConfig();
        if (clientConfig != null && clientConfig.getAlgorithm() != null) {
            String livenessCombinations = clientConfig.getAlgorithm().getString("liveness_combinations");
            if (livenessCombinations != null) {
                extra.put("isEquipmentCheck", String.valueOf(livenessCombinations.contains("EquipmentLiveness")));
            }
        }
        return extra;
    }

    /**
     * Hides the guide web view while any permission is still missing, then logs the click, marking
     * it suitable only when the suitable type is "1".
     */
    public final void recordAuthClick() {
        if (toygerWebView != null && getMissingPermissions().size() > 0) {
            toygerWebView.setVisibility(View.GONE);
        }
        if (TextUtils.equals(AppContextHolder.getInstance().getSuitableType(), "1")) {
            RecordService.getInstance().recordEvent(2, "guidPage", "action", "click auth", "suitable", "true");
        } else {
            RecordService.getInstance().recordEvent(2, "guidPage", "action", "click auth");
        }
    }

    /**
     * Logs the SDK level and posts message 909, the same message sent when the denial list is
     * empty.
     */
    public final void onPermissionsGranted() {
        RecordService.getInstance().recordEvent(2, "androidPermssion", "status", "permissions already granted, enter sdk",
                "android_sdk", String.valueOf(Build.VERSION.SDK_INT));
        handler.sendEmptyMessage(909);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is captured before the fragment is created, so the fragment starts under
        // the current language setting.
        currentLanguage = LanguageUtil.getCurrentLanguage();
        RecordService.getInstance().recordEvent(2, "lifeCycle", "FaceLoadingActivity", "onCreate");
        IDTLoadingFragment jFragment = null;
        SgomInfoManager.updateSgomInfo(-940345500, null);
        // Create root container
        containerLayout = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        containerLayout.setLayoutParams(params);
        // A fixed container id keeps the fragment tag below stable across activity recreation, so
        // an existing fragment can be found again.
        containerLayout.setId(android.R.id.primary);
        containerLayout.setBackgroundColor(0xFFFFFFFF);
        setContentView(containerLayout);

        setContentView(containerLayout);
        if (containerLayout != null) {
            Class<?> clz = AppContextHolder.getInstance().loadingFragmentClass;
            int containerId = containerLayout.getId();
            // When no fragment class is configured, FaceLoadingFragment is used; either way it is
            // built with its no-argument constructor.
            if (clz == null) {
                clz = FaceLoadingFragment.class;
            }

            String tag = null;
            Fragment fragment = null;
            try {
                // The tag combines the runtime class's simple name with the container id, and
                // findFragmentByTag uses it to find a fragment kept by the fragment manager.
                tag = getClass().getSimpleName() + ":" + containerId;
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                fragment = getFragmentManager().findFragmentByTag(tag);
                if (fragment != null) {
                    // A reused fragment gets fresh intent arguments, merged into any it already
                    // has, and is then reattached instead of replaced.
                    if (fragment.getArguments() == null) {
                        try {
                            fragment.setArguments(createArguments(getIntent()));
                        } catch (Exception e) {
                            RecordService.getInstance().recordException(e);
                        }
                    } else {
                        fragment.getArguments().putAll(createArguments(getIntent()));
                    }
                    ft.attach(fragment);
                } else {
                    fragment = (Fragment) clz.newInstance();

                    fragment.setArguments(createArguments(getIntent()));
                    ft.replace(containerId, fragment, tag);
                }
                // The commit allows state loss, so it does not throw when it runs after the
                // activity state was saved.
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                RecordService.getInstance().recordException(e);
            }
            // A fragment that does not implement IDTLoadingFragment leaves jFragment null, which
            // ends the activity with Z7001 below.
            if (fragment instanceof IDTLoadingFragment) {
                jFragment = (IDTLoadingFragment) fragment;
            } else {
                RecordService.getInstance().recordEvent(2, "ToygerLoadingInit", "msg", "Invalid Clz");
            }
        } else {
            RecordService.getInstance().recordEvent(2, "ToygerLoadingInit", "msg", "Container Null");
        }

        loadingFragment = jFragment;
        if (loadingFragment != null) {
            loadingFragment.onUILoadSuccess();
        } else {
            finishWithCode("Z7001");
            return;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        RecordService.getInstance().recordEvent(2, "lifeCircle", "FaceLoadingActivity", "onStart");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Web view timers are resumed only after the rare-character UI has been enabled.
        if (DebugFlags.rareCharUi) {
            if (toygerWebView != null) {
                toygerWebView.resumeTimers();
            }
        }

        if (!started) {
            started = true;
            LoadingStats.record(1);
            // Start environment check
            if (loadingFragment != null) {
                // Setup runs on the first resume only; the close callback and loading view are set
                // before the checks so that an error dialog has a fragment to use.
                loadingFragment.setCloseCallBack(new CloseCallback(this));
                loadingFragment.showLoadingView();

                // 1 passed, 2 system too old, 3 unsupported ABI, 5 not enough storage
                int errNo = !"arm64-v8a,armeabi-v7a,".contains(Build.CPU_ABI) ?
                        3 :
                        (Build.VERSION.SDK != null && (Integer.parseInt(Build.VERSION.SDK) < 18) ?
                                2 : (EnvironmentChecker.checkStorage(1) == -1 ?
                                5 : 1));

                if (1 == errNo) {
                    RecordService.getInstance().recordEvent(2, "enviromentCheck", "result",
                            "success");
                    String zimId = AppContextHolder.getInstance().zimId;
                    // A missing zimId ends the activity quietly, without sending any error message
                    // or result code.
                    if (null == zimId) {
                        finish();
                        return;
                    }

                    Intent intent = getIntent();
                    String metaInfo = "";
                    if (intent != null && intent.hasExtra("toyger_meta_info")) {
                        metaInfo = intent.getStringExtra("toyger_meta_info");
                    }

                    if (loadingFragment != null) {
                        loadingFragment.showLoadingView();
                    }

                    RecordService.getInstance().recordEvent(2, "startNetInit", "zimId", zimId, "meta", metaInfo);
                    AuthCallback authCallback = new AuthCallback(this, zimId);
                    // NetInitializer puts the AuthCallback into the map under "callback"; the
                    // request reads it back from there and casts it to APICallback.
                    Map<String, Object> map = NetInitializer.buildParams(zimId, metaInfo, authCallback);
                    String deviceToken = AppContextHolder.getInstance().getDeviceToken();
                    if (!TextUtils.isEmpty(deviceToken)) {
                        map.put("deviceToken", deviceToken);
                    }
                    // Flush buffered logs before the network init
                    RecordService.getInstance().flush(false);
                    // The step marker is set before the request, so results and errors reported
                    // from here on are tied to the init step.
                    AppContextHolder.getInstance().currentStep = "init";
                    ApiClient.getInstance().request(map, (APICallback) map.get("callback"));
                } else {
                    // Unsupported ABI maps to Z1003, an old system to Z1004 and low storage to
                    // Z1018; Z1000 covers any other value.
                    if (2 == errNo) {
                        sendErrorMessage("Z1004");
                    } else if (5 == errNo) {
                        sendErrorMessage("Z1018");
                    } else if (3 == errNo) {
                        sendErrorMessage("Z1003");
                    } else {
                        sendErrorMessage("Z1000");
                    }
                    RecordService.getInstance().recordEvent(2, "enviromentCheck", "result", "false");
                }
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (pendingFocusAction && hasFocus) {
            // Clearing the flag after posting means further focus changes do not post the runnable
            // again.
            handler.post(new ToygerMessageRunnable(this, 0));
            pendingFocusAction = false;
        }
    }

    @Override
    public final void onBackPressed() {
        // Back navigates inside the web view while its current URL does not start with the guide
        // page URL; on the guide page itself, or with no web view, it opens the exit dialog with
        // type 2.
        if (toygerWebView != null) {
            String url = toygerWebView.getUrl();
            NavigatePage navigationPage = null;
            Protocol protocol = AppContextHolder.getInstance().protocol;
            if (protocol != null && protocol.protocolContent != null) {
                if (protocol.protocolContent.solutionConfig != null) {
                    navigationPage = protocol.protocolContent.solutionConfig.navi;
                }
                if (navigationPage == null && protocol.protocolContent.androidClientConfig != null) {
                    navigationPage = protocol.protocolContent.androidClientConfig.getNavi();
                }
            }
            if (url != null && navigationPage != null) {
                if (!url.startsWith(navigationPage.getUrl())) {
                    toygerWebView.goBack();
                    return;
                }
            }
        }
        showExitDialog(2);
    }

    /**
     * Errors are queued as message 903 with the code in obj, so callers on any thread reach the
     * handler's looper instead of touching the UI directly.
     */
    public final void sendErrorMessage(String errorCode) {
        Message msg = Message.obtain();
        msg.what = 903;
        msg.obj = errorCode;
        handler.sendMessage(msg);
    }

    /**
     * Finishes the activity and reports the code.
     *
     * @param code reason
     */
    public final void finishWithCode(String code) {
        // The activity is finished first, and then the code is reported through notifyResult with
        // no extra data.
        RecordService.getInstance().recordEvent(2, "LoadingActivityFinish", "status", "exit");
        finish();
        AppContextHolder.getInstance().notifyResult(code, null);
    }

    /**
     * show error dialog
     *
     * @param errorCode the error caused the failure
     * @return display status
     */
    public final boolean showErrorDialog(String errorCode, IDTLoadingFragment.IMessageBoxCB callback) {
        // Returns false when there is no fragment or the code belongs to none of the groups below,
        // so the caller must handle that code itself.
        if (loadingFragment != null) {
            if ("Z1025".equals(errorCode) || "Z1011".equals(errorCode) || "Z1012".equals(errorCode) || "Z1028".equals(errorCode) || "Z1040".equals(errorCode)) { // network error
                loadingFragment.showMessageBox(ResourceStrings.getString(this, R.string.dtf_message_box_title_network, "dialogNetworkFailedTitle"),
                        ResourceStrings.getString(this, R.string.dtf_message_box_message_network, "dialogNetworkFailedMsg"),
                        ResourceStrings.getString(this, R.string.dtf_message_box_btn_ok_tip, "dialogNetworkFailedConfirm"), null, errorCode, callback);
                return true;
            }
            else if ("Z1002".equals(errorCode) || "Z1021".equals(errorCode) || "Z1018".equals(errorCode) || "Z1004".equals(errorCode) || "Z1003".equals(errorCode)) {
                // Z1004 uses the wish system-not-supported strings when wishConfig is set; every
                // other code in this group uses the generic not-supported dialog.
                if (AppContextHolder.getInstance().wishConfig != null && "Z1004".equals(errorCode)) {
                    loadingFragment.showMessageBox(ResourceStrings.getWishString(this, R.string.dtf_wish_message_box_title_sys_not_support, "wishSysFailedTitle"),
                            ResourceStrings.getWishString(this, R.string.dtf_wish_message_box_message_system_not_support, "wishSysFailedMsg"),
                            ResourceStrings.getWishString(this, R.string.dtf_message_box_btn_ok_tip, "oKTip"), null, errorCode, callback);
                    return true;
                } else {
                    loadingFragment.showMessageBox(ResourceStrings.getString(this, R.string.dtf_message_box_title_not_support, "dialogSupportFailedTitle"),
                            ResourceStrings.getString(this, R.string.dtf_message_box_message_not_support, "dialogSupportFailedMsg"),
                            ResourceStrings.getString(this, R.string.dtf_message_box_btn_ok_tip, "dialogSupportFailedConfirm"), null, errorCode, callback);
                    return true;
                }
            } else if ("Z1029".equals(errorCode)) {
                loadingFragment.showMessageBox(ResourceStrings.getWishString(this, R.string.dtf_wish_message_box_title_sys_not_support, "wishSysNotSupport"),
                        ResourceStrings.getWishString(this, R.string.dtf_wish_message_box_message_screen_not_support, "wishSysVersionNotSupport"), ResourceStrings.getWishString(this, R.string.dtf_message_box_btn_ok_tip, "oKTip"), null, errorCode, callback);
                return true;
            }
            // Permission error
            else if ("Z1019".equals(errorCode) || "Z1030".equals(errorCode)) { // permission
                // Both permission dialogs offer a settings button and a refuse button; the refuse
                // label always comes from the wish strings, with an empty key.
                if (AppContextHolder.getInstance().wishConfig != null) {
                    loadingFragment.showMessageBox(ResourceStrings.getWishString(this, R.string.dtf_permission_warm_tip, "wishFailedTitle"),
                            ResourceStrings.getWishString(this, R.string.dtf_wish_message_box_message_permission_not_granted, "wishPermFailedMsg"),
                            ResourceStrings.getWishString(this, R.string.dtf_permission_setting, "oKTip"), ResourceStrings.getWishString(this, R.string.dtf_permission_setting_refuse, ""), errorCode, callback);
                } else {
                    loadingFragment.showMessageBox(ResourceStrings.getString(this, R.string.dtf_permission_warm_tip, "dialogPermissionFailedTitle"),
                            ResourceStrings.getString(this, R.string.dtf_camera_permission_open_hint, "dialogPermissionFailedMsg"),
                            ResourceStrings.getString(this, R.string.dtf_permission_setting, "dialogPermissionFailedConfirm"),
                            ResourceStrings.getWishString(this, R.string.dtf_permission_setting_refuse, ""), errorCode, callback);
                }
                return true;
            } else if ("Z1034".equals(errorCode)) {
                loadingFragment.showMessageBox(ResourceStrings.getWishString(this, R.string.dtf_wish_message_box_title_failed, "wishFailedTitle"),
                        ResourceStrings.getWishString(this, R.string.dtf_wish_message_box_message_space_not_enough, "wishMemFailedMsg"),
                        ResourceStrings.getWishString(this, R.string.dtf_message_box_btn_exit, "msgBoxExit"), null, errorCode, callback);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        // Clearing history before destroy removes the web view's pages ahead of release, and this
        // happens before super.onDestroy.
        if (toygerWebView != null) {
            toygerWebView.clearHistory();
            toygerWebView.destroy();
        }
        RecordService.getInstance().recordEvent(2, "lifeCycle", "FaceLoadingActivity", "onDestroy");
        super.onDestroy();
    }

    // Runs the base permission check without the granted hook of this class
    private boolean callSuperCheckPermissions() {
        // Calls the BaseActivity check directly, skipping this class's override and its message
        // 909.
        return super.checkPermissions();
    }
}
