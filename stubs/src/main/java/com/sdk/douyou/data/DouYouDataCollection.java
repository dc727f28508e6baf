// Stand-in for the host game SDK's store of the game's current role.
package com.sdk.douyou.data;

import com.sdk.douyou.bean.RoleInfoBean;

public class DouYouDataCollection {
    private static DouYouDataCollection instance;
    private RoleInfoBean roleInfoBean;

    public static DouYouDataCollection getInstance() {
        if (instance == null) {
            instance = new DouYouDataCollection();
        }
        return instance;
    }

    public RoleInfoBean getRoleInfoBean() {
        return roleInfoBean;
    }

    public void setRoleInfoBean(RoleInfoBean roleInfoBean) {
        this.roleInfoBean = roleInfoBean;
    }
}
