package com.belratix.newssdk;

import java.util.HashMap;
import java.util.Map;

/**
 * What the host app sets up for the SDK: its app key, the logged-in user, the login screen, the
 * share handler and content page it hands in under contentName.
 */
public class NewsAgent {
    /**
     * While resourceMode equals idMode, the pages take their resource ids from NewsResources; a
     * host that sets another value has them looked up by name in its own package.
     */
    public static String resourceMode = "id";
    public static final String idMode = "id";
    public static String contentName = "content";

    private static final Map<String, Object> shareMap = new HashMap<>();
    private static final Map<String, Object> contentMap = new HashMap<>();
    private static final UserInfo userInfo = new UserInfo();
    private static String appKey;
    private static Class loginClass;
    private static String has_comment;

    public static Map<String, Object> getShareMap() {
        return shareMap;
    }

    public static Map<String, Object> getContentMap() {
        return contentMap;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static Class getLoginClass() {
        return loginClass;
    }

    public static void setLoginClass(Class activityClass) {
        loginClass = activityClass;
    }

    public static String getLibv() {
        return "1.0";
    }

    public static String getHas_comment() {
        return has_comment;
    }

    public static void setHas_comment(String hasComment) {
        has_comment = hasComment;
    }

    /**
     * The host's user: whether someone is logged in, and the user's id.
     */
    public static class UserInfo {
        private boolean loggedIn;
        private String userId;

        public boolean isLoggedIn() {
            return loggedIn;
        }

        public void setLoggedIn(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
