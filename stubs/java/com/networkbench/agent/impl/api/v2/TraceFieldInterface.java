// Stand-in for the Tingyun (networkbench) APM agent: marker of traced classes.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
