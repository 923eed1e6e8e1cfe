/*
 * Declares the app's HTTP calls as a Retrofit interface; Retrofit builds the implementation at
 * runtime and maps each argument to a path segment, query parameter or request body by its
 * annotation. The Single and Observable methods use RxJava 1, send nothing until subscribed, and
 * report non-success HTTP codes through the error path. The Call methods must be run with execute
 * or enqueue. Paths starting with a slash resolve from the host root, while those without one are
 * appended to the base URL's path. Methods with a bare @GET take their whole address from a @Url
 * argument, which the next-page and pagination variants use.
 */
package com.evvaza.android.network.api;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.missingtouchpoint.AddMissingTouchPointRequest;
import com.evvaza.android.models.newwataniresponses.apiresponses.NationalityResponse;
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
import com.evvaza.android.models.request.unregisteredRequest.addUnregistered;
import com.evvaza.android.models.response.AccountKitResponse;
import com.evvaza.android.models.response.CreateProfileResponse;
import com.evvaza.android.models.response.Geofence.ServiceCenterGeofence;
import com.evvaza.android.models.response.TwitterAuthData;
import com.evvaza.android.models.response.Unregistered;
import com.evvaza.android.models.response.UserInfo;
import com.evvaza.android.models.response.categories.Configuration;
import com.evvaza.android.models.response.categories.GetConfigurationResponse;
import com.evvaza.android.models.response.categories.VersionInformation;
import com.evvaza.android.models.response.home.GetTouchPointsForCategoryResponse;
import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.models.response.lastEvaluation.PreviousEvalResponse;
import com.evvaza.android.models.response.missingtouchpoint.MissingServiceCenter;
import com.evvaza.android.models.response.missingtouchpoint.MissingTouchPointsResponse;
import com.evvaza.android.models.response.notification.GetNotificationResponse;
import com.evvaza.android.models.response.profile.GetFavouritesServiceCentersResponse;
import com.evvaza.android.models.response.profile.GetHistoryResponse;
import com.evvaza.android.models.response.touchpointdetail.ContributionsResponse;
import com.evvaza.android.models.response.touchpointdetail.IssueTypes;
import com.evvaza.android.models.response.touchpointdetail.ReportResponse;
import com.evvaza.android.models.response.touchpointdetail.evalutions.EvaluationsResponse;
import com.evvaza.android.models.response.unregisterpojo.ResponseUnregister;
import com.evvaza.android.models.response.unregisterpojo.submitResponse.UnregResponse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;
import rx.Single;

public interface EvvazaRestApi {

    /**
     * The leading slash resolves from the host root. A null platformType drops the parameter from
     * the query.
     */
    @GET("/public/version-info")
    Single<ApiResponse<VersionInformation>> getVersionInfo(@Query("platformType") String platformType);

    /**
     * lastUpdated is a primitive long, so it is always sent, even as 0. Though typed as
     * Observable, it wraps a single HTTP call and emits one response.
     */
    @GET("public/app-landing")
    Observable<ApiResponse<Configuration>> getConfiguration(@Query("platformType") String platformType,
                                                   @Query("lastUpdated") long lastUpdate);

    /**
     * With no leading slash, "ministry" is appended to the base URL's path. The body is parsed
     * straight into GetConfigurationResponse, without the ApiResponse wrapper.
     */
    @GET("ministry")
    Single<GetConfigurationResponse> getCategories();



    /**
     * The Content-Type header is added exactly as written. sectorId is percent-encoded into one
     * path segment, so a slash inside it becomes %2F.
     */
    @Headers("Content-Type: application/json")
    @GET("channels/type/{sectorId}")
    Observable<GetTouchPointsForCategoryResponse> getChannelsForSector(@Path("sectorId") String sectorId);

    /**
     * forceSend is a primitive boolean, so send=true or send=false is always present. The raw
     * ApiResponse leaves any payload untyped.
     */
    @GET("/auth/otp")
    Single<ApiResponse> getOtpApi(@Query("phoneNumber") String phoneNumber, @Query("send") boolean forceSend);

    @POST("/auth/sign-up")
    Single<ApiResponse<CreateProfileResponse>> crateProfileApi(@Body CreateProfileRequest createProfileRequest);

    @POST("/auth")
    Single<ApiResponse<AccountKitResponse>> registeAccountKit(@Body VerifyPhoneNumberRequest phone);

