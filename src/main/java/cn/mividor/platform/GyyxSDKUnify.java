/*
 * Gives the game a single static entry point to the SDK. init reads the configuration from the
 * activity and stores it, with the activity, in static fields that GyyxSdkBaseAdapter also uses,
 * then starts the module. Most other methods log the call through MethodLogUtil and hand it, often
 * with the stored config, to the one GyyxSDKExtract instance. Since config and context are set
 * only in init, init must run before any method that reads them. Login and exit wrap the caller's
 * listener, and two getters read channel fields straight from config.
 */
package cn.mividor.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.common.GyyxListener;
import cn.mividor.extension.common.GyyxLogRecord;
import cn.mividor.extension.common.GyyxSdkBaseAdapter;
import cn.mividor.extension.common.IAddictionPrevention;
import cn.mividor.extension.common.IRealNameSdkAdapter;
import cn.mividor.extension.common.ISetExtendListener;
import cn.mividor.extension.thirdparty.share.ShareBean;
import cn.mividor.extension.thirdparty.updategame.GameUpdate;
import cn.mividor.extension.thirdparty.webcontent.GyWeb;
import cn.mividor.extension.util.ConfigUtils;
import cn.mividor.extension.util.LogUtil;
import cn.mividor.extension.util.MethodLogUtil;
import cn.mividor.extension.util.Utils;
import cn.mividor.extension.util.crasheporter.CrashReporter;
import cn.mividor.platform.module.GyyxSDKExtract;

import java.util.Map;

/**
 * SDK统一入口
 * 初始化时生成配置GyyxConfigParameters，之后的调用都转交给GyyxSDKExtract，并记录方法调用日志。
 */
public class GyyxSDKUnify {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final GyyxSDKUnify instance = new GyyxSDKUnify();

    /**
     * Holds the activity given to init; updateGame and loadWebContentView use it, so they depend
     * on init having run first.
     */
    public static Context context;
    /**
     * Null until init runs; every forwarding method that passes or reads the configuration relies
     * on it being set.
     */
    private static GyyxConfigParameters config;

    /**
     * Fetched once at construction; since the class has one instance, every call goes to this same
     * module object.
     */
    private GyyxSDKExtract gyyxSDKExtract = GyyxSDKExtract.getInstance();

    public boolean isCreateRole = false;

    /**
     * Private so the static field above stays the only instance.
     */
    private GyyxSDKUnify() {
        super();
    }

    public static GyyxSDKUnify getInstance() {
        return instance;
    }

    /**
     * 打开个人中心
     */
    public void showUserCenter(Activity activity, GyyxListener listener) {
        MethodLogUtil.showUserCenter();
        gyyxSDKExtract.showUserCenterGYApp(activity, listener);
    }

    /**
     * SDK入口，初始化崩溃上报，生成配置并为组件提供Context和Config，
     * 之后调用initGYApp，并开启消息推送和游戏加固
     * @param activity 入口Activity
     * @param listener 初始化回调
     */
    public void init(Activity activity, GyyxListener listener) {
        // Runs before the configuration is read, so the crash reporter receives the module object
        // but no config.
        CrashReporter.init(activity, gyyxSDKExtract);
        //提取配置信息
        config = ConfigUtils.refineConfigMsg(activity);

        // The same activity becomes the shared context here and in GyyxSdkBaseAdapter, with the
        // config stored beside it, before any module call below.
        GyyxSDKUnify.context = activity;
        //组件的上下文赋值
        GyyxSdkBaseAdapter.mContext = activity;
        GyyxSdkBaseAdapter.mConfig = config;

        // The whole configuration is logged in its string form.
        MethodLogUtil.init(activity, config.toString());


        // Requests the life fingerprint early; all four callbacks of this listener are empty, so
        // the result is not used here.
        gyyxSDKExtract.getGyyxLifeFingerprint(new GyyxListener() {
            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onError(Bundle data) {
            }

            @Override
            public void onComplete(Bundle data) {

            }

            @Override
            public void onCancel() {
            }
        });
        // Only this call receives the caller's listener; push and reinforcement are started as
        // soon as it returns, without waiting for the listener to fire.
        gyyxSDKExtract.initGYApp(config, activity, listener);
        //开启消息推送
        gyyxSDKExtract.startPushGYApp();
        //开启游戏加固
        gyyxSDKExtract.startReinforceGYApp();
    }

