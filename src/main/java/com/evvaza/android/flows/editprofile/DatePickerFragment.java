/*
 * Shows a date picker dialog that starts on a date passed in as epoch milliseconds, or on the
 * current date when that value is 0. It caps selection at the present moment and hands the chosen
 * year, month and day to a listener that the host registers. newInstance stores the arguments that
 * onCreateDialog reads. onCreateDialog builds the DatePickerDialog and keeps it in a field, which
 * onPause and the OK button then use.
 */
package com.evvaza.android.flows.editprofile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;

import com.evvaza.android.R;
import com.evvaza.android.utils.AppUtils;

import java.util.Calendar;

public class DatePickerFragment extends androidx.fragment.app.DialogFragment {
    private static final String SET_DATE_KEY = "set_date";
    private static final String DATE_KEY = "date";
    private static final String SAMSUNG_MANUFACTURER = "samsung";
    private final Calendar calendar = Calendar.getInstance();
    private DatePickerDialog datePickerDialog;
    private DatePickerDialog.OnDateSetListener dateSetListener;

    public DatePickerFragment() {
    }

    /**
     * Arguments must be set through this factory, because onCreateDialog calls getArguments()
     * without a null check.
     */
    public static DatePickerFragment newInstance(int s_set, long date) {
        Bundle bundle = new Bundle();
        bundle.putInt(SET_DATE_KEY, s_set);
        bundle.putLong(DATE_KEY, date);
        DatePickerFragment frag = new DatePickerFragment();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Both bounds are inclusive; for example, isSdkInRange(21, 22) is true on API 21 and on API
     * 22.
     */
    private static boolean isSdkInRange(int min, int max) {
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }

    /**
     * True only for a device whose manufacturer string equals "samsung" ignoring case, running API
     * 21 (LOLLIPOP) or 22.
     */
    private static boolean isSamsungLegacyDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase(SAMSUNG_MANUFACTURER) && isSdkInRange(Build.VERSION_CODES.LOLLIPOP, 22);
    }

    @Override
    public void onPause() {
        // datePickerDialog is only assigned in onCreateDialog, so this throws NullPointerException if onCreateDialog has
        // not run first.
        datePickerDialog.getDatePicker().clearFocus();
        super.onPause();
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A stored date of 0 leaves the calendar at Calendar.getInstance()'s current time, so the
        // picker opens on today.
        if (getArguments().getLong(DATE_KEY) != 0) {
            calendar.setTimeInMillis(getArguments().getLong(DATE_KEY));
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // On matching Samsung devices the theme is applied by wrapping the context; elsewhere it
        // is passed to the themed constructor. In both cases the callback argument is null, so
        // only the OK button below reports the date.
        if (isSamsungLegacyDevice()) {
            final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(),
                    R.style.CustomDatePickerDialogTheme);
            datePickerDialog = new DatePickerDialog(contextThemeWrapper, null, year, month, day);
        } else {
            datePickerDialog = new DatePickerDialog(getActivity(), R.style.CustomDatePickerDialogTheme, null, year, month, day);
        }
        if (AppUtils.isSupported()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Calendar c = Calendar.getInstance();

        // The fresh Calendar instance holds the current time, so no later day can be picked.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

        // The picker's month is zero-based like Calendar.MONTH, so choosing 5 March reports month
        // 2 to the listener.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = datePickerDialog.getDatePicker();
                if (dateSetListener != null) {
                    dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                // The listener is optional: with none set, OK just closes the dialog.
                dismiss();
            }
        });
        // The empty listener still closes the dialog, because AlertDialog buttons dismiss it after
        // their click handler runs.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        return datePickerDialog;
    }
}
