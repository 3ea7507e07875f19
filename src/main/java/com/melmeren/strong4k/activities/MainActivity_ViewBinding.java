/*
 * Binds MainActivity's annotated fields and menu listeners to views found under a given root, and
 * reverses all of it on unbind. The constructor looks up each required view, casts it and assigns
 * the activity field. For the seven menu items it also attaches click and focus listeners that
 * forward to the matching MainActivity method. Views that carry listeners are kept in fields so
 * unbind can detach them, and unbind may run at most once per instance.
 */
package com.melmeren.strong4k.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

/**
 * ButterKnife.bind finds this class by the target's class name and runs its constructor; the
 * returned Unbinder is what releases the bindings.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; a null value marks the binding as already released.
     */
    private MainActivity target;

    /**
     * Held so unbind can remove the listeners set in the constructor.
     */
    private View moviesView;
    private View exitView;
    private View syncView;
    private View settingsView;
    private View ondemandView;
    private View liveView;
    private View seriesView;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is not found under source
        // or the view has the wrong class, so a layout missing any of these ids fails at bind time
        // rather than later.
        target.mLatestMoviesRV = Utils.findRequiredViewAsType(source, R.id.rv_latest_movies, NPStringFog.decode(""), RecyclerView.class);
        target.mLatestSeriesRV = Utils.findRequiredViewAsType(source, R.id.rv_latest_series, NPStringFog.decode(""), RecyclerView.class);
        target.messagesTxtView = Utils.findRequiredViewAsType(source, R.id.messages_txt_view, NPStringFog.decode(""), TextView.class);
        target.messageLinearLayout = Utils.findRequiredViewAsType(source, R.id.messages_layout, NPStringFog.decode(""), LinearLayout.class);
        target.mMovieBackground = Utils.findRequiredViewAsType(source, R.id.background_image, NPStringFog.decode(""), ImageView.class);
        target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, NPStringFog.decode(""), Guideline.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, NPStringFog.decode(""), ConstraintLayout.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_content, NPStringFog.decode(""), LinearLayout.class);
        target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logo_imageView, NPStringFog.decode(""), ImageView.class);
        target.accountValid = Utils.findRequiredViewAsType(source, R.id.account_valid, NPStringFog.decode(""), TextView.class);

        View view;
        // lil_ondemand is both a bound field and a click target, so it is fetched once as a plain
        // View and then cast for the field.
        view = Utils.findRequiredView(source, R.id.lil_ondemand, NPStringFog.decode(""));
        target.onDemandLinearLayout = Utils.castView(view, R.id.lil_ondemand, NPStringFog.decode(""), LinearLayout.class);
        ondemandView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double press calls the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.lilOndemandHasClicked();
            }
        });
        // Passes the new focus state straight through; on MainActivity each of these handlers ends
        // in toggleSidePanel.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p, boolean hasFocus) {
                target.lilOndemandHasFocused(hasFocus);
            }
        });
        // The remaining six menu items repeat the same pattern, but without a field on the
        // activity.
        view = Utils.findRequiredView(source, R.id.lil_live, NPStringFog.decode(""));
        liveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.lilLiveHasClicked();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p, boolean hasFocus) {
                target.lilLiveHasFocused(hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.lil_movies, NPStringFog.decode(""));
        moviesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.lilMoviesHasClicked();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p, boolean hasFocus) {
                target.lilMoviesHasFocused(hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.lil_series, NPStringFog.decode(""));
        seriesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.lilSeriesHasClicked();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p, boolean hasFocus) {
                target.lilSeriesHasFocused(hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.lil_settings, NPStringFog.decode(""));
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.lilSettingsHasClicked();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p, boolean hasFocus) {
                target.lilSettingsHasFocused(hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.lil_sync, NPStringFog.decode(""));
        syncView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.lilSyncHasClicked();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p, boolean hasFocus) {
                target.lilSyncHasFocused(hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.lil_exit, NPStringFog.decode(""));
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.lilExitHasClicked();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p, boolean hasFocus) {
                target.lilExitHasFocused(hasFocus);
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target is already null. The method nulls
     * every bound field so the activity stops holding the views, then removes each listener before
     * dropping the view reference.
     */
    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException(NPStringFog.decode(""));
        this.target = null;

        target.mLatestMoviesRV = null;
        target.mLatestSeriesRV = null;
        target.messagesTxtView = null;
        target.messageLinearLayout = null;
        target.mMovieBackground = null;
        target.guideline = null;
        target.loadingLayout = null;
        target.mainLayout = null;
        target.logoImageView = null;
        target.accountValid = null;
        target.onDemandLinearLayout = null;

        // The listeners capture the activity, so clearing them keeps the view tree from holding
        // it.
        ondemandView.setOnClickListener(null);
        ondemandView.setOnFocusChangeListener(null);
        ondemandView = null;
        liveView.setOnClickListener(null);
        liveView.setOnFocusChangeListener(null);
        liveView = null;
        moviesView.setOnClickListener(null);
        moviesView.setOnFocusChangeListener(null);
        moviesView = null;
        seriesView.setOnClickListener(null);
        seriesView.setOnFocusChangeListener(null);
        seriesView = null;
        settingsView.setOnClickListener(null);
        settingsView.setOnFocusChangeListener(null);
        settingsView = null;
        syncView.setOnClickListener(null);
        syncView.setOnFocusChangeListener(null);
        syncView = null;
        exitView.setOnClickListener(null);
        exitView.setOnFocusChangeListener(null);
        exitView = null;
    }
}
