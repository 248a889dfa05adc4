/*
 * Holds the backend paths as string constants grouped by area. Many names are aliases assigned
 * from another constant, so several names share one path, and changing the base constant moves all
 * its aliases. Because these are compile-time constants, their values are copied into calling
 * classes at build time.
 */
package unnamed;

/**
 * 后台接口路径. 服务器地址只有一处: 字符串资源 server_address, HttpRequester 把它加在路径前面.
 * 同一个接口在不同页面用了不同的名字, 这些名字取同一个路径.
 */
public class ApiUrls {

    // 应用配置, 版本
    public static final String APP_CONFIG = "/api/App/Config";
    /**
     * APP_CONFIG_URL, USER_AGREEMENT, REGISTER_INFO_URL and bg all resolve to the config path, so
     * their callers all hit one endpoint.
     */
    public static final String APP_CONFIG_URL = APP_CONFIG;
    public static final String USER_AGREEMENT = APP_CONFIG;
    public static final String REGISTER_INFO_URL = APP_CONFIG;
    public static final String bg = APP_CONFIG;
    public static final String VERSION_URL = "/api/App/Version";
    public static final String p = "/api/App/Discovery";

    // 登录, 注册, 验证码
    public static final String LOGIN = "/api/User/Login";
    /**
     * SMS_KEY, FORGET_PASSWORD_URL and SEND_CODE all equal this path. SEND_SMS_CODE instead
     * follows SEND_VALIDATE_CODE.
     */
    public static final String VERIFY_TOKEN = "/api/User/SmsKey";
    public static final String SMS_KEY = VERIFY_TOKEN;
    public static final String FORGET_PASSWORD_URL = VERIFY_TOKEN;
    public static final String SEND_CODE = VERIFY_TOKEN;
    public static final String SEND_VALIDATE_CODE = "/api/User/SendValidateCode";
    public static final String SEND_SMS_CODE = SEND_VALIDATE_CODE;
    /**
     * Holds the Register path.
     */
    public static final String VERIFY_CODE_LOGIN = "/api/User/Register";
    public static final String RESET_PASSWORD = "/api/User/ResetPassword";
    public static final String CHANGE_PASSWORD = "/api/User/ChangePassword";
    public static final String CHANGE_PASSWORD_URL = CHANGE_PASSWORD;
    public static final String LOGOUT_URL = "/api/User/Logout";
    public static final String BIND_PHONE = "/api/User/BindPhone";
    public static final String UPLOAD_DEVICE_TOKEN = "/api/User/DeviceToken";
    public static final String THIRD_LOGIN = "/api/User/ThirdLogin";

    // 用户资料
    public static final String USER_INFO = "/api/User/Info";
    /**
     * USER_INFO_URL and ai repeat the Info path, while bD is a separate Profile path.
     */
    public static final String USER_INFO_URL = USER_INFO;
    public static final String ai = USER_INFO;
    public static final String bD = "/api/User/Profile";
    public static final String USER_EDIT = "/api/User/Edit";
    public static final String EDIT_USER_INFO = USER_EDIT;
    public static final String UPLOAD_AVATAR = "/api/User/UploadAvatar";
    public static final String UPLOAD_PHOTO = "/api/User/UploadPhotos";
    public static final String uploadUrl = "/api/User/Approve";
    public static final String USER_STATUS = "/api/User/Status";
    public static final String INVISIBLE_URL = "/api/User/Invisible";
    public static final String SUGGESTION = "/api/User/Suggestion";
    public static final String RECOMMEND_USERS = "/api/User/Recommend";
    /**
     * NEAR_PEOPLE_LIST and SEARCH_USER use the same Nearby path, so user search and the nearby
     * list call one endpoint.
     */
    public static final String NEAR_PEOPLE_URL = "/api/User/Nearby";
    public static final String NEAR_PEOPLE_LIST = NEAR_PEOPLE_URL;
    public static final String SEARCH_USER = NEAR_PEOPLE_URL;

    // 标签
    public static final String USER_TAG_LIST = "/api/Tag/UserTagList";
    /**
     * TAG_LIST is the same path as USER_TAG_LIST, while CREATE_TAG is separate.
     */
    public static final String TAG_LIST = USER_TAG_LIST;
    public static final String CREATE_TAG = "/api/Tag/Create";

