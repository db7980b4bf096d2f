package cn.mividor.extension.thirdparty.reinforce;

import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.util.LogUtil;

/**
 * 游戏加固模块的启动入口，本包未带加固模块
 */
public class GyyxReinforceAPI {

	public static void start(GyyxConfigParameters config) {
		LogUtil.e("未接入游戏加固模块，不启动加固");
	}
}
