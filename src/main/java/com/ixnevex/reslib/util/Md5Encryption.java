package com.ixnevex.reslib.util;

import org.xutils.common.util.MD5;

public class Md5Encryption {

    /** 32 lower-case hex characters of the MD5 of the text's UTF-8 bytes. */
    public static String md5(String text) {
        return MD5.md5(text);
    }
}
