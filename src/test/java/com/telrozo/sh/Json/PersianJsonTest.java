/*
 * Exercises the MjObject and MjArray wrappers: parsing text into typed getters, the defaults
 * returned for absent keys, and walking nested objects and arrays. It also covers converting an
 * object to a B4A map and back, and building JSON text by hand.
 */
package com.telrozo.sh.Json;

import static org.junit.Assert.*;

import anywheresoftware.b4a.objects.collections.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersianJsonTest {

    @Test
    public void parsesTypedValuesNestedPartsAndDefaults() throws Exception {
        MjObject o = new MjObject();
        o.initialaizJsonString("{\"name\":\"علی\",\"age\":30,\"big\":12345678901,\"rate\":1.5,\"ok\":true,"
                + "\"nothing\":null,\"user\":{\"id\":7},\"list\":[{\"a\":1},[2,3],\"x\"]}");
        assertEquals("علی", o.getString("name"));
        assertEquals(30, o.getInt("age"));
        assertEquals(12345678901L, o.getLong("big"));
        assertEquals(1.5, o.getDouble("rate"), 0);
        assertTrue(o.getBoolean("ok"));
        // Absent keys never throw. Strings give empty text, integers and longs give zero, doubles
        // give NaN and booleans give false.
        assertEquals("", o.getString("missing"));
        assertEquals(0, o.getInt("missing"));
        assertEquals(0L, o.getLong("missing"));
        assertTrue(Double.isNaN(o.getDouble("missing")));
        assertFalse(o.getBoolean("missing"));
        // A key present with a JSON null counts both as existing and as null, while an absent key
        // is only null.
        assertTrue(o.isKeyExsit("nothing") && o.isKeyisNull("nothing") && o.isKeyisNull("missing"));
        assertFalse(o.isKeyExsit("missing"));
        assertTrue(o.isKeyisArray("list"));
        assertFalse(o.isKeyisArray("user") || o.isKeyisArray("missing"));
        assertEquals(7, o.getJsonObject("user").getInt("id"));

        MjArray list = o.getJsonArray("list");
        assertEquals(3, list.size());
        assertEquals(1, list.getJsonObject(0).getInt("a"));
        // Elements are reached by index and wrapped by kind. An index past the end gives null
        // instead of throwing.
        assertEquals(3, list.getArray(1).geTObject(1));
        assertNull(list.geTObject(9));
        // Asking for the wrong kind gives a wrapper whose underlying object or array is null, as
        // with the string element here and the user object below.
        assertNull(list.getJsonObject(2).getDefaultJsonObject());
        assertNull(o.getJsonArray("user").getDefaultJsonArray());
    }

    @Test
    public void convertsToAndFromMapAndBuildsText() throws Exception {
        MjObject o = new MjObject();
        o.initialaizJsonString("{\"a\":1,\"n\":null,\"o\":{\"b\":2}}");
        Map.MyMap map = o.getMapObject();
        assertEquals(1, map.get("a"));
        // The map keeps JSONObject.NULL for a JSON null rather than Java null.
        assertSame(JSONObject.NULL, map.get("n"));

        map.put("s", "t");
        // JSON cannot hold NaN, so mapToObject leaves that entry out while keeping the added
        // string and the nested object.
        map.put("bad", Double.NaN);
        MjObject back = new MjObject().mapToObject(map);
        assertEquals("t", back.getString("s"));
        assertEquals(2, back.getJsonObject("o").getInt("b"));
        assertFalse(back.isKeyExsit("bad"));

        MjObject built = new MjObject();
        built.initialaizJsonObject();
        built.putToJSON("k", "v");
        // Putting null under an existing key leaves the earlier value in place, as the expected
        // text shows.
        built.putToJSON("k", null);
        MjArray arr = new MjArray();
        arr.initializeDefault();
        arr.putToJSON(1);
        arr.putToJSON("two");
        built.putToJSON("arr", arr.getDefaultJsonArray());
        assertEquals("{\"k\":\"v\",\"arr\":[1,\"two\"]}", built.toString());
        MjArray parsed = new MjArray();
        // The array's text parses back into a new MjArray with the same elements in the same
        // order.
        parsed.initialize(arr.toString());
        assertEquals("two", parsed.geTObject(1));
    }
}
