/*
 * Shows three relation counts (following, followers, friends) from a PersonalInfo.Relation, and
 * unless displayOnly is set, sends a tap on each group to the shared "/relation/focus/list" route
 * with an index_type of 1, 2 or 3. initView inflates the layout and caches the number TextViews
 * and the three group layouts. It also attaches listeners that all lead into onGroupClick. setData
 * passes each count through formatCompact into its TextView. onGroupClick decides on every tap
 * whether to navigate, so a flag changed after construction still takes effect there.
 */
package com.live.honey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.honey.bean.PersonalInfo;
import com.live.honey.module.main.MainTabManager;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;

import app.router.AppRouter;

/***
 * 关注/粉丝/好友分组view
 */
public class FollowGroupView extends LinearLayout {

    public TextView followingNumberView;
    public TextView followerNumberView;
    public TextView friendNumberView;
    //关注
    public View followingLayout;
    //粉丝
    public View followerLayout;
    //好友
    public View friendLayout;

    public PersonalInfo.Relation relation;

    //只是数据展示没有跳转
    public boolean displayOnly;

    public FollowGroupView(Context context) {
        super(context);
        initView(context);
    }

    public FollowGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FollowGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View.inflate(context, R.layout.layout_personal_follower_view, this);
        followingNumberView = findViewById(R.id.tv_following_number);
        followerNumberView = findViewById(R.id.tv_follower_number);
        friendNumberView = findViewById(R.id.tv_friend_number);
        followingLayout = findViewById(R.id.ll_following_layout);
        followerLayout = findViewById(R.id.ll_follower_layout);
        friendLayout = findViewById(R.id.ll_friend_layout);

        // Listeners are attached here only when displayOnly is false at construction time;
        // onGroupClick checks the flag again on every tap.
        if (!displayOnly) {
            followingLayout.setOnClickListener(new ClickListener() {
                @Override
                public void OnClick(View v) {
                    onGroupClick(v);
                }
            });

            followerLayout.setOnClickListener(new ClickListener() {
                @Override
                public void OnClick(View v) {
                    onGroupClick(v);
                }
            });

            friendLayout.setOnClickListener(new ClickListener() {
                @Override
                public void OnClick(View v) {
                    onGroupClick(v);
                }
            });
        }
    }

    /**
     * Returns without navigating when MainTabManager reports isMode10Active or displayOnly is set.
     * Otherwise the clicked view's id picks the list tab: a tap on ll_follower_layout, for
     * example, opens the list with index_type 2. Ids other than the three layouts are ignored.
     */
    public void onGroupClick(View view) {
        if (MainTabManager.INSTANCE.isMode10Active()) return;
        if (displayOnly) return;
        switch (view.getId()) {
            case R.id.ll_following_layout: //关注
                AppRouter.route("/relation/focus/list").putInt("index_type", 1).navigate(getContext());
                break;
            case R.id.ll_follower_layout: //粉丝
                AppRouter.route("/relation/focus/list").putInt("index_type", 2).navigate(getContext());
                break;
            case R.id.ll_friend_layout: //好友
                AppRouter.route("/relation/focus/list").putInt("index_type", 3).navigate(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * The relation is stored even when it is null, but a null leaves the three TextViews showing
     * whatever they held before. Otherwise each count is formatted and written, friends first.
     */
    public void setData(PersonalInfo.Relation relation) {
        this.relation = relation;
        if (relation == null) return;
        setFriendNumber(relation.friendsNum);
        setFollowerNumber(relation.followersNum);
        setFollowingNumber(relation.followingNum);
    }

    public void setDisplayOnly(boolean displayOnly) {
        this.displayOnly = displayOnly;
    }

    /**
     * Each of the three number setters formats the long with formatCompact (second argument false)
     * and writes the result to its own TextView, which initView found during construction.
     */
    public void setFollowerNumber(long number) {
        String text = AndroidUtils.formatCompact(number, false);
        followerNumberView.setText(text);
    }

    public void setFollowingNumber(long number) {
        String text = AndroidUtils.formatCompact(number, false);
        followingNumberView.setText(text);
    }

    public void setFriendNumber(long number) {
        String text = AndroidUtils.formatCompact(number, false);
        friendNumberView.setText(text);
    }
}
