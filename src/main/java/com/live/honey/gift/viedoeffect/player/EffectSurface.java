package com.live.honey.gift.viedoeffect.player;

/**
 * A view that an {@link EffectPlayer} draws into.
 */
public interface EffectSurface {

    void release();

    void updateBufferSize(int width, int height);

    void setPlayer(EffectPlayer effectPlayer);

    void bindSurface();

    void detachPlayer();

    void setOnBackgroundListener(EffectPlayer.EffectPlayerBackgroundListener listener);
}
