/*
 * Logs a user in with a phone number and an SMS code. The send control on the code field asks the
 * presenter to send a code to the typed number. When the presenter reports success through
 * sendedSmsCodeSuccess, the field starts its timer. The login button passes both the number and
 * the code to the presenter, and both back routes return to the login-mode view.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;

import cn.mividor.gyyxsdk.presenter.account.GyPhoneSmsLoginPresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.interfaces.IPhoneSmsLoginView;
import cn.mividor.gyyxsdk.view.widget.GyAccountEditText;
import cn.mividor.gyyxsdk.view.widget.GyCheckSmsCodeEditText;

public class GyPhoneSmsLoginActivity extends GyBaseActivity implements IPhoneSmsLoginView {

    ImageView mIvLeftBack;
    Button mBtnPhoneSmsCodeLogin;
    GyAccountEditText mEtAccount;
    GyCheckSmsCodeEditText mEtCheckCode;
    GyPhoneSmsLoginPresenter mPhoneSmsLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_phone_sms_code_login"));
        mPhoneSmsLoginPresenter = new GyPhoneSmsLoginPresenter(this, this);
        initView();
        initEvent();

    }

    private void initView() {
        mBtnPhoneSmsCodeLogin = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_phone_sms_login"));
        mEtAccount = (GyAccountEditText) findViewById(RHelper.getIdResIDByName(this, "et_account"));
        mEtAccount.setEditHint(RHelper.getStringResNameByName(this, "gy_phone_login_et_hint_txt"));
        // IME_ACTION_DONE gives the number field a done key instead of a next key on the soft
        // keyboard.
        mEtAccount.setEditImeOptions(EditorInfo.IME_ACTION_DONE);
        mEtCheckCode = (GyCheckSmsCodeEditText) findViewById(RHelper.getIdResIDByName(this, "et_phone_sms_code"));
        mEtCheckCode.setEditHint(RHelper.getStringResNameByName(this, "gy_sms_code_et_hint_txt"));
        mIvLeftBack = (ImageView) findViewById(RHelper.getIdResIDByName(this, "iv_back_for_left"));
        // setTitleBar comes from GyBaseActivity and takes the title text resolved from its
        // resource name.
        setTitleBar(RHelper.getStringResNameByName(this, "gy_phone_sms_login_title_txt"));
    }

    private void initEvent() {
        mEtCheckCode.setOnSendClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read when send is tapped. If it is edited afterwards, the login
                // button sends the edited value, not the one the code went to.
                mPhoneSmsLoginPresenter.personSendSmsCode(mEtAccount.getEditTextTxt());
            }
        });

        mBtnPhoneSmsCodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are passed as typed; any check on an empty number or code happens in
                // the presenter, not here.
                mPhoneSmsLoginPresenter.personPhoneSmsLogin(mEtAccount.getEditTextTxt(), mEtCheckCode.getEditTextTxt());
            }
        });

        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backLoginModeView();
            }
        });
    }


    /**
     * Only the timer reacts to success; the number and masked number passed in are not used on
     * this screen.
     */
    @Override
    public void sendedSmsCodeSuccess(String phoneOrAccount, String phoneMask) {
        //成功发送验证码后，点击发送验证码按钮变化
        mEtCheckCode.startTimer();

    }

    //设置返回键为返回上一层
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is handled on its first press only, and the call to super still applies the
        // default back behaviour after backLoginModeView.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            backLoginModeView();
        }
        return super.onKeyDown(keyCode, event);
    }
}
