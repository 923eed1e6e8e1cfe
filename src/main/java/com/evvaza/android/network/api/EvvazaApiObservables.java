/*
 * Builds request payloads for the app's REST endpoints, calls one of two API interfaces obtained
 * from RetrofitProvider, and returns RxJava Singles or Observables. The shared scheduler
 * transformers run the network work on the io scheduler and deliver results on the Android main
 * thread. A single shared instance is handed out by getInstance, which rebuilds it when
 * RetrofitProvider returns a different provider object, so callers going through getInstance get
 * API fields built from the current provider. Several methods read AppPreferences at call time:
 * the stored service type picks between e-service and service-center endpoints, and the stored
 * user id, mobile number and temp session token fill request fields. Evaluation submission
 * flattens a tree of rated criteria into a list of maps through a recursive helper.
 */
package com.evvaza.android.network.api;

import com.evvaza.android.flows.home.HomeFragment;
import com.evvaza.android.manager.RealmHelper;
import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.missingtouchpoint.AddMissingTouchPointRequest;
import com.evvaza.android.models.newwataniresponses.apiresponses.BasicApiResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.ChannelServicesApiResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.NationalityResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.RefreshTokenApiResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.SectorChannelsTypesApiResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.SectorsApiResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.UserProfileApiResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.VerifyOtpResponse;
import com.evvaza.android.models.request.GeofenceNotification;
import com.evvaza.android.models.request.GeofencingQuestionRequest;
import com.evvaza.android.models.request.LanguageRequest;
import com.evvaza.android.models.request.NotificationQuestionRequest;
import com.evvaza.android.models.request.NotificationRequest;
import com.evvaza.android.models.request.UpdateProfileRequest;
import com.evvaza.android.models.request.VerifyPhoneNumberRequest;
import com.evvaza.android.models.request.favourite.Favourite;
import com.evvaza.android.models.request.touchdetails.ContributionRequest;
import com.evvaza.android.models.request.touchdetails.CreateEvalRequest;
import com.evvaza.android.models.request.touchdetails.CreateProfileRequest;
import com.evvaza.android.models.request.touchdetails.ReportRequest;
import com.evvaza.android.models.request.touchdetails.UpdateEvalRequest;
import com.evvaza.android.models.response.CreateProfileResponse;
import com.evvaza.android.models.response.Geofence.ServiceCenterGeofence;
import com.evvaza.android.models.response.UserInfo;
import com.evvaza.android.models.response.categories.GetConfigurationResponse;
import com.evvaza.android.models.response.categories.VersionInformation;
import com.evvaza.android.models.response.home.GetTouchPointsForCategoryResponse;
import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.models.response.missingtouchpoint.MissingServiceCenter;
import com.evvaza.android.models.response.missingtouchpoint.MissingTouchPointsResponse;
import com.evvaza.android.models.response.notification.GetNotificationResponse;
import com.evvaza.android.models.response.profile.GetFavouritesServiceCentersResponse;
import com.evvaza.android.models.response.profile.GetHistoryResponse;
import com.evvaza.android.models.response.touchpointdetail.ContributionsResponse;
import com.evvaza.android.models.response.touchpointdetail.IssueTypes;
import com.evvaza.android.models.response.touchpointdetail.ReportResponse;
import com.evvaza.android.models.response.touchpointdetail.evalutions.EvaluationsResponse;
import com.evvaza.android.models.response.touchpointdetail.evalutions.SurveyEvaluationCriteria;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

public class EvvazaApiObservables {

    /**
     * Both APIs are fetched when an instance is built, from the RetrofitProvider of that moment.
     */
    private final RetrofitProvider provider = RetrofitProvider.getInstance();
    /**
     * Backs the methods whose results are ApiResponse wrappers, plus the search, category and
     * geofence calls; like the other fields it calls RetrofitProvider.getInstance() on its own,
     * and only the provider field is what getInstance compares against.
     */
    private final EvvazaRestApi mEvvazaRestApi = RetrofitProvider.getInstance().provideApi();
    /**
     * Backs the sector and channel, sign-up, login, OTP, token refresh, nationality, favourites,
     * profile, history, logout and evaluation-submission calls.
     */
    private final NewEvvazaRestApi newEvvazaRestApi = RetrofitProvider.getInstance().provideNewEvvazaApi();

