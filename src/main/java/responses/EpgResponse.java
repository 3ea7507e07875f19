package responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** get_short_epg: the channel's next programmes. */
public class EpgResponse {
    @SerializedName("epg_listings")
    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }

    public static class Event {
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("start_timestamp")
        private String start;
        @SerializedName("stop_timestamp")
        private String end;

        /** Base64, as the panel sends it. */
        public String getTitle() {
            return title;
        }

        /** Base64, as the panel sends it. */
        public String getDescription() {
            return description;
        }

        /** Unix seconds. */
        public String getStart() {
            return start;
        }

        /** Unix seconds. */
        public String getEnd() {
            return end;
        }
    }
}