    /**
     * Overload of the one-argument getChannelsForSector, chosen by arity. Each element of types
     * becomes its own serviceCenterTypes pair, and null arguments are left out. Every options
     * entry becomes a query pair; a null key or value there makes Retrofit throw while building
     * the request.
     */
    @GET("app/service-centers/")
    Observable<GetTouchPointsForCategoryResponse> getChannelsForSector(@Query("sectorId") String sectorId,
                                                              @Query("searchText") String name,
                                                              @Query("serviceCenterTypes") Long[] types,
                                                              @Query("radius") Long radius,
                                                              @Query("orderByDistance") Boolean orderBy,
                                                              @QueryMap Map<String, Double> options);

    /**
     * Takes its address from url, so the annotation has no path. The filters are added after any
     * query string the url already carries.
     */
    @GET
    Observable<GetTouchPointsForCategoryResponse> getTouchPointsForSectorNextPage(
            @Url String url,
            @Query("sectorId") String sectorId,
            @Query("radius") Long radius,
            @Query("serviceCenterTypes") Long[] types,
            @Query("searchText") String name,
            @Query("orderByDistance") Boolean orderBy, @QueryMap Map<String, Double> options);

    /**
     * Same request as the overload above but without radius. Having one fewer argument is what
     * lets the compiler pick this version.
     */
    @GET
    Observable<GetTouchPointsForCategoryResponse> getTouchPointsForSectorNextPage(
            @Url String url,
            @Query("sectorId") String sectorId,
            @Query("serviceCenterTypes") Long[] types,
            @Query("searchText") String name,
            @Query("orderByDistance") Boolean orderBy, @QueryMap Map<String, Double> options);

    /**
     * lat and lng are primitive doubles, so both are always sent, under the names lat and long.
     * The reply decodes as a list of ServiceCenterGeofence.
     */
    @GET("/app/service-centers/nearest")
    Observable<ApiResponse<List<ServiceCenterGeofence>>> getServicesSentersGeofence(@Query("lat") double lat,
                                                                           @Query("long") double lng);

    /**
     * The route text, including the contibutions segment, is matched literally by the server, so
     * edits change the URL. size is always sent.
     */
    @GET("/app/service-centers/{service_center_id}/contibutions")
    Single<ApiResponse<ContributionsResponse>> getContributions(@Path("service_center_id") String id,
                                                           @Query("size") int size);

    /**
     * Follows a full next-page address for contributions; a relative value resolves against the
     * base URL.
     */
    @GET
    Single<ApiResponse<ContributionsResponse>> getContributionsNextUrl(@Url String url);

    /**
     * Takes no paging or size parameter, unlike getContributions.
     */
    @GET("/app/service-centers/{service_center_id}/evaluations")
    Single<ApiResponse<EvaluationsResponse>> getEvaluations(@Path("service_center_id") String id);

    /**
     * Same shape as getEvaluations, but for an e-service id.
     */
    @GET("/app/e-services/{e_service_id}/evaluations")
    Single<ApiResponse<EvaluationsResponse>> getEServiceEvaluations(@Path("e_service_id") String id);

    /**
     * E-service counterpart of getContributions; the int size is always sent.
     */
    @GET("/app/e-services/{e_service_id}/contibutions")
    Single<ApiResponse<ContributionsResponse>> getEServiceContributions(@Path("e_service_id") String id,
                                                                   @Query("size") int size);

    /**
     * Decodes to the same TouchPoint type as getTouchPointDetail, so both kinds share one detail
     * model.
     */
    @GET("/app/e-services/{e_service_id}")
    Single<ApiResponse<TouchPoint>> getEServiceDetail(@Path("e_service_id") String id);


    /**
     * The body is declared before the path id. Retrofit matches by annotation, so this order only
     * matters to callers.
     */
    @POST("/app/service-centers/{service_center_id}/evaluations")
    Single<ApiResponse> createEvaluations(@Body CreateEvalRequest body, @Path("service_center_id") String id);


    /**
     * The int evalutionId is written as decimal text; for example, 42 gives .../evaluations/42.
     */
    @POST("/app/service-centers/{service_center_id}/evaluations/{evalution_id}")
    Single<ApiResponse> createOtherLevelsEvaluations(@Body CreateEvalRequest body, @Path("service_center_id") String id, @Path("evalution_id") int evalutionId);

    /**
     * E-service counterpart of createEvaluations.
     */
    @POST("/app/e-services/{e_service_id}/evaluations")
    Single<ApiResponse> createEServiceEvaluations(@Body CreateEvalRequest body, @Path("e_service_id") String id);


    /**
     * E-service counterpart of createOtherLevelsEvaluations, with the evaluation id as the last
     * segment.
     */
    @POST("/app/e-services/{e_service_id}/evaluations/{evalution_id}")
    Single<ApiResponse> createEServiceOtherLevelsEvaluations(@Body CreateEvalRequest body, @Path("e_service_id") String id, @Path("evalution_id") int evalutionId);


