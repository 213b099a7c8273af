/*
 * Publishes user content: uploadUgcItems uploads each video in the item through uploadMedia, and
 * when an upload answers "ok" the item is posted with that upload response through postUgcItem.
 * Items without videos are posted straight away with no upload response. Upload progress, publish
 * state and success are pushed to a UgcView, and server messages are shown as toasts. getCachedUgc
 * reads a saved UgcItem back from shared preferences.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.UgcItem;
import com.belvenix.entity.UploadUgcVideoResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.listener.UploadListener;
import com.belvenix.contract.UgcView;
import com.belvenix.util.AppUtils;
import com.belvenix.util.DebugLog;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;

/**
 * UGC 上传管理器
 */
public class UgcUploader {
    /**
     * Passed as both progress values once the upload has answered.
     */
    private long submitUgc = 0;

    /**
     * 发布UGC
     */
    public void postUgcItem(final Context context, UgcItem item, UploadUgcVideoResponse materialId, final UgcView view) {
        ApiRequests.postUgc(context, item, materialId, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                // showUgcState(true) here and false in onFinish bracket the publish request.
                view.showUgcState(true);
            }

            @Override
            public void onParsed(BaseResponse result) {
                super.onParsed(result);
                if (result == null) {
                    return;
                }
                if ("ok".equals(result.status)) {
                    // Only an "ok" publish clears the view, while the message is shown for every
                    // non-null result.
                    view.showUgcEmpty();
                }
                ToastUtils.showToast(context, result.message);
            }

            @Override
            public void logError(String content) {
                super.logError(content);
                // Adds a fixed failure string from resources on top of the base handling, rather
                // than showing server text.
                ToastUtils.showToastRes(context, R.string.ugc_upload_failure);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.showUgcState(false);
            }
        });
    }

    /**
     * 上传媒体
     */
    public void uploadMedia(final Context context, final UgcItem.UgcMedia media, final UgcItem item, final UgcView view) {
        ApiRequests.uploadUgcVideo(context, media.path, new JsonResponseHandler<UploadUgcVideoResponse>(UploadUgcVideoResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                // Progress starts at 0 of 1, so the view shows an empty bar before the first real
                // progress report.
                view.uploadUgc(0, 1, context.getString(R.string.ugc_upload_video), new UploadListener() {
                });
            }

            @Override
            public void onParsed(UploadUgcVideoResponse videoResponse) {
                if(videoResponse!=null && videoResponse.status!=null){
                    if ("ok".equals(videoResponse.status)){
                        // The whole upload response is handed on as the material reference for the
                        // post.
                        postUgcItem(context,item,videoResponse,view);
                    }
                    ToastUtils.showToast(context, videoResponse.message);
                    view.uploadUgc(submitUgc, submitUgc, context.getString(R.string.ugc_upload_video), null);
                }else {
                    DebugLog.logInfo(AppUtils.getTag()+",result："+videoResponse);
                    return;
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                if (totalSize==0){
                    submitUgc=totalSize;
                }
                view.uploadUgc(bytesWritten, totalSize, context.getString(R.string.ugc_upload_video), new UploadListener() {
                });
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                BaseResponse videoResponse = JsonUtils.fromJson(content, BaseResponse.class);
                if (videoResponse != null && "no".equals(videoResponse.status)){
                    ToastUtils.showToast(context, videoResponse.message);
                }
                DebugLog.logInfo(AppUtils.getTag()+""+content);
            }
        });
    }
    
    /**
     * 上传UGC
     */
    public void uploadUgcItems(final Context context, final UgcItem item, final UgcView view) {
        if (item == null || context == null) {
            return;
        }
        boolean hasMedia = false;
        // Only VIDEO entries are uploaded; other media types are skipped here.
        if (item.medialist != null && item.medialist.size() > 0) {
            for (UgcItem.UgcMedia media : item.medialist) {
                if (media.type == UgcItem.UgcMedia.VIDEO) {
                    hasMedia = true;
                    // Each video starts its own upload, and each successful upload posts the item,
                    // so an item with two videos is posted twice.
                    uploadMedia(context, media, item, view);
                }
            }
        }
        // Direct send if no media is valid.
        if (!hasMedia) {
            postUgcItem(context,item,null,view);
        }
    }

    public UgcItem getCachedUgc(Context context) {
        String json = PrefsHelper.getString(context,"com.belvenix.weinan.PRE","CACHE_UGC");
        // An empty or missing preference yields null instead of being parsed.
        return Validator.isEmpty(json) ? null : JsonUtils.fromJson(json, UgcItem.class);
    }
}
