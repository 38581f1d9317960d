/*
 * Turns the NIM login callback into results on an Rx SingleEmitter. On success it turns off
 * notifications, caches the account and saves the account and password held by the LoginEmitter,
 * then emits the LoginInfo. Exceptions and failure codes become errors.
 */
package com.drarerix.sweetpp.nim;

import com.netease.nim.demo.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.drarerix.modellib.net.ApiError;
import com.drarerix.sweetpp.R;

import app.log.core.LoggerFactory;
import app.base.core.util.ResUtils;

import io.reactivex.SingleEmitter;

public class LoginCallback implements RequestCallback<LoginInfo> {
  public final LoginEmitter emitter;
  public final SingleEmitter<LoginInfo> downstream;

  public LoginCallback(LoginEmitter emitter, SingleEmitter<LoginInfo> downstream) {
    this.emitter = emitter;
    this.downstream = downstream;
  }

  @Override
  public void onSuccess(LoginInfo loginInfo) {
    NIMClient.toggleNotification(false);
    DemoCache.setAccount(emitter.account);
    NimManager.saveLoginCredentials(emitter.account,emitter.password);
    // This is emitted last, so subscribers see the account cache and the stored credentials
    // already updated.
    downstream.onSuccess(loginInfo);
  }

  @Override
  public void onException(Throwable exception) {
    LoggerFactory.log("nim login exception, exception: %s", exception);
    downstream.onError(exception);
  }

  @Override
  public void onFailed(int code) {
    LoggerFactory.log("nim login failed, code: %s", code);
    // A failure code is wrapped in an ApiError that carries the code and the localized
    // login-failed text.
    downstream.onError(new ApiError(code, ResUtils.getString(R.string.login_failed)));
  }
}
