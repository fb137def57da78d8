/*
 * A three-button segmented selector for the product, sandbox and boe hosts that keeps one button
 * in the selected state and reports taps as index 0, 1 or 2. The constructor inflates
 * lg_segment_layout into this frame, then onFinishInflate looks up the buttons and wires their
 * clicks. setSelectedIndex and onClick share selectedIndex. Only taps reach the listener; a
 * programmatic setSelectedIndex does not notify it.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.util.ResourceUtils;

public class HostSegmentControl extends FrameLayout implements View.OnClickListener {

    /**
     * May stay null, in which case taps still move the highlight but are not reported.
     */
    public HostSegmentListener listener;
    private Button productHostButton;
    private Button sandboxHostButton;
    private Button boeHostButton;
    /**
     * -1 means no choice yet. Only 0, 1 and 2 change which button looks selected.
     */
    private int selectedIndex = -1;

    public HostSegmentControl(@NonNull Context context) {
        this(context, null);
    }

    public HostSegmentControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The layout is looked up by name through ResourceUtils and attached as children of this view.
     */
    public HostSegmentControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutId = ResourceUtils.getLayoutId(getLayoutName());
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    private String getLayoutName() {
        return "lg_segment_layout";
    }

    private void bindViews() {
        productHostButton = findButton("product_host");
        sandboxHostButton = findButton("sandbox_host");
        boeHostButton = findButton("boe_host");
        productHostButton.setOnClickListener(this);
        sandboxHostButton.setOnClickListener(this);
        boeHostButton.setOnClickListener(this);
    }

    private void selectProduct() {
        productHostButton.setSelected(true);
        sandboxHostButton.setSelected(false);
        boeHostButton.setSelected(false);
    }

    private void selectSandbox() {
        productHostButton.setSelected(false);
        sandboxHostButton.setSelected(true);
        boeHostButton.setSelected(false);
    }

    private void selectBoe() {
        productHostButton.setSelected(false);
        sandboxHostButton.setSelected(false);
        boeHostButton.setSelected(true);
    }

    /**
     * Turns the name into a resource id and returns the match cast to the caller's expected type.
     * A mismatched type fails with ClassCastException at the caller's assignment.
     */
    public <T extends View> T findButton(String id) {
        return findViewById(ResourceUtils.getId(id));
    }

    /**
     * The index is stored even when it is outside 0 to 2, such as -1, but then every button keeps
     * its current selected state.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        switch (selectedIndex) {
            case 0:
                selectProduct();
                break;
            case 1:
                selectSandbox();
                break;
            case 2:
                selectBoe();
                break;
        }
    }

    public void setListener(HostSegmentListener listener) {
        this.listener = listener;
    }

    /**
     * bindViews runs only from here, and Android calls onFinishInflate when this view is inflated
     * from XML. An instance built in code keeps null buttons.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * A click from any other view keeps the previous index and still reports it. For example,
     * before any choice the listener receives -1.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v == productHostButton) {
            selectedIndex = 0;
        } else if (v == sandboxHostButton) {
            selectedIndex = 1;
        } else if (v == boeHostButton) {
            selectedIndex = 2;
        }
        setSelectedIndex(selectedIndex);
        if (listener != null) {
            listener.onHostSelected(selectedIndex);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
