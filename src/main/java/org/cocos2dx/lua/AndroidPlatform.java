/*
 * Singleton bridge between the game's AppActivity and the GyyxSDKUnify platform SDK, plus voice
 * and push services. init must be called once with the activity before anything else, because
 * every other method uses mainActivity. SDK outcomes come back through the listener fields and are
 * forwarded to the activity. Login and recharge results reach the activity as small JSON strings
 * with a numeric code. The Activity lifecycle callbacks must each be forwarded through the
 * matching on* method.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.mividor.extension.common.GyyxListener;
import cn.mividor.platform.GyyxSDKUnify;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.yunva.im.sdk.lib.YvLoginInit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidPlatform {
	private AppActivity mainActivity;
	/**
	 * Set only when SDK init completes. Its indexes follow the methodNames array in initListener,
	 * so 1 is usercenter and 7 is exit.
	 */
	private boolean[] methods;
	private Toast toast = null;
	private String oldMsg = "";
	/**
	 * Timestamps used by showToastTips to decide whether a repeated message is shown again.
	 */
	private long oneTime = 0;
	private long twoTime = 0;
	/**
	 * Stays empty until setUserId is called. It is sent with recharges and enter-game logs.
	 */
	private String userId = "";
	// 充值消息接收地址
	private String notify_url = "http://login.pay.example:8066/php/sdk/pay8.php";
	
	
	public static AndroidPlatform _inst;
	/**
	 * Lazily creates the instance on first call.
	 */
	public static AndroidPlatform getInst(){
		if(_inst == null){
			_inst = new AndroidPlatform();
		}
		
		return _inst;
	}
	
	public void init(AppActivity _mainActivity){
		mainActivity = _mainActivity;
		
		// The listener fields are initialised when the object is built, so they are non-null here.
		// initListener is also passed to init as its completion callback.
		GyyxSDKUnify.getInstance().setExtendListener("logout", loginOutListener);
		GyyxSDKUnify.getInstance().setExtendListener("postive", postiveListener);
		GyyxSDKUnify.getInstance().setExtendListener("login", loginListener);
		GyyxSDKUnify.getInstance().setExtendListener("init", initListener);
		GyyxSDKUnify.getInstance().init(mainActivity, initListener);
		//初始化YV语音信息
		YvLoginInit.initApplicationOnCreate(mainActivity.getApplication(), "YOUR_YUNVA_APP_ID");
		
		
		
		
		PushAgent mPushAgent = PushAgent.getInstance(AppActivity.getContext());
		
		mPushAgent.setDebugMode(false);
		// On success the device token is handed to the activity. A failure is only logged.
		mPushAgent.register(new IUmengRegisterCallback() {
		    @Override
		    public void onSuccess(String deviceToken) {
		        // 注册成功会返回device token
		    	Log.d("XLSG", "========================");
		        Log.d("XLSG", deviceToken);
		        Log.d("XLSG", "========================");
		        mainActivity.OnUmengLoginFinish(deviceToken);
		    }

		    @Override
		    public void onFailure(String s, String s1) 
		    {
		    	Log.d("XLSG", "========================");
		        Log.d("XLSG", s);
		        Log.d("XLSG", s1);
		        Log.d("XLSG", "========================");
		    }
		});
		
		mPushAgent.onAppStart();
	}
	
	/**
	 * Each lifecycle method passes the event straight to the SDK and has no other effect.
	 */
	public void onStart(){
		GyyxSDKUnify.getInstance().start( mainActivity );
	}
	
	public void onRestart(){
		GyyxSDKUnify.getInstance().restart(mainActivity);
	}
	
	public void onResume(){
		GyyxSDKUnify.getInstance().resume(mainActivity);
	}
	
	public void onPause(){
		GyyxSDKUnify.getInstance().pause();
	}
	
	public void onStop(){
		GyyxSDKUnify.getInstance().stop();
	}
	
	public void onDestroy(){
		GyyxSDKUnify.getInstance().destory();
		YvLoginInit.release();
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		GyyxSDKUnify.getInstance().activityResult(mainActivity, requestCode, resultCode, data);
	}
	
	public void onNewIntent(Intent intent){
		GyyxSDKUnify.getInstance().newIntent(intent);
	}
	
	private String lifeFinger = "";
	
	private GyyxListener initListener = new GyyxListener() {
		
		@Override
		public void onException(Exception e) {
			
		}
		
		@Override
		public void onError(Bundle data) {
			
		}
		
		@Override
		public void onComplete(Bundle data) {
			// Asks which optional SDK features exist. Index 1 (usercenter) sets button 1 to 1 or
			// 0, and index 7 (exit) tells the activity whether quitting goes through the SDK.
			Log.d("XLSG", "sdk init complete");
			String[] methodNames = {"recharge", "usercenter", "logout", "showFloatWindow", "addictionPrevention", "realNameRegister", "checkUpdate", "exit"};
			methods = GyyxSDKUnify.getInstance().hasMethods(methodNames);
			mainActivity.setBtnsStatus(1, (methods[1]?1:0));
			mainActivity.setIsShowQuitGameBySDK((methods[7]?1:0));
			
			GyyxSDKUnify.getInstance().getGyyxLifeFingerprint(new GyyxListener() {
				
				@Override
				public void onException(Exception e) {
					
				}
				
				@Override
				public void onError(Bundle data) {
					
				}
				
				@Override
				public void onComplete(Bundle data) {
					// The fingerprint is kept in lifeFinger and also pushed to the activity. It is
					// set only on success.
					lifeFinger = data.getString("finger_print");
					mainActivity.setLifeFinger(lifeFinger);
				}
				
				@Override
				public void onCancel() {
					
				}
			});
		}
		
		@Override
		public void onCancel() {
			
		}
	};
	
	private GyyxListener loginListener = new GyyxListener() {
		
		@Override
		public void onException(Exception e) {
		}
		
		@Override
		public void onError(Bundle data) {
			final String errorMsg = data.getString("err_message");
			Log.d("XLSG", errorMsg);
			// The toast is posted to the UI thread, and the login screen is then reopened. A
			// failed login therefore prompts again until it succeeds.
			mainActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					showToastTips(errorMsg);
				}
			});
			
			showLoginUI();
		}
		
		@Override
		public void onComplete(Bundle data) {
			
			final String token = data.getString("token");
			
			// The JSON is built and delivered off the calling thread. For a token "abc" the
			// activity receives code 0 and msg "token=abc".
			new Thread() {
				public void run() {
					try {
						
						String token_msg = "token="+token;
						JSONObject jsonStringer = new JSONObject();
						try {
							jsonStringer.put("code", 0);
							jsonStringer.put("msg", token_msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mainActivity.onLoginFinish(jsonStringer.toString());
						
					} catch (Exception e) {
						Log.d("XLSG", e.getMessage());
					}
				}
			}.start();
		}
		
		@Override
		public void onCancel() {
			Log.d("XLSG", "取消登录");
			// Cancelling also reopens login, so the player cannot dismiss it.
			showLoginUI();
		}
	};
	
	private GyyxListener loginOutListener = new GyyxListener() {
		
		@Override
		public void onException(Exception e) {
			Log.d("XLSG","用户注销成功");
		}
		
		@Override
		public void onError(Bundle data) {
			Log.d("XLSG", "注销成功");
		}
		
		@Override
		public void onComplete(Bundle data) {
			Log.d("XLSG","用户注销成功");
			// Only a completed logout restarts the game. The other callbacks only log.
			mainActivity.restartGame();
		}
		
		@Override
		public void onCancel() {
			Log.d("XLSG", "用户取消注销");
		}
	};
	
	private GyyxListener postiveListener = new GyyxListener() {
		
		@Override
		public void onException(Exception e) {
			
		}
		
		@Override
		public void onError(Bundle data) {
			
		}
		
		@Override
		public void onComplete(Bundle data) {
			Log.d("XLSG", "用户转正成功");
		}
		
		@Override
		public void onCancel() {
			Log.d("XLSG", "用户取消转正");
		}
	};
	
	/**
	 * Every recharge outcome calls onRechargeFinish once, with code 0 for success, 1 for cancel, 2
	 * for error and 3 for an exception.
	 */
	private GyyxListener rechargeListener = new GyyxListener() {
		
		@Override
		public void onException(Exception exception) {
			JSONObject jsonStringer = new JSONObject();
			try {
				jsonStringer.put("code", 3);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mainActivity.onRechargeFinish(jsonStringer.toString());
		}
		
		@Override
		public void onError(Bundle data) {
			final String errMsg = data.getString("err_message");
			Log.d("XLSG", errMsg);
			JSONObject jsonStringer = new JSONObject();
			try {
				jsonStringer.put("code", 2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mainActivity.onRechargeFinish(jsonStringer.toString());
			
			// Only the error path also shows the SDK's message to the player.
			mainActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					showToastTips(errMsg);
				}
			});
		}
		
		@Override
		public void onComplete(Bundle data) {
			Log.d("XLSG", "支付成功");
			JSONObject jsonStringer = new JSONObject();
			try {
				jsonStringer.put("code", 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mainActivity.onRechargeFinish(jsonStringer.toString());
		}
		
		@Override
		public void onCancel() {
			Log.d("XLSG", "用户取消了支付");
			JSONObject jsonStringer = new JSONObject();
			try {
				jsonStringer.put("code", 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mainActivity.onRechargeFinish(jsonStringer.toString());
		}
	};
	
	
	public void showLoginUI(){
		// SDK calls are posted to the UI thread because callers may be on another thread.
		// loginListener routes failures back here.
		mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				GyyxSDKUnify.getInstance().login(mainActivity, loginListener);
			}
		});
	}
	
	public void login(String jsonStr){
		
	}
	
	public void logout(){
		
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GyyxSDKUnify.getInstance().logout(mainActivity, loginOutListener);
			}
		});
	}
	
	public void showUserCenter(){
		// Precondition: SDK init must have completed, because methods is null before that. The
		// user center opens only when the SDK reported it.
		if(methods[1]){
			mainActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					GyyxSDKUnify.getInstance().showUserCenter(mainActivity, null);
				}
			});
		}
	}
	
	public void recharge(String jsonStr){
		double singlePrice = 0;
		String serverId = "";
		String itemName = "";
		String gameRoleName = "";
		String gameRoleID = "";
		String gameRoleGrade = "";
		String order = "";
		
		try {
			// Fields are read in order. If one key is missing, getString throws, so that field and
			// the ones after it keep their defaults (0 or ""). The recharge is still sent.
			JSONObject jsonObj = new JSONObject(jsonStr);
			singlePrice = jsonObj.getDouble("rechargeAmount");
			itemName = jsonObj.getString("itemName");
			serverId = jsonObj.getString("serverId");
			gameRoleName = jsonObj.getString("userName");
			gameRoleID = jsonObj.getString("userId");
			gameRoleGrade = jsonObj.getString("userLevel");
			order = jsonObj.getString("orderNo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Final copies are needed so the anonymous Runnable can capture the values.
		final double fSinglePrice = singlePrice;
		final String fItemName = itemName;
		final String fOrder = order;
		
		Map<String, String> obligate = new HashMap<String, String>();
		// The game's server id is sent to the SDK under the key serverFlag.
		obligate.put("serverFlag", serverId);
		obligate.put("description", "");
		obligate.put("gameRoleID", gameRoleID);
		obligate.put("gameRoleName", gameRoleName);
		obligate.put("gameRoleGrade", gameRoleGrade);
		
		final Map<String, String> fObligate = obligate;
		
		Log.d("XLSG", String.valueOf(fSinglePrice));
		Log.d("XLSG", itemName);
		
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GyyxSDKUnify.getInstance().recharge(
						mainActivity, 
						userId, 
						fItemName, 
						fSinglePrice, 
						1, 
						fOrder, 
						notify_url, 
						fObligate, 
						rechargeListener);
			}});
    }
	
	public void showQuitGame(){
		quitGameBySDK();
	}
	
    public void quitGameBySDK()
    {
        // Only a completed exit finishes the activity and ends the process. On cancel or error the
        // game keeps running.
        GyyxSDKUnify.getInstance().exit( mainActivity, new GyyxListener() {
            @Override
            public void onException(Exception e) {
            }

            @Override
            public void onError(Bundle data) {
            }

            @Override
            public void onComplete(Bundle data) {
                mainActivity.finish();
                System.exit(0);
            }

            @Override
            public void onCancel() {
            }
        });
    }
    
    
	public void showToastTips(String tips){
		// A single Toast is reused, so a new message replaces the shown one instead of queueing.
		// Callers run this on the UI thread.
		if(toast == null){
			toast = Toast.makeText(mainActivity, tips, Toast.LENGTH_SHORT);
			toast.show();
			oneTime = System.currentTimeMillis();
		}else{
			twoTime = System.currentTimeMillis();
			// A repeat of the last message is reshown only if the clock has moved since the
			// previous call. Any other text replaces the toast's text and becomes oldMsg.
			if(tips.equals(oldMsg)){
				if(twoTime - oneTime > 0){
					toast.show();
				}
			}else{
				oldMsg = tips;
				toast.setText(tips);
				toast.show();
			}
		}
		// oneTime keeps this call's time, so the next call compares against it.
		oneTime = twoTime;
	}
	
	public String getAutoLoginType(){
		// Always returns an empty string.
		return "";
	}
	
	public void setUserId(String id){
		userId = id;
	}
	
	
	public void postEnterGameLog (String jsonStr){
		
		String roleId = "";
		String roleName = "";
		String roleLevel = "";
		String serverId = "";
		String serverName	= "";
		
		try {
			// As in recharge, a missing key leaves that field and every later field empty, and the
			// log is still posted.
			JSONObject jsonObj = new JSONObject(jsonStr);
			roleId = jsonObj.getString("roleId");
			roleName = jsonObj.getString("roleName");
			roleLevel = jsonObj.getString("roleLevel");
			serverId = jsonObj.getString("serverId");
			serverName = jsonObj.getString("serverName");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// roleId: 角色ID serverId:游戏区服ID roleName：角色名称
		
		Map<String,String> extendMap = new HashMap<String,String>();
		extendMap.put("roleId", roleId);
		extendMap.put("roleName",roleName);
		extendMap.put("roleLevel", roleLevel);//角色等级
		extendMap.put("serverId", serverId);//区服
		extendMap.put("serverName", serverName);//区服
		// Only this log carries the SDK user id.
		extendMap.put("userId",userId );//用户ID
		GyyxSDKUnify.getInstance().postEnterGameLog(extendMap,mainActivity);

	}
	
	public void postUserLevelUpGameLog(String jsonStr){
		
		String roleId = "";
		String roleName = "";
		String roleLevel = "";
		String serverId = "";
		String serverName	= "";
		String roleCTime = "";
		String roleLevelMTime = "";
		
		
		try {
			// Same parsing as postEnterGameLog, plus the role's creation and level-up times, which
			// are passed on as received.
			JSONObject jsonObj = new JSONObject(jsonStr);
			roleId = jsonObj.getString("roleId");
			roleName = jsonObj.getString("roleName");
			roleLevel = jsonObj.getString("roleLevel");
			serverId = jsonObj.getString("serverId");
			serverName = jsonObj.getString("serverName");
			roleCTime = jsonObj.getString("roleCTime");
			roleLevelMTime = jsonObj.getString("roleLevelMTime");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// roleId: 角色ID serverId:游戏区服ID roleName：角色名称
		Map<String,String> extendMap = new HashMap<String,String>();
		extendMap.put("roleId", roleId);
		extendMap.put("roleName",roleName);
		extendMap.put("roleLevel", roleLevel);//角色等级
		extendMap.put("serverId", serverId);//区服ID
		extendMap.put("serverName", serverName);//区服名字
		extendMap.put("roleCTime", roleCTime);//角色创建时间
		extendMap.put("roleLevelMTime", roleLevelMTime);//角色等级升级时间
		GyyxSDKUnify.getInstance().postUserLevelUpGameLog(extendMap, mainActivity);

	}
	
	public void postUpdatingGameLog(String updateDataId){
		// Marks an update as started, using only its id.
		Map<String,String> extendMap = new HashMap<String,String>();
		extendMap.put("updateDataId", updateDataId);
		GyyxSDKUnify.getInstance().postUpdatingGameLog(extendMap, mainActivity);

	}
	
	public void postUpdatedGameLog(String updateDataId){
		Map<String,String> extendMap = new HashMap<String,String>(); 
		extendMap.put("updateDataId", updateDataId);
		// Progress and success are always reported as "100" and "true", so call this only after an
		// update has succeeded.
		extendMap.put("updateProgress", "100");
		extendMap.put("updateIsSuccess", "true");
		GyyxSDKUnify.getInstance().postUpdatedGameLog(extendMap, mainActivity);

	}
}
