/*
 * Typed version answer whose android field has the type parameter T, bounded by VersonInfo, so a
 * subclass of VersonInfo can be read back without a cast. toString shows only android and none of
 * the inherited fields.
 */
package com.cyrador.merchant.bean;

import com.cyrador.merchant.base.ResponseEntity;

/**
 * The version file (version.json) read as a response: android holds the newest Android version.
 * It extends ResponseEntity so that the version call can hand it to the common response
 * callback, which casts it back; the file itself carries no code or content.
 */
public class VersionBean<T extends VersonInfo> extends ResponseEntity<T> {
    /**
     * Declared as T, so getAndroid returns the caller's chosen subtype directly.
     */
    private T android;

    public T getAndroid() {
        return android;
    }

    public void setAndroid(T android) {
        this.android = android;
    }

    @Override
    public String toString() {
        return "VersionBean{" +
                "android=" + android +
                '}';
    }
}
