/*
 * Holds one episode as Gson reads it. All three fields are strings, so episode_num keeps the
 * server's text as sent, and the setters let code fill in or change an episode by hand.
 */
package model;

import com.google.gson.annotations.SerializedName;

// An episode of a season (get_series_info); its id is "{id}.{container_extension}".
public class Episode {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("episode_num")
    private String episodeNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEpisodeNum() {
        return episodeNum;
    }

    public void setEpisodeNum(String episodeNum) {
        this.episodeNum = episodeNum;
    }
}
