/*
 * Loads an unregistered user's service survey from a deep-link Uri and lets the user rate each
 * criterion before passing the result on. The constructor copies the token, phone number and ids
 * from the Uri into the shared request. onCreate then starts fetchUnregistered, whose success
 * callback calls bindService, which builds one rating bar per survey criterion through
 * setupSubmitButton, loadSurvey and addRatingBars. Each rating change re-runs allRated to enable
 * Next, and tapping Next copies the bar ratings into the request and opens
 * UnregisteredFeedbackDialog. A 400 response replaces this dialog with LinkExpiredDialog.
 */
package com.evvaza.android.flows.evaluation.Unregistered;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.evvaza.android.R;
import com.evvaza.android.flows.splash.SplashActivity;
import com.evvaza.android.flows.touchpointdetail.EvaluationInfo;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.models.request.unregisteredRequest.Evaluation;
import com.evvaza.android.models.request.unregisteredRequest.EvaluationCriteriasItem;
import com.evvaza.android.models.request.unregisteredRequest.addUnregistered;
import com.evvaza.android.models.response.touchpointdetail.evalutions.SurveyEvaluationCriteria;
import com.evvaza.android.models.response.unregisterpojo.ResponseUnregister;
import com.evvaza.android.models.response.unregisterpojo.Service;
import com.evvaza.android.models.response.unregisterpojo.SurveyEvaluationCriteriaItem;
import com.evvaza.android.network.api.RetrofitProvider;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;

