/*
 * Shows a dialog where the user picks news categories from a grid, then saves the chosen order and
 * broadcasts it. initView registers on the default EventBus and builds the grid. The categories
 * arrive later in a SendCatEvent, which fills catList and pre-selects required entries into
 * selectedList. Grid taps toggle optional entries in selectedList and in each item's selected
 * flag. onBtnClick appends the unselected entries after the selected ones, caches the result as
 * JSON, posts a RefreshChannelEvent, sets the show_cat preference and dismisses.
 */
package com.belvenix.fragment.news;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.api2.NewsCategoryApi;
import com.belvenix.base.BaseDialogFragment;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.entity.NewsCategoryResponse;
import com.belvenix.entity.event.RefreshChannelEvent;
import com.belvenix.entity.event.SendCatEvent;
import com.belvenix.weinan.R;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class CatSelectFragment extends BaseDialogFragment {

    @Bind(R.id.gv_cat)
    GridView gvCat;

    private SimpleListAdapter<NewsCategoryResponse.NewsCategoryData> adapter;
    /**
     * Holds required entries first, then optional picks in tap order; onBtnClick appends the rest,
     * so it becomes the complete ordered list.
     */
    private List<NewsCategoryResponse.NewsCategoryData> selectedList = new ArrayList<>();
    /**
     * Kept in the same order as the adapter, because onItemClick uses the tapped position as an
     * index into this list.
     */
    private List<NewsCategoryResponse.NewsCategoryData> catList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_cat_select;
    }

    @Override
    protected void initView() {
        super.initView();
        // Pairs with the unregister in onDestroy, so SendCatEvent can reach
        // onMessageCatListReceived while the dialog exists.
        EventBus.getDefault().register(this);
        adapter = new SimpleListAdapter<NewsCategoryResponse.NewsCategoryData>(getActivity(), R.layout.item_cat_select) {
            @Override
            protected void convert(ViewHolderHelper helper, NewsCategoryResponse.NewsCategoryData item) {
                // Highlight is derived from the required flag or the item's selected flag, not
                // from the view, so recycled cells redraw the correct state.
                helper.setText2(R.id.cat_name, item.catname);
                ((TextView) helper.getView(R.id.cat_name)).setSelected(item.isrequired == 1 || item.selected);
            }
        };
        gvCat.setAdapter(adapter);
        gvCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // optional categories picked in this dialog, at most 5
            private int selectedCount = 0;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                TextView tv = (TextView) view.findViewById(R.id.cat_name);
                // Index is safe only because adapter.addAll(catList) put the same items in the
                // same order.
                NewsCategoryResponse.NewsCategoryData data = catList.get(position);
                // Required entries cannot be toggled; the early return still calls onItemClickExit
                // to match the Enter call above.
                if (data.isrequired == 1) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                // Whether the item is already picked is read from the TextView's selected state,
                // which convert set from item.selected.
                if (!tv.isSelected()) {
                    if (selectedCount < 5) {
                        tv.setSelected(true);
                        selectedList.add(data);
                        data.selected = true;
                        selectedCount++;
                    } else {
                        // With five optional picks made, a sixth tap only shows the toast and
                        // changes nothing.
                        ToastUtils.showToast(getContext(), getString(R.string.cat_tip));
                    }
                } else {
                    tv.setSelected(false);
                    selectedList.remove(data);
                    data.selected = false;
                    selectedCount--;
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the dialog to the full screen width and the screen height minus the status bar.
        // For example, 1920 px minus a 72 px bar gives 1848 px.
        Window window = getDialog().getWindow();
        if (window != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = (int) (dm.heightPixels - DensityUtils.getStatusBarHeight(getActivity()));
            window.setLayout(width, height);
        }
    }

    @OnClick(R.id.confirm)
    public void onBtnClick() {
        // With exactly one entry chosen, nothing is saved or posted; only the preference is set
        // and the dialog closes. An empty list still takes this branch.
        if (selectedList.size() != 1) {
            // unselected categories follow the selected ones
            for (int i = 0; i < catList.size(); i++) {
                // Entries with selected true are already in selectedList, so only the rest are
                // appended. Example: A required, user taps C, catList [A,B,C,D] gives [A,C,B,D].
                if (!catList.get(i).selected) {
                    selectedList.add(catList.get(i));
                }
            }
            NewsCategoryResponse response = new NewsCategoryResponse();
            response.status = "ok";
            response.data = selectedList;
            Gson gson = new Gson();
            NewsCategoryApi.saveCache(getContext(),
                    !(gson instanceof Gson) ? gson.toJson(response) : NBSGsonInstrumentation.toJson(gson, response));
            RefreshChannelEvent event = new RefreshChannelEvent(selectedList);
            // Index 0 makes NewsFragment.onMessageRefreshChannel drop its pager adapter and
            // rebuild every page.
            event.setIndex(0);
            EventBus.getDefault().post(event);
        }
        // Written on every confirm, including the single-entry case that skips saving.
        PrefsHelper.putBoolean(getActivity(), "com.belvenix.weinan.PRE", "show_cat", true);
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCatListReceived(SendCatEvent event) {
        // Appends rather than replaces, so each event adds its entries to what catList and
        // selectedList already hold.
        catList.addAll(event.getData());
        for (NewsCategoryResponse.NewsCategoryData item : catList) {
            if (item.isrequired == 1) {
                item.selected = true;
                selectedList.add(item);
            }
        }
        adapter.addAll(catList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
