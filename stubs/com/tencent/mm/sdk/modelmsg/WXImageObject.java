/*
 * Keeps only raw image bytes, without the SDK class's constructors or argument checks.
 */
package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's image media object. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
}
