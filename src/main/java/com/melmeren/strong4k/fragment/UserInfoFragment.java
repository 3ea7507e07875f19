/*
 * Shows stored account details in a screen of text views. onCreateView inflates the layout, binds
 * the views with ButterKnife, then calls populateInfo, which copies the user name, expiry date,
 * creation date and trial values from Prefs and fills the version label. Binding has to come
 * first, since populateInfo writes to the bound fields.
 */
package com.melmeren.strong4k.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmeren.strong4k.R;

import utils.Prefs;

import obfuse.NPStringFog;

public class UserInfoFragment extends Fragment {

    @BindView(R.id.tv_userCode)
    TextView mUserCode;
    @BindView(R.id.tv_expireDate)
    TextView mExpireDate;
    @BindView(R.id.tv_createDate)
    TextView mCreateDate;
    @BindView(R.id.tv_isTrial)
    TextView mIsTrial;
    @BindView(R.id.tv_macAddress)
    TextView mMacAddress;
    @BindView(R.id.tv_version)
    TextView mVersion;

    public UserInfoFragment() {

    }

    /**
     * Each stored value is read with Prefs.getString under a key passed through
     * NPStringFog.decode; the version label uses a literal passed through decode rather than
     * anything from Prefs.
     */
    public void populateInfo(){
        mUserCode.setText(Prefs.getString(NPStringFog.decode("username")));
        mExpireDate.setText(Prefs.getString(NPStringFog.decode("expiry_date")));
        mCreateDate.setText(Prefs.getString(NPStringFog.decode("created_date")));
        mIsTrial.setText(Prefs.getString(NPStringFog.decode("trial")));
        mVersion.setText(NPStringFog.decode("1.0"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        // Fills the @BindView fields from the inflated view; until this runs they are null and
        // populateInfo could not write to them.
        ButterKnife.bind(this, view);
        populateInfo();
        return view;
    }

}
