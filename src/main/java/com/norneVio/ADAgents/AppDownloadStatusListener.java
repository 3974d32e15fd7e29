/*
 * Turns each state change of a Headline SDK app download into a short toast on the given context.
 * Progress and pause show the bytes done over the total, failure and installation show only the
 * app name with the state, and a finished download shows its size with a prompt to install; onIdle
 * shows nothing.
 */
package com.norneVio.ADAgents;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * The Headline SDK's global download listener: tells the user each state of an app download.
 */
public class AppDownloadStatusListener implements TTAppDownloadListener {
    private final Context mContext;

    public AppDownloadStatusListener(Context context) {
        mContext = context;
    }

    private void show(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Byte counts pass through StringUtils.bytesToHuman before display.
        show(appName + " 下载中 " + StringUtils.bytesToHuman(currBytes) + "/" + StringUtils.bytesToHuman(totalBytes));
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        show(appName + " 下载暂停 " + StringUtils.bytesToHuman(currBytes) + "/" + StringUtils.bytesToHuman(totalBytes));
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        show(appName + " 下载失败");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        show(appName + " 下载完成 " + StringUtils.bytesToHuman(totalBytes) + "，点击安装");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        show(appName + " 安装完成");
    }
}
