/*
 * Starts a NIM UIKit login each time the Single is subscribed, using the stored account and
 * password and a LoginCallback that completes the emitter. Disposing the subscription aborts the
 * pending login future.
 */
package com.drarerix.sweetpp.nim;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.auth.LoginInfo;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Cancellable;

public final class LoginEmitter implements SingleOnSubscribe<LoginInfo> {
  public final String account, password;

  public LoginEmitter(String account, String password) {
    this.account = account;
    this.password = password;
  }

  @Override
  public void subscribe(SingleEmitter<LoginInfo> emitter) throws Exception {
    // Each subscription gets its own callback, so subscribing again starts a new login.
    LoginCallback loginCallback = new LoginCallback(this, emitter);
    final AbortableFuture future =
            NimUIKit.login(
                    new LoginInfo(account, password), loginCallback);
    // 取消订阅时中止登录请求
    emitter.setCancellable(new Cancellable() {
      @Override
      public void cancel() throws Exception {
        future.abort();
      }
    });
  }
}
