/*
 * Update prompt fragment: newInstance packs the force flag, update notes, download URL and image
 * URL into arguments, and initView reads them back by the same keys once the layout is bound. The
 * force flag decides whether the dialog can be cancelled, whether the close button shows, and
 * whether tapping update dismisses it. Tapping update opens the download URL through
 * AppUtils.openUrl.
 */
package com.belvenix.widget.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.base.BaseDialogFragment;
import com.belvenix.util.AppUtils;
import com.belvenix.util.Validator;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;

/**
 * 版本更新弹框：显示更新说明和背景图，"立即更新" 用浏览器打开下载地址。
 * 强制更新时不显示关闭按钮，也不能取消。
 */
public class UpdateDialog extends BaseDialogFragment {

    @Bind(R.id.update_bg)
    ImageView mUpdateBg;
    @Bind(R.id.update_log)
    TextView mUpdateLog;
    @Bind(R.id.update_now)
    TextView mUpdateNow;
    @Bind(R.id.iv_close)
    ImageView ivClose;

    private boolean forceUpdate;
    private String downloadUrl;

    /**
     * @param forceUpdate 是否强制更新
     * @param updateLog   更新说明
     * @param downloadUrl 下载地址
     * @param imageUrl    背景图地址
     */
    public static UpdateDialog newInstance(boolean forceUpdate, String updateLog, String downloadUrl, String imageUrl) {
        UpdateDialog dialog = new UpdateDialog();
        Bundle args = new Bundle();
        // These keys must match the ones read in initView; a mismatched key reads back as false or
        // null.
        args.putBoolean("force_update", forceUpdate);
        args.putString("update_log", updateLog);
        args.putString("url", downloadUrl);
        args.putString("url_image", imageUrl);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_update;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        forceUpdate = args.getBoolean("force_update");
        downloadUrl = args.getString("url");
        mUpdateLog.setText(args.getString("update_log"));
        String imageUrl = args.getString("url_image");
        // The background image is loaded only for a non-empty URL; otherwise the layout's own
        // image stays.
        if (!Validator.isEmpty(imageUrl)) {
            ImageLoader2.load(this, imageUrl, mUpdateBg);
        }
        // In forced mode back and outside taps cannot dismiss and the close button is gone,
        // leaving the dialog no way to close.
        setCancelable(!forceUpdate);
        ivClose.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.update_now, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_now:
                AppUtils.openUrl(getActivity(), downloadUrl);
                // 强制更新时弹框保留
                if (!forceUpdate) {
                    dismiss();
                }
                break;
            case R.id.iv_close:
                // The close button is hidden in forced mode, so this branch runs only for optional
                // updates.
                dismiss();
                break;
        }
    }
}
