/*
 * Holds app-wide constants: navigation route paths, web page addresses, share-link prefixes,
 * storage key names and the list page size.
 */
package com.gartevel.live.util;

/**
 * 常量存储工具类
 */
public class ConstantUtil {

    /**
     * 微信分享APP_ID
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Route strings, grouped by the area named in their first path segment: lecturer, course, my
     * and wallet.
     */
    public static final String AROUTER_TEACHER_LIST = "/lecturer/index";

    public static final String AROUTER_COURSE_LIVE = "/course/live";
    public static final String AROUTER_COURSE_RECORD = "/course/record";

    public static final String AROUTER_MY_WALLET = "/my/wallet";
    public static final String AROUTER_MY_COMMENT = "/my/comment";
    public static final String AROUTER_WALLET_DETAIL = "/wallet/detail";
    public static final String AROUTER_WALLET_CHARGE = "/wallet/charge";
    public static final String AROUTER_WALLET_DEAL = "/wallet/deal";

    public static final String AROUTER_WALLET_CARD = "/wallet/card";
    public static final String AROUTER_WALLET_ADD_CARD = "/wallet/addCard";

    /**
     * Fixed web page addresses; the agency and teacher question entries hold the same address.
     */
    public static final String URL_AGREEMENT = "http://www.edu-portal.example/app/statement";
    public static final String URL_ABOUT = "http://www.edu-portal.example/app/about";
    public static final String URL_QUESTION = "http://www.edu-portal.example/app/help";
    public static final String URL_SCORE = "http://www.edu-portal.example/app/myapp";
    public static final String URL_QUESTION_AGENCY = "http://www.edu-portal.example/app/problem";
    public static final String URL_QUESTION_TEACHER = "http://www.edu-portal.example/app/problem";

    /**
     * Share prefixes end with a slash, so appending an identifier yields one more path segment.
     */
    public static final String LIVE_SHARE_URL = "http://www.edu-portal.example/course/detail/";
    public static final String TEACHER_SHARE_URL = "http://www.edu-portal.example/lecturer/detail/";

    /**
     * Key names whose values are the lowercase form of each constant's name.
     */
    public static final String IS_FIRST = "is_first";
    public static final String NIM_EASE_TOKEN = "nim_ease_token";
    public static final String NIM_EASE_ACCOUNT = "nim_ease_account";
    public static final String DB_NAME = "db_name";

    /**
     * ProductionRecordFragment uses this both as the requested pageSize and as the full-page test
     * that keeps load-more enabled.
     */
    public static final int PAGE_SIZE = 10;
}
