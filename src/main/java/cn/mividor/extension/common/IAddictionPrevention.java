/*
 * Optional anti-addiction hook a channel adapter may implement, answering through a GyyxListener.
 */
package cn.mividor.extension.common;

/**
 * 防沉迷，渠道适配器实现时才可调用
 */
public interface IAddictionPrevention {

	void addictionPrevention(GyyxConfigParameters mConfig, String userId, GyyxListener listener);
}
