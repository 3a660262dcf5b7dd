/*
 * Subclasses the support-library FileProvider and keeps all its behaviour unchanged.
 */
package com.cyrador.merchant.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider{

}
