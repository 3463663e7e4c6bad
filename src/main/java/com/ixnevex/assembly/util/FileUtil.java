/*
 * Strips the directory and the extension from a path.
 */
package com.ixnevex.assembly.util;

public class FileUtil {

    /** "dir/home_normal.png" gives "home_normal"; null stays null. */
    public static String getFileNameNoSuffix(String path) {
        if (path == null) return null;
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // The test dot > 0 keeps a name that starts with a dot whole, so ".png" stays ".png",
        // while "a.b.png" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
