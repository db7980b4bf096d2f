/*
 * Shows a four-button share sheet and sends the ShareBean to WeChat chat, WeChat Moments or the
 * Weibo app. Every button first dismisses the dialog; the chosen path then reports onComplete once
 * the request is handed off, onError with an "err_message" text when it cannot be, or onCancel for
 * the cancel button, back key or outside tap. The WeChat app ID comes from the configuration
 * passed in.
 */
package cn.mividor.extension.thirdparty.share;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.common.GyyxListener;
import cn.mividor.gyyxsdk.utils.RHelper;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 分享对话框：微信好友、微信朋友圈、微博、取消
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
	/**
	 * Used for resources, the WeChat API and starting the Weibo activity.
	 */
	private Context mContext;
	private GyyxListener listener;
	private GyyxConfigParameters config;
	private ShareBean shareBean;

	/**
	 * @param userLoginMap 玩家登录信息，分享内容不使用
	 */
	public ShareDialog(Context context, GyyxListener listener, GyyxConfigParameters config,
			Map userLoginMap, ShareBean shareBean) {
		super(context, RHelper.getStyleResIDByName(context, "adapter_dialog_white"));
		mContext = context;
		this.listener = listener;
		this.config = config;
		this.shareBean = shareBean;
		// 返回键或点击外部关闭视为取消
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				ShareDialog.this.listener.onCancel();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(mContext, "adapter_sharedialog_layout"));
		findViewById(getId("rl_adapter_wechat")).setOnClickListener(this);
		findViewById(getId("rl_adapter_wechattimeline")).setOnClickListener(this);
		findViewById(getId("rl_adapter_weibo")).setOnClickListener(this);
		findViewById(getId("rl_adapter_cancel")).setOnClickListener(this);
	}

	private int getId(String name) {
		return RHelper.getIdResIDByName(mContext, name);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		int id = v.getId();
		if (id == getId("rl_adapter_wechat")) {
			shareToWeChat(SendMessageToWX.Req.WXSceneSession);
		} else if (id == getId("rl_adapter_wechattimeline")) {
			shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
		} else if (id == getId("rl_adapter_weibo")) {
			shareToWeibo();
		} else {
			// Reached by the cancel button and by any other view whose id matches none of the
			// three share buttons.
			listener.onCancel();
		}
	}

	private void shareToWeChat(int scene) {
		// The API object is created and registered again on every share with the configured app
		// ID.
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, config.getWxAppId(), true);
		api.registerApp(config.getWxAppId());
		WXMediaMessage msg = new WXMediaMessage();
		// The same text serves as title and description for every type.
		msg.title = shareBean.getShareText();
		msg.description = shareBean.getShareText();
		switch (shareBean.getShareType()) {
		case IMAGE:
			WXImageObject imageObject = new WXImageObject();
			imageObject.imageData = shareBean.getShareDrawable();
			msg.mediaObject = imageObject;
			break;
		case WEBPAGE:
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = shareBean.getShareUrl();
			msg.mediaObject = webpageObject;
			// For web pages the image bytes become the thumbnail, not the content.
			msg.thumbData = shareBean.getShareDrawable();
			break;
		// TEXT falls through to a plain text message.
		default:
			WXTextObject textObject = new WXTextObject();
			textObject.text = shareBean.getShareText();
			msg.mediaObject = textObject;
			break;
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Current milliseconds tag the request, so two shares in the same millisecond get the same
		// transaction value.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		// Success is reported as soon as sendReq accepts the request, not when the user finishes
		// sharing.
		if (api.sendReq(req)) {
			listener.onComplete(new Bundle());
		} else {
			backError("微信分享失败");
		}
	}

	/**
	 * 交给微博客户端：有文字或链接时分享文字，只有图片时分享图片
	 */
	private void shareToWeibo() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage("com.sina.weibo");
		// NEW_TASK lets the intent start from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Text and link are joined by a space: text "Hi" with link "L" gives "Hi L"; a null text
		// with link "L" gives " L", trimmed to "L" below.
		String text = (shareBean.getShareText() == null ? "" : shareBean.getShareText())
				+ (shareBean.getShareUrl() == null ? "" : " " + shareBean.getShareUrl());
		// The image route is taken only when there is neither text nor link; otherwise any image
		// bytes are ignored, and with nothing at all an empty text is sent.
		if (text.trim().length() == 0 && shareBean.getShareDrawable() != null) {
			byte[] image = shareBean.getShareDrawable();
			// The bytes are decoded and saved to the device image store so Weibo can read them by
			// content URI; a null result means the save failed.
			String uri = MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
					BitmapFactory.decodeByteArray(image, 0, image.length), "share", null);
			if (uri == null) {
				backError("保存分享图片失败");
				return;
			}
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
		} else {
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, text.trim());
		}
		try {
			// Completion means the Weibo app was launched; ActivityNotFoundException means no
			// activity in that package handled the intent.
			mContext.startActivity(intent);
			listener.onComplete(new Bundle());
		} catch (ActivityNotFoundException e) {
			backError("未安装微博客户端");
		}
	}

	private void backError(String msg) {
		Bundle bundle = new Bundle();
		bundle.putString("err_message", msg);
		listener.onError(bundle);
	}
}
