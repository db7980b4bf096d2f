/*
 * Keeps files in one fixed folder under a storage root: external storage when it is mounted,
 * otherwise the app cache directory taken from GyyxSdkBaseAdapter.mContext. getInstanse builds a
 * single lazy instance whose constructor sets the root and the static fileDir and creates the
 * folder, so createFile, appendContent and writeStreamToSDCard need that instance to exist first.
 * The static methods keep a one-line record file naming a downloaded apk: recordApkIsDownloaded
 * writes it, updateApkIsDownloaded checks it, and removeFlagForApkIsDownloaded deletes the apk,
 * the record and numbered progress files. Free space is measured in megabytes.
 */
package cn.mividor.extension.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import cn.mividor.extension.common.GyyxSdkBaseAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class FileUtil {
	private static FileUtil fileUtil;
	private static final String FOLDERNAME = "GYYX_TEST/";
	private static final String FOLDER = "GYYX_TEST";
	private static String fileDir;
	/**
	 * Always ends in "/", so checkFileExists can append a path relative to the storage root, not
	 * to the folder.
	 */
	private String SDPATH;
	/**
	 * Stored without an extension; every use appends ".txt".
	 */
	private static String apkRecordFileName = "downloadApkRecoder";//记录apk下载的情况
	private FileUtil() {
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state)){//先判断内存卡是否存在，如不存在直接获取内存目录
			SDPATH = Environment.getExternalStorageDirectory()+"/";
		}else{//不存在内存卡
			SDPATH = GyyxSdkBaseAdapter.mContext.getCacheDir()+"/";
		}
		// fileDir is static. getFilePath later sets it again to the same folder, and createFile and
		// appendContent join names onto it.
		fileDir = SDPATH+FOLDERNAME;
		createDIR(fileDir);
	}
	/**
	 * The first call runs the constructor, which reads GyyxSdkBaseAdapter.mContext whenever
	 * external storage is not mounted.
	 */
	public static FileUtil getInstanse(){
		if (fileUtil == null) {
			fileUtil = new FileUtil();
		}
		return fileUtil;
	}
	public boolean checkFileExists(String filepath){
        File file = new File(SDPATH+filepath);
        return file.exists();
    }
	/**
	 * 返回外部存储的可用空间
	 * @return
	 */
	public static long getExternalStorageDirectoryIsUse() {  
		/**获取外部存储器容量大小  */
		File f = null;
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state)){//先判断内存卡是否存在，如不存在直接获取内存目录
			f = Environment.getExternalStorageDirectory();
		}else{//不存在内存卡
			f = GyyxSdkBaseAdapter.mContext.getCacheDir();
		}
		
		// Example: a block size of 4096 and 262144 available blocks give 1073741824 bytes, which
		// is 1024 after the two divisions. The result is in whole megabytes, rounded down.
		StatFs sf = new StatFs(f.getPath());
		Long blockSize = (long) sf.getBlockSize();
		Long totalBlocks = (long) sf.getBlockCount();
		Long availableBlocks = (long) sf.getAvailableBlocks();
		Log.e("GYYX_SDK", "blockSize="+blockSize);
		Log.e("GYYX_SDK", "totalBlocks="+totalBlocks);
		Log.e("GYYX_SDK", "availableBlocks="+availableBlocks);
		return blockSize*availableBlocks/1024/1024 ;   /*获取sd卡可用容量大小*/ 
	}
	
	/**
	 * 在SD卡上创建目录
	 * @param dirpath 
	 */
	public File createDIR(String dirpath){
		// mkdir makes only the last path level and its result is ignored, so an existing directory
		// is returned unchanged.
		File dir = new File(dirpath);
		dir.mkdir();
		return dir;
	}
	/**
	 * 返回对应应用的安装包存放路径
	 * @return
	 */
	public String getFilePath(){
		String path = getPath()+"/";
		// Besides returning the folder, this resets fileDir to the folder under the current root.
		// The returned path has no trailing slash, so callers use it as a File parent.
		fileDir = path+FOLDERNAME;
		return path+FOLDER;
	}
	/**
	 * 获取存储空间（根据内外存储容量大小优先内存）
	 * @return
	 */
	public static String getPath(){
		String path = "";
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state)){//先判断内存卡是否存在，如不存在直接获取内存目录
			path = path+Environment.getExternalStorageDirectory();
		}else{//不存在内存卡
			path = path+GyyxSdkBaseAdapter.mContext.getCacheDir();
		}
		return path;
	}
	/**
	 * 在SD卡上创建文件
	 * @param filepath 
	 */
	public File createFile(String filepath){
		// fileDir ends in "/", so filepath is relative to the folder. createNewFile leaves an
		// existing file as it is, and on IOException the File is still returned.
		File file = new File(fileDir+filepath);
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
	/**
	 * 向SD卡上的文件中写入数据（原数据后追加入新数据）
	 * @param content
	 */
	public void appendContent(String fileName, String content){
		try {
			// Append mode: each call opens the file, adds the text plus a newline, and closes it.
			FileWriter fw = new FileWriter(fileDir+fileName,true);
			fw.write(content+"\n");
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 根据链接最后的字段获取文件名
	 * @param url
	 * @return
	 */
	public static String getFileNameByEndString(String url){
			// Example: a link ending "/download/game.apk" gives "game.apk". One ending
			// "/get?name=game.apk" has "=" in its last segment, so the part after the last "="
			// gives "game.apk". split drops trailing empty strings, so a link ending in "/" yields
			// the segment before it.
			String fileName = "";
			/**根据下载的链接动态获取文件名  */
			String[] pathParts = url.split("/");
			fileName = pathParts[pathParts.length - 1];
			if (fileName.contains("=")) {
				String[] nameParts = fileName.split("=");
				fileName = nameParts[nameParts.length - 1];
			}
		return fileName;
	}
	

	/**
	 * dirpath and filename are joined directly onto fileDir, so dirpath needs its own trailing
	 * separator. The stream is copied in 4096-byte chunks until read returns -1.
	 */
	public File writeStreamToSDCard(String dirpath, String filename, InputStream inputStream){
		File file = null;
		OutputStream output = null;
        try {
            // createDIR makes only one level, so dirpath can add just one new directory under the
            // folder.
            createDIR(fileDir+dirpath);
            file = createFile(dirpath+filename);
            output = new FileOutputStream(file);
            int byteCount = 0;
            byte[] bytes = new byte[4096];
            while ((byteCount = inputStream.read(bytes)) != -1) {
                    output.write(bytes, 0, byteCount);
            }
            output.flush();
        } catch (IOException e) {
        	e.printStackTrace();
        	// A failed write gives no file, so a missing or partial one is never handed back.
        	if (file != null) {
        		file.delete();
        	}
        	file = null;
        } finally {
                try {
                        output.close();
                } catch (Exception e) {
                	e.printStackTrace();
                }
        }
		return file;
	}
	/**判断更新的apk是否已经下载到本地
	 * @param fileName
	 * @return
	 */
	public static boolean updateApkIsDownloaded(String fileName) {
		boolean updateApkIsDownloaded = false;
		try {
			// The same folder that getFilePath returns, under the root from getPath.
			File recordFile = new File(getPath()+"/"+FOLDER, apkRecordFileName+".txt");
			if (recordFile.exists()) {
					FileInputStream fis = new FileInputStream(recordFile);
					String apkName = null;
					BufferedReader br = new BufferedReader(new InputStreamReader(fis));
					// An empty record file makes readLine return null, which reports false. Only a
					// record naming this package, whose file is still there, counts as downloaded.
					apkName = br.readLine();
					fis.close();
					br.close();
					if (fileName.equals(apkName) && new File(getPath()+"/"+FOLDER, fileName).exists()) {
						updateApkIsDownloaded = true;
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
			updateApkIsDownloaded = false;
		}
		return updateApkIsDownloaded;
	}
	
	/**记录apk的下载情况
	 * @param fileName
	 */
	public static void recordApkIsDownloaded(String fileName) {
		try {
			File recordFile = new File(getPath()+"/"+FOLDER, apkRecordFileName+".txt");
				// setLength(0) empties the file first, so it holds only the latest name, with no
				// newline. Mode "rwd" writes the content through to storage on each write.
				RandomAccessFile recordRaf = new RandomAccessFile(recordFile, "rwd");
				recordRaf.setLength(0);
				recordRaf.write(fileName.getBytes());
				recordRaf.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 移除下载完成的apk的标记，即将之前临时记录下载信息的文件全部删除；
	 */
	public static void removeFlagForApkIsDownloaded() {
		/**首先先删除同apkRecordFileName相同的文件*/
		/**先验证.txt文件中是否存在内容，若内容不为null，则删除（并赋值给apkFile）该文件*/
		File apkFile = null;
		File recordFile = new File(getPath()+"/"+FOLDER, apkRecordFileName+".txt");
		if (recordFile.exists()) {
			try {
					FileInputStream fis = new FileInputStream(recordFile);
					String apkName = null;
					BufferedReader br = new BufferedReader(new InputStreamReader(fis));
					apkName = br.readLine();
					br.close();
					// Only a non-empty first line leads to deleting the apk and the record; an
					// empty record file is left in place.
					if (!"".equals(apkName)&&apkName!=null) {
							apkFile = new File(getPath()+"/"+FOLDER, apkName);
							Log.e("GYYX_SDK", "安装包存在之外。。。。。。。。apkName="+apkName);
							if (apkFile.exists()) {
								Log.e("GYYX_SDK", "安装包存在。。。。。。。。");
								apkFile.delete();
								Log.e("GYYX_SDK", "删除安装包。。。。。。。。");
							}
							recordFile.delete();
					}
			} catch (Exception e) {
				Log.e("GYYX_SDK", "删除安装包及下载记录失败", e);
				// A failure while reading or deleting returns here and skips the numbered progress
				// files.
				return;
			}
		}
		/**接着删除i.txt类型的文件，文件最多只会存在到2.txt类型，*/
		for(int i = 0;i<3;i++){
			try {
				File f = new File(fileUtil.getFilePath(), i+".txt");
				if (f.exists()) {
					f.delete();
				}
				Log.e("GYYX_SDK", i+"文件，再次删除成功了");
			} catch (Exception e) {
				Log.e("GYYX_SDK", "删除下载进度文件时崩溃");
			}
		}
		Log.e("GYYX_SDK", apkRecordFileName+"临时文件，删除成功了");
		
	}
	
	/**
	 * apk解压时需要的空间是否足够
	 * 本方法只是做一个粗略的计算
	 * @param compressedFileSize
	 */
	public static boolean checkExternalStorageDirectoryIsUse(int compressedFileSize) {
		// Both sides are in megabytes. Example: 500 free and a size of 600 give -100, so the
		// result is false.
		int externalStorageDirectoryIsUse = (int) getExternalStorageDirectoryIsUse();//设备安全器可用的空间大小
		int shengyu = externalStorageDirectoryIsUse - compressedFileSize;
		return shengyu>=0?true:false;
	}

}
