// Stand-in for the maker's platform.util library (not published): the MD5 digest of bytes as hex
// text (java.security.MessageDigest). crypto.Md5Util.md5 and encrypt.Md5Util.toMd5 are the same.
package platform.util.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /** Hex of the MD5 of bytes, in upper case when upperCase is true. */
    public static String toMd5(byte[] bytes, boolean upperCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
