/*
 * Title widget that inflates a named dialog title layout into itself and exposes one setter for
 * the title's text.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.gyyxsdk.utils.RHelper;

public class GyCusTitle extends RelativeLayout {
    private RelativeLayout layout=null;
    TextView mTvTitle;

    public GyCusTitle(Context context) {
        super(context);
        init(context);
    }

    public GyCusTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public GyCusTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * Runs from every constructor; the layout is inflated once and the TextView is looked up
     * inside it by resource name.
     */
    private void init(Context context) {
        if (layout == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) inflater.inflate(RHelper.getLayoutResIDByName(context, "gy_widget_dialog_title"), this);
        }
        mTvTitle= (TextView) layout.findViewById(RHelper.getIdResIDByName(context,"tv_title_txt"));
    }
    public void setTitleTxt(String titleTxt){
        mTvTitle.setText(titleTxt);
    }
}
