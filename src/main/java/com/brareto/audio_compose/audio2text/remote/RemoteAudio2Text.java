/*
 * Runs a server-side speech-to-text job in stages. commitTask resolves the user id, and
 * commitSingleTask uploads the audio file. commitTaskByUrl submits the uploaded path, and
 * queryTaskStatus polls the returned task id. Polling repeats on the Android main thread while the
 * server answers with a MESSAGE status, up to a fixed attempt count. Results and errors are
 * delivered to the one listener passed through every stage. All requests go through
 * ApiCombine.create with the stored lifecycle, using options fixed at construction.
 */
package com.brareto.audio_compose.audio2text.remote;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.brareto.audio_compose.UserCombine;
import com.brareto.audio_compose.audio2text.Audio2Text;
import com.brareto.audio_compose.audio2text.OnAudio2TextListener;
import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.net.ApiCombine;
import com.brareto.audio_compose.net.rsp.RspVoiceCommitSS;
import com.brareto.audio_compose.utils.UploadUtils;
import com.brareto.network.BusinessStatus;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.exception.StatusCodeException;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.network.template.result.MainStatus;
import com.brareto.utils_standard.util.EncryptUtils;
import com.brareto.utils_standard.util.ObjectUtils;
import com.brareto.utils_standard.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RemoteAudio2Text implements Audio2Text {

  /**
   * Delay between polls. With MAX_QUERY_COUNT 25, attempts 0 through 25 give 26 queries and 25
   * waits, about 50 s of delay before the give-up failure.
   */
  private static final int QUERY_INTERVAL_MS = 2000;
  private static final int MAX_QUERY_COUNT = 25;
  private final boolean isWrap;
  private final int lineSize;
  private final boolean needSpeaker;
  private final boolean retry;
  private final String filePath;
  private final Lifecycle lifecycle;
  private final String moduleName;


  public RemoteAudio2Text(boolean isWrap, int lineSize, boolean needSpeaker,
      String moduleName, boolean retry, String filePath, Lifecycle lifecycle) {
    this.isWrap = isWrap;
    this.lineSize = lineSize;
    this.needSpeaker = needSpeaker;
    this.moduleName = moduleName;
    this.retry = retry;
    this.filePath = filePath;
    this.lifecycle = lifecycle;
  }

  /**
   * Flags are sent as strings: true gives "1" and false gives "0"; getLineSize likewise turns 10
   * into "10".
   */
  private String getIsWrap() {
    return isWrap ? "1" : "0";
  }

  private String getLineSize() {
    return String.valueOf(lineSize);
  }
  @Override
  public void startAudio2Text(final OnAudio2TextListener listener) {
    commitTask(listener);
  }

  /**
   * 提交任务解析服务器
   *
   * @param listener 结果回调
   */
  private void commitTask(OnAudio2TextListener listener) {
    // An empty id stops before any upload, with a toast and failure code -1 sent only when a
    // listener is given.
    String userId = UserCombine.getUserId();
    if (ObjectUtils.isEmpty(userId)) {
      ToastUtils.showShort("获取用户信息失败，请重新登录...");
      if (listener != null) {
        listener.onFailed("-1", "获取用户信息失败!!!");
      }
      return;
    }
    commitSingleTask(userId, listener, filePath);
  }

  public void commitSingleTask(String userId, OnAudio2TextListener listener, String filePath) {
    // The success lambda receives the uploaded path and continues to task submission; the failure
    // lambda shows a toast and reports through the single-argument onFailed.
    UploadUtils.INSTANCE
        .uploadFile(lifecycle, filePath, (path) -> {
            commitTaskByUrl(userId, path, listener);
            return null;
          }, () -> {
            ToastUtils.showLong("上传失败，请检查您的网络配置");
            listener.onFailed("上传失败，请检查您的网络配置");
            return null;
          }
        );
  }

  private void commitTaskByUrl(String userId, String path, OnAudio2TextListener listener) {
    // The ticket sent with the task is the MD5 of the user id combined with a fixed salt, not the
    // raw id.
    String md5TicketId = EncryptUtils.encryptMD5ToString(userId, "YOUR_MD5_SALT");
    MainDataSubscriber<RspVoiceCommitSS> subscriber = new MainDataSubscriber<RspVoiceCommitSS>() {
      @Override
      protected void onResult(RspVoiceCommitSS result) {
        // The returned task id starts polling at attempt 0.
        String id = result.id;
        queryTaskStatus(id, listener, 0);
      }

      @Override
      public boolean handleException(NetworkException e) {
        if (e instanceof StatusCodeException) {
          StatusCodeException ex = (StatusCodeException) e;
          String originMsg = ex.getStatus().getMessage();
          BusinessStatus remoteStatus = ex.getStatus();
          // Prefers the source code from MainStatus over the generic code; an empty server message
          // falls back to a busy hint.
          String code = remoteStatus instanceof MainStatus ?
              ((MainStatus) remoteStatus).getSrcCode() : remoteStatus.getCode();
          String msg = TextUtils.isEmpty(originMsg) ? "当前服务繁忙，建议您过会再试" : originMsg;
          listener.onFailed(code, msg);
          return true;
        } else {
          // Any non-status network error is reported as code 001 and the handler returns false.
          listener.onFailed("001", "非业务网络异常");
        }
        return false;
      }
    };
    ApiCombine.create(lifecycle)
        .commitVoiceToTextTask(md5TicketId, getIsWrap(), "3", getLineSize(), needSpeaker,
            path, moduleName, retry)
        .subscribe(subscriber);
  }

  /**
   * 查询语音任务结果
   *
   * @param taskId         任务id
   * @param listener       结果回调
   * @param currentAttempt 当前已经请求的次数 用于实现轮询重试
   */
  private void queryTaskStatus(final String taskId, OnAudio2TextListener listener,
      final int currentAttempt) {
    MainDataSubscriber<List<ResponseTextFromAudio>> subscriber =
        new MainDataSubscriber<List<ResponseTextFromAudio>>() {
      @Override
      protected void onResult(List<ResponseTextFromAudio> responseTextFromAudios) {
         // A null list is treated as no subtitles found and reported as failure -1 rather than as
         // an empty success.
         if(responseTextFromAudios!=null){
           //返回数据成功
           listener.onSuccess(responseTextFromAudios);
         } else {
           listener.onFailed("-1", "音频文件识别到无字幕");
         }
      }

      @Override
      public boolean handleException(NetworkException e) {
        if (e instanceof StatusCodeException) {
          StatusCodeException ex = (StatusCodeException) e;
          // Business-status errors decide between retrying and ending the poll; that decision
          // becomes this handler's return value.
          return handleQueryStatusException(taskId, currentAttempt, listener, ex);
        } else {
          listener.onFailed("999", "其他异常");
        }
        return false;
      }

      @Override
      protected boolean canBodyEmpty() {
        return true;
      }
    };
    ApiCombine.create(lifecycle).queryVoiceToTextTask(taskId, getIsWrap(), getLineSize()).subscribe(subscriber);
  }

  private boolean handleQueryStatusException(String taskId, int currentAttempt,
      OnAudio2TextListener listener, StatusCodeException e) {
    // code selects the branch, while srcCode, filled only for MainStatus, is what the listener
    // receives as the error code.
    BusinessStatus status = e.getStatus();
    String code = status.getCode();
    String srcCode = "";
    if(status instanceof MainStatus){
      srcCode = ((MainStatus)status).getSrcCode();
    }

    // MESSAGE means the task is still processing. For example, currentAttempt 24 schedules attempt
    // 25 after 2000 ms, while currentAttempt 25 gives 26, which exceeds 25 and fails.
    if("MESSAGE".equals(code)) {
      // 提示语，需要等待
      int nextAttempt = currentAttempt + 1;
      if (nextAttempt > MAX_QUERY_COUNT) {
        listener.onFailed(srcCode, "当前等待处理用户较多，您可以继续等待");
      } else {
        AndroidSchedulers.mainThread()
            .scheduleDirect(()->
                queryTaskStatus(taskId, listener, nextAttempt), QUERY_INTERVAL_MS, TimeUnit.MILLISECONDS);
      }
      // True only on this path; ERROR and unknown codes fall through to false after notifying the
      // listener.
      return true;
    } else if ("ERROR".equals(code)) {
      // NO_RESULT becomes a success with one empty placeholder section instead of a failure.
      if("NO_RESULT".equals(srcCode)) {
        listener.onSuccess(createSingleText());
      } else {
        listener.onFailed(srcCode, status.getMessage());
      }
    } else {
      listener.onFailed("999", "其他错误");
    }
    return false;
  }

  /**
   * Placeholder result: a single section spanning 0 to 1 with empty text and a null words list.
   */
  private List<ResponseTextFromAudio> createSingleText() {
    ResponseTextFromAudio item = new ResponseTextFromAudio();
    item.sectionTxt = "";
    item.beginTime = 0;
    item.endTime = 1;
    List<ResponseTextFromAudio> list = new ArrayList<>();
    list.add(item);
    return list;
  }

}
