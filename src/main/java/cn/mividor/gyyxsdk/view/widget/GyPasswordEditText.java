/*
 * Password input row: an EditText whose left icon follows focus and whose right area toggles
 * between masked and plain text, swapping the eye icon to match. The toggle state lives in
 * showPassword and is flipped on each tap of the right area. Callers set the hint and read the
 * typed text back as a String.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.gyyxsdk.utils.RHelper;

public class GyPasswordEditText extends RelativeLayout {
    ImageView mImgEditLeft;
    ImageView mImgEditRight;
    RelativeLayout mRlEditRight;
    RelativeLayout mRlRight;
    EditText mEtEditText;
    String onFoucusImgRes;
    String noFoucusImgRes;

    private RelativeLayout layout = null;

    public GyPasswordEditText(Context context) {
        super(context);
        init(context);
    }

    public GyPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GyPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Lays out the children and wires both listeners; runs from every constructor.
     */
    private void init(final Context context) {
        if (layout == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) inflater.inflate(RHelper.getLayoutResIDByName(context, "gy_widget_password_edittext"), this);
        }
        mImgEditLeft = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context, "gy_edittext_img_left"));
        mImgEditRight = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context, "gy_img_edittext_right"));
        mRlEditRight = (RelativeLayout) layout.findViewById(RHelper.getIdResIDByName(context, "gy_rl_edittext_right"));
        mEtEditText = (EditText) layout.findViewById(RHelper.getIdResIDByName(context, "gy_et_edittext"));
        // Looks up the same id as mRlEditRight, so both fields refer to one view; the toggle click
        // listener is attached through this one.
        mRlRight = (RelativeLayout) layout.findViewById(RHelper.getIdResIDByName(context, "gy_rl_edittext_right"));
        // The eye icon is forced visible here, whatever the layout sets, because this widget uses
        // it for the toggle.
        mImgEditRight.setVisibility(VISIBLE);
        mEtEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(context, "gy_edittext_password_flag_on"));
                } else {
                    mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(context, "gy_edittext_password_flag_off"));
                }
            }
        });
        // Each tap flips showPassword, swaps the transformation method and the eye drawable, and
        // leaves the two always in step.
        mRlRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPassword) {
                    showPassword = false;
                    // PasswordTransformationMethod masks the characters, hiding the password
                    // again.
                    mEtEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Moves the cursor back to the end of the text after the transformation
                    // changes, so typing continues after the last character.
                    mEtEditText.setSelection(mEtEditText.getText().length());
                    mImgEditRight.setImageResource(RHelper.getDrawableResIDByName(context, "gy_password_eye_off"));
                } else {
                    showPassword = true;
                    // HideReturnsTransformationMethod shows the characters in plain text,
                    // revealing the password.
                    mEtEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtEditText.setSelection(mEtEditText.getText().length());
                    mImgEditRight.setImageResource(RHelper.getDrawableResIDByName(context, "gy_password_eye_on"));

                }
            }
        });

    }

    /**
     * Starts false, so the first tap on the right area reveals the password and the second masks
     * it again.
     */
    boolean showPassword = false;

    public void setEditHint(String hintText) {
        mEtEditText.setHint(hintText);
    }
    public String getEditTextTxt() {
        return "" + mEtEditText.getText();
    }

}
