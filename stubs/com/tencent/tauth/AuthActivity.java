/*
 * Shows nothing: it finishes at once with RESULT_OK and the intent it was started with.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the QQ app's sign-in screen: it agrees at once and returns the answer it was given. */
public class AuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
