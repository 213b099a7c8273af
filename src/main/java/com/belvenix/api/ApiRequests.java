/*
 * Wraps the app's server calls in one static method per call. Each method picks an endpoint,
 * gathers parameters and hands them to HttpClient together with the caller's typed response
 * handler. The class has no fields, so session values such as the user id and auth token are read
 * from SessionStore each time a call is made. Most portal plugin calls let a RequestUrls builder
 * turn their arguments into one string and send it as the single form field q through
 * buildQueryMap. Calls to the content, turntable, comment, collection and subscription services
 * instead send plain form fields or put their values straight into the URL. Upload calls add a
 * second map from form field names to local file paths, and two posts take the response of an
 * earlier video upload as input.
 */
package com.belvenix.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belvenix.config.AppConfig;
import com.belvenix.callback.EmptyResponseHandler;
import com.belvenix.callback.HttpClient;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.ADShakeCheckOutResponse;
import com.belvenix.entity.AdResponse;
import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.AddFriendsResponse;
import com.belvenix.entity.AddressResponse;
import com.belvenix.entity.AdsResponse;
import com.belvenix.entity.AvatarResponse;
import com.belvenix.entity.ChatResponse;
import com.belvenix.entity.CheckCodeResponse;
import com.belvenix.entity.CheckPayResponse;
import com.belvenix.entity.CommentAdsResponse;
import com.belvenix.entity.CommentListResponse;
import com.belvenix.entity.CommentListResponse3;
import com.belvenix.entity.CompereDetailResponse;
import com.belvenix.entity.CompereInfoResponse;
import com.belvenix.entity.CompereViewpageResponse;
import com.belvenix.entity.CouponDetailsResponse;
import com.belvenix.entity.CouponHeaderResponse;
import com.belvenix.entity.CouponListResponse;
import com.belvenix.entity.ExchangeCouponResponse;
import com.belvenix.entity.FeedbackDetailResponse;
import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.entity.FeedbackResponse;
import com.belvenix.entity.GameCoinSettingResponse;
import com.belvenix.entity.HudongResponse;
import com.belvenix.entity.HudongResponseShantou;
import com.belvenix.entity.JoinActivityResponse;
import com.belvenix.entity.JoinDetailResponse;
import com.belvenix.entity.JoinResponse;
import com.belvenix.entity.LiveDataResponse;
import com.belvenix.entity.LiveShakeResponse;
import com.belvenix.entity.LiveVideoResponse;
import com.belvenix.entity.LoginResponse;
import com.belvenix.entity.MicroLiveResponse;
import com.belvenix.entity.MyCommentsResponse;
import com.belvenix.entity.MyCouponListResponse;
import com.belvenix.entity.MyFriendResponse;
import com.belvenix.entity.MyLivePrizeResponse;
import com.belvenix.entity.MyMsgResponse;
import com.belvenix.entity.MyNoticeResponse;
import com.belvenix.entity.MyProfileResponse;
import com.belvenix.entity.MyReplyResponse;
import com.belvenix.entity.MyScratchPrizeResponse;
import com.belvenix.entity.MyShowCommentListResponse;
import com.belvenix.entity.MyShowDetailResponse;
import com.belvenix.entity.MyShowItem;
import com.belvenix.entity.MyShowLikeListResponse;
import com.belvenix.entity.MyShowListResponse;
import com.belvenix.entity.MyShowReplyResponse;
import com.belvenix.entity.MyShowResponse;
import com.belvenix.entity.MySubscriptionListResponse;
import com.belvenix.entity.MyUGCListResponse;
import com.belvenix.entity.MyUgcDetailResponse;
import com.belvenix.entity.MyWheelPrizeResponse;
import com.belvenix.entity.MyWheelPrizeResponseStandard;
import com.belvenix.entity.NewsCategoryResponse;
import com.belvenix.entity.NewsImageResponse;
import com.belvenix.entity.NewsResponse;
import com.belvenix.entity.NewsSearchResponse;
import com.belvenix.entity.NewsSpecialResponse;
import com.belvenix.entity.PointsDetailResponse;
import com.belvenix.entity.PostFeedbackResponse;
import com.belvenix.entity.ProgramList2Response;
import com.belvenix.entity.ProgramListResponse;
import com.belvenix.entity.RegisterResponse;
import com.belvenix.entity.ReplyResponse;
import com.belvenix.entity.ScratchInfoResponse;
import com.belvenix.entity.ScratchResultResponse;
import com.belvenix.entity.SendCommentResponse;
import com.belvenix.entity.SendMessageResponse;
import com.belvenix.entity.ServiceResponse;
import com.belvenix.entity.ShakeADResponse;
import com.belvenix.entity.ShakeScoreRespone;
import com.belvenix.entity.ShantouADResponse;
import com.belvenix.entity.ShareCodeResponse;
import com.belvenix.entity.SignResponse;
import com.belvenix.entity.SpeechContentResponse;
import com.belvenix.entity.SubCatResponse;
import com.belvenix.entity.SubListResponse;
import com.belvenix.entity.SubscribeResponse;
import com.belvenix.entity.SubscriptionDetailResponse;
import com.belvenix.entity.SubscriptionDetailResponseStandrad;
import com.belvenix.entity.SubscriptionListResponse;
import com.belvenix.entity.SysMSGResponse;
import com.belvenix.entity.ThirdLoginResponse;
import com.belvenix.entity.UGCListResponse;
import com.belvenix.entity.UgcItem;
import com.belvenix.entity.UploadMyShowVideoResponse;
import com.belvenix.entity.UploadUgcVideoResponse;
import com.belvenix.entity.UserResponse;
import com.belvenix.entity.VerifyCodeResponse;
import com.belvenix.entity.VodDetailResponse;
import com.belvenix.entity.VodListResponse;
import com.belvenix.entity.VodResponse;
import com.belvenix.entity.VodSearchResponse;
import com.belvenix.entity.VoteDetailResponse;
import com.belvenix.entity.VoteResponse;
import com.belvenix.entity.WheelInfoResponse;
import com.belvenix.entity.WheelInfoResponseStandard;
import com.belvenix.entity.WheelResultResponse;
import com.belvenix.entity.WheelResultResponseStandard;
import com.belvenix.entity.WheelRuleResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.RequestUrls;
import com.belvenix.util.SessionStore;
import com.belvenix.util.Validator;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 本类封装了与服务器交互的接口.
 */
public class ApiRequests {

    /**
     * Picks one of two URL sources. When Validator reports fullUrl empty, the URL is built from
     * catid and offset. Otherwise offset is formatted into the caller's fullUrl and catid is not
     * used. Both branches send a GET with no extra params.
     */
    public static void loadNewsList(Context context, String catid, int offset, String fullUrl, JsonResponseHandler<NewsResponse> callback) {
        // Example: with fullUrl empty, catid "12" and offset 20, the URL comes from
        // buildContentListUrl("12", 20). With fullUrl set, the same offset goes to
        // formatUrl(fullUrl, 20) instead.
        if (Validator.isEmpty(fullUrl)) {
            String url = RequestUrls.buildContentListUrl(catid, offset);
            HttpClient.get(context, url, null, callback);
            return;
        } else {
            String url = RequestUrls.formatUrl(fullUrl, offset);
            HttpClient.get(context, url, null, callback);
            return;
        }
    }

