// Stand-in for the file helpers of the maker's uCrop fork (com.telmelio.ucrop, not served by any
// registry here), written from this project's one call: util/UCropHelper names crop output files
// "IMG_" + FileUtils.sf.format(now).
package com.telmelio.ucrop.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class FileUtils {
    /** A file-name-safe time stamp, down to the millisecond so quick crops get distinct names. */
    public static final SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);

    private FileUtils() {
    }
}
