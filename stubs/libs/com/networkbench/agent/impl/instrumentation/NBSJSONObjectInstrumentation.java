// Stand-in for the Tingyun APM agent (not served by any registry here): makes the JSONObject directly; monitoring is not rebuilt.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {
    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
