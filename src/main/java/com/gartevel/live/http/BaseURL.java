/*
 * Holds the server base URL and the relative action paths that BaseAPI methods take as their
 * action argument. Get and post send the path relative to the base URL set on the client, while
 * uploads join BASE_URL and the path themselves. Each path is also the key under which BaseAPI
 * registers a request with RxApiManager.
 */
package com.gartevel.live.http;

public class BaseURL {

    /**
     * Read once when the class loads, from the system property api.base.url, with a built-in
     * default used when the property is absent; the value must end in "/" because uploads append
     * paths like "upload/index" directly.
     */
    public static final String BASE_URL = System.getProperty("api.base.url", "http://api.live-service.example/");

    /**
     * Paths under the index/ prefix; like every value here they have no leading slash, so they
     * join directly onto BASE_URL.
     */
    public static final String ACTION_GET_INDEX_SLIDE = "index/slide";
    public static final String ACTION_GET_INDEX_NOTICE = "index/notice";
    public static final String ACTION_GET_INDEX_RECOMMEND = "index/recommend";

    /**
     * "category/index" is the same string as ACTION_GET_CATEGORY_LIST below, so both constants
     * reach one endpoint and share one RxApiManager key.
     */
    public static final String ACTION_GET_COURSE_CATEGORY = "category/index";
    public static final String ACTION_GET_COURSE_COURSE_LIST = "course/classlist";

    /**
     * Paths under course/, each sent as the relative action, e.g. ACTION_GET_COURSE_INTRODUCE
     * resolves to the base URL followed by course/detail.
     */
    public static final String ACTION_GET_COURSE_LIST = "course/listing";
    public static final String ACTION_GET_COURSE_INTRODUCE = "course/detail";
    public static final String ACTION_GET_COURSE_TEACHER = "course/lecturer";
    public static final String ACTION_GET_COURSE_COMMENT = "course/comment";
    public static final String ACTION_GET_COURSE_PAY_ORDER = "course/pay";
    public static final String ACTION_GET_COURSE_ADD_COMMENT = "course/addComment";
    public static final String ACTION_GET_COURSE_ADD_LIKE = "course/addLike";
    public static final String ACTION_GET_COURSE_ENSURE_ORDER = "course/order";
    public static final String ACTION_GET_COURSE_INDEX = "course/index";
    public static final String ACTION_PLAY_BACK = "course/playback";

    public static final String ACTION_GET_TEACHER_LIST = "lecturer/index";
    public static final String ACTION_GET_TEACHER_DETAIL = "lecturer/detail";

    /**
     * Paths under live/; more live/ paths (createLive, giftReward, settingLive) appear further
     * down, so search by the live/ prefix rather than this group when changing them.
     */
    public static final String ACTION_GET_LIVE_COURSE_STATUS = "live/enterRoom";
    public static final String ACTION_GET_PUSH_MIC_LINK = "live/pushMicLink";
    public static final String ACTION_GET_POP_MIC_LINK = "live/popMicLink";

    /**
     * Passing this to a BaseAPI.upload overload makes the full URL BASE_URL followed by
     * upload/index.
     */
    public static final String ACTION_UPLOAD_IMAGE = "upload/index";

    /**
     * The first value repeats ACTION_GET_COURSE_CATEGORY, while ACTION_GET_CATEGORY_LIST_EX is a
     * different path, category/lists.
     */
    public static final String ACTION_GET_CATEGORY_LIST = "category/index";
    public static final String ACTION_GET_CATEGORY_LIST_EX = "category/lists";
    public static final String ACTION_GET_AREA = "region/index";

    /**
     * Paths under teacher/; ACTION_PRODUCTION_GET_RECORD_COURSE further down also points into this
     * prefix, at teacher/liveList.
     */
    public static final String ACTION_TEACHER_CLASS_LIST = "teacher/classList";
    public static final String ACTION_TEACHER_DETAIL_CLASS = "teacher/detailClass";
    public static final String ACTION_TEACHER_VIDEO_LIST = "teacher/videoList";
    public static final String ACTION_TEACHER_ADD_EDIT_LIVE = "teacher/addEditLive";
    public static final String ACTION_TEACHER_ADD_CLASS = "teacher/addEditClass";
    public static final String ACTION_TEACHER_DELETE_CLASS = "teacher/delClass";
    public static final String ACTION_TEACHER_DETAIL_LIVE = "teacher/detailLive";
    public static final String ACTION_TEACHER_DELETE_LIVE = "teacher/delLive";


