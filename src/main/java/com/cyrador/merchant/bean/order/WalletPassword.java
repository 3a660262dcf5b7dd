/*
 * A holder of two strings, a password and a timestamp, filled by setters.
 */
package com.cyrador.merchant.bean.order;

/**
 * The pay password sent, encrypted as JSON, to switch password-free payment on or off.
 */
public class WalletPassword {
    private String password;
    /**
     * Kept as a string, so whoever sets it chooses its format; the bean does not check it.
     */
    private String timestamp;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "WalletPassword{" +
                "password='" + password + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
