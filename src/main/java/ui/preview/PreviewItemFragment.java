/*
 * Shows one picked media item full screen. A zoomable image view displays the picture through the
 * picker's image engine, a play button hands videos to an external player, and a single tap is
 * passed to the host activity's click listener. newInstance stores the item as a parcelable
 * argument, and onViewCreated reads it back. The host must implement the click listener, which the
 * fragment holds from attach to detach. When the view is destroyed, the image view's bitmap
 * references are released.
 */
package ui.preview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.picker.PickerOptions;

import com.bumptech.glide.Glide;
import com.live.honeylite.R;
import com.immomo.image.imagepicker.internal.entity.Item;

import imageutil.AppRuntimeChecker;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;

import listeners.ClickListener;

/**
 * Fragment for displaying a preview of a media item
 */
public class PreviewItemFragment extends Fragment {

    private ClickListener listener;

    /**
     * Use this factory instead of the constructor: onViewCreated reads the item back under the
     * same argument key and returns early when the item is missing.
     */
    public static PreviewItemFragment newInstance(Item item) {
        PreviewItemFragment fragment = new PreviewItemFragment();
        Bundle args = new Bundle();
        args.putParcelable("args_item", item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing when the view is gone or the fragment is not attached, and it swallows any
     * failure while clearing the image.
     */
    public void recycleImage() {
        View root = getView();
        if (root == null) return;
        if (getContext() == null || !isAdded()) return;
        try {
            View iv = root.findViewById(R.id.image_view);
            if (iv instanceof ImageViewTouch) {
                ((ImageViewTouch) iv).clear();
            }
        } catch (Exception ignore) { }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement ClickListener. Any other context fails fast with a runtime
        // exception at attach time.
        if (context instanceof ClickListener) {
            listener = (ClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_item, container, false);
    }

    @Override
    public void onDestroyView() {
        // 先通知 Glide clear 目标，释放由 Glide 持有的 Bitmap 引用
        if (getView() != null) {
            ImageViewTouch iv = getView().findViewById(R.id.image_view);
            if (iv != null) {
                try {
                    Context ctx = getContext();
                    if (ctx != null) {
                        Glide.with(ctx).clear(iv);
                    }
                } catch (Exception ignore) { }
                // After Glide releases its target, the drawables, the animation and the tap
                // listener are dropped, so the view keeps no references to the image or to this
                // fragment's tap listener. Each step is guarded separately, so a failure in the
                // Glide step does not skip this reset.
                try {
                    iv.setImageDrawable(null);
                    iv.setImageBitmap(null);
                    iv.clearAnimation();
                    iv.setSingleTapListener(null);
                    iv.clear();
                } catch (Exception ignore) { }
            }
        }
        // super is called last because the cleanup above still needs getView to return the view.
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here so the tap handler, which checks for null, does nothing after detach.
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Item item;
        // Android 13 and later use the typed getParcelable overload, and older versions fall back
        // to the untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            item = getArguments().getParcelable("args_item", Item.class);
        } else {
            //noinspection deprecation
            item = getArguments().getParcelable("args_item");
        }
        // When the item is missing, the inflated view stays blank and gets no listeners.
        if (item == null) return;

        View videoPlayButton = view.findViewById(R.id.video_play_button);
        if (item.isVideo()) {
            videoPlayButton.setVisibility(View.VISIBLE);
            videoPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video playback goes to any activity that handles a video MIME type. If there
                    // is none, a short toast is shown instead of a crash, using the application
                    // context when a context is still available.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(item.uri, "video/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Context ctx = getContext();
                        if (ctx != null) {
                            Toast.makeText(ctx.getApplicationContext(), R.string.error_no_video_activity,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {
            videoPlayButton.setVisibility(View.GONE);
        }

        ImageViewTouch image = view.findViewById(R.id.image_view);
        image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        image.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });

        // 优先使用 getCachePath（本地 File）
        Uri itemUri;
        // A non-empty cache path is used first: /x/a.jpg becomes a file Uri. Otherwise the item's
        // content Uri is used.
        if (!TextUtils.isEmpty(item.getCachePath())) {
            itemUri = Uri.fromFile(new File(item.getCachePath()));
        } else {
            itemUri = item.getContentUri();
        }
        // The measured size is passed to the image engine as the target width and height. GIFs go
        // through the engine's GIF loader, and every other item goes through the still-image
        // loader.
        Point size = AppRuntimeChecker.getImageSize(itemUri, getActivity());
        if (item.isGif()) {
            PickerOptions.getInstance().imageEngine.loadGifImage(getContext(), size.x, size.y, image, itemUri);
        } else {
            PickerOptions.getInstance().imageEngine.loadImage(getContext(), size.x, size.y, image, itemUri);
        }
    }
}