    /**
     * The map is converted as the request body, with each key becoming one field. The int id fills
     * the EVALUATION_ID segment.
     */
    @PUT("/app/service-centers/{EVALUATION_ID}/feedback")
    Single<ApiResponse> createOtherLevelsEvaluationsFeedBack(@Body Map<String, String> body, @Path("EVALUATION_ID") int evaluationsId);

    /**
     * Builds exactly the same request as createOtherLevelsEvaluationsFeedBack: the same PUT route,
     * body and id.
     */
    @PUT("/app/service-centers/{EVALUATION_ID}/feedback")
    Single<ApiResponse> createEServiceOtherLevelsEvaluationsFeedBack(@Body Map<String, String> body, @Path("EVALUATION_ID") int evaluationsId);

    /**
     * Takes the evaluation id as a String here, while the feedback routes take an int.
     */
    @PATCH("/evaluations/{evaluationId}")
    Single<ApiResponse> updateEvaluations(@Path("evaluationId") String id,
                                     @Body UpdateEvalRequest updateEvalRequest);


    @POST("/contributions")
    Single<ApiResponse> callCreateContributionApi(@Body ContributionRequest body);

    /**
     * Sends a multipart request in which each map entry becomes one part, named by its key and
     * carrying that RequestBody with its own media type.
     */
    @POST("/image-upload")
    @Multipart
    Single<ApiResponse> uploadImage(@PartMap Map<String, RequestBody> partMap);

    @POST("/report")
    Single<ApiResponse<ReportResponse>> reportServiceCenterApi(@Body ReportRequest reportRequest);

    /**
     * Takes no parameters and returns the list of issue types for the report form.
     */
    @GET("/report/issue-types")
    Single<ApiResponse<List<IssueTypes>>> reportServiceCenterIssueTypesApi();


    /**
     * With no leading slash, this is appended to the base URL path, unlike the /user/profile
     * routes below that start at the host root.
     */
    @GET("user/profile/{userId}")
    Single<ApiResponse<UserInfo>> getProfile(@Path("userId") String userId);

    /**
     * Carries no user id, unlike getProfile; only the body travels with the PUT.
     */
    @PUT("user/profile")
    Single<ApiResponse<UserInfo>> updateUserProfile(@Body UpdateProfileRequest request);

    /**
     * Parsed straight into NationalityResponse, without the ApiResponse wrapper.
     */
    @GET("user/profile/nationality")
    Single<NationalityResponse> getAllNationality();

    @GET("/user/profile/history")
    Single<ApiResponse<GetHistoryResponse>> getHistoryApi();

    @GET("/user/profile/{user_id}/notification")
    Single<ApiResponse> getNotificationSubscribtion(@Path("user_id") String id);

    @PUT("/user/profile/notification-settings")
    Single<ApiResponse> notificationSubscriptionApi(@Body NotificationRequest notification);

    @PUT("/user/profile/language")
    Single<ApiResponse> changeUserLanguage(@Body LanguageRequest language);

    @GET("/user/profile/fav-service-center")
    Single<ApiResponse<GetFavouritesServiceCentersResponse>> getFavouritesApi();

    /**
     * Has no leading slash, so it resolves under the base URL path, while getFavouritesApi uses
     * the same words from the host root.
     */
    @POST("user/profile/fav-service-center")
    Single<ApiResponse> addTouchpointToFavourites(@Body Favourite favroit);


    /**
     * offset is an Integer, so passing null leaves it out of the query.
     */
    @GET("/app/user/notifications")
    Single<ApiResponse<GetNotificationResponse>> getNotificationsApi(@Query("offset") Integer offset);

    @GET("/twitter")
    Single<ApiResponse<TwitterAuthData>> getTwitterAuthData();


    @GET("/app/service-centers/{touchPointId}")
    Single<ApiResponse<TouchPoint>> getTouchPointDetail(@Path("touchPointId") String id);

    @POST("/app/user/notifications/user-response")
    Single<ApiResponse> notificationQuestionApi(@Body NotificationQuestionRequest question);

    /**
     * Overload chosen by its String argument; follows a full next-page address.
     */
    @GET
    Single<ApiResponse<GetFavouritesServiceCentersResponse>> getFavouritesApi(@Url String nextUrl);

    @GET
    Single<ApiResponse<GetHistoryResponse>> getHistoryApi(@Url String nextUrl);

    /**
     * Sign-out is a GET that carries the device id and type as query parameters.
     */
    @GET("/signout")
    Single<ApiResponse> logoutUserApi(@Query("deviceId") String id, @Query("deviceType") String type);

    @GET("/app/e-services/service-centers/search")
    Single<GetTouchPointsForCategoryResponse> searchServices(@Query("name") String name,
                                                        @Query("type") String type);

