// Stand-in for the maker's encoder.Base64Encoder (not published): standard Base64 on java.util.Base64.
package encoder;

public class Base64Encoder {
    public String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
