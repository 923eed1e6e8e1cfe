/*
 * Reports user actions to two analytics services. Each public log method builds a key-value map
 * and passes it to sendAmplitudeEvent for Amplitude, then calls a private track helper that sends
 * a matching Adjust event. The Adjust side runs only when the event title, or a fixed name for the
 * onboarding and info-window events, has a token in AnalyticsEventTokens.eventTokenMap; events
 * without a token reach Amplitude alone. Amplitude keeps typed values, but Adjust callback
 * parameters are strings, so numbers and booleans are turned into text there. Amplitude errors are
 * caught and logged; the Adjust calls have no such guard.
 */
package com.evvaza.android.manager;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.evvaza.android.models.newwataniresponses.entities.Channel;
import com.evvaza.android.utils.Logger;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsTracker {
    /**
     * Log tag for both errors this class reports through Logger.
     */
    private static final String TAG = "d";

    /**
     * Parameter keys shared by an event's Amplitude map and its Adjust callback parameters, so
     * both services see the same key names, sent exactly as written.
     */
    private static final String evaluationAction = "Evalution_Action";
    private static final String serviceCenterName = "ServiceCenterName";
    private static final String phoneNumber = "PHONE_NUMBER";
    private static final String surveyTypeName = "SERVICECENTER_SURVEYTYPE_NAME";
    private static final String surveyTypeReviewName = "SERVICECENTER_SURVEYTYPE_REVIEW_NAME";
    private static final String ratingReviewShareName = "SERVICECENTER_SURVEYTYPE_RATING&REVIEW_SOCIALMEDIA_SHARE_NAME";
    private static final String multipleServiceCenterTypeList = "MULTIPLE_SERVICECENTERTYPE_SELECTION_LIST";
    private static final String verificationCodeAction = "ACTION_GET_VERIFICATION_CODE_NAME";
    private static final String languageSelectionName = "ACTION_LANGUAGE_SELECTION_NAME";
    private static final String addMissingSectorId = "ADD_MISSING_SERVICE_CENTER_SECTOR_ID";
    private static final String searchKey = "Search";
    private static final String resultCount = "resultCount";
    private static final String reportName = "ACTION_REPORT_NAME";
    private static final String sectorName = "sector_name";
    private static final String mapKey = "Map";
    private static final String longitudeKey = "longitude";
    private static final String latitudeKey = "latitude";
    /**
     * Sent as the value under the eventName key of the onboarding event, not as an event title.
     */
    private static final String onboardingPhoneLogin = "Onboarding_Phone_Login";
    /**
     * Used both as the Amplitude title and as the token-map key for the info-window event, because
     * logServiceCenterInfoWindow takes no title.
     */
    private static final String serviceCenterInfoWindowSelection = "SERVICECENTER_INFO_WINDOW_SELECTION";

    private AnalyticsTracker() {
    }

    /**
     * Logs the given string as an Amplitude event name with no properties.
     */
    private static void setAmplitudeUserId(String id) {
        com.amplitude.api.Amplitude.getInstance().logEvent(id);
    }

    /**
     * Unlike the other log methods, this skips sendAmplitudeEvent, so the Amplitude call has no
     * empty-title check and no exception catch.
     */
    public static void trackUserEvent(String eventName) {
        setAmplitudeUserId(eventName);
        trackAdjustEvent(eventName);
    }

    /**
     * A title with no token yields null, and the Adjust event is dropped without a log.
     */
    private static void trackAdjustEvent(String eventName) {
        String token = AnalyticsEventTokens.eventTokenMap.get(eventName);
        if (token != null) {
            Adjust.trackEvent(new AdjustEvent(token));
        }
    }

    /**
     * Amplitude gets the fixed title Onboarding with eventName and Success properties; Adjust gets
     * the same pair under that title's token, with Success as text, e.g. true becomes "true".
     */
    public static void logOnboardingLogin(boolean isPhoneLoginSuccess) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("eventName", onboardingPhoneLogin);
        params.put("Success", isPhoneLoginSuccess);
        sendAmplitudeEvent("Onboarding", params);
        trackOnboardingLogin(isPhoneLoginSuccess);
    }

    /**
     * The single-key log methods differ only in the key: the same extra goes into the Amplitude
     * map and, through trackCallbackEvent, into one Adjust callback parameter.
     */
    public static void logVerificationCodeAction(String title, String extra) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(verificationCodeAction, extra);
        sendAmplitudeEvent(title, params);
        trackCallbackEvent(title, verificationCodeAction, extra);
    }

    public static void logReport(String title, String extra) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(reportName, extra);
        sendAmplitudeEvent(title, params);
        trackCallbackEvent(title, reportName, extra);
    }

    public static void logLanguageSelection(String title, String extra) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(languageSelectionName, extra);
        sendAmplitudeEvent(title, params);
        trackCallbackEvent(title, languageSelectionName, extra);
    }

    public static void logPhoneNumber(String title, String extra) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(phoneNumber, extra);
        sendAmplitudeEvent(title, params);
        trackCallbackEvent(title, phoneNumber, extra);
    }

    /**
     * Neither service gets an event unless channel and both its coordinates are non-null, and each
     * side checks this separately. The Adjust call sits outside the try, so it still runs if the
     * Amplitude part throws.
     */
    public static void logServiceCenterInfoWindow(Channel channel) {
        Map<String, Object> params = new ArrayMap<>();
        try{
            if(channel != null && channel.getLatitude() != null &&
                    channel.getLongitude() != null){
                params.put(serviceCenterName, channel.getChannelName());
                params.put(longitudeKey, channel.getLongitude());
                params.put(latitudeKey, channel.getLatitude());
                sendAmplitudeEvent(serviceCenterInfoWindowSelection, params);
            }
        }catch (Exception e){
            Logger.logError(TAG,"sendAmplitudeEvent: " + e.getMessage());
        }
        trackServiceCenterInfoWindow(channel);
    }

    public static void logServiceCenterTapped(String title, String extra) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(serviceCenterName, extra);
        params.put(evaluationAction, "tapped");
        sendAmplitudeEvent(title, params);
        trackEvaluationTapped(title, extra);
    }

    public static void logSurveyType(String title, String extra) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(surveyTypeName, extra);
        sendAmplitudeEvent(title, params);
        trackCallbackEvent(title, surveyTypeName, extra);
    }

    public static void logSurveyReview(String title, String extra) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(surveyTypeReviewName, extra);
        sendAmplitudeEvent(title, params);
        trackCallbackEvent(title, surveyTypeReviewName, extra);
    }

    public static void logRatingReviewShare(String title, String extra) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(ratingReviewShareName, extra);
        sendAmplitudeEvent(title, params);
        trackCallbackEvent(title, ratingReviewShareName, extra);
    }

    /**
     * Amplitude receives the whole list as one property value, while Adjust receives one callback
     * parameter per element, all under the same key.
     */
    public static void logMultipleServiceCenterTypes(String title, List<String> extra) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(multipleServiceCenterTypeList, extra);
        sendAmplitudeEvent(title, params);
        String token = AnalyticsEventTokens.eventTokenMap.get(title);
        if (token != null) {
            AdjustEvent event = new AdjustEvent(token);
            // A null list throws NullPointerException here, but only when the title has a token,
            // after Amplitude has already been called.
            for (String element: extra) {
                event.addCallbackParameter(multipleServiceCenterTypeList, element);
            }
            Adjust.trackEvent(event);
        }
    }

    public static void logEvaluationTapped(String title) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(evaluationAction, "tapped");
        sendAmplitudeEvent(title, params);
        trackCallbackEvent(title, evaluationAction, "tapped");
    }

    /**
     * The serviceCenterName parameter hides the key field of the same name, hence the
     * class-qualified key.
     */
    public static void logEvaluation(String title, String action, String serviceCenterName) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(AnalyticsTracker.serviceCenterName, serviceCenterName);
        params.put(evaluationAction, action);
        sendAmplitudeEvent(title, params);
        trackEvaluationEvent(title, action, serviceCenterName);
    }

    public static void logMissingSectorId(String title, String extra) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(addMissingSectorId, extra);
        sendAmplitudeEvent(title, params);
        trackCallbackEvent(title, addMissingSectorId, extra);
    }

    /**
     * resultCount stays a number for Amplitude but becomes text for Adjust, e.g. 12 is sent as
     * "12". The qualified key avoids the shadowing parameter.
     */
    public static void logSearchResults(String title, String extra, int resultCount) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(searchKey, extra);
        params.put(AnalyticsTracker.resultCount, resultCount);
        sendAmplitudeEvent(title, params);
        trackSearchResults(title, extra, resultCount);
    }

    public static void logSectorName(String title, String extra) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(sectorName, extra);
        sendAmplitudeEvent(title, params);
        trackCallbackEvent(title, sectorName, extra);
    }

    public static void logGoogleMapOpened(String title, String extra) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(serviceCenterName, extra);
        params.put(mapKey, "Google");
        sendAmplitudeEvent(title, params);
        trackGoogleMapOpened(title, extra);
    }

    /**
     * Shared Adjust path for single-parameter events: it looks up the title's token, attaches one
     * key/value pair and sends it; without a token nothing happens.
     */
    private static void trackCallbackEvent(String title, String key, String extra) {
        String token = AnalyticsEventTokens.eventTokenMap.get(title);
        if (token != null) {
            AdjustEvent event = new AdjustEvent(token);
            event.addCallbackParameter(key, extra);
            Adjust.trackEvent(event);
        }
    }

    private static void trackEvaluationEvent(String title, String action, String extra) {
        String token = AnalyticsEventTokens.eventTokenMap.get(title);
        if (token != null) {
            AdjustEvent event = new AdjustEvent(token);
            event.addCallbackParameter(serviceCenterName, extra);
            event.addCallbackParameter(evaluationAction, action);
            Adjust.trackEvent(event);
        }
    }

    private static void trackEvaluationTapped(String title, String extra) {
        String token = AnalyticsEventTokens.eventTokenMap.get(title);
        if (token != null) {
            AdjustEvent event = new AdjustEvent(token);
            event.addCallbackParameter(serviceCenterName, extra);
            event.addCallbackParameter(evaluationAction, "tapped");
            Adjust.trackEvent(event);
        }
    }

    private static void trackSearchResults(String title, String extra, int resultCount) {
        String token = AnalyticsEventTokens.eventTokenMap.get(title);
        if (token != null) {
            AdjustEvent event = new AdjustEvent(token);
            event.addCallbackParameter(searchKey, extra);
            event.addCallbackParameter(AnalyticsTracker.resultCount, String.valueOf(resultCount));
            Adjust.trackEvent(event);
        }
    }

    private static void trackGoogleMapOpened(String title, String extra) {
        String token = AnalyticsEventTokens.eventTokenMap.get(title);
        if (token != null) {
            AdjustEvent event = new AdjustEvent(token);
            event.addCallbackParameter(serviceCenterName, extra);
            event.addCallbackParameter(mapKey, "Google");
            Adjust.trackEvent(event);
        }
    }

    /**
     * Repeats the caller's null checks because it is reached even when the Amplitude branch was
     * skipped. Coordinates are converted with String.valueOf.
     */
    private static void trackServiceCenterInfoWindow(Channel channel){
        String token = AnalyticsEventTokens.eventTokenMap.get(serviceCenterInfoWindowSelection);
        if (token != null && channel != null && channel.getLatitude() != null &&
                channel.getLongitude() != null) {
            AdjustEvent event = new AdjustEvent(token);
            event.addCallbackParameter(serviceCenterName, channel.getChannelName());
            event.addCallbackParameter(longitudeKey, String.valueOf(channel.getLongitude()));
            event.addCallbackParameter(latitudeKey, String.valueOf(channel.getLatitude()));
            Adjust.trackEvent(event);
        }
    }

    private static void trackOnboardingLogin(boolean isPhoneLoginSuccess){
        String token = AnalyticsEventTokens.eventTokenMap.get("Onboarding");
        if (token != null) {
            AdjustEvent event = new AdjustEvent(token);
            event.addCallbackParameter("eventName", onboardingPhoneLogin);
            event.addCallbackParameter("Success", String.valueOf(isPhoneLoginSuccess));
            Adjust.trackEvent(event);
        }
    }

    /**
     * Skips silently when title is null or empty or params is null; otherwise it sends the map,
     * converted to a JSONObject, as event properties.
     */
    private static void sendAmplitudeEvent(String title, Map<String, Object> params) {
        try {
            if (!TextUtils.isEmpty(title) && params != null)
                com.amplitude.api.Amplitude.getInstance().logEvent(title, new JSONObject(params));
        } catch (Exception e) {
            // Failures, including JSON conversion, are logged and swallowed so that analytics
            // errors do not propagate to the caller.
            Logger.logError(TAG, e.getMessage());
        }
    }
}
