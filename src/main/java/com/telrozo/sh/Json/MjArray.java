/*
 * Wraps an org.json array for B4A code and exposes indexed reads that return nested objects and
 * arrays as new wrappers around the same underlying data. One of the initialize methods or
 * setJsonarray must run first, because every other call reads jArray.
 */
package com.telrozo.sh.Json;

import anywheresoftware.b4a.BA;

import org.json.JSONArray;
import org.json.JSONException;

@BA.ShortName("PersianJSONArray")
public class MjArray {
    private JSONArray jArray ;
    public void initializeDefault() throws JSONException {

        jArray = new JSONArray();
    }
    public void initialize(String json) throws JSONException {
        jArray = new JSONArray(json);
    }
    /**
     * optJSONObject gives null for a non-object or out-of-range index, so the returned wrapper
     * then holds null, but the wrapper itself is never null.
     */
    public MjObject getJsonObject(int index) throws JSONException {
       MjObject obj  = new MjObject();
       obj.setjsonobject(jArray.optJSONObject(index));
       return obj;
    }

    public String toString(){
        return jArray.toString();
    }
    public JSONArray getDefaultJsonArray(){
        return jArray;
    }
    public void putToJSON(Object value){
        try{
            jArray.put(value);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public Object geTObject(int index){
        try {
            return jArray.get(index);
        }catch (Exception ex){
            ex.printStackTrace();
            return  null;
        }
    }
    public MjArray getArray(int index){
        MjArray array = new MjArray();
        array.setJsonarray(jArray.optJSONArray(index));
        return  array;
    }
    public void setJsonarray(JSONArray array){
        jArray = array;
    }
    public int size(){
        return jArray.length();
    }
}
