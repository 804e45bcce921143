// Stand-in for the Tingyun (networkbench) APM agent: tracing records nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracing(String name) {
    }
}
