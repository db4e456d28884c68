/*
 * Builds, once at class initialization, the absolute URLs the app calls: REST endpoints under a
 * versioned API path, upload endpoints, a websocket template, and fixed web pages on other hosts.
 * Host and scheme come from JVM system properties with defaults, and these are read when the class
 * first loads, so setting a property afterwards changes nothing. Static fields initialize top to
 * bottom, and each URL field calls one of the private builders at the bottom, which read the host
 * and scheme fields declared first. Many values are String.format templates whose %s and %d slots
 * the caller fills.
 */
package com.brarano.app.common;

public class ApiUrls {
    /**
     * Read once at class load; with no brarano.wsHost property the socket host is
     * ws.videochat.example. These host and scheme fields must stay above every URL field, because
     * a builder that ran before them would read null and produce URLs containing the text "null".
     */
    private static String wsHost = System.getProperty("brarano.wsHost", "ws.videochat.example");
    private static String httpScheme = System.getProperty("brarano.httpScheme", "https://");
    private static String wsScheme = System.getProperty("brarano.wsScheme", "wss://");
    private static String apiHost = System.getProperty("brarano.apiHost", "api.videochat.example");
    private static String apiPort = "80";

    /**
     * Absolute URL not built from the fields above, so the brarano.* properties do not move it.
     */
    public static String upyunUrl = "https://v0.api.upyun.com/";
    public static String uploadUrl = yollaUploadEndpoint();
    public static String adUploadUrl = adUploadEndpoint();
    public static String wsUrl = meowUrlTemplate();
    public static String pincodeApplyUrl = apiBaseUrl() + "pincode/apply";
    public static String pincodeAuthUrl = apiBaseUrl() + "pincode/auth";
    public static String checkRegisterUrl = apiBaseUrl() + "phone/check_register";
    public static String signinUrl = apiBaseUrl() + "signin";
    public static String signupUrl = apiBaseUrl() + "signup";
    public static String changePassUrl = apiBaseUrl() + "auth/change-pass";
    public static String changeCellPhoneUrl = apiBaseUrl() + "auth/change-cell-phone";

    public static String verifyPhoneUrl = apiBaseUrl() + "verify/phone-number";
    public static String verifyUsernameUrl = apiBaseUrl() + "verify/username";

    public static String userSettingsUrl = apiBaseUrl() + "user/settings";
    public static String userBlockingUrl = apiBaseUrl() + "user/blocking";
    public static String userFollowingUrl = apiBaseUrl() + "user/following";
    /**
     * Each of these three has one %s in the path segment after users/;
     * String.format(blockedListUrl, "42") gives ".../users/42/blocked-list".
     */
    public static String blockedListUrl = apiBaseUrl() + "users/%s/blocked-list";
    public static String followeesUrl = apiBaseUrl() + "users/%s/followees";
    public static String followersUrl = apiBaseUrl() + "users/%s/followers";

    public static String userProfileUrl = apiBaseUrl() + "user/profile";
    /**
     * Holds the same string as userProfileUrl; the two are separate non-final fields, so
     * reassigning one leaves the other unchanged.
     */
    public static String userProfileV2Url = apiBaseUrl() + "user/profile";
    public static String userUpdateUrl = apiBaseUrl() + "user/update";
    public static String avatarUrl = apiBaseUrl() + "user/avatar";
    public static String aliasUrl = apiBaseUrl() + "user/alias";
    public static String birthdayUrl = apiBaseUrl() + "user/birthday";
    public static String checkUsernameUrl = apiBaseUrl() + "user/check_username";
    public static String searchUsersUrl = apiBaseUrl() + "search/users";
    public static String recommendUsersUrl = apiBaseUrl() + "recommend/users";
    public static String countryListUrl = apiBaseUrl() + "country/list";
    public static String mobileContactsUrl = apiBaseUrl() + "mobile/contacts";

    public static String heartbeatUrl = apiBaseUrl() + "heartbeat";
    public static String syncUrl = apiBaseUrl() + "sync";
    public static String syncRelationUrl = apiBaseUrl() + "sync/relation";