    /**
     * The holder class is initialised only on first access. After a server switch
     * (RetrofitProvider.setRetrofitProvider(null)) the instance is built again on the new provider.
     */
    public static synchronized EvvazaApiObservables getInstance() {
        // The check is by reference, so a new instance is built only when the provider object
        // itself has changed, not when its settings have. The first read of
        // EvvazaObservablesHolder.INSTANCE runs the holder's static initializer, so the first call
        // builds an instance and then compares it against the same provider. Being synchronized
        // keeps two threads from each replacing the instance at once.
        if (EvvazaObservablesHolder.INSTANCE.provider != RetrofitProvider.getInstance()) {
            EvvazaObservablesHolder.INSTANCE = new EvvazaApiObservables();
        }
        return EvvazaObservablesHolder.INSTANCE;
    }

    <T> Observable.Transformer<T, T> applyCommonSchedulers() {
        // Subscribing runs the upstream, and with it the network call, on RxJava's io pool;
        // observeOn then hands each emission and terminal event to the Android main thread, so
        // subscribers may update views directly.
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    <T> Single.Transformer<T, T> applyCommonSchedulersSingle() {
        // Same scheduling as applyCommonSchedulers for Single sources: the work is subscribed on
        // io and the one success or error is delivered on the main thread.
        return single -> single
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The stored service type picks the path prefix, /app/e-services/ for E_SERVICE and
     * /app/service-centers/ otherwise, and pageNo picks between a full follow-up path and the
     * id-based endpoint. With servcieId "7", pageNo 102 and nextQueryString "page=2" under
     * E_SERVICE, the path is /app/e-services/7/contibutions?page=2; any other pageNo calls the
     * id-based endpoint with 20. The preference is read on every call, so a change of service type
     * takes effect on the next request.
     */
    public Single<ApiResponse<ContributionsResponse>> getContributions(String servcieId, int pageNo, String nextQueryString) {

        if (AppPreferences.getServiceType().equals("E_SERVICE")) {
            if (pageNo == 102) {
                return mEvvazaRestApi.getContributionsNextUrl("/app/e-services/" + servcieId + "/contibutions?" + nextQueryString)
                        .compose(applyCommonSchedulersSingle());
            } else {
                return mEvvazaRestApi.getEServiceContributions(servcieId, 20)
                        .compose(applyCommonSchedulersSingle());
            }
        } else {
            if (pageNo == 102) {
                return mEvvazaRestApi.getContributionsNextUrl("/app/service-centers/" + servcieId + "/contibutions?" + nextQueryString)
                        .compose(applyCommonSchedulersSingle());
            } else {
                return mEvvazaRestApi.getContributions(servcieId, 20)
                        .compose(applyCommonSchedulersSingle());
            }
        }
    }

    /**
     * Only the exact, case-sensitive string E_SERVICE selects the e-service endpoint; any other
     * stored value falls back to the service-center one.
     */
    public Single<ApiResponse<EvaluationsResponse>> getEvaluations(String serviceId) {
        if (AppPreferences.getServiceType().equals("E_SERVICE")) {
            return mEvvazaRestApi.getEServiceEvaluations(serviceId)
                    .compose(applyCommonSchedulersSingle());
        } else {
            return mEvvazaRestApi.getEvaluations(serviceId)
                    .compose(applyCommonSchedulersSingle());
        }
    }

    public Single<ApiResponse<CreateProfileResponse>> createUserProfile(CreateProfileRequest createProfileRequest) {
        return mEvvazaRestApi.crateProfileApi(createProfileRequest)
                .compose(applyCommonSchedulersSingle());
    }

    /**
     * Level-one submissions go to the plain evaluation endpoint; the same E_SERVICE check as
     * getEvaluations chooses between the e-service and service-center variants.
     */
    public Single<ApiResponse> createEvalutionsForLevelOne(CreateEvalRequest createEvaluations, String serviceId) {
        if (AppPreferences.getServiceType().equals("E_SERVICE")) {
            return mEvvazaRestApi.createEServiceEvaluations(createEvaluations, serviceId)
                    .compose(applyCommonSchedulersSingle());
        } else {
            return mEvvazaRestApi.createEvaluations(createEvaluations, serviceId)
                    .compose(applyCommonSchedulersSingle());
        }
    }

    /**
     * Like createEvalutionsForLevelOne, but level is also passed to whichever endpoint the service
     * type selects.
     */
    public Single<ApiResponse> createEvaluationsForOtherLevels(CreateEvalRequest createEvaluations, String serviceId, int level) {
        if (AppPreferences.getServiceType().equals("E_SERVICE")) {
            return mEvvazaRestApi.createEServiceOtherLevelsEvaluations(createEvaluations, serviceId, level)
                    .compose(applyCommonSchedulersSingle());
        } else {
            return mEvvazaRestApi.createOtherLevelsEvaluations(createEvaluations, serviceId, level)
                    .compose(applyCommonSchedulersSingle());
        }
    }

    /**
     * Sends the comment as a single-entry map under the key feedBackComment, with entityId passed
     * as a separate argument.
     */
    public Single<ApiResponse> createEvalutionsFeedBackForOtherLevelsUnregistred(String feedBackCommentEntered, int entityId) {
        Map<String, String> params = new HashMap<>();
        params.put("feedBackComment", feedBackCommentEntered);
        return mEvvazaRestApi.createOtherLevelsEvaluationsFeedBackUnregistred(params, entityId)
                .compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse> createEvalutionsForOtherLevelsForUnregistred(CreateEvalRequest createEvaluations, String serviceId, int levelId) {
        return mEvvazaRestApi.createOtherLevelsEvaluationsForUnregistred(createEvaluations, levelId)
                .compose(applyCommonSchedulersSingle());

    }

    public Single<ApiResponse> updateEvalutions(String serviceId, UpdateEvalRequest updateEvaluations) {
        return mEvvazaRestApi.updateEvaluations(serviceId, updateEvaluations)
                .compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse<MissingTouchPointsResponse>> getMyTouchPointsApi() {
        return mEvvazaRestApi.getMyTouchPointsApi().compose(applyCommonSchedulersSingle());
    }

    /**
     * offset is passed through unchanged, so which slice of notifications comes back is decided
     * entirely by the caller.
     */
    public Single<ApiResponse<GetNotificationResponse>> getNotificationsApi(Integer offset) {
        return mEvvazaRestApi.getNotificationsApi(offset).compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse> notificationQuestionApi(NotificationQuestionRequest request) {
        return mEvvazaRestApi.notificationQuestionApi(request).compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse> geofencingQuestionApi(GeofencingQuestionRequest request) {
        return mEvvazaRestApi.geofencingQuestionApi(request).compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse> geofenceNotificationApi(GeofenceNotification geofenceNotificationRequest) {
        return mEvvazaRestApi.geofencingQuestionApi(geofenceNotificationRequest).compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse<Integer>> notificationCountApi() {
        return mEvvazaRestApi.getNotificationCount(false).compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse> changeUserLanguage(LanguageRequest languageRequest) {
        return mEvvazaRestApi.changeUserLanguage(languageRequest).compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse> deleteNotificationsApi(String id) {
        return mEvvazaRestApi.deleteSingleNotification(id).compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse> deleteTouchPointApi(String id) {
        return mEvvazaRestApi.deleteTouchPointApi(id).compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse> deleteAllNotificationsApi() {
        return mEvvazaRestApi.deleteAllNotificationsApi().compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse> createContributionApi(ContributionRequest contributionRequest) {
        return mEvvazaRestApi.callCreateContributionApi(contributionRequest).compose(applyCommonSchedulersSingle());

    }

    public Single<ApiResponse<ReportResponse>> reportServiceCenterApi(ReportRequest reportRequest) {
        return mEvvazaRestApi.reportServiceCenterApi(reportRequest).compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse<List<IssueTypes>>> reportServiceCenterIssueTypesApi() {
        return mEvvazaRestApi.reportServiceCenterIssueTypesApi().compose(applyCommonSchedulersSingle());
    }

    /**
     * type false searches with SERVICE_CENTER and true with E_SERVICE; the search text is passed
     * through unchanged.
     */
    public Single<GetTouchPointsForCategoryResponse> searchServices(String searchText, boolean type) {
        if (!type) {
            return mEvvazaRestApi.searchServices(searchText, "SERVICE_CENTER").compose(applyCommonSchedulersSingle());
        } else {
            return mEvvazaRestApi.searchServices(searchText, "E_SERVICE").compose(applyCommonSchedulersSingle());
        }
    }

    /**
     * The path is the same for both types, with the caller's next-page query string appended after
     * the question mark; only the type value sent alongside searchText differs.
     */
    public Single<GetTouchPointsForCategoryResponse> searchServicesPagination(String searchText, String nextQueryString, boolean type) {
        if (!type) {
            return mEvvazaRestApi.searchServicesPagination("/app/e-services/service-centers/search?" + nextQueryString, searchText,
                    "SERVICE_CENTER").compose(applyCommonSchedulersSingle());
        } else {
            return mEvvazaRestApi.searchServicesPagination("/app/e-services/service-centers/search?" + nextQueryString, searchText,
                    "E_SERVICE").compose(applyCommonSchedulersSingle());
        }
    }

    public Single<SectorsApiResponse> getSectors() {
        return newEvvazaRestApi.getSectors().compose(applyCommonSchedulersSingle());
    }

    public Observable<SectorChannelsTypesApiResponse> getSectorChannelsTypes(String sectorId) {
        // The channel type code is 1 for E_SERVICE and 2 for anything else, and it is sent as the
        // string "1" or "2".
        int type = 2;
        if (AppPreferences.getServiceType().equals("E_SERVICE")) {
            type = 1;
        }
        return newEvvazaRestApi.getSectorChannelsTypes(sectorId, Integer.toString(type)).compose(applyCommonSchedulers());
    }

    public Observable<GetTouchPointsForCategoryResponse> getSectorChannels(
            final String sectorId,
            final String latitude,
            final String longitude,
            final String radius,
            final Integer channelType,
            final Integer channelCategory,
            final Integer pageIndex,
            final String language,
            final HomeFragment.OrderBy sortBy,
            final String name) {

        // Every branch below puts the same keys, so the request carries the same set of parameters
        // whatever the sort, with empty or null values where a parameter does not apply.
        Map<String, Object> params = new HashMap<>();
        params.put("sectorId", sectorId);
        // Both flags come from sortBy, so at most one is true; for example HIGHEST_EVALUATION
        // gives isTopRated true, latestEvaluated false and an empty order.
        params.put("isTopRated", sortBy == HomeFragment.OrderBy.HIGHEST_EVALUATION);
        params.put("latestEvaluated", sortBy == HomeFragment.OrderBy.RECENTLY_EVALUATED);
        params.put("name", name);
        // Only ASCENDING and DESCENDING set a direction; any other sort, including null, sends an
        // empty order.
        if (sortBy == HomeFragment.OrderBy.ASCENDING) {
            params.put("order", "asc");
        } else if (sortBy == HomeFragment.OrderBy.DESCENDING) {
            params.put("order", "desc");
        } else {
            params.put("order", "");
        }

        // Coordinates are only sent when sorting by distance
        if (sortBy == HomeFragment.OrderBy.NEAREST) {
            params.put("latitude", latitude);
            params.put("longitude", longitude);
        } else {
            // Non-distance sorts send empty strings rather than leaving the coordinate keys out.
            params.put("latitude", "");
            params.put("longitude", "");
        }

        params.put("radius", radius);
        params.put("channelType", channelType);
        params.put("pageIndex", pageIndex);
        params.put("channelCategory", channelCategory);
        // pageCount is fixed at 20 whatever the caller passes; pageIndex, radius and the channel
        // filters come straight from the arguments.
        params.put("pageCount", 20);
        params.put("language", language);

        return newEvvazaRestApi.searchSectorChannels(params)
                .compose(applyCommonSchedulers());
    }

    public Single<ChannelServicesApiResponse> getChannelServicesDetails(String channelId) {
        return Single.just(null);
    }

    public Single<TouchPoint> getChannelServices(String channelId) {
        return newEvvazaRestApi.getChannelServices(channelId).compose(applyCommonSchedulersSingle());
    }

    public Observable<ApiResponse<List<ServiceCenterGeofence>>> getServicesSentersGeofence(double lat, double lng) {
        // debounce drops any emission followed by another within 1200 ms, timing this on RxJava's
        // computation scheduler by default, and a pending value is still emitted when the source
        // completes. Because it sits before compose, the main-thread hop applies to what debounce
        // lets through.
        return mEvvazaRestApi.getServicesSentersGeofence(lat, lng)
                .debounce(1200L, TimeUnit.MILLISECONDS)
                .compose(applyCommonSchedulers());
    }

    // Flattens rated criteria and their rated sub-criteria into request maps
    private ArrayList<HashMap<String, Object>> getEvaluationCriterias(List<SurveyEvaluationCriteria> mData) {
        ArrayList<HashMap<String, Object>> execuateOtherLevels = new ArrayList<>();
        for (SurveyEvaluationCriteria criteria : mData) {
            // Criteria with a rating of 0 or less are skipped together with their whole subtree,
            // since the recursion happens only inside this branch. For A rated 3 with children B
            // rated 0 and C rated 4, the result is [A, C], each parent placed before its
            // descendants. An empty input list gives an empty result.
            if (criteria.getRating() > 0) {
                HashMap<String, Object> map = new HashMap<>();
                // Each map carries questionId, rating, parentId and level for one criterion, so
                // the nesting survives the flattening only through parentId and level.
                map.put("questionId", criteria.getQuestionId());
                map.put("rating", criteria.getRating());
                map.put("parentId", criteria.getParentCriteriaId());
                map.put("level", criteria.getServicePollLevel());
                execuateOtherLevels.add(map);
                // getEvaluationCriterias() on a criterion must return a non-null list, because
                // isEmpty is called on it directly.
                if (!criteria.getEvaluationCriterias().isEmpty()) {
                    execuateOtherLevels.addAll(getEvaluationCriterias(criteria.getEvaluationCriterias()));
                }
            }
        }
        return execuateOtherLevels;
    }

    public Single<GetConfigurationResponse> getCategories() {
        return mEvvazaRestApi.getCategories().compose(applyCommonSchedulersSingle());
    }

    /**
     * The multipart parts are passed through unchanged; building them is left to the caller.
     */
    public Single<ApiResponse> uploadImage(Map<String, RequestBody> map) {
        return mEvvazaRestApi.uploadImage(map).compose(applyCommonSchedulersSingle());
    }

    /**
     * signUp, login and generateOtp all send the same one-entry map of mobile to the phone number
     * and differ only in the endpoint called.
     */
    public Single<BasicApiResponse> signUp(String phoneNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);

        return newEvvazaRestApi.signUp(params)
                .compose(applyCommonSchedulersSingle());
    }

    public Single<BasicApiResponse> login(String phoneNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);

        return newEvvazaRestApi.login(params)
                .compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse<MissingServiceCenter>> addMissingTouchPointApi(AddMissingTouchPointRequest addMissingTouchPointsRequest) {
        return mEvvazaRestApi.addMissingTouchPointApi(addMissingTouchPointsRequest)
                .compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse<MissingServiceCenter>> editMissingTouchPointApi(AddMissingTouchPointRequest addMissingTouchPointsRequest, String serviceId) {
        return mEvvazaRestApi.editMissingTouchPointApi(addMissingTouchPointsRequest, serviceId)
                .compose(applyCommonSchedulersSingle());
    }

    public Single<GetHistoryResponse> getHistory() {
        return newEvvazaRestApi.getUserEvaluationsHistory()
                .compose(applyCommonSchedulersSingle());
    }

    /**
     * Pairs the caller's access token with the temp session token stored in AppPreferences, which
     * is sent as the refreshToken value.
     */
    public Single<RefreshTokenApiResponse> refreshToken(String accessToken) {

        String tempSessionToken = AppPreferences.getTempSessionToken();
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("refreshToken", tempSessionToken);

        return newEvvazaRestApi.refreshToken(map)
                .compose(applyCommonSchedulersSingle());

    }

    public Single<BasicApiResponse> generateOtp(String phoneNumber) {

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);

        return newEvvazaRestApi.generateOtp(params)
                .compose(applyCommonSchedulersSingle());
    }

    /**
     * Copies the phone number and OTP out of the request into a mobile/otp map; the request object
     * itself is not sent.
     */
    public Single<VerifyOtpResponse> verifyOtp(VerifyPhoneNumberRequest verifyPhoneNumberRequest) {

        Map<String, String> params = new HashMap<>();
        params.put("mobile", verifyPhoneNumberRequest.getPhoneNumber());
        params.put("otp", verifyPhoneNumberRequest.getOtpNumber());

        return newEvvazaRestApi.verifyOtp(params)
                .compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse> notificationSubscriptionApi(NotificationRequest request) {
        return mEvvazaRestApi.notificationSubscriptionApi(request).compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse> notificationSubscribtionApi() {
        // The user id comes from AppPreferences rather than a parameter, so this must run after
        // the id has been stored.
        return mEvvazaRestApi.getNotificationSubscribtion(AppPreferences.getUserResId()).compose(applyCommonSchedulersSingle());
    }

    public Single<NationalityResponse> getAllNationality() {

        return newEvvazaRestApi.getNationalities()
                .compose(applyCommonSchedulersSingle());

    }

    public Single<BasicApiResponse> addChannelToFavourites(Favourite favourite) {
        // Integer.valueOf throws NumberFormatException if the stored user id or the favourite's
        // service center id is not a decimal integer, before any request is made.
        Integer userId = Integer.valueOf(AppPreferences.getUserResId());

        // An empty map is passed as the third argument; the ids travel only as the first two.
        HashMap<String, String> params = new HashMap<>();

        return newEvvazaRestApi.addAsFavourite(Integer.valueOf(favourite.getServiceCenterId()), userId, params)
                .compose(applyCommonSchedulersSingle());
    }

    public Single<BasicApiResponse> removeChannelFromFavourite(Favourite favourite) {
        Integer userId = Integer.valueOf(AppPreferences.getUserResId());

        // Same id parsing as addChannelToFavourites, with no map argument.
        return newEvvazaRestApi.deleteFavourite(Integer.valueOf(favourite.getServiceCenterId()), userId)
                .compose(applyCommonSchedulersSingle());
    }

    public Single<GetFavouritesServiceCentersResponse> getFavouritesApi() {
        String userId = AppPreferences.getUserResId();

        // The stored user id must parse as an Integer here as well, or NumberFormatException is
        // thrown before the call.
        return newEvvazaRestApi.getUserFavourites(Integer.valueOf(userId))
                .compose(applyCommonSchedulersSingle());
    }

    public Single<UserProfileApiResponse> getProfile(String userId) {
        return newEvvazaRestApi.getUser(userId)
                .compose(applyCommonSchedulersSingle());
    }

    public Single<UserProfileApiResponse> updateUserProfile(UpdateProfileRequest updateProfileRequest) {
        // Builds a multipart form: the text fields come from the request, the date goes through
        // AppUtils.formatDate, and Id is the stored user id rather than a field of the request.
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Email", updateProfileRequest.getEmail())
                .addFormDataPart("FirstName", updateProfileRequest.getFirstName())
                .addFormDataPart("LastName", updateProfileRequest.getLastName())
                .addFormDataPart("Gender", updateProfileRequest.getGender())
                .addFormDataPart("NationalityId", updateProfileRequest.getNationality())
                .addFormDataPart("Mobile", updateProfileRequest.getMobile())
                .addFormDataPart("DateOfBirth", AppUtils.formatDate(updateProfileRequest.getDateOfBirth()))
                .addFormDataPart("Id", AppPreferences.getUserResId());

        // The presence check uses getProfilePicture, but the uploaded bytes come from
        // getImageFile, so both must be set together for a picture to be sent.
        if (updateProfileRequest.getProfilePicture() != null) {
            File imageFile = updateProfileRequest.getImageFile();
            String fileName = imageFile.getName();
            // Every occurrence of "cropped" is removed from the name sent to the server, so
            // profile_cropped.png is uploaded as profile_.png; the file on disk keeps its name.
            if (imageFile.getName().contains("cropped")) {
                fileName = imageFile.getName().replace("cropped", "");
            }
            // The part is declared as image/png whatever the file's real format.
            requestBody.addFormDataPart("ProfilePicture", fileName, RequestBody.create(MediaType.parse("image/png"), imageFile));
        }
        return newEvvazaRestApi.updateUser(requestBody.build())
                .compose(applyCommonSchedulersSingle());
    }

    public Single<ApiResponse<VersionInformation>> getVersionInfo(String versionInfo) {
        return mEvvazaRestApi.getVersionInfo(versionInfo).compose(applyCommonSchedulersSingle());
    }

    public Single<BasicApiResponse> logoutUserApi() {
        // The phone number is read from the first stored UserInfo and copied into the map before
        // realm.close(), so nothing is read from the Realm after it is closed. This Realm work
        // runs on the calling thread when the method is invoked, not on the io scheduler.
        Realm realm = Realm.getDefaultInstance();
        UserInfo userInfo = RealmHelper.getInstance().findFirstObject(realm, UserInfo.class);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", userInfo.getPhoneNumber());
        realm.close();

        return newEvvazaRestApi.logout(params)
                .compose(applyCommonSchedulersSingle());
    }

    public Single<BasicApiResponse> submitServiceEvaluation(String feedBackComment, int channelId,
                                                         ArrayList<SurveyEvaluationCriteria> allCriterias, String serviceId) {
        HashMap<String, Object> params = new HashMap<>();
        // serviceId must parse as an int or Integer.parseInt throws.
        params.put("serviceId", Integer.parseInt(serviceId));
        params.put("channelId", channelId);
        // entityId and pollId come from the first criterion only, so allCriterias must not be
        // empty, or get(0) throws IndexOutOfBoundsException.
        params.put("entityId", allCriterias.get(0).getEntityId());
        params.put("pollId", allCriterias.get(0).getPollId());
        params.put("feedBackComment", feedBackComment);
        // The criteria tree is flattened by getEvaluationCriterias, so unrated criteria and their
        // sub-criteria never reach the request.
        params.put("evaluaionCriterias", getEvaluationCriterias(allCriterias));
        // The mobile number comes from AppPreferences, not from the caller.
        params.put("mobile", AppPreferences.getUserMobileNumber());

        return newEvvazaRestApi.submitEvaluation(params)
                .compose(applyCommonSchedulersSingle());
    }

    /**
     * Holds the shared instance; INSTANCE is not final, so getInstance can replace it when the
     * provider changes.
     */
    public static class EvvazaObservablesHolder {
        static EvvazaApiObservables INSTANCE = new EvvazaApiObservables();

        private EvvazaObservablesHolder() {}
    }
}
