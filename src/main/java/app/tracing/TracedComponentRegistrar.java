package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import v9.i_2;
import app.tracing.c_2;

/**
 * 包装具名组件的工厂，使组件创建过程被 c_2.b(name) 与 c_2.a() 包围
 */

public class TracedComponentRegistrar implements i_2 {

    /**
     * Wraps each named component so its factory runs between c_2.b(name) and c_2.a(). Components
     * without a name are passed through unchanged.
     */
    @Override
    public List<v9.c_2<?>> a(ComponentRegistrar componentRegistrar) {
        List<v9.c_2<?>> result = new ArrayList<>();
        for (v9.c_2<?> component : componentRegistrar.getComponents()) {
            String name = component.i();
            if (name != null) {
                v9.c_2<?> tracedComponent = component.r(container -> {
                    try {
                        c_2.b(name);
                        return component.h().a(container);
                    } finally {
                        c_2.a();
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
