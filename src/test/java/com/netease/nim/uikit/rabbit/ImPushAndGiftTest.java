/*
 * Robolectric tests for custom IM messages in a session between the app's API client and the IM
 * SDK. Before each test, the user behind the first seed phone number logs in through the API and
 * then the IM, the custom attachment parser is registered, and a NimImPresenter collects every
 * parsed custom message into pushed. The guard test sends a gift from GuardDialog, reads it back
 * from ImServer, checks the coin balance through PayApi and opens the success screen from the
 * guard push. The other tests check server pushes in arrival order and how CustomMsgParser handles
 * known, unknown and broken JSON.
 */
package com.netease.nim.uikit.rabbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import app.api.response.ResponseTransformer;
import app.client.data.model.bean.LoginResult;
import app.client.main.login.LoginApi;
import app.config.data.model.AccountInfo2;
import app.data.UserApi;
import app.main.data.model.bean.GuardInfo;
import app.net.api.PayApi;
import app.ui.view.ImRoomView;
import com.drarerix.modellib.data.model.msg.ComMsgExtData;
import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.mvp.presenter.NimImPresenter;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GlobalTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.rabbit.guard.GuardDialog;
import com.netease.nim.uikit.rabbit.guard.GuardSuccessDialogActivity;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.im.ImServer;
import testsupport.StandIn;

/** Gifts travel over the IM and are charged by the server; server pushes reach the app's observers. */
@RunWith(RobolectricTestRunner.class)
public class ImPushAndGiftTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Custom messages given to the presenter's view, in arrival order; the tests index into it by
     * position.
     */
    private final List<BaseCustomMsg> pushed = new ArrayList<>();
    private LoginResult me;

    @Before
    public void logIn() {
        // Clears the recorded IM state so sent() and account() start empty for each test.
        ImServer.reset();
        me = await(LoginApi.login("13900000001", "123456", "")).values().get(0);
        // The profile is fetched once after login, before the IM login.
        await(UserApi.getUserInfo(me.getToken()));
        // The IM login result is ignored here; the wait on ImServer.account() below is what
        // confirms it.
        NimUIKit.login(new LoginInfo(me.getUserId(), me.getToken()), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
            }
        });
        // Without this parser the custom attachments would not come back as BaseCustomMsg objects.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomMsgParser<>());
        awaitUntil(() -> me.getUserId().equals(ImServer.account()));
        // Of the view's methods, only onCustomMsg records anything; the other callbacks are empty.
        new NimImPresenter<>(new ImRoomView() {
            public void showMessages(List<IMMessage> messages) {
            }

            public void clearMessages() {
            }

            public void joinImRoomSuccess() {
            }

            public void onCustomMsg(BaseCustomMsg msg) {
                pushed.add(msg);
            }
        }).observeMessages(true);
    }

    /**
     * Asks for the guard condition for user 20002 and polls the fragments until a GuardDialog with
     * a created view appears. Dialogs already dismissed are skipped, so a second call returns the
     * new dialog and not the old one.
     */
    private static GuardDialog openGuardDialog(AppCompatActivity activity) {
        List<GuardDialog> open = new ArrayList<>();
        GuardUtils.requestGuardCondition(activity, "20002");
        awaitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof GuardDialog && !((GuardDialog) f).dismissed && f.getView() != null) open.add((GuardDialog) f);
            }
            return !open.isEmpty();
        });
        return open.get(0);
    }

    @Test
    public void guardGiftSentFromTheGuardDialogIsChargedAndAnnounced() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GuardDialog dialog = openGuardDialog(activity);
        // The dialog's guard condition supplies the gift and the count that the sent message must
        // carry.
        GuardInfo guard = dialog.guardCondition;
        dialog.getView().findViewById(R.id.btn_send).performClick();
        awaitUntil(() -> dialog.dismissed);

        // The first message ImServer recorded is turned back into a GiftChatMsg by passing its
        // attachment JSON through the parser.
        GiftChatMsg gift = (GiftChatMsg) CustomMsgParser.parseMsg(ImServer.sent().get(0).getAttachment().toJson(true));
        assertEquals(guard.gift.giftId, gift.info.gift.giftId);
        assertEquals(guard.count, gift.info.count);
        assertEquals(Collections.singletonList("20002"), gift.info.toUsers);
        AccountInfo2 account = await(ApiGenerator.createService(PayApi.class).getAccountInfo("")
                .compose(ResponseTransformer.forClass(AccountInfo2.class))).values().get(0);
        // The balance after the send is 1000 minus price times count; for example a price of 100
        // and a count of 5 leaves "500".
        assertEquals(String.valueOf(1000 - guard.gift.price * guard.count), account.coin);
        awaitUntil(() -> !pushed.isEmpty());
        // The guard push starts GuardSuccessDialogActivity from the application, so the started
        // intent is read from the application shadow.
        GuardUtils.showGuardSuccessDialog((GuardMsg) pushed.get(0));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GuardSuccessDialogActivity screen = Robolectric.buildActivity(GuardSuccessDialogActivity.class, started).setup().get();
        // The score shown equals the coins spent, price times count.
        assertEquals(String.valueOf(guard.gift.price * guard.count), screen.tvGuardScore.getText().toString());

        // the balance no longer covers the gift: the server refuses it, the dialog stays
        GuardDialog again = openGuardDialog(activity);
        again.getView().findViewById(R.id.btn_send).performClick();
        awaitUntil(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.dismissed);
        // The refused gift is still recorded as the second sent message, with status fail.
        assertEquals(MsgStatusEnum.fail, ImServer.sent().get(1).getStatus());
    }

    @Test
    public void serverActionAndOperatorPushesArriveParsed() {
        // After logging in with the second seed number, the follow of the first user makes the
        // server push one message to them.
        await(LoginApi.login("13900000004", "123456", ""));
        await(UserApi.follow(me.getUserId())).assertNoErrors();
        awaitUntil(() -> pushed.size() == 1);
        // A raw TOOLTIP_DOT command sent straight to the first user, after the follow push has
        // arrived, so the order in pushed is fixed.
        standIn.server.push(me.getUserId(), "{\"cmd\":\"TOOLTIP_DOT\",\"position\":\"blog_comment\",\"number\":3}");

        awaitUntil(() -> pushed.size() == 2);
        assertEquals(200, ((GlobalTipsMsg) pushed.get(0)).code);
        // The follow push arrives as GlobalTipsMsg with code 200 and text ending in "关注了你"; the
        // tooltip keeps its number 3.
        assertTrue(((GlobalTipsMsg) pushed.get(0)).content.endsWith("关注了你"));
        assertEquals(3, ((ToolTipsMsg) pushed.get(1)).number);
    }

    @Test
    public void diceTextKeepsItsExtensionDataAndUnknownKindsAreDropped() {
        CommonTextMsg<ComMsgExtData> dice = new CommonTextMsg<>();
        dice.text_ext = "LIVE_DICE";
        dice.datas = new ComMsgExtData();
        dice.datas.dicePoint = 5;

        // The dice message goes through toJson and back, and must keep text_ext and its
        // ComMsgExtData with dicePoint 5.
        CommonTextMsg parsed = (CommonTextMsg) CustomMsgParser.parseMsg(dice.toJson(true));
        assertEquals("LIVE_DICE", parsed.text_ext);
        assertEquals(5, ((ComMsgExtData) parsed.datas).getDicePoint());
        // An unknown cmd and text that is not JSON both give null.
        assertNull(CustomMsgParser.parseMsg("{\"cmd\":\"NO_SUCH\"}"));
        assertNull(CustomMsgParser.parseMsg("not json"));
    }
}
