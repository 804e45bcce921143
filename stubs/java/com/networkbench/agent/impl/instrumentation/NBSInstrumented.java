// Stand-in for the Tingyun (networkbench) APM agent: marks an instrumented class.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
