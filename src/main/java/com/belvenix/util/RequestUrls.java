/*
 * Static helpers that build query strings and URLs for the app's HTTP API. Most helpers join
 * key=value pairs into one string, add the current user's uid or username from SessionStore and
 * often a millisecond timestamp as time_str, then return the CipherUtils.encrypt result rather
 * than the plain text. A few return complete request URLs made with String.format. Others return
 * unencrypted forms keyed by flag instead of cflag. Values are inserted as given, with no
 * escaping, and any helper that reads SessionStore.getUser() needs a logged-in user object to be
 * present.
 */
package com.belvenix.util;

import android.content.Context;

import com.belvenix.config.AppConfig;
import com.belvenix.entity.AddressResponse;
import com.belvenix.entity.MyProfileResponse;
import com.belvenix.entity.MyShowItem;
import com.belvenix.entity.UploadMyShowVideoResponse;
import com.belvenix.entity.UploadUgcVideoResponse;
import com.belvenix.util.crypto.CipherUtils;

public class RequestUrls {
    /**
     * Builds the shared source and cflag tags alone, encrypted. It takes no user or time fields,
     * so its plaintext is the same on every call.
     */
    public static String buildDefaultParams() {
        String param = "source=yaoyiyao&cflag=wntv";
        return CipherUtils.encrypt(param);
    }

    public static String buildContentListUrl(String catId, int page) {
        // The page int is boxed and printed by %s, so page 3 yields "&page=3". The result is a
        // full URL and is not encrypted.
        return String.format("https://api.example/api/getcontentlist.php?catid=%s&page=%s", new Object[]{catId, page});
    }

    public static String formatUrl(String template, int page) {
        // The template must hold one placeholder that accepts an Integer, such as %s or %d. Extra
        // placeholders with no argument make String.format throw.
        return String.format(template, new Object[]{page});
    }

    public static String buildCommentListUrl(String contentId, String contentGid, int page, int isLoadMore) {
        return String.format("https://api.example/api/getcommentlist.php?catid=%s&gid=%s&page=%s&isaddj=%s", new Object[]{contentId, contentGid, Integer.valueOf(page), Integer.valueOf(isLoadMore)});
    }

    public static String buildLikeUrl(String oid) {
        // This builds an add-agree URL with type 0. buildDislikeUrl builds the same URL with type
        // 3. The uid comes from the session user at call time.
        return String.format("https://api.example/ajaxrequest/addagree.php?uid=%s&oid=%s&type=%s", new Object[]{Integer.valueOf(SessionStore.getUser().uid), oid, "0"});
    }

    public static String buildDislikeUrl(String oid) {
        return String.format("https://api.example/ajaxrequest/addagree.php?uid=%s&oid=%s&type=%s", new Object[]{Integer.valueOf(SessionStore.getUser().uid), oid, "3"});
    }

    public static String buildSpecialDetailUrl(String specialId, String specialGid) {
        return String.format("https://api.example/api/getspecialdetail.php?catid=%s&gid=%s", new Object[]{specialId, specialGid});
    }

    public static String buildUidParams() {
        // time_str is read on every call, so two calls a millisecond apart encrypt different
        // plaintexts even for the same user.
        String param = "uid=" + Integer.toString(SessionStore.getUser().uid) + "&source=yaoyiyao&cflag=wntv&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String getDeviceImei() {
        // Despite the method name, this returns the configured AppConfig.apiKey value and reads
        // nothing from the device.
        return AppConfig.apiKey;
    }

    public static String buildSmsVcodeParams(String mobileNumber, String vcode) {
        // The plaintext starts with "&", and the other helpers with a leading ampersand keep that
        // form through encryption.
        String param = "&imei=" + AppConfig.apiKey + "&source=yaoyiyao&mobile=" + mobileNumber + "&cflag=wntv&time_str=" + Long.toString(System.currentTimeMillis()) + "&vcode=" + vcode;
        return CipherUtils.encrypt(param);
    }

    public static String buildLoginParams(String username, String password) {
        // The password is placed in the plaintext as given and is protected only by the encryption
        // of the whole string.
        String param = "username=" + username + "&password=" + password + "&cflag=wntv&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildRegisterStepParams(String mobile, String smsCode, String invitationCode) {
        // step is fixed at 1. The mobile number goes last, after the SMS and invitation codes.
        String param = "&imei=" + getDeviceImei() + "&source=yaoyiyao&step=1&cflag=wntv&time_str=" + Long.toString(System.currentTimeMillis()) + "&smscode=" + smsCode + "&invitation_code=" + invitationCode + "&mobile=" + mobile;
        return CipherUtils.encrypt(param);
    }

