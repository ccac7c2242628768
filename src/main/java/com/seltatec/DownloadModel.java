/*
 * Builds a download task for one URL through a chain of setters that each return this, so a whole
 * configuration fits in one expression. The task it holds is what
 * DownloadRequest.starDownloadtTask starts and cancelDownloadtTask stops, and its temp-file path
 * is what DownloadQueue.cancel deletes.
 */
package com.seltatec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

@BA.ShortName("DownloadModel")
public class DownloadModel extends AbsObjectWrapper<BaseDownloadTask> {

    /**
     * Package-private, for code that already has a task, such as DownloadQueue.cancel wrapping
     * each list entry to reach its temp file.
     */
    DownloadModel(BaseDownloadTask object) {
        setObject(object);
    }

    public DownloadModel() {
    }

    /**
     * Must run before any other method on an object made with the no-argument constructor, since
     * every other method calls getObject() on the task set here.
     */
    public DownloadModel Initialize(String url) {
        setObject(FileDownloader.getImpl().create(url));
        return this;
    }

    public DownloadModel withHeader(String name, String value) {
        getObject().addHeader(name, value);
        return this;
    }

    public DownloadModel withAutoRetryTimes(int times) {
        getObject().setAutoRetryTimes(times);
        return this;
    }

    public DownloadModel withForceReDownload(boolean force) {
        getObject().setForceReDownload(force);
        return this;
    }

    public DownloadModel reuse() {
        getObject().reuse();
        return this;
    }

    public boolean isUsing() {
        return getObject().isUsing();
    }

    public boolean isRunning() {
        return getObject().isRunning();
    }

    /**
     * Appends ".temp" to the task's target path, so a path of "/sdcard/a.zip" yields
     * "/sdcard/a.zip.temp"; both cancel methods delete this file and leave the target path itself
     * untouched.
     */
    public File getPathFile() {
        return new File(getObject().getPath() + ".temp");
    }
    
    public int getId(){
      return  getObject().getId();
    }

    public DownloadModel withPath(String path) {
        getObject().setPath(path);
        return this;
    }

    public DownloadModel withTag(Object tag) {
        getObject().setTag(tag);
        return this;
    }

    public DownloadModel withWifiRequired(boolean isWifiRequired) {
        getObject().setWifiRequired(isWifiRequired);
        return this;
    }

    public DownloadModel withMinIntervalUpdateSpeed(int minIntervalUpdateSpeed) {
        getObject().setMinIntervalUpdateSpeed(minIntervalUpdateSpeed);
        return this;
    }

    public DownloadModel withCallbackProgressMinInterval(int minInterval) {
        getObject().setCallbackProgressMinInterval(minInterval);
        return this;
    }

}
