package cn.mividor.extension.thirdparty.push;

import cn.mividor.extension.util.LogUtil;

/**
 * 消息推送模块的启动入口，本包未带推送模块
 */
public class GyyxPushAPI {

	public static void start() {
		LogUtil.e("未接入消息推送模块，不启动推送");
	}
}
