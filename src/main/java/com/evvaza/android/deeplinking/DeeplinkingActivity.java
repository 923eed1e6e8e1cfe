/*
 * Entry activity for incoming links. onCreate reads the path of the launching intent's URI. Paths
 * containing service_centers or e_services are routed locally, and anything else, including an
 * intent with no data, goes to Firebase Dynamic Links. Local routing needs a stored user id: with
 * one, the service type is saved to preferences and CategoryActivity opens with a touch point id
 * taken from the path; without one, the splash screen opens. Each route ends by finishing this
 * activity, either right after starting the next screen or once the dynamic link lookup returns.
 */
package com.evvaza.android.deeplinking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.evaluation.Unregistered.UnregistredEvalutionActivity;
import com.evvaza.android.flows.splash.SplashActivity;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.UiHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

/**
 * Routes shared service center and e-service links; any other link is
 * resolved as a Firebase dynamic link.
 */
public class DeeplinkingActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Matched as substrings of the whole path rather than as exact segments, so a path like
     * /a/service_centers_x/1/b also counts.
     */
    private static final String SERVICE_CENTERS_PATH = "service_centers";
    private static final String E_SERVICES_PATH = "e_services";
    /**
     * Used with String.matches, which must match the whole string, so "42" passes but "42a" and ""
     * do not.
     */
    private static final String ID_PATTERN = "\\d+";
    /**
     * The id is read from the second-to-last segment, so a path needs at least two segments.
     */
    private static final int MIN_PATH_SEGMENTS = 2;

    /**
     * Returns the path of the launching intent's URI, or null when the intent or its data is
     * missing.
     */
    @Nullable
    private String getDeeplinkPath() {
        String path = null;

        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            Uri deepLinkData = intent.getData();
            path = deepLinkData.getPath();
        }

        return path;
    }

    private void routeDeeplink() {
        String deeplinkSpecifier = getDeeplinkPath();
        if (deeplinkSpecifier != null) {
            // Checked before the link type, so without a stored user resource id every link leads
            // to splash.
            if (TextUtils.isEmpty(AppPreferences.getUserResId())) {
                // User not logged in
                openSplash();
            } else if (deeplinkSpecifier.contains(SERVICE_CENTERS_PATH)) {
                // Shared service center link
                AppPreferences.setServiceType("SERVICE_CENTER");
                // getData cannot be null here, because getDeeplinkPath just returned a path from
                // it.
                openCategory(Objects.requireNonNull(getIntent().getData()));
            } else if (deeplinkSpecifier.contains(E_SERVICES_PATH)) {
                // Shared e-service link
                AppPreferences.setServiceType("E_SERVICE");
                openCategory(Objects.requireNonNull(getIntent().getData()));
            } else {
                // Unknown link, fall back to the splash screen
                openSplash();
            }
        }

    }

    /**
     * Listeners are bound to this activity, and both success and failure call finish, so the
     * activity stays open only until Firebase answers.
     */
    private void resolveDynamicLink() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            openUnregisteredEvaluation(deepLink);
                        }
                        // Finishes whether or not a link was found, so an intent without a dynamic
                        // link simply closes this activity.
                        finish();
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        finish();
                    }
                });
    }

    private void openCategory(Uri link) {
        List<String> pathSegments = link.getPathSegments();
        // A path with fewer than two segments has no id slot and falls back to splash.
        if (pathSegments != null && pathSegments.size() < MIN_PATH_SEGMENTS) {
            openSplash();
            return;
        }
        if (pathSegments != null) {
            // Example: /service_centers/42/details gives [service_centers, 42, details], and
            // size-2 picks "42". By contrast, /service_centers/42 picks "service_centers", which
            // fails the digit pattern and opens splash.
            String id = pathSegments.get(pathSegments.size() - 2);
            if (id.matches(ID_PATTERN)) {
                Bundle bundle = new Bundle();
                bundle.putString("touchPointId", id);
                Intent intent = new Intent(WtnApplication.getAppContext(), CategoryActivity.class);
                intent.setData(link);
                intent.putExtra("DeepLinkShare", true);
                intent.putExtra("touchPointId", id);
                // NEW_TASK together with CLEAR_TASK replaces the whole back stack, so Back from
                // the category screen does not return here.
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                startActivity(intent);
                finish();
            } else {
                openSplash();
            }
        }
    }

    private void openUnregisteredEvaluation(Uri deepLink) {
        // The fifth path segment, when present, holds the id.
        String id = deepLink.getPathSegments().size() > 4 ? deepLink.getPathSegments().get(4) : null;
        Intent intent = new Intent(this, UnregistredEvalutionActivity.class);
        // The full link travels as the intent data.
        intent.setData(deepLink);
        startActivity(intent);
    }

    private void openSplash() {
        // Clears the task so that splash becomes the only activity on the stack.
        Intent intent = new Intent(this, SplashActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String deeplinkSpecifier = getDeeplinkPath();
        // Service center and e-service links are handled locally; every other path, and a missing
        // path, is passed to Firebase.
        if (deeplinkSpecifier != null && (deeplinkSpecifier.toString().contains("service_centers") || deeplinkSpecifier.contains(
                "e_services"
        ))) {
            routeDeeplink();
        } else {
            resolveDynamicLink();
        }
        // Applied on every launch, even when routing has already started the next activity and
        // called finish.
        UiHelper.setTransparentStatusBar(new WeakReference<>(this), 0);
    }
}
