/*
 * Runs an in-app upgrade: a release-notes dialog, an optional storage-permission request, a
 * background HTTP download of the package, and an install prompt. toUpdate stores the URL,
 * strategy and notes, then shows the notes dialog. Confirming either opens the progress dialog and
 * starts downloadApkThread, or first asks for the permission. The worker writes to a fixed file
 * name under a downloads directory and sends DOWNLOAD and DOWNLOAD_FINISH to mHandler, which moves
 * the bar and opens the success dialog whose button starts the installer. progress, mSavePath,
 * cancelUpdate and downloadCount are written by the worker and read on the handler's thread; a
 * failed download re-opens the notes dialog.
 */
package com.norrezo.magic.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.norrezo.magic.callshow.widget.ApplyPermissionDialog;
import com.norrezo.magic.databinding.DialogNewVersionBinding;
import com.norrezo.magic.databinding.DialogUpdateBinding;
import com.norrezo.magic.databinding.DialogUpdateSuccessBinding;
import com.norrezo.magic.widget.NewVersionDialog;
import com.norrezo.magic.widget.UpdateDialog;
import com.norrezo.magic.widget.UpdateSuccessDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * @name UpdateVersionHelper
 * @description APP更新版本
 */
public class UpdateVersionHelper {

    private Context mContext;
    /**
     * Checked before downloading and requested through XXPermissions when missing.
     */
    private List<String> permissions = List.of("android.permission.WRITE_EXTERNAL_STORAGE");
    /**
     * Empty means not resolved yet; the download thread fills it on first run and getIntent reads
     * it to rebuild the same file path.
     */
    private String mSavePath = "";
    private int progress;
    /**
     * Loop condition of the worker; it is set to true right after the end-of-stream read.
     */
    private boolean cancelUpdate = false;//是否阻止下载线程
    private int upgradeStrategy;//是否强制升级。1:强制升级，其他不强制
    private String notes;//升级日志
    /**
     * File base name; ".apk" is appended in both the worker and getIntent, so the two paths must
     * match.
     */
    private String versionName = "magicWallpaper";//保存包名字
    private String apkUrl;//下载地址

    private TextView installTv;//安装文本
    private ProgressBar mProgress;//进度条
    private TextView tipsTv;//进度条提示文字
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private NewVersionDialog newVersionDialog;//新版本弹窗
    private UpdateDialog updateDialog;//下载弹窗
    private NotificationManager notificationManager;
    private Notification.Builder mBuilder;
    private Notification notification;
    private RemoteViews remoteViews;
    /**
     * Handler() binds to the looper of the thread that builds this helper, so the worker's
     * messages reach the views on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case DOWNLOAD:
                    // Reads the progress field last written by the worker.
                    mProgress.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    if(updateDialog != null){ updateDialog.dismiss(); }
                    //安装文件
                    showUpdateSuccessDialog();
                    mProgress.setProgress(100);
                    break;
                default:break;
            }
        }
    };

    public UpdateVersionHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * core function
     * @param apkUrl 包下载地址
     * @param upgradeStrategy 更新策略
     * @param notes 升级日志
     */
    public void toUpdate(String apkUrl,int upgradeStrategy,String notes){
        this.apkUrl = apkUrl;
        this.upgradeStrategy = upgradeStrategy;
        this.notes = notes;
        this.showNewVersionDialog();
    }

    /**
     * Throttles DOWNLOAD messages: it rises by one per message sent. With count 0 the first chunk
     * always sends and count becomes 1; later a message goes out only if progress - 1 > count,
     * e.g. progress 3 with count 1 sends and count becomes 2.
     */
    private int downloadCount = 0;
    /**
     * 展示下载新版本弹窗
     */
    private void showNewVersionDialog(){
        newVersionDialog = new NewVersionDialog(mContext);
        newVersionDialog.show();
        DialogNewVersionBinding binding = newVersionDialog.getBinding();
        // With strategy 1 the dialog ignores back and outside taps and hides cancel, so confirm is
        // the only way out.
        newVersionDialog.setCancelable(upgradeStrategy != 1);
        binding.cancelTv.setVisibility(upgradeStrategy != 1 ? View.VISIBLE : View.GONE);
        binding.content.setText(this.notes);
        binding.confirmTv.setOnClickListener(v -> {
            // With the permission already held the download starts at once; otherwise the notes
            // dialog stays open behind the permission dialog.
            if(XXPermissions.isGranted(mContext, permissions)){
                newVersionDialog.dismiss();
                showDownloadDialog();
            }else{
                applyPermission();
            }
        });
        binding.cancelTv.setOnClickListener(v -> {
            newVersionDialog.dismiss();
            // Only records the postponement in Constant; no download is started.
            Constant.Companion.setUpdateLater(true);
        });
    }

