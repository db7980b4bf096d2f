/*
 * Provides the shared base for platform SDK adapters: subclasses supply login and recharge, while
 * this class uploads a platform login token to the backend, validates and places recharge orders,
 * obtains a device fingerprint, reports crashes and opens the share dialog. Each network method
 * builds a parameter map, signs the request path plus the serialized parameters with the client
 * key, and sends it through the Utils or LogUtil helpers. Results reach callers through
 * GyyxListener, mostly by sending a Message to baseHandler, so callbacks run on the thread that
 * created the adapter and the progress bar is hidden first. The static mContext, userInfo, mConfig
 * and listener fields are shared by all instances; this class reads mContext, userInfo and mConfig
 * but never assigns them, so they must be populated before its network methods run.
 */
package cn.mividor.extension.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.mividor.extension.thirdparty.push.GyyxPushAPI;
import cn.mividor.extension.thirdparty.reinforce.GyyxReinforceAPI;
import cn.mividor.extension.thirdparty.share.ShareBean;
import cn.mividor.extension.thirdparty.share.ShareDialog;
import cn.mividor.extension.thirdparty.share.ShareUtil;
import cn.mividor.extension.util.Aes;
import cn.mividor.extension.util.Base64;
import cn.mividor.extension.util.ChangeParamUtil;
import cn.mividor.extension.util.Log;
import cn.mividor.extension.util.LogUtil;
import cn.mividor.extension.util.ProgressbarHelper;
import cn.mividor.extension.util.SharePrefHelper;
import cn.mividor.extension.util.UrlEnum;
import cn.mividor.extension.util.Utils;
import cn.mividor.extension.util.VersionUtil;
import cn.mividor.extension.util.crasheporter.CrashLogCallBack;
import cn.mividor.gyyxsdk.utils.MD5;
import cn.mividor.gyyxsdk.utils.RestResult;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK扩展核心功能类，定义所有SDK需要实现的方法
 */
public abstract class GyyxSdkBaseAdapter implements IGyyxSdkAdapter,CrashLogCallBack, ISetExtendListener {
	/**
	 * 日志标签
	 */
	public static final String TAG = "GYYX_SDK";

	/**
	 * 接收上传服务器返回token失败
	 */
	protected static final int UPLOAD_TOKEN_FAIL = 3;
	/**
	 * 接收上传服务器返回token成功
	 */
	protected static final int GET_TOKEN_SUCCESS = 1;

	/**
	 * 隐藏进度条
	 */
	protected static final int DISSHOW_PROGRESS = 2;
	
	/**
	 * 获取生命指纹
	 */
	protected static final int GET_FINGERPRINT = 4;

	/**
	 * 固定：保存的上下文信息
	 */
	public static Activity mContext;

	/**
	 * 固定：存储授权储存的信息userinfo
	 */
	public static UserInfo userInfo;

	/**
	 * 固定：上传的玩家登录信息
	 */
	public Map<String, String> userLoginMap;

	/**
	 * 固定：保存调用会掉的交易接口监听器
	 */
	protected static GyyxListener mPayListener = null;

	/**
	 * 固定：保存注销后的回调接口监听器
	 */
	protected static GyyxListener mLogoutListener = null;

	/**
	 * 固定：保存登录后的回调接口监听器
	 */
	protected static GyyxListener mLoginListener = null;

	
	/**
	 * 固定：token码
	 */
	private static String gyyxcode;

	/**
	 * 固定：上传到服务器返回登录的参数
	 */
	public static String otherParams;

	/**
	 * 固定：Gyyx配置类相关静态变量
	 */
	public static GyyxConfigParameters mConfig;

	/**
	 * 固定：是否是创角上传信息
	 */
	protected boolean mIsCreateRole;

