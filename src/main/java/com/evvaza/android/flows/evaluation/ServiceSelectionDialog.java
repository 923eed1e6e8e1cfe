/*
 * Shows a dialog with a title and a list of evaluation services. It forwards the user's choice, or
 * a back-press cancel, to a ServiceSelectionListener. Services and title must be supplied before
 * the dialog is created, because setupViews reads them once in onCreate to fill the views and
 * build the adapter.
 */
package com.evvaza.android.flows.evaluation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.evvaza.android.R;
import com.evvaza.android.models.response.touchpointdetail.evalutions.EvaluationService;

import java.util.ArrayList;
import java.util.List;

public class ServiceSelectionDialog extends Dialog implements ServiceListAdapter.OnServiceSelectedListener {

    private String title;
    /**
     * Filled by addServices; the adapter takes its own copy when onCreate runs.
     */
    private ArrayList<EvaluationService> services = new ArrayList<>();
    private Context context;
    private ServiceSelectionListener listener;

    public ServiceSelectionDialog(@NonNull Context context, int themeResId, ServiceSelectionListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    /**
     * With an empty or null title, the layout's own title text is kept.
     */
    private void setupViews() {
        if (!TextUtils.isEmpty(title)) {
            TextView titleTextView = (TextView) findViewById(R.id.txt_title_dialog);
            titleTextView.setText(title);
        }

        ImageView closeButton = (ImageView) findViewById(R.id.btn_close_dialog);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        RecyclerView servicesView = (RecyclerView) findViewById(R.id.rv_services);
        // The adapter copies the list now, so services added after onCreate do not appear.
        ServiceListAdapter adapter = new ServiceListAdapter(services);

        servicesView.setLayoutManager(new LinearLayoutManager(context));
        servicesView.setAdapter(adapter);

        adapter.setOnServiceSelectedListener(this);
    }

    /**
     * The choice is forwarded but the dialog stays open; closing it is left to the listener.
     */
    @Override
    public void onServiceSelected(EvaluationService service) {
        listener.onServiceSelected(service);
    }

    public void addServices(List<EvaluationService> services) {
        this.services.addAll(services);
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    @Override
    public void onBackPressed() {
        // onCancelled is reported before the default back handling closes the dialog; the close
        // button dismisses without it.
        listener.onCancelled();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        // setupViews runs after setContentView because its findViewById calls need the inflated
        // layout.
        setupViews();
    }

    public interface ServiceSelectionListener {
        void onServiceSelected(EvaluationService service);

        void onCancelled();
    }
}
