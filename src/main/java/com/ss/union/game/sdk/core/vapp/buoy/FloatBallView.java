/*
 * Shows a draggable floating ball in its own window over the current activity. When a drag ends,
 * the ball snaps to the nearer side and is handed to the hide routines after a delay, and a tap
 * opens a configured URL in the browser fragment. showWhenReady waits for SDK init and then adds
 * the view through the float-view manager. showAdVolumeForReward switches to an ad mode, where a
 * sector menu replaces the ball and offers a coupon item; a successful use of that item fires the
 * reward callback once, and exitAdMode returns to the plain ball. All state lives on this
 * instance: layoutParams, one handler for every delayed runnable, displayMode and a few flags, and
 * the anonymous classes reach it through static forwarding helpers.
 */
package com.ss.union.game.sdk.core.vapp.buoy;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.ui.floatview.FloatViewBase;
import com.ss.union.game.sdk.common.ui.floatview.FloatViewManager;
import com.ss.union.game.sdk.common.util.ActivityLifecycleHelper;
import com.ss.union.game.sdk.common.ui.floatview.NoScrollFrameLayout;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.ToastUtils2;
import com.ss.union.game.sdk.core.base.browser.BrowserFragment;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig.GameOptionStore.FloatBallConfig;
import com.ss.union.game.sdk.core.base.init.provider.InitCallbackRegistry;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.bumptech.glide.Glide;
import com.ss.union.game.sdk.core.vapp.VAppUtils;
import com.ss.union.game.sdk.core.vapp.buoy.sector.SectorFrameLayout;
import com.ss.union.game.sdk.core.vapp.callback.LGAdVolumeRewardCallBack;

import core.AdVolumeTracker;
import core.FloatIntent;
import core.ConfigurationDispatcher;
import app.core.ConfigurationListener;
import app.core.MainThreadRunner;
import core.LogUtils;
import core.FloatPositionStore;

public class FloatBallView extends FloatViewBase implements ConfigurationListener {

    /**
     * NORMAL shows only the ball. Both ad modes show the sector layout instead, expanded or
     * collapsed, and isAdModeActive treats the two alike.
     */
    public enum DisplayMode {
        NORMAL,
        AD_EXPAND_MODE,   //广告态扇形展开
        AD_COLLAPSE_MODE  // 广告态仅球显示中
    }

    /**
     * Both offsets are in dp. enterAdMode moves the window up by exitOffsetY, and exitAdMode moves
     * it back down by the same amount and right by exitOffsetX.
     */
    private static final int exitOffsetY = 58;
    private static final int exitOffsetX = 56;

    /**
     * Captured from the attaching context in onAttach; onConfigurationChanged only compares its
     * orientation and replaces it when the orientation differs.
     */
    private Configuration configuration;

    private SectorFrameLayout sectorLayout = null;

    private ImageView volumeStateView = null;
    private View adUseView = null;
    private ImageView vappView = null;
    private ImageView ballView = null;
    /**
     * Read from a boolean resource in onAttach. While false, onConfigurationChanged only logs and
     * moves nothing.
     */
    private boolean autoRotate = false;
    /**
     * Hides at once. The field keeps this runnable, so later shows post it again and onDown can
     * remove it.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideBallAfterDelay(FloatBallView.this, 0);
        }
    };
    /**
     * Exists only between onAttach and onDetach. onDown, onMove and onUp call create, show and
     * dismiss on it, so touch callbacks rely on arriving while the view is attached.
     */
    private BuoyActions<FloatBallView> edgeHelper;

    @Override
    public void onResume() {
        super.onResume();
        restoreXYState();
        clearNotFocusable();
    }

    /**
     * Clears FLAG_FULLSCREEN and sets FLAG_LAYOUT_IN_SCREEN; FLAG_NOT_FOCUSABLE is left untouched.
     */
    private void clearNotFocusable() {
        layoutParams.flags = (layoutParams.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN) | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    }

    /**
     * A saved position is used only when its y lies strictly inside the screen, and then x is
     * snapped to whichever side it is nearer. Otherwise the attach coordinates are used if both
     * lie strictly inside the screen. If neither holds, layoutParams keeps whatever position it
     * already had.
     */
    private void restoreXYState() {
        FloatPositionStore state = positionState;
        // With no store, both values stay -1, which isValidY rejects, so the attach-info fallback
        // runs.
        int lastX = -1;
        int lastY;
        if (state != null) {
            lastX = state.getX();
            lastY = positionState.getY();
        } else {
            lastY = -1;
        }
        LogUtils.debug(getTag(), "restoreXYState mSaveLastX: " + lastX + ",mSaveLastY: " + lastY);
        // Only y is validated here; x is not range-checked but is replaced by an edge value below.
        if (isValidY(lastY)) {
            layoutParams.x = lastX;
            layoutParams.y = lastY;
            // 靠近哪一侧就停靠到哪一侧
            if (lastX > screenWidth / 2 - container.getMeasuredWidth() / 2) {
                layoutParams.x = getRightEdgeX();
            } else {
                layoutParams.x = getLeftMargin();
            }
            // The clamp follows the snap. If the right edge ever falls below the left margin, as
            // on a very narrow screen, the max makes the left margin win.
            layoutParams.x = Math.min(getRightEdgeX(), layoutParams.x);
            layoutParams.x = Math.max(getLeftMargin(), layoutParams.x);
            return;
        }
        FloatIntent info = attachInfo;
        if (info != null) {
            boolean xInScreen = info.x > 0 && info.x < getScreenWidth(activity);
            boolean yInScreen = attachInfo.y > 0 && attachInfo.y < getScreenHeight(activity);
            if (xInScreen && yInScreen) {
                layoutParams.x = attachInfo.x;
                layoutParams.y = attachInfo.y;
            }
        }
    }

