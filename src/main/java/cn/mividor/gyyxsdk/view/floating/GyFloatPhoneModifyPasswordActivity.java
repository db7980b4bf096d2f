/*
 * Resets the password with an SMS code instead of the old password. The prompt line wraps the
 * presenter's masked phone number in two string resources. The send-code button and the confirm
 * button both go to the presenter, and the countdown starts only when sendedSmsCodeSuccess is
 * called. A link switches back to GyFloatAccountModifyPasswordActivity and finishes this screen,
 * mirroring that screen's own link.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatPhoneModifyPasswordPresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatPhoneModifyPasswordView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;
import cn.mividor.gyyxsdk.view.widget.TimeButton;

/**
 * 新密码修改界面
 */
public class GyFloatPhoneModifyPasswordActivity extends GyBaseActivity implements IFloatPhoneModifyPasswordView {
	private FloatCustToolbar floatTitleBar;
	private EditText etVerCode;
	private EditText etNewPassword;
	private TextView tvPrompt;
	private TimeButton btnVercode;
	private Button btnConfirm;
	private TextView tvOldModify;
	/**
	 * Created before initView, because the prompt text needs programMaskPhoneNumber.
	 */
	private GyFloatPhoneModifyPasswordPresenter phoneModifyPasswordPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_float_phone_modify_password"));
		phoneModifyPasswordPresenter = new GyFloatPhoneModifyPasswordPresenter(this, this);
		initView();
		initTitle();
		initEvent();
	}

	private void initTitle() {
		floatTitleBar = (FloatCustToolbar) findViewById(RHelper.getIdResIDByName(this, "float_modify_password_toolbar"));
		floatTitleBar.setTitleText(RHelper.getStringResNameByName(this, "gy_modify_password_title_text"));
		floatTitleBar.setOnLeftImageClickListener(new FloatCustToolbar.OnLeftImageClickListener() {

			@Override
			public void onImageClick(View v) {
				viewFinish();
			}
		});
	}

	private void initView() {
		etVerCode = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_modify_password_vercode"));
		etNewPassword = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_new_password"));
		tvPrompt = (TextView) findViewById(RHelper.getIdResIDByName(this, "tv_modify_pasword_prompt"));
		btnVercode = (TimeButton) findViewById(RHelper.getIdResIDByName(this, "btn_modify_password"));
		btnConfirm = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_confirm"));
		// getText returns a CharSequence, and joining it with + turns everything into a plain
		// String, dropping any styling spans. For example, the parts "before", a masked number
		// such as "138****0000" and "after" become one String with no formatting.
		tvPrompt.setText(getText(RHelper.getStringResIDByName(this, "gy_prompt_before"))
				+ phoneModifyPasswordPresenter.programMaskPhoneNumber()
				+ getText(RHelper.getStringResIDByName(this, "gy_prompt_after")));
		tvOldModify=(TextView) findViewById(RHelper.getIdResIDByName(this, "tv_old_password_modify"));
	}

	private void initEvent() {
		btnVercode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phoneModifyPasswordPresenter.personSendSmsCode(etVerCode.getText().toString());
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The code and the new password are passed as typed, with no check here.
				phoneModifyPasswordPresenter.personPhoneModifyPassword(etVerCode.getText().toString(),
						etNewPassword.getText().toString());
			}
		});
		tvOldModify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//输入旧密码
				startActivityForResult(new Intent(GyFloatPhoneModifyPasswordActivity.this, GyFloatAccountModifyPasswordActivity.class), 0);
				// Finishing replaces this screen with the old-password one, so pressing back there
				// does not return here.
				finish();
			}
		});
	}
	@Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is only logged.
        LogUtil.i("phoneModify requestCode : " + requestCode +" ,resultCode : " + resultCode);
    }
	@Override
	public void sendedSmsCodeSuccess(String phone, String phoneMask) { 
	    // The phone arguments are ignored; the countdown blocks repeated sends until it runs out.
	    btnVercode.startTimer();
	}
}
