/*
 * Declares the display calls shared by user-profile screens, on top of BaseView. They cover name
 * and icon, country, tags and labels, levels, backgrounds, live room, VIP share, entrance effects,
 * gift walls, and the close-friend relation.
 */
package app.profile3;

import com.live.honey.bean.EntranceEffect;
import com.live.honey.bean.PersonalInfo;
import com.live.honey.bean.SimpleRoomInfo;
import com.live.honey.bean.Tag;
import com.live.honey.bean.User;
import com.live.honey.bean.UserDisplayCountry;
import com.live.honey.bean.relation.BosomFriendRelation;
import com.live.honey.live.bean.EntranceEffectData;
import com.live.honey.live.bean.GiftWall;
import com.live.honey.live.bean.GiftWallLevel;
import com.live.honey.live.bean.LiveUserCard;
import com.live.honey.live.bean.VipShareData;

import java.util.ArrayList;
import java.util.List;

import mvp.BaseView;

public interface UserInfoView extends BaseView {
    void showGiftWall(ArrayList<GiftWall> giftWalls);

    void showEntranceEffect(EntranceEffect data);

    void showBosomFriend(BosomFriendRelation bosomFriendRelation);

    void showGiftWallLevel(GiftWallLevel giftWallLevel);

    void showNameAndIcon(String nickname, String icon);

    void showTags(ArrayList<Tag> tags);

    /**
     * hasMore tells the view whether more pages of the gift wall list remain to be loaded.
     */
    void showGiftWallList(ArrayList<GiftWall> giftWallList, boolean hasMore);

    void showUserLevels(List<LiveUserCard.Level> levels);

    void showCountry(UserDisplayCountry country);

    void showVipShare(VipShareData data);

    void setFollowed(boolean setFollowed);

    void setUser(User user);

    void showLabels(List<String> labels);

    /**
     * hasMore works as it does for the gift wall list, marking whether further entrance effects
     * remain.
     */
    void showEntranceEffects(ArrayList<EntranceEffectData> entranceEffectDataList, boolean hasMore);

    void showLiveRoom(SimpleRoomInfo live);

    void showBackgrounds(List<PersonalInfo.Background> list);

    /**
     * start turns the countdown on or off, and timeout gives its length.
     */
    void showCountdown(boolean start, int timeout);
}
