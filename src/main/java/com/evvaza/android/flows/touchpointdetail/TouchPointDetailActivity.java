/*
 * Shows one service center or e-platform: its rating header, a list of rows and the call,
 * directions, share, report and bookmark actions. findViews binds the views and creates the
 * CategoriesInteractorHub and the list adapter, so it must run before loadData, which registers
 * this activity on the hub and requests the evaluations and the detail. The detail callback fills
 * the shared items list with a counter, one row per service and a contact row, then requests
 * contributions, which append a header row and contribution rows; later pages come from the scroll
 * listener. Rating a service goes through openEvaluationDialog, PreviousEvalCallback,
 * showEvaluationFlow, the feedback dialog and submitEvaluation, whose result rebuilds the counter
 * and service rows. The Realm opened in onCreate is closed in onDestroy after the listeners are
 * removed.
 */
package com.evvaza.android.flows.touchpointdetail;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoriesInteractorHub;
import com.evvaza.android.flows.evaluation.ContributionDialog;
import com.evvaza.android.flows.evaluation.MaxImageDialog;
import com.evvaza.android.flows.evaluation.RatingDialog;
import com.evvaza.android.flows.global.ToolbarActivity;
import com.evvaza.android.flows.touchpointdetail.viewholder.AddressViewHolder;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.ChannelServicesApiResponse;
import com.evvaza.android.models.newwataniresponses.entities.Channel;
import com.evvaza.android.models.newwataniresponses.entities.ChannelService;
import com.evvaza.android.models.request.favourite.Favourite;
import com.evvaza.android.models.request.touchdetails.CreateEvalRequest;
import com.evvaza.android.models.request.touchdetails.ReportRequest;
import com.evvaza.android.models.response.FavouriteServiceCenter;
import com.evvaza.android.models.response.UserInfo;
import com.evvaza.android.models.response.categories.Sector;
import com.evvaza.android.models.response.home.LanguageInfo;
import com.evvaza.android.models.response.home.Location;
import com.evvaza.android.models.response.home.Service;
import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.models.response.lastEvaluation.EvaluationRatingsItem;
import com.evvaza.android.models.response.lastEvaluation.PreviousEvalResponse;
import com.evvaza.android.models.response.touchpointdetail.Contributions;
import com.evvaza.android.models.response.touchpointdetail.ContributionsResponse;
import com.evvaza.android.models.response.touchpointdetail.IssueTypes;
import com.evvaza.android.models.response.touchpointdetail.ReportResponse;
import com.evvaza.android.models.response.touchpointdetail.evalutions.EvaluationService;
import com.evvaza.android.models.response.touchpointdetail.evalutions.EvaluationsResponse;
import com.evvaza.android.models.response.touchpointdetail.evalutions.Ratings;
import com.evvaza.android.models.response.touchpointdetail.evalutions.SurveyEvaluationCriteria;
import com.evvaza.android.mvp.interactor.TouchDetailsPresenter;
import com.evvaza.android.network.api.NewEvvazaRestApi;
import com.evvaza.android.network.api.RetrofitProvider;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.ReportServiceCenterFragment;
import com.evvaza.android.utils.ResourceUtils;
import com.evvaza.android.utils.ThankYouDialog;
import com.evvaza.android.utils.UiHelper;

import app.callbacks.ChannelServices;
import app.callbacks.ContributionList;
import app.callbacks.ContributionSubmit;
import app.callbacks.EvaluationUpdate;
import app.callbacks.Evaluations;
import app.callbacks.FavouriteUpdate;
import app.callbacks.IssueTypeSelection;
import app.callbacks.TouchPointDetail;
import app.callbacks.TouchPointReport;

import customview.views.CustomTextView;
import customview.views.couchmark.CoachMarkView;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

/**
 * Detail screen for one service center or e-platform. Most layout and wording choices branch on
 * AppPreferences.getServiceType() being "E_SERVICE", and server results arrive through the
 * CategoriesInteractorHub callbacks implemented below.
 */
