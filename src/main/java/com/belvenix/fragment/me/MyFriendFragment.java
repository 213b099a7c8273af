/*
 * Shows the friend list, opens a chat when a row is tapped and offers deletion through a
 * long-press context menu. The long-click listener stores the pressed friend in selectedFriend,
 * and both the context menu title and deleteFriend read that field. This relies on the long-click
 * running before the menu is built. loadFriends pages friends in through the base class.
 * dataLoaded lets onResume redraw rows whose unread counts were cleared when a chat was opened.
 */
package com.belvenix.fragment.me;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.act.ChatActivity;
import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseFragment;
import com.belvenix.base.BaseListFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.MyFriendResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;

public class MyFriendFragment extends BaseListFragment<MyFriendResponse.Friend> {

    /**
     * A no-argument factory that does nothing beyond calling the constructor.
     */
    public static MyFriendFragment createInstance() {
        MyFriendFragment fragment = new MyFriendFragment();
        return fragment;
    }

    /**
     * Set on each long-press and read by the context menu and by deleteFriend. It is null until
     * the first long-press.
     */
    private MyFriendResponse.Friend selectedFriend;
    /**
     * Becomes true after the first page with friends arrives, so onResume redraws only once there
     * are rows.
     */
    private boolean dataLoaded = false;

    @Override
    protected void initViews() {
        super.initViews();

        adapter = new SimpleListAdapter<MyFriendResponse.Friend>(getMyActivity(), R.layout.item_my_friend) {

            @Override
            protected void convert(ViewHolderHelper holder, MyFriendResponse.Friend item) {
                // The display name falls back to the login name when the nickname is empty. The
                // unread badge appears only for a positive count.
                holder.setText2(R.id.tv_name, Validator.isEmpty(item.nickname) ? item.fusername : item.nickname)
                        .setText2(R.id.tv_date, item.dateline)
                        .loadImageWithSize(getFragment(), R.id.iv_avatar, item.avatar, R.drawable.ic_default_avatar)
                        .setVisible(R.id.tv_unread_count, item.messagenum > 0);
                if (item.messagenum > 0)
                    holder.setText2(R.id.tv_unread_count, String.valueOf(item.messagenum));
            }
        };
        setAdapter();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                MyFriendResponse.Friend friend = adapter.getItem(position);
                // The unread count is cleared locally before the chat opens. The row is not
                // redrawn here; onResume's notifyDataSetChanged shows the change on return.
                friend.messagenum = 0;
                bundle.putString("fid", friend.fuid);
                bundle.putString("title", Validator.isEmpty(friend.nickname) ? friend.fusername : friend.nickname);
                // ChatActivity receives the friend's id under "fid" and the display name under
                // "title".
                ActivityLauncher.startPageWithBundle(getMyActivity(), ChatActivity.class, bundle);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedFriend = adapter.getItem(position);
                // Returning false leaves the long-click unconsumed, so the list goes on to show
                // the context menu registered below.
                return false;
            }
        });
        mListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Item id 0 matches ID_DELETE. Item 1 ("cancel") has no case of its own and just
                // closes the menu.
                menu.add(0, 0, 0, "删除好友 [" + selectedFriend.nickname + "]");
                menu.add(0, 1, 0, "取消");
            }
        });
    }

    /**
     * Must equal the item id given to the delete entry in onCreateContextMenu.
     */
    private static final int ID_DELETE = 0;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ID_DELETE:
                deleteFriend();
                break;
            default:
        }
        // The selection is passed on to super even after it has been handled here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dataLoaded)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        super.initData();
        loadFriends();
    }

    @Override
    public void requestData() {
        super.requestData();
        loadFriends();
    }

    private void loadFriends() {
        ApiRequests.loadFriendList(getMyActivity(), pageindex, new JsonResponseHandler<MyFriendResponse>(MyFriendResponse.class) {

            @Override
            public void onParsed(MyFriendResponse jsonResp) {
                super.onParsed(jsonResp);
                if (jsonResp != null && jsonResp.status != null && jsonResp.data != null) {
                    // An empty first page shows the empty-friends message and skips
                    // requestSuccess. An empty later page is passed on as a normal result. A
                    // response missing its status or data gets the same empty message.
                    if (pageindex == 1 && jsonResp.data.size() == 0) {
                        setEmptyMessage(R.string.empty_friend);
                        return;
                    }
                    requestSuccess(jsonResp.data);
                    dataLoaded = true;
                } else {
                    setEmptyMessage(R.string.empty_friend);
                }
            }

            @Override
            public void logError(String errMsg) {
                super.logError(errMsg);
                requestFailure();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                requestFinished();
            }
        });
    }

    private void deleteFriend() {
        // The reply acts on the friend that was selected when the request was sent.
        final MyFriendResponse.Friend friendToDelete = selectedFriend;
        ApiRequests.deleteFriend(getContext(), friendToDelete.fuid, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onParsed(BaseResponse jsonResp) {
                super.onParsed(jsonResp);
                if (jsonResp == null || jsonResp.status == null)
                    return;
                if ("ok".equals(jsonResp.status)) {
                    // Only an "ok" status removes the captured friend. The server message is shown
                    // as a toast for any non-null status, whether or not the delete succeeded.
                    adapter.remove(friendToDelete);
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(getContext(), jsonResp.message);
            }
        });
    }
}
