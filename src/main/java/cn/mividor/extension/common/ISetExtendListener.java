/*
 * Lets a caller attach a GyyxListener to an adapter under a type string.
 */
package cn.mividor.extension.common;

/**
 * 设置拓展监听器（如 login、logout）
 */
public interface ISetExtendListener {

	void setExtendListener(String type, GyyxListener listener);
}
