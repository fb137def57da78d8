/*
 * Binds the item_event_detail_header layout: a ConstraintLayout root and eleven required children
 * held in final fields. The two inflate overloads inflate the layout, optionally add it to a
 * parent, and pass the root to bind. bind resolves every child by id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Several field names differ from their
 * layout ids, so a maintainer renaming views in the layout should match the ids used in bind, not
 * the field names.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLImageView;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.widget.CircleProgress;

public final class ItemEventDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under iv_banner_event_detail, not an id matching this field name.
   */
  @NonNull
  public final ImageView bannerEventDetail;

  @NonNull
  public final CircleProgress circleProgress;

  /**
   * Holds the ImageFilterView with id iv_desc.
   */
  @NonNull
  public final ImageFilterView desc;

  @NonNull
  public final TextView eventDesc;

  @NonNull
  public final TextView eventDetailName;

  @NonNull
  public final ImageFilterView rewardBg;

  /**
   * Holds the view with id iv_reward. The rewardText field further down holds tv_reward, so the
   * two are told apart only by their id prefixes.
   */
  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final ImageFilterView stampEventDetail;

  @NonNull
  public final BLImageView topBg;

  @NonNull
  public final TextView tvRewardCount;

  /**
   * Only stores references. The constructor is private, so bind is its only caller here, and bind
   * has already checked that every argument is non-null.
   */
  private ItemEventDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerEventDetail, @NonNull CircleProgress circleProgress,
      @NonNull ImageFilterView desc, @NonNull TextView eventDesc,
      @NonNull TextView eventDetailName, @NonNull ImageFilterView rewardBg,
      @NonNull ImageView rewardIcon, @NonNull TextView rewardText,
      @NonNull ImageFilterView stampEventDetail, @NonNull BLImageView topBg,
      @NonNull TextView tvRewardCount) {
    this.rootView = rootView;
    this.bannerEventDetail = bannerEventDetail;
    this.circleProgress = circleProgress;
    this.desc = desc;
    this.eventDesc = eventDesc;
    this.eventDetailName = eventDetailName;
    this.rewardBg = rewardBg;
    this.rewardIcon = rewardIcon;
    this.rewardText = rewardText;
    this.stampEventDetail = stampEventDetail;
    this.topBg = topBg;
    this.tvRewardCount = tvRewardCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only lends layout params, and the call returns the
    // inflated root itself. parent must be non-null when attachToParent is true, because addView
    // is then called on it.
    View root = inflater.inflate(R.layout.item_event_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventDetailHeaderBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in id order rather than field order, and the first null ends the search with id
    // left on that view. For example, if both iv_reward and tv_reward are missing, only iv_reward
    // is reported, since it is searched fourth and tv_reward tenth.
    missingId: {
      id = R.id.circle_progress;
      CircleProgress circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.iv_banner_event_detail;
      ImageView bannerEventDetail = ViewBindings.findChildViewById(rootView, id);
      if (bannerEventDetail == null) {
        break missingId;
      }

      id = R.id.iv_desc;
      ImageFilterView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.iv_reward_bg;
      ImageFilterView rewardBg = ViewBindings.findChildViewById(rootView, id);
      if (rewardBg == null) {
        break missingId;
      }

      id = R.id.iv_stamp_event_detail;
      ImageFilterView stampEventDetail = ViewBindings.findChildViewById(rootView, id);
      if (stampEventDetail == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      BLImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.tv_event_desc;
      TextView eventDesc = ViewBindings.findChildViewById(rootView, id);
      if (eventDesc == null) {
        break missingId;
      }

      id = R.id.tv_event_detail_name;
      TextView eventDetailName = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailName == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.tv_reward_count;
      TextView tvRewardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardCount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws. Argument order follows the
      // constructor, not the lookup order above.
      return new ItemEventDetailHeaderBinding((ConstraintLayout) rootView, bannerEventDetail,
          circleProgress, desc, eventDesc, eventDetailName, rewardBg, rewardIcon, rewardText,
          stampEventDetail, topBg, tvRewardCount);
    }
    // Converts the id kept from the failed step into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
