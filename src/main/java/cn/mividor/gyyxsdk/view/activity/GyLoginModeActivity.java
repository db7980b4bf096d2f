/*
 * Screen that offers the login choices and forwards every user action to GyLoginModePresenter, for
 * which it also serves as the ILoginModeView. onCreate inflates the layout by resource name, wires
 * the click handlers, then asks the presenter to try a saved login. Quick, WeChat and QQ logins
 * are handled by the presenter while this screen stays open. Account, SMS and register each open
 * their own screen and close this one. Activity results, back-key presses and destruction are all
 * passed on to the presenter.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.account.GyLoginModePresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.ILoginModeView;

/**
 * 登录方式首页：快速登录、账号登录、短信登录、注册、微信登录、QQ登录
 */
public class GyLoginModeActivity extends GyBaseActivity implements ILoginModeView {

    /**
     * Set in onCreate before any handler is installed; every later callback relies on it being
     * non-null.
     */
    GyLoginModePresenter mLoginModePresenter;

    TextView mIvQuickLogin;
    TextView mIvAccountLogin;
    TextView mIvPhoneLogin;
    TextView mIvWeChatLogin;
    TextView mIvQQLogin;
    TextView mTvRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_login_mode"));
        // The activity is passed for both constructor arguments. The presenter must exist before
        // initEvent installs handlers that call it.
        mLoginModePresenter = new GyLoginModePresenter(this, this);
        initView();
        initEvent();
        // 有保存的 token 时自动登录
        mLoginModePresenter.programAccountInit();
    }

    private void initView() {
        // Views are found by name and cast to TextView, so the layout must declare them as
        // TextView or a subclass. A missing name gives id 0 and a null view, and the
        // setOnClickListener calls in initEvent then throw.
        mIvQuickLogin = (TextView) findViewById(RHelper.getIdResIDByName(this, "iv_quick_login"));
        mIvAccountLogin = (TextView) findViewById(RHelper.getIdResIDByName(this, "iv_login_account"));
        mIvPhoneLogin = (TextView) findViewById(RHelper.getIdResIDByName(this, "iv_phone_login"));
        mIvWeChatLogin = (TextView) findViewById(RHelper.getIdResIDByName(this, "iv_login_wechat"));
        mIvQQLogin = (TextView) findViewById(RHelper.getIdResIDByName(this, "iv_login_qq"));
        mTvRegister = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_register"));
        // The title text is read eagerly, so the string resource must exist or
        // getStringResNameByName throws.
        setTitleBar(RHelper.getStringResNameByName(this, "gy_login_mode_title_txt"));
    }

    private void initEvent() {
        mIvQuickLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoginModePresenter.personQuickLogin();
            }
        });
        // 账号、短信登录和注册页面返回时会重新打开本页面，所以这里打开后关闭本页面
        mIvAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GyLoginModeActivity.this, GyAccountLoginActivity.class));
                finish();
            }
        });
        mIvPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GyLoginModeActivity.this, GyPhoneSmsLoginActivity.class));
                finish();
            }
        });
        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GyLoginModeActivity.this, GyPhoneRegisterInputPhoneActivity.class));
                finish();
            }
        });
        mIvWeChatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WeChat and QQ do not finish this screen, so it is still there to receive the QQ
                // result and the presenter's view calls.
                mLoginModePresenter.personWeChatLogin();
            }
        });
        mIvQQLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoginModePresenter.personQQLogin();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ登录的结果从这里交给 presenter
        mLoginModePresenter.programOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键取消登录，通知调用者并关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Cancel is sent once per press, because auto-repeated key events have a repeat count
            // above 0. super still receives the key, so the default back handling runs as well.
            mLoginModePresenter.programCallBackCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The presenter is given this activity before the framework's own teardown in
        // super.onDestroy.
        mLoginModePresenter.programViewDestory(this);
        super.onDestroy();
    }
}
