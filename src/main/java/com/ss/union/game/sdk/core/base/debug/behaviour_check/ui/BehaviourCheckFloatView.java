/*
 * A floating debug overlay that lists behaviour-check log entries with an error counter and docks
 * at the left or right screen edge, either collapsed or expanded. onCreateContent inflates the
 * layout and calls initViews, which builds the list adapter from BehaviorLogManager's current logs
 * and subscribes so that later entries are appended and counted. Every dock change and drag writes
 * x, y and dock mode into the static sState, which restorePosition reads back on show, on attach
 * and on orientation change. Drags are clamped by onMove to per-orientation margins, and onUp
 * snaps the view to the nearer edge while keeping it expanded or collapsed. onAttach fills the
 * margins, and onOrientationChanged swaps screenWidth and screenHeight using minSize and maxSize
 * before restoring the position.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.ui.floatview.FloatViewBase;
import com.ss.union.game.sdk.common.util.DensityUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.ToastUtils2;
import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.ui.LGScreenOrientationFrameLayout;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.BehaviorLogManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.LogEntry;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.LogEntry.LogLevel;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.ErrorCodeListFragment;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;

import java.util.ArrayList;
import java.util.List;

import app.core.ClickListenerWrapper;
import app.core.DataException;
import app.core.ErrorInfo;
import core.FloatIntent;
import core.FloatPositionStore;
import core.NotchUtils;

public class BehaviourCheckFloatView extends FloatViewBase implements LGScreenOrientationFrameLayout.OrientationListener {

    /**
     * Holds the last window coordinates and dock mode; the -1 defaults mark an unset position,
     * because restoreState applies the coordinates only when both are above zero.
     */
    public static class FloatState implements FloatPositionStore {

        public int posX = -1;
        public int posY = -1;

        /**
         * The default dock mode, used until saveState has stored a real one, is right side
         * expanded.
         */
        public DockState dockMode = DockState.RIGHT_EXPEND;

        private FloatState() {
        }

        @Override
        public int getX() {
            return posX;
        }

        @Override
        public int getY() {
            return posY;
        }

        @Override
        public void setY(int y) {
            posY = y;
        }

        @Override
        public void setX(int x) {
            posX = x;
        }

        public DockState getDockMode() {
            return dockMode;
        }

        public void setDockMode(DockState dockMode) {
            this.dockMode = dockMode;
        }
    }


    /**
     * Margins in pixels for one orientation, filled in onAttach; left, top and bottom bound the
     * drag in onMove, and left is also the x used when docking at the left edge.
     */
    public static class Margins {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    /**
     * Which edge the view sits on and whether it is collapsed (NORMAL: details hidden, sliding
     * enabled) or expanded (EXPEND: details shown, sliding disabled).
     */
    public enum DockState {
        /**
         * 左边收起
         */
        LEFT_NORMAL,
        /**
         * 左边展开
         */
        LEFT_EXPEND,
        /**
         * 右边收起
         */
        RIGHT_NORMAL,
        /**
         * 右边展开
         */
        RIGHT_EXPEND;
    }

    /**
     * minSize is the shorter and maxSize the longer screen side, recorded in onCreateContent so
     * onOrientationChanged can assign them to screenWidth and screenHeight without measuring
     * again.
     */
    public int minSize;
    public int maxSize;

    private static final int MSG_AUTO_COLLAPSE = 99;
    /**
     * Static, so the saved position and dock mode outlive this instance and are reused by the next
     * one created in the same process.
     */
    private static FloatState sState = new FloatState();
    private LGScreenOrientationFrameLayout rootLayout;
    private ListView listView;
    private View detailGroup;
    private TextView errorCountView;
    private View errorLayout;
    private TextView collapseView;

    private BehaviourListAdapter adapter;

    private int errorCount = 0;
    /**
     * Set only by onOrientationChanged; it selects which Margins set getMarginLeft and onMove use.
     */
    private boolean isLandscape;   // 横屏

    /**
     * Current dock mode; it drives the auto-collapse handler, the root click behaviour, isExpanded
     * and the mode stored by saveState.
     */
    private DockState dockState = DockState.RIGHT_EXPEND;

    private Margins landscapeMargins = new Margins();
    private Margins portraitMargins = new Margins();

    /**
     * Runs on the main looper; on MSG_AUTO_COLLAPSE an expanded view collapses on the same side,
     * and a view that is already collapsed is left unchanged.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_AUTO_COLLAPSE) {
                switch (dockState) {
                    case LEFT_EXPEND:
                        dockLeftNormal();
                        break;

                    case RIGHT_EXPEND:
                        dockRightNormal();
                        break;
                }
            }
        }
    };

    // 底部开关
    private boolean stickToBottom = true;

    /**
     * Returns null; the position is kept in the static sState through saveState and restoreState.
     */
    @Nullable
    @Override
    public FloatPositionStore createPositionState() {
        return null;
    }

    private void saveState() {
        if (sState != null) {
            sState.setX(layoutParams.x);
            sState.setY(layoutParams.y);
            sState.setDockMode(dockState);
        }
    }

    /**
     * If a stored coordinate is zero or -1, nothing is restored and the defaults chosen by
     * restorePosition remain, including the current dockState.
     */
    private void restoreState() {
        if (sState != null && sState.getX() > 0 && sState.getY() > 0) {
            layoutParams.x = sState.getX();
            layoutParams.y = sState.getY();

            dockState = sState.getDockMode();
        }
    }

    /**
     * Measuring with 0 (MeasureSpec.UNSPECIFIED) gives the content's natural width, so the default
     * x puts the view flush with the right edge; the default y is a quarter of the height, e.g.
     * 1920 / 4 = 480. Saved state then overrides both, and the matching dock method reapplies the
     * background, detail visibility and final x.
     */
    private void restorePosition() {
        container.measure(0, 0);
        layoutParams.x = screenWidth - container.getMeasuredWidth();
        layoutParams.y = screenHeight / 4;
        restoreState();
        if (dockState == DockState.RIGHT_EXPEND) {
            expandRight();
        }
        if (dockState == DockState.RIGHT_NORMAL) {
            dockRightNormal();
        }
        if (dockState == DockState.LEFT_EXPEND) {
            expandLeft();
        }
        if (dockState == DockState.LEFT_NORMAL) {
            dockLeftNormal();
        }
    }

    /**
     * Looks up a child of container by resource name, so it only works after onCreateContent has
     * added the inflated layout.
     */
    private <T extends View> T findViewByName(String name) {
        return container.findViewById(ResourceUtils.getId(name));
    }

    private void initViews() {
        rootLayout = findViewByName("lg_bc_float_layout_root");
        collapseView = findViewByName("lg_behaviour_check_view_collapse");
        // The message is sent with no delay, so an expanded view collapses on the next main-loop
        // pass after the click.
        collapseView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                scheduleAutoCollapse();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        detailGroup = findViewByName("lg_detection_float_view_group");
        errorCountView = findViewByName("lg_bc_error_count");
        errorLayout = findViewByName("lg_bc_error_layout");
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openBehaviourList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewByName("lg_behaviour_check_view_show_detail")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        openBehaviourList();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

        findViewByName("lg_float_view_error_code")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        openErrorCodeList();
                        Logger.e("OhayooSDK", ErrorConvertServiceImpl.getErrorConvertService().getAllConvertError().toString());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

        // The test tools entry and its divider start hidden; the click listener is still attached,
        // so the entry works if it is made visible elsewhere.
        View testTools = findViewByName("lg_float_view_test_tools");
        View tesToolsBridge = findViewByName("lg_float_view_test_tools_bottom_line");
        testTools.setVisibility(View.GONE);
        tesToolsBridge.setVisibility(View.GONE);
        testTools.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                try {
                    LGTestToolsManager.showTestToolsUi();
                } catch (DataException e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rootLayout.setScreenOrientationListener(this);
        // A tap on the root expands a collapsed view on its current side; a tap while expanded
        // does nothing here.
        rootLayout.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                switch (dockState) {
                    case LEFT_NORMAL:
                        expandLeft();
                        break;

                    case RIGHT_NORMAL:
                        expandRight();
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));

        listView = findViewByName("lg_behaviour_check_float_list_view");
        adapter = new BehaviourListAdapter(BehaviorLogManager.getInstance().getLogs());
        listView.setAdapter(adapter);
        // The initial count includes every stored entry whose error is non-null, whatever its
        // level, so warnings carrying an error are counted too.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((LogEntry) adapter.getItem(i)).error != null) {
                errorCount++;
            }
        }
        errorCountView.setText(String.valueOf(errorCount));
        // Jumps to the newest entry; with an empty list the index is -1.
        listView.smoothScrollToPosition(adapter.getCount() - 1);
        BehaviorLogManager.getInstance().addListener(new BehaviorLogManager.LogListener() {
            @Override
            public void onAdded(LogEntry item) {
                // Only entries with a non-null error raise the counter, which matches the rule
                // used for the initial count.
                if (item.error != null) {
                    errorCount++;
                    errorCountView.setText(String.valueOf(errorCount));
                }

                adapter.addItem(item);
                if (stickToBottom) {
                    listView.smoothScrollToPosition(adapter.getCount() - 1);
                }
            }

            @Override
            public void onReset() {
                // A reset empties the adapter's own copy and sets the counter back to zero so the
                // display matches the cleared log.
                adapter.clear();
                errorCount = 0;
                errorCountView.setText(String.valueOf(errorCount));
            }

            @Override
            public void onFlush() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRemoved(int position) {
                adapter.onItemUpdated(position);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // stickToBottom is recomputed only once scrolling settles, so a fling that is
                // still moving does not switch auto-scroll on or off.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        stickToBottom = true;
                    } else {
                        stickToBottom = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void scheduleAutoCollapse() {
        handler.sendEmptyMessage(MSG_AUTO_COLLAPSE);
    }


    @Override
    public void onShow() {
        super.onShow();
        restorePosition();
    }

    /**
     * Screen sizes are read before inflating so minSize and maxSize are ready for orientation
     * changes; the layout is inflated with attachToRoot false and then added to container
     * explicitly.
     */
    @Override
    public void onCreateContent() {
        int width = FloatViewBase.getScreenWidth(context);
        int height = FloatViewBase.getScreenHeight(context);
        minSize = Math.min(width, height);
        maxSize = Math.max(width, height);
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("lg_bc_float_view"), container, false);
        container.addView(view);

        initViews();
    }

    /**
     * Returns the left margin for the current orientation, which in landscape includes the notch
     * inset set in onAttach.
     */
    private int getMarginLeft() {
        if (isLandscape) {
            return landscapeMargins.left;
        } else {
            return portraitMargins.left;
        }
    }

    /**
     * The detail group is hidden before measuring, so the measured size is that of the collapsed
     * form.
     */
    private void dockLeftNormal() {
        dockState = DockState.LEFT_NORMAL;
        rootLayout.setBackgroundResource(ResourceUtils.getDrawableId("lg_detection_left_normal_bg"));
        detailGroup.setVisibility(View.GONE);
        container.measure(0, 0);
        container.setSlideEnabled(true);
        moveToX(getMarginLeft());
        onCollapseLayout();
        saveState();
    }

    private void expandLeft() {
        dockState = DockState.LEFT_EXPEND;
        rootLayout.setBackgroundResource(ResourceUtils.getDrawableId("lg_behaviour_check_float_bg"));
        detailGroup.setVisibility(View.VISIBLE);
        container.measure(0, 0);
        container.setSlideEnabled(false);
        moveToX(getMarginLeft());
        onExpandLayout();
        saveState();
    }

    /**
     * The width is measured after the details are hidden, so x aligns the collapsed form with the
     * right edge, e.g. 1080 - 120 = 960.
     */
    private void dockRightNormal() {
        dockState = DockState.RIGHT_NORMAL;
        rootLayout.setBackgroundResource(ResourceUtils.getDrawableId("lg_detection_right_normal_bg"));
        detailGroup.setVisibility(View.GONE);
        container.measure(0, 0);
        container.setSlideEnabled(true);
        moveToX(screenWidth - container.getMeasuredWidth());
        onCollapseLayout();
        saveState();
    }

    /**
     * The width is measured with the details visible, so the wider expanded form is moved left to
     * still end exactly at the right edge.
     */
    private void expandRight() {
        dockState = DockState.RIGHT_EXPEND;
        rootLayout.setBackgroundResource(ResourceUtils.getDrawableId("lg_behaviour_check_float_bg"));
        detailGroup.setVisibility(View.VISIBLE);
        container.measure(0, 0);
        container.setSlideEnabled(false);
        moveToX(screenWidth - container.getMeasuredWidth());
        onExpandLayout();
        saveState();
    }

    /**
     * While expanded only y follows the finger; x changes only when collapsed. Y is clamped
     * between the top margin and screen height minus bottom margin minus the root height, e.g.
     * 1920 - 102 - 300 = 1518 as the lowest y in portrait. In landscape x also cannot go left of
     * the notch margin.
     */
    @Override
    public void onMove(int currentX, int currentY, int changedX, int changedY) {
        if (!isExpanded()) {
            layoutParams.x += changedX;
        }
        layoutParams.y += changedY;

        if (isLandscape) {
            if (!isExpanded()) {
                layoutParams.x = Math.max(landscapeMargins.left, layoutParams.x);
            }
            layoutParams.y = Math.max(landscapeMargins.top, layoutParams.y);
            layoutParams.y = Math.min(FloatViewBase.getScreenHeight(context) - landscapeMargins.bottom - rootLayout.getMeasuredHeight(), layoutParams.y);
        } else {
            layoutParams.y = Math.max(portraitMargins.top, layoutParams.y);
            layoutParams.y = Math.min(FloatViewBase.getScreenHeight(context) - portraitMargins.bottom - rootLayout.getMeasuredHeight(), layoutParams.y);
        }

        resetAutoCollapse();
        updateLayout();
        saveState();
    }

    /**
     * Snaps to whichever side holds x, e.g. with width 1080 an x of 600 is above 540 and docks
     * right; expanded views stay expanded and collapsed ones stay collapsed.
     */
    @Override
    public void onUp(int currentX, int currentY) {
        super.onUp(currentX, currentY);

        if (layoutParams.x > screenWidth / 2) {
            if (isExpanded()) {
                expandRight();
            } else {
                dockRightNormal();
            }
        } else {
            if (isExpanded()) {
                expandLeft();
            } else {
                dockLeftNormal();
            }
        }
    }

    /**
     * Called on every drag step; it drops any pending collapse message so the view does not
     * collapse mid-drag, and keeps the details hidden while collapsed.
     */
    private void resetAutoCollapse() {
        if (!isExpanded()) {
            detailGroup.setVisibility(View.GONE);
        }
        handler.removeMessages(MSG_AUTO_COLLAPSE);
    }

    private boolean isExpanded() {
        return dockState == DockState.LEFT_EXPEND || dockState == DockState.RIGHT_EXPEND;
    }

    /**
     * Clearing FLAG_FULLSCREEN and adding FLAG_LAYOUT_IN_SCREEN places the window in screen
     * coordinates. Margins are converted from dp to pixels, and landscape gets a 44dp left inset
     * only on notched devices. restorePosition is posted so it runs after the container has been
     * attached.
     */
    @Override
    public void onAttach(FloatIntent intent) {
        super.onAttach(intent);
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        landscapeMargins.left = NotchUtils.hasNotch(context) ? DensityUtils.dp2px(44.0F) : 0;
        landscapeMargins.top = DensityUtils.dp2px(31.0F);
        landscapeMargins.right = 0;
        landscapeMargins.bottom = DensityUtils.dp2px(32.0F);

        portraitMargins.left = 0;
        portraitMargins.top = DensityUtils.dp2px(44.0F);
        portraitMargins.right = 0;
        portraitMargins.bottom = DensityUtils.dp2px(34.0F);

        // 重新调整位置
        container.post(new Runnable() {
            @Override
            public void run() {
                restorePosition();
            }
        });
    }

    private void onExpandLayout() {
    }

    private void onCollapseLayout() {
    }


    /**
     * Screen sizes are swapped from the stored min and max rather than measured, then the saved
     * position and dock mode are applied again with the new bounds.
     */
    @Override
    public void onOrientationChanged(Configuration newConfig) {
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE; //获取屏幕方向
        if (isLandscape) {
            screenWidth = maxSize;
            screenHeight = minSize;
        } else {
            screenWidth = minSize;
            screenHeight = maxSize;
        }

        restorePosition();
    }


    private void openBehaviourList() {
        BCListFragment.show();
    }

    /**
     * The toast tells the user to filter the log by the keyword OhayooSDK, the tag that the
     * error-code button uses when it logs all converted errors.
     */
    private void openErrorCodeList() {
        ErrorCodeListFragment.show();
        ToastUtils2.getInstance().show("请过滤关键字OhayooSDK，查看当前生命周期所有错误码及错误原因日志");
    }

    /**
     * Keeps its own copy of the log list; after construction it changes only through addItem and
     * clear, each of which notifies the ListView.
     */
    public class BehaviourListAdapter extends BaseAdapter {

        private List<LogEntry> items = new ArrayList<>();

        public BehaviourListAdapter(List<LogEntry> logs) {
            if (logs != null) {
                items.addAll(logs);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Rows are reused through the ItemViewHolder stored as the view tag. ERROR and WARNING
         * rows show the attached error's message (empty if the error is null) in red or yellow,
         * GUIDE rows show the entry message in green, and every other level shows the message in
         * white.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogEntry item = items.get(position);
            ItemViewHolder holder;
            if (convertView == null) {
                int resId = ResourceUtils.getLayoutId("lg_bc_float_view_item");
                convertView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            if (item.level == LogLevel.ERROR) {
                // 错误展示
                ErrorInfo error = item.error;
                holder.content.setText("<!>" + (error != null ? error.message : ""));
                holder.content.setTextColor(Color.RED);
            } else if (item.level == LogLevel.GUIDE) {
                // 指引
                holder.content.setText("<!>" + item.message);
                holder.content.setTextColor(Color.GREEN);
            } else if (item.level == LogLevel.WARNING) {
                // 提示
                ErrorInfo error = item.error;
                holder.content.setText("<!>" + (error != null ? error.message : ""));
                holder.content.setTextColor(Color.YELLOW);
            } else {
                // 普通信息
                holder.content.setText("<!>" + item.message);
                holder.content.setTextColor(Color.WHITE);
            }
            return convertView;
        }

        public void addItem(LogEntry logEntry) {
            items.add(logEntry);
            notifyDataSetChanged();
        }

        public void onItemUpdated(int position) {
        }

    }

    /**
     * Caches the row's content TextView so getView does not look it up again for a recycled row.
     */
    public class ItemViewHolder {
        public TextView content;

        public ItemViewHolder(View view) {
            content = view.findViewById(ResourceUtils.getId("lg_bc_float_item_content"));
        }
    }

}
