// Stand-in for Fast Android Networking's Priority (not served by any registry): the level a
// request is given; only the level that com.seltatec uses.
package com.androidnetworking.common;

public enum Priority {
    /**
     * The library also has LOW, HIGH and IMMEDIATE.
     */
    MEDIUM
}
