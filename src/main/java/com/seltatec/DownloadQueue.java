/*
 * Runs a group of downloads through one listener and forwards each listener callback to the B4A
 * module as an event named after the caller's event prefix. DownloadRequest.crateDownloadQueue
 * calls Initialize, which builds the listener and the queue set around it. After that the caller
 * picks downloadSequentially or downloadTogether for a task list and then calls start. pause and
 * cancel stop the group by that same listener, so every task bound to it is stopped at once.
 */
package com.seltatec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;

@BA.ShortName("DownloadQueue")
public class DownloadQueue extends AbsObjectWrapper<FileDownloadQueueSet> {


    /**
     * Kept as a field so that pause and cancel can ask FileDownloader to pause every task bound to
     * this one listener.
     */
    private FileDownloadListener queueTarget;

    /**
     * Package-private and called only through DownloadRequest.crateDownloadQueue, which passes an
     * EventName that is already lower-cased.
     */
    void Initialize(final BA ba, final String EventName) {
        queueTarget = new FileDownloadListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                DownloadInfo info = new DownloadInfo(task);
                // Only the suffix is lower-cased, so the prefix has to be lower-case already; with
                // the prefix "net" this raises "net_pending" with the task info and its total byte
                // count.
                ba.raiseEvent(this, EventName + "_pending".toLowerCase(), info, totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                DownloadInfo info = new DownloadInfo(task);
                // Progress is the only event that passes both the bytes received so far and the
                // total, e.g. 512 of 2048.
                ba.raiseEvent(this, EventName + "_progress".toLowerCase(), info, soFarBytes, totalBytes);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                DownloadInfo info = new DownloadInfo(task);
                // The Throwable goes to B4A as its toString() text, its class name followed by any
                // message.
                ba.raiseEvent(this, EventName + "_error".toLowerCase(), info, e.toString());

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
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
                // Passes the failure text and how many retries have been made so far.
                ba.raiseEvent(this, EventName + "_retry".toLowerCase(), info, ex.toString(), retryingTimes);
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                DownloadInfo info = new DownloadInfo(task);
                // The lower-cased suffix makes the event "net_blockcomplete" for the prefix "net".
                ba.raiseEvent(this, EventName + "_blockComplete".toLowerCase(), info);

            }

        };

        // The queue set takes the listener at construction, so every task it later runs reports to
        // queueTarget.
        setObject(new FileDownloadQueueSet(queueTarget));

    }


    public void disableCallbackProgressTimes() {
        getObject().disableCallbackProgressTimes();
    }

    public void SetAutoRetryTimes(int times) {
        getObject().setAutoRetryTimes(times);
    }

    public void isForceReDownload(boolean isForce) {
        getObject().setForceReDownload(isForce);
    }

    /**
     * Gives the queue set the tasks to run one after another; nothing downloads until start() is
     * called.
     */
    public void downloadSequentially(ArrayList<BaseDownloadTask> list) {
        getObject().downloadSequentially(list);
    }

    public void cancel(ArrayList<BaseDownloadTask> list) {
        // Pauses every task bound to queueTarget first, so that no running task is still writing
        // to a temp file when it is deleted below.
        FileDownloader.getImpl().pause(queueTarget);
        for (BaseDownloadTask task : list) {
            DownloadModel model = new DownloadModel(task);
            try {
                // The boolean result of delete() is ignored, so a temp file that does not exist is
                // skipped without any log entry; only a thrown exception is logged.
                model.getPathFile().delete();
            } catch (Exception e) {
                BA.Log(e.toString());
            }
        }
    }

    public void downloadTogether(ArrayList<BaseDownloadTask> list) {
        getObject().downloadTogether(list);
    }

    /**
     * Launches the tasks given by the last downloadSequentially or downloadTogether call, with the
     * retry and force-redownload settings made on the set.
     */
    public void start() {
        getObject().start();
    }

    public void pause() {
        FileDownloader.getImpl().pause(queueTarget);
    }


}
