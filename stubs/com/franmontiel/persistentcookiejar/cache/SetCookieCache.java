// Stand-in for PersistentCookieJar's SetCookieCache (not served by any registry): the cookies
// held in memory, a newer cookie replacing one with the same name, domain and path.
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            // The library also tells cookies apart by secure and host-only; here name, domain and
            // path alone decide.
            cookies.put(cookie.name() + "|" + cookie.domain() + "|" + cookie.path(), cookie);
        }
    }

    public synchronized void removeAll(Collection<Cookie> old) {
        cookies.values().removeAll(old);
    }

    public synchronized List<Cookie> all() {
        return new ArrayList<>(cookies.values());
    }
}
