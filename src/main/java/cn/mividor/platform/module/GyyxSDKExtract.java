/*
 * Connects HuosdkManager to the platform's GyyxSdkBaseAdapter contract, so the game drives init,
 * login, logout, payment, role reporting and the floating view through one singleton. initGYApp
 * must run first. It stores the activity in the inherited static mContext and creates sdkManager,
 * which the later SDK calls dereference. Login and payment each start a worker thread that calls a
 * base-class helper (uploadToken, getPayID) and then reports to the caller's GyyxListener. Role
 * and server values cached by uploadLoginMessage are read when rechargeGYApp builds a payment, so
 * that call should come before any purchase.
 */
package cn.mividor.platform.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.mividor.extension.common.GySplashScreenDialog;
import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.common.GyyxListener;
import cn.mividor.extension.common.GyyxSdkBaseAdapter;
import cn.mividor.extension.common.ISetExtendListener;
import cn.mividor.extension.common.UserInfo;
import cn.mividor.extension.util.ChangeParamUtil;
import cn.mividor.extension.util.ListenerInfoUtil;
import cn.mividor.gyyxsdk.utils.RHelper;

import com.game.sdk.HuosdkManager;
import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GyyxSDKExtract extends GyyxSdkBaseAdapter implements
        ISetExtendListener {

    /**
     * The single shared instance, created lazily by getInstance and never replaced afterwards.
     */
    private static GyyxSDKExtract gyyxSDKExtract = null;
    private static GyyxListener loginListener;
    
    /**
     * Assigned only in initGYApp. Login, logout, payment, role reporting, resume, stop and destroy
     * all call methods on it, so each throws NullPointerException if initGYApp has not run yet.
     */
    private HuosdkManager sdkManager;
    
    /**
     * The method is synchronized so that two threads calling it for the first time at once cannot
     * build two instances. The private constructor leaves this as the only way to obtain one.
     */
    public static synchronized GyyxSDKExtract getInstance() {
        if (gyyxSDKExtract == null) {
            gyyxSDKExtract = new GyyxSDKExtract();
        }
        return gyyxSDKExtract;
    }
    /**
     * These are cached from uploadLoginMessage, and the two time fields from uploadUserMessage.
     * rechargeGYApp copies serverId, serverName, roleId, roleName and roleLevel into every
     * payment's RoleInfo, so they are null there until uploadLoginMessage has run.
     */
    private String userId;
    private String roleId;
    private String serverName;
    private String serverId;
    private String roleName;
    private String roleLevel;
    private String roleCTime;
    private String roleLevelMTime;

    private GyyxSDKExtract() {
    }

    @Override
    public void setExtendListener(String type, GyyxListener listener) {

    }

    @Override
    public void initGYApp(GyyxConfigParameters config, final Activity activity, GyyxListener listener) {
        // mContext and userInfo are inherited. ListenerAdapter reads mContext statically to reach
        // the UI thread, and rechargeGYApp reads userInfo.getID() for each order.
        mContext = activity;
        userInfo = new UserInfo();

        sdkManager=HuosdkManager.getInstance();
        // The SDK is initialised only after the splash dialog reports OnSuccess. initSuccess gives
        // the listener onComplete with an empty Bundle, and initError gives onError with an empty
        // Bundle, so the SDK's code and msg do not reach the caller. uploadStartLog runs right
        // after show() and does not wait for the splash or for init.
        new GySplashScreenDialog(mContext, new GySplashScreenDialog.InitListener() {
            @Override
            public void OnSuccess() {
            	sdkManager.initSdk(mContext, new OnInitSdkListener() {
        			
        			@Override
        			public void initSuccess(String code, String msg) {
        				listener.onComplete(new Bundle());
        				
        			}
        			
                    @Override
                    public void initError(String code, String msg) {
                    	listener.onError(new Bundle());
                    }
        		});
            }
        }, RHelper.getDrawableResIDByName(activity, "splash_bg")).show();

        /* 记录启动各个阶段的进度 */
        uploadStartLog(config, activity);

    }
    
    @Override
    public void loginGYApp(final GyyxConfigParameters config,
            final GyyxListener listener, Context context) {
    	
    	// Built on every call, registered with the SDK by addLoginListener, and then followed by
    	// showLogin(true), which opens the SDK's login UI.
    	OnLoginListener onLoginListener = new OnLoginListener() {
			
			
			@Override
			public void loginSuccess(LogincallBack callBack) {
				
            	// mem_id serves as the user id and user_token as the token, and both are passed to
            	// uploadToken.
            	final String uidString = callBack.mem_id ;
            	final String token = callBack.user_token;
            	Log.i("GYYX_SDK", "登录返回uidString :"+uidString);
            	// uploadToken runs on a new thread, so backSuccess and backError are called from
            	// that thread, not from the UI thread. If uploadToken returns false, nothing is
            	// reported from here. Only a thrown exception leads to backError with the retry
            	// message.
            	new Thread() {
                    @Override
                    public void run() {

                        boolean tokenResult;
                        try {
                            tokenResult = uploadToken(config, listener, token,
                            		uidString);

                            if (tokenResult) {
                                // 登录成功日志上报
                            	backSuccess(listener, token);
                            	
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                            backError(listener, "登陆失败，请重试");

                        }

                    }

                }.start();
				
			}
			
			@Override
			public void loginError(LoginErrorMsg errorMsg) {
				// Code -2 maps to onCancel; every other code maps to onError with the channel's message.
				if(errorMsg.code==-2)
				{
					listener.onCancel();
				}
				else
					listener.onError(ListenerInfoUtil.getErrorBundle(errorMsg.msg));
			}
		};
		sdkManager.addLoginListener(onLoginListener);
		sdkManager.showLogin(true);
    }

    @Override
    public void logoutGYApp(final GyyxConfigParameters config, final GyyxListener listener, Context context) {
        // Completion is reported at once, before the logout listener is registered. The caller
        // therefore gets onComplete now and may get onComplete or onError again when the SDK later
        // fires logoutSuccess or logoutError. This method does not itself ask the SDK to log out.
        listener.onComplete(new Bundle());
        OnLogoutListener onLogoutListener = new OnLogoutListener() {
			
			@Override
			public void logoutSuccess(int type, String code, String msg) {
				listener.onComplete(new Bundle());
			}
			
			@Override
			public void logoutError(int type, String code, String msg) {
				listener.onError(new Bundle());
			}
		};
		sdkManager.addLogoutListener(onLogoutListener);
    }
    
    @Override
    public void rechargeGYApp(final GyyxConfigParameters config,
            final String item, final double price, final int count,
            final String order, final String notifyUrl, final Map obligate,
            final Activity activity, final GyyxListener listener) {
        // Nothing further happens unless rechargeParamJudge accepts price, count and order. When
        // it does, a worker thread fetches a platform order, fills CustomPayParam and RoleInfo,
        // and opens the SDK pay UI on the activity's UI thread.
        boolean paramJudge = rechargeParamJudge(price, count, order, listener);

        // 参数检查
        if (paramJudge) {

            Log.i("----->", "in rechargeGYApp 37");

            new Thread(new Runnable() {

                @Override
                public void run() {

                    // This writes into the caller's obligate map before it is sent, so the map
                    // must accept put and keeps need_good=false after the call.
                    obligate.put("need_good", "false");
                    // Amounts are sent as strings built by concatenation. For example, price 6.0
                    // and count 2 give the count "2", the unit price "6.0" and the total "12.0".
                    JSONObject result = getPayID(config, order,
                            userInfo.getID(), item, "" + count, ""
                                    + price, "" + price * count, notifyUrl,
                            obligate);

                    // A null result is reported as onError with the unknown-error text on the UI thread.
                    if (result == null) {

                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                listener.onError(ListenerInfoUtil.getErrorBundle(null));

                            }

                        });

                    } else {
                    	try {
							
                    		// Keys are looked up through ChangeParamUtil rather than used as
                    		// written. getString throws JSONException when a key is absent, and
                    		// the catch below reports it as onError with the unknown-error text.
                    		String order_nolast = result.getString(ChangeParamUtil.getValue("order_no"));
                    		// The good_no value becomes the product id passed to setProduct_id.
                    		String goodsCode = result.getString(ChangeParamUtil.getValue("good_no"));

                            // An order number that is present but empty is treated like a missing
                            // one and reported as onError on the UI thread.
                            if (order_nolast == null
                                    || order_nolast.length() == 0) {

                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        listener.onError(ListenerInfoUtil.getErrorBundle(null));

                                    }

                                });

                            } else {

                            	obligate.get("description");
                            	obligate.get("serverFlag");
                				// 创建订单并发起支付
                        		final CustomPayParam customPayParam=new CustomPayParam();
                        		RoleInfo roleinfo=new RoleInfo();
                        		
                        		// The platform order number is used as both the CP order id and
                        		// the ext field, and it comes back to the caller as gyyx_order_no
                        		// on success.
                        		customPayParam.setCp_order_id(order_nolast); 
                        		// The product price is the total, not the unit price. Price 6.0
                        		// and count 2 give the string "12.0", which parses to 12.0f.
                        		customPayParam.setProduct_price(Float.parseFloat(""+price*count)); 
                        		customPayParam.setProduct_count(count); 
                        		customPayParam.setProduct_id(goodsCode); 
                        		customPayParam.setProduct_name(item); 
                        		customPayParam.setProduct_desc(item); 
                        		customPayParam.setExchange_rate(1);	
                        		customPayParam.setCurrency_name("元宝");
                        		customPayParam.setExt(order_nolast);
                        		
                        		// Server and role fields come from the values cached by
                        		// uploadLoginMessage. VIP level, balance and both level times are
                        		// fixed at "0", and the party name is empty.
                        		roleinfo.setRole_type(5);
                        		roleinfo.setServer_id(serverId);
                        		roleinfo.setServer_name(serverName);
                        		roleinfo.setRole_id(roleId);
                        		roleinfo.setRole_name(roleName);
                        		roleinfo.setParty_name("");
                        		roleinfo.setRole_level(roleLevel);
                        		roleinfo.setRole_vip("0");
                        		roleinfo.setRole_balence(Float.parseFloat("0"));
                        		roleinfo.setRolelevel_ctime("0");
                        		roleinfo.setRolelevel_mtime("0");
                            	
                        		customPayParam.setRoleinfo(roleinfo);
                        		Log.i("GYYX_SDK", "customPayParam------------>"+customPayParam.toString());
                        		Log.i("GYYX_SDK", "-------------->"+roleinfo.getRolelevel_ctime());
                        		// showPay is posted from the worker thread to the activity's UI
                        		// thread rather than called directly.
                        		activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        sdkManager.showPay(customPayParam,
                                        		new OnPaymentListener() {
				                					@Override
				                                    public void paymentSuccess(PaymentCallbackInfo info){
				                    					
				                    					 // On success, the listener receives game_order_no
				                    					 // (the caller's order), rmb_yuan (the SDK's
				                    					 // info.money as text) and gyyx_order_no (the order
				                    					 // number from getPayID).
				                    					 Bundle values = new Bundle();

                                                        values.putString("game_order_no", order);
                                                        values.putString("rmb_yuan", info.money + "");
                                                        values.putString("gyyx_order_no", order_nolast);

                                                        listener.onComplete(values);
                                                        Log.d("GYYX_SDK", "充值成功了");
				                    					
				                                    }
				
				                                    @Override
				                                    public void paymentError(PaymentErrorMsg errorMsg) {
				                                    	   // Code -2 means cancel and goes to onCancel. Code -1
				                                    	   // and every other code produce the same onError with
				                                    	   // the same payment-failed message, so the Bundle
				                                    	   // does not tell them apart.
				                                    	   if (errorMsg.code == -1) {

				                                               Bundle values = new Bundle();
				                                               values.putString("err_message", "订单支付失败");
				                                               listener
				                                                       .onError(values);

				                                           } else if (errorMsg.code == -2) {
				                                               // 取消
				                                               listener.onCancel();

				                                           } else {

				                                               Bundle values = new Bundle();
				                                               values.putString("err_message", "订单支付失败");
				                                               listener
				                                                       .onError(values);

				                                           }
				                                    	
				                                    }
				                                	
				                					
				                                });

                                    }

                                });

                            }
							
						} catch (JSONException e) {
							e.printStackTrace();
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									listener.onError(ListenerInfoUtil.getErrorBundle(null));

								}

							});
						}

                    }

                    
                }

            }).start();

        }

    }

    @Override
    public void showUserCenterGYApp(Context context, GyyxListener listener) {
    }
    
    /**
     * The floating view is shown on every resume and removed on stop. Destroy calls recycle on the
     * manager, and pause does nothing.
     */
    @Override
    public void resumeGYApp(Activity activity) {
        sdkManager.showFloatView();
    }

    @Override
    public void pauseGYApp() {

    }

    @Override
    public void stopGYApp() {
        sdkManager.removeFloatView();
    }

    @Override
    public void destoryGYApp() {
        sdkManager.recycle();
    }

    @Override
    public void onNewIntentGYApp(Intent intent) {
    	
    }

    @Override
    public void activityResultGYApp(Activity activity, int requestCode,
            int resultCode, Intent data) {

    }

    /**
     * Start, restart, exit and the two application hooks only delegate to the base adapter.
     */
    @Override
    public void startGYApp(Activity activity) {
        super.startGYApp(activity);
    }

    @Override
    public void restartGYApp(Activity activity) {
        super.restartGYApp(activity);
    }

    @Override
    public void exitGYApp(Context context, GyyxListener listener) {
        super.exitGYApp(context, listener);
    }

    @Override
    public void applicationAttachBaseContext(GyyxConfigParameters config,
            Context base) {
        super.applicationAttachBaseContext(config, base);
    }

    @Override
    public void applicationOnCreate(GyyxConfigParameters config, Context base) {
        super.applicationOnCreate(config, base);
    }

    @Override
    public void uploadLoginMessage(Context context, Map extendMap) {
        super.uploadLoginMessage(context, extendMap);
        Log.i("GYYX_SDK", "------uploadLoginMessage-------->"+extendMap.toString());
        // Each value is cast to String, so a non-String entry throws ClassCastException and a
        // missing key stores null. These fields are what rechargeGYApp later sends with a payment.
        userId = (String) extendMap.get("userId");
        roleId = (String) extendMap.get("roleId");
        serverName = (String) extendMap.get("serverName");
        serverId = (String) extendMap.get("serverId");
        roleName = (String) extendMap.get("roleName");
        roleLevel = (String) extendMap.get("roleLevel");
        int level=Integer.valueOf(roleLevel);
    }
    @Override
    public void uploadUserMessage(Context context, Map extendMap) {
        super.uploadUserMessage(context, extendMap);
        Log.i("GYYX_SDK", "---------uploadUserMessage----->"+extendMap.toString());

        // These locals shadow the fields of the same names, so only roleCTime and roleLevelMTime
        // are cached here. Payments keep using the role and server values stored by
        // uploadLoginMessage.
        final String roleName = (String) extendMap.get("roleName");
        final String roleId = (String) extendMap.get("roleId");
        final String serverId = (String) extendMap.get("serverId");
        final String roleLevel = (String) extendMap.get("roleLevel");
        final String serverName = (String) extendMap.get("serverName");
        roleCTime = (String) extendMap.get("roleCTime");
        roleLevelMTime = (String) extendMap.get("roleLevelMTime");
        final	RoleInfo roleinfo=new RoleInfo();
    	
		// Role type 3 is used here, while payments send 5.
		roleinfo.setRole_type(3);
		roleinfo.setServer_id(serverId);
		roleinfo.setServer_name(serverName);
		roleinfo.setRole_id(roleId);
		roleinfo.setRole_name(roleName);
		roleinfo.setParty_name("");
		roleinfo.setRole_level(roleLevel);
		roleinfo.setRole_vip("0");
		roleinfo.setRole_balence(Float.parseFloat("0"));
		// Payments send "0" for both level times, while this role report passes the creation and
		// level-change times taken from the map.
		roleinfo.setRolelevel_ctime(roleCTime);
		roleinfo.setRolelevel_mtime(roleLevelMTime);

        // mContext is the activity stored by initGYApp. setRoleInfo is posted to its UI thread,
        // and the submit result is not passed to any listener.
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                sdkManager.setRoleInfo(roleinfo, new SubmitRoleInfoCallBack() {
					
					@Override
					public void submitSuccess() {
						
					}
					
					@Override
					public void submitFail(String msg) {
						
					}
				});
            }

        });
    }

}
