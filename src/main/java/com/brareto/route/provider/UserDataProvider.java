package com.brareto.route.provider;

/**
 * The signed-in user as the modules read it through DataCenter.create(UserDataProvider.class).
 */
public interface UserDataProvider {

    String getUserId();
}
