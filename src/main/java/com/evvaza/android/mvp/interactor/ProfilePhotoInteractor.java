/*
 * Compresses a bitmap to JPEG, uploads it and reports the returned picture URL or an error to an
 * ImageUpload view. The no-argument constructor leaves apiObservables null, which selects the
 * default path. On that path compression runs on the io scheduler, a multipart map with the image
 * and a JSON part is built, and a successful upload of type 6001 updates the stored UserInfo
 * picture URL in Realm. The two-argument constructor supplies the API object and prebuilt parts
 * instead, so compression runs on the calling thread and the Realm update is skipped.
 */
package com.evvaza.android.mvp.interactor;

import android.graphics.Bitmap;
import android.util.ArrayMap;

import app.callbacks.ImageUpload;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.response.UserInfo;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.Logger;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Handles Input and results of API endpoints related to image upload
 */
public class ProfilePhotoInteractor extends BaseRefreshInteractor<ImageUpload.ViewCallback>
        implements ImageUpload.ApiCallback, RxSingleSubscriberEvents<ApiResponse> {

    private static final String TAG = ProfilePhotoInteractor.class.getSimpleName();

    private EvvazaApiObservables apiObservables;

    /**
     * Prebuilt multipart parts, sent unchanged only when apiObservables was supplied; the
     * compressed bitmap bytes are not added to them.
     */
    private Map<String, RequestBody> parts;

    // 6001 marks a profile picture upload
    private int uploadType = 6001;

    public ProfilePhotoInteractor() {
    }

    /**
     * Builds a JSON part with type set to entity and id set to the user resource id read from
     * AppPreferences at upload time.
     */
    private static RequestBody buildJsonPart() {
        Map<String, Object> jsonMap = new ArrayMap<>();
        jsonMap.put("type", "entity");
        jsonMap.put("id", AppPreferences.getUserResId());
        String jsonStr = new JSONObject(jsonMap).toString();
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    /**
     * Chooses the io scheduler for the default constructor and the current thread when
     * apiObservables was supplied.
     */
    private Scheduler subscribeScheduler() {
        if (apiObservables == null)
            return Schedulers.io();
        else
            return Schedulers.immediate();
    }

    @Override
    protected void onHttpError(int statusCode) {
        if (getView() == null) return;
        getView().showLoading(false, false);
        getView().showImageUploadError("");
        getView().showHttpError(statusCode);
    }

    @Override
    protected void onErrorMessage(String message) {
        if (getView() == null) return;
        getView().showImageUploadError(message);
    }

    @Override
    protected void onSessionExpired(String message) {
        if (getView() == null) return;
        getView().showSessionExpired(message);
    }

    @Override
    protected void onNetworkError() {
        if (getView() == null) return;
        getView().showNetworkError();
        getView().showImageUploadError("");
    }

    @Override
    public void onSuccess(final ApiResponse apiResponse) {
        if (getView() == null) return;
        // A response whose isSuccess is false goes to onErrorMessage with its getError text, and
        // no URL is stored or shown.
        if (!apiResponse.isSuccess()) {
            onErrorMessage(apiResponse.getError());
        } else {
            // Realm is written only on the default-constructor path and only for upload type 6001;
            // other upload types just pass the URL to the view.
            if (apiObservables == null) {
                if (uploadType == 6001) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    UserInfo userInfo = (UserInfo) realm.where(UserInfo.class).equalTo("userId", AppPreferences.getUserResId()).findFirst();
                    userInfo.setPictureUrl(apiResponse.getData().toString());
                    realm.commitTransaction();
                    realm.close();
                }
            }
            getView().onImageUploaded(apiResponse.getData().toString());
        }
    }

    @Override
    public void onError(final Throwable error) {
        handleError(error, TAG);
    }

    /**
     * Upload profile image
     */
    @Override
    public void uploadImage2(Bitmap bitmap, int uploadMethod) throws IllegalAccessException {
        // The type is recorded before the view check, so it changes even when the upload is
        // skipped for lack of a view.
        this.uploadType = uploadMethod;
        if (getView() == null) return;
        Observable
                .fromCallable(() -> {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // JPEG quality 90 on the 0 to 100 scale; the whole compressed image is held in
                    // memory as one byte array.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
                    return output.toByteArray();
                })
                .subscribeOn(subscribeScheduler())
                .subscribe(
                        imageBytes -> {
                            Single<ApiResponse> observable;
                            if (apiObservables == null) {
                                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), imageBytes);
                                Map<String, RequestBody> bodyMap = new HashMap<>();
                                // The key carries the part name plus a quoted filename made from
                                // the current time in milliseconds, so a time of 12345 gives
                                // file"; filename="12345.jpeg.
                                bodyMap.put("file\"; filename=\"" + System.currentTimeMillis() + ".jpeg", fileBody);
                                bodyMap.put("json", buildJsonPart());
                                observable = EvvazaApiObservables.getInstance()
                                        .uploadImage(bodyMap);
                            } else {
                                observable = apiObservables.uploadImage(parts);
                            }
                            // The upload result arrives in onSuccess or onError, while a failure
                            // during compression is only logged and never reaches the view.
                            Subscription subscription = observable.subscribe(singleSubscriber(this));
                            addSubscription(subscription);
                        },
                        throwable -> Logger.logError(TAG, throwable.getMessage())
                );
    }

    public ProfilePhotoInteractor(EvvazaApiObservables apiObservables, Map<String, RequestBody> parts) {
        this.parts = parts;
        this.apiObservables = apiObservables;
    }
}