    public static String buildUidParamsFor(String uid) {
        // Same field order as buildUidParams, but the uid is passed in as a string rather than
        // read from the session.
        String param = "uid=" + uid + "&source=yaoyiyao&cflag=wntv&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildUsernameParams() {
        String param = "&source=yaoyiyao&cflag=wntv&time_str=" + Long.toString(System.currentTimeMillis()) + "&username=" + SessionStore.getUser().username;
        return CipherUtils.encrypt(param);
    }

    public static String buildGetProfileParams() {
        String param = "&source=yaoyiyao&cflag=wntv&uid=" + SessionStore.getUser().uid + "&action=get";
        return CipherUtils.encrypt(param);
    }

    public static String buildUpdateProfileParams(Context context, MyProfileResponse.MyProfileData myProfileData) {
        // Every profile field is concatenated directly. By Java string rules, a null field becomes
        // the text "null" in the request instead of being left out. The Context parameter plays no
        // part in the result.
        String param = "&source=yaoyiyao&cflag=wntv&uid=" + SessionStore.getUser().uid + "&action=update&nickname=" + myProfileData.nickname + "&sex=" + myProfileData.sex + "&place=" + myProfileData.place + "&birthday=" + myProfileData.birthday + "&oneword=" + myProfileData.oneword + "&interest=" + myProfileData.interest + "&realname=" + myProfileData.realname + "&height=" + myProfileData.height + "&blood_type=" + myProfileData.blood_type + "&weight=" + myProfileData.weight + "&identityid=" + myProfileData.identityid + "&education=" + myProfileData.education;
        return CipherUtils.encrypt(param);
    }

    public static String buildUidTimeParams() {
        String param = "&source=yaoyiyao&cflag=wntv&time_str=" + Long.toString(System.currentTimeMillis()) + "&uid=" + SessionStore.getUser().uid;
        return CipherUtils.encrypt(param);
    }

    public static String buildCflagUidParams() {
        // This has the same fields as buildUidParams, but cflag comes first. The plaintext and so
        // the ciphertext differ, even though a server that parses pairs by key would see the same
        // values.
        String param = "cflag=wntv&source=yaoyiyao&uid=" + Integer.toString(SessionStore.getUser().uid) + "&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildUidChannelParams() {
        String param = "uid=" + Integer.toString(SessionStore.getUser().uid) + "&source=yaoyiyao&cflag=wntv&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildCipherParams(String cipher) {
        // Adds the caller's cipher value to the standard uid and time pairs. The whole string,
        // cipher included, is then encrypted again.
        String param = "cflag=wntv&source=yaoyiyao&uid=" + Integer.toString(SessionStore.getUser().uid) + "&time_str=" + Long.toString(System.currentTimeMillis()) + "&cipher=" + cipher;
        return CipherUtils.encrypt(param);
    }

    public static String buildCipherUidParams(String cipher) {
        String param = "uid=" + Integer.toString(SessionStore.getUser().uid) + "&source=yaoyiyao&cflag=wntv&time_str=" + Long.toString(System.currentTimeMillis()) + "&cipher=" + cipher;
        return CipherUtils.encrypt(param);
    }

    public static String buildPageParams(int page) {
        String param = "&source=yaoyiyao&cflag=wntv&page=" + page + "&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildUsernameTimeParams() {
        String param = "source=yaoyiyao&cflag=wntv&username=" + SessionStore.getUser().username + "&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildCouponsListParams() {
        // This no-argument version requests categorylist. The page-taking overload below requests
        // couponslist for the session uid.
        String param = "&action=categorylist&cflag=wntv";
        return CipherUtils.encrypt(param);
    }

    public static String buildListPageParams(int page) {
        String param = "&action=list&cflag=wntv&page=" + page;
        return CipherUtils.encrypt(param);
    }

    public static String buildSearchParams(String keywords, int page) {
        // cid is fixed at 0 and cate at search. Keywords go last, unescaped.
        String param = "&action=list&cflag=wntv&cid=0&page=" + page + "&cate=search&name=" + keywords;
        return CipherUtils.encrypt(param);
    }

    public static String buildInfoParams(String id) {
        String param = "&action=info&id=" + id;
        return CipherUtils.encrypt(param);
    }

    public static String buildCategoryPageParams(int page, String cid) {
        String param = "&action=list&cflag=wntv&page=" + page + "&cid=" + cid;
        return CipherUtils.encrypt(param);
    }

