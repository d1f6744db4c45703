/*
 * Process-wide holder for one Target, reached through the eagerly created static instance; target
 * stays null until setTarget is called.
 */
package app.config4;

import target.Target;

/**
 * 静态持有单个目标对象
 */
public class TargetHolder {

    public static TargetHolder instance = new TargetHolder();

    public Target target;

    public static TargetHolder getInstance() {
        return instance;
    }

    public void setTarget(Target target) {
        this.target = target;
    }


}
