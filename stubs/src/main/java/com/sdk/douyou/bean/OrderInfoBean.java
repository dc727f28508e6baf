// Stand-in for the host game SDK's paid order.
package com.sdk.douyou.bean;

public class OrderInfoBean {
    private String true_money;
    private String cpOrderMoney;
    private String productName;
    private String productId;
    private String xxx;

    public String getTrue_money() {
        return true_money;
    }

    public void setTrue_money(String true_money) {
        this.true_money = true_money;
    }

    public String getCpOrderMoney() {
        return cpOrderMoney;
    }

    public void setCpOrderMoney(String cpOrderMoney) {
        this.cpOrderMoney = cpOrderMoney;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getXxx() {
        return xxx;
    }

    public void setXxx(String xxx) {
        this.xxx = xxx;
    }
}
