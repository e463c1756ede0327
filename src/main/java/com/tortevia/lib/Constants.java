package com.tortevia.lib;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The ad library's settings, read once from ad.properties beside this class.
 */
public class Constants {
    private static final Properties properties = new Properties();

    static {
        try {
            InputStream in = Constants.class.getResourceAsStream("ad.properties");
            properties.load(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of key, or null when the settings do not name it. */
    public static String getProperty(String key) {
        return properties.getProperty(key);
    }
}
