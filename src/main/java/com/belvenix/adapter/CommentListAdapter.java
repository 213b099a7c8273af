/*
 * Binds a flat comment list with two row layouts chosen by each CommentsEntity's item type.
 * convert forwards to bindItem, which switches on the holder's view type. Type 0 fills name,
 * content, agree count, date, agree star and avatar. Type 1 fills content, date and a tv_user
 * name, and loads the image from mmp. Every user lookup here checks for a null user and falls back
 * to an empty string.
 */
package com.belvenix.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.entity.CommentListResponse3;
import com.belvenix.util.DrawableUtils;
import com.belvenix.weinan.R;

import java.util.List;

public class CommentListAdapter extends BaseMultiItemQuickAdapter<CommentListResponse3.CommentsEntity, QuickAdapterHelper> {
    private Activity activity;

    public CommentListAdapter(Activity activity) {
        super((List) null);
        this.activity = activity;
        // Only types 0 and 1 are registered, and bindItem handles no other view type.
        this.addItemType(0, R.layout.item_comment_shantou);
        this.addItemType(1, R.layout.item_comment_shantou_admin);
    }

    @Override
    protected void convert(QuickAdapterHelper baseViewHolder, CommentListResponse3.CommentsEntity item) {
        QuickAdapterHelper helper = (QuickAdapterHelper) baseViewHolder;
        bindItem(helper, (CommentListResponse3.CommentsEntity) item);
    }


    protected void bindItem(QuickAdapterHelper helper, CommentListResponse3.CommentsEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The name is chosen in three steps: a null user gives "", an empty nickname gives
                // the username, and otherwise the nickname is used.
                helper.setText(R.id.tv_name, item.user == null ? "" : TextUtils.isEmpty(item.user.nickname) ? item.user.username : item.user.nickname)
                        .setText(R.id.tv_content, item.content)
                        .setText(R.id.tv_agree, String.valueOf(item.agreenum))
                        .setText(R.id.tv_date, item.date);
                ImageView ivAgree = helper.getView(R.id.iv_agree);
                // An agreed comment (isAgree == 1) disables the star and shows a tinted lit star.
                // Any other value shows the plain, enabled star. Both branches set the icon, so
                // recycled rows don't keep the old state.
                ivAgree.setEnabled(item.isAgree != 1);
                if (item.isAgree == 1) {
                    ivAgree.setImageDrawable(DrawableUtils.tintDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_star_light), ContextCompat.getColor(activity, R.color.theme_color)));

                } else {
                    ivAgree.setImageResource(R.drawable.ic_star);
                }
                // Without a user an empty URL is passed, together with the default avatar as
                // placeholder.
                helper.loadImage(activity, R.id.iv_avatar, item.user == null ? "" : item.user.avator, R.drawable.ic_default_avatar);

                helper.addOnClickListener(R.id.iv_agree);
                break;
            case 1:
                helper.setText(R.id.tv_content, item.content)
                        .setText(R.id.tv_date, item.date)
                        .setText(R.id.tv_user,item.user==null?"":TextUtils.isEmpty(item.user.nickname) ? item.user.username : item.user.nickname);
                // Unlike type 0, this loads mmp with no placeholder and registers no star click.
                helper.loadImage(activity, R.id.iv_avatar, item.mmp);
                break;
        }

    }
}
