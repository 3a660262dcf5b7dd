/*
 * Holds the two names of the service account as separate strings that are only set and read back.
 * toString prints both.
 */
package com.cyrador.merchant.bean;

/**
 * The customer-service account to chat with.
 */
public class ServiceInfo {
    /**
     * Independent of nickname; nothing here falls back from one to the other when either is null.
     */
    private String username;
    private String nickname;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "ServiceInfo{" +
                "username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
