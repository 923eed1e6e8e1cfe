/*
 * Shows one service center or e-platform: its satisfaction badge, evaluation counts, a list of
 * per-service ratings, and actions to bookmark, call, get directions, share and report. loadData
 * reads the id from the arguments, registers this fragment with CategoriesInteractorHub and
 * ProfilePresenter2, and requests the detail and the evaluations. The replies come back through
 * the ViewCallback methods, which fill channelServices, detailItems and the two evaluation lists.
 * Picking a service opens EvaluationFragment, and a send_evaltion broadcast carrying ratings is
 * posted through loadChannelServices and ends on a thank-you or success screen. readArguments
 * binds the views and creates the managers that findViews and loadData use, so it must run before
 * them.
 */
package com.evvaza.android.flows.touchpointdetail;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.flows.SucessView.SuccessMessageFragment;
import com.evvaza.android.flows.categories.CategoriesInteractorHub;
import com.evvaza.android.flows.evaluation.EvaluationFragment;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.profile.ProfilePresenter2;
import com.evvaza.android.flows.touchpointdetail.viewholder.AddressViewHolder;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.CachedFavouriteChannels;
import com.evvaza.android.models.newwataniresponses.apiresponses.ChannelServicesApiResponse;
import com.evvaza.android.models.newwataniresponses.entities.Channel;
import com.evvaza.android.models.newwataniresponses.entities.ChannelService;
import com.evvaza.android.models.request.favourite.Favourite;
import com.evvaza.android.models.request.touchdetails.CreateEvalRequest;
import com.evvaza.android.models.request.touchdetails.ReportRequest;
import com.evvaza.android.models.response.FavouriteServiceCenter;
import com.evvaza.android.models.response.UserInfo;
import com.evvaza.android.models.response.categories.Sector;
import com.evvaza.android.models.response.home.Location;
import com.evvaza.android.models.response.home.Service;
import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.models.response.lastEvaluation.EvaluationRatingsItem;
import com.evvaza.android.models.response.profile.Content;
import com.evvaza.android.models.response.touchpointdetail.ContributionsResponse;
import com.evvaza.android.models.response.touchpointdetail.IssueTypes;
import com.evvaza.android.models.response.touchpointdetail.ReportResponse;
import com.evvaza.android.models.response.touchpointdetail.evalutions.EvaluationService;
import com.evvaza.android.models.response.touchpointdetail.evalutions.EvaluationsResponse;
import com.evvaza.android.models.response.touchpointdetail.evalutions.Ratings;
import com.evvaza.android.models.response.touchpointdetail.evalutions.SurveyEvaluationCriteria;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.ReportServiceCenterFragment;
import com.evvaza.android.utils.ResourceUtils;
import com.evvaza.android.utils.ThankYouFragment;
import com.evvaza.android.utils.UiHelper;

import app.callbacks.ChannelServices;
import app.callbacks.ContributionList;
import app.callbacks.ContributionSubmit;
import app.callbacks.EvaluationUpdate;
import app.callbacks.Evaluations;
import app.callbacks.FavouriteUpdate;
import app.callbacks.IssueTypeSelection;
import app.callbacks.ProfileContent;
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

