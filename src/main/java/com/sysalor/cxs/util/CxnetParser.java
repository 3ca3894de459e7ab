package com.sysalor.cxs.util;

import com.sysalor.cxs.net.CXC_CommandItem;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.util.Properties;
import java.util.Vector;

/**
 * One CXNET frame, the unit that CXNETConnection writes and reads, on the client and on the server
 * side alike. A frame is a header of CXNET_HL_VALUE (27) bytes followed by DL bytes of items.
 * Multi-byte values are big-endian, as in ByteBuffer.
 * <pre>
 * offset width (CXSTag)         field
 *  0     1  CXNET_VERSION_LEN   VERSION   INT_FIRST_VER (1); anything else is refused
 *  1     1  CXNET_DIR_LEN       DIR       INT_DIR_CLIENT (0) from a client, INT_DIR_SERVER (1) from a server
 *  2     2  CXNET_HL_LEN        HL        header length, CXNET_HL_VALUE (27); anything else is refused
 *  4     2  CXNET_FL_LEN        FL        the int options (signed 16 bits): keep-alive type, error code, ...
 *  6     4  CXNET_DL_LEN        DL        byte count of the items that follow the header
 * 10     2  CXNET_CRYPTOID_LEN  CRYPTOID  INT_CXNET_CRYPTOPLAIN (0): the items are not enciphered here
 * 12     1  CXNET_NAME_LEN      NAME      0
 * 13     2  CXNET_SERVERID_LEN  SERVERID  0
 * 15     2  CXNET_SERVICEID_LEN SERVICEID the sender's service id, 0 when unset
 * 17     2  CXNET_ACTIONID_LEN  ACTIONID  the INT_CXNET_* action, e.g. INT_CXNET_LOGIN_IM (519)
 * 19     8  CXNET_TO_LEN        TO        0
 * </pre>
 * The NAME, SERVERID and TO fields are written as zeros and skipped when read; CRYPTOID and
 * SERVICEID are also skipped when read. Each item is a type byte (a CXC_CommandItem type: 1
 * string, 2 binary, 3 video, 4 audio), a 4-byte length and that many bytes. Strings are UTF-8.
 * Items read back are each in an array of their own, exactly sized, at offset 0.
 * <p>
 * Properties travel as items too: key, value, key, value, ... each a string item. getProperties
 * decodes them as ISO-8859-1, the way a properties file is read, so text sent as UTF-8 arrives as
 * its bytes, one char each; the list parsers (ContactManager) turn such names back from UTF-8.
 * <p>
 * A frame starts with its VERSION byte 0x01, so raw bytes that a connection writes between frames
 * (the 'S' of a talkback SDNK packet, see CXNETConnection.CXNETWriteTalkback) can be told apart by
 * their first byte.
 */
public class CxnetParser implements Cloneable {
	private int direction = CXSTag.INT_DIR_CLIENT;

	private int options = 0;

	private int serviceId = 0;

	// CXNET_PARSER_INIT until set or read; Write refuses a frame without an action
	private int actionId = CXSTag.CXNET_PARSER_INIT;

	private Vector<CXC_CommandItem> items = new Vector<CXC_CommandItem>();

	public CxnetParser() {
	}

	/**
	 * Reads one whole frame, replacing this one's header values and items. A connection reset or
	 * the end of the stream gives ConResetByPeerException; a read timeout (SO_TIMEOUT) before the
	 * first byte is rethrown as the InterruptedIOException it is.
	 */
	public void Read(DataInputStream in) throws ConResetByPeerException,
			InvalidContentException, LengthMismatchException, IOException {
		try {
			byte[] header = new byte[CXSTag.CXNET_HL_VALUE];
			readFully(in, header, true);
			ByteBuffer h = new ByteBuffer(header);
			int version = h.readInt((byte) 8);
			int dir = h.readInt((byte) 8);
			int hl = h.readInt((byte) 16);
			if (version != CXSTag.INT_FIRST_VER || hl != CXSTag.CXNET_HL_VALUE)
				throw new InvalidContentException("CxnetParser: not a CXNET header, version "
						+ version + ", HL " + hl);
			int opt = (short) h.readInt((byte) 16);
			int dl = h.readInt();
			if (dl < 0)
				throw new InvalidContentException("CxnetParser: DL " + dl);
			h.skip(CXSTag.CXNET_CRYPTOID_LEN + CXSTag.CXNET_NAME_LEN
					+ CXSTag.CXNET_SERVERID_LEN + CXSTag.CXNET_SERVICEID_LEN);
			int action = h.readInt((byte) 16);

			// a frame begun is waited for to its end; the buffer grows as the bytes arrive
			ByteArrayOutputStream received = new ByteArrayOutputStream();
			byte[] chunk = new byte[Math.min(dl, 8192)];
			for (int got = 0; got < dl; ) {
				int n = Math.min(dl - got, chunk.length);
				byte[] part = n == chunk.length ? chunk : new byte[n];
				readFully(in, part, false);
				received.write(part, 0, n);
				got += n;
			}
			byte[] data = received.toByteArray();
			Vector<CXC_CommandItem> read = new Vector<CXC_CommandItem>();
			ByteBuffer d = new ByteBuffer(data);
			while (!d.isEmpty()) {
				// type byte and length, then the bytes, all inside DL
				if (d.getRemainingSize() < 5)
					throw new LengthMismatchException("CxnetParser: item header past DL " + dl);
				int type = d.readByte() & 0xff;
				int len = d.readInt();
				if (len < 0 || len > d.getRemainingSize())
					throw new LengthMismatchException("CxnetParser: item of " + len
							+ " bytes, " + d.getRemainingSize() + " left of DL " + dl);
				byte[] buf = new byte[len];
				d.readByteArray(buf, len);
				read.add(new CXC_CommandItem(buf, 0, len, type));
			}

			direction = dir;
			options = opt;
			actionId = action;
			items = read;
		} catch (EndOfStreamException e) {
			throw new ConResetByPeerException(e.getMessage());
		} catch (EOFException e) {
			throw new ConResetByPeerException(e.toString());
		} catch (SocketException e) {
			// "Connection reset", "Socket closed" and the like: the link is gone
			throw new ConResetByPeerException(e.toString());
		}
	}

