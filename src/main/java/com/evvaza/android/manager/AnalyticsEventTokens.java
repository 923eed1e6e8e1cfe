/*
 * Maps analytics event names from AnalyticsEvents to short token strings. The tokens are private
 * constants whose trailing comments name the event each one belongs to. A static initializer fills
 * eventTokenMap once, when the class is first used, pairing each AnalyticsEvents constant with its
 * token. Code in the same package gets a token by looking up an event name in the map; the map
 * field and the constructor are package-private, so classes in other packages cannot reach either.
 */
package com.evvaza.android.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static data, so an instance carries no state and creating one does not change the
 * map.
 */
public class AnalyticsEventTokens {

    /**
     * Being private, a token constant leaves this class only through eventTokenMap; adding an
     * event therefore takes three edits: a name in AnalyticsEvents, a token here, and a put in the
     * static block.
     */
    private static final String eventToken01 = "ptagks";//USER_CURRENT_LOCATION
    private static final String eventToken02 = "bzmpdh";//SERVICECENTER_INFO_WINDOW_SELECTION
    private static final String eventToken03 = "xfjn41";//MY_SERVICE_CENTER_SELECTION
    private static final String eventToken04 = "q7i52w";//ACTION_EDIT_PROFILE
    private static final String eventToken05 = "iarz0g";//ACTION_VIEW_PROFILE
    private static final String eventToken06 = "lggzz7";//PRIVACY_POLICY_SELECTION
    private static final String eventToken07 = "aa65ub";//SERVICECENTER_SHARE
    private static final String eventToken08 = "u919zp";//SERVICECENTER_REPORT
    private static final String eventToken09 = "gcnkp3";//SERVICECENTER_SAVE
    private static final String eventToken10 = "v2xd2z";//SERVICECENTER_SURVEYTYPE_SELECTION
    private static final String eventToken11 = "95i3tl";//ACTION_NEW_CODE
    private static final String eventToken12 = "q5ydsw";//ACTION_NEXT
    private static final String eventToken13 = "8kijo6";//ACTION_SKIP
    private static final String eventToken14 = "g3kuak";//SERVICECENTER_SURVEYTYPE_REVIEW
    private static final String eventToken15 = "g3kuak";//SERVICECENTER_SURVEYTYPE_REVIEW_NAME
    private static final String eventToken16 = "6ycjhk";//SERVICECENTER_SURVEYTYPE_REVIEW_SUBMIT
    private static final String eventToken17 = "kxl3mq";//SERVICECENTER_SURVEYTYPE_RATING&REVIEW_SOCIALMEDIA_SHARE
    private static final String eventToken18 = "ycncke";//ACTION_CONTINUE
    private static final String eventToken19 = "b9ur4y";//MULTIPLE_SERVICECENTERTYPE_SELECTION
    private static final String eventToken20 = "xas4cy";//PHONE_NUMBER_TAPPED
    private static final String eventToken21 = "5mcj7y";//ACTION_SUBMIT
    private static final String eventToken22 = "qtq3yy";//Search_screen
    private static final String eventToken23 = "indn59";//ACTION_NOTIFICATIONS
    private static final String eventToken24 = "cwisxi";//USER_PUSH_NOTIFICATION_ENABLE
    private static final String eventToken25 = "f2gw7b";//ACTION_NOTIFICATION_AGREE
    private static final String eventToken26 = "iwvybw";//ACTION_NOTIFICATION_DISAGREE
    private static final String eventToken27 = "wud5uq";//BOOKMARKS_SELECTION
    public static final String eventToken28 = "APP_TOKEN_PLACEHOLDER";
    private static final String eventToken29 = "q264fs";//HISTORY_SELECTION
    private static final String eventToken30 = "jy5t07";//Onboarding
    private static final String eventToken31 = "axvyoo";//ACTION_RESET_TO_FIRST_LAUNCH
    private static final String eventToken32 = "hq4xmo";//Behance screen
    private static final String eventToken33 = "ptv6v9";//ACTION_LOGOUT
    private static final String eventToken34 = "j8gu4z";//Onboarding_Tutorial_View
    private static final String eventToken35 = "lsdjoc";//App_launch
    private static final String eventToken36 = "8kclbc";//SECTOR_SELECTED
    private static final String eventToken37 = "f78u7w";//Dashboard_Search_view_tapped
    private static final String eventToken38 = "3yssgx";//ACTION_NAVIGATION_DRAWER_MENU_TAPPED
    private static final String eventToken39 = "8kclbc";//ACTION_SECTOR_SELECTION
    private static final String eventToken40 = "odrsnh";//Evaluate_Categories_Rate_Submitted
    private static final String eventToken41 = "lgxg6r";//HOME_SELECTION
    private static final String eventToken42 = "79phza";//SETTINGS_SELECTION
    private static final String eventToken43 = "hy1g0o";//TUTORIAL_SELECTION
    private static final String eventToken44 = "z0fr9k";//ABOUT_US_SELECTION
    private static final String eventToken45 = "fwbbrl";//CONTACT_US_SELECTION
    private static final String eventToken46 = "ovs7qn";//FAQ_SELECTION
    private static final String eventToken47 = "17owip";//SERVICECENTER_REVIEW_STARTED
    private static final String eventToken48 = "764zup";//SERVICECENTER_DIRECTION
    private static final String eventToken49 = "esgfwg";//ADD_MISSING_SERVICE_CENTER
    private static final String eventToken50 = "htiimm";//Edit_Missing_TouchPoint
    private static final String eventToken51 = "xysf45";//Delete_Missing_TouchPoint
    private static final String eventToken52 = "oqrtrx";//ACTION_SELECTED_ARABIC
    private static final String eventToken53 = "rfrs4k";//ACTION_SELECTED_ENGLISH
    private static final String eventToken54 = "7qmldr";//begin
    private static final String eventToken55 = "bzz04i";//ACTION_GET_VERIFICATION_CODE

