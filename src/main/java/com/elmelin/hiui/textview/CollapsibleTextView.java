// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers.
package com.elmelin.hiui.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/** Text that shows a few lines and opens to its full length on a tap, closing on the next one. */
public class CollapsibleTextView extends AppCompatTextView {

    private int collapsedLines = 3;
    private boolean expanded;
    private View.OnClickListener descOpClickListener;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        apply();
        setOnClickListener(v -> {
            expanded = !expanded;
            apply();
            if (descOpClickListener != null) {
                descOpClickListener.onClick(v);
            }
        });
    }

    public void setCollapsedLines(int lines) {
        collapsedLines = Math.max(1, lines);
        apply();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Shows text in the given state: 2 open, anything else (1, or 0 when unset) closed. */
    public void setContent(CharSequence text, int state) {
        expanded = state == 2;
        setText(text);
        apply();
    }

    /** 2 while open, 1 while closed. */
    public int getState() {
        return expanded ? 2 : 1;
    }

    /** A true value re-applies the lines of the current state. */
    public void setChanged(Boolean changed) {
        if (Boolean.TRUE.equals(changed)) {
            apply();
        }
    }

    /** Called after a tap has toggled the state. */
    public void setDescOpClickListener(View.OnClickListener listener) {
        descOpClickListener = listener;
    }

    private void apply() {
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
        setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }
}
