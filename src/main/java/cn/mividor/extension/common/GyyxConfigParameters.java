/*
 * Holds the game's configuration strings as plain getters and setters, filled by ConfigUtils from
 * the raw config resource and read by the logging, sharing and update code. Every field starts as
 * "", so a getter returns null only if a setter was given null.
 */
package cn.mividor.extension.common;

/**
 * 游戏配置，由ConfigUtils从res/raw/config读取
 */
public class GyyxConfigParameters {
	private String clientId = "";
	/**
	 * Passed by GyyxLogRecord to LogUtil.getSignInformation as the signing key.
	 */
	private String clientKey = "";
	private String appId = "";
	private String extendId = "";
	private String platformIdMd5 = "";
	private String authCode = "";
	/**
	 * ShareDialog uses it both to create and to register the WeChat API.
	 */
	private String wxAppId = "";
	/**
	 * GameUpdate downloads the package from here and passes it to FileUtil.getFileNameByEndString
	 * to build the saved file name.
	 */
	private String updateUrl = "";
	/**
	 * 方法列表，JSON对象文本：方法名 -> 是否支持
	 */
	private String methodList = "";

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientKey() {
		return clientKey;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getExtendId() {
		return extendId;
	}

	public void setExtendId(String extendId) {
		this.extendId = extendId;
	}

	public String getPlatformIdMd5() {
		return platformIdMd5;
	}

	public void setPlatformIdMd5(String platformIdMd5) {
		this.platformIdMd5 = platformIdMd5;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getWxAppId() {
		return wxAppId;
	}

	public void setWxAppId(String wxAppId) {
		this.wxAppId = wxAppId;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getMethodList() {
		return methodList;
	}

	public void setMethodList(String methodList) {
		this.methodList = methodList;
	}

	/**
	 * 写入方法日志用，不含client_key
	 */
	@Override
	public String toString() {
		// authCode is left out as well as clientKey.
		return "GyyxConfigParameters [clientId=" + clientId + ", appId=" + appId + ", extendId="
				+ extendId + ", platformIdMd5=" + platformIdMd5 + ", wxAppId=" + wxAppId
				+ ", updateUrl=" + updateUrl + ", methodList=" + methodList + "]";
	}
}
