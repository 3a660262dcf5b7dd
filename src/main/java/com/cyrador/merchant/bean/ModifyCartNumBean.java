package com.cyrador.merchant.bean;

/**
 * A change of quantity of one cart line, posted to the screen that shows it.
 */
public class ModifyCartNumBean {
    private String shopCartId;
    private String num;

    public String getShopCartId() {
        return shopCartId;
    }

    public void setShopCartId(String shopCartId) {
        this.shopCartId = shopCartId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public String toString() {
        return "ModifyCartNumBean{" +
                "shopCartId='" + shopCartId + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
