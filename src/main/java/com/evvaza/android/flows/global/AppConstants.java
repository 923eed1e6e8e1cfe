/*
 * Gathers the app's shared constants in one abstract holder: tags, intent extra keys, preference
 * keys, broadcast action strings, request and result codes, date patterns, web page addresses and
 * a list of animation frame drawables. Most members are compile-time constants grouped into nested
 * classes and source-only annotation types that act purely as namespaces. Three static fields are
 * mutable and serve as process-wide values shared by every caller. The coach-mark enum also maps
 * numeric ids back to entries, with a fallback for unknown ids.
 */
package com.evvaza.android.flows.global;

import com.evvaza.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class AppConstants {
    /**
     * The calling code is kept as digits without a leading plus, as a string, so it can be
     * prefixed to or compared with text directly.
     */
    public static final String SAUDI_CALLING_CODE = "966";
    public static final int COUNT_TEN = 10;
    public static final int COUNT_EIGHT = 8;
    public static final int COUNT_SIX = 6;
    public static final String ZERO_CODE = "0";
    public static final String ARABIC_ZERO_DIGIT = "\u0660";
    public static final int INT_TWO = 2;
    public static final int INT_ONE = 1;
    public static final int INT_ZERO = 0;
    public static final int ONE = 1;
    public static final String OTHER_LABEL = "Other";
    public static final String COUNTRY_CODE_SA = "SA";
    public static final String IMAGE_MIME_TYPE = "image/*";
    /**
     * The three values 1000 to 1002 equal ActivityRequestCodes CODE_1000 to CODE_1002, so a result
     * handler cannot tell them apart by code alone.
     */
    public static final int REQUEST_CODE_BASE = 1000;
    public static final int REQUEST_CODE_ALT_1 = 1001;
    public static final int REQUEST_CODE_ALT_2 = 1002;
    /**
     * Intent extra key; the sender and the receiver must use this exact string.
     */
    public static final String IS_GEOFENCING_EXTRA = "IsGeofencing";
    public static final String ROOT_FRAGMENT_TAG = "root_fragment";
    public static final String EDIT_PROFILE_FRAGMENT_TAG = "edit_profile_fragment";
    public static final String NOTIFICATION_FRAGMENT_TAG = "notification_fragment";
    public static final String ADD_MISSING_TOUCH_POINT_TAG = "add_missing_touch_point";
    public static final String ADD_MISSING_MAP_TAG = "add_missing_map";
    public static final String ADD_MISSING_MAP_SUCCESS_TAG = "add_missing_map_success";
    public static final String HOME_ACTIVITY_TAG = "home_activity";
    public static final String TOUCH_POINT_DETAIL_TAG = "touch_point_detail";
    public static final String TOUCH_POINT_DETAIL2_TAG = "touch_point_detail2";
    public static final String TOUCH_POINT_DETAIL_EVAL_TAG = "touch_point_detail_eval";
    public static final String TOUCH_POINT_DETAIL_CONTRIBUTE_TAG = "touch_point_detail_contribute";
    public static final String TOUCH_POINT_DETAIL_THANKYOU_TAG = "touch_point_detail_thankyou";
    public static final String TOUCH_POINT_DETAIL_REPORT_TAG = "touch_point_detail_report";
    public static final String TOUCH_POINT_DETAIL_REPORT_THANK_TAG = "touch_point_detail_report_thank";
    /**
     * 24 hours times 60 minutes times 60 seconds gives 86400.
     */
    public static final int SECONDS_PER_DAY = 86400;
    public static final String SEARCH_FRAGMENT_TAG = "search_fragment";
    /**
     * Not final and shared by every caller in the process. It starts empty, any code can overwrite
     * it, and later reads see the last write.
     */
    public static String CURRENT_VALUE = "";
    public static final String GET_CONFIG_TASK = "GET_CONFIG_API_TASK";
    public static final String ARABIC_DIGITS_PREFIX = "\u0669\u0666\u0666";
    public static final String NOTIFICATION_CHANNEL_ID = "evvaza_notification";
    public static final String NOTIFICATION_CLICKED_ACTION = "com.evvaza.android.notification_clicked";
    public static final String CURRENT_LOCATION_KEY = "currentLocation";
    public static final String PLATFORM_ANDROID = "ANDROID";
    public static final String PROFILE_IMAGE_COPY_FILE = "profileImgCopy.jpg";
    public static final String NOT_AVAILABLE_VALUE = "notAvailable";
    /**
     * GeofencingQuestionActivity reads its NotificationContent parcel under this key, so the
     * sender must put the extra under the same string.
     */
    public static final String REMOTE_MESSAGE_EXTRA = "remote_message";
    public static final String MISSING_LOCATION_TAG = "missingLocationTag";
    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final float GEOFENCE_RADIUS_METERS = 500;
    public static final int VALUE_ONE = 1;
    /**
     * Fallback map coordinates in decimal degrees, used as a pair; latitude must stay within -90
     * to 90 and longitude within -180 to 180.
     */
    public static final double DEFAULT_LATITUDE = 24.713552;
    public static final double DEFAULT_LONGITUDE = 46.675296;
    /**
     * 255 is the largest value of an 8-bit color channel, so valid channel values run from 0 to
     * 255.
     */
    public static final int MAX_COLOR_CHANNEL = 255;
    public static final String FACEBOOK_SHARE_NAME = "facebook";
    public static final String TWITTER_SHARE_NAME = "twitter";
    public static final String TAPPED_STATE = "tapped";
    /**
     * Declared protected rather than public, so outside this package only subclasses of
     * AppConstants can read it.
     */
    protected static final int DEFAULT_ANIMATION_DURATION = 700;

    /**
     * Process-wide mutable flag that stays false until some caller sets it; nothing in this class
     * resets it.
     */
    public static boolean IS_REFRESH_PENDING = false;
    /** Set once an error screen or error toast is shown, so only one shows at a time. */
    public static boolean errorScreenShown = false;

    /**
     * Holds 75 drawable ids, frame_0 to frame_74 in order, so index i holds frame i. A new frame
     * has to be appended so that indices keep matching the numbering.
     */
    private static final int[] FRAME_DRAWABLE_IDS = {
            R.drawable.frame_0, R.drawable.frame_1, R.drawable.frame_2,
            R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5,
            R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8,
            R.drawable.frame_9, R.drawable.frame_10, R.drawable.frame_11,
            R.drawable.frame_12, R.drawable.frame_13, R.drawable.frame_14,
            R.drawable.frame_15, R.drawable.frame_16, R.drawable.frame_17,
            R.drawable.frame_18, R.drawable.frame_19, R.drawable.frame_20,
            R.drawable.frame_21, R.drawable.frame_22, R.drawable.frame_23,
            R.drawable.frame_24, R.drawable.frame_25, R.drawable.frame_26,
            R.drawable.frame_27, R.drawable.frame_28, R.drawable.frame_29,
            R.drawable.frame_30, R.drawable.frame_31, R.drawable.frame_32,
            R.drawable.frame_33, R.drawable.frame_34, R.drawable.frame_35,
            R.drawable.frame_36, R.drawable.frame_37, R.drawable.frame_38,
            R.drawable.frame_39, R.drawable.frame_40, R.drawable.frame_41,
            R.drawable.frame_42, R.drawable.frame_43, R.drawable.frame_44,
            R.drawable.frame_45, R.drawable.frame_46, R.drawable.frame_47,
            R.drawable.frame_48, R.drawable.frame_49, R.drawable.frame_50,
            R.drawable.frame_51, R.drawable.frame_52, R.drawable.frame_53,
            R.drawable.frame_54, R.drawable.frame_55, R.drawable.frame_56,
            R.drawable.frame_57, R.drawable.frame_58, R.drawable.frame_59,
            R.drawable.frame_60, R.drawable.frame_61, R.drawable.frame_62,
            R.drawable.frame_63, R.drawable.frame_64, R.drawable.frame_65,
            R.drawable.frame_66, R.drawable.frame_67, R.drawable.frame_68,
            R.drawable.frame_69, R.drawable.frame_70, R.drawable.frame_71,
            R.drawable.frame_72, R.drawable.frame_73, R.drawable.frame_74
    };

    /**
     * Annotation types serve here only as namespaces. Their fields are implicitly public static
     * final, and SOURCE retention drops the annotation itself from the compiled class. The
     * constants stay usable as AppConstants.ServerErrorCodes.CODE_6001 and so on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServerErrorCodes {
        int CODE_6001 = 6001;
        int CODE_6002 = 6002;
    }

    /**
     * Uses the same namespace pattern as ServerErrorCodes. The values 0 and 1 are plain ints, so
     * nothing stops a caller from passing any other int where these are expected.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StateOptions {
        int STATE_ZERO = 0;
        int STATE_ONE = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewOptions {
        int OPTION_ZERO = 0;
        int OPTION_ONE = 1;
    }

    /**
     * Keys for argument bundles; the reader must use the same constant as the writer.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MapArgumentKeys {
        String NEXT_URL_KEY = "nextUrl";
        String CATEGORY_KEY = "category_key";
        String CURRENT_LOCATION_ARG_KEY = "current_location";
        String PANNED_LOCATION_KEY = "panned_location";
        String DEFAULT_TOUCHPOINTS_KEY = "default_touchpoints";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CategoryKeys {
        String CATEGORY_ID_KEY = "category_id";
        String USER_VIDEO_VIEW_STATUS_KEY = "user_video_view_status";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LanguageCodes {
        String ARABIC_LANGUAGE_CODE = "ar";
        String ENGLISH_LANGUAGE_CODE = "en";
    }

    /**
     * Holds only static constants behind a private constructor, so it is never instantiated and
     * works purely as a namespace.
     */
    public final class RequestCodes {

        /**
         * Same values as PermissionRequestCodes 101/102 and the first EvvazaCoachMarks ids. Codes
         * handled by the same result callback must stay distinct.
         */
        public static final int FIRST_REQUEST_CODE = 101;
        public static final int SECOND_REQUEST_CODE = 102;

        private RequestCodes() {
        }
    }

    /**
     * Abstract and static, so its constants are reached through the class name and the class
     * cannot be instantiated directly.
     */
    public abstract static class ErrorCodes {
        public static final int ERROR_CODE_1001 = 1001;
        public static final int ERROR_CODE_1002 = 1002;
        public static final int ERROR_CODE_1003 = 1003;
        public static final int ERROR_CODE_1004 = 1004;

        /**
         * Empty marker annotation with SOURCE retention; it carries no values and leaves nothing
         * in compiled code.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ErrorCodeType {
        }
    }

    /**
     * Config lookup keys. The string values, spelling included, are the keys themselves, so
     * editing one changes what is looked up while the constant name stays the same.
     */
    public final class ConfigKeys {
        public static final String ENVIRONMENT_CONFIG = "ENVIRONMENT";
        public static final String SERVICE_CONFIG = "SERVICE";
        public static final String ACCESSIBILITY_CONFIG = "Accessiblity";
        public static final String E_SERVICE_CONFIG = "EServoice";
        public static final String PARKING_CONFIG = "PARKING";

        private ConfigKeys() {
        }
    }

    /**
     * Storage keys. A saved value is read back only under the exact string it was written with, so
     * changing a string here leaves data already stored under the old string unreachable.
     */
    public static final class PreferenceKeys {
        public static final String GEOFENCES_REGISTERED_STATUS_PREF = "RIGISTER_GEOFENCES_STATUS";
        public static final String LAST_USER_LAT_PREF = "LAST_USER_LOCATION_LAT";
        public static final String LAST_USER_LONG_PREF = "LAST_USER_LOCATION_LONG";
        public static final String LAST_REQUESTED_LAT_PREF = "LAST_USER_LOCATION_LAT_REQUESTED";
        public static final String LAST_REQUESTED_LONG_PREF = "LAST_USER_LOCATION_LONG_REQUESTED";
        public static final String USER_REGION_PREF = "USER_REGION";
        public static final String COACHMARK2_PREF = "COACHMARK2";
        public static final String SESSION_EXPIRING_PREF = "SESSION_EXPIRING";

        public static final String DEVICE_ID_PREF = "deviceId";
        public static final String SESSION_TOKEN_PREF = "session_token";
        public static final String REFRESH_TOKEN_PREF = "access_token_refresh";
        public static final String USER_ID_PREF = "userId";
        public static final String PROFILE_COMPLETE_PREF = "isProfileComplete";
        public static final String TEMP_SESSION_TOKEN_PREF = "tempSessionToken";
        public static final String LANGUAGE_PREF = "language";
        public static final String MAP_RADIUS_PREF = "mapRadius";
        public static final String NOTIFICATIONS_ENABLED_PREF = "isNotificationsEnabled";
        public static final String APP_BEGUN_PREF = "isAppBegun";
        public static final String MAP_ZOOM_LEVEL_PREF = "mapZoomLevel";
        public static final String EMAIL_PREF = "email";
        public static final String USER_RES_ID_PREF = "userResId";
        public static final String USER_MOBILE_PREF = "userMobileNumber";
        public static final String SERVER_URL_PREF = "serverUrl";
        public static final String LAST_UPDATED_TIME_PREF = "lastUpdatedTime";
        public static final String FCM_TOKEN_PREF = "fcmToken";
        public static final String FIREBASE_AUTH_TOKEN_PREF = "firebaseAuthToken";
        public static final String SERVICE_TYPE_PREF = "serviceType";
        public static final String REGISTER_NOTIFICATION_PREF = "registerNotification";
        public static final String APP_REMINDER_NOTIFICATION_PREF = "appReminderNotification";
        public static final String REGISTER_NOTIFICATION_SCREEN_PREF = "RegisterNotificationScreen";
        public static final String REGISTER_NOTIFICATION_DONE_PREF = "RegisterNotificationDone";
        public static final String REGISTER_NOTIFICATION_TIME_PREF = "RegisterNotificationScheduledTime";
        public static final String REGISTER_NOTIFICATION_SCHEDULED_PREF = "REGISTER_NOTIFICATION_SCHEDULED";
        public static final String GEOFENCES_FIRST_TIME_PREF = "RIGISTER_GEOFENCES_FIRSTTIME";

        private PreferenceKeys() {
        }
    }

    /**
     * Each coach mark carries a numeric id, a string resource for its text and whether the mark
     * sits below its anchor. The ids run from 101 to 112 without gaps or repeats.
     */
    public enum EvvazaCoachMarks {
        CATEGORY_SEARCH(101, R.string.coachmark_category_seach, true),
        HISTORY_PROFILE(102, R.string.coachmark_history_profile, true),
        SHARE_TOUCH_POINT(103, R.string.coachmark_share_touchpoint, true),
        HOME_SWIPE_UP(104, R.string.coachmark_home_swipe_up, false),
        HOME_CATEGORIES_BTN(105, R.string.coachmark_home_categories, false),
        BOOKMARK_PROFILE(106, R.string.coachmark_bookmark_profile, true),
        HOME_SERVICE_CENTER_TYPE_SLIDER(107, R.string.coachmark_service_type_horizontal_slider, true),
        ADD_MISSING_TOUCH_POINT(108, R.string.coachmark_add_missing_touch_point, true),
        HOME_COACHMARK(109, R.string.coachmark_category_service_eservice, true),
        BOTTOM_COACHMARK(110, R.string.coachmark_category_bottom, false),
        CHANGE_SECTOR(111, R.string.coachmark_change_sector, true),
        SEARCH_NEAR_SERVICE(112, R.string.coachmark_near_services, true);

        private final int id;
        private final int description;
        private final boolean isShowBelowAnchor;


        EvvazaCoachMarks(int id, int description, boolean isShowBelowAnchor) {
            this.id = id;
            this.description = description;
            this.isShowBelowAnchor = isShowBelowAnchor;
        }

        /**
         * Searches all entries by id and returns the first match; an unknown id falls back to
         * CATEGORY_SEARCH instead of null. For example, 104 yields HOME_SWIPE_UP and 999 yields
         * CATEGORY_SEARCH, so a caller cannot tell a miss from a real 101.
         */
        public static EvvazaCoachMarks getCardFromKey(int id) {
            for (EvvazaCoachMarks cardItem : values()) {
                if (id == cardItem.getId()) {
                    return cardItem;
                }
            }
            return CATEGORY_SEARCH;
        }

        /**
         * Returns a string resource id rather than the text; it must be resolved through a Context
         * before display.
         */
        public int getDescription() {
            return description;
        }


        public int getId() {
            return id;
        }

        public boolean isShowBelowAnchor() {
            return isShowBelowAnchor;
        }

    }

    /**
     * Booleans are written as the strings "1" and "0", so checks compare them with equals against
     * these constants.
     */
    public static final class BooleanFlags {
        public static final String TRUE_FLAG = "1";
        public static final String FALSE_FLAG = "0";

        private BooleanFlags() {
        }
    }

    public final class RegionTypes {
        public static final String SAUDI_REGION = "SAUDI";
        public static final String OTHER_REGION = "OTHER";

        private RegionTypes() {
        }
    }

    public final class RequestStatus {
        public static final String PENDING_STATUS = "PENDING";
        public static final String APPROVED_STATUS = "APPROVED";
        public static final String REJECTED_STATUS = "REJECTED";

        private RequestStatus() {
        }
    }

    public final class RatingValues {
        public static final double MIN_RATING = 0.0;
        public static final double MID_RATING = 2.5;
        public static final double MAX_RATING = 3.75;

        private RatingValues() {
        }
    }

    public final class ServiceTypeKeys {
        public static final String SERVICE_CENTER_TYPE = "SERVICE_CENTER";
        public static final String E_SERVICE_TYPE = "E_SERVICE";

        private ServiceTypeKeys() {
        }
    }

    /**
     * THIRD_PERMISSION_CODE 103 also equals the SHARE_TOUCH_POINT coach-mark id, so it is not
     * unique across those sets.
     */
    public final class PermissionRequestCodes {
        public static final int FIRST_PERMISSION_CODE = 101;
        public static final int SECOND_PERMISSION_CODE = 102;
        public static final int THIRD_PERMISSION_CODE = 103;
        public static final int PERMISSION_MAX_ATTEMPTS = 20;

        private PermissionRequestCodes() {

        }
    }

    /**
     * These use the usual Java date pattern letters: M is month (MMM the short name, MMMM the full
     * name), d is day, y is year, h is the 12-hour hour, mm is minutes and a is the AM/PM marker.
     * yy prints a two-digit year.
     */
    public final class DateFormats {
        public static final String DATE_FORMAT_US = "MM/dd/yyyy";
        public static final String TIME_FORMAT_12H = "h:mm a";
        public static final String DATE_FORMAT_MONTH_SHORT = "MMM dd, yyy";
        public static final String DATE_FORMAT_LONG = "MMMM d, yyyy";
        public static final String DATE_FORMAT_SHORT = "M/dd/yy";

        private DateFormats() {
        }
    }

    /**
     * Action strings for broadcasts; a receiver sees an intent only if it registered the identical
     * string.
     */
    public final class BroadcastActions {
        public static final String HOME_CONTENT_UPDATED_ACTION = "com.evvaza.android.home_screen_content_updated";
        public static final String BOOKMARKS_UPDATED_ACTION = "com.evvaza.android.UPDATE_BOOKMARKS_LIST";
        public static final String HISTORY_UPDATED_ACTION = "com.evvaza.android.UPDATE_HISTORY_LIST";
        public static final String MY_TOUCHPOINTS_UPDATED_ACTION = "com.evvaza.android.UPDATE_MY_TOUCHPOINTS";
        public static final String NOTIFICATION_ICON_UPDATED_ACTION = "com.evvaza.android.UPDATE_NOTIFICATION_ICON";
        public static final String OTP_RECEIVED_ACTION = "com.evvaza.android.OTP_RECEIVED";
        public static final String ESERVICES_ACTION = "com.evvaza.android.ESERVICES";
        public static final String NOTIFICATION_LIST_UPDATED_ACTION = "com.evvaza.android.UPDATE_NOTIFICATION_LIST";
        public static final String HOME_ACTIVITY_UPDATED_ACTION = "com.evvaza.android.UPDATE_HOME_ACTIVITY";
        public static final String EVAL_ACTIVITY_UPDATED_ACTION = "com.evvaza.android.UPDATE_Eval_ACTIVITY";
        public static final String SUBMIT_LEVELS_ACTION = "com.evvaza.android.SUBMIT_LEVELS";
        public static final String SEND_EVALUATION_ACTION = "com.evvaza.android.send_evaltion";
        public static final String SHOW_COACHMARK2_ACTION = "com.evvaza.android.show_coachmark2";
        public static final String HIDE_COACHMARK_CATEGORY_ACTION = "com.evvaza.android.hide_coachmark_category";
        public static final String HIDE_COACHMARK_HOME_ACTION = "com.evvaza.android.hide_coachmark_home";
        public static final String ENABLE_LOCATION_ACTION = "com.evvaza.android.enable_location";

        private BroadcastActions() {
        }
    }

    /**
     * Intent extra keys. The sender and the receiver must pair each key with the same value type,
     * since a get with the wrong type does not return the stored value.
     */
    public final class IntentExtraKeys {
        public static final String CENTER_ID_EXTRA = "centerId";
        public static final String SERVICE_ID_EXTRA = "serviceId";
        public static final String TOKEN_EXTRA = "token";
        public static final String OTP_EXTRA = "otp";
        public static final String PHONE_NUMBER_EXTRA = "phoneNumber";
        public static final String HELP_URL_EXTRA = "helpUrl";
        public static final String FROM_SCREEN_EXTRA = "fromScreen";
        public static final String TOUCH_POINT_ID_EXTRA = "touchPointId";
        public static final String SERVICE_NAME_EXTRA = "serviceName";
        public static final String SERVICE_RATE_EXTRA = "serviceRate";
        public static final String EVALUATIONS_COUNT_EXTRA = "evaluationsCount";
        public static final String MINISTRY_ID_EXTRA = "ministryId";
        public static final String ADDRESS_EXTRA = "address";
        public static final String COUNTRY_CODE_EXTRA = "countryCode";
        public static final String LATITUDE_EXTRA = "latitude";
        public static final String LONGITUDE_EXTRA = "longitude";
        public static final String LAT_LNG_EXTRA = "lat_lng";
        public static final String TOUCH_POINT_ITEM_EXTRA = "touchPointItem";
        public static final String SELECTED_LANGUAGE_EXTRA = "selectedLanguage";
        public static final String IS_DEEPLINK_EXTRA = "isDeeplink";
        public static final String TO_SCREEN_EXTRA = "toScreen";
        public static final String HISTORY_EXTRA = "history";
        public static final String BOOKMARKS_EXTRA = "bookmarks";
        public static final String SELECTED_TAB_EXTRA = "selectedTab";
        public static final String ESERVICE_DATA_EXTRA = "eService_data";
        public static final String CHANNEL_TYPE_DATA_EXTRA = "channel_type_data";
        public static final String SEARCH_TYPE_EXTRA = "searchType";
        public static final String MISSING_TOUCH_POINT_COACHMARK_EXTRA = "missingTouchPointCoachMark";

        private IntentExtraKeys() {
        }
    }

    /**
     * The values 207 to 211 lie above Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so they
     * never collide with the framework's result codes.
     */
    public final class ActivityResultCodes {
        public static final int RESULT_CODE_207 = 207;
        public static final int RESULT_CODE_208 = 208;
        public static final int RESULT_CODE_209 = 209;
        public static final int RESULT_CODE_210 = 210;
        public static final int RESULT_CODE_211 = 211;
    }

    public final class ActivityRequestCodes {
        public static final int CODE_1000 = 1000;
        public static final int CODE_1001 = 1001;
        public static final int CODE_1002 = 1002;
        public static final int CODE_1003 = 1003;
        public static final int CODE_1004 = 1004;
        public static final int CODE_1005 = 1005;
        public static final int CODE_1006 = 1006;
        public static final int CODE_1007 = 1007;
        public static final int CODE_1008 = 1008;


        private ActivityRequestCodes() {
        }
    }

    /**
     * The base and path parts are package-private; only the combined addresses are public. Each
     * address is a compile-time concatenation, for example the staging base plus ABOUT_PATH gives
     * the staging about page.
     */
    public static final class WebUrls {
        static final String BASE_URL_DEV = "http://203.0.113.10";
        static final String BASE_URL_STAGING = "https://staging.portal.example";
        static final String BASE_URL_PROD = "https://portal.example";
        static final String CONTACT_US_PATH = "/contact-us";
        static final String ABOUT_PATH = "/about";
        static final String PRIVACY_POLICY_PATH = "/privacy-policy";
        static final String FAQ_PATH = "/faq";

        public static final String STAGING_ABOUT_URL = BASE_URL_STAGING + ABOUT_PATH;
        public static final String STAGING_CONTACT_URL = BASE_URL_STAGING + CONTACT_US_PATH;
        public static final String STAGING_PRIVACY_URL = BASE_URL_STAGING + PRIVACY_POLICY_PATH;
        public static final String STAGING_FAQ_URL = BASE_URL_STAGING + FAQ_PATH;

        /**
         * The dev and prod addresses contain the literal text $lang between base and path, and
         * nothing in this class replaces it.
         */
        public static final String DEV_ABOUT_LOCALIZED_URL = BASE_URL_DEV + "/$lang" + ABOUT_PATH;
        public static final String DEV_CONTACT_LOCALIZED_URL = BASE_URL_DEV + "/$lang" + CONTACT_US_PATH;
        public static final String DEV_PRIVACY_LOCALIZED_URL = BASE_URL_DEV + "/$lang" + PRIVACY_POLICY_PATH;
        public static final String DEV_FAQ_LOCALIZED_URL = BASE_URL_DEV + "/$lang" + FAQ_PATH;

        public static final String PROD_ABOUT_LOCALIZED_URL = BASE_URL_PROD + "/$lang" + ABOUT_PATH;
        public static final String PROD_CONTACT_LOCALIZED_URL = BASE_URL_PROD + "/$lang" + CONTACT_US_PATH;
        public static final String PROD_PRIVACY_LOCALIZED_URL = BASE_URL_PROD + "/$lang" + PRIVACY_POLICY_PATH;
        public static final String PROD_FAQ_LOCALIZED_URL = BASE_URL_PROD + "/$lang" + FAQ_PATH;

        private WebUrls() {
        }
    }

    /**
     * Returns the array itself rather than a copy, so a caller that writes into it changes the
     * frames that every later caller gets.
     */
    public static int[] getFrameDrawables(){
        return FRAME_DRAWABLE_IDS;
    }
}
