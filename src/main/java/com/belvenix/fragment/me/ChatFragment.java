/*
 * Shows a chat thread in a ListView, choosing a left or right row layout by whether each message's
 * sender id equals the fid passed to newInstance, and lets the user pull down for older messages
 * or pass typed text to the presenter. initData asks the presenter for page 1, onRefresh asks for
 * the page after the current one, and both results arrive through showChats, whose op argument
 * decides whether messages are appended at the end (op 1) or inserted at the top. showChatEmpty
 * stops the refresh spinner. The requesting flag, set in onRefresh and cleared in showChatEmpty,
 * blocks a second refresh while one is pending, and page counts the pages loaded.
 */
package com.belvenix.fragment.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.common.MultiItemTypeSupport;
import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.bean.ChatBean;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.ChatModel;
import com.belvenix.contract.ChatView;
import com.belvenix.mvp.presenter.ChatPresenter;
import com.belvenix.util.SwipeRefreshHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChatView {
    @Bind(R.id.lv_chat)
    ListView lvChat;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private SimpleListAdapter<ChatBean> chatAdapter;
    private ArrayList<ChatBean> chatList;
    private String forumId;
    private ChatModel presenter;
    /**
     * typeYou and typeMe pick the incoming and outgoing row layouts, and viewTypeCount tells the
     * adapter how many layouts it recycles.
     */
    private final int typeYou = 1, typeMe = 2, viewTypeCount = 2;
    /**
     * Starts at 1 and is reset to 1 by initData; showChats clears the list only while it is 1.
     */
    private int page = 1;
    private boolean requesting = false;

    /**
     * Keeps fid in the arguments so initViews can read it back as forumId, including after the
     * system recreates the fragment.
     */
    public static BaseFragment newInstance(String fid) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString("fid", fid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter setPresenter() {
        return new ChatPresenter(getMyActivity(), this);
    }

    @Override
    public void initData() {
        super.initData();
        // With page back at 1, the next showChats clears the list before adding the first page.
        page = 1;
        presenter.fetchChats(getMyActivity(), page, forumId, this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Expects the arguments set by newInstance; forumId is later compared with each message's
        // fromuid to pick its layout.
        forumId = getArguments().getString("fid");
        SwipeRefreshHelper.setColorScheme(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        chatList = new ArrayList<>();
        MultiItemTypeSupport multiSupport = new MultiItemTypeSupport() {
            @Override
            public int getViewTypeCount() {
                return viewTypeCount;
            }

            @Override
            public int getItemViewType(int i, Object o) {
                // Both untyped callbacks cast the item to ChatBean and delegate to the typed
                // overloads below.
                return getItemViewType(i, (ChatBean) o);
            }

            @Override
            public int getLayoutId(int i, Object o) {
                return getLayoutId(i, (ChatBean) o);
            }


            // typeYou maps to item_chat_you, while typeMe and any other value map to item_chat_me.
            public int getLayoutId(int position, ChatBean t) {
                int type = getItemViewType(position, t);

                switch (type) {
                    case typeYou:
                        return R.layout.item_chat_you;
                    case typeMe:
                        return R.layout.item_chat_me;
                    default:
                        return R.layout.item_chat_me;
                }
            }


            // A message whose fromuid equals forumId is typeYou and anything else is typeMe;
            // fromuid must be non-null because equals is called on it.
            public int getItemViewType(int position, ChatBean t) {
                if (!t.fromuid.equals(forumId))
                    return typeMe;
                else
                    return typeYou;
            }
        };
        chatAdapter = new SimpleListAdapter<ChatBean>(getMyActivity(), chatList, multiSupport) {
            @Override
            protected void convert(ViewHolderHelper helper, ChatBean item) {
                if (item == null) return;
                boolean showDate = true;

                // the date is shown on the first item and wherever it differs from the previous one
                if (helper.getPosition() != 0) {
                    // Example: with dates A, A, B, positions 0, 1 and 2 show A, nothing and B; a
                    // null date on this item or the previous one also hides the date.
                    if (chatAdapter.getCount() <= 1 || item.dateline == null || ((ChatBean) chatAdapter.getItem(helper.getPosition() - 1)).dateline == null || ((ChatBean) chatAdapter.getItem(helper.getPosition() - 1)).dateline.equals(item.dateline)) {
                        showDate = false;
                    }
                }

                // tv_date's visibility is set on every bind so a recycled row does not keep the
                // previous item's date showing.
                helper.setHtmlText(R.id.tv_content, item.message)
                        .loadImage(getFragment(), R.id.iv_avatar, item.avatar)
                        .setVisible(R.id.tv_date, showDate);

                if (showDate) {
                    helper.setText2(R.id.tv_date, item.dateline);
                }
            }
        };
        lvChat.setAdapter(chatAdapter);
    }

    @OnClick(R.id.btn_send)
    public void onClick() {
        // Trimmed, so input of only whitespace counts as empty.
        String content = etContent.getText().toString().trim();
        if (Validator.isEmpty(content)) {
            ToastUtils.showToastRes(getMyActivity(), R.string.empty_content);
            return;
        }
        // The input is cleared later in showChats rather than here, so the text stays if no result
        // arrives.
        presenter.fetchChatsByKey(getMyActivity(), content, forumId, this);
    }

    @Override
    public void showChats(List<ChatBean> list, int op) {
        // Drops results that arrive after the fragment is detached.
        if (!isAdded()) return;
        // A pending refresh delivers older messages; only then does the page counter advance.
        if (requesting && op != 1) {
            page++;
        }
        // Only the page-1 result from initData replaces the list; after a refresh page is 2 or
        // more and existing rows stay.
        if (page == 1) {
            chatAdapter.clear();
        }
        // 1: new messages go to the end; otherwise older ones are put in front
        if (op == 1) {
            chatAdapter.addAll(list);
            // Scrolls to the newest message at the bottom.
            lvChat.setSelection(chatAdapter.getCount());
        } else {
            chatAdapter.addAllAt(0, list);
            // Keeps the last of the inserted older messages in view, directly above the rows that
            // were shown before.
            lvChat.setSelection(list.size() - 1);
        }
        etContent.setText("");
    }

    @Override
    public void showChatEmpty() {
        // Returns when the views are already released, since unbind nulls swipeRefreshLayout.
        if (!isAdded() || isRemoving() || swipeRefreshLayout == null) return;
        swipeRefreshLayout.setRefreshing(false);
        requesting = false;

    }

    @Override
    public void setPresenter(ChatModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is pending.
        if (!requesting) {
            requesting = true;
            // The first refresh requests page 2. The counter advances in showChats once the
            // page arrives, so a failed request asks for the same page again.
            presenter.fetchChats(getMyActivity(), page + 1, forumId, this);
        }
    }
}
