/*
 * Gathers nine interactors behind one object so a screen can subscribe a view to each feature and
 * send requests through a single reference. Each subscribe, unsubscribe and is...Subscribed method
 * forwards to attachView, detachView or isViewAttached on one interactor, and the MvpPresenter
 * methods do the same for the ContributionsInteractor. Every request method except addFavourite
 * checks that its interactor has a view attached and throws IllegalAccessException with a
 * localized message when none is, so the matching subscribe call must come first. Each interactor
 * keeps its own state, and this class shares nothing between them.
 */
package com.evvaza.android.flows.categories;

import com.evvaza.android.R;
import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.models.request.favourite.Favourite;
import com.evvaza.android.models.request.touchdetails.ContributionRequest;
import com.evvaza.android.models.request.touchdetails.CreateEvalRequest;
import com.evvaza.android.models.request.touchdetails.ReportRequest;
import com.evvaza.android.models.request.touchdetails.UpdateEvalRequest;
import com.evvaza.android.mvp.interactor.ChannelServicesDetailsInteractor;
import com.evvaza.android.mvp.interactor.ContributionInteractor;
import com.evvaza.android.mvp.interactor.ContributionsInteractor;
import com.evvaza.android.mvp.interactor.EvaluationsInteractor;
import com.evvaza.android.mvp.interactor.FavouriteInteractor;
import com.evvaza.android.mvp.interactor.IssueTypesInteractor;
import com.evvaza.android.mvp.interactor.ReportInteractor;
import com.evvaza.android.mvp.interactor.TouchDetailsPresenter;
import com.evvaza.android.mvp.interactor.TouchPointInteractor;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.ChannelServices;
import app.callbacks.ContributionList;
import app.callbacks.ContributionSubmit;
import app.callbacks.EvaluationUpdate;
import app.callbacks.Evaluations;
import app.callbacks.FavouriteUpdate;
import app.callbacks.IssueTypeSelection;
import app.callbacks.TouchPointDetail;
import app.callbacks.TouchPointReport;

import mvp.MvpPresenter;