import customview.views.CustomButton;
import customview.views.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingEvaluationDialog extends Dialog implements SimpleRatingBar.OnRatingBarChangeListener, View.OnClickListener {
    /**
     * Threshold used by addRatingBars: a criterion whose stored rating is above it starts with its
     * not-rated label hidden.
     */
    private static final double ZERO_RATING = 0.0;
    private final Context context;
    /**
     * Filled only through setTouchpoints and read by hasOtherTouchpoint.
     */
    private ArrayList<EvaluationInfo> touchpoints = new ArrayList<>();
    private ArrayList<SurveyEvaluationCriteriaItem> criteriaItems = new ArrayList<>();
    private ArrayList<SimpleRatingBar> ratingBars = new ArrayList<>();
    /**
     * Maps a criterion id to its not-rated label; onRatingChanged looks labels up by the bar's
     * tag, which holds the same id, and a later put with the same id replaces the entry.
     */
    private HashMap<String, TextView> notRatedViews = new HashMap<>();

    private ArrayList<Service> services = new ArrayList<>();
    private LinearLayout criteriaContainer;
    private CustomTextView appBarTitle, ratingLabel;
    private ImageView  menuButton,backButton;
    private CustomButton submitButton;
    /**
     * Set from the fetch response and forwarded to UnregisteredFeedbackDialog; it stays null until
     * a fetch succeeds.
     */
    String centerType ;
    private String serviceTypeId;

    CustomTextView headerTitle, headerSubtitle;
    /**
     * Starts as the value from setTitle and is overwritten in bindService with the service's
     * localized title when a service is present; the final value goes to
     * UnregisteredFeedbackDialog.
     */
    private String title;

    private String surveyId;

    String evvazaId;
    String secondaryId;
    String token;
    String phoneNumber ;

    /**
     * One request object is shared across the flow: the constructor fills the identity fields and
     * submitEvaluation adds the evaluation before the request is handed on.
     */
    addUnregistered request= new addUnregistered() ;
    Evaluation evaluation=new Evaluation() ;
    /**
     * Cleared at the start of every submit, so repeated taps on Next rebuild the list instead of
     * appending to it.
     */
    List<EvaluationCriteriasItem> evaluationCriteria = new ArrayList<>();


    /**
     * Returns true when any touchpoint's comment equals serviceTypeId and its name is "Other" in
     * any letter case; bindService uses this to allow submitting with no criteria.
     */
    private boolean hasOtherTouchpoint() {

        for (EvaluationInfo evaluationInfo : touchpoints) {
           if (evaluationInfo.getComment().equals(serviceTypeId) && evaluationInfo.getName().equalsIgnoreCase("Other"))
                return true;
        }
        return false;
    }


    /**
     * Path segments are read by position: 1 is the token, 2 the phone number, 3 evvazaId and 4
     * secondaryId. Segment 0 is ignored. A Uri with fewer than five segments throws
     * IndexOutOfBoundsException here.
     */
    public RatingEvaluationDialog(Context context, int theme, Uri uri) {
        super(context, theme);
        this.context = context;
        List<String> paramList = uri.getPathSegments();
         evvazaId = paramList.get(3).toString();
         secondaryId = paramList.get(4).toString();
         token = paramList.get(1).toString();
         phoneNumber = paramList.get(2).toString();
         // Only these three values go on the request; secondaryId is kept just for the fetch call.
         request.setToken(token);
         request.setPhoneNumber(phoneNumber);
         request.setEvvazaId(evvazaId);


    }

    /**
     * For each criterion, the rating of the bar whose tag equals the criterion id is written into
     * the item, and a criterion with no matching bar keeps its previous rating. Example: items A
     * and B, with bars tagged A at 4 and B at 2, give two entries in item order, A=4 then B=2.
     */
    private void submitEvaluation() {
        evaluationCriteria.clear();
        for (SurveyEvaluationCriteriaItem item : criteriaItems) {
            for (SimpleRatingBar bar : ratingBars) {
                String barTag = (String) bar.getTag();
                if (item.getId().equals(barTag)) {
                    item.setRating(bar.getRating());
                }
            }
            EvaluationCriteriasItem evaluationCriteriasItem =new EvaluationCriteriasItem();
            evaluationCriteriasItem.setEvaluationCriteriaId(item.getId());
            evaluationCriteriasItem.setEvaluationRating(item.getRating());
            evaluationCriteria.add(evaluationCriteriasItem);
        }
        evaluation.setEvaluationCriterias(evaluationCriteria);
        request.setEvaluation(evaluation);
        // The next dialog opens on top of this one, which is not dismissed here, and it is made
        // non-cancelable.
        UnregisteredFeedbackDialog dialog = new UnregisteredFeedbackDialog(context, R.style.RatingDialogTheme, request,centerType,title);
        dialog.setCancelable(false);
        dialog.show();

    }

    private Service findSelectedService() {
        for (Service service : services) {
            if (service.getServiceTypeId().equals(serviceTypeId)) {
                return service;
            }
        }
        return null;
    }

    /**
     * Called from the fetch callback, after onCreate has set the content view, so the views are
     * looked up here. Submit starts disabled and is enabled at the end from the rating state; the
     * service may be null.
     */
    private void bindService(Service service) {
        criteriaContainer = findViewById(R.id.linear_eval_rating_dialog);
        submitButton = findViewById(R.id.txt_submit_btn_dialog);

        ImageView img= findViewById(R.id.btn_close_dialog);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        TextView serviceTitleText = findViewById(R.id.tv_service_name);
        View defaultSurveyView = LayoutInflater.from(context).inflate(R.layout.item_ratingbar_evaluate_new, null);
        LinearLayout defaultLayout = (LinearLayout) defaultSurveyView;

        SimpleRatingBar ratingBar = defaultLayout.findViewById(R.id.ratingbar_eval_dialog);
        if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) {
            ratingBar.setGravity(SimpleRatingBar.Gravity.Right);
        } else {
            ratingBar.setGravity(SimpleRatingBar.Gravity.Left);
        }
        // At this point title is still the value from setTitle, so the service title assigned
        // below reaches only the app bar and the next dialog, not this view.
        if (!TextUtils.isEmpty(title)) {
            TextView titleText= findViewById(R.id.txt_title_dialog);
            titleText.setText(title);
            findViewById(R.id.txt_title_dialog).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.txt_title_dialog).setVisibility(View.INVISIBLE);
        }
        // With a null service, both the app bar text and title keep their earlier values.
        if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) {
            if (service != null) {
                appBarTitle.setText(service.getInfo().getTitleArabic());
                title = service.getInfo().getTitleArabic();
            }
        } else {
            if (service != null) {
                appBarTitle.setText(service.getInfo().getTitleEnglish());
                title = service.getInfo().getTitleEnglish();

            }
        }

        // Unlike LinkExpiredDialog, this path starts SplashActivity with no extra and dismisses
        // afterwards.
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

               RatingEvaluationDialog.this.context.startActivity(new Intent(RatingEvaluationDialog.this.context, SplashActivity.class));

                dismiss();
            }
        });

        if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) {
            if (service != null) {
                appBarTitle.setText(service.getInfo().getTitleArabic());
                title = service.getInfo().getTitleArabic();
            }
        } else {
            if (service != null) {
                appBarTitle.setText(service.getInfo().getTitleEnglish());
                title = service.getInfo().getTitleEnglish();

            }
        }

        // setupSubmitButton also loads the survey, so criteriaItems and ratingBars are filled
        // before the enable check below.
        setupSubmitButton(service);
        // A service that has an "Other" touchpoint and no criteria can be submitted right away;
        // otherwise every bar must be rated. With zero bars allRated returns false, so an empty
        // survey without that touchpoint leaves Next disabled.
        if (hasOtherTouchpoint() && criteriaItems.isEmpty()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(allRated());
        }

    }


    /**
     * True only when at least one bar exists and no bar has a rating of exactly 0. For example,
     * bars at 3 and 0 give false, bars at 3 and 5 give true, and no bars give false.
     */
    private boolean allRated() {
        if (ratingBars.isEmpty() == false) {
            {
                for (SimpleRatingBar ratingBar : ratingBars) {
                    if (ratingBar.getRating() == 0) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the container and the bar list first so that a rebuild starts empty. Each criterion
     * gets its own inflated row, and its bar is tagged with the criterion id that submitEvaluation
     * and onRatingChanged later match on.
     */
    private void addRatingBars(ArrayList<SurveyEvaluationCriteriaItem> criteriaItems) {
        criteriaContainer.removeAllViews();
        ratingBars.clear();

        for (SurveyEvaluationCriteriaItem item : criteriaItems) {
            View view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_ratingbar_evaluate_new, null);
            TextView titleTextView = view.findViewById(R.id.txt_eval_title_dialog);
            CustomTextView badTxt = view.findViewById(R.id.bad_txt);
            CustomTextView excellentTxt = view.findViewById(R.id.excellent_txt);
            TextView notRatedText = view.findViewById(R.id.txt_eval_not_rated_dialog);
            SimpleRatingBar ratingBar = view.findViewById(R.id.ratingbar_eval_dialog);

            if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) {
                ratingBar.setGravity(SimpleRatingBar.Gravity.Right);
            } else {
                ratingBar.setGravity(SimpleRatingBar.Gravity.Left);
            }

            ratingBar.setTag(item.getId());
            if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) {
                titleTextView.setText(item.getTitleArabic());
                badTxt.setText("غير راضي");
                excellentTxt.setText("راضي");

            } else {
                titleTextView.setText(item.getTitleEnglish());
                badTxt.setText("Not satisfied");
                excellentTxt.setText("Satisfied");
            }

            if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) {
                notRatedText.setText("لم يتم تقييمه بعد");
            } else {
                notRatedText.setText("Not yet rated");
            }

            // The label stays visible for a rating of 0 or below and is hidden for any stored
            // rating above it, such as 2.5.
            if (Double.valueOf(item.getRating()) > ZERO_RATING) {
                notRatedText.setVisibility(View.GONE);
            }

            ratingBar.setOnRatingBarChangeListener(this);
            notRatedViews.put(item.getId(), notRatedText);
            ratingBars.add(ratingBar);
            criteriaContainer.addView(view);
        }

    }

    /**
     * Sets the localized Next text and, only when a service exists, loads its survey; with a null
     * service no rows are built.
     */
    private void setupSubmitButton(Service service) {
        if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) {
            submitButton.setText("استمر");
        } else {
            submitButton.setText("Next");
        }

        if (service != null) {
            loadSurvey(service);
        }
    }

    /**
     * criteriaItems is cleared even when the survey or its criteria are null, which leaves an
     * empty list and an empty container.
     */
    private void loadSurvey(Service service) {
        if (service != null) {
            criteriaItems.clear();

            if (service.getSurvey() != null && service.getSurvey().getSurveyEvaluationCriteria() != null) {
                criteriaItems.addAll(service.getSurvey().getSurveyEvaluationCriteria());
                surveyId = service.getSurvey().getId();
            }
            addRatingBars(criteriaItems);
        }
    }

    /**
     * Appends rather than replaces, so calling this twice accumulates services; setTouchpoints
     * behaves the same way.
     */
    public void setServices(List<Service> services) {
        this.services.addAll(services);
    }

    public void setTouchpoints(List<EvaluationInfo> touchpoints) {
        this.touchpoints.addAll(touchpoints);
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    /**
     * Stores the text only in the title field that bindService reads; it does not set a window
     * title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * img_back falls through to menu_Img, so both start SplashActivity and dismiss. onCreate hides
     * the back image and registers this listener only on menu_Img.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:

            case R.id.menu_Img:
                 this.context.startActivity(new Intent(this.context, SplashActivity.class));
                dismiss();
                break;
            case R.id.txt_submit_btn_dialog:
                submitEvaluation();
                // The review event is logged after the next dialog is shown, using the
                // serviceTypeId from setServiceTypeId.
                AnalyticsTracker.logSurveyReview("SERVICECENTER_SURVEYTYPE_REVIEW", serviceTypeId);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating_evalute_new);
        // The request starts before the app bar views are looked up, but Retrofit delivers the
        // callback later on the main thread, after these fields are assigned.
        fetchUnregistered(evvazaId,secondaryId,token,phoneNumber);
        backButton = findViewById(R.id.img_back);
        menuButton=findViewById(R.id.menu_Img);
        appBarTitle = findViewById(R.id.appbar_title);
        menuButton.setOnClickListener (this);
        backButton.setVisibility(View.GONE);

        // The same back drawable is rotated 180 degrees for non-Arabic languages and left
        // unrotated for Arabic; this language check is case-sensitive, unlike the others.
        menuButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.back_english));
        if (AppPreferences.getLanguage().equals("ar")) {
            menuButton.setRotation((0));
        } else {
            menuButton.setRotation((180));
        }
    }


    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
        submitButton.setEnabled(allRated());
        if (fromUser) {
            if (notRatedViews != null && notRatedViews.isEmpty() == false && simpleRatingBar != null && simpleRatingBar.getTag() != null) {

                if (rating < 1) {
                    notRatedViews.get(simpleRatingBar.getTag()).setVisibility(View.VISIBLE);
                } else {
                    notRatedViews.get(simpleRatingBar.getTag()).setVisibility(View.GONE);
                }

                AppUtils.setStarFillColor(simpleRatingBar, rating);
            }
        }
    }

    /**
     * Passes the phone number before the token to getUnregistered, the reverse of this method's
     * parameter order, with the fixed type SERVICE_CENTER.
     */
    void fetchUnregistered(String evvazaId,String secondaryId,String token,String phoneNumber) {
        new RetrofitProvider().provideApi().getUnregistered(evvazaId,secondaryId,phoneNumber,token,"SERVICE_CENTER").enqueue(new Callback<ResponseUnregister>() {
            @Override
            public void onResponse(Call<ResponseUnregister> call, Response<ResponseUnregister> response) {
                // On success the UI is bound before centerType and the evaluation fields are set.
                // The feedback comment starts empty, and the survey id is set only when the
                // service has a survey.
                if (response.isSuccessful()) {
                    Service service = response.body().getData().getService();
                    bindService(service);
                    centerType=response.body().getData().getCenter().getType();
                    evaluation.setFeedbackComment("");
                    if (service != null) {
                        evaluation.setServiceTypeId(service.getServiceTypeId());
                        if (service.getSurvey() != null) {
                            evaluation.setSurveyId(service.getSurvey().getId());
                        }
                    }
                }
                else if (response.code() == 400)
                {    dismiss();
                    // A 400 is treated as an expired link: this dialog is dismissed and
                    // LinkExpiredDialog takes its place.
                    LinkExpiredDialog linkExpiredDialog = new LinkExpiredDialog(context,R.style.RatingDialogTheme);
                    linkExpiredDialog.show();
                }

                else {
                    // Any other status only prints the error body, and the dialog stays open with
                    // no rating rows bound.
                    System.out.println("onResponse: " + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<ResponseUnregister> call, Throwable t) {
                // A network failure is only printed; nothing is bound and the dialog stays open.
                System.out.println("onFailure: " + t);
            }
        });
    }

    /**
     * Contract for reporting rated criteria with feedback and a service type id, or a
     * cancellation.
     */
    public interface EvaluationListener {

        void onEvaluated(List<SurveyEvaluationCriteria> evaluationCriteria, String feedback, String serviceTypeId);

        void onCancelled();
    }
}
