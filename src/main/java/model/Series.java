/*
 * Room row of the VOD table and the Gson target of one series. Every field except id is read from
 * the JSON key in its SerializedName.
 */
package model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

// A series (get_series); its backdrop_path array is not kept.
@Entity(tableName = "VOD")
public class Series {

    @PrimaryKey(autoGenerate = true)
    public int id;
    @SerializedName("num")
    public Integer num;
    @SerializedName("name")
    public String name;
    @SerializedName("series_id")
    public Integer seriesId;
    @SerializedName("cover")
    public String coverUrl;
    @SerializedName("plot")
    public String plot;
    @SerializedName("cast")
    public String cast;
    @SerializedName("director")
    public String director;
    @SerializedName("genre")
    public String genre;
    /**
     * The key is releaseDate in camel case, unlike the releasedate key of the movie details; Gson
     * matches keys by exact case, so the two are not interchangeable.
     */
    @SerializedName("releaseDate")
    public String releaseDate;
    @SerializedName("last_modified")
    public String lastModified;
    @SerializedName("rating")
    public String rating;
    /**
     * Boxed, so a missing rating_5based stays null.
     */
    @SerializedName("rating_5based")
    public Double rating5based;
    @SerializedName("youtube_trailer")
    public String youtubeTrailer;
    @SerializedName("episode_run_time")
    public String episodeRunTime;
    @SerializedName("category_id")
    public String categoryId;

    /**
     * Returns seriesId, the server's id, not the local row key id.
     */
    public Integer getId() {
        return seriesId;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
