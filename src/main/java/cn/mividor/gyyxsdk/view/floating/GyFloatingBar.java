/*
 * Shows a draggable icon and a slide-out toolbar panel as two separate overlay windows, both
 * placed through one WindowManager with layout params held in static fields. create() must run
 * first: initParams fills the static WindowManager, both LayoutParams and the screen size, and the
 * constructor then builds the icon, inflates the toolbar into rootContainer and places the icon
 * for the given corner. Tapping the icon opens or closes the toolbar on the side held in
 * direction, and dragging moves the icon window, which on release glides to the nearer side edge.
 * Toolbar buttons start activities or call the presenter, and the IFloatWindowView callbacks pick
 * which panel variant is visible and remove both windows once hide() has cleared isFloatVisible.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatWindowPresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFloatWindowView;
import cn.mividor.gyyxsdk.view.widget.FloatAnimation;

/**
 * Description : 浮窗控件
 */
public class GyFloatingBar extends RelativeLayout implements View.OnClickListener, IFloatWindowView {
    /**
     * 上下文以及窗口的高、宽值
     **/
    private Context context;
    /**
     * Static, so every instance shares this manager, both LayoutParams and the screen size; each
     * create() call replaces them.
     */
    private static WindowManager windowManager;
    /**
     * Screen size in pixels, read once in initParams and used for edge snapping and right-side
     * toolbar placement.
     */
    static int screenWidth;
    static int screenHeight;
    /**
     * 浮窗控件
     **/
    private ImageButton floatIcon;
    /**
     * 浮窗显示方向
     **/
    private final int LEFTTOP = GyConstants.FLOAT_LOCATION_LEFTTOP;
    private final int RIGHTTOP = GyConstants.FLOAT_LOCATION_RIGHTTOP;
    private final int LEFTBOTTOM = GyConstants.FLOAT_LOCATION_LEFTBOTTOM;
    private final int RIGHTBOTTOM = GyConstants.FLOAT_LOCATION_RIGHTBOTTOM;
    /**
     * Side and corner of the icon; only the left/right split matters after a drag, since
     * restorePosition sets just LEFTTOP or RIGHTTOP.
     */
    private int direction = LEFTTOP;
    /**
     * 按下屏幕的xy坐标
     **/
    private int mPrevX = 0;
    /**
     * Raw screen coordinates of the last touch, set on ACTION_DOWN in onInterceptTouchEvent and
     * advanced on each move in onTouchEvent, so drag deltas stay relative to the previous event.
     */
    private int mPrevY = 0;
    /**
     * 浮窗显示状态
     **/
    private boolean isToolbarVisible;
    /**
     * isToolbarVisible blocks dragging while the panel is open; isFloatVisible tracks whether
     * show() has added the windows, and the hide callbacks use it to decide whether to remove
     * them.
     */
    private boolean isFloatVisible;
    /**
     * 浮窗的大小
     **/
    private int iconSize;
    /**
     * iconSize is in pixels from the dimension resource; iconDipSize is the same size in dp, used
     * to place the toolbar relative to the icon.
     */
    private int iconDipSize;
    /**
     * 浮窗布局参数
     **/
    private static WindowManager.LayoutParams toolbarparams;
    /**
     * Window params for the icon; its x and y are the icon's top-left position on screen because
     * gravity is LEFT|TOP.
     */
    private static WindowManager.LayoutParams iconparams;
    /**
     * 浮窗控件
     **/
    private RelativeLayout rootContainer;
    /**
     * rlFloatRoot is the inflated panel that gets the scale animations; rootContainer wraps it and
     * is the view added as the toolbar window.
     */
    private RelativeLayout rlFloatRoot;
    private View phoneLoginFloatLeft;
    private View phoneLoginFloatRight;
    private View visitorsLoginLeftFloat;
    private View visitorsLoginRightFloat;
    private RelativeLayout ibFloatLeftBindPhone;
    private RelativeLayout ibFloatRightBindPhone;

    private GyFloatWindowPresenter presenter;
    /**
     * Width of rootContainer in pixels, needed to right-align the toolbar; updated by the layout
     * listener and by measuring in showToolbar.
     */
    private int mToolbarWidth;//浮窗宽度

