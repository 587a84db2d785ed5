/*
 * Converts JSON strings to objects with Gson. fromJson maps one object to a class. parseList maps
 * each element of a top-level array, falling back to an empty list.
 */
package com.briterix.lcs.ghlt.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.briterix.lcs.ghlt.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils
{
    private static Gson gson;

    static {
        JsonUtils.gson = null;
        if (JsonUtils.gson == null) {
            JsonUtils.gson = new Gson();
        }
    }

    public static <T> T fromJson(final String json, final Class<T> cls) {
        T obj = null;
        if (JsonUtils.gson != null) {
            obj = JsonUtils.gson.fromJson(json, cls);
        }
        return obj;
    }

    /**
     * Returns an empty list when StringUtils.isEmpty reports the input empty or when the text
     * fails to parse; if one element fails conversion, the elements converted before it are
     * returned.
     */
    public static <T> List<T> parseList(final String strJson, final Class<T> cls) {
        final List<T> datas = new ArrayList<T>();
        if (!StringUtils.isEmpty(strJson)) {
            try {
                final Gson gson = new Gson();
                for (final JsonElement elem : new JsonParser().parse(strJson).getAsJsonArray()) {
                    datas.add(gson.fromJson(elem, cls));
                }
            }
            catch (JsonSyntaxException ex) {}
        }
        return datas;
    }
}
