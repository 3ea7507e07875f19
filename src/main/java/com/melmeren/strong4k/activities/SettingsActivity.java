package com.melmeren.strong4k.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.melmeren.strong4k.R;
import com.melmeren.strong4k.fragment.PlayerFragment;
import com.melmeren.strong4k.fragment.UserInfoFragment;
import com.melmeren.strong4k.fragment.UserSettingsFragment;

import dagger.android.AndroidInjection;
import base.BaseActivity;

public class SettingsActivity extends BaseActivity {

    /**
     * The navigation view used for side menu.
     */
    @BindView(R.id.settings_navigation)
    NavigationView settingsNavigation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        AndroidInjection.inject(this);
        ButterKnife.bind(this);
        showFragment(new UserInfoFragment());
        settingsNavigation.setNavigationItemSelectedListener(this::handleMenuItem);
    }

    /**
     * Fires a method relative to the selected menu item.
     *
     * @param menuItem - the menu item object
     * @return if the menu was successfully handled or not.
     */
    private boolean handleMenuItem(MenuItem menuItem) {
        Fragment fragment = null;
        switch (menuItem.getItemId()) {
            case R.id.menu_user_info:
                fragment = new UserInfoFragment();
                break;
            case R.id.menu_user_settings:
                fragment = new UserSettingsFragment();
                break;
            case R.id.menu_player:
                fragment = new PlayerFragment();
            default:
        }
        return showFragment(fragment);
    }

    /**
     * Transactions to show an actual fragment instance from our menu items.
     *
     * @param fragment - the fragment to show
     */
    private boolean showFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }
}
