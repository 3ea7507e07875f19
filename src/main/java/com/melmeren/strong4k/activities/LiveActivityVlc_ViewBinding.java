/*
 * Connects a LiveActivityVlc to the views of its layout and sends list and button events to its
 * handler methods. The constructor looks up each view under source by id and stores it in a field
 * of the target. It attaches listeners to the channel list, the package list and the search
 * button, and keeps its own references to those three views so unbind can detach the listeners
 * later. Construct once after the layout exists, then call unbind once when the views are
 * discarded; a second unbind throws.
 */
package com.melmeren.strong4k.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

import org.videolan.libvlc.util.VLCVideoLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveActivityVlc_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views and callbacks; unbind sets it to null, and that null is how
     * a repeated unbind is detected.
     */
    private LiveActivityVlc target;
    /**
     * Held only so unbind can clear the listeners on these views; the target's own view fields are
     * cleared separately.
     */
    private View channelsView;
    private View packagesView;
    private View searchButtonView;

    /**
     * Precondition: source must contain rv_channels, player_root, rv_packages and btn_search,
     * because findRequiredView throws when any is missing. Optional lookups leave the matching
     * target field null instead, so the activity must null-check fields such as mVideoLayout or
     * searchView before using them.
     */
    public LiveActivityVlc_ViewBinding(LiveActivityVlc target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.rv_channels, NPStringFog.decode(""));
        // Looking the id up on the found view returns that same view, which is then cast to
        // ListView, so a different widget under this id fails here rather than at first use.
        target.channelsRV = Utils.findRequiredViewAsType(view, R.id.rv_channels, NPStringFog.decode(""), ListView.class);
        this.channelsView = view;
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only parent and position are forwarded; the row view and row id are dropped, so
                // the handler must read the item from the adapter by position.
                target.onChannelItemClick(parent, position);
            }
        });
        ((AdapterView) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The handler's result is passed back unchanged: true consumes the long press,
                // while false leaves it unconsumed for the list.
                return target.onLongChannelItemClick(parent, position);
            }
        });
        // Optional, so a layout variant without the video surface binds with mVideoLayout left
        // null.
        target.mVideoLayout = Utils.findOptionalViewAsType(source, R.id.video_layout, NPStringFog.decode(""), VLCVideoLayout.class);
        target.mRootView = Utils.findRequiredView(source, R.id.player_root, NPStringFog.decode(""));
        target.menuLayout = Utils.findOptionalViewAsType(source, R.id.menu_layout, NPStringFog.decode(""), ConstraintLayout.class);
        target.menuLayout2 = Utils.findOptionalViewAsType(source, R.id.tools_layout, NPStringFog.decode(""), ConstraintLayout.class);
        target.mChannelNumber = Utils.findOptionalViewAsType(source, R.id.channelNumber, NPStringFog.decode(""), TextView.class);
        target.mChannelName = Utils.findOptionalViewAsType(source, R.id.channelName, NPStringFog.decode(""), TextView.class);
        target.mChannelGroup = Utils.findOptionalViewAsType(source, R.id.channelGroup, NPStringFog.decode(""), TextView.class);
        target.mChannelImage = Utils.findOptionalViewAsType(source, R.id.iv_channel_image, NPStringFog.decode(""), ImageView.class);
        target.channelDetailsLayout = Utils.findOptionalViewAsType(source, R.id.channel_details_layout, NPStringFog.decode(""), ConstraintLayout.class);
        target.search_key = Utils.findOptionalViewAsType(source, R.id.input_key, NPStringFog.decode(""), TextView.class);
        target.epgStart = Utils.findOptionalViewAsType(source, R.id.epg_start, NPStringFog.decode(""), TextView.class);
        target.epgEnd = Utils.findOptionalViewAsType(source, R.id.epg_end, NPStringFog.decode(""), TextView.class);
        target.epgTitle = Utils.findOptionalViewAsType(source, R.id.egp_title, NPStringFog.decode(""), TextView.class);
        target.epgDescription = Utils.findOptionalViewAsType(source, R.id.egp_description, NPStringFog.decode(""), TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.rv_packages, NPStringFog.decode(""));
        target.packagesRV = Utils.findRequiredViewAsType(view2, R.id.rv_packages, NPStringFog.decode(""), ListView.class);
        this.packagesView = view2;
        ((AdapterView) view2).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onPackageItemClick(parent, position);
            }
        });
        ((AdapterView) view2).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Long presses on the package list go to the category handler, not to a package
                // handler.
                return target.onLongCategoryItemClick(parent, position);
            }
        });
        target.loadingProgress = Utils.findOptionalViewAsType(source, R.id.loading, NPStringFog.decode(""), ProgressBar.class);
        target.searchView = Utils.findOptionalViewAsType(source, R.id.channel_search_view, NPStringFog.decode(""), SearchView.class);
        // The track button is only stored here, and no click listener is attached to it, so any
        // reaction to it must be wired by the activity.
        target.selectTracksButton = Utils.findOptionalViewAsType(source, R.id.track_selector, NPStringFog.decode(""), Button.class);
        View view3 = Utils.findRequiredView(source, R.id.btn_search, NPStringFog.decode(""));
        this.searchButtonView = view3;
        // The debouncing listener drops extra clicks that arrive in quick succession, so a double
        // tap starts one search instead of two.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSearchButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading into a local and clearing the field first means a later unbind sees null and
        // reaches the exception below.
        LiveActivityVlc target = this.target;
        if (target != null) {
            this.target = null;
            // Every field the constructor assigned on the target is nulled, so the activity keeps
            // no references to the old view tree.
            target.channelsRV = null;
            target.mVideoLayout = null;
            target.mRootView = null;
            target.menuLayout = null;
            target.menuLayout2 = null;
            target.mChannelNumber = null;
            target.mChannelName = null;
            target.mChannelGroup = null;
            target.mChannelImage = null;
            target.channelDetailsLayout = null;
            target.search_key = null;
            target.epgStart = null;
            target.epgEnd = null;
            target.epgTitle = null;
            target.epgDescription = null;
            target.packagesRV = null;
            target.loadingProgress = null;
            target.searchView = null;
            target.selectTracksButton = null;
            ((AdapterView) this.channelsView).setOnItemClickListener(null);
            ((AdapterView) this.channelsView).setOnItemLongClickListener(null);
            // Listeners are removed before the reference is dropped; without this the views would
            // still call into the activity.
            this.channelsView = null;
            ((AdapterView) this.packagesView).setOnItemClickListener(null);
            ((AdapterView) this.packagesView).setOnItemLongClickListener(null);
            this.packagesView = null;
            this.searchButtonView.setOnClickListener(null);
            this.searchButtonView = null;
            return;
        }
        // Reached when unbind runs again after a completed unbind, so double unbinding fails
        // immediately.
        throw new IllegalStateException(NPStringFog.decode(""));
    }
}
