/*
 * Looks up an Android resource id by reflection. It reads a static field of the app's generated R
 * inner class for the given resource type, and walks up the superclasses until that field is
 * found.
 */
package com.utils;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;

public class Getid {
	
	public int getResourceId(String pResourceType, String pResourcename) {
        int resourceId = 0;

        try {
           resourceId = (Integer) GetStaticField(
            		BA.packageName + ".R$"+pResourceType, pResourcename);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns 0 when the class or field is missing or the value is not an Integer.
        return resourceId;
    }
	
	public Object GetStaticField(String className, String variableName)
			throws Exception {
		Exception expectedError = null;

		Class theClass = Class.forName(className);
		while (true) {
			try {
				Field f = theClass.getDeclaredField(variableName);
				f.setAccessible(true);
				return f.get(null);
			} catch (Exception e) {
				expectedError = e;
				theClass = theClass.getSuperclass();
				if (theClass == Class.forName("java.lang.Object"))
					throw expectedError;
			}
		}
	}

}
