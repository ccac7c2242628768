/*
 * Wraps an org.json object for B4A code with getters that return defaults instead of throwing, key
 * checks that answer false on failure, and conversions to and from a B4A map. Nested objects and
 * arrays come back as MjObject or MjArray wrappers around the same underlying data. An initializer
 * or setjsonobject must run first, because every other method reads jsonObject.
 */
package com.telrozo.sh.Json;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@BA.Author("Sample-Author")
@BA.ShortName("PersianJSONOBject")
@BA.Version(2.20f)

public class MjObject {
    private JSONObject jsonObject ;
    public void initialaizJsonObject(){
        jsonObject = new JSONObject();
    }
    public void initialaizJsonString(String jsonString) throws JSONException {

        jsonObject = new JSONObject(jsonString);
    }
    public String getString(String key) throws JSONException {
       return  jsonObject.optString(key);
    }
    public long getLong(String key) throws JSONException {
        return jsonObject.optLong(key);
    }
    public double getDouble(String key) throws JSONException {
        // A missing or non-numeric key gives NaN here, while getLong and getInt give 0.
        return  jsonObject.optDouble(key);
    }
    public boolean isKeyExsit(String key){
        try {
          return jsonObject.has(key);
        }catch(Exception ex){
            return false;
        }
    }
    public String toString(){
        return jsonObject.toString();
    }
    /**
     * org.json also counts a missing key as null, so this is true both for an absent key and for
     * an explicit JSON null.
     */
    public boolean isKeyisNull(String key){
        try{
        return jsonObject.isNull(key);
        }catch (Exception ex){
            return  false;
        }
    }
    public boolean isKeyisArray(String key){
        try {
            return jsonObject.get(key) instanceof  JSONArray;
        }catch (Exception ex){
            return false;
        }
    }
    public int getInt(String key){
        return jsonObject.optInt(key);
    }
    public boolean getBoolean(String key){
        return  jsonObject.optBoolean(key);
    }
    /**
     * Copies only the top level, so nested values stay in the map as JSONObject or JSONArray
     * instances.
     */
    public  Map.MyMap getMapObject(){
        Map.MyMap map = new Map.MyMap();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                map.put(key, jsonObject.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
    /**
     * Builds a fresh object without using this instance's state. Every map key must be a String,
     * because only JSONException is caught.
     */
    public  MjObject mapToObject(Map.MyMap map){
        MjObject obj = new MjObject();
        JSONObject json = new JSONObject();
        for (java.util.Map.Entry<Object, Object> entry : map.entrySet()) {
            try {
                json.put((String)entry.getKey(),entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        obj.setjsonobject(json);
        return obj;
    }


    public void putToJSON(String key, Object value){
        try{
            // putOpt does nothing when the key or the value is null, so a null value neither adds
            // nor removes an entry.
            jsonObject.putOpt(key,value);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public MjArray getJsonArray(String key){
        MjArray array = new MjArray();
       array.setJsonarray(jsonObject.optJSONArray(key));
       return  array;
    }
    public JSONObject getDefaultJsonObject(){
        return jsonObject;
    }
    public MjObject getJsonObject(String key){
        MjObject obj = new MjObject();
        obj.setjsonobject(jsonObject.optJSONObject(key));
        return obj;
    }
    public void setjsonobject(JSONObject obj){
        jsonObject = obj;
    }




}
