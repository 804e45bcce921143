// Stand-in for the Tingyun (networkbench) APM agent: custom events are recorded nowhere.
package com.networkbench.agent.impl;

import java.util.Map;

public class NBSAppAgent {

    public static void onEvent(String eventId, String label, Map<String, Object> params) {
    }
}
