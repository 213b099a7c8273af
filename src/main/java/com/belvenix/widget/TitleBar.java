/*
 * Builds a fixed title bar in code: a theme-colored frame at least 48dp tall holds a centered
 * title or custom center layout, a left group with a back icon and optional custom layout, and a
 * right group with menu icons, added image buttons, a second icon, a right icon and a right text.
 * The setters change only the content, visibility and click listeners of these prebuilt children,
 * so the structure never changes after construction. resetTitleViews returns to the text title,
 * and reset goes further by also clearing text, listeners and menu items.
 */
package com.belvenix.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.util.DensityUtils;
import com.belvenix.weinan.R;

/**
 * 标题栏。子View在代码中创建：
 * 左侧返回按钮和左侧自定义布局；居中的标题文字，或替代它的自定义布局；
 * 右侧依次为菜单按钮、添加的图片按钮、第二个图标、右侧图标、右侧文字。
 */
public class TitleBar extends FrameLayout {

    /**
     * These fields hold the children created once in initViews and are never reassigned.
     */
    private ImageView leftAction;
    private FrameLayout leftCustomLayout;
    private TextView titleView;
    private FrameLayout customLayout;
    private LinearLayout menuLayout;
    private LinearLayout rightViewsLayout;
    private ImageView secondRightIcon;
    private ImageView rightIcon;
    private TextView rightText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        int barHeight = DensityUtils.dp2px(context, 48);
        // Every inner group uses barHeight as its height, so the bar is a single 48dp row unless
        // its parent makes it taller.
        setMinimumHeight(barHeight);
        setBackgroundResource(R.color.theme_color);

        // 居中的自定义布局在最下层，左右两侧的按钮盖在它上面
        customLayout = new FrameLayout(context);
        customLayout.setVisibility(GONE);
        // The custom center layout spans the full width, so it can reach under the side buttons.
        addView(customLayout, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER);
        // Margins of two bar heights, 96dp on each side, keep the centered title clear of up to
        // two 48dp icons on either side. Longer titles are cut with an ellipsis.
        titleParams.leftMargin = titleParams.rightMargin = barHeight * 2;
        addView(titleView, titleParams);

