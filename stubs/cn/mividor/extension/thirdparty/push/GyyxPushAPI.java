package cn.mividor.extension.thirdparty.push;

import cn.mividor.extension.util.LogUtil;

/**
 * Stand-in for the push module's start hook (an outside module this build does not carry): it
 * only logs that no push module is present.
 */
public class GyyxPushAPI {

	public static void start() {
		LogUtil.e("未接入消息推送模块，不启动推送");
	}
}
