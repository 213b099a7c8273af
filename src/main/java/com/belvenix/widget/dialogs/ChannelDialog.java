/*
 * Full-screen dialog for arranging news channels between two grids: the user's channels, which can
 * enter an edit mode, and the remaining ones. Channels are loaded from a cache into both lists at
 * construction. Tapping an item either opens that channel after dismissing, or, while editing or
 * from the other grid, moves it across with a snapshot animation on a window overlay. The
 * animating flag blocks further taps until a move finishes. On dismissal the arrangement is
 * written back to the cache and the user's channels are posted on the event bus.
 */
package com.belvenix.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.adapter.OtherChannelAdapter;
import com.belvenix.adapter.UserChannelAdapter;
import com.belvenix.api.CacheLoader;
import com.belvenix.api.ResponseCallback;
import com.belvenix.api2.NewsCategoryApi;
import com.belvenix.entity.NewsCategoryResponse;
import com.belvenix.entity.event.RefreshChannelEvent;
import com.belvenix.entity.event.ShowNewsChannelItemEvent;
import com.belvenix.util.ToastUtils;
import com.belvenix.weinan.R;
import com.belvenix.widget.gridview.DragGrid;
import com.belvenix.widget.gridview.OtherGridView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class ChannelDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener, AdapterView.OnItemClickListener {

    public static String activityName = "ChannelActivity";

    UserChannelAdapter userAdapter;
    OtherChannelAdapter otherAdapter;
    private DragGrid userGrid;
    private OtherGridView otherGrid;
    private TextView editButton;
    private ImageView collapseButton;

    /**
     * Backing lists handed to the adapters at construction and filled by loadCategories; user
     * items are those marked required or default.
     */
    ArrayList<NewsCategoryResponse.NewsCategoryData> otherChannels = new ArrayList<>();
    ArrayList<NewsCategoryResponse.NewsCategoryData> userChannels = new ArrayList<>();

    /**
     * True while a move animation is pending or running; onItemClick ignores taps then, and the
     * flag is cleared when the animation ends or the delayed setup throws.
     */
    boolean animating = false;


    public ChannelDialog(Context context) {
        this(context, R.style.Dialog_Fullscreen);
    }

    /**
     * Order matters: the layout must be set before initViews looks up its views, and the views
     * must exist before setupAdapters binds the grids.
     */
    public ChannelDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.activity_channel);
        getWindow().setWindowAnimations(R.style.MyDialogStyle);  //添加动画
        initViews();
        setupAdapters(context);
    }


    private void setupAdapters(Context context) {
        userAdapter = new UserChannelAdapter(getContext(), userChannels);
        userGrid.setAdapter(userAdapter);
        otherAdapter = new OtherChannelAdapter(getContext(), otherChannels);
        otherGrid.setAdapter(otherAdapter);

        // 设置选项
        otherGrid.setOnItemClickListener(this);
        userGrid.setOnItemClickListener(this);

        // Entering edit mode swaps the collapse icon for the edit button, whose click later leaves
        // edit mode.
        userGrid.setOnEditModeListener(new DragGrid.OnEditModeListener() {
            @Override
            public void onEditModeStart() {
                editButton.setVisibility(View.VISIBLE);
                collapseButton.setVisibility(View.GONE);
            }
        });
        // The categories are read after both adapters exist, since the callback appends to their
        // lists and then notifies them.
        loadCategories(context);
        setOnDismissListener(this);
    }

    private void initViews() {
        userGrid = (DragGrid) findViewById(R.id.userGridView);
        otherGrid = (OtherGridView) findViewById(R.id.otherGridView);
        editButton = (TextView) findViewById(R.id.tv_btn_edit);
        collapseButton = (ImageView) findViewById(R.id.iv_collapse);

        editButton.setOnClickListener(this);
        collapseButton.setOnClickListener(this);
    }

    /**
     * item点击事件
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The early return still calls the exit hook, so each enter is matched by an exit.
        if (animating) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // 如果点击的时候，之前动画还没结束，那么就让点击事件无效
        switch (parent.getId()) {
            case R.id.userGridView: {
                final NewsCategoryResponse.NewsCategoryData category = ((UserChannelAdapter) parent.getAdapter()).getChannel(position);

                // Outside edit mode a tap opens the channel: the dialog is dismissed first, which
                // saves the channels, and the channel's catid is posted 300 ms later from a
                // Handler on the current thread's looper.
                if (!userAdapter.isEditMode()) {
                    dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new ShowNewsChannelItemEvent(category.catid));
                        }
                    }, 300);
                } else {

                    // While editing, a user list of exactly four channels refuses any removal and
                    // shows the limit tip; the break leaves the switch without moving anything.
                    if (userChannels.size() == 4 && userAdapter.isEditMode()) {
                        ToastUtils.showToast(getContext(), getContext().getString(R.string.channel_limit_tip));
                        break;
                    }

                    // The first position and channels with isrequired equal to 1 stay in the user
                    // grid.
                    if(position == 0 || category.isrequired == 1)
                        break;

                    final ImageView imageView = createViewSnapshot(view);
                    if (imageView != null) {
                        TextView tv = ((TextView) view.findViewById(R.id.tv));
                        final int[] startLocation = new int[2];
                        tv.getLocationInWindow(startLocation);
                        animating = true;
                        // The channel is added to the other grid up front, with that adapter
                        // hidden, so the grid lays out the new slot that the delayed step uses as
                        // the landing point.
                        otherAdapter.setVisible(false);
                        otherAdapter.addChannel(category);

                        // The 50 ms delay lets the grid lay out after addChannel; the child at the
                        // last visible position gives the end point, and any failure, such as no
                        // child at that index, clears animating so taps work again.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    int[] endLocation = new int[2];
                                    otherGrid.getChildAt(otherGrid.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                    animateItemMove(imageView, startLocation, endLocation, category, userGrid);
                                    // The tapped position is recorded so that removeChannel drops
                                    // it when the animation ends.
                                    userAdapter.setRemovePosition(position);
                                } catch (Exception localException) {
                                    animating = false;
                                    localException.printStackTrace();
                                }
                            }
                        }, 50L);
                    }
                }
                break;
            }
            // Taps on the other grid move a channel into the user grid the same way, with no limit
            // or required check.
            case R.id.otherGridView: {
                final ImageView imageView = createViewSnapshot(view);
                if (imageView != null) {
                    TextView tv = ((TextView) view.findViewById(R.id.tv));
                    final int[] startLocation = new int[2];
                    tv.getLocationInWindow(startLocation);
                    final NewsCategoryResponse.NewsCategoryData category = ((OtherChannelAdapter) parent.getAdapter()).getChannel(position);
                    animating = true;
                    userAdapter.setVisible(false);
                    userAdapter.addChannel(category);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                userGrid.getChildAt(userGrid.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                // 移动动画
                                animateItemMove(imageView, startLocation, endLocation, category, otherGrid);
                                otherAdapter.setRemovePosition(position);
                            } catch (Exception localException) {
                                animating = false;
                                localException.printStackTrace();
                            }
                        }
                    }, 50L);
                }
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }


    /**
     * Runs the move: the snapshot is placed on a full-window overlay and translated from
     * startLocation to endLocation over 300 ms. Afterwards the overlay is removed, the source
     * adapter drops the item and the target adapter is shown again.
     */
    private void animateItemMove(final View view, int[] startLocation, int[] endLocation, NewsCategoryResponse.NewsCategoryData item, final GridView gridView) {
        int[] initLocation = new int[2];
        // initLocation is where the snapshot is placed inside the overlay; the translation offsets
        // are measured from there.
        view.getLocationInWindow(initLocation);
        // 获取移除的frame
        final ViewGroup moveViewGroup = createOverlay();
        // 将移动的view添加到这个frame上。
        final View moveView = attachToGroup(moveViewGroup, view, initLocation);

        // 平移动画
        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        moveAnimation.setDuration(300L);// 动画时间
        // 动画集合
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        moveView.startAnimation(moveAnimationSet);

        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveViewGroup.removeView(moveView);
                // The overlay goes after this draw pass, as the decor view is drawing its children now.
                final ViewGroup decor = (ViewGroup) getWindow().getDecorView();
                decor.post(() -> decor.removeView(moveViewGroup));

                // gridView is the source grid: a DragGrid means the item came from the user grid,
                // so the other adapter is revealed and the user adapter removes the recorded
                // position; otherwise the roles are reversed.
                if (gridView instanceof DragGrid) {
                    otherAdapter.setVisible(true);
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.removeChannel();

                } else {
                    userAdapter.setVisible(true);
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.removeChannel();
                }
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 添加view到ViewGroup中去
     */
    private View attachToGroup(ViewGroup mAnimationViewGroup, View view, int[] initLocation) {
        // The snapshot is positioned with margins at initLocation inside the overlay and sized by
        // wrap content (-2).
        int x = initLocation[0];
        int y = initLocation[1];
        mAnimationViewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                -2, -2);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }


    /**
     * 创建移动的ITEM对应的ViewGroup层
     */
    private ViewGroup createOverlay() {
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        LinearLayout tempView = new LinearLayout(getContext());
        tempView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        view.addView(tempView);
        return tempView;
    }

    /**
     * 获取点击的Item的对应View，
     */
    private ImageView createViewSnapshot(View view) {
        // Any stale cache is dropped first, so the capture reflects the item as drawn now; the
        // bitmap is copied before the cache is turned off, since disabling it lets the view
        // release that cache.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(cache);
        return iv;
    }

    private void saveChannels() {
        List<NewsCategoryResponse.NewsCategoryData> data = collectChannels();
        // A refresh is posted only when at least one user channel is returned.
        if (data.size() > 0) {
            EventBus.getDefault().post(new RefreshChannelEvent(data));
        }
    }

    /**
     * 只获取用户默认选择的频道
     */
    public List<NewsCategoryResponse.NewsCategoryData> collectChannels() {
        // Marks user-grid items as default (1) and other-grid items as not default (0), and caches
        // all of them in JSON as one response with status ok. Only the user items are returned, in
        // grid order. The flags are set on the objects returned by the adapters.
        List<NewsCategoryResponse.NewsCategoryData> allData = new ArrayList<>();
        List<NewsCategoryResponse.NewsCategoryData> defaultData = new ArrayList<>();
        for (NewsCategoryResponse.NewsCategoryData item : userAdapter.getChannels()) {
            item.isdefault = 1;
            allData.add(item);
            defaultData.add(item);
        }
        for (NewsCategoryResponse.NewsCategoryData item : otherAdapter.getChannels()) {
            item.isdefault = 0;
            allData.add(item);
        }

        NewsCategoryResponse categoryResponse = new NewsCategoryResponse();
        categoryResponse.status = "ok";
        categoryResponse.data = allData;


        Context context = getContext();
        Gson gson = new Gson();
        String value = gson instanceof Gson?NBSGsonInstrumentation.toJson(gson,categoryResponse):gson.toJson(categoryResponse);
        NewsCategoryApi.saveCache(context, value);
        return defaultData;
    }

    /*
     * 获取频道
     */
    public void loadCategories(Context context) {
        // A null context skips loading and leaves both lists empty.
        if (context == null) {
            return;
        }

        // Reads the cached category response stored under the key cache_news_category and parses
        // it as NewsCategoryResponse.
        CacheLoader.loadCache(context, "cache_news_category", new ResponseCallback<NewsCategoryResponse>(
                NewsCategoryResponse.class) {

            @Override
            public void onSuccess(NewsCategoryResponse response) {
                super.onSuccess(response);
                // A missing response or status leaves the lists untouched.
                if (response == null || response.status == null) {
                    return;
                }
                boolean hasRequired = false;//是否包含默认频道
                // Items are appended, so each call adds to what the lists already hold; an item
                // marked required or default goes to the user list.
                for (NewsCategoryResponse.NewsCategoryData ncd : response.data) {
                    if (ncd.isrequired == 1 || ncd.isdefault == 1) {
                        userChannels.add(ncd);
                        hasRequired = true;
                    } else {
                        otherChannels.add(ncd);
                    }
                }

                // Example: cached data A and B, both with isrequired and isdefault 0, leave the
                // user list empty, so A is taken from the other list, marked default and becomes
                // the only user channel, while B stays in the other list.
                if (!hasRequired && otherChannels.size() > 0) {
                    //当用户频道为空的时候，会显示为空白，此处设置第一个为默认频道
                    NewsCategoryResponse.NewsCategoryData ncd = otherChannels.remove(0);
                    ncd.isdefault = 1;
                    userChannels.add(ncd);
                }

                userAdapter.notifyDataSetChanged();
                otherAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The channels are saved first; the edit button's click then leaves edit mode and restores
        // the collapse icon.
        saveChannels();
        editButton.performClick();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the edit button ends edit mode and swaps the buttons back; a click from either
        // button dismisses the dialog.
        if (v.getId() == R.id.tv_btn_edit) {
            userAdapter.setEditMode(false);
            v.setVisibility(View.GONE);
            collapseButton.setVisibility(View.VISIBLE);
        }
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the save and the edit-mode reset are done
        // here as well.
        super.onBackPressed();
        saveChannels();
        editButton.performClick();
    }
}
