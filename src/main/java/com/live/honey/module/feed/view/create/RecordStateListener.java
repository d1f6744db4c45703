/*
 * Passes AudioPlayer callbacks back to an AudioRecordView. Only playback completion has an effect:
 * it reports record type 5, which sets the play icon. The other callbacks are left empty.
 */
package com.live.honey.module.feed.view.create;

import audio.PlayListener;

public class RecordStateListener implements PlayListener {

    private final AudioRecordView audioRecordView;

    public RecordStateListener(AudioRecordView audioRecordView) {
        this.audioRecordView = audioRecordView;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCompletion() {
        audioRecordView.updateRecordType(5);
    }

    @Override
    public void onError() {

    }
}
