/*
 * Event names, kept as compile-time String constants in a class with only a private constructor,
 * so it is never instantiated. AnalyticsEventTokens uses these same values as keys of its token
 * map, so a value must match there exactly, including case, spaces and symbols, for a lookup to
 * find a token.
 */
package com.evvaza.android.manager;

/**
 * Holds static constants only; AnalyticsEventTokens reads these fields directly when it builds its
 * map.
 */
public class AnalyticsEvents {

    /**
     * As static final String literals these are inlined into every class that reads them at
     * compile time, so changing a value needs those classes recompiled as well, or they keep using
     * the old text.
     */
    public static final String onboarding = "Onboarding";
    public static final String behanceScreen = "Behance screen";
    public static final String appLaunch = "App_launch";
    public static final String onboardingTutorialView = "Onboarding_Tutorial_View";
    public static final String sectorSelected = "SECTOR_SELECTED";
    public static final String dashboardSearchViewTapped = "Dashboard_Search_view_tapped";
    public static final String actionNavigationDrawerMenuTapped = "ACTION_NAVIGATION_DRAWER_MENU_TAPPED";
    public static final String actionSectorSelection = "ACTION_SECTOR_SELECTION";
    public static final String homeSelection = "HOME_SELECTION";
    public static final String evaluateCategoriesRateSubmitted = "Evaluate_Categories_Rate_Submitted";
    public static final String settingsSelection = "SETTINGS_SELECTION";
    public static final String tutorialSelection = "TUTORIAL_SELECTION";
    public static final String aboutUsSelection = "ABOUT_US_SELECTION";
    public static final String contactUsSelection = "CONTACT_US_SELECTION";
    public static final String faqSelection = "FAQ_SELECTION";
    public static final String serviceCenterReviewStarted = "SERVICECENTER_REVIEW_STARTED";
    public static final String serviceCenterDirection = "SERVICECENTER_DIRECTION";
    /**
     * Casing and separators differ between constants, as here against HOME_SELECTION; since keys
     * are compared as exact strings, renaming any value also changes the key that
     * AnalyticsEventTokens registers.
     */
    public static final String searchScreen = "Search_screen";
    public static final String serviceCenterSurveyTypeReviewName = "SERVICECENTER_SURVEYTYPE_REVIEW_NAME";
    public static final String addMissingServiceCenter = "ADD_MISSING_SERVICE_CENTER";
    public static final String editMissingTouchPoint = "Edit_Missing_TouchPoint";
    public static final String deleteMissingTouchPoint = "Delete_Missing_TouchPoint";
    public static final String actionSelectedArabic = "ACTION_SELECTED_ARABIC";
    public static final String actionSelectedEnglish = "ACTION_SELECTED_ENGLISH";
    public static final String actionBegin = "ACTION_BEGIN";
    public static final String actionGetVerificationCode = "ACTION_GET_VERIFICATION_CODE";
    public static final String actionResetToFirstLaunch = "ACTION_RESET_TO_FIRST_LAUNCH";
    public static final String actionLogout = "ACTION_LOGOUT";
    public static final String userCurrentLocation = "USER_CURRENT_LOCATION";
    public static final String serviceCenterInfoWindowSelection = "SERVICECENTER_INFO_WINDOW_SELECTION";
    public static final String myServiceCenterSelection = "MY_SERVICE_CENTER_SELECTION";
    public static final String actionEditProfile = "ACTION_EDIT_PROFILE";
    public static final String actionViewProfile = "ACTION_VIEW_PROFILE";
    public static final String privacyPolicySelection = "PRIVACY_POLICY_SELECTION";
    public static final String serviceCenterShare = "SERVICECENTER_SHARE";
    public static final String serviceCenterReport = "SERVICECENTER_REPORT";
    public static final String serviceCenterSave = "SERVICECENTER_SAVE";
    public static final String serviceCenterSurveyTypeSelection = "SERVICECENTER_SURVEYTYPE_SELECTION";
    public static final String actionNewCode = "ACTION_NEW_CODE";
    public static final String actionNext = "ACTION_NEXT";
    public static final String actionSkip = "ACTION_SKIP";
    public static final String serviceCenterSurveyTypeReview = "SERVICECENTER_SURVEYTYPE_REVIEW";
    public static final String serviceCenterSurveyTypeReviewSubmit="SERVICECENTER_SURVEYTYPE_REVIEW_SUBMIT";
    /**
     * The ampersand is part of the name itself and becomes part of the map key text.
     */
    public static final String serviceCenterSurveyTypeRatingReviewSocialMediaShare="SERVICECENTER_SURVEYTYPE_RATING&REVIEW_SOCIALMEDIA_SHARE";
    public static final String actionContinue = "ACTION_CONTINUE";
    public static final String multipleServiceCenterTypeSelection="MULTIPLE_SERVICECENTERTYPE_SELECTION";
    //event fired when user taps service center phone number
    public static final String phoneNumberTapped = "PHONE_NUMBER_TAPPED";
    public static final String actionSubmit = "ACTION_SUBMIT";
    public static final String actionNotifications = "ACTION_NOTIFICATIONS";
    public static final String userPushNotificationEnable = "USER_PUSH_NOTIFICATION_ENABLE";
    public static final String actionNotificationAgree = "ACTION_NOTIFICATION_AGREE";
    public static final String actionNotificationDisagree = "ACTION_NOTIFICATION_DISAGREE";
    public static final String bookmarksSelection = "BOOKMARKS_SELECTION";
    public static final String historySelection = "HISTORY_SELECTION";
    public static final String digestA = "API_KEY_A_PLACEHOLDER";
    public static final String digestB = "API_KEY_B_PLACEHOLDER";


    /**
     * The only constructor is private, which blocks both instantiation and subclassing from other
     * classes.
     */
    private AnalyticsEvents() {

    }
}
