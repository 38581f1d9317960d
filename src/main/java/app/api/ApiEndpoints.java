/*
 * Holds the network endpoints the client calls, as public static string constants grouped by
 * feature area, plus one process-wide boolean flag. Callers read the constants directly and send
 * requests to them; nothing here builds, checks or changes a URL. Every URL is a complete literal,
 * so the DOMAIN, HOST and SERVER_IP fields are not used to build them, and editing those fields
 * leaves the URLs unchanged. The flag is the only mutable state besides DOMAIN. Any code can read
 * or write it through the accessors or the public field, and no call order is enforced.
 */
package app.api;

/**
 * ApiEndpoints - Centralized API endpoint configuration
 */
public class ApiEndpoints {

    // ====================
    // Server Configuration
    // ====================

    // Main domain
    public static String DOMAIN = "app.example";

    /**
     * Holds the same host text as DOMAIN at class load, but it is final, so it cannot be
     * reassigned at run time the way DOMAIN can.
     */
    public static final String HOST = "app.example";
    /**
     * The raw address that BKDM_URL and SYS_BKDM_URL embed as literal text; changing this constant
     * does not update those two strings.
     */
    public static final String SERVER_IP = "203.0.113.2";

    // Global flag shared through the static accessors below.
    public static boolean initialized = false;

    /**
     * Returns the static field as it is. The field is public and is neither volatile nor guarded
     * by a lock, so a write made directly or through the setter on another thread is only
     * guaranteed visible here if something else orders the two threads.
     */
    public static boolean getInitialized() {
        return initialized;
    }

    /**
     * Stores the value with no check and no side effect on any endpoint. The flag starts false at
     * class load and stays false until some caller sets it.
     */
    public static void setInitialized(boolean value) {
        initialized = value;
    }

    // ====================
    // User / Account APIs
    // ====================
    public static final String LOGIN_URL = "https://app.example/user/login.php";
    /**
     * The user/account endpoints share one directory on the main host; each constant names a
     * separate server script, and the caller chooses which request to send.
     */
    public static final String QUICK_LOGIN_URL = "https://app.example/user/quicklogin.php";
    public static final String REGISTER_URL = "https://app.example/user/register.php";
    public static final String OPENID_LOGIN_URL = "https://app.example/user/openid_login.php";
    public static final String UPDATE_USER_URL = "https://app.example/user/update.php";
    public static final String VIEW_INFO_URL = "https://app.example/user/viewinfo.php";
    public static final String VERIFY_CODE_URL = "https://app.example/user/verifycode.php";
    /**
     * This reset path is nested under a login subdirectory, and it is a different endpoint from
     * DATING_RESET_PASSWORD_URL further down, so each reset flow needs its own constant.
     */
    public static final String RESET_PASSWORD_URL = "https://app.example/user/login/reset_passwd.php";
    public static final String CAIFU_DESC_URL = "https://app.example/user/caifu_desc.php";
    public static final String MEILI_DESC_URL = "https://app.example/user/meili_desc.php";

    // User Follow/Fans APIs
    public static final String ADD_USER_FOLLOW_URL = "https://app.example/user/addfollow.php";
    /**
     * These follow and fan endpoints live under the user directory. A parallel set under the
     * nearby directory (NEARBY_FOLLOW_LIST_URL, ADD_FOLLOW_URL, DELETE_FOLLOW_URL,
     * DELETE_FANS_URL) points to different scripts, so a caller must pick the set that matches the
     * request it builds.
     */
    public static final String DELETE_USER_FOLLOW_URL = "https://app.example/user/delfollow.php";
    public static final String USER_FOLLOW_LIST_URL = "https://app.example/user/followlist.php";
    public static final String USER_FANS_LIST_URL = "https://app.example/user/funslist.php";

    // Blacklist & Guard APIs
    public static final String BLACKLIST_URL = "https://app.example/user/blacklist.php";
    /**
     * The guard endpoints are plain script paths. GUARD_DETAIL_URL, just below, is the only
     * constant in this class that ends in an open query parameter.
     */
    public static final String GUARD_LIST_URL = "https://app.example/user/guardlist.php";
    public static final String GUARD_HELP_URL = "https://app.example/user/guardhelp.php";
    public static final String MY_GUARDIAN_URL = "https://app.example/user/myguardian.php";
    public static final String GUARD_QUERY_URL = "https://app.example/user/guardquery.php";
    // The user id is appended to this prefix.
    public static final String GUARD_DETAIL_URL = "https://app.example/user/guarddetail.php?userid=";

