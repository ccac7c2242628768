/*
 * Serves as the B4A entry object for networking: it stores the module and a lower-cased event
 * prefix, then builds request wrappers that carry both. Each builder starts an AndroidNetworking
 * request with the given tag and MEDIUM priority. The cookie and cache methods act on the stores
 * used by the client that FastNetSetup configures.
 */
package com.seltatec;

import anywheresoftware.b4a.BA;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

@BA.Author("demo-author")
@BA.ShortName("SeltaTec")
@BA.Version(6.80f)
public class Fastnet {

    private BA ba;
    private String EventName;

    /**
     * Must be called before any builder, since each builder passes ba and EventName on; "Main" is
     * stored as "main".
     */
    public void initialize(BA ba1, String event) {
        ba = ba1;
        EventName = event.toLowerCase();

    }

    public DownloadRequest buildDownloadQuery() {
        return new DownloadRequest(ba, EventName);

    }

    /**
     * The tag is set on the AndroidNetworking request builder before it is wrapped.
     */
    public GetBitmapReQuest BuildGetBitmapGetQuery(String url, Object tag) {
        return new GetBitmapReQuest(AndroidNetworking.get(url).setTag(tag).setPriority(Priority.MEDIUM), ba, EventName);
    }


    public GetRequestRaper BuildGetQuery(String url, Object tag) {
        return new GetRequestRaper(AndroidNetworking.get(url).setTag(tag).setPriority(Priority.MEDIUM), ba, EventName);
    }

    public PostRequestRaper BuildPostQuery(String url, Object tag) {
        return new PostRequestRaper(AndroidNetworking.post(url).setTag(tag).setPriority(Priority.MEDIUM), ba, EventName);
    }

    public UploadRequest BuildUploadQuery(String url, Object tag) {
        return new UploadRequest(AndroidNetworking.upload(url).setTag(tag).setPriority(Priority.MEDIUM), ba, EventName);
    }


    public List<Cookie> getAllCookies() {
        // Reads the cookies saved through FastNetSetup.WithCookieManager and copies each field
        // into a B4A Cookie; with no saved cookies the list is empty.
        List<okhttp3.Cookie> cookies = new SharedPrefsCookiePersistor(BA.applicationContext).loadAll();
        List<Cookie> fastnetCookie = new ArrayList<>();
        for (okhttp3.Cookie cookie : cookies) {
            Cookie ck = new Cookie();
            ck.setDomain(cookie.domain());
            ck.setExpiresAt(cookie.expiresAt());
            ck.setValue(cookie.value());
            ck.setName(cookie.name());
            ck.setPersistent(cookie.persistent());
            ck.setPath(cookie.path());
            fastnetCookie.add(ck);
        }

        return fastnetCookie;
    }

    /**
     * Evicts only AndroidNetworking's bitmap cache; cookies are cleared separately by
     * clearAllCookie.
     */
    public void ClearCache() {
        AndroidNetworking.evictAllBitmap();
    }

    /**
     * Clears the persisted cookie store, so a later getAllCookies returns an empty list.
     */
    public void clearAllCookie() {
        new SharedPrefsCookiePersistor(BA.applicationContext).clear();
    }

    public void shutDown() {
        AndroidNetworking.shutDown();
    }


}