    /**
     * 进行登录，回调转交给传入的监听器
     *
     * @param activity 入口activity
     * @param listener 登录回调
     */
    public void login(Activity activity, final GyyxListener listener) {
        MethodLogUtil.login();
        // Forwards each callback unchanged to the caller's listener, so a null listener only fails
        // when a callback arrives.
        GyyxListener loginListener = new GyyxListener() {

            @Override
            public void onException(Exception e) {
                listener.onException(e);

            }

            @Override
            public void onError(Bundle data) {
                listener.onError(data);
            }

            @Override
            public void onComplete(Bundle data) {
                listener.onComplete(data);

            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        };

        // The module gets the stored config and the wrapper, not the caller's listener itself.
        gyyxSDKExtract.loginGYApp(config, loginListener, activity);
    }

    /**
     * 进行分享操作
     *
     * @param activity 入口activity
     * @param shareBean  分享内容
     * @param listener 分享回调
     */
    public void share(Activity activity, ShareBean shareBean, GyyxListener listener) {
        MethodLogUtil.share();
        gyyxSDKExtract.shareGYApp(config, listener, shareBean, activity);
    }

    /**
     * 登出
     *
     * @param activity 入口activity
     * @param listener 登出回调
     */
    public void logout(Activity activity, GyyxListener listener) {
        MethodLogUtil.logout();
        gyyxSDKExtract.logoutGYApp(config, listener, activity);
    }

    /**
     * 获取生命指纹
     */
    public void getGyyxLifeFingerprint(GyyxListener listener) {
        MethodLogUtil.getGyyxLifeFingerprint();
        gyyxSDKExtract.getGyyxLifeFingerprint(listener);
    }

    /**
     * 进行充值，先设置当前角色ID和支付监听
     *
     * @param activity 入口activity
     * @param userId   充值的用户角色Id
     * @param item     充值的产品
     * @param price    产品的价格
     * @param count    产品数量
     * @param order    订单
     * @param url      地址
     * @param obligate 预留参数
     * @param listener 充值回调
     */
    public void recharge(Activity activity, String userId, String item, double price,
                         int count, String order, String url,
                         Map obligate, GyyxListener listener) {
        LogUtil.e("unity的 recharge");
        MethodLogUtil.recharge();
        // The role id is written into the shared user info before paying, so code reading
        // GyyxSdkBaseAdapter.userInfo sees the paying role.
        GyyxSdkBaseAdapter.userInfo.setID(userId);
        // The same listener is registered as the pay listener and is also passed directly to the
        // recharge call.
        gyyxSDKExtract.setPayListener(listener);
        gyyxSDKExtract.rechargeGYApp(config, item, price, count, order, url, obligate, activity, listener);
    }

    /**
     * 获取是否存在相关的函数
     *
     * @param methods 函数名数组
     * @return boolean数组，判断是否有对应的函数
     */
    public boolean[] hasMethods(String[] methods) {
        MethodLogUtil.hasMethods(methods);
        // The boolean array comes straight from the module, which checks the names against the
        // stored config.
        return gyyxSDKExtract.hasMethods(config, methods);
    }


    /**
     * 已废弃，只记录调用
     */
    @Deprecated
    public void checkUpdate() {
        // Only the call log is written; no update check is started.
        MethodLogUtil.checkUpdate();
    }

    /**
     * 恢复
     *
     * @param activity activity
     */
    public void resume(Activity activity) {
        MethodLogUtil.resume();
        gyyxSDKExtract.resumeGYApp(activity);
    }

    /**
     * 暂停
     */
    public void pause() {
        MethodLogUtil.pause();
        // Unlike resume, start and restart, the pause, stop and destroy calls pass no activity on.
        gyyxSDKExtract.pauseGYApp();
    }

    /**
     * 销毁
     */
    public void destory() {
        MethodLogUtil.destory();
        gyyxSDKExtract.destoryGYApp();
    }

    /**
     * 退出，完成时再记录一次退出日志
     *
     * @param context context
     * @param listener 退出回调
     */
    public void exit(Context context, final GyyxListener listener) {
        // Logs the exit attempt with false; a successful completion logs again with true.
        MethodLogUtil.exit(false);
        GyyxListener tempListener = new GyyxListener() {
            @Override
            public void onException(Exception e) {
                listener.onException(e);
            }

            @Override
            public void onError(Bundle data) {
                listener.onError(data);
            }

            @Override
            public void onComplete(Bundle data) {
                // Completion is logged before the caller hears of it; error, exception and cancel
                // are forwarded without a second log.
                MethodLogUtil.exit(true);
                listener.onComplete(data);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        };
        gyyxSDKExtract.exitGYApp(context, tempListener);
    }

    /**
     * 停止
     */
    public void stop() {
        MethodLogUtil.stop();
        gyyxSDKExtract.stopGYApp();
    }

    /**
     * 重启
     *
     * @param activity activity
     */
    public void restart(Activity activity) {
        MethodLogUtil.restart();
        gyyxSDKExtract.restartGYApp(activity);
    }

    /**
     * 开始
     *
     * @param activity activity
     */
    public void start(Activity activity) {
        MethodLogUtil.start();
        gyyxSDKExtract.startGYApp(activity);
    }

    /**
     * 返回
     *
     * @param activity    activity
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MethodLogUtil.activityResult();
        gyyxSDKExtract.activityResultGYApp(activity, requestCode, resultCode, data);
    }

    /**
     * 新的Intent
     *
     * @param intent intent
     */
    public void newIntent(Intent intent) {
        MethodLogUtil.newIntent();
        gyyxSDKExtract.onNewIntentGYApp(intent);
    }

    /**
     * 上传游戏进入的日志
     *
     * @param extendMap extendMap
     */
    public void postEnterGameLog(Map<String, String> extendMap, Activity activity) {
        MethodLogUtil.postEnterGameLog();
        // The enter log is written through GyyxLogRecord with the config, and the same map is then
        // sent to the module as the login message.
        GyyxLogRecord.writeGameEnterLog(config, activity, extendMap);
        gyyxSDKExtract.uploadLoginMessage(activity, extendMap);
    }

    /**
     * 发送游戏已更新完成日志
     */
    public void postUpdatedGameLog(Map<String, String> extendMap, Activity activity) {
        MethodLogUtil.postUpdatedGameLog();
        // Unlike the enter log, only GyyxLogRecord is called; nothing is forwarded to the module.
        GyyxLogRecord.writeGameUpdatedLog(config, activity, extendMap);
    }

    /**
     * 发送游戏开始更新日志
     */
    public void postUpdatingGameLog(Map<String, String> extendMap, Activity activity) {
        MethodLogUtil.postUpdatingGameLog();
        GyyxLogRecord.writeGameUpdatingLog(config, activity, extendMap);
    }


    /**
     * 游戏更新操作
     * @param gyUpdateListner 更新监听事件
     * @param newVersionStr 新版本号
     * @param isForcedUpdate 是否强制更新
     */
    public void updateGame(GyyxListener gyUpdateListner, String newVersionStr, boolean isForcedUpdate) {
        // A new GameUpdate is built on every call from the shared context; this method writes no
        // call log.
        GameUpdate mGameUpdate = new GameUpdate(context);
        mGameUpdate.update(context, config, isForcedUpdate, gyUpdateListner, newVersionStr);
    }

    /**
     * 上传游戏升级的日志
     * 已经废弃
     * @param extendMap 日志扩展信息
     */
    @Deprecated
    public void postUserLevelUpGameLog(Map<String, String> extendMap, Activity activity) {
        MethodLogUtil.postUserLevelUpGameLog();
        // Same call log as the newer overload, but the module is not told whether this is role
        // creation.
        gyyxSDKExtract.uploadUserMessage(activity, extendMap);
    }

    /**
     * 上传游戏升级的日志
     * @param extendMap 日志扩展信息
     * @param activity 上下文
     * @param isCreateRole 是否为创建角色
     */
    public void postUserLevelUpGameLog(Map<String, String> extendMap, Activity activity, boolean isCreateRole) {
        MethodLogUtil.postUserLevelUpGameLog();
        // The isCreateRole argument is passed on as given; the field of the same name is not read
        // or changed.
        gyyxSDKExtract.uploadUserMessage(activity, extendMap,isCreateRole);
    }

    /**
     * 加载网页内容
     * @param url
     */
    public void loadWebContentView(String url){
        // Opens the page with the shared context set by init, not with an activity from the
        // caller.
        GyWeb.startWebView(context,url);
    }

    /**
     * 防沉迷
     * @param userId userId
     * @param listener listener
     */
    public void addictionPrevention(String userId, GyyxListener listener){
        MethodLogUtil.addictionPrevention();
        // Runs only if the module implements IAddictionPrevention; otherwise the method returns
        // and the listener is never called.
        if(gyyxSDKExtract instanceof IAddictionPrevention){
            final IAddictionPrevention addictionPrevention = (IAddictionPrevention) gyyxSDKExtract;
            // Posted to the module's handler, so the check runs later on that handler's thread and
            // this method returns at once.
            gyyxSDKExtract.baseHandler.post(new Runnable() {
                @Override
                public void run() {
                    addictionPrevention.addictionPrevention(config,userId,listener);
                }
            });
        }
    }

    /**
     * 实名注册
     * @param userId 用户id
     * @param listener 回调
     */
    public void realNameRegister(final String userId,GyyxListener listener){
        MethodLogUtil.realNameRegister();
        // Same pattern as addictionPrevention: nothing happens and the listener is not called
        // unless the module implements IRealNameSdkAdapter.
        if(gyyxSDKExtract instanceof IRealNameSdkAdapter){
            final IRealNameSdkAdapter realNameSdkAdapter = (IRealNameSdkAdapter) gyyxSDKExtract;
            gyyxSDKExtract.baseHandler.post(new Runnable() {
                @Override
                public void run() {
                    realNameSdkAdapter.realNameRegister(config, userId, listener);
                }
            });
        }
    }

    /**
     * 配置一个拓展的监听器
     * @param type 类型
     * @param listener 设置的监听器
     */
    public void setExtendListener(String type, GyyxListener listener){
        // Checks the interface but calls the module's own setExtendListener; when the check fails
        // the listener is dropped. No call log is written here.
        if(gyyxSDKExtract instanceof ISetExtendListener) {
            gyyxSDKExtract.setExtendListener(type, listener);
        }
    }

    /**
     * 授权码匹配时获取渠道信息
     */
    public String getExtendMessage(String authorization, int type) {
        MethodLogUtil.getExtendMessage(authorization, type);
        String extendStr = "";
        // Data is returned only when authorization is non-empty, the config holds a non-empty auth
        // code and the two are equal; every other case gives an empty string. For example, a
        // matching code with type 1 returns the platform id MD5, while type 5 returns an empty
        // string.
        if(!Utils.isEmpty(authorization) && !Utils.isEmpty(config.getAuthCode()) && authorization.equals(config.getAuthCode())){
            switch (type) {
            case 0:
                extendStr = config.getExtendId();
                break;
            case 1:
                extendStr = config.getPlatformIdMd5();
                break;
            default:
                extendStr = "";
                break;
            }
        }

        return extendStr;
    }

    /**
     * 获取渠道信息
     * @param type 信息类型
     * @return 返回渠道信息
     */
    public String getChannelInfo(int type) {
        // Same type mapping as getExtendMessage (0 gives the extend id, 1 the platform id MD5, any
        // other value an empty string), but with no authorization check and no call log; config
        // must already be set by init.
        String extendStr = "";
        switch (type) {
        case 0:
            extendStr = config.getExtendId();
            break;
        case 1:
            extendStr = config.getPlatformIdMd5();
            break;
        default:
            extendStr = "";
            break;
        }

        return extendStr;
    }

}
