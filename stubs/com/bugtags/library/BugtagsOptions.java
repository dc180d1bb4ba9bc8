/*
 * Stand-in for the bug-report SDK's start options, which no registry serves: the values the
 * builder was given, by name.
 */
package com.bugtags.library;

import java.util.LinkedHashMap;
import java.util.Map;

public class BugtagsOptions {
    final Map<String, Object> values;

    private BugtagsOptions(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder set(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder trackingLocation(boolean value) {
            return set("trackingLocation", value);
        }

        public Builder trackingCrashLog(boolean value) {
            return set("trackingCrashLog", value);
        }

        public Builder trackingConsoleLog(boolean value) {
            return set("trackingConsoleLog", value);
        }

        public Builder trackingUserSteps(boolean value) {
            return set("trackingUserSteps", value);
        }

        public Builder crashWithScreenshot(boolean value) {
            return set("crashWithScreenshot", value);
        }

        public Builder trackingAnr(boolean value) {
            return set("trackingAnr", value);
        }

        public Builder trackingBackgroundCrash(boolean value) {
            return set("trackingBackgroundCrash", value);
        }

        public Builder versionName(String value) {
            return set("versionName", value);
        }

        public Builder versionCode(int value) {
            return set("versionCode", value);
        }

        public Builder trackingNetworkURLFilter(String value) {
            return set("trackingNetworkURLFilter", value);
        }

        public Builder enableUserSignIn(boolean value) {
            return set("enableUserSignIn", value);
        }

        public Builder startAsync(boolean value) {
            return set("startAsync", value);
        }

        public Builder startCallback(BugtagsCallback callback) {
            return set("startCallback", callback != null);
        }

        public Builder remoteConfigDataMode(int value) {
            return set("remoteConfigDataMode", value);
        }

        public Builder remoteConfigCallback(BugtagsCallback callback) {
            return set("remoteConfigCallback", callback != null);
        }

        public Builder enableCapturePlus(boolean value) {
            return set("enableCapturePlus", value);
        }

        public Builder channel(String value) {
            return set("channel", value);
        }

        public Builder extraOptions(String name, Object value) {
            return set(name, value);
        }

        public BugtagsOptions build() {
            return new BugtagsOptions(values);
        }
    }
}
