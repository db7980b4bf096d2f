/*
 * A support form where the user enters a QQ number, a phone number and a description of the
 * problem. Submit hands the three texts to personUserProblemSubmit in that order. Nothing is
 * checked here, so empty fields arrive as empty strings. The toolbar back arrow closes the screen
 * through viewFinish.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatServerCenterPresenter;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatServerCenterView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;

/**
 * 服务中心
 */
public class GyFloatServerCenterActivity extends GyBaseActivity implements IFloatServerCenterView {
	private FloatCustToolbar floatTitleBar;
	private EditText etProblemText;// 具体问题内容
	private EditText etUserQQNumber;// 用户QQ
	private EditText etUserPhoneNumber;// 用户手机号码
	private Button btnProblemSubmit;// 按钮提交
	private GyFloatServerCenterPresenter serverCenterPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_float_server_center"));
		// This must exist before initEvent, whose click listener calls it.
		serverCenterPresenter = new GyFloatServerCenterPresenter(this,this);
		initView();
		initTitle();
		initEvent();
	}

	private void initTitle() {
		floatTitleBar=(FloatCustToolbar) findViewById(RHelper.getIdResIDByName(this, "float_server_center_toolbar"));
		floatTitleBar.setTitleText(RHelper.getStringResNameByName(this, "gy_server_center_title_text"));
		floatTitleBar.setOnLeftImageClickListener(new FloatCustToolbar.OnLeftImageClickListener() {
            
            @Override
            public void onImageClick(View v) {
                viewFinish();  
            }
        });
	}

	private void initView() {
		// All four views must be bound before initEvent attaches the listener, or the lookup would
		// leave a null button.
		etUserQQNumber = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_server_qq_number"));
		etUserPhoneNumber = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_server_phonenumber"));
		etProblemText = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_server_problem_text"));
		btnProblemSubmit = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_problem_submit"));
	}

	private void initEvent() {
		btnProblemSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The argument order is QQ, phone, then problem text, which differs from the field
				// declaration order. Keep it matching the presenter's parameter order when
				// editing.
				serverCenterPresenter.personUserProblemSubmit(etUserQQNumber.getText().toString(),
				    etUserPhoneNumber.getText().toString(),
				    etProblemText.getText().toString());
			}
		});
	}
}
