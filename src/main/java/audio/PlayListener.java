/*
 * Playback callbacks AudioPlayer invokes: prepared, start, completion, error and stop.
 */
package audio;

public interface PlayListener {
    void onCompletion();

    void onError();

    void onPrepared();

    void onStart();

    void onStop();
}
