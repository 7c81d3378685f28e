/*
 * Downloads the file at a URL passed in the start intent into an external-storage folder and then
 * opens it with the package installer. onStartCommand registers a click receiver and calls
 * download(), which rebuilds a custom progress notification and starts an xUtils GET request. The
 * request's callbacks drive updateNotification, downloadFail and downloadSuccess. The
 * notification's button broadcasts back to MyBroadcastReceiver, which uses the shared status field
 * to pause, restart or dismiss. All of these methods edit the same RemoteViews and re-post the
 * same notification id.
 */
package com.syrotro.mobile.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.syrotro.mobile.news.R;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载任务
 */

public class TaskService extends Service {

    /**
     * Kept across start commands, so a restart with a null intent reuses the last URL.
     */
    private String download_url;//下载地址

    private RemoteViews mRemoteViews;
    private final int REQUEST_CODE_BROADCAST = 1;
    private final String BROADCAST_ACTION_CLICK = "servicetask";

    NotificationCompat.Builder builderProgress;
    private NotificationManager notificationManager;
    private Notification notification;
    private final int NOTIFICATION_ID = 1;
    private Callback.Cancelable cancelable;
    private MyBroadcastReceiver myBroadcastReceiver;
    private File file;
    private String filePath = Environment.getExternalStorageDirectory() + "/TBNews/";//文件路径
    /**
     * Picks what a button click does. It is set to DOWNLOADING on each fresh start and restart,
     * PAUSE on a click while downloading, FAIL in downloadFail and SUCCESS in downloadSuccess.
     */
    private Status status = Status.DOWNLOADING;//暂停 下载中 失败 完成

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A new request starts only when none exists or the last one was cancelled. A repeated start
     * while a download runs therefore opens no second request, and the receiver is registered only
     * once.
     */
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent != null) {
            download_url = intent.getStringExtra("download_url");
        }
        // With no URL from this or an earlier intent, there is nothing to download. The service
        // stops and asks not to be recreated.
        if (download_url == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (myBroadcastReceiver == null) {
            registerBroadCast(); //注册广播
        }
        if (cancelable == null || cancelable.isCancelled()) {
            status = Status.DOWNLOADING;
            download();         //下载任务
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 注册广播
     */
    private void registerBroadCast() {
        // Registered at runtime and unregistered in onDestroy. The action matches the broadcast
        // intent built for the notification button.
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION_CLICK);
        registerReceiver(myBroadcastReceiver, intentFilter);
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BROADCAST_ACTION_CLICK)) {
                // PAUSE and FAIL both restart the download, DOWNLOADING pauses it, and SUCCESS
                // only removes the notification.
                switch (status) {
                    case PAUSE://暂停状态
                    case FAIL://下载失败
                        // download() rebuilds the notification with default labels, and the next
                        // lines then set the labels again.
                        download();
                        mRemoteViews.setTextViewText(R.id.bt, "\u6682\u505c");
                        mRemoteViews.setTextViewText(R.id.tv_message, "\u4e0b\u8f7d\u4e2d...");
                        status = Status.DOWNLOADING;
                        notificationManager.notify(NOTIFICATION_ID, notification);
                        break;
                    case DOWNLOADING:
                        // Pausing cancels the request. onCancelled does nothing, so status is
                        // changed here instead.
                        cancelable.cancel();
                        mRemoteViews.setTextViewText(R.id.bt, "\u4e0b\u8f7d");
                        mRemoteViews.setTextViewText(R.id.tv_message, "\u6682\u505c\u4e2d...");
                        status = Status.PAUSE;
                        notificationManager.notify(NOTIFICATION_ID, notification);
                        break;
                    case SUCCESS:
                        notificationManager.cancel(NOTIFICATION_ID);
                        break;
                    default:

                        break;
                }
            }
        }
    }

    /**
     * 下载
     */
    private void download() {
        RequestParams downloadParams = new RequestParams(download_url);
        String cutFileName = download_url.substring(download_url.lastIndexOf("/") + 1);
        file = new File(filePath, cutFileName);
        // The notification is rebuilt before the request starts, so mRemoteViews and
        // notificationManager exist when progress callbacks arrive.
        showNotificationProgress(this);
        showFileName(cutFileName);
        downloadParams.setSaveFilePath(file.getPath()); //设置下载文件路径
        // A restart after a pause or failure targets the same save path with resume enabled.
        downloadParams.setAutoRename(true);
        downloadParams.setAutoResume(true);

        cancelable = x.http().get(downloadParams,//下载参数
                new Callback.ProgressCallback<File>() {//下载过程中回调
                    @Override
                    public void onSuccess(File file) {//下载成功
                        // The File from the callback replaces the field, because auto-rename can
                        // save under a name other than the one computed in download(). The
                        // installer opens this file.
                        TaskService.this.file = file;
                        downloadSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {//下载失败
                        downloadFail();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {//下载停止

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onWaiting() {

                    }

                    @Override
                    public void onStarted() {//开始下载

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {//当前下载进度回调
                        // Every progress report refreshes the size, percent and bar in the
                        // notification.
                        updateNotification(total, current);
                    }
                });
    }

    /**
     * 通知栏
     */
    public void showNotificationProgress(Context context) {
        // Each call replaces the builder, remote views and notification. The notification is
        // posted under the fixed NOTIFICATION_ID, so later calls to notify update one entry
        // instead of adding more.
        builderProgress = new NotificationCompat.Builder(context);
        builderProgress.setOngoing(true);
        builderProgress.setSmallIcon(R.mipmap.tb_launcher);
        Bitmap LargeBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.tb_launcher)).getBitmap();
        builderProgress.setLargeIcon(LargeBitmap);

        mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
        mRemoteViews.setProgressBar(R.id.pb, 100, 0, false);
        mRemoteViews.setTextViewText(R.id.tv_message, "\u4e0b\u8f7d\u4e2d...");
        mRemoteViews.setTextViewText(R.id.bt, "\u6682\u505c");
        mRemoteViews.setImageViewResource(R.id.iv, R.mipmap.tb_launcher);

        Intent buttonIntent = new Intent(BROADCAST_ACTION_CLICK);
        // A tap on the button sends the BROADCAST_ACTION_CLICK broadcast to MyBroadcastReceiver.
        PendingIntent intent_paly = PendingIntent.getBroadcast(context, REQUEST_CODE_BROADCAST, buttonIntent, 0);
        mRemoteViews.setOnClickPendingIntent(R.id.bt, intent_paly);
        builderProgress.setContent(mRemoteViews);
        builderProgress.setTicker(null); //去掉滚动到状态栏的提示文字

        notification = builderProgress.build();
        // On API 16 and above, the expanded notification shows the same remote views.
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builderProgress.build();
            notification.bigContentView = mRemoteViews;
        }

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Puts the file name in the notification and re-posts it.
     */
    private void showFileName(String cutFileName) {
        String name = cutFileName.substring(cutFileName.lastIndexOf("/") + 1);
        mRemoteViews.setTextViewText(R.id.tv_name, name);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 更新下载进度
     *
     * @param total   全部大小
     * @param current 已下载
     */
    final void updateNotification(long total, long current) {
        mRemoteViews.setTextViewText(R.id.tv_size, formatSize(current) + "/" + formatSize(total));
        // The percent uses float division, e.g. current 512000 and total 2048000 give 0.25 × 100 =
        // 25, shown as "25%".
        final int progress = Math.round((float) current / total * 100);
        mRemoteViews.setTextViewText(R.id.tv_progress, progress + "%");
        mRemoteViews.setProgressBar(R.id.pb, 100, progress, false);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 下载失败
     */
    final void downloadFail() {
        status = Status.FAIL;
        // The request is cancelled on failure, so isCancelled() becomes true and a later
        // onStartCommand can start a fresh download.
        if (!cancelable.isCancelled()) {//判断是否取消 没有取消的话进行取消操作
            cancelable.cancel();
        }
        mRemoteViews.setTextViewText(R.id.bt, "\u91cd\u8bd5");
        mRemoteViews.setTextViewText(R.id.tv_message, "\u4e0b\u8f7d\u5931\u8d25");
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 下载成功
     */
    final void downloadSuccess() {
        status = Status.SUCCESS;
        mRemoteViews.setTextViewText(R.id.bt, "\u5b8c\u6210");
        mRemoteViews.setTextViewText(R.id.tv_message, "\u4e0b\u8f7d\u5b8c\u6210");
        // From API 24, the file must be shared as a content URI through the FileProvider authority
        // with a read grant. Older versions take a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri downloadFileUri = FileProvider.getUriForFile(this, "com.syrotro.mobile.news.fileProvider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            // The service stops before the installer launches. onDestroy then releases the request
            // and the receiver.
            stopSelf();
            startActivity(install);
            notificationManager.cancel(NOTIFICATION_ID);
        } else {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            stopSelf();
            startActivity(install);
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * 字节单位转化
     *
     * @param size byte
     */
    private String formatSize(long size) {
        // Values of at least 1048576 bytes use M, values of at least 1024 use k, and the rest use
        // b. For example, 1572864 gives "1.5M", 2048 gives "2k" and 500 gives "500b".
        if (size >= 1024 * 1024) {//M以上
            return byteToMB(size) + "M";
        }
        if (size >= 1024) {
            return byteToKB(size) + "k";
        }
        return size + "b";
    }

    /**
     * byte转M
     *
     * @return 大于等于0
     */
    private float byteToMB(long size) {
        // Rounds to two decimals by scaling by 100, rounding, then dividing. For example, 1572864
        // / 1048576 = 1.5, which becomes 150 and then 1.5.
        return Math.round((float) size / (1024 * 1024) * 100) / 100f;
    }

    /**
     * byte转K
     */
    private int byteToKB(long size) {
        // Integer division truncates before the rounding, so 1535 bytes gives 1.
        return Math.round(size / 1024L);
    }

    /**
     * 任务取消 资源释放
     */
    @Override
    public void onDestroy() {
        // The request is cancelled only if still active, and the receiver is removed only if it
        // was registered, so destroying before any start is harmless.
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
        }
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * The states read by the click receiver.
     */
    enum Status {
        DOWNLOADING, PAUSE, FAIL, SUCCESS
    }
}