    // Payment APIs
    public static final String VIP_SHOP_URL = "https://app.example/pay/vipshop.php";
    /**
     * The payment endpoints are split between this group and the extended group further down. All
     * of them sit under the same pay directory, so moving that directory on the server means
     * editing both groups.
     */
    public static final String PAY_QUICK_LIST_URL = "https://app.example/pay/quicklist.php";
    public static final String PAY_SHOP_URL = "https://app.example/pay/shop.php";
    public static final String INCOME_URL = "https://app.example/pay/income.php";
    public static final String PAY_HISTORY_URL = "https://app.example/pay/history.php";

    // Settings APIs
    public static final String SETTING_GET_URL = "https://app.example/setting/get.php";
    public static final String SETTING_SET_URL = "https://app.example/setting/set.php";
    public static final String FEEDBACK_URL = "https://app.example/setting/feedback.php";
    /**
     * Unlike most neighbours, this points to a static .html page under the help directory rather
     * than to a .php script.
     */
    public static final String POLICY_URL = "https://app.example/help/policy.html";

    // ====================
    // Nearby APIs
    // ====================

    public static final String NEARBY_FANS_URL = "https://app.example/nearby/funs.php";
    /**
     * These nearby-scoped follow endpoints are separate scripts from the user-scoped
     * ADD_USER_FOLLOW_URL and USER_FOLLOW_LIST_URL above.
     */
    public static final String NEARBY_FOLLOW_LIST_URL = "https://app.example/nearby/followlist.php";
    public static final String ADD_FOLLOW_URL = "https://app.example/nearby/addfollow.php";

    // ====================
    // CORE APIs
    // ====================

    public static final String CHAT_REQUEST_URL = "https://app.example/nearby/chatrequest.php";
    /**
     * SEARCH_INDEX_TOP_URL is nested under the search script's path, so it is a different endpoint
     * from SEARCH_URL and is not a parameter of it.
     */
    public static final String SEARCH_URL = "https://app.example/nearby/search.php";
    public static final String SEARCH_INDEX_TOP_URL = "https://app.example/nearby/search/index_top.php";
    public static final String UPLOAD_URL = "https://app.example/user/upload.php";
    /**
     * A second upload endpoint nested under the upload path, separate from UPLOAD_URL and from the
     * error-log endpoint further down.
     */
    public static final String IMAGE_VIDEO_UPLOAD_URL = "https://app.example/user/upload/image_video.php";
    public static final String FOLLOW_LIST_JSON_URL = "https://app.example/user/followlist/json.php";
    public static final String LIVE_LIST_URL = "https://app.example/nearby/livelist.php";
    public static final String GET_RED_PACKET_URL = "https://app.example/user/getredpacket.php";
    public static final String GIFT_SHOP_URL = "https://app.example/gift/giftshop.php";

    // Audio/Video Call APIs
    public static final String VIDEO_JOIN_AUDIO_URL = "https://app.example/video/joinaudio.php";
    /**
     * The call endpoints sit under the video directory, except for the fee rates, which are under
     * the setting directory next to the fee setters in the extended settings group.
     */
    public static final String VIDEO_JOIN_URL = "https://app.example/video/join.php";
    public static final String VIDEO_SESSION_URL = "https://app.example/video/session.php";
    public static final String VIDEO_CDR_URL = "https://app.example/video/cdr.php";
    /**
     * The verify endpoint is nested under the session path and is a different script from
     * VIDEO_CDR_URL.
     */
    public static final String VIDEO_CDR_VERIFY_URL = "https://app.example/video/session/cdr_verify.php";
    public static final String VIDEO_STREAM_URL = "https://app.example/video/stream.php";
    public static final String AUDIO_FEE_RATE_URL = "https://app.example/setting/audiofeerate.php";
    public static final String VIDEO_VERIFY_URL = "https://app.example/video/videoverify.php";

