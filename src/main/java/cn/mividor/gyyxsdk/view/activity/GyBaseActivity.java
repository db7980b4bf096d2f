/*
 * Shared base for the SDK screens. It sets the screen orientation from GyConstants on creation and
 * dismisses the UIThreadUtil dialog on destroy. It also gives subclasses and presenters helpers
 * for the title text, toasts, finishing and setting a result. Its navigation helpers each start
 * the target screen and then finish the current one, so the current screen leaves the back stack.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;

public class GyBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate first, so orientation is set before any of them calls
        // setContentView.
        setRequestedOrientation(GyConstants.getGAME_SCREEN_ORIENTATION());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIThreadUtil.hideDialog(this);
    }

    protected void setTitleBar(String titleTxt){
        // The subclass layout must contain tv_title_txt and must already be set, so subclasses
        // call this at the end of initView.
        TextView mTvTitleBar= (TextView) findViewById(RHelper.getIdResIDByName(this,"tv_title_txt"));
        mTvTitleBar.setText(titleTxt);
    }

    public void showToastMsg(String msg){
        UIThreadUtil.showToast(this,msg);
    }

    public void viewFinish(){
        finish();
    }

    /**
     * Only records the result; a separate viewFinish call closes the screen and delivers it.
     */
    public void setFinishResultCodeAndIntent(int resultCode, Intent data){
        setResult(resultCode,data);
    }

    public void showBindingPhoneView(){
        LogUtil.e("跳转到绑定手机号页面");
        Intent intent = new Intent(GyBaseActivity.this, GyPhoneBindingInputPhoneActivity.class);
        startActivity(intent);
        finish();
    }

    public void backLoginModeView(){
        LogUtil.e("跳转回到登录方式首页");
        Intent intent = new Intent(GyBaseActivity.this, GyLoginModeActivity.class);
        startActivity(intent);
        finish();
    }

    public void backAccountLoginView(){
        LogUtil.e("跳转回到登录方式首页");
        Intent intent = new Intent(GyBaseActivity.this, GyAccountLoginActivity.class);
        startActivity(intent);
        finish();
    }

}
