package com.brareto.data_center.bean;

/**
 * The signed-in user's data as the modules read it from DataCenter. Each getter answers what the
 * matching setter last stored (null until then).
 */
public interface UserDataInterface {

    String getToken();

    String getAccountId();

    UserInfo getUserInfo();

    void setUserInfo(UserInfo userInfo);
}
