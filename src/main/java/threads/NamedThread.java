package threads;

import android.os.HandlerThread;

/**
 * A looper thread named after its owner class (see {@link ThreadHelper#makeThreadName}).
 */
public class NamedThread extends HandlerThread {

    public NamedThread(String name, String owner) {
        super(ThreadHelper.makeThreadName(name, owner));
    }
}
