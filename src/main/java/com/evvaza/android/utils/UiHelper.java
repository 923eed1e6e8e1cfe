/*
 * Gathers static UI helpers for toasts, unit conversion, keyboard and status bar handling, alert,
 * update and rating dialogs, and coach marks. Coach marks take two steps: createCoachMark returns
 * null when Realm already holds a ShownCoachMarks record for the id, and showCoachMarkDelayed or
 * showCoachMarkForFragment then writes that record and shows the view after the delay. Because the
 * record is written at show time, the next createCoachMark for the same id returns null, and the
 * show methods do nothing on null. getFontProvider picks the font source by app language, and
 * applyFontToTabs goes through TypefaceUtils to it.
 */
package com.evvaza.android.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.evvaza.android.R;
import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.flows.evaluation.RatingDialog;
import com.evvaza.android.flows.evaluation.ServiceSelectionDialog;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.flows.splash.SplashActivity;
import com.evvaza.android.flows.touchpointdetail.EvaluationInfo;
import com.evvaza.android.manager.RealmHelper;
import com.evvaza.android.models.ShownCoachMarks;
import com.evvaza.android.models.response.lastEvaluation.EvaluationRatingsItem;
import com.evvaza.android.models.response.touchpointdetail.evalutions.EvaluationService;

import customview.views.couchmark.CoachMarkBuilders;
import customview.views.couchmark.CoachMarkCallbacks;
import customview.views.couchmark.CoachMarkView;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.List;

public class UiHelper
{
	private static final String logTag = "e0";
	
	private UiHelper() { }
	
	/**
	 * Null or empty messages are dropped. The application context is used, so the toast does not
	 * depend on any activity still being alive.
	 */
	public static void showToast( final String msg )
	{
		if( TextUtils.isEmpty( msg ) ) {
			return;
		}
		
		Toast.makeText(  WtnApplication.getAppContext(), msg, Toast.LENGTH_LONG ).show();
	}
	
	public static float dpToPx( float dp, Context context )
	{
		// Divides densityDpi by the 160 dpi baseline as floats. Integer math would turn 240/160
		// into 1 instead of 1.5. Example: 10 dp on a 480 dpi screen gives 10 * 3 = 30 px.
		return dp * ( (float)context.getResources().getDisplayMetrics().densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT );
	}
	
	/**
	 * The lock only covers scheduling; the runnable runs later on the looper of the thread that
	 * made the Handler, so this must be called from a thread with a looper. The delay is in
	 * milliseconds.
	 */
	public static synchronized void showCoachMarkDelayed(final AppConstants.EvvazaCoachMarks evvazaCoachMark, final CoachMarkView coachMark, final BaseActivity activity, int delay )
	{
		if( coachMark == null ) {
			return;
		}
		
		new Handler().postDelayed( new Runnable()
		{
			@Override
			public void run()
			{
				// The activity may have gone away while waiting for the delay
				if( !activity.isFinishing() && !activity.isDestroyed() ) {
					// The id is stored before showing, so a later createCoachMark for the same id
					// returns null and the mark appears once. The Realm is opened and closed
					// inside the runnable.
					Realm realm = Realm.getDefaultInstance();
					RealmHelper.getInstance().insertObject( realm, new ShownCoachMarks( evvazaCoachMark.getId() ) );
					realm.close();
					coachMark.show();
				}
			}
		}, delay );
	}
	
	/**
	 * Shows only when fragment.isAdded() is true. The activity's state is not checked here.
	 */
	public static synchronized void showCoachMarkForFragment( final AppConstants.EvvazaCoachMarks evvazaCoachMark, final CoachMarkView coachMark,
	                                                          final BaseActivity activity, final Fragment fragment, int delay )
	{
		if( coachMark == null ) {
			return;
		}
		
		new Handler().postDelayed( new Runnable()
		{
			@Override
			public void run()
			{
				// A fragment that was detached during the delay skips both the Realm record and
				// the show.
				if( fragment.isAdded() ) {
					Realm realm = Realm.getDefaultInstance();
					RealmHelper.getInstance().insertObject( realm, new ShownCoachMarks( evvazaCoachMark.getId() ) );
					realm.close();
					coachMark.show();
				}
			}
		}, delay );
	}
	
