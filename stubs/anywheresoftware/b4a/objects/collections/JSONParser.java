/*
 * Stand-in for the B4A runtime's JSONParser: parses JSON text into B4A Lists and Maps (nested arrays
 * become java.util.Lists, nested objects java.util.Maps).
 */
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	public List NextArray() throws JSONException {
		List list = new List();
		list.setObject(toList(new JSONArray(text)));
		return list;
	}

	private static java.util.List<Object> toList(JSONArray array) throws JSONException {
		java.util.List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++)
			list.add(toJava(array.get(i)));
		return list;
	}

	private static Map.MyMap toMap(JSONObject object) throws JSONException {
		Map.MyMap map = new Map.MyMap();
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, toJava(object.get(key)));
		}
		return map;
	}

	private static Object toJava(Object value) throws JSONException {
		if (value instanceof JSONArray)
			return toList((JSONArray) value);
		if (value instanceof JSONObject)
			return toMap((JSONObject) value);
		return value == JSONObject.NULL ? null : value;
	}
}
