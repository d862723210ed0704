/*
 * Bundles many small, unrelated jobs into one Runnable. The mode fixed at construction picks a
 * branch in run(), and that branch casts the single payload object to the type it expects.
 * Branches fade a scroll bar, batch pending RecyclerView item animations, queue file uploads,
 * handle connection and sign-in events, forward push events as maps to Flutter through
 * JPushState.instance, control a media encoder and player, build the face-verification request,
 * and update the NFC read screen. Some branches post a new TaskRunnable or repost this one to a
 * Handler, so work continues later on that handler's thread.
 */
package app.task;

import android.animation.ValueAnimator;
import android.media.MediaCodec;
import android.nfc.NfcAdapter;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationCustomButton;
import cn.jpush.android.local.JPushConstants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.BisBehavCommon;
import com.veldavan.face.network.model.BisBehavLog;
import com.veldavan.face.network.model.BisBehavToken;
import com.veldavan.face.network.model.BisClientInfo;
import com.veldavan.face.network.model.Blob;
import com.veldavan.face.network.model.BlobElem;
import com.veldavan.face.network.model.FaceInfo;
import com.veldavan.face.network.model.Meta;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.network.model.RuntimeInfo;
import com.veldavan.face.network.model.ValidateContent;
import com.veldavan.face.network.model.ValidateData;
import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.veldavan.face.nfc.ui.dialog.NfcReadStatusDialog;
import com.veldavan.toyger.base.HandlerThreadPool;
import com.veldavan.wish.widget.VoiceView;
import com.yiqipai.goldcoin.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import api.ApiClient;
import plugin.ResultCallback;
import common.PendingTask;
import common.Triple;
import common.Wrapper;
import connection.ClientConnection;
import connection.ConnectionManager;
import connection.SignInSession;
import countdown.CountdownView;
import encoding.FileNames;
import facecore.AppContextHolder;
import face.TaskHolder;
import face.VerifyFlow;
import faceverify.MetaHelper;
import faceverify.ValidatePayload;
import faceverify.VideoUploadCallback;
import faceverify.VideoUploadTask;
import fragment.FragmentBase;
import fragment.SimpleDialogFragment;
import host.FragmentHostManager;
import app.jpush.BackgroundTask;
import app.jpush.JPushChannel;
import app.jpush.JPushState;
import media.RecorderTask;
import media.VideoRecorder;
import app.eldeto.NfcReadClickListener;
import app.eldeto.NfcResultListener;
import oss.OssUploader;
import oss.UploadFile;
import playback.MediaPlayerHandle;
import player.PlayerController;
import popup.DropDownList;
import popup.OverflowPresenter;
import dispatch.DispatchTask;
import resources.ResourceStrings;
import result.ConnectionStatus;
import util.FileUtils;
import sync.Refresher;
import upload.UploadResultCallback;
import upload.VerifyUploadTask;
import verify.ValidateParams;
import widget.OverlayView;

/**
 * Immutable pair of mode and payload. Because both fields are final, an instance that reposts
 * itself always repeats the same job on the same object.
 */
public final class TaskRunnable implements Runnable {
  // Selects which action run() performs on the payload.
  public final int mode;
  /**
   * Holds the target object of the job. Its runtime type must match what the branch for mode casts
   * to, or run() throws ClassCastException; nothing checks this at construction.
   */
  public final Object payload;

  /**
   * Keeps only the second argument, as the payload, and always uses mode 7; semanticsOwner is not
   * stored.
   */
  public TaskRunnable(ConnectionManager semanticsOwner, PendingTask boundsChange) {
    this.mode = 7;
    this.payload = boundsChange;
  }

  /**
   * Accepts any mode without validation. A mode outside 0 to 28, negative values included, reaches
   * the default branch, which treats the payload as an NfcResultListener.
   */
  public TaskRunnable(int mode, Object payload) {
    this.mode = mode;
    this.payload = payload;
  }

