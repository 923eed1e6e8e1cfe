/*
 * Shows a help page in a WebView and handles the downloads and phone links it starts. onCreate
 * takes the address from the "helpUrl" argument. readArguments sets up the WebView, loads that
 * address and sets the title from a fixed table of known addresses. Taps on tel: links open the
 * dialer, and other links load in the same WebView. A download goes through
 * checkPermissionAndDownload, which on Android 12 and below may hold the request in the permission
 * fields until onRequestPermissionsResult replays it; startDownload then hands it to the system
 * DownloadManager, saving into the public Downloads folder.
 */
package com.evvaza.android.flows.help;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.utils.ResourceUtils;

import views.BaseView;

import customview.views.CustomTextView;

public class HelpWebFragment extends BaseFragment implements BaseView {
    private static final String TAG = "b";
    private CustomTextView titleView;
    private ImageView menuImage;
    private ProgressBar progressBar;
    /**
     * Address from the "helpUrl" argument. It stays null when the argument is empty or absent, and
     * then readArguments shows the invalid-url message instead of loading.
     */
    private String helpUrl;
    private WebView webView;
    /**
     * Address used to pick the title in updateTitle. It is set only from helpUrl in onCreate, so
     * it does not follow later navigation inside the WebView.
     */
    private String currentUrl;
    private String fileName;
    private String pendingUrl;
    private String mimeType;
    /**
     * A download waiting on the storage permission request. A non-null permissionUrl marks one as
     * pending, and onRequestPermissionsResult clears it after any result.
     */
    private String permissionUrl;
    private String permissionUserAgent;
    private String permissionContentDisposition;
    private String permissionMimeType;

