/*
 * Shared constants: string keys stored or passed around under fixed names, plus small integer
 * codes for states and choices. Integer groups reuse the same values, for example CHECK, VISITOR,
 * CAMERA and PAY_SUCCESS are all 1, so a code only has meaning when compared inside its own group.
 */
package com.midavex.freshmother.utils;

public class Constants {


    public static final String APP_ID = "app_id";
    public static final String OPEN_ID = "open_id";
    public static final String REGISTER = "register";
    public static final String LOGIN = "login";
    /**
     * Pair of flags, 0 for unchecked and 1 for checked.
     */
    public static final int NO_CHECK = 0;
    public static final int CHECK = 1;
    public static final String KEY = "app_key";
    public static final String USER_TYPE = "user_type";
    /**
     * User type codes: VISITOR is 1 and CONSULTANT is 2.
     */
    public static final int CONSULTANT = 2;
    public static final int VISITOR = 1;
    public static final String USER_PHONE = "user_phone";
    public static final String USER_PASSWORD = "user_password";
    public static final String QUESTION = "question";
    public static final String USER_NAME = "user_name";
    /**
     * Image source choice: 1 for the camera, 2 for the photo album.
     */
    public static final int CAMERA = 1;
    public static final int PHOTO = 2;
    public static final String ORDER_ID = "order_id";
    public static final String CONTENT_ID = "content_id";
    public static final String CONSULTANT_DETAIL = "consultant_detail";
    public static final String ARTICLE_LIST = "article_list";
    public static final String CUR_PAGE = "cur_page";
    public static final String IS_END = "is_end";
    public static final String ARTICLE_INDEX = "article_index";
    public static final String USER_ID = "user_id";
    public static final String USER_AVATAR = "user_avatar";
    public static final String IM_TOKEN = "YOUR_IM_TOKEN";
    public static final String IM_KEY = "YOUR_IM_KEY";

    public static final String CONSULTANT_PHONE = "consultant_phone";
    /**
     * Order states, ordered by value: ORDER_CANCEL 0, ORDER_FINISH 1, ORDER_WAIT 2, ORDER_OVER 3,
     * ORDER_NO_ANY 4.
     */
    public static final int ORDER_FINISH = 1;
    public static final int ORDER_CANCEL = 0;
    public static final int ORDER_WAIT = 2;
    public static final int ORDER_OVER = 3;
    public static final int ORDER_NO_ANY = 4;
    public static final String ORDER_STATE = "order_state";
    /**
     * Only a success value is defined; any other value needs its own check.
     */
    public static final int PAY_SUCCESS = 1;
    public static final String PASSWORD_IS_SETTING = "password_is_setting";
    public static final String HEAD_IMG_URL = "head_img_url";
    public static final String NICK_NAME = "nick_name";
    /**
     * The key text keeps a capital L, so a lookup typed as "is_login" would not match it.
     */
    public static final String IS_LOGIN = "is_Login";
    public static final String PACKAGE = "package";
    /**
     * Literal Chinese labels meaning single choice and multiple choice; question types are matched
     * by comparing strings with these exact values.
     */
    public static final String QUESTION_ONE="单选";
    public static final String QUESTION_ANY="多选";
    public static final String H5_URL="h5_url";
    public static final String CONSULTANT_NICKNAME="consultant_nickname";
    public static final String IS_FIRST_INTO="is_first_into";
    public static final String IS_SET_BIRTH="is_set_birth";
    public static final String ORDER = "order";

}
