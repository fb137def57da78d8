/*
 * Builds a title row and an indicator layer from the adapter, keeps one PositionData per title
 * from the last layout, and drives both from pager events. init rebuilds the whole view tree and
 * runs on attach, on an adapter swap and whenever the adapter reports a change; the next onLayout
 * then reads the titles' positions, hands them to the indicator and replays the saved selection.
 * Page events update the titles' enter and leave state, go on to the indicator and, outside adjust
 * mode, scroll the row.
 */
package com.ralrilor.game.pbn.common.indicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ralrilor.game.pbn.common.indicator.abs.IPagerNavigator;

import java.util.ArrayList;
import java.util.List;

import app.core.PagerIndicator;
import app.core.PagerTitleView;
import app.core.PositionData;
import core.MeasurableTitleView;
import core.NavigatorAdapter;

/**
 * A row of titles from the adapter with the adapter's indicator behind them. In adjust mode the
 * titles share the width equally; otherwise they keep their own widths and the row scrolls to
 * keep the current title centred.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private PagerIndicator indicator;
    private NavigatorAdapter adapter;
    /**
     * Read only by init, so a change takes effect at the next rebuild, such as the next setAdapter
     * or attach.
     */
    private boolean adjustMode;
    /**
     * Kept across rebuilds so the selection survives an adapter change; init clamps it to the new
     * count.
     */
    private int selectedIndex;
    private final List<PositionData> positionDataList = new ArrayList<>();

    /**
     * Any adapter change rebuilds the whole row, dropping the old title and indicator views.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public NavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            // The observer moves from the old adapter to the new one, so only the current adapter
            // triggers rebuilds.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        init();
    }

    public PagerIndicator getPagerIndicator() {
        return indicator;
    }

    private void init() {
        // Clearing the positions makes the next onLayout treat itself as the first and replay the
        // selection.
        removeAllViews();
        positionDataList.clear();
        indicator = null;
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer = new FrameLayout(getContext());
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        if (adjustMode) {
            scrollView = null;
            // The indicator container is added before the titles, so the indicator draws behind
            // them.
            addView(indicatorContainer, new LayoutParams(match, match));
            addView(titleContainer, new LayoutParams(match, match));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            FrameLayout content = new FrameLayout(getContext());
            content.addView(indicatorContainer, new LayoutParams(match, match));
            // In scroll mode the title row wraps its content, so it can be wider than the
            // navigator and scroll.
            content.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, match));
            scrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, match));
            addView(scrollView, new LayoutParams(match, match));
        }
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            PagerTitleView title = adapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                // Adjust mode gives every title width 0 and weight 1, splitting the width equally;
                // otherwise each title takes its own width.
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, match, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, match);
                titleContainer.addView((View) title, lp);
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(match, match));
        }
        if (selectedIndex >= count) {
            // With 0 titles this gives 0; with 3 titles and a saved index of 5 it gives 2.
            selectedIndex = Math.max(count - 1, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || titleContainer == null) {
            return;
        }
        // Positions are rebuilt on every layout, but the selection is replayed only when the list
        // was empty, that is after init.
        boolean first = positionDataList.isEmpty();
        preparePositionData();
        if (indicator != null) {
            indicator.setPositionData(positionDataList);
        }
        if (first && !positionDataList.isEmpty()) {
            onPageSelected(selectedIndex);
            // The offset-0 scroll call sets the titles' enter and leave state and scrolls the row
            // to the selected title.
            onPageScrolled(selectedIndex, 0f, 0);
        }
    }

    private void preparePositionData() {
        positionDataList.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            // Content edges from a measurable title let the indicator fit the text; other titles
            // use their full bounds.
            if (v instanceof MeasurableTitleView) {
                MeasurableTitleView measurable = (MeasurableTitleView) v;
                data.contentLeft = measurable.getContentLeft();
                data.contentTop = measurable.getContentTop();
                data.contentRight = measurable.getContentRight();
                data.contentBottom = measurable.getContentBottom();
            } else {
                data.contentLeft = data.left;
                data.contentTop = data.top;
                data.contentRight = data.right;
                data.contentBottom = data.bottom;
            }
            positionDataList.add(data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null || titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        // The page at position leaves as the next one enters, both by positionOffset.
        for (int i = 0; i < count; i++) {
            View v = titleContainer.getChildAt(i);
            if (!(v instanceof PagerTitleView)) continue;
            PagerTitleView title = (PagerTitleView) v;
            if (i == position) {
                title.onLeave(i, count, positionOffset, true);
            } else if (i == position + 1) {
                title.onEnter(i, count, positionOffset, true);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // A position outside the list, or an empty list, skips the scroll.
        if (scrollView != null && position >= 0 && position < positionDataList.size()) {
            PositionData current = positionDataList.get(position);
            // On the last title next is the same title, so the row stays centred on it.
            PositionData next = positionDataList.get(Math.min(position + 1, positionDataList.size() - 1));
            float currentCenter = current.left + current.getWidth() / 2f;
            float nextCenter = next.left + next.getWidth() / 2f;
            // Example: current left 0 width 100 gives centre 50, next left 100 width 80 gives 140;
            // offset 0.5 gives 95, and a 200 px navigator scrolls to -5, which
            // HorizontalScrollView clamps to 0.
            float center = currentCenter + (nextCenter - currentCenter) * positionOffset;
            scrollView.scrollTo((int) (center - getWidth() / 2f), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored even before the row exists, so init and the first layout can apply it.
        selectedIndex = position;
        if (titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = titleContainer.getChildAt(i);
            if (!(v instanceof PagerTitleView)) continue;
            if (i == position) {
                ((PagerTitleView) v).onSelected(i, count);
            } else {
                ((PagerTitleView) v).onDeselected(i, count);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Attaching rebuilds the row, so setAdjustMode and setAdapter called before attach are
        // picked up here.
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            // Goes through the adapter so its observer runs init; with no adapter nothing happens.
            adapter.notifyDataSetChanged();
        }
    }
}
