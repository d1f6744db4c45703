/*
 * Abstract serializable account whose subclasses supply a unique account id.
 */
package app.account;

import java.io.Serializable;

/**
 * 用户体系。
 *
 */
public abstract class Account2 implements Serializable {
    public static final String KEY_USER = "AccountUser";

    /**
     * 获取唯一的账户 id。
     */
    public abstract String getAccountId();
}
