/*
 * Shows the detail of one of the user's own topics. newInstance stores the thread id under "tid",
 * and initViews reads it back, attaches an image grid adapter and requests the detail. When the
 * parsed response has status "ok", showDetail fills in the title, content, date, record count,
 * video thumbnail and images. It also records the title and video address, which videoClick later
 * hands to the player. Clicks arrive through the generated binder.
 */
package com.belvenix.fragment.hudong.ugc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.Validator;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.entity.MyUgcDetailResponse;
import com.belvenix.weinan.R;
import com.belvenix.widget.gridview.NoScrollGridView;

import java.util.ArrayList;

/**
 * 我的话题---话题详情
 *
 */
public class MyUGCDetailFragment extends BaseFragment {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_dateline)
    TextView tv_dateline;

    @Bind(R.id.tv_record_count)
    TextView tv_record_count;

    @Bind(R.id.gv_my_ugc_pictrue)
    NoScrollGridView gv_my_ugc_pictrue;
    private SimpleListAdapter imageAdapter;

    @Bind(R.id.layout_video)
    View layout_video;
    @Bind(R.id.iv_video_thumb)
    ImageView iv_video_thumb;

    private String threadId;

    /**
     * The id travels in the arguments bundle, which Android restores when it recreates the
     * fragment. The key "tid" must match the one read in initViews.
     */
    public static MyUGCDetailFragment newInstance(String threadId) {
        MyUGCDetailFragment fragment = new MyUGCDetailFragment();
        Bundle args = new Bundle();
        args.putString("tid", threadId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_ugc_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        threadId = getArguments().getString("tid");
        // Each grid cell loads the image entity's URL into iv_picture of the item layout, with
        // this fragment as the loading context.
        imageAdapter = new SimpleListAdapter<MyUgcDetailResponse.PostEntity.ImageEntity>(getMyActivity(), R.layout.item_my_ugc_detail_image) {
            @Override
            protected void convert(ViewHolderHelper helper, MyUgcDetailResponse.PostEntity.ImageEntity item) {
                helper.loadImage(MyUGCDetailFragment.this.getFragment(), R.id.iv_picture, item.getUrl());
            }
        };
        // The adapter is attached before the request is sent, so the images that showDetail adds
        // appear directly in the grid.
        gv_my_ugc_pictrue.setAdapter(imageAdapter);

        loadDetail();
    }

    private void showDetail(MyUgcDetailResponse response) {
        // Without a post, every view keeps its layout default and no video address or title is
        // recorded.
        if (response.getPost() == null) {
            return;
        }
        if (response.getPost().getContent() != null) {
            tv_content.setText(response.getPost().getContent().trim());
        }
        if (response.getPost().getTitle() != null) {
            tv_title.setText(response.getPost().getTitle().trim());
            postTitle = response.getPost().getTitle().trim();
        }
        if (response.getPost().getDateline() != null) {
            tv_dateline.setText(response.getPost().getDateline().trim());
        }
        // The record number is converted to text before formatting. For example, a record of 3
        // becomes "3", which is substituted into the ugc_uploaded_record_count string.
        tv_record_count.setText(String.format(getString(R.string.ugc_uploaded_record_count), String.valueOf(response.getPost().getRecord())));
        // The video area appears only when a thumbnail URL is present. videoAddress is set only in
        // this branch.
        if (!Validator.isEmpty(response.getPost().getVideothumb())) {
            ImageLoader2.loadImage(getFragment(), response.getPost().getVideothumb(), iv_video_thumb);
            layout_video.setVisibility(View.VISIBLE);
            videoAddress = response.getPost().getVideoaddr();
        } else {
            layout_video.setVisibility(View.GONE);
        }

        if (response.getPost().getImage() != null) {
            // addAll appends to whatever the adapter already holds.
            imageAdapter.addAll(response.getPost().getImage());
        }
    }

    private void loadDetail() {
        ApiRequests.loadUgcDetail(getMyActivity(), 1, threadId, new JsonResponseHandler<MyUgcDetailResponse>(MyUgcDetailResponse.class) {
            @Override
            public void onParsed(MyUgcDetailResponse response) {
                super.onParsed(response);
                // A null parse result is ignored, and so is any status other than "ok". In both
                // cases the screen stays unfilled.
                if (response == null) {
                    return;
                }
                if ("ok".equals(response.status)) {
                    showDetail(response);
                }
            }
        });
    }

    /**
     * Both fields are written by showDetail and read by videoClick.
     */
    private String videoAddress;
    private String postTitle;
    @OnClick(R.id.layout_video)
    void videoClick() {
        // The player takes a list of addresses. Here it receives a one-element list holding the
        // post's video, with the trimmed title and an empty third argument.
        ArrayList<String> list = new ArrayList<>();
        list.add(videoAddress);
        ActivityLauncher.openPlayer(getMyActivity(),postTitle,"",list);
    }
}
