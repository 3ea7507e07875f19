/*
 * Gson reads one movie's details into two nested parts. Info holds the descriptive text and
 * poster, and MovieData holds the stream id, title, file extension and direct link. Each field is
 * filled only from the JSON key in its SerializedName, so a key missing from the answer leaves
 * that field null. The getters return the fields as read.
 */
package model;

import com.google.gson.annotations.SerializedName;

// The answer of get_vod_info: a movie's details and its stream.
public class AccountInfo {

    @SerializedName("info")
    private Info info;
    @SerializedName("movie_data")
    private MovieData movie;

    public Info getInfo() {
        return info;
    }

    public MovieData getMovie() {
        return movie;
    }

    public static class Info {
        @SerializedName("movie_image")
        private String poster;
        @SerializedName("plot")
        private String plot;
        @SerializedName("cast")
        private String cast;
        @SerializedName("director")
        private String director;
        @SerializedName("genre")
        private String genre;
        /**
         * Filled from the releasedate key, so it holds whatever text the server sends there, not
         * only a year.
         */
        @SerializedName("releasedate")
        private String year;
        @SerializedName("rating")
        private String rating;
        @SerializedName("age")
        private String age;

        public String getPoster() {
            return poster;
        }

        public String getPlot() {
            return plot;
        }

        public String getCast() {
            return cast;
        }

        public String getDirector() {
            return director;
        }

        public String getGenre() {
            return genre;
        }

        public String getYear() {
            return year;
        }

        public String getRating() {
            return rating;
        }

        public String getAge() {
            return age;
        }
    }

    public static class MovieData {
        /**
         * Boxed Integer, so an absent stream_id stays null instead of becoming 0.
         */
        @SerializedName("stream_id")
        private Integer id;
        @SerializedName("name")
        private String title;
        @SerializedName("container_extension")
        private String extension;
        /**
         * Read from direct_source; null when the answer has no such key.
         */
        @SerializedName("direct_source")
        private String streamUrl;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getExtension() {
            return extension;
        }

        public String getStreamUrl() {
            return streamUrl;
        }
    }
}
