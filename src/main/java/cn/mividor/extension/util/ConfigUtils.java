/*
 * Loads the game configuration from the raw resource named config: refineConfigMsg reads the whole
 * stream as UTF-8, parses it as one JSON object and copies nine keys into a GyyxConfigParameters.
 */
package cn.mividor.extension.util;

import android.app.Activity;

import cn.mividor.extension.common.GyyxConfigParameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 读取res/raw/config（JSON）生成游戏配置
 */
public class ConfigUtils {

	/**
	 * 读取失败时返回各项为空的配置
	 */
	public static GyyxConfigParameters refineConfigMsg(Activity activity) {
		GyyxConfigParameters config = new GyyxConfigParameters();
		try {
			// Returns 0 when no such resource exists; openRawResource then throws and the catch
			// returns the empty config.
			int id = activity.getResources().getIdentifier("config", "raw", activity.getPackageName());
			InputStream inStream = activity.getResources().openRawResource(id);
			JSONObject obj = new JSONObject(new String(readInputStreamToByte(inStream), "UTF-8"));
			// optString gives "" for a missing key, so an absent key leaves its field empty rather
			// than failing.
			config.setClientId(obj.optString("client_id"));
			config.setClientKey(obj.optString("client_key"));
			config.setAppId(obj.optString("app_id"));
			config.setExtendId(obj.optString("extend_id"));
			config.setPlatformIdMd5(obj.optString("platform_id_md5"));
			config.setAuthCode(obj.optString("auth_code"));
			config.setWxAppId(obj.optString("wx_app_id"));
			config.setUpdateUrl(obj.optString("update_url"));
			config.setMethodList(obj.optString("method_list"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("读取配置文件config失败");
		}
		return config;
	}

	/**
	 * 读取流中全部字节并关闭流
	 */
	public static byte[] readInputStreamToByte(InputStream inStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = inStream.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			// The stream is closed even when a read throws.
			inStream.close();
		}
		return out.toByteArray();
	}
}
