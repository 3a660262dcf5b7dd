/*
 * Exposes the app's JPush message permission name as a constant.
 */
package com.cyrador.merchant;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.cyrador.merchant.permission.JPUSH_MESSAGE";
  }
}
