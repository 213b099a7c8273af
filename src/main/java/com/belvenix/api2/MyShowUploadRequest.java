/*
 * Publishes a show in up to two stages. Each video in the item is uploaded first, and the item is
 * then posted with that upload's parsed result; an item without videos is posted at once with a
 * null result. Upload progress and publish state are reported to MyShowPublishView, and outcome
 * messages appear as toasts. getCachedMyShow separately reads an item stored as JSON in
 * preferences.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.MyShowItem;
import com.belvenix.entity.UploadMyShowVideoResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.listener.UploadCancelHandle;
import com.belvenix.contract.MyShowPublishView;
import com.belvenix.util.AppUtils;
import com.belvenix.util.DebugLog;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;

public class MyShowUploadRequest {

    /**
     * result is the parsed video upload response, or null when the item has no videos; it is
     * passed through to postMyShow unchanged.
     */
    private void uploadMyShowItem(final Context context, final String sessionId, final MyShowItem myShow, UploadMyShowVideoResponse result, final MyShowPublishView view) {
        ApiRequests.postMyShow(context, myShow, sessionId, result, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onStart() {
                super.onStart();

                // showPublishState(true) here and showPublishState(false) in onFinish bracket the
                // post.
                view.showPublishState(true);
            }

            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);

                // A null response returns with no toast and no showPublishStart.
                if (response == null) {
                    return;
                }

                if ("ok".equals(response.status)) {
                    view.showPublishStart();
                }
                // The server message is toasted for every non-null response, whether the status is
                // ok or not.
                ToastUtils.showToast(context, response.message);

            }

            @Override
            public void logError(String error) {
                super.logError(error);

                ToastUtils.showToastRes(context, R.string.my_show_upload_failure);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                view.showPublishState(false);
            }
        });
    }

    private void uploadMyShowVideo(final Context context, final String sessionId, final MyShowItem.MyShowVideo video, final MyShowItem myShow, final MyShowPublishView view) {
        // Uploads the file at video.path; the sessionId and the whole item are sent with it.
        ApiRequests.uploadMyShowVideo(context, sessionId, myShow, video.path, new JsonResponseHandler<UploadMyShowVideoResponse>(UploadMyShowVideoResponse.class) {
            @Override
            public void onStart() {
                super.onStart();

                // Reports 0 of 1 at the start so the view shows the upload before onProgress
                // supplies real byte counts. The cancel handle passed here and in onProgress is an
                // empty anonymous UploadCancelHandle.
                view.uploadMyShow(0L, 1L, context.getString(R.string.ugc_upload_video), new UploadCancelHandle() {
                });
            }

            @Override
            public void onParsed(UploadMyShowVideoResponse result) {
                // A null result or null status is only logged; in that case neither the item post
                // nor the final 1-of-1 report happens.
                if (result == null || result.status == null) {
                    DebugLog.logInfo(AppUtils.getCallerInfo() + ",result：" + result);
                    return;
                }

                // the item itself is posted once its video is uploaded
                if ("ok".equals(result.status)) {
                    uploadMyShowItem(context, sessionId, myShow, result, view);
                }

                // Reporting 1 of 1 marks the upload complete in the view, whether or not the
                // status was ok.
                view.uploadMyShow(1L, 1L, context.getString(R.string.ugc_upload_video), null);
                ToastUtils.showToast(context, result.message);
            }

            @Override
            public void onProgress(long current, long total) {
                super.onProgress(current, total);

                view.uploadMyShow(current, total, context.getString(R.string.ugc_upload_video), new UploadCancelHandle() {
                });
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                // The raw body is parsed again as a BaseResponse here so that a "no" status can be
                // toasted.
                BaseResponse baseResponse = JsonUtils.fromJson(content,BaseResponse.class);
                if (baseResponse != null && "no".equals(baseResponse.status)) {
                    ToastUtils.showToast(context,baseResponse.message);
                }

                DebugLog.logInfo(AppUtils.getCallerInfo() + ", 上传视频：" + content);
            }
        });
    }

    public void uploadMyShow(final Context context, String sessionId, final MyShowItem myShow, final MyShowPublishView view) {
        // A null item or context returns silently, with no view callback.
        if (myShow == null || context == null) {
            return;
        }

        boolean result = false;
        // With two videos, uploadMyShowVideo is called twice, and each upload that returns ok
        // posts the item with its own result.
        if (myShow.videoList != null && myShow.videoList.size() > 0) {
            result = true;
            for (final MyShowItem.MyShowVideo video : myShow.videoList) {
                uploadMyShowVideo(context, sessionId, video, myShow, view);
            }
        }

        // without videos the item is posted directly
        if (!result) {
            uploadMyShowItem(context, sessionId, myShow, null, view);
        }
    }

    public MyShowItem getCachedMyShow(Context context) {
        // Reads the JSON stored under CACHE_MY_SHOW in the named preferences file. A value that
        // Validator.isEmpty judges empty gives null.
        String cached = PrefsHelper.getString2(context, "com.belvenix.weinan.PRE", "CACHE_MY_SHOW");
        if (Validator.isEmpty(cached)) {
            return null;
        }

        return JsonUtils.fromJson(cached, MyShowItem.class);
    }

}
