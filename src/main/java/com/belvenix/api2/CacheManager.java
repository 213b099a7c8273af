/*
 * Reports and clears the image cache kept by Glide, doing disk work off the main thread and memory
 * work on it, as Glide requires. loadCacheSize and clearCache each run an AsyncTask whose result
 * reaches AccountView on the main thread in onPostExecute. After clearing, clearCache shows a
 * fixed zero size rather than measuring again.
 */
package com.belvenix.api2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.belvenix.app.MyApplication;
import com.belvenix.contract.AccountView;
import com.belvenix.util.AppUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CacheManager {

    /**
     * 缓存大小获取
     */
    public String getCacheSize(Context context) {
        return AppUtil.getDiskCacheSize(context);
    }

    public void loadCacheSize(final Context context, final AccountView view) {
        // Measuring the size reads the disk, so it runs in doInBackground; onPostExecute then
        // hands the text to the view on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return getCacheSize(context);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                view.showCacheSize(s);
            }
        }.execute();
    }

    /**
     * 清除缓存
     */
    public void clearCache(final Context context, final AccountView view) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // doInBackground runs off the main thread, so clearDiskCache takes its inline
                // branch here and finishes before onPostExecute runs.
                clearDiskCache();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Memory is cleared in onPostExecute because clearMemoryCache does nothing unless
                // it is called on the main thread.
                clearMemoryCache();
                if (view != null) {
                    view.showCacheSize("0.00KB");
                }
            }
        }.execute();
    }

    public void clearDiskCache() {
        try {
            // Glide rejects a disk clear on the main thread, so a main-thread caller gets a new
            // thread instead, and this method returns before that clear is done.
            if (Looper.myLooper() == Looper.getMainLooper()) { // 判断当前线程是否在主线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(MyApplication.getInstance()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(MyApplication.getInstance()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearMemoryCache() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(MyApplication.getInstance()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
