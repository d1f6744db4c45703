// Part of the app's core component library (com.welvavik.core.common.component), of which the tree
// holds only some files and no registry serves the rest; written from its callers.
package com.welvavik.core.common.component.dispatcher;

import android.util.Log;

import com.welvavik.core.common.component.call.CmpCall;
import com.welvavik.core.common.component.call.annotation.OnCmpCall;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes calls between the components of one screen. Objects register; their @OnCmpCall methods
 * answer calls of their parameter type. Dispatchers are kept by name, and one of them is the
 * current one that getInstance returns.
 */
public class CmpDispatcher {

    private static final String TAG = "CmpDispatcher";
    private static final String DEFAULT_NAME = "default";
    public static boolean DEBUG = false;

    private static final Map<String, CmpDispatcher> DISPATCHERS = new HashMap<>();
    private static String sCurrentName = DEFAULT_NAME;

    private final String name;
    /** Registered objects, in order, with their answering methods. */
    private final Map<Object, List<Method>> observers = new LinkedHashMap<>();

    protected CmpDispatcher(String name) {
        this.name = name;
    }

    public static synchronized CmpDispatcher obtain(String name) {
        CmpDispatcher dispatcher = DISPATCHERS.get(name);
        if (dispatcher == null) {
            dispatcher = new CmpDispatcher(name);
            DISPATCHERS.put(name, dispatcher);
        }
        return dispatcher;
    }

    public static synchronized void setCurrentDispatcher(String name) {
        sCurrentName = name == null ? DEFAULT_NAME : name;
    }

    public static synchronized CmpDispatcher getInstance() {
        return obtain(sCurrentName);
    }

    public String getName() {
        return name;
    }

    public synchronized boolean isRegister(Object observer) {
        return observers.containsKey(observer);
    }

    public synchronized void register(Object observer) {
        if (observer == null || observers.containsKey(observer)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(OnCmpCall.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        observers.put(observer, methods);
        if (DEBUG) {
            Log.d(TAG, name + " register " + observer + ", calls=" + methods.size());
        }
    }

    public synchronized void unregister(Object observer) {
        if (observers.remove(observer) != null && DEBUG) {
            Log.d(TAG, name + " unregister " + observer);
        }
    }

    /** The registered objects, in registration order. */
    public synchronized List<Object> observers() {
        return new ArrayList<>(observers.keySet());
    }

    /**
     * Asks the first registered object that answers this call's type; null when none does.
     * An exception thrown by the answering method is passed on.
     */
    @SuppressWarnings("unchecked")
    public <R> R sendCall(CmpCall<R> call) {
        if (call == null) {
            return null;
        }
        Object target = null;
        Method handler = null;
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> entry : observers.entrySet()) {
                for (Method method : entry.getValue()) {
                    if (method.getParameterTypes()[0].isInstance(call)) {
                        target = entry.getKey();
                        handler = method;
                        break;
                    }
                }
                if (handler != null) {
                    break;
                }
            }
        }
        if (handler == null) {
            if (DEBUG) {
                Log.w(TAG, name + " no answer for " + call.getClass().getName());
            }
            return null;
        }
        try {
            return (R) handler.invoke(target, call);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    @Override
    public String toString() {
        return "CmpDispatcher(" + name + ")";
    }
}
