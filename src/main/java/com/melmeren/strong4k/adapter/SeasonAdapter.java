/*
 * Adapts a fixed list of Season objects for an AdapterView, drawing each as a live_group_item row
 * with the season name and season number. The inflater is fetched from the context in the
 * constructor. getView recycles rows by keeping a ViewHolder in each row's tag.
 */
package com.melmeren.strong4k.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmeren.strong4k.R;

import java.util.List;

import obfuse.NPStringFog;

import model.Season;

public class SeasonAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Season> seasons;

    public SeasonAdapter(Context context, List<Season> seasons) {
        inflater = (LayoutInflater) context.getSystemService(NPStringFog.decode("layout_inflater"));
        this.seasons = seasons;
    }

    @Override
    public int getCount() {
        // No list means zero rows.
        if (seasons != null) {
            return seasons.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int i) {
        return seasons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows lacking a holder tag are rebuilt, because the else branch casts the tag back to a
        // ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            // Inflating with a null parent leaves the row detached, so the root element's layout_
            // attributes from XML are not applied here.
            convertView = inflater.inflate(R.layout.live_group_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Season season = (Season) getItem(position);

        holder.seasonName.setText(season.getName());
        holder.seasonNum.setText(season.getSeasonNumber());

        return convertView;
    }

    /**
     * custom view holder for BaseAdapter
     */
    class ViewHolder {
        @BindView(R.id.group_num)
        TextView seasonNum;
        @BindView(R.id.group_name)
        TextView seasonName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
