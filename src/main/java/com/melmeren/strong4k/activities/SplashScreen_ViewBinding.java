/*
 * Connects SplashScreen's fields to the views in its layout by id, and hooks click listeners on
 * the activate button, username field and password field that call startActivate,
 * onUsernameClicked and onPasswordClicked. The Utils lookups throw if a required view is missing
 * or has the wrong type. unbind clears every field and listener, and it may be called only once
 * per binding.
 */
package com.melmeren.strong4k.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

public class SplashScreen_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; after unbind it is null, and that null is what makes a
     * second unbind throw.
     */
    private SplashScreen target;
    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View activateButtonView;
    private View usernameView;
    private View passwordView;

    public SplashScreen_ViewBinding(SplashScreen target, View source) {
        this.target = target;
        // findRequiredView throws IllegalStateException if the id is not in the layout, and
        // castView throws if the view is of a different class.
        View view = Utils.findRequiredView(source, R.id.activate_btn, obfuse.NPStringFog.decode(""));
        target.activateButton = Utils.castView(view, R.id.activate_btn, obfuse.NPStringFog.decode(""), Button.class);
        this.activateButtonView = view;
        // DebouncingOnClickListener ignores a second click that comes before the first one has
        // been handled, so startActivate is not fired twice by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startActivate();
            }
        });
        view = Utils.findRequiredView(source, R.id.username_editText, obfuse.NPStringFog.decode(""));
        target.usernameEditBox = Utils.castView(view, R.id.username_editText, obfuse.NPStringFog.decode(""), EditText.class);
        this.usernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUsernameClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.password_editText, obfuse.NPStringFog.decode(""));
        target.passwordEditBox = Utils.castView(view, R.id.password_editText, obfuse.NPStringFog.decode(""), EditText.class);
        this.passwordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPasswordClicked(v);
            }
        });
        target.messageTxtView = Utils.findRequiredViewAsType(source, R.id.activation_message, obfuse.NPStringFog.decode(""), TextView.class);
        target.act_layout = Utils.findRequiredViewAsType(source, R.id.activation_layout, obfuse.NPStringFog.decode(""), ConstraintLayout.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, obfuse.NPStringFog.decode(""), ProgressBar.class);
        target.showPassword = Utils.findRequiredViewAsType(source, R.id.showPassword, obfuse.NPStringFog.decode(""), CheckBox.class);

    }

    @Override
    public void unbind() {
        SplashScreen target = this.target;
        if (target == null) {
            // Calling unbind a second time reaches this branch, because the first call cleared
            // target.
            throw new IllegalStateException(obfuse.NPStringFog.decode(""));
        } else {
            this.target = null;
            target.activateButton = null;
            target.usernameEditBox = null;
            target.passwordEditBox = null;
            target.messageTxtView = null;
            target.act_layout = null;
            target.mLoading = null;
            target.showPassword = null;
            // Removing the listeners stops the views from keeping a reference to the activity
            // after unbind.
            this.activateButtonView.setOnClickListener(null);
            this.activateButtonView = null;
            this.usernameView.setOnClickListener(null);
            this.usernameView = null;
            this.passwordView.setOnClickListener(null);
            this.passwordView = null;
        }
    }

}
