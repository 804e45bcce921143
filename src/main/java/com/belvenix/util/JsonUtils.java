/*
 * Parses JSON text into objects with Gson and reads single string fields with org.json. Both entry
 * points first check the text with isValidJson. They return null instead of throwing for null,
 * empty or invalid text, and for the shape mismatches they catch.
 */
package com.belvenix.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@NBSInstrumented
public class JsonUtils {


    public static <T> T fromJson(String jsonStr, Class<T> classOf) {
        return fromJsonExposed(jsonStr, classOf,false);
    }


    public static <T> T fromJsonExposed(String jsonStr, final Class<T> classOf, boolean exposedOnly) {

        T object = null;
        // Valid JSON that does not match classOf, such as an array for an object type, fails in
        // Gson with JsonSyntaxException and yields null.
        if (isValidJson(jsonStr)) {
            try {
                Gson gson = null;

                if (exposedOnly) {
                    gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                } else {
                    gson = new Gson();
                }
                object = NBSGsonInstrumentation.fromJson( gson, jsonStr, classOf);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                object = null;
            }
        }
        return object;
    }


    public static String getJsonString(String jsonStr, String key) {
        String result = null;
        if (isValidJson(jsonStr)) {
            JSONTokener jsonParser = new JSONTokener(jsonStr);
            JSONObject obj;
            try {
                // The top-level value must be an object; an array ends in ClassCastException and
                // null. getString converts non-string values, so {"n":1} with key n gives "1", and
                // a missing key gives null.
                obj = (JSONObject) jsonParser.nextValue();
                result = obj.getString(key);
            } catch (JSONException e) {

                e.printStackTrace();
                result = null;
            } catch (ClassCastException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    /**
     * Accepts any JSON value, including arrays and bare literals, so passing this check does not
     * mean the text is an object.
     */
    public static boolean isValidJson(String jsonStr) {
        boolean result = false;
        if (jsonStr != null && jsonStr.length() != 0) {
            try {
                JsonParser jsonParser = new JsonParser();
                jsonParser.parse(jsonStr);
                result = true;
            } catch (JsonParseException e) {
                // not valid JSON
            }
        }
        return result;
    }

}
