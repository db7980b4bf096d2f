/*
 * Shows the registration agreement by loading the fixed URL from UrlEnum into a WebView when the
 * screen is created. It has no other logic, and leaving it uses the default back handling.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.os.Bundle;
import android.webkit.WebView;

import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.UrlEnum;

public class GyAgreeContentActivity extends GyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(this, "gy_activity_agree_content"));
        WebView mWvAgreeContent= (WebView) findViewById(RHelper.getIdResIDByName(this,"wv_agree_content"));
        mWvAgreeContent.loadUrl(UrlEnum.SDK_REGISTER_AGREE_CONTENT.getUrl());
    }
}
