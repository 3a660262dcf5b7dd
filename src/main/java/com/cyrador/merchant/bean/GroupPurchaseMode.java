/*
 * Home module whose content is a single GroupPurchaseProduct; HomeContentParse builds it with Gson
 * from entries named groupBuying.
 */
package com.cyrador.merchant.bean;

public class GroupPurchaseMode extends HomeModle{
    private GroupPurchaseProduct content;

    public GroupPurchaseProduct getContent() {
        return content;
    }

    public void setContent(GroupPurchaseProduct content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "GroupPurchaseMode{" +
                "name='"+getName()+"'"+
                "content=" + content +
                '}';
    }
}
