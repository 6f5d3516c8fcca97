// Stand-in for the maker's platform.util library (not published): another name of
// platform.util.crypto.MD5Util.toMd5.
package platform.util.encrypt;

import platform.util.crypto.MD5Util;

public class Md5Util {

    public static String toMd5(byte[] bytes, boolean upperCase) {
        return MD5Util.toMd5(bytes, upperCase);
    }
}
