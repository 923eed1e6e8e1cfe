/*
 * Runs a multi-step star-rating survey for one service: it fetches the service's polls, turns
 * level-one polls into top-level criteria with level-two and level-three polls nested under them,
 * and renders one rating row per criterion. Each star tap or bar change is written back to the
 * matching criterion through the row's id tag, and the submit button stays disabled until every
 * required row on the page has a score. Submitting stores the scores, and any criterion rated 1 to
 * 3 that has children queues those children as the next page. When no follow-ups remain, the whole
 * criteria tree is handed to ContributionFragment. Arguments must be read before polls are
 * converted, since conversion needs channelService and restoring scores needs the stored ratings.
 */
package com.evvaza.android.flows.evaluation;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.evvaza.android.R;
import com.evvaza.android.flows.SucessView.SuccessMessageFragment;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.touchpointdetail.EvaluationInfo;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.models.newwataniresponses.entities.ChannelService;
import com.evvaza.android.models.newwataniresponses.entities.ServicePoll;
import com.evvaza.android.models.response.lastEvaluation.EvaluationRatingsItem;
import com.evvaza.android.models.response.lastEvaluation.PreviousEvalResponse;
import com.evvaza.android.models.response.touchpointdetail.evalutions.EvaluationService;
import com.evvaza.android.models.response.touchpointdetail.evalutions.SurveyEvaluationCriteria;
import com.evvaza.android.network.api.RetrofitProvider;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.UiHelper;

import customview.views.CustomButton;

import app.callbacks.EvaluationCreate;
import app.callbacks.EvaluationSubmit;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own rating-bar listener, presenter view and click handler; currentStep,
 * needsFollowUp and followUpCriteria together decide which survey page is on screen.
 */