    // 浮窗点击移动动画的回调
    private FloatAnimation.AnimationCallback m_AnimationCallback = new FloatAnimation.AnimationCallback() {
        @Override
        public void callback(float ratio, int start) {
            LogUtil.i("direction..." + direction + "  ,ratio : " + ratio);
            // Moves the icon by a ratio of the glide animation, starting from the raw touch x.
            // Right side with start 600, screenWidth 1080, iconSize 120: ratio 0.5 gives 600 + 360
            // * 0.5 = 780, and ratio 1 gives 960, the right edge. Left side with start 300: ratio
            // 0.5 gives 150 and ratio 1 gives 0.
            int x;
            if (direction != LEFTBOTTOM && direction != LEFTTOP) {
                x = (int) (start + ((screenWidth - iconSize - start) * ratio));
            } else {
                x = (int) (start * (1f - ratio));
            }
            updateIconParams(x, iconparams.y);
            // Each frame also repositions the toolbar window so it follows the icon's y.
            updateToolbarParams();
        }
    };

    /**
     * Runs only after initParams, because setupWindowLayout writes the static iconparams; calling
     * it without create() leaves those params null.
     */
    public GyFloatingBar(final Context context, int windowStatus) {
        super(context);
        this.context = context;
        direction = windowStatus;
        // 设置浮窗大小
        int dimenId = RHelper.getDimenResIDByName(context, "gy_float_iconsize");
        iconSize = (int) context.getResources().getDimension(dimenId);
        iconDipSize = px2dip(context, iconSize);
        setPadding(0, 0, 0, 0);
        // 初始化浮窗图标以及控制view
        createview(context, windowStatus);
        // 设置初始浮窗显示状态View显示
        setupWindowLayout(windowStatus);
    }

    // 对浮窗图标和控制view初始化方法
    private void createview(Context context, int windowStatus) {
        //初始化数据
        initData();
        // 初始化浮窗图标
        createIcon();
        // 初始化浮窗控制view
        createToolbar();
    }

    /**
     * The presenter gets this view as its IFloatWindowView and is created before the toolbar,
     * whose buttons call into it.
     */
    private void initData() {
        presenter = new GyFloatWindowPresenter(this, context);
    }

