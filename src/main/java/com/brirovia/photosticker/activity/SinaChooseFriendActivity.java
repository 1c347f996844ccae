/*
 * Shows a paged list of Weibo users to pick from, requesting pageSize users per page starting at
 * page 1. The loading flag blocks a second request until finishLoading clears it. The adapter gets
 * this activity as its LoadingListener, so its onLoadMore call advances the page and loads the
 * next one. showFriends and showResult are static helpers that take the activity; they add results
 * to the list and switch between the list and a message view.
 */
package com.brirovia.photosticker.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.adapter.FriendsAdapter;
import com.brirovia.photosticker.adapter.LoadingListener;
import com.brirovia.photosticker.model.ListModel;
import com.brirovia.photosticker.model.MentionList;
import com.brirovia.photosticker.utils.WeiboShare;
import com.brirovia.photosticker.widget.TopBar;

public class SinaChooseFriendActivity extends BaseActivity implements LoadingListener {
    /**
     * Public and static, so every instance shares it; the adapter is given the same value as its
     * page size.
     */
    public static int pageSize = 10;
    ListView friendList;
    FriendsAdapter friendAdapter;
    private TopBar topBar;
    TextView emptyView;
    private int pageIndex = 1;
    boolean loading = false;

    static void finishLoading(SinaChooseFriendActivity activity) {
        // Only this clears the flag; if it is never called after a request, loadFriends and
        // onLoadMore refuse every later page.
        activity.loading = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sina_choose_friend);
        friendList = (ListView) this.findViewById(R.id.listview_choose_friend);
        friendList.setOnItemClickListener(new SinaFriendItemClickListener(this));
        topBar = (TopBar) this.findViewById(R.id.topbar);
        topBar.setTitle(this.getString(R.string.choose_friend));
        topBar.setBackgroundResource(R.drawable.sina_top_bk);
        emptyView = (TextView) this.findViewById(R.id.txt_show_result);
        loadFriends();
    }

    // First page creates the adapter, later pages are appended to it
    static void showFriends(SinaChooseFriendActivity activity, ListModel friends) {
        if (activity.friendAdapter == null) {
            activity.friendAdapter = new FriendsAdapter(friends);
            activity.friendAdapter.setPageSize(pageSize);
            activity.friendAdapter.setLoadingListener(activity);
            activity.friendList.setAdapter(activity.friendAdapter);
        } else {
            // Later pages must be MentionList results. Their users are appended, so page 2 adds up
            // to ten more rows under the first ten.
            activity.friendAdapter.addItems(((MentionList) friends).getUsers());
            activity.friendAdapter.notifyDataSetChanged();
        }
    }

    private void loadFriends() {
        if (loading)
            return;
        loading = true;
        WeiboShare.create(this).searchUsers(SinaChooseFriendActivity.this, pageIndex, pageSize, new SinaFriendCallback(this));
    }

    @Override
    public final void onLoadMore() {
        // While a load is running the request would be skipped, so the page index stays.
        if (loading)
            return;
        pageIndex++;
        loadFriends();
    }

    /**
     * There are three outcomes: success with no rows shows the no-friends message and hides the
     * list, success with rows shows the list, and any failure shows the network message whatever
     * empty says.
     */
    static void showResult(SinaChooseFriendActivity activity, boolean success, boolean empty) {
        if (success) {
            if (empty) {
                activity.emptyView.setText(activity.getString(R.string.has_no_friends));
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.friendList.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
                activity.friendList.setVisibility(View.VISIBLE);
            }
        } else {
            activity.emptyView.setText(activity.getString(R.string.net_exception));
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.friendList.setVisibility(View.GONE);
        }
    }
}