    /**
     * The bounds are strict, so 0 and the -1 "nothing saved" marker are both rejected.
     */
    private boolean isValidY(int y) {
        return y > 0 && y < screenHeight;
    }

    /**
     * Tells the sector layout which half of the screen the ball is on, so it must run after
     * layoutParams.x is final.
     */
    private void updateDirection() {
        if (isBallOnRightSide()) {
            sectorLayout.setDirectionRight(true);
        } else {
            sectorLayout.setDirectionRight(false);
        }
    }

    /**
     * Every rotation puts the ball on the right side, one third of the way down the screen, in
     * either mode.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (autoRotate) {
            LogUtils.log("悬浮球开始自动旋转");
        /* 横竖屏切换后，停靠位置需要调整 */
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Screen width and height are read again from the activity before any x or y
                    // below is derived from them.
                    setScreenWidth(FloatBallView.this, getScreenWidth(getActivityOf(FloatBallView.this)));
                    setScreenHeight(FloatBallView.this, getScreenHeight(getActivityForDrag(FloatBallView.this)));

                    if (isAdModeActiveOf(FloatBallView.this)) {
                        // 广告态
                        getTouchParams(FloatBallView.this).x =
                                getScreenWidthOf(FloatBallView.this) - dpToPxOf(FloatBallView.this, 106);
                    } else {
                        // 横竖屏切换后让球在右边界内，确定一个绝对坐标即可
                        getMenuParams(FloatBallView.this).x = getScreenWidthFor(FloatBallView.this) - getContainerFor(FloatBallView.this).getMeasuredWidth() - dpToPxFor(FloatBallView.this, 8);
                    }
                    // For a screen 1920 high with a container 120 high, y = 640 - 60 = 580.
                    getHeightParams(FloatBallView.this).y = getScreenHeightOf(
                            FloatBallView.this) / 3 - getContainerBy(FloatBallView.this).getMeasuredHeight() / 2;

                    // NO_LIMITS lets the window extend past the screen edges.
                    getFlagParams(FloatBallView.this).flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

