/*
 * Renders one contributor slot on the PK panel: a rank crown and rank border picked from XML
 * attributes, plus the supporter's avatar and optional avatar frame. init inflates the layout and
 * applies the rank images once; setData then swaps between the placeholder and a supporter's
 * images. release empties the rank maps, after which setData(null) no longer resets the border.
 */
package com.live.honey.live.component.pk;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.live.honey.live.bean.PKDataBean;
import com.live.honey.module.voice.views.VoiceAvatarLoader;
import com.live.honey.util.glide.UserImageLoader;
import com.live.honeylite.R;

import java.util.HashMap;
import java.util.Map;

public class PKContributeUserView extends FrameLayout {

    public static final int RED = 1;
    public static final int BLUE = 2;

    /**
     * Only ranks 1 to 3 have entries, and the lookups are unboxed into setImageResource, so index
     * must stay within that range.
     */
    private Map<Integer, Integer> crownIdMap = new HashMap<Integer, Integer>() {
        {
            put(1, R.drawable.icon_rank_1);
            put(2, R.drawable.icon_rank_2);
            put(3, R.drawable.icon_rank_3);
        }
    };
    private Map<Integer, Integer> strokeIdMap = new HashMap<Integer, Integer>(){
        {
            put(1, R.drawable.ic_box_top1);
            put(2, R.drawable.ic_box_top2);
            put(3, R.drawable.ic_box_top3);
        }
    };

    private ImageView crownView;
    private ImageView rankBorderView;
    private ImageView avatarView;
    private ImageView strokeView;

    /**
     * Rank position, 3 when no attributes are given or the attribute is absent.
     */
    private int index = 3;

    /**
     * Defaults to 0 in code but to 1 when read from attributes without a value.
     */
    private int group = 0;

    public PKContributeUserView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public PKContributeUserView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PKContributeUserView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_contribute_user_view, this, true);
        crownView = findViewById(R.id.crown_view);
        avatarView = findViewById(R.id.avatar_view);
        strokeView = findViewById(R.id.stroke_view);
        rankBorderView = findViewById(R.id.rank_border_view);
        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.live.honeylite.R.styleable.PKContributeUserView);
            // Attributes are read by their position in the PKContributeUserView styleable array:
            // position 1 for index and position 0 for group.
            index = typedArray.getInt(1, 3);
            group = typedArray.getInt(0, 1);
            typedArray.recycle();

            // Crown and border images are set only when attributes exist, so a view built in code
            // starts without them.
            crownView.setImageResource(crownIdMap.get(index));
            rankBorderView.setImageResource(strokeIdMap.get(index));
        }
        avatarView.setImageResource(R.drawable.ic_pk_user);
    }


    public int getIndex() {
        return index;
    }



    /**
     * Sets the maps to null; setData(null) checks for that, but init does not.
     */
    public void release() {
        crownIdMap.clear();
        crownIdMap = null;
        strokeIdMap.clear();
        strokeIdMap = null;
    }

    /**
     * A null user restores the placeholder avatar and rank border; a non-null user updates only
     * non-empty fields, so an empty avatar keeps the previous image and the frame is never cleared
     * here.
     */
    public void setData(PKDataBean.SupportUser user) {
        if (user == null) {
            avatarView.setImageResource(R.drawable.ic_pk_user);
            if (strokeIdMap != null) {
                rankBorderView.setImageResource(strokeIdMap.get(index));
            }
        } else {
            if (!TextUtils.isEmpty(user.getAvatarBorder())) {
                UserImageLoader.avatarBorder(getContext(), strokeView, user.getAvatarBorder());
            }
            if (!TextUtils.isEmpty(user.getAvatar())) {
                VoiceAvatarLoader.loadAvatarUrl(getContext(), avatarView, user.getAvatar());
            }
        }
    }

}
