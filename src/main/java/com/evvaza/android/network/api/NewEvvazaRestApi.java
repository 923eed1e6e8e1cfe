/*
 * Declares the Retrofit endpoints of the newer website API. Each path is relative to the base URL
 * that RetrofitProvider reads from AppPreferences, and each {name} segment is filled from the
 * matching @Path argument. Most calls return an Rx Single that emits one parsed response or an
 * error, the two channel search calls return an Observable, and getServicePolls returns a Call
 * that runs only once the caller executes or enqueues it. Map bodies are turned into JSON by the
 * Gson converter set up in RetrofitProvider.
 */
package com.evvaza.android.network.api;

import com.evvaza.android.models.newwataniresponses.apiresponses.BasicApiResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.NationalityResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.RefreshTokenApiResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.SectorChannelsTypesApiResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.SectorsApiResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.TouchPointResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.UserProfileApiResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.VerifyOtpResponse;
import com.evvaza.android.models.response.home.GetTouchPointsForCategoryResponse;
import com.evvaza.android.models.response.lastEvaluation.PreviousEvalResponse;
import com.evvaza.android.models.response.profile.GetFavouritesServiceCentersResponse;
import com.evvaza.android.models.response.profile.GetHistoryResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;
import rx.Single;

public interface NewEvvazaRestApi {
    /**
     * The channel id is inserted as text, so "42" requests channels/services/42.
     */
    @GET("channels/services/{channel_id}")
    @Headers("Content-Type: application/json")
    Single<TouchPointResponse> getChannelServices(@Path("channel_id") String channelId);

    @GET("users/evaluations/history")
    @Headers("Content-Type: application/json")
    Single<GetHistoryResponse> getUserEvaluationsHistory();

    /**
     * An Integer path value is converted with toString, so userId 7 requests
     * users/channels/favourite/7; a null value makes Retrofit throw when the call is built.
     */
    @GET("users/channels/favourite/{userId}")
    @Headers("Content-Type: application/json")
    Single<GetFavouritesServiceCentersResponse> getUserFavourites(@Path("userId") Integer userId);

    /**
     * As an Observable, the single response arrives as a stream that completes after its one item.
     */
    @GET("channels/type/{sectorId}/{categoryId}")
    @Headers("Content-Type: application/json")
    Observable<SectorChannelsTypesApiResponse> getSectorChannelsTypes(@Path("sectorId") String sectorId, @Path("categoryId") String categoryId);

    /**
     * The filter map is sent as the JSON body as it is, so its keys must match the server's field
     * names.
     */
    @Headers({"Content-Type: application/json"})
    @POST("channels/search")
    Observable<GetTouchPointsForCategoryResponse> searchSectorChannels(@Body Map<String, Object> filterObj);

    @Headers({"Content-Type: application/json"})
    @POST("evaluation/submit")
    Single<BasicApiResponse> submitEvaluation(@Body Map<String, Object> evaluationObj);

    @Headers({"Content-Type: application/json"})
    @POST("authentication/otp/verify")
    Single<VerifyOtpResponse> verifyOtp(@Body Map<String, String> verifyOtpBody);
    @Headers({"Content-Type: application/json"})
    @POST("authentication/login/otp")
    Single<BasicApiResponse> login(@Body Map<String, String> loginOtpBody);
    @Headers({"Content-Type: application/json"})
    @POST("authentication/signUp/otp")
    Single<BasicApiResponse> signUp(@Body Map<String, String> signUpOtpBody);

    @Headers({"Content-Type: application/json"})
    @POST("authentication/generate/otp")
    Single<BasicApiResponse> generateOtp(@Body Map<String, String> generateOtpBody);


    @GET("nationalities")
    @Headers("Content-Type: application/json")
    Single<NationalityResponse> getNationalities();


    @Headers({"Content-Type: application/json"})
    @POST("authentication/logout")
    Single<BasicApiResponse> logout(@Body Map<String, String> logoutBody);


    @Headers({"Content-Type: application/json"})
    @POST("authentication/refreshToken/generate")
    Single<RefreshTokenApiResponse> refreshToken(@Body Map<String, String> refreshTokenBody);
    /**
     * Combines two path ids with a JSON body of beneficiary types.
     */
    @Headers({"Content-Type: application/json"})
    @POST("users/favourite/channel/{channelId}/beneficiary/{userId}")
    Single<BasicApiResponse> addAsFavourite(@Path("channelId") Integer channelId,@Path("userId") Integer userId, @Body Map<String, String> beneficiaryTypes);
    @GET("users/{mobile}")
    @Headers("Content-Type: application/json")
    Single<UserProfileApiResponse> getUser(@Path("mobile") String mobile);
    /**
     * No fixed Content-Type header is declared here, so the media type comes from the RequestBody
     * the caller builds.
     */
    @PUT("users")
    Single<UserProfileApiResponse> updateUser(@Body RequestBody userEntityRequest);

    /**
     * The favourite is identified only by the two path ids, and no body is sent.
     */
    @DELETE("users/favourite/{channelId}/{userId}")
    @Headers("Content-Type: application/json")
    Single<BasicApiResponse> deleteFavourite(@Path("channelId") Integer channelId,@Path("userId") Integer userId);

    @GET("polls/poll/{centerId}/{serviceId}")
    @Headers("Content-Type: application/json")
    Call<PreviousEvalResponse> getServicePolls(@Path("centerId") String centerId, @Path ("serviceId") String serviceId);


    @GET("sector")
    @Headers("Content-Type: application/json")
    Single<SectorsApiResponse> getSectors();


}
