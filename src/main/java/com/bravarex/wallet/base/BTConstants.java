/*
 * Holds the at-sign separator and four string keys as shared constants; the class has no behaviour
 * of its own.
 */
package com.bravarex.wallet.base;

public class BTConstants {
    public static final String SEPARATOR_AT = "@";

    public static final String PREFIX_NORMAL = "prefix_nomal";
    public static final String PREFIX_GSEND = "prefix_gsend";

    public static final String PREFIX_NORMALS = "prefix_nomals";
    public static final String PREFIX_GSENDS = "prefix_gsends";

}
