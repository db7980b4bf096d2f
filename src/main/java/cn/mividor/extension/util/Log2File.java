/*
 * A file logger that works only on debug devices. getInstanse returns the single instance when
 * VersionUtil.deBug() is true and null otherwise, so callers must check for null. init creates the
 * named file in FileUtil's folder, and appendContent adds lines to it.
 */
package cn.mividor.extension.util;

import android.content.Context;

public class Log2File {
	/**
	 * 本Log类为打开SD卡（若有）指定文件，并可向指定文件中写入数据的工具
	 */
	private static Log2File instance;
	private String fileName;

	private Log2File() {
	}

	/**
	 * 初始化
	 * @param context
	 * @return
	 */
	public static Log2File getInstanse(Context context) {
		if (instance == null) {
			instance = new Log2File();
		}
		// Ensures VersionUtil exists, so its debug flag is decided before it is read on the next
		// line.
		VersionUtil.getInstance(context);
		if (VersionUtil.deBug()) {
			return instance;
		} else {
			return null;
		}
	}
	
	public void init(String fileName) {
		this.fileName = fileName;
		if (instance != null) {
			FileUtil.getInstanse().createFile(fileName);//创建文件				
		}
	}


	public void appendContent(String content) {
		if (instance != null) {
			FileUtil.getInstanse().appendContent(fileName, content);
		}
	}
}