    // System APIs
    public static final String SYS_INIT_URL = "https://app.example/sys/init.php";
    /**
     * Nested under the path of SYS_INIT_URL, but it is a separate endpoint with its own constant.
     */
    public static final String SYS_INIT_ABC_URL = "https://app.example/sys/init/abc.php";
    public static final String GET_NEW_URL = "https://app.example/sys/ext/get_new.php";

    // Rankings
    public static final String TOP_USERS_URL = "https://app.example/user/topusers.php";

    // Misc
    public static final String BANNER_URL = "https://app.example/user/banner.php";
    /**
     * These two use plain http and the raw address held in SERVER_IP instead of the named host
     * that almost every other constant uses, so a host change must be made to them separately.
     */
    public static final String BKDM_URL = "http://203.0.113.2/bkdm.php";
    public static final String SYS_BKDM_URL = "http://203.0.113.2/sys/bkdm.php";

    // ====================
    // Blocked User APIs
    // ====================
    public static final String BLOCKED_URL = "https://app.example/nearby/blocked.php";
    /**
     * The block and unblock endpoints are under the nearby directory, apart from BLACKLIST_URL in
     * the user directory.
     */
    public static final String UNBLOCK_URL = "https://app.example/nearby/unblock.php";

    // ====================
    // Report/Privacy APIs
    // ====================
    public static final String REPORT_URL = "https://app.example/nearby/report.php";
    /**
     * Privacy settings are written through the setting directory, while PRIVACY_URL reads a page
     * from the help directory.
     */
    public static final String SET_PRIVACY_URL = "https://app.example/setting/setprivacy.php";
    public static final String PRIVACY_URL = "https://app.example/help/privacy.php";

    // ====================
    // Follow/Fan APIs
    // ====================
    public static final String DELETE_FOLLOW_URL = "https://app.example/nearby/delfollow.php";
    /**
     * Paired with DELETE_FOLLOW_URL. Both sit under the nearby directory, next to NEARBY_FANS_URL,
     * which uses the same spelling in its path.
     */
    public static final String DELETE_FANS_URL = "https://app.example/nearby/delfuns.php";

    // ====================
    // Gift/Share APIs
    // ====================
    public static final String SHARE_DESCRIPTION_URL = "https://app.example/pay/share/description.php";
    /**
     * SHARE_DESCRIPTION_URL is nested under the share script's path on the pay side, while the
     * gift endpoints below use the gift directory.
     */
    public static final String SHARE_URL = "https://app.example/pay/share.php";
    public static final String MEDALS_URL = "https://app.example/user/medals.php";
    /**
     * Nested under the gift shop path, separate from GIFT_SHOP_URL itself.
     */
    public static final String GET_GIFTS_URL = "https://app.example/gift/giftshop/getGifts.php";
    public static final String USER_GIFT_URL = "https://app.example/gift/usergift.php";

    // ====================
    // Payment APIs (extended)
    // ====================
    public static final String PAY_ORDER_URL = "https://app.example/pay/order.php";
    /**
     * Part of the extended payment group; it shares the pay directory with the group above, while
     * PREPAY_REQUEST_URL sits deeper under a web_order subpath.
     */
    public static final String PAY_NOTIFY_URL = "https://app.example/pay/notify.php";
    public static final String WITHDRAW_URL = "https://app.example/pay/withdraw.php";
    public static final String MY_ACCOUNT_URL = "https://app.example/pay/myaccount.php";
    public static final String PREPAY_REQUEST_URL = "https://app.example/pay/web_order/prepay_request.php";

    // ====================
    // Settings APIs (extended)
    // ====================
    public static final String SET_VIDEO_FEE_URL = "https://app.example/setting/setvideofee.php";
    /**
     * The fee setters here and the fee-rate readers (AUDIO_FEE_RATE_URL above, VIDEO_FEE_RATE_URL
     * below) all use the setting directory, but they are separate scripts for writing and for
     * reading.
     */
    public static final String SET_AUDIO_FEE_URL = "https://app.example/setting/setaudiofee.php";
    public static final String VIDEO_FEE_RATE_URL = "https://app.example/setting/videofeerate.php";

