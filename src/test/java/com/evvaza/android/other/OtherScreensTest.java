package com.evvaza.android.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.Errors.ErrorActivity;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.missing.Missing;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.ThankYouDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J29: help pages from the menu, the error screen per code, the thank-you dialog per type. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void helpPagesOpenFromMenuWithTheBuiltUrl() throws Exception {
        AppRun run = new AppRun();
        server.StandInServer backend = run.useServer();
        Missing.login(backend, "512340004");
        CategoryActivity home = home(run);
        int[] entries = {R.string.about_us, R.string.faq, R.string.privacy_policy_policy_of_use, R.string.contact_us};
        String[] urls = {AppUtils.getAboutUrl(), AppUtils.getFaqUrl(), AppUtils.getPrivacyPolicyUrl(), AppUtils.getContactUrl()};
        for (int i = 0; i < entries.length; i++) {
            home.refresh();
            run.idle(200);
            home.onItemSelected(entries[i]);
            run.idle(300);
            WebView page = home.findViewById(R.id.webView);
            assertEquals(urls[i], shadowOf(page).getLastLoadedUrl());
            assertEquals(home.getString(entries[i]), ((TextView) home.findViewById(R.id.menu_text)).getText().toString());
        }
        backend.stop();
    }

    @Test
    public void errorScreenShowsEachCodeAndOpensAgainAfterClose() throws Exception {
        AppRun run = new AppRun();
        server.StandInServer backend = run.useServer();
        Missing.login(backend, "512340005");
        CategoryActivity home = home(run);
        // HTTP errors: 4xx as code 1, 5xx as code 2, as BaseActivity and BaseFragment send them
        int[][] cases = {{1, R.drawable.error, R.string.unexpected_error}, {2, 2131231281, R.string.server_not_responding_error}};
        for (int[] c : cases) {
            Activity screen = run.start(new Intent(run.app, ErrorActivity.class).putExtra("errorCode", c[0]));
            assertError(screen, c[1], c[2]);
            screen.findViewById(R.id.close).performClick();
            assertTrue(screen.isFinishing());
        }
        // offline: a screen's network check opens code 0, each time after the last one was closed
        shadowOf(run.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BaseFragment shown = (BaseFragment) home.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        for (int i = 0; i < 2; i++) {
            assertFalse(shown.isNetworkAvailable());
            Intent next = run.nextStarted();
            assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
            Activity screen = run.start(next);
            assertError(screen, 2131231194, R.string.error_no_internet);
            screen.findViewById(R.id.close).performClick();
        }
        backend.stop();
    }

    private static void assertError(Activity screen, int image, int text) {
        assertEquals(image, shadowOf(((ImageView) screen.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        assertEquals(screen.getString(text), ((TextView) screen.findViewById(R.id.text)).getText().toString());
    }

    private static CategoryActivity home(AppRun run) {
        run.launch();
        run.idle(1500);
        return (CategoryActivity) run.follow(3);
    }

    @Test
    public void thankYouDialogPerType() {
        AppRun run = new AppRun();
        Activity host = run.start(new Intent(run.app, ErrorActivity.class));
        int[][] cases = {{1001, R.string.contribution_success}, {1002, R.string.evaluate_success},
                {1003, R.string.add_missing_service_center_success}, {1004, R.string.update_missing_Service_center_success}};
        for (int[] c : cases) {
            ThankYouDialog dialog = new ThankYouDialog(host, c[0], "");
            dialog.show();
            assertEquals(run.app.getString(c[1]), ((TextView) dialog.findViewById(R.id.txt_desc_success_dialog)).getText().toString());
            dialog.findViewById(R.id.btn_close_dialog).performClick();
            assertFalse(dialog.isShowing());
        }
        ThankYouDialog blocked = new ThankYouDialog(host, 1005, "Call us on 555000123 to unblock");
        blocked.show();
        TextView text = blocked.findViewById(R.id.txt_desc_success_dialog);
        ((android.text.Spannable) text.getText()).getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(text);
        assertEquals("tel:555000123", shadowOf(host).getNextStartedActivity().getDataString());
    }
}
