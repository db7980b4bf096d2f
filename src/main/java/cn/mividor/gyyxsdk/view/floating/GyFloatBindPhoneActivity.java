/*
 * Binds a phone number to the account in two steps. First the timer button sends the typed number
 * to personSendSmsCode, and the countdown starts only when sendedSmsCodeSuccess is called. Then
 * the bind button calls personBindPhoneNumber with no arguments. The number and code are reachable
 * only through getPhoneNumber and getVerCode, which read the fields at call time, so any edits
 * made after the SMS step are what get used. startToPhoneCenter has an empty body, so this screen
 * itself does nothing when it is called.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatBindPhonePresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatBindPhoneView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;
import cn.mividor.gyyxsdk.view.widget.TimeButton;

/**
 * 悬浮窗内手机绑定界面
 */
public class GyFloatBindPhoneActivity extends GyBaseActivity implements IFloatBindPhoneView {

    private FloatCustToolbar floatTitleBar;
    private EditText etBindPhoneVerCode;
    private EditText etBindPhoneNumber;
    private TimeButton tbBindVercode;
    private Button btnBindPhone;
    private GyFloatBindPhonePresenter bindPhonePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_float_bind_phone"));
        bindPhonePresenter = new GyFloatBindPhonePresenter(this, this);
        initView();
        initTitle();
        initEvent();
    }

    private void initTitle() {
        floatTitleBar = (FloatCustToolbar) findViewById(RHelper.getIdResIDByName(this, "float_bindphone_toolbar"));
        floatTitleBar.setTitleText(RHelper.getStringResNameByName(this, "gy_bindphone_float_title_text"));
        floatTitleBar.setOnLeftImageClickListener(new FloatCustToolbar.OnLeftImageClickListener() {
            @Override
            public void onImageClick(View v) {
                viewFinish();
            }
        });
    }

    private void initView() {
        etBindPhoneVerCode = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_bind_phone_vercode"));
        etBindPhoneNumber = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_bind_phoneNumber"));
        tbBindVercode = (TimeButton) findViewById(RHelper.getIdResIDByName(this, "tb_float_bindphone"));
        btnBindPhone = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_float_bindphone"));
    }

    private void initEvent() {
        tbBindVercode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The number is read when the button is tapped. The countdown is not started here,
                // so a failed send leaves the button usable for a retry.
                bindPhonePresenter.personSendSmsCode(etBindPhoneNumber.getText().toString());
            }
        });
        btnBindPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 发起绑定手机号
                bindPhonePresenter.personBindPhoneNumber();
            }
        });
    }

    @Override
    public void sendedSmsCodeSuccess(String phone, String phoneMask) {
        // Both arguments are ignored; only the countdown starts.
        tbBindVercode.startTimer();
    }

    @Override
    public void startToPhoneCenter() {
    }

    @Override
    public String getPhoneNumber() {
        // Returns the live field text, which is an empty string when nothing has been typed.
        return etBindPhoneNumber.getText().toString();
    }

    @Override
    public String getVerCode() {
        // Read at call time, so the value reflects the field when the presenter asks for it.
        return etBindPhoneVerCode.getText().toString();
    }
}
