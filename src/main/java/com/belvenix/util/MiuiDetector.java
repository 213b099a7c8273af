/*
 * Detects MIUI by loading the system build.prop file and checking whether any of three MIUI
 * property keys is present. If the file can't be read, it falls back to a case-insensitive check
 * of Build.MANUFACTURER. Each call reloads the file, since nothing is cached.
 */
package com.belvenix.util;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Checks if the phone is running MIUI from Xiaomi.
 */
public final class MiuiDetector {
    private static final String PROPERTY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String PROPERTY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String PROPERTY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * Checks if the device is running MIUI.
     * @return true if the MIUI is detected, false otherwise.
     */
    public static boolean isMiui() {
        return hasMiuiProp(
                PROPERTY_MIUI_VERSION_CODE,
                PROPERTY_MIUI_VERSION_NAME,
                PROPERTY_MIUI_INTERNAL_STORAGE);
    }

    private static boolean hasMiuiProp(String... names) {
        if (names == null || names.length == 0) {
            return false;
        }
        try {
            BuildProp buildProp = BuildProp.load();
            for (String name : names) {
                // Presence is enough: any non-null value, even an empty one, counts, and the first
                // key found ends the scan.
                if (buildProp.getProperty(name) != null) {
                    return true;
                }
            }
        } catch (IOException e) {
            // Only an IOException leads to this fallback; a readable file that lacks all three
            // keys returns false whatever the manufacturer.
            return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        }
        return false;
    }

    private static final class BuildProp {
        private final Properties props;

        private BuildProp() throws IOException {
            props = new Properties();
            // Try-with-resources closes the stream even when load throws, and the IOException then
            // reaches hasMiuiProp.
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                props.load(in);
            }
        }

        public String getProperty(String key) {
            return props.getProperty(key);
        }

        public static BuildProp load() throws IOException {
            return new BuildProp();
        }
    }
}
