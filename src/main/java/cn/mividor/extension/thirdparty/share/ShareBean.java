/*
 * Carries one share request to ShareDialog: the type picks the WeChat message kind, the text fills
 * title, description or body, and the byte array is either the image or a web-page thumbnail
 * depending on the type. Only the bytes can change after construction.
 */
package cn.mividor.extension.thirdparty.share;

/**
 * 分享内容：类型、文字、图片（字节）、链接
 */
public class ShareBean {

	public enum ShareType {
		TEXT, IMAGE, WEBPAGE
	}

	private ShareType shareType;
	private String shareText;
	private byte[] shareDrawable;
	private String shareUrl;

	public ShareBean(ShareType shareType, String shareText, byte[] shareDrawable, String shareUrl) {
		this.shareType = shareType;
		this.shareText = shareText;
		this.shareDrawable = shareDrawable;
		this.shareUrl = shareUrl;
	}

	public ShareType getShareType() {
		return shareType;
	}

	public String getShareText() {
		return shareText;
	}

	public byte[] getShareDrawable() {
		return shareDrawable;
	}

	public void setShareDrawable(byte[] shareDrawable) {
		this.shareDrawable = shareDrawable;
	}

	public String getShareUrl() {
		return shareUrl;
	}
}
