/*
 * Feeds a list of Episode objects to an AdapterView through BaseAdapter. getCount reports the list
 * size. getView inflates or reuses a live_group_item row, keeps a ViewHolder in the row's tag, and
 * writes the episode title and number into it. The list is given once in the constructor and held
 * by reference, with no setter or change notification here.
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

import model.Episode;

public class EpisodeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Episode> episodes;

    public EpisodeAdapter(Context context, List<Episode> episodes) {
        inflater = (LayoutInflater) context.getSystemService(NPStringFog.decode("layout_inflater"));
        this.episodes = episodes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows rather than failing.
        if (episodes != null) {
            return episodes.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int i) {
        return episodes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row without a tag is inflated afresh, because the else branch casts the tag
        // back to a ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            // With a null parent, the row's root layout_ attributes from XML are not applied at
            // inflate time.
            convertView = inflater.inflate(R.layout.live_group_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Episode episode = (Episode) getItem(position);

        holder.episodeName.setText(episode.getTitle());
        holder.episodeNum.setText(episode.getEpisodeNum());

        return convertView;
    }

    /**
     * custom view holder for BaseAdapter
     */
    class ViewHolder {
        @BindView(R.id.group_num)
        TextView episodeNum;
        @BindView(R.id.group_name)
        TextView episodeName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
