/*
 * Binds the views of the fill-colour fragment layout to typed fields, including several custom
 * widget types from the app's fillcolor and widget packages. inflate turns the fragment_fillcolor
 * layout into a view tree and passes its root to bind. bind looks up twenty-eight ids in a fixed
 * order and throws as soon as one is absent, naming that id in the message. Three of the ids mark
 * included layouts, each wrapped in its own binding class the moment its view is found. The
 * resulting object only holds references: every public field is final, and the root is exposed
 * through getRoot.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorNumberView;
import com.ralrilor.game.pbn.modules.fillcolor.widget.MagicCircleProgressImageView;
import com.ralrilor.game.pbn.modules.fillcolor.widget.MusicPlayerView;
import com.ralrilor.game.pbn.widget.CircleProgress;

/**
 * Follows the AndroidX ViewBinding contract. The constructor is private, so bind is the only
 * source of instances and every field of a returned instance is non-null.
 */
public final class FragmentFillcolorBinding implements ViewBinding {
    /**
     * Private and returned by getRoot as a FrameLayout. bind casts the root it receives to
     * FrameLayout, so a layout with a different root class fails with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * Filled from the view with id bottom_shadow. The constructor receives it under the parameter
     * name blView, which is why that name differs from the field.
     */
    @NonNull
    public final BLView bottomShadow;
    /**
     * circleProgress and doubleRewardProgress share the CircleProgress type but come from two
     * distinct ids, circle_progress and double_reward_progress, so they are separate view
     * instances.
     */
    @NonNull
    public final CircleProgress circleProgress;
    @NonNull
    public final ConstraintLayout clDoubleReward;
    @NonNull
    public final CircleProgress doubleRewardProgress;
    @NonNull
    public final FillColorNumberView fillColorView;
    @NonNull
    public final FrameLayout flBannerAd;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivDoubleRewardAd;
    @NonNull
    public final ImageView ivDoubleRewardIcon;
    @NonNull
    public final MagicCircleProgressImageView ivMagic;
    @NonNull
    public final MusicPlayerView ivMusicView;
    @NonNull
    public final ImageView ivProp;
    @NonNull
    public final ImageView ivResetView;
    @NonNull
    public final ImageView ivSetting;
    @NonNull
    public final FrameLayout layoutAnim;
    /**
     * This and the next two fields are binding objects for included layouts rather than views. The
     * views inside each include are reached through these objects, and the include's root through
     * that binding.
     */
    @NonNull
    public final LayoutFillcolorLoadeErrorBinding layoutLoadError;
    /**
     * The field holds a LayoutFillcolorLoadBinding. In bind, the local variable with the same name
     * is the raw included View that this binding wraps.
     */
    @NonNull
    public final LayoutFillcolorLoadBinding layoutLoading;
    @NonNull
    public final LayoutFillcolorPropAnimBinding layoutPropAnim;
    @NonNull
    public final ImageView progressBg;
    @NonNull
    public final RecyclerView rvSelection;
    @NonNull
    public final BLTextView tvDoubleRewardCount;
    @NonNull
    public final BLTextView tvMagicTip;
    @NonNull
    public final BLTextView tvProcess;
    @NonNull
    public final BLTextView tvProcessUnit;
    @NonNull
    public final BLTextView tvPropTip;
    @NonNull
    public final ImageView viewPropBg;
    @NonNull
    public final BLView viewShadow;
    @NonNull
    public final View viewTopBg;

