/*
 * Drives AppInfoModule through the shared Runner. Each test calls one module method with an empty
 * JSON object and checks the JSON of its last result. The expected values come straight from the
 * default Locale, from android.os.Build, or, for info, from fixed strings. Under Robolectric, the
 * Locale and Build values are those of the test JVM and Robolectric.
 */
package com.dorrobex.currentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.dorrobex.runner.Runner;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoModuleTest {
    private static final String MODULE = AppInfoModule.class.getName();
    private final Runner host = new Runner();

    @Before
    public void open() {
        // Each test gets its own Runner, opened on the examples folder before the test runs, so
        // every call below goes to a freshly opened host.
        host.open(new File("examples"));
    }

    @Test
    public void systemLanguage() throws Exception {
        host.call(MODULE, "systemLanguage", "{}");
        JSONObject ret = host.last("systemLanguage");
        assertEquals(Locale.getDefault().getDisplayLanguage(), ret.getString("language"));
        // Only the number of available locales is compared, not their names or their order.
        assertEquals(Locale.getAvailableLocales().length, ret.getJSONArray("available").length());
    }

    @Test
    public void localeIdentifier() throws Exception {
        host.call(MODULE, "localeIdentifier", "{}");
        JSONObject ret = host.last("localeIdentifier");
        assertEquals(Locale.getDefault().getDisplayCountry(), ret.getString("userLocale"));
        assertEquals(Locale.getDefault().getCountry(), ret.getString("systemLocale"));
    }

    @Test
    public void infoComesFromTheManifestAndStrings() throws Exception {
        host.call(MODULE, "info", "{}");
        JSONObject ret = host.last("info");
        assertEquals("Modules", ret.getString("appName"));
        assertEquals("1.0.0", ret.getString("appVersion"));
        assertEquals("com.dorrobex.sdk.notification", ret.getString("bundleId"));
    }

    @Test
    public void deviceInfo() throws Exception {
        host.call(MODULE, "deviceInfo", "{}");
        JSONObject ret = host.last("deviceInfo");
        assertEquals(Build.DEVICE, ret.getString("userPhoneName"));
        assertEquals(Build.VERSION.RELEASE, ret.getString("systemVersion"));
        // systemName and phoneModel are only checked for presence, because no value is pinned for
        // them.
        assertTrue(ret.has("systemName") && ret.has("phoneModel"));
    }
}
