/*
 * Runs a stepwise star-rating survey for an unregistered service center, opened from a link that
 * identifies the user and the center. onCreate reads the link and fetches the service. The
 * response fills the request and evaluation, and the chain setupRatingDialog, updateSubmitLabel,
 * loadSurvey and renderCriteria draws one rating row per criterion. On submit, submitRatings
 * copies the ratings into the criteria and queues the sub-criteria of any criterion rated one to
 * three stars. At step 1 it either opens the contribute screen when nothing was rated low or posts
 * the ratings to get an evaluation id; advanceToNextStep then shows the queued sub-criteria, later
 * steps save drafts through the presenter, and onDraftSaved repeats or ends the cycle. These
 * methods share step, hasLowRating, lowRatedCriteria and criteriaItems.
 */
package com.evvaza.android.flows.evaluation.Unregistered;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.evvaza.android.R;
import com.evvaza.android.flows.evaluation.EvaluationFlowPresenter;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.flows.splash.SplashActivity;
import com.evvaza.android.flows.touchpointdetail.EvaluationInfo;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.models.request.touchdetails.CreateEvalRequest;
import com.evvaza.android.models.request.unregisteredRequest.Evaluation;
import com.evvaza.android.models.request.unregisteredRequest.EvaluationCriteriasItem;
import com.evvaza.android.models.request.unregisteredRequest.addUnregistered;
import com.evvaza.android.models.response.touchpointdetail.evalutions.Ratings;
import com.evvaza.android.models.response.touchpointdetail.evalutions.SurveyEvaluationCriteria;
import com.evvaza.android.models.response.unregisterpojo.ResponseUnregister;
import com.evvaza.android.models.response.unregisterpojo.Service;
import com.evvaza.android.models.response.unregisterpojo.SurveyEvaluationCriteriaItem;
import com.evvaza.android.models.response.unregisterpojo.submitResponse.UnregResponse;
import com.evvaza.android.network.api.RetrofitProvider;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.UiHelper;

import customview.views.CustomButton;
import customview.views.CustomTextView;

import app.callbacks.EvaluationCreate;
import app.callbacks.EvaluationDraft;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This Class acts as the Rating Dialog Activity for
 * an unregistered service center evaluation
 * and provides the functions according to the selected service center.
 */