    /**
     * Builds the toolbar window content: the panel sits in a transparent wrapper with a fixed
     * height of iconSize + 60 px and a 50 px left margin, and starts GONE until a show callback
     * makes it visible.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createToolbar() {
        rootContainer = new RelativeLayout(context);
        rootContainer.setBackgroundColor(Color.TRANSPARENT);
        rootContainer.setPadding(0, 0, 0, 0);
        rootContainer.setId(1);
        //获取xml初始化控制View
        rlFloatRoot = (RelativeLayout) inflate(context, RHelper.getLayoutResIDByName(context, "gy_float_layout"), null);
        //将初始化的View添加到rootContainer
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, iconSize + 60);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.setMargins(50, 0, 0, 0);
        rootContainer.addView(rlFloatRoot, layoutParams);
        rootContainer.setVisibility(GONE);
        //监听获取控制View宽度
        ViewTreeObserver vto = rootContainer.getViewTreeObserver();
        // Keeps the toolbar window's x in step with rootContainer's width: each layout pass that
        // reports a new width stores it and re-places the window, and the first pass with an
        // unchanged width removes the listener.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mToolbarWidth != rootContainer.getWidth()) {
                    mToolbarWidth = rootContainer.getWidth();
                    updateToolbarParams();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rootContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        rootContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
        //各个网游button初始化
        phoneLoginFloatLeft = rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "ll_float_left_toolbar"));
        // Every button on both sides and in both the account and visitor variants reports to
        // onClick below, which tells them apart by resource id.
        RelativeLayout ibFloatLeftCenter = (RelativeLayout) rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "gy_float_left_center"));
        ibFloatLeftBindPhone = (RelativeLayout) rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "gy_float_left_bind_phone"));
        RelativeLayout ibFloatLeftAdvice = (RelativeLayout) rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "gy_float_left_infomation"));
        RelativeLayout ibFloatLeftService = (RelativeLayout) rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "gy_float_left_server"));
        RelativeLayout ibFloatLeftCancle = (RelativeLayout) rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "gy_float_left_cancel"));
        phoneLoginFloatRight = rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "ll_float_right_toolbar"));
        RelativeLayout ibFloatRightCenter = (RelativeLayout) rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "gy_float_right_center"));
        ibFloatRightBindPhone = (RelativeLayout) rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "gy_float_right_bind_phone"));
        RelativeLayout ibFloatRightAdvice = (RelativeLayout) rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "gy_float_right_infomation"));
        RelativeLayout ibFloatRightService = (RelativeLayout) rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "gy_float_right_server"));
        RelativeLayout ibFloatRightCancle = (RelativeLayout) rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "gy_float_right_cancel"));
        //游客登陆button初始化
        visitorsLoginLeftFloat = rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "ll_float_visitor_left_toolbar"));
        RelativeLayout rlVisitorsPositiveLeft = (RelativeLayout) rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "gy_float_left_visitor_positive"));
        RelativeLayout rlVisitorsCancelLeft = (RelativeLayout) rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "gy_float_left_visitor_cancel"));
        visitorsLoginRightFloat = rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "ll_float_visitor_right_toolbar"));
        RelativeLayout rlVisitorsPositiveRight = (RelativeLayout) rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "gy_float_right_visitor_positive"));
        RelativeLayout rlVisitorsCancelRight = (RelativeLayout) rlFloatRoot.findViewById(RHelper.getIdResIDByName(context, "gy_float_right_visitor_cancel"));
        //点击监听
        ibFloatLeftCenter.setOnClickListener(this);
        ibFloatLeftBindPhone.setOnClickListener(this);
        ibFloatLeftAdvice.setOnClickListener(this);
        ibFloatLeftService.setOnClickListener(this);
        ibFloatLeftCancle.setOnClickListener(this);
        ibFloatRightCenter.setOnClickListener(this);
        ibFloatRightBindPhone.setOnClickListener(this);
        ibFloatRightAdvice.setOnClickListener(this);
        ibFloatRightService.setOnClickListener(this);
        ibFloatRightCancle.setOnClickListener(this);
        rlVisitorsPositiveLeft.setOnClickListener(this);
        rlVisitorsCancelLeft.setOnClickListener(this);
        rlVisitorsCancelRight.setOnClickListener(this);
        rlVisitorsPositiveRight.setOnClickListener(this);
    }

    /**
     * The icon is a transparent iconSize square centred in this layout; a tap reaches its click
     * listener only when onInterceptTouchEvent has not taken the gesture as a drag.
     */
    private void createIcon() {
        //创建初始图标button
        floatIcon = new ImageButton(context);
        floatIcon.setBackgroundColor(Color.TRANSPARENT);
        floatIcon.setPadding(0, 0, 0, 0);
        int drawableId = RHelper.getDrawableResIDByName(context, "gy_float_image");
        //初始化图片
        floatIcon.setImageResource(drawableId);
        floatIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                iconSize, iconSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        params.setMargins(0, 0, 0, 0);
        floatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //触发点击事件
                toggleState();
            }
        });
        //将图标View添加到根布局
        addView(floatIcon, params);
    }

    /***
     * description:点击浮窗图标开启浮窗或隐藏浮窗
     */
    private void toggleState() {
        // Opens or closes on the side held in direction, so after a drag the toolbar opens toward
        // the screen's middle.
        if (isToolbarVisible) {
            hideToolbar(direction);
        } else {
            showToolbar(direction);
        }
    }

    /***
     * description:更新浮窗位置
     */
    private void updateToolbarParams() {
        // Matches the toolbar's y to the icon and clamps it at 0 when the icon is dragged above
        // the top. On the left, x is dip2px(iconDipSize / 2 - 30); with iconDipSize 50 and density
        // 2 that is -5 dp, or -9 px after rounding. On the right, x = screenWidth - (mToolbarWidth
        // + dip2px(iconDipSize / 2 - 5)); with width 400 px that is 1080 - 440 = 640.
        toolbarparams.y = iconparams.y;
        if (toolbarparams.y < 0) {
            toolbarparams.y = 0;
        }
        if (direction == LEFTBOTTOM || direction == LEFTTOP) {
            toolbarparams.x = dip2px(context, iconDipSize / 2 - 30);
        } else {
            toolbarparams.x = screenWidth
                    - (mToolbarWidth + dip2px(context, iconDipSize / 2 - 5));
        }
        windowManager.updateViewLayout(rootContainer, toolbarparams);
    }

    /***
     * description:更新图标位置
     */
    private void updateIconParams(int x, int y) {
        // Writes the position into the shared iconparams and applies it to this view's window
        // right away.
        iconparams.x = x;
        iconparams.y = y;
        windowManager.updateViewLayout(this, iconparams);
    }

    /**
     * 对图标view添加滑动监听属性
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the toolbar is open no drag starts and touches go to children as usual. A move of
        // more than 10 px on either axis from the down point takes over the gesture so
        // onTouchEvent drags the icon; smaller moves fall through to return false, so a tap still
        // clicks the icon.
        if (isToolbarVisible) {
            return false;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = (int) ev.getRawX();
                mPrevY = (int) ev.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawX() - mPrevX) > 10
                        || Math.abs(ev.getRawY() - mPrevY) > 10) {
                    return true;
                }
            default:
                break;
        }
        return false;
    }

    /**
     * 拖动图标,松开后停靠到屏幕边缘
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only intercepted moves and the release arrive here. Each move shifts the icon by the
        // change since the previous event, so a finger moving from 500 to 520 moves the icon 20 px
        // right; release or cancel snaps it to an edge.
        if (isToolbarVisible) {
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restorePosition(x);
                break;
            case MotionEvent.ACTION_MOVE:
                updateIconParams(iconparams.x + x - mPrevX, iconparams.y + y
                        - mPrevY);
                mPrevX = x;
                mPrevY = y;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /***
     * description:松开图标之后,图标会停靠到左右,视觉上更加美观
     */
    private void restorePosition(float x) {
        // Chooses the side from the finger's raw x: with screenWidth 1080, x 600 is past 540 and
        // snaps right. The animation callback then moves the icon frame by frame from x toward the
        // chosen edge, starting on floatIcon.
        if (x > screenWidth / 2) {
            direction = RIGHTTOP;
            iconparams.x = screenWidth - iconSize;
            FloatAnimation windowAnimation = new FloatAnimation(
                    m_AnimationCallback, (int) x);
            floatIcon.startAnimation(windowAnimation);
        } else {
            direction = LEFTTOP;
            iconparams.x = 0;
            FloatAnimation windowAnimation = new FloatAnimation(
                    m_AnimationCallback, (int) x);
            floatIcon.startAnimation(windowAnimation);
        }
    }

    /***
     * description:初始化浮窗位置
     */
    private void setupWindowLayout(int windowStatus) {
        // Both windows wrap their content. The corner sets the icon's start point in pixels,
        // LEFTTOP at y 200, and an unknown value leaves x and y as the new LayoutParams set them.
        iconparams.width = LayoutParams.WRAP_CONTENT;
        iconparams.height = LayoutParams.WRAP_CONTENT;
        toolbarparams.width = LayoutParams.WRAP_CONTENT;
        toolbarparams.height = LayoutParams.WRAP_CONTENT;
        switch (windowStatus) {
            case LEFTTOP:
                iconparams.x = 0;
                iconparams.y = 200;
                break;
            case RIGHTTOP:
                iconparams.x = screenWidth - iconSize;
                iconparams.y = 0;
                break;
            case LEFTBOTTOM:
                iconparams.x = 0;
                iconparams.y = screenHeight - iconSize;
                break;
            case RIGHTBOTTOM:
                iconparams.x = screenWidth - iconSize;
                iconparams.y = screenHeight - iconSize;
                break;

            default:
                break;
        }
    }

    /***
     * description:浮窗相关初始化
     */
    @SuppressWarnings("deprecation")
    private static void initParams(Context context) {
        // Both windows use a translucent pixel format, never take key focus, and let touches
        // outside them pass to the windows below.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        iconparams = new WindowManager.LayoutParams();
        iconparams.format = PixelFormat.RGBA_8888;
        iconparams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        iconparams.gravity = Gravity.LEFT | Gravity.TOP;
        toolbarparams = new WindowManager.LayoutParams();
        toolbarparams.format = PixelFormat.RGBA_8888;
        toolbarparams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        toolbarparams.gravity = Gravity.LEFT | Gravity.TOP;
        screenWidth = GyConstants.getScreenWidth();
        screenHeight = GyConstants.getScreenHeight();
    }

    /***
     * description:创建浮窗控件
     */
    public static GyFloatingBar create(Context context, int direction) {
        // 初始化
        initParams(context);
        // The only way shown to build a bar; it fills the static window state before the
        // constructor reads it.
        return new GyFloatingBar(context, direction);
    }

    /***
     * description:手动调起浮窗
     */
    public void show() {
        // Does nothing if already shown. The parent checks keep a view from being added to the
        // window manager a second time.
        if (!isFloatVisible) {
            isFloatVisible = true;
            if (rootContainer.getParent() == null) {
                windowManager.addView(rootContainer, toolbarparams);
            }
            if (this.getParent() == null) {
                windowManager.addView(this, iconparams);
            }
        }
    }

    /***
     * description:手动隐藏浮窗
     */
    public void hide() {
        // With the toolbar open, the close animation runs first and window removal is left to the
        // hide callbacks below, which see isFloatVisible already false; otherwise both windows are
        // removed at once.
        if (isFloatVisible) {
            isFloatVisible = false;
            if (isToolbarVisible) {
                hideToolbar(direction);
            } else {
                windowManager.removeView(rootContainer);
                windowManager.removeView(this);
            }
        }
    }

    /***
     * description:dp转px
     */
    public int dip2px(Context context, float dipValue) {
        // Rounds by adding 0.5 before truncating: 45 dp at density 1.5 gives 67.5 + 0.5, so 68 px.
        // For negative results this moves toward zero instead.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /***
     * description:px转dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Same rounding in reverse: 120 px at density 2.75 is about 43.6 dp, so 44.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /***
     * description:隐藏浮窗控制view,并移除浮窗
     */
    private void hideToolbar(int direction) {
        // Shrinks the panel horizontally over 250 ms. On the left the pivot is x = 0, so it folds
        // toward the icon's side; on the right the pivot is mToolbarWidth, the panel's right edge.
        // The presenter is told only when the animation ends.
        if (!isToolbarVisible) {
            return;
        }
        isToolbarVisible = false;
        if (direction == LEFTBOTTOM || direction == LEFTTOP) {
            ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 1f);
            animation.setDuration(250);
            animation.setInterpolator(new AnticipateOvershootInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    presenter.hideLeftFloatToolBar();
                }
            });
            rlFloatRoot.startAnimation(animation);
        } else {
            ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 1f, mToolbarWidth, 0);
            animation.setDuration(250);
            animation.setInterpolator(new AnticipateOvershootInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    presenter.hideRightFloatToolBar();
                }
            });
            rlFloatRoot.startAnimation(animation);
        }
    }

    /***
     * description:展示浮窗控制View
     */
    private void showToolbar(int direction) {
        // The flag is set before the animation, so a second tap during it closes instead of
        // reopening. The right side measures rootContainer unconstrained and re-places the window
        // first, because its x depends on the panel width, and then grows the panel from its right
        // edge.
        if (isToolbarVisible) {
            return;
        }
        isToolbarVisible = true;
        if (direction == LEFTBOTTOM || direction == LEFTTOP) {
            presenter.programLeftSelectLoginStatus();
            ScaleAnimation animation = new ScaleAnimation(0f, 1f, 1f, 1f);
            animation.setDuration(250);
            animation.setInterpolator(new AnticipateOvershootInterpolator());
            rlFloatRoot.startAnimation(animation);
        } else {
            presenter.programRightSelectLoginStatus();
            rootContainer.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            mToolbarWidth = rootContainer.getMeasuredWidth();
            updateToolbarParams();
            ScaleAnimation animation = new ScaleAnimation(0f, 1f, 1f, 1f, mToolbarWidth, 0);
            animation.setDuration(250);
            animation.setInterpolator(new AnticipateOvershootInterpolator());
            rlFloatRoot.startAnimation(animation);
        }
    }

    /***
     * description:浮窗控制View里面的各个Button点击事件
     */
    @Override
    public void onClick(View view) {
        // Ids are looked up by resource name on each click. Each left button has a right twin that
        // does the same thing, and the cancel buttons in the account and visitor panels all go to
        // the presenter's programRemoveAccount.
        int id = view.getId();
        //点击会员中心
        if (id == RHelper.getIdResIDByName(context, "gy_float_left_center")) {
            startToGyUserCenter();
            return;
        }
        if (id == RHelper.getIdResIDByName(context, "gy_float_right_center")) {
            startToGyUserCenter();
            return;
        }
        //点击绑定手机
        if (id == RHelper.getIdResIDByName(context, "gy_float_left_bind_phone")) {
            startToGyBindPhone();
            return;
        }
        if (id == RHelper.getIdResIDByName(context, "gy_float_right_bind_phone")) {
            startToGyBindPhone();
            return;
        }

        //点击游戏信息
        if (id == RHelper.getIdResIDByName(context, "gy_float_left_infomation")) {
            startToInformation();
            return;
        }
        if (id == RHelper.getIdResIDByName(context, "gy_float_right_infomation")) {
            startToInformation();
            return;
        }

        //点击客服中心
        if (id == RHelper.getIdResIDByName(context, "gy_float_left_server")) {
            startToServerCenter();
            return;
        }
        if (id == RHelper.getIdResIDByName(context, "gy_float_right_server")) {
            startToServerCenter();
            return;
        }

        //点击账号切换
        if (id == RHelper.getIdResIDByName(context, "gy_float_left_cancel")) {
            presenter.programRemoveAccount();
            return;
        }
        if (id == RHelper.getIdResIDByName(context, "gy_float_right_cancel")) {
            presenter.programRemoveAccount();
            return;
        }
        //点击确认登陆
        if (id == RHelper.getIdResIDByName(context, "gy_float_left_visitor_positive")) {
            startToVisitorsPositive();
            return;
        }
        if (id == RHelper.getIdResIDByName(context, "gy_float_right_visitor_positive")) {
            startToVisitorsPositive();
            return;
        }
        //切换账号
        if (id == RHelper.getIdResIDByName(context, "gy_float_left_visitor_cancel")) {
            presenter.programRemoveAccount();
            return;
        }
        if (id == RHelper.getIdResIDByName(context, "gy_float_right_visitor_cancel")) {
            presenter.programRemoveAccount();
        }
    }

    /***
     * description:跳转到会员中心
     */
    private void startToGyUserCenter() {
        // Each start method casts the context to Activity, so the bar must be created with an
        // Activity context or the click throws ClassCastException.
        Intent intent = new Intent(context, GyFloatAccountCenterActivity.class);
        ((Activity) context).startActivity(intent);
    }

    /***
     * description:跳转到绑定手机
     */
    private void startToGyBindPhone() {
        Intent intent = new Intent(context, GyFloatBindPhoneActivity.class);
        ((Activity) context).startActivity(intent);
    }

    /***
     * description:跳转到客服中心
     */
    private void startToServerCenter() {
        Intent intent = new Intent(context, GyFloatServerCenterActivity.class);
        ((Activity) context).startActivity(intent);
    }

    /***
     * description:跳转到游戏信息
     */
    private void startToInformation() {
        Intent intent = new Intent(context, GyFloatInfomationActivity.class);
        ((Activity) context).startActivity(intent);
    }

    /***
     * description:跳转到转正界面
     */
    private void startToVisitorsPositive() {
        Intent intent = new Intent(context, GyFloatVisitorsPositiveAccountActivity.class);
        ((Activity) context).startActivity(intent);
    }

    /***
     * description:展示左边的游客登陆或者账号登陆view
     */

    @Override
    public void showLeftVisitersFloat() {
        // The show callbacks pick one variant per side: the visitor panel, the account panel with
        // the bind-phone button, or the account panel without it. Each hides the other variant and
        // makes rootContainer visible.
        phoneLoginFloatLeft.setVisibility(GONE);
        visitorsLoginLeftFloat.setVisibility(VISIBLE);
        rootContainer.setVisibility(VISIBLE);
    }

    @Override
    public void showLeftAccountFloat() {
        visitorsLoginLeftFloat.setVisibility(GONE);
        ibFloatLeftBindPhone.setVisibility(VISIBLE);
        phoneLoginFloatLeft.setVisibility(VISIBLE);
        rootContainer.setVisibility(VISIBLE);
    }

    @Override
    public void showLeftBindPhoneFloat() {
        visitorsLoginLeftFloat.setVisibility(GONE);
        ibFloatLeftBindPhone.setVisibility(GONE);
        phoneLoginFloatLeft.setVisibility(View.VISIBLE);
        rootContainer.setVisibility(VISIBLE);
    }

    /***
     * description:展示右边的游客登陆或者账号登陆view
     */
    @Override
    public void showRightVisitersFloat() {
        phoneLoginFloatRight.setVisibility(GONE);
        visitorsLoginRightFloat.setVisibility(View.VISIBLE);
        rootContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRightAccountFloat() {
        visitorsLoginRightFloat.setVisibility(GONE);
        ibFloatRightBindPhone.setVisibility(VISIBLE);
        phoneLoginFloatRight.setVisibility(VISIBLE);
        rootContainer.setVisibility(VISIBLE);
    }

    @Override
    public void showRightBindPhoneFloat() {
        ibFloatRightBindPhone.setVisibility(GONE);
        visitorsLoginRightFloat.setVisibility(GONE);
        phoneLoginFloatRight.setVisibility(VISIBLE);
        rootContainer.setVisibility(VISIBLE);
    }

    /**
     * Lets the presenter close the whole float through the same path as hide().
     */
    @Override
    public void closeFloatWindow() {
        hide();
    }

    /***
     * description:隐藏左边的游客登陆或者账号登陆view
     */

    @Override
    public void hideLeftVisitersFloatWindow() {
        visitorsLoginLeftFloat.setVisibility(GONE);
        // INVISIBLE rather than GONE keeps the container's size; a right-side open measures
        // mToolbarWidth again. The windows are removed only when hide() has already cleared
        // isFloatVisible.
        rootContainer.setVisibility(INVISIBLE);
        if (!isFloatVisible) {
            windowManager.removeView(rootContainer);
            windowManager.removeView(this);
        }
    }

    /**
     * Same as the visitor case: the account panel is hidden and both windows are removed only if
     * hide() already cleared isFloatVisible.
     */
    @Override
    public void hideLeftAccountFloatWindow() {
        phoneLoginFloatLeft.setVisibility(GONE);
        rootContainer.setVisibility(INVISIBLE);
        if (!isFloatVisible) {
            windowManager.removeView(rootContainer);
            windowManager.removeView(this);
        }
    }

    /***
     * description:隐藏右边的游客登陆或者账号登陆view
     */
    @Override
    public void hideRightVisitersFloatWindow() {
        // The right-side hide callbacks do the same as the left ones for the right panels.
        rootContainer.setVisibility(INVISIBLE);
        visitorsLoginRightFloat.setVisibility(GONE);
        if (!isFloatVisible) {
            windowManager.removeView(rootContainer);
            windowManager.removeView(this);
        }
    }

    @Override
    public void hideRightAccountFloatWindow() {
        rootContainer.setVisibility(INVISIBLE);
        phoneLoginFloatRight.setVisibility(GONE);
        if (!isFloatVisible) {
            windowManager.removeView(rootContainer);
            windowManager.removeView(this);
        }
    }

}