    /**
     * Parameters arrive in the same order as the ids are looked up in bind. Each argument is
     * stored unchanged, so the binding refers to the very views inside the tree it was bound to.
     */
    private FragmentFillcolorBinding(@NonNull FrameLayout rootView, @NonNull BLView blView,
            @NonNull CircleProgress circleProgress, @NonNull ConstraintLayout clDoubleReward,
            @NonNull CircleProgress doubleRewardProgress, @NonNull FillColorNumberView fillColorView,
            @NonNull FrameLayout flBannerAd, @NonNull ImageView ivBack,
            @NonNull ImageView ivDoubleRewardAd, @NonNull ImageView ivDoubleRewardIcon,
            @NonNull MagicCircleProgressImageView ivMagic, @NonNull MusicPlayerView ivMusicView,
            @NonNull ImageView ivProp, @NonNull ImageView ivResetView, @NonNull ImageView ivSetting,
            @NonNull FrameLayout layoutAnim,
            @NonNull LayoutFillcolorLoadeErrorBinding layoutLoadError,
            @NonNull LayoutFillcolorLoadBinding layoutLoading,
            @NonNull LayoutFillcolorPropAnimBinding layoutPropAnim, @NonNull ImageView progressBg,
            @NonNull RecyclerView rvSelection, @NonNull BLTextView tvDoubleRewardCount,
            @NonNull BLTextView tvMagicTip, @NonNull BLTextView tvProcess,
            @NonNull BLTextView tvProcessUnit, @NonNull BLTextView tvPropTip,
            @NonNull ImageView viewPropBg, @NonNull BLView viewShadow, @NonNull View viewTopBg) {
        this.rootView = rootView;
        this.bottomShadow = blView;
        this.circleProgress = circleProgress;
        this.clDoubleReward = clDoubleReward;
        this.doubleRewardProgress = doubleRewardProgress;
        this.fillColorView = fillColorView;
        this.flBannerAd = flBannerAd;
        this.ivBack = ivBack;
        this.ivDoubleRewardAd = ivDoubleRewardAd;
        this.ivDoubleRewardIcon = ivDoubleRewardIcon;
        this.ivMagic = ivMagic;
        this.ivMusicView = ivMusicView;
        this.ivProp = ivProp;
        this.ivResetView = ivResetView;
        this.ivSetting = ivSetting;
        this.layoutAnim = layoutAnim;
        this.layoutLoadError = layoutLoadError;
        this.layoutLoading = layoutLoading;
        this.layoutPropAnim = layoutPropAnim;
        this.progressBg = progressBg;
        this.rvSelection = rvSelection;
        this.tvDoubleRewardCount = tvDoubleRewardCount;
        this.tvMagicTip = tvMagicTip;
        this.tvProcess = tvProcess;
        this.tvProcessUnit = tvProcessUnit;
        this.tvPropTip = tvPropTip;
        this.viewPropBg = viewPropBg;
        this.viewShadow = viewShadow;
        this.viewTopBg = viewTopBg;
    }

