/*
 * Keeps the current login as process-wide static fields. Callers assemble a LoginInfo through its
 * builder's chained setters and build(), then pass it to applySession. That call overwrites the
 * statics and sets the Logger and AnalyticsSession flags to match the login flag.
 */
package app.core;

import com.ralrilor.casLogin.bean.User;

public class LoginSession {
    /**
     * Static state shared by all callers and replaced field by field in applySession; nothing here
     * synchronizes access.
     */
    public static boolean loggedIn;
    public static String accessToken;
    public static String refreshToken;
    public static String sessionId;
    public static String clientId;
    public static String userId;
    public static String phoneNumber;
    public static String nickname;
    public static long expiresAt;
    public static String carrierName;
    /**
     * applySession never sets this field, so it keeps whatever value it last held across session
     * updates.
     */
    public static User currentUser;

    /**
     * Copies every field, including nulls and zeros, so a field left unset in the builder clears
     * the earlier value. A null info throws NullPointerException before anything is assigned.
     */
    public static void applySession(LoginInfo info) {
        loggedIn = info.isLoggedIn();
        accessToken = info.getAccessToken();
        refreshToken = info.getRefreshToken();
        phoneNumber = info.getPhoneNumber();
        expiresAt = info.getExpiresAt();
        carrierName = info.getCarrierName();
        userId = info.getUserId();
        clientId = info.getClientId();
        nickname = info.getNickname();
        sessionId = info.getSessionId();
        // Both flags mirror the login flag, so a logged-out session sets them to false.
        Logger.enabled = loggedIn;
        AnalyticsSession.loggedIn = loggedIn;
    }

    /**
     * Snapshot of one login result; it has no setters, so its values are fixed once constructed.
     */
    public static class LoginInfo {
        private String phoneNumber;
        private String carrierName;
        private String accessToken;
        private String userId;
        private String refreshToken;
        private String nickname;
        private String sessionId;
        private boolean loggedIn;
        private String clientId;
        private long expiresAt;

        /**
         * Reads each value through the builder's static accessors at construction time, so later
         * setter calls on the same builder do not change this instance.
         */
        public LoginInfo(LoginInfoBuilder builder) {
            this.loggedIn = LoginInfoBuilder.getLoggedIn(builder);
            this.accessToken = LoginInfoBuilder.getAccessTokenOf(builder);
            this.refreshToken = LoginInfoBuilder.getRefreshTokenOf(builder);
            this.phoneNumber = LoginInfoBuilder.getPhoneNumberOf(builder);
            this.expiresAt = LoginInfoBuilder.getExpiresAtOf(builder);
            this.carrierName = LoginInfoBuilder.getCarrierNameOf(builder);
            this.clientId = LoginInfoBuilder.getClientIdOf(builder);
            this.userId = LoginInfoBuilder.getUserIdOf(builder);
            this.nickname = LoginInfoBuilder.getNicknameOf(builder);
            this.sessionId = LoginInfoBuilder.getSessionIdOf(builder);
        }

        /**
         * Each setter returns this so calls can be chained; fields never set stay null, false or
         * 0.
         */
        public static class LoginInfoBuilder {
            private long expiresAt;
            private String carrierName;
            private String refreshToken;
            private String sessionId;
            private String phoneNumber;
            private boolean loggedIn;
            private String userId;
            private String nickname;
            private String accessToken;
            private String clientId;

            public static boolean getLoggedIn(LoginInfoBuilder builder) {
                return builder.loggedIn;
            }

            public static String getAccessTokenOf(LoginInfoBuilder builder) {
                return builder.accessToken;
            }

            public static String getRefreshTokenOf(LoginInfoBuilder builder) {
                return builder.refreshToken;
            }

            public static String getPhoneNumberOf(LoginInfoBuilder builder) {
                return builder.phoneNumber;
            }

            public static long getExpiresAtOf(LoginInfoBuilder builder) {
                return builder.expiresAt;
            }

            public static String getCarrierNameOf(LoginInfoBuilder builder) {
                return builder.carrierName;
            }

            public static String getClientIdOf(LoginInfoBuilder builder) {
                return builder.clientId;
            }

            public static String getUserIdOf(LoginInfoBuilder builder) {
                return builder.userId;
            }

            public static String getNicknameOf(LoginInfoBuilder builder) {
                return builder.nickname;
            }

            public static String getSessionIdOf(LoginInfoBuilder builder) {
                return builder.sessionId;
            }

            public LoginInfoBuilder setAccessToken(String accessToken) {
                this.accessToken = accessToken;
                return this;
            }

            public LoginInfoBuilder setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
                return this;
            }

            public LoginInfoBuilder setSessionId(String sessionId) {
                this.sessionId = sessionId;
                return this;
            }

            public LoginInfoBuilder setClientId(String clientId) {
                this.clientId = clientId;
                return this;
            }

            public LoginInfoBuilder setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public LoginInfoBuilder setLoggedIn(boolean loggedIn) {
                this.loggedIn = loggedIn;
                return this;
            }

            public LoginInfoBuilder setCarrierName(String carrierName) {
                this.carrierName = carrierName;
                return this;
            }

            public LoginInfoBuilder setNickname(String nickname) {
                this.nickname = nickname;
                return this;
            }

            public LoginInfoBuilder setExpiresAt(long expiresAt) {
                this.expiresAt = expiresAt;
                return this;
            }

            public LoginInfoBuilder setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
                return this;
            }

            /**
             * Each call returns a new LoginInfo holding the builder's current values, so one
             * builder can produce several differing snapshots.
             */
            public LoginInfo build() {
                return new LoginInfo(this);
            }
        }

        public String getAccessToken() {
            return this.accessToken;
        }

        public String getRefreshToken() {
            return this.refreshToken;
        }

        public String getSessionId() {
            return this.sessionId;
        }

        public String getClientId() {
            return this.clientId;
        }

        public String getUserId() {
            return this.userId;
        }

        public String getCarrierName() {
            return this.carrierName;
        }

        public String getNickname() {
            return this.nickname;
        }

        public long getExpiresAt() {
            return this.expiresAt;
        }

        public String getPhoneNumber() {
            return this.phoneNumber;
        }

        public boolean isLoggedIn() {
            return this.loggedIn;
        }
    }
}
