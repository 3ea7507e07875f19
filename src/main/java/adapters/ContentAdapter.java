/*
 * Shows Channel items as RecyclerView cells built from the movie_item layout, each with a name and
 * a logo that Glide loads. setItems hands in the list and asks for a full rebind.
 * onCreateViewHolder and onBindViewHolder then fill the cells by position. A tap on a cell reports
 * its position through ContentItemClickListener, and the caller turns that position back into a
 * Channel with getItem.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmeren.strong4k.R;

import java.util.List;

import model.Channel;

/** The catch-up channels, in the grid of the movie items. */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {

    /**
     * Null until setItems receives a non-null list, and getItemCount reports 0 until then. The
     * list is stored by reference, so later changes to it show only after a notify call.
     */
    private List<Channel> items;
    private final Context context;
    private final ContentItemClickListener listener;

    public ContentAdapter(Context context, ContentItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null argument keeps the previous list but still triggers a full rebind.
     */
    public void setItems(List<Channel> items) {
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Throws if no list has been set yet or if the position is out of range. It is meant for the
     * position passed to onItemClick.
     */
    public Channel getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Channel channel = items.get(position);
        holder.name.setText(channel.getName());
        // Glide is tied to the adapter's context, not the cell's. The no_image drawable shows
        // while the logo loads and stays if the load fails.
        Glide.with(context)
                .load(channel.getLogoUrl())
                .apply(new RequestOptions().placeholder(R.drawable.no_image).error(R.drawable.no_image))
                .into(holder.image);
    }

    /**
     * Not static, so a click can reach the adapter's listener field.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_poster);
            name = itemView.findViewById(R.id.movie_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when a cell is tapped
                // while its data is changing. The value is passed on as is, so calling getItem
                // with it would throw.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface ContentItemClickListener {
        void onItemClick(View view, int position);
    }
}