    /**
     * Paths under user/ and base/; ACTION_TEACHER_EDIT_AVATAR sits under user/ despite its name,
     * so a constant's name does not tell its server prefix.
     */
    public static final String ACTION_USER_LOGIN = "user/login";
    public static final String ACTION_BASE_SEND_SMS = "base/sendSms";
    public static final String ACTION_USER_REGISTER = "user/register";
    public static final String ACTION_USER_FIND_PWD = "user/findPwd";
    public static final String ACTION_TEACHER_EDIT_AVATAR = "user/editAvatar";

    public static final String ACTION_APPLY_COURSE = "course/signup";
    public static final String ACTION_GET_SEARCH_KEYWORD = "search/index";
    public static final String ACTION_GET_SEARCH_HOT_KEYWORD = "search/keywords";
    public static final String ACTION_CLASS_COUNT_TODAY = "user/classCountToday";

    /**
     * Profile paths under user/; the strings are sent exactly as written, so any change here
     * changes which server path is called.
     */
    public static final String ACTION_GET_USER_INFO = "user/profile";
    public static final String ACTION_EDIT_USER_INFO = "user/eidtProfile";
    public static final String ACTION_EDIT_USER_MOBILE = "user/editMobile";
    public static final String ACTION_EDIT_USER_EMAIL = "user/editEmail";
    public static final String ACTION_EDIT_USER_PWD = "user/editPass";

    /**
     * Mixed prefixes follow (course/, money/, live/, user/, index/, version/, agent/), so group
     * related paths by their string value, not by their position here.
     */
    public static final String ACTION_GET_COURSE_DETAIL = "course/setting";
    public static final String ACTION_GET_DEAL_LIST = "money/listing";
    public static final String ACTION_START_PLAY = "course/play";
    public static final String ACTION_TEACHER_CREATE_LIVE = "live/createLive";
    public static final String ACTION_LIVE_START_GIFT = "live/giftReward";
    public static final String ACTION_USER_THIRD_LOGIN = "user/syncLogin";
    public static final String ACTION_EDIT_USER_ADD_MSG = "user/addMsg";
    public static final String ACTION_BIND_WX = "money/bindThird";
    public static final String ACTION_GET_ADV = "index/adv";
    public static final String ACTION_CHECK_VERSION = "version/index";
    public static final String ACTION_MONEY_INDEX = "money/index";
    public static final String ACTION_GET_CHARGE_MONEY = "money/rechargeAmount";
    public static final String ACTION_CHARGE = "money/recharge";
    public static final String ACTION_GET_MONEY_DETAIL = "money/detail";
    public static final String ACTION_LIVE_SETTING_LIVE = "live/settingLive";
    public static final String ACTION_USER_THIRD_TOKEN_LOGIN = "user/thirdLogin";
    public static final String ACTION_GET_USER_COURSE = "user/course";
    public static final String ACTION_CONFIRM_MOBILE = "user/confirmMobile";
    public static final String ACTION_GET_AGENCY_TEACHER_LIST = "agent/lecturer";

    /**
     * These paths come in pairs under user/, each submit path followed by a matching Detail path.
     */
    public static final String ACTION_TEACHER_AUTH = "user/lecturerAuthenticate";
    public static final String ACTION_TEACHER_AUTH_DETAIL = "user/lecturerAuthenticateDetail";
    public static final String ACTION_SCHOOL_AUTH = "user/schoolAuthenticate";
    public static final String ACTION_SCHOOL_AUTH_DETAIL = "user/schoolAuthenticateDetail";
    public static final String ACTION_ID_AUTH = "user/IDAuthenticate";
    public static final String ACTION_ID_AUTH_DETAIL = "user/IDAuthenticateDetail";
    public static final String ACTION_PRODUCTION_GET_RECORD_COURSE = "teacher/liveList";
    public static final String ACTION_GET_MY_COMMENT = "user/comment"; //我的评论
    public static final String ACTION_GET_MY_ATTENTION = "user/like"; //我的关注
    public static final String ACTION_GET_MY_MESSAGE_TYPE = "user/msg"; //我的消息类别表
    public static final String ACTION_GET_MY_MESSAGE = "user/msgList"; //我的消息
    

    /**
     * Each removal path pairs with a list path above, e.g. user/delComment with user/comment.
     */
    public static final String ACTION_DELETE_MY_COMMENT = "user/delComment"; //删除我的评论
    public static final String ACTION_DELETE_MY_ATTENTION = "user/delLike"; //删除我的关注
    public static final String ACTION_DELETE_MY_MESSAGE = "user/delMsg"; //删除消息列表
    public static final String ACTION_DELETE_MY_COURSE = "user/delCourse"; //删除我的课程

}
