/*
 * Subclasses FileProvider without adding behaviour; it serves files as content URIs.
 */
package bhopal.nic.in.downloadpdflibrary.helper;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
