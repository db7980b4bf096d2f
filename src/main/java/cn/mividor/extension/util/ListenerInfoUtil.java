/*
 * Builds the error Bundle given to listeners, with err_message and optionally code. A null or
 * empty input is replaced by a default: "0" for code, and a fixed unknown-error text for the
 * message.
 */
package cn.mividor.extension.util;

import android.os.Bundle;
import android.text.TextUtils;

public class ListenerInfoUtil {
   public static Bundle getErrorBundle(String info){
	   Bundle bundle = new Bundle();
	   if(TextUtils.isEmpty(info))
		   bundle.putString("err_message", "未知错误！");
	   else
		   bundle.putString("err_message", info);
	   return bundle;
   }
   public static Bundle getErrorBundle(String code, String info){
	   Bundle bundle = new Bundle();
	   if(TextUtils.isEmpty(code))
		   bundle.putString("code", "0");
	   else
		   bundle.putString("code", code);

	   if(TextUtils.isEmpty(info))
		   bundle.putString("err_message", "未知错误！");
	   else
		   bundle.putString("err_message", info);
	   return bundle;
   }
}
