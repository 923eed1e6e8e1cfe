/*
 * Shows one star rating bar per evaluation criterion of a chosen service and hands the rated
 * criteria back through RatingDialogListener. When re-evaluating, the bars are prefilled from
 * earlier ratings. The caller must supply services, touchpoint details and the service type id
 * before the dialog is shown, because onCreate builds the whole view from them once through
 * setupViews, bindSurvey, loadSurvey and populateRatingBars. Each bar is tagged with its criterion
 * id, and that tag links bars, criteria, previous ratings and the not-rated labels. canSubmit
 * decides the submit button's enabled state after every rating change.
 */
package com.evvaza.android.flows.evaluation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.evvaza.android.R;
import com.evvaza.android.flows.touchpointdetail.EvaluationInfo;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.models.response.lastEvaluation.EvaluationRatingsItem;
import com.evvaza.android.models.response.touchpointdetail.evalutions.EvaluationService;
import com.evvaza.android.models.response.touchpointdetail.evalutions.SurveyEvaluationCriteria;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.ResourceUtils;

import customview.views.CustomButton;
import customview.views.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RatingDialog extends Dialog
        implements SimpleRatingBar.OnRatingBarChangeListener, View.OnClickListener {

    /**
     * An unrated bar reads exactly 0.0, which canSubmit treats as a missing rating.
     */
    private static final double ZERO_RATING = 0.0;
    private String surveyId;
    private String sourceTag;
    private final RatingDialogListener listener;
    private LinearLayout ratingContainer;
    private CustomTextView titleView;
    private ArrayList<SimpleRatingBar> ratingBars;
    /**
     * Keyed by criterion id, the same string set on each bar's tag, so a bar's tag finds its
     * not-rated label.
     */
    private HashMap<String, TextView> notRatedViews;
    private ArrayList<SurveyEvaluationCriteria> criterias;
    private ArrayList<EvaluationInfo> touchpointDetails;
    private ArrayList<EvaluationService> services;
    private CustomButton submitButton;
    private ImageView backButton;
    private TextView excellentText;
    private String serviceTypeId;
    private final Context context;
    /**
     * Scores from an earlier evaluation; a non-empty list switches on re-evaluation mode: the
     * button text, prefilled bars and the rule that some rating must differ.
     */
    List<EvaluationRatingsItem> previousRatings;


    public interface RatingDialogListener {
        void onBack();

        void onSubmit(List<SurveyEvaluationCriteria> criterias, String serviceTypeId,
                      String surveyId);
    }

    public RatingDialog(Context context, int themeResId, RatingDialogListener listener, List<EvaluationRatingsItem> previousRatings) {
        super(context, themeResId);
        criterias = new ArrayList<>();
        ratingBars = new ArrayList<>();
        notRatedViews = new HashMap<>();
        touchpointDetails = new ArrayList<>();
        services = new ArrayList<>();
        this.previousRatings = previousRatings;
        this.listener = listener;
        this.context = context;
    }

    /**
     * @return true if the selected service type is the "Other" touchpoint
     */
    private boolean hasOtherTouchpoint() {
        // Matches an entry whose comment equals serviceTypeId and whose name is Other, ignoring
        // case; an empty touchpoint list gives false.
        for (EvaluationInfo info : touchpointDetails) {
            if (info.getComment().equals(serviceTypeId) && info.getName().equalsIgnoreCase("Other")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies each bar's value into the criterion with the same id, changing the objects in
     * criterias in place before onSubmit receives them; a criterion with no matching bar keeps its
     * rating unchanged.
     */
    private void submitRatings() {
        for (SurveyEvaluationCriteria criteria : criterias) {
            for (SimpleRatingBar ratingBar : ratingBars) {
                String name = (String) ratingBar.getTag();
                if (criteria.getId().equals(name)) {
                    criteria.setRating(ratingBar.getRating());
                }
            }
        }
        listener.onSubmit(criterias, serviceTypeId, surveyId);
    }

    /**
     * Returns the first service whose type id equals serviceTypeId, or null when none does; then
     * the title stays unset and no bars are built.
     */
    private EvaluationService findSelectedService() {
        for (EvaluationService service : services) {
            if (service.getServiceTypeId().equals(serviceTypeId))
                return service;
        }
        return null;
    }

    private void setupViews() {
        ratingContainer = findViewById(R.id.linear_eval_rating_dialog);
        submitButton = findViewById(R.id.txt_submit_btn_dialog);
        titleView = findViewById(R.id.appbar_title);
        backButton = findViewById(R.id.img_back);
        excellentText = findViewById(R.id.excellent_txt);
        backButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        EvaluationService selectedService = findSelectedService();
        if (selectedService != null)
            titleView.setText(selectedService.getInfo().getTitle());
        // Arabic is laid out right to left, so the back arrow is turned 180 degrees.
        if(AppPreferences.getLanguage().equals("ar")){
            backButton.setRotation(180f);
        }else{
            backButton.setRotation(0f);
        }
        bindSurvey();

        // An Other touchpoint with no criteria has nothing to rate, so submit is enabled at once;
        // otherwise the rating rules in canSubmit decide.
        if (hasOtherTouchpoint() && criterias.isEmpty()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(canSubmit());
        }
    }

    /**
     * All bars must be rated; when re-evaluating, at least one rating must differ from the previous one.
     */
    private boolean canSubmit() {

        // i counts bars whose value differs from the stored score with the same criterion id.
        // Example: previous A=3, B=4 with bars A=3, B=5 gives i=1, so true. Bars A=3, B=4 give
        // i=0, so false. Any bar at 0 returns false at once.
        if (previousRatings != null && !previousRatings.isEmpty()) {
            int i = 0;
            for (SimpleRatingBar ratingBar : ratingBars) {
                if (ratingBar.getRating() == ZERO_RATING)
                    return false;
                else {
                    for (int j = 0; j < previousRatings.size(); j++) {
                        String name = (String) ratingBar.getTag();
                        if (previousRatings.get(j).getEvaluationCriteriaId().equals(name)) {
                            if ((float) previousRatings.get(j).getEvaluationRatingScore() != ratingBar.getRating()) {
                                i++;
                            }
                        }
                    }
                }

            }
            return i > 0;
        } else if (!ratingBars.isEmpty()) {
            for (SimpleRatingBar ratingBar : ratingBars) {
                if (ratingBar.getRating() == ZERO_RATING)
                    return false;

            }
            return true;
        } else {
            return false;
        }
    }

    private void populateRatingBars(ArrayList<SurveyEvaluationCriteria> criterias) {
        // Old rows and bars are dropped so a rebuild does not duplicate them; notRatedViews
        // entries are overwritten by id instead.
        ratingContainer.removeAllViews();
        ratingBars.clear();
        for (SurveyEvaluationCriteria criteria : criterias) {
            LinearLayout criteriaView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_ratingbar_evaluate_new, null);
            TextView criteriaTitle = (TextView) criteriaView.findViewById(R.id.txt_eval_title_dialog);
            TextView notRatedText = (TextView) criteriaView.findViewById(R.id.txt_eval_not_rated_dialog);
            SimpleRatingBar ratingBar = (SimpleRatingBar) criteriaView.findViewById(R.id.ratingbar_eval_dialog);
            if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) {
                ratingBar.setGravity(SimpleRatingBar.Gravity.Right);
            } else {
                ratingBar.setGravity(SimpleRatingBar.Gravity.Left);
            }
            ratingBar.setTag(criteria.getId());
            criteriaTitle.setText(criteria.getQuestionTitle());

            // Prefills the bar from the previous score with the same criterion id and colours it
            // to match. In re-evaluation mode the not-rated label is hidden for every row, whether
            // or not it matched.
            if (previousRatings != null && !previousRatings.isEmpty()) {
                for (int i = 0; i < previousRatings.size(); i++) {
                    if (previousRatings.get(i).getEvaluationCriteriaId().equals(criteria.getId())) {
                        ratingBar.setRating((float) previousRatings.get(i).getEvaluationRatingScore());
                        ResourceUtils.setStarFillColor(ratingBar, (float) previousRatings.get(i).getEvaluationRatingScore());
                    }
                }
                notRatedText.setVisibility(View.GONE);
            }

            // Registered after prefilling, so the stored scores are set before this dialog starts
            // listening to the bar.
            ratingBar.setOnRatingBarChangeListener(this);
            notRatedViews.put(criteria.getId(), notRatedText);
            ratingBars.add(ratingBar);
            ratingContainer.addView(criteriaView);
        }
    }

    private void bindSurvey() {
        if (previousRatings != null && !previousRatings.isEmpty()) {
            submitButton.setText(R.string.reevaluate);
        } else {
            submitButton.setText(R.string.next_dialog);
        }

        EvaluationService selectedService = findSelectedService();
        if (selectedService != null) {
            loadSurvey(selectedService);
        }
    }

    private void loadSurvey(EvaluationService service) {
        if (service != null) {
            // If the service has no survey or criteria list, criterias stays empty, surveyId keeps
            // its earlier value and populateRatingBars still empties the container.
            criterias.clear();
            if (service.getSurvey() != null && service.getSurvey().getSurveyEvaluationCriterias() != null) {
                criterias.addAll(service.getSurvey().getSurveyEvaluationCriterias());
                surveyId = service.getSurvey().getId();
            }
            populateRatingBars(criterias);
        }
    }

    /**
     * These methods only add to or store state; call them before onCreate, since the view is built
     * from them once and is not rebuilt when they change later.
     */
    public void addServices(List<EvaluationService> evaluationServices) {
        services.addAll(evaluationServices);
    }

    public void addTouchpointDetails(List<EvaluationInfo> touchpointDetails) {
        this.touchpointDetails.addAll(touchpointDetails);
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public void onBackPressed() {
        // The listener is told first, then the default Dialog back handling runs.
        listener.onBack();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.txt_submit_btn_dialog:
                // Ratings are written into the criteria before the analytics event is logged; the
                // dialog itself is not dismissed here.
                submitRatings();
                AnalyticsTracker.logSurveyReview("SERVICECENTER_SURVEYTYPE_REVIEW", serviceTypeId);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.dialog_rating_evalute_new);
        setupViews();
    }

    @Override
    public void onRatingChanged(SimpleRatingBar ratingBar, float rating, boolean fromUser) {
        // Runs for programmatic and user changes alike, so the button follows the current bars.
        submitButton.setEnabled(canSubmit());
        if (fromUser) {
            if (notRatedViews != null && !notRatedViews.isEmpty() && ratingBar != null && ratingBar.getTag() != null) {
                // Only user moves change the label: below one star shows it, one or more hides it,
                // and the star colour follows the new value.
                if (rating < 1) {
                    notRatedViews.get(ratingBar.getTag()).setVisibility(View.VISIBLE);
                } else {
                    notRatedViews.get(ratingBar.getTag()).setVisibility(View.GONE);
                }
                ResourceUtils.setStarFillColor(ratingBar, rating);
            }
        }
    }
}