    // ====================
    // Live Streaming APIs
    // ====================
    public static final String LIVE_SESSION_DATA_URL = "https://app.example/nearby/live/sessiondata.php";
    /**
     * Most live-streaming endpoints share the nearby/live subpath; LIVE_ROOM_RECOMMEND_URL sits
     * one level higher, directly under nearby.
     */
    public static final String LIVE_START_URL = "https://app.example/nearby/live/start.php";
    public static final String LIVE_END_BROADCAST_URL = "https://app.example/nearby/live/endbroadcast.php";
    public static final String LIVE_ONLINE_USERS_URL = "https://app.example/nearby/live/onlineusers.php";
    public static final String LIVE_ROOM_RECOMMEND_URL = "https://app.example/nearby/liveroomrecommend.php";
    public static final String LIVE_ROOM_RANK_URL = "https://app.example/nearby/live/roomrank.php";

    // ====================
    // Blog APIs (User Posts)
    // ====================
    public static final String BLOGS_URL = "https://app.example/nearby/blogs.php";
    /**
     * The blog endpoints nest under the path of BLOGS_URL, so each action, such as praise, unlock,
     * upload or comment, is its own script and not a parameter of the list endpoint.
     */
    public static final String BLOG_PRAISE_URL = "https://app.example/nearby/blogs/praise.php";
    public static final String BLOG_UNLOCK_URL = "https://app.example/nearby/blogs/unlock.php";
    public static final String BLOG_UPLOAD_URL = "https://app.example/nearby/blogs/upload.php";
    public static final String BLOG_ADD_URL = "https://app.example/nearby/blogs/add.php";
    public static final String BLOG_COMMENTS_URL = "https://app.example/nearby/blogs/comments.php";
    public static final String BLOG_ADD_COMMENTS_URL = "https://app.example/nearby/blogs/add_comments.php";
    public static final String BLOG_NEW_COMMENTS_URL = "https://app.example/nearby/blogs/new_comments.php";
    public static final String NEW_BLOGS_URL = "https://app.example/nearby/blogs/new_blogs";
    public static final String BLOG_DETAIL_URL = "https://app.example/nearby/blogs/detail.php";
    public static final String BLOG_DELETE_URL = "https://app.example/nearby/blogs/delete.php";
    /**
     * The fullscreen endpoints follow the same nesting pattern: the base script plus two
     * sub-endpoints under its path.
     */
    public static final String FULLSCREEN_URL = "https://app.example/nearby/fullscreen.php";
    public static final String FULLSCREEN_AVATAR_NOT_URL = "https://app.example/nearby/fullscreen/avatar_not.php";
    public static final String FULLSCREEN_SAY_HELLO_URL = "https://app.example/nearby/fullscreen/say_hello.php";

    // ====================
    // Security APIs
    // ====================
    public static final String SECURITY_STAFF_URL = "https://app.example/nearby/securitystaff.php";
    /**
     * Every security action endpoint below nests under the path of SECURITY_STAFF_URL;
     * SECURITY_MENU_URL is a sibling of it, not a child.
     */
    public static final String SECURITY_MENU_URL = "https://app.example/nearby/securitymenu.php";
    /**
     * Freeze and unfreeze each come as a user endpoint and a separate action endpoint, four
     * constants in all.
     */
    public static final String SECURITY_FREEZE_USER_URL = "https://app.example/nearby/securitystaff/freeze_user.php";
    public static final String SECURITY_FREEZE_ACTION_URL = "https://app.example/nearby/securitystaff/freeze_action.php";
    public static final String SECURITY_UNFREEZE_USER_URL = "https://app.example/nearby/securitystaff/unfreeze_user.php";
    public static final String SECURITY_UNFREEZE_ACTION_URL = "https://app.example/nearby/securitystaff/unfreeze_action.php";
    public static final String SECURITY_SHUT_DOWN_URL = "https://app.example/nearby/securitystaff/shut_down.php";
    public static final String SECURITY_WARNING_URL = "https://app.example/nearby/securitystaff/warning.php";
    public static final String SECURITY_DISABLED_URL = "https://app.example/nearby/securitystaff/disabled.php";
    public static final String SECURITY_ADD_URL = "https://app.example/nearby/securitystaff/add.php";
    public static final String SECURITY_DEL_URL = "https://app.example/nearby/securitystaff/del.php";
    /**
     * The voice kick-out is a separate endpoint from the general kick-out above.
     */
    public static final String SECURITY_KICKOUT_URL = "https://app.example/nearby/securitystaff/kickout.php";
    public static final String SECURITY_KICKOUT_VOICE_URL = "https://app.example/nearby/securitystaff/kickout_voice.php";

