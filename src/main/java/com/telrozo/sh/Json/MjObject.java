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
    private JSONObject jsonObjecte ;
    public void initialaizJsonObject(){
        jsonObjecte = new JSONObject();
    }
    public void initialaizJsonString(String jsonString) throws JSONException {

        jsonObjecte = new JSONObject(jsonString);
    }
    /**
     * Missing keys give defaults rather than errors: an empty string here, 0 for getLong and
     * getInt, NaN for getDouble and false for getBoolean.
     */
    public String getString(String key) throws JSONException {
       return  jsonObjecte.optString(key);
    }
    public long getLong(String key) throws JSONException {
        return jsonObjecte.optLong(key);
    }
    public double getDouble(String key) throws JSONException {
        return  jsonObjecte.optDouble(key);
    }
    public boolean isKeyExsit(String key){
        try {
          return jsonObjecte.has(key);
        }catch(Exception ex){
            return false;
        }
    }
    public String toString(){
        return jsonObjecte.toString();
    }
    public boolean isKeyisNull(String key){
        try{
        return jsonObjecte.isNull(key);
        }catch (Exception ex){
            return  false;
        }
    }
    public boolean isKeyisArray(String key){
        try {
            // get throws for a missing key, so an absent key reads as false.
            return jsonObjecte.get(key) instanceof  JSONArray;
        }catch (Exception eE){
            return false;
        }
    }
    public int getInt(String key){
        return jsonObjecte.optInt(key);
    }
    public boolean getBoolean(String key){
        return  jsonObjecte.optBoolean(key);
    }
    /**
     * Values are copied as org.json holds them, so nested values stay JSONObject or JSONArray and
     * JSON nulls stay JSONObject.NULL.
     */
    public  Map.MyMap getMapObject(){
        Map.MyMap Mymap = new Map.MyMap();
        Iterator<String> keys = jsonObjecte.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Mymap.put(key, jsonObjecte.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Mymap;
    }
    /**
     * Keys must be strings. An entry that put rejects, such as a non-finite double, is logged and
     * skipped. This instance's own object is never read.
     */
    public  MjObject mapToObject(Map.MyMap Mymap){
        MjObject obj = new MjObject();
        JSONObject ObjectJS = new JSONObject();
        for (java.util.Map.Entry<Object, Object> entry : Mymap.entrySet()) {
            try {
                ObjectJS.put((String)entry.getKey(),entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        obj.setjsonobject(ObjectJS);
        return obj;
    }


    /**
     * putOpt does nothing when the key or value is null, so passing null cannot remove a key.
     */
    public void putToJSON(String key, Object value){
        try{
            jsonObjecte.putOpt(key,value);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public MjArray getJsonArray(String key){
        MjArray array = new MjArray();
       array.setJsonarray(jsonObjecte.optJSONArray(key));
       return  array;
    }
    public JSONObject getDefaultJsonObject(){
        return jsonObjecte;
    }
    public MjObject getJsonObject(String key){
        MjObject obj = new MjObject();
        obj.setjsonobject(jsonObjecte.optJSONObject(key));
        return obj;
    }
    public void setjsonobject(JSONObject obj){
        jsonObjecte = obj;
    }




}
