/*
 * Account store for User records whose local persistence is handed to a DefaultAccountStoreFactory
 * built in createDelegate.
 */
package com.live.honey.account;

import com.live.honey.bean.User;

import app.account.AccountLocalStore;
import app.account.AccountStore;

import app.account.store.DefaultAccountStoreFactory;

/**
 * 用户登录信息本地存储
 */
public class KusoAccountStore extends AccountStore<User> {


    @Override
    public AccountLocalStore<User> createDelegate() {
        return new DefaultAccountStoreFactory<User>();
    }
}
