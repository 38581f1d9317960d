/*
 * Sets up and tears down the NIM IM SDK and its UIKit. initNimSdk initializes the client with push
 * settings and any login stored by UserApi. Only in the main process does it then set up UIKit
 * (session customizations, message parser, view holders, forward filter) and register global
 * observers, one of which opens the login screen on a kick-out. createLoginObservable wraps
 * LoginEmitter and LoginCallback in a Single whose success saves credentials here. logout clears
 * UIKit, the cache and the SDK session.
 */
package com.drarerix.sweetpp.nim;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.huawei.hms.support.common.ActivityMgr;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.NIMInitManager;
import com.netease.nim.demo.NimSDKOptionConfig;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.contact.activity.RobotProfileActivity;
import com.netease.nim.demo.event.DemoOnlineStateContentProvider;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.CustomAttachment;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.StickerAttachment;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RichTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.drarerix.modellib.data.model.MsgUserInfo;
import com.drarerix.sweetpp.dialog.GiftShopDialog;
import com.drarerix.sweetpp.nim.custommsg.msgviewholder.MsgViewHolderCommonText;
import com.drarerix.sweetpp.nim.custommsg.msgviewholder.MsgViewHolderDefCustom;
import com.drarerix.sweetpp.nim.custommsg.msgviewholder.MsgViewHolderDice;
import com.drarerix.sweetpp.nim.custommsg.msgviewholder.MsgViewHolderGift;
import com.drarerix.sweetpp.nim.custommsg.msgviewholder.MsgViewHolderRichText;
import com.drarerix.sweetpp.nim.custommsg.msgviewholder.MsgViewHolderSticker;
import com.drarerix.sweetpp.nim.custommsg.msgviewholder.MsgViewHolderTipsText;

import app.nav.Navigator;
import app.main.nav.call.CallLauncher;
import app.client.data.model.bean.LoginResult;
import app.data.UserApi;
import app.base.core.AppContext;

import io.reactivex.Single;

/** 网易云信 NIM 的初始化、登录与退出 */
public class NimManager {

  /**
   * Builds auto-login info from the app's stored login result. It returns null when there is no
   * result or its account or token is empty. It also caches the account in lowercase while the
   * returned LoginInfo keeps the original case: account "AbC" is cached as "abc" but logs in as
   * "AbC".
   */
  public static LoginInfo getLoginInfo() {
    LoginResult login = UserApi.getLoginResult();
    if (login != null) {
      String userAccount = login.getAccount();
      String userToken = login.getToken();

      if (!TextUtils.isEmpty(userAccount) && !TextUtils.isEmpty(userToken)) {
        DemoCache.setAccount(userAccount.toLowerCase());
        return new LoginInfo(userAccount, userToken);
      }
    }

    return null;
  }

