// Stand-in for the Tingyun APM agent (not served by any registry here): marker of classes the agent instruments; monitoring is not rebuilt.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
