/*
 * Stores Java-serialized objects in files under fixed subfolders of external storage: one for the
 * init response and one for failed stat counts. Every method is synchronized on the class, so a
 * read, write or delete never overlaps another. read returns null for a file that is missing or
 * cannot be read. write creates the parent folders first and drops any failure without reporting
 * it.
 */
package com.bridetra.platform.single.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileCache {
	public static final String initDir = "dksdk/init";
	public static final String initFile = "init.dat";
	public static final String countDir = "dksdk/count";
	public static final String countFile = "count.dat";

	private static File file(String dir, String name) {
		return new File(new File(Environment.getExternalStorageDirectory(), dir), name);
	}

	public static synchronized Object read(String dir, String name) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(dir, name)))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public static synchronized void write(String dir, String name, Serializable data) {
		// Creating the folders first lets the first write succeed when nothing has been stored
		// before.
		file(dir, name).getParentFile().mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(dir, name)))) {
			out.writeObject(data);
		} catch (Exception e) {
		}
	}

	public static synchronized void delete(String dir, String name) {
		file(dir, name).delete();
	}
}
