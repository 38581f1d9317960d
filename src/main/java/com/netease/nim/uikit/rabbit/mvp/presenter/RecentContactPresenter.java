/*
 * Prepares the recent-conversation list. It queries recent contacts from the NIM SDK and splits
 * out top, team and two fixed system sessions, deleting the team sessions and both system ids from
 * the SDK. The shared comparator puts contacts with a higher top value from their user extension
 * first, then newer ones. recentTopId, filled from outside, decides which contacts count as top
 * while filtering. The unread helpers write counts into header and top entries and return totals
 * for the view. clearAllRecent wipes every session except two fixed ids.
 */
package com.netease.nim.uikit.rabbit.mvp.presenter;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nim.uikit.rabbit.mvp.mvpview.RecentContactMvpView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import lib.common.base.ui.mvp.contract.MvpPresenter2;
import app.base.common.utils.JsonUtils;
import lib.app.core.data.model.HeaderInfo;
import lib.app.core.data.model.TopInfo;
import lib.app.core.data.model.im.UserExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class RecentContactPresenter extends MvpPresenter2<RecentContactMvpView> {

    public RecentContactPresenter(RecentContactMvpView mvpView) {
        super(mvpView);
    }

    /**
     * Sorts in place with comp; an empty list returns early, and a null list would throw on
     * size().
     */
    public void sortRecentContacts(List<RecentContact> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    /**
     * Shared static comparator: a higher top value sorts first, then a later getTime(). For
     * example, tops 2 and 0 give -1, so the top-2 contact leads whatever the times are.
     */
    public static Comparator<RecentContact> comp = new Comparator<RecentContact>() {

        // Reads top from the JSON extension of the contact's user info; a null contact, an unknown
        // user or an extension that parses to null all give 0.
        private int getTop(RecentContact contact) {
            if (contact == null) {
                return 0;
            }
            NimUserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(contact.getContactId());
            if (userInfo == null) {
                return 0;
            }
            UserExtension userExtension = JsonUtils.fromJson(userInfo.getExtension(), UserExtension.class);
            if (userExtension != null) {
                return userExtension.top;
            }
            return 0;
        }


        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            long top1 = getTop(o1);
            long top2 = getTop(o2);
            // Both values are widened to long before subtracting, so the difference cannot
            // overflow.
            long topDiff = top1 - top2;
            if (topDiff != 0) {
                return topDiff > 0 ? -1 : 1;
            }
            // With equal top values time decides: a negative diff means o1 is older, so 1 is
            // returned and o1 sorts after o2.
            long diff = o1.getTime() - o2.getTime();
            return diff == 0 ? 0 : (diff < 0 ? 1 : -1);
        }
    };

    /**
     * Contact ids the filter treats as top; as a TreeSet it holds no duplicates.
     */
    public TreeSet<String> recentTopId = new TreeSet<>();

    /**
     * Returns a copy of the list without the two system ids, the top ids and team sessions; null
     * input returns null. Because removals happen on the copy, the caller's list is left as it
     * was, but SDK deletions and view callbacks still happen here.
     */
    public List<RecentContact> filterRecentContact(List<RecentContact> list, boolean isLoadLocal) {
        if (list == null) {
            return null;
        }

        List<RecentContact> result = new ArrayList<>();
        result.addAll(list);

        List<RecentContact> systemList = new ArrayList<>();
        List<RecentContact> teamList = new ArrayList<>();
        List<RecentContact> topList = new ArrayList<>();
        // System ids are checked first and skip the rest, so an id that is also in recentTopId
        // ends up only in systemList.
        for (RecentContact recentContact : result) {
            if ("1000".equals(recentContact.getContactId()) || "10003".equals(recentContact.getContactId())) {
                systemList.add(recentContact);
                continue;
            }
            //过滤置顶
            if (recentTopId != null && recentTopId.contains(recentContact.getContactId())) {
                // A contact in recentTopId goes to topList even if it is a team session, which
                // keeps it out of teamList and its deletions.
                topList.add(recentContact);
            } else if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                teamList.add(recentContact);
            }
        }

        if (!teamList.isEmpty()) {
            // Team sessions leave the result and are deleted from the SDK's recent list when they
            // are not in topList.
            result.removeAll(teamList);
            for (int i = 0; i < teamList.size(); i++) {
                if (!topList.contains(teamList.get(i))) {
                    NIMClient.getService(MsgService.class).deleteRecentContact(teamList.get(i));
                }
            }

        }
        if (!topList.isEmpty()) {
            result.removeAll(topList);
        }
        if (!systemList.isEmpty()) {
            // If either system id is present, both fixed ids are deleted from the recent list and
            // have their history cleared, not just the one that was found.
            result.removeAll(systemList);
            //去掉系统消息入口会话
            NIMClient.getService(MsgService.class).deleteRecentContact2("1000", SessionTypeEnum.P2P);
            NIMClient.getService(MsgService.class).clearChattingHistory("1000", SessionTypeEnum.P2P);
            //去掉系统
            NIMClient.getService(MsgService.class).deleteRecentContact2("10003", SessionTypeEnum.P2P);
            NIMClient.getService(MsgService.class).clearChattingHistory("10003", SessionTypeEnum.P2P);
        }
        // Top contacts reach the view whatever isLoadLocal is; only onLoadLocalResult depends on
        // the flag.
        if (!topList.isEmpty()) {
            mView.onTopAllRecentContact(topList);
        }
        if (isLoadLocal) {
            mView.onLoadLocalResult(result);
        }

        return result;
    }

    /**
     * Asynchronous: the SDK calls back later, and only a 200 result with a non-null list is
     * filtered; other results are dropped without notice.
     */
    public void requestRecentMsg() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(
                        new RequestCallbackWrapper<List<RecentContact>>() {
                            @Override
                            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                                // Skips the result if the view is null by the time the SDK
                                // answers.
                                if (mView == null) {
                                    return;
                                }
                                if (code == 200 && recents != null) {
                                    filterRecentContact(recents, true);
                                }
                            }
                        });
    }

    /**
     * Writes unread counts into each header from matching recent contacts and returns their total.
     * A header with no accounts matches on ownerId. Otherwise each matching listed account also
     * updates the subtitle and lastTime. Null lists return 0.
     */
    public int resetHeaderUnread(List<RecentContact> recentInfos, List<HeaderInfo> headerInfos, RecentContactsCallback recentContactsCallback) {
        int unreadSum;
        int result = 0;
        if (recentInfos == null || headerInfos == null) {
            return 0;
        }
        for (int i = 0; i < headerInfos.size(); i++) {
            HeaderInfo headerInfo = headerInfos.get(i);
            if (headerInfo == null) {
                continue;
            }
            for (int j = 0; j < recentInfos.size(); j++) {
                RecentContact recentContact = recentInfos.get(j);
                if (headerInfo.accounts == null || headerInfo.accounts.isEmpty()) {
                    // ownerId is dereferenced without a null check, so a header without accounts
                    // needs one.
                    if (headerInfo.ownerId.equals(recentContact.getContactId())) {
                        if ("1".equals(headerInfo.notifyFlag)) {
                            headerInfo.unreadCount = recentContact.getUnreadCount();
                        }
                    }
                } else {
                    if (headerInfo.accounts.contains(recentContact.getContactId())) {
                        // unreadSum restarts for each matching recent contact, so the count
                        // written below comes from that contact alone; an account listed twice is
                        // added twice.
                        unreadSum = 0;
                        for (int k = 0; k < headerInfo.accounts.size(); k++) {
                            if (recentContact.getContactId().equals(headerInfo.accounts.get(k))) {
                                dealSubtitle(headerInfo, recentContact, recentContactsCallback);
                                headerInfo.lastTime = recentContact.getTime();
                                // With notifyFlag "1" the real unread count is added, otherwise
                                // defaultUnread; for example, notifyFlag "0" and defaultUnread 1
                                // add 1 per match.
                                unreadSum = unreadSum + ("1".equals(headerInfo.notifyFlag) ? recentContact.getUnreadCount() : headerInfo.defaultUnread);
                            }
                        }
                        headerInfo.unreadCount = unreadSum;
                    }
                }
            }

            // A header whose notifyFlag is not "1" adds its defaultUnread to the total even when
            // no recent contact matched it.
            result = result + ("1".equals(headerInfo.notifyFlag) ? headerInfo.unreadCount : headerInfo.defaultUnread);
        }
        return result;
    }

    /**
     * Same scheme for top entries, matched on accountId only, which must not be null. For example,
     * one entry with flag "1" and 4 unread plus one with flag "0" and defaultUnread 1 return 5.
     */
    public int resetTopUnread(List<RecentContact> recentInfos, List<TopInfo> topInfos) {
        int result = 0;
        if (recentInfos == null || topInfos == null) {
            return 0;
        }
        for (int i = 0; i < topInfos.size(); i++) {
            TopInfo topInfo = topInfos.get(i);
            if (topInfo == null) {
                continue;
            }
            for (int j = 0; j < recentInfos.size(); j++) {
                RecentContact recentContact = recentInfos.get(j);
                if (topInfo.accountId.equals(recentContact.getContactId())) {
                    if ("1".equals(topInfo.notifyFlag)) {
                        topInfo.unreadCount = recentContact.getUnreadCount();
                    }
                }
            }
            result = result + ("1".equals(topInfo.notifyFlag) ? topInfo.unreadCount : topInfo.defaultUnread);
        }
        return result;
    }

    /**
     * Only headers with one account and no alias get a subtitle: the title, two spaces, then the
     * digest from the callback or, with no callback, the message content. accounts must be
     * non-null here.
     */
    public void dealSubtitle(HeaderInfo headerInfo, RecentContact recent, RecentContactsCallback recentContactsCallback) {
        if (headerInfo.accounts.size() == 1 && TextUtils.isEmpty(headerInfo.alias)) { //单聊没有设置别名的
            String digest;
            if (recentContactsCallback != null) {
                digest = recentContactsCallback.getDigestOfAttachment(recent, recent.getAttachment());
            } else {
                digest = recent.getContent();
            }
            String account = recent.getContactId();
            String fromNick = recent.getFromAccount();
            if (!TextUtils.isEmpty(fromNick)) {
                if (fromNick.equals(NimUIKit.getAccount())) {
                    if (!(recent.getAttachment() instanceof NotificationAttachment)) {
                    }
                } else if (!(recent.getAttachment() instanceof NotificationAttachment) && !(recent.getAttachment() instanceof TipsTextMsg)) {
                }
            }
            // String.format writes a null title or digest as the text "null".
            headerInfo.subtitle = String.format("%s  %s", headerInfo.title, digest);
        }
    }

    /**
     * Removes entries from the caller's list through the iterator, which avoids a
     * ConcurrentModificationException. The sessions of "10000" and "10001" are kept and left
     * untouched in the SDK.
     */
    public void clearAllRecent(List<RecentContact> items) {
        // Null or empty input does nothing.
        if (items != null && items.size() > 0) {
            Iterator<RecentContact> iterator = items.iterator();
            while (iterator.hasNext()) {
                RecentContact item = iterator.next();
                if ("10000".equals(item.getContactId()) || "10001".equals(item.getContactId())) {
                    continue;
                }
                // Each removed session leaves the SDK's recent list and has its stored history
                // cleared before it is removed from the caller's list.
                NIMClient.getService(MsgService.class).deleteRecentContact(item);
                NIMClient.getService(MsgService.class).clearChattingHistory(item.getContactId(), item.getSessionType());
                iterator.remove();
            }
        }
    }

}
