/*
 * Growable byte array with separate read and write cursors, used to build and parse binary data.
 * Append methods write big-endian ints and longs, little-endian ints, length-prefixed strings and
 * zlib blocks at the write cursor, and they grow the array through checkSize. Read methods consume
 * the same formats from the read cursor. Reads are not checked against the write cursor, so
 * reading too far returns stale bytes or throws an index exception.
 */
package com.sysalor.cxs.util;

import com.renriza.mobilesdk.LogUtils;

import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class ByteBuffer
{
    public static final String RCS_VERSION = "$Id: ByteBuffer.java,v 1.1 2007/04/24 23:18:24 devuser Exp $";

    /**
     * checkSize and resize replace this array, so any reference taken from getBuffer goes stale
     * after the buffer grows.
     */
    private byte[] data;
    private int writeCursor;
    private int readCursor;
    private Deflater deflater;
    private Inflater inflater;
    private int growSize;

    public ByteBuffer()
    {
        this(32);
    }

    public ByteBuffer(int bufferSize)
    {
        this(bufferSize, 0);
    }

    /**
     * With theGrowSize <= 0 the array doubles when full.
     * A zero length first grows to one byte before doubling.
     */
    public ByteBuffer(int bufferSize, int theGrowSize)
    {
        this.data = new byte[bufferSize];
        this.growSize = theGrowSize;
    }

    public ByteBuffer(byte[] data)
    {
        this(data, 0, data.length);
    }

    /**
     * Wraps the given array itself, not a copy; the unread bytes run from offset to offset+length.
     * growSize stays 0, so an append past the end doubles into a new array.
     */
    public ByteBuffer(byte[] data, int offset, int length)
    {
        this.data = data;
        this.readCursor = offset;
        this.writeCursor = offset + length;
    }

    public final void append(byte d)
    {
        int sz = 1;
        this.checkSize(sz);
        this.data[this.writeCursor++] = d;
    }

    public final void append(byte[] d)
    {
        this.append(d, 0, d.length);
    }

    public final void append(byte[] d, int offset, int sz)
    {
        this.checkSize(sz);
        System.arraycopy(d, offset, this.data, this.writeCursor, sz);
        this.writeCursor += sz;
    }

    public final void append(int d)
    {
        int sz = 4;
        this.checkSize(sz);
        byte[] buf = this.data;
        buf[this.writeCursor++] = (byte)((d >>> 24) & 0xff);
        buf[this.writeCursor++] = (byte)((d >>> 16) & 0xff);
        buf[this.writeCursor++] = (byte)((d >>> 8) & 0xff);
        buf[this.writeCursor++] = (byte)((d >>> 0) & 0xff);
    }

    // little-endian counterpart of append(int)
    public final void appendInverse(int d)
    {
        int sz = 4;
        this.checkSize(sz);
        byte[] buf = this.data;
        buf[this.writeCursor++] = (byte)((d >>> 0) & 0xff);
        buf[this.writeCursor++] = (byte)((d >>> 8) & 0xff);
        buf[this.writeCursor++] = (byte)((d >>> 16) & 0xff);
        buf[this.writeCursor++] = (byte)((d >>> 24) & 0xff);
    }

    public final void append(long d)
    {
        int sz = 8;
        this.checkSize(sz);
        byte[] buf = this.data;
        buf[this.writeCursor++] = (byte)((d >>> 56) & 0xff);
        buf[this.writeCursor++] = (byte)((d >>> 48) & 0xff);
        buf[this.writeCursor++] = (byte)((d >>> 40) & 0xff);
        buf[this.writeCursor++] = (byte)((d >>> 32) & 0xff);
        buf[this.writeCursor++] = (byte)((d >>> 24) & 0xff);
        buf[this.writeCursor++] = (byte)((d >>> 16) & 0xff);
        buf[this.writeCursor++] = (byte)((d >>> 8) & 0xff);
        buf[this.writeCursor++] = (byte)((d >>> 0) & 0xff);
    }

    public final void append(int[] d)
    {
        this.append(d, 0, d.length);
    }

    /**
     * The single checkSize reserves all 4*length bytes up front, so the per-element appends never
     * reallocate.
     */
    public final void append(int[] d, int offset, int length)
    {
        int sz = length << 2;
        this.checkSize(sz);
        for (int i = offset, end = offset+length; i < end; ++i)
            this.append(d[i]);
    }

    /**
     * Writes a 4-byte big-endian byte count and then the bytes in the platform default charset; a
     * two-byte string becomes 00 00 00 02 followed by its two bytes, and readString() reverses
     * this.
     */
    public void append(String st)
    {
        byte[] buf = st.getBytes();
        this.append(buf.length);
        this.append(buf);
    }

    /**
     * Copies every unread byte of the source and marks them read there; the source's write cursor
     * stays where it was.
     */
    public void append(ByteBuffer buffer)
    {
        this.append(buffer.getBuffer(), buffer.getReadCursor(),
                    buffer.getRemainingSize());
        buffer.readCursor += buffer.getRemainingSize();
    }

    public void append(ByteBuffer buffer, int size)
    {
        this.append(buffer.getBuffer(), buffer.getReadCursor(), size);
        buffer.readCursor += size;
    }

    public boolean deflate(byte[] buffer, int offset, int length)
    {
        if (this.deflater == null)
            this.deflater = new Deflater();
        this.deflater.setInput(buffer, offset, length);
        return this.finishDeflate();
    }
    public boolean deflate(byte[] buffer)
    {
        return this.deflate(buffer, 0, buffer.length);
    }

    /**
     * The source's unread bytes are marked consumed even when deflation reports failure.
     */
    public boolean deflate(ByteBuffer buffer)
    {
        boolean r = this.deflate(buffer.data, buffer.readCursor,
                                 buffer.getRemainingSize());
        buffer.readCursor += buffer.getRemainingSize();
        return r;
    }

    // writes a 4-byte length prefix followed by the compressed data
    private boolean finishDeflate()
    {
        if (this.deflater == null)
            return false;
        this.deflater.finish();

        boolean result = false;
        // These 4 bytes are skipped for now and filled with the length once the compressed size is
        // known.
        int start = this.writeCursor;
        this.writeCursor += 4;
        while (true)
        {
            // Keeps at least 16 free bytes on each pass, so every deflate call has room to write.
            this.checkSize(16);
            int bytes = this.deflater.deflate(this.data, this.writeCursor,
                                              this.data.length-this.writeCursor);
            // A zero return before finished() ends the loop with result false and keeps whatever
            // output was already written.
            if (bytes == 0)
            {
                LogUtils.println("WARNING: while deflating binary data");
                break;
            }
            this.writeCursor += bytes;

            if (this.deflater.finished())
            {
                result = true;
                break;
            }
        }

        // Resetting lets the next deflate call reuse the same Deflater.
        this.deflater.reset();

        int sz = this.writeCursor - start - 4;
        if (sz <= 0)
            LogUtils.println("WARNING: compressed buffer length <= 0 : " + sz);
        // Rewinds to the reserved slot, writes the length and jumps past the data. For example,
        // with start 10 and 50 compressed bytes the cursor is at 64, so sz is 64-10-4 = 50; the
        // prefix fills bytes 10 to 13 and the cursor ends at 14+50 = 64.
        this.writeCursor = start;
        this.append(sz);
        this.writeCursor += sz;
        return result;
    }

    public final boolean isEmpty()
    {
        return this.readCursor >= this.writeCursor;
    }

    public final byte readByte()
    {
        return this.data[this.readCursor++];
    }

    /**
     * Masking each byte with 0xff stops sign extension, so the bytes 00 00 01 02 give 258.
     */
    public final int readInt()
    {
        byte[] buf = this.data;
        return (((buf[this.readCursor++]&0xff) << 24) +
                ((buf[this.readCursor++]&0xff) << 16) +
                ((buf[this.readCursor++]&0xff) << 8) +
                ((buf[this.readCursor++]&0xff) << 0));
    }

    // little-endian counterpart of readInt()
    public final int readIntInverse()
    {
        byte[] buf = this.data;
        return (((buf[this.readCursor++]&0xff) << 0) +
                ((buf[this.readCursor++]&0xff) << 8) +
                ((buf[this.readCursor++]&0xff) << 16) +
                ((buf[this.readCursor++]&0xff) << 24));
    }

    /**
     * Widths below 32 are zero-extended, so a 16-bit FF FF reads as 65535, not -1.
     */
    public final int readInt(byte numberOfBits)
    {
        if (numberOfBits == 32)
            return this.readInt();

        if (numberOfBits == 24)
        {
            byte[] buf = this.data;
            return (((buf[this.readCursor++]&0xff) << 16) +
                    ((buf[this.readCursor++]&0xff) << 8) +
                    ((buf[this.readCursor++]&0xff) << 0));
        }
        if (numberOfBits == 16)
        {
            byte[] buf = this.data;
            return (((buf[this.readCursor++]&0xff) << 8) +
                    ((buf[this.readCursor++]&0xff) << 0));
        }
        if (numberOfBits == 8)
            return this.data[this.readCursor++]&0xff;

        throw new IllegalArgumentException("'countBits' must be a multiple of 8 and less or equals to 32: " + numberOfBits);
    }

    public final long readLong()
    {
        byte[] buf = this.data;
        return (((long)(buf[this.readCursor++]&0xff) << 56) +
                ((long)(buf[this.readCursor++]&0xff) << 48) +
                ((long)(buf[this.readCursor++]&0xff) << 40) +
                ((long)(buf[this.readCursor++]&0xff) << 32) +
                ((long)(buf[this.readCursor++]&0xff) << 24) +
                ((long)(buf[this.readCursor++]&0xff) << 16) +
                ((long)(buf[this.readCursor++]&0xff) << 8) +
                ((long)(buf[this.readCursor++]&0xff) << 0));
    }

    public final String readString()
    {
        return this.readString(this.readInt());
    }
    public final String readStringInverse()
    {
        return this.readString(this.readIntInverse());
    }

    /**
     * Decodes with the default charset, like append(String). The copy is clamped to the array's
     * end, not the write cursor, but the cursor moves by the full length: with 10-byte data,
     * cursor 8 and length 5, the string holds 2 bytes and the cursor becomes 13.
     */
    public final String readString(int length)
    {
        String ret = new String(this.data, this.readCursor, Math.min(length, this.data.length - this.readCursor));
        this.readCursor += length;

        return ret;
    }

    /**
     * Copies every unread byte to the start of array, which must be at least getRemainingSize()
     * long.
     */
    public void readByteArray(byte[] array)
    {
        this.readByteArray(array, 0, this.getRemainingSize());
    }

    public void readByteArray(byte[] array, int length)
    {
        this.readByteArray(array, 0, length);
    }

    public void readByteArray(byte[] array, int offset, int length)
    {
        System.arraycopy(this.data, this.readCursor, array, offset, length);
        this.readCursor += length;
    }

    public void skip(int sz)
    {
        this.readCursor += sz;
    }

    /**
     * Reads the 4-byte length prefix written by finishDeflate, then decompresses exactly that many
     * bytes into a new buffer.
     */
    public ByteBuffer inflate()
        throws DataFormatException
    {
        int l = this.readInt();
        return this.inflate(l);
    }

    private static final int CONST_DEFAULT_COMPRESSED_BUFFER_SIZE = 4001024;
    public ByteBuffer inflate(int compressedBufferSize)
        throws DataFormatException
    {
        return this.inflate(new ByteBuffer(CONST_DEFAULT_COMPRESSED_BUFFER_SIZE), compressedBufferSize);
    }
    public ByteBuffer inflate(ByteBuffer inflateBuf, int compressedBufferSize)
        throws DataFormatException
    {
        // This bound is the array length, not the write cursor.
        if (this.readCursor+compressedBufferSize > this.data.length)
            throw new IndexOutOfBoundsException("cannot read "+compressedBufferSize+" bytes from buffer");

        if (this.inflater == null)
            this.inflater = new Inflater();
        else
            this.inflater.reset();
        this.inflater.setInput(this.data, this.readCursor, compressedBufferSize);

        // Output is appended at inflateBuf's write cursor, so repeated calls on one target add to
        // its data. Inflater returns zero when it needs more input or a dictionary, which ends the
        // loop with a warning.
        do
        {
            inflateBuf.checkSize(16);
            int bytes = this.inflater.inflate(inflateBuf.data, inflateBuf.writeCursor, inflateBuf.data.length-inflateBuf.writeCursor);
            if (bytes == 0)
            {
                LogUtils.println("WARNING: while inflating binary data");
                break;
            }
            inflateBuf.writeCursor += bytes;

            if (this.inflater.finished())
                break;
        }
        while (true);

        // Moves past the full compressed size whether or not the inflater used all of it, so the
        // cursor stays aligned with the next length-prefixed block.
        this.readCursor += compressedBufferSize;
        return inflateBuf;
    }

    /**
     * Only rewinds both cursors; the array keeps its size and its old bytes.
     */
    public void reset()
    {
        this.writeCursor = 0;
        this.readCursor = 0;
    }

    public int getWriteCursor()
    {
        return this.writeCursor;
    }

    public int getReadCursor()
    {
        return this.readCursor;
    }

    /**
     * Clamped at 0 because skip and readString can move the read cursor past the write cursor.
     */
    public int getRemainingSize()
    {
        return Math.max(this.writeCursor - this.readCursor, 0);
    }

    /**
     * Keeps the bytes from index 0 to the write cursor and cuts them off at newSize. The read
     * cursor is not changed, even if it now lies past the data.
     */
    public void resize(int newSize, boolean copyContent)
    {
        byte[] newBuffer = new byte[newSize];
        if (copyContent)
        {
            int sz = Math.min(this.writeCursor, newBuffer.length);
            System.arraycopy(this.data, 0, newBuffer, 0, sz);
            this.writeCursor = sz;
        }
        else
            this.writeCursor = 0;

        this.data = null;
        this.data = newBuffer;
    }

    /**
     * An out-of-range value still moves the cursor to the nearest bound, 0 or the array length,
     * before the exception is thrown; setReadCursor follows the same rule.
     */
    public void setWriteCursor(int writeCursor)
    {
        if (writeCursor > this.data.length || writeCursor < 0)
        {
            if (writeCursor < 0)
                this.writeCursor = 0;
            else
                this.writeCursor = this.data.length;
            throw new ArrayIndexOutOfBoundsException(writeCursor);
        }
        this.writeCursor = writeCursor;
    }

    public void setReadCursor(int readCursor)
    {
        if (readCursor > this.data.length || readCursor < 0)
        {
            if (readCursor < 0)
                this.readCursor = 0;
            else
                this.readCursor = this.data.length;
            throw new ArrayIndexOutOfBoundsException(readCursor);
        }
        this.readCursor = readCursor;
    }

    public byte[] getBuffer()
    {
        return this.data;
    }

    /**
     * Copies from index 0 up to the write cursor, including bytes already read, so destBuf must
     * hold at least writeCursor bytes.
     */
    public void copyBufferTo(byte[] destBuf)
    {
        System.arraycopy(this.data, 0, destBuf, 0, this.writeCursor);
    }

    // grows the buffer by doubling, or by growSize when it is positive
    final public void checkSize(int size)
    {
        // For example, a 32-byte array with write cursor 30 that needs 16 more bytes must reach
        // 46: doubling gives 64, while a growSize of 10 gives 42 and then 52.
        if (this.data.length < this.writeCursor+size)
        {
            int newSz = this.data.length;
            while (true)
            {
                if (this.growSize <= 0)
                    newSz = Math.max(newSz * 2, 1);
                else
                    newSz += this.growSize;
                if (newSz >= this.writeCursor+size)
                    break;
            }

            byte[] newData = new byte[newSz];
            this.copyBufferTo(newData);
            this.data = null;
            this.data = newData;
        }
    }
}
