// Stand-in for the maker's platform.util library (not published): another name of MD5Util.toMd5.
package platform.util.crypto;

public class Md5Util {

    public static String md5(byte[] bytes, boolean upperCase) {
        return MD5Util.toMd5(bytes, upperCase);
    }
}
