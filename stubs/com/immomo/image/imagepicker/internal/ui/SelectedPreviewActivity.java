// Small replacement for the image picker library the app uses (com.immomo.image.imagepicker), which
// no registry serves; written from its callers.
package com.immomo.image.imagepicker.internal.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.immomo.image.imagepicker.internal.entity.Item;

import java.io.File;

/**
 * Shows the picked item ("extra_item") full screen; a tap closes it. The selection is not
 * changed here, so the result says "extra_result_apply" = false with the given selection bundle.
 */
public class SelectedPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(image);
        Item item = getIntent().getParcelableExtra("extra_item");
        if (item != null) {
            Object source = !TextUtils.isEmpty(item.getCachePath())
                    ? Uri.fromFile(new File(item.getCachePath())) : item.getContentUri();
            Glide.with(this).load(source).into(image);
        }
        image.setOnClickListener(v -> finish());
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        result.putExtra("extra_result_apply", false);
        result.putExtra("extra_result_bundle", getIntent().getBundleExtra("extra_default_bundle"));
        setResult(RESULT_OK, result);
        super.finish();
    }
}
