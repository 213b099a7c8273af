// Stand-in for the Tingyun APM agent (not served by any registry here): starts a trace; monitoring is not rebuilt, so nothing is recorded.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) {
    }
}
