/*
 * Drives several animators together by passing the same progress value to each one, in the order
 * they were added.
 */
package animation;

import java.util.ArrayList;
import java.util.List;

//动画组合
public class AnimatorGroup {
    public List<BaseAnimator> animators = new ArrayList<>();

    public void add(BaseAnimator animator) {
        animators.add(animator);
    }

    public void update(float t) {
        for (BaseAnimator animator : animators) {
            animator.update(t);
        }
    }
}