    // 关注, 粉丝, 黑名单, 足迹
    public static final String ADD_FOCUS_URL = "/api/Focus/Add";
    public static final String CANCEL_FOCUS_URL = "/api/Focus/Cancel";
    /**
     * FOLLOW_LIST and FOLLOW_LIST_URL equal FOCUS_LIST. FANS_LIST_URL and FANS_URL likewise equal
     * FANS_LIST.
     */
    public static final String FOCUS_LIST = "/api/Focus/FollowList";
    public static final String FOLLOW_LIST = FOCUS_LIST;
    public static final String FOLLOW_LIST_URL = FOCUS_LIST;
    public static final String FANS_LIST = "/api/Focus/FansList";
    public static final String FANS_LIST_URL = FANS_LIST;
    public static final String FANS_URL = FANS_LIST;
    public static final String blackListUrl = "/api/Black/List";
    public static final String BLACK_LIST_REMOVE = "/api/Black/Remove";
    public static final String FOOTPRINT_LIST = "/api/Footprint/List";
    public static final String FOOTPRINT_UPDATE = "/api/Footprint/Update";

    // 举报
    public static final String bd = "/api/Report/Types";
    public static final String be = "/api/Report/Submit";

    // 动态
    public static final String PUBLISH_DYNAMIC = "/api/Dynamic/Publish";
    public static final String DYNAMIC_DETAIL = "/api/Dynamic/Detail";
    public static final String NEAR_DYNAMIC_LIST = "/api/Dynamic/NearList";
    public static final String FOLLOW_DYNAMIC_LIST = "/api/Dynamic/FollowList";
    public static final String DYNAMIC_LIST_BY_QUERY = "/api/Dynamic/ListByQuery";
    /**
     * DYNAMIC_LIST and DYNAMIC_QUERY_URL share the ListByQuery path. The comment-list, add-comment
     * and like-comment paths below each have one alias as well.
     */
    public static final String DYNAMIC_LIST = DYNAMIC_LIST_BY_QUERY;
    public static final String DYNAMIC_QUERY_URL = DYNAMIC_LIST_BY_QUERY;
    public static final String DYNAMIC_COMMENT_LIST = "/api/Dynamic/CommentList";
    public static final String COMMENT_LIST = DYNAMIC_COMMENT_LIST;
    public static final String ADD_DYNAMIC_COMMENT = "/api/Dynamic/AddComment";
    public static final String ADD_COMMENT = ADD_DYNAMIC_COMMENT;
    public static final String LIKE_DYNAMIC_COMMENT = "/api/Dynamic/LikeComment";
    public static final String COMMENT_LIKE = LIKE_DYNAMIC_COMMENT;
    public static final String DELETE_COMMENT = "/api/Dynamic/DeleteComment";
    public static final String DELETE_DYNAMIC = "/api/Dynamic/Delete";
    public static final String LIKE = "/api/Like/Add";
    public static final String CANCEL_LIKE = "/api/Like/Cancel";
    /**
     * A format string rather than a plain path. %d takes an integer dynamic ID and %s the user ID,
     * so String.format(SHARE_URL, 42, "u7") gives /share/dynamic?dynamicID=42&userID=u7. Passing a
     * non-integer for %d throws IllegalFormatConversionException.
     */
    public static final String SHARE_URL = "/share/dynamic?dynamicID=%d&userID=%s";

    // 活动
    public static final String PUBLISH_ACTIVITY = "/api/Activity/Publish";
    public static final String ACTIVITY_DETAIL_URL = "/api/Activity/Detail";
    public static final String ACTIVITY_COMMENT_LIST = "/api/Activity/CommentList";
    public static final String ACTIVITY_COMMENT_LIST_URL = ACTIVITY_COMMENT_LIST;
    public static final String ADD_ACTIVITY_COMMENT = "/api/Activity/AddComment";
    public static final String ADD_ACTIVITY_COMMENT_URL = ADD_ACTIVITY_COMMENT;
    public static final String LIKE_ACTIVITY_COMMENT = "/api/Activity/LikeComment";
    public static final String LIKE_ACTIVITY_COMMENT_URL = LIKE_ACTIVITY_COMMENT;
    public static final String PARTAKE_USER_LIST = "/api/Activity/PartakeUsers";
    public static final String JOIN_ACTIVITY = "/api/Activity/Join";
    /**
     * ACTIVITY_SUBMIT_URL is the Join path, while SIGN_UP_ACTIVITY has its own path.
     */
    public static final String ACTIVITY_SUBMIT_URL = JOIN_ACTIVITY;
    public static final String SIGN_UP_ACTIVITY = "/api/Activity/SignUp";
    public static final String QUIT_ACTIVITY = "/api/Activity/Quit";
    public static final String DELETE_ACTIVITY = "/api/Activity/Delete";

