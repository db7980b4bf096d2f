/*
 * Result callback; ShareDialog and GameUpdate put their failure text under "err_message" for
 * onError.
 */
package cn.mividor.extension.common;

import android.os.Bundle;

/**
 * 统一SDK的回调接口
 */
public interface GyyxListener {

	void onComplete(Bundle data);

	void onError(Bundle data);

	void onCancel();

	void onException(Exception e);
}
