/*
 * Shows Series items in a RecyclerView using the same movie_item layout and holder shape as the
 * movie list. Each bound row gets the series name, made visible, and a cover image loaded by
 * Glide. Clicks go to a SeriesItemClickListener with the adapter position. setSeries replaces the
 * list and redraws everything.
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

import model.Series;

import com.bumptech.glide.request.RequestOptions;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder> {

    private List<Series> series;
    private Context context;
    private SeriesItemClickListener listener;

    public SeriesAdapter(Context context, SeriesItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setSeries(List<Series> seriesList) {
        // A null list is stored as is, which empties the view because getItemCount then returns 0.
        series = seriesList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (series == null) {
            return 0;
        }
        return series.size();
    }

    public Series getSeries(int position) {
        // position must be a valid index into the list last given to setSeries.
        return series.get(position);
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        Series s = series.get(position);
        holder.movieTitle.setText(s.getName());
        // The title is forced visible on every bind, so a reused row shows it even if something
        // hid it before.
        holder.movieTitle.setVisibility(View.VISIBLE);

        String imgUrl = s.getCoverUrl();
        // Covers are center-cropped and requested at 300 wide by 250 high, with no_image as both
        // the placeholder and the error image.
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
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movie_item, parent, false);

        return new SeriesViewHolder(view);
    }

    /**
     * view holder for a series item
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_poster)
        ImageView movieImageView;
        @BindView(R.id.movie_name)
        TextView movieTitle;

        public SeriesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // Selection follows focus, so the title can show its selected state, such as a
            // marquee, only while the card is focused.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    movieTitle.setSelected(hasFocus);
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Without a listener, clicks are dropped. The position passed can be
            // RecyclerView.NO_POSITION when the item is gone before the click is handled.
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * listener to get position after a series item is clicked
     */
    public interface SeriesItemClickListener {
        void onItemClick(View view, int position);
    }
}
