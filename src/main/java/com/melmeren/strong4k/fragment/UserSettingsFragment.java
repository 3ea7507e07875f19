/*
 * Settings screen for a parental password, a run-on-startup option, an app reset and an update
 * check. State lives in Prefs under keys passed through NPStringFog.decode: savePassword replaces
 * the parental password only after the old one matches, and the checkbox writes its state back on
 * every click. When the password is set, the reset goes through a password dialog; the reset
 * clears stored account values and every database table, then restarts at SplashScreen.
 * checkUpdate posts the version to ApiUrls.updateUrl with Volley and, when the reply's update code
 * matches, offers a dialog whose confirm button starts UpdateDownloader.
 */
package com.melmeren.strong4k.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.activities.SplashScreen;
import com.melmeren.strong4k.database.AppDatabase;

import utils.Prefs;
import utils.ApiUrls;
import utils.RequestQueueHelper;
import helper.UpdateDownloader;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class UserSettingsFragment extends Fragment {

    /**
     * new Handler() binds to the Looper of the thread that creates the fragment, so the delayed
     * hideLoading in downloadUpdate runs on that thread.
     */
    private Handler handler = new Handler();
    @BindView(R.id.edit_new_password)
    EditText mPassword;
    @BindView(R.id.edit_confirm_new_password)
    EditText mConfirmPassword;
    @BindView(R.id.edit_old_password)
    EditText mOldPassword;
    @BindView(R.id.savePasswordBtn)
    Button mSaveButton;
    @BindView(R.id.rounInStartCheckBox)
    CheckBox mRunOnStartCheckBox;
    @BindView(R.id.loading)
    ProgressBar mLoading;

    /**
     * Asks for the parental password before reset. The view is inflated with no parent because the
     * dialog provides its own container, and the transparent window background lets the layout's
     * own background show.
     */
    private void showEnterPasswordDialog() {

        AlertDialog.Builder enterPasswordBuilder = new AlertDialog.Builder(getActivity());
        final View popupView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        final EditText passwordField = popupView.findViewById(R.id.password);
        Button enterPasswordBtn = popupView.findViewById(R.id.enter_password);
        enterPasswordBuilder.setView(popupView);

        AlertDialog enterPasswordDialog = enterPasswordBuilder.create();
        enterPasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        enterPasswordDialog.show();

        enterPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredPassword = passwordField.getText().toString();
                String password = Prefs.getString(NPStringFog.decode("parental_password"));
                //the entered password must not be empty and must match the one in shared preferences
                if (!enteredPassword.isEmpty() && enteredPassword.equals(password)) {
                    showResetDialog();
                } else {
                    showToast(NPStringFog.decode("Wrong password"));
                }
                // The dialog closes after a right or wrong entry, so another try means pressing
                // reset again.
                enterPasswordDialog.dismiss();
            }
        });
    }

    private void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }
    /*check if run in start up is already checked when app starts and set state*/

    private void setupRunOnStartCheckBox() {
        // The stored flag defaults to false when the key has never been written.
        if (Prefs.preferences.getBoolean(NPStringFog.decode("run_on_startup"), false)) {
            mRunOnStartCheckBox.setChecked(true);
        } else {
            mRunOnStartCheckBox.setChecked(false);
        }

        // Uses a click listener and reads isChecked inside it, which gives the state after the
        // toggle; the value is stored at once, with no separate save step.
        mRunOnStartCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get state of checkbox if checked or not
                boolean isChecked = mRunOnStartCheckBox.isChecked();
                //update status to shared preferences
                Prefs.putBoolean(NPStringFog.decode("run_on_startup"), isChecked);
            }
        });
        //focus on save button
        mSaveButton.requestFocus();
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(NPStringFog.decode("input_method"));
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    private void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the progress bar, starts the download, and hides the bar after a fixed 10000 ms
     * whatever happens to the download.
     */
    private void downloadUpdate(String url) {
        showLoading();
        UpdateDownloader downloader = new UpdateDownloader(getActivity());
        downloader.download(url);
        handler.postDelayed(() -> {
            hideLoading();
        }, 10000);
    }

    /**
     * Confirms and performs the reset. Confirming sets the stored user name, password, status and
     * expiry to null and next_sync to 0, clears every table of AppDatabase, then opens
     * SplashScreen.
     */
    public void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View popupView = getLayoutInflater().inflate(R.layout.dialog_message, null);
        final Button yesButton = (Button) popupView.findViewById(R.id.yes_button);
        final Button cancelButton = (Button) popupView.findViewById(R.id.cancel_button);
        final TextView title = (TextView) popupView.findViewById(R.id.dialog_title);
        final TextView text = (TextView) popupView.findViewById(R.id.dialog_text);

        yesButton.setText(getResources().getString(R.string.reset));
        text.setText(getResources().getString(R.string.reset_text));
        title.setText(getResources().getString(R.string.reset_app));

        builder.setView(popupView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.putString(NPStringFog.decode("username"), null);
                Prefs.putString(NPStringFog.decode("password"), null);
                Prefs.putString(NPStringFog.decode("status"), null);
                Prefs.putString(NPStringFog.decode("expiry"), null);
                Prefs.putLong(NPStringFog.decode("next_sync"), 0L);
                AppDatabase.getInstance(getContext()).clearAllTables();
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), SplashScreen.class);
                startActivity(intent);
                // Finishing the current activity takes it off the back stack, so Back does not
                // return to the screen that was just reset.
                getActivity().finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Bound by ButterKnife to the check_update button. Sends a POST whose reply is read as JSON
     * and handled on Volley's response callbacks.
     */
    @OnClick(R.id.check_update)
    public void checkUpdate() {
        String url = ApiUrls.updateUrl;
        RequestQueueHelper queue = RequestQueueHelper.getInstance(getActivity());

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) return; // the user left the settings screen
                if (response != null) {
                    try {
                        JSONObject json = new JSONObject(response);

                        // optString returns an empty string when the field is missing, so a reply
                        // with no update code takes the else branch.
                        String updateCode = json.optString(NPStringFog.decode("update_code"));

                        if (updateCode.equals(NPStringFog.decode("1"))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            final View popupView = getLayoutInflater().inflate(R.layout.dialog_message, null);
                            final Button yesButton = (Button) popupView.findViewById(R.id.yes_button);
                            final Button cancelButton = (Button) popupView.findViewById(R.id.cancel_button);
                            final TextView title = (TextView) popupView.findViewById(R.id.dialog_title);
                            final TextView text = (TextView) popupView.findViewById(R.id.dialog_text);

                            yesButton.setText(getResources().getString(R.string.update));
                            text.setText(getResources().getString(R.string.update_message));
                            title.setText(getResources().getString(R.string.update_message_title));

                            builder.setView(popupView);
                            AlertDialog dialog = builder.create();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();
                            yesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialog.dismiss();
                                    // The download URL is read from the same reply only once the
                                    // user confirms.
                                    String downloadUrl = json.optString(NPStringFog.decode("url"));
                                    downloadUpdate(downloadUrl);

                                }
                            });

                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            // When the code does not match, the server's message field is shown as
                            // a toast; it is empty if the field is missing.
                            String msg = json.optString(NPStringFog.decode("message"));
                            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.getMessage();
                        e.printStackTrace( );
                        showToast(getString(R.string.update_check_failed));
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors show the same failure message, but only while the
                // fragment is still attached, since getString needs it.
                if (isAdded()) showToast(getString(R.string.update_check_failed));
            }
        };

        // Volley calls getParams while building the body of this POST and sends the map
        // form-encoded; the version value is the literal "1.0".
        StringRequest jsonRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> parms = new HashMap<String, String>();
                String key = NPStringFog.decode("version");
                String name = "1.0";
                parms.put(key, name);
                String userID = NPStringFog.decode("");
                String userIdName = "";
                parms.put(userID, userIdName);
                return parms;
            }
        };
        // The request goes on the queue held by RequestQueueHelper.getInstance for this activity.
        queue.add(jsonRequest);
    }

    @OnClick(R.id.edit_confirm_new_password)
    public void onConfirmPasswordClicked(View view) {
        // Each password field opens the soft keyboard on tap through showKeyboard.
        showKeyboard(view);
    }

    @OnClick(R.id.edit_new_password)
    public void onNewPasswordClicked(View view) {
        showKeyboard(view);
    }

    @OnClick(R.id.edit_old_password)
    public void onOldPasswordClicked(View view) {
        showKeyboard(view);
    }

    @OnClick(R.id.reset_app)
    public void onResetAppClicked() {
        //check if the app is not protetcted
        if (Prefs.getString(NPStringFog.decode("parental_password")).isEmpty()) {
            showResetDialog();
        } else {
            showEnterPasswordDialog();
        }
    }

    /**
     * Checks run in order: old password matches the stored one, both new fields are non-empty,
     * both are at least 5 characters, and they are equal. For example, "1234" twice fails the
     * length check, and "12345" with "12346" fails the equality check.
     */
    @OnClick(R.id.savePasswordBtn)
    public void savePassword() {
        String newPass = mPassword.getText().toString();
        String newPassConf = mConfirmPassword.getText().toString();
        String oldPassword = mOldPassword.getText().toString();
        //check old password
        if (!Prefs.getString(NPStringFog.decode("parental_password")).equals(oldPassword)) {
            showToast(getString(R.string.wrong_old_password));
            //check if the new and conf new edit fields are not empty
        } else if (!newPass.isEmpty() && !newPassConf.isEmpty()) {
            //check new password matches conf new password
            if (newPass.length() >= 5 && newPassConf.length() >= 5) {
                if (newPass.equals(newPassConf)) {
                    // Only on full success are the three fields cleared and the new password
                    // stored.
                    showToast(getString(R.string.password_saved));
                    mOldPassword.setText(NPStringFog.decode(""));
                    mPassword.setText(NPStringFog.decode(""));
                    mConfirmPassword.setText(NPStringFog.decode(""));
                    Prefs.putString(NPStringFog.decode("parental_password"), newPass);
                } else {
                    showToast(getString(R.string.pass_must_be_same));
                }
            } else {
                showToast(getString(R.string.pass_only_5_digits));
            }
        } else {
            //empty edit fields warning
            showToast(getString(R.string.pass_not_empty));
        }
    }

    //constructor
    public UserSettingsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_settings, container, false);
        //bind this class to butterknife
        ButterKnife.bind(this, view);
        //setup run on startup checkbox
        setupRunOnStartCheckBox();
        return view;
    }

}
