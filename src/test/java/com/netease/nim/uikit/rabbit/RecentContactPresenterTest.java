/*
 * Robolectric tests for RecentContactPresenter, run against the IM SDK state kept by ImServer and
 * ImCore. Each test resets that state, logs in as 20001 and delivers messages with short pauses
 * between them. The first test loads sessions through the presenter, which hands local sessions
 * and pinned sessions to its view separately, and then sorts the local ones. The second test has
 * clearAllRecent trim a copy of the recent contacts list.
 */
package com.netease.nim.uikit.rabbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.netease.nim.uikit.rabbit.mvp.mvpview.RecentContactMvpView;
import com.netease.nim.uikit.rabbit.mvp.presenter.RecentContactPresenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import io.realm.RealmList;
import java.util.ArrayList;
import java.util.List;
import lib.app.core.data.model.HeaderInfo;
import lib.app.core.data.model.TopInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.im.ImCore;
import standin.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class RecentContactPresenterTest {
    /**
     * Sessions the presenter hands to onLoadLocalResult, later sorted in place.
     */
    private final List<RecentContact> local = new ArrayList<>();
    /**
     * Contact ids the presenter reports as pinned through onTopAllRecentContact.
     */
    private final List<String> pinned = new ArrayList<>();

    private static void deliver(String from, String to, SessionTypeEnum type) throws InterruptedException {
        ImServer.deliverText(from, to, "hi", type);
        // The 3 ms pause keeps delivery times apart, so sessions order by arrival.
        Thread.sleep(3);
    }

    private static List<String> ids(List<RecentContact> contacts) {
        List<String> ids = new ArrayList<>();
        for (RecentContact c : contacts) {
            ids.add(c.getContactId());
        }
        return ids;
    }

    @Test
    public void systemTeamAndPinnedSessionsLeaveTheListAndTopUsersSortFirst() throws InterruptedException {
        ImServer.reset();
        NIMClient.getService(AuthService.class).login(new LoginInfo("20001", "token"));
        // Joining team t1 lets the team message below reach this user.
        NIMClient.getService(TeamService.class).applyJoinTeam("t1", null);
        // User 20003 carries the extension {"top":1}, which marks it as a top user.
        ImServer.putUser("20003", "糖糖", "{\"top\":1}");
        deliver("20003", "20001", SessionTypeEnum.P2P);
        deliver("20002", "20001", SessionTypeEnum.P2P);
        deliver("1000", "20001", SessionTypeEnum.P2P);
        deliver("20004", "t1", SessionTypeEnum.Team);
        deliver("20005", "20001", SessionTypeEnum.P2P);
        deliver("20006", "20001", SessionTypeEnum.P2P);
        shadowOf(Looper.getMainLooper()).idle();

        RecentContactPresenter presenter = new RecentContactPresenter(new RecentContactMvpView() {
            public void requestHeadFail() {
            }

            public void onHeaderListResult(RealmList<HeaderInfo> data) {
            }

            public void onTopListResult(RealmList<TopInfo> data) {
            }

            public void onLoadLocalResult(List<RecentContact> recentInfos) {
                local.addAll(recentInfos);
            }

            public void onTopAllRecentContact(List<RecentContact> list) {
                pinned.addAll(ids(list));
            }
        });
        // 20005 is marked as pinned before loading, so it must go to the pinned list and not the
        // local one.
        presenter.recentTopId.add("20005");
        presenter.requestRecentMsg();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("20005"), pinned);
        presenter.sortRecentContacts(local);
        // Arrival order was 20003, 20002, 1000, t1, 20005, 20006. 1000 and the team session are
        // dropped and 20005 is pinned; 20003 sorts first as a top user and the rest go newest
        // first: 20006, then 20002.
        assertEquals(List.of("20003", "20006", "20002"), ids(local));
        // The 1000 session's message history is empty afterwards.
        assertTrue(ImCore.INSTANCE.history("1000", SessionTypeEnum.P2P).isEmpty());
    }

    @Test
    public void clearingAllEmptiesTheChatsTheUserSpokeLastInAndKeepsTheServiceAccount() throws InterruptedException {
        ImServer.reset();
        NIMClient.getService(AuthService.class).login(new LoginInfo("20001", "token"));
        shadowOf(Looper.getMainLooper()).idle();
        deliver("20002", "20001", SessionTypeEnum.P2P);
        deliver("10000", "20001", SessionTypeEnum.P2P);
        // The user replies in both chats, so the user sent the last message in each one.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("20002", SessionTypeEnum.P2P, "好的"), false);
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("10000", SessionTypeEnum.P2P, "收到"), false);
        shadowOf(Looper.getMainLooper()).idle();

        List<RecentContact> shown = new ArrayList<>(ImCore.INSTANCE.recentContacts());
        // clearAllRecent is called on a presenter with no view, and only changes the list passed
        // in and the stored history.
        new RecentContactPresenter(null).clearAllRecent(shown);
        // Only 10000 stays in the list; the 20002 session leaves the list and its history is
        // emptied.
        assertEquals(List.of("10000"), ids(shown));
        assertTrue(ImCore.INSTANCE.history("20002", SessionTypeEnum.P2P).isEmpty());
    }
}
