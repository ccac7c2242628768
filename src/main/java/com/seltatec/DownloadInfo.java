/*
 * Exposes a download task's read-only state to the B4A side, and is the object handed to every
 * download event raised by DownloadQueue and DownloadRequest. Each getter reads the live task, so
 * values reflect the task at the moment of the call, not at the moment the event fired.
 */
package com.seltatec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.liulishuo.filedownloader.BaseDownloadTask;

@BA.ShortName("DownloadInfo")
public class DownloadInfo extends AbsObjectWrapper<BaseDownloadTask> {
    
    
    /**
     * Wraps the task the listener received, so no copy of its counters is taken.
     */
    public DownloadInfo(BaseDownloadTask task) {
        setObject(task);
    }

    public int getId(){
        return getObject().getId();
    }

    public String getPath() {
        return getObject().getPath();
    }

    /**
     * The int and long getter pairs read the same counters, and the long ones are needed once a
     * file passes the int range of about 2 GB.
     */
    public int getSmallFileSoFarBytes() {
        return getObject().getSmallFileSoFarBytes();
    }

    public long getLargeFileSoFarBytes() {
        return getObject().getLargeFileSoFarBytes();
    }

    public int getSmallFileTotalBytes() {
        return getObject().getSmallFileTotalBytes();
    }

    public long getLargeFileTotalBytes() {
        return getObject().getLargeFileTotalBytes();
    }


    public long getAutoRetryTimes() {
        return getObject().getAutoRetryTimes();
    }

    public long getSpeed() {
        return getObject().getSpeed();
    }

    public String getUrl() {
        return getObject().getUrl();
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public int getCallbackProgressMinInterval() {
        return getObject().getCallbackProgressMinInterval();
    }
    
    
    
}
