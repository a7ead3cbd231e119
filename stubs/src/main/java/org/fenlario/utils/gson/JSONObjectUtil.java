// Stand-in for the fenlario platform that loads the plug-in: JSON conversion with Gson.
// Numbers read into untyped places (Object, Map<String, Object>) become Long when integral and
// Double otherwise, so a port 8056 stays 8056 instead of 8056.0. rehashObject converts an object
// to another type through a JSON round trip and keeps null fields (as null values in a map).
package org.fenlario.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

public class JSONObjectUtil {
    private static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();
    private static final Gson gsonWithNulls = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls()
            .create();

    public static <T> T toObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJsonString(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T rehashObject(Object obj, Class<T> clazz) {
        return gsonWithNulls.fromJson(gsonWithNulls.toJsonTree(obj), clazz);
    }
}
