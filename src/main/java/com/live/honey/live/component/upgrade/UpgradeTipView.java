/*
 * Hosts a full-size SVGA layer inside the parent FrameLayout and plays one upgrade animation at a
 * time for UpgradeTipComponent. The layer starts hidden. startPlay shows it and starts the JSON
 * animation. The loader callback calls endPlay when the animation finishes or fails to load, which
 * hides the layer and tells the component to play its next queued item. release stops playback and
 * drops the view references, after which startPlay does nothing.
 */
package com.live.honey.live.component.upgrade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tortaria.svgaplayer.SVGAVideoEntity;
import com.tortaria.svgaplayer.view.LayUpSVGAImageView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.live.base.component.OrderIView;
import com.live.honey.util.glide.SvgaLoaderCallback;
import com.live.honeylite.R;

import org.jetbrains.annotations.NotNull;

public class UpgradeTipView extends OrderIView<UpgradeTipComponent> {
    private View upgradeLayout;
    private LayUpSVGAImageView upgradeView;

    public UpgradeTipView(FrameLayout parentLayout) {
        super(parentLayout);
        init();
    }

    public UpgradeTipView(FrameLayout parentLayout, int order) {
        super(parentLayout, order);
        init();
    }

    private void init() {
        // Inflated with no root, so the MATCH_PARENT params are set explicitly before the layout
        // is added.
        upgradeLayout = View.inflate(mParentLayout.getContext(), R.layout.layout_upgrade, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        upgradeView = upgradeLayout.findViewById(R.id.upgrade_view);
        upgradeLayout.setLayoutParams(lp);
        addChildView(upgradeLayout);
        // Stays hidden until startPlay; endPlay returns it to GONE.
        upgradeLayout.setVisibility(View.GONE);
    }

    public void startPlay(String animationJson) {
        if (null != upgradeLayout) {
            upgradeLayout.setVisibility(View.VISIBLE);
            // Stops and clears any earlier animation and inserted data so the new JSON starts from
            // a clean state.
            upgradeView.stopAnimCompletely();
            upgradeView.clearInsertData();
            upgradeView.startSVGAAnimWithLayJson(animationJson, 1, null, svgaLoaderCallback);
        }
    }

    public void endPlay() {
        if (upgradeLayout != null) {
            upgradeLayout.setVisibility(View.GONE);
        }
        // Runs even when the layout was released, so the component's playing flag is still cleared
        // and its queue advances.
        mIComponent.endPlay();
    }

    public void release() {
        if (null != upgradeView) {
            upgradeView.stopAnimCompletely();
        }
        if (upgradeLayout != null) {
            removeChildView(upgradeLayout);
        }
        // With the layout null, later startPlay calls skip all view work.
        upgradeLayout = null;
        upgradeView = null;
        mParentLayout = null;
    }

    private SvgaLoaderCallback svgaLoaderCallback = new SvgaLoaderCallback() {

        // A load error ends the item the same way a finished animation does, so one bad JSON
        // cannot stall the queue.
        @Override
        public void loadResError(@NotNull String error) {
            super.loadResError(error);
            endPlay();
        }

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onLoadSuccess() {
            super.onLoadSuccess();
        }

        @Override
        public void onRepeat() {
            super.onRepeat();

        }

        @Override
        public void onStep(int frame, double percentage) {
            super.onStep(frame, percentage);

        }

        @Override
        public void onFinished() {
            super.onFinished();
            endPlay();
        }

        @Override
        public void onPause() {
            super.onPause();

        }

        @Override
        public void onLoadSuccess(@NotNull SVGAVideoEntity svgaVideoEntity) {
            super.onLoadSuccess(svgaVideoEntity);

        }

        @NonNull
        @Override
        public String getScene() {
            return "service.json.UpgradeTipView";
        }
    };
}