public class TouchPointDetailActivity extends ToolbarActivity implements TouchPointAdapter.OnItemSelectedListener, ToolbarActivity.ToolbarCallback, ContributionList.ViewCallback, Evaluations.ViewCallback, EvaluationUpdate.ViewCallback,
        ChannelServices.ViewCallback, ContributionSubmit.ViewCallback, AddressViewHolder.AddressListener, TouchPointDetail.ViewCallback, FavouriteUpdate.ViewCallback,
        ReportServiceCenterFragment.ReportSubmitListener, TouchPointReport.ViewCallback, IssueTypeSelection.ViewCallback, ServiceRatingAdapter.OnServiceSelectedListener {

    /**
     * Also serves as the key that showLoading passes to the loading dialog.
     */
    private static final String TAG = TouchPointDetailActivity.class.getSimpleName();

    /**
     * Backing list of the adapter built in setupRecyclerView; every row builder appends to this
     * same instance, so it is cleared and refilled rather than replaced, and each change needs a
     * notify call on touchPointAdapter.
     */
    private ArrayList<TouchPointItem> items = new ArrayList<>();

    /**
     * Handed to the rating dialog and searched by isOtherService. Entries built by
     * updateServiceCount hold the service title as name and the sector id as comment.
     */
    private ArrayList<EvaluationInfo> serviceItems = new ArrayList<>();
    /**
     * Filled by onEvaluationsLoaded; the rating dialog's onSubmit matches a submitted service type
     * id against these entries.
     */
    private ArrayList<EvaluationService> evaluationServices = new ArrayList<EvaluationService>();
    private ArrayList<ChannelService> channelServices = new ArrayList<ChannelService>();
    /**
     * Package-private so PreviousEvalCallback and RetryEvalCallback can replace it with a
     * service's previous ratings; openEvaluationDialog clears it first and showEvaluationFlow
     * hands it to the rating dialog. Starts as null.
     */
    List<EvaluationRatingsItem> evaluationRatings;
    /**
     * resetRatings sets every entry's rating back to zero after a submission, an error or leaving
     * the rating dialog.
     */
    private ArrayList<SurveyEvaluationCriteria> evaluationCriteria = new ArrayList<>();
    private TouchDetailsPresenter presenter;
    private CategoriesInteractorHub categoryManager;
    private Realm realm;

    private String touchPointId;
    /**
     * True while a request started here is pending; the scroll listener asks for no next page
     * while it is set. Most load and error callbacks below set it back to false.
     */
    private boolean loading;

    private TouchPointAdapter touchPointAdapter;

    /**
     * Stays -1 until the first contributions request. The first-page requests set 101 and the
     * list's scroll listener 102 (next page); 101 or 103 makes showContributions drop the earlier
     * contribution rows before appending the new ones.
     */
    private int requestCode = -1;
    /**
     * Set from whether the latest contributions page named a next URL.
     */
    private boolean hasMoreContributions = true;
    /**
     * Used as a set of bookmarked service center ids; each value equals its key. Filled from Realm
     * in onCreate and kept in step by onFavouriteUpdated.
     */
    private Map<String, String> bookmarkedCenters = new HashMap<>();

    private CustomTextView ratingText;
    private CustomTextView appbarTitle;
    private CustomTextView recentReviewersText;
    private CustomTextView reviewersText;
    private CustomTextView bookmarkedText;
    private CustomTextView callText;
    private CustomTextView locationText;
    private CustomTextView shareText;
    private CustomTextView reportText;
    private CustomTextView callEplatformText;
    private CustomTextView shareEplatformText;
    private CustomTextView serviceNumberText;

    private ImageView backImage;
    private ImageView bookmarkImage;

    private TextView channelNameText;

    private RelativeLayout serviceCenterBookmarkLayout;
    private LinearLayout eplatformLayout;
    private LinearLayout touchPointLayout;

    private CoachMarkView couchmark;
    private LinearLayoutManager layoutManager;

    /**
     * Read by onDirectionsClicked to build the navigation URI.
     */
    private Location location;
    private Favourite favourite;
    private String channelName;
    private String shareUrl;
    private String phoneNumber;
    /**
     * URL of the next contributions page, or null after a page without one; the scroll listener
     * pages only while it is non-empty.
     */
    private String nextUrl;
    private ServiceSelectListener serviceSelectListener;

    /**
     * Rating dialogs opened by showEvaluationFlow; submitting the feedback dialog dismisses every
     * dialog in this list.
     */
    private List<Dialog> dialogs = new ArrayList<>();

    /**
     * Taken from the IsGeofencing intent extra in loadData and copied into every evaluation
     * request.
     */
    private boolean geofencing = false;
    /**
     * Set once addContactItem sees a phone number; the call actions do nothing while it is false.
     */
    private boolean phoneNumberAvailable = false;

    public interface ServiceSelectListener {
        void onSelect(EvaluationService serviceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiHelper.setTransparentStatusBar(new WeakReference<>(this), 0);

        // This activity owns the instance: loadBookmarks, findSector and saveFavourite read or
        // write through it, and onDestroy closes it.
        realm = Realm.getDefaultInstance();

        // findViews decides the bookmark icon from bookmarkedCenters, so it is filled here from
        // the current user's Realm record.
        loadBookmarks(realm);

        setContentView(R.layout.activity_touch_point_detail);
    }



    /**
     * Looks up a sector by id, falling back to the id stored under the category_id preference when
     * none is given; returns null when no sector matches.
     */
    private Sector findSector(String sectorId) {
        Sector s = null;

        if (sectorId == null) {
            s = realm.where(Sector.class).equalTo("id", AppPreferences.readString("category_id")).findFirst();
        } else {
            s = realm.where(Sector.class).equalTo("id", sectorId).findFirst();
        }

        return s;
    }

    /**
     * A new adapter is built over the items field each time this runs, replacing the previous one.
     * Scrolling to the last row asks for the next contributions page (code 102) while the last
     * page named one.
     */
    private void setupRecyclerView() {
        RecyclerView touchPointList = (RecyclerView) findViewById(R.id.rv_touch_point_TPD);

        touchPointAdapter = new TouchPointAdapter(this.items, this, this);
        layoutManager = new LinearLayoutManager(this);
        touchPointList.setLayoutManager(layoutManager);
        touchPointList.setAdapter(touchPointAdapter);
        touchPointList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A page is requested only when no request is pending, a next URL is known and the
                // last row is visible; with 20 rows, last visible position 19 triggers it. Setting
                // loading before the call keeps further scroll events from sending the same
                // request again.
                if (!loading && !TextUtils.isEmpty(nextUrl) && layoutManager.findLastVisibleItemPosition() == items.size() - 1) {
                    try {
                        loading = true;
                        requestCode = 102;
                        categoryManager.loadContributions(touchPointId, requestCode, nextUrl);
                    } catch (IllegalAccessException e) {
                        Logger.logError(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Appends one evaluation row per service, with the title as name, csat as score and the
     * channel name as comment; a null or empty list adds nothing.
     */
    private void addServiceItems(ArrayList<ChannelService> channelServices) {
        ArrayList<TouchPointItem> items = this.items;
        if (channelServices == null || channelServices.isEmpty()) {
            return;
        }
        for (ChannelService channelService : channelServices) {
            TouchPointItem touchPointItem;
            EvaluationInfo info = new EvaluationInfo();
            info.setName(channelService.getTitle());
            info.setScore(channelService.csat);
            info.setComment(channelService.channel.getChannelName());
            touchPointItem = new TouchPointItem(info);
            items.add(touchPointItem);
        }
    }

    /**
     * The service center id is set only for a non-empty touchPointId, and Integer.parseInt throws
     * NumberFormatException if that id is not a plain integer.
     */
    private ReportRequest buildReportRequest(String description, int issueTypeId) {
        ReportRequest req = new ReportRequest();
        req.setDescription(description);
        req.setIssueTypeId(issueTypeId);

        if (!TextUtils.isEmpty(touchPointId)) {
            req.setServiceCenterId(Integer.parseInt(touchPointId));
        }
        return req;
    }

    /**
     * Drops every contribution row (those with content) and keeps the other rows in their order.
     * Removals go to a copy because removing from items while iterating it would throw
     * ConcurrentModificationException.
     */
    private void removeRatedItems() {
        ArrayList<TouchPointItem> purgedList = new ArrayList<>(items);
        ArrayList<TouchPointItem> items = this.items;

        for (TouchPointItem item : items) {
            ContentItem content = item.getContent();

            if (content != null) {
                purgedList.remove(item);
            }
        }
        // Clearing and refilling keeps the same list instance that the adapter holds.
        items.clear();
        items.addAll(purgedList);
    }

    /**
     * Both analytics helpers tag the event with channelName, which is null until setChannelName
     * has run.
     */
    private void trackEvent(String tappedOn) {
        AnalyticsTracker.logGoogleMapOpened(tappedOn, channelName);
    }

    private void trackEventWithStatus(String tappedOn, String status) {
        AnalyticsTracker.logEvaluation(tappedOn, status, channelName);
    }

    /**
     * Rebuilds the list from scratch with a counter row followed by one row per service; callers
     * append the remaining rows afterwards. The channel comes from the first service, so an empty
     * list throws IndexOutOfBoundsException.
     */
    private void populateChannel(ArrayList<ChannelService> channelServices) {

        Channel channel = channelServices.get(0).channel;

        if (items != null) {
            items.clear();
        }

        showChannelStats(channel);
        setChannelName(channel);

        TouchPointCounter counter = new TouchPointCounter();

        counter.setCount(channel.getTotalEvaluationCount());
        items.add(new TouchPointItem(counter));

        addServiceItems(channelServices);
    }

    /**
     * For E_SERVICE the title and address are blanked; otherwise missing info or a missing address
     * leaves the address info as it was.
     */
    private void fillContactInfo(AddressInfo addressInfo, LanguageInfo info) {

        if(AppPreferences.getServiceType().equals("E_SERVICE"))
        {
            addressInfo.setTitle("");
            addressInfo.setAddress("");
        }
        else if (info == null || info.getAddress() == null) {
            return;
        } else {
            addressInfo.setTitle(info.getTitle());
            addressInfo.setAddress(info.getAddress());
        }
    }

    /**
     * Rebuilds serviceItems from the channel services, with each sector id as the comment, and
     * rebuilds the list adapter. A null list leaves serviceItems empty and the label unchanged.
     */
    private void updateServiceCount(ArrayList<ChannelService> channelServices) {
        serviceItems.clear();
        evaluationServices.clear();

        if (channelServices != null) {
            for (ChannelService ec : channelServices) {
                EvaluationInfo information = new EvaluationInfo();
                information.setName(ec.getTitle());
                information.setComment(ec.sector.getId());
                serviceItems.add(information);
            }
        }
        if (channelServices != null) {
            setupRecyclerView();
            // The label wording follows the evaluationServices count: one and two use their own
            // strings, 3 to 10 use the count with the plural string, above 10 the count with the
            // singular string, and zero sets no label.
            if (evaluationServices.size() == 1) {
                serviceNumberText.setText("(" + ResourceUtils.getString2(R.string.one_service) + ")");
            } else if (evaluationServices.size() == 2) {
                serviceNumberText.setText("(" + ResourceUtils.getString2(R.string.two_service) + ")");
            } else if (evaluationServices.size() > 2 && evaluationServices.size() <= 10) {
                serviceNumberText.setText("(" + String.format(Locale.US, "%s %s", evaluationServices.size(), ResourceUtils.getString2(R.string.services)) + ")");
            } else if (evaluationServices.size() > 10) {
                serviceNumberText.setText("(" + String.format(Locale.US, "%s %s", evaluationServices.size(), ResourceUtils.getString2(R.string.service)) + ")");
            }
        }
    }

    private void showContributions(List<Contributions> contributions) {
        if (requestCode == 101
                || requestCode == 103
        ) {
            removeRatedItems();
        }

        if (contributions != null) {
            addContributions(contributions);
        }
        // The whole list is refreshed because rows may have been both removed and appended.
        touchPointAdapter.notifyDataSetChanged();
    }

    /**
     * The trimmed name is only shown; channelName keeps the untrimmed value for analytics and the
     * report screen.
     */
    private void setChannelName(Channel channel) {
        channelNameText.setText(channel.getChannelName().trim());
        channelName = channel.getChannelName();
    }

    /**
     * Appends the contact row using the Arabic info when the language is ar and the English info
     * otherwise. Without a phone number, the call action of the visible layout is greyed and
     * phoneNumberAvailable is left as it was.
     */
    private void addContactItem(TouchPoint touchPointInfo) {
        AddressInfo addressInfo = new AddressInfo();
        fillContactInfo(addressInfo, AppPreferences.getLanguage().equals("ar") ? touchPointInfo.getArabicInfo() : touchPointInfo.getEnglishInfo());
        if (touchPointInfo.getPhoneNumber() != null) {
            phoneNumberAvailable = true;
            addressInfo.setPhoneNumber(touchPointInfo.getPhoneNumber());
        } else {
            if(AppPreferences.getServiceType().equals("E_SERVICE"))
            {
                callEplatformText.setTextColor(ResourceUtils.getColor(R.color.grey_500));
                // Index 1 of getCompoundDrawables is the top drawable, so the icon above the label
                // is tinted to match the text.
                ResourceUtils.tintDrawable(callEplatformText.getCompoundDrawables()[1], ResourceUtils.getColor(R.color.grey_500));
            }
            else {
                callText.setTextColor(ResourceUtils.getColor(R.color.grey_500));
                ResourceUtils.tintDrawable(callText.getCompoundDrawables()[1], ResourceUtils.getColor(R.color.grey_500));
            }
        }
        items.add(new TouchPointItem(addressInfo));
    }

    /**
     * Sets every counter row to the new total and copies each service's rating to the evaluation
     * rows whose comment equals that service's type id; a null touch point changes nothing.
     */
    private void updateRatings(TouchPoint touchPoint) {
        if (touchPoint == null) {
            return;
        }

        updateTotalEvaluation(touchPoint.getTotalEvaluation());

        for (TouchPointItem item : items) {
            for (Service service : touchPoint.getServices()) {
                if (item.getEvaluation() != null
                        && item.getEvaluation().getComment().equals(service.getServiceTypeId())
                ) {
                    item.getEvaluation().setScore(service.getRating());
                }
            }
        }
        touchPointAdapter.notifyDataSetChanged();
    }

    private void showChannelStats(Channel channel) {
        if (channel == null) {
            return;
        }
        // Locale.US fixes the decimal point; a csat of 3.46 shows as 3.5/5.
        ratingText.setText(String.format(Locale.US, "%.1f", channel.getCsat()) + "/5");
        reviewersText.setText(String.format(Locale.US, "%s", channel.getTotalEvaluationCount()));
        recentReviewersText.setText(String.format(Locale.US, "%s", channel.getSelectedEvaluationCount()));
    }

    /**
     * Opens the feedback dialog for one service. Its submit sends the evaluation and then
     * dismisses every rating dialog kept in dialogs; the last argument marks the service as the
     * Other service.
     */
    private void showEvaluationDialog(String serviceId, List<SurveyEvaluationCriteria> evaluations, String serviceTypeId) {
        ContributionDialog dialog = new ContributionDialog(this, R.style.RatingDialogTheme, serviceId, ResourceUtils.getString2(R.string.feedback), new ContributionDialog.ContributionSubmitListener() {
            @Override
            public void submit(String title, String description) {
                // The description entered in the feedback dialog becomes the evaluation's comment;
                // the title is not sent.
                submitEvaluation(evaluations, serviceTypeId, serviceId, description);

                for (Dialog dialog : dialogs) {
                    dialog.dismiss();
                }
            }
        }, isOtherService(serviceTypeId, serviceItems));

        dialog.show();
    }

    final void showEvaluationFlow(String serviceTypeToOpen, String serviceIdToOpen) {

        // Opens the rating dialog with the current services and previous ratings. onSubmit opens
        // one feedback dialog per evaluation service whose type id matches, so duplicate entries
        // open several; onBack zeroes the criteria ratings. The dialog is kept in dialogs so a
        // feedback submit can close it.
        Dialog dialog = UiHelper.showTouchPointRatingDialog(new WeakReference<>(this), serviceTypeToOpen, serviceItems, evaluationServices, serviceIdToOpen, true, evaluationRatings, new RatingDialog.RatingDialogListener() {
            @Override
            public void onSubmit(List<SurveyEvaluationCriteria> criteria, String serviceTypeId, String serviceId) {
                for (EvaluationService evaluationService : evaluationServices) {
                    // Only services the evaluations response listed can open the feedback dialog;
                    // an unmatched type id does nothing.
                    if (evaluationService.getServiceTypeId().equals(serviceTypeId)) {
                        showEvaluationDialog(serviceId, criteria, serviceTypeId);
                    }
                }
            }

            @Override
            public void onBack() {
                resetRatings();
            }
        });

        dialogs.add(dialog);
    }

    /**
     * Shows the report screen over this activity's content; it reports back through onSubmit.
     */
    private void handleIssueTypes(List<IssueTypes> issueTypes) {
        ReportServiceCenterFragment report = ReportServiceCenterFragment.newInstance();
        report.submitListener = this;
        report.issueTypes = issueTypes;
        report.serviceCenterName = channelName;
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, report, "touch_point_detail_report")
                .addToBackStack("touch_point_detail_report")
                .commit();
    }

    /**
     * A null response adds nothing. Otherwise one header row, showing the total number of
     * contributions, is appended before each page of contributions.
     */
    private void addContributionsHeader(ContributionsResponse response) {
        if (response == null) {
            return;
        }

        TouchPointTimestamp container = new TouchPointTimestamp();
        // Long.parseLong throws NumberFormatException if the total is not a plain integer.
        container.setTimestamp(Long.parseLong(response.getTotalElements()));
        items.add(new TouchPointItem(container));
    }

    /**
     * Writes the total into every counter row; other rows are untouched.
     */
    private void updateTotalEvaluation(int totalEvaluations) {
        ArrayList<TouchPointItem> items = this.items;
        for (TouchPointItem item : items) {
            if (item.getCounter() != null) {
                item.getCounter().setCount(totalEvaluations);
            }
        }
    }

    /**
     * Sets loading and sends the ratings through loadChannelServices; onChannelServicesLoaded,
     * onChannelServicesEmpty and showChannelServicesError each clear loading again. An
     * IllegalAccessException from the hub is only logged.
     */
    private void submitEvaluation(List<SurveyEvaluationCriteria> evaluationCriteria, String serviceTypeId, String surveyId, String comment) {

        try {
            loading = true;
            CreateEvalRequest request = buildEvalRequest(evaluationCriteria, serviceTypeId, comment, surveyId);
            categoryManager.loadChannelServices(request, touchPointId);
        } catch (IllegalAccessException e) {
            String msg = e.getMessage();
            Logger.logError(TAG, msg);
        }
    }

    /**
     * Turns each contribution into a content row: modified date as a long start time, comment as
     * title, average rating as score, and the service type's title and image only when that info
     * is present. A null list adds nothing; a non-numeric date throws NumberFormatException.
     */
    private void addContributions(List<Contributions> contributions) {
        ArrayList<TouchPointItem> str = this.items;
        if (contributions != null) {
            for (Contributions contribution : contributions) {
                ContentItem item = new ContentItem();
                item.setStartTime(Long.parseLong(contribution.getModifiedDate()));
                item.setTitle(contribution.getFeedBackComment());
                item.setScore(contribution.getAverageRating());
                if (contribution.getServiceTypeInfo() != null) {
                    item.setSubtitle(contribution.getServiceTypeInfo().getTitle());
                    item.setImageUrl(contribution.getServiceTypeInfo().getImageUrl());
                }
                str.add(new TouchPointItem(item));
            }
        }
    }

    /**
     * Runs in a single Realm transaction on this activity's Realm. Without a user record for the
     * current user id nothing is stored. Adding appends without a duplicate check. Removing
     * deletes every entry whose id matches case-insensitively.
     */
    private void saveFavourite(boolean isFavourite) {

        UserInfo loggedInUser = realm.where(UserInfo.class).equalTo("userId", AppPreferences.getUserResId()).findFirst();
        if (loggedInUser == null) {
            return;
        }
        FavouriteServiceCenter center = new FavouriteServiceCenter();
        center.setServiceCenterId(touchPointId);

        // Realm managed objects can only be changed inside a write transaction, so both the append
        // and the removals happen between begin and commit.
        realm.beginTransaction();
        if (isFavourite) {
            loggedInUser.getFavouriteServiceCenters().add(center);
        } else {
            for (Iterator<FavouriteServiceCenter> iterator = loggedInUser.getFavouriteServiceCenters().iterator(); iterator.hasNext(); ) {
                FavouriteServiceCenter serviceCenter = iterator.next();
                // Removing through the iterator lets the loop keep going; removing from the list
                // directly would break the iteration.
                if (serviceCenter.getServiceCenterId().equalsIgnoreCase(touchPointId)) {
                    // Remove the current element from the iterator and the list.
                    iterator.remove();
                }
            }
        }
        realm.commitTransaction();
    }

    /**
     * Called only with a non-null response; shows the page and records whether another page
     * exists.
     */
    private void onContributionsLoaded2(ContributionsResponse response, String nextUrl) {
        loading = false;
        // Only response.getContent() reaches the list here; the header row was appended by the
        // caller beforehand.
        showContributions(response.getContent());
        hasMoreContributions = !TextUtils.isEmpty(nextUrl);
    }

    /**
     * True when an entry's comment equals the service type id and its name is Other in any case;
     * for comment 7, name OTHER and type id 7 the answer is true. A null list gives false.
     */
    private boolean isOtherService(String serviceTypeId, ArrayList<EvaluationInfo> evaluationInfos) {
        if (evaluationInfos == null) {
            return false;
        }
        for (EvaluationInfo evaluationInfo : evaluationInfos) {
            if (evaluationInfo.getComment().equals(serviceTypeId) && evaluationInfo.getName().equalsIgnoreCase("Other")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onChannelServicesEmpty() {
        // An empty result counts as a created evaluation but leaves the rows as they are; the
        // three broadcasts ask the home, history and bookmarks screens to refresh.
        trackEventWithStatus("Evaluate_Categories_Rate_Submitted", "created");

        loading = false;
        resetRatings();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evvaza.android.home_screen_content_updated"));
        new MaxImageDialog(this).show();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evvaza.android.UPDATE_HISTORY_LIST"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evvaza.android.UPDATE_BOOKMARKS_LIST"));
    }

    @Override
    public void onCallClicked() {
        // As on the detail fragment: ACTION_DIAL only fills in the number, so no permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        AnalyticsTracker.trackUserEvent("PHONE_NUMBER_TAPPED");
    }

    @Override
    public void onContributionCreated(String message) {
        // After the thank-you dialog the first contributions page is requested again with code
        // 101, so the earlier contribution rows are replaced with the new list.
        loading = false;

        new ThankYouDialog(this, 1001, "").show();

        try {
            loading = true;
            requestCode = 101;
            categoryManager.loadContributions(touchPointId, requestCode, nextUrl);
        } catch (IllegalAccessException e) {
            String msg = e.getMessage();
            Logger.logError(TAG, msg);
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evvaza.android.home_screen_content_updated"));
    }

    @Override
    public void onChannelServicesLoaded(ChannelServicesApiResponse responseData) {
        trackEventWithStatus("Evaluate_Categories_Rate_Submitted", "created");

        loading = false;
        // Rows that are neither evaluation nor counter rows are kept and appended after the
        // rebuilt ones. With counter, A, B, contact, header, c1, the kept rows are contact,
        // header, c1, populateChannel gives counter, A', B', and the result is counter, A', B',
        // contact, header, c1.
        ArrayList<TouchPointItem> keptItems = new ArrayList<>();
        for (TouchPointItem item : items) {
            if (item.getEvaluation() == null && item.getCounter() == null) {
                keptItems.add(item);
            }
        }
        populateChannel(responseData.channelServices);
        items.addAll(keptItems);
        touchPointAdapter.notifyDataSetChanged();
        resetRatings();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evvaza.android.home_screen_content_updated"));
        new ThankYouDialog(this, 1002, "").show();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evvaza.android.UPDATE_HISTORY_LIST"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evvaza.android.UPDATE_BOOKMARKS_LIST"));
    }

    @Override
    public void onReportLoaded(ReportResponse reportResponse) {
        loading = false;
        // POP_BACK_STACK_INCLUSIVE also removes the named report entry itself, closing the report
        // screen.
        getSupportFragmentManager().popBackStack("touch_point_detail_report", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        UiHelper.showToast(getString(R.string.report_success_message));
    }

    @Override
    public void onContributionsLoaded(ContributionsResponse response, String nextUrl) {
        loading = false;
        Logger.logDebug(TAG, "showGetConfigurationSuccess: " + response);

        if (response != null) {
            addContributionsHeader(response);

            // An empty next URL is stored as null, which stops the scroll listener from paging.
            if (!TextUtils.isEmpty(response.getNextUrl())) {
                this.nextUrl = response.getNextUrl();
            } else {
                this.nextUrl = null;
            }

            onContributionsLoaded2(response, this.nextUrl);
        }
    }

    @Override
    public void showChannelServicesError(String message) {
        loading = false;
        resetRatings();
    }

    @Override
    public void showIssueTypesError(String message) {
        loading = false;
    }

    @Override
    public void onDirectionsClicked() {
        // With latitude 10.5 and longitude 20.25 this becomes google.navigation:q=10.5,20.25;
        // setPackage limits the intent to Google Maps.
        Uri uri = Uri.parse("google.navigation:q=" + location.getLatitude() + "," + location.getLongitude());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);

        mapIntent.setPackage("com.google.android.apps.maps");

        // Check if the map intent can be launched successfully, display the error otherwise
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        } else {
            // Display an error if Google Maps is not installed
            showMessage(ResourceUtils.getString2(R.string.map_intent_error));
        }
        // track event
        trackEvent("SERVICECENTER_DIRECTION");
    }

    @Override
    public void onReportError(String message) {
        loading = false;
    }

    /**
     * Both the service center and e-platform actions are wired; only the layout made visible in
     * findViews can be tapped.
     */
    @Override
    protected void setupViews() {
        backImage.setOnClickListener(this);
        callText.setOnClickListener(this);
        callEplatformText.setOnClickListener(this);
        locationText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        shareEplatformText.setOnClickListener(this);
        reportText.setOnClickListener(this);
        bookmarkedText.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Listeners are registered before the requests so their results reach this activity;
        // categoryManager must already exist from findViews.
        registerListeners();

        if (getIntent() == null)
            return;
        // An id already set by onNewIntent is kept; otherwise it comes from the touchPointId
        // extra.
        if (TextUtils.isEmpty(touchPointId)) {
            touchPointId = getIntent().getStringExtra("touchPointId");
        }

        // geofencing changes only when the extra is present.
        if (getIntent().hasExtra("IsGeofencing")) {
            geofencing = getIntent().getBooleanExtra("IsGeofencing", false);
        }

        try {
            if (!TextUtils.isEmpty(touchPointId)) {
                // Both requests are sent only for a non-empty id; an IllegalAccessException from
                // the hub is logged.
                categoryManager.getEvaluations(touchPointId);
                categoryManager.loadTouchPointDetail(touchPointId);
            }
        } catch (IllegalAccessException e) {
            String msg = e.getMessage();
            Logger.logError(TAG, msg);
        }
    }

    /**
     * Attaches this activity to each of the hub's channels; unregisterListeners undoes each one
     * only if it is still in place.
     */
    public void registerListeners() {
        categoryManager.attachView(this);
        categoryManager.subscribeEvaluations(this);
        categoryManager.subscribeCreateEvaluation(this);
        categoryManager.subscribeUpdateEvaluation(this);
        categoryManager.subscribeContribution(this);
        categoryManager.subscribeSearch(this);
        categoryManager.subscribeFavourite(this);
        categoryManager.subscribeReport(this);
        categoryManager.subscribeSync(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves every message unhandled here.
        return false;
    }

    public void unregisterListeners() {
        if (categoryManager.isViewAttached(this)) {
            categoryManager.detachView(this);
        }
        if (categoryManager.isEvaluationsSubscribed(this)) {
            categoryManager.unsubscribeEvaluations(this);
        }
        if (categoryManager.isCreateEvaluationSubscribed(this)) {
            categoryManager.unsubscribeCreateEvaluation(this);
        }
        if (categoryManager.isUpdateEvaluationSubscribed(this)) {
            categoryManager.unsubscribeUpdateEvaluation(this);
        }
        if (categoryManager.isContributionSubscribed(this)) {
            categoryManager.unsubscribeContribution(this);
        }
        if (categoryManager.isSearchSubscribed(this)) {
            categoryManager.unsubscribeSearch(this);
        }
        if (categoryManager.isFavouriteSubscribed(this)) {
            categoryManager.unsubscribeFavourite(this);
        }
        if (categoryManager.isReportSubscribed(this)) {
            categoryManager.unsubscribeReport(this);
        }
        if (categoryManager.isSyncSubscribed(this)) {
            categoryManager.unsubscribeSync(this);
        }
    }

    @Override
    protected void findViews() {
        setHomeButtonEnabled(true);

        favourite = new Favourite();

        // Initialize view fields

        ratingText = (CustomTextView) findViewById(R.id.txt_rating_TPD);
        channelNameText = (TextView) findViewById(R.id.txt_touchPointName_TPD);
        appbarTitle = (CustomTextView)findViewById(R.id.appbar_title);
        backImage = (ImageView)findViewById(R.id.img_back);
        bookmarkImage = (ImageView)findViewById(R.id.img_bookmarked);
        reviewersText = (CustomTextView) findViewById(R.id.txt_reviewers_TPD);
        recentReviewersText = (CustomTextView) findViewById(R.id.txt_reviewers_TPD_recent);
        bookmarkedText = (CustomTextView) findViewById(R.id.txt_bookmarked_TPD);
        callText = (CustomTextView) findViewById(R.id.txt_call_TPD);
        callEplatformText = (CustomTextView) findViewById(R.id.txt_call_eplatform);
        locationText = (CustomTextView) findViewById(R.id.txt_location_TPD);
        shareText = (CustomTextView) findViewById(R.id.txt_share_TPD);
        shareEplatformText = (CustomTextView) findViewById(R.id.txt_share_eplatform);
        reportText = (CustomTextView) findViewById(R.id.txt_report_TPD);
        // touchPointLayout is bound to R.id.eplatform_layout and eplatformLayout to
        // R.id.service_center_layout; the visibility branch below relies on these bindings.
        touchPointLayout = (LinearLayout) findViewById(R.id.eplatform_layout);
        serviceCenterBookmarkLayout = (RelativeLayout) findViewById(R.id.service_center_bookmark_layout);
        eplatformLayout = (LinearLayout) findViewById(R.id.service_center_layout);
        serviceNumberText = (CustomTextView) findViewById(R.id.service_number);

        // A new hub and a new adapter are created on every call, including from onNewIntent.
        progressDialog = new LoadingDialog(this);
        categoryManager = new CategoriesInteractorHub();
        setupRecyclerView();

        // E_SERVICE shows the view bound to eplatform_layout and hides the bookmark and
        // service_center_layout views; any other type does the reverse.
        if(AppPreferences.getServiceType().equals("E_SERVICE"))
        {
            serviceCenterBookmarkLayout.setVisibility(View.GONE);
            touchPointLayout.setVisibility(View.VISIBLE);
            eplatformLayout.setVisibility(View.GONE);
            appbarTitle.setText(R.string.e_platform);
        }
        else
        {
            serviceCenterBookmarkLayout.setVisibility(View.VISIBLE);
            touchPointLayout.setVisibility(View.GONE);
            eplatformLayout.setVisibility(View.VISIBLE);
            appbarTitle.setText(R.string.service_center1);
        }

        if(AppPreferences.getLanguage().equals("ar")){
            // The back arrow is turned for the right-to-left Arabic layout.
            backImage.setRotation(180);
        }else{
            backImage.setRotation(0);
        }

        // touchPointId may still be empty on the first run because loadData fills it later, so the
        // intent extra is checked instead.
        favourite.setFavourite(bookmarkedCenters.containsKey(TextUtils.isEmpty(touchPointId) && getIntent() != null
                ? getIntent().getStringExtra("touchPointId") : touchPointId));
        if (favourite.isFavourite()) {
            bookmarkImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fill_bookmark));
            bookmarkedText.setText(R.string.bookmarked);
        } else {
            bookmarkedText.setText(R.string.save_center);
            bookmarkImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unfill_bookmark));
        }
    }

    /**
     * Rebuilds the rows and adds the contact row, then requests the first contributions page with
     * code 101.
     */
    @Override
    public void onTouchPointDetailLoaded(TouchPoint response) {
        loading = false;
        // The call, directions and share actions read these.
        location = response.getLocation();
        shareUrl = response.getShareURL();
        phoneNumber = response.getPhoneNumber();
        // populateChannel clears the rows, so the contact row and the contributions added next
        // follow the counter and service rows.
        populateChannel(response.channelServices);
        addContactItem(response);

        try {
            loading = true;
            requestCode = 101;
            categoryManager.loadContributions(touchPointId, requestCode, nextUrl);
        } catch (IllegalAccessException e) {
            String msg = e.getMessage();
            Logger.logError(TAG, msg);
        }
    }

    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public void showLoading(boolean show, boolean cancelable) {
        if (show) {
            progressDialog.showDialog(TAG, cancelable);
        } else {
            progressDialog.dismissDialog(TAG);
        }
    }

    @Override
    public void showContributionError(String message) {
        loading = false;
    }

    @Override
    protected void beforeToolbarInit() {
        setToolbarListener(this);
    }

    @Override
    public void showEvaluationUpdateError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onFavouriteUpdateFailed() {
        if (!isFinishing()) {
            // The failure message is skipped while finishing; the bookmark state and icon stay as
            // they were.
            showMessage(getString(R.string.failure_add_to_bookmarks));
        }
    }

    @Override
    public void onBackRequested() {
        setHomeButtonEnabled(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.txt_bookmarked_TPD:
                // The requested state is the opposite of the current bookmark state.
                // onFavouriteUpdated later persists it and updates the icon.
                favourite.setFavourite(!bookmarkedCenters.containsKey(touchPointId));
                favourite.setServiceCenterId(touchPointId);

                try {
                    if (favourite.isFavourite()) {
                        categoryManager.addFavourite(favourite);
                    } else {
                        categoryManager.removeFavourite(favourite);
                    }
                } catch (IllegalAccessException e) {
                    String msg = e.getMessage();
                    Logger.logError(TAG, msg);
                }

                // track event
                AnalyticsTracker.logServiceCenterTapped("SERVICECENTER_SAVE", channelName);
                break;

            case R.id.txt_call_TPD:
            case R.id.txt_call_eplatform:
                // Taps are ignored until a phone number has been shown.
                if(phoneNumberAvailable) {
                    onCallClicked();
                }
                break;

            case R.id.txt_location_TPD:
                onDirectionsClicked();
                break;

            case R.id.txt_share_TPD:
            case R.id.txt_share_eplatform:
                // shareUrl is null until the detail has loaded.
                ResourceUtils.shareLink(this, shareUrl);
                // track event
                AnalyticsTracker.logServiceCenterTapped("SERVICECENTER_SHARE", channelName);
                break;

            case R.id.txt_report_TPD:
                // Without a network the tap does nothing; loaded issue types open the report
                // screen through onIssueTypesLoaded.
                if (isNetworkAvailable()) {
                    try {
                        categoryManager.fetchIssueTypes();
                    } catch (IllegalAccessException e) {
                        String msg = e.getMessage();
                        Logger.logError(TAG, msg);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.touchpoint_detail_menu, menu);
        return true;
    }

    /**
     * Listeners are removed before the Realm is closed, because onFavouriteUpdated writes through
     * it.
     */
    @Override
    protected void onDestroy() {
        dismissCouchmark();
        unregisterListeners();
        realm.close();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new id is stored before findViews so the bookmark state and both requests use it;
        // findViews then rebuilds the hub and adapter and loadData registers on the new hub.
        super.onNewIntent(intent);
        touchPointId = intent.getStringExtra("touchPointId");
        findViews();
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // home finishes the activity; every case still falls through to the superclass.
        int id = menuItem.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;

            case R.id.action_report_servicecenter:
                if (isNetworkAvailable()) {
                    try {
                        categoryManager.fetchIssueTypes();
                    } catch (IllegalAccessException e) {
                        String msg = e.getMessage();
                        Logger.logError(TAG, msg);
                    }
                }
                break;

            case R.id.action_share:
                ResourceUtils.shareLink(this, shareUrl);

                // track event
                AnalyticsTracker.logServiceCenterTapped("SERVICECENTER_SHARE", channelName);
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void showTouchPointDetailError(String message) {
        loading = false;
    }

    @Override
    public void showEvaluationsError(String message) {
        loading = false;
    }

    @Override
    public void onEvaluationsLoaded(EvaluationsResponse response) {
        loading = false;
        // The rating dialog's submit opens the feedback dialog for the matching services kept here.
        evaluationServices.clear();
        // A null services list leaves evaluationServices empty.
        if (response.getServices() != null) evaluationServices.addAll(response.getServices());
    }


    @Override
    public void onServiceSelected(ChannelService service) {

        String serviceLabel;
        // Uses the e-service title for E_SERVICE and the general one otherwise, and passes the
        // service id as both the service id and the service type id.
        if(AppPreferences.getServiceType().equals("E_SERVICE")) {
            serviceLabel = ResourceUtils.getString2(R.string.dialog_create_evaluate_eservice_title);
        } else {
            serviceLabel = ResourceUtils.getString2(R.string.dialog_create_evaluate_title);
        }

        openEvaluationDialog(serviceLabel, service.id.toString(), touchPointId, service.id.toString(), AppPreferences.getServiceType());
    }

    @Override
    public void onIssueTypesLoaded(List<IssueTypes> issueTypes) {
        loading = false;
        handleIssueTypes(issueTypes);
    }

    @Override
    public void onFavouriteUpdated() {
        // The Realm record, bookmarkedCenters and the icon are updated only while the activity is
        // not finishing; the bookmarks broadcast goes out in either case.
        if (!isFinishing()) {
            saveFavourite(favourite.isFavourite());

            if (favourite.isFavourite()) {
                // The id is stored as both key and value, as loadBookmarks does.
                bookmarkedCenters.put(touchPointId, touchPointId);
                bookmarkImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fill_bookmark));
                bookmarkedText.setText(R.string.bookmarked);
            } else {
                bookmarkedCenters.remove(touchPointId);
                bookmarkedText.setText(R.string.save_center);
                bookmarkImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unfill_bookmark));
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evvaza.android.UPDATE_BOOKMARKS_LIST"));
    }

    @Override
    public void onSubmit(String description, int issueId) {
        try {
            // Called by the report screen; loading stays set until onReportLoaded or onReportError
            // clears it.
            loading = true;
            ReportRequest req = buildReportRequest(description, issueId);
            categoryManager.submitReport(req);
        } catch (IllegalAccessException e) {
            String msg = e.getMessage();
            Logger.logError(TAG, msg);
        }
    }

    @Override
    public void onEvaluationUpdated(ApiResponse<TouchPoint> response) {
        trackEventWithStatus("Evaluate_Categories_Rate_Submitted", "updated");

        loading = false;
        // Unlike onChannelServicesLoaded, the rows are not rebuilt: updateRatings changes the
        // counter and matching scores in place and ignores null data.
        updateRatings(response.getData());
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evvaza.android.home_screen_content_updated"));
        new ThankYouDialog(this, 1002, "").show();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evvaza.android.UPDATE_HISTORY_LIST"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evvaza.android.UPDATE_BOOKMARKS_LIST"));
    }

    @Override
    public void showContributionsError(String message) {
        loading = false;
    }

    private void resetRatings() {
        // Changes only the ratings' values; the list keeps its entries.
        for (SurveyEvaluationCriteria evaluationCriteria : evaluationCriteria) {
            evaluationCriteria.setRating(0.0F);
        }
    }

    /**
     * Dismisses the coach mark only when one exists and is showing.
     */
    private void dismissCouchmark() {
        if (couchmark != null) {
            if (couchmark.isShowing()) {
                couchmark.dismiss(true);
            }
        }
    }

    /**
     * Each bookmarked id is stored as both key and value; without a user record or favourites list
     * the map stays as it was.
     */
    private void loadBookmarks(@NonNull Realm realm) {
        UserInfo userInfo = realm.where(UserInfo.class).equalTo("userId", AppPreferences.getUserResId()).findFirst();

        if (userInfo != null) {

            List<FavouriteServiceCenter> favouriteServiceCenters = userInfo.getFavouriteServiceCenters();

            if (favouriteServiceCenters != null) {
                for (FavouriteServiceCenter favouriteServiceCenter : favouriteServiceCenters) {
                    bookmarkedCenters.put(favouriteServiceCenter.getServiceCenterId(), favouriteServiceCenter.getServiceCenterId());
                }
            }
        }
    }

    /**
     * Both ids are parsed as doubles and each criterion becomes one Ratings entry in the same
     * order. The float rating is truncated by the cast, so 3.7 is sent as 3, and a non-numeric
     * criteria id throws NumberFormatException.
     */
    private CreateEvalRequest buildEvalRequest(List<SurveyEvaluationCriteria> evaluationCriteria, String serviceTypeId, String comment, String surveyId) {
        CreateEvalRequest req = new CreateEvalRequest();
        req.setSurveyId(Double.parseDouble(surveyId));
        req.setServiceTypeId(Double.parseDouble(serviceTypeId));
        req.setFeedbackComment(comment);
        req.setGeofencing(geofencing);
        Ratings[] ratings = new Ratings[evaluationCriteria.size()];
        for (int i = 0; i < evaluationCriteria.size(); i++) {
            SurveyEvaluationCriteria criteria = evaluationCriteria.get(i);
            Ratings rating = new Ratings();
            rating.setEvaluationCriteriaId(Integer.parseInt(criteria.getId()));
            rating.setEvaluationRating((int) criteria.getRating());
            ratings[i] = rating;
        }

        req.setEvaluationCriterias(ratings);

        return req;
    }

    /**
     * Clears the previous ratings so a failed fetch opens the flow without another service's
     * ratings, shows a cancelable loader and fetches this service's previous ratings;
     * PreviousEvalCallback opens the flow and hides the loader. A null list stays null.
     */
    void openEvaluationDialog(String title, String serviceId, String touchPointId, String serviceTypeId, String serviseType) {

        if (evaluationRatings != null) {
            evaluationRatings.clear();
        }

        RetrofitProvider provider = new RetrofitProvider();
        provider.provideApi();
        NewEvvazaRestApi newEvvazaRestApi = provider.provideNewEvvazaApi();
        showLoading(true, true);

        // touchPointId here is the parameter, which onServiceSelected fills from the field.
        Call<PreviousEvalResponse> call = newEvvazaRestApi.getServicePolls(touchPointId, serviceTypeId);
        // PreviousEvalCallback receives the dialog title and service id to reopen the flow with,
        // and keeps a reference to this activity until the call completes.
        call.enqueue(new PreviousEvalCallback(this, title, serviceId));
    }
}
