/*
 * Shows the news page in a GyWebView, loaded from UrlEnum.SDK_FLOAT_NEWS, under a toolbar whose
 * back arrow closes the screen through viewFinish. It has no presenter. It implements
 * IFloatServerCenterView even though it defines none of that interface's methods itself.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.os.Bundle;
import android.view.View;

import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.UrlEnum;
import cn.mividor.gyyxsdk.view.activity.GyBaseActivity;
import cn.mividor.gyyxsdk.view.interfaces.IFloatServerCenterView;
import cn.mividor.gyyxsdk.view.widget.FloatCustToolbar;
import cn.mividor.gyyxsdk.view.widget.GyWebView;

/**
 * 资讯界面
 */
public class GyFloatInfomationActivity extends GyBaseActivity implements IFloatServerCenterView {
	private FloatCustToolbar floatTitleBar;
	private GyWebView mWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_float_infomation"));
		initView();
		initTitle();
	}

	private void initTitle() {
		floatTitleBar=(FloatCustToolbar) findViewById(RHelper.getIdResIDByName(this, "float_infomation_toolbar"));
		floatTitleBar.setTitleText(RHelper.getStringResNameByName(this, "gy_float_infomation_tv_txt"));
		floatTitleBar.setOnLeftImageClickListener(new FloatCustToolbar.OnLeftImageClickListener() {
            
            @Override
            public void onImageClick(View v) {
                viewFinish(); 
            }
        });
	}

	private void initView() {
	    mWebView = (GyWebView) findViewById(RHelper.getIdResIDByName(this, "webveiw"));
	    mWebView.setWebUrl(UrlEnum.SDK_FLOAT_NEWS.getUrl());
	    // setWebUrl must come first, because loadWebUrl loads whatever URL the view currently
	    // holds. The activity is passed in as its context.
	    mWebView.loadWebUrl(this);
	}
}