public class TouchPointDetailFragment extends BaseFragment implements TouchPointAdapter.OnItemSelectedListener,
      ContributionList.ViewCallback, Evaluations.ViewCallback, EvaluationUpdate.ViewCallback,
      ChannelServices.ViewCallback, ProfileContent.ViewCallback, ContributionSubmit.ViewCallback, AddressViewHolder.AddressListener,
      TouchPointDetail.ViewCallback, FavouriteUpdate.ViewCallback, ReportServiceCenterFragment.ReportSubmitListener,
      TouchPointReport.ViewCallback, IssueTypeSelection.ViewCallback, ServiceRatingAdapter.OnServiceSelectedListener {

  /**
   * Used both as the log tag and as the key for showing and dismissing the loading dialog in
   * showLoading.
   */
  private static final String TAG = "h";
  View rootView;
  private CustomTextView ratingText, ratingNoteText, appBarTitle,recentReviewersText;private CustomTextView reviewersText,
  bookmarkText, callText, locationText, shareText, reportText, callEplatformText, shareEplatformText,serviceNumberText;
  /**
   * Rows that bindChannelServices rebuilds in a fixed order: one address row, one counter row,
   * then one row per channel service. updateTouchPoint and setTotalEvaluations walk this list to
   * refresh ratings and the count. It is cleared before each rebuild and when back is tapped.
   */
  private final ArrayList<TouchPointItem> detailItems = new ArrayList<>();
  /**
   * Holds one title and service type id per service in the evaluations response.
   * openEvaluationDialog hands it to EvaluationFragment through addTouchPoints.
   */
  private final ArrayList<EvaluationInfo> evaluationItems = new ArrayList<>();
  /**
   * Raw services from the same evaluations response. Its size chooses the service-count label, and
   * the list is also handed to EvaluationFragment.
   */
  private final ArrayList<EvaluationService> evaluationServices = new ArrayList<>();
  /**
   * Backing list of the ratings recycler. onTouchPointDetailLoaded refills it in place, and
   * setupRecycler passes this same list to each new ServiceRatingAdapter.
   */
  private final ArrayList<ChannelService> channelServices = new ArrayList<>();
  private final ArrayList<SurveyEvaluationCriteria> criteria = new ArrayList<>();
  /**
   * Taken from the "touchPointId" argument, and loadData reads arguments only while this is empty.
   * The detail, evaluation and favourite calls send it as a string. Bookmarks and reports parse it
   * as an integer, so there it must be a numeric string.
   */
  private String touchPointId;
  private String serviceName = "";
  private String channelName;
  private TextView touchPointNameText;
  /**
   * The percentage that bindCsat shows. It stays null until it is filled from the arguments, the
   * channel or profile content.
   */
  private Double serviceRate;
  private Integer evaluationsCount;
  private final int noId = -1;
  private Location location;
  private Favourite favourite;
  private boolean isLoading;
  private CategoriesInteractorHub requestManager;
  private ProfilePresenter2 profileManager;
  private final boolean defaultFlag = true;
  /**
   * canCall is true only when the loaded phone number is non-empty, and canShare gates the share
   * taps. onItemClicked ignores call or share taps while the matching flag is false.
   */
  private boolean canCall, canShare;
  private ServiceRatingAdapter adapter;
  private LinearLayoutManager layoutManager;
  LinearLayout csatLayout;
  String phoneNumber;
  /**
   * Ids of the user's favourite centers, read from Realm in loadFavouriteCenters. Key and value
   * are both the id, so the map works as a set, and entries are only ever added. The bookmark tap
   * uses it to set the new favourite flag.
   */
  private final Map<String, String> favouriteCenterIds = new HashMap<>();
  private final List<Dialog> dialogs = new ArrayList<>();
  private CoachMarkView couchMark;
  private String shareUrl;
  private ImageView backButton, bookmarkIcon, menuButton;
  private LinearLayout eplatformLayout, serviceCenterLayout;
  private RelativeLayout bookmarkLayout;
  private CustomTextView arabicFiveText, englishFiveText;

  @Override
  public void onServiceSelected(ChannelService service) {
    if (canCreateEvaluation == true) {
      canCreateEvaluation = false;
      // Holds the dialog header only: the e-service wording for "E_SERVICE", the general wording
      // otherwise. It shadows the title field, which separately keeps the service's own title for
      // the thank-you screen.
      String title;
      if (AppPreferences.getServiceType().equals("E_SERVICE"))
        title = ResourceUtils.getString2(R.string.dialog_create_evaluate_eservice_title);
      else
        title = ResourceUtils.getString2(R.string.dialog_create_evaluate_title);
      this.title = service.getTitle();
      openEvaluationDialog(title, service);
    }
  }

  public interface EvaluationListener {
    void onEvaluationSelected(EvaluationService service);
  }

  private EvaluationListener evaluationListener;
  private String pendingTouchPointId;
  /**
   * Set from the "IsGeofencing" argument. It is sent with each evaluation request and given to
   * EvaluationFragment as hasOtherService.
   */
  private boolean geofencing = false;
  /**
   * True once a bound channel has a longitude. While it is false, location taps do nothing.
   */
  private boolean hasLocation = false;
  /**
   * Title shown on the thank-you and success screens after an evaluation. onServiceSelected sets
   * it to the picked service's title, and evaluationReceiver later replaces it with the
   * broadcast's "title" extra.
   */
  String title = "";

  /**
   * Registered in onCreate and removed in onDestroy. The "surveyId" and
   * "selectedServiceTypeId" extras must be numeric strings, because buildEvaluationRequest parses
   * them. A missing or non-numeric value throws there.
   */
  BroadcastReceiver evaluationReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && intent.getAction() != null) {
        if (intent.getAction().equals("com.evvaza.android.send_evaltion")) {
          String tempContributionText = intent.getStringExtra("contributionText");
          String surveyId = intent.getStringExtra("surveyId");
          String serviceTypeId = intent.getStringExtra("selectedServiceTypeId");
          title = intent.getStringExtra("title");
          // The list arrives unchecked, and submitEvaluation needs it to be non-null because
          // buildEvaluationRequest reads its size.
          List<SurveyEvaluationCriteria> list = (ArrayList<SurveyEvaluationCriteria>) intent.getSerializableExtra("evaluationsList");
          submitEvaluation(list, serviceTypeId, surveyId, tempContributionText);
        }
      }
    }
  };

  /**
   * Registered in onCreateView and removed in onDestroyView, so it only acts while the view
   * exists. On an UPDATE_Eval_ACTIVITY broadcast it reloads the detail and calls
   * loadProfileContent with -1. That result can refresh the badge through onProfileContentLoaded.
   * Nothing happens without an id.
   */
  BroadcastReceiver updateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && intent.getAction() != null) {
        if (intent.getAction().equals("com.evvaza.android.UPDATE_Eval_ACTIVITY")) {
          try {
            if (!TextUtils.isEmpty(touchPointId)) {
              requestManager.loadTouchPointDetail(touchPointId);
              profileManager.loadProfileContent(-1);
            }
          } catch (IllegalAccessException e) {
            Logger.logError(TAG, e.getMessage());
          }
        }
      }
    }
  };

  @Override
  public void onFavouriteUpdateFailed() {
    // The message is skipped while the activity is finishing. In both cases the bookmark icon and
    // label keep their current state.
    if (!requireBaseActivity().isFinishing()) {
      showMessage2(getString(R.string.failure_add_to_bookmarks));
    }
  }

  private void resetRatings() {
    for (SurveyEvaluationCriteria item : criteria)
      item.setRating(0);
  }

  /**
   * Rebuilds detailItems from the first service's channel. bindCsat runs, then bindChannel, which
   * adds the address row, then the counter row with the channel's total, then addServiceItems adds
   * one row per service in the list. get(0) runs before anything else, so callers pass only
   * non-empty lists.
   */
  private void bindChannelServices(ArrayList<ChannelService> channels) {
    ChannelService first = channels.get(0);
    detailItems.clear();

    if (first == null) return;
    bindCsat(first.channel);
    bindChannel(first.channel);
    TouchPointCounter counter = new TouchPointCounter();
    counter.setCount(first.channel.getTotalEvaluationCount());
    detailItems.add(new TouchPointItem(counter));
    addServiceItems(channels);
    // Directions are enabled only when the channel has a longitude. getCompoundDrawables()[1] is
    // the top drawable, and it is tinted green or grey to match the text.
    if (first.channel.getLongitude() != null) {
      hasLocation = true;
      locationText.setEnabled(true);
      ResourceUtils.tintDrawable(locationText.getCompoundDrawables()[1], ResourceUtils.getColor(R.color.green_008169));
      locationText.setTextColor(ResourceUtils.getColor(R.color.green_008169));
    } else {
      ResourceUtils.tintDrawable(locationText.getCompoundDrawables()[1], ResourceUtils.getColor(R.color.grey_500));
      locationText.setTextColor(ResourceUtils.getColor(R.color.grey_500));
      locationText.setEnabled(false);
    }

    // Share is greyed and disabled in both modes. E_SERVICE affects the e-platform share view, and
    // any other type affects the service-center one.
    if (AppPreferences.getServiceType().equals("E_SERVICE")) {
      ResourceUtils.tintDrawable(shareEplatformText.getCompoundDrawables()[1], ResourceUtils.getColor(R.color.grey_500));
      shareEplatformText.setTextColor(ResourceUtils.getColor(R.color.grey_500));
      shareEplatformText.setEnabled(false);
    } else {
      ResourceUtils.tintDrawable(shareText.getCompoundDrawables()[1], ResourceUtils.getColor(R.color.grey_500));
      shareText.setTextColor(ResourceUtils.getColor(R.color.grey_500));
      shareText.setEnabled(false);
    }
  }

  private void setChannelNames(AddressInfo item, String channelName) {
    // For E_SERVICE the address row gets an empty title and subtitle. Otherwise both show the
    // channel name.
    if (AppPreferences.getServiceType().equals("E_SERVICE")) {
      item.setTitle("");
      item.setSubtitle("");
    } else {
      item.setTitle(channelName);
      item.setSubtitle(channelName);
    }
  }

  /**
   * Survey and service type ids are parsed as doubles, so "12" becomes 12.0. Each criterion id is
   * parsed as an int, and any non-numeric string throws NumberFormatException. The Ratings keep
   * the list order, and the (int) cast drops any fraction, so 3.7 becomes 3. An empty list gives
   * an empty criteria array.
   */
  private CreateEvalRequest buildEvaluationRequest(List<SurveyEvaluationCriteria> criteria, String serviceTypeId, String contributionText, String surveyId) {
    CreateEvalRequest request = new CreateEvalRequest();
    request.setSurveyId((Double.parseDouble(surveyId)));
    request.setServiceTypeId(Double.parseDouble(serviceTypeId));
    request.setFeedbackComment(contributionText);
    request.setGeofencing(geofencing);
    Ratings[] ra = new Ratings[criteria.size()];

    for (int i = 0; i < criteria.size(); i++) {
      SurveyEvaluationCriteria criteria2 = criteria.get(i);
      Ratings ratings = new Ratings();
      ratings.setEvaluationCriteriaId(Integer.parseInt(criteria2.getId()));
      ratings.setEvaluationRating((int) criteria2.getRating());
      ra[i] = ratings;
    }

    request.setEvaluationCriterias(ra);
    return request;
  }

  /**
   * The service center id is set only when touchPointId is non-empty, and otherwise stays unset.
   * issueTypeId is the type chosen in ReportServiceCenterFragment and passed on by onSubmit.
   */
  private ReportRequest buildReportRequest(String description, int issueTypeId) {
    ReportRequest request = new ReportRequest();
    request.setDescription(description);
    request.setIssueTypeId(issueTypeId);
    if (!TextUtils.isEmpty(touchPointId)) {
      request.setServiceCenterId(Integer.parseInt(touchPointId));
    }
    return request;
  }

  /**
   * Rebuilds both evaluation lists, then recreates the recycler adapter, which still shows
   * channelServices and not these lists. The count label maps 1 to one_service and 2 to
   * two_service. 3 to 10 give the number with R.string.services, and above 10 gives the number
   * with R.string.service, so 12 shows "(12 " plus that string plus ")". Null services clear the
   * lists without rebuilding anything. An empty list leaves the label as it was.
   */
  private void showEvaluations(EvaluationsResponse response) {
    evaluationItems.clear();
    evaluationServices.clear();
    if (response.getServices() != null) {
      for (EvaluationService service : response.getServices()) {
        EvaluationInfo item = new EvaluationInfo();
        item.setTitle(service.getInfo().getTitle());
        item.setServiceTypeId(service.getServiceTypeId());
        evaluationItems.add(item);
      }
    }
    if (response.getServices() != null) {
      evaluationServices.addAll(response.getServices());
      setupRecycler();
      if (evaluationServices.size() == 1)
        serviceNumberText.setText("(" + ResourceUtils.getString2(R.string.one_service) + ")");
      else if (evaluationServices.size() == 2)
        serviceNumberText.setText("(" + ResourceUtils.getString2(R.string.two_service) + ")");
      else if (evaluationServices.size() > 2 && evaluationServices.size() <= 10)
        serviceNumberText.setText("("+String.format(Locale.US, "%s %s", evaluationServices.size(), ResourceUtils.getString2(R.string.services))+")");
      else if (evaluationServices.size() > 10)
        serviceNumberText.setText("("+String.format(Locale.US, "%s %s", evaluationServices.size(), ResourceUtils.getString2(R.string.service))+")");
    }
  }

  private void bindChannel(Channel channel) {
    // A serviceName from the arguments wins, and the channel name fills it only when it is empty.
    // channelName always follows the channel and is used by analytics, the report dialog and the
    // report success title.
    if (TextUtils.isEmpty(serviceName)) serviceName = channel.getChannelName();
    touchPointNameText.setText(serviceName);
    channelName = channel.getChannelName();
    addChannelItem(channel);
  }

  private void addChannelItem(Channel channel) {
    AddressInfo item = new AddressInfo();
    setChannelNames(item, channel.getChannelName());
    detailItems.add(new TouchPointItem(item));
  }

  private void updateTouchPoint(TouchPoint touchPoint) {
    // Null is ignored. Otherwise the counter row takes the new total. Each evaluation row whose
    // service type id equals a service's id takes that service's rating. getServices() must be
    // non-null, and setupRecycler must already have created the adapter that is notified.
    if (touchPoint == null) {
      return;
    }
    setTotalEvaluations(touchPoint.getTotalEvaluation());
    for (TouchPointItem item : detailItems) {
      for (Service s : touchPoint.getServices()) {
        if (item.getEvaluation() != null && item.getEvaluation().getServiceTypeId().equals(s.getServiceTypeId()))
          item.getEvaluation().setRating(s.getRating());
      }
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Colours the badge from serviceRate, which is taken from the channel only when the arguments
   * had none (as with evaluationsCount). The bands are 0–50 red, above 50 to
   * 75 yellow, above 75 to 85 light green, and above 85 dark green. For example, 80.456 shows
   * "80.46%" in light green. A negative rate hides the percentage and shows a note on grey. A null
   * rate shows "0%" on red.
   */
  private void bindCsat(Channel channel) {
    if (channel == null) return;
    if (serviceRate == null) serviceRate = channel.getCsat();
    if (evaluationsCount == null) evaluationsCount = channel.getTotalEvaluationCount();
    // Both branches below replace this text: the non-null branch appends "%", and the null branch
    // sets "0%".
    ratingText.setText((String.format(Locale.US, "%.2f", serviceRate)));
    if (serviceRate != null) {
      ratingText.setText((String.format(Locale.US, "%.2f", serviceRate)) + "%");
      if ((serviceRate >= 0 && serviceRate <= 50))
        csatLayout.getBackground().setColorFilter(requireActivity().getResources().getColor(R.color.red_C02B1E), PorterDuff.Mode.SRC_ATOP);
      else if ((serviceRate > 50 && serviceRate <= 75))
        csatLayout.getBackground().setColorFilter(requireActivity().getResources().getColor(R.color.yellow_F6A617), PorterDuff.Mode.SRC_ATOP);
      else if ((serviceRate > 75 && serviceRate <= 85))
        csatLayout.getBackground().setColorFilter(requireActivity().getResources().getColor(R.color.green_8EC588), PorterDuff.Mode.SRC_ATOP);
      else if (serviceRate > 85)
        csatLayout.getBackground().setColorFilter(requireActivity().getResources().getColor(R.color.green_047161), PorterDuff.Mode.SRC_ATOP);
      else if (serviceRate < 0) {
        ratingNoteText.setVisibility(View.VISIBLE);
        ratingText.setVisibility(View.GONE);
        ratingNoteText.setText(R.string.is);
        csatLayout.getBackground().setColorFilter(requireContext().getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP);

      }
    } else {
      csatLayout.getBackground().setColorFilter(requireActivity().getResources().getColor(R.color.red_C02B1E), PorterDuff.Mode.SRC_ATOP);
      ratingText.setText("0%");
    }
    reviewersText.setText(String.format(Locale.US, "%s", evaluationsCount));
    recentReviewersText.setText(String.format(Locale.US, "%s", channel.getSelectedEvaluationCount()));
  }

  List<EvaluationRatingsItem> ratingItems = new ArrayList<>();

  /**
   * Sends the service type id twice, in the bundle and through setServiceTypeId. It also passes
   * the evaluation lists, touchPointId and the geofencing flag, then navigates with the tag
   * touch_point_detail_eval. canCreateEvaluation is reset only after navigateTo returns.
   */
  private void openEvaluationDialog(String title, ChannelService item) {
    Bundle bundle = new Bundle();
    bundle.putString("selectedServiceTypeId", item.id.toString());
    bundle.putString("title", title);
    bundle.putSerializable("channelService", item);
    EvaluationFragment d = new EvaluationFragment();
    d.setArguments(bundle);
    d.setHeaderTitle(title);
    d.addTouchPoints(evaluationItems);
    d.addEvaluationServices(evaluationServices);
    d.setServiceTypeId(item.id.toString());
    d.touchPointId = touchPointId;
    d.hasOtherService = geofencing;
    d.headerTitle = item.getTitle();
    requireBaseActivity().navigateTo("touch_point_detail_eval", d, null);
    canCreateEvaluation = true;

  }

  private void openReportDialog(List<IssueTypes> issueTypes) {
    // This fragment becomes the submit listener, so the chosen description and issue type come
    // back through onSubmit.
    ReportServiceCenterFragment f = ReportServiceCenterFragment.newInstance();
    f.submitListener = this;
    f.issueTypes = issueTypes;
    f.serviceCenterName = channelName;
    requireBaseActivity().navigateTo("touch_point_detail_report", f, null);
  }

  private void setTotalEvaluations(int count) {
    // Only the counter row has a counter. The address and evaluation rows are skipped.
    for (TouchPointItem item : detailItems) {
      if (item.getCounter() != null) item.getCounter().setCount(count);
    }
  }

  private void submitEvaluation(List<SurveyEvaluationCriteria> list, String serviceTypeId, String surveyId, String text) {
    // isLoading is cleared again by the channel-services success, empty and error callbacks. Parse
    // errors from buildEvaluationRequest are not caught here. Only IllegalAccessException from the
    // manager is logged.
    try {
      isLoading = true;
      // submitEvaluation takes surveyId before the text, but buildEvaluationRequest takes the text
      // before surveyId, and this call keeps them matched.
      requestManager.loadChannelServices(buildEvaluationRequest(list, serviceTypeId, text, surveyId),touchPointId);
    } catch (IllegalAccessException e) {
      Logger.logError(TAG, e.getMessage());
    }
  }

  private void updateFavouriteCenter(boolean isAdded) {
    UserInfo user = realm.where(UserInfo.class).equalTo("userId", AppPreferences.getUserResId()).findFirst();
    FavouriteServiceCenter center = new FavouriteServiceCenter();
    center.setServiceCenterId(touchPointId);
    realm.beginTransaction();
    if (isAdded) {
      user.getFavouriteServiceCenters().add(center);
    } else {
      Iterator<FavouriteServiceCenter> iterator = user.getFavouriteServiceCenters().iterator();
      while (iterator.hasNext()) {
        FavouriteServiceCenter item = iterator.next();
        if (item.getServiceCenterId().equalsIgnoreCase(touchPointId)) {
          iterator.remove();
        }
      }
    }
    realm.commitTransaction();
  }

  private void loadFavouriteCenters(@NonNull Realm realm) {
    // Looks up the current user by the id in AppPreferences. When there is no user or no
    // favourites list, nothing is added.
    UserInfo user = realm.where(UserInfo.class).equalTo("userId", AppPreferences.getUserResId()).findFirst();
    if (user != null) {
      List<FavouriteServiceCenter> centers = user.getFavouriteServiceCenters();
      if (centers != null) {
        for (FavouriteServiceCenter center : centers) {
          favouriteCenterIds.put(center.getServiceCenterId(), center.getServiceCenterId());
        }
      }
    }
  }

  private Realm realm;
  boolean canCreateEvaluation = true;

  public static BaseFragment newInstance() {
    return new TouchPointDetailFragment();
  }

  private Sector loadSector(String id) {
    if (id == null) {
      String sectorId = AppPreferences.readString("category_id");
      return realm.where(Sector.class).equalTo("id", sectorId).findFirst();
    } else {
      return realm.where(Sector.class).equalTo("id", id).findFirst();
    }
  }

  /**
   * Creates a new adapter over channelServices on every call, with this fragment as the listener.
   * The detail and evaluations callbacks both call it, so the last reply owns the recycler, and
   * that latest adapter is the one updateTouchPoint notifies.
   */
  private void setupRecycler() {
    RecyclerView recyclerView = rootView.findViewById(R.id.rv_touch_point_TPD);
    adapter = new ServiceRatingAdapter(channelServices, requireContext());
    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    recyclerView.setAdapter(adapter);
    adapter.setListener(this);

  }

  /**
   * Each service becomes an evaluation row. For example, a service with id 7 and csat 82.5 gives a
   * row with type id "7", rating 82.5 and the service's title. A null list adds nothing.
   */
  private void addServiceItems(ArrayList<ChannelService> services) {
    if (services != null) {
      for (ChannelService service : services) {
        EvaluationInfo item = new EvaluationInfo();
        item.setTitle(service.getTitle());
        item.setRating(service.csat);
        item.setServiceTypeId(service.id.toString());
        detailItems.add(new TouchPointItem(item));
      }
    }
  }

  @Override
  public void onEvaluationUpdated(ApiResponse<TouchPoint> response) {
    trackEvaluationEvent("Evaluate_Categories_Rate_Submitted", "updated");
    isLoading = false;
    TouchPoint touchPoint = response.getData();
    updateTouchPoint(touchPoint);
    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("com.evvaza.android.home_screen_content_updated"));
    ThankYouFragment thankYouFragment = new ThankYouFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("successType", 1002);
    bundle.putString("message", "");
    bundle.putString("title", title);
    thankYouFragment.setArguments(bundle);
    requireBaseActivity().navigateTo("touch_point_detail_thankyou", thankYouFragment, null);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  private void trackServiceCenterEvent(String event) {
    AnalyticsTracker.logGoogleMapOpened(event, channelName);
  }

  private void trackEvaluationEvent(String event, String update) {
    AnalyticsTracker.logEvaluation(event, update, channelName);
  }

  public void refreshBookmarkState() {
    // Reads the state from CachedFavouriteChannels, not from favouriteCenterIds, then sets the
    // icon and label. Integer.valueOf needs touchPointId to be a numeric string.
    favourite.setFavourite(CachedFavouriteChannels.favouriteChannelsIds.contains(Integer.valueOf(touchPointId)));
    if (favourite.isFavourite()) {
      bookmarkIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_bookmark_ios));
      bookmarkText.setText(R.string.bookmarked);
    } else {
      bookmarkText.setText(R.string.save_center);
      bookmarkIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_bookmarkoutline));
    }
  }

  @Override
  public void onItemSelected(int position) {
  }

  @Override
  protected void findViews(View view) {
    backButton.setOnClickListener(this);
    menuButton.setOnClickListener(this);
    bookmarkText.setOnClickListener(this);
    callText.setOnClickListener(this);
    callEplatformText.setOnClickListener(this);
    locationText.setOnClickListener(this);
    shareText.setOnClickListener(this);
    shareEplatformText.setOnClickListener(this);
    reportText.setOnClickListener(this);

  }

  @Override
  protected void loadData() {
    registerListeners();
    if (getArguments() == null) {
      return;
    }
    // Arguments are read only while no id is known, so a repeated loadData keeps values later
    // updated by profile content. A missing key leaves the name, rate or count null, and
    // bindChannel and bindCsat then take it from the loaded channel (a link, push or geofence
    // hands over only the id).
    if (TextUtils.isEmpty(touchPointId)) {
      touchPointId = getArguments().getString("touchPointId");
      serviceName = getArguments().getString("serviceName");
      serviceRate = (Double) getArguments().get("serviceRate");
      evaluationsCount = (Integer) getArguments().get("evaluationsCount");
    }

    // Unlike the id, the geofencing flag is read on every call. When the key is missing, the
    // previous value stays.
    if (getArguments().containsKey("IsGeofencing")) {
      geofencing = getArguments().getBoolean("IsGeofencing", false);
    }
    //read user favourite centers
    if (realm == null || realm.isClosed()) realm = Realm.getDefaultInstance();
    loadFavouriteCenters(realm);

    // Runs after the arguments, because the bookmark state is looked up by touchPointId.
    refreshBookmarkState();
    try {
      if (!TextUtils.isEmpty(touchPointId)) {
        requestManager.loadTouchPointDetail(touchPointId);
        requestManager.getEvaluations(touchPointId);
      }
    } catch (IllegalAccessException e) {
      Logger.logError(TAG, e.getMessage());
    }


  }

  @Override
  public void showLoading(boolean showLoading, boolean cancelable) {
    if (showLoading) {
      loadingDialog.showDialog(TAG, cancelable);
    } else {
      loadingDialog.dismissDialog(TAG);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    UiHelper.setTransparentStatusBar(new WeakReference<>(requireBaseActivity()), 0);
    LocalBroadcastManager.getInstance(requireContext()).registerReceiver(evaluationReceiver, new IntentFilter("com.evvaza.android.send_evaltion"));

  }

  @Override
  public void onContributionsLoaded(ContributionsResponse response, String message) {
  }

  @Override
  public void showContributionsError(String message) {
    isLoading = false;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    realm = Realm.getDefaultInstance();
    LocalBroadcastManager.getInstance(requireContext()).registerReceiver(updateReceiver, new IntentFilter("com.evvaza.android.UPDATE_Eval_ACTIVITY"));

    rootView = inflater.inflate(R.layout.activity_touch_point_detail, container, false);

    return rootView;
  }

  @Override
  public void showContributionError(String message) {
    isLoading = false;
  }

  @Override
  protected void readArguments(View view, Bundle savedInstanceState) {
    favourite = new Favourite();
    // Find views

    ratingText = view.findViewById(R.id.txt_rating_TPD);
    ratingNoteText = view.findViewById(R.id.txt_rating_TPDD);
    csatLayout = view.findViewById(R.id.csatLay);
    touchPointNameText = view.findViewById(R.id.txt_touchPointName_TPD);
    appBarTitle = view.findViewById(R.id.appbar_title);
    backButton = view.findViewById(R.id.img_back);
    menuButton = view.findViewById(R.id.menu_Img);
    bookmarkIcon = view.findViewById(R.id.img_bookmarked);
    reviewersText = view.findViewById(R.id.txt_reviewers_TPD);
    recentReviewersText = view.findViewById(R.id.txt_reviewers_TPD_recent);
    bookmarkText = view.findViewById(R.id.txt_bookmarked_TPD);
    callText = view.findViewById(R.id.txt_call_TPD);
    callEplatformText = view.findViewById(R.id.txt_call_eplatform);
    locationText = view.findViewById(R.id.txt_location_TPD);
    shareText = view.findViewById(R.id.txt_share_TPD);
    shareEplatformText = view.findViewById(R.id.txt_share_eplatform);
    reportText = view.findViewById(R.id.txt_report_TPD);
    eplatformLayout = view.findViewById(R.id.eplatform_layout);
    bookmarkLayout = view.findViewById(R.id.service_center_bookmark_layout);
    serviceCenterLayout = view.findViewById(R.id.service_center_layout);
    serviceNumberText = view.findViewById(R.id.service_number);
    arabicFiveText = view.findViewById(R.id.arabic_five);
    englishFiveText = view.findViewById(R.id.english_five);

    //init managers
    loadingDialog = new LoadingDialog(requireContext());
    requestManager = new CategoriesInteractorHub();
    profileManager = new ProfilePresenter2();
    if (AppPreferences.getServiceType().equals("E_SERVICE")) {
      appBarTitle.setText(R.string.e_platform);
    } else {
      appBarTitle.setText(R.string.service_center1);
    }
    bookmarkLayout.setVisibility(View.VISIBLE);
    eplatformLayout.setVisibility(View.GONE);
    serviceCenterLayout.setVisibility(View.GONE);


    if (AppPreferences.getLanguage().equals("ar"))
      backButton.setRotation(180);
    else
      backButton.setRotation(0);

    arabicFiveText.setVisibility(View.GONE);
    englishFiveText.setVisibility(View.GONE);

  }

  @Override
  public void onDestroyView() {
    unregisterListeners();
    realm.close();
    LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(updateReceiver);
    super.onDestroyView();

  }

  @Override
  public void onDestroy() {
    // Removed here rather than in onDestroyView, because it was registered in onCreate.
    LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(evaluationReceiver);
    super.onDestroy();
  }

  @Override
  public void onItemClicked(View itemView) {
    // Dispatches taps by view id. Call, directions and share do nothing until their flags are
    // enabled. Report first fetches issue types, and only when the network is available.
    int id = itemView.getId();
    if (id == R.id.img_back) {
      detailItems.clear();
      requireBaseActivity().onBackPressed();
    } else if (id == R.id.menu_Img) {
      if (getCategoriesActivity() != null)
        getCategoriesActivity().refresh();
    } else if (id == R.id.txt_bookmarked_TPD) {
      // The request is chosen from the current favourite state, which refreshBookmarkState set
      // from the cached channel ids. The flag sent is derived from favouriteCenterIds read out of
      // Realm. onFavouriteUpdated or onFavouriteUpdateFailed then handles the outcome.
      boolean isFavourite = favourite.isFavourite();
      favourite.setFavourite(!(favouriteCenterIds.containsKey(touchPointId)));
      favourite.setServiceCenterId(touchPointId);
      try {
        if (isFavourite) {
          requestManager.removeFavourite(favourite);
        } else {
          requestManager.addFavourite(favourite);
        }
      } catch (IllegalAccessException e) {
        Logger.logError(TAG, e.getMessage());
      }
      AnalyticsTracker.logServiceCenterTapped("SERVICECENTER_SAVE", channelName);
    } else if (id == R.id.txt_call_TPD || id == R.id.txt_call_eplatform) {
      if (canCall) {
        onCallClicked();
      }
    } else if (id == R.id.txt_location_TPD) {
      if (hasLocation)
        onDirectionsClicked();
    } else if (id == R.id.txt_share_TPD || id == R.id.txt_share_eplatform) {
      if (canShare) {
        ResourceUtils.shareLink(requireContext(), shareUrl);
        AnalyticsTracker.logServiceCenterTapped("SERVICECENTER_SHARE", channelName);
      }
    } else if (id == R.id.txt_report_TPD) {
      if (isNetworkAvailable()) {
        try {
          requestManager.fetchIssueTypes();
        } catch (IllegalAccessException e) {
          Logger.logError(TAG, e.getMessage());
        }
      }
    }
  }

  @Override
  public void onCallClicked() {
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse("tel:" + phoneNumber));
    startActivity(intent);
    AnalyticsTracker.trackUserEvent("PHONE_NUMBER_TAPPED");
  }

  @Override
  public void onDirectionsClicked() {
    Uri uri = Uri.parse("google.navigation:q=" + location.getLatitude() + "," + location.getLongitude());
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.setPackage("com.google.android.apps.maps");
    if (intent.resolveActivity(requireBaseActivity().getPackageManager()) != null) {
      startActivity(intent);
    } else {
      showMessage2(ResourceUtils.getString2(R.string.map_intent_error));
    }
    trackServiceCenterEvent("SERVICECENTER_DIRECTION");

  }

  @Override
  public void onProfileContentRefreshed() {
    //Do nothing
  }

  @Override
  public void showEvaluationsError(String message) {
    isLoading = false;
  }

  @Override
  public void onEvaluationsLoaded(EvaluationsResponse response) {
    isLoading = false;
    showEvaluations(response);
  }

  @Override
  public void showTouchPointDetailError(String message) {
    isLoading = false;
  }

  @Override
  public void onChannelServicesEmpty() {
    trackEvaluationEvent("Evaluate_Categories_Rate_Submitted", "created");
    isLoading = false;
    resetRatings();
    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("com.evvaza.android.home_screen_content_updated"));
    BaseFragment f = SuccessMessageFragment.newInstance();
    Bundle bundle = new Bundle();
    bundle.putInt("MessageSuccessType", 1007);
    bundle.putString("title", title);
    f.setArguments(bundle);

    requireBaseActivity().navigateTo("touch_point_detail_thankyou", f, null);
  }

  @Override
  public void onChannelServicesLoaded(ChannelServicesApiResponse response) {
    trackEvaluationEvent("Evaluate_Categories_Rate_Submitted", "created");
    isLoading = false;
    if (!response.channelServices.isEmpty()) {
      bindChannelServices(response.channelServices);
    }
    resetRatings();
    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("com.evvaza.android.home_screen_content_updated"));
    ThankYouFragment thankYouFragment = new ThankYouFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("successType", 1002);
    bundle.putString("message", "");
    bundle.putString("title", title);

    thankYouFragment.setArguments(bundle);
    requireBaseActivity().navigateTo("touch_point_detail_thankyou", thankYouFragment, null);
  }

  @Override
  public void showChannelServicesError(String message) {
    isLoading = false;
    resetRatings();
  }

  @Override
  public void onContributionCreated(String contributionId) {
    isLoading = false;
    ThankYouFragment thankYouFragment = new ThankYouFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("successType", 1001);
    bundle.putString("message", "");
    bundle.putString("title", title);

    thankYouFragment.setArguments(bundle);
    requireBaseActivity().navigateTo("touch_point_detail_thankyou", thankYouFragment, null);
    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("com.evvaza.android.home_screen_content_updated"));
  }

  /**
   * Subscribes this fragment to nine channels on requestManager and attaches it to profileManager.
   * loadData calls this on every run, and unregisterListeners undoes it.
   */
  public void registerListeners() {
    requestManager.attachView(this);
    requestManager.subscribeEvaluations(this);
    requestManager.subscribeCreateEvaluation(this);
    requestManager.subscribeUpdateEvaluation(this);
    requestManager.subscribeContribution(this);
    requestManager.subscribeSearch(this);
    requestManager.subscribeFavourite(this);
    requestManager.subscribeReport(this);
    requestManager.subscribeSync(this);
    profileManager.attachView(this);
  }

  @Override
  public void onFavouriteUpdated() {
    if (!requireBaseActivity().isFinishing()) {
      refreshBookmarkState();
    }
    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("com.evvaza.android.UPDATE_BOOKMARKS_LIST"));
  }

  public void unregisterListeners() {
    // Each detach or unsubscribe runs only when the manager reports it active, so calling this
    // more than once is harmless for requestManager. profileManager is detached without a check.
    if (requestManager.isViewAttached(this)) {
      requestManager.detachView(this);
    }
    if (requestManager.isEvaluationsSubscribed(this)) {
      requestManager.unsubscribeEvaluations(this);
    }
    if (requestManager.isCreateEvaluationSubscribed(this)) {
      requestManager.unsubscribeCreateEvaluation(this);
    }
    if (requestManager.isUpdateEvaluationSubscribed(this)) {
      requestManager.unsubscribeUpdateEvaluation(this);
    }
    if (requestManager.isContributionSubscribed(this)) {
      requestManager.unsubscribeContribution(this);
    }
    if (requestManager.isSearchSubscribed(this)) {
      requestManager.unsubscribeSearch(this);
    }
    if (requestManager.isFavouriteSubscribed(this)) {
      requestManager.unsubscribeFavourite(this);
    }
    if (requestManager.isReportSubscribed(this)) {
      requestManager.unsubscribeReport(this);
    }
    if (requestManager.isSyncSubscribed(this)) {
      requestManager.unsubscribeSync(this);
    }
    profileManager.detachView(this);
  }

  @Override
  public void showProfileContentError(String message) {
  }

  @Override
  public void showEvaluationUpdateError(String message) {
    showMessage2(message);
  }

  @Override
  public void onReportLoaded(ReportResponse response) {
    isLoading = false;
    BaseFragment f = SuccessMessageFragment.newInstance();
    Bundle bundle = new Bundle();
    bundle.putInt("MessageSuccessType", 1006);
    bundle.putString("title", channelName);
    f.setArguments(bundle);
    requireBaseActivity().navigateTo("touch_point_detail_report_thank", f, null);

  }

  @Override
  public void onSubmit(String description, int typeId) {
    try {
      isLoading = true;
      requestManager.submitReport(buildReportRequest(description, typeId));
    } catch (IllegalAccessException e) {
      Logger.logError(TAG, e.getMessage());
    }
  }

  @Override
  public void showIssueTypesError(String message) {
    isLoading = false;
  }

  @Override
  public void onReportError(String message) {
    isLoading = false;
  }

  @Override
  public void onIssueTypesLoaded(List<IssueTypes> issueTypes) {
    isLoading = false;
    openReportDialog(issueTypes);

  }

  /**
   * Matches content to this screen by channel name equal to serviceName, and every match
   * overwrites the stored rate and count, shown again by bindCsat. Each content item must have a
   * non-null channel.
   */
  @Override
  public void onProfileContentLoaded(Integer total, List<List<Content>> page) {
    // read all content to fetch latest CSAT and total evaluations
    for (List<Content> p : page)
      for (Content content : p) {
        // serviceRate and evaluationsCount are set before bindCsat runs, so its fallback to the
        // channel values does not apply here, and the last matching item wins.
        if (content.getChannel().getChannelName().equals(serviceName)) {
          serviceRate = content.getChannel().getCsat();
          evaluationsCount = content.getChannel().getTotalEvaluationCount();
          bindCsat(content.getChannel());
        }
      }

  }

  @Override
  public void onProfileContentEmpty() {
  }

  @Override
  public void onTouchPointDetailLoaded(TouchPoint touchPoint) {
    isLoading = false;

    channelServices.clear();
    channelServices.addAll(touchPoint.channelServices);
    // The call and directions actions read these.
    phoneNumber = touchPoint.getPhoneNumber();
    canCall = !TextUtils.isEmpty(phoneNumber);
    location = touchPoint.getLocation();
    setupRecycler();
    if (touchPoint.channelServices.size() > 0)
      bindChannelServices(touchPoint.channelServices);
  }
}
