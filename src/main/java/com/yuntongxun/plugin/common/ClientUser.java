/*
 * Immutable holder of the IM login. The builder collects the account, app key and token, and build
 * copies them into final fields read through getters. The account becomes the user id.
 */
package com.yuntongxun.plugin.common;

/**
 * The IM user that logs in: account (the IM user id) and the app's cloud keys.
 */
public class ClientUser {

    private final String userId;
    private final String appKey;
    private final String appToken;

    private ClientUser(UserBuilder builder) {
        userId = builder.account;
        appKey = builder.appKey;
        appToken = builder.appToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppToken() {
        return appToken;
    }

    public static class UserBuilder {
        private final String account;
        private String appKey;
        private String appToken;

        public UserBuilder(String account, String name) {
            this.account = account;
        }

        public UserBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public UserBuilder setAppToken(String appToken) {
            this.appToken = appToken;
            return this;
        }

        /**
         * Any key or token not set on the builder comes out null.
         */
        public ClientUser build() {
            return new ClientUser(this);
        }
    }
}
