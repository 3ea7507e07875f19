/*
 * Binds SettingsActivity's navigation view: the constructor finds it by id in source and throws if
 * it is missing or has another type. unbind clears it and throws IllegalStateException on a second
 * call.
 */
package com.melmeren.strong4k.activities;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;
import com.melmeren.strong4k.R;

import butterknife.internal.Utils;

import obfuse.NPStringFog;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        target.settingsNavigation = Utils.findRequiredViewAsType(source, R.id.settings_navigation, NPStringFog.decode(""), NavigationView.class);
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException(NPStringFog.decode(""));
        this.target = null;
        target.settingsNavigation = null;
    }
}
