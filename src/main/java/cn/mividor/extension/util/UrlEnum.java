/*
 * Each constant holds a current endpoint and an old one, each stored as a host followed by a path,
 * plus an HTTP method for each. The getters choose the old set whenever VersionUtil.isOldSDK() is
 * true. A method that was not given defaults to POST, which is written into the field on first
 * request. QQ_RECHARGE_RES sets no old values, so in old mode getUrl and getUri return null for
 * it.
 */
package cn.mividor.extension.util;

public enum UrlEnum {
	GAME_START_LOG (DomainEnum.UNITYHOST.getHOST(), "/api/v1/sdk/statics/games/launch/log", DomainEnum.UNITYHOST_OLD.getHOST(), "/gateway/stats/game/start/"),
    UPLOAD_TOKEN (DomainEnum.UNITYHOST.getHOST(), "/api/v1/sdk/sessions", "POST", DomainEnum.UNITYHOST_OLD.getHOST(), "/gateway/user/prelogin/", "GET"),
    CHANGE_USER (DomainEnum.UNITYHOST.getHOST(), "/api/v1/game/sessions", DomainEnum.UNITYHOST_OLD.getHOST(), "/api/ChargeUser/"),
    GAME_ENTER_LOG (DomainEnum.UNITYHOST.getHOST(), "/api/v1/sdk/statics/games/entrance", DomainEnum.UNITYHOST_OLD.getHOST(), "/gateway/stats/game/enter/"),
    GAME_START_UPDATE (DomainEnum.UNITYHOST.getHOST(), "/api/v1/sdk/statics/games/updating", DomainEnum.UNITYHOST_OLD.getHOST(), "/gateway/stats/game/updating/"),
    GAME_END_UPDATE (DomainEnum.UNITYHOST.getHOST(), "/api/v1/sdk/statics/games/updated", DomainEnum.UNITYHOST_OLD.getHOST(), "/gateway/stats/game/updated/"),
    EXCEPTION_LOG (DomainEnum.UNITYHOST.getHOST(), "/api/v1/sdk/statics/exception", DomainEnum.UNITYHOST_OLD.getHOST(), "/gateway/stats/game/exception/"),
    GET_RECHAEFE_ORDER (DomainEnum.UNITYHOST.getHOST(), "/api/v1/sdk/orders", "POST", DomainEnum.UNITYHOST_OLD.getHOST(), "/api/GatewayOrder/", "GET"),
    /**QQ订单记录回调*/
    QQ_RECHARGE_RES (DomainEnum.UNITYHOST.getHOST(), "/api/v1/sdk/yybpayback"),
    ;
	private String url;
	private String uri;
	private String requestType;
	private String oldUrl;
	private String oldUri;
	private String oldRequestType;
	enum DomainEnum{
		UNITYHOST("https://api.mobileunify.example"), UNITYHOST_OLD("https://api.mobile.example");

		private String domainUrl;
		private DomainEnum(String url){
			this.domainUrl = url;
		}
		String getHOST(){
			return domainUrl;
		}
	}
	/**
	 * The full url is host plus path. For example, GAME_START_LOG's url is the UNITYHOST domain
	 * followed by its launch-log path.
	 */
	private UrlEnum(String host, String uri){
		this.url = host + uri;
		this.uri = uri;
	}
	
	private UrlEnum(String host, String uri, String requestType){
		this.url = host + uri;
		this.uri = uri;
		this.requestType  = requestType;
	}

	/**
	 * Reuses the two-argument constructor for the current pair, then joins the old host and path
	 * the same way. Both methods stay null until getRequestType defaults them.
	 */
	private UrlEnum(String host, String uri, String oldHost, String oldUri){
		this(host, uri);
		this.oldUri = oldUri;
		this.oldUrl = oldHost + oldUri;
	}
	
    /**
     * Used where the current and old endpoints use different methods, such as POST now and GET in
     * the old set.
     */
    private UrlEnum(String host, String uri, String requestType, String oldHost, String oldUri, String oldRequestType){
		this(host, uri);
		this.oldUri = oldUri;
		this.requestType  = requestType;
		this.oldRequestType = oldRequestType;
		this.oldUrl = oldHost + oldUri;
	}
	
	public String getUrl() {
		return VersionUtil.isOldSDK() ? oldUrl : url;
	}
	public String getUri() {
		return VersionUtil.isOldSDK() ? oldUri : uri;
	}
	public String getRequestType() {
		String result = "";
		if (VersionUtil.isOldSDK()) {
			if(oldRequestType == null){//默认为POST请求
				oldRequestType = "POST";
			}
			result = oldRequestType;
		}else{
			if(requestType == null){//默认为POST请求
				requestType = "POST";
			}
			result = requestType;
		}
		return result;
	}
}
