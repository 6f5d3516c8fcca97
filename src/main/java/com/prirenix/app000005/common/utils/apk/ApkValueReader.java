/*
 * Looks up a value by integer ID in an APK's signing block and returns it as raw bytes or a UTF-8
 * string. Each lookup opens the file read-only, finds the signing block through
 * ApkSigningBlockParser, reads its ID-value pairs into a map and closes the file. An absent ID, an
 * IOException or an ApkParseException yields null rather than an exception.
 */
package com.prirenix.app000005.common.utils.apk;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

/**
 * ID 值读取器 通过ID读取值
 */
public final class ApkValueReader {


    private ApkValueReader() {
    }

    /**
     * Returns null when getBytesById finds nothing; otherwise the bytes are decoded as UTF-8.
     */
    public static String getStringById(File apk, int id) {
        byte[] value = getBytesById(apk, id);
        String strValue = null;
        if (value != null) {
            try {
                strValue = new String(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return strValue;
    }

    /**
     * The whole signing block is reparsed on every call, so reading several IDs reads the file
     * once per ID.
     */
    public static byte[] getBytesById(File apk, int id) {
        byte[] bytesValue = null;

        Map<Integer, ByteBuffer> map = readIdValueMap(apk);
        if (map != null) {
            ByteBuffer buffer = map.get(id);
            if (buffer != null) {
                bytesValue = copyBufferBytes(buffer);
            }
        }
        return bytesValue;
    }

    /**
     * Copies only the bytes between position and limit, shifted by arrayOffset, so the buffer must
     * be array-backed. E.g. arrayOffset 8, position 4, limit 20 copies backing indices 12 to 28,
     * 16 bytes.
     */
    private static byte[] copyBufferBytes(ByteBuffer buffer) {
        byte[] backingArray = buffer.array();
        int arrayOffset = buffer.arrayOffset();
        return Arrays.copyOfRange(backingArray,
                arrayOffset + buffer.position(), arrayOffset + buffer.limit());
    }

    private static Map<Integer, ByteBuffer> readIdValueMap(File apk) {
        Map<Integer, ByteBuffer> valueMap = null;
        RandomAccessFile cacheFile = null;
        FileChannel cacheFileChannel = null;
        try {
            cacheFile = new RandomAccessFile(apk, "r");

            cacheFileChannel = cacheFile.getChannel();
            ByteBuffer buffer = ApkSigningBlockParser.findApkSigningBlock(cacheFileChannel).getFirst();
            valueMap = ApkSigningBlockParser.readIdValues(buffer);

        } catch (IOException | ApkParseException e) {
            // 读取失败时返回 null

        } finally {
            // The channel and file are closed even when parsing fails, and close errors are
            // ignored so they cannot replace the result.
            try {
                if (cacheFileChannel != null) {
                    cacheFileChannel.close();
                }
            } catch (IOException e) {
                // 忽略关闭异常
            }
            try {
                if (cacheFile != null) {
                    cacheFile.close();
                }
            } catch (IOException e) {
                // 忽略关闭异常
            }
        }
        return valueMap;
    }


}
