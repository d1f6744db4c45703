/*
 * Holds tweens in the order they were added. update passes one timestamp to each of them; restart
 * calls start on each, which resets their clocks.
 */
package animation2;

import java.util.ArrayList;
import java.util.List;

public class TweenManager {

	public List<Tween> tweens = new ArrayList<>();

	public TweenManager() {

	}

	public void add(Tween tween) {
		tweens.add(tween);
	}

	public void update(long time) {
		for (Tween tween : tweens) {
			tween.update(time);
		}
	}

	public void restart() {
		for (Tween tween : tweens) {
			tween.start();
		}
	}

}
