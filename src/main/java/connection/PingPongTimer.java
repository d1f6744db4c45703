/*
 * Tracks one outstanding ping and its answer in milliseconds. ping() starts a round and marks it
 * unanswered by setting pongTime to 0, and pong() records the first answer. Either call throws
 * PingTimeoutException when the round has failed, and reset() returns both times to -1, meaning no
 * round is in progress.
 */
package connection;

import androidx.annotation.NonNull;

public class PingPongTimer {
    public long pingTime = -1;
    public long pongTime = -1;
    public long timeOutTime;

    public PingPongTimer(long timeOutTime) {
        this.timeOutTime = timeOutTime;
    }

    public void ping() throws PingTimeoutException {
        // A pongTime of 0 means the last ping was never answered; the -1 set by reset lets the
        // first ping through.
        if (pongTime == 0) {
            throw new PingTimeoutException();
        } else {
            pingTime = System.currentTimeMillis();
            pongTime = 0;
        }
    }

    public void pong() throws PingTimeoutException {
        // Only the first pong of a round is stamped. For example, with a timeout of 10000, a ping
        // at 1000 and a pong at 12500 give 11500 > 10000 and throw, and each later pong in that
        // round throws again. Before any ping, pingTime is -1 and pong never throws.
        if (pongTime <= 0) {
            pongTime = System.currentTimeMillis();
        }
        if (pingTime > 0 && pongTime - pingTime > timeOutTime) {
            throw new PingTimeoutException();
        }
    }

    public void reset() {
        pingTime = -1;
        pongTime = -1;
    }

    @NonNull
    @Override
    public String toString() {
        return "pingTime = " + pingTime + ", pongTime = " + pongTime + ", timeOutTime = " + timeOutTime;
    }

    public static class PingTimeoutException extends Exception {
        public PingTimeoutException() {
            super("pi-po timeout");
        }
    }

}
