/*
 * Keeps only the URL, without the SDK class's argument check.
 */
package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's web page media object. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
