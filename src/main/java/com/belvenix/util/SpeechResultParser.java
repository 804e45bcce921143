/*
 * Joins speech recognition result JSON into plain text.
 */
package com.belvenix.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpeechResultParser {

    /**
     * Takes the first candidate word from each ws entry's cw array, so
     * {"ws":[{"cw":[{"w":"he"}]},{"cw":[{"w":"llo"}]}]} gives "hello". Any parse error stops the
     * loop and returns the text gathered so far, which may be empty.
     */
    public static String parseSpeechText(String result) {
        StringBuilder characterBuilder = new StringBuilder();

        try {
            JSONTokener iatTokener = new JSONTokener(result);
            JSONArray speechTextJa = (new JSONObject(iatTokener))
                    .getJSONArray("ws");
            for (int i = 0; i < speechTextJa.length(); i++) {
                JSONArray speechTextJia = speechTextJa.getJSONObject(i)
                        .getJSONArray("cw");
                JSONObject words = speechTextJia.getJSONObject(0);
                characterBuilder.append(words
                        .getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return characterBuilder.toString();
    }
}