    public static String clippingStatusUrl = apiBaseUrl() + "clipping/status";
    public static String signoutUrl = apiBaseUrl() + "auth/signout";
    public static String shareReportUrl = apiBaseUrl() + "social/share/report";
    public static String shareContentUrl = apiBaseUrl() + "social/share/content";
    public static String retrievePassUrl = apiBaseUrl() + "auth/retrieve-pass";

    /**
     * Copies the reference AppConfig.defaultUrl holds when this class initializes; a later
     * assignment to AppConfig.defaultUrl is not seen here.
     */
    public static String defaultUrl = AppConfig.defaultUrl;

    public static String reportUserUrl = apiBaseUrl() + "report/user";

    public static String facebookContactsUrl = apiV2BaseUrl() + "facebook/contacts";
    public static String checkVersionUrl = apiBaseUrl() + "checkVersion";
    public static String todoUrl = restBaseUrl() + "todo";
    /**
     * %s accepts any value, but %d accepts only an integer type such as int or long, and a String
     * there makes String.format throw IllegalFormatConversionException. The arguments ("7", 2)
     * give ".../user/comment/7?page=2".
     */
    public static String userCommentUrl = apiBaseUrl() + "user/comment/%s?page=%d";
    public static String emailPincodeApplyUrl = apiBaseUrl() + "pincode/email/apply";
    public static String emailPincodeAuthUrl = apiBaseUrl() + "pincode/email/auth";
    public static String changePassAltUrl = apiBaseUrl() + "auth/change-pass";
    /**
     * Ends in an empty tid= parameter and has no format slot, so a value can only be added by
     * concatenation; newProfileUrl ends the same way.
     */
    public static String yollaProfileUrl = apiBaseUrl() + "yolla/user/profile?tid=";
    public static String newProfileUrl = apiBaseUrl() + "user/newprofile?tid=";

