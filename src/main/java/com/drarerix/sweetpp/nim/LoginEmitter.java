package com.drarerix.sweetpp.nim;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.auth.LoginInfo;

import f.a.f0;
import f.a.h0;
import f.a.p0.f_2;

/**
 * The password is passed where LoginInfo takes its token.
 */
public final class LoginEmitter implements h0<LoginInfo> {
  public final String account, password;

  public LoginEmitter(String account, String password) {
    this.account = account;
    this.password = password;
  }

  @Override
  public void a(f0<LoginInfo> emitter) throws Exception {
    LoginCallback loginCallback = new LoginCallback(this, emitter);
    final AbortableFuture future =
            NimUIKit.login(
                    new LoginInfo(account, password), loginCallback);
    // 取消订阅时中止登录请求
    emitter.a(new f_2() {
      @Override
      public void cancel() throws Exception {
        // The returned future is kept so that cancelling stops the pending login request.
        future.abort();
      }
    });
  }
}
