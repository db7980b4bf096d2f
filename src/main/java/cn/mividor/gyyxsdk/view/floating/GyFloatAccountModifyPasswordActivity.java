/*
 * Lets the user change the password by typing the old and the new password; confirm passes both
 * raw texts to personAccountModifyPassword. At creation the presenter is asked whether to show a
 * link to the SMS-based reset, and its answer arrives through showTextVisibility or showTextGone.
 * That link opens GyFloatPhoneModifyPasswordActivity and finishes this screen. The phone screen
 * has the reverse link, so the user can switch between the two methods without stacking screens.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatAccountModifyPasswordPresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatAccountModifyPasswordView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;

/**
 * 帐号修改密码界面
 */
public class GyFloatAccountModifyPasswordActivity extends GyBaseActivity implements IFloatAccountModifyPasswordView {
    private FloatCustToolbar floatTitleBar;
    private EditText etOldPassword;
    private EditText etNewPassword;
    private TextView tvBindPhoneModify;
    private Button btnModifyConfirm;
    /**
     * Created in onCreate before initView, because initView calls into it.
     */
    private GyFloatAccountModifyPasswordPresenter accountModifyPasswordPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_float_account_modify_password"));
        accountModifyPasswordPresenter = new GyFloatAccountModifyPasswordPresenter(this,this);
        initView();
        initTitle();
        initEvent();
    }
    private void initTitle() {
        floatTitleBar=(FloatCustToolbar) findViewById(RHelper.getIdResIDByName(this, "float_modify_password_toolbar"));
        floatTitleBar.setTitleText(RHelper.getStringResNameByName(this, "gy_modify_password_title_text"));
        floatTitleBar.setOnLeftImageClickListener(new FloatCustToolbar.OnLeftImageClickListener() {
            
            @Override
            public void onImageClick(View v) {
                // The toolbar back arrow closes the screen through the base class's viewFinish.
                viewFinish();  
            }
        });
    }
    private void initView() {
        etOldPassword = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_old_password"));
        etNewPassword = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_new_passwrod"));
        tvBindPhoneModify = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_bind_phone_modify"));
        btnModifyConfirm = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_float_modify_confirm"));
        //判断是否显示绑定手机文案
        accountModifyPasswordPresenter.programAccountOrPhoneLogin();
    }
    private void initEvent() {
        btnModifyConfirm.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                //确定修改密码
                accountModifyPasswordPresenter.personAccountModifyPassword(etOldPassword.getText().toString(), 
                        etNewPassword.getText().toString());
            }
        });
        tvBindPhoneModify.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                //绑定手机新密码修改
                startActivityForResult(new Intent(GyFloatAccountModifyPasswordActivity.this,GyFloatPhoneModifyPasswordActivity.class), 0);
                // Finishing right after the start replaces this screen with the SMS-based one, so
                // pressing back there does not return here.
                finish();
            }
        });
    }
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is only logged and nothing is refreshed.
        LogUtil.i("accountmofidy requestCode : " + requestCode +" ,resultCode : " + resultCode);
    }
    @Override
    public void showTextVisibility() {
        // VISIBLE shows the link to the SMS-based reset.
        tvBindPhoneModify.setVisibility(View.VISIBLE);
    }
    @Override
    public void showTextGone() {
        // GONE hides the link and frees its layout space.
        tvBindPhoneModify.setVisibility(View.GONE);
    }
}