    public static String checkCallUrl = apiBaseUrl() + "user/check_call";
    /**
     * Here the slot is %d, so the argument must be an integer type, unlike the %s paths;
     * orderStateUrl and callHistoryDeleteUrl follow the same rule.
     */
    public static String callHistoryUrl = apiBaseUrl() + "call/history/%d";
    public static String giftHistoryUrl = apiBaseUrl() + "gift/history";
    public static String videoHistoryUrl = apiBaseUrl() + "video/history";
    public static String diamondHistoryUrl = apiBaseUrl() + "match/diamondhistory";
    public static String userConfigUrl = apiBaseUrl() + "user/config";
    public static String viewerMatchUrl = apiBaseUrl() + "videogame/viewer/match?type=%d";
    /**
     * Slots fill in argument order: String.format(viewerMatchsUrl, 1, 3) gives
     * ".../videogame/viewer/matchs?type=1&page=3".
     */
    public static String viewerMatchsUrl = apiBaseUrl() + "videogame/viewer/matchs?type=%d&page=%d";
    public static String viewerCallUrl = apiBaseUrl() + "videogame/viewer/call";
    public static String viewerCloseUrl = apiBaseUrl() + "videogame/viewer/close";
    public static String noAnswerUrl = apiBaseUrl() + "yolla/noanswer";
    public static String playGameUrl = apiBaseUrl() + "videogame/playgame";
    public static String viewerAddTimeUrl = apiBaseUrl() + "videogame/viewer/addtime";
    public static String viewerGratuityUrl = apiBaseUrl() + "videogame/viewer/gratuity";
    public static String viewerAppraiseUrl = apiBaseUrl() + "videogame/viewer/appraise";
    public static String buyRoomCardUrl = apiBaseUrl() + "videogame/buy/roomcard";
    public static String authFormUrl = apiBaseUrl() + "videogame/authform";
    public static String authInfoUrl = apiBaseUrl() + "videogame/authinfo";
    public static String orderStateUrl = apiBaseUrl() + "videogame/orderstate/%d";
    public static String anchorCallUrl = apiBaseUrl() + "videogame/anchor/call";
    public static String anchorQuitUrl = apiBaseUrl() + "videogame/anchor/quit";
    public static String anchorRefuseCallUrl = apiBaseUrl() + "videogame/anchor/refusecall";
    public static String anchorDiamondHistoryUrl = apiBaseUrl() + "videogame/anchor/diamondhistory";
    public static String diamondHistoryByIdUrl = apiBaseUrl() + "diamond/history/%s";
    public static String rechargeUrl = apiBaseUrl() + "videogame/recharge";
    public static String utoCardUrl = apiBaseUrl() + "videogame/utocard";
    public static String userCardUrl = apiBaseUrl() + "videogame/user/card";
    public static String paymentCallbackUrl = apiBaseUrl() + "payment/yoolla/retcallback";
    public static String cardPackageUrl = apiBaseUrl() + "payment/card/package";
    public static String vipPackagesUrl = apiBaseUrl() + "payment/vip/packages";
    public static String autoVipPriceUrl = apiBaseUrl() + "payment/autovip/price_package";
    public static String paymentChannelUrl = apiBaseUrl() + "payment/channel";
    public static String createOrderUrl = apiBaseUrl() + "payment/order/create";
    public static String questionUrl = apiBaseUrl() + "videogame/question";
    public static String anchorUserStateUrl = apiBaseUrl() + "videogame/anchor/userstate";
    public static String changeCoverUrl = apiBaseUrl() + "videogame/changecover";
    public static String jumpToAnchorUrl = apiBaseUrl() + "videogame/jumptoanchor?tid=%s";
    /**
     * Both slots are %d, so both arguments must be integers; (5, 1) gives
     * ".../user/presenter/5?anchor_type=1".
     */
    public static String presenterUrl = apiBaseUrl() + "user/presenter/%d?anchor_type=%d";
    public static String updatePriceUrl = apiBaseUrl() + "host/updateprice";
    public static String anchorLevelUrl = apiBaseUrl() + "videogame/anchor/level";
    public static String levelConfigUrl = apiBaseUrl() + "videogame/lvconfig";
    public static String fileUploadUrl = apiBaseUrl() + "upload";
    public static String callHistoryDeleteUrl = apiBaseUrl() + "call/historyDelete/%d";
    public static String userDiamondUrl = apiBaseUrl() + "user/diamond";
    public static String cashBindUrl = apiBaseUrl() + "uaas/cashbind";
    public static String taskConfigUrl = apiBaseUrl() + "task/config";
    public static String taskRewardUrl = apiBaseUrl() + "task/reward";
    public static String inviteCodeUrl = apiBaseUrl() + "user/invitecode";
    public static String exchangeInviteCodeUrl = apiBaseUrl() + "user/exchange/invitecode";
    /**
     * Holds the same string as cashBindUrl.
     */
    public static String cashBindAltUrl = apiBaseUrl() + "uaas/cashbind";
    public static String reportConfigUrl = apiBaseUrl() + "videogame/reportConfig";
    public static String withdrawAgencyUrl = apiBaseUrl() + "withdraw/agency";
    public static String userSearchUrl = apiBaseUrl() + "user/search/%s";
    public static String callStatusUrl = apiBaseUrl() + "user/callstatus";

    public static String zegoHeartbeatUrl = apiBaseUrl() + "zego/heartbeat";

