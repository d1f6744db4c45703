/*
 * Declares no members; being final, it cannot be subclassed.
 */
package com.live.honey.live.component.voiceConnection.multiVoice.view.mode;

public final class MultiVoiceModeConstants {
}
