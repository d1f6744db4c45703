/*
 * Holds one voice call's direction flag, its peer view holder and a swappable current state
 * object, and answers state questions by testing which handler class that state is. setState
 * releases the previous state before storing the new one. notifyState passes this call to the
 * current state's handle method so that state can act on it. release and clearState both leave the
 * call with no state held.
 */
package app.call;

import app.log.LoganLogger;
import callstate.CallModel;
import roomcontrol.RoomControlViewHolder;

public class VoiceCall {
    public boolean incoming;
    public RoomControlViewHolder peer;

    /**
     * Null before the first setState and after clearState; while null every state query returns
     * false and notifyState does nothing.
     */
    public CallModel state;

    public VoiceCall(boolean incoming, RoomControlViewHolder peer) {
        this.incoming = incoming;
        this.peer = peer;
    }

    public static VoiceCall createOutgoing(RoomControlViewHolder peer) {
        return new VoiceCall(false, peer);
    }

    public static VoiceCall createIncoming(RoomControlViewHolder peer) {
        return new VoiceCall(true, peer);
    }

    /**
     * True only when the incoming flag is set and the state is a CallingStateHandler, the same
     * class test that isConnectedState and isCalling make.
     */
    public boolean isIncomingCall() {
        return incoming && isConnectedState();
    }

    public boolean isConnectedState() {
        return state instanceof CallingStateHandler;
    }

    public boolean isDialingState() {
        return state instanceof ConnectedStateHandler;
    }

    public boolean isHangingUpState() {
        return state instanceof ConnectingStateHandler;
    }


    /**
     * The calling side's fragment builds its session with createIncoming, so the flag is true on
     * the side that placed the call.
     */
    public boolean isCaller() {
        return incoming;
    }

    public boolean isCalling() {
        return state instanceof CallingStateHandler;
    }

    public boolean isConnecting() {
        return state instanceof ConnectingStateHandler;
    }

    public boolean isConnected() {
        return state instanceof ConnectedStateHandler;
    }

    public void release() {
        clearState();
    }

    /**
     * Releases the old state before dropping the reference; a second call is harmless because the
     * null check skips it.
     */
    public void clearState() {
        if (state != null) {
            state.release();
            state = null;
        }
    }

    /**
     * The outgoing state is released before the new one is stored, and the new state is not
     * handled until notifyState is called.
     */
    public void setState(CallModel state) {
        LoganLogger.INSTANCE.info("VoiceCallTag", "Set State : " + state);
        clearState();
        this.state = state;
    }

    public void notifyState() {
        if (state != null) {
            state.handle(this);
        }
    }
}
