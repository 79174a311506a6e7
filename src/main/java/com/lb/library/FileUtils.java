/*
 * Small file helpers that report failure as false instead of throwing.
 */
package com.lb.library;

import java.io.File;

/**
 * 文件工具类
 * 
 */
public final class FileUtils {

	/**
	 * Creates the file if it is missing, with its parent folders when createParents is set.
	 */
	public static boolean createFile(String path, boolean createParents) {
		File file = new File(path);
		try {
			if (createParents && file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			// An existing file counts as success; createNewFile throws when the parent folder is
			// missing, which createParents prevents.
			return file.exists() || file.createNewFile();
		} catch (Exception ex) {
			return false;
		}
	}

	public static boolean delete(File file) {
		// A null file gives false instead of throwing.
		return file != null && file.delete();
	}
}
