/*
 * Shows a share sheet as a four-column grid: six social platforms shared through ShareSDK's
 * OnekeyShare, a copy-link entry and an optional favorite entry. newInstance packs the share data
 * into the fragment arguments. initData reads those arguments back and fills the adapter that
 * initView created, so it relies on initView having run first. For positions 0 to 5, a tapped grid
 * position is used directly as an index into platformNames. The order of names, icons,
 * platformNames and the onItemClick switch therefore has to stay aligned.
 */
package com.belvenix.widget.dialogs;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareResultCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.api.ApiRequests;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseDialogFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.CacheDirs;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.weinan.R;
import com.mob.MobSDK;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogFragment extends BaseDialogFragment {
    /**
     * The share fields below are filled from the arguments in initData.
     */
    private String content;
    private String title;
    private String imageUrl;
    private String url;
    private int type;
    private String gid;
    private String catId;

    private BaseQuickAdapter<ShareItem,QuickAdapterHelper> adapter;
    /**
     * Index i is the platform for grid position i, for i from 0 to 5.
     */
    private String[] platformNames = {QQ.NAME,QZone.NAME,Wechat.NAME,WechatMoments.NAME,WechatFavorite.NAME,SinaWeibo.NAME};
    /**
     * When non-null, it is told the tapped position before any share, copy or favorite action
     * runs.
     */
    private ShareItemClickListener shareDialog;

    /**
     * The argument keys ("url_image", "catid", and the rest) must match the keys read in initData.
     */
    public static ShareDialogFragment newInstance(String url, String imageUrl, String title,
                                                  String content, String gid, String catId,
                                                  int type) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("url_image", imageUrl);
        args.putString("title", title);
        args.putString("content", content);
        args.putString("gid", gid);
        args.putString("catid", catId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves out gid, catId and type. The favorite entry is therefore never shown, and type reads
     * back as 0.
     */
    public static ShareDialogFragment newInstance(String url, String imageUrl, String title,
                                                  String content) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("url_image", imageUrl);
        args.putString("title", title);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Initialises ShareSDK before any share call; initData repeats the same call.
        MobSDK.init(getActivity(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");

        RecyclerView recyclerView = (RecyclerView)mRootView.findViewById(R.id.rv);
        // Four columns give two rows for eight entries, or seven entries when the favorite is
        // dropped.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new BaseQuickAdapter<ShareItem,QuickAdapterHelper>(R.layout.item_share_dialog) {

            @Override
            protected void convert(QuickAdapterHelper helper, ShareItem shareItem) {
                convertItem(helper,shareItem);
            }

            protected void convertItem(QuickAdapterHelper helper,ShareItem item){
                helper.setImageResource(R.id.iv_logo,item.iconRes)
                        .setText(R.id.tv_title,item.name);
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter,view,position));
        Button cancelButton = (Button)mRootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(v -> onCancelClick(v));
    }

    /**
     * Positions 0 to 5 share to the matching platform and then dismiss. Position 6 copies the link
     * and dismisses. Position 7 does not dismiss here: the dialog stays open after the login
     * prompt, or closes when the collect request finishes.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position){
        if(shareDialog != null){
            shareDialog.onItemSelected(position);
        }
        switch (position) {
            case 0://qq
            case 1://qqzone
            case 2://微信好友
            case 3://微信朋友圈
            case 4://微信收藏
            case 5://微博
                share(platformNames[position]);
                dismiss();
                break;
            case 6:
                // 复制链接
                copyUrl();
                dismiss();
                break;
            case 7:
                // 收藏
                favorite();
                break;
        }
    }

    private void onCancelClick(View v){
        dismiss();
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            imageUrl = args.getString("url_image");
            title = args.getString("title");
            content = args.getString("content");
            gid = args.getString("gid");
            catId = args.getString("catid");
            // getInt returns 0 when "type" was not supplied.
            type = args.getInt("type");
        }
        MobSDK.init(getActivity(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");

        // names and icons are parallel arrays of eight entries, indexed the same way as the grid
        // positions.
        String[] names = {"QQ", "QQ空间", "微信好友", "微信朋友圈", "微信收藏", "新浪微博", "复制链接", "收藏"};
        int[] icons = {
                R.drawable.ssdk_oks_classic_qq,
                R.drawable.ssdk_oks_classic_qzone,
                R.drawable.ssdk_oks_classic_wechat,
                R.drawable.ssdk_oks_classic_wechatmoments,
                R.drawable.ssdk_oks_classic_wechatfavorite,
                R.drawable.ssdk_oks_classic_sinaweibo,
                R.drawable.ic_copy_url,
                R.drawable.ic_collect
        };
        List<ShareItem> itemList = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // 收藏项只在有gid和catid时显示
            if(i == 7){
                if(Validator.isEmpty(gid) || Validator.isEmpty(catId)){
                    continue;
                }
            }
            ShareItem item = new ShareItem();
            item.name = names[i];
            item.iconRes = icons[i];
            itemList.add(item);
        }
        adapter.setNewData(itemList);
    }

    /**
     * A logged-out user sees a tip and is sent to login, and the share dialog stays open.
     */
    private void favorite() {
        if (SessionStore.isLoggedIn()) {
            collect();
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.tip_fav));
            ActivityLauncher.openLogin(getActivity());
        }
    }

    /**
     * 收藏
     */

    private void collect() {
        Logger.d(type);
        // A type of 10 or 11 is sent as 0. The field itself is overwritten, so later calls send 0
        // as well.
        if (type == 10||type == 11) {
            type = 0;
        }
        // onParsed shows the server's message only when a response was parsed; onFinish dismisses
        // the dialog.
        ApiRequests.collectNews(getActivity(), gid, catId, type, new JsonResponseHandler<BaseResponse>(
                        BaseResponse.class) {
                    @Override
                    public void onParsed(BaseResponse result) {
                        super.onParsed(result);
                        if (result == null) {
                            return;
                        }
                        ToastUtils.showToast(getActivity(), result.message);
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismiss();
                    }
                });
    }

    /**
     * Uses the application context for the clipboard and the toast, so it does not depend on the
     * fragment's Activity.
     */
    private void copyUrl() {
        ClipboardManager cm = (ClipboardManager) MyApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(url);
        Toast.makeText(MyApplication.getInstance(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    /**
     * A non-null platform is set directly on OnekeyShare. The same url fills the title URL, the
     * link, the site and the site URL. When imageUrl is empty, the local logo path from CacheDirs
     * is sent instead.
     */
    private void share(String platform) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(content);
        if (TextUtils.isEmpty(imageUrl)) {
            oks.setImagePath(CacheDirs.getLogoPath());
        } else {
            oks.setImageUrl(imageUrl);// 网络图片url
        }
        oks.setUrl(url);
        oks.setComment("");
        oks.setSite(url);
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(getActivity());
        // The result callback is attached after show(), and all of its handlers are empty.
        oks.getOnekeyShareThemeImpl().setShareResultCallback(shareCallback);
    }
    private ShareResultCallback shareCallback = new ShareResultCallback() {

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.layout_share_dialog;
    }

    /**
     * One grid cell: a label and a drawable resource shown by convertItem.
     */
    public class ShareItem{
        public String name;
        public int iconRes;
    }

    /**
     * Receives the grid position of each tapped entry.
     */
    public interface ShareItemClickListener{
        void onItemSelected(int position);
    }
}
