/*
 * Lists the main posts of one user, either a user passed in the intent or the signed-in user,
 * using the shared PostListAdapter. onCreate works out whose posts to show, sets the title, and
 * prepares the empty label and the list. loadPosts then requests a page for that user's server
 * uid, and MyPostsCallback handles the reply. pageIndex starts at 0 here.
 */
package com.soldanix.personalcenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.bbs.PostListAdapter;
import com.soldanix.data.AccountManager;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.widget.XListView;

public class MyPostsActivity extends BaseActivity {
    XListView listView;
    PostListAdapter postAdapter;
    TextView emptyView;
    View loadingView;
    private UserAccount userInfo = new UserAccount();
    int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlistview);
        // Three cases end at the signed-in profile: no extras, no "user" extra, or a user whose
        // server uid equals the profile's. Only a different user keeps the "TA" title.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            userInfo = (UserAccount) b.getSerializable("user");
            setHeadTitle("TA主贴");
            if (userInfo == null || userInfo.serverUid == AccountManager
                    .getInstance().getProfile().getServerUid()) {//没有传入用户或传入的是自己时，显示自己的主贴
                userInfo = AccountManager.getInstance().getProfile().toUserAccount();
                setHeadTitle("我的主贴");
            }
        } else {
            userInfo = AccountManager.getInstance().getProfile().toUserAccount();
            setHeadTitle("我的主贴");
        }
        postAdapter = new PostListAdapter(this, getLoadingHelper());

        listView = (XListView) findViewById(R.id.xlv);
        emptyView = (TextView) findViewById(R.id.kc);
        Drawable drawable = getResources().getDrawable(R.drawable.nopost);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // intrinsic size first; otherwise it would draw at zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                           drawable.getIntrinsicHeight());
        emptyView.setCompoundDrawables(null, drawable, null, null);
        emptyView.setText("暂无主贴");
        // Pull-to-refresh is on and load-more is off.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAdapter(postAdapter);
        listView.setXListViewListener(new MyPostsListListener(this));
        listView.setOnItemClickListener(new PostItemClickListener(this));
        loadPosts();
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    final void loadPosts() {
        // With pageIndex 0, the pattern receives (uid, 0, 20).
        String url = String.format(ApiUrls.BBS_0609_URL, userInfo.serverUid,
                                   pageIndex, 20);
        getLoadingHelper().request(url, new MyPostsCallback(this));
    }
}
