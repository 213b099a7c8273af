/*
 * Binds a sectioned comment list. The base adapter passes header entries to convertHead and
 * ordinary entries to convert, and these forward to bindHeader and bindItem, which subclasses can
 * override. bindItem takes the comment wrapped in item.t and fills the name, content, agree count,
 * date, avatar and location views. The activity given to the constructor is kept for drawables,
 * colours and image loading, so it has to be usable whenever rows bind.
 */
package com.belvenix.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.belvenix.entity.CommentListResponse;
import com.belvenix.util.DrawableUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;

public class CommentAdapter extends BaseSectionQuickAdapter<CommentListResponse.Comments, QuickAdapterHelper> {

    private Activity activity;

    public CommentAdapter(int layoutResId, int sectionHeadResId, Activity activity) {
        // No initial data is passed, so rows appear only after data is set on the adapter.
        super(layoutResId, sectionHeadResId, null);
        this.activity = activity;
    }

    @Override
    protected void convert(QuickAdapterHelper baseViewHolder, CommentListResponse.Comments item) {
        QuickAdapterHelper helper = (QuickAdapterHelper) baseViewHolder;
        bindItem(helper, (CommentListResponse.Comments) item);
    }

    @Override
    protected void convertHead(QuickAdapterHelper helper, CommentListResponse.Comments item) {
        QuickAdapterHelper quickAdapterHelper = (QuickAdapterHelper) helper;
        bindHeader(quickAdapterHelper, (CommentListResponse.Comments) item);
    }

    protected void bindHeader(QuickAdapterHelper helper, CommentListResponse.Comments item) {
        helper.setText(R.id.tv_header_title, item.header);
    }


    protected void bindItem(QuickAdapterHelper helper, CommentListResponse.Comments item) {
        CommentListResponse.CommentsEntity comment = item.t;
        // The nickname is shown unless Validator reports it empty, in which case the username is
        // shown; comment.user is dereferenced without a null check.
        helper.setText(R.id.tv_name, Validator.isEmpty(comment.user.nickname) ? comment.user.username : comment.user.nickname)
                .setText(R.id.tv_content, comment.content)
                .setText(R.id.tv_agree, String.valueOf(comment.agreenum))
                .setText(R.id.tv_date, comment.date);
        ImageView ivAgree = helper.getView(R.id.iv_agree);
        // isAgree == 1 disables the star and shows a lit star tinted with the theme colour, so the
        // comment can't be agreed twice. Any other value keeps the star enabled with the plain
        // icon. Both branches set the image, so a recycled row never keeps the previous comment's
        // star.
        ivAgree.setEnabled(comment.isAgree != 1);
        if (comment.isAgree == 1) {
            ivAgree.setImageDrawable(DrawableUtils.tintDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_star_light), ContextCompat.getColor(activity, R.color.theme_color)));

        } else {
            ivAgree.setImageResource(R.drawable.ic_star);
        }
        helper.loadImage(activity, R.id.iv_avatar, comment.user.avator, R.drawable.ic_default_avatar);

        // The star click goes to the adapter's child-click listener, which must look up the tapped
        // comment itself.
        helper.addOnClickListener(R.id.iv_agree);
        helper.setText(R.id.tv_location, comment.address);
    }
}
