/*
 * Customises the share SDK's authorization page when it is created. It turns off the pop-up
 * animation and the SDK logo, swaps the title bar's back icon, paints the bar in the theme colour
 * and fixes its height at 45 dp. It then resumes the page's WebView; any exception there is
 * printed and creation continues.
 */
package com.belvenix.adapter;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.belvenix.util.DensityUtils;
import com.belvenix.weinan.R;

public class MyAdapter extends AuthorizeAdapter {
    @Override
    public void onCreate() {
        super.onCreate();
        disablePopUpAnimation();
        hideShareSDKLogo();

        TitleLayout llTitle = getTitleLayout();
        webBody = getWebBody();

        ImageView img = llTitle.getBtnBack();
        //修改图片：
        img.setImageResource(R.drawable.ic_action_back);
        llTitle.setBackgroundColor(getActivity().getResources().getColor(R.color.theme_color));
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getActivity(),45.0F));
        llTitle.setLayoutParams(mParams);
        try {
            webBody.onResume();
            // resumeTimers is global in Android, so it restarts timers for every WebView in the
            // process, not just this page.
            webBody.resumeTimers();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private WebView webBody;

}