    /**
     * Sends a GET to a URL the caller supplies whole. Nothing is added here, so the caller owns
     * the query string and its encoding.
     */
    public static void loadNewsImages(Context context, String url, JsonResponseHandler<NewsImageResponse> callback) {
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Sends a GET to a fixed address with no parameters and no session values, so every caller
     * gets the same category list back.
     */
    public static void loadNewsCategories(Context context, JsonResponseHandler<NewsCategoryResponse> callback) {
        String url = "https://api2.example/api/getnewscategory.php";
        HttpClient.get(context, url, null, callback);
    }

    /**
     * The parameter string comes from buildDefaultParams, which takes no arguments. It is wrapped
     * as field q and POSTed, and the reply goes to an AdsResponse handler.
     */
    public static void loadShakeAds(Context context, JsonResponseHandler<AdsResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_front_in_ad";
        String query = RequestUrls.buildDefaultParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Sends a GET whose version flag is fixed in the URL. No user, page or session data is sent.
     */
    public static void loadLiveList(Context context, JsonResponseHandler<LiveDataResponse> callback) {
        String url = "https://api2.example/api/getlivelist.php?v=2";
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Uses the same GET pattern as loadInteractHomeV3 but a different address and a different
     * response type. Because the handlers are typed, the two are not interchangeable.
     */
    public static void loadInteractHome(Context context, JsonResponseHandler<HudongResponse> callback) {
        String url = "https://interact.example/api/v2/home.json";
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Unlike most portal calls, this one does not wrap its data in q. The device IMEI read through
     * RequestUrls is posted as a plain imei form field.
     */
    public static void requestVerifyCode(Context context, JsonResponseHandler<VerifyCodeResponse> callback) {
        String imei = RequestUrls.getDeviceImei();
        String url = "https://portal.example/uc_yaoyiyao/synchronous.php?action=verify_code";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("imei", imei);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The imei here is whatever the caller passes; it is not read again from the device as in
     * requestVerifyCode. Phone and imei are combined by buildSmsVcodeParams into one q string.
     */
    public static void sendSmsCode(Context context, String phone, String imei, JsonResponseHandler<VerifyCodeResponse> callback) {
        String url = "https://portal.example/uc_yaoyiyao/synchronous.php?action=smscode_v4";
        String query = RequestUrls.buildSmsVcodeParams(phone, imei);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Phone and verification code are encoded together by buildLoginParams and posted as q. The
     * handler receives a LoginResponse.
     */
    public static void loginWithVerification(Context context, String phone, String code, JsonResponseHandler<LoginResponse> callback) {
        String url = "https://portal.example/uc_yaoyiyao/synchronous.php?action=verification_new2";
        String query = RequestUrls.buildLoginParams(phone, code);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Same shape as loginWithVerification with a password added. All three values pass through
     * buildRegisterStepParams in the order phone, password, code.
     */
    public static void registerAccount(Context context, String phone, String password, String code, JsonResponseHandler<RegisterResponse> callback) {
        String url = "https://portal.example/uc_yaoyiyao/synchronous.php?action=register_new_v4";
        String query = RequestUrls.buildRegisterStepParams(phone, password, code);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Looks up the user whose uid is passed in, which need not be the session user, because
     * buildUidParamsFor takes the uid explicitly.
     */
    public static void loadUserInfo(Context context, String uid, JsonResponseHandler<UserResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:user_info";
        String query = RequestUrls.buildUidParamsFor(uid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Takes no user argument. The username parameters come entirely from buildUsernameParams, so
     * the builder decides which account is signed in.
     */
    public static void checkInSign(Context context, JsonResponseHandler<SignResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_sign_in";
        String query = RequestUrls.buildUsernameParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * loadMyProfile and updateProfile post to the same plugin action. The server tells read from
     * write only by the q content: buildGetProfileParams here, buildUpdateProfileParams in
     * updateProfile.
     */
    public static void loadMyProfile(Context context, JsonResponseHandler<MyProfileResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_userprofile";
        String query = RequestUrls.buildGetProfileParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The profile data and the Context are both handed to buildUpdateProfileParams. The reply is
     * read only as a BaseResponse, so no updated profile object comes back through this handler.
     */
    public static void updateProfile(Context context, MyProfileResponse.MyProfileData data, JsonResponseHandler<BaseResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_userprofile";
        String query = RequestUrls.buildUpdateProfileParams(context, data);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Sends a multipart upload: q from buildUidTimeParams, plus a files map whose single entry
     * maps form field pic to the string img. The map holds a path string, not file contents.
     */
    public static void uploadAvatar(Context context, String img, JsonResponseHandler<AvatarResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_avatar_upload";
        String query = RequestUrls.buildUidTimeParams();
        HashMap<String, String> params = buildQueryMap(query);
        HashMap<String, String> files = new HashMap<String, String>();
        files.put("pic", img);
        HttpClient.upload(context, url, params, files, callback);
    }

    /**
     * Each call returns a new, mutable map holding only the key q. Callers such as
     * loadCouponsFiltered and postUgc can therefore add fields without affecting other requests. A
     * null q is stored as a null value, which HashMap allows.
     */
    public static HashMap<String, String> buildQueryMap(String q) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("q", q);
        return hashMap;
    }

    /**
     * The URL ends with a bare question mark and carries no query of its own. The uid parameters
     * travel only in the POST body as q.
     */
    public static void loadShakeScore(Context context, JsonResponseHandler<ShakeScoreRespone> callback) {
        String url = "https://portal-api.example/shake.php?";
        String query = RequestUrls.buildUidParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Shares tid with submitLiveShake but uses buildCipherParams, a different endpoint, and a
     * LiveShakeResponse handler rather than a BaseResponse one.
     */
    public static void checkoutLiveShake(Context context, String tid, JsonResponseHandler<LiveShakeResponse> callback) {
        String url = "https://portal.example/hd/api.php/shake/checkout";
        String query = RequestUrls.buildCipherParams(tid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The q string comes from buildCipherUidParams(tid). The reply is read only as a BaseResponse,
     * so no prize detail reaches the handler through this call.
     */
    public static void submitLiveShake(Context context, String tid, JsonResponseHandler<BaseResponse> callback) {
        String url = "https://portal.example/hd/api.php/shake";
        String query = RequestUrls.buildCipherUidParams(tid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The page number is encoded inside q by buildPageParams, not placed in the URL.
     */
    public static void loadVote(Context context, int page, JsonResponseHandler<VoteResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_vote";
        String query = RequestUrls.buildPageParams(page);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * catid and page are inserted into the URL with %s. For example, id "7" and page 3 give
     * catid=7&page=3. id is inserted as given, with no encoding here.
     */
    public static void loadVodList(Context context, String id, int page, JsonResponseHandler<VodListResponse> callback) {
        String url = String.format("https://api2.example/api/getvodlist.php?catid=%s&page=%s&v=2", id, page);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * The first of several coupon calls that POST to the same plugin action. Each differs only in
     * the builder that makes q, so that builder decides which server operation runs.
     */
    public static void loadCouponHeader(Context context, JsonResponseHandler<CouponHeaderResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_coupons";
        String query = RequestUrls.buildCouponsListParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The builder takes page before entity, the reverse of this method's parameters. After q, two
     * plain fields are added: type holds sortType as decimal text (2 becomes "2"), and title holds
     * filter concatenated onto an empty string.
     */
    public static void loadCouponsFiltered(Context context, String entity, int sortType, int page, String filter, JsonResponseHandler<CouponListResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_coupons";
        String query = RequestUrls.buildCategoryPageParams(page, entity);
        HashMap<String, String> params = buildQueryMap(query);
        params.put("type", String.valueOf(sortType));
        params.put("title", "" + filter);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The type number goes to buildListPageParams. This method has no page argument, so any paging
     * is fixed by that builder.
     */
    public static void loadCouponsByType(Context context, int type, JsonResponseHandler<CouponListResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_coupons";
        String query = RequestUrls.buildListPageParams(type);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * couponId alone is turned into q by buildInfoParams. The reply is parsed as
     * CouponDetailsResponse rather than a list type.
     */
    public static void loadCouponDetails(Context context, String couponId, JsonResponseHandler<CouponDetailsResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_coupons";
        String query = RequestUrls.buildInfoParams(couponId);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * couponId and page both go to buildSearchParams. The reply comes back as a
     * CouponListResponse, the same type used by loadCouponsFiltered.
     */
    public static void loadCouponPage(Context context, String couponId, int page, JsonResponseHandler<CouponListResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_coupons";
        String query = RequestUrls.buildSearchParams(couponId, page);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * q is built by buildCouponBuyParams from entity and posted to the shared coupon endpoint. The
     * handler receives an ExchangeCouponResponse.
     */
    public static void exchangeCoupon(Context context, String entity, String phone, String address, JsonResponseHandler<ExchangeCouponResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_coupons";
        String query = RequestUrls.buildCouponBuyParams(entity);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * type 0 selects the shake prize list and any other value selects the shakegg list. type is
     * also passed to the builder with page, so type 1 and page 2 post to shakegg with
     * buildPageUidVersionParams(2, 1).
     */
    public static void loadMyLivePrizes(Context context, int type, int page, JsonResponseHandler<MyLivePrizeResponse> callback) {
        String url = type == 0 ? "https://portal.example/hd/api.php/shake/myprize"
                : "https://portal.example/hd/api.php/shakegg/myprize";
        String query = RequestUrls.buildPageUidVersionParams(page, type);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The channel parameters come from buildChannelParams, which takes no arguments. They are
     * posted as q to the scratch plugin's info action.
     */
    public static void loadScratchInfo(Context context, JsonResponseHandler<ScratchInfoResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_gua:cutv_gua_v1&action=info";
        String query = RequestUrls.buildChannelParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The type number is passed to buildDrawParams and posted to the draw action. The outcome
     * arrives as a ScratchResultResponse.
     */
    public static void drawScratch(Context context, int type, JsonResponseHandler<ScratchResultResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_gua:cutv_gua_v1&action=draw";
        String query = RequestUrls.buildDrawParams(type);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * type 0 posts to the scratch plugin's my action. Any other value posts the same channel and
     * uid q to the turntable prize endpoint instead, and the reply is still parsed as
     * MyScratchPrizeResponse.
     */
    public static void loadMyScratchPrizes(Context context, int type, JsonResponseHandler<MyScratchPrizeResponse> callback) {
        String url = type == 0 ? "https://portal.example/plugin.php?id=cutv_gua:cutv_gua_v1&action=my"
                : "https://api3.example/turntable/myPrizes";
        String query = RequestUrls.buildChannelUidParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The cflag and uid parameters from buildCflagUidParams are posted as q to the shakegg
     * checkout action.
     */
    public static void checkoutAdShake(Context context, JsonResponseHandler<ADShakeCheckOutResponse> callback) {
        String url = "https://portal.example/hd/api.php/shakegg/checkout";
        String query = RequestUrls.buildCflagUidParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * q comes from buildYyjfParams, and the reply is read as ShakeADResponse.
     */
    public static void loadShakeAdFigures(Context context, JsonResponseHandler<ShakeADResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_adsfig";
        String query = RequestUrls.buildYyjfParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Shares the LiveShakeResponse handler type with checkoutLiveShake and loadShakePrize, so one
     * handler class can take all three replies. q comes from buildUidChannelParams.
     */
    public static void loadLiveShake(Context context, JsonResponseHandler<LiveShakeResponse> callback) {
        String url = "https://portal.example/hd/api.php/shakegg";
        String query = RequestUrls.buildUidChannelParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * tid is passed alone to buildTidParams and posted to the shakegg getprize action.
     */
    public static void loadShakePrize(Context context, String tid, JsonResponseHandler<LiveShakeResponse> callback) {
        String url = "https://portal.example/hd/api.php/shakegg/getprize";
        String query = RequestUrls.buildTidParams(tid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Sends only the time parameters from buildTimeParams as q.
     */
    public static void loadPeopleService(Context context, JsonResponseHandler<ServiceResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_peopleservice";
        String query = RequestUrls.buildTimeParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * This is a GET, yet it still wraps the builder output as q and passes the map as params. How
     * those params attach to a GET is decided by HttpClient.get.
     */
    public static void loadUgcList(Context context, int page, JsonResponseHandler<UGCListResponse> callback) {
        String url = "https://api2.example/v1/getcontentlist.php?";
        String query = RequestUrls.buildIdPageParams(page);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.get(context, url, params, callback);
    }

    /**
     * The username and page parameters come from buildUsernamePageParams. The reply lists the
     * user's own posts as MyUGCListResponse.
     */
    public static void loadMyUgcList(Context context, int page, JsonResponseHandler<MyUGCListResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_baoliao_my";
        String query = RequestUrls.buildUsernamePageParams(page);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The old and new passwords are both encoded into q by buildChangePasswordParams. Only a
     * BaseResponse comes back.
     */
    public static void changePassword(Context context, String oldPass, String newPass, JsonResponseHandler<BaseResponse> callback) {
        String url = "https://portal.example/uc_yaoyiyao/synchronous.php?action=changepwd";
        String query = RequestUrls.buildChangePasswordParams(oldPass, newPass);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Uses the page overload of buildCouponsListParams, whereas loadCouponHeader calls the
     * no-argument form on the same endpoint.
     */
    public static void loadMyCoupons(Context context, int page, JsonResponseHandler<MyCouponListResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_coupons";
        String query = RequestUrls.buildCouponsListParams(page);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The list, detail and save calls below all POST to one address action. The builder in each
     * picks the operation.
     */
    public static void loadMailAddress(Context context, JsonResponseHandler<AddressResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_auction_mail_addr";
        String query = RequestUrls.buildAddressListParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * aid is turned into q by buildDeleteAddressParams, and the reply is parsed as
     * AddressResponse.
     */
    public static void loadMailAddressDetail(Context context, String aid, JsonResponseHandler<AddressResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_auction_mail_addr";
        String query = RequestUrls.buildDeleteAddressParams(aid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The builder takes its arguments in the order uname, data, imei, aid, which differs from this
     * method's parameter order. Keep that in mind when changing the signature.
     */
    public static void saveMailAddress(Context context, AddressResponse.AddressData data, String uname,
                                       String imei, String aid, JsonResponseHandler<AddressResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_auction_mail_addr";
        String query = RequestUrls.buildSaveAddressParams(uname, data, imei, aid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * ugc发帖
     */
    public static void postUgc(Context context, UgcItem item, UploadUgcVideoResponse video, JsonResponseHandler<BaseResponse> callback) {
        // q is built from a video upload response of the same type that uploadUgcVideo delivers,
        // which ties this post to a video uploaded beforehand.
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_baoliao_post";
        String query = RequestUrls.buildUploadVideoParams(video);
        HashMap<String, String> params = buildQueryMap(query);
        HashMap<String, String> files = new HashMap<String, String>();
        // With a null item no content or files are added, and the upload goes out with q alone and
        // an empty files map.
        if (item != null) {
            try {
                if (item.content != null) {
                    params.put("content", item.content);
                }
                // Only media entries of type 1 are attached, all under the single key record. If
                // two such entries exist, the later path replaces the earlier one, because HashMap
                // keeps one value per key.
                if (item.medialist != null && item.medialist.size() > 0) {
                    for (UgcItem.UgcMedia media : item.medialist) {
                        if (media.type == 1) {
                            files.put("record", media.path);
                        }
                    }
                }
                // Pictures are keyed by list position, so three paths go out as pic0, pic1 and
                // pic2.
                if (item.picturelist != null && item.picturelist.size() > 0) {
                    for (int i=0; i<item.picturelist.size(); i++) {
                        files.put("pic" + i, item.picturelist.get(i));
                    }
                }
            } catch (Exception e) {
                // Any exception while reading item is printed and not rethrown. The upload below
                // still runs with whatever fields and files were added before the failure.
                e.printStackTrace();
            }
        }
        HttpClient.upload(context, url, params, files, callback);
    }

    /**
     * Posts to the same upload address as uploadMyShowVideo but with buildPostVideoParams. The
     * local path goes under the form field video.
     */
    public static void uploadUgcVideo(Context context, String path, JsonResponseHandler<UploadUgcVideoResponse> callback) {
        String url = "https://uploads.example/video/api_video.php";
        String query = RequestUrls.buildPostVideoParams();
        HashMap<String, String> params = buildQueryMap(query);
        HashMap<String, String> files = new HashMap<String, String>();
        files.put("video", path);
        HttpClient.upload(context, url, params, files, callback);
    }

    /**
     * tid arrives as an int and is passed with uid to buildTidPageParams. The reply is parsed as
     * MyUgcDetailResponse.
     */
    public static void loadUgcDetail(Context context, int tid, String uid, JsonResponseHandler<MyUgcDetailResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_baoliao_detail";
        String query = RequestUrls.buildTidPageParams(tid, uid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * No Context and no handler are passed to HttpClient, and the method returns nothing, so
     * callers cannot observe the outcome. catid and gid go as plain fields.
     */
    public static void recordViewCount(String catId, String tid) {
        String url = "https://api2.example/ajaxrequest/viewcount.php";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("catid", catId);
        params.put("gid", tid);
        HttpClient.post(null, url, params, null);
    }

    /**
     * Sends a GET to a URL the caller supplies. The reply is read only as a BaseResponse.
     */
    public static void loadCustomUrl(Context context, String url, JsonResponseHandler<BaseResponse> callback) {
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Only the status parameters from buildStatusParams are posted.
     */
    public static void loadActivityList(Context context, JsonResponseHandler<JoinResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_activitylist";
        String query = RequestUrls.buildStatusParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * activityId is wrapped by buildIdParams and sent to the activityinfo action.
     */
    public static void loadActivityDetail(Context context, String activityId, JsonResponseHandler<JoinDetailResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_activityinfo";
        String query = RequestUrls.buildIdParams(activityId);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Takes the same activityId as loadActivityDetail but passes it through buildEidParams
     * instead, so the two calls encode it differently.
     */
    public static void joinActivity(Context context, String activityId, JsonResponseHandler<JoinActivityResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_activity";
        String query = RequestUrls.buildEidParams(activityId);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The time and page parameters from buildTimePageParams are posted to the announcement action.
     */
    public static void loadAnnouncements(Context context, int page, JsonResponseHandler<SysMSGResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_gonggao";
        String query = RequestUrls.buildTimePageParams(page);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The forum list parameters come from buildForumListParams. The reply arrives as
     * FeedbackResponse.
     */
    public static void loadFeedbackHome(Context context, JsonResponseHandler<FeedbackResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_weishequ";
        String query = RequestUrls.buildForumListParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Sends uid and time only. The reply is parsed as MyReplyResponse.
     */
    public static void loadWbNotices(Context context, JsonResponseHandler<MyReplyResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_wb_notice_v2";
        String query = RequestUrls.buildUidTimeOnlyParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * fid and page go to buildThreadListParams. The list comes back as FeedbackListResponse, the
     * same type loadMyThreads and loadHostChat use.
     */
    public static void loadWeibaList(Context context, String fid, int page, JsonResponseHandler<FeedbackListResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_weiba";
        String query = RequestUrls.buildThreadListParams(fid, page);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * tid and page go to buildThreadPostsParams. The reply is parsed as FeedbackDetailResponse,
     * which is shared with loadHostDetailInfo.
     */
    public static void loadWeibaDetail(Context context, String tid, int page, JsonResponseHandler<FeedbackDetailResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_weiba_detail";
        String query = RequestUrls.buildThreadPostsParams(tid, page);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The target uid is passed explicitly to buildFriendUidParams and posted to the apply action.
     */
    public static void applyFriend(Context context, String uid, JsonResponseHandler<AddFriendResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_apply_friend";
        String query = RequestUrls.buildFriendUidParams(uid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * tid, content and the img string all go inside q. No file upload happens here, unlike
     * postFeedback.
     */
    public static void replyWeiba(Context context, String tid, String content, String img, JsonResponseHandler<ReplyResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_weiba_reply";
        String query = RequestUrls.buildReplyParams(tid, content, img);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * isHot 0 posts to the weiba post action and any other value to the host post action. img is
     * encoded into q, while each picList path is attached as a file.
     */
    public static void postFeedback(Context context, int isHot, String title, String content, String img, List<String> picList, JsonResponseHandler<PostFeedbackResponse> callback) {
        String url = isHot == 0 ? "https://portal.example/plugin.php?id=cutv_shake:api_get_weiba_post" : "https://portal.example/plugin.php?id=cutv_shake:api_host_post";
        String query = RequestUrls.buildNewThreadParams(title, content, img);
        HashMap<String, String> params = buildQueryMap(query);
        HashMap<String, String> files = new HashMap<String, String>();
        // A null or empty picList leaves the files map empty, and the request is still sent as an
        // upload.
        if (picList != null && picList.size() > 0) {
            for (int i=0; i<picList.size(); i++) {
                files.put("pic" + i, picList.get(i));
            }
        }
        HttpClient.upload(context, url, params, files, callback);
    }

    /**
     * Posts username, page and time parameters to the mythread action. The reply is parsed as
     * FeedbackListResponse.
     */
    public static void loadMyThreads(Context context, int page, JsonResponseHandler<FeedbackListResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_mythread_v2";
        String query = RequestUrls.buildUsernamePageTimeParams(page);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Several myshows calls below share one plugin action. Each is distinguished only by the
     * builder that makes q.
     */
    public static void loadMyShows(Context context, JsonResponseHandler<MyShowResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_myshows";
        String query = RequestUrls.buildCategoryParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The builder receives id, type, page, which is not the same order as this method's page, id,
     * type.
     */
    public static void loadMyShowList(Context context, int page, int id, String type, JsonResponseHandler<MyShowListResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_myshows";
        String query = RequestUrls.buildVideoListParams(id, type, page);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Posts to the same upload address as uploadUgcVideo but builds q from cid and item. The
     * UploadMyShowVideoResponse it yields is the input postMyShow expects.
     */
    public static void uploadMyShowVideo(Context context, String cid, MyShowItem item, String path, JsonResponseHandler<UploadMyShowVideoResponse> callback) {
        String url = "https://uploads.example/video/api_video.php";
        String query = RequestUrls.buildPostMyShowParams(cid, item);
        HashMap<String, String> params = buildQueryMap(query);
        HashMap<String, String> files = new HashMap<String, String>();
        files.put("video", path);
        HttpClient.upload(context, url, params, files, callback);
    }

    /**
     * Completes the two-step show post. q comes from the earlier upload response plus cid and
     * item. Content and pictures are added as in postUgc, but no record media is attached and no
     * exception is caught while reading item.
     */
    public static void postMyShow(Context context, MyShowItem item, String cid, UploadMyShowVideoResponse response, JsonResponseHandler<BaseResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_myshows";
        String query = RequestUrls.buildPostMyShowVideoParams(response, cid, item);
        HashMap<String, String> params = buildQueryMap(query);
        HashMap<String, String> files = new HashMap<String, String>();
        if (item != null) {
            if (item.content != null) {
                params.put("content", item.content);
            }
            // Pictures are keyed by index as pic0, pic1 and so on, so a list of two paths yields
            // exactly those two keys.
            if (item.picturelist != null && item.picturelist.size() > 0) {
                for (int i=0; i<item.picturelist.size(); i++) {
                    files.put("pic" + i, item.picturelist.get(i));
                }
            }
        }
        HttpClient.upload(context, url, params, files, callback);
    }

    /**
     * Sends a GET with no token, unlike drawWheel and loadMyWheelPrizes, which post the session
     * token.
     */
    public static void loadWheelInfo(Context context, JsonResponseHandler<WheelInfoResponse> callback) {
        String url = "https://api3.example/turntable/home";
        HttpClient.get(context, url, null, callback);
    }

    /**
     * The token is read from SessionStore when this method runs and is sent as a plain field, not
     * inside q.
     */
    public static void drawWheel(Context context, JsonResponseHandler<WheelResultResponse> callback) {
        String url = "https://api3.example/turntable/draw";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", SessionStore.getAuth().token);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Sends token and page as plain fields. page is converted to decimal text, so 1 becomes "1".
     */
    public static void loadMyWheelPrizes(Context context, int page, JsonResponseHandler<MyWheelPrizeResponse> callback) {
        String url = "https://api3.example/turntable/myPrizes";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", SessionStore.getAuth().token);
        params.put("page", String.valueOf(page));
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The whole URL comes from buildSpecialDetailUrl(catId, gid). The call itself adds no
     * parameters.
     */
    public static void loadNewsSpecial(Context context, String catId, String gid, JsonResponseHandler<NewsSpecialResponse> callback) {
        String url = RequestUrls.buildSpecialDetailUrl(catId, gid);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * The URL from buildCommentListUrl carries catId, gid, page and size. page and size are passed
     * as ints for the builder to format.
     */
    public static void loadCommentList(Context context, String catId, String gid, int page, int size, JsonResponseHandler<CommentListResponse> callback) {
        String url = RequestUrls.buildCommentListUrl(catId, gid, page, size);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * newUrl is turned into a like URL by buildLikeUrl and fetched with GET. The reply is read
     * only as a BaseResponse.
     */
    public static void loadNewsContent(Context context, String newUrl, JsonResponseHandler<BaseResponse> callback) {
        String like = RequestUrls.buildLikeUrl(newUrl);
        HttpClient.get(context, like, null, callback);
    }

    /**
     * uid and token are read from SessionStore when this method runs. uid is passed through
     * String.valueOf, so a numeric id is sent as its decimal text.
     */
    public static void sendComment(Context context, String catId, String gid, String content, String location, JsonResponseHandler<SendCommentResponse> callback) {
        String url = "https://api2.example/ajaxrequest/addcomment.php";
        HashMap<String, String> params = new HashMap<String , String>();
        params.put("catid", catId);
        params.put("gid", gid);
        params.put("uid", String.valueOf(SessionStore.getUser().uid));
        params.put("content", content);
        params.put("location", location);
        params.put("token", SessionStore.getAuth().token);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The URL, including its query, comes from buildAdListCommentParams. It is POSTed with null
     * params, so nothing else is added here.
     */
    public static void loadCommentAds(Context context, String id, JsonResponseHandler<CommentAdsResponse> callback) {
        String url = RequestUrls.buildAdListCommentParams(id);
        HttpClient.post(context, url, null, callback);
    }

    /**
     * page and cid go to buildCommentsListParams on the shared myshows action. The reply is parsed
     * as MyShowCommentListResponse.
     */
    public static void loadMyShowComments(Context context, int page, String cid, JsonResponseHandler<MyShowCommentListResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_myshows";
        String query = RequestUrls.buildCommentsListParams(page, cid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Same arguments as loadMyShowComments, but buildLikeListParams produces a like-list request.
     */
    public static void loadMyShowLikes(Context context, int page, String cid, JsonResponseHandler<MyShowLikeListResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_myshows";
        String query = RequestUrls.buildLikeListParams(page, cid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * fid and tid go to buildPostLikeParams, and only a BaseResponse comes back.
     */
    public static void postLike(Context context, String fid, String tid, JsonResponseHandler<BaseResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_myshows";
        String query = RequestUrls.buildPostLikeParams(fid, tid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * cid, pid, to_uid and reply are passed in that order to buildPostCommentParams, and the reply
     * is read as MyShowReplyResponse.
     */
    public static void replyMyShow(Context context, String cid, String pid, String to_uid, String reply, JsonResponseHandler<MyShowReplyResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_myshows";
        String query = RequestUrls.buildPostCommentParams(cid, pid, to_uid, reply);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Only cid is sent through buildIsLikedParams. Any like state has to be read from the
     * BaseResponse fields.
     */
    public static void checkLiked(Context context, String cid, JsonResponseHandler<BaseResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_myshows";
        String query = RequestUrls.buildIsLikedParams(cid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * gid is put straight into the URL with %s and is not encoded by this method.
     */
    public static void loadLiveDetail(Context context, String gid, JsonResponseHandler<LiveVideoResponse> callback) {
        String url = String.format("https://api2.example/api/getlivedetail.php?gid=%s", gid);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * channelName is inserted into the URL as given, so any characters in it reach the URL
     * unchanged.
     */
    public static void loadProgramList(Context context, String channelName, JsonResponseHandler<ProgramListResponse> callback) {
        String url = String.format("https://api2.example/api/getprogramlist.php?name=%s", channelName);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * daytime is formatted with %d under the default locale, so the value is written in whatever
     * digits that locale uses.
     */
    public static void loadEpg(Context context, String channelId, long daytime, JsonResponseHandler<ProgramList2Response> callback) {
        HttpClient.get(context, String.format(Locale.getDefault(), "https://hls-api.example/api/getEpgs?channelId=%s&daytime=%d", channelId, daytime), null, callback);
    }

    /**
     * Unlike the JSON calls, this one uses an EmptyResponseHandler. The format arguments follow
     * the order timestamp (%d), channelId, token.
     */
    public static void loadHlsLiveKey(Context context, long timestamp, String channelId, String token, EmptyResponseHandler callback) {
        String url = "https://hls-api.example/getCutvHlsLiveKey?t=%d&id=%s&token=%s";
        HttpClient.get(context, String.format(url, timestamp, channelId, token), null, callback);
    }

    /**
     * Sends a GET with a fixed version flag and no user data.
     */
    public static void loadVodCategories(Context context, JsonResponseHandler<VodResponse> callback) {
        String url = "https://api2.example/api/getvodcategory.php?v=2";
        HttpClient.get(context, url, null, callback);
    }

    /**
     * id fills catid and gid fills gid in the URL, in that order.
     */
    public static void loadVodDetail(Context context, String id, String gid, JsonResponseHandler<VodDetailResponse> callback) {
        String url = String.format("https://api2.example/api/getvoddetail.php?catid=%s&gid=%s", id, gid);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * customUrl is passed through buildDislikeUrl before the GET. The reply is read only as a
     * BaseResponse.
     */
    public static void loadCustomContent(Context context, String customUrl, JsonResponseHandler<BaseResponse> callback) {
        String url = RequestUrls.buildDislikeUrl(customUrl);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * typeName selects the ad list through buildAdListVodParams. The reply type AdResponse is
     * shared with loadAdByPosition.
     */
    public static void loadAdByType(Context context, String typeName, JsonResponseHandler<AdResponse> callback) {
        String url = RequestUrls.buildAdListVodParams(typeName);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Same reply type as loadAdByType, but positionName goes to buildAdListLiveParams.
     */
    public static void loadAdByPosition(Context context, String positionName, JsonResponseHandler<AdResponse> callback) {
        String url = RequestUrls.buildAdListLiveParams(positionName);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * query and page are combined into the URL by buildVodSearchUrl.
     */
    public static void searchVod(Context context, String query, int page, JsonResponseHandler<VodSearchResponse> callback) {
        String url = RequestUrls.buildVodSearchUrl(query, page);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Posts the channel flag parameters as q to the plate plugin's rules action. The handler
     * receives a WheelRuleResponse.
     */
    public static void loadWheelRules(Context context, JsonResponseHandler<WheelRuleResponse> callback) {
        switch (0) {
            case 0: {
                String url = "https://portal.example/plugin.php?id=cutv_plate:cutv_plate_v1&action=rules";
                String query = RequestUrls.buildChannelFlagParams();
                HashMap<String, String> params = buildQueryMap(query);
                HttpClient.post(context, url, params, callback);
                break;
            }
            case 1: {
                String url = "https://api3.example/turntable/rules";
                HttpClient.get(context, url, null, callback);
                break;
            }
            default:
                break;
        }
    }

    /**
     * page goes with uid parameters from buildPageUidParams to the friend list action.
     */
    public static void loadFriendList(Context context, int page, JsonResponseHandler<MyFriendResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_myfriendlist";
        String query = RequestUrls.buildPageUidParams(page);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * keyword is encoded into q by buildKeywordParams. The matches come back as
     * AddFriendsResponse.
     */
    public static void searchFriends(Context context, String keyword, JsonResponseHandler<AddFriendsResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_search_friend_v2";
        String query = RequestUrls.buildKeywordParams(keyword);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * page comes first when passed to buildFidPageParams, followed by friendUid.
     */
    public static void loadChatMessages(Context context, int page, String friendUid, JsonResponseHandler<ChatResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_my_news";
        String query = RequestUrls.buildFidPageParams(page, friendUid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * friendUid and msg are encoded together. The reply is a SendMessageResponse.
     */
    public static void sendChatMessage(Context context, String friendUid, String msg, JsonResponseHandler<SendMessageResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_my_news_post";
        String query = RequestUrls.buildPostMessageParams(friendUid, msg);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The int pid is encoded by buildNoticeDetailParams.
     */
    public static void loadNoticeDetail(Context context, int pid, JsonResponseHandler<MyNoticeResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_get_my_notice_detail_v2";
        String query = RequestUrls.buildNoticeDetailParams(pid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * acceptFriend and refuseFriend build identical q strings from nid and uid. Only the endpoint
     * decides whether the request is accepted or refused.
     */
    public static void acceptFriend(Context context, String nid, String uid, JsonResponseHandler<BaseResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_add_friend";
        String query = RequestUrls.buildNidParams(nid, uid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Same parameters as acceptFriend; only the plugin action differs.
     */
    public static void refuseFriend(Context context, String nid, String uid, JsonResponseHandler<BaseResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_refuse_friend";
        String query = RequestUrls.buildNidParams(nid, uid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The flag parameters are appended to the URL after the question mark. The POST is sent with
     * null params, so the URL carries all the data.
     */
    public static void loadCaptcha(Context context, JsonResponseHandler<CheckCodeResponse> callback) {
        String url = "https://ucenter.example/api/user/captcha?" + RequestUrls.buildFlagParams();
        HashMap<String, String> params = null;
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Sends plain fields. flag is a fixed value, imei is taken from AppConfig.apiKey, and mobile
     * and password go as passed.
     */
    public static void login(Context context, String mobile, String pass, String captcha, String uniqid, String loginCode, JsonResponseHandler<LoginResponse> callback) {
        String url = "https://ucenter.example/api/user/login";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("flag", "wntv");
        // TextUtils.isEmpty is true for both null and "", so a missing apiKey is sent as an empty
        // string rather than being dropped. captcha and uniqid below follow the same rule.
        params.put("imei", TextUtils.isEmpty(AppConfig.apiKey) ? "" : AppConfig.apiKey);
        params.put("mobile", mobile);
        params.put("password", pass);
        params.put("captcha", TextUtils.isEmpty(captcha) ? "" : captcha);
        params.put("uniqid", TextUtils.isEmpty(uniqid) ? "" : uniqid);

        // The code field is added only when BuildFlavor enables code login, so builds without it
        // never send the key at all.
        if (BuildFlavor.isCodeLoginEnabled()) {
            params.put("code", TextUtils.isEmpty(loginCode) ? "" : loginCode);
        }

        HttpClient.post(context, url, params, callback);
    }

    /**
     * mobile, code and pass are appended to the URL by buildCaptchaParams, and the POST body is
     * empty.
     */
    public static void findPassword(Context context, String mobile, String code, String pass, JsonResponseHandler<LoginResponse> callback) {
        String url = "https://ucenter.example/api/user/findPassword?";
        url += RequestUrls.buildCaptchaParams(mobile, code, pass);

        HashMap<String, String> params = null;
        HttpClient.post(context, url, params, callback);
    }

    /**
     * mobile goes into the URL through buildTokenParams. The reply is parsed as CheckCodeResponse.
     */
    public static void sendFindPasswordSms(Context context, String mobile, JsonResponseHandler<CheckCodeResponse> callback) {
        String url = "https://ucenter.example/api/user/findPassword/shortMsg?";
        url += RequestUrls.buildTokenParams(mobile);

        // NOTE: useless params, just for matching HttpClient.post()
        HashMap<String, String> params = null;
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Mirrors sendFindPasswordSms but asks for a voice code, using buildTokenOnlyParams.
     */
    public static void sendFindPasswordVoice(Context context, String mobile, JsonResponseHandler<CheckCodeResponse> callback) {
        String url = "https://ucenter.example/api/user/findPassword/voice?";
        url += RequestUrls.buildTokenOnlyParams(mobile);

        // NOTE: useless params, just for matching HttpClient.post()
        HashMap<String, String> params = null;
        HttpClient.post(context, url, params, callback);
    }

    /**
     * token and pass are placed in the URL by buildTokenPasswordParams. A LoginResponse comes
     * back.
     */
    public static void loginAfterFindPassword(Context context, String token, String pass, JsonResponseHandler<LoginResponse> callback) {
        String url = "https://ucenter.example/api/user/findPassword/login?";
        url += RequestUrls.buildTokenPasswordParams(token, pass);

        // NOTE: useless params, just for matching HttpClient.post()
        HashMap<String, String> params = null;
        HttpClient.post(context, url, params, callback);
    }

    /**
     * mobile is encoded by buildMobileParams into the query of the dynamic password SMS address.
     */
    public static void sendDynamicPasswordSms(Context context, String mobile, JsonResponseHandler<CheckCodeResponse> callback) {
        String url = "https://ucenter.example/api/user/dyncPassword/shortMsg?";
        url += RequestUrls.buildMobileParams(mobile);

        // NOTE: useless params, just for matching HttpClient.post()
        HashMap<String, String> params = null;
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The voice variant uses buildMobileOnlyParams, with the same empty POST body.
     */
    public static void sendDynamicPasswordVoice(Context context, String mobile, JsonResponseHandler<CheckCodeResponse> callback) {
        String url = "https://ucenter.example/api/user/dyncPassword/voice?";
        url += RequestUrls.buildMobileOnlyParams(mobile);

        // NOTE: useless params, just for matching HttpClient.post()
        HashMap<String, String> params = null;
        HttpClient.post(context, url, params, callback);
    }

    /**
     * mobile and pass are joined into the URL query by buildTokenPasswordForm.
     */
    public static void resetPassword(Context context, String mobile, String pass, JsonResponseHandler<BaseResponse> callback) {
        String url = "https://ucenter.example/api/user/password?";
        url += RequestUrls.buildTokenPasswordForm(mobile, pass);

        // NOTE: useless params, just for matching HttpClient.post()
        HashMap<String, String> params = null;
        HttpClient.post(context, url, params, callback);
    }

    /**
     * token, nickname and sign are appended to the URL. The reply is parsed as ThirdLoginResponse.
     */
    public static void loginThirdParty(Context context, String token, String nickname, String sign, JsonResponseHandler<ThirdLoginResponse> callback) {
        String url = "https://ucenter.example/api/sns/login?";
        url += RequestUrls.buildThirdPartyLoginParams(token, nickname, sign);

        // NOTE: useless params, just for matching HttpClient.post()
        HashMap<String, String> params = null;
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Unlike loginThirdParty, this call sends plain fields. flag is fixed, token, mobile and
     * password go as given, and code follows the same flavor rule as login.
     */
    public static void bindThirdParty(Context context, String token, String mobile, String password, String loginCode, JsonResponseHandler<ThirdLoginResponse> callback) {
        String url = "https://ucenter.example/api/sns/binding";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("flag", "wntv");
        params.put("token", token);
        params.put("mobile", mobile);
        params.put("password", password);

        if (BuildFlavor.isCodeLoginEnabled()) {
            params.put("code", TextUtils.isEmpty(loginCode) ? "" : loginCode);
        }
        HttpClient.post(context, url, params, callback);
    }

    /**
     * uid is encoded by buildDeleteFriendParams and posted to the delete action.
     */
    public static void deleteFriend(Context context, String uid, JsonResponseHandler<BaseResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_del_friend";
        String query = RequestUrls.buildDeleteFriendParams(uid);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Each of the four by-URL loaders sends a GET to a caller-supplied address with no parameters.
     * This one and loadCouponDetailsByUrl require an Activity; the other two accept any Context.
     */
    public static void loadActivityDetailByUrl(Activity activity, String url, JsonResponseHandler<JoinDetailResponse> callback) {
        HttpClient.get(activity, url, null, callback);
    }

    /**
     * Differs from loadActivityDetailByUrl only in its CouponDetailsResponse handler type.
     */
    public static void loadCouponDetailsByUrl(Activity activity, String url, JsonResponseHandler<CouponDetailsResponse> callback) {
        HttpClient.get(activity, url, null, callback);
    }

    /**
     * The parameter is named activity but typed Context, so any Context is accepted.
     */
    public static void loadFeedbackDetailByUrl(Context activity, String url, JsonResponseHandler<FeedbackDetailResponse> callback) {
        HttpClient.get(activity, url, null, callback);
    }

    /**
     * Sends a GET to the given address and parses the reply as MyShowDetailResponse.
     */
    public static void loadMyShowDetailByUrl(Context activity, String url, JsonResponseHandler<MyShowDetailResponse> callback) {
        HttpClient.get(activity, url, null, callback);
    }

    /**
     * The three Standard wheel calls post the same buildChannelUidOnlyParams string. Only the
     * action in the URL tells info, draw and my apart.
     */
    public static void loadWheelInfoStandard(Context context, JsonResponseHandler<WheelInfoResponseStandard> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_plate:cutv_plate_v1&action=info";
        String query = RequestUrls.buildChannelUidOnlyParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * The draw action of the plate plugin; the reply arrives as WheelResultResponseStandard.
     */
    public static void drawWheelStandard(Context context, JsonResponseHandler<WheelResultResponseStandard> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_plate:cutv_plate_v1&action=draw";
        String query = RequestUrls.buildChannelUidOnlyParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Lists prizes from the plate plugin. This version takes no page, unlike loadMyWheelPrizes.
     */
    public static void loadMyWheelPrizesStandard(Context context, JsonResponseHandler<MyWheelPrizeResponseStandard> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_plate:cutv_plate_v1&action=my";
        String query = RequestUrls.buildChannelUidOnlyParams();
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Sends a GET to the given vote address and parses the reply as VoteDetailResponse.
     */
    public static void loadVoteDetail(Context context, String url, JsonResponseHandler<VoteDetailResponse> callback) {
        HttpClient.get(context, url, null, callback);
    }

    /**
     * page is encoded with buildHostListParams. The reply is parsed as CompereInfoResponse.
     */
    public static void loadHostList(Context context, int page, JsonResponseHandler<CompereInfoResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_host_list";
        String query = RequestUrls.buildHostListParams(page);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Same address as loadHostList, but catId is added through buildHostPageParams and the reply
     * type changes to CompereDetailResponse.
     */
    public static void loadHostListPage(Context context, int page, String catId, JsonResponseHandler<CompereDetailResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_host_list";
        String query = RequestUrls.buildHostPageParams(page, catId);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * catId goes to buildFidHomeSliderParams for the carousel action.
     */
    public static void loadHostCarousel(Context context, String catId, JsonResponseHandler<CompereViewpageResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_host_carousel";
        String query = RequestUrls.buildFidHomeSliderParams(catId);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * page comes before catId when passed to buildTidPageOnlyParams. The reply reuses
     * FeedbackDetailResponse.
     */
    public static void loadHostDetailInfo(Context context, int page, String catId, JsonResponseHandler<FeedbackDetailResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_host_detail";
        String query = RequestUrls.buildTidPageOnlyParams(page, catId);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Same inputs as replyWeiba, but they go through buildReplyTidParams to the host reply action.
     */
    public static void replyHost(Context context, String tid, String content, String img, JsonResponseHandler<ReplyResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_host_reply";
        String query = RequestUrls.buildReplyTidParams(tid, content, img);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * catId and page go to buildFidPageThreadParams. The list is parsed as FeedbackListResponse.
     */
    public static void loadHostChat(Context context, String catId, int page, JsonResponseHandler<FeedbackListResponse> callback) {
        String url = "https://portal.example/plugin.php?id=cutv_shake:api_host_liaoliao_list";
        String query = RequestUrls.buildFidPageThreadParams(catId, page);
        HashMap<String, String> params = buildQueryMap(query);
        HttpClient.post(context, url, params, callback);
    }

    /**
     * Sends a GET with the ad type fixed in the URL.
     */
    public static void loadPosterAds(Context context, JsonResponseHandler<ShantouADResponse> callback) {
        String url = "https://api2.example/ajaxrequest/getadlist2.php?type=appposter";
        HttpClient.get(context, url, null, callback);
    }

    /**
     * keyword and page are combined into the URL by buildNewsSearchUrl.
     */
    public static void searchNews(Context context, String keyword, int page, JsonResponseHandler<NewsSearchResponse> callback) {
        String url = RequestUrls.buildNewsSearchUrl(keyword, page);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Sent with PUT rather than POST. The int fields are converted to decimal text, so a fee of
     * 100 is sent as "100". sign is taken as given and is not computed here.
     */
    public static void createGameCoinOrder(Context context, String payType, int cgc_order_id, int fee,
                                           String subject, String notify_url, String back_method, int time, String sign,
                                           JsonResponseHandler<BaseResponse> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pay_type", payType);
        params.put("cgc_order_id", String.valueOf(cgc_order_id));
        params.put("fee", String.valueOf(fee));
        params.put("subject", subject);
        params.put("notify_url", notify_url);
        params.put("back_method", back_method);
        params.put("time", String.valueOf(time));
        params.put("sign", sign);
        HttpClient.put(context, "https://api3.example/gamecoins", params, callback);
    }

    /**
     * Also uses PUT. cgc_order_id and fee are sent as decimal text, alongside pay_type and
     * notify_url.
     */
    public static void checkPayNotify(Context context, int cgc_order_id, String payType, int fee, String notify_url, JsonResponseHandler<CheckPayResponse> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cgc_order_id", String.valueOf(cgc_order_id));
        params.put("pay_type", payType);
        params.put("fee", String.valueOf(fee));
        params.put("notify_url", notify_url);
        HttpClient.put(context, "https://api3.example/notifyBack", params, callback);
    }

    /**
     * status is sent under the key type, and nid and catid go as given.
     */
    public static void collectNews(Context context, String nid, String catid, int status,
                                   JsonResponseHandler<BaseResponse> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nid", nid);
        params.put("type", String.valueOf(status));
        params.put("catid", catid);
        HttpClient.post(context, "https://api3.example/collection/collect", params, callback);
    }

    /**
     * page is inserted with %s, so page 2 requests page=2. The reply reuses the NewsResponse type.
     */
    public static void loadCollectedNews(Context context, int page, JsonResponseHandler<NewsResponse> callback) {
        String url = String.format("https://api3.example/collection/users?page=%s", page);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * The gid argument is sent under the key nid.
     */
    public static void deleteCollectedNews(Context context, String gid, JsonResponseHandler<BaseResponse> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nid", gid);
        HttpClient.post(context, "https://api3.example/collection/delNew", params, callback);
    }

    /**
     * id becomes a path segment and page a query value, both inserted with %s.
     */
    public static void loadCommentPage(Context context, String id, int page, JsonResponseHandler<CommentListResponse3> callback) {
        String url = String.format("https://ums3.example/comment/commentList/%s?page=%s", id, page);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Only the page number goes into the URL. No user id is sent here.
     */
    public static void loadMyMessages(Context context, int page, JsonResponseHandler<MyMsgResponse> callback) {
        String url = String.format("https://ums3.example/comment/userMessage?page=%s", page);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * template must hold two format specifiers, page first and uid second. When SessionStore
     * reports no login, the empty string fills the uid slot. A template with fewer specifiers
     * ignores the extra argument; one with more throws MissingFormatArgumentException.
     */
    public static void loadFormattedSubList(Context context, int page, String template, JsonResponseHandler<SubListResponse> callback) {
        String url = String.format(template, page, SessionStore.isLoggedIn() ? SessionStore.getUser().uid : "");
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Only page is inserted into the fixed subscription list address.
     */
    public static void loadSubscriptions(Context context, int page, JsonResponseHandler<SubscriptionListResponse> callback) {
        String url = String.format("https://sub-ums.example/subscription/api/slist/wntv?page=%s", page);
        HttpClient.get(context, url, null, callback);
    }

    public static void loadSubscriptionDetail(Context context, String catId, String gid, int page, JsonResponseHandler<SubscriptionDetailResponse> callback) {
        // gid, catId, page and uid are inserted in that order. When no one is logged in, uid is
        // left empty.
        String url = String.format("https://api2.example/api/getspecialdetail.php?gid=%s&catid=%s&page=%s&uid=%s", gid, catId, page, SessionStore.isLoggedIn() ? SessionStore.getUser().uid : "");
        HttpClient.get(context, url, null, callback);
    }

    /**
     * catid becomes a path segment and page a query value in the nlist address.
     */
    public static void loadSubscriptionDetailStandard(Context context, String catid, int page, JsonResponseHandler<SubscriptionDetailResponseStandrad> callback) {
        String url = String.format("https://sub-ums.example/subscription/api/nlist/wntv/%s?page=%s", catid, page);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * uid and page are both path segments, in that order.
     */
    public static void loadUserSubscription(Context context, String uid, int page, JsonResponseHandler<SubscribeResponse> callback) {
        String url = String.format("https://sub-ums.example/subscription/api/userSubscription/%s/%s", uid, page);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Only page is sent, in the query.
     */
    public static void loadMySubscriptions(Context context, int page, JsonResponseHandler<MySubscriptionListResponse> callback) {
        String url = String.format("https://sub-ums.example/subscription/api/userSlist?page=%s", page);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * page goes into the collection address with %s, and the reply is parsed as SubListResponse.
     */
    public static void loadCollectedSubscriptions(Context context, int page, JsonResponseHandler<SubListResponse> callback) {
        String url = String.format("https://api3.example/collection/subscribeList?page=%s", page);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * page is inserted with %s, and the reply is parsed as MicroLiveResponse.
     */
    public static void loadMicroLives(Context context, int page, JsonResponseHandler<MicroLiveResponse> callback) {
        String url = String.format("https://live3-api.example/microlive/api/microlivelist?page=%s", page);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * catid comes before gid in the format arguments, the reverse of this method's parameter
     * order.
     */
    public static void loadSpeechContent(Context context, String gid, String catid, JsonResponseHandler<SpeechContentResponse> callback) {
        String url = String.format("https://api3.example/news/v1/api/newscontent?catid=%s&gid=%s", catid, gid);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Sent with PUT. type is converted to decimal text, and catid, gid, content and location go as
     * given.
     */
    public static void postComment(Context context, int type, String catid, String gid, String content, String location,
                                   JsonResponseHandler<BaseResponse> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("catid", catid);
        params.put("gid", gid);
        params.put("content", content);
        params.put("location", location);
        params.put("type", String.valueOf(type));
        HttpClient.put(context, "https://ums3.example/comment/addComment", params, callback);
    }

    /**
     * The category id is fixed in the URL, so this call takes no arguments besides the handler.
     */
    public static void loadSubCategoryA(Context context, JsonResponseHandler<SubCatResponse> callback) {
        String url = "https://api2.example/api/getcontentlist.php?catid=19492";
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Same as loadSubCategoryA with a different fixed category id.
     */
    public static void loadSubCategoryB(Context context, JsonResponseHandler<SubCatResponse> callback) {
        String url = "https://api2.example/api/getcontentlist.php?catid=20073";
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Sends a GET with no parameters. The reply is parsed as ShareCodeResponse.
     */
    public static void loadShareCode(Context context, JsonResponseHandler<ShareCodeResponse> callback) {
        String url = "https://api3.example/Invitation/show";
        HttpClient.get(context, url, null, callback);
    }

    /**
     * page is inserted with %s into the credit records address.
     */
    public static void loadPointsRecords(Context context, int page, JsonResponseHandler<PointsDetailResponse> callback) {
        String url = String.format("https://api3.example/credit/user/records?page=%s", page);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Sent as a PUT with no handler, so the caller gets no reply through this method. The comment
     * id goes under the key id.
     */
    public static void markCommentRead(Context context, String id) {
        String url = "https://ums3.example/comment/read";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        HttpClient.put(context, url, params, null);
    }

    /**
     * Only page is inserted, and the reply is parsed as MyCommentsResponse.
     */
    public static void loadMyComments(Context context, int page, JsonResponseHandler<MyCommentsResponse> callback) {
        String url = String.format("https://ums3.example/comment/userComment?page=%s", page);
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Sends a GET with no parameters to the game coin settings address.
     */
    public static void loadGameCoinSettings(Context context, JsonResponseHandler<GameCoinSettingResponse> callback) {
        String url = "https://coin-api.example/gamecoin/settings";
        HttpClient.get(context, url, null, callback);
    }

    /**
     * Sends a GET to the V3 home address. The reply is parsed as HudongResponseShantou, not the
     * HudongResponse used by loadInteractHome.
     */
    public static void loadInteractHomeV3(Context context, JsonResponseHandler<HudongResponseShantou> callback) {
        String url = "http://interact3.example/api/v3/home.json";
        HttpClient.get(context, url, null, callback);
    }
}