	public static synchronized void showMissingTouchPointCoachMarkDelayed( final CoachMarkView coachMark, final BaseActivity activity, int delay )
	{
		if( coachMark == null ) {
			return;
		}

		new Handler().postDelayed( new Runnable()
		{
			@Override
			public void run()
			{
				// The activity may have gone away while waiting for the delay
				if( !activity.isFinishing() && !activity.isDestroyed() ) {
					// This mark keeps its shown state in AppPreferences under this key, not as a
					// ShownCoachMarks record.
					AppPreferences.writeInt( "missingTouchPointCoachMark", 19000 );
					coachMark.show();
				}
			}
		}, delay );
	}
	
	public static Point getScreenSize( Context context )
	{
		// Fills a new Point with the default display's size in pixels.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size      = new Point();
		display.getSize(size);
		return size;
	}
	
	public static String getTrimmedText( EditText editText )
	{
		// A null EditText yields an empty string, so callers can test for emptiness without a null
		// check. Surrounding whitespace is dropped, so "  ab " becomes "ab".
		if( editText != null ) {
			return editText.getText().toString().trim();
		}
		
		return "";
	}
	
	public static FontProvider getFontProvider()
	{
		// The language is read on every call, so a change of language affects the next lookup.
		// "ar" gets FontManagerPrimary and any other value gets FontManagerSecondary.
		if (AppPreferences.getLanguage().equals("ar")) {
			return FontManagerPrimary.getInstance();
		} else {
			return FontManagerSecondary.getInstance();
		}
	}
	
	public static void hideKeyboard( View view )
	{
		// Uses the view's own window token; a null view or a missing input service does nothing.
		if( view != null ) {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
			if( imm != null ) {
				imm.hideSoftInputFromWindow( view.getWindowToken(), 0 );
			}
		}
	}
	
	public static void hideKeyboardFromActivity( Activity activity )
	{
		try {
			// Only the currently focused view's window can hide the keyboard, so with no focus
			// nothing happens. Exceptions are logged, not thrown.
			if( activity != null && activity.getCurrentFocus() != null ) {
				InputMethodManager inputManager = (InputMethodManager) activity.getSystemService( Context.INPUT_METHOD_SERVICE );
				inputManager.hideSoftInputFromWindow( activity.getCurrentFocus().getWindowToken(), 0 );
			}
		} catch( Exception e ) {
			Logger.logError( logTag, e.getMessage() );
		}
	}
	
	/**
	 * Returns whether a dialog was shown. Code 2001 checks storage and camera, 2002 checks storage
	 * only, and any other code returns false with no dialog.
	 */
	public static boolean showPermissionRationale(final BaseActivity activity, int requestCode )
	{
		if( activity == null ) { return false; }
		
		String permissionRationaleMessage = "";
		boolean shouldShowDialog = false;
		
		switch( requestCode ) {
			case 2001:
				shouldShowDialog = hasMissingStoragePermissions( activity );
				permissionRationaleMessage = AppUtils.getString( R.string.enable_gallery_permission );
				break;
			
			case 2002:
				shouldShowDialog = hasMissingGalleryPermissions( activity );
				permissionRationaleMessage = AppUtils.getString( R.string.enable_gallery_permission );
				break;
		}
		
		// showAlertDialog adds the OK button only for a non-null listener, so a no-op listener is
		// passed; the null cancel listener leaves out the negative button.
		final DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> ignoreDialogClick( dialog, which );
		
		if( shouldShowDialog ) {
			showAlertDialog
				(
					activity,
					AppUtils.getString( R.string.enable_permission_header ),
					permissionRationaleMessage,
					R.string.dialog_ok,
					Integer.MIN_VALUE,
					0,
					false /*cancelable*/,
					dialogClickListener, null
				);
		}
		
		return shouldShowDialog;
	}
	
