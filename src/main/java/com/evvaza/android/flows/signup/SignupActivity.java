/*
 * Collects an optional sign-up profile: gender, date of birth and a nationality picked from a
 * searchable list. The Next button is enabled only when all three are present. Submitting sends an
 * UpdateProfileRequest through EditProfilePresenter; its success callback and the Skip button both
 * end in onProfileCreated, which marks the profile complete and opens the category screen on a
 * cleared task. SignupPresenter supplies the nationality list, which arrives in
 * onNationalitiesLoaded. Both presenters are created and bound in loadData and released in
 * onDestroy, and a date-of-birth value of 0 means no date is set.
 */
package com.evvaza.android.flows.signup;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.flows.Errors.ErrorActivity;
import com.evvaza.android.flows.editprofile.DatePickerFragment;
import com.evvaza.android.flows.editprofile.EditProfilePresenter;
import com.evvaza.android.flows.evaluation.Unregistered.LinkExpiredDialog;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.global.ToolbarActivity;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.models.newwataniresponses.entities.Nationality;
import com.evvaza.android.models.request.UpdateProfileRequest;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.ThankYouDialog;
import com.evvaza.android.utils.UiHelper;

import customview.views.CustomEditText;
import customview.views.CustomTextView;

import app.callbacks.ImageUpload;
import app.callbacks.LanguageSelection;
import app.callbacks.Nationality2;
import app.callbacks.ProfileCreate;
import app.callbacks.ProfileUpdate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignupActivity extends ToolbarActivity implements ProfileCreate.ViewCallback, ToolbarActivity.ToolbarCallback, DatePickerDialog.OnDateSetListener, LanguageSelection.ViewCallback, Nationality2.ViewCallback, ProfileUpdate.ViewCallback, ImageUpload.ViewCallback {

    private static final String TAG13 = SignupActivity.class.getSimpleName();

    private RadioButton maleRadio, femaleRadio;
    private EditText dobEdit,countryCodeEdit;
    private Button skipButton, nextButton;
    private RadioGroup genderGroup;
    private SignupPresenter presenter;
    private EditProfilePresenter profilePresenter;
    /**
     * Milliseconds of the chosen birth date; 0 means unset and keeps Next disabled.
     */
    private long dateOfBirth;
    /**
     * The end-side clear icon from the layout, cached the first time the date is cleared so it can
     * be shown again once a date is picked.
     */
    private Drawable dobClearIcon;
    private CustomTextView nationalityText;
    NationalityAdapter nationalityAdapter;
    /**
     * Passed to the adapter at construction; loaded nationalities are appended to this list.
     */
    private ArrayList<Nationality> nationalities = new ArrayList<>();
    private LinearLayout nationalityListLayout;
    private RecyclerView nationalityRecycler;
    private CustomEditText searchEdit;
    /**
     * Tracks whether the nationality list panel is open. The spinner text toggles it, and
     * selecting a nationality closes it.
     */
    private boolean nationalityListExpanded = false;

    @Override
    public void onLanguageSaved() {
        // NO-OP
    }

    /**
     * Marks the profile complete and the app begun, hides the keyboard, then opens the category
     * screen and clears the task. Skip and a successful profile update both arrive here.
     */
    @Override
    public void onProfileCreated() {
        AppPreferences.setProfileComplete(true);
        AppPreferences.setAppBegun(true);
        UiHelper.hideKeyboardFromActivity(SignupActivity.this);
        Navigator.getInstance().openCategoryAndClearTask(SignupActivity.this, false, false);
    }


    @Override
    public void showProfileError(String error) {
        showMessage(error);
    }

    @Override
    public void showLoading(boolean show, boolean cancellable) {
        if (show) progressDialog.showDialog(TAG13, cancellable);
        else progressDialog.hide();
    }

    @Override
    public void showLanguageError(String error) {
    }

    /**
     * Returns false, so no message is treated as handled here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Finds the views, gives the nationality list a vertical layout manager, tints the two fields
     * for their empty state, and starts with no date of birth.
     */
    @Override
    protected void findViews() {
        maleRadio = findViewById(R.id.radio_male_signup);
        femaleRadio = findViewById(R.id.radio_female_signup);
        dobEdit = findViewById(R.id.edt_dob_signup);
        countryCodeEdit = findViewById(R.id.edt_countrycode_verification);
        nextButton = findViewById(R.id.btn_next_signup);
        skipButton = findViewById(R.id.btn_skip);
        progressDialog = new LoadingDialog(SignupActivity.this);
        genderGroup = findViewById(R.id.radio_group_gender_signup);
        nationalityText = findViewById(R.id.SearchableSpinner);
        nationalityListLayout = findViewById(R.id.layout_nationlaity_list);
        nationalityRecycler = findViewById(R.id.rv_nationality);
        searchEdit = findViewById(R.id.edt_search);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        nationalityRecycler.setLayoutManager(mLayoutManager);
        nationalityAdapter = new NationalityAdapter(this, R.layout.item_nationality, nationalities);
        nationalityRecycler.setAdapter(nationalityAdapter);
        updateTintColor(dobEdit);
        updateTintColor(nationalityText);
        // Passing 0 caches the layout's clear icon, removes it from view and leaves Next disabled.
        setDateOfBirth(0);

    }

    @Override
    protected void beforeToolbarInit() {
        setToolbarListener(this);
    }

    @Override
    public void showNationalityError(String error) {
        Toast.makeText(this, "error : " + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProfileUpdateError(String error) {
        showNationalityError(error);
    }

    @Override
    public void showImageUploadError(String error) {

    }

    /**
     * Attaches the listeners. The date field opens the picker on click, but its touch listener
     * first checks for a tap on the clear icon. Every search edit filters the nationality adapter.
     */
    @Override
    protected void setupViews() {
        nextButton.setOnClickListener(this);
        dobEdit.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        addTextWatcher(dobEdit);
        addTextWatcher(nationalityText);
        nationalityText.setOnClickListener(this);
        genderGroup.setOnCheckedChangeListener((group, checkedId) -> onGenderChanged(group, checkedId));
        dobEdit.setOnTouchListener((v, event) -> onDobTouch(v, event));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every change. Clearing the text in onNationalitySelected filters
                // again with an empty string.
                nationalityAdapter.getFilter().filter(s.toString());
            }
        });
        nationalityAdapter.setOnNationalitySelectedListener(nationality -> onNationalitySelected(nationality));
    }

    /**
     * Each release is guarded by its attached or bound check, so only what was bound gets
     * released.
     */
    @Override
    protected void onDestroy() {
        if (presenter.isViewAttached(SignupActivity.this)) {
            presenter.detachView(SignupActivity.this);
        }
        if (presenter.isLanguageViewBound(SignupActivity.this)) {
            presenter.unbindLanguageView(SignupActivity.this);
        }
        if (presenter.isNationalityViewBound(SignupActivity.this)) {
            presenter.unbindNationalityView(SignupActivity.this);
        }
        if (profilePresenter.isViewAttached(this)) profilePresenter.detachView(this);
        if (profilePresenter.isProfileSubscribed(this)) profilePresenter.unsubscribeProfileView(this);
        super.onDestroy();
    }

    /**
     * Creates both presenters and binds this activity as every view before asking for
     * nationalities. Any IllegalAccessException skips the remaining steps and is only printed.
     */
    @Override
    protected void loadData() {

        try {
            presenter = new SignupPresenter();
            profilePresenter = new EditProfilePresenter();
            presenter.attachView(SignupActivity.this);
            profilePresenter.attachView(this);
            profilePresenter.subscribeProfileView(this);
            presenter.bindLanguageView(SignupActivity.this);
            presenter.bindNationalityView(SignupActivity.this);
            presenter.getAllNationality();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * The spinner text toggles the list panel open or closed. Next submits and then logs the
     * event. Skip goes straight to onProfileCreated without sending anything.
     */
    @Override
    public void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.SearchableSpinner) {
            if (nationalityListExpanded) {
                nationalityListExpanded = false;
                nationalityListLayout.setVisibility(View.GONE);
            } else {
                nationalityListExpanded = true;
                nationalityListLayout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.btn_next_signup) {
            submitProfile();
            AnalyticsTracker.trackUserEvent("ACTION_CONTINUE");
        } else if (id == R.id.edt_dob_signup) {
            showDatePicker();
        } else if (id == R.id.btn_skip) {
            onProfileCreated();
        }
    }

    /**
     * Builds the request with empty name and email, the stored mobile number and the current birth
     * date. Gender is "0" when the male button is checked, "1" for any other checked button, and
     * left out when none is checked. Nationality is sent as its id only when one is selected. An
     * IllegalAccessException from the presenter is ignored, so nothing is sent and nothing is
     * shown.
     */
    private void submitProfile() {
        final UpdateProfileRequest r = new UpdateProfileRequest();
        r.setFirstName("");
        r.setLastName("");
        r.setEmail("");
        r.setDateOfBirth(dateOfBirth);
        r.setMobile(AppPreferences.getUserMobileNumber());
        if (genderGroup.getCheckedRadioButtonId() != -1)
            r.setGender((genderGroup.getCheckedRadioButtonId() == maleRadio.getId()) ? "0" : "1");
        if (nationalityAdapter.getSelectedNationality() != null)
            r.setNationality(nationalityAdapter.getSelectedNationality().getId().toString());

        try {
            profilePresenter.updateProfile(r);
        } catch (IllegalAccessException e) {
            // ignored
        }
    }

    /**
     * Draws under a transparent status bar with light status icons, then reads two boolean extras.
     * The thank-you dialog wins when both are true; otherwise the link-expired dialog may show.
     * getExtras() is dereferenced directly, so the launching intent has to carry extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiHelper.setTransparentStatusBar(new WeakReference<>(this), 0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_signup_two);

        boolean fromThankYou = getIntent().getExtras().getBoolean("showThankeYou");
        boolean fromExpired = getIntent().getExtras().getBoolean("showLinkExpired");
        if (fromThankYou)
            new ThankYouDialog(this, 1002, "").show();
        else if (fromExpired)
            new LinkExpiredDialog(this, 1002).show();

        getWindow().setBackgroundDrawableResource(R.color.white);
    }

    /**
     * Sets the toolbar title to the sign-up title, in the tea colour, centred horizontally at
     * 18sp.
     */
    @Override
    public void onBackRequested() {
        setTitleText(AppUtils.getString2(R.string.signup_screen_title));
        getTitleView().setTextColor(AppUtils.getColor(R.color.tea));
        getTitleView().setGravity(Gravity.CENTER_HORIZONTAL);
        getTitleView().setTextSize(18.0F);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Gravity.CENTER_HORIZONTAL);
        getTitleView().setLayoutParams(lp);
    }

    /**
     * The shared IS_REFRESH_PENDING flag lets only one retry open ErrorActivity. It is set before
     * launching, and while it stays true further retries do nothing.
     */
    @Override
    public void onRetry() {
        if (!AppConstants.IS_REFRESH_PENDING) {
            AppConstants.IS_REFRESH_PENDING=true;
            UiHelper.showToast(AppUtils.getString2(R.string.server_error));
            Intent i = new Intent(this, ErrorActivity.class);
            i.putExtra("errorCode", 0);
            startActivity(i);
        }

    }

    /**
     * Opens the date picker fragment with this activity as its listener, tagged TAG13.
     */
    private void showDatePicker() {
        DatePickerFragment pickerFragment = DatePickerFragment.newInstance(101, 0L);
        pickerFragment.setOnDateSetListener(this);
        pickerFragment.show(getSupportFragmentManager(), TAG13);
    }

    /**
     * Calendar.getInstance starts at the current moment, and set replaces only year, month and
     * day, so the time of day is kept. Month is zero-based, so 5 March 1990 arrives as (1990, 2,
     * 5). A future date shows an error and resets the value to 0; otherwise the field shows the
     * date as MM/dd/yyyy, here 03/05/1990.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        Calendar c = Calendar.getInstance();
        c.set(year, month, dayOfMonth);
        dateOfBirth = c.getTimeInMillis();

        if (AppUtils.isBornInFuture(dateOfBirth)) {
            showMessage(AppUtils.getString2(R.string.error_future_date));
            dateOfBirth = 0;
            dobEdit.setText("");
            setDateOfBirth(dateOfBirth);
            return;
        } else {
            setDateOfBirth(dateOfBirth);
            dobEdit.setText(AppUtils.formatDateWithPattern(dateOfBirth, "MM/dd/yyyy"));
        }

    }

    /**
     * Uses a grey background tint for empty text and the accent tint otherwise. The watcher from
     * addTextWatcher reapplies this after every edit.
     */
    private void updateTintColor(final TextView editText) {
        if (editText.getText().toString().isEmpty()) {
            editText.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.gray_C8C8C8)));
        } else {
            editText.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent)));
        }
    }

    private void addTextWatcher(final TextView editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTintColor(editText);
            }
        });
    }

    @Override
    public void onImageUploaded(String imageUrl) {
        // NO-OP
    }

    @Override
    public void onProfileUpdated() {
        onProfileCreated();
    }

    /**
     * Stores the date and toggles the end-side clear icon. At 0, the icon is cached from slot 2
     * (the end position in relative drawables) before removal; any other value restores the cached
     * icon. Next is rechecked either way.
     */
    public void setDateOfBirth(long dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        if (dateOfBirth == 0) {
            if (dobClearIcon == null) dobClearIcon = dobEdit.getCompoundDrawablesRelative()[2];
            dobEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else {
            dobEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dobClearIcon, null);
        }
        updateNextButtonState();
    }

    /**
     * Enabled only with a non-zero birth date, a checked gender and non-empty nationality text.
     * The nationality check reads the shown text, not the adapter's selection.
     */
    private void updateNextButtonState() {
        this.nextButton.setEnabled(this.dateOfBirth != 0 && (femaleRadio.isChecked() || maleRadio.isChecked()) && !nationalityText.getText().toString().isEmpty());
    }

    private void onGenderChanged(RadioGroup radioGroup, int isChecked) {
        updateNextButtonState();

    }

    /**
     * Acts only on ACTION_UP while the clear icon is shown. For Arabic, a hit is a raw x below the
     * icon width plus 41dp; otherwise a hit is at or past the field's right edge minus the icon
     * width. A hit clears the date and returns true, consuming the touch so the click that opens
     * the picker does not fire. Any other touch returns false and proceeds normally.
     */
    private boolean onDobTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dobEdit.getCompoundDrawablesRelative()[2] != null) {
                if (AppPreferences.getLanguage().equals("ar")){
                    // in RTL the clear icon sits on the left side
                    if (event.getRawX() < dobEdit.getCompoundDrawablesRelative()[2].getBounds().width() + AppUtils.dpToPxContext(this , 41.0F)) {
                        dobEdit.setText(null);
                        dobEdit.setCursorVisible(false);
                        dateOfBirth = 0;
                        setDateOfBirth(dateOfBirth);
                        return true;
                    }
                }else{
                    if (event.getRawX() >= dobEdit.getRight() - (dobEdit.getCompoundDrawablesRelative()[2].getBounds().width())) {
                        dobEdit.setText(null);
                        dobEdit.setCursorVisible(false);
                        dateOfBirth = 0;
                        setDateOfBirth(dateOfBirth);
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * Shows the name in the current language, clears the search (which resets the filter), closes
     * the panel and rechecks Next.
     */
    private void onNationalitySelected(Nationality nationality) {
        if (AppPreferences.getLanguage().equals("ar")) {
            nationalityText.setText(nationality.getArabicName());

        } else {
            nationalityText.setText(nationality.getEnglishName());
        }
        searchEdit.setText("");
        nationalityListLayout.setVisibility(View.GONE);
        nationalityListExpanded = false;
        updateNextButtonState();
    }

    /**
     * Appends to the list handed to the adapter, then notifies the adapter so the new rows appear;
     * earlier entries are kept.
     */
    @Override
    public void onNationalitiesLoaded(List<Nationality> nationalities) {
        this.nationalities.addAll(nationalities);
        nationalityAdapter.notifyDataSetChanged();
    }

}
