// Stand-in for PersistentCookieJar (not served by any registry): an OkHttp CookieJar whose cookies
// are held in a SetCookieCache and kept in SharedPreferences. Session cookies last as long as the
// jar: the ones a former jar left are dropped when a new one is made.
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

    private final SetCookieCache cache;
    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        List<Cookie> kept = new ArrayList<>();
        List<Cookie> session = new ArrayList<>();
        for (Cookie cookie : persistor.loadAll()) {
            (cookie.persistent() ? kept : session).add(cookie);
        }
        persistor.removeAll(session);
        cache.addAll(kept);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        // Session cookies are saved here as well, to be deleted by the next jar's constructor,
        // while the library saves only persistent ones.
        persistor.saveAll(cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        for (Cookie cookie : cache.all()) {
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        cache.removeAll(expired);
        persistor.removeAll(expired);
        return valid;
    }
}