    /**
     * Two %s slots fill consecutive path segments in order: ("a", "b") gives ".../relation/a/b".
     */
    public static String relationUrl = apiBaseUrl() + "relation/%s/%s";
    public static String relationCheckUrl = apiBaseUrl() + "relation/check/%s";
    /**
     * The trailing 0 segment is fixed, so unlike relationCheckUrl this takes no argument.
     */
    public static String relationBatchesUrl = apiBaseUrl() + "relation/batches/0";
    public static String relationListUrl = apiBaseUrl() + "relation/list";
    public static String getGiftsUrl = apiBaseUrl() + "getGifts";
    public static String giftSendUrl = apiBaseUrl() + "gift/send";
    public static String giftAskUrl = apiBaseUrl() + "gift/ask";
    /**
     * Ends in a slash with no slot, so any text appended becomes the last path segment;
     * videoCommentListUrl, profileCoinUrl and albumSingleUrl end the same way.
     */
    public static String allGiftListUrl = apiBaseUrl() + "gift/allgiftlist/";
    public static String cardHistoryUrl = apiBaseUrl() + "user/card/history";
    public static String cardHistoryByIdUrl = apiBaseUrl() + "user/card/history/%s";
    public static String tagListUrl = apiBaseUrl() + "tag/list";
    public static String tagSubmitUrl = apiBaseUrl() + "tag/submit/custom";
    public static String tagAppraiseListUrl = apiBaseUrl() + "tag/apprise/list/%s";
    public static String hostAppraiseUrl = apiBaseUrl() + "appraise/host/%s";
    public static String commentUrl = apiBaseUrl() + "user/comment/%s";
    public static String albumListUrl = apiBaseUrl() + "album/list/%s/%s";
    public static String albumSaveUrl = apiBaseUrl() + "album/save/%s";
    public static String albumDeleteUrl = apiBaseUrl() + "album/delete/%s";
    public static String albumBuyUrl = apiBaseUrl() + "album/buy";
    public static String albumSetCoverUrl = apiBaseUrl() + "album/setcover";
    public static String albumMoreMatchsUrl = apiBaseUrl() + "album/more/matchs";
    public static String videoCommentListUrl = apiBaseUrl() + "video/comment/list/";
    public static String videoCommentSaveUrl = apiBaseUrl() + "video/comment/save";
    public static String videoLikeUrl = apiBaseUrl() + "video/like";
    public static String videoStatisticsUrl = apiBaseUrl() + "video/statistics";
    public static String videoDeleteUrl = apiBaseUrl() + "video/delete";
    public static String videoDislikeUrl = apiBaseUrl() + "video/dislike";
    public static String profileCoinUrl = apiBaseUrl() + "profile/coin/";
    public static String activityListUrl = apiBaseUrl() + "activity/list";
    public static String callbackShareUrl = apiBaseUrl() + "callback/share";
    public static String albumSingleUrl = apiBaseUrl() + "album/single/";
    public static String callHistoryStatisUrl = apiBaseUrl() + "call/history/statis";
    public static String withdrawHistoryUrl = apiBaseUrl() + "withdraw/history";
    public static String exchangeMatchsUrl = apiBaseUrl() + "exchange/matchs";
    public static String femaleHostPopUrl = apiBaseUrl() + "yunying/femalehostpop";
    public static String pushCallbackUrl = apiBaseUrl() + "push/callback";
    public static String osLanguageUrl = apiBaseUrl() + "user/oslanguage/%s";
    /**
     * Uses explicit argument indexes, so each argument binds by its position number: %1$s and %2$s
     * are path segments, %3$s is the tid value, and %4$d and %5$d must be integers. The arguments
     * ("a", "b", "t", 2, 20) give ".../album/grouplist/a/b?tid=t&page=2&size=20".
     */
    public static String albumGroupListUrl = apiBaseUrl() + "album/grouplist/%1$s/%2$s?tid=%3$s&page=%4$d&size=%5$d";
    public static String fakeGameAddTimeUrl = apiBaseUrl() + "fakegame/addtime";
    public static String fakeGameOverTimeUrl = apiBaseUrl() + "fakegame/overtime";
    public static String priceSwitchUrl = apiBaseUrl() + "price/switch";
    public static String gameHeartbeatUrl = apiBaseUrl() + "game/heartbeat";
    /**
     * From here some fields are final, so they cannot be reassigned. Because their values come
     * from a method call they are not compile-time constants, and they are still set during class
     * initialization like the others.
     */
    public static final String matchQuitUrl = apiBaseUrl() + "videogame/match/quit";
    /**
     * The %s sits inside the query string, and String.format inserts the value exactly as given,
     * without URL encoding.
     */
    public static final String matchChoiceUrl = apiBaseUrl() + "match/choice?matchType=%s";
    public static final String matchAcceptUrl = apiBaseUrl() + "match/accept?matchType=%s";
    public static final String matchCloseUrl = apiBaseUrl() + "videogame/match/close";
    public static final String matchHeartbeatUrl = apiBaseUrl() + "matchheartbeat";
    public static final String assetInfoUrl = apiBaseUrl() + "user/assetinfo";
    public static final String dailyCheckinUrl = apiBaseUrl() + "daily/checkin";
    public static final String firebaseLogUrl = apiBaseUrl() + "firebase/log";
    public static final String fakeCallUrl = apiBaseUrl() + "videogame/viewer/fakecall";
    public static final String fakeCallMessageUrl = apiBaseUrl() + "videogame/viewer/fakecall/message";
    public static final String statisInfoUrl = apiBaseUrl() + "user/statisinfo";;
    public static String blacklistUrl = apiBaseUrl() + "videogame/getblacklist";
    public static String blackHandleUrl = apiBaseUrl() + "videogame/blackhandle";
    public static String tagUserSetUrl = apiBaseUrl() + "tag/userset";
    public static final String geoCallbackUrl = apiBaseUrl() + "geo/callback";
    public static final String matchTypeListUrl = apiBaseUrl() + "yolla/matchtype/list";
    public static final String keyFilterListUrl = apiBaseUrl() + "keyFilter/list";
    /** One-to-one messages: send, older messages, clear a conversation, delete one message. */
    public static String msgSendUrl = apiBaseUrl() + "msg/send";
    public static String msgHistoryUrl = apiBaseUrl() + "msg/history";
    public static String msgClearUrl = apiBaseUrl() + "msg/clear";
    public static String msgDeleteUrl = apiBaseUrl() + "msg/delete";
    /** The language a user reads. */
    public static String userLanguageUrl = apiBaseUrl() + "user/language";
    /** The users who follow the signed-in user (who like them). */
    public static String likedMeUrl = apiBaseUrl() + "user/likedme";


