/*
 * Looks up resource ids by type and name in the app's own generated resource class, found through
 * BA.packageName, which must be set before the lookup. An unknown name or an unknown type both
 * give 0.
 */
package com.utils;

import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetidTest {
    @Test
    public void findsIdsInTheAppsOwnR() {
        BA.packageName = "ir.dorlalio.msg";
        Getid getid = new Getid();
        assertEquals(ir.dorlalio.msg.R.string.app_name, getid.getResourceId("string", "app_name"));
        assertEquals(0, getid.getResourceId("string", "no_such_name"));
        assertEquals(0, getid.getResourceId("no_such_type", "app_name"));
    }
}
