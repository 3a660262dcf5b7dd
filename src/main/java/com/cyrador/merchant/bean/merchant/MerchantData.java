/*
 * Gathers everything the my page shows from one call into plain fields filled by setters; the
 * nested Merchant is the subclass from this package, not the parent bean.
 */
package com.cyrador.merchant.bean.merchant;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Data of the "my" page from the related-data call: the merchant, the wallet balance, whether the
 * merchant checked in today, the count of usable red packets, the VIP level name and the order
 * counts by order state (list).
 */
public class MerchantData {
    private Merchant merchant;
    /**
     * BigDecimal keeps the wallet amount exact, unlike the float points in Merchant.
     */
    private BigDecimal balance;
    /**
     * Defaults to false when never set, which reads as not checked in.
     */
    private boolean checkin;
    /**
     * Kept as text, so callers must parse it before doing any arithmetic with it.
     */
    private String redPacketNum;
    private String level;
    /**
     * Keys and values are both strings; a state missing from the map has no entry rather than a
     * zero, so get returns null for it.
     */
    private HashMap<String, String> list;

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public boolean isCheckin() {
        return checkin;
    }

    public void setCheckin(boolean checkin) {
        this.checkin = checkin;
    }

    public String getRedPacketNum() {
        return redPacketNum;
    }

    public void setRedPacketNum(String redPacketNum) {
        this.redPacketNum = redPacketNum;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public HashMap<String, String> getList() {
        return list;
    }

    public void setList(HashMap<String, String> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "MerchantData{" +
                "merchant=" + merchant +
                ", balance=" + balance +
                ", checkin=" + checkin +
                ", redPacketNum='" + redPacketNum + '\'' +
                ", level='" + level + '\'' +
                ", list=" + list +
                '}';
    }
}
