/*
 * Gson helpers that turn any parse failure into null: mapping a whole JSON text to a class, and
 * reading one top-level field as text.
 */
package com.belvenix.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonUtils {
    /**
     * One Gson instance is shared by all calls; Gson is thread-safe once it is built.
     */
    private static final Gson gson = new Gson();

    /**
     * 解析失败（非 JSON、类型不符）返回 null。
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 取顶层字段的文字；缺少该字段或不是 JSON 对象时返回 null。
     */
    public static String getJsonString(String json, String key) {
        try {
            JsonElement value = new JsonParser().parse(json).getAsJsonObject().get(key);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            // A primitive gives its text, so the number 5 becomes "5"; an object or array field
            // comes back as its JSON text.
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