	private static boolean hasMissingStoragePermissions( BaseActivity activity )
	{
		// shouldShowRequestPermissionRationale is false when a permission is granted, never asked,
		// or denied for good. The result is true if any of the three calls is false; if all three
		// are true, no dialog is shown.
		boolean permission0 = ActivityCompat.shouldShowRequestPermissionRationale( activity, Manifest.permission.WRITE_EXTERNAL_STORAGE );
		boolean permission1 = ActivityCompat.shouldShowRequestPermissionRationale( activity, Manifest.permission.READ_EXTERNAL_STORAGE );
		boolean permission2 = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
		return !permission0
			|| !permission1
			|| !permission2;
	}
	
	private static boolean hasMissingGalleryPermissions( BaseActivity activity )
	{
		// Same rule as the storage check, but over the two storage permissions only.
		boolean permission0 = ActivityCompat.shouldShowRequestPermissionRationale( activity, Manifest.permission.WRITE_EXTERNAL_STORAGE );
		boolean permission1 = ActivityCompat.shouldShowRequestPermissionRationale( activity, Manifest.permission.READ_EXTERNAL_STORAGE );
		
		return !permission0
			|| !permission1;
	}
	
	private static void ignoreDialogClick(DialogInterface dialog, int which)
	{
		// Just ignore the dialog click .
	}
	
	/**
	 * Forwards a coach mark dismissal and ignores a null callback.
	 */
	private static void invokeCallback( final CoachMarkCallbacks.CoachMarkCallback callback )
	{
		if( callback != null ) {
			callback.onCoachMarkDismissed();
		}
	}
	
