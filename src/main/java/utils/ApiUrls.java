package utils;

/**
 * The Xtream Codes panel's addresses, built from the stored user and password and the panel's host
 * (the setting R.string.host, read into {@link #host} when the app starts).
 */
public class ApiUrls {
    /**
     * Must end in '/': paths are appended directly after it. A null host gives addresses that
     * begin with "null".
     */
    public static String host;
    /** The vendor's update check (the setting R.string.update_url, read when the app starts). */
    public static String updateUrl;

    private static String credentials() {
        // Read on every call, so a new login changes every later address.
        return Prefs.getString("username") + "/" + Prefs.getString("password") + "/";
    }

    public static String activationUrl() {
        return host + "player_api.php?username=" + Prefs.getString("username") + "&password=" + Prefs.getString("password");
    }

    public static String listUrl(String action) {
        return activationUrl() + "&action=" + action;
    }

    public static String movieInfoUrl(String vodId) {
        return listUrl("get_vod_info") + "&vod_id=" + vodId;
    }

    public static String getSeriesUrl(String seriesId) {
        return listUrl("get_series_info") + "&series_id=" + seriesId;
    }

    public static String getEpgUrl(String streamId) {
        return listUrl("get_short_epg") + "&stream_id=" + streamId;
    }

    /** type: live, movie or series; file: the stream id and its extension. */
    public static String buildStreamUrl(String type, String file) {
        // For example, type "movie" and file "201.mp4" give host + "movie/" + user + "/" +
        // password + "/201.mp4".
        return host + type + "/" + credentials() + file;
    }

    /** Catch-up: minutes of the window from start (yyyy-MM-dd:HH-mm). */
    public static String buildTimeshiftUrl(String streamId, String start, String minutes, String extension) {
        // Minutes come before start. The extension is appended directly after the id, so it must
        // carry its own dot.
        return host + "timeshift/" + credentials() + minutes + "/" + start + "/" + streamId + extension;
    }
}
