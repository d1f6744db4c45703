/*
 * Keeps one shared instance that maps a user id to a role code string. It returns "1" when the id
 * is the current user; otherwise it returns "3" or "2" from an in-memory admin flag that only
 * setAdmin changes.
 */
package com.live.honey.live.manager;

import account.AccountManager2;

public class AdminManager {
    private static final AdminManager adminManager = new AdminManager();

    public static AdminManager getInstance() {
        return adminManager;
    }

    /**
     * Any exception from the account check also yields "2", the same code as a non-admin user.
     */
    public String isIdentity(String id){
        try {
            if (AccountManager2.isCurrentUser(id)){
                return "1";
            }
            if (isAdmin()) {
                return "3";
            } else {
                return "2";
            }
        }catch (Exception e){
            return "2";
        }
    }

    private boolean isAdmin = false;

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }
}
