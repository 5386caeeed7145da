/*
 * Status and request-code constants for the sign-in flows. RC_SIGN_IN and RC_GET_TOKEN equal Gp's
 * private codes.
 */
package com.talrivik.lz.utils;

public class ThirdCodeHelper {
    public static final int FB_CODE_FAILE = -1;
    /** 取消返回 */
    public static final int FB_CODE_CANCLE = -2;
    /**
     * Shares the value -3 with FB_CODE_FB_UNINSTALL, so the two cannot be told apart by value.
     */
    public static final int FB_CODE_NO_BIND_FB = -3;
    public static final int FB_CODE_SCENN_FAIL = -4;
    /** 这个是请求成功时返回值 */
    public static final int FB_CODE_SUCCESS     = 0;
    /** 没有Fb好友 */
    public static final int FB_CODE_NO_FB_FRIENDS = 1;
    /** Fb应用程序未安装 */
    public static final int FB_CODE_FB_UNINSTALL = -3;



    /** Google取消返回 */
    public static final int CODE_CANCLE     = 1;
    /** Google失败返回 */
    public static final int CODE_FAILE     = 2;
    /**这个是请求成功时返回值*/
    public static final int CODE_SUCCESS = 0;



    public static final int REQUEST_INVITE = 0;
    public static final int RC_GET_TOKEN = 9002;
    public static final int RC_SIGN_IN = 9001;
    /** 结果ok,操作成功 */
    public static final int RESULT_OK          = -1;
}