	/**
	 * SDK扩展库回调核心逻辑在这里实现
	 */
	public Handler baseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every login-token message hides the progress bar before notifying, so the spinner
			// clears on success and on failure alike; GET_FINGERPRINT leaves the progress bar
			// alone and routes on the "result" string in the bundle instead.
			switch (msg.what) {
			case DISSHOW_PROGRESS:
				hideProgressbar();
				break;
			case GET_TOKEN_SUCCESS:
				hideProgressbar();
				getTokenSuccessCallback(msg);
				break;
			case UPLOAD_TOKEN_FAIL:
				hideProgressbar();
				uploadTokenFailCallback(msg, mContext);
				break;
			case GET_FINGERPRINT:
				// msg.obj has to carry the GyyxListener; getGyyxLifeFingerForNet sets it on both
				// its cached and its network paths before sending.
				GyyxListener listener = (GyyxListener) msg.obj;
				Bundle bundle = msg.getData();
				String result = bundle.getString("result");
				Log.i(TAG, "result--------->"+result);
				// Only the exact string "ok" counts as success; any other value, including null
				// when the key is absent, goes to onError with the same bundle so the caller can
				// read err_message.
				if("ok".equals(result)){
					listener.onComplete(bundle);
				}else{
					listener.onError(bundle);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 设置支付玩家监听器方法
	 * 
	 * @param mListener
	 */
	public void setPayListener(GyyxListener mListener) {
		// The field is static, so the last adapter to call this sets the listener that getPayID
		// notifies on its error paths.
		mPayListener = mListener;
	}

	

	/******************************************************************************************************************************************************/
	/*****************************************         以下为SDK逻辑处理敏感区域，尽量不要更改。                          **************************************/
	/******************************************************************************************************************************************************/

	/**
	 * 错误返回
	 * 
	 * @param listener
	 * @param msg
	 */
	protected void backError(GyyxListener listener, String msg) {
		// The message is queued as UPLOAD_TOKEN_FAIL rather than delivered directly, so
		// uploadTokenFailCallback hides the progress bar and calls onError on the handler's thread
		// even when backError runs on a worker thread.
		Bundle bundle = new Bundle();
		bundle.putString("err_message", msg);
		Message cb = baseHandler.obtainMessage(UPLOAD_TOKEN_FAIL);
		cb.obj = listener;
		cb.setData(bundle);
		cb.sendToTarget();
	}

	/**
	 * 上传玩家账户信息，返回的msg数据包含token和其他参数
	 * 
	 * @param mConfig
	 * @param listener
	 * @param sessionId
	 * @param uin
	 * @return boolean
	 */
	protected boolean uploadToken(GyyxConfigParameters mConfig,GyyxListener listener,
			String sessionId, String uin) {
		// The sessionId and uin go to the backend through uploadTokenRecord; the optional
		// other_params and the required token are then read from the reply. On success the backend
		// token is kept in gyyxcode for backSuccess. A false return means the error has already
		// been queued to the listener, so the caller should only stop.
		try {
			JSONObject jsonObject = uploadTokenRecord(mConfig, sessionId, uin);
			// A null result covers three cases: no content, a non-200 status, or a body that is
			// not JSON. All three give the same generic login-failure message.
			if (jsonObject == null) {
				backError(listener, "登陆失败，请重试");
				return false;
			}
			if (jsonObject.has(ChangeParamUtil
					.getValue("other_params"))) {
				// otherParams is static and is only overwritten when the key is present, so a
				// reply without it leaves the value from an earlier login in place.
				otherParams = jsonObject
						.getString(ChangeParamUtil.getValue("other_params"));
			}
			// The token field differs by SDK generation: "token" for old SDKs and "unifyToken"
			// otherwise. If the expected key is missing, the listener gets the login error and
			// false is returned.
			if(VersionUtil.isOldSDK()){
				gyyxcode = jsonObject.getString("token");
			} else {
				gyyxcode = jsonObject.getString("unifyToken");
			}
			Log.e(TAG, "Acme服务器之后的token=" + gyyxcode);
		} catch (JSONException e) {
			e.printStackTrace();
			backError(listener, "登陆失败，请重试");
			return false;
		}
		// userInfo keeps the platform session id rather than the backend token, and it must
		// already be non-null when this line runs.
		userInfo.setToken(sessionId);
		Log.e(TAG, "gyyxcode------------->" + gyyxcode);
		return true;
	}

	/**
	 * Optional extras for the token upload. When the map is set, uploadTokenRecord sends only its
	 * "other_params" entry, and the map stays in use for every later upload until it is replaced.
	 */
	private HashMap<String, String> uploadTokenExtendMap;

	protected void setUploadTokenExtendMap(HashMap<String, String> map) {
		// The reference is kept as given, so changes the caller makes to the map afterwards show
		// up in the next upload.
		uploadTokenExtendMap = map;
	}

	/**
	 * 通知登录成功
	 * 
	 * @param listener
	 * @param code
	 * @return void
	 */
	protected void backSuccess(GyyxListener listener, String code) {
		userInfo.getCode();
		Log.e(TAG, "code--code---code--code--->" + code);
		// The bundle carries gyyxcode, set by the last successful uploadToken, under "token"; the
		// code argument is only logged. Call this only after uploadToken has returned true.
		Message cb = baseHandler.obtainMessage(GET_TOKEN_SUCCESS);
		cb.obj = listener;
		Bundle bundle = new Bundle();
		bundle.putString("token", gyyxcode);
		cb.setData(bundle);
		cb.sendToTarget();
	}

	
	
	@Override
	public void setExtendListener( String type, GyyxListener listener) {
		// Only the literal types "logout" and "login" are recognised, and any other type is
		// ignored. Both fields are static, so the latest registration wins across instances.
		if("logout".equals(type)){
			mLogoutListener = listener;
		}
		if("login".equals(type)){
			mLoginListener = listener;
		}
		
	}

	/**
	 * 验证token成功后回调
	 * 
	 * @param msg
	 * @return void
	 */
	public void getTokenSuccessCallback(Message msg) {
		// The whole data bundle, including "token", is passed to onComplete; a null listener is
		// skipped without any callback.
		GyyxListener listener = (GyyxListener) msg.obj;
		Log.i(TAG, "msgData : " + msg.getData());
		if (listener != null) {
			Log.e(TAG, "登录listener不为空，回调登录成功");
			listener.onComplete(msg.getData());
		}
	}

	/**
	 * 显示进度条
	 * 
	 * @return void
	 */
	public void showProgressBar() {
		// Uses the static mContext rather than a caller-supplied context, so the progress bar
		// belongs to whichever Activity was stored there.
		ProgressbarHelper.getInstance(mContext).showProgressbar();
	}

	/**
	 * 隐藏进度条
	 * 
	 * @return void
	 */
	public void hideProgressbar() {
		ProgressbarHelper.getInstance(mContext).hideProgressbar();
	}

	/**
	 * 应用初始化方法
	 */
	@Override
	public void initGYApp(GyyxConfigParameters mConfig, Activity mContext,GyyxListener listener) {
	}

	/**
	 * 玩家登录接口
	 */
	@Override
	public abstract void loginGYApp(GyyxConfigParameters mConfig,GyyxListener listener, Context context);

	/**
	 * 无弹窗快速登录接口
	 */
	@Override
	public void loginFastGYApp(GyyxConfigParameters mConfig,GyyxListener listener, Context context) {

	}

	/**
	 * 玩家注销接口
	 */
	@Override
	public void logoutGYApp(GyyxConfigParameters mConfig,GyyxListener listener,Context context) {
		// By default logout reports success at once with an empty bundle; subclasses override this
		// when the platform needs a real logout.
		listener.onComplete(new Bundle());
	}

	/**
	 * 玩家充值接口
	 */
	@Override
	public abstract void rechargeGYApp(GyyxConfigParameters mConfig,String item, double price, int count, 
			String game_order_no, String notify_url, Map obligate, Activity mContext,GyyxListener listener);

	/**
	 * 应用恢复接口
	 */
	public void resumeGYApp(Activity activity) {
	}

	/**
	 * 应用暂停接口
	 */
	public void pauseGYApp() {
	}

	/**
	 * 应用重启接口
	 */
	public void restartGYApp(Activity activity) {
	}

	/**
	 * 应用销毁接口
	 */
	public void destoryGYApp() {
	}

	/**
	 * 应用停止接口
	 */
	public void stopGYApp() {
	}

	/**
	 * 应用启动接口
	 */
	public void startGYApp(Activity activity) {
	}

	/**
	 * 充值前的参数判断
	 * 
	 * @param price
	 * @param count
	 * @param order
	 * @param listener
	 * @return boolean
	 */
	public boolean rechargeParamJudge(double price, int count, String order,
			GyyxListener listener) {
		// userInfo is read here before any check runs, so it must be non-null; order must be
		// non-null too, because trim is called on it below.
		LogUtil.e("price="+price+".count="+count+".order="+order+".userId = "+
		userInfo.getID()+".listener="+listener);
		
		VersionUtil.getInstance(mContext).showDeBugMsg("user id is "+userInfo.getID());
		// The checks run in order and the first one that fails reports: a non-positive price or
		// count, or an order that is blank after trimming; then a total above 100000; then an
		// empty user id. For example, price 648.0 and count 200 give 129600, which is rejected
		// with the 10万 limit message. Each failure calls onError synchronously on the caller's
		// thread and returns false.
		if (price <= 0L || count <= 0 || TextUtils.isEmpty(order.trim())) {
			Bundle bundle = new Bundle();
			bundle.putString("err_message", "充值参数有误");
			listener.onError(bundle);
		} else {
			// The product is computed in double and then narrowed to float. The test is strictly
			// greater-than, so a total of exactly 100000 passes.
			if((float)(count*price)>100000f){
				Bundle bundle = new Bundle();
				bundle.putString("err_message", "充值金额不能大于10万元");
				listener.onError(bundle);
			}else if(TextUtils.isEmpty(userInfo.getID())){
				Bundle bundle = new Bundle();
				bundle.putString("err_message", "用户id不能为空");
				Log.d(TAG, "调用充值接口传的userid为空");
				listener.onError(bundle);
			}else{
				return true;
			}
		}
		return false;
	}

	/**
	 * 初始化服务器连接
	 */
	public void initServer(Context context){
		
	}
	
	/**
	 * 上传启动log
	 * @param mConfig
	 * @param context
	 */
	protected void uploadStartLog(final GyyxConfigParameters mConfig, final Activity context) {

		// showVersion runs on the caller's thread. The start log is written on a new thread so its
		// network I/O stays off that thread, and its outcome is never reported back.
		VersionUtil.getInstance(context).showVersion();
		new Thread(new Runnable() {

			@Override
			public void run() {
				GyyxLogRecord.writeGameStartLog(mConfig, context);
			}
		}).start();

	}

	/**
	 * 上传token失败回调
	 * 
	 * @param msg
	 * @param context
	 * @return void
	 */
	protected void uploadTokenFailCallback(final Message msg,
			final Context context) {
		// Expects msg.obj to be the GyyxListener that backError stored; the bundle holding
		// "err_message" is passed to onError unchanged.
		GyyxListener gListener = (GyyxListener) msg.obj;
		gListener.onError(msg.getData());
	}

	/**
	 * Token, user_id,上传到服务器
	 * 
	 * @param mConfig
	 * @param token
	 * @param uin
	 * @return JSONObject
	 */
	protected JSONObject uploadTokenRecord(GyyxConfigParameters mConfig,
			String token, String uin) {
		JSONObject jj = null;
		HashMap<String, String> requestValues = new HashMap<String, String>();
		// Device and platform entries from LogUtil go in first; user_id and token are put
		// afterwards, so they replace any entry with the same key.
		requestValues.putAll(LogUtil.getDeviceIDInformation(mContext));
		requestValues.putAll(LogUtil.getDeviceInformation(mContext));
		requestValues.putAll(LogUtil.getGYInformation(mContext, mConfig));
		requestValues.put(ChangeParamUtil.getValue("user_id"), uin);
		requestValues.put(ChangeParamUtil.getValue("token"), token);
		// other_params is added only after setUploadTokenExtendMap has supplied a map.
		if (uploadTokenExtendMap != null) {
			requestValues.put(ChangeParamUtil
					.getValue("other_params"), Utils.getItem(uploadTokenExtendMap, "other_params"));
		}
		// Every request parameter must already be in the map at this point, because
		// getSignInformation signs the path together with the current map. The entries it returns
		// are merged in afterwards.
		String path = UrlEnum.UPLOAD_TOKEN.getUri() + "?";
		requestValues.putAll(LogUtil.getSignInformation(mConfig.getClientKey(), path,
				requestValues));
		RestResult restResult = LogUtil.sendHttp(UrlEnum.UPLOAD_TOKEN.getUrl(),
				requestValues);
		Log.e(TAG, "restResult------->" + requestValues);
		// Returns null when there is no content, when the status is not 200, or when the body is
		// not valid JSON; uploadToken treats all three as a login failure.
		if (restResult.getContent() == null) {
			// 检查网络
			Log.e(TAG, "请求服务器失败,未返回状态码 content is null");
			Utils.logD("请求服务器失败,未返回状态码");
		} else if (restResult.getStatusCode() == 200) {
			Utils.logD("请求服务器成功");
			// 返回值是json数据字符串转换成json对象
			try {
				jj = new JSONObject(restResult.getContent());
				Log.i(TAG, "jj : " + jj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Utils.logD("请求服务器失败，返回状态码非200");
		}
		return jj;

	}
	
	/**
	 * 充值下单
	 * 
	 * @param mConfig
	 * @param game_order_no
	 * @param user_id
	 * @param item
	 * @param item_count
	 * @param price
	 * @param rmb
	 * @param notify_url
	 * @param obligate
	 * @return
	 */
	protected JSONObject getPayID(GyyxConfigParameters mConfig,String game_order_no, String user_id, String item,
			String item_count, String price, String rmb, String notify_url, Map obligate) {
		// Builds a signed order request from the config, the order fields and the obligate map,
		// then asks the backend for the order. A 200 reply returns the parsed JSON. Any other
		// status notifies mPayListener and returns null. A reply with no content returns null
		// without any callback.
		JSONObject jj = null;
		// serverFlag and description default to "0" when they are absent. obligate must be
		// non-null, and both values must be Strings, or the casts fail.
		String server_flag = obligate.get("serverFlag")==null?"0":(String) obligate.get("serverFlag");
		String common_param =  obligate.get("description")==null?"0":(String) obligate.get("description");
		
		HashMap<String, String> requestValues = new HashMap<String, String>();
		requestValues
				.put(ChangeParamUtil.getValue("client_id"), mConfig.getClientId());
		requestValues
				.put(ChangeParamUtil.getValue("game_order_no"), game_order_no);
		requestValues.put(ChangeParamUtil.getValue("user_id"), user_id);
		requestValues.put(ChangeParamUtil.getValue("i"), mConfig.getPlatformIdMd5());
		requestValues.put(ChangeParamUtil.getValue("item"), item);
		requestValues
				.put(ChangeParamUtil.getValue("item_count"), item_count);
		requestValues.put(ChangeParamUtil.getValue("price"), price);
		requestValues.put(ChangeParamUtil.getValue("rmb"), rmb);
		requestValues.put(ChangeParamUtil.getValue("server_flag"), server_flag);
		requestValues.put(ChangeParamUtil.getNotifyUrlKey(),notify_url);

		requestValues.put(ChangeParamUtil.getValue("common_param"), common_param);
		
		//游戏角色信息
		requestValues.put(ChangeParamUtil.getValue("game_role_id"), Utils.getItem(obligate,"gameRoleID"));
		requestValues.put(ChangeParamUtil.getValue("game_role_name"), Utils.getItem(obligate,"gameRoleName"));
		requestValues.put(ChangeParamUtil.getValue("game_role_grade"), Utils.getItem(obligate,"gameRoleGrade"));
		
		// The extend id is sent only for platforms that Utils.isNeedExtendId accepts.
		if(Utils.isNeedExtendId(mConfig.getPlatformIdMd5())){
			requestValues.put(ChangeParamUtil
					.getValue("md5_extend_id"), mConfig.getExtendId());
		}
		
		requestValues.put(ChangeParamUtil.getValue("need_good"), Utils.getItem(obligate,"need_good"));
		
		// The timestamp is in whole seconds, matching the other signed requests in this class.
		requestValues
				.put(ChangeParamUtil.getValue("timestamp"), String
						.valueOf(System.currentTimeMillis() / 1000));
		requestValues.put(ChangeParamUtil.getValue("sdk_version"), VersionUtil.getVersion());
		requestValues.put(ChangeParamUtil
				.getValue("md5_keystore"), MD5
				.getDigest(Utils.getKeystore(mContext)).toString());

		// The signature covers the path plus the parameters serialized so far; sign and sign_type
		// are appended afterwards, so any parameter added after this point would not be covered by
		// the signature.
		String path = UrlEnum.GET_RECHAEFE_ORDER.getUri() + "?";
		String res = Utils.signString(requestValues);
		String sign = Utils.sign(path + res, mConfig.getClientKey(), "UTF-8");

		requestValues.put(ChangeParamUtil.getValue("sign"), sign);
		requestValues
				.put(ChangeParamUtil.getValue("sign_type"), Utils.SIGN_TYPE);

		RestResult restResult = Utils.gyyxApiRequest(UrlEnum.GET_RECHAEFE_ORDER.getRequestType(), UrlEnum.GET_RECHAEFE_ORDER.getUrl(),Utils.encodeQueryString(requestValues));

		// With no content, the method returns null and the pay listener is not called.
		if (restResult.getContent() == null) {
			Utils.logD("请求服务器失败,未返回状态码");
		} else {
			LogUtil.e(restResult.getContent());
			if (restResult.getStatusCode() == 200) {
				Utils.logD("请求服务器成功");
				try {
					jj = new JSONObject(restResult.getContent());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Utils.logD("请求服务器失败，返回状态码非200");

				// On a non-200 status the body is expected to be JSON carrying an error message
				// under the key from ChangeParamUtil.getErrorMsgKey(). That message and the HTTP
				// status are posted to mPayListener.onError on the handler's thread.
				try {
					jj = new JSONObject(restResult.getContent());
					int resCode = restResult.getStatusCode();
					String errMsg = jj.getString(ChangeParamUtil.getErrorMsgKey());

					final Bundle value = new Bundle();
					value.putInt("code", resCode);
					value.putString("err_message", errMsg);
					if (mPayListener != null) {
						baseHandler.post(new Runnable() {
							public void run() {
								mPayListener.onError(value);
							}
						});
					}
				} catch (final Exception e) {
					final Bundle value = new Bundle();
					value.putInt("code", 501);
					value.putString("err_message", "catch问题" + e.getMessage());
					// If the body is not JSON or lacks that key, onException is posted with the
					// exception itself instead of onError.
					if (mPayListener != null) {
						baseHandler.post(new Runnable() {
							public void run() {
								mPayListener.onException(e);
							}
						});
					}
					e.printStackTrace();
				}
				// Both non-200 branches return null after the listener has already been notified,
				// so the caller need not report the failure again.
				return null;
			}
		}
		return jj;

	}

	public void checkUpdate() {

	}
	
	/**
	 * Returns an array parallel to methodNames. "exit" is answered by isExit(), and "share" is
	 * true only when the platform MD5 equals one fixed value. Every other name is read as a
	 * boolean from the JSON in getMethodList(); names that are missing or null there stay false.
	 * For example, names {"exit","pay"} with the list {"pay":true} give {false,true} under the
	 * default isExit. Invalid JSON, or a value that is not a boolean, ends the loop and leaves the
	 * remaining entries false. Null names return null.
	 */
	public boolean[] hasMethods(GyyxConfigParameters mConfig,String[] methodNames) {
		boolean[] methods = null;
		if(methodNames == null)
			return null;
		
		methods = new boolean[methodNames.length];
			
		String param = mConfig.getMethodList();
		try {
			JSONObject object = new JSONObject(param);
			for( int z=0; z<methodNames.length; ++z)
			{
				if( methodNames[z].equals("exit") )
					methods[z] = isExit();
				else if( methodNames[z].equals("share") )
				{
					if( mConfig.getPlatformIdMd5().equals("267b4dfec0b36ea68479baa4f325868e") )
						methods[z] = true;
					else
						methods[z] = false;
				}
				else
					if( !object.isNull(methodNames[z]))
						methods[z] = object.getBoolean(methodNames[z]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return methods;
	}

	public void uploadLoginMessage(Context context, Map<String, String> obligate) {
		// This only stores the map, which shareGYApp later passes to ShareDialog; subclasses
		// override it to do a real upload.
		userLoginMap = obligate;
		
	}

	public void uploadUserMessage(Context context, Map<String, String> obligate) {
		userLoginMap = obligate;
	}
	
	public void uploadUserMessage(Context context,
			Map<String, String> obligate, boolean isCreateRole) {
		// The flag is set before delegating so that an overriding two-argument uploadUserMessage
		// can read it; it keeps its value until the next call.
		mIsCreateRole = isCreateRole;
		uploadUserMessage(context,  obligate);
		
	}


	@Override
	public void showUserCenterGYApp(Context context,GyyxListener listener) {
		
	}

	/**
	 * 获取userID
	 * 
	 */
	public JSONObject getUserID(GyyxConfigParameters mConfig,String token) {
		// Follows the same sign-then-request pattern, but with literal parameter keys instead of
		// ChangeParamUtil names. Returns parsed JSON on a 200 status, and null when there is no
		// content, a non-200 status, or a body that is not JSON.
		JSONObject jj = null;
		HashMap<String, String> requestValues = new HashMap<String, String>();
		requestValues.put("i", mConfig.getPlatformIdMd5());
		requestValues.put("client_id", mConfig.getClientId());
		requestValues.put("app_id", mConfig.getAppId());
		requestValues.put("token", token);
		requestValues.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		requestValues.put("sdk_version", VersionUtil.getVersion());

		// The path signed here is the path part of the URL requested below.
		String path = "/api/ClientChargeUser/?";
		String res = Utils.signString(requestValues);
		String sign = Utils.sign(path + res, mConfig.getClientKey(), "UTF-8");

		requestValues.put("sign", sign);
		requestValues.put("sign_type", Utils.SIGN_TYPE);

		RestResult restResult = Utils.gyyxApiRequest("GET","https://api.mobile.example/api/ClientChargeUser/",Utils.encodeQueryString(requestValues));

		if (restResult.getContent() == null) {
			Utils.logD("请求服务器失败,未返回状态码");
		} else {
			if (restResult.getStatusCode() == 200) {
				Utils.logD("请求服务器成功");
				try {
					jj = new JSONObject(restResult.getContent());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Utils.logD("请求服务器失败，返回状态码非200");
				return null;
			}
		}
		return jj;
	}
	
	/**
	 * 兑换userId
	 * 
	 */
	protected String exchangeUserId(GyyxConfigParameters mConfig,String user_id) {
		// Returns the raw body of a 200 reply with every double and single quote stripped, so a
		// body of "12345" in double quotes becomes 12345. Returns null when there is no content or
		// the status is not 200.
		String id = null;
		HashMap<String, String> requestValues = new HashMap<String, String>();
		requestValues.put("userId", user_id);
		requestValues.put("client_id", mConfig.getClientId());
		requestValues.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		requestValues.put("sdk_version", VersionUtil.getVersion());

		String path = "/GatewayUnifyUser/?";
		String res = Utils.signString(requestValues);
		String sign = Utils.sign(path + res, mConfig.getClientKey(), "UTF-8");

		requestValues.put("sign", sign);
		requestValues.put("sign_type", Utils.SIGN_TYPE);

		RestResult restResult = Utils.gyyxApiRequest("GET","https://api.mobile.example/GatewayUnifyUser/",Utils.encodeQueryString(requestValues));

		if (restResult.getContent() == null) {
			Utils.logD("请求服务器失败,未返回状态码");
		} else {
			if (restResult.getStatusCode() == 200) {
				//替换掉单引号，双号
				id = restResult.getContent().replace("\"", "").replace("'", "");
			} else {
				Utils.logD("请求服务器失败，返回状态码非200");
				return null;
			}
		}
		return id;
	}
	
	/**
	 * 获取生命指纹
	 * @param listener
	 */
	public void getGyyxLifeFingerprint(GyyxListener listener){
		// A fingerprint cached in the "gyyxsdk_info" preferences under "finger_print" is returned
		// synchronously on the caller's thread. Otherwise the network path answers later through
		// baseHandler, so the thread of the callback depends on whether the cache was filled.
		String fingerPrint = SharePrefHelper.getStringFromSp(mContext, "gyyxsdk_info", "finger_print");
		if(TextUtils.isEmpty(fingerPrint)){
			Log.e(TAG, "生命为空 = "+ fingerPrint);
			//调用网络接口获取生命指纹
			getGyyxLifeFingerForNet(listener);
		}else{
			Log.e(TAG, "生命指纹不为空 = "+ fingerPrint);
			Bundle bundle = new Bundle();
			bundle.putString("result", "ok");
			bundle.putString("finger_print", fingerPrint);
			listener.onComplete(bundle);
		}
	}
	
	/**
	 * 本地生成一个伪指纹
	 * @param listener
	 */
	private void getGyyxLifeFingerForNative(GyyxListener listener){
		// Builds a 44-character string: characters 9 to 28 of the platform hash, characters 9 to
		// 28 of the device hash, and the last four digits of the current Unix seconds (a value
		// ending in 4321 adds "4321"). The result is then AES-encrypted and Base64-encoded. Each
		// hash must be at least 29 characters long for the substrings to succeed.
		Log.i(TAG, "in getGyyxLifeFingerForNative");
		String ago4timeStamp = System.currentTimeMillis() / 1000 + "";
		//截取时间戳
		ago4timeStamp = ago4timeStamp.substring(ago4timeStamp.length()-4);
		String extendId = "0";
		if(Utils.isNeedExtendId(mConfig.getPlatformIdMd5())){
			extendId = mConfig.getExtendId();
		}
		String platformHash = MD5.sign(mConfig.getPlatformIdMd5()+extendId, "", "UTF-8");
		String deviceHash = MD5.sign(Utils.getMacAddr(mContext)+Utils.getimei(mContext)+"00", "", "UTF-8");
		String fingerPrint = platformHash.substring(9, 29) + deviceHash.substring(9, 29) + ago4timeStamp;
		
		Bundle bundle = new Bundle();
		bundle.putString("result", "ok");
		try {
			String fingerPrint_en = Base64.encode(Aes.encrypt(fingerPrint.getBytes("UTF-8")));
			bundle.putString("finger_print", fingerPrint_en);
		} catch (UnsupportedEncodingException | GeneralSecurityException e) {
			e.printStackTrace();
			bundle.putString("result", "fail");
			bundle.putString("err_message", e.getMessage());
			// On an encoding or encryption failure the listener gets onError with result "fail",
			// and the method returns so onComplete is not also called.
			listener.onError(bundle);
			return;
		}
		listener.onComplete(bundle);
	}

	/**
	 * 通过接口获取生命指纹
	 * @param listener
	 */
	private void getGyyxLifeFingerForNet(GyyxListener listener) {
		// The message is obtained up front and filled either from the cache or on the worker
		// thread, so both paths reach the listener through the GET_FINGERPRINT case of
		// baseHandler.
		final Message msg = baseHandler.obtainMessage(GET_FINGERPRINT);
		String fingerPrint = SharePrefHelper.getStringFromSp(mContext, "gyyxsdk_info", "finger_print");
		if(!TextUtils.isEmpty(fingerPrint)){
		    Bundle bundle = new Bundle();
		    bundle.putString("result", "ok");
			bundle.putString("finger_print", fingerPrint);
			msg.obj = listener;
			msg.setData(bundle);
			msg.sendToTarget();
		}else{
			new Thread() {
				public void run() {
					// The fields start empty, so a reply that is missing IsSuccess, or whose value
					// is anything but "ok", is reported as "fail" with whatever ErrorMessage was
					// read.
					String isSuccess = "";
					String errMessage = "";
					String fingerPrint = "";
					Bundle bundle = new Bundle();
					JSONObject obj = getGyyxLifeFingerprintNetWork();
					if (obj != null) {
						try {
							isSuccess = obj.getString("IsSuccess");
							errMessage = obj.getString("ErrorMessage");
							fingerPrint = obj.getString("Values");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if ("ok".equals(isSuccess)) {
							bundle.putString("result", isSuccess);
							bundle.putString("finger_print", fingerPrint);
							//写入配置文件
							SharePrefHelper.writeStrToSp(mContext, "gyyxsdk_info", "finger_print", fingerPrint);
						} else {
							bundle.putString("result", "fail");
							bundle.putString("err_message", errMessage);
						}
					} else {
						bundle.putString("result", "fail");
						bundle.putString("err_message", "返回状态码非200");
					}
					// The message is sent from the worker thread, and baseHandler delivers it to
					// the listener on the handler's own thread.
					msg.obj = listener;
					msg.setData(bundle);
					msg.sendToTarget();
				}
			}.start();
		}
	}
	
    /**
     * 网络请求接口获取生命指纹
     * @return
     */
	public JSONObject getGyyxLifeFingerprintNetWork(){
		JSONObject jj = null;
		HashMap<String, String> requestValues = new HashMap<String, String>();
		// These parameters are sent unsigned. The extend id is "0" unless the platform needs one,
		// and ifa and ifv are always "0". Returns null when there is no content, the status is not
		// 200, or the body is not JSON.
		requestValues.put("i", mConfig.getPlatformIdMd5());
		String extendId = "0";
		if(Utils.isNeedExtendId(mConfig.getPlatformIdMd5())){
			extendId = mConfig.getExtendId();
		}
		requestValues.put("md5_extend_id", extendId);
		requestValues.put("mac", Utils.getMacAddr(mContext));
		requestValues.put("imei", Utils.getimei(mContext));
		requestValues.put("ifa", "0");
		requestValues.put("ifv", "0");
		requestValues.put("sdk_version", VersionUtil.getVersion());
		
		RestResult restResult = Utils.gyyxApiRequest("POST","https://api.mobile.example/api/Device/glfp/",Utils.encodeQueryString(requestValues));
		if (restResult.getContent() == null) {
			Utils.logD("请求服务器失败,未返回状态码");
		} else {
			if (restResult.getStatusCode() == 200) {
				Utils.logD("请求服务器成功");
				try {
					jj = new JSONObject(restResult.getContent());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Utils.logD("请求服务器失败，返回状态码非200");
				return null;
			}
		}
		return jj;
	}
	
	public void applicationAttachBaseContext(GyyxConfigParameters mConfig,Context context) {

	}

	public void applicationOnCreate(GyyxConfigParameters mConfig,Context context) {
		LogUtil.e("Extension BaseAdapter applicationOnCreate");
	}

	public void activityResultGYApp(Activity activity, int requestCode,
			int resultCode, Intent data) {

	}

	public void onNewIntentGYApp(Intent intent) {

	}

	public void exitGYApp(final Context context,final GyyxListener listener) {
		// By default exit completes at once and passes a null bundle, so listeners must tolerate
		// null data.
		listener.onComplete(null);
	}
	
	@Override
	public void handleCrashLog(final Bundle data) {
		// crashReportNet makes a blocking request, so it runs on its own thread; its result is
		// only logged.
		new Thread() {
			@Override
			public void run() {
				crashReportNet(data);
			}
		}.start();
	}
	
	@SuppressLint("NewApi")
	public void shareGYApp(final GyyxConfigParameters mConfig,final GyyxListener listener,final ShareBean shareBean,final Context context){
		android.util.Log.i(TAG, shareBean.getShareType().name());
		if(shareBean.getShareText()!=null){
			android.util.Log.i(TAG, "text is "+shareBean.getShareText());
		}
		if(shareBean.getShareDrawable()!=null){
			android.util.Log.i(TAG, "pic is "+shareBean.getShareDrawable());
					
			// The first decode reads only the image bounds. The second decodes at half width and
			// height (1080x1920 becomes 540x960), and the re-encoded bytes replace the original
			// drawable in shareBean before the dialog receives it.
			BitmapFactory.Options ops = new BitmapFactory.Options();
			ops.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(shareBean.getShareDrawable(), 0, shareBean.getShareDrawable().length, ops);
			ops.inSampleSize = 2;
			ops.inJustDecodeBounds = false;
			Bitmap tempBitmap = BitmapFactory.decodeByteArray(shareBean.getShareDrawable(), 0, shareBean.getShareDrawable().length, ops);
			shareBean.setShareDrawable(ShareUtil.Bitmap2Bytes(tempBitmap));
			// getByteCount reports the in-memory size of the sampled bitmap in KB, not the size of
			// the re-encoded bytes.
			android.util.Log.i(TAG, "picSize is "+tempBitmap.getByteCount()/1024);
		}
		if(shareBean.getShareUrl()!=null){
			android.util.Log.i(TAG, "url is "+shareBean.getShareUrl());
		}
		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new ShareDialog(context,listener,mConfig,userLoginMap,shareBean).show();
			}
		});
		
	}
	
	/**
	 * 上传崩溃日志
	 * @param data
	 */
	private void crashReportNet(Bundle data){
		Log.e(TAG, "in crashReportNet");
		HashMap<String, String> requestValues = new HashMap<String, String>();
		
		// Crash bundle keys such as device_name and stack_trace are mapped to server parameter
		// names; sdk_version is put twice, and the later VersionUtil.getVersion() value is the one
		// sent.
		requestValues.put(ChangeParamUtil.getValue("os_type"), "Android");
		requestValues.put(ChangeParamUtil.getValue("device_model"), data.getString("device_name"));
		requestValues.put(ChangeParamUtil.getValue("os_version"), data.getString("os_version"));
		requestValues.put(ChangeParamUtil.getValue("sdk_version"), data.getString("sdk_version"));
		requestValues.put(ChangeParamUtil.getValue("client_id"), mConfig.getClientId());
		requestValues.put(ChangeParamUtil.getValue("mac_address"), data.getString("mac_address"));
		requestValues.put(ChangeParamUtil.getValue("imei"), data.getString("imei"));
		requestValues.put(ChangeParamUtil.getValue("ram_space"), data.getString("total_memory"));
		requestValues.put(ChangeParamUtil.getValue("ram_remain_space"), data.getString("avaliable_memory"));
		requestValues.put(ChangeParamUtil.getValue("exception_information"), data.getString("stack_trace"));
		requestValues.put(ChangeParamUtil.getValue("i"), mConfig.getPlatformIdMd5());
		requestValues.put(ChangeParamUtil.getValue("exception_time"), data.getString("exception_time"));
		
		requestValues.put(ChangeParamUtil.getValue("timestamp"), String.valueOf(System.currentTimeMillis()/1000));
		requestValues.put(ChangeParamUtil.getValue("sdk_version"), VersionUtil.getVersion());
		// Signed the same way as getPayID: path plus serialized parameters, with sign and
		// sign_type appended after signing.
		String path = UrlEnum.EXCEPTION_LOG.getUri() + "?";
		String res = Utils.signString(requestValues);
		String sign = Utils.sign(path + res, mConfig.getClientKey(), "UTF-8");
		requestValues.put(ChangeParamUtil.getValue("sign"), sign);
		requestValues.put(ChangeParamUtil.getValue("sign_type"), Utils.SIGN_TYPE);

		RestResult restResult = Utils.gyyxApiRequest("POST",UrlEnum.EXCEPTION_LOG.getUrl(),Utils.encodeQueryString(requestValues));
		
		// The reply is only logged and parsed; nothing is returned or sent to a listener.
		LogUtil.e("--异常记录-- res="+restResult.getContent());
		
		if (restResult.getContent() == null) {
			Utils.logD("请求服务器失败,未返回状态码");
		}
		if (restResult.getStatusCode() == 200) {
			Utils.logD("请求服务器成功");
			try {
				new JSONObject(restResult.getContent());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Utils.logD("请求服务器失败，返回状态码非200");
		}
	}
	
	public void startPushGYApp() {
		GyyxPushAPI.start();
	}

	public void startReinforceGYApp() {
		// Passes the static mConfig, which must already be set.
		GyyxReinforceAPI.start(mConfig);
	}
	
	public boolean isExit() {
		// By default reports false; hasMethods uses this for the "exit" entry, and subclasses
		// override it when the platform has its own exit flow.
		return false;
	}

}
