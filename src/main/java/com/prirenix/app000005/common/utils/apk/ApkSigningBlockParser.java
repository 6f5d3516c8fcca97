/*
 * Parses the ZIP from its end. findCentralDirOffset scans back for the end-of-central-directory
 * record. findApkSigningBlock reads the 24-byte footer just before the central directory, checks
 * the magic and both copies of the size, and returns the pairs section as a slice. readIdValues
 * then splits that section into a map from id to value. All multi-byte fields are little-endian; a
 * layout that does not match throws ApkParseException, and a short file throws IOException.
 */
package com.prirenix.app000005.common.utils.apk;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Finds the APK signing block of an APK (the block before the ZIP central directory, ending with the
 * magic "APK Sig Block 42") and reads its id-value pairs.
 */
final class ApkSigningBlockParser {
    /**
     * The fixed part of the end-of-central-directory record; a ZIP comment of up to 65535 bytes
     * may follow it.
     */
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;

    private ApkSigningBlockParser() {
    }

    /** The block's id-value section (first) and the block's offset in the file (second). */
    static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel channel) throws IOException, ApkParseException {
        long centralDirOffset = findCentralDirOffset(channel);
        // 32 bytes is the smallest possible block: the 8-byte leading size plus the 24-byte
        // footer, with no pairs between them.
        if (centralDirOffset < 32) {
            throw new ApkParseException("no room for an APK signing block");
        }
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        readFully(channel, footer, centralDirOffset - 24);
        footer.flip();
        long sizeInFooter = footer.getLong(0);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new ApkParseException("no APK signing block before the central directory");
        }
        // The size field counts everything after itself, so the block is size + 8 bytes, and the
        // upper bound keeps that sum within an int buffer. Example: a footer size of 4088 gives a
        // 4096-byte block that starts 4096 bytes before the central directory.
        if (sizeInFooter < 24 || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new ApkParseException("APK signing block size out of range: " + sizeInFooter);
        }
        int totalSize = (int) (sizeInFooter + 8);
        long blockOffset = centralDirOffset - totalSize;
        if (blockOffset < 0) {
            throw new ApkParseException("APK signing block offset out of range: " + blockOffset);
        }
        ByteBuffer block = ByteBuffer.allocate(totalSize).order(ByteOrder.LITTLE_ENDIAN);
        readFully(channel, block, blockOffset);
        block.flip();
        // The leading size must equal the footer's size; otherwise the bytes read are not one
        // block.
        if (block.getLong(0) != sizeInFooter) {
            throw new ApkParseException("APK signing block sizes differ");
        }
        // the pairs lie between the leading size (8 bytes) and the footer (size 8 + magic 16)
        block.position(8);
        block.limit(totalSize - 24);
        ByteBuffer pairs = block.slice().order(ByteOrder.LITTLE_ENDIAN);
        return new Pair<>(pairs, blockOffset);
    }

    /** The id-value pairs: each is a uint64 length, a uint32 id and length - 4 bytes of value. */
    static Map<Integer, ByteBuffer> readIdValues(ByteBuffer pairs) throws ApkParseException {
        Map<Integer, ByteBuffer> values = new LinkedHashMap<>();
        ByteBuffer buffer = pairs.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        // Example: a pair with length 12 takes 8 + 12 bytes, with the id in the first 4 of those
        // 12 and an 8-byte value in the rest.
        while (buffer.remaining() > 0) {
            if (buffer.remaining() < 8) {
                throw new ApkParseException("truncated id-value pair");
            }
            long length = buffer.getLong();
            // A length under 4 could not hold the id, and one beyond the remaining bytes would run
            // past the section.
            if (length < 4 || length > buffer.remaining()) {
                throw new ApkParseException("id-value pair length out of range: " + length);
            }
            int end = buffer.position() + (int) length;
            int id = buffer.getInt();
            // Values are views over the block's bytes, not copies. A repeated id keeps the last
            // value but the first one's place in the LinkedHashMap order.
            ByteBuffer value = buffer.duplicate();
            value.limit(end);
            values.put(id, value.slice());
            buffer.position(end);
        }
        return values;
    }

    private static long findCentralDirOffset(FileChannel channel) throws IOException, ApkParseException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new ApkParseException("file too small for a ZIP");
        }
        // The record starts at most 65535 comment bytes before its fixed part ends, so only that
        // tail is read, or less for a small file.
        int maxComment = (int) Math.min(0xffff, fileSize - EOCD_MIN_SIZE);
        ByteBuffer tail = ByteBuffer.allocate(maxComment + EOCD_MIN_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        long tailStart = fileSize - tail.capacity();
        readFully(channel, tail, tailStart);
        tail.flip();
        // Scans backward from the last possible start and accepts a signature only if its comment
        // length reaches exactly to the end of the file.
        for (int i = tail.capacity() - EOCD_MIN_SIZE; i >= 0; i--) {
            int commentLength = tail.getShort(i + 20) & 0xffff;
            if (tail.getInt(i) == EOCD_SIGNATURE && i + EOCD_MIN_SIZE + commentLength == tail.capacity()) {
                // The central directory offset is an unsigned 32-bit field at byte 16 of the
                // record.
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        throw new ApkParseException("no ZIP end of central directory");
    }

    private static void readFully(FileChannel channel, ByteBuffer buffer, long position) throws IOException {
        while (buffer.hasRemaining()) {
            // A positional read leaves the channel's own position unchanged. read may return fewer
            // bytes than asked, so the loop repeats until the buffer is full.
            int n = channel.read(buffer, position + buffer.position());
            if (n < 0) {
                throw new IOException("unexpected end of file");
            }
        }
    }
}