    // ====================
    // Chatroom APIs
    // ====================
    public static final String CHATROOM_ROOMS_URL = "https://app.example/nearby/chatroom/rooms.php";
    /**
     * The chatroom endpoints share one subpath, and live-room sending has its own script apart
     * from the plain send.
     */
    public static final String CHATROOM_INIT_URL = "https://app.example/nearby/chatroom/init.php";
    public static final String CHATROOM_SEND_URL = "https://app.example/nearby/chatroom/send.php";
    public static final String CHATROOM_LIVE_SEND_URL = "https://app.example/nearby/chatroom/live_send.php";

    // ====================
    // Live Stream APIs
    // ====================
    public static final String LIVE_INIT_CHECK_URL = "https://app.example/nearby/live/initcheck.php";
    /**
     * A second live group that shares the nearby/live subpath with the live-streaming group above,
     * so either group may hold a given live feature.
     */
    public static final String LIVE_REAL_NAME_AUTH_URL = "https://app.example/nearby/live/realnameauth.php";
    public static final String LIVE_JOIN_ROOM_URL = "https://app.example/nearby/live/joinroom.php";
    public static final String LIVE_CONNECT_URL = "https://app.example/nearby/live/connect.php";
    public static final String LIVE_VOICE_ROOM_URL = "https://app.example/nearby/live/live_voice_room.php";
    public static final String LIVE_VIDEO_ROOM_URL = "https://app.example/nearby/live/video_room.php";
    public static final String LIVE_CANCEL_VIDEO_URL = "https://app.example/nearby/live/cancel_video.php";
    public static final String LIVE_BAN_SPEAK_URL = "https://app.example/nearby/live/ban_speak.php";
    /**
     * This and CLUB_LOCATION_LOCK_URL share a file name but sit in different directories, so they
     * are distinct endpoints.
     */
    public static final String LIVE_LOCATION_LOCK_URL = "https://app.example/nearby/live/location_lock.php";

    // ====================
    // Live Room / Supei APIs
    // ====================

    public static final String LIVE_TOGGLE_URL = "https://app.example/nearby/live/toggle.php";
    /**
     * The voice add and save endpoints are separate scripts under the live subpath.
     */
    public static final String LIVE_ADD_VOICE_URL = "https://app.example/nearby/live/add_voice.php";
    public static final String LIVE_SAVE_VOICE_URL = "https://app.example/nearby/live/save_voice.php";
    public static final String LIVE_UP_JOIN_ROOM_URL = "https://app.example/nearby/live/upjoinroom.php";
    /**
     * These endpoints share the user/supei subpath; their names are used as the server defines
     * them.
     */
    public static final String SUPEI_URL = "https://app.example/user/supei/supei.php";
    public static final String START_SUPEI_URL = "https://app.example/user/supei/start_supei.php";
    public static final String DEAL_SUPEI_URL = "https://app.example/user/supei/deal_supei";
    public static final String QUIT_SUPEI_URL = "https://app.example/user/supei/quit_supei.php";
    /**
     * Holds the same string as TOP_USERS_URL. The two are independent constants, so editing one
     * leaves the other unchanged.
     */
    public static final String TOP_USERS_ALT_URL = "https://app.example/user/topusers.php";

    // ====================
    // Red Packet APIs
    // ====================
    public static final String RED_PACKET_DETAILS_URL = "https://app.example/user/getredpacket/getpacketdetails.php";
    /**
     * Nested under the path of GET_RED_PACKET_URL, while PUT_PACKETS_URL sits directly under the
     * user directory.
     */
    public static final String OPEN_PACKET_URL = "https://app.example/user/getredpacket/openpacket.php";
    public static final String PUT_PACKETS_URL = "https://app.example/user/putpackets.php";

