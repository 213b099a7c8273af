/*
 * Lets the user search for people by text and send friend requests from the results. Pressing
 * Enter in the search field runs searchFriends, which clears the list, shows a progress bar and
 * refills the adapter from the response. Each row's add button calls addFriend with that row's
 * position. On the reply, the fragment sets that friend's isSendAddFriendRequest flag and redraws
 * the list. Both request handlers work on the same adapter field.
 */
package com.belvenix.fragment.me;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.AddFriendsResponse;
import com.belvenix.util.LoadingDialog;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class AddFriendFragment extends BaseFragment {

    @Bind(R.id.editTextSearch) EditText et_search;
    @Bind(R.id.lv_friends) ListView listView;
    @Bind(R.id.pb_loading) ProgressBar pb_loading;
    private SimpleListAdapter<AddFriendsResponse.Friend> adapter;

    @Override protected void initViews() {
        super.initViews();

        // Each row derives the add button's text, enabled state and color from
        // isSendAddFriendRequest. Only the value 1 counts as sent. For example, a friend with flag
        // 1 shows str_sended in gray_light with the button disabled, while 0 or any other value
        // shows an enabled str_add_friend button in tab_color.
        adapter = new SimpleListAdapter<AddFriendsResponse.Friend>(getMyActivity(), R.layout.item_search_friend) {
            @Override protected void convert(final ViewHolderHelper helper, final AddFriendsResponse.Friend friend) {
                helper.setText2(R.id.tv_name, friend.nickname)
                    .loadImageWithSize(AddFriendFragment.this.getFragment(), R.id.iv_avatar, friend.avatar,
                        R.drawable.ic_default_avatar)
                    .setTextRes(R.id.tv_add,
                        friend.isSendAddFriendRequest == 1 ? R.string.str_sended
                            : R.string.str_add_friend)
                    .setEnabled2(R.id.tv_add, friend.isSendAddFriendRequest != 1)
                    .setTextColorRes(R.id.tv_add, friend.isSendAddFriendRequest == 1 ? R.color.gray_light
                        : R.color.tab_color)
                    .setOnClickListener2(R.id.tv_add, new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            // The position is read at click time. addFriend keeps it and uses it
                            // to look up the item when the reply arrives.
                            addFriend(friend.fuid, helper.getPosition());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
            }
        };
        listView.setAdapter(adapter);

        et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_UP of ENTER starts a search and is consumed. ENTER's ACTION_DOWN
                // and all other keys return false, so the field keeps handling them.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    searchFriends();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.tv_cancel) void onCancel() {
        getMyActivity().finish();
    }

    private void searchFriends() {
        String strSearch = et_search.getText().toString();
        // When Validator.isEmpty accepts the query, a toast is shown and no request is sent.
        if (Validator.isEmpty(strSearch)) {
            ToastUtils.showToastRes(getMyActivity(), R.string.empty_content);
            return;
        }
        ApiRequests.searchFriends(getMyActivity(), strSearch,
            new JsonResponseHandler<AddFriendsResponse>(AddFriendsResponse.class) {

                @Override public void onStart() {
                    super.onStart();
                    pb_loading.setVisibility(View.VISIBLE);
                    // Old results are cleared when the request starts, so they are gone even if
                    // the search later fails.
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }

                @Override public void onParsed(AddFriendsResponse result) {
                    super.onParsed(result);
                    // A null result or status returns without touching the adapter, so the list
                    // stays as cleared in onStart.
                    if (result == null || result.status == null) {
                        return;
                    }
                    // An empty result shows the empty-search toast and still runs the clear and
                    // addAll below, leaving the list empty.
                    if (result.data.size() == 0) {
                        ToastUtils.showToastRes(getMyActivity(), R.string.empty_search);
                    }
                    adapter.clear();
                    adapter.addAll(result.data);
                }

                @Override public void logError(String error) {
                    super.logError(error);
                    ToastUtils.showToastRes(getMyActivity(), R.string.error_search);
                }

                @Override public void onFinish() {
                    super.onFinish();
                    // Hides the progress bar shown in onStart.
                    pb_loading.setVisibility(View.GONE);
                }
            });
    }

    private void addFriend(String fuid, final int position) {

        ApiRequests.applyFriend(getMyActivity(), fuid,
            new JsonResponseHandler<AddFriendResponse>(AddFriendResponse.class) {

                @Override public void onStart() {
                    super.onStart();
                    // The same activity-scoped LoadingDialog instance is shown here and dismissed
                    // in onFinish.
                    LoadingDialog.getInstance(getMyActivity()).show();
                }

                @Override public void onParsed(AddFriendResponse result) {
                    super.onParsed(result);
                    if (result == null || result.status == null) {
                        return;
                    }
                    // The status is compared with "ok" ignoring case. Success sets the flag to 1,
                    // so the row turns to the sent state. Any other status sets it to 0, which
                    // keeps the button enabled, and shows the server's message.
                    if (result.status.equalsIgnoreCase("ok")) {
                        ((AddFriendsResponse.Friend) adapter.getItem(position)).isSendAddFriendRequest = 1;
                    } else {
                        ((AddFriendsResponse.Friend) adapter.getItem(position)).isSendAddFriendRequest = 0;
                        ToastUtils.showToast(getMyActivity(), result.message);
                    }
                    // Redrawing reruns convert for the visible rows, which reads the updated flag.
                    adapter.notifyDataSetChanged();
                }

                @Override public void onFinish() {
                    super.onFinish();
                    LoadingDialog.getInstance(getMyActivity()).dismiss();
                }
            });
    }

    @Override protected int getContentView() {
        return R.layout.fragment_add_friend;
    }
}
