/*
 * Holds the SDK version string and a static debug flag. The first getInstance call builds the
 * single instance, and its constructor sets the flag by matching the device MAC address from
 * Utils.getMacAddr against a built-in list plus lines from the raw resource "gydebug". Later calls
 * only replace the stored context. showVersion and showDeBugMsg show a toast only when debug is
 * on. UrlEnum reads isOldSDK to choose endpoints, and it starts false.
 */
package cn.mividor.extension.util;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class VersionUtil {
	/**
	 * 本类为用于锁定Debug类（显示吐及log信息），以及统一管理当前版本号
	 */
	private static boolean isDeBug = false;
	private static VersionUtil versionUtil = null;
	protected final static String versionLast = "1.13.1";
	final String versionExplain = "{"+ versionLast +":init自动调用生命指纹}";
	private ArrayList<String> deBugMacList = new ArrayList<String>();
	private static boolean isOldSDK = false;

	private static Context mContext;
	public static boolean isOldSDK() {
		return isOldSDK;
	}
	public static VersionUtil getInstance(Context context) {
		// The context is replaced on every call and used for toasts, but the debug decision is
		// made only once, when the instance is built.
		mContext = context;
		if (versionUtil == null) {
			versionUtil = new VersionUtil();
		}
		return versionUtil;
	}
	private VersionUtil(){
		// Runs after getInstance has stored mContext, which isDeBugPhone and addMacMessage both
		// use.
		isDeBug = isDeBugPhone();
	}
	public static boolean deBug() {
		return isDeBug;
	}
	public static String getVersion() {
		return versionLast;
	}
	public void showVersion(){
		if (isDeBug) {
			Utils.showToast(mContext, "统一SDK版本号：" + versionLast);
		}
	}
	public void showDeBugMsg(String msg){
		Log.i("----->", "in showDeBugMsg " + isDeBug);
		if (isDeBug) {
			Utils.showToast(mContext, msg);
		}
	}
	
	private boolean isDeBugPhone(){
		try {
			addMacMessage();
			// The address is matched whatever the case of the listed entries. A null address, or
			// any exception, leaves debug off.
			String mac = Utils.getMacAddr(mContext);
			for (String deBugMac : deBugMacList) {
				if (deBugMac.equalsIgnoreCase(mac)) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 添加debug信息，先手工添加mac地址信息，
	 * 再读取raw资源gydebug中的mac地址（每个mac占一行）
	 */
	private void addMacMessage(){
		deBugMacList.add("64:CC:2E:D9:AD:E5");
		deBugMacList.add("74:23:44:99:29:47");
		deBugMacList.add("88:32:9B:2A:0D:7D");
		deBugMacList.add("64:6C:B2:0D:B5:E3");
		deBugMacList.add("18:DC:56:B7:29:56");
		deBugMacList.add("D4:20:6D:09:57:D0");
		deBugMacList.add("B8:B3:77:F2:D9:59");
		deBugMacList.add("E8:99:C4:B3:68:3A");
		deBugMacList.add("CC:3A:61:79:30:8C");
		deBugMacList.add("20:02:AF:79:53:54");
		deBugMacList.add("AC:F7:F3:12:64:0B");
		deBugMacList.add("64:B4:73:4E:C4:AC");
		deBugMacList.add("A8:16:B2:94:AB:77");
		deBugMacList.add("4C:8B:Ef:37:CA:7E");
		deBugMacList.add("38:BC:1A:84:E2:4C");
		deBugMacList.add("9C:A9:E4:5C:FB:44");
		deBugMacList.add("18:DC:56:B7:29:56");
		deBugMacList.add("80:CF:41:67:33:0A");
		deBugMacList.add("80:41:4E:A2:35:B1");
		deBugMacList.add("38:AA:3C:7E:00:0B");
		deBugMacList.add("74:23:44:99:29:47");
		deBugMacList.add("c8:f2:30:7f:a8:51");
		deBugMacList.add("44:80:EB:1F:5F:09");
        deBugMacList.add("80:13:82:0E:5A:D9");
        int id;
		InputStream inStream;
		try {
			// getIdentifier gives 0 when there is no such resource, so openRawResource throws. The
			// empty catch then leaves only the built-in entries.
			id = mContext.getResources().getIdentifier("gydebug", "raw", mContext.getPackageName());
			inStream = mContext.getResources().openRawResource(id);
			byte[] msgBytes = ConfigUtils.readInputStreamToByte(inStream);
			// The resource is decoded as UTF-8 and split on newline characters. Lines are added
			// untrimmed, so an entry matches only if its text equals the address apart from letter
			// case.
			String[] macs = new String(msgBytes, "UTF-8").split("\n");
			Collections.addAll(deBugMacList, macs);
		} catch (Exception e) {

		}
	}
}
