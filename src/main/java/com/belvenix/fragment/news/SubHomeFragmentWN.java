/*
 * Drives a subscription screen made of a category list and a content frame, where the chosen
 * category's NewsListFragment3 is shown as a child fragment. initData first displays categories
 * from the "cache_sub_cat" cache and shows the first one, then requests the list from the server
 * through loadSubCategoryB. An "ok" reply is saved to the cache and loaded into the adapter with
 * item 0 marked selected, and that item is shown again. The highlighted row is tracked twice, by
 * selectedPosition and by the isSelected flags, and onItemClick changes both together.
 */
package com.belvenix.fragment.news;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.api.CacheLoader;
import com.belvenix.api.ResponseCallback;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.SubCatResponse;
import com.belvenix.util.PrefsHelper;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;
import com.google.gson.Gson;

/**
 * 订阅
 */

public class SubHomeFragmentWN extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.rv_cat)
    RecyclerView mRvCat;
    @Bind(R.id.content_list)
    FrameLayout mContentList;

    private BaseQuickAdapter<SubCatResponse.CategoryBean, QuickAdapterHelper> categoryAdapter;

    /**
     * Index of the highlighted category. It goes back to 0 each time a server reply replaces the
     * list.
     */
    private int selectedPosition = 0;


    public static SubHomeFragmentWN newInstance() {
        return new SubHomeFragmentWN();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setEnableLazyMode(true);
        mRvCat.setLayoutManager(new LinearLayoutManager(getActivity()));
        categoryAdapter = new BaseQuickAdapter<SubCatResponse.CategoryBean, QuickAdapterHelper>(R.layout.item_sub_cat) {
            @Override
            protected void convert(QuickAdapterHelper helper, SubCatResponse.CategoryBean item) {
                bindCategory(helper, item);
            }

            // The row's text colour and indicator follow isSelected alone: theme colour and a
            // visible indicator when set, black text and a hidden indicator when not.
            protected void bindCategory(QuickAdapterHelper helper, SubCatResponse.CategoryBean item) {
                helper.setText(R.id.cat_name, item.catname);
                ((TextView) helper.getView(R.id.cat_name))
                        .setTextColor(ContextCompat.getColor(getActivity(), item.isSelected ? R.color.theme_color : android.R.color.black));
                helper.setVisible(R.id.indicator, item.isSelected);

            }
        };
        mRvCat.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(this);
    }


    @Override
    public void initData() {
        super.initData();
        loadCache();
    }

    private void loadCache() {

        // The key is the same one saveCache writes, so the last stored server reply is what
        // appears first.
        CacheLoader.load(getActivity(), "cache_sub_cat", new ResponseCallback<SubCatResponse>(SubCatResponse.class) {
            @Override
            public void onSuccess(SubCatResponse subCatResponse) {
                super.onSuccess(subCatResponse);
                if (subCatResponse != null && "ok".equals(subCatResponse.status)) {
                    categoryAdapter.setNewData(subCatResponse.category);
                }
            }

            // The server load is started only from this callback, after the cached data has been
            // applied. When the adapter is empty, getItem(0) is null and no child list is created.
            @Override
            public void onFinish() {
                super.onFinish();
                SubCatResponse.CategoryBean categoryBean = categoryAdapter.getItem(0);
                if (categoryBean != null) {
                    showCategory(categoryBean);
                }
                loadCategories();
            }
        });


    }

    private void loadCategories() {

        ApiRequests.loadSubCategoryB(getActivity(), new JsonResponseHandler<SubCatResponse>(SubCatResponse.class) {
            @Override
            public void onParsed(SubCatResponse response) {
                super.onParsed(response);
                if (response != null && "ok".equals(response.status)) {
                    // A null or empty category list leaves nothing to flag, and the reply is still
                    // cached and loaded into the adapter.
                    SubCatResponse.CategoryBean categoryBean = response.category == null || response.category.isEmpty()
                            ? null : response.category.get(0);
                    if (categoryBean != null) {
                        categoryBean.isSelected = true;
                    }
                    // The cache is written before the adapter is updated, so the next launch
                    // starts from this reply.
                    saveCache(response);
                    categoryAdapter.setNewData(response.category);
                    selectedPosition = 0;
                }
            }


            // The first category is displayed once more after the server step, so the content
            // frame reflects fresh data.
            @Override
            public void onFinish() {
                super.onFinish();
                SubCatResponse.CategoryBean categoryBean = categoryAdapter.getItem(0);
                if (categoryBean != null) {
                    showCategory(categoryBean);
                }
            }
        });
    }


    /**
     * Puts a new NewsListFragment3, built from the category's url and catid, into content_list in
     * place of the current one. The call is skipped while this fragment is being removed, and
     * commitAllowingStateLoss allows the replace after state has been saved.
     */
    private void showCategory(SubCatResponse.CategoryBean categoryBean) {
        if (isRemoving()) return;
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        NewsListFragment3 subscriptionListFragment = NewsListFragment3.newInstance(categoryBean.url, categoryBean.catid);
        fragmentTransaction.replace(R.id.content_list, subscriptionListFragment);
        fragmentTransaction.commitAllowingStateLoss();

    }


    /**
     * The reply is stored as JSON only while the fragment is attached, because getActivity
     * provides the context.
     */
    private void saveCache(SubCatResponse response) {
        if (isAdded()) {
            PrefsHelper.putString(getActivity(), "com.belvenix.weinan.PRE", "cache_sub_cat", new Gson().toJson(response));
        }
    }

    /**
     * A tap on the current row is ignored. Otherwise the new item is flagged, the previous one is
     * cleared, the list is redrawn and the category is shown. selectedPosition is updated last, so
     * the previous index is still available when its flag is cleared.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (selectedPosition == position) {
            return;
        }
        SubCatResponse.CategoryBean categoryBean = categoryAdapter.getItem(position);
        if (categoryBean == null) return;
        categoryBean.isSelected = true;
        categoryAdapter.getItem(selectedPosition).isSelected = false;
        categoryAdapter.notifyDataSetChanged();
        showCategory(categoryBean);
        selectedPosition = position;

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_sub_home;
    }
}
