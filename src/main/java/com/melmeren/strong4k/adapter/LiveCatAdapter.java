/*
 * Lists Category objects in an AdapterView using the same channel_list_item row as the channel
 * list. Each row shows a running number, the name and a lock icon; the logo and favourite icons
 * are hidden when each holder is made. setCategories swaps in a list and refreshes the view.
 * moveUp and moveDown swap a category with its neighbour both in the list and in each category's
 * own position value, so list order and stored positions stay in step.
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

import com.melmeren.strong4k.R;

import java.util.List;
import java.util.Locale;

import obfuse.NPStringFog;

import model.Category;

public class LiveCatAdapter extends BaseAdapter {

    private Context context;
    private List<Category> categories;

    public LiveCatAdapter(Context context) {
        this.context = context;
    }

    public Category getCategory(int position) {
        // Returns null when no list is set, whereas getItem does not check; a set list still needs
        // an in-range index.
        if (categories == null) {
            return null;
        }
        return categories.get(position);
    }

    public List<Category> getCategories() {
        // An empty list is reported as null, so callers must treat null as no categories.
        if (categories.isEmpty()) {
            return null;
        }
        return categories;
    }

    /**
     * position must be at most size - 2, since position + 1 is read. Example: with A at 2 and B at
     * 3, moveDown(2) sets B's position to 2 and A's to 3, then stores each in that slot.
     */
    public void moveDown(int position) {
        Category curr = categories.get(position);
        Category next = categories.get(position + 1);

        curr.setPosition(position + 1);
        next.setPosition(position);

        categories.set(position + 1, curr);
        categories.set(position, next);

        notifyDataSetChanged();
    }

    /**
     * position must be at least 1. Example: with A at 2 and B at 3, moveUp(3) sets B's position to
     * 2 and A's to 3, then swaps their slots.
     */
    public void moveUp(int position) {
        Category curr = categories.get(position);
        Category prev = categories.get(position - 1);

        curr.setPosition(position - 1);
        prev.setPosition(position);

        categories.set(position - 1, curr);
        categories.set(position, prev);

        notifyDataSetChanged();
    }

    public void setCategories(List<Category> categories) {
        // Null is accepted here and makes getCount return 0.
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (categories == null) {
            return 0;
        }
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Category category = categories.get(position);

        String chNum = String.format(Locale.ENGLISH, NPStringFog.decode("%d"), position + 1);
        holder.channelNumber.setText(chNum);
        holder.channelName.setText(category.getName());
        //set channel lock icon if lock is true

        if (category.isLocked()) {
            holder.channelLock.setVisibility(View.VISIBLE);
        } else {
            holder.channelLock.setVisibility(View.GONE);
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
        @BindView(R.id.iv_channel_lock)
        ImageView channelLock;
        @BindView(R.id.iv_channel_image)
        ImageView channelImage;
        @BindView(R.id.iv_channel_fav)
        ImageView channelFav;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Category rows have no logo or favourite icon, so both are hidden once per inflated
            // row. getView never touches them, so they stay hidden when the row is reused.
            channelFav.setVisibility(View.GONE);
            channelImage.setVisibility(View.GONE);
        }
    }
}
