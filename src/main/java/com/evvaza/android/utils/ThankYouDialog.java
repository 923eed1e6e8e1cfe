/*
 * Shows a thank-you dialog whose image, message and visible share controls are chosen in onCreate
 * from the type code passed to the constructor. Type 1005 instead shows the constructor's message
 * with a tappable phone number built by setupPhoneLink. The share buttons build an intent or
 * Facebook share content, picking the E_SERVICE text when the stored service type matches. The
 * close, back and share controls all route through one onClick. The Activity passed in is kept to
 * start the dial and share activities and to host the share dialog.
 */
package com.evvaza.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.evvaza.android.R;
import com.evvaza.android.manager.AnalyticsTracker;

public class ThankYouDialog extends Dialog implements android.view.View.OnClickListener {

    private int dialogType;
    private Activity activity;
    private String message;
    private TextView messageText;

    /**
     * Only type 1005 reads message; the other types take their text from string resources.
     */
    public ThankYouDialog(@NonNull Activity a, int type, String message) {
        super(a, R.style.RatingDialogTheme);
        this.dialogType = type;
        this.activity = a;
        this.message = message;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // One listener serves every button; the two close controls share a case and both dismiss
        // the dialog.
        switch (v.getId()) {

            // The Facebook and twitter buttons log a share event with their network name; WhatsApp
            // sharing is not logged.
            case R.id.btn_fb:
                shareOnFacebook();
                AnalyticsTracker.logRatingReviewShare("SERVICECENTER_SURVEYTYPE_RATING&REVIEW_SOCIALMEDIA_SHARE", "facebook");
                break;
            case R.id.btn_twitter:
                shareOnTwitter();
                AnalyticsTracker.logRatingReviewShare("SERVICECENTER_SURVEYTYPE_RATING&REVIEW_SOCIALMEDIA_SHARE", "twitter");
                break;
            case R.id.btn_whatsapp:
                shareOnWhatsApp();
                break;
            case R.id.btn_close_dialog:
            case R.id.img_close_dialog:
                dismiss();
                break;

            case R.id.img_back:
                // Goes through Dialog's back handling, which cancels the dialog when it is
                // cancelable.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_thankyou);

        ImageView successImage = (ImageView) findViewById(R.id.img_type_success_dialog);
        messageText = (TextView) findViewById(R.id.txt_desc_success_dialog);
        Button closeButton = (Button) findViewById(R.id.btn_close_dialog);
        ImageButton facebookButton = (ImageButton) findViewById(R.id.btn_fb);
        ImageButton twitterButton = (ImageButton) findViewById(R.id.btn_twitter);
        ImageButton whatsappButton = (ImageButton) findViewById(R.id.btn_whatsapp);
        LinearLayout shareLayout = (LinearLayout) findViewById(R.id.layout_share);
        TextView shareText = (TextView) findViewById(R.id.txt_share);
        ImageView closeImage = (ImageView) findViewById(R.id.img_close_dialog);
        ImageView backImage = (ImageView) findViewById(R.id.img_back);
        // The home icon in the app bar is hidden but keeps its space, because INVISIBLE is used
        // rather than GONE.
        findViewById(R.id.appbar_home).setVisibility(View.INVISIBLE);

        // Types 1001 and 1002 share the same image and keep the share row; 1003 and 1004 hide both
        // the share row and its label; any code not listed falls to the last branch, which keeps
        // the share buttons but hides the label.
        if(dialogType == 1002) {
            successImage.setImageResource(R.drawable.thankyou);
            messageText.setText(ResourceUtils.getString2(R.string.evaluate_success));
        }else if(dialogType == 1001){
            successImage.setImageResource(R.drawable.thankyou);
            messageText.setText(ResourceUtils.getString2(R.string.contribution_success));
        } else if (dialogType == 1003){
            successImage.setImageResource(R.drawable.ic_new_place_added);
            messageText.setText(R.string.add_missing_service_center_success);
            shareLayout.setVisibility(View.GONE);
            shareText.setVisibility(View.GONE);
        } else if (dialogType == 1004){
            successImage.setImageResource(R.drawable.ic_new_place_added);
            messageText.setText(R.string.update_missing_Service_center_success);
            shareLayout.setVisibility(View.GONE);
            shareText.setVisibility(View.GONE);
        } else if (dialogType == 1005) {
            // messageText is already bound above, which this call needs since setupPhoneLink
            // writes into it.
            setupPhoneLink(message);
            successImage.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            shareText.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
        } else {
            successImage.setImageResource(R.drawable.ic_thankyou_review);
            messageText.setText(R.string.thankyou_review);
            shareText.setVisibility(View.GONE);
        }

        if(AppPreferences.getLanguage().equals("ar")){
            ((ImageView)backImage).setRotation(180);
        }else{
            ((ImageView)backImage).setRotation(0);
        }

        // Listeners are attached for every type, including buttons inside a hidden share row;
        // hidden views receive no taps.
        closeButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    // Highlights the support number in the message and makes it open the dialer.
    private void setupPhoneLink(String message) {
        // message must contain the number text; otherwise indexOf returns -1 and setSpan rejects
        // the range.
        Spannable span = new SpannableString(message);
        ForegroundColorSpan span2 = new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(activity, R.color.colorAccent));
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:555000123"));
                activity.startActivity(callIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super keeps the underline but drops the default link
                // colour, so the colour comes from the ForegroundColorSpan instead.
                ds.setUnderlineText(true);
            }
        };
        // Both spans cover the nine characters of the number literal, starting at its first
        // occurrence; if it starts at index 20, the spans run from 20 to 29.
        span.setSpan(span2, message.indexOf("555000123"), message.indexOf("555000123") + 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(clickSpan, message.indexOf("555000123"), message.indexOf("555000123") + 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        messageText.setText(span);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void shareOnWhatsApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // setPackage limits the send to that one app; when it is absent, startActivity throws
        // ActivityNotFoundException, which is caught and only logged.
        sendIntent.setPackage("com.whatsapp");

        // The E_SERVICE service type picks a different share text; any other value uses the
        // general one.
        if (AppPreferences.getServiceType().equals("E_SERVICE")) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, ResourceUtils.getString2(R.string.txt_share_eservice));
        } else {
            sendIntent.putExtra(Intent.EXTRA_TEXT, ResourceUtils.getString2(R.string.txt_share));
        }
        try {
            activity.startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            //user does not have WhatsApp installed
            com.loopj.android.http.AsyncHttpClient.log.e("thankyou", "whatsapp error");
        }
    }

    private void shareOnTwitter() {
        // Twitter sharing is not implemented.
    }

    private void shareOnFacebook() {
        // Both branches build the same link and hashtag and differ only in the quote text, chosen
        // by the same service-type test used for WhatsApp.
        if(!AppPreferences.getServiceType().equals("E_SERVICE")) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(ResourceUtils.getString2(R.string.fb_twitter_share_url)))
                    .setQuote(ResourceUtils.getString2(R.string.txt_share))
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag(ResourceUtils.getString2(R.string.share_tag))
                            .build())
                    .build();

            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.show(content);
        }else {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(ResourceUtils.getString2(R.string.fb_twitter_share_url)))
                    .setQuote(ResourceUtils.getString2(R.string.txt_share_eservice))
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag(ResourceUtils.getString2(R.string.share_tag))
                            .build())
                    .build();

            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.show(content);
        }
    }
}
