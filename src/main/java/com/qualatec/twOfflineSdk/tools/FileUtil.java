/*
 * Reads a whole file as UTF-8 text, and writes text as UTF-8 to a file, replacing what it held and
 * making missing parent folders; both swallow errors, the reader by returning null and the writer
 * by printing the stack trace.
 */
package com.qualatec.twOfflineSdk.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Plain UTF-8 text files on external storage. */
public class FileUtil {

	/** The file's text, or null when it can't be read. */
	public static String readSDFile(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			// One read may return fewer bytes than asked for, so this loops; if the file shrinks
			// meanwhile, read stays short and only the bytes read are decoded.
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			in.close();
			return new String(data, 0, read, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeSDFile(String path, String text) {
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