public class EvaluationFragment extends BaseFragment implements SimpleRatingBar.OnRatingBarChangeListener,
        EvaluationCreate.ViewCallback, EvaluationSubmit.ViewCallback, View.OnClickListener {
    private static final String LOADING_TAG = "m";
    private static final double MIN_RATING = 0.0;
    /**
     * Poll levels: 1 is a top-level question, 2 hangs under a level-1 question and 3 under a
     * level-2 question, linked through parentQuestionId; buildCriteria drops polls with any other
     * or a null level.
     */
    private static final int LEVEL_ONE = 1;
    private static final int LEVEL_TWO = 2;
    private static final int LEVEL_THREE = 3;

    private String pageTitle;
    public String touchPointId;
    private LinearLayout criteriaContainer;
    private CustomButton submitButton;
    private TextView appBarTitle;
    private ImageView backImage;
    private ImageView menuImage;
    private EvaluationFlowPresenter ratingPresenter;
    ImageView  firstStar, secondStar, thirdStar, fourthStar, fifthStar;
    ChannelService channelService;
    int resultCode;
    View rootView;
    LoadingDialog loadingHelper;
    public boolean hasOtherService = false;
    /**
     * Scores from an earlier evaluation, passed as the prevEval argument; while non-empty they
     * prefill matching rows and label the button reevaluate, and nextStep clears them.
     */
    public List<EvaluationRatingsItem> previousRatings = new ArrayList<>();
    /**
     * Set when a low score opened follow-up questions; refreshView and onSubmitCancelled use it to
     * pick the follow-up page over rebuilding the criteria or leaving the screen.
     */
    boolean needsFollowUp = false;
    /**
     * Page counter starting at 1; page 1 rates criteriaList and every later page rates
     * followUpCriteria.
     */
    int currentStep = 1;
    private ArrayList<EvaluationInfo> touchPoints = new ArrayList<>();
    private ArrayList<SurveyEvaluationCriteria> criteriaList = new ArrayList<>();
    /**
     * Questions for the current follow-up page; they are the same objects held in their parents'
     * child lists, so scores set here also reach the tree in criteriaList.
     */
    private ArrayList<SurveyEvaluationCriteria> followUpCriteria = new ArrayList<>();
    /**
     * Bars of the rows now on screen, each tagged with its criterion id; every renderCriteria call
     * clears and refills it.
     */
    private ArrayList<SimpleRatingBar> ratingBars = new ArrayList<>();
    /**
     * Not-rated label per criterion id, looked up by the bar's tag in onRatingChanged.
     */
    private HashMap<String, TextView> notRatedLabels = new HashMap<>();
    private String serviceTypeId;
    private ArrayList<EvaluationService> evaluationServices = new ArrayList<>();
    public List<ServicePoll> servicePolls = new ArrayList<>();


    /**
     * Star taps paint the row's five images and set the bar to the same score; because the bar's
     * listener is attached in renderCriteria by then, onRatingChanged records the score on the
     * criterion and rechecks the button.
     */
    private void rateOneStar(ArrayList<ImageView> starViews, SimpleRatingBar ratingBar, View v) {
        setRatingStars(1f, starViews);
        ratingBar.setRating(1f);
    }

    private void rateTwoStars(ArrayList<ImageView> starViews, SimpleRatingBar ratingBar, View v) {
        setRatingStars(2f, starViews);
        ratingBar.setRating(2f);
    }

    private void rateThreeStars(ArrayList<ImageView> starViews, SimpleRatingBar ratingBar, View v) {
        setRatingStars(3f, starViews);
        ratingBar.setRating(3f);
    }

    private void rateFourStars(ArrayList<ImageView> starViews, SimpleRatingBar ratingBar, View v) {
        setRatingStars(4f, starViews);
        ratingBar.setRating(4f);
    }

    private void rateFiveStars(ArrayList<ImageView> starViews, SimpleRatingBar ratingBar, View v) {
        setRatingStars(5f, starViews);
        ratingBar.setRating(5f);
    }

    /**
     * Replaces the container's rows with one row per given criterion and serves both page 1 and
     * follow-up pages. Ids go into view tags so later lookups need no index: a criterion with id
     * 42 tags its bar and stars with 42, and a tap on its third star ends with a score of 3 stored
     * on that criterion.
     */
    private void renderCriteria(ArrayList<SurveyEvaluationCriteria> criteriaList) {
        criteriaContainer.removeAllViews();
        ratingBars.clear();
        for (SurveyEvaluationCriteria userEvaluationRatingItemModel : criteriaList) {

            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(requireBaseActivity()).inflate(R.layout.item_ratingbar_evaluate_new, null);

            TextView txtServiceTitle = (TextView) linearLayout.findViewById(R.id.txt_eval_title_dialog);
            TextView txtNotRated = (TextView) linearLayout.findViewById(R.id.txt_eval_not_rated_dialog);
            TextView txtOptional = (TextView) linearLayout.findViewById(R.id.txt_eval_optional);
            SimpleRatingBar ratingBar = (SimpleRatingBar) linearLayout.findViewById(R.id.ratingbar_eval_dialog);
            LinearLayout linear_ratingbar_first_item = (LinearLayout) linearLayout.findViewById(R.id.linear_first_box);
            LinearLayout linear_ratingbar_last_item = (LinearLayout) linearLayout.findViewById(R.id.linear_last_box);
            // The star fields are overwritten for each row; the click lambdas below capture this
            // row's local stars list and bar, so each row's taps stay within that row.
            firstStar = (ImageView) linearLayout.findViewById(R.id.first);
            secondStar = (ImageView) linearLayout.findViewById(R.id.second);
            thirdStar = (ImageView) linearLayout.findViewById(R.id.third);
            fourthStar = (ImageView) linearLayout.findViewById(R.id.fourth);
            fifthStar = (ImageView) linearLayout.findViewById(R.id.fifth);
            ArrayList<ImageView> stars = new ArrayList<>();
            stars.add(firstStar);
            stars.add(secondStar);
            stars.add(thirdStar);
            stars.add(fourthStar);
            stars.add(fifthStar);

            // Arabic aligns the bar to the right with no start padding; other languages align it
            // left with 45 px of start padding.
            if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) {
                ratingBar.setGravity(SimpleRatingBar.Gravity.Right);
                ratingBar.setPadding(0, 0, 15, 0);
            } else {
                ratingBar.setGravity(SimpleRatingBar.Gravity.Left);
                ratingBar.setPadding(45, 0, 15, 0);
            }


            ratingBar.setTag(userEvaluationRatingItemModel.getId());
            firstStar.setTag(userEvaluationRatingItemModel.getId());
            secondStar.setTag(userEvaluationRatingItemModel.getId());
            thirdStar.setTag(userEvaluationRatingItemModel.getId());
            fourthStar.setTag(userEvaluationRatingItemModel.getId());
            fifthStar.setTag(userEvaluationRatingItemModel.getId());

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(userEvaluationRatingItemModel.getQuestionTitle());
            // Only an explicit false adds the grey, smaller optional suffix; a null flag shows no
            // suffix and is turned into required further down.
            if (Boolean.FALSE.equals(userEvaluationRatingItemModel.getRequired())) {
                SpannableString str = new SpannableString(getString(R.string.optional));
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#C4C4C4")), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new RelativeSizeSpan(0.8f), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(str);
            }
            txtServiceTitle.setText(builder);

            // A stored score fills the row whose criteria id matches, and the criterion, as the
            // bar's listener is not set yet. The "not rated" label is hidden for every row once any
            // previous ratings exist, even rows with no match.
            if (previousRatings != null && !previousRatings.isEmpty()) {
                for (int i = 0; i < previousRatings.size(); i++) {
                    if (previousRatings.get(i).getEvaluationCriteriaId().equals(userEvaluationRatingItemModel.getId())) {
                        userEvaluationRatingItemModel.setRating((float) previousRatings.get(i).getEvaluationRatingScore());
                        ratingBar.setRating((float) previousRatings.get(i).getEvaluationRatingScore());
                        setRatingStars((float) previousRatings.get(i).getEvaluationRatingScore(), stars);
                        AppUtils.setStarFillColor(ratingBar, (float) previousRatings.get(i).getEvaluationRatingScore());
                    }
                }
                txtNotRated.setVisibility(View.GONE);

            }

            firstStar.setOnClickListener(v -> rateOneStar(stars, ratingBar, v));
            secondStar.setOnClickListener(v -> rateTwoStars(stars, ratingBar, v));
            thirdStar.setOnClickListener(v -> rateThreeStars(stars, ratingBar, v));
            fourthStar.setOnClickListener(v -> rateFourStars(stars, ratingBar, v));
            fifthStar.setOnClickListener(v -> rateFiveStars(stars, ratingBar, v));

            // Missing required flags default to true here, before the listener is attached and
            // before isSubmitEnabled unboxes getRequired.
            if (userEvaluationRatingItemModel.getRequired() == null)
                userEvaluationRatingItemModel.setRequired(true);
            ratingBar.setOnRatingBarChangeListener(this);
            notRatedLabels.put(userEvaluationRatingItemModel.getId(), txtNotRated);
            ratingBars.add(ratingBar);

            criteriaContainer.addView(linearLayout);
        }
        // Each render rechecks the button, so restored scores can enable it at once.
        submitButton.setEnabled(isSubmitEnabled());
    }

    private int[] starCounts = new int[5];

    /**
     * The button reads "reevaluate" when earlier ratings are loaded and "next" otherwise. Pending
     * follow-ups are shown as the next step; else criteria are rebuilt only when polls exist.
     */
    private void refreshView() {
        if (previousRatings != null && !previousRatings.isEmpty())
            submitButton.setText(R.string.reevaluate);
        else
            submitButton.setText(R.string.next_dialog);

        if (needsFollowUp)
            renderCriteria(followUpCriteria);
        else if (servicePolls != null && !servicePolls.isEmpty())
            buildCriteria();
    }

    /**
     * Children attach only to parents already in criteriaList, so a level-2 poll must come after
     * its level-1 parent in servicePolls and a level-3 poll after its level-2 parent, or it is
     * left out. Example: polls A (level 1), B (level 2, parent question A) and C (level 3, parent
     * question B) give A with child B, which has child C.
     */
    private void buildCriteria() {
        criteriaList.clear();
        for (ServicePoll servicePoll : servicePolls) {
            if (servicePoll.level != null && servicePoll.level == LEVEL_ONE) {
                SurveyEvaluationCriteria criteria = toCriteria(servicePoll);
                criteriaList.add(criteria);
            } else if (servicePoll.level != null && (servicePoll.level == LEVEL_TWO || servicePoll.level == LEVEL_THREE)) {
                attachChildPoll(servicePoll);
            }
        }
        renderCriteria(criteriaList);
    }

    private void attachChildPoll(ServicePoll servicePoll) {
        // Level 3 searches every top criterion's child list and attaches to each child whose
        // questionId matches the poll's parentQuestionId.
        if (servicePoll.level == LEVEL_THREE) {
            for (int i = 0; i < criteriaList.size(); i++) {
                List<SurveyEvaluationCriteria> subModelList = criteriaList.get(i).getEvaluationCriterias();
                for (int j = 0; j < subModelList.size(); j++) {
                    if (subModelList.get(j).getQuestionId().equals(servicePoll.parentQuestionId)) {
                        criteriaList.get(i).getEvaluationCriterias().get(j).setEvaluationCriteria(toCriteria(servicePoll));
                    }
                }
            }
        } else if (servicePoll.level == LEVEL_TWO) {
            for (int i = 0; i < criteriaList.size(); i++) {
                if (criteriaList.get(i).getQuestionId().equals(servicePoll.parentQuestionId)) {
                    criteriaList.get(i).setEvaluationCriteria(toCriteria(servicePoll));
                    break;
                }
            }
        }
    }

    // A rating of 1 to 3 queues the criterion's follow-up questions for the next step.
    private void collectRatings(SurveyEvaluationCriteria criteriaList) {
        List<SurveyEvaluationCriteria> tempList = new ArrayList<>();
        // The criterion is matched to its on-screen bar by tag, so a criterion with no bar on this
        // page keeps its earlier score. Example: a score of 2 on a criterion with three children
        // queues all three and sets needsFollowUp; a score of 4, or an unrated 0, queues none but
        // is still stored.
        for (SimpleRatingBar ratingBar : ratingBars) {
            String ratingBarTag = (String) ratingBar.getTag();
            if (criteriaList.getId().equals(ratingBarTag)) {
                if (ratingBar.getRating() <= 3 && ratingBar.getRating() > 0 && criteriaList.getEvaluationCriterias() != null && !criteriaList.getEvaluationCriterias().isEmpty()) {
                    needsFollowUp = true;
                    tempList.addAll(criteriaList.getEvaluationCriterias());
                }
                criteriaList.setRating(ratingBar.getRating());
            }
        }
        followUpCriteria.addAll(tempList);
    }

    /**
     * Decides whether the chosen service type is the catch-all entry by finding the touch point
     * whose id equals serviceTypeId and comparing its name, ignoring case, with a fixed set of
     * English and Arabic names.
     */
    private boolean isOtherSelected() {
        for (EvaluationInfo rating : touchPoints) {
            if (rating.getId().equals(serviceTypeId)) {
                if (rating.getName().equalsIgnoreCase("Other") || rating.getName().equalsIgnoreCase("اخرى") || rating.getName().equalsIgnoreCase("أخرى") || rating.getName().equalsIgnoreCase("Other")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Page 1 stores scores for the top criteria; later pages copy the queue and clear it first, so
     * collectRatings refills it only with children of the page just rated. Example: A scored 2
     * queues B and C for page 2; B scored 1 queues its child D for page 3; D scored 5 queues
     * nothing, so the contribution page opens.
     */
    private void onSubmit() {
        if (currentStep == 1) {
            for (int i = 0; i < criteriaList.size(); i++) {
                collectRatings(criteriaList.get(i));
            }
        } else {
            List<SurveyEvaluationCriteria> tempFollowupList = new ArrayList<>(followUpCriteria);
            followUpCriteria.clear();
            for (int i = 0; i < tempFollowupList.size(); i++) {
                collectRatings(tempFollowupList.get(i));
            }
        }
        // An empty queue ends the survey even when needsFollowUp was set on an earlier page, which
        // is why the flag is reset on that branch.
        if (followUpCriteria.size() > 0) {
            needsFollowUp = true;
            currentStep++;
            renderCriteria(followUpCriteria);
        } else {
            needsFollowUp = false;
            navigateToContribute();
        }
    }

    public static EvaluationFragment newInstance() {
        return new EvaluationFragment();
    }

    /**
     * Converts one poll into a criterion; the entity id comes from channelService, so the
     * arguments must have supplied it, and a missing parent id becomes 0. The required flag is set
     * twice, and the poll-level isServicePollRequired, set last, is the value kept.
     */
    private SurveyEvaluationCriteria toCriteria(ServicePoll service) {
        SurveyEvaluationCriteria model = new SurveyEvaluationCriteria();
        model.setId(service.id.toString());
        model.setPollId(service.poll.id);
        model.setStatus(service.isActive.toString());
        model.setTitleArabic(service.servicePollQuestion.arabicName);
        model.setTitleEnglish(service.servicePollQuestion.englishName);
        model.setParentCriteriaId(service.parentQuestionId != null ? service.parentQuestionId : 0);
        model.setRequired(service.servicePollQuestion.isRequired);
        model.setEntityId(channelService.channel.getId());
        model.setQuestionId(service.servicePollQuestion.id);
        model.setServicePollLevel(service.level);
        model.setRequired(service.isServicePollRequired);
        return model;
    }

    /**
     * Passes the whole top-level tree, whose nested items carry the follow-up scores; touchPointId
     * must be a decimal string here or parseInt throws.
     */
    private void navigateToContribute() {
        ContributionFragment f = new ContributionFragment();
        f.surveyId = this.serviceTypeId;
        f.isOtherServiceCenter = isOtherSelected();
        f.title = headerTitle;
        f.evaluationCriteria = this.criteriaList;
        f.selectedServiceTypeId = serviceTypeId;
        f.intentSurveyId = channelId;
        f.ratingType = Integer.parseInt(touchPointId);
        requireBaseActivity().replaceFragment("touch_point_detail_contribute", f, null);
    }

    /**
     * Shared by the presenter's step callback and a cancelled submit. With previous ratings
     * cleared the button reads next, the page counter advances, and the button is disabled first,
     * to be re-enabled only by a render in refreshView or a later score change.
     */
    private void nextStep() {
        loadingHelper.dismissDialog(LOADING_TAG);
        previousRatings.clear();
        currentStep++;
        submitButton.setEnabled(false);
        refreshView();
    }

    /**
     * Both adders append rather than replace, so repeated calls accumulate entries.
     */
    public void addEvaluationServices(List<EvaluationService> evaluationServices) {
        this.evaluationServices.addAll(evaluationServices);
    }

    public void addTouchPoints(List<EvaluationInfo> touchPoints) {
        this.touchPoints.addAll(touchPoints);
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setHeaderTitle(String headerTitle) {
        this.pageTitle = headerTitle;
    }

    public String headerTitle;
    private String channelId;

    /**
     * Copies the launch arguments into fields, and an absent key leaves its default. The
     * channelService argument must hold a channel, since its id becomes channelId here and the
     * entity id in toCriteria.
     */
    void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("channelService")) {
                channelService = (ChannelService) args.getSerializable("channelService");
                channelId = channelService.channel.getId().toString();
            }
            if (args.containsKey("title")) {
                setHeaderTitle(args.getString("title"));
            }
            if (args.containsKey("userEvalRatingList")) {
                addTouchPoints((ArrayList<EvaluationInfo>) args.getSerializable("userEvalRatingList"));
            }
            if (args.containsKey("evaluationServices")) {
                addEvaluationServices((ArrayList<EvaluationService>) args.getSerializable("evaluationServices"));
            }
            if (args.containsKey("selectedServiceTypeId")) {
                setServiceTypeId(args.getString("selectedServiceTypeId"));
            }
            if (args.containsKey("prevEval")) {
                // A present prevEval key replaces the default empty list with the stored scores.
                previousRatings = (ArrayList<EvaluationRatingsItem>) args.getSerializable("prevEval");
            }
        }
    }

    /**
     * Page 1 needs a score above 0 on each required top criterion; later pages need a non-zero
     * score on each required queued question. With no bars on screen, or on a later page with an
     * empty queue, the result is true. Example: required A at 4, required B at 0 and optional C at
     * 0 give false until B is scored.
     */
    private boolean isSubmitEnabled() {
        if (currentStep == 1 && !ratingBars.isEmpty()) {
            for (SurveyEvaluationCriteria criteria : criteriaList) {
                if (!criteria.getRequired()) {
                    continue;
                } else if (criteria.getRating() <= 0) {
                    return false;
                }
            }
        } else if (!followUpCriteria.isEmpty() && !ratingBars.isEmpty()) {
            for (SurveyEvaluationCriteria criteria : followUpCriteria) {
                if (criteria.getRating() == 0 && criteria.getRequired()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onEvaluationCreated() {
        loadingHelper.dismissDialog(LOADING_TAG);
        BaseFragment f = SuccessMessageFragment.newInstance();
        Bundle b = new Bundle();
        b.putInt("MessageSuccessType", 1007);
        b.putString("title", pageTitle);
        f.setArguments(b);
        requireBaseActivity().replaceFragment("touch_point_detail_thankyou", f, null);
    }

    @Override
    public void showEvaluationStep(int step) {
        // resultCode keeps the step the presenter reported; the page itself is advanced by
        // nextStep.
        resultCode = step;
        nextStep();
    }

    /**
     * This and the two submit callbacks below only hide the loading dialog, so the screen keeps
     * its current page and scores.
     */
    @Override
    public void showEvaluationError(String msg) {
        loadingHelper.dismissDialog(LOADING_TAG);
    }

    @Override
    public void onEvaluationSubmitted() {
        loadingHelper.dismissDialog(LOADING_TAG);
    }

    @Override
    public void showSubmitError(String msg) {
        loadingHelper.dismissDialog(LOADING_TAG);
    }

    @Override
    public void showLoading(boolean loading, boolean focusable) {
        if (loading) {
            loadingHelper.showDialog(LOADING_TAG, focusable);
        } else {
            loadingHelper.dismissDialog(LOADING_TAG);
        }
    }

    @Override
    public void onSubmitCancelled() {
        if (needsFollowUp) {
            nextStep();
        } else {
            navigateToContribute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.setTransparentStatusBar(new WeakReference<>(getActivity()), 0);
        ratingPresenter = new EvaluationFlowPresenter();
        ratingPresenter.attachView(this);
        ratingPresenter.addUpdateListener(this);
    }

    /**
     * Id of the last changed bar, parsed from its tag; a value of 0 matches no criterion in
     * onRatingChanged.
     */
    int ratedCriteriaId;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_rating_evalute_new, container, false);
        return rootView;
    }


    @Override
    protected void readArguments(View view, Bundle args) {
        readArguments();
        criteriaContainer = (LinearLayout) view.findViewById(R.id.linear_eval_rating_dialog);
        submitButton = view.findViewById(R.id.txt_submit_btn_dialog);
        appBarTitle = view.findViewById(R.id.appbar_title);
        backImage = view.findViewById(R.id.img_back);
        excellentText = view.findViewById(R.id.excellent_txt);
        backImage.setOnClickListener(this);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        menuImage = view.findViewById(R.id.menu_Img);
        if (headerTitle != null) {
            appBarTitle.setText(headerTitle);
        }
        if (AppPreferences.getLanguage().equals("ar")) {
            backImage.setRotation(180);
        } else {
            backImage.setRotation(0);
        }
        refreshView();
        if (isOtherSelected() && criteriaList.isEmpty())
            submitButton.setEnabled(true);
        else
            submitButton.setEnabled(isSubmitEnabled());
        loadingHelper = new LoadingDialog(getContext());
        // touchPointId is sent as the entity type and serviceTypeId as the channel argument of the
        // poll request.
        loadPolls(touchPointId, serviceTypeId, AppPreferences.getServiceType());
    }

    private TextView excellentText;

    @Override
    protected void findViews(View v) {
        menuImage.setOnClickListener(this);
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void onItemClicked(View item) {

    }

    @Override
    public void onDestroyView() {
        // Each removal is guarded by its check, matching the two registrations made in onCreate.
        super.onDestroyView();
        if (ratingPresenter.isViewAttached(this)) {
            ratingPresenter.detachView(this);
        }
        if (ratingPresenter.hasUpdateListener(this)) {
            ratingPresenter.removeUpdateListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_submit_btn_dialog:
                onSubmit();
                AnalyticsTracker.logSurveyReview("SERVICECENTER_SURVEYTYPE_REVIEW", serviceTypeId);
                break;
            case R.id.img_back:
                requireBaseActivity().onBackPressed();
                break;
            case R.id.menu_Img:
                if (getCategoriesActivity() != null)
                    getCategoriesActivity().refresh();
                break;
        }
    }

    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
        if (simpleRatingBar.getTag() != null) {
            ratedCriteriaId = Integer.parseInt((String) simpleRatingBar.getTag());
        }
        if (notRatedLabels != null && !notRatedLabels.isEmpty() && simpleRatingBar.getTag() != null) {
            if (rating < 1) {
                notRatedLabels.get(simpleRatingBar.getTag()).setVisibility(View.VISIBLE);
            } else {
                notRatedLabels.get(simpleRatingBar.getTag()).setVisibility(View.GONE);
            }
            if (currentStep == 1) {
                for (SurveyEvaluationCriteria criteria : criteriaList) {
                    if (Integer.valueOf(criteria.getId()).equals(ratedCriteriaId) && ratedCriteriaId != 0) {
                        criteria.setRating(rating);
                    }
                }
            } else {
                for (SurveyEvaluationCriteria criteria : followUpCriteria) {
                    if (Integer.valueOf(criteria.getId()).equals(ratedCriteriaId) && ratedCriteriaId != 0) {
                        criteria.setRating(rating);
                    }
                }
            }

            AppUtils.setStarFillColor(simpleRatingBar, rating);
        }
        submitButton.setEnabled(isSubmitEnabled());
    }

    void loadPolls(String entityType, String chanelId, String surveyTypeId) {
        // Polls are dropped before fetching only when no previous ratings exist; with stored
        // scores the old polls stay until a response replaces them.
        if (previousRatings != null && previousRatings.size() == 0) {
            servicePolls.clear();
            previousRatings.clear();
        }

        RetrofitProvider provider = new RetrofitProvider();
        provider.provideApi();
        Call<PreviousEvalResponse> response = provider.provideNewEvvazaApi().getServicePolls(entityType, chanelId);

        setLoading(true, true);

        response.enqueue(new Callback<PreviousEvalResponse>() {
            @Override
            public void onFailure(Call<PreviousEvalResponse> call, Throwable throwable) {
                setLoading(false, true);
                "onFailure: ".concat(String.valueOf(throwable));
            }

            @Override
            public void onResponse(Call<PreviousEvalResponse> call, Response<PreviousEvalResponse> response) {
                // Loading is hidden before the result is checked, so it closes on every outcome,
                // as it does in onFailure.
                setLoading(false, true);
                if (isAdded() && response.isSuccessful()) {
                    // On success the polls are replaced and the criteria rebuilt, unless the user
                    // has left the screen. On failure the screen keeps whatever it showed before.
                    servicePolls = response.body().getServicePolls();
                    refreshView();
                } else if (response.code() != HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    "onResponse: ".concat(String.valueOf(response.errorBody()));
                }
            }
        });
    }
}
