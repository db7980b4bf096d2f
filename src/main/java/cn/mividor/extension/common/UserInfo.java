/*
 * Holds a player's ID, token and code; from outside, ID is read-write, token write-only and code
 * read-only.
 */
package cn.mividor.extension.common;

/**
 * 授权后保存的玩家信息：用户ID、token、code
 */
public class UserInfo {
	private String ID;
	private String token;
	private String code;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCode() {
		return code;
	}
}