    /**
     * Checks twenty-eight ids one inside the next, so the constructor runs only if every lookup
     * returns a view. Each view is cast to the field's type when it is found. A view with the
     * right id but the wrong class therefore raises ClassCastException, not the missing-view
     * NullPointerException. Custom widgets such as FillColorNumberView and MusicPlayerView must
     * appear in the layout under exactly these classes, or a subclass of them, for the casts to
     * pass.
     */
    @NonNull
    public static FragmentFillcolorBinding bind(@NonNull View rootView) {
        // i is assigned just before each lookup. If that lookup yields null, i is left holding the
        // id that failed and is used by the throw at the end.
        int i = R.id.bottom_shadow;
        // ViewBindings.findChildViewById looks among the descendants of rootView and returns null
        // for an id that is not found.
        BLView blView = (BLView) ViewBindings.findChildViewById(rootView, R.id.bottom_shadow);
        if (blView != null) {
            i = R.id.circle_progress;
            CircleProgress circleProgress = (CircleProgress) ViewBindings.findChildViewById(rootView, R.id.circle_progress);
            if (circleProgress != null) {
                i = R.id.cl_double_reward;
                ConstraintLayout clDoubleReward = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_double_reward);
                if (clDoubleReward != null) {
                    i = R.id.double_reward_progress;
                    CircleProgress doubleRewardProgress = (CircleProgress) ViewBindings.findChildViewById(rootView, R.id.double_reward_progress);
                    if (doubleRewardProgress != null) {
                        i = R.id.fill_color_view;
                        FillColorNumberView fillColorView = (FillColorNumberView) ViewBindings.findChildViewById(rootView, R.id.fill_color_view);
                        if (fillColorView != null) {
                            i = R.id.fl_banner_ad;
                            FrameLayout flBannerAd = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_banner_ad);
                            if (flBannerAd != null) {
                                i = R.id.iv_back;
                                ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_back);
                                if (ivBack != null) {
                                    i = R.id.iv_double_reward_ad;
                                    ImageView ivDoubleRewardAd = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_double_reward_ad);
                                    if (ivDoubleRewardAd != null) {
                                        i = R.id.iv_double_reward_icon;
                                        ImageView ivDoubleRewardIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_double_reward_icon);
                                        if (ivDoubleRewardIcon != null) {
                                            i = R.id.iv_magic;
                                            MagicCircleProgressImageView ivMagic = (MagicCircleProgressImageView) ViewBindings.findChildViewById(rootView, R.id.iv_magic);
                                            if (ivMagic != null) {
                                                i = R.id.iv_music_view;
                                                MusicPlayerView ivMusicView = (MusicPlayerView) ViewBindings.findChildViewById(rootView, R.id.iv_music_view);
                                                if (ivMusicView != null) {
                                                    i = R.id.iv_prop;
                                                    ImageView ivProp = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_prop);
                                                    if (ivProp != null) {
                                                        i = R.id.iv_reset_view;
                                                        ImageView ivResetView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_reset_view);
                                                        if (ivResetView != null) {
                                                            i = R.id.iv_setting;
                                                            ImageView ivSetting = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_setting);
                                                            if (ivSetting != null) {
                                                                i = R.id.layout_anim;
                                                                FrameLayout layoutAnim = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.layout_anim);
                                                                if (layoutAnim != null) {
                                                                    i = R.id.layout_load_error;
                                                                    // The included error layout is found as a plain View
                                                                    // first. Only after the null check is it wrapped by
                                                                    // LayoutFillcolorLoadeErrorBinding.bind.
                                                                    View layoutLoadError = ViewBindings.findChildViewById(rootView, R.id.layout_load_error);
                                                                    if (layoutLoadError != null) {
                                                                        // Created immediately, so the include's own binding
                                                                        // runs before layout_loading or any later id is
                                                                        // looked up. Any failure inside it happens ahead of
                                                                        // those lookups.
                                                                        LayoutFillcolorLoadeErrorBinding layoutFillcolorLoadeErrorBind = LayoutFillcolorLoadeErrorBinding.bind(layoutLoadError);
                                                                        i = R.id.layout_loading;
                                                                        View layoutLoading = ViewBindings.findChildViewById(rootView, R.id.layout_loading);
                                                                        if (layoutLoading != null) {
                                                                            // The second included layout, handled the same way
                                                                            // as the error layout. Its binding becomes the
                                                                            // layoutLoading field.
                                                                            LayoutFillcolorLoadBinding layoutFillcolorLoadBind = LayoutFillcolorLoadBinding.bind(layoutLoading);
                                                                            i = R.id.layout_prop_anim;
                                                                            View layoutPropAnim = ViewBindings.findChildViewById(rootView, R.id.layout_prop_anim);
                                                                            if (layoutPropAnim != null) {
                                                                                // The third include. After it, the remaining lookups
                                                                                // are ordinary views again.
                                                                                LayoutFillcolorPropAnimBinding layoutFillcolorPropAnimBind = LayoutFillcolorPropAnimBinding.bind(layoutPropAnim);
                                                                                i = R.id.progress_bg;
                                                                                ImageView progressBg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.progress_bg);
                                                                                if (progressBg != null) {
                                                                                    i = R.id.rv_selection;
                                                                                    // The RecyclerView is only bound here. No adapter or
                                                                                    // layout manager is set, so the caller must supply
                                                                                    // both before it shows anything.
                                                                                    RecyclerView rvSelection = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_selection);
                                                                                    if (rvSelection != null) {
                                                                                        i = R.id.tv_double_reward_count;
                                                                                        BLTextView tvDoubleRewardCount = (BLTextView) ViewBindings.findChildViewById(rootView, R.id.tv_double_reward_count);
                                                                                        if (tvDoubleRewardCount != null) {
                                                                                            i = R.id.tv_magic_tip;
                                                                                            BLTextView tvMagicTip = (BLTextView) ViewBindings.findChildViewById(rootView, R.id.tv_magic_tip);
                                                                                            if (tvMagicTip != null) {
                                                                                                i = R.id.tv_process;
                                                                                                BLTextView tvProcess = (BLTextView) ViewBindings.findChildViewById(rootView, R.id.tv_process);
                                                                                                if (tvProcess != null) {
                                                                                                    i = R.id.tv_process_unit;
                                                                                                    BLTextView tvProcessUnit = (BLTextView) ViewBindings.findChildViewById(rootView, R.id.tv_process_unit);
                                                                                                    if (tvProcessUnit != null) {
                                                                                                        i = R.id.tv_prop_tip;
                                                                                                        BLTextView tvPropTip = (BLTextView) ViewBindings.findChildViewById(rootView, R.id.tv_prop_tip);
                                                                                                        if (tvPropTip != null) {
                                                                                                            i = R.id.view_prop_bg;
                                                                                                            ImageView viewPropBg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.view_prop_bg);
                                                                                                            if (viewPropBg != null) {
                                                                                                                i = R.id.view_shadow;
                                                                                                                BLView viewShadow = (BLView) ViewBindings.findChildViewById(rootView, R.id.view_shadow);
                                                                                                                if (viewShadow != null) {
                                                                                                                    i = R.id.view_top_bg;
                                                                                                                    View viewTopBg = ViewBindings.findChildViewById(rootView, R.id.view_top_bg);
                                                                                                                    if (viewTopBg != null) {
                                                                                                                        // Reached after all twenty-eight lookups pass. The
                                                                                                                        // arguments follow the constructor's parameter
                                                                                                                        // order, with the three wrapped include bindings
                                                                                                                        // passed in place of their raw views.
                                                                                                                        return new FragmentFillcolorBinding((FrameLayout) rootView, blView, circleProgress, clDoubleReward, doubleRewardProgress, fillColorView, flBannerAd, ivBack, ivDoubleRewardAd, ivDoubleRewardIcon, ivMagic, ivMusicView, ivProp, ivResetView, ivSetting, layoutAnim, layoutFillcolorLoadeErrorBind, layoutFillcolorLoadBind, layoutFillcolorPropAnimBind, progressBg, rvSelection, tvDoubleRewardCount, tvMagicTip, tvProcess, tvProcessUnit, tvPropTip, viewPropBg, viewShadow, viewTopBg);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs whenever any lookup returned null. For example, if fl_banner_ad is absent, the five
        // earlier lookups succeeded and i was set to R.id.fl_banner_ad just before the failing
        // call. getResourceName renders that id as "package:id/fl_banner_ad", which is appended to
        // the message. Later ids are never checked, so only the first missing id is reported even
        // if several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Shortcut with no parent and no attaching. The inflated root therefore receives no layout
     * params derived from a container.
     */
    @NonNull
    public static FragmentFillcolorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFillcolorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach set to false. Passing parent still lets LayoutInflater size
        // the root's layout params for that container before the optional addView below.
        View root = inflater.inflate(R.layout.fragment_fillcolor, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind is applied to the new root, so inflating a layout that lacks any of the
        // twenty-eight ids throws here, after the root may already have been added to parent.
        return bind(root);
    }

    /**
     * Returns the FrameLayout given to bind. This is the view a hosting fragment would hand back
     * as its content.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
