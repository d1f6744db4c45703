package animation;

/**
 * Receives the values produced by the keyframe animators.
 */
public interface AnimationTarget<T> {
    /**
     * Values arrive unclamped, exactly as the animators computed them.
     */
    void setAlpha(float alpha);
    void setScale(float scale);
    void setRotation(float degree);
    void setTranslation(float value);
}
