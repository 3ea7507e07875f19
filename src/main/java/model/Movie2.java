/*
 * Room row of the Live table and the Gson target of one movie. id is a local key, while streamId
 * is the server's id that getStreamId returns.
 */
package model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

// A movie (get_vod_streams).
@Entity(tableName = "Live")
public class Movie2 {

    @PrimaryKey(autoGenerate = true)
    public int id;
    @SerializedName("num")
    public Integer num;
    @SerializedName("name")
    public String name;
    @SerializedName("stream_type")
    public String streamType;
    @SerializedName("stream_id")
    public Integer streamId;
    @SerializedName("stream_icon")
    public String posterUrl;
    @SerializedName("rating")
    public String rating;
    /**
     * Boxed Double, so a missing rating_5based stays null rather than 0.0.
     */
    @SerializedName("rating_5based")
    public Double rating5based;
    @SerializedName("added")
    public String added;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("container_extension")
    public String containerExtension;
    @SerializedName("custom_sid")
    public String customSid;
    @SerializedName("direct_source")
    public String directSource;
    /**
     * Has no SerializedName, so Gson matches it by field name, and it stays false when the JSON
     * has no favorite key.
     */
    public boolean favorite;

    public Integer getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public String getPosterUrl() {
        return posterUrl;
    }
}
