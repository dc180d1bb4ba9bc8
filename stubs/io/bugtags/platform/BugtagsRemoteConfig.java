/*
 * Stand-in for the bug-report SDK's remote settings, which no registry serves: a plain key-value
 * store standing for the server's settings, filled only by a test or a runner script.
 */
package io.bugtags.platform;

import java.util.HashMap;
import java.util.Map;

public class BugtagsRemoteConfig {
    private static final Map<String, Object> SETTINGS = new HashMap<>();

    public static void put(String key, Object value) {
        SETTINGS.put(key, value);
    }

    public String getString(String key) {
        Object value = SETTINGS.get(key);
        return value == null ? "" : value.toString();
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public int getInteger(String key) {
        try {
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