    /**
     * Every url is enqueued. Urls other than "blob:" record fileName and pendingUrl first, and a
     * "blob:" url is swapped for pendingUrl, so a blob download depends on an earlier call.
     */
    private void startDownload(String url, String contentDisposition, String mimeType, String user) {
        try {
            if (url.startsWith("blob:")) {
                // blob: links are downloaded from the last recorded url
                url = pendingUrl;
            } else {
                // other links record the file details used by a later blob: download
                fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                pendingUrl = url;
                this.mimeType = user;
            }

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // A blob: download keeps the name guessed for the last recorded url.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // Any failure while building or enqueuing the request, such as a missing activity, is
            // caught below and shown as a short toast with the exception text.
            DownloadManager dm = (DownloadManager) getActivity().getSystemService(getActivity().DOWNLOAD_SERVICE);
            dm.enqueue(request);
            Toast.makeText(getActivity(), "Downloading File...", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public static BaseFragment newInstance() {
        return new HelpWebFragment();
    }

    /**
     * Drives the inline progress bar from the page load progress.
     */
    private class HelpChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // loadingDialog is inherited from BaseFragment. While it is null, every progress
            // update shows the bar, and a value of 100 hides it again, so the bar stays visible
            // until a load reports 100.
            if (loadingDialog == null)
                showLoading(true, true);
            if (newProgress == 100)
                showLoading(false, true);

        }

        @Override
        public boolean onJsBeforeUnload(
                WebView view,
                String url,
                String message,
                final JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }
    }

    private class HelpWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Any link other than "tel:" loads the requested address.
            if (request.getUrl().toString().startsWith("tel:")) {
                // ACTION_DIAL only fills the number into the dialer and the user still places the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(request.getUrl().toString()));
                startActivity(intent);
            } else {
                view.loadUrl(request.getUrl().toString());
            }
            // Returning true tells the WebView that the tap is already handled here, so it does
            // not load the address a second time on its own.
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Like the request overload, this String overload loads the tapped url itself.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    @Override
    protected void findViews(View view) {
        // Relies on menuImage already being assigned in readArguments before this runs.
        menuImage.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void showLoading(boolean isLoading, boolean mCancelable) {
        if (isLoading)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. An empty or missing "helpUrl" leaves both helpUrl
        // and currentUrl null.
        if (!TextUtils.isEmpty(getArguments().getString("helpUrl"))) {
            helpUrl = getArguments().getString("helpUrl");
            currentUrl = helpUrl;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup layout, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager adds it to the
        // container itself.
        return inflater.inflate(R.layout.activity_webview, layout, false);
    }

    @Override
    protected void readArguments(View rootView, Bundle savedInstanceState) {
        webView = rootView.findViewById(R.id.webView);
        // JavaScript and DOM storage are turned on for the help pages. Both clients are attached
        // before the first load, so its progress and link taps pass through them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new HelpChromeClient());
        webView.setWebViewClient(new HelpWebViewClient());

        // An empty helpUrl skips loading and shows the invalid-url message, but the rest of the
        // setup below still runs.
        if (!TextUtils.isEmpty(helpUrl)) {
            webView.loadUrl(helpUrl);
        } else
            showMessage2(ResourceUtils.getString2(R.string.invalid_url));

        titleView = rootView.findViewById(R.id.menu_text);
        progressBar = rootView.findViewById(R.id.prograssBar);
        // titleView has to be found before this call, since updateTitle writes to it.
        updateTitle();
        menuImage = rootView.findViewById(R.id.menu_Img);
        // Every download the page triggers goes through the permission check before anything is
        // enqueued.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            checkPermissionAndDownload(url, userAgent, contentDisposition, mimetype, contentLength);
        });
    }

    @Override
    public void onItemClicked(View view) {
        // Only the menu image is handled. It asks the hosting categories activity, when there is
        // one, to refresh.
        switch (view.getId()) {
            case R.id.menu_Img:
                if (getCategoriesActivity() != null)
                    getCategoriesActivity().refresh();
                break;
        }
    }

    private void updateTitle() {
        if (currentUrl == null)
            return;
        switch (currentUrl) {
            case "http://203.0.113.10/$lang/faq":
            case "https://staging.portal.example/faq":
            case "https://portal.example/$lang/faq":
                titleView.setText(ResourceUtils.getString2(R.string.faq));
                break;
            case "https://portal.example/$lang/about":
            case "http://203.0.113.10/$lang/about":
            case "https://staging.portal.example/about":
                titleView.setText(ResourceUtils.getString2(R.string.about_us));
                break;
            case "http://203.0.113.10/$lang/privacy-policy":
            case "https://staging.portal.example/privacy-policy":
            case "https://portal.example/$lang/privacy-policy":
                titleView.setText(ResourceUtils.getString2(R.string.privacy_policy_policy_of_use));
                break;
            case "http://203.0.113.10/$lang/contact-us":
            case "https://staging.portal.example/contact-us":
            case "https://portal.example/$lang/contact-us":
                titleView.setText(ResourceUtils.getString2(R.string.contact_us));
                break;
        }
    }

    /**
     * userAgent is passed on as the last argument of startDownload. When permission is missing,
     * the request is made under code 1001 and this download is started once it is granted.
     */
    private void checkPermissionAndDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Below Android 13 the storage permission is needed
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Check permission for Android 12 and below
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, start download
                startDownload(url, contentDisposition, mimeType, userAgent);
            } else {
                // Permission not granted, show standard permission request dialog
                permissionUrl = url;
                permissionUserAgent = userAgent;
                permissionContentDisposition = contentDisposition;
                permissionMimeType = mimeType;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);

            }
        } else {
            // Android 13 and above - No permission required for downloads via DownloadManager
            startDownload(url, contentDisposition, mimeType, userAgent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A held download is replayed only when all three hold: the request used code 1001, a
        // download is waiting, and the first result is granted. A denial, or a dismissed dialog
        // with empty results, drops it.
        if (requestCode == 1001 && permissionUrl != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDownload(permissionUrl, permissionContentDisposition, permissionMimeType, permissionUserAgent);
        }
        // Cleared after every result, so a held download runs at most once and a later grant
        // cannot replay it.
        permissionUrl = null;
    }
}
