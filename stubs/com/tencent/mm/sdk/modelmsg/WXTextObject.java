/*
 * Keeps only the text, without the SDK class's argument check.
 */
package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's text media object. */
public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