    /**
     * Fixed external endpoints and web pages. None depend on the brarano.* properties, so they
     * stay the same whatever host is configured.
     */
    public static String weixinAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static String weixinUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo";
    public static String socoIndexUrl = "https://web.partner.example/soco/index.html";
    public static String miaoliaoShareUrl = "http://mp.sharefeed.example/share/feed/index.html";
    public static String shareFeedUrl = "https://share.videochat.example/share/feed/index.html";
    public static String explanationUrl = "https://static.videochat.example/client/explanation/index.html";
    public static String liveManConventionUrl = "https://static.videochat.example/client/live_man_convention/index.html";
    public static String termsServiceUrl = "https://static.videochat.example/client/terms_service/index.html";
    public static String applyLiveHelpUrl = "https://static.videochat.example/client/apply_live_help/index.html";
    public static String agentManageUrl = "https://static.videochat.example/client/agent_manage/main.html";
    public static String agentHomeUrl = "https://static.videochat.example/client/agent_manage/agent_home.html";
    public static String privacyPolicyUrl = "https://static.videochat.example/client/privacy_policy/index.html";
    public static String guideUrl = "https://static.videochat.example/client/guide/index.html";
    public static String withdrawPageUrl = "https://static.videochat.example/client/withdraw/index.html";
    public static String applyHostUrl = "https://static.videochat.example/client/apply_host/index.html";
    public static String dailyPageUrl = "https://static.videochat.example/client/daily/index.html";

    private static String restBaseUrl() {
        return httpScheme + apiHost + "/clipchat-rest/";
    }

    /**
     * Each call rebuilds the string from the current scheme and host fields. Those private fields
     * are assigned only at their declarations, so every URL field keeps the value the properties
     * gave at class load.
     */
    private static String apiBaseUrl() {
        return httpScheme + apiHost + "/v/1.1.3/t/3/";
    }

    private static String apiV2BaseUrl() {
        return httpScheme + apiHost + "/clipchat-rest/api/v2/";
    }

    /**
     * Uses wsScheme and wsHost instead of the HTTP fields, so the socket host can be set apart
     * from the API host.
     */
    private static String meowUrlTemplate() {
        return wsScheme + wsHost + "/meow.do?uid=%s&sId=%s";
    }

    private static String adUploadEndpoint() {
        return httpScheme + apiHost + "/advert-service/upload";
    }

    /**
     * Repeats the "/v/1.1.3/t/3/" path of apiBaseUrl after the "/yoolla-service" prefix, so a
     * change to the path in apiBaseUrl alone leaves this URL on the current one.
     */
    private static String yollaUploadEndpoint() {
        return httpScheme + apiHost + "/yoolla-service" + "/v/1.1.3/t/3/" + "upload";
    }
}
