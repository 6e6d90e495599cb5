/*
 * Writes 16-bit mono PCM to a private app file behind a 44-byte WAV header. writeHeader must come
 * first and leaves both size fields at 0; writeSamples appends after the header and adds to
 * dataBytes; finish seeks back to patch the two size fields and closes the streams.
 * DataOutputStream writes big-endian, so multi-byte fields are byte-reversed to the little-endian
 * order the format uses.
 */
package com.prilaren.tts;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class WavWriter {
	private java.io.DataOutputStream dataOut;
	private java.io.FileOutputStream fileOut;
	private int dataBytes;

	public WavWriter(Context ctx, String name)
			throws FileNotFoundException {
		dataOut = null;
		fileOut = null;
		dataBytes = 0;
		fileOut = ctx.openFileOutput(name, Context.MODE_PRIVATE);
		dataOut = new DataOutputStream(fileOut);
	}

	public final void finish() throws IOException {
		int size = dataBytes;
		fileOut.getChannel().position(4L);
		// Offset 4 holds the file size minus 8: with 32000 data bytes it is 32000 + 44 - 8 =
		// 32036.
		dataOut.writeInt(Integer.reverseBytes(size + 44 - 8));
		dataOut.flush();
		// Offset 40 holds the data size itself.
		fileOut.getChannel().position(40L);
		dataOut.writeInt(Integer.reverseBytes(size));
		dataOut.flush();
		dataOut.flush();
		dataOut.close();
		fileOut.close();
	}

	// The header is always written as 16-bit mono PCM
	public final void writeHeader(int bits, int channels, int frequency)
			throws IOException {
		fileOut.getChannel().position(0L);
		dataOut.writeByte(82);
		dataOut.writeByte(73);
		dataOut.writeByte(70);
		dataOut.writeByte(70);
		// Placeholder that finish overwrites at offset 4.
		dataOut.writeInt(0);
		dataOut.writeByte(87);
		dataOut.writeByte(65);
		dataOut.writeByte(86);
		dataOut.writeByte(69);
		dataOut.writeByte(102);
		dataOut.writeByte(109);
		dataOut.writeByte(116);
		dataOut.writeByte(32);
		dataOut.writeInt(Integer.reverseBytes(16));
		dataOut.writeShort(Short.reverseBytes((short) 1));
		dataOut.writeShort(Short.reverseBytes((short) 1));
		int samplerate = frequency;
		// Byte rate: at 16000 Hz mono 16-bit it is 16000 * 1 * 16 / 8 = 32000 bytes per second.
		int bytes = samplerate * 1 * 16 / 8;
		int frameSize = 1 * 16 / 8;
		dataOut.writeInt(Integer.reverseBytes(samplerate));
		dataOut.writeInt(Integer.reverseBytes(bytes));
		dataOut.writeShort(Short.reverseBytes((short) frameSize));
		dataOut.writeShort(Short.reverseBytes((short) 16));
		dataOut.writeByte(100);
		dataOut.writeByte(97);
		dataOut.writeByte(116);
		dataOut.writeByte(97);
		// Placeholder for the data size that finish writes at offset 40.
		dataOut.writeInt(0);
		dataOut.flush();
	}

	public final void writeSamples(byte data[]) throws IOException {
		// Seeking each time makes the write offset depend only on dataBytes, not on where an
		// earlier seek left the channel.
		fileOut.getChannel().position(dataBytes + 44);
		dataOut.write(data);
		dataOut.flush();
		dataBytes += data.length;
	}
}
