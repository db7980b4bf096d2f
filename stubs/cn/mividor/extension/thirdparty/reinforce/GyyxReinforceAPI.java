package cn.mividor.extension.thirdparty.reinforce;

import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.util.LogUtil;

/**
 * Stand-in for the game reinforcement module's start hook (an outside module this build does not
 * carry): it only logs that no reinforcement module is present.
 */
public class GyyxReinforceAPI {

	public static void start(GyyxConfigParameters config) {
		LogUtil.e("未接入游戏加固模块，不启动加固");
	}
}