    public static String buildCouponBuyParams(String couId) {
        // The coupon id comes before cflag and the session uid, with no timestamp.
        String param = "&action=couponsbuy&id=" + couId + "&cflag=wntv&uid=" + Integer.toString(SessionStore.getUser().uid);
        return CipherUtils.encrypt(param);
    }

    public static String buildPageUidVersionParams(int page, int version) {
        String param = "&source=yaoyiyao&cflag=wntv&page=" + page + "&uid=" + Integer.toString(SessionStore.getUser().uid) + "&time_str=" + Long.toString(System.currentTimeMillis());
        // Any non-zero version, such as 1 or 5, appends the same "&v=2". Zero appends nothing.
        if (version != 0) {
            param = param + "&v=2";
        }
        return CipherUtils.encrypt(param);
    }

    public static String buildChannelParams() {
        // This produces exactly the same plaintext as buildChannelUidParams.
        String param = "ChannelFlag=wntv&uid=" + Integer.toString(SessionStore.getUser().uid);
        return CipherUtils.encrypt(param);
    }

    public static String buildDrawParams(int index) {
        // The index is shifted to be one-based, so index 0 sends draw=1 and index 2 sends draw=3.
        String param = "ChannelFlag=wntv&uid=" + Integer.toString(SessionStore.getUser().uid) + "&draw=" + (index + 1);
        return CipherUtils.encrypt(param);
    }

    public static String buildChannelUidParams() {
        String param = "ChannelFlag=wntv&uid=" + Integer.toString(SessionStore.getUser().uid);
        return CipherUtils.encrypt(param);
    }

    public static String buildYyjfParams() {
        String param = "&source=yaoyiyao&position=yyjf&cflag=wntv&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildTidParams(String tid) {
        String param = "cflag=wntv&source=yaoyiyao&tid=" + tid + "&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildTimeParams() {
        String param = "&source=yaoyiyao&cflag=wntv&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildIdPageParams(int page) {
        // The id is fixed in code, so only the page changes between calls.
        String param = "&id=17244&page=" + page;
        return CipherUtils.encrypt(param);
    }

    public static String buildUsernamePageParams(int page) {
        String param = "&source=yaoyiyao&cflag=wntv&page=" + page + "&username=" + SessionStore.getUser().username + "&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildChangePasswordParams(String oldPassword, String newPassword) {
        // This reads the username from the session user and the mobile from
        // SessionStore.getMobile(). Both must be set before a password change is built.
        String param = "&imei=" + getDeviceImei() + "&username=" + SessionStore.getUser().username + "&cflag=wntv&mobile=" + SessionStore.getMobile() + "&oldpwd=" + oldPassword + "&newpwd=" + newPassword;
        return CipherUtils.encrypt(param);
    }

    public static String buildCouponsListParams(int page) {
        // Overload of the no-argument buildCouponsListParams. This one asks for couponslist at a
        // given page for the session uid.
        String param = "&action=couponslist&cflag=wntv&page=" + page + "&uid=" + SessionStore.getUser().uid;
        return CipherUtils.encrypt(param);
    }

    public static String buildAddressListParams() {
        String param = "uid=" + Integer.toString(SessionStore.getUser().uid) + "&source=yaoyiyao&op=get&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildDeleteAddressParams(String mid) {
        String param = "uid=" + Integer.toString(SessionStore.getUser().uid) + "&source=yaoyiyao&op=del&mid=" + mid + "&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildSaveAddressParams(String mid, AddressResponse.AddressData addressData, String pid, String cid) {
        String param;
        // A non-null mid selects op=update and sends that mid. A null mid selects op=add with no
        // mid field. The remaining address fields and the pid and cid values are the same in both
        // branches.
        if (mid != null) {
            param = "uid=" + Integer.toString(SessionStore.getUser().uid) + "&source=yaoyiyao&op=update&mid=" + mid + "&zone=" + addressData.zone + "&street=" + addressData.street + "&name=" + addressData.name + "&phone=" + addressData.phone + "&postcode=" + addressData.postcode + "&pid=" + pid + "&cid=" + cid + "&time_str=" + Long.toString(System.currentTimeMillis());
        } else {
            param = "uid=" + Integer.toString(SessionStore.getUser().uid) + "&source=yaoyiyao&op=add&zone=" + addressData.zone + "&street=" + addressData.street + "&name=" + addressData.name + "&phone=" + addressData.phone + "&postcode=" + addressData.postcode + "&pid=" + pid + "&cid=" + cid + "&time_str=" + Long.toString(System.currentTimeMillis());
        }
        return CipherUtils.encrypt(param);
    }

