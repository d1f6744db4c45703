/*
 * White overlay telling the user that camera or microphone permission is missing, with a button
 * that opens the app's settings page. initView picks the half or full layout from the styleable
 * flag and caches the image, title, tag and button views. It also swallows taps on the background.
 * setNoPermission stores the permission string, and refreshPermissionInfo fills in the icon and
 * texts for it.
 */
package com.live.honey.view;

import android.Manifest;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.honey.util.PermissionHelper;
import com.live.honeylite.R;

/**
 * 无权限提示（相机、麦克风）
 */
public class NoPermissionView extends LinearLayout {
    public boolean half;               //半屏样式

    public ImageView imageView;
    public TextView titleView;
    public TextView tagView;
    public TextView buttonView;

    public String permission;

    public NoPermissionView(Context context) {
        super(context);
        initView(context, null);
    }

    public NoPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NoPermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    public final void initView(Context context, AttributeSet attrs) {

        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Styleable index 0 is read as the half flag, defaulting to false. Without attrs, the full
        // layout is used.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.live.honeylite.R.styleable.NoPermissionView);
            half = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
        if (half) {
            View.inflate(context, R.layout.layout_nopermission_half, this);
        } else {
            View.inflate(context, R.layout.layout_nopermission, this);
        }
        imageView = findViewById(R.id.permission_image);
        titleView = findViewById(R.id.permission_title);
        tagView = findViewById(R.id.permission_tag);
        buttonView = findViewById(R.id.permission_btn);
        // 拦截点击，避免穿透到下层
        setOnClickListener(v -> {
        });
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.openAppDetailsSettings();
            }
        });
    }

    /**
     * permission must be non-null, since a switch on a null String throws NullPointerException.
     * Only CAMERA and RECORD_AUDIO change the views; any other string leaves the previous content
     * in place.
     */
    public final void refreshPermissionInfo() {
        switch (permission) {
            case Manifest.permission.CAMERA:
                imageView.setImageResource(R.drawable.icon_permission_camera);
                titleView.setText(R.string.text_camera_permission);
                tagView.setText(R.string.text_camera_permission_tag);
                break;
            case Manifest.permission.RECORD_AUDIO:
                imageView.setImageResource(R.drawable.icon_permission_audio);
                titleView.setText(R.string.text_microphone_permission);
                tagView.setText(R.string.text_microphone_permission_tag);
                break;
        }

    }

    public void setNoPermission(String permission) {
        this.permission = permission;
        refreshPermissionInfo();
    }

}
