package com.oblelix.android.commons.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public final class IOUtils {

    private IOUtils() {
    }

    /**
     * Reads the stream to its end as UTF-8; the caller closes it.
     */
    public static String readToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Stops only at -1, the end of the stream.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        // Decodes once at the end, so a multi-byte character split across two reads stays whole.
        return out.toString("UTF-8");
    }
}
