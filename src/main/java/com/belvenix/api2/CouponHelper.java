/*
 * Requests coupon details and coupon exchanges through ApiRequests and reports the results to a
 * CouponView, with toasts for server messages and EventBus posts so other screens refresh. Status
 * strings decide the path: "ok" reaches the view, "no" shows the message, and anything else is
 * dropped. fetchCouponDetails and fetchCouponDetailsForActivity handle the response the same way
 * and differ only in the ApiRequests call and the context type. onSuccess receives the raw body,
 * which is logged and, for exchanges, read again as a BaseResponse.
 */
package com.belvenix.api2;

import android.app.Activity;
import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.CouponDetailsResponse;
import com.belvenix.entity.ExchangeCouponResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.RefreshListEvent;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.contract.CouponView;
import com.belvenix.util.AppUtils;
import com.belvenix.util.DebugLog;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;

import org.greenrobot.eventbus.EventBus;

public class CouponHelper {

    public void fetchCouponDetails(final Context context, String couponId, final CouponView view) {
        ApiRequests.loadCouponDetails(context, couponId, new JsonResponseHandler<CouponDetailsResponse>(CouponDetailsResponse.class) {
            @Override
            public void onParsed(CouponDetailsResponse couponDetailsResponse) {
                // A null response and any status other than "ok" both stop here; only "no" is
                // reported to the user, so every other status ends silently.
                if (couponDetailsResponse == null || !"ok".equals(couponDetailsResponse.status)) {
                    if (couponDetailsResponse != null && "no".equals(couponDetailsResponse.status)) {
                        ToastUtils.showToast(context, couponDetailsResponse.message);
                    }
                    return;
                }
                if (couponDetailsResponse.data != null) {
                    view.showCouponDetail(couponDetailsResponse.data);
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Concatenating with "" turns a null content into the text "null" rather than
                // passing null to the logger.
                DebugLog.logInfo("" + content);

            }
        });
    }

    public void exchangeCoupon(final Context context, String couponId, String code, String mobile, final CouponView view) {
        ApiRequests.exchangeCoupon(context, couponId, code, mobile, new JsonResponseHandler<ExchangeCouponResponse>(ExchangeCouponResponse.class) {
            @Override
            public void onParsed(ExchangeCouponResponse exchangeCouponResponse) {
                if (exchangeCouponResponse == null || exchangeCouponResponse.status == null) {
                    DebugLog.logInfo(AppUtils.getTag() + "" + exchangeCouponResponse);
                    return;
                }
                // On success the list is refreshed through RefreshListEvent even when data is
                // null, so the list updates without a result being shown.
                if ("ok".equals(exchangeCouponResponse.status)) {
                    ToastUtils.showToast(context, exchangeCouponResponse.message);
                    if (exchangeCouponResponse.data != null) {
                        view.showExchangeResult(exchangeCouponResponse.data);
                    }
                    EventBus.getDefault().post(new RefreshListEvent(""));
                } else if ("no".equals(exchangeCouponResponse.status)) {
                    ToastUtils.showToast(context, exchangeCouponResponse.message);
                }
                // Posted for "ok", "no" and any other non-null status, so the score is reloaded
                // after every answered exchange attempt.
                EventBus.getDefault().post(new RefreshScoreEvent(""));
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The raw body is parsed again as a plain BaseResponse so that a "no" status also
                // reaches the view as a coupon error, alongside the toast from onParsed.
                BaseResponse baseResponse = JsonUtils.fromJson(content, BaseResponse.class);
                if (baseResponse == null) {
                    return;
                }
                if (baseResponse.status.equals("no")) {
                    view.showCouponError(baseResponse.message);
                }
                DebugLog.logInfo(AppUtils.getTag() + "" + content);
            }
        });
    }

    public void fetchCouponDetailsForActivity(final Activity activity, String couponId, final CouponView view) {
        // Same handling as fetchCouponDetails, but the request goes through loadCouponDetailsByUrl
        // and toasts use the activity.
        ApiRequests.loadCouponDetailsByUrl(activity, couponId, new JsonResponseHandler<CouponDetailsResponse>(CouponDetailsResponse.class) {
            @Override
            public void onParsed(CouponDetailsResponse couponDetailsResponse) {
                if (couponDetailsResponse == null || !"ok".equals(couponDetailsResponse.status)) {
                    if (couponDetailsResponse != null && "no".equals(couponDetailsResponse.status)) {
                        ToastUtils.showToast(activity, couponDetailsResponse.message);
                    }
                    return;
                }
                if (couponDetailsResponse.data != null) {
                    view.showCouponDetail(couponDetailsResponse.data);
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                DebugLog.logInfo("" + content);

            }
        });
    }
}