    public static String buildUploadVideoParams(UploadUgcVideoResponse response) {
        String param;
        param = "source=yaoyiyao&cflag=wntv&time_str="+Long.toString(System.currentTimeMillis())+"&username="+SessionStore.getUser().username;
        // The video address and thumbnail are appended only when the response and its data are
        // present and status equals "ok". Otherwise the server receives just the source, time and
        // username pairs. status itself is dereferenced once response and data are non-null.
        if(response != null && response.data!=null && response.status.equals("ok")){
            param+="&videoaddr="+response.data.encode_file;
            param+="&videothumb="+response.data.image;
        }
        return CipherUtils.encrypt(param);
    }

    public static String buildPostVideoParams() {
        String param = "&action=postvideo&uid=" + SessionStore.getUser().uid + "&username=" + SessionStore.getUser().username;
        return CipherUtils.encrypt(param);
    }

    public static String buildTidPageParams(int page, String id) {
        String param = "&source=yaoyiyao&cflag=wntv&page=" + page + "&tid=" + id;
        return CipherUtils.encrypt(param);
    }

    public static String buildStatusParams() {
        String param = "&source=yaoyiyao&cflag=wntv&status=1&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildIdParams(String id) {
        String param = "&source=yaoyiyao&cflag=wntv&Id=" + id + "&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildEidParams(String eid) {
        String param = "&source=yaoyiyao&cflag=wntv&Eid=" + eid + "&Uid=" + SessionStore.getUser().uid + "&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildTimePageParams(int page) {
        String param = "&source=yaoyiyao&cflag=wntv&page=" + page + "&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildForumListParams() {
        String param = "&source=yaoyiyao&op=listforum&cflag=wntv&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildUidTimeOnlyParams() {
        String param = "&source=yaoyiyao&cflag=wntv&uid=" + SessionStore.getUser().uid + "&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildThreadListParams(String fid, int page) {
        String param = "&source=yaoyiyao&cflag=wntv&page=" + page + "&fid=" + fid + "&op=listthread";
        return CipherUtils.encrypt(param);
    }

    public static String buildThreadPostsParams(String tid, int page) {
        String param = "&source=yaoyiyao&cflag=wntv&page=" + page + "&tid=" + tid;
        return CipherUtils.encrypt(param);
    }

    public static String buildFriendUidParams(String myUid) {
        String param = "&source=yaoyiyao&cflag=wntv&fuid=" + myUid + "&uid=" + SessionStore.getUser().uid;
        return CipherUtils.encrypt(param);
    }

    public static String buildReplyParams(String fid, String tid, String text) {
        String param = "&source=yaoyiyao&cflag=wntv&time_str=" + Long.toString(System.currentTimeMillis()) + "&username=" + SessionStore.getUser().username + "&fid=" + fid + "&tid=" + tid + "&message=" + text;
        return CipherUtils.encrypt(param);
    }

    public static String buildNewThreadParams(String subject, String fid, String text) {
        String param = "&source=yaoyiyao&cflag=wntv&time_str=" + Long.toString(System.currentTimeMillis()) + "&username=" + SessionStore.getUser().username + "&fid=" + fid + "&subject=" + subject + "&message=" + text;
        return CipherUtils.encrypt(param);
    }

    public static String buildUsernamePageTimeParams(int page) {
        String param = "&source=yaoyiyao&cflag=wntv&page=" + page + "&time_str=" + Long.toString(System.currentTimeMillis()) + "&username=" + SessionStore.getUser().username;
        return CipherUtils.encrypt(param);
    }

    public static String buildCategoryParams() {
        String param = "&action=category&cflag=wntv";
        return CipherUtils.encrypt(param);
    }

    public static String buildVideoListParams(int page, String fid, int uid) {
        String param = "&action=videolist&uid=" + uid + "&page=" + page + "&cflag=wntv" + "&fid=" + fid;
        return CipherUtils.encrypt(param);
    }

    public static String buildPostMyShowParams(String topicId, MyShowItem item) {
        String param = "&action=postvideo&uid=" + SessionStore.getUser().uid + "&username=" + SessionStore.getUser().username + "&fid=" + topicId + "&subject=" + item.title + "&message=" + item.content;
        return CipherUtils.encrypt(param);
    }