	/**
	 * Writes the frame in one piece and flushes the stream.
	 */
	public void Write(DataOutputStream out) throws HasNotSetException, IOException {
		if (actionId == CXSTag.CXNET_PARSER_INIT)
			throw new HasNotSetException("CxnetParser: action id not set");

		int dl = getDl();
		ByteBuffer b = new ByteBuffer(CXSTag.CXNET_HL_VALUE + dl);
		b.append((byte) CXSTag.INT_FIRST_VER);
		b.append((byte) direction);
		b.append(CXSUtil.short2byte_big((short) CXSTag.CXNET_HL_VALUE));
		b.append(CXSUtil.short2byte_big((short) options));
		b.append(dl);
		b.append(CXSUtil.short2byte_big((short) CXSTag.INT_CXNET_CRYPTOPLAIN));
		b.append(new byte[CXSTag.CXNET_NAME_LEN + CXSTag.CXNET_SERVERID_LEN]);
		b.append(CXSUtil.short2byte_big((short) serviceId));
		b.append(CXSUtil.short2byte_big((short) actionId));
		b.append(new byte[CXSTag.CXNET_TO_LEN]);
		for (CXC_CommandItem item : items) {
			b.append((byte) item.getType());
			b.append(item.getLength());
			b.append(item.getDataBuf(), item.getOffset(), item.getLength());
		}

		out.write(b.getBuffer(), 0, b.getWriteCursor());
		out.flush();
	}

	private static void readFully(DataInputStream in, byte[] buf, boolean timeoutAbort)
			throws EndOfStreamException, IOException {
		if (CXSUtil.readAll(in, buf, buf.length, timeoutAbort) == -1)
			throw new EndOfStreamException("CxnetParser: end of stream");
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getActionID() {
		return actionId;
	}

	public void setActionID(int actionId) {
		this.actionId = actionId;
	}

	public int getIntOptions() {
		return options;
	}

	public void setIntOptions(int options) {
		this.options = options;
	}

	public void setServiceID(int serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * Byte count of the items, the DL the frame is written with.
	 */
	public int getDl() {
		int dl = 0;
		for (CXC_CommandItem item : items)
			dl += 1 + CXSTag.CXNET_DL_LEN + item.getLength();
		return dl;
	}

	/**
	 * Adds a copy of data[offset, offset+length) as an item of the given CXC_CommandItem type.
	 */
	public void addItem(byte[] data, int offset, int length, int type) {
		byte[] buf = new byte[length];
		System.arraycopy(data, offset, buf, 0, length);
		items.add(new CXC_CommandItem(buf, 0, length, type));
	}

	public void addString(String s) {
		byte[] buf;
		try {
			buf = s.getBytes(CXC_CommandItem.CONST_UTF8);
		} catch (UnsupportedEncodingException e) {
			buf = s.getBytes();
		}
		items.add(new CXC_CommandItem(buf, 0, buf.length, CXC_CommandItem.CXC_STRING_DATA));
	}

	/**
	 * Adds every entry as a key item and a value item.
	 */
	public void addProperties(Properties p) {
		for (String key : p.stringPropertyNames()) {
			addString(key);
			addString(p.getProperty(key));
		}
	}

	public Vector<CXC_CommandItem> getItems() {
		return items;
	}

	/**
	 * The key and value items from index first on, decoded as ISO-8859-1. A last key without a
	 * value is left out.
	 */
	public Properties getProperties(int first) {
		Properties p = new Properties();
		for (int i = first; i + 1 < items.size(); i += 2)
			p.put(latin1(items.get(i)), latin1(items.get(i + 1)));
		return p;
	}

	private static String latin1(CXC_CommandItem item) {
		try {
			return new String(item.getDataBuf(), item.getOffset(), item.getLength(), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			return new String(item.getDataBuf(), item.getOffset(), item.getLength());
		}
	}

	/**
	 * A copy with its own item list; the item arrays are shared.
	 */
	@Override
	public Object clone() {
		try {
			CxnetParser p = (CxnetParser) super.clone();
			p.items = new Vector<CXC_CommandItem>(items);
			return p;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
