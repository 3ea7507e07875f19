/*
 * Gson model of the login reply: the user_info object fills Account and server_info fills Result,
 * each field read from the key in its SerializedName annotation and left null when that key is
 * absent.
 */
package w5;

import com.google.gson.annotations.SerializedName;

/** The panel's login answer (player_api.php with no action): the account and the server. */
public class ActivateResponse {
    @SerializedName("user_info")
    private Account account;
    @SerializedName("server_info")
    private Result result;

    public Account getAccount() {
        return account;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Every field is a String; Gson stores JSON numbers and booleans under these keys as their
     * text.
     */
    public static class Account {
        @SerializedName("auth")
        private String statusCode;
        @SerializedName("status")
        private String status;
        @SerializedName("max_connections")
        private String plan;
        @SerializedName("message")
        private String email;
        @SerializedName("username")
        private String identifier;
        @SerializedName("exp_date")
        private String expiry;
        @SerializedName("created_at")
        private String activatedTimestamp;
        @SerializedName("is_trial")
        private String trialFlag;

        public String getStatusCode() {
            return statusCode;
        }

        public String getStatus() {
            return status;
        }

        public String getPlan() {
            return plan;
        }

        public String getEmail() {
            return email;
        }

        public String getIdentifier() {
            return identifier;
        }

        /** Unix seconds, or "null" for an unlimited account (the panel sends null): SplashScreen shows "unlimited". */
        public String getExpiry() {
            // String.valueOf resolves to its Object overload here, so a null field returns the
            // text instead of throwing.
            return String.valueOf(expiry);
        }

        public String getActivatedTimestamp() {
            return activatedTimestamp;
        }

        public String getTrialFlag() {
            return trialFlag;
        }
    }

    public static class Result {
        /**
         * Filled from server_info.timezone, the only server value kept; Gson skips the other keys.
         */
        @SerializedName("timezone")
        private String token;

        public String getToken() {
            return token;
        }
    }
}