    public static String buildPostMyShowVideoParams(UploadMyShowVideoResponse uploadMyShowVideoResponse, String topicId, MyShowItem item) {
        // The upload response and its data are dereferenced without checks, so both must be
        // non-null. The item's title and content fill subject and message.
        String param="&action=postvideo&uid=" + SessionStore.getUser().uid + "&username=" + SessionStore.getUser().username + "&fid=" + topicId + "&subject=" + item.title + "&message=" + item.content + "&cflag=wntv&video="+uploadMyShowVideoResponse.data.encode_file+"&image="+uploadMyShowVideoResponse.data.image;
        return CipherUtils.encrypt(param);
    }

    public static String buildCommentsListParams(int page, String id) {
        String param = "&action=commentslist&page=" + page + "&tid=" + id;
        return CipherUtils.encrypt(param);
    }

    public static String buildLikeListParams(int page, String tid) {
        String param = "&action=likelist&type=1&page=" + page + "&tid=" + tid+"&uid="+SessionStore.getUser().uid;
        return CipherUtils.encrypt(param);
    }

    public static String buildPostLikeParams(String fid, String tid) {
        String param = "&action=postlike&type=1&device=android&fid=" + fid + "&uid=" + SessionStore.getUser().uid + "&username=" + SessionStore.getUser().username + "&tid=" + tid;
        return CipherUtils.encrypt(param);
    }

    public static String buildPostCommentParams(String parentId, String fid, String tid, String message) {
        String param = "&action=postcomment&uid=" + SessionStore.getUser().uid + "&username=" + SessionStore.getUser().username + "&fid=" + fid + "&tid=" + tid + "&message=" + message;
        // parentid is sent only when the session user's isAdmin is non-zero. For other users, the
        // parentId argument is ignored.
        if (SessionStore.getUser().isAdmin != 0) {
            param += "&parentid=" + parentId;
        }
        return CipherUtils.encrypt(param);
    }

    public static String buildIsLikedParams(String id) {
        String param = "&action=isliked&type=1&uid=" + SessionStore.getUser().uid + "&tid=" + id;
        return CipherUtils.encrypt(param);
    }

    public static String buildAdListVodParams(String id) {
        // The ad-list helpers return full URLs. The vod and comment variants pass the id as catid,
        // while the live variant passes it as gid.
        return String.format("https://api.example/ajaxrequest/getadlist2.php?type=%s&catid=%s", new Object[]{"voddetail", id});
    }

    public static String buildAdListLiveParams(String id) {
        return String.format("https://api.example/ajaxrequest/getadlist2.php?type=livedetail&gid=%s", new Object[]{id});
    }

    public static String buildAdListCommentParams(String id) {
        return String.format("https://api.example/ajaxrequest/getadlist2.php?type=%s&catid=%s", new Object[]{"commentlist", id});
    }

    public static String buildPageUidParams(int page) {
        String param = "&source=yaoyiyao&cflag=wntv&page=" + page + "&uid=" + SessionStore.getUser().uid;
        return CipherUtils.encrypt(param);
    }

    public static String buildKeywordParams(String text) {
        String param = "&source=yaoyiyao&cflag=wntv&keyword=" + text + "&uid=" + SessionStore.getUser().uid;
        return CipherUtils.encrypt(param);
    }

    public static String buildFidPageParams(int page, String fid) {
        String param = "&source=yaoyiyao&cflag=wntv&page=" + page + "&uid=" + SessionStore.getUser().uid + "&fid=" + fid + "&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildPostMessageParams(String msg, String fid) {
        String param = "&source=yaoyiyao&cflag=wntv&message=" + msg + "&uid=" + SessionStore.getUser().uid + "&fid=" + fid + "&time_str=" + Long.toString(System.currentTimeMillis());
        return CipherUtils.encrypt(param);
    }

    public static String buildNoticeDetailParams(int page) {
        String param = "&source=yaoyiyao&type=friend&cflag=wntv&page=" + page + "&time_str=" + Long.toString(System.currentTimeMillis()) + "&uid=" + SessionStore.getUser().uid;
        return CipherUtils.encrypt(param);
    }

    public static String buildNidParams(String fuid, String nid) {
        String param = "&source=yaoyiyao&cflag=wntv&fuid=" + fuid + "&nid=" + nid + "&uid=" + SessionStore.getUser().uid;
        return CipherUtils.encrypt(param);
    }

