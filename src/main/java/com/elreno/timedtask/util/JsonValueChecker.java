package com.elreno.timedtask.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Map;

/**
 * Shows which fields of an object are present without printing their values: every value of the
 * object's JSON becomes true when it is non-blank and false when it is null or blank.
 */
public final class JsonValueChecker {

    private JsonValueChecker() {
    }

    public static String checkValues(Object object) {
        if (object == null) {
            return null;
        }
        return JSON.toJSONString(check(JSON.toJSON(object)), SerializerFeature.WriteMapNullValue);
    }

    private static Object check(Object value) {
        if (value instanceof JSONObject) {
            JSONObject checked = new JSONObject(true);
            for (Map.Entry<String, Object> entry : ((JSONObject) value).entrySet()) {
                checked.put(entry.getKey(), check(entry.getValue()));
            }
            return checked;
        }
        if (value instanceof JSONArray) {
            JSONArray checked = new JSONArray();
            for (Object item : (JSONArray) value) {
                checked.add(check(item));
            }
            return checked;
        }
        return value != null && !value.toString().trim().isEmpty();
    }
}