  @Override
  public final void run() {
    // Each case ends in return or throw, so exactly one job runs per call and no case falls
    // through into the next.
    switch (mode) {
      case 0:
        FastScrollBar scrollBar = (FastScrollBar) payload;
        ValueAnimator valueAnimator = scrollBar.showHideAnimator;
        // Only a running fade-in (state 1) or a shown bar (state 2) starts a fade-out; any other
        // state, such as a fade-out already in progress, returns without change. A running
        // animator is cancelled first so the new float range takes effect cleanly.
        if (scrollBar.animationState == 1) {
          valueAnimator.cancel();
        } else if (scrollBar.animationState != 2) {
          return;
        }
        scrollBar.animationState = 3;
        // Starts the fade from the animator's current animated value, not from a fixed 1.0. A bar
        // cancelled halfway at 0.4 therefore fades 0.4 to 0 over the same 500 ms rather than
        // jumping back to full.
        valueAnimator.setFloatValues(
            (Float) valueAnimator.getAnimatedValue(), 0.0f);
        valueAnimator.setDuration(500);
        valueAnimator.start();
        return;
      case 1:
        RecyclerView recyclerView = (RecyclerView) payload;
        ItemAnimatorBase itemAnimator = recyclerView.mItemAnimator;
        if (itemAnimator != null) {
          PendingItemAnimator animator = (PendingItemAnimator) itemAnimator;
          ArrayList pendingRemovals = animator.pendingRemovals;
          // Emptiness is captured before any list is cleared, because later steps use these flags
          // to decide whether a batch runs at once or must wait for earlier batches.
          boolean removalsEmpty = pendingRemovals.isEmpty();
          ArrayList pendingMoves = animator.pendingMoves;
          boolean movesEmpty = pendingMoves.isEmpty();
          ArrayList pendingChanges = animator.pendingChanges;
          boolean changesEmpty = pendingChanges.isEmpty();
          ArrayList pendingAdditions = animator.pendingAdditions;
          boolean additionsEmpty = pendingAdditions.isEmpty();
          if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
            long moveDelay;
            long changeDelay;
            if (pendingRemovals.size() > 0) {
              ((ItemHolder) pendingRemovals.get(0)).getClass();
              throw null;
            }
            // Clearing the pending list after its contents are taken means items queued while this
            // batch animates start a fresh batch instead of being animated twice.
            pendingRemovals.clear();
            if (!movesEmpty) {
              // Each batch is copied into its own list and recorded in the animator's matching
              // batch list (movesList, changesList, additionsList). The PendingRunner kind code is
              // 0 for moves, 1 for changes and 2 for additions.
              ArrayList moves = new ArrayList();
              moves.addAll(pendingMoves);
              animator.movesList.add(moves);
              pendingMoves.clear();
              PendingRunner moveRunner = new PendingRunner(animator, moves, 0);
              // Moves run immediately only when no removals are pending.
              if (removalsEmpty) {
                moveRunner.run();
              } else {
                ((MoveRecord) moves.get(0)).getClass();
                throw null;
              }
            }
            if (!changesEmpty) {
              ArrayList changes = new ArrayList();
              changes.addAll(pendingChanges);
              animator.changesList.add(changes);
              pendingChanges.clear();
              PendingRunner changeRunner = new PendingRunner(animator, changes, 1);
              // Changes, like moves, run at once only when no removals are pending.
              if (removalsEmpty) {
                changeRunner.run();
              } else {
                ((ChangeRecord) changes.get(0)).getClass();
                throw null;
              }
            }
            if (!additionsEmpty) {
              ArrayList additions = new ArrayList();
              additions.addAll(pendingAdditions);
              animator.additionsList.add(additions);
              pendingAdditions.clear();
              PendingRunner addRunner = new PendingRunner(animator, additions, 2);
              // Additions run immediately only when removals, moves and changes are all empty.
              if (removalsEmpty && movesEmpty && changesEmpty) {
                addRunner.run();
              } else {
                // The delay for additions is the longer of the move and change durations, counting
                // only the groups that actually have work. With moves pending at 250 ms and no
                // changes, moveDelay is 250, changeDelay is 0, and the maximum is 250.
                if (movesEmpty) {
                  moveDelay = 0;
                } else {
                  moveDelay = animator.moveDuration;
                }
                if (changesEmpty) {
                  changeDelay = 0;
                } else {
                  changeDelay = animator.changeDuration;
                }
                Math.max(moveDelay, changeDelay);
                ((ItemHolder) additions.get(0)).getClass();
                throw null;
              }
            }
          }
        }
        return;
      case 2:
        ((StaggeredGridLayoutManager) payload).checkForGaps();
        return;
      case 3:
        VerifyUploadTask uploadTask = (VerifyUploadTask) payload;
        // With no upload content, only an event is recorded and no upload starts.
        if (uploadTask.uploadContent == null) {
          RecordService.getInstance().recordEvent(2, "VerifyTask", "errMsg", "uploadOSSContentNull");
          return;
        }
        // Resets the shared uploader before queuing, so this run's file list is built from scratch
        // on OssUploader.instance.
        OssUploader.instance.reset();
        if (uploadTask.uploadContent.files != null) {
          if (uploadTask.uploadContent.files.size() > 0) {
            Iterator it = uploadTask.uploadContent.files.iterator();
            while (it.hasNext()) {
              OssUploader.instance.addFile((UploadFile) it.next());
            }
          }
        }
        // Extra files join the queue only when includeExtraFiles is set and the list is non-null
        // and non-empty; the main files need only be non-null and non-empty.
        if (uploadTask.uploadContent.includeExtraFiles && uploadTask.uploadContent.extraFiles != null) {
          if (uploadTask.uploadContent.extraFiles.size() > 0) {
            Iterator it2 = uploadTask.uploadContent.extraFiles.iterator();
            while (it2.hasNext()) {
              OssUploader.instance.addFile((UploadFile) it2.next());
            }
          }
        }
        // Starts the upload after every file is queued. The result goes to an UploadResultCallback
        // bound to the same VerifyUploadTask.
        OssUploader.instance.start(new UploadResultCallback(uploadTask));
        return;
      case 4:
        ((ClientConnection) payload).handleConnected();
        return;
      case 5:
        // Here the payload is a Wrapper whose value is the ClientConnection; the client is taken
        // from that connection.
        ApiClient client = ((ClientConnection) ((Wrapper) payload).value).client;
        // The reason text starts with the client's runtime class name. For a plain api.ApiClient
        // it reads "api.ApiClient disconnecting because it was signed out."
        client.disconnect(
            client.getClass()
                .getName()
                .concat(" disconnecting because it was signed out."));
        return;
      case 6:
        SignInSession session = (SignInSession) payload;
        // Reports a failed sign-in to the session's callback, wrapped in a ConnectionStatus built
        // with code 4.
        session.callback.onSignInFailed(new ConnectionStatus(4));
        return;
      case 7:
        throw null;
      case 8:
        NotificationCustomButton notificationCustomButton = (NotificationCustomButton) payload;
        Log.d(
            "| JPUSH | Flutter | Android | ",
            "[onNotifyButtonClick] :" + notificationCustomButton);
        // Copies the button's six fields into a plain map, so it can pass over the Flutter method
        // channel under the method name "onNotifyButtonClick".
        HashMap buttonData = new HashMap();
        buttonData.put("msgId", notificationCustomButton.msgId);
        buttonData.put("platform", notificationCustomButton.platform);
        buttonData.put("name", notificationCustomButton.name);
        buttonData.put("actionType", notificationCustomButton.actionType);
        buttonData.put("action", notificationCustomButton.action);
        buttonData.put("data", notificationCustomButton.data);
        JPushState.instance.invokeFlutter(buttonData, "onNotifyButtonClick");
        return;
      case 9:
        CustomMessage customMessage = (CustomMessage) payload;
        Log.d(
            "| JPUSH | Flutter | Android | ",
            "transmitMessageReceive customMessage=" + customMessage);
        HashMap messageData = new HashMap();
        messageData.put("message", customMessage.message);
        // The message title is sent under the key "alert", not "title".
        messageData.put("alert", customMessage.title);
        HashMap messageExtras = new HashMap();
        // SDK-specific fields go into a nested "extras" map under their cn.jpush.android.* key
        // names. The extra bundle is converted to a map by JPushChannel.extrasToMap.
        messageExtras.put("cn.jpush.android.EXTRA", JPushChannel.extrasToMap(customMessage.extra));
        messageExtras.put("cn.jpush.android.MSG_ID", customMessage.messageId);
        messageExtras.put("cn.jpush.android.CONTENT_TYPE", customMessage.contentType);
        // The platform field is added only when the push SDK version code is at least 387.
        if (JPushConstants.SDK_VERSION_CODE >= 387) {
          messageExtras.put("cn.jpush.android.TYPE_PLATFORM", customMessage.platform);
        }
        messageData.put("extras", messageExtras);
        JPushState.instance.invokeFlutter(messageData, "onReceiveMessage");
        return;
      case 10:
        Log.d(
            "| JPUSH | Flutter | Android | ",
            "transmitReceiveRegistrationId： " + ((String) payload));
        // Queues a mode-12 TaskRunnable on the push handler rather than running it inline, so it
        // executes later on the handler's thread. The registration id is handed over in this call.
        JPushState.instance.getHandler().post(new TaskRunnable(12, JPushState.instance));
        JPushState.instance.onRegistrationIdReceived((String) payload);
        return;
      case 11:
        final JPushChannel jPushState = JPushState.instance;
        CmdMessage cmdMessage = (CmdMessage) payload;
        Log.d("| JPUSH | Flutter | Android | ", "[onCommandResult] message:" + cmdMessage);
        // A command result with cmd 2003 goes to the waiting Flutter result sink, if there is one,
        // and this branch returns. Every other command, and 2003 when no result is pending, is
        // forwarded as a generic onCommandResult event.
        if (cmdMessage != null && cmdMessage.cmd == 2003) {
          ResultCallback resultSink = jPushState.pendingResult;
          if (resultSink != null) {
            final int errorCode = cmdMessage.errorCode;
            int resultCode = 0;
            boolean isStopped = false;
            // Maps the error code to a code and a stopped flag: 0 gives code 0, not stopped; 1
            // gives code 0, stopped; any other value such as 5 gives code 5, not stopped.
            if (errorCode == 0) {
            } else if (errorCode == 1) {
              resultCode = 0;
              isStopped = true;
            } else {
              resultCode = errorCode;
            }
            final HashMap stateData = new HashMap();
            stateData.put("code", resultCode);
            stateData.put("isStopped", isStopped);
            // The reply to the pending result is delivered through a BackgroundTask posted to the
            // push handler, not sent from this thread.
            jPushState.getHandler()
                .post(
                    new BackgroundTask(jPushState, resultSink, stateData, 0));
            return;
          }
        }
        HashMap commandData = new HashMap();
        commandData.put("cmd", cmdMessage.cmd);
        commandData.put("errorCode", cmdMessage.errorCode);
        commandData.put("msg", cmdMessage.msg);
        BaseBundle bundle = cmdMessage.extra;
        HashMap commandExtras = new HashMap();
        if (bundle != null) {
          for (String key : bundle.keySet()) {
            // Intent bookkeeping keys are left out of the forwarded extras.
            if ("intent_component".equals(key)
                || "intent_action".equals(key)
                || "intent_flags".equals(key)) {
              continue;
            }
            try {
              Object value = bundle.get(key);
              // Integers, longs, booleans and strings pass through unchanged; any other value is
              // converted with String.valueOf, so a Double 1.5 arrives as "1.5" and a null as
              // "null".
              if ((value instanceof Integer) || (value instanceof Long) || (value instanceof Boolean) || (value instanceof String)) {
                commandExtras.put(key, value);
              } else {
                commandExtras.put(key, String.valueOf(value));
              }
            } catch (Throwable ignored) {
            }
          }
        }
        commandData.put("extras", commandExtras);
        jPushState.invokeFlutter(commandData, "onCommandResult");
        return;
      case 12:
        Log.d("| JPUSH | Flutter | Android | ", "dispatchNotification");
        ((JPushChannel) payload).invokeFlutter(null, null);
        return;
      case 13:
        ((SimpleDialogFragment) payload).onDismissListener.onDismiss(null);
        return;
      case 14:
        FragmentBase hostFragment = (FragmentBase) payload;
        if (hostFragment.animationInfo != null) {
          if (hostFragment.animationInfo == null) {
            hostFragment.animationInfo = new Triple((char) 0, 4);
            Object defaultTransition = FragmentBase.DEFAULT_TRANSITION;
            hostFragment.animationInfo.first = defaultTransition;
            hostFragment.animationInfo.second = defaultTransition;
            hostFragment.animationInfo.third = defaultTransition;
          }
          hostFragment.animationInfo.getClass();
          return;
        }
        return;
      case 15:
        ((FragmentHostManager) payload).getClass();
        throw new IllegalStateException(
            "FragmentManager has not been attached to a host.");
      case 16:
        // Takes the MediaCodec from the recorder's encoder; if no codec exists, nothing happens.
        MediaCodec mediaCodec = ((VideoRecorder) payload).encoder.codec;
        if (mediaCodec != null) {
          // Tells a surface-input encoder that no more frames will come, so it can flush what it
          // holds and mark end of stream in its output.
          mediaCodec.signalEndOfInputStream();
          return;
        }
        return;
      case 17:
        // Any exception from stopping the recorder is swallowed, so this job never fails the
        // thread it runs on.
        try {
          ((RecorderTask) payload).stop();
          return;
        } catch (Exception stopError) {
          return;
        }
      case 18:
        TaskHolder taskHolder = ((VerifyFlow) payload).taskHolder;
        // Runs only when a verify listener is registered; without one the job does nothing.
        if (taskHolder.verifyListener != null) {
          // A video upload starts only when the config asks for video upload and no upload result
          // exists yet. In every other case, and also if starting the upload throws, the holder
          // gets error 902.
          if (TaskHolder.config.uploadVideo && taskHolder.uploadResult == null) {
            try {
              // Uploads under the name "toyger_verify_video" and reports through a
              // VideoUploadCallback bound to the same TaskHolder.
              new VideoUploadTask(
                      taskHolder.context, "toyger_verify_video", new VideoUploadCallback(taskHolder))
                  .start();
              return;
            } catch (Throwable uploadError) {
              taskHolder.onError(902);
              return;
            }
          }
          taskHolder.onError(902);
          return;
        }
        return;
      case 19:
        ((OverlayView) payload).setVisibility(View.GONE);
        return;
      case 20:
        HashMap requestMap = (HashMap) payload;
        OSSConfig ossConfig = AppContextHolder.getInstance().ossConfig;
        // Picks one of two request formats. Without an OSS config, or when useOSSAsPossible is
        // off, the full request JSON is built and stored both in params.validateResult and under
        // "data" in the request map. Otherwise the code below the block builds a blob-based
        // content that only sets params.validateResult.
        if (ossConfig == null || !ossConfig.useOSSAsPossible) {
          ValidateParams params = (ValidateParams) requestMap.get("validateParams");
          ValidateContent validateContent = new ValidateContent();
          // The content bytes are decoded with the platform default charset. Missing bytes give an
          // empty content and a recorded "content is null" event; the build continues.
          if (params.contentData != null) {
            validateContent.content = new String(params.contentData);
          } else {
            validateContent.content = "";
            RecordService.getInstance()
                .recordEvent(4, "verifyParamsErr", "errMsg", "content is null");
          }
          ValidatePayload imageInfo = JSON.parseObject(validateContent.content, ValidatePayload.class);
          // The parsed content is re-encoded only when it carries meta.collectInfo; otherwise
          // content keeps the raw decoded text. Collect, extra and device info are filled in only
          // when extra collection is on or at least one frame was collected.
          if (imageInfo != null && imageInfo.meta != null && imageInfo.meta.collectInfo != null) {
            if (AppContextHolder.getInstance().collectExtraInfo || (params.collectedFrames != null && params.collectedFrames.size() > 0)) {
              MetaHelper.fillCollectInfo(imageInfo.meta.collectInfo, params);
              MetaHelper.fillExtraInfo(imageInfo.meta, params);
              MetaHelper.fillDeviceInfo(imageInfo.meta, params);
            }
            validateContent.content = MetaHelper.encodeContent(JSON.toJSONString(imageInfo));
          }
          validateContent.contentSig = FileNames.encodeBytes(params.signatureData);
          BisBehavLog bisBehavLog = new BisBehavLog();
          BisClientInfo bisClientInfo = new BisClientInfo();
          bisClientInfo.setClientVer("2.3.39");
          bisClientInfo.setModel(Build.MODEL);
          bisClientInfo.setOs("android");
          bisClientInfo.setOsVer(Build.VERSION.RELEASE);
          ProtocolContent protocol = params.protocol;
          BisBehavToken bisBehavToken = new BisBehavToken();
          if (protocol != null) {
            AndroidClientConfig androidClientConfig = protocol.androidClientConfig;
            // Token precedence: a non-empty androidClientConfig.token wins, otherwise
            // protocol.token is used. The same rule sets bisToken further down.
            if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
              bisBehavToken.setToken(protocol.androidClientConfig.token);
            } else {
              bisBehavToken.setToken(protocol.token);
            }
            bisBehavToken.setSampleMode(protocol.sampleMode);
            bisBehavToken.setType(protocol.type);
            String tokenResult = SgomInfoManager.getTokenResult(params.tokenKey);
            // An empty token result becomes an empty string, so the field is never left null when
            // a protocol exists.
            bisBehavToken.setApdidToken(TextUtils.isEmpty(tokenResult) ? "" : tokenResult);
          }
          BisBehavCommon bisBehavCommon = new BisBehavCommon();
          bisBehavCommon.setInvtp("normal");
          bisBehavCommon.setTm("");
          // The retry count is sent as a string, so 2 becomes "2". The behaviour task list is
          // always empty.
          bisBehavCommon.setRetry(String.valueOf(params.retryCount));
          ArrayList behavTasks = new ArrayList();
          bisBehavLog.setBehavCommon(bisBehavCommon);
          bisBehavLog.setBehavTask(behavTasks);
          bisBehavLog.setBehavToken(bisBehavToken);
          bisBehavLog.setClientInfo(bisClientInfo);
          try {
            StringBuilder sb = new StringBuilder();
            MessageDigest messageDigest = null;
            try {
              messageDigest = MessageDigest.getInstance("MD5");
              messageDigest.update(JSON.toJSONString(bisBehavLog).getBytes());
            } catch (NoSuchAlgorithmException noMd5) {
            }
            if (messageDigest != null) {
              // Formats the MD5 digest as uppercase hex, two digits per byte, then lowercases the
              // whole string. A byte 0x0A becomes "0A", then "0a", and the 16-byte digest gives 32
              // characters.
              for (byte digestByte : messageDigest.digest()) {
                sb.append(String.format("%02X", digestByte));
              }
            }
            String logHash = sb.toString().toLowerCase();
            // Records the hash of this behaviour log in the shared result_image_frame_hash
            // collection.
            HandlerThreadPool.result_image_frame_hash.add(logHash);
            validateContent.behavLog = FileNames.encodeBytes(JSON.toJSONString(bisBehavLog).getBytes());
            validateContent.behavLogSig = "";
          } catch (Exception error) {
            RecordService.getInstance().recordException(error);
          }
          validateContent.bisToken = "";
          if (protocol != null) {
            AndroidClientConfig tokenConfig = protocol.androidClientConfig;
            if (tokenConfig == null || TextUtils.isEmpty(tokenConfig.token)) {
              validateContent.bisToken = protocol.token;
            } else {
              validateContent.bisToken = protocol.androidClientConfig.token;
            }
          }
          String zimData = JSON.toJSONString(validateContent);
          JSONObject resultJson = new JSONObject();
          resultJson.put("zimId", params.zimId);
          resultJson.put("zimData", zimData);
          JSONObject externParam = new JSONObject();
          externParam.put("meta_info", params.metaInfo);
          String videoFileId = params.videoFileId;
          if (!TextUtils.isEmpty(videoFileId)) {
            // The video reference is a path made of the OSS bucket name and the file id; bucket
            // "b" with id "v.mp4" gives "/b/v.mp4". The MD5 is sent beside it.
            externParam.put(
                "verifyVideo",
                new StringBuilder()
                    .append("/")
                    .append(AppContextHolder.getInstance().getOssConfig().BucketName)
                    .append("/")
                    .append(videoFileId)
                    .toString());
            externParam.put("verifyVideoMd5", params.videoMd5);
          }
          byte[] certImage = params.certImage;
          OCRInfo ocrInfo = params.ocrInfo;
          // OCR certificate fields are sent only when both the OCR info and the certificate image
          // exist. The image goes out as custom_data, encoded with FileNames.encodeBytes.
          if (ocrInfo != null && certImage != null) {
            externParam.put("cert_name", ocrInfo.name);
            externParam.put("cert_no", params.ocrInfo.num);
            externParam.put("cert_type", "IDCARD");
            externParam.put("identity_type", "CERT");
            externParam.put("custom_data_type", "BASE64_JPG");
            externParam.put("custom_data", FileNames.encodeBytes(certImage));
          }
          AndroidClientConfig clientConfig = AppContextHolder.getInstance().getAndroidClientConfig();
          // When the rare-character UI is needed, the stored name and number replace any OCR
          // values written above. They are cleared right after reading, so each stored pair is
          // sent only once.
          if (clientConfig != null && clientConfig.getNavi() != null && clientConfig.getNavi().isNeedRareCharUi()) {
            externParam.put("cert_name", AppContextHolder.getInstance().certName);
            AppContextHolder.getInstance().certName = "";
            externParam.put("cert_no", AppContextHolder.getInstance().certNo);
            AppContextHolder.getInstance().certNo = "";
          }
          resultJson.put("externParam", externParam);
          // The same JSON string goes into both the params and the request map.
          params.validateResult = resultJson.toJSONString();
          requestMap.put("data", resultJson.toJSONString());
          return;
        }
        // OSS branch: the face image is sent as one face blob element with index 0, holding a
        // single FaceInfo. No "data" entry is put in the request map here.
        ValidateParams ossParams = (ValidateParams) requestMap.get("validateParams");
        String faceContent = ossParams.faceImageContent;
        List voiceAudioFileIds = ossParams.voiceAudioFileIds;
        List screenVideoFileIds = ossParams.screenVideoFileIds;
        FaceInfo faceInfo = new FaceInfo();
        faceInfo.confidence = ossParams.faceConfidence;
        // The face rectangle is copied only when present; otherwise FaceInfo keeps its default
        // rect.
        if (ossParams.faceRect != null) {
          faceInfo.rect = ossParams.faceRect;
        }
        faceInfo.feaVersion = "1.0";
        BlobElem blobElem = new BlobElem();
        blobElem.subType = "Pano";
        blobElem.idx = 0;
        blobElem.version = "1.0";
        blobElem.type = "face";
        ArrayList faceInfos = new ArrayList();
        blobElem.faceInfos = faceInfos;
        faceInfos.add(faceInfo);
        blobElem.content = faceContent;
        Blob blob = new Blob();
        blob.blobVersion = "";
        blob.blobElem = new BlobElem[]{blobElem};
        Meta meta = new Meta();
        meta.serialize = 1;
        meta.type = "zface";
        meta.score = new HashMap();
        meta.score.put("quality", ossParams.faceQuality);
        meta.collectInfo = new HashMap();
        // Device info and extra info are always added in this branch. Collect info is added only
        // when extra collection is on, and the voice and screen file id lists only when non-null.
        MetaHelper.fillDeviceInfo(meta, ossParams);
        if (voiceAudioFileIds != null) {
          meta.collectInfo.put("voiceAudioFileIds", voiceAudioFileIds);
        }
        if (screenVideoFileIds != null) {
          meta.collectInfo.put("screenVideoFileIds", screenVideoFileIds);
        }
        if (AppContextHolder.getInstance().collectExtraInfo) {
          MetaHelper.fillCollectInfo(meta.collectInfo, ossParams);
        }
        MetaHelper.fillExtraInfo(meta, ossParams);
        // Adding the runtime info is wrapped so that any exception skips only that entry and the
        // rest of the content is still built.
        try {
          String runtimeHash = ossParams.runtimeHash;
          RuntimeInfo runtimeInfo = new RuntimeInfo();
          runtimeInfo.hash = runtimeHash;
          runtimeInfo.algVerison = "";
          meta.collectInfo.put("runtimeInfo", runtimeInfo);
        } catch (Exception ignoredRuntime) {
        }
        ValidateData validateData = new ValidateData();
        validateData.blob = blob;
        validateData.meta = meta;
        ValidateContent ossContent = new ValidateContent();
        ossContent.content = JSON.toJSONString(validateData);
        BisBehavLog ossBehavLog = new BisBehavLog();
        BisClientInfo ossClientInfo = new BisClientInfo();
        ossClientInfo.setClientVer("2.3.39");
        ossClientInfo.setModel(Build.MODEL);
        ossClientInfo.setOs("android");
        ossClientInfo.setOsVer(Build.VERSION.RELEASE);
        ProtocolContent ossProtocol = ossParams.protocol;
        BisBehavToken ossToken = new BisBehavToken();
        if (ossProtocol != null) {
          AndroidClientConfig ossClientConfig = ossProtocol.androidClientConfig;
          if (ossClientConfig != null && !TextUtils.isEmpty(ossClientConfig.token)) {
            ossToken.setToken(ossProtocol.androidClientConfig.token);
          } else {
            ossToken.setToken(ossProtocol.token);
          }
          ossToken.setSampleMode(ossProtocol.sampleMode);
          ossToken.setType(ossProtocol.type);
        }
        BisBehavCommon ossCommon = new BisBehavCommon();
        ossCommon.setInvtp("normal");
        ossCommon.setTm("");
        ossCommon.setRetry(String.valueOf(ossParams.retryCount));
        ArrayList ossTasks = new ArrayList();
        ossBehavLog.setBehavCommon(ossCommon);
        ossBehavLog.setBehavTask(ossTasks);
        ossBehavLog.setBehavToken(ossToken);
        ossBehavLog.setClientInfo(ossClientInfo);
        // Unlike the other branch, the behaviour log here is encoded with encodeText and is not
        // hashed.
        ossContent.behavLog = FileNames.encodeText(JSON.toJSONString(ossBehavLog));
        // The content signature is included only when signContent is set; otherwise it is an empty
        // string.
        if (AppContextHolder.getInstance().signContent) {
          ossContent.contentSig = FileNames.encodeBytes(ossParams.signatureData);
        } else {
          ossContent.contentSig = "";
        }
        ossContent.behavLogSig = "";
        ossContent.bisToken = "";
        if (ossProtocol != null) {
          AndroidClientConfig ossTokenConfig = ossProtocol.androidClientConfig;
          if (ossTokenConfig == null || TextUtils.isEmpty(ossTokenConfig.token)) {
            ossContent.bisToken = ossProtocol.token;
          } else {
            ossContent.bisToken = ossProtocol.androidClientConfig.token;
          }
        }
        // The final content is serialized to JSON and passed through MetaHelper.encodeContent
        // before being stored as the result.
        ossParams.validateResult = MetaHelper.encodeContent(JSON.toJSONString(ossContent));
        return;
      case 21:
        ((CountdownView) payload).onCountdownCompleted();
        return;
      case 22:
        PlayerController controller = (PlayerController) payload;
        Handler handler = controller.handler;
        MediaPlayerHandle playerHandle = controller.player;
        if (playerHandle != null) {
          // Progress is updated only when the position has changed since the last recorded one.
          if (playerHandle.currentPosition() != controller.lastPosition) {
            controller.updateProgress();
          }
          int playbackState = controller.player.getPlaybackState();
          // Reposts this same runnable to keep polling: every 200 ms in state 2, every 500 ms in
          // state 3 while playing, and every 1000 ms in state 3 while paused. In any other state
          // it does not repost, so polling stops until something posts it again.
          if (playbackState == 2) {
            handler.postDelayed(this, 200);
          } else if (playbackState == 3) {
            if (controller.player.isPlaying()) {
              handler.postDelayed(this, 500);
            } else {
              handler.postDelayed(this, 1000);
            }
          }
        }
        return;
      case 23:
        DropDownList dropDownList = (DropDownList) payload;
        // Clears the pending hover-resolve reference before refreshing the drawable state, so the
        // list sees that no hover resolution is waiting.
        dropDownList.resolveHoverRunnable = null;
        dropDownList.drawableStateChanged();
        return;
      case 24:
        ActionMenuView actionMenuView = ((Toolbar) payload).mMenuView;
        // Opens the overflow menu only when the toolbar has a menu view and that view has a
        // presenter; otherwise it does nothing.
        if (actionMenuView != null) {
          OverflowPresenter presenter = actionMenuView.mPresenter;
          if (presenter != null) {
            presenter.showOverflowMenu();
            return;
          }
          return;
        }
        return;
      case 25:
        ((Refresher) payload).refresh();
        return;
      case 26:
        VoiceView voiceView = (VoiceView) payload;
        // Rotates the level history by one: the last value moves to the front, so [a, b, c]
        // becomes [c, a, b]. It then redraws and reposts itself after refreshInterval, so the
        // rotation repeats.
        Integer level = (Integer) voiceView.levels.pollLast();
        voiceView.levels.addFirst(level);
        voiceView.invalidate();
        voiceView.handler.postDelayed(this, voiceView.refreshInterval);
        return;
      case 27:
        NfcReadClickListener nfcReadClickListener = (NfcReadClickListener) ((DispatchTask) payload).target;
        // Logs how long the wait lasted, in milliseconds since waitStartTime; a start at 1000 and
        // a current time of 4500 log "3500".
        RecordService.getInstance().recordEvent(2, "WaitTimeOut", "cost",
            String.valueOf(System.currentTimeMillis() - nfcReadClickListener.activity.waitStartTime));
        NfcReadActivity nfcReadActivity = nfcReadClickListener.activity;
        // The timeout text is chosen by comparing FileUtils.readCount with the activity's
        // retryCount.
        String timeoutText = FileUtils.readCount > nfcReadActivity.retryCount ? ResourceStrings.getString(nfcReadActivity, R.string.dtf_nfc_read_time_out_exit, "readDialogOutOfLimit") : ResourceStrings.getString(nfcReadActivity, R.string.dtf_nfc_read_time_out, "readDialogTimeOut");
        NfcReadStatusDialog statusDialog = nfcReadActivity.getStatusDialog();
        // The dialog gets status 4 with the chosen text only if it exists; with no dialog the
        // timeout is just logged.
        if (statusDialog != null) {
          statusDialog.updateStatus(4, timeoutText);
          return;
        }
        return;
      case 28:
        NfcReadActivity settingsActivity = (NfcReadActivity) payload;
        NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(settingsActivity);
        // The guide view is shown when the device has no NFC adapter or NFC is
        // turned off.
        if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
          settingsActivity.getGuideView().setVisibility(View.VISIBLE);
          return;
        }
        return;
      default:
        // Reached by any mode not matched above; tells the listener's activity that the read has
        // finished.
        NfcReadActivity resultActivity = ((NfcResultListener) payload).activity;
        resultActivity.onReadFinished();
        return;
    }
  }
}