    public static String buildCaptchaParams(String mobile, String captcha, String uniqid) {
        // This method and the ones below it through buildThirdPartyLoginParams return plain text
        // without CipherUtils. They use the key flag rather than cflag.
        return "flag=wntv&mobile=" + mobile + "&captcha=" + captcha + "&uniqid=" + uniqid;
    }

    public static String buildTokenParams(String accessToken) {
        // Produces exactly the same string as buildTokenOnlyParams.
        return "flag=wntv&token=" + accessToken;
    }

    public static String buildTokenOnlyParams(String accessToken) {
        return "flag=wntv&token=" + accessToken;
    }

    public static String buildTokenPasswordParams(String accessToken, String password) {
        // Produces exactly the same string as buildTokenPasswordForm.
        return "flag=wntv&token=" + accessToken + "&password=" + password;
    }

    public static String buildTokenPasswordForm(String accessToken, String password) {
        return "flag=wntv&token=" + accessToken + "&password=" + password;
    }

    public static String buildMobileParams(String mobile) {
        // Produces exactly the same string as buildMobileOnlyParams.
        return "flag=wntv&mobile=" + mobile;
    }

    public static String buildMobileOnlyParams(String mobile) {
        return "flag=wntv&mobile=" + mobile;
    }

    public static String buildThirdPartyLoginParams(String token, String platform, String openId) {
        // Joins the third-party token, platform and openId in that order behind the flag pair.
        return "flag=wntv&accessToken=" + token + "&platform=" + platform + "&openId=" + openId;
    }

    public static String buildVodSearchUrl(String keyword, int page) {
        // The URL has v=2 fixed in it, and the page is boxed and printed through %s.
        return String.format("https://api.example/api/vodsearch.php?v=2&keyword=%s&page=%s", new Object[]{keyword, Integer.valueOf(page)});
    }

    public static String buildDeleteFriendParams(String myUid) {
        // Produces exactly the same plaintext as buildFriendUidParams. fuid carries the argument,
        // and uid is the session user.
        String param = "&source=yaoyiyao&cflag=wntv&fuid=" + myUid + "&uid=" + SessionStore.getUser().uid;
        return CipherUtils.encrypt(param);
    }

    public static String buildChannelUidOnlyParams() {
        String param = "ChannelFlag=wntv&uid=" + SessionStore.getUser().uid;
        return CipherUtils.encrypt(param);
    }

    public static String buildChannelFlagParams() {
        String param = "ChannelFlag=wntv";
        return CipherUtils.encrypt(param);
    }

    public static String buildHostListParams(int page) {
        String param = "&source=yaoyiyao&cflag=wntv&page=" + page + "&op=listforum";
        return CipherUtils.encrypt(param);
    }

    public static String buildHostPageParams(int page, String fid) {
        // The plaintext starts without a leading "&", unlike buildThreadListParams, which carries
        // the same op=listthread.
        String param = "source=yaoyiyao&op=listthread&cflag=wntv&fid=" + fid + "&page=" + page;
        return CipherUtils.encrypt(param);
    }

    public static String buildFidHomeSliderParams(String fid) {
        String param = "source=yaoyiyao&ishomeslider=0&cflag=wntv&fid=" + fid;
        return CipherUtils.encrypt(param);
    }

    public static String buildTidPageOnlyParams(int page, String id) {
        String param = "&source=yaoyiyao&cflag=wntv&page=" + page + "&tid=" + id;
        return CipherUtils.encrypt(param);
    }

    public static String buildReplyTidParams(String fid, String tid, String text) {
        // Same fields as buildReplyParams, but tid is placed before fid. This changes the
        // plaintext, and so the ciphertext, but not the set of values.
        String param = "&source=yaoyiyao&cflag=wntv&time_str=" + Long.toString(System.currentTimeMillis()) + "&username=" + SessionStore.getUser().username + "&tid=" + tid + "&fid=" + fid + "&message=" + text;
        return CipherUtils.encrypt(param);
    }

    public static String buildFidPageThreadParams(String fid, int page) {
        String param = "&source=yaoyiyao&cflag=wntv&page=" + page + "&fid=" + fid + "&op=listthread";
        return CipherUtils.encrypt(param);
    }

    public static String buildNewsSearchUrl(String keyword, int page) {
        // The page size is fixed at 10 in the URL. Only the keyword and page change.
        return String.format("https://api.example/api/newssearch.php?keyword=%s&page=%s&pagesize=10", new Object[]{keyword, Integer.valueOf(page)});
    }

    public static String buildFlagParams() {
        // Returns only the flag pair, unencrypted, with no user or time data.
        return "flag=wntv";
    }
}
