/*
 * Reads JSON with one shared Gson instance: one field as text, one bean, or an array of beans.
 */
package com.zxy.mlds.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

	private static final Gson gson = new Gson();

	public static String getKeyResult(String json, String key) {
		JsonElement e = JsonParser.parseString(json).getAsJsonObject().get(key);
		if (e == null || e.isJsonNull())
			return null;
		// Primitives come back unquoted, so {"a":5} gives "5". Objects and arrays come back as
		// their JSON text, and a missing or null field gives null.
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static <T> T parseToObjectBean(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public static <T> List<T> parseToObjectList(String json, Class<T> cls) {
		List<T> list = new ArrayList<>();
		// The input must be a JSON array, and each element is mapped to cls on its own.
		for (JsonElement e : JsonParser.parseString(json).getAsJsonArray())
			list.add(gson.fromJson(e, cls));
		return list;
	}
}
