/*
 * Deletes a file, or a whole directory tree, depth-first, removing children before their parent.
 */
package com.edu.zjicm.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {
	/**
	 * 删除文件，或删除目录及其中的全部内容
	 */
	public static void removeDirectoryOrFile(String path) {
		removeDirectoryOrFile(new File(path));
	}

	private static void removeDirectoryOrFile(File file) {
		// listFiles returns null for a plain file, which ends the recursion; the result of each
		// delete is ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				removeDirectoryOrFile(child);
			}
		}
		file.delete();
	}
}
