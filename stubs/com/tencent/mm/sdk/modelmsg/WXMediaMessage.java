/*
 * Keeps the share fields only. IMediaObject declares no methods here, while the SDK interface
 * declares serialize and check methods.
 */
package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's share message: title, description, thumbnail, media object. */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
