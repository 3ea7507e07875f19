/*
 * Connects a LiveActivity to the views of its layout and forwards list and button events to its
 * handler methods. The constructor finds each view under source by id, assigns it to a field of
 * the target, and attaches listeners to the channel list, the package list and three buttons:
 * track selector, search and aspect ratio. References to those five views are kept privately so
 * unbind can remove the listeners. The binding is created once for a layout and unbound once; a
 * second unbind throws.
 */
package com.melmeren.strong4k.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveActivity_ViewBinding implements Unbinder {
    /**
     * Target activity; cleared by unbind, which uses the null to reject a repeated call.
     */
    private LiveActivity target;
    private View channelsView;
    private View packagesView;
    /**
     * Stored so unbind can detach the click listener from the track selector button.
     */
    private View trackSelectorView;
    private View searchButtonView;
    private View aspectRatioView;

    /**
     * Precondition: rv_channels, rv_packages, track_selector, btn_search and aspect_ratio are
     * required, so findRequiredView throws if any is absent from source. The remaining lookups are
     * optional and leave fields like playerView or searchView null when their ids are missing.
     */
    public LiveActivity_ViewBinding(LiveActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.rv_channels, NPStringFog.decode(""));
        // The lookup on the view itself returns it again, now cast to ListView; a wrong widget
        // type under rv_channels fails here.
        target.channelsRV = Utils.findRequiredViewAsType(view, R.id.rv_channels, NPStringFog.decode(""), ListView.class);
        this.channelsView = view;
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Position is passed with the parent so the handler can fetch the item from the
                // adapter; the row view and id are not used.
                target.onChannelItemClick(parent, position);
            }
        });
        ((AdapterView) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The handler's boolean is returned as is, so it decides whether the long press
                // counts as consumed.
                return target.onLongChannelItemClick(parent, position);
            }
        });
        // Optional, so a layout without the player surface binds with playerView null.
        target.playerView = Utils.findOptionalViewAsType(source, R.id.player_view, NPStringFog.decode(""), PlayerView.class);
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
                // Long presses on packages are handled by the category method.
                return target.onLongCategoryItemClick(parent, position);
            }
        });
        target.searchView = Utils.findOptionalViewAsType(source, R.id.channel_search_view, NPStringFog.decode(""), SearchView.class);
        View view3 = Utils.findRequiredView(source, R.id.track_selector, NPStringFog.decode(""));
        // Required here, unlike the optional lookups above, because a click listener must be
        // attached to this button.
        target.selectTracksButton = Utils.findRequiredViewAsType(view3, R.id.track_selector, NPStringFog.decode(""), Button.class);
        this.trackSelectorView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Unlike the other buttons, the clicked view is passed through to the handler.
                target.onSelectTracksButtonClick(clicked);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.btn_search, NPStringFog.decode(""));
        this.searchButtonView = view4;
        // Debouncing keeps a quick double tap from triggering the search twice.
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSearchButtonClick();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.aspect_ratio, NPStringFog.decode(""));
        this.aspectRatioView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Each click calls setVideoAspectSize with no argument, so the activity itself
                // chooses the next aspect setting.
                target.setVideoAspectSize();
            }
        });
    }

    @Override
    public void unbind() {
        // Taking a local copy and clearing the field first ensures any later unbind finds null and
        // throws.
        LiveActivity target = this.target;
        if (target != null) {
            this.target = null;
            // All target fields set by the constructor are nulled, leaving the activity with no
            // references to the old views.
            target.channelsRV = null;
            target.playerView = null;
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
            target.searchView = null;
            target.selectTracksButton = null;
            ((AdapterView) this.channelsView).setOnItemClickListener(null);
            ((AdapterView) this.channelsView).setOnItemLongClickListener(null);
            // Listeners are removed before the reference is released, so the old views can no
            // longer call back into the activity.
            this.channelsView = null;
            ((AdapterView) this.packagesView).setOnItemClickListener(null);
            ((AdapterView) this.packagesView).setOnItemLongClickListener(null);
            this.packagesView = null;
            // Each of the three buttons has its click listener removed in turn.
            this.trackSelectorView.setOnClickListener(null);
            this.trackSelectorView = null;
            this.searchButtonView.setOnClickListener(null);
            this.searchButtonView = null;
            this.aspectRatioView.setOnClickListener(null);
            this.aspectRatioView = null;
            return;
        }
        // Thrown on a second unbind, once target has already been cleared.
        throw new IllegalStateException(NPStringFog.decode(""));
    }
}
