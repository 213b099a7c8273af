/*
 * Loads the data for a video detail screen through three independent requests: the detail itself,
 * a custom content block by typeid, and an ad by typeid. Each passes its parsed response to a
 * different VodDetailView method and drops null responses.
 */
package com.belvenix.api2;

import android.content.Context;
import android.util.Log;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.AdResponse;
import com.belvenix.entity.VodDetailResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.contract.VodDetailView;
import com.belvenix.callback.JsonResponseHandler;

/**
 * 视频详情加载器
 */
public class VodDetailLoader {
    private static final String TAG = "";

    /**
     * 视频详情接口数据获取
     */
    public void fetchVodDetail(Context context, String shortid, String vodid, final VodDetailView view) {
        ApiRequests.loadVodDetail(context, shortid, vodid, new JsonResponseHandler<VodDetailResponse>
                (VodDetailResponse.class) {

            @Override
            public void onParsed(VodDetailResponse vodDetailResponse) {
                super.onParsed(vodDetailResponse);
                // Requires status "ok" and present data; otherwise the view is left untouched.
                if (vodDetailResponse == null || !"ok".equals(vodDetailResponse.status) || vodDetailResponse.data == null) {
                    return;
                }
                view.showVodDetail(vodDetailResponse.data);
            }
        });
    }

    public void fetchBaseData(Context context, String typeid, final VodDetailView view) {
        ApiRequests.loadCustomContent(context, typeid, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {

            @Override
            public void onParsed(BaseResponse baseResponse) {
                super.onParsed(baseResponse);
                if (baseResponse == null || baseResponse.status == null) {
                    return;
                }
                // Any non-null status is forwarded, failures included, so the view must check the
                // status itself.
                view.showVodActionResult(baseResponse);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.d(TAG, "onSuccess: " + content);
            }
        });
    }

    public void fetchAdData(Context context, String typeid, final VodDetailView view) {
        ApiRequests.loadAdByType(context, typeid, new JsonResponseHandler<AdResponse>(AdResponse.class) {
            @Override
            public void onParsed(AdResponse baseResponse) {
                super.onParsed(baseResponse);
                // Ads are shown only for "ok", and the whole response object is passed rather than
                // just its data.
                if (baseResponse == null || !"ok".equals(baseResponse.status)) {
                    return;
                }
                view.showVodAd(baseResponse);
            }
        });
    }
}
