// Stand-in for the Tencent GDT SDK's privacy controller, which the app implements to tell GDT what
// it may read.
package com.qq.gdt.action;

public abstract class PrivateController {
    public abstract boolean isCanUsePhoneState();

    public abstract String getDevImei();
}
