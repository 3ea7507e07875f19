/*
 * Room row of the MediaTable table and the Gson target of one live stream; each keyed field maps
 * by its SerializedName. favorite and locked carry no SerializedName, so Gson matches them by
 * field name, and they stay false when the JSON lacks those keys. Only some fields have getters;
 * the rest are read through the public fields.
 */
package model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

// A live stream (get_live_streams), with the favourite and lock flags the user sets.
@Entity(tableName = "MediaTable")
public class Channel {

    /**
     * Local key, separate from streamId; left at 0, it lets Room assign one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * Filled from the num key; setPosition overwrites the server's value with one the app chooses.
     */
    @SerializedName("num")
    public Integer position;
    @SerializedName("name")
    public String name;
    @SerializedName("stream_type")
    public String streamType;
    @SerializedName("stream_id")
    public Integer streamId;
    @SerializedName("stream_icon")
    public String logoUrl;
    @SerializedName("epg_channel_id")
    public String epgChannelId;
    @SerializedName("added")
    public String added;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("custom_sid")
    public String customSid;
    @SerializedName("tv_archive")
    public Integer tvArchive;
    @SerializedName("direct_source")
    public String directSource;
    @SerializedName("tv_archive_duration")
    public Integer tvArchiveDuration;
    /**
     * Both flags are columns of the row, so they are saved and loaded with it.
     */
    public boolean favorite;
    public boolean locked;

    public Integer getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
