/*
 * An ImageView that shows an age-rating badge chosen by AgeTipsSetting and records show and click
 * events for it. showTips returns early when the setting says not to show. Otherwise it picks a
 * drawable for age level 8, 12 or 16 and hides the view for any other level. It then tracks a show
 * event whose name depends on the ShowType and installs an internal click listener. That listener
 * forwards to whatever listener callers supply through the overridden setOnClickListener. A
 * listener set before or after showTips is therefore kept, but clicks only reach it once showTips
 * has installed the internal listener.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import app.core.AgeTipsEventTracker;
import app.core.AgeTipsSetting;

public class AgeTipsImageView extends ImageView {
    private OnClickListener clickListener;

    public AgeTipsImageView(Context context) {
        this(context, null);
    }

    public AgeTipsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgeTipsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showTips(Context context, int type) {
        final AgeTipsSetting tipsUtil = AgeTipsSetting.get(context);
        // When showing is off, visibility, image and listener stay as they were, and no show event
        // or click forwarding is set up.
        if (!tipsUtil.shouldShow()) {
            return;
        }
        // The app name is set before any show or click event is tracked.
        AgeTipsEventTracker.setAppName(ConfigManager.AppConfig.appName());
        switch (tipsUtil.ageLevel) {
            case 8:
                this.setVisibility(View.VISIBLE);
                this.setImageResource(ResourceUtils.getDrawableId("lg_age_8_tips"));
                break;
            case 12:
                this.setVisibility(View.VISIBLE);
                this.setImageResource(ResourceUtils.getDrawableId("lg_age_12_tips"));
                break;
            case 16:
                this.setVisibility(View.VISIBLE);
                this.setImageResource(ResourceUtils.getDrawableId("lg_age_16_tips"));
                break;
            // For any other level the view is hidden, and the switches below match no case, so no
            // show or click event is tracked. The internal click listener is still installed.
            default:
                this.setVisibility(View.GONE);
        }
        // VIDEO and NORMAL use separate show-event names; any other type value tracks no show
        // event.
        if (type == ShowType.VIDEO) {
            switch (tipsUtil.ageLevel) {
                case 8:
                    AgeTipsEventTracker.trackShow("video_eight_show");
                    break;
                case 12:
                    AgeTipsEventTracker.trackShow("video_twelve_show");
                    break;
                case 16:
                    AgeTipsEventTracker.trackShow("video_sixteen_show");
                    break;
            }
        } else if (type == ShowType.NORMAL) {
            switch (tipsUtil.ageLevel) {
                case 8:
                    AgeTipsEventTracker.trackShow("eight_show");
                    break;
                case 12:
                    AgeTipsEventTracker.trackShow("twelve_show");
                    break;
                case 16:
                    AgeTipsEventTracker.trackShow("sixteen_show");
                    break;
            }
        }
        // super is required here because this class's setOnClickListener only stores the field.
        // Going through it would store the internal listener as clickListener, and onClick would
        // then call itself.
        super.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The external listener runs first. Only NORMAL badges then track an age-tip
                // click, so clicks on VIDEO badges just reach the generic click tracking below.
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                if (type == ShowType.NORMAL) {
                    switch (tipsUtil.ageLevel) {
                        case 8:
                            AgeTipsEventTracker.trackClick("eight_click");
                            break;
                        case 12:
                            AgeTipsEventTracker.trackClick("twelve_click");
                            break;
                        case 16:
                            AgeTipsEventTracker.trackClick("sixteen_click");
                            break;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    // Stores the external listener; the internal one set in showTips forwards to it.
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Passing null stops forwarding; the internal listener checks for null before calling.
        this.clickListener = l;
    }

    /**
     * Values compared against showTips' type argument to pick the show and click event names.
     */
    public interface ShowType {
        int VIDEO = 1;
        int NORMAL = 2;
    }
}