        LinearLayout leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));
        leftAction = createIcon(context);
        leftAction.setImageResource(R.drawable.ic_action_back);
        leftLayout.addView(leftAction);
        leftCustomLayout = new FrameLayout(context);
        leftCustomLayout.setVisibility(GONE);
        leftLayout.addView(leftCustomLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The right group is pinned to the end edge. Its children are added in left-to-right
        // order: menu icons, added buttons, second icon, right icon, then the text.
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.END | Gravity.CENTER_VERTICAL));
        menuLayout = new LinearLayout(context);
        menuLayout.setVisibility(GONE);
        rightLayout.addView(menuLayout);
        rightViewsLayout = new LinearLayout(context);
        rightLayout.addView(rightViewsLayout);
        secondRightIcon = createIcon(context);
        // The optional right-side views start as GONE and appear only when their setters are
        // called.
        secondRightIcon.setVisibility(GONE);
        rightLayout.addView(secondRightIcon);
        rightIcon = createIcon(context);
        rightIcon.setVisibility(GONE);
        rightLayout.addView(rightIcon);
        rightText = new TextView(context);
        rightText.setTextColor(Color.WHITE);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 12);
        // The text gets 12dp of horizontal padding and the full bar height, so its tap area covers
        // the whole height of the bar.
        rightText.setPadding(padding, 0, padding, 0);
        rightText.setVisibility(GONE);
        rightLayout.addView(rightText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A 48dp square icon button.
     */
    private ImageView createIcon(Context context) {
        ImageView icon = new ImageView(context);
        // With 12dp padding on every side of a 48dp box, the image is drawn in a 24dp area.
        int size = DensityUtils.dp2px(context, 48);
        int padding = DensityUtils.dp2px(context, 12);
        icon.setPadding(padding, padding, padding, padding);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // LinearLayout params are used because every icon built here is placed inside a
        // LinearLayout.
        icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return icon;
    }

    //region 标题

    public void setTitle(int resId) {
        // The resource is read as CharSequence, so any styling in the string resource is kept.
        setTitle(getContext().getText(resId));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleBarBackground(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * 5.0以下由标题栏自己留出状态栏的位置
     */
    public void fitSystemWindow() {
        setFitsSystemWindows(true);
    }

    /**
     * 用自定义布局替换居中的标题文字
     */
    public void setCustomLayout(View view) {
        replaceContent(customLayout, view);
        // The text title stays hidden while a custom layout is shown; resetTitleViews or reset
        // brings it back.
        titleView.setVisibility(GONE);
    }

    /**
     * 左侧（返回按钮右边）的自定义布局
     */
    public void setCustomLayoutLeft(View view) {
        replaceContent(leftCustomLayout, view);
    }

    private void replaceContent(FrameLayout container, View view) {
        // Each call replaces the container's content, so only the latest view remains.
        container.removeAllViews();
        // A view reused from an earlier call may still sit in another parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        container.setVisibility(VISIBLE);
    }

    /**
     * 去掉自定义布局和添加的右侧按钮，回到文字标题
     */
    public void resetTitleViews() {
        customLayout.removeAllViews();
        customLayout.setVisibility(GONE);
        leftCustomLayout.removeAllViews();
        leftCustomLayout.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
        // Also removes the buttons added by addRightImageButton, but leaves the right icon, second
        // icon, right text and menu untouched.
        clearRightViews();
    }

    /**
     * 恢复初始状态：文字标题、返回按钮，右侧没有任何按钮
     */
    public void reset() {
        resetTitleViews();
        titleView.setText("");
        showLeftAction();
        clearRightAction();
        // Listeners are cleared along with visibility, so a hidden view no longer runs a handler
        // set for an earlier screen.
        secondRightIcon.setVisibility(GONE);
        secondRightIcon.setOnClickListener(null);
        rightText.setVisibility(GONE);
        rightText.setOnClickListener(null);
        // Menu icons are removed and the menu hidden; after reset they must be added again and
        // shown with showMenuActions.
        menuLayout.removeAllViews();
        menuLayout.setVisibility(GONE);
    }
    //endregion

    //region 左侧

    public void showLeftAction() {
        leftAction.setVisibility(VISIBLE);
    }

    public void hideLeftAction() {
        leftAction.setVisibility(GONE);
    }

    public void setLeftAction(OnClickListener listener) {
        // Only the listener changes; visibility is controlled separately by showLeftAction and
        // hideLeftAction.
        leftAction.setOnClickListener(listener);
    }
    //endregion

    //region 右侧

    /**
     * 添加菜单按钮，showMenuActions 之后才显示
     */
    public void addMenuAction(int resId, OnClickListener listener) {
        // Each call appends another icon. Nothing but reset removes them.
        ImageView icon = createIcon(getContext());
        icon.setImageResource(resId);
        icon.setOnClickListener(listener);
        menuLayout.addView(icon);
    }

    public void showMenuActions() {
        // The menu stays visible until reset hides it again.
        menuLayout.setVisibility(VISIBLE);
    }

    /**
     * 在右侧添加一个图片按钮
     */
    public void addRightImageButton(int resId, OnClickListener listener) {
        ImageView icon = createIcon(getContext());
        icon.setImageResource(resId);
        icon.setOnClickListener(listener);
        // Buttons accumulate in call order, left to right, until clearRightViews or
        // resetTitleViews removes them.
        rightViewsLayout.addView(icon);
    }

    /**
     * 去掉 addRightImageButton 添加的按钮
     */
    public void clearRightViews() {
        rightViewsLayout.removeAllViews();
    }

    public void setRightIcon(int resId) {
        // Shows the icon but keeps whatever click listener it had before.
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(VISIBLE);
    }

    public void setRightAction(int resId, OnClickListener listener) {
        setRightIcon(resId);
        rightIcon.setOnClickListener(listener);
    }

    /**
     * 隐藏右侧图标并去掉它的点击事件
     */
    public void clearRightAction() {
        rightIcon.setVisibility(GONE);
        rightIcon.setOnClickListener(null);
    }

    public void setRightText(int resId, OnClickListener listener) {
        // Takes a string resource id, not text.
        rightText.setText(resId);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(VISIBLE);
    }

    public ImageView getSecondRightIcon() {
        // Returns the view itself, so callers can change it beyond what the setters offer.
        return secondRightIcon;
    }

    public void setSecondRightIcon(int resId) {
        secondRightIcon.setImageResource(resId);
        secondRightIcon.setVisibility(VISIBLE);
    }

    public void setSecondRightAction(OnClickListener listener) {
        // Only sets the listener; the icon stays hidden until setSecondRightIcon shows it.
        secondRightIcon.setOnClickListener(listener);
    }
    //endregion
}
