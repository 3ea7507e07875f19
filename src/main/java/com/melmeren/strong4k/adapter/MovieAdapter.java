/*
 * Drives a RecyclerView of Movie2 items. onCreateViewHolder inflates movie_item rows, and
 * onBindViewHolder sets the title and has Glide load the poster. Each holder forwards clicks, with
 * the adapter position, to a MovieItemClickListener. The movie list arrives through setMovies;
 * until then getItemCount is 0.
 */
package com.melmeren.strong4k.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melmeren.strong4k.R;

import java.util.List;

import model.Movie2;

import com.bumptech.glide.request.RequestOptions;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {

    private List<Movie2> movies;
    private Context context;
    private MovieItemClickListener listener;

    public MovieAdapter(Context context, MovieItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setMovies(List<Movie2> movies) {
        // A null list keeps the current one, yet a full refresh is still requested.
        if (movies != null) {
            this.movies = movies;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (movies == null) {
            return 0;
        }
        return movies.size();
    }

    public Movie2 getMovie(int position) {
        return movies.get(position);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        Movie2 movie = movies.get(position);
        holder.movieTitle.setText(movie.getName());

        String imgUrl = movie.getPosterUrl();
        // Posters are center-cropped and requested at 300 by 250 pixels, with no_image shown while
        // loading and if loading fails.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .override(300, 250)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image);

        Glide.with(context)
                .load(imgUrl)
                .apply(requestOptions)
                .into(holder.movieImageView);
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row its layout params from
        // the RecyclerView without adding it, which RecyclerView expects.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movie_item, parent, false);

        return new MovieViewHolder(view);
    }

    /**
     * view holder for a movie item
     */
    class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_poster)
        ImageView movieImageView;
        @BindView(R.id.movie_name)
        TextView movieTitle;

        public MovieViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The title is marked selected only while the item has focus, so selection-driven
            // TextView effects such as marquee run for the focused item, if the layout enables
            // them.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    movieTitle.setSelected(hasFocus);
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Clicks are dropped when no listener is set. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) if the item left the adapter before the click was
            // handled, and that value is passed on unchanged.
            if (listener != null) {
                listener.onMovieItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * listener for movies list click event
     */
    public interface MovieItemClickListener {
        void onMovieItemClick(View view, int position);
    }
}
