/*
 * Adds tracing to component creation: every named component from a registrar is rewritten so that
 * its factory runs inside a named trace section. Unnamed components are returned as they are, and
 * the original order of components is preserved in the returned list.
 */
package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

/**
 * 包装具名组件的工厂，使组件创建过程被 FirebaseTrace.pushTrace(name) 与 FirebaseTrace.popTrace() 包围
 */

public class TracedComponentRegistrar implements ComponentRegistrarProcessor {

    /**
     * Wraps each named component so its factory runs between FirebaseTrace.pushTrace(name) and FirebaseTrace.popTrace(). Components
     * without a name are passed through unchanged.
     */
    @Override
    public List<com.google.firebase.components.Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        List<com.google.firebase.components.Component<?>> result = new ArrayList<>();
        for (com.google.firebase.components.Component<?> component : componentRegistrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // The raw cast is needed because withFactory on a wildcard-typed component cannot
                // accept the lambda; the new component keeps the original's other settings and
                // reuses its factory.
                com.google.firebase.components.Component<?> tracedComponent = ((com.google.firebase.components.Component) component).withFactory(container -> {
                    try {
                        FirebaseTrace.pushTrace(name);
                        return component.getFactory().create(container);
                    } finally {
                        // Runs in finally so the trace stack stays balanced even when the factory
                        // throws.
                        FirebaseTrace.popTrace();
                    }
                });
                result.add(tracedComponent);
            } else {
                result.add(component);
            }
        }
        return result;
    }
}
