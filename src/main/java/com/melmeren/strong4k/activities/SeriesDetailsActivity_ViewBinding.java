/*
 * Connects SeriesDetailsActivity's annotated fields and click handlers to its layout. The
 * constructor looks up each view in source by id, casts it to the field's type, assigns it to the
 * activity, and attaches listeners that forward to the activity's methods. It keeps its own
 * references to the three views that get listeners, so unbind can detach them later. unbind clears
 * every field and listener and may run only once: a second call finds target null and throws.
 */
package com.melmeren.strong4k.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.melmeren.strong4k.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obfuse.NPStringFog;

public class SeriesDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as released.
     */
    private SeriesDetailsActivity target;

    /**
     * Kept so unbind can remove the listeners set in the constructor.
     */
    private View favView;
    private View episodesListView;
    private View seasonsListView;

    public SeriesDetailsActivity_ViewBinding(final SeriesDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type, so a layout mismatch fails at bind time.
        target.mMovieName = Utils.findRequiredViewAsType(source, R.id.md_movie_name, NPStringFog.decode(""), TextView.class);
        target.mMovieImage = Utils.findRequiredViewAsType(source, R.id.iv_poster, NPStringFog.decode(""), ImageView.class);
        target.mMovieRating = Utils.findRequiredViewAsType(source, R.id.md_movie_rating, NPStringFog.decode(""), RatingBar.class);
        target.mMovieBackground = Utils.findRequiredViewAsType(source, R.id.background_image, NPStringFog.decode(""), ImageView.class);
        target.mMovieYear = Utils.findRequiredViewAsType(source, R.id.md_movie_year, NPStringFog.decode(""), TextView.class);
        target.mMovieGenre = Utils.findRequiredViewAsType(source, R.id.md_movie_genre, NPStringFog.decode(""), TextView.class);
        target.mMovieDirector = Utils.findRequiredViewAsType(source, R.id.md_movie_director, NPStringFog.decode(""), TextView.class);
        target.mMovieCast = Utils.findRequiredViewAsType(source, R.id.md_movie_cast, NPStringFog.decode(""), TextView.class);
        target.mMoviePlot = Utils.findRequiredViewAsType(source, R.id.md_movie_plot, NPStringFog.decode(""), TextView.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.progressBar, NPStringFog.decode(""), ConstraintLayout.class);
        // Looked up as a plain View first, so the same object can be stored below and cast to
        // AdapterView for the listener.
        View view = Utils.findRequiredView(source, R.id.episodes_list, NPStringFog.decode(""));
        target.episodesListView = Utils.castView(view, R.id.episodes_list, NPStringFog.decode(""), ListView.class);
        episodesListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the AdapterView and the position are forwarded; the clicked row view and
                // the item id are dropped.
                target.onEpisodeItemClick(p0, p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.seasons_list, NPStringFog.decode(""));
        target.seasonsListView = Utils.castView(view, R.id.seasons_list, NPStringFog.decode(""), ListView.class);
        seasonsListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onSeasonItemClick(p0, p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.md_fav_btn, NPStringFog.decode(""));
        target.favBtn = Utils.castView(view, R.id.md_fav_btn, NPStringFog.decode(""), Button.class);
        favView = view;
        // ButterKnife's debouncing listener drops clicks that arrive before the main thread
        // re-enables it, so a quick double tap does not toggle the favourite twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFavBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SeriesDetailsActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException(NPStringFog.decode(""));
        this.target = null;
        target.mMovieName = null;
        target.mMovieImage = null;
        target.mMovieRating = null;
        target.mMovieBackground = null;
        target.mMovieYear = null;
        target.mMovieGenre = null;
        target.mMovieDirector = null;
        target.mMovieCast = null;
        target.mMoviePlot = null;
        target.loadingBar = null;
        target.episodesListView = null;
        target.seasonsListView = null;
        target.favBtn = null;
        ((AdapterView<?>) episodesListView).setOnItemClickListener(null);
        episodesListView = null;
        ((AdapterView<?>) seasonsListView).setOnItemClickListener(null);
        seasonsListView = null;
        favView.setOnClickListener(null);
        favView = null;
    }
}
