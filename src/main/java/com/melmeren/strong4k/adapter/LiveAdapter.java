/*
 * Shows a list of Channel objects as channel_list_item rows in an AdapterView. The list is
 * supplied through setChannels, which also triggers a redraw; until then getCount is 0. For each
 * position, getView reuses or inflates a row, toggles the favourite and lock icons from the
 * channel's flags, and shows a running number and the name. It then asks Glide to load the channel
 * logo into the image view.
 */
package com.melmeren.strong4k.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melmeren.strong4k.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.Locale;

import obfuse.NPStringFog;

import model.Channel;

import com.bumptech.glide.request.RequestOptions;

public class LiveAdapter extends BaseAdapter {

    private List<Channel> channels;
    private Context context;

    public LiveAdapter(Context context) {
        this.context = context;
    }

    public Channel getChannel(int position) {
        // Returns null when no list is set or it is empty; otherwise the index must be in range.
        if (channels != null && !channels.isEmpty()) {
            return channels.get(position);
        }
        return null;
    }

    public void setChannels(List<Channel> channels) {
        // A null argument is ignored, so the previous list and display stay as they were.
        if (channels != null) {
            this.channels = channels;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (channels == null) {
            return 0;
        }
        return channels.size();
    }


    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Channel channel = getChannel(position);
        ViewHolder holder;

        // Rows inflated here store their holder as the tag, which is what lets a recycled
        // convertView be cast back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //set fav icon if channel is fav
        if (channel.isFavorite()) {
            holder.channelFav.setVisibility(View.VISIBLE);
        } else {
            holder.channelFav.setVisibility(View.GONE);
        }

        //set channel lock icon if lock is true
        if (channel.isLocked()) {
            holder.channelLock.setVisibility(View.VISIBLE);
        } else {
            holder.channelLock.setVisibility(View.GONE);
        }

        // The number comes from position + 1 formatted with the English locale, so numbering
        // follows list order rather than any channel field.
        String chNum = String.format(Locale.ENGLISH, NPStringFog.decode("%d"), position + 1);
        holder.channelNumber.setText(chNum);

        holder.channelName.setText(channel.getName());

        // Exceptions from building or starting the logo request are caught and ignored, so the row
        // is still returned with its text and icons set.
        try {
            // The image is cropped to fill the view, and the app logo shows while loading and on
            // failure. Both the original and resized images are cached on disk, and the request
            // runs at high priority.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.app_logo)
                    .error(R.drawable.app_logo)
                    .diskCacheStrategy((DiskCacheStrategy.ALL))
                    .priority(com.bumptech.glide.Priority.HIGH);

            String url = channel.getLogoUrl();

            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(holder.channelImage);
        } catch (Exception err) {
        }

        return convertView;
    }

    /**
     * custom view holder for BaseAdapter
     */
    public class ViewHolder {
        @BindView(R.id.tv_channel_number)
        TextView channelNumber;
        @BindView(R.id.tv_channel_name)
        TextView channelName;
        @BindView(R.id.iv_channel_image)
        ImageView channelImage;
        @BindView(R.id.iv_channel_fav)
        ImageView channelFav;
        @BindView(R.id.iv_channel_lock)
        ImageView channelLock;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
