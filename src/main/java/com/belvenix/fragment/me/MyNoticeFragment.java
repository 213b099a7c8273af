/*
 * Displays notices, some of which are friend requests with accept and reject buttons, and
 * delegates all network work to a presenter. setPresenter creates a NoticePresenterImpl for this
 * view, and bindPresenter stores the NoticeModel that fetching and the buttons call. Results come
 * back through the NoticeView callbacks: showNotices adds a page, and showFriendAccepted or
 * showFriendRefused set a row's status and redraw it. Each row's layout is chosen from its
 * content_type.
 */
package com.belvenix.fragment.me;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belvenix.adapter.common.MultiItemTypeSupport;
import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.base.BaseListFragment;
import com.belvenix.contract.NoticeModel;
import com.belvenix.contract.NoticeView;
import com.belvenix.entity.MyNoticeResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter2.NoticePresenterImpl;
import com.belvenix.weinan.R;

import java.util.List;

public class MyNoticeFragment extends BaseListFragment<MyNoticeResponse.Notice> implements NoticeView {
    /**
     * Null until bindPresenter runs. initData and both button handlers dereference it, so binding
     * must happen first.
     */
    private NoticeModel presenter;

    @Override
    public BasePresenter setPresenter() {
        return new NoticePresenterImpl(getMyActivity(), this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // getViewTypeCount returns 2 to match the two values itemViewType can produce.
        MultiItemTypeSupport<MyNoticeResponse.Notice> support = new MultiItemTypeSupport<MyNoticeResponse.Notice>() {

            @Override
            public int getItemViewType(int position, MyNoticeResponse.Notice notice) {
                return itemViewType(position, notice);
            }

            @Override
            public int getLayoutId(int position, MyNoticeResponse.Notice notice) {
                return layoutIdFor(position, notice);
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            public int itemViewType(int position, MyNoticeResponse.Notice item) {
                // Content type "txt" maps to the text type 1. Any other content type maps to the
                // friend-request type 2.
                if (item.content_type.equals("txt"))
                    return 1;
                return 2;
            }

            // The first argument is forwarded as the position, and itemViewType ignores the
            // position, so the layout depends only on the item. Because itemViewType only returns
            // 1 or 2, the final fallback return is never reached.
            public int layoutIdFor(int viewType, MyNoticeResponse.Notice item) {
                switch (itemViewType(viewType, item)) {
                    case textViewType:
                        return R.layout.item_notice_text;
                    case friendAddViewType:
                        return R.layout.item_notice_friend_btn_add;
                }
                return R.layout.item_notice_text;
            }

            // These are final ints with constant initializers, so they are compile-time constants
            // and can serve as the case labels above.
            final int textViewType = 1, friendAddViewType = 2;
        };

        // The adapter is built over the base class's data list, with support choosing each row's
        // layout.
        adapter = new SimpleListAdapter<MyNoticeResponse.Notice>(getMyActivity(), data, support) {
            @Override
            protected void convert(final ViewHolderHelper holder, final MyNoticeResponse.Notice item) {
                if (item == null)
                    return;
                holder.setText2(R.id.tv_date, item.dateline);
                // Branches on the layout resource the holder was inflated from.
                switch (holder.layoutId) {
                    case R.layout.item_notice_friend_btn_add:
                        // Status 0 (pending) shows both buttons. Status 1 (accepted) and status 2
                        // (rejected), set by showFriendAccepted and showFriendRefused, hide the
                        // buttons and show the matching status label.
                        holder.setVisible(R.id.tv_agree, item.status == 0)
                                .setVisible(R.id.tv_reject, item.status == 0)
                                .setOnClickListener2(R.id.tv_agree, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The position is read at click time, so the callback
                                        // updates whichever row this holder is bound to at that
                                        // moment.
                                        presenter.acceptFriend(getMyActivity(), item.authorid, item.nid, holder.getPosition(), MyNoticeFragment.this);
                                    }
                                }).setOnClickListener2(R.id.tv_reject, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.refuseFriend(getMyActivity(), item.authorid, item.nid, holder.getPosition(), MyNoticeFragment.this);
                            }
                        }).setVisible(R.id.tv_status, item.status > 0)
                                .setTextRes(R.id.tv_status, item.status == 1 ? R.string.str_agreeed : R.string.str_rejected);
                    // There is no break above, so friend-request rows fall through and also get
                    // the highlighted note text.
                    case R.layout.item_notice_text:
                        ((TextView) holder.getView(R.id.tv_content)).setText(highlightKeyword(item.note, item.nickname, item.username));
                        break;
                }
            }
        };
        setAdapter();
    }

    /**
     * Colours the first occurrence of key1 in str, or the first occurrence of key2 if key1 is
     * absent, and returns uncoloured text when neither occurs. For example, str "Tom added you"
     * with key1 "Tom" gives start 0 and end 3.
     */
    private SpannableString highlightKeyword(String str, String key1, String key2) {
        int start = str.indexOf(key1);
        int keyLength = key1.length();
        if (start < 0) {
            start = str.indexOf(key2);
            keyLength = key2.length();
        }
        int end = start + keyLength;
        SpannableString spanStr = new SpannableString(str);
        if (start < 0)
            return spanStr;
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the span's end takes the colour, while
        // text inserted at its start does not.
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tab_color)),
                start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanStr;
    }

    @Override
    public void initData() {
        super.initData();
        presenter.fetchNotices(getMyActivity(), pageindex, this);
    }

    @Override
    public void requestData() {
        super.requestData();
        presenter.fetchNotices(getMyActivity(), pageindex, this);
    }

    @Override
    public void showNotices(List<MyNoticeResponse.Notice> list) {
        requestSuccess(list);
    }

    @Override
    public void showNoticeEmpty() {
        requestFailure();
    }

    @Override
    public void showNoticeError() {
        requestFinished();
    }

    @Override
    public void showFriendAccepted(int position) {
        // Status 1 is the value convert maps to the "agreed" label, and the redraw hides both
        // buttons.
        adapter.getItem(position).status = 1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFriendRefused(int position) {
        // Status 2 makes convert show the "rejected" label in place of the buttons.
        adapter.getItem(position).status = 2;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindPresenter(NoticeModel presenter) {
        this.presenter = presenter;
    }

}