    /**
     * name and type must be passed again; they are added to nextUrl's own query string.
     */
    @GET
    Single<GetTouchPointsForCategoryResponse> searchServicesPagination(@Url String nextUrl,
                                                                  @Query("name") String name,
                                                                  @Query("type") String type);

    /**
     * Two overloads share this name but hit different routes. The static type of the body decides
     * which one runs: GeofenceNotification posts here, and GeofencingQuestionRequest posts to
     * /user/employee.
     */
    @POST("/app/user/notifications")
    Single<ApiResponse> geofencingQuestionApi(@Body GeofenceNotification notification);

    @POST("/user/employee")
    Single<ApiResponse> geofencingQuestionApi(@Body GeofencingQuestionRequest question);

    @POST("app/missing-service-centers")
    Single<ApiResponse<MissingServiceCenter>> addMissingTouchPointApi(@Body AddMissingTouchPointRequest req);

    /**
     * PUT sends the whole AddMissingTouchPointRequest again, with the id in the path.
     */
    @PUT("app/missing-service-centers/{touchPointId}")
    Single<ApiResponse<MissingServiceCenter>> editMissingTouchPointApi(@Body AddMissingTouchPointRequest req,
                                                                  @Path("touchPointId") String id);

    /**
     * Deletes by id; the reply has an untyped payload.
     */
    @DELETE("app/missing-service-centers/{touchPointId}")
    Single<ApiResponse> deleteTouchPointApi(@Path("touchPointId") String id);

    @GET("app/missing-service-centers")
    Single<ApiResponse<MissingTouchPointsResponse>> getMyTouchPointsApi();

    // Unregistered users
    @POST("/client/evaluations/")
    Call<UnregResponse> addUnregistered(@Query("type") String serviceCenterOrProvider,
                                        @Body addUnregistered createEvalReq);

    /**
     * Returns a raw Call that the caller must execute or enqueue. getUnregisteredDetail hits the
     * same endpoint but decodes the reply as ApiResponse<Unregistered> rather than
     * ResponseUnregister.
     */
    @GET("/client/service-center/evaluations/")
    Call<ResponseUnregister> getUnregistered(@Query("id") String request_id,
                                             @Query("serviceId") String sector_id,
                                             @Query("number") String phoneNumber,
                                             @Query("token") String SMS_code,
                                             @Query("type") String serviceCenterOrProvider);

    /**
     * Rx counterpart of getUnregistered. Its arguments go out as id, serviceId, number, token and
     * type, and null ones are omitted.
     */
    @GET("/client/service-center/evaluations/")
    Single<ApiResponse<Unregistered>> getUnregisteredDetail(@Query("id") String request_id,
                                                       @Query("serviceId") String sector_id,
                                                       @Query("number") String phoneNumber,
                                                       @Query("token") String SMS_code,
                                                       @Query("type") String serviceCenterOrProvider);


    /**
     * Client-route counterpart of createOtherLevelsEvaluationsFeedBack, with the same map body and
     * int id.
     */
    @PUT("/client/evaluations/{EVALUATION_ID}/feedback")
    Single<ApiResponse> createOtherLevelsEvaluationsFeedBackUnregistred(@Body Map<String, String> body, @Path("EVALUATION_ID") int evaluationsId);

    /**
     * Unlike the signed-in variant, the path carries only the evaluation id and no service-centre
     * id.
     */
    @POST("/client/evaluations/{evalution_id}")
    Single<ApiResponse> createOtherLevelsEvaluationsForUnregistred(@Body CreateEvalRequest body, @Path("evalution_id") int evalutionId);


    /**
     * The boolean is written into the path as true or false.
     */
    @GET("/app/user/notifications/read-count/{readStatus}")
    Single<ApiResponse<Integer>> getNotificationCount(@Path("readStatus") boolean readStatus);


    /**
     * Raw Call that fills both path segments from Strings and adds type as a query parameter.
     */
    @GET("/app/service-centers/{service_center_id}/{service_type_id}/evaluation-details")
    Call <PreviousEvalResponse> getLastServiceCenterEvaluation(@Path("service_center_id") String serviceCenterId,
                                                         @Path("service_type_id") String serviceTypeId,
                                                         @Query("type") String type);



    @DELETE("/app/user/notifications/{notification_id}")
    Single<ApiResponse> deleteSingleNotification(@Path("notification_id") String id);

    /**
     * "clear" is a fixed segment, so this shares its URL pattern with deleteSingleNotification
     * given the id clear.
     */
    @DELETE("/app/user/notifications/clear")
    Single<ApiResponse> deleteAllNotificationsApi();



}
