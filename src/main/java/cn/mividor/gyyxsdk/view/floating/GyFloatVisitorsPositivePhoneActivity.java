/*
 * Screen that turns a visitor account into a regular one by binding a phone number with an SMS
 * verification code and a password. onCreate inflates a layout found by name, creates the
 * presenter with this activity as context and view, then finds the views, sets up the title bar
 * and attaches listeners. Asking for a code passes the typed phone number to the presenter, and
 * the countdown on the code button starts only in the view callback sendedSmsCodeSuccess. The
 * confirm button sends code, password and phone, and a text link swaps to
 * GyFloatVisitorsPositiveAccountActivity, closing this screen.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatVisitorPositivePhonePresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatVisitorsPositivePhoneView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;
import cn.mividor.gyyxsdk.view.widget.TimeButton;

/**
 * 游客转正绑定手机
 */
public class GyFloatVisitorsPositivePhoneActivity extends GyBaseActivity
        implements IFloatVisitorsPositivePhoneView {
    private FloatCustToolbar floatTitleBar;
    private EditText etPositivePassword;
    private EditText etPositivePhoneNumber;
    private EditText etPositiveVerCode;
    /**
     * Countdown button; its timer is started from sendedSmsCodeSuccess, not from its own click
     * listener.
     */
    private TimeButton btnVercode;
    private Button btnConfirm;
    private GyFloatVisitorPositivePhonePresenter presenter;
    private TextView tvAccountPositive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(
                RHelper.getLayoutResIDByName(this, "gy_activity_float_visitors_positive_phone"));
        // Created before initEvent, whose listeners call it; unlike the account screen, initView
        // here makes no presenter call.
        presenter = new GyFloatVisitorPositivePhonePresenter(this, this);
        // 找到所有控件 初始化
        initView();
        // 初始化标题栏
        initTitle();
        // 初始化各种事件的监听
        initEvent();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // Uses the same toolbar id and title string as the account screen, so both screens show
        // the same title.
        floatTitleBar = (FloatCustToolbar) findViewById(
                RHelper.getIdResIDByName(this, "float_visitors_positive_toolbar"));
        floatTitleBar.setTitleText(
                RHelper.getStringResNameByName(this, "gy_visitors_positive_title_text"));
        floatTitleBar.setOnLeftImageClickListener(
                new FloatCustToolbar.OnLeftImageClickListener() {
                    @Override
                    public void onImageClick(View v) {
                        viewFinish();
                    }
                });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        etPositivePassword = (EditText) findViewById(
                RHelper.getIdResIDByName(this, "et_positive_phone_password"));
        etPositivePhoneNumber = (EditText) findViewById(
                RHelper.getIdResIDByName(this, "et_positive_phone_number"));
        etPositiveVerCode = (EditText) findViewById(
                RHelper.getIdResIDByName(this, "et_visitors_positive_vercode"));
        btnVercode = (TimeButton) findViewById(
                RHelper.getIdResIDByName(this, "btn_visitors_positive"));
        btnConfirm = (Button) findViewById(
                RHelper.getIdResIDByName(this, "btn_positive_phone_confirm"));
        tvAccountPositive = (TextView) findViewById(
                RHelper.getIdResIDByName(this, "tv_account_positive"));
    }

    /**
     * 各种事件的监听
     */
    private void initEvent() {
        // No check happens here: the raw phone text, possibly empty, goes straight to the
        // presenter.
        btnVercode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.personSendSmsCode(etPositivePhoneNumber.getText().toString());
            }
        });
        // Arguments go in the order code, password, phone, which differs from the order the fields
        // are declared; swapping them would send the wrong values.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交手机号转正信息
                presenter.personVisitorsPositivePhone(etPositiveVerCode.getText().toString(),
                        etPositivePassword.getText().toString(),
                        etPositivePhoneNumber.getText().toString());
            }
        });

        //没账号可以进入账号转正界面的
        tvAccountPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is not checked; onActivityResult below only logs it.
                startActivityForResult(new Intent(
                                GyFloatVisitorsPositivePhoneActivity.this,
                                GyFloatVisitorsPositiveAccountActivity.class),
                        0);
                // Closing this screen makes the account screen replace it rather than stack on top
                // of it.
                finish();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request and result codes; nothing on the screen changes.
        LogUtil.i("phoneModify requestCode : " + requestCode + " ,resultCode : " + resultCode);
    }

    @Override
    public void sendedSmsCodeSuccess(String phone, String phoneMask) {
        // Starting the countdown here rather than in the click handler ties it to this callback,
        // so a tap alone does not start the timer.
        btnVercode.startTimer();
    }
}