public class UnregistredEvalutionActivity extends BaseActivity implements
        SimpleRatingBar.OnRatingBarChangeListener, EvaluationCreate.ViewCallback, EvaluationDraft.ViewCallback, View.OnClickListener
{
    /**
     * Used as the log tag and as the key for showing and dismissing the loading dialog.
     */
    private static final String TAG7 = UnregistredEvalutionActivity.class.getSimpleName();
    private static final double defaultRating = 0;
    private String title;
    private LinearLayout ratingContainer;
    private EvaluationFlowPresenter evaluationPresenter;
    private CustomButton submitButton;
    private ImageView backButton;
    private ImageView menuButton;
    private String serviceTypeId;
    private String surveyId;
    private ArrayList<EvaluationInfo> touchpointDetails = new ArrayList<>();
    /**
     * Holds the criteria on screen for the current step: the survey's own criteria at step 1, then
     * the queued sub-criteria. Ratings are written into these items as the user taps.
     */
    private ArrayList<SurveyEvaluationCriteriaItem> criteriaItems = new ArrayList<>();
    /**
     * Holds the sub-criteria of the criteria rated 1 to 3 stars in the last submit; loadSurvey
     * shows them as the next step.
     */
    private ArrayList<SurveyEvaluationCriteriaItem> lowRatedCriteria = new ArrayList<>();
    /**
     * Holds one bar per rendered row, each tagged with its criterion id. renderCriteria clears and
     * rebuilds it for every step.
     */
    private ArrayList<SimpleRatingBar> ratingBars = new ArrayList<>();
    /**
     * Maps a criterion id to its not-rated label. Entries are overwritten by id across steps and
     * never removed.
     */
    private HashMap<String, TextView> notRatedViews = new HashMap<>();
    /**
     * Appended to by setServices and searched by findServiceForType.
     */
    private ArrayList<Service> services = new ArrayList<>();
    /**
     * Built up over the flow: the link's token, phone and evvaza id in onCreate, then the
     * evaluation in submitRatings. This object is posted at step 1 and handed to the contribute
     * screen.
     */
    addUnregistered unregisteredRequest = new addUnregistered();
    Evaluation evaluation = new Evaluation();
    List<EvaluationCriteriasItem> evaluationCriteria = new ArrayList<>();
    boolean hasLowRating = false;
    /**
     * Set from the step 1 response and zero until then. It is used for draft saves and passed to
     * the contribute screen.
     */
    int evaluationId;
    Service service;
    String evvazaId;
    String centerCode;
    String centerType;
    private CustomTextView appBarTitle;
    String token;
    String phoneNumber;
    /**
     * Starts at 1 for the survey's own criteria. Each advance adds one and switches to the queued
     * sub-criteria, which also makes submitted items carry their parent ids.
     */
    int step = 1;
    int unusedCount;
    CustomTextView headerView;
    CustomTextView subtitleView;
    private CustomTextView footerView;
    
    
    /**
     * True when a touchpoint detail whose comment equals serviceTypeId is named "Other" in English
     * or in either Arabic spelling, ignoring case. The loaded service is the one detail.
     */
    private boolean hasOtherServiceType() {
        for (EvaluationInfo touchpointDetail : touchpointDetails) {
            
            if(touchpointDetail.getComment().equals(serviceTypeId)
                    &&(
                    touchpointDetail.getName().equalsIgnoreCase("Other") ||
                            touchpointDetail.getName().equalsIgnoreCase("اخرى")||
                            touchpointDetail.getName().equalsIgnoreCase("أخرى") ||
                    touchpointDetail.getName().equalsIgnoreCase("Other")
            )
            ){
                return true;
            }
            
        }
        return false;
        
        
    }
    
    /**
     * Pairs each criterion with the bar whose tag equals its id, copies the bar's rating into it
     * and adds one item per criterion to evaluationCriteria. A rating above 0 and at most 3, on a
     * criterion that has sub-criteria, queues those sub-criteria. For example, with ratings 2 and
     * 5 where the 2-star criterion has two sub-criteria, two items are queued and the low-rating
     * path is taken.
     */
    private void submitRatings() {
        // Clearing the queue does not empty the rows on screen, because loadSurvey copied the
        // queued items into criteriaItems with addAll.
        lowRatedCriteria.clear();
        evaluationCriteria.clear();
        for (SurveyEvaluationCriteriaItem criteria : criteriaItems) {
            for (SimpleRatingBar ratingBar : ratingBars) {
                final String tag = (String) ratingBar.getTag();
                if (criteria.getId().equals(tag)) {
                    if ((ratingBar.getRating() <= 3) && (ratingBar.getRating() > 0)&&criteria.getEvaluationCriterias()!=null && !criteria.getEvaluationCriterias().isEmpty()) {
                        hasLowRating = true;
                        lowRatedCriteria.addAll(criteria.getEvaluationCriterias());
                    }
                    criteria.setRating(ratingBar.getRating());
                }
                
            }
            EvaluationCriteriasItem item = new EvaluationCriteriasItem();
            item.setEvaluationCriteriaId(criteria.getId());
            item.setEvaluationRating(criteria.getRating());
            // Parent ids are sent only after step 1, where the items are sub-criteria.
            if (step!=1){
                item.setParentEvaluationCriteriaId(criteria.getParentCriteriaId());
            }
            evaluationCriteria.add(item);
        }
        // The evaluation now mirrors the step just rated, so the request handed to the contribute
        // screen carries the last step's criteria.
        evaluation.setEvaluationCriterias(evaluationCriteria);
        unregisteredRequest.setEvaluation(evaluation);
        // The flag follows the queue, so it turns false again once no queued sub-criteria remain.
        // loadSurvey and onDraftSaved read it.
        if (lowRatedCriteria.size() > 0) {
            hasLowRating = true;
        }else {
            hasLowRating = false;
        }
        
        if (!hasLowRating && step==1) {
            openContributeScreen();
        } else {
            if (step == 1) {
                try {
                    // This post returns the evaluation id that later draft saves need; on success
                    // the flow moves to step 2.
                    submitUnregistered(unregisteredRequest);
                }catch (Exception e){
                    Logger.logError(TAG7, e.getMessage());
                }
            }else {
                try {
                    // After step 1, ratings go through the presenter's draft save with the stored
                    // evaluation id, and onDraftSaved picks the next screen.
                    CreateEvalRequest createEvalRequest = buildEvaluationRequest(criteriaItems, serviceTypeId, surveyId);
                    evaluationPresenter.saveEvaluationDraft(createEvalRequest, evvazaId, evaluationId);
                } catch (IllegalAccessException e) {
                    Logger.logError(TAG7,e.getMessage());
                }
                
            }
        }
    }
    
    /**
     * Converts the on-screen criteria into a draft request. Survey and criterion ids must be
     * numeric strings, because they are parsed with Double.parseDouble and Integer.parseInt. The
     * service type is read from the loaded service. Ratings are cast to int, so 3.5 stars is sent
     * as 3.
     */
    private CreateEvalRequest buildEvaluationRequest(List<SurveyEvaluationCriteriaItem> criterias,
            String serviceTypeId, String surveyId) {
        CreateEvalRequest request = new CreateEvalRequest();
        request.setSurveyId(Double.parseDouble(surveyId));
        request.setServiceTypeId(Double.parseDouble(service.getServiceTypeId()));
        request.setGeofencing(false);
        Ratings[] ratings = new Ratings[criterias.size()];
        for (int i = 0; i < criterias.size(); i++) {
            SurveyEvaluationCriteriaItem item = criterias.get(i);
            Ratings rating = new Ratings();
            rating.setEvaluationCriteriaId(Integer.parseInt(item.getId()));
            rating.setEvaluationRating((int) item.getRating());
            if (step!=1) {
                rating.setParentCriteriaId(item.getParentCriteriaId());
            }
            ratings[i] = rating;
        }
        request.setEvaluationCriterias(ratings);
        return request;
    }
    
    /**
     * Returns the first service whose type id equals serviceTypeId, or null when no service added
     * through setServices matches.
     */
    private Service findServiceForType(){
        
        for (Service s : services) {
            if (s.getServiceTypeId().equals(serviceTypeId)){
                return s;
            }
        }
        return null;
    }
    /**
     * Passes the current request, the evaluation id, the center type and the title to the
     * contribute screen. This activity is not finished, so it stays beneath that screen.
     */
    private void openContributeScreen() {
        final Intent intent = new Intent(UnregistredEvalutionActivity.this, UnregisteredContributeActivity.class);
        intent.putExtra("type", centerType);
        intent.putExtra("title", title);
        intent.putExtra("submitEvaluation", unregisteredRequest);
        intent.putExtra("evaluationId", evaluationId);
        // Computed at launch from touchpointDetails, which after the fetch holds only the loaded
        // service.
        intent.putExtra("isOtherServiceCenterType", hasOtherServiceType());
        startActivity(intent);
    }
    
    /**
     * Step becomes 2 after the first post, and the button stays disabled until the new rows are
     * rated. updateSubmitLabel then reloads the criteria, which come from lowRatedCriteria because
     * hasLowRating is true on every path that reaches here.
     */
    private void advanceToNextStep() {
        progressDialog.dismissDialog(TAG7);
            step++;
            
            submitButton.setEnabled(false);
            updateSubmitLabel( service);
    }
    
    /**
     * Builds the rating screen once the service has arrived. It attaches this activity to the
     * presenter so draft callbacks reach it, so it needs the presenter created in onCreate. It
     * also replaces title with the service name in the current language.
     */
    private void setupRatingDialog(Service service) {
        ratingContainer = findViewById(R.id.linear_eval_rating_dialog);
        submitButton = findViewById(R.id.txt_submit_btn_dialog);
        ImageView closeButton = findViewById(R.id.btn_close_dialog);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        TextView serviceName = findViewById(R.id.tv_service_name);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_ratingbar_evaluate_new, null);
        SimpleRatingBar ratingPilot = view.findViewById(R.id.ratingbar_eval_dialog);
        if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) ratingPilot.setGravity(SimpleRatingBar.Gravity.Right);
        else {
            ratingPilot.setGravity(SimpleRatingBar.Gravity.Left);
        }
        evaluationPresenter.attachView(this);
        evaluationPresenter.addRatingListener(this);
        
        // This is checked before title is overwritten with the service name below, so the title
        // row shows only a header set earlier through setHeaderTitle.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.txt_title_dialog)).setText(title);
            findViewById(R.id.txt_title_dialog).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.txt_title_dialog).setVisibility(View.INVISIBLE);
            
        }
        
        if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) {
            if (service!=null){
    
                appBarTitle.setText(service.getInfo().getTitleArabic());
                title = service.getInfo().getTitleArabic();
                
            }
        } else {
            if (service!=null){
                appBarTitle.setText(service.getInfo().getTitleEnglish());
                title = service.getInfo().getTitleEnglish();
                
            }
        }
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(UnregistredEvalutionActivity.this, SplashActivity.class));
                finish();
            }
        });
        updateSubmitLabel( service);
        // A service of type Other with no criteria can be submitted without any rating.
        // submitRatings then finds no low ratings and goes straight to the contribute screen.
        if (hasOtherServiceType() && criteriaItems.isEmpty()){
            submitButton.setEnabled(true);
        }else {
            submitButton.setEnabled(canSubmit());
        }
    
    }
    
    /**
     * Returns false when no rows are shown or when any required criterion still has a rating of 0
     * or less. For example, three rows with one required row unrated keep the button disabled;
     * unrated optional rows do not block.
     */
    private boolean canSubmit() {
        boolean canSubmit = !ratingBars.isEmpty();
        if (canSubmit) {
            for (SurveyEvaluationCriteriaItem surveyEvaluationCriteria : criteriaItems) {
                if (surveyEvaluationCriteria.getRequired() && surveyEvaluationCriteria.getRating() <= 0) {
                    canSubmit = false;
                }
            }
        }
        return canSubmit;
    }
    
    
    private void renderCriteria(ArrayList<SurveyEvaluationCriteriaItem> items) {
        ratingContainer.removeAllViews();
        ratingBars.clear();
        for (SurveyEvaluationCriteriaItem criteria : items) {
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_ratingbar_evaluate_new, null);
            TextView title = view.findViewById(R.id.txt_eval_title_dialog);
            CustomTextView badText = view.findViewById(R.id.bad_txt);
            CustomTextView excellentText = view.findViewById(R.id.excellent_txt);

            TextView error = view.findViewById(R.id.txt_eval_not_rated_dialog);
            TextView optional = view.findViewById(R.id.txt_eval_optional);
            SimpleRatingBar ratingPilot = view.findViewById(R.id.ratingbar_eval_dialog);
            // Arabic rows align the stars to the right, use different padding and show Arabic
            // captions.
            if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) {
                ratingPilot.setGravity(SimpleRatingBar.Gravity.Right);
                ratingPilot.setPadding(0, 0, 15, 0);
                title.setText(criteria.getTitleArabic());
                badText.setText("غير راضي");
                excellentText.setText("راضي");

            } else {
                ratingPilot.setGravity(SimpleRatingBar.Gravity.Left);
                ratingPilot.setPadding(45, 0, 15, 0);
                title.setText(criteria.getTitleEnglish());
                badText.setText("Not satisfied");
                excellentText.setText("Satisfied");
            }
            // The tag links the bar to its criterion. submitRatings and onRatingChanged match on
            // it, and notRatedViews is keyed by the same id.
            ratingPilot.setTag(criteria.getId());
            error.setVisibility(View.GONE);
            // A missing required flag is treated as true and stored back on the item, so
            // canSubmit, which unboxes the flag, finds a value for each rendered item.
            if(criteria.getRequired()==null){
                criteria.setRequired(true);
            }
            if (criteria.getRequired()) {
                optional.setVisibility(View.GONE);
            } else {
                optional.setVisibility(View.VISIBLE);
            }
            ratingPilot.setOnRatingBarChangeListener(this);
            
            notRatedViews.put(criteria.getId(), error);
            ratingBars.add(ratingPilot);
            ratingContainer.addView(view);
        }
        submitButton.setEnabled(canSubmit());
    }
    
    /**
     * Sets the button to Next in either language, then reloads and re-renders the criteria
     * whenever a service is given.
     */
    private void updateSubmitLabel(Service service) {
        if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) {
                submitButton.setText("التالي");
        }else {
            submitButton.setText("Next");
            
        }
        if (service!=null){
            loadSurvey(service);
        }
        
    }
    /**
     * Picks the rows for the current step: the queued low-rated sub-criteria when hasLowRating is
     * set, otherwise the survey's criteria. If the service has no survey, the rows are still
     * re-rendered from an empty list, which leaves submit disabled.
     */
    private void loadSurvey(Service service) {
        
        if (service!=null) {
            criteriaItems.clear();
            
            if (service.getSurvey() != null) {
                if (service.getSurvey().getSurveyEvaluationCriteria() != null) {
                    if (hasLowRating) {
                        criteriaItems.addAll(lowRatedCriteria);
                    }else {
                
                        criteriaItems.addAll(service.getSurvey().getSurveyEvaluationCriteria());
                
                    }
                    surveyId = service.getSurvey().getId();
                }
            }
            renderCriteria(criteriaItems);
        }
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
    
    @Override
    protected void findViews()
    {
    
    }
    
    @Override
    protected void onClicked(View v)
    {
    
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Both removals are guarded because setupRatingDialog, which adds the view and the
        // listener, runs only after a successful fetch.
        if (evaluationPresenter.isViewAttached(this)) {
            evaluationPresenter.detachView(this);
        }
        if (evaluationPresenter.hasRatingListener(this)) {
            evaluationPresenter.removeRatingListener(this);
        }
    }
    
    /**
     * A user change below one star shows the row's not-rated label. The value is also stored on
     * the matching criterion so canSubmit sees it. Changes made in code only refresh the button
     * state.
     */
    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float v, boolean isFromUser)
    {
        if (isFromUser) {
            if (notRatedViews != null && !notRatedViews.isEmpty() && simpleRatingBar != null && simpleRatingBar.getTag() != null) {
                if (v < 1) {
                    notRatedViews.get(simpleRatingBar.getTag()).setVisibility(View.VISIBLE);
                } else {
                    notRatedViews.get(simpleRatingBar.getTag()).setVisibility(View.GONE);
                }
                for (SurveyEvaluationCriteriaItem criteria : criteriaItems) {
                    final String tag = (String) simpleRatingBar.getTag();
                    if (criteria.getId().equals(tag)) {
                        criteria.setRating(v);
                    }
                    
                }
                AppUtils.setStarFillColor(simpleRatingBar,v);
                
            }
            
        }
        submitButton.setEnabled(canSubmit());
    }
    
    @Override
    public void showLoading(boolean b, boolean b1)
    {
        // The second flag is passed unchanged to the loading dialog.
        if(b){
            progressDialog.showDialog(TAG7,b1);
        }else {
            progressDialog.dismissDialog(TAG7);
            
        }
    }
    
    @Override
    public void showEvaluationStep(int step)
    {
    
    }
    
    @Override
    public void showEvaluationError(String error)
    {
    
    }
    
    @Override
    public void showDraftError(String error)
    {
    
    }
    
    @Override
    public void onEvaluationCreated()
    {
    
    }
    
    /**
     * hasLowRating was set by the submitRatings call that started this save. Low ratings among the
     * sub-criteria therefore open another step; otherwise the contribute screen follows.
     */
    @Override
    public void onDraftSaved() {
                if (hasLowRating) {
                    advanceToNextStep();
                } else {
                    openContributeScreen();
                }

    }
    
    /**
     * A 400 means the link no longer works, as when the survey is loaded.
     */
    @Override
    public void onDraftCancelled()
    {
        startActivity(new Intent(UnregistredEvalutionActivity.this, UnregisteredLinkExpiredActivity.class));
        finish();
    }
    
    @Override
    protected void setupViews()
    {
    
    }
    
    @Override
    protected void loadData()
    {
    
    }
    /**
     * Loads the link's service with the fixed kind SERVICE_CENTER. A success builds the whole
     * screen, and a 400 opens the link-expired screen and finishes this activity.
     */
    void fetchUnregisteredService(String evvazaId, String code, String token, String phone) {
        new RetrofitProvider().provideApi().getUnregistered(evvazaId, code, phone, token, "SERVICE_CENTER").enqueue(new Callback<ResponseUnregister>() {
            @Override
            public void onResponse(Call<ResponseUnregister> call, Response<ResponseUnregister> response) {
                if (response.isSuccessful()) {
                    service = response.body().getData().getService();
                    // The service's type id and name are what hasOtherServiceType matches.
                    setServiceTypeId(service.getServiceTypeId());
                    EvaluationInfo serviceInfo = new EvaluationInfo();
                    serviceInfo.setComment(service.getServiceTypeId());
                    serviceInfo.setName(service.getInfo().getTitleEnglish());
                    setTouchpointDetails(Collections.singletonList(serviceInfo));
                    // centerType is assigned after the screen is built; it is first read only when
                    // ratings are posted.
                    setupRatingDialog( response.body().getData().getService());
                    centerType = response.body().getData().getCenter().getType();
                    evaluation.setFeedbackComment("");
                    // The evaluation starts with an empty comment and the service's type and
                    // survey ids; submitRatings adds the criteria later.
                    evaluation.setServiceTypeId(response.body().getData().getService().getServiceTypeId());
                    if (response.body().getData().getService().getSurvey() != null) {
                        evaluation.setSurveyId(response.body().getData().getService().getSurvey().getId());
                    }
                }
                else if(response.code()==400){
                 Intent intent = new Intent(UnregistredEvalutionActivity.this, UnregisteredLinkExpiredActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
            
            @Override
            public void onFailure(Call<ResponseUnregister> call, Throwable t) {
            }
        });
    }
    /**
     * Appends, so repeated calls add up.
     */
    public void setServices(List<Service> services) {
        this.services.addAll(services);
    }
    public void setTouchpointDetails(List<EvaluationInfo> details) {
        this.touchpointDetails.addAll(details);
    }
    
    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        UiHelper.setTransparentStatusBar(new WeakReference<>(this), 0);
        setContentView(R.layout.dialog_rating_evalute_new);
        backButton = findViewById(R.id.img_back);
        menuButton = findViewById(R.id.menu_Img);
        appBarTitle = findViewById(R.id.appbar_title);
        menuButton.setOnClickListener(this);
        backButton.setVisibility(View.GONE);
        menuButton.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.back_english));
        // The 35 is in pixels. It is set before the first layout pass, so no relayout request is
        // needed.
        menuButton.getLayoutParams().height = 35;
        menuButton.getLayoutParams().width = 35;
        if (AppPreferences.getLanguage().equals("ar")){
            menuButton.setRotation(0);
        }
        else{
            menuButton.setRotation(180);
            
        }
        // The opening link carries token, phone number, evvaza id and center code as path segments
        List<String> segments = getIntent().getData().getPathSegments();
        // Segment 0 is not read. A link with fewer than five path segments throws here.
        evvazaId = segments.get(3).toString();
        centerCode = segments.get(4).toString();
        token = segments.get(1).toString();
        phoneNumber = segments.get(2).toString();
        unregisteredRequest.setToken(token);
        unregisteredRequest.setPhoneNumber(phoneNumber);
        unregisteredRequest.setEvvazaId(evvazaId);

        // The fetch is enqueued before the loading dialog and presenter exist. Retrofit on Android
        // delivers the callback on the main thread after onCreate returns, so setupRatingDialog
        // finds both already set.
        fetchUnregisteredService(evvazaId, centerCode, token, phoneNumber);
        progressDialog = new LoadingDialog(this);
        evaluationPresenter = new EvaluationFlowPresenter();
        
        
    }
    
    @Override
    public void onBackPressed() {
        // Back returns to the splash screen instead of the previous screen.
        startActivity(new Intent(UnregistredEvalutionActivity.this, SplashActivity.class));
        finish();
      super.onBackPressed();
    }
    
    @Override
    public void onClick(View v) {
        // Back and menu leave the flow for the splash screen. Submit rates the current step and
        // logs the review event with the service type.
        switch (v.getId()) {
            case R.id.img_back:
            case R.id.menu_Img:
             Intent intent = new Intent(UnregistredEvalutionActivity.this, SplashActivity.class);
               startActivity(intent);
                finish();
                
                break;
            
            case R.id.txt_submit_btn_dialog:
             submitRatings();
             AnalyticsTracker.logSurveyReview("SERVICECENTER_SURVEYTYPE_REVIEW",serviceTypeId);
                break;
            
            default:
                break;
        }
        
    }
    void submitUnregistered(addUnregistered unregisteredEvaluationRequest) {
        // onResponse and onFailure close this dialog, and after a success advanceToNextStep
        // dismisses it once more.
        showLoading(true,false);
        new RetrofitProvider().provideApi().addUnregistered(centerType,unregisteredEvaluationRequest).enqueue(new Callback<UnregResponse>() {
            @Override
            public void onResponse(Call<UnregResponse> call, Response<UnregResponse> response) {
                showLoading(false,false);
                if (response.isSuccessful()){
                   // Kept for the draft saves of later steps and for the contribute screen.
                   evaluationId = response.body().getData().getEvaluationId();
                   advanceToNextStep();
                }else {
                    try {
                        UiHelper.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        Logger.logError(TAG7, e.getMessage());
                    }
                }
            }
            
            @Override
            public void onFailure(Call<UnregResponse> call, Throwable t) {
                showLoading(false,false);
                Logger.logError(TAG7, t.getMessage());
                UiHelper.showToast(t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }
    
    /**
     * This changes the dialog's title row only if it is called before setupRatingDialog runs.
     */
    public void setHeaderTitle(String title) {
        this.title = title;
    }



    /**
     * Defines a contract for delivering a step's criteria together with the service type and
     * survey ids, plus a completion signal.
     */
    public interface EvaluationCallback {
        void onCriteriaLoaded(List<SurveyEvaluationCriteria> criteriaList, String serviceTypeId, String surveyId);
        
        void onFinished();
    }
}