  public static void initNimSdk(Context context) {

    DemoCache.setContext(context);

    { // 注册推送配置
      // Push settings for each vendor channel. They reach the SDK only by being attached to the
      // options before NIMClient.init below.
      MixPushConfig pushConfig = new MixPushConfig();
      // 小米推送
      pushConfig.xmAppId = "YOUR_XM_APP_ID";
      pushConfig.xmAppKey = "YOUR_XM_APP_KEY";
      pushConfig.xmCertificateName = "MIPushKit";
      // 华为推送
      pushConfig.hwAppId = "YOUR_HW_APP_ID";
      pushConfig.hwCertificateName = "HWPushKit";
      // 魅族推送
      pushConfig.mzAppId = "YOUR_MZ_APP_ID";
      pushConfig.mzAppKey = "YOUR_MZ_APP_KEY";
      pushConfig.mzCertificateName = "MZPushKit";
      // OPPO 推送
      pushConfig.oppoAppId = "YOUR_OPPO_APP_ID";
      pushConfig.oppoAppKey = "YOUR_OPPO_APP_KEY";
      pushConfig.oppoAppSercet = "YOUR_OPPO_APP_SECRET";
      pushConfig.oppoCertificateName = "OppoRabbitPushKit";
      // VIVO 推送
      pushConfig.vivoCertificateName = "VivoPushKit";

      // SDK初始化
      SDKOptions options = NimSDKOptionConfig.getSDKOptions(context);
      options.mixPushConfig = pushConfig;

      // This runs in every process that calls initNimSdk, unlike the block below. The login info
      // may be null when nothing usable is stored.
      NIMClient.init(context, getLoginInfo(), options);
    }

    // 以下逻辑只在主进程初始化时执行
    if (NIMUtil.isMainProcess(context)) {

      // UIKit, notification handling and the global observers are set up only in the main process;
      // other processes get just the SDK init above.
      ActivityMgr.INST.init(AppContext.getApplication());
      // 初始化UIKit模块
      PinYin.init(context);
      PinYin.validate();
      initUIKit(context);

      // Notifications are switched off here and again after each successful login in
      // LoginCallback.
      NIMClient.toggleNotification(false);
      NIMInitManager.getInstance().init(true);

      // 注册自定义通知的接收观察者
      NIMClient.getService(MsgServiceObserve.class)
          .observeCustomNotification(new GlobalCustomNotificationObserver(), true);
      // 注册消息接收监听
      NIMClient.getService(MsgServiceObserve.class)
          .observeReceiveMessage(new GlobalCustomMsgObserver(), true);
      // 被踢下线：退出登录并打开登录页，提示下线通知
      NIMClient.getService(AuthServiceObserver.class)
          .observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
              // Only KICKOUT is acted on, and its status value is passed to the login screen;
              // every other status change is ignored.
              if (status == StatusCode.KICKOUT) {
                Navigator.startLogin(context, status.getValue());
              }
            }
          }, true);
    }
  }

  /** 初始化 UIKit */
  public static void initUIKit(Context context) {
    // NimUIKit.init comes first; the rest of this method configures SessionHelper customizations
    // and UIKit hooks on top of it.
    NimUIKit.init(context, createUIKitOptions(context));

    SessionHelper.init();
    setupSessionListener();
    SessionHelper.getP2pCustomization().actions = null;
    // The three gift listeners open the same GiftShopDialog and differ only in the target id and
    // source tag: "user" for P2P, "room" for team and "call" for AV chat. Each casts the context
    // to FragmentActivity to reach its fragment manager.
    SessionHelper.getP2pCustomization().onSendGiftButtonClickListener =
        new SessionCustomization.GiftButtonClickListener() {
          @Override
          public void onClick(
              Context context,
              View view,
              String account,
              GiftChatMsg giftChatMsg,
              MsgUserInfo userInfo,
              GiftShopListener listener) {
            new GiftShopDialog()
                .setTargetId(account)
                .setSource("user")
                .setGiftMsg(giftChatMsg)
                .setUserInfo(userInfo)
                .setGiftShopListener(listener)
                .show(((FragmentActivity) context).getSupportFragmentManager(), null);
          }
        };

    SessionHelper.getTeamCustomization().onSendGiftButtonClickListener =
        new SessionCustomization.GiftButtonClickListener() {
          @Override
          public void onClick(
              Context context,
              View view,
              String roomId,
              GiftChatMsg giftChatMsg,
              MsgUserInfo userInfo,
              GiftShopListener listener) {
            new GiftShopDialog()
                .setTargetId(roomId)
                .setSource("room")
                .setGiftMsg(giftChatMsg)
                .setUserInfo(userInfo)
                .setGiftShopListener(listener)
                .show(((FragmentActivity) context).getSupportFragmentManager(), null);
          }
        };

    // Only the P2P customization gets a video-call handler; it starts a VIDEO call to the peer
    // account through CallLauncher.
    SessionHelper.getP2pCustomization().onVideoCallButtonClickListener =
        new SessionCustomization.ExtraButtonClickListener() {
          @Override
          public void onClick(Activity context, View view, String account) {
            CallLauncher.startCall(context, account, AVChatType.VIDEO);
          }
        };

    SessionHelper.getAvChatCustomization().onSendGiftButtonClickListener =
        new SessionCustomization.GiftButtonClickListener() {
          @Override
          public void onClick(
              Context context,
              View view,
              String uid,
              GiftChatMsg giftChatMsg,
              MsgUserInfo userInfo,
              GiftShopListener listener) {
            new GiftShopDialog()
                .setTargetId(uid)
                .setSource("call")
                .setGiftMsg(giftChatMsg)
                .setUserInfo(userInfo)
                .setGiftShopListener(listener)
                .show(((FragmentActivity) context).getSupportFragmentManager(), null);
          }
        };

    NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());

    // 注册自定义消息的解析器
    NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomMsgParser<>());

    // Registered after the custom attachment parser, so custom messages get both parsing and
    // rendering set up within this method.
    registerMsgViewHolders();

    setupMsgForwardFilter();
  }

  /** 注册消息的 ViewHolder */
  public static void registerMsgViewHolders() {
    // 普通消息
    NimUIKit.registerMsgItemViewHolder(CommonTextMsg.class, MsgViewHolderCommonText.class);

    // 礼物消息
    NimUIKit.registerMsgItemViewHolder(GiftChatMsg.class, MsgViewHolderGift.class);
    // 提示消息
    NimUIKit.registerMsgItemViewHolder(TipsTextMsg.class, MsgViewHolderTipsText.class);
    // 综合消息
    NimUIKit.registerMsgItemViewHolder(RichTextMsg.class, MsgViewHolderRichText.class);
    // 自定义
    NimUIKit.registerMsgItemViewHolder(CustomAttachment.class, MsgViewHolderDefCustom.class);
    // 表情包
    NimUIKit.registerMsgItemViewHolder(StickerAttachment.class, MsgViewHolderSticker.class);

    // Unlike the class-keyed registrations above, this holder is keyed by the string "LIVE_DICE".
    NimUIKit.registerCommonTextHolder("LIVE_DICE", MsgViewHolderDice.class);
  }

  /**
   * The avatar-click rule has three outcomes. An incoming robot message whose attachment was sent
   * by the robot opens that robot's profile. In a team session, your own avatar does nothing.
   * Every other case opens the sender's friend details, with the context cast to Activity.
   */
  public static void setupSessionListener() {
    NimUIKit.setSessionListener(
        new SessionEventListener() {
          @Override
          public void onAvatarClicked(Context context, IMMessage message) {
            // 开发者可根据消息类型，跳转到自己的用户资料页等
            if (message.getMsgType() == MsgTypeEnum.robot && message.getDirect() == MsgDirectionEnum.In) {
              // Relies on robot-type messages carrying a RobotAttachment.
              RobotAttachment attachment = (RobotAttachment) message.getAttachment();
              if (attachment.isRobotSend()) {
                RobotProfileActivity.start(context, attachment.getFromRobotAccount());
                return;
              }
            }
            // In a P2P session this condition is false even for your own messages, so tapping your
            // own avatar there still opens friend details.
            if (message.getSessionType() == SessionTypeEnum.Team
                    && message.getFromAccount().equals(NimUIKit.getAccount())) {
              // 群聊中自己发的消息不跳转
            } else {
              Navigator.openFriendDetails(
                      (Activity) context, message.getFromAccount());
            }
          }

          @Override
          public void onAvatarLongClicked(Context context, IMMessage message) {
            if (message.getSessionType() == SessionTypeEnum.Team
                    && message.getFromAccount().equals(NimUIKit.getAccount())) {
            }
          }
        });
  }

  /**
   * The UIKit cache goes in an "app" subdirectory of the SDK cache dir: a cache dir of /x/cache
   * gives /x/cache/app.
   */
  public static UIKitOptions createUIKitOptions(Context context) {
    UIKitOptions options = new UIKitOptions();
    options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(context) + "/" + "app";
    return options;
  }

  /** 设置消息转发过滤器 */
  public static void setupMsgForwardFilter() {
    // A message for which this returns true is ignored for forwarding. That covers incoming
    // messages whose attachment is still transferring or has failed, custom messages with an
    // attachment, and robot messages sent by the robot. For example, an outgoing image that is
    // still transferring is not custom, so it returns false and stays forwardable.
    NimUIKit.setMsgForwardFilter(
        new MsgForwardFilter() {
          @Override
          public boolean shouldIgnore(IMMessage message) {
            // The transfer-status check applies only to incoming messages; outgoing messages skip
            // it whatever their attachment status.
            if (message.getDirect() == MsgDirectionEnum.In &&
                    (message.getAttachStatus() == AttachStatusEnum.transferring ||
                            message.getAttachStatus() == AttachStatusEnum.fail)) {
              return true;
            } else if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null) {
              return true;
            } else {
              // A robot message without an attachment returns false here, because the null check
              // comes before the cast.
              return message.getMsgType() == MsgTypeEnum.robot && message.getAttachment() != null &&
                      ((RobotAttachment) message.getAttachment()).isRobotSend();
            }
          }
        });
  }

  /** 保存登录信息 */
  public static void saveLoginCredentials(String account, String pwd) {
    // The password argument is stored as the user token. LoginCallback calls this after each
    // successful login.
    saveUserCredentials(account, pwd);
  }

  /**
   * Writes the account and token to Preferences.
   */
  public static void saveUserCredentials(String account, String token) {
    Preferences.saveUserAccount(account);
    Preferences.saveUserToken(token);
  }

  /** 以 Rx 的方式登录 NIM */
  public static Single<LoginInfo> createLoginObservable(
      @NonNull String account, @NonNull String password) {
    // Nothing happens until subscription. Each subscriber starts its own login through
    // LoginEmitter, and disposing it aborts that login.
    return Single.create(new LoginEmitter(account, password));
  }

  /** 退出 NIM */
  public static void logout() {
    // UIKit, the account cache and the drop manager are cleared before the SDK logout.
    NimUIKit.logout();
    DemoCache.clear();
    DropManager.getInstance().destroy();
    // An exception from the SDK logout is only logged, so logout still returns normally with the
    // local state already cleared.
    try {
      NIMClient.getService(AuthService.class).logout();
    } catch (Exception e) {
      Log.e("logout", "NIMClient logout failed");
    }
  }
}