    // 群组, 聊天
    public static final String GROUP_LIST = "/api/Group/ActivityGroupList";
    public static final String MY_GROUP_LIST = "/api/Group/MyList";
    /**
     * GROUP_LIST_URL is MY_GROUP_LIST, while GROUP_LIST itself is the activity group list path.
     */
    public static final String GROUP_LIST_URL = MY_GROUP_LIST;
    public static final String CITY_GROUP_LIST = "/api/Group/CityList";
    public static final String GROUP_DETAIL = "/api/Group/Detail";
    public static final String GROUP_MEMBERS = "/api/Group/Members";
    public static final String GROUP_MEMBERS_URL = GROUP_MEMBERS;
    public static final String GROUP_INFO_BY_USER = "/api/Group/InfoByUser";
    public static final String GROUP_USER = GROUP_INFO_BY_USER;
    /**
     * GROUP_USER and ACTIVITY_MEMBERS_URL both resolve to InfoByUser, not to the Members path.
     */
    public static final String ACTIVITY_MEMBERS_URL = GROUP_INFO_BY_USER;
    public static final String JOIN_GROUP = "/api/Group/Join";
    /**
     * ROOM_INFO_URL holds the Group Join path. ROOM_JOIN_URL below is the separate Room Join path.
     */
    public static final String ROOM_INFO_URL = JOIN_GROUP;
    public static final String QUIT_GROUP = "/api/Group/Quit";
    public static final String ROOM_JOIN_URL = "/api/Room/Join";
    public static final String ROOM_DATA_URL = "/api/Room/Data";
    public static final String TRUE_WORDS_URL = "/api/Room/TrueWords";
    public static final String FILE_UPLOAD_URL = "/api/File/Upload";
    public static final String MEDIA_UPLOAD_URL = "/api/File/UploadMedia";
    public static final String FEEDBACK_URL = "/api/Feedback/Chat";

    // 酒店, 周边
    public static final String NEAR_HOTEL_LIST = "/api/Hotel/NearList";
    /**
     * bW equals NEAR_HOTEL_LIST, while NEARBY_HOTELS and its alias use a different Nearby path.
     */
    public static final String bW = NEAR_HOTEL_LIST;
    public static final String NEARBY_HOTELS = "/api/Hotel/Nearby";
    public static final String NEARBY_HOTEL_LIST = NEARBY_HOTELS;
    public static final String SEARCH_HOTEL = "/api/Hotel/Search";
    /**
     * aP is its own ByKeyword path, distinct from SEARCH_HOTEL.
     */
    public static final String aP = "/api/Hotel/ByKeyword";
    public static final String HOTEL_DETAIL_URL = "/api/Hotel/Detail";
    public static final String HOT_BANNER = "/api/Banner/Hot";
    /**
     * BANNER_URL is the same Hot banner path.
     */
    public static final String BANNER_URL = HOT_BANNER;
    public static final String PERIPHERY_URL = "/api/Hotel/Periphery";
    public static final String HOTEL_GOODS = "/api/Hotel/Goods";
    public static final String AROUND_SERVICE = "/api/Service/Around";
    public static final String MINE_SERVICE = "/api/Service/MyList";
    public static final String HOTEL_SERVICE_URL = "/api/HotelService/Types";
    public static final String HOTEL_SERVICE_SUBMIT = "/api/HotelService/Submit";
    /**
     * T holds the guest-info path, next to the bill path.
     */
    public static final String T = "/api/Pms/GuestInfo";
    public static final String PMS_BILL = "/api/Pms/Bill";
}