	public static void setTransparentStatusBar( WeakReference< Activity > activity, final int color )
	{
		// Layout flags let content draw behind the status bar. The translucent flag is cleared
		// next because it overrides the colour set with setStatusBarColor. The referenced activity
		// must still exist.
		activity.get().getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
		
		setWindowFlag( activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
		activity.get().getWindow().setStatusBarColor( color );
	}

	public static void applyFontToTabs( TabLayout tabLayout, String font, Context context )
	{
		// Any null argument makes this a no-op. The TabLayout's first child is cast to the strip
		// ViewGroup and each tab to a ViewGroup; only TextView children get the font and a text
		// size of 14 sp.
		if( tabLayout != null && font != null && context != null ) {
			ViewGroup vg = (ViewGroup) tabLayout.getChildAt( 0 );
			
			int tabIndex = vg.getChildCount();
			for( int tabPosition = 0; tabPosition < tabIndex; tabPosition++ ) {
				ViewGroup vgTab = (ViewGroup) vg.getChildAt( tabPosition );
				
				int tabChildrenIndex = vgTab.getChildCount();
				for( int childIndex = 0; childIndex < tabChildrenIndex; childIndex++ ) {
					View tabViewChild = vgTab.getChildAt( childIndex );
					if( tabViewChild instanceof TextView ) {
						TextView textView = (TextView) tabViewChild;
						
						TypefaceUtils.applyFont( textView, font, context );
						textView.setTextSize( 14.0F );
					}
				}
			}
		}
	}

	private static void setWindowFlag( final WeakReference<Activity> activity, final int bits, boolean on)
	{
		Window win = activity.get().getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Sets or clears the bits, then writes the attributes back so the window applies them.
		// Example: flags 0b1010 with bits 0b0010 turned off become 0b1000.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}

		win.setAttributes(winParams);
	}
	
	public static void showAlertDialog( final BaseActivity activity, final String title, final String message, int okButtonMessage, int cancelBtnMessage, int iconId, boolean cancelable, DialogInterface.OnClickListener dialogClickListener, DialogInterface.OnClickListener cancelClickListener )
	{
		if( activity == null ) {
			return;
		}
		
		// The theme wrapper styles the dialog with WTNTheme whatever the activity's own theme is.
		AlertDialog.Builder builder = new AlertDialog.Builder( new ContextThemeWrapper(activity, R.style.WTNTheme) )
				.setTitle( title )
				.setMessage( message )
				.setCancelable( cancelable );
		
		if( dialogClickListener != null ) {
			builder.setPositiveButton( okButtonMessage, dialogClickListener );
		}
		
		if( cancelClickListener != null ) {
			builder.setNegativeButton( cancelBtnMessage, cancelClickListener );
		}
		
		// Integer.MIN_VALUE means no icon. Buttons exist only for non-null listeners.
		if( iconId != Integer.MIN_VALUE ) {
			builder.setIcon( iconId );
		}
		
		// The builder is still built for a finishing or destroyed activity, but show is skipped.
		if( !activity.isFinishing() && !activity.isDestroyed() ) {
			builder.show();
		}
	}
	
	public static synchronized CoachMarkView createCoachMark(final AppConstants.EvvazaCoachMarks evvazaCoachMark, final BaseActivity activity, final View anchorView, final CoachMarkCallbacks.CoachMarkCallback cb)
	{
		Realm realm = Realm.getDefaultInstance();
		// Only the null check on the result is done after close, since a managed Realm object
		// can't be read once its Realm is closed.
		ShownCoachMarks shownCoachMarks = (ShownCoachMarks) realm.where(ShownCoachMarks.class).equalTo("id", evvazaCoachMark.getId()).findFirst();
		realm.close();
		
		// Null here tells the show methods to do nothing, so the mark is never shown twice.
		if(shownCoachMarks != null) {// Already shown earlier
			return null;
		}
		
		View contentView = LayoutInflater.from( activity ).inflate(R.layout.couchmark_layout, null );
		TextView txt_coachmark      = contentView.findViewById( R.id.txt_coachmark );
		txt_coachmark.setText( contentView.getContext().getString( evvazaCoachMark.getDescription() ) );
		
		contentView.findViewById( R.id.img_coachmark );
		
		CoachMarkView.CoachMarkConfig coachMarkConfig = new CoachMarkBuilders.CoachMarkBuilder(activity, anchorView, contentView).setShowBelowAnchor( evvazaCoachMark.isShowBelowAnchor() );
		// No built-in delay, since the show methods handle it; dismissal reaches cb through
		// invokeCallback, which tolerates null.
		coachMarkConfig.setRadius( 10 ).setDelay( 0L ).setOnDismissListener( () -> UiHelper.invokeCallback( cb ) );
		
		return coachMarkConfig.build();
	}
	
	public static synchronized CoachMarkView createMissingTouchPointCoachMark(final AppConstants.EvvazaCoachMarks evvazaCoachMark, final BaseActivity activity, final View anchorView, final CoachMarkCallbacks.CoachMarkCallback callback)
	{
		// No Realm check, so a new view is built on every call; it uses a different layout and
		// radius 20.
		View contentView = LayoutInflater.from( activity ).inflate(R.layout.couchmark_layout_missing_touch_point, null );
		TextView txt_coachmark      = contentView.findViewById( R.id.txt_coachmark );
		
		CoachMarkView.CoachMarkConfig coachMarkBuilder = new CoachMarkBuilders.CoachMarkBuilder( activity, anchorView, contentView ).setShowBelowAnchor( evvazaCoachMark.isShowBelowAnchor() );
		coachMarkBuilder.setRadius( 20 ).setDelay( 0L ).setOnDismissListener( new CoachMarkView.CoachMarkDismissListener() {
			@Override
			public void onDismiss() {
				if (null != callback) {
					callback.onCoachMarkDismissed();
				}
			}
		});
		
		return coachMarkBuilder.build();
	}
	
	public static void showForceUpdateDialog( final BaseActivity activity, @Nullable String title, @Nullable String message, int latestVersionCode, final boolean forceToUpdate, final SplashActivity.UpdateDialogListener listener )
	{
		String defaultTitle = activity.getString( R.string.force_update_title );
		// The version code is formatted into the default message text.
		String defaultMessage = String.format( activity.getString( R.string.force_update_message ), String.valueOf( latestVersionCode ) );
		
		final String cancelButton = forceToUpdate ? activity.getString( R.string.exit ) : activity.getString( R.string.cancel );
		
		// A given title always comes with the default message
		if( TextUtils.isEmpty( title ) ) {
			if (!TextUtils.isEmpty(message)) {
				defaultMessage = message;
			}
			
			title = defaultTitle;
		}
		
		new android.app.AlertDialog.Builder( activity ).setTitle( title ).setMessage( defaultMessage )
			.setPositiveButton( activity.getString( R.string.open ), new DialogInterface.OnClickListener() {
				@Override public void onClick( DialogInterface dialog, int which )
				{

					String appPackageName = activity.getPackageName();
					try {
						// The market: scheme opens a store app; ActivityNotFoundException means
						// none is installed, so the web URL is tried.
						activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + appPackageName ) ) );
					} catch( ActivityNotFoundException ex ) {
						activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=" + appPackageName ) ) );
					}
					dialog.dismiss();
				}
			} ).setNegativeButton( cancelButton, new DialogInterface.OnClickListener() {
			@Override public void onClick( DialogInterface dialog, int which )
			{
				// In forced mode Exit closes this activity and the ones below it with the same
				// affinity. Otherwise listener must be non-null, as it is called after dismissing.
				// The dialog can't be cancelled, so one of the two buttons must be used.
				if( forceToUpdate ) {
					activity.finishAffinity();
				} else {
					dialog.dismiss();
					listener.onUpdateDialogDismissed();
				}
			}
		} ).setCancelable( false ).show();
	}

	public static void showKeyboard( View view )
	{
		if( view != null ) {
			InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
			inputMethodManager.showSoftInput( view, InputMethodManager.SHOW_IMPLICIT );
		}
	}

	/**
	 * A null or cleared reference logs and returns null. Otherwise the dialog is shown and
	 * returned so the caller can dismiss it later.
	 */
	public static ServiceSelectionDialog showRatingDialog( WeakReference<Context> context, String title, List<EvaluationService> services, boolean cancelAble, ServiceSelectionDialog.ServiceSelectionListener listener )
	{
		if( context == null || context.get() == null ) {
			Logger.logError( logTag, "Normal Dialog Context is coming Null" );
			return null;
		}


		ServiceSelectionDialog dialog = new ServiceSelectionDialog( context.get(), R.style.RatingDialogTheme, listener );
		dialog.setDialogTitle( title );
		dialog.addServices( services );
		dialog.setCancelable( cancelAble );
		dialog.show();

		return dialog;
	}


	public static RatingDialog showTouchPointRatingDialog(WeakReference<Context> context, String header, List<EvaluationInfo> touchpointDetails, List<EvaluationService> services, String serviceId, boolean cancelAble, List<EvaluationRatingsItem> historyRatings, RatingDialog.RatingDialogListener listener )
	{
		if( context == null || context.get() == null ) {
			Logger.logError( logTag, "Normal Dialog Context is coming Null" );
			return null;
		}

		// Details, services and service id are all set before show, so the dialog has its data
		// when it appears.
		RatingDialog ratingDialog = new RatingDialog( context.get(), R.style.RatingDialogTheme, listener, historyRatings );
		ratingDialog.setSourceTag( header );
		ratingDialog.addTouchpointDetails( touchpointDetails );
		ratingDialog.addServices( services );
		ratingDialog.setServiceTypeId(serviceId);
		ratingDialog.setCancelable( cancelAble );


		ratingDialog.show();

		return ratingDialog;
	}


}
