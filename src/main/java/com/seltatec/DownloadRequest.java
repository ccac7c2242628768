/*
 * Starts, pauses and cancels single downloads and turns each download listener callback into a B4A
 * event named after an event prefix that is lower-cased once, at construction or in Initialize.
 * starDownloadtTask binds a fresh listener to the task in a DownloadModel and starts it. Pausing
 * and cancelling go through FileDownloader by task id. crateDownloadQueue hands the same module
 * and prefix to a DownloadQueue, so queue events and single-download events share one naming
 * scheme.
 */
package com.seltatec;

import anywheresoftware.b4a.BA;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

@BA.ShortName("DownloadRequest")
public class DownloadRequest{
   private   BA ba;
   private    String EventName;
   public  DownloadRequest(BA ba1 ,    String event){
     ba = ba1;
     // The prefix is lower-cased here because each listener method lower-cases only its own
     // suffix, so "Net" becomes "net" and events arrive as "net_completed".
     EventName = event.toLowerCase();
    }
public DownloadRequest(){}

    /** Sets the module and event name of an object made with the no-argument constructor. */
    public void Initialize(BA ba1, String event) {
        ba = ba1;
        EventName = event.toLowerCase();
    }

    public void starDownloadtTask(DownloadModel task) {

        // setListener returns the same task, so downloadTask is the model's own task with this
        // listener attached; each call replaces the previous listener.
        BaseDownloadTask downloadTask = task.getObject().setListener(new FileDownloadListener() {


            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                DownloadInfo info = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_pending".toLowerCase(), info, totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                DownloadInfo info = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_progress".toLowerCase(), info, soFarBytes, totalBytes);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                DownloadInfo info = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_error".toLowerCase(), info, e.toString());

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                // The base connected() is called before the event is raised, unlike the other
                // callbacks, which raise the event alone.
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                DownloadInfo info = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_connected".toLowerCase(), info, totalBytes);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                DownloadInfo info = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_paused".toLowerCase(), info, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                DownloadInfo info = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_completed".toLowerCase(), info);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                DownloadInfo info = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_warn".toLowerCase(), info);
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                DownloadInfo info = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_retry".toLowerCase(), info, ex.toString(), retryingTimes);
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                DownloadInfo info = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_blockComplete".toLowerCase(), info);
            }


        });
        // A task that is still in use from an earlier start is reset with reuse() before start(),
        // so the same DownloadModel can be started again after it has run.
        if (!downloadTask.isUsing()) {
            downloadTask.start();
        } else {
            downloadTask.reuse();
            downloadTask.start();
        }

    }

    public void pauseDownloadtTask(int id) {
        FileDownloader.getImpl().pause(id);
    }

    public void pauseAllDownloadtTask() {
        FileDownloader.getImpl().pauseAll();
    }

    /**
     * The queue gets this request's module and the already lower-cased prefix, so its events carry
     * the same names as those raised here.
     */
    public DownloadQueue crateDownloadQueue() {
        DownloadQueue downloadQueue = new DownloadQueue();
        downloadQueue.Initialize(ba, EventName);
        return downloadQueue;
    }

    public void cancelDownloadtTask(DownloadModel downloadModel) {

        // Pauses by the task's id, then deletes the temp file named by DownloadModel.getPathFile;
        // a delete failure that throws is logged, and a missing file is passed over without a log
        // entry.
        FileDownloader.getImpl().pause(downloadModel.getId());
        try {
            downloadModel.getPathFile().delete();
        } catch (Exception e) {
            BA.Log(e.toString());
        }
    }


}
