/*
 * Optional real-name registration hook for a user ID, answered through a GyyxListener.
 */
package cn.mividor.extension.common;

/**
 * 实名注册，渠道适配器实现时才可调用
 */
public interface IRealNameSdkAdapter {

	void realNameRegister(GyyxConfigParameters mConfig, String userId, GyyxListener listener);
}
