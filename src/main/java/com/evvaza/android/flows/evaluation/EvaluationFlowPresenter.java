/*
 * Sends the evaluation flow's five server actions to five separate interactors: create, draft
 * save, evaluation submit, survey submit and survey result load. Each interactor takes its own
 * listener type. A screen first registers the listener for the action it will start, through
 * attachView or the add*Listener methods. Each action method then checks that the matching
 * interactor holds a view before delegating to it. A call made without that listener throws
 * IllegalAccessException and does not reach the interactor.
 */
package com.evvaza.android.flows.evaluation;

import com.evvaza.android.R;
import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.models.request.touchdetails.CreateEvalRequest;
import com.evvaza.android.models.response.touchpointdetail.evalutions.SurveyEvaluationCriteria;
import com.evvaza.android.mvp.interactor.CreateEvaluationInteractor;
import com.evvaza.android.mvp.interactor.OtherLevelsEvaluationInteractor;
import com.evvaza.android.mvp.interactor.OtherLevelsFeedbackInteractor;
import com.evvaza.android.mvp.interactor.SubmitEvaluationInteractor;
import com.evvaza.android.mvp.interactor.UnregisteredEvaluationInteractor;

import app.callbacks.EvaluationCreate;
import app.callbacks.EvaluationDraft;
import app.callbacks.EvaluationSubmit;
import app.callbacks.SurveyResult;
import app.callbacks.SurveySubmit;

import mvp.MvpPresenter;

import java.util.ArrayList;

public class EvaluationFlowPresenter implements MvpPresenter<EvaluationCreate.ViewCallback>, EvaluationCreate.ApiCallback, EvaluationSubmit.ApiCallback, SurveySubmit.ApiCallback, EvaluationDraft.ApiCallback, SurveyResult.ApiCallback {

    /**
     * Each interactor keeps its own attached view, so a listener registered on one does not
     * satisfy the null-view check of another; all five are created eagerly in the constructor.
     */
    private CreateEvaluationInteractor createEvalInteractor;
    private OtherLevelsEvaluationInteractor updateEvalInteractor;
    private SubmitEvaluationInteractor surveyInteractor;
    private UnregisteredEvaluationInteractor ratingInteractor;
    private OtherLevelsFeedbackInteractor submitInteractor;

    public EvaluationFlowPresenter() {
        createEvalInteractor = new CreateEvaluationInteractor();
        updateEvalInteractor = new OtherLevelsEvaluationInteractor();
        surveyInteractor = new SubmitEvaluationInteractor();
        ratingInteractor = new UnregisteredEvaluationInteractor();
        submitInteractor = new OtherLevelsFeedbackInteractor();
    }

    /**
     * The MvpPresenter view is tied only to the create interactor; the other four interactors are
     * reached through the add, remove and has methods below.
     */
    @Override
    public void attachView(EvaluationCreate.ViewCallback createListener) {
        createEvalInteractor.attachView(createListener);
    }

    @Override
    public void detachView(EvaluationCreate.ViewCallback createListener) {
        createEvalInteractor.detachView(createListener);
    }

    /**
     * Each add/remove pair forwards to one interactor's attachView/detachView; detach through the
     * matching remove method, as nothing else in this class clears the view.
     */
    public void addUpdateListener(EvaluationSubmit.ViewCallback updateListener) {
        updateEvalInteractor.attachView(updateListener);
    }

    public void removeUpdateListener(EvaluationSubmit.ViewCallback updateListener) {
        updateEvalInteractor.detachView(updateListener);
    }

    public void addSurveyListener(SurveySubmit.ViewCallback surveyListener) {
        surveyInteractor.attachView(surveyListener);
    }

    public void removeSurveyListener(SurveySubmit.ViewCallback surveyListener) {
        surveyInteractor.detachView(surveyListener);
    }

    public void addRatingListener(EvaluationDraft.ViewCallback ratingListener) {
        ratingInteractor.attachView(ratingListener);
    }

    public void removeRatingListener(EvaluationDraft.ViewCallback ratingListener) {
        ratingInteractor.detachView(ratingListener);
    }

    public void addSubmitListener(SurveyResult.ViewCallback submitListener) {
        submitInteractor.attachView(submitListener);
    }

    public void removeSubmitListener(SurveyResult.ViewCallback submitListener) {
        submitInteractor.detachView(submitListener);
    }

    /**
     * These checks ask only the named interactor, so true here says nothing about the other four.
     */
    @Override
    public boolean isViewAttached(EvaluationCreate.ViewCallback createListener) {
        return createEvalInteractor.isViewAttached(createListener);
    }

    public boolean hasUpdateListener(EvaluationSubmit.ViewCallback updateListener) {
        return updateEvalInteractor.isViewAttached(updateListener);
    }

    public boolean hasSurveyListener(SurveySubmit.ViewCallback surveyListener) {
        return surveyInteractor.isViewAttached(surveyListener);
    }

    public boolean hasRatingListener(EvaluationDraft.ViewCallback ratingListener) {
        return ratingInteractor.isViewAttached(ratingListener);
    }

    public boolean hasSubmitListener(SurveyResult.ViewCallback submitListener) {
        return submitInteractor.isViewAttached(submitListener);
    }

    /**
     * Guard shared by all five actions: with no view on the interactor that will run the request,
     * it throws IllegalAccessException carrying the localized error_illegal_state_exception text
     * from the application context; otherwise the arguments pass through unchanged.
     */
    @Override
    public void createEvaluation(CreateEvalRequest request, String urlType) throws IllegalAccessException {
        if (createEvalInteractor.getView() == null) {
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_illegal_state_exception));
        }
        createEvalInteractor.createEvaluation(request, urlType);
    }

    /**
     * Needs addRatingListener first, since the draft save runs on ratingInteractor.
     */
    @Override
    public void saveEvaluationDraft(CreateEvalRequest request, String surveyId, int position) throws IllegalAccessException {
        if (ratingInteractor.getView() == null) {
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_illegal_state_exception));
        }
        ratingInteractor.saveEvaluationDraft(request, surveyId, position);
    }

    /**
     * Needs addUpdateListener first, since submission runs on updateEvalInteractor.
     */
    @Override
    public void submitEvaluation(CreateEvalRequest request, String surveyId, int position) throws IllegalAccessException {
        if (updateEvalInteractor.getView() == null) {
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_illegal_state_exception));
        }
        updateEvalInteractor.submitEvaluation(request, surveyId, position);
    }

    /**
     * Needs addSurveyListener first; the comment, channel, criteria list and ids are passed on as
     * given, with no checks here.
     */
    @Override
    public void submitSurvey(String feedBackComment, int channelId, ArrayList<SurveyEvaluationCriteria> criterias, String serviceId, String surveyId) throws IllegalAccessException {
        if (surveyInteractor.getView() == null) {
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_illegal_state_exception));
        }
        surveyInteractor.submitSurvey(feedBackComment, channelId, criterias, serviceId, surveyId);
    }

    /**
     * Needs addSubmitListener first; the position is passed through with the request id.
     */
    @Override
    public void loadSurveyResult(String requestId, int position) throws IllegalAccessException {
        if (submitInteractor.getView() == null) {
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_illegal_state_exception));
        }
        submitInteractor.loadSurveyResult(requestId, position);
    }

}
