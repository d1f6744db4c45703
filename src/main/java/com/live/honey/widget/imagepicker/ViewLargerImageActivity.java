/*
 * Shows one image full screen from a URL passed in the launch Intent, with a save button that is
 * shown only on request. The static open methods put the URL and, for openWithSaveButton, the
 * button flag into extras. initOnCreate reads them, finishes at once if the URL is empty, loads
 * the image into the big-image view and sets toasts for save results. Tapping the image closes the
 * screen, and tapping the save button hands the URL to MediaSaveHelper.
 */
package com.live.honey.widget.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.piasy.biv.view.BigImageView;
import com.live.honey.base.ktx.KtxToolbarActivity;
import com.live.honey.util.AndroidUtils;
import com.live.honey.widget.mediapicker.MediaSaveHelper;
import com.live.honeylite.R;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils;

import org.jetbrains.annotations.NotNull;

import app.ui.binding.LargerImageBinding;

import com.github.piasy.biv.view.ImageSaveCallback;

public class ViewLargerImageActivity extends KtxToolbarActivity<LargerImageBinding>
        implements View.OnClickListener {

    private static final String EXTRA_KEY_IMAGE_URL = "EXTRA_KEY_IMAGE_URL";
    private static final String EXTRA_KEY_SAVE_BTN_STATUS = "EXTRA_KEY_SAVE_BTN_STATUS";

    public BigImageView bigImageView;
    public TextView saveButton;

    public String imageUrl;
    public boolean showSaveButton = false;

    /**
     * Returns without starting anything on a null or empty URL. No save flag is put in, so the
     * button stays hidden because the flag read in initOnCreate defaults to false.
     */
    public static void open(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;

        Intent intent = new Intent(context, ViewLargerImageActivity.class);
        intent.putExtra(EXTRA_KEY_IMAGE_URL, url);
        context.startActivity(intent);
    }

    public static void openWithSaveButton(Context context, String url, boolean showSaveButton) {
        if (TextUtils.isEmpty(url)) return;

        Intent intent = new Intent(context, ViewLargerImageActivity.class);
        intent.putExtra(EXTRA_KEY_IMAGE_URL, url);
        intent.putExtra(EXTRA_KEY_SAVE_BTN_STATUS, showSaveButton);
        context.startActivity(intent);
    }

    @NotNull
    @Override
    public LargerImageBinding getViewBinding() {
        return LargerImageBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initBeforeOnCreate() {
        super.initBeforeOnCreate();
        setDark(false);
    }

    @Override
    public void initOnCreate(Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState);
        setToolbarBackgroundColor(AndroidUtils.getColor2(R.color.transparent));

        bigImageView = findViewById(R.id.mBigImage);
        saveButton = findViewById(R.id.btn_save_photo);
        saveButton.setOnClickListener(this);

        imageUrl = getIntent().getStringExtra(EXTRA_KEY_IMAGE_URL);
        // Covers an Intent that arrives without the URL extra; the return keeps the rest of setup
        // from running, so no image is loaded and no listeners beyond the save button are set.
        if (TextUtils.isEmpty(imageUrl)) {
            finish();
            return;
        }

        showSaveButton = getIntent().getBooleanExtra(EXTRA_KEY_SAVE_BTN_STATUS, false);

        bigImageView.showImage(Uri.parse(imageUrl));
        // Toasts the outcome of saves that the image view reports through this callback.
        bigImageView.setImageSaveCallback(new ImageSaveCallback() {
            @Override
            public void onSuccess(String uri) {
                Toaster.show(getString(R.string.tips_msg_save_photo_succeed));
            }

            @Override
            public void onFail(Throwable t) {
                Toaster.show(R.string.tips_msg_save_photo_failure);
            }
        });

        bigImageView.setOnClickListener(this::closeOnClick);

        // The flag is read from the extra on each create, so the button is visible only when
        // openWithSaveButton passed true.
        ViewVisibilityUtils.setVisible(showSaveButton, saveButton);
    }

    @Override
    public boolean onNavigationClick() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save_photo) {
            // Passes the same URL string that was shown, read in initOnCreate, with null as the
            // third argument.
            MediaSaveHelper.saveImageWithPermission(this, imageUrl, null);
        }
    }

    public final void closeOnClick(View view) {
        finish();
    }
}
