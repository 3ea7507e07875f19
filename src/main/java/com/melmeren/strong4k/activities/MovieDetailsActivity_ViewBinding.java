/*
 * Connects MovieDetailsActivity's view fields and its two click handlers to the views of an
 * already inflated layout, and releases them again in unbind. The constructor looks up each
 * required view by id and assigns it straight onto the activity's package-visible fields. The
 * favorite and play buttons are kept in fields here so their listeners can be cleared later.
 */
package com.melmeren.strong4k.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.melmeren.strong4k.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obfuse.NPStringFog;

public class MovieDetailsActivity_ViewBinding implements Unbinder {
    private MovieDetailsActivity target;

    /**
     * Kept only so unbind can remove its click listener; the play button has no field on the
     * activity.
     */
    private View favBtnView;

    private View playBtnView;

    public MovieDetailsActivity_ViewBinding(final MovieDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mMovieName = Utils.findRequiredViewAsType(source, R.id.md_movie_name, NPStringFog.decode(""), TextView.class);
        target.mMovieImage = Utils.findRequiredViewAsType(source, R.id.iv_poster, NPStringFog.decode(""), ImageView.class);
        target.mMovieRating = Utils.findRequiredViewAsType(source, R.id.md_movie_rating, NPStringFog.decode(""), RatingBar.class);
        target.mMovieBackground = Utils.findRequiredViewAsType(source, R.id.background_image, NPStringFog.decode(""), ImageView.class);
        target.mMovieAge = Utils.findRequiredViewAsType(source, R.id.md_movie_age, NPStringFog.decode(""), TextView.class);
        target.mMovieYear = Utils.findRequiredViewAsType(source, R.id.md_movie_year, NPStringFog.decode(""), TextView.class);
        target.mMovieGenre = Utils.findRequiredViewAsType(source, R.id.md_movie_genre, NPStringFog.decode(""), TextView.class);
        target.mMovieDirector = Utils.findRequiredViewAsType(source, R.id.md_movie_director, NPStringFog.decode(""), TextView.class);
        target.mMovieCast = Utils.findRequiredViewAsType(source, R.id.md_movie_cast, NPStringFog.decode(""), TextView.class);
        target.mMoviePlot = Utils.findRequiredViewAsType(source, R.id.md_movie_plot, NPStringFog.decode(""), TextView.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.progressBar, NPStringFog.decode(""), ConstraintLayout.class);
        // The favorite button is looked up as a plain View first so the same reference can both be
        // cast into favBtn and receive the listener.
        view = Utils.findRequiredView(source, R.id.md_fav_btn, NPStringFog.decode(""));
        target.favBtn = Utils.castView(view, R.id.md_fav_btn, NPStringFog.decode(""), Button.class);
        favBtnView = view;
        // ButterKnife's debouncing listener drops clicks that arrive before the previous one has
        // been handled, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFavBtnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.md_play_btn, NPStringFog.decode(""));
        playBtnView = view;
        // Routes the play button to playStream, which itself does nothing until bindMovie has set
        // streamUrl.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.playStream();
            }
        });
    }

    @Override
    public void unbind() {
        MovieDetailsActivity target = this.target;
        // Clearing target before the rest of the cleanup makes a second unbind call throw instead
        // of running the cleanup again.
        if (target == null) throw new IllegalStateException(NPStringFog.decode(""));
        this.target = null;

        target.mMovieName = null;
        target.mMovieImage = null;
        target.mMovieRating = null;
        target.mMovieBackground = null;
        target.mMovieAge = null;
        target.mMovieYear = null;
        target.mMovieGenre = null;
        target.mMovieDirector = null;
        target.mMovieCast = null;
        target.mMoviePlot = null;
        target.loadingBar = null;
        target.favBtn = null;

        // Removing the listeners stops these views from holding the anonymous listeners, and
        // through them the activity, after unbinding.
        favBtnView.setOnClickListener(null);
        favBtnView = null;
        playBtnView.setOnClickListener(null);
        playBtnView = null;
    }
}
