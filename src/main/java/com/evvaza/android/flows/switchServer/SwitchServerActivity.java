/*
 * Gates a server-environment switch behind a password. The user confirms the entry with the
 * keyboard's Done action or the proceed menu item, and both run checkPasswordAndSwitch. That
 * method compares the trimmed entry with a value decrypted from AppConstants. On a match it hides
 * the keyboard and opens SwitchingServerHelper's environment dialog; on a mismatch it shows a
 * toast and clears the field. When the helper reports the switch through ServerSwitchCallback, the
 * activity clears the Retrofit provider and finishes.
 */
package com.evvaza.android.flows.switchServer;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.global.ToolbarActivity;
import com.evvaza.android.network.api.RetrofitProvider;
import com.evvaza.android.utils.AesCipherUtils;
import com.evvaza.android.utils.UiHelper;

public class SwitchServerActivity extends ToolbarActivity implements ToolbarActivity.ToolbarCallback {

    /**
     * Assigned in findViews; setupViews and checkPasswordAndSwitch both dereference it, so they
     * rely on that lookup having run first.
     */
    private EditText passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_server);
    }


    @Override
    protected void setupViews() {
        // Only the Done action is consumed by returning true; other IME actions return false, so
        // the field keeps its default handling for them.
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkPasswordAndSwitch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false reports that no message is handled by this screen.
        return false;
    }


    @Override
    protected void findViews() {
        setHomeButtonEnabled(true);
        passwordField = findViewById(R.id.edt_password);
        // Opens the soft keyboard on the password field as soon as it is found.
        UiHelper.showKeyboard(passwordField);
    }

    @Override
    protected void beforeToolbarInit() {
        // Registers this activity, which implements ToolbarActivity.ToolbarCallback, as the
        // toolbar listener.
        setToolbarListener(this);
    }

    @Override
    public void onBackRequested() {
        // Back from the toolbar only re-enables the home button here; it does not finish the
        // activity.
        setHomeButtonEnabled(true);
    }

    @Override
    public void onClicked(View v) {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_switch_server, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The proceed item runs the same check as the keyboard's Done action.
        if (id == R.id.action_proceed) {
            checkPasswordAndSwitch();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void checkPasswordAndSwitch() {
        // Trimmed, so leading or trailing spaces in the entry do not affect the comparison.
        String password = passwordField.getText().toString().trim();
        String thisPassword = "";
        try {
            thisPassword = AesCipherUtils.decrypt(AppConstants.CURRENT_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (password.equals(thisPassword)) {
            UiHelper.hideKeyboardFromActivity(this);
            SwitchingServerHelper.showServerSwitchDialog(this, new ServerSwitchCallback() {
                @Override
                public void onServerSwitched() {
                    // Runs only after the helper has saved the new server URL, so the provider is
                    // cleared once the preference already holds the chosen environment, and then
                    // the screen closes.
                    RetrofitProvider.setRetrofitProvider(null);
                    finish();
                }
            });
        } else {
            UiHelper.showToast("Password is incorrect");
            // A wrong entry is cleared so the user retypes it from scratch.
            passwordField.setText("");
        }
    }


    /**
     * Implemented by the caller and invoked by SwitchingServerHelper once the chosen URL is
     * stored.
     */
    public interface ServerSwitchCallback {
        void onServerSwitched();
    }

}