    /**
     * Keys are the AnalyticsEvents string values and values are tokens; get returns null for any
     * name without an entry, so callers must handle a null token. The map is written only during
     * class initialization, which the JVM finishes before any other code can read the field, but
     * it remains mutable, so a put or remove from this package would change it for every caller.
     */
    static final Map<String,String> eventTokenMap;

    static {
        // Keys are matched with String equals, so lookups must use the exact text:
        // "HOME_SELECTION" finds its token, while "home_selection" returns null.
        eventTokenMap = new HashMap<>();
        // The order of these puts does not matter for lookups, but a second put with the same key
        // would silently replace the earlier token.
        eventTokenMap.put(AnalyticsEvents.onboarding, eventToken30);
        eventTokenMap.put(AnalyticsEvents.behanceScreen, eventToken32);
        eventTokenMap.put(AnalyticsEvents.appLaunch, eventToken35);
        eventTokenMap.put(AnalyticsEvents.onboardingTutorialView, eventToken34);
        eventTokenMap.put(AnalyticsEvents.sectorSelected, eventToken36);
        eventTokenMap.put(AnalyticsEvents.dashboardSearchViewTapped, eventToken37);
        eventTokenMap.put(AnalyticsEvents.homeSelection, eventToken41);
        eventTokenMap.put(AnalyticsEvents.evaluateCategoriesRateSubmitted, eventToken40);
        eventTokenMap.put(AnalyticsEvents.actionNavigationDrawerMenuTapped, eventToken38);
        eventTokenMap.put(AnalyticsEvents.actionSectorSelection, eventToken39);
        eventTokenMap.put(AnalyticsEvents.settingsSelection, eventToken42);
        eventTokenMap.put(AnalyticsEvents.tutorialSelection, eventToken43);
        eventTokenMap.put(AnalyticsEvents.aboutUsSelection, eventToken44);
        eventTokenMap.put(AnalyticsEvents.contactUsSelection, eventToken45);
        eventTokenMap.put(AnalyticsEvents.faqSelection, eventToken46);
        eventTokenMap.put(AnalyticsEvents.serviceCenterReviewStarted, eventToken47);
        eventTokenMap.put(AnalyticsEvents.serviceCenterDirection, eventToken48);
        eventTokenMap.put(AnalyticsEvents.searchScreen, eventToken22);
        eventTokenMap.put(AnalyticsEvents.serviceCenterSurveyTypeReviewName, eventToken15);
        eventTokenMap.put(AnalyticsEvents.addMissingServiceCenter, eventToken49);
        eventTokenMap.put(AnalyticsEvents.editMissingTouchPoint, eventToken50);
        eventTokenMap.put(AnalyticsEvents.deleteMissingTouchPoint, eventToken51);
        eventTokenMap.put(AnalyticsEvents.actionSelectedArabic, eventToken52);
        eventTokenMap.put(AnalyticsEvents.actionSelectedEnglish, eventToken53);
        eventTokenMap.put(AnalyticsEvents.actionBegin, eventToken54);
        eventTokenMap.put(AnalyticsEvents.actionGetVerificationCode, eventToken55);
        // These entries register tokens 01 to 21 and the remaining earlier tokens, following the
        // order of the constants rather than the entries above.
        eventTokenMap.put(AnalyticsEvents.userCurrentLocation, eventToken01);
        eventTokenMap.put(AnalyticsEvents.serviceCenterInfoWindowSelection, eventToken02);
        eventTokenMap.put(AnalyticsEvents.myServiceCenterSelection, eventToken03);
        eventTokenMap.put(AnalyticsEvents.actionEditProfile, eventToken04);
        eventTokenMap.put(AnalyticsEvents.actionViewProfile, eventToken05);
        eventTokenMap.put(AnalyticsEvents.privacyPolicySelection, eventToken06);
        eventTokenMap.put(AnalyticsEvents.serviceCenterShare, eventToken07);
        eventTokenMap.put(AnalyticsEvents.serviceCenterReport, eventToken08);
        eventTokenMap.put(AnalyticsEvents.serviceCenterSave, eventToken09);
        eventTokenMap.put(AnalyticsEvents.serviceCenterSurveyTypeSelection, eventToken10);
        eventTokenMap.put(AnalyticsEvents.actionNewCode, eventToken11);
        eventTokenMap.put(AnalyticsEvents.actionNext, eventToken12);
        eventTokenMap.put(AnalyticsEvents.actionSkip, eventToken13);
        eventTokenMap.put(AnalyticsEvents.serviceCenterSurveyTypeReview, eventToken14);
        eventTokenMap.put(AnalyticsEvents.serviceCenterSurveyTypeReviewSubmit, eventToken16);
        eventTokenMap.put(AnalyticsEvents.serviceCenterSurveyTypeRatingReviewSocialMediaShare, eventToken17);
        eventTokenMap.put(AnalyticsEvents.actionContinue, eventToken18);
        eventTokenMap.put(AnalyticsEvents.multipleServiceCenterTypeSelection, eventToken19);
        eventTokenMap.put(AnalyticsEvents.phoneNumberTapped, eventToken20);
        eventTokenMap.put(AnalyticsEvents.actionSubmit, eventToken21);
        eventTokenMap.put(AnalyticsEvents.actionNotifications, eventToken23);
        eventTokenMap.put(AnalyticsEvents.userPushNotificationEnable, eventToken24);
        eventTokenMap.put(AnalyticsEvents.actionNotificationAgree, eventToken25);
        eventTokenMap.put(AnalyticsEvents.actionNotificationDisagree, eventToken26);
        eventTokenMap.put(AnalyticsEvents.bookmarksSelection, eventToken27);
        eventTokenMap.put(AnalyticsEvents.historySelection, eventToken29);
        eventTokenMap.put(AnalyticsEvents.actionResetToFirstLaunch, eventToken31);
        eventTokenMap.put(AnalyticsEvents.actionLogout, eventToken33);
    }

    /**
     * Package-private and empty; all members are static, so nothing needs an instance.
     */
    AnalyticsEventTokens(){}
}