public class CategoriesInteractorHub implements MvpPresenter<ContributionList.ViewCallback>,
        ContributionList.ApiCallback, EvaluationUpdate.ApiCallback,
        Evaluations.ApiCallback, ChannelServices.ApiCallback, ContributionSubmit.ApiCallback,
        TouchPointDetail.ApiCallback, FavouriteUpdate.ApiCallback,
        TouchPointReport.ApiCallback, IssueTypeSelection.ApiCallback {

    /**
     * Each field pairs with one callback interface through its subscribe methods:
     * ContributionsInteractor with ContributionList, TouchPointInteractor with TouchPointDetail,
     * IssueTypesInteractor with IssueTypeSelection, TouchDetailsPresenter with EvaluationUpdate,
     * and ChannelServicesDetailsInteractor with ChannelServices.
     */
    private ContributionsInteractor ratingInteractor;
    private EvaluationsInteractor evaluationsInteractor;
    private ChannelServicesDetailsInteractor createEvaluationInteractor;
    private TouchDetailsPresenter updateEvaluationInteractor;
    private ContributionInteractor contributionInteractor;
    private TouchPointInteractor searchInteractor;
    private FavouriteInteractor favouriteInteractor;
    private ReportInteractor reportInteractor;
    private IssueTypesInteractor syncInteractor;

    /**
     * Builds every interactor with its no-argument constructor; the package-private constructor
     * below gives most of them a shared EvvazaApiObservables instead.
     */
    public CategoriesInteractorHub() {
        ratingInteractor = new ContributionsInteractor();
        evaluationsInteractor = new EvaluationsInteractor();
        createEvaluationInteractor = new ChannelServicesDetailsInteractor();
        updateEvaluationInteractor = new TouchDetailsPresenter();
        contributionInteractor = new ContributionInteractor();

        searchInteractor = new TouchPointInteractor();
        favouriteInteractor = new FavouriteInteractor();
        reportInteractor = new ReportInteractor();
        syncInteractor = new IssueTypesInteractor();
    }

    /**
     * Lets a caller check a subscription before attaching or detaching; the answer comes only from
     * the ContributionInteractor.
     */
    public boolean isContributionSubscribed(ContributionSubmit.ViewCallback viewCallback) {
        return contributionInteractor.isViewAttached(viewCallback);
    }

    public boolean isCreateEvaluationSubscribed(ChannelServices.ViewCallback viewCallback) {
        return createEvaluationInteractor.isViewAttached(viewCallback);
    }

    public boolean isEvaluationsSubscribed(Evaluations.ViewCallback viewCallback) {
        return evaluationsInteractor.isViewAttached(viewCallback);
    }

    public boolean isFavouriteSubscribed(FavouriteUpdate.ViewCallback viewCallback) {
        return favouriteInteractor.isViewAttached(viewCallback);
    }

    public boolean isSearchSubscribed(TouchPointDetail.ViewCallback viewCallback) {
        return searchInteractor.isViewAttached(viewCallback);
    }

    public boolean isSyncSubscribed(IssueTypeSelection.ViewCallback viewCallback) {
        return syncInteractor.isViewAttached(viewCallback);
    }

    public boolean isReportSubscribed(TouchPointReport.ViewCallback viewCallback) {
        return reportInteractor.isViewAttached(viewCallback);
    }


    /**
     * As an MvpPresenter, this hub counts a view as attached only through the
     * ContributionsInteractor, not through the other eight.
     */
    @Override
    public boolean isViewAttached(ContributionList.ViewCallback viewCallback) {
        return ratingInteractor.isViewAttached(viewCallback);
    }

    public boolean isUpdateEvaluationSubscribed(EvaluationUpdate.ViewCallback viewCallback) {
        return updateEvaluationInteractor.isViewAttached(viewCallback);
    }

    /**
     * Requests check getView() rather than isViewAttached, so any attached view, not one in
     * particular, lets the call through.
     */
    @Override
    public void loadContributions(String touchPointId, int page, String sort) throws IllegalAccessException {
        if (ratingInteractor.getView() == null) {
            // The message is read from the application context's resources, so it is localized but
            // does not say which interactor lacked a view.
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_illegal_state_exception));
        } else {
            ratingInteractor.loadContributions(touchPointId, page, sort);
        }
    }

    @Override
    public void submitReport(ReportRequest reportRequest) throws IllegalAccessException {
        if (reportInteractor.getView() == null) {
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_illegal_state_exception));
        } else {
            reportInteractor.submitReport(reportRequest);
        }
    }

    /**
     * Unlike removeFavourite, this forwards without checking for an attached view and declares no
     * IllegalAccessException.
     */
    @Override
    public void addFavourite(Favourite favourite) {
        favouriteInteractor.addFavourite(favourite);
    }

    @Override
    public void loadTouchPointDetail(String id) throws IllegalAccessException {
        if (searchInteractor.getView() == null) {
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_illegal_state_exception));
        } else {
            searchInteractor.loadTouchPointDetail(id);
        }
    }

    /**
     * Must run before callCreateContributionApi; otherwise that call throws.
     */
    public void subscribeContribution(ContributionSubmit.ViewCallback viewCallback) {
        contributionInteractor.attachView(viewCallback);
    }

    @Override
    public void callCreateContributionApi(ContributionRequest request) throws IllegalAccessException {
        if (contributionInteractor.getView() == null) {
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_illegal_state_exception));
        } else {
            contributionInteractor.callCreateContributionApi(request);
        }
    }

    public void subscribeCreateEvaluation(ChannelServices.ViewCallback viewCallback) {
        createEvaluationInteractor.attachView(viewCallback);
    }

    public void subscribeFavourite(FavouriteUpdate.ViewCallback viewCallback) {
        favouriteInteractor.attachView(viewCallback);
    }

    public void subscribeEvaluations(Evaluations.ViewCallback viewCallback) {
        evaluationsInteractor.attachView(viewCallback);
    }

    /**
     * The IssueTypesInteractor needs an IssueTypeSelection view from subscribeSync before this
     * call.
     */
    @Override
    public void fetchIssueTypes() throws IllegalAccessException {
        if (syncInteractor.getView() == null) {
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_illegal_state_exception));
        } else {
            syncInteractor.fetchIssueTypes();
        }

    }

    @Override
    public void getEvaluations(String id) throws IllegalAccessException {
        if (evaluationsInteractor.getView() == null) {
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_illegal_state_exception));
        } else {
            evaluationsInteractor.getEvaluations(id);
        }
    }

    public void subscribeSearch(TouchPointDetail.ViewCallback viewCallback) {
        searchInteractor.attachView(viewCallback);
    }

    /**
     * All four arguments go unchanged to the TouchDetailsPresenter, which needs a view from
     * subscribeUpdateEvaluation.
     */
    @Override
    public void updateEvaluation(String categoryId, UpdateEvalRequest updateEvalRequest, String sortBy, String requestType) throws IllegalAccessException {
        if (updateEvaluationInteractor.getView() == null) {
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_illegal_state_exception));
        } else {
            updateEvaluationInteractor.updateEvaluation(categoryId, updateEvalRequest, sortBy, requestType);
        }
    }

    public void subscribeSync(IssueTypeSelection.ViewCallback viewCallback) {
        syncInteractor.attachView(viewCallback);
    }

    /**
     * Goes to the ChannelServicesDetailsInteractor subscribed through subscribeCreateEvaluation;
     * the request comes before the category id here, the reverse of updateEvaluation.
     */
    @Override
    public void loadChannelServices(CreateEvalRequest request, String categoryId) throws IllegalAccessException {
        if (createEvaluationInteractor.getView() == null) {
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_illegal_state_exception));
        } else {
            createEvaluationInteractor.loadChannelServices(request, categoryId);
        }
    }

    public void subscribeReport(TouchPointReport.ViewCallback viewCallback) {
        reportInteractor.attachView(viewCallback);
    }

    public void subscribeUpdateEvaluation(EvaluationUpdate.ViewCallback viewCallback) {
        updateEvaluationInteractor.attachView(viewCallback);
    }

    @Override
    public void removeFavourite(Favourite favourite) throws IllegalAccessException {
        if (favouriteInteractor.getView() == null) {
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_illegal_state_exception));
        } else {
            favouriteInteractor.removeFavourite(favourite);
        }
    }

    /**
     * attachView and detachView fulfil MvpPresenter by subscribing a ContributionList view to the
     * ContributionsInteractor; loadContributions needs this call first.
     */
    @Override
    public void attachView(ContributionList.ViewCallback viewCallback) {
        ratingInteractor.attachView(viewCallback);
    }

    /**
     * Each unsubscribe method detaches the given view from one interactor only, so a screen using
     * several features must call every matching one.
     */
    public void unsubscribeContribution(ContributionSubmit.ViewCallback viewCallback) {
        contributionInteractor.detachView(viewCallback);
    }

    public void unsubscribeCreateEvaluation(ChannelServices.ViewCallback viewCallback) {
        createEvaluationInteractor.detachView(viewCallback);
    }

    public void unsubscribeEvaluations(Evaluations.ViewCallback viewCallback) {
        evaluationsInteractor.detachView(viewCallback);
    }

    public void unsubscribeFavourite(FavouriteUpdate.ViewCallback viewCallback) {
        favouriteInteractor.detachView(viewCallback);
    }

    public void unsubscribeSearch(TouchPointDetail.ViewCallback viewCallback) {
        searchInteractor.detachView(viewCallback);
    }

    public void unsubscribeReport(TouchPointReport.ViewCallback viewCallback) {
        reportInteractor.detachView(viewCallback);
    }

    public void unsubscribeSync(IssueTypeSelection.ViewCallback viewCallback) {
        syncInteractor.detachView(viewCallback);
    }

    public void unsubscribeUpdateEvaluation(EvaluationUpdate.ViewCallback viewCallback) {
        updateEvaluationInteractor.detachView(viewCallback);
    }

    @Override
    public void detachView(ContributionList.ViewCallback viewCallback) {
        ratingInteractor.detachView(viewCallback);
    }

    /**
     * Package-private. The interactors created here all receive the same EvvazaApiObservables,
     * except the create-evaluation and update-evaluation ones, built with no-argument constructors.
     */
    CategoriesInteractorHub(EvvazaApiObservables evvazaApiObservables) {
        ratingInteractor = new ContributionsInteractor(evvazaApiObservables);
        evaluationsInteractor = new EvaluationsInteractor(evvazaApiObservables);
        createEvaluationInteractor = new ChannelServicesDetailsInteractor();
        updateEvaluationInteractor = new TouchDetailsPresenter();
        contributionInteractor = new ContributionInteractor(evvazaApiObservables);
        searchInteractor = new TouchPointInteractor(evvazaApiObservables);
        favouriteInteractor = new FavouriteInteractor(evvazaApiObservables);
        reportInteractor = new ReportInteractor(evvazaApiObservables);
        syncInteractor = new IssueTypesInteractor(evvazaApiObservables);
    }
}
