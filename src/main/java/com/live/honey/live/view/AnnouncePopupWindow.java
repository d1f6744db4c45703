/*
 * A popup 295dp wide that shows an announcement text. setContent only stores the text. It is
 * copied into the TextView after the popup is shown through the four-argument showAsDropDown, and
 * an empty text keeps whatever was shown before. Exceptions thrown while showing or dismissing are
 * caught and ignored.
 */
package com.live.honey.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;

public class AnnouncePopupWindow extends PopupWindow {

    private String mContent;
    private TextView mContentView;

    public AnnouncePopupWindow(Context context) {
        View contentView = View.inflate(context, R.layout.layout_announce, null);
        setContentView(contentView);
        setWidth(AndroidUtils.dpToPx(295));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The root of layout_announce must have a background, or this line throws.
        getContentView().getBackground().setAutoMirrored(true);
        setOutsideTouchable(true);
        // A non-null background together with outside-touchable lets a tap outside the popup close
        // it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mContentView = contentView.findViewById(R.id.announce_content);
    }

    public void setContent(String content) {
        mContent = content;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        try {
            super.showAsDropDown(anchor, xOff, yOff, gravity);
            // The text is set only after the popup has been shown without an exception.
            if (!TextUtils.isEmpty(mContent)) {
                mContentView.setText(mContent);
            }
        } catch (Exception e) {
        }
    }
}
