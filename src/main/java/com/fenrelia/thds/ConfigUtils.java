/*
 * Reads key-value settings from a properties file in the app's assets once, when constructed, and
 * answers later lookups from them, with the caller's default for a missing key.
 */
package com.fenrelia.thds;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's settings, read from the file fenrelia_config.properties in the assets.
 */
public class ConfigUtils extends BaseUtils {
    private static final String CONFIG_FILE = "fenrelia_config.properties";

    private final Properties properties = new Properties();

    public ConfigUtils() {
        try (InputStream in = getActivity().getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable file is only printed and leaves the properties empty, so
            // every getter then returns its default.
            e.printStackTrace();
        }
    }

    public String getString(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public String channelId() {
        return getString("channelId", "");
    }

    public String gameChkVerUrl() {
        return getString("gameChkVerUrl", "");
    }
}
