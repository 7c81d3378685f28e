/*
 * Empty subclass that inherits FileProvider's sharing of files through content URIs unchanged.
 */
package com.syrotro.mobile.update;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
