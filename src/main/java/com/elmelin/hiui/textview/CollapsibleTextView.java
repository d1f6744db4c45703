// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers.
package com.elmelin.hiui.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text that shows a few lines and opens to its full length on a tap, closing on the next one. */
public class CollapsibleTextView extends AppCompatTextView {

    private int collapsedLines = 3;
    private boolean expanded;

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
        });
    }

    public void setCollapsedLines(int lines) {
        collapsedLines = Math.max(1, lines);
        apply();
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void apply() {
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
        setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }
}
