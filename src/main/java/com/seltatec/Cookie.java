/*
 * Holds the fields of one cookie, each with a getter and a setter that other code fills and reads.
 * It keeps no rules of its own, so any value, including null strings, may be set.
 */
package com.seltatec;

import anywheresoftware.b4a.BA;

/**
 * One cookie of the cookie store, as listed by Fastnet.getAllCookies.
 */
@BA.ShortName("Cookie")
public class Cookie {

    private String Name;
    private String Value;
    private String Domain;
    private String Path;
    /**
     * Stored as given. Nothing here ties ExpiresAt to Persistent or checks either against the
     * current time.
     */
    private long ExpiresAt;
    private boolean Persistent;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public long getExpiresAt() {
        return ExpiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        ExpiresAt = expiresAt;
    }

    public boolean getPersistent() {
        return Persistent;
    }

    public void setPersistent(boolean persistent) {
        Persistent = persistent;
    }
}
