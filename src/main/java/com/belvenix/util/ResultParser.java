package com.belvenix.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果：{"sn":1,"ws":[{"cw":[{"w":"词"}]},...]}，按顺序拼接每个词的第一个候选。
 */
public class ResultParser {

    /**
     * Gives "" for null or malformed text, and the words read so far if the text breaks off.
     */
    public static String parse(String json) {
        StringBuilder text = new StringBuilder();
        if (json == null) {
            return "";
        }
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
