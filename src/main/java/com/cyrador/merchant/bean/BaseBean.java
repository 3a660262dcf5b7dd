/*
 * Shared code and message fields, package-visible so subclasses' toString methods can read them
 * directly.
 */
package com.cyrador.merchant.bean;

public class BaseBean {
    String code;
    String message;
}
