// Part of the app's core component library (com.welvavik.core.common.component), of which the tree
// holds only some files and no registry serves the rest; written from its callers.
package com.welvavik.core.common.component.dispatcher;

import com.welvavik.core.common.component.call.CmpCall;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The dispatcher a component tree holds. Registrations made before a named dispatcher is bound are
 * kept and handed on at binding; unbinding takes all of this tree's registrations off it again.
 */
public class CmpSafeDispatcher {

    private CmpDispatcher dispatcher;
    private final Set<Object> registered = new LinkedHashSet<>();

    public synchronized void bindDispatcher(CmpDispatcher target) {
        if (dispatcher == target) {
            return;
        }
        unbindDispatcher();
        dispatcher = target;
        if (dispatcher != null) {
            for (Object observer : registered) {
                dispatcher.register(observer);
            }
        }
    }

    public synchronized void unbindDispatcher() {
        if (dispatcher != null) {
            for (Object observer : registered) {
                dispatcher.unregister(observer);
            }
        }
        dispatcher = null;
    }

    /** Forgets the registrations kept here (after taking them off a bound dispatcher). */
    public synchronized void clearCacheData() {
        if (dispatcher != null) {
            for (Object observer : new ArrayList<>(registered)) {
                dispatcher.unregister(observer);
            }
        }
        registered.clear();
    }

    public synchronized boolean isRegister(Object observer) {
        return registered.contains(observer);
    }

    public synchronized void register(Object observer) {
        if (observer != null && registered.add(observer) && dispatcher != null) {
            dispatcher.register(observer);
        }
    }

    public synchronized void unregister(Object observer) {
        if (registered.remove(observer) && dispatcher != null) {
            dispatcher.unregister(observer);
        }
    }

    public CmpDispatcher getDispatcher() {
        return dispatcher;
    }

    public <R> R sendCall(CmpCall<R> call) {
        CmpDispatcher current = dispatcher;
        return current == null ? null : current.sendCall(call);
    }
}
