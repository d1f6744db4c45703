// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers.
package com.elmelin.hiui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A code field of fixed length (android:maxLength, else 4). The listener hears every change and
 * whether the code is complete.
 */
public class PasswordEditText extends AppCompatEditText {

    public interface OnTextChangeListener {
        void onTextChanged(String content, boolean isFull);
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final int codeLength;
    private OnTextChangeListener onTextChangeListener;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        codeLength = attrs == null ? 4 : Math.max(1, attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 4));
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextChangeListener != null) {
                    String content = s.toString();
                    onTextChangeListener.onTextChanged(content, content.length() >= codeLength);
                }
            }
        });
    }

    public int getCodeLength() {
        return codeLength;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }
}
