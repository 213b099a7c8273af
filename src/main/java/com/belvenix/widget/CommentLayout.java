/*
 * Comment input bar combining a text field, a comment-count icon, a font-size button and a send
 * button. Typing toggles the send and font buttons; sending checks login and non-empty text, then
 * either hands the text to a SendClickListener or posts it for the current contentId and
 * contentType through one of two request paths chosen by build flavor, showing the sending state
 * and broadcasting a SendCommentResultEvent of 1 or 0. startLocation asks for fine location
 * permission, and once a location callback yields a non-empty URL it is stored in a static field
 * shared by all instances and location stops; that URL goes with later comments.
 */
package com.belvenix.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.belvenix.api.ApiRequests;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.SendCommentResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.SendCommentResultEvent;
import com.belvenix.location.LocationHelper;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.DebugLog;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;
import com.belvenix.widget.dialogs.TextSizeSettingDialog;
import com.belvenix.e.permission.PermissionCallback;
import com.belvenix.e.permission.PermissionRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论输入栏
 */

public class CommentLayout extends LinearLayout {

    /**
     * Static, so a URL captured by one bar is sent by every bar afterwards, until another
     * non-empty URL replaces it.
     */
    private static String callbackUrl;
    private EditText commentInput;
    private TextView countView;
    private View dividerView;

    private ImageView commentIcon;
    private ImageView fontIcon;
    public View commentCountView;
    public View fontView;
    private Button sendButton;
    private Context context;
    private BDLocationListener locationListener;
    private String contentId;
    private String contentType;
    /**
     * Sent only on the flavor path that calls postComment.
     */
    private int commentType;
    private CommentIconClickListener iconClickListener;

    /**
     * 暗色主题
     */
    public static int darkTheme = 1;
    public static int defaultTheme = 0;
    private TextSizeSettingDialog fontDialog;
    /**
     * Compared against darkTheme by applyTheme; any other value gets the default look.
     */
    public int theme = defaultTheme;