    /**
     * 申请权限弹窗
     */
    private void applyPermission(){
        ApplyPermissionDialog applyPermissionDialog = new ApplyPermissionDialog(mContext,"麦禾壁纸需要您开启存储权限用于下载APP新版本，您也可以在设置-应用与权限-权限管理中更改权限配置");
        applyPermissionDialog.show();
        applyPermissionDialog.getBinding().confirmTv.setOnClickListener(v -> {
            applyPermissionDialog.dismiss();
            XXPermissions.with(mContext)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            // all is true only when every requested permission was granted; only
                            // then does the download begin.
                            if (all) {
                                if(newVersionDialog != null){ newVersionDialog.dismiss(); }
                                showDownloadDialog();
                            } else {
                                Toast.makeText(mContext,"权限被拒绝",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            // never marks a permanent denial; other denials show nothing and leave
                            // the notes dialog for another try.
                            if (never) {
                                Toast.makeText(mContext,"被拒绝授权，请手动授予存储权限",Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
        });
    }

    /**
     * 下载弹窗
     */
    private void showDownloadDialog(){
        updateDialog = new UpdateDialog(mContext);
        updateDialog.show();
        DialogUpdateBinding binding = updateDialog.getBinding();
        // Must be set before downloadApk, because the handler's DOWNLOAD branch dereferences
        // mProgress.
        mProgress = binding.progress;
        tipsTv = binding.tipTv;
        //开启下载并显示进度
        downloadApk();
    }

    /**
     * 下载成功弹窗
     */
    private void showUpdateSuccessDialog(){
        UpdateSuccessDialog updateSuccessDialog = new UpdateSuccessDialog(mContext);
        updateSuccessDialog.show();
        DialogUpdateSuccessBinding binding = updateSuccessDialog.getBinding();
        binding.progress.setProgress(100);
        binding.confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installApk();
            }
        });
    }

    private void downloadApk(){
        // Network I/O runs off the caller's thread; each call starts a new thread.
        new downloadApkThread().start();
    }

    private class downloadApkThread extends Thread{

        @Override
        public void run() {
            HttpURLConnection httpURLConnection = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // Resolved once: Android Q and later use the app's own external downloads
                // directory, older versions the shared Downloads directory.
                if(mSavePath.isEmpty()){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mSavePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    }else{
                        mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    }
                }
                // Fixed name, so a new download truncates and overwrites the previous file.
                File apkFile = new File(mSavePath,versionName+".apk");
                URL url = new URL(apkUrl);
                //创建连接
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();
                // Byte count of the body, used as the denominator for the percentage.
                int length = httpURLConnection.getContentLength();
                is = httpURLConnection.getInputStream();

                fos = new FileOutputStream(apkFile);
                byte[] buffer = new byte[1024];
                int count = 0;
                do {
                    int len = is.read(buffer);
                    count += len;
                    //计算当前下载进度
                    progress = (int) (((float) count / length) * 100f);//转换成float
                    if(downloadCount == 0 || progress-1 > downloadCount){
                        downloadCount++;
                        mHandler.sendEmptyMessage(DOWNLOAD);
                    }
                    // read returns -1 at end of stream; the finish message is sent and the loop
                    // left before anything is written.
                    if(len <= 0){
                        //下载完毕后，通知安装
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        cancelUpdate = true;
                        break;
                    }
                    // Writes only the bytes filled by this read.
                    fos.write(buffer,0,len);
                } while (!cancelUpdate);
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                onDownloadFailed();
            } catch (IOException e) {
                e.printStackTrace();
                onDownloadFailed();
            } finally {
                // Repeats the closes so the exception paths also release both streams, then drops
                // the connection.
                closeQuietly(fos);
                closeQuietly(is);
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }
    }

    /**
     * Swallows close errors so one failing stream does not stop the next close or the disconnect.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null) { return; }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onDownloadFailed() {
        // Posted because it is called from the worker; it closes the progress dialog and re-shows
        // the notes dialog for a retry.
        mHandler.post(() -> {
            if(updateDialog != null){ updateDialog.dismiss(); }
            Toast.makeText(mContext,"下载失败，请重试",Toast.LENGTH_SHORT).show();
            showNewVersionDialog();
        });
    }

    private void installApk(){
        Intent intent = getIntent();
        if(intent == null){ return; }
        mContext.startActivity(intent);
    }

    /**
     * install app
     */
    private Intent getIntent() {
        // Rebuilds the worker's path, so it relies on mSavePath having been set by a download.
        File apkFile = new File(this.mSavePath, this.versionName + ".apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile needs the authority of a declared FileProvider and a file under its
        // configured paths, otherwise it throws IllegalArgumentException.
        Uri apkUri = FileProvider.getUriForFile(
                this.mContext,
                mContext.getPackageName() + ".fileProvider",
                apkFile
        );
        // Needed because mContext may not be an Activity when starting the installer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //临时授予安装程序读取该文件的权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Package-archive MIME type so the system installer handles the URI.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        return  intent;
    }
}