    // ====================
    // Dating APIs
    // ====================
    public static final String DATING_ALBUM_PHOTO_SET_URL = "https://app.example/user/dating_album_photo/set.php";
    /**
     * The dating endpoints are separate scripts from the general upload and password-reset
     * endpoints above.
     */
    public static final String DATING_UPLOAD_URL = "https://app.example/user/dating_upload.php";
    public static final String DATING_RESET_PASSWORD_URL = "https://app.example/user/dating_login/reset_passwd.php";

    // ====================
    // Upload/Error Logging
    // ====================
    public static final String UPLOAD_ERROR_LOG_URL = "https://app.example/user/upload/err_log.php";

    // ====================
    // WeChat APIs
    // ====================
    public static final String WEIXIN_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /**
     * These three point to an external OAuth2 service rather than the app's own host, so host
     * changes in this class do not affect them. Any query parameters are added by the caller.
     */
    public static final String WEIXIN_REFRESH_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/refresh_token";
    public static final String WEIXIN_USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";

    // ====================
    // Club APIs
    // ====================
    public static final String CLUB_LOCATION_LOCK_URL = "https://app.example/nearby/club/location_lock.php";
    /**
     * The club endpoints all share the nearby/club subpath except CLUB_URL, which sits directly
     * under nearby.
     */
    public static final String CLUB_LIST_URL = "https://app.example/nearby/club/club_list.php";
    public static final String CLUB_URL = "https://app.example/nearby/club.php";
    public static final String CREATE_CLUB_URL = "https://app.example/nearby/club/create_club.php";
    public static final String UPDATE_CLUB_URL = "https://app.example/nearby/club/update_club.php";
    public static final String DISBAND_CLUB_URL = "https://app.example/nearby/club/disband_club.php";
    public static final String QUIT_CLUB_URL = "https://app.example/nearby/club/quit_club.php";
    /**
     * A separate quit script next to QUIT_CLUB_URL; the two constants are not interchangeable.
     */
    public static final String QUIT_CLUB2_URL = "https://app.example/nearby/club/quit_club2.php";
    public static final String CLUB_SESSION_DATA_URL = "https://app.example/nearby/club/club_session_data.php";
    public static final String GET_CLUB_INFO_URL = "https://app.example/nearby/club/get_club_info.php";
    /**
     * Connect and disconnect are paired scripts, as are the member unbind and ban endpoints below.
     */
    public static final String CLUB_CONNECT_URL = "https://app.example/nearby/club/club_connect.php";
    public static final String CLUB_DISCONNECT_URL = "https://app.example/nearby/club/club_disconnect.php";
    public static final String CLUB_MEMBER_UNBIND_URL = "https://app.example/nearby/club/club_member_unbind.php";
    public static final String GET_MEMBER_LIST_URL = "https://app.example/nearby/club/get_member_list.php";
    /**
     * The invite flow uses three scripts: one to view an invite, one to send it and one to list
     * invites.
     */
    public static final String VIEW_INVITE_URL = "https://app.example/nearby/club/view_invite.php";
    public static final String INVITE_CLUB_URL = "https://app.example/nearby/club/invite_club.php";
    public static final String INVITE_LIST_URL = "https://app.example/nearby/club/invite_list.php";
    public static final String CHOOSE_CLUB_URL = "https://app.example/nearby/club/choose_club.php";
    public static final String KICK_CLUB_URL = "https://app.example/nearby/club/kick_club.php";
    /**
     * The audio/video on/off switch for a club is its own endpoint, separate from the live-room
     * toggle above.
     */
    public static final String AV_ON_OFF_URL = "https://app.example/nearby/club/av_on_off.php";
    public static final String CLUB_SEND_URL = "https://app.example/nearby/club/club_send.php";
    public static final String CLUB_MEMBER_BAN_URL = "https://app.example/nearby/club/club_member_ban.php";
    public static final String GET_PARTY_URL = "https://app.example/nearby/club/get_party.php";
    /**
     * The club ranking endpoint is separate from LIVE_ROOM_RANK_URL and from the user rankings
     * endpoint.
     */
    public static final String CLUB_RANK_URL = "https://app.example/nearby/club/club_rank.php";

}