                    updateWindowPosition(FloatBallView.this);
                    hideViewAfter(FloatBallView.this);
                }
            }, 200);

            // The stored configuration serves only this comparison, so it is refreshed only when
            // the orientation really changed.
            if (this.configuration.orientation != configuration.orientation) {
                this.configuration = configuration;
            }
        } else {
            LogUtils.log("悬浮球不会自动旋转，返回");
        }
    }

    /**
     * 8 dp, the same as getLeftSnapX outside ad mode.
     */
    public int getLeftMargin() {
        return dpToPx(8);
    }

    /**
     * Uses the measured width, whereas getRightSnapX uses getWidth(), so the two can differ before
     * layout has run.
     */
    public int getRightEdgeX() {
        return this.screenWidth - container.getMeasuredWidth() - dpToPx(8);
    }

    /**
     * Loads today's stored count so the daily limit in isAdUseCountBelowLimit survives re-creation
     * of the view.
     */
    public void initAdUseCount() {
        adUseCount = loadAdUseCount();
    }

    private void loadAutoRotateSetting() {
        // false is passed as the fallback value.
        autoRotate = ResourceUtils.getBoolean("lg_dan_juan_float_ball_auto_orientation_rotate", false);
    }

    @Override
    public FloatPositionStore createPositionState() {
        // Supplies the store that restoreXYState reads the saved x and y from.
        return new BallPositionStore();
    }

    @Override
    public void onAttach(FloatIntent attachInfo) {
        // super runs first because the lines below use fields it fills in, such as activity and
        // container.
        super.onAttach(attachInfo);
        this.configuration = attachInfo.context.getResources().getConfiguration();
        // Registration is what delivers onConfigurationChanged; onDetach undoes it.
        ConfigurationDispatcher.getInstance().register(this);
        edgeHelper = new BuoyManager(activity);
        container.addCallback(this);
        loadAutoRotateSetting();
    }

    @Override
    public void onDetach() {
        // Undoes onAttach's steps: the container callback is removed before super, and the
        // dispatcher and edge helper are released after it.
        container.removeCallback(this);
        super.onDetach();
        ConfigurationDispatcher.getInstance().unregister();
        edgeHelper = null;
    }

    @Override
    public void onCreateContent() {
        // Inflated with attachToRoot false and then added explicitly, so findViews can then locate
        // every child inside container.
        View root = LayoutInflater.from(activity).inflate(
                ResourceUtils.getLayoutId("lg_v_floatball_layout"),
                container, false
        );
        container.addView(root);
        findViews();
        initAdUseCount();
    }

    /**
     * Runs after inflation and wires the views. Only the ball gets its click listener here; the
     * ad-mode items are wired in enterAdMode.
     */
    public void findViews() {
        sectorLayout = container.findViewById(ResourceUtils.getId("lg_v_sector_layout"));
        volumeStateView = container.findViewById(ResourceUtils.getId("lg_iv_ad_volume_state"));
        View mainMenuView = container.findViewById(ResourceUtils.getId("lg_v_sector_main_menu"));
        sectorLayout.setMainView(mainMenuView);
        // 正常状态悬浮球
        ballView = container.findViewById(ResourceUtils.getId("lg_iv_ball"));
        // 广告状态使用广告券item
        adUseView = container.findViewById(ResourceUtils.getId("lg_iv_ad_volume_use"));
        // 广告状态vapp item
        vappView = container.findViewById(ResourceUtils.getId("lg_iv_ad_volume_vapp"));

        ballView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Any tap restores full opacity first.
                getBallParams(FloatBallView.this).alpha = 1.0f;
                // A tap while x lies outside the snap range only pulls the ball back to the edge
                // and hides it. Only a tap within the range counts as a click and opens the
                // browser.
                if (isOutOfBoundsOf(FloatBallView.this)) {
                    clampXToEdgesOf(FloatBallView.this);
                    hideViewOf(FloatBallView.this);
                } else {
                    AdVolumeTracker.trackBallClick();
                    openServiceBrowserOf(FloatBallView.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadIconFromConfig(ballView);
    }

    /**
     * The placeholder and the error fallback are the same drawable. With an empty URL, Glide is
     * never called and the ImageView keeps its layout drawable.
     */
    private void loadIconFromConfig(ImageView imageView) {
        String url = FloatBallConfig.getIcon();
        if (!TextUtils.isEmpty(url)) {
            Glide.with(activity)
                    .load(url)
                    .placeholder(ResourceUtils.getDrawableId("lg_v_float_ball_bg"))
                    .error(ResourceUtils.getDrawableId("lg_v_float_ball_bg"))
                    .centerInside()
                    .into(imageView);
        }
    }

    public static void updateDirectionOf(FloatBallView floatBallView) {
        floatBallView.updateDirection();
    }

    /**
     * Posted 3 s after the sector expands. Setting adVolumeActive to true marks this collapse as
     * automatic, so onCollapsed takes its delayed-hide path.
     */
    private Runnable autoCollapseRunnable = new Runnable() {
        @Override
        public void run() {
            removeAdTipsOf(FloatBallView.this);
            setAdVolumeActiveOf(FloatBallView.this, true);
            setRedDotsEnabledOf(FloatBallView.this, false);
            updateRedDotsOf(FloatBallView.this);
            clampXToEdgesOf(FloatBallView.this);
            updateDirectionOf(FloatBallView.this);
            // The toggle comes last, after tips, red dots, x and direction are already settled for
            // the collapsed state.
            getSectorLayout(FloatBallView.this).toggle();
        }
    };
    private DisplayMode displayMode = DisplayMode.NORMAL;
    /**
     * true only between autoCollapseRunnable and the next onCollapsed. The state-view click clears
     * it, so a collapse chosen by the user goes through hideView instead.
     */
    private boolean adVolumeActive = false;

    private boolean isAdModeActive() {
        return displayMode == DisplayMode.AD_COLLAPSE_MODE
                || displayMode == DisplayMode.AD_EXPAND_MODE;
    }

    /**
     * Compares the window's left x, not its centre. With width 1080, x = 540 counts as the left
     * side and x = 541 as the right.
     */
    private boolean isBallOnRightSide() {
        return layoutParams.x > screenWidth / 2;
    }

    /**
     * Cleared once the sector has been expanded, opened by tap or collapsed automatically; set
     * again when ad mode starts collapsed.
     */
    private boolean redDotsEnabled = true;

    /**
     * The visible dot faces the screen interior: the left dot shows when the ball is on the right,
     * and the right dot otherwise. When disabled, both are hidden.
     */
    private void updateRedDots() {
        View rightDots = sectorLayout.findViewById(ResourceUtils.getId("lg_red_dot_right"));
        View leftDots = sectorLayout.findViewById(ResourceUtils.getId("lg_red_dot_left"));
        if (!redDotsEnabled) {
            leftDots.setVisibility(View.GONE);
            rightDots.setVisibility(View.GONE);
            return;
        }

        if (isBallOnRightSide()) {
            leftDots.setVisibility(View.VISIBLE);
            rightDots.setVisibility(View.GONE);
        } else {
            leftDots.setVisibility(View.GONE);
            rightDots.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors today's count held by VAppUtils and is written back on every increment.
     */
    private int adUseCount = 0;

    private int loadAdUseCount() {
        return VAppUtils.getTodayTimes();
    }

    private void incrementAdUseCount() {
        // Pre-increment, so the saved value is the new count.
        VAppUtils.saveDailyTimes(++adUseCount);
    }

    private boolean isAdUseCountBelowLimit() {
        // enterAdMode increments before it checks. Starting from 0, the first entry of a day makes
        // 1 and the second makes 2, and both open expanded; the third makes 3 and starts
        // collapsed.
        return adUseCount <= 2;
    }

    /* 显示广告券tips提示 */
    private View adTipsView = null;

    /**
     * Adds a separate 180x48 dp window 5 dp above the use-coupon item. Any failure is printed and
     * swallowed, so ad mode carries on without tips.
     */
    private void showAdUseTips() {
        try {
            removeAdTipsView();

            int layoutId = ResourceUtils.getLayoutId("lg_v_floatball_ad_use_tips");
            adTipsView = LayoutInflater.from(activity).inflate(layoutId, null);
            View contentView = adTipsView.findViewById(ResourceUtils.getId("lg_v_use_ad_tips_ll"));
            // When the ball is on the right, the bubble extends leftward, so it gets the
            // right-side background and zero padding.
            if (isBallOnRightSide()) {
                // 显示在左侧
                contentView.setBackgroundResource(ResourceUtils.getDrawableId("lg_v_ad_use_tips_bg_right"));
                contentView.setPadding(0, 0, 0, 0);
            }

            int tipsW = dpToPx(180);
            int tipsH = dpToPx(48);

            int[] location = new int[2];
            // Screen coordinates are read from the live view, so this needs adUseView to be laid
            // out and attached.
            adUseView.getLocationOnScreen(location);
            int originX = location[0];
            int originY = location[1];

            // Right-aligned to the item when the ball is on the right. For example, originX 900,
            // item width 120 and tipsW 540 give 900 + 120 - 540 = 480.
            int tipsX = isBallOnRightSide() ? (originX + adUseView.getWidth() - tipsW) : originX;
            int tipsY = originY - tipsH - dpToPx(5);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.x = tipsX;
            params.y = tipsY;
            params.gravity = Gravity.TOP | Gravity.START;
            params.width = tipsW;
            params.height = tipsH;
            params.format = 1;
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // The tips window never takes focus and may extend past the screen edges.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.addView(adTipsView, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void removeAdTipsView() {
        // The field is nulled only after removeView succeeds. If removeView throws, the error is
        // ignored and adTipsView still holds the old view.
        try {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null && adTipsView != null) {
                windowManager.removeView(adTipsView);
                adTipsView = null;
            }
        } catch (Throwable ignore) {

        }
    }

    /**
     * 开启广告券模式
     */
    public void showAdVolumeForReward(Context context, LGAdVolumeRewardCallBack callBack) {
        LogUtils.debug(getTag(), "tryShowAdVolumeInRewardVideoScene ");
        // A second request while ad mode is on is ignored, so the first callback stays in place.
        if (isAdModeActive()) {
            LogUtils.debug(getTag(), "已经是广告模式了");
            return;
        }
        rewardCallback = callBack;
        enterAdMode();
    }

    /**
     * Set when ad mode starts and cleared after onReward fires or on exitAdMode. The use-coupon
     * click treats null as "already consumed".
     */
    private LGAdVolumeRewardCallBack rewardCallback;

    /**
     * Counts the entry, hides the ball and shows the sector, picks expanded or collapsed from the
     * daily count, wires the three ad items, then snaps the window to the ad-mode edges.
     */
    public void enterAdMode() {
        layoutParams.alpha = 1.0f;
        incrementAdUseCount();

        updateDirection();

        // 显示广告流程开始
        cancelAutoHide();
        // Drops every pending runnable on the shared handler, including hideRunnable, a pending
        // auto-collapse and any rotation repositioning.
        handler.removeCallbacksAndMessages(null);
        // Set before the branch below so isAdModeActive is already true; the branch may change it
        // to AD_COLLAPSE_MODE.
        displayMode = DisplayMode.AD_EXPAND_MODE;
        ballView.setVisibility(View.GONE);
        sectorLayout.setVisibility(View.VISIBLE);
        volumeStateView.setImageResource(ResourceUtils.getDrawableId("lg_v_float_ad_mode_volume_open"));

        if (isAdUseCountBelowLimit()) {
            displayMode = DisplayMode.AD_EXPAND_MODE;
            redDotsEnabled = false;
            sectorLayout.toggle();
            // 打开折叠选项框
        } else {
            displayMode = DisplayMode.AD_COLLAPSE_MODE;
            applyPosition();
            sectorLayout.setBackground(null);
            redDotsEnabled = true;
        }
        updateRedDots();

        // 广告态下扇形折叠展开回调
        sectorLayout.setListener(new SectorFrameLayout.SectorListener() {
            private boolean canExpand = true;
            private boolean canCollapse = true;

            @Override
            public void onExpanded() {
                if (!canCollapse) {
                    return;
                }
                showAdUseTipsOf(FloatBallView.this);
                setDisplayModeOf(FloatBallView.this, DisplayMode.AD_EXPAND_MODE);
                // Dragging is disabled while the sector is open; onCollapsed turns it back on.
                getContainerOf(FloatBallView.this).setSlideEnabled(false);
                canCollapse = false;
                canExpand = true;
                getVolumeIconOf(FloatBallView.this).setImageResource(ResourceUtils.getDrawableId("lg_v_float_ad_mode_volume_close"));
                getSectorLayout(FloatBallView.this).setBackgroundResource(ResourceUtils.getDrawableId("lg_v_float_ad_mode_bg"));
                cancelAutoHideOf(FloatBallView.this);

                // Removing before posting keeps at most one auto-collapse pending, so the 3 s
                // count restarts on each expansion.
                getPostHandlerOf(FloatBallView.this).removeCallbacks(getAutoCollapseRunnable(FloatBallView.this));

                getPostHandlerFor(FloatBallView.this).postDelayed(getAutoCollapseRunnable(FloatBallView.this), 3000);
            }

            @Override
            public void onCollapsed() {
                if (!canExpand) {
                    return;
                }
                setDisplayModeOf(FloatBallView.this, DisplayMode.AD_COLLAPSE_MODE);
                getContainerAlt(FloatBallView.this).setSlideEnabled(true);
                canCollapse = true;
                canExpand = false;
                getVolumeIconOf(FloatBallView.this).setImageResource(ResourceUtils.getDrawableId("lg_v_float_ad_mode_volume_open"));
                getSectorLayout(FloatBallView.this).setBackground(null);
                // The hide call is picked from adVolumeActive, and the flag is then cleared so the
                // next collapse starts from false.
                if (isAdVolumeActiveOf(FloatBallView.this)) {
                    hideBallDelayedOf(FloatBallView.this, 0);
                } else {
                    hideViewLast(FloatBallView.this);
                }
                setAdVolumeActiveOf(FloatBallView.this, false);
            }
        });
        volumeStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Taps do nothing outside ad mode. When out of bounds, the tap only clamps and
                // hides, as the ball click does.
                if (isAdModeActiveOf(FloatBallView.this)) {
                    getAlphaParams(FloatBallView.this).alpha = 1.0f;
                    if (isOutOfBoundsOf(FloatBallView.this)) {
                        clampXToEdgesOf(FloatBallView.this);
                        hideViewFinal(FloatBallView.this);
                    } else {
                        removeAdTipsOf(FloatBallView.this);

                        setRedDotsEnabledOf(FloatBallView.this, false);

                        updateRedDotsOf(FloatBallView.this);

                        // Cleared so the coming collapse is treated as chosen by the user.
                        setAdVolumeActiveOf(FloatBallView.this, false);

                        // Cancels the pending auto-collapse and every other delayed step before
                        // the manual toggle.
                        getPostHandlerLastOf(FloatBallView.this).removeCallbacksAndMessages(null);

                        clampXToEdgesOf(FloatBallView.this);

                        updateDirectionOf(FloatBallView.this);

                        getSectorLayout(FloatBallView.this).setBackgroundResource(ResourceUtils.getDrawableId("lg_v_float_ad_mode_bg"));
                        getSectorLayout(FloatBallView.this).toggle();
                        // displayMode is read after toggle() returns.
                        if (getDisplayModeOf(FloatBallView.this) == DisplayMode.AD_EXPAND_MODE) {
                            AdVolumeTracker.trackExpandClick();
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // isAdModeActive is already true here, so the ad-mode snap values apply. At 3 px per dp on
        // a 1080-wide screen, the right side gives 1080 - 318 = 762 and the left gives -144,
        // partly off screen.
        layoutParams.x = layoutParams.x > screenWidth / 2 ?
                getRightSnapX() : getLeftSnapX();
        // Moves up 58 dp, which exitAdMode adds back.
        layoutParams.y -= dpToPx(exitOffsetY);
        // Only the path for a window not yet attached schedules the 3 s follow-up here:
        // auto-collapse when expanded, or red dots off and a hide when collapsed.
        if (container.isAttachedToWindow()) {
            updateLayout();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Despite its name, updateLayoutOf calls showBall.
                    updateLayoutOf(FloatBallView.this);
                    if (getDisplayModeOf(FloatBallView.this) == DisplayMode.AD_EXPAND_MODE) {
                        getDelayHandler(FloatBallView.this).postDelayed(getAutoCollapseRunnable(FloatBallView.this), 3000);
                    } else {
                        getTouchHandler(FloatBallView.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setRedDotsEnabledOf(FloatBallView.this, false);
                                updateRedDotsOf(FloatBallView.this);
                                hideBallAfterDelayFor(FloatBallView.this, 0);
                            }
                        }, 3000);
                    }
                }
            }, 100);
        }

        adUseView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A null callback means the coupon was already used or ad mode was left, so the
                // tap returns without the use-tracking event.
                if (getRewardCallbackOf(FloatBallView.this) == null) {
                    LogUtils.debug(getLogTag(FloatBallView.this), "该广告卷已经消耗了，不做处理");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                AdVolumeTracker.trackUseClick();
                // 调CP接口消耗广告券
                VAppUtils.consumeAdVolume(new VAppUtils.ResultCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        // Checked again because the callback may have been cleared while
                        // consumption was in flight. Clearing it after onReward keeps the reward
                        // to one per coupon.
                        if (getRewardCallbackOf(FloatBallView.this) != null) {
                            LogUtils.debug(getRewardLogTag(FloatBallView.this), "回调cp广告卷消耗成功，cp需要在此回调发放奖励");
                            getRewardCallbackOf(FloatBallView.this).onReward();
                            setRewardCallbackOf(FloatBallView.this, null);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        LogUtils.error(getErrorLogTag(FloatBallView.this), "消耗广告卷失败:err=" + errCode + "," + "msg=" + errMsg);
                        ToastUtils2.getInstance().show("消耗广告卷失败：" + errMsg);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The vapp item shows the same configured icon as the ball and opens the same URL.
        loadIconFromConfig(vappView);
        vappView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AdVolumeTracker.trackVappClick();
                openServiceBrowserOf(FloatBallView.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Once the SDK's init succeeds, shows the ball over the top activity when the server's game
     * config (float_ball_option) lets it.
     */
    public static void showWhenReady() {
        InitCallbackRegistry.register(new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String deviceId, String installId, String ssId, String uuId) {
                // When the config refuses, nothing is added and no further work is scheduled.
                if (!FloatBallConfig.canShow()) {
                    return;
                }
                MainThreadRunner.run(new Runnable() {
                    @Override
                    public void run() {
                        ActivityLifecycleHelper.requestTopActivity(new ActivityLifecycleHelper.TopActivityCallback() {
                            @Override
                            public void onTopActivity(Activity activity) {
                                // The manager builds and attaches the view from this intent, with
                                // FloatBallView as the class to create.
                                FloatViewManager.getInstance().addFloatView(new FloatIntent(activity, FloatBallView.class));
                            }
                        });
                    }
                });
            }

            @Override
            public void onInitFailed(int code, String message) {
            }
        });
    }

    /**
     * The URL comes from the float-ball config. Any error is printed and swallowed, so the click
     * handlers still reach their tracking call.
     */
    private void openServiceBrowser() {
        try {
            BrowserFragment.openUrl(FloatBallConfig.getClickUrl(), "", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The public static helpers from here to the end each forward to one private member or field.
     * The anonymous classes above use them to reach this instance; several do the same thing under
     * different names, and the setters return the value they set.
     */
    public static void hideBallAfterDelayOf(FloatBallView floatBallView, int delay) {
        floatBallView.hideWithDelay(delay);
    }

    public static void hideBallAfterDelayFor(FloatBallView floatBallView, int delay) {
        floatBallView.hideWithDelay(delay);
    }

    public static void updateLayoutOf(FloatBallView floatBallView) {
        floatBallView.showBall();
    }

    // 退出广告态，恢复悬浮球显示
    public void exitAdMode() {
        if (!isAdModeActive()) return;
        removeAdTipsView();
        cancelAutoHide();
        restoreSlideEnabled();
        handler.removeCallbacksAndMessages(null);
        displayMode = DisplayMode.NORMAL;
        sectorLayout.setVisibility(View.GONE);
        ballView.setVisibility(View.GONE);

        // From the left ad snap of -48 dp, adding 56 dp gives 8 dp, the normal left snap; the y
        // shift undoes enterAdMode's 58 dp lift.
        layoutParams.x += dpToPx(exitOffsetX);
        layoutParams.y += dpToPx(exitOffsetY);
        applyPosition();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getBallView(FloatBallView.this).setVisibility(View.VISIBLE);
                updateLayoutFor(FloatBallView.this);
                getAnimHandler(FloatBallView.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideBallAfterDelayOf(FloatBallView.this, 0);
                    }
                }, 3000);
            }
        }, 100);

        // Cleared so an unused coupon cannot be redeemed after ad mode ends.
        rewardCallback = null;
    }

    private void restoreSlideEnabled() {
        container.setSlideEnabled(true);
        // Resets the sector so the next enterAdMode starts from its base state.
        sectorLayout.reset();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Schedules the first hide after getHideDelay; onDown removes it, so a touch cancels the
        // pending hide.
        handler.postDelayed(hideRunnable, getHideDelay());
    }

    @Override
    public void onUp(int x, int y) {
        super.onUp(x, y);
        LogUtils.debug(getTag(), "onUp " + "  x: " + layoutParams.x + ",y: " + layoutParams.y);
        // Turns NO_LIMITS back on after onMove cleared it, so the snap can reach an off-screen
        // target such as the -48 dp ad-mode left edge.
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        clearNotFocusable();
        // Snaps to whichever side the left x is on, using the snap values for the current mode.
        // The red dots and hide wait for the animation's end so they see the final x.
        if (layoutParams.x > screenWidth / 2) {
            animateToX(getRightSnapX()).addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    updateRedDotsOf(FloatBallView.this);
                    hideViewAfterRight(FloatBallView.this);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else {
            animateToX(getLeftSnapX()).addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    updateRedDotsOf(FloatBallView.this);
                    hideViewAfterLeft(FloatBallView.this);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        // Runs right after the animation starts, not when it ends.
        edgeHelper.dismiss(this);
    }

    @Override
    public void onDown(int x, int y) {
        LogUtils.debug(getTag(), "onDown " + "  x: " + layoutParams.x + ",y: " + layoutParams.y);
        // Stops the pending hide so the ball stays visible during the touch.
        Runnable runnable = hideRunnable;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }

        layoutParams.alpha = 1.0f;
        // Pulls x back into the snap range before the base class takes its starting point, so a
        // drag never begins from a partly hidden position.
        clampXToEdges();
        super.onDown(x, y);
        edgeHelper.create(this);
    }

    @Override
    public void onMove(int x, int y, int dX, int dY) {
        LogUtils.debug(getTag(), "onMove " + "  x: " + layoutParams.x + ",y: " + layoutParams.y);
        super.onMove(x, y, dX, dY);
        // Clearing NO_LIMITS keeps the window inside the screen while it is dragged; onUp sets the
        // flag again.
        layoutParams.flags = layoutParams.flags & ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        edgeHelper.show(this);
    }

    /**
     * Ad mode uses a fixed 106 dp inset, matching onConfigurationChanged. Otherwise the inset is
     * the container width plus 8 dp. At 3 px per dp with width 1080 and container 150, that gives
     * 1080 - 150 - 24 = 906.
     */
    private int getRightSnapX() {
        return isAdModeActive() ? this.screenWidth - dpToPx(106) :
                this.screenWidth - container.getWidth() - dpToPx(8);
    }

    private int getLeftSnapX() {
        // The negative ad-mode value leaves the window 48 dp past the left edge.
        return isAdModeActive() ? -dpToPx(48) : dpToPx(8);
    }

    private boolean isOutOfBounds() {
        return layoutParams.x < getLeftSnapX() || layoutParams.x > getRightSnapX();
    }

    /**
     * The window is updated only when x actually changed, so a call while x is in range costs
     * nothing.
     */
    private void clampXToEdges() {
        boolean outOfBounds = false;

        if (layoutParams.x < getLeftSnapX()) {
            layoutParams.x = getLeftSnapX();
            outOfBounds = true;
        } else if (layoutParams.x > getRightSnapX()) {
            layoutParams.x = getRightSnapX();
            outOfBounds = true;
        }

        if (outOfBounds) {
            updateLayout();
        }
    }

    private void collapseSectorMenu() {
        sectorLayout.toggle();
    }

    private void showSectorMenu() {
        sectorLayout.setVisibility(View.VISIBLE);
        ballView.setVisibility(View.GONE);
        sectorLayout.toggle();
    }

    private int getSectorRightEdgeX() {
        return screenWidth - dpToPx(103);
    }

    private int getMenuRightEdgeX() {
        return screenWidth - dpToPx(103);
    }

    public static boolean isAdModeActiveOf(FloatBallView floatBallView) {
        return floatBallView.isAdModeActive();
    }

    public static WindowManager.LayoutParams getAlphaParams(FloatBallView floatBallView) {
        return floatBallView.layoutParams;
    }

    public static DisplayMode getDisplayModeOf(FloatBallView floatBallView) {
        return floatBallView.displayMode;
    }

    public static void clampXToEdgesOf(FloatBallView floatBallView) {
        floatBallView.clampXToEdges();
    }

    public static void updateRedDotsOf(FloatBallView floatBallView) {
        floatBallView.updateRedDots();
    }

    public static void setRedDotsEnabledOf(FloatBallView floatBallView,
                                           boolean redDotsEnabled) {
        floatBallView.redDotsEnabled = redDotsEnabled;
    }

    public static void hideBallDelayedOf(FloatBallView floatBallView, int delay) {
        floatBallView.hideWithDelay(delay);
    }

    public static void hideViewFinal(FloatBallView floatBallView) {
        floatBallView.hideView();
    }

    public static void hideViewLast(FloatBallView floatBallView) {
        floatBallView.hideView();
    }

    public static void setAdVolumeActiveOf(FloatBallView floatBallView, boolean val) {
        floatBallView.adVolumeActive = val;
    }

    public static boolean isAdVolumeActiveOf(FloatBallView floatBallView) {
        return floatBallView.adVolumeActive;
    }

    public static void removeAdTipsOf(FloatBallView floatBallView) {
        floatBallView.removeAdTipsView();
    }

    public static ImageView getVolumeIconOf(FloatBallView floatBallView) {
        return floatBallView.volumeStateView;
    }

    public static Handler getPostHandlerLastOf(FloatBallView floatBallView) {
        return floatBallView.handler;
    }

    public static Handler getPostHandlerOf(FloatBallView floatBallView) {
        return floatBallView.handler;
    }

    public static Handler getPostHandlerFor(FloatBallView floatBallView) {
        return floatBallView.handler;
    }

    public static void cancelAutoHideOf(FloatBallView floatBallView) {
        floatBallView.cancelAutoHide();
    }

    public static DisplayMode setDisplayModeOf(FloatBallView floatBallView, DisplayMode mode) {
        floatBallView.displayMode = mode;
        return mode;
    }

    public static void hideViewOf(FloatBallView floatBallView) {
        floatBallView.hideView();
    }

    public static void openServiceBrowserOf(FloatBallView floatBallView) {
        floatBallView.openServiceBrowser();
    }

    public static int dpToPxOf(FloatBallView floatBallView, int dp) {
        return floatBallView.dpToPx(dp);
    }

    public static int dpToPxFor(FloatBallView floatBallView, int dp) {
        return floatBallView.dpToPx(dp);
    }

    public static boolean isOutOfBoundsOf(FloatBallView floatBallView) {
        return floatBallView.isOutOfBounds();
    }

    public static WindowManager.LayoutParams getFlagParams(FloatBallView floatBallView) {
        return floatBallView.layoutParams;
    }

    public static Runnable getAutoCollapseRunnable(FloatBallView floatBallView) {
        return floatBallView.autoCollapseRunnable;
    }

    public static int getScreenWidthOf(FloatBallView floatBallView) {
        return floatBallView.screenWidth;
    }

    public static int setScreenWidth(FloatBallView floatBallView, int value) {
        floatBallView.screenWidth = value;
        return value;
    }

    public static int getScreenWidthFor(FloatBallView floatBallView) {
        return floatBallView.screenWidth;
    }

    public static int setScreenHeight(FloatBallView floatBallView, int value) {
        floatBallView.screenHeight = value;
        return value;
    }

    public static Activity getActivityForDrag(FloatBallView floatBallView) {
        return floatBallView.activity;
    }

    public static NoScrollFrameLayout getContainerBy(FloatBallView floatBallView) {
        return floatBallView.container;
    }

    public static NoScrollFrameLayout getContainerFor(FloatBallView floatBallView) {
        return floatBallView.container;
    }

    public static NoScrollFrameLayout getContainerAlt(FloatBallView floatBallView) {
        return floatBallView.container;
    }

    public static void updateWindowPosition(FloatBallView floatBallView) {
        floatBallView.updateLayout();
    }

    public static Handler getTouchHandler(FloatBallView floatBallView) {
        return floatBallView.handler;
    }

    public static void hideViewAfter(FloatBallView floatBallView) {
        floatBallView.hideView();
    }

    public static void hideViewAfterRight(FloatBallView floatBallView) {
        floatBallView.hideView();
    }

    public static NoScrollFrameLayout getContainerOf(FloatBallView floatBallView) {
        return floatBallView.container;
    }

    public static void updateLayoutFor(FloatBallView floatBallView) {
        floatBallView.showBall();
    }

    public static Activity getActivityOf(FloatBallView floatBallView) {
        return floatBallView.activity;
    }

    public static Handler getDelayHandler(FloatBallView floatBallView) {
        return floatBallView.handler;
    }

    public static void hideViewAfterLeft(FloatBallView floatBallView) {
        floatBallView.hideView();
    }

    public static Handler getAnimHandler(FloatBallView floatBallView) {
        return floatBallView.handler;
    }

    public static WindowManager.LayoutParams getTouchParams(FloatBallView floatBallView) {
        return floatBallView.layoutParams;
    }

    public static void hideBallAfterDelay(FloatBallView floatBallView, int delay) {
        floatBallView.hideWithDelay(delay);
    }

    public static void showAdUseTipsOf(FloatBallView floatBallView) {
        floatBallView.showAdUseTips();
    }

    public static LGAdVolumeRewardCallBack getRewardCallbackOf(FloatBallView floatBallView) {
        return floatBallView.rewardCallback;
    }

    public static LGAdVolumeRewardCallBack setRewardCallbackOf(FloatBallView floatBallView,
                                                               LGAdVolumeRewardCallBack rewardCallBack) {
        floatBallView.rewardCallback = rewardCallBack;
        return rewardCallBack;
    }

    public static SectorFrameLayout getSectorLayout(FloatBallView floatBallView) {
        return floatBallView.sectorLayout;
    }

    public static String getLogTag(FloatBallView floatBallView) {
        return floatBallView.getTag();
    }

    public static String getRewardLogTag(FloatBallView floatBallView) {
        return floatBallView.getTag();
    }

    public static String getErrorLogTag(FloatBallView floatBallView) {
        return floatBallView.getTag();
    }

    public static ImageView getBallView(FloatBallView floatBallView) {
        return floatBallView.ballView;
    }

    public static WindowManager.LayoutParams getMenuParams(FloatBallView floatBallView) {
        return floatBallView.layoutParams;
    }

    public static WindowManager.LayoutParams getBallParams(FloatBallView floatBallView) {
        return floatBallView.layoutParams;
    }

    public static WindowManager.LayoutParams getHeightParams(FloatBallView floatBallView) {
        return floatBallView.layoutParams;
    }

    public static int getScreenHeightOf(FloatBallView floatBallView) {
        return floatBallView.screenHeight;
    }
}
