/*
 * Connects UserInfoFragment's six TextView fields to views found by id under the given root, and
 * clears them again. The constructor fills each field with Utils.findRequiredViewAsType, which
 * throws when a view is missing or is not a TextView. unbind first nulls its own reference to the
 * fragment and then every field. A second unbind therefore finds target null and throws
 * IllegalStateException rather than touching the fragment again.
 */
package com.melmeren.strong4k.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    this.target = target;

    target.mUserCode = Utils.findRequiredViewAsType(source, R.id.tv_userCode, NPStringFog.decode(""), TextView.class);
    target.mExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expireDate, NPStringFog.decode(""), TextView.class);
    target.mCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_createDate, NPStringFog.decode(""), TextView.class);
    target.mIsTrial = Utils.findRequiredViewAsType(source, R.id.tv_isTrial, NPStringFog.decode(""), TextView.class);
    target.mMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_macAddress, NPStringFog.decode(""), TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, NPStringFog.decode(""), TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException(NPStringFog.decode(""));
    this.target = null;

    target.mUserCode = null;
    target.mExpireDate = null;
    target.mCreateDate = null;
    target.mIsTrial = null;
    target.mMacAddress = null;
    target.mVersion = null;
  }
}
