/*
 * Binds ExternalActivity's views and list callbacks with ButterKnife. The constructor looks up
 * each required view by id in source, stores it in a target field, and sends item clicks and long
 * clicks of the channel and package lists to target methods. It keeps the two list views so that
 * unbind() can later clear their listeners along with the target's fields. After unbind the
 * binding is spent, and a second unbind throws IllegalStateException.
 */
package com.melmeren.strong4k.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

public class ExternalActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind() has run; that null is how a repeated unbind is detected.
     */
    private ExternalActivity target;
    /**
     * Kept only so that unbind() can remove the listeners set on it.
     */
    private View channelsView;
    private View packagesView;

    public ExternalActivity_ViewBinding(ExternalActivity target, View source) {
        this.target = target;
        // findRequiredView throws when the layout lacks this id, so a missing view fails at bind
        // time rather than later.
        View view = Utils.findRequiredView(source, R.id.rv_channels, NPStringFog.decode(""));
        target.channelsRV = Utils.findRequiredViewAsType(view, R.id.rv_channels, NPStringFog.decode(""), ListView.class);
        this.channelsView = view;
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onChannelItemClick(parent, position);
            }
        });
        ((AdapterView) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The boolean from target decides whether the long press is consumed; true stops a
                // normal click from following it.
                return target.onLongChannelItemClick(parent, position);
            }
        });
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
                // Long presses on the package list go to onLongCategoryItemClick, as named.
                return target.onLongCategoryItemClick(parent, position);
            }
        });
        target.search_key = Utils.findRequiredViewAsType(source, R.id.input_key, NPStringFog.decode(""), TextView.class);
        target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, NPStringFog.decode(""), ConstraintLayout.class);
        target.mainRoot = Utils.findRequiredViewAsType(source, R.id.player_root, NPStringFog.decode(""), ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // The fields and listeners are cleared so that the activity's views are no longer held
        // through this binding or its listener objects.
        ExternalActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.channelsRV = null;
            target.packagesRV = null;
            target.search_key = null;
            target.menuLayout = null;
            target.mainRoot = null;
            ((AdapterView) this.channelsView).setOnItemClickListener(null);
            ((AdapterView) this.channelsView).setOnItemLongClickListener(null);
            this.channelsView = null;
            ((AdapterView) this.packagesView).setOnItemClickListener(null);
            ((AdapterView) this.packagesView).setOnItemLongClickListener(null);
            this.packagesView = null;
            return;
        }
        throw new IllegalStateException(NPStringFog.decode(""));
    }
}
