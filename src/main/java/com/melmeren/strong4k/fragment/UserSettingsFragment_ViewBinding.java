/*
 * Binds the views of the user settings layout to UserSettingsFragment's fields and routes their
 * clicks to its methods. The constructor looks up each view by id in the given root, stores the
 * views the fragment keeps, and installs click listeners. unbind undoes both steps. An instance is
 * bound once and unbound once, and after that the fragment's view fields are null.
 */
package com.melmeren.strong4k.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

public class UserSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks an instance that is already unbound.
   */
  private UserSettingsFragment target;

  /**
   * Each view with a listener is held here, including the two the fragment has no field for, so
   * that unbind can remove the listener.
   */
  private View newPasswordView;

  private View confirmPasswordView;

  private View oldPasswordView;

  private View saveButtonView;

  private View checkUpdateView;

  private View resetAppView;

  @UiThread
  public UserSettingsFragment_ViewBinding(final UserSettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so a layout that lacks any of these
    // views fails at bind time instead of with a null later.
    view = Utils.findRequiredView(source, R.id.edit_new_password, NPStringFog.decode(""));
    target.mPassword = Utils.castView(view, R.id.edit_new_password, NPStringFog.decode(""), EditText.class);
    newPasswordView = view;
    // The debouncing listener drops later clicks until a task posted to the main looper enables
    // them again, so a quick double press reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewPasswordClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_confirm_new_password, NPStringFog.decode(""));
    target.mConfirmPassword = Utils.castView(view, R.id.edit_confirm_new_password, NPStringFog.decode(""), EditText.class);
    confirmPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmPasswordClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_old_password, NPStringFog.decode(""));
    target.mOldPassword = Utils.castView(view, R.id.edit_old_password, NPStringFog.decode(""), EditText.class);
    oldPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOldPasswordClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.savePasswordBtn, NPStringFog.decode(""));
    target.mSaveButton = Utils.castView(view, R.id.savePasswordBtn, NPStringFog.decode(""), Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePassword();
      }
    });
    // The checkbox and the progress bar get fields but no listener, so unbind only nulls them.
    target.mRunOnStartCheckBox = Utils.findRequiredViewAsType(source, R.id.rounInStartCheckBox, NPStringFog.decode(""), CheckBox.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, NPStringFog.decode(""), ProgressBar.class);
    // This view and the reset view get listeners but no fragment field.
    view = Utils.findRequiredView(source, R.id.check_update, NPStringFog.decode(""));
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_app, NPStringFog.decode(""));
    resetAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetAppClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException(NPStringFog.decode(""));
    this.target = null;

    // After this the fragment holds no reference to the bound views.
    target.mPassword = null;
    target.mConfirmPassword = null;
    target.mOldPassword = null;
    target.mSaveButton = null;
    target.mRunOnStartCheckBox = null;
    target.mLoading = null;

    // Removing each listener drops the reference to target that the anonymous listener classes
    // hold through the views.
    newPasswordView.setOnClickListener(null);
    newPasswordView = null;
    confirmPasswordView.setOnClickListener(null);
    confirmPasswordView = null;
    oldPasswordView.setOnClickListener(null);
    oldPasswordView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    resetAppView.setOnClickListener(null);
    resetAppView = null;
  }
}