    public CommentLayout(Context context) {
        super(context);
        init(context);
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private SendClickListener sendListener;

    public void setOnClickSendListener(SendClickListener listener) {
        this.sendListener = listener;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_comment, this, true);

        commentInput = findViewById(R.id.et_content);
        commentIcon = findViewById(R.id.iv_comment);
        fontIcon = findViewById(R.id.iv_font);
        dividerView = findViewById(R.id.v_line);
        commentCountView = findViewById(R.id.fl_comment_count);
        fontView = findViewById(R.id.fl_font);
        countView = findViewById(R.id.tv_count);
        sendButton = findViewById(R.id.btn_send);
        commentCountView.setOnClickListener(this::onCommentClick);
        sendButton.setOnClickListener(this::onSendClick);
        fontView.setOnClickListener(this::onFontClick);

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.length() <= 0) {
                    sendButton.setVisibility(View.GONE);
                    // With empty text the font button is shown unless hideFontButton has run;
                    // non-empty text shows it in either case.
                    fontView.setVisibility(fontHidden ? View.GONE : VISIBLE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                    fontView.setVisibility(View.VISIBLE);
                }
            }
        });

        // 设置默认主题
        setTheme(defaultTheme);

        // One listener is built per bar; its callback goes through setCallbackUrl, which ignores
        // empty URLs.
        locationListener = LocationHelper.createLocationListener(callbackUrl -> setCallbackUrl(callbackUrl));
    }

    /**
     * 评论图标点击, 打开评论列表
     */
    private void onCommentClick(View view) {
        if (iconClickListener != null) {
            iconClickListener.onCommentIconClick();
        }
    }

    /**
     * 发送评论
     */
    private void onSendClick(View view) {
        sendComment();
    }

    /**
     * 弹出字体设置框
     */
    private void onFontClick(View view) {
        // The dialog is created on first click and reused; each click toggles it.
        if (fontDialog == null) {
            fontDialog = new TextSizeSettingDialog(context);
        }
        if (fontDialog.isShowing()) {
            fontDialog.dismiss();
        } else {
            fontDialog.show();
        }
    }

    private void setCallbackUrl(String callbackUrl) {
        if (Validator.isEmpty(callbackUrl)) {
            return;
        }
        // Location stops after the first usable URL, but the listener stays registered until
        // stopLocation.
        CommentLayout.callbackUrl = callbackUrl;

        DebugLog.logInfo("回调地址：" + callbackUrl);

        LocationHelper.getInstance(context).stop();
    }

    public void setTheme(int theme) {
        this.theme = theme;
        applyTheme();
    }

    /**
     * 应用主题
     */
    protected void applyTheme() {

        // Returns without change if called while context is still null.
        if (context == null) {
            return;
        }

        if (theme == darkTheme) {
            // 暗色主题
            commentInput.setBackgroundResource(R.drawable.btn_shape_dark);
            commentInput.setTextColor(getResources().getColor(R.color.grey_f0));
            commentIcon.setImageResource(R.drawable.ic_comment_white);
            fontIcon.setImageResource(R.drawable.ic_font_white);
            dividerView.setVisibility(GONE);
        } else {
            // 默认主题
            commentInput.setBackgroundResource(R.drawable.btn_shape_theme);
            commentInput.setTextColor(getResources().getColor(R.color.gray_middle));
            commentIcon.setImageResource(R.drawable.ic_comment_grey);
            fontIcon.setImageResource(R.drawable.ic_font_grey);
            dividerView.setVisibility(VISIBLE);
        }
    }

    /**
     * 开启定位请求
     */
    public void startLocation() {
        DebugLog.logInfo("定位监听初始化");
        // Permission is requested one second after the call, through the view's message queue.
        postDelayed(() -> {
            requestLocationPermission();
        }, 1000);
    }

    private void requestLocationPermission() {
        // The context must be an Activity, since it is cast for the permission request.
        PermissionRequest.with((Activity) context)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Location starts only after permission is granted; on denial nothing
                        // starts and no URL is captured.
                        LocationHelper.getInstance(context).registerListener(locationListener);
                        LocationHelper.getInstance(context).start();
                    }

                    @Override
                    public void onDenied() {
                        DebugLog.logInfo("未授予定位权限");
                    }
                })
                .request();
    }

    /**
     * 停止定位请求
     */
    public void stopLocation() {
        DebugLog.logInfo("定位监听结束");
        // Unregisters this bar's listener before stopping the shared helper.
        LocationHelper.getInstance(context).unregisterListener(locationListener);
        LocationHelper.getInstance(context).stop();
    }

    /**
     * 设置文章 ID 和 TYPE
     */
    public void setContentInfo(String id, String type) {
        this.contentId = id;
        this.contentType = type;
    }

    /**
     * 设置评论对象（文章 ID 和 TYPE），与 setContentInfo 相同
     */
    public void setCommentTarget(String id, String type) {
        setContentInfo(id, type);
    }

    /**
     * 重置评论栏：清空输入，恢复发送按钮，清除上一个评论对象
     */
    public void resetComment() {
        // Clears the target last, so without a send listener the next send returns silently until
        // setContentInfo is called again.
        clearInput();
        resetSendButton();
        setContentInfo(null, null);
    }

    public void setCommentType(int type) {
        commentType = type;
    }

    /**
     * 隐藏评论按钮
     */
    public void hideCommentCount() {
        if (commentCountView == null) {
            return;
        }
        commentCountView.setVisibility(GONE);
    }

    /**
     * 用于隐藏字体按钮
     */
    boolean fontHidden = false;
    public void hideFontButton() {
        if (fontView == null) {
            return;
        }
        // fontHidden is read by the text watcher whenever the input becomes empty.
        fontView.setVisibility(GONE);
        fontHidden = true;
    }

    /**
     * 设置评论数目
     */
    public void setCommentCount(int count) {
        if (countView == null) {
            return;
        }
        countView.setText(String.valueOf(count));
        // A zero or negative count hides the badge instead of showing it.
        countView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * 发送中：禁用发送按钮，显示发送中文字
     */
    public void showSending() {
        // Disabling the button blocks repeat sends until resetSendButton runs.
        sendButton.setEnabled(false);
        sendButton.setText(getResources().getString(R.string.str_sending));
    }

    public void clearInput() {
        commentInput.setText("");
    }

    public void resetSendButton() {
        // 恢复发送按钮状态
        sendButton.setEnabled(true);
        sendButton.setText(getResources().getString(R.string.action_send));
    }

    /**
     * 提交评论
     */
    protected void sendComment() {
        // 未登录时，转到登录界面
        if (!SessionStore.isLoggedIn()) {
            // Login is checked before the text, so a logged-out user goes to login even with empty
            // input.
            ActivityLauncher.openLogin(context);
            return;
        }

        String text = commentInput.getText().toString().trim();
        // Text is trimmed first, so whitespace-only input counts as empty.
        if (Validator.isEmpty(text)) {
            ToastUtils.showToastRes(context, R.string.empty_content);
            return;
        }

        // 由外部处理点击事件
        if (sendListener != null) {
            // An external listener gets the trimmed, unencoded text and the current URL, which may
            // be null; contentId and contentType are not required on this path.
            sendListener.onSend(text, callbackUrl);
            return;
        }

        if (Validator.isEmpty(contentId) || Validator.isEmpty(contentType)) {
            // Without a send listener or a comment target the click does nothing, with no message.
            return;
        }

        // 未设置监听器时，自行处理点击事件

        if (BuildFlavor.isWeinanFlavor()) {
            // Replaces a null URL with an empty string in the static field itself, so later sends
            // from any bar see "" rather than null.
            callbackUrl = callbackUrl == null ? "" : callbackUrl;
            // This path sends raw text plus commentType; the other path URL-encodes both values
            // and omits commentType.
            ApiRequests.postComment(context, commentType, contentId, contentType,
                    text, callbackUrl,
                    new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showSending();
                        }

                        @Override
                        public void onParsed(BaseResponse result) {
                            super.onParsed(result);
                            // 非 null 并且 status 为 ok 时，弹出服务端消息，清空输入框，通知列表刷新
                            if (result != null && "ok".equals(result.status)) {
                                clearInput();
                                // 通知列表刷新
                                EventBus.getDefault().post(new SendCommentResultEvent(1));

                                // 评论成功提示信息
                                ToastUtils.showToast(context, result.message);
                            } else {
                                // Any reply that is null or not "ok" shows the generic error toast
                                // instead of the server message.
                                ToastUtils.showToastRes(context, R.string.error_comment);
                                // 通知列表刷新
                                EventBus.getDefault().post(new SendCommentResultEvent(0));
                            }
                        }

                        @Override
                        public void logError(String msg) {
                            super.logError(msg);
                            // 评论失败
                            ToastUtils.showToastRes(context, R.string.error_comment);
                            // 通知列表刷新
                            EventBus.getDefault().post(new SendCommentResultEvent(0));
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Restores the send button that onStart disabled.
                            resetSendButton();
                        }
                    });
        } else {
            String encodedUrl = "";
            try {
                // Both values are URL-encoded as UTF-8, so "a b" becomes "a+b"; UTF-8 is a
                // required charset on every Java platform, so the catch is not reached in
                // practice.
                encodedUrl = (callbackUrl == null ? "" : URLEncoder.encode(callbackUrl, "UTF-8"));
                text = URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ApiRequests.sendComment(context, contentId, contentType, text, encodedUrl, new JsonResponseHandler<SendCommentResponse>(SendCommentResponse.class) {
                @Override
                public void onStart() {
                    super.onStart();
                    // 提交评论时，禁用发送按钮，设置发送文字
                    showSending();
                }

                @Override
                public void onParsed(SendCommentResponse result) {
                    super.onParsed(result);
                    // A reply with no status shows nothing and posts no event.
                    if (result == null || result.status == null) {
                        return;
                    }
                    // The server message is shown for success and failure alike.
                    ToastUtils.showToast(context, result.message);
                    if ("ok".equals(result.status)) {
                        clearInput();
                        EventBus.getDefault().post(new SendCommentResultEvent(1));
                    } else {
                        EventBus.getDefault().post(new SendCommentResultEvent(0));
                    }
                }

                @Override
                public void logError(String msg) {
                    super.logError(msg);
                    ToastUtils.showToastRes(context, R.string.error_comment);
                    // 通知列表刷新
                    EventBus.getDefault().post(new SendCommentResultEvent(0));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    resetSendButton();
                }
            });
        }
    }

    /**
     * 触发评论 ICON 点击
     */
    public interface CommentIconClickListener {

        void onCommentIconClick();
    }

    /**
     * 设置评论点击事件
     */
    public void setOnCommentIconClickLinstener(CommentIconClickListener listener) {
        this.iconClickListener = listener;
    }

    /**
     * 点击发送按钮时回调监听
     */
    public interface SendClickListener {

        /**
         * address receives the captured callback URL, which may be null.
         */
        void onSend(String content, String address);
    }
}
