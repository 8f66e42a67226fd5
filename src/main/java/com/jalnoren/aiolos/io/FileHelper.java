/*
 * Reads and writes small line-based text files in the app's internal files directory. Every public
 * method is static synchronized, so all calls serialize on the FileHelper class. Each line is
 * written with a CRLF terminator and read back one per line. readLines checks every line with
 * LineValidator and wipes the file at the first line that fails. IOExceptions escape unchecked
 * through sneakyThrow instead of being declared.
 */
package com.jalnoren.aiolos.io;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class FileHelper {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The name is resolved under getFilesDir; a missing file is created empty, and an existing one
	 * is returned untouched.
	 */
	public synchronized static File getOrCreateFile(Context context, String name) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, "do(Context,String)", new Class[]{Context.class, String.class}, File.class);
		if (result.isSupported) return (File) result.result;

		File file;

		File dir = context.getFilesDir();
		file = new File(dir, name);

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e1) {
				throw sneakyThrow(e1);
			}
		}

		return file;
	}

	/**
	 * When isAppend is false the file is truncated, so it holds only this line. With a null file
	 * or null or empty contents, the method returns false without opening the file.
	 */
	public synchronized static boolean appendLine(File file, String contents, boolean isAppend) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{file, contents, new Byte(isAppend ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(File,String,boolean)", new Class[]{File.class, String.class, boolean.class}, boolean.class);
		if (result.isSupported) return (boolean) result.result;

		boolean handled = false;

		if (file != null && contents != null && !"".equals(contents)) {
			FileWriter writer = null;
			try {
				writer = new FileWriter(file, isAppend);
				// BufferedReader.readLine treats "\r\n" as one terminator, so "abc" written here
				// reads back as "abc".
				writer.write(contents + "\r\n");
				writer.flush();
				writer.close();
				handled = true;
			} catch (IOException e) {
				// Closing quietly keeps a close failure from replacing the original IOException.
				closeQuietly(writer);
				throw sneakyThrow(e);
			}
		}

		return handled;
	}

	/**
	 * A null file gives an empty list, and so does an empty file. A missing file makes FileReader
	 * throw FileNotFoundException, which escapes unchecked.
	 */
	public synchronized static ArrayList<String> readLines(File file) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "do(File)", new Class[]{File.class}, ArrayList.class);
		if (result.isSupported) return (ArrayList) result.result;

		ArrayList<String> lines = new ArrayList<String>();

		if (file != null) {
			StringBuilder sb = new StringBuilder();
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(file));
				String line;
				while ((line = br.readLine()) != null) {
					// 遇到损坏的行时清空文件并返回 null
					if (new LineValidator().isValidLine(line)) {
						lines.add(line);
					} else {
						// Lines accepted before the bad one are discarded. The file is emptied
						// while the reader is still open, so the next read returns an empty list.
						lines.clear();
						lines = null;
						clearFile(file);
						break;
					}
				}

				br.close();
			} catch (IOException e) {
				closeQuietly(br);
				throw sneakyThrow(e);
			}
		}
		return lines;
	}

	public synchronized static void clearFile(File file) {
		if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "if(File)", new Class[]{File.class}, void.class).isSupported) {
			return;
		}

		if (file != null) {
			FileWriter writer = null;
			try {
				// Opening without the append flag truncates the file, so writing "" leaves it at
				// zero bytes.
				writer = new FileWriter(file);
				writer.write("");
				writer.flush();
				writer.close();
			} catch (IOException e) {
				closeQuietly(writer);
				throw sneakyThrow(e);
			}
		}
	}

	// 不声明受检异常而将其原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The RuntimeException return value is never produced; it lets callers write "throw
		// sneakyThrow(e)" so the compiler sees the path end. The cast to T is erased, so the
		// checked exception passes through unchanged.
		throw (T) thrown;
	}

	private static void closeQuietly(Closeable closeable) {
		// A null argument is ignored, and any close error is swallowed.
		if (closeable == null) return;
		try {
			closeable.close();
		} catch (IOException ignored) {
		}
	}
}
