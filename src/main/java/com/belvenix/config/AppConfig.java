/*
 * Holds app-wide settings as mutable static fields that any class can read or overwrite at
 * runtime.
 */
package com.belvenix.config;

public class AppConfig {

    public static String serverUrl = "";

    public static String apiKey = "";

    public static String channel = "";

    /**
     * Screen size in pixels, set at start-up by SdkInitializer.
     */
    public static int screenWidth;

    public static int screenHeight;

    /**
     * Initial pageSize of each list fragment built on BaseRecyclerViewFragment.
     */
    public static int defaultPageSize = 10;

    public static String shakeType = "type_shake";

    public static String languageCode = "zh_cn";

    public static long lastUpdateTime = 0;
}
