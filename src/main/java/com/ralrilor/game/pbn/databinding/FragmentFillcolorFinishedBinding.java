/*
 * Holds typed references to the views of the fragment_fillcolor_finished layout, so a fragment can
 * use them without repeated id lookups. Callers either start from one of the two inflate
 * overloads, which inflate that layout and hand its root to bind, or call bind directly on a root
 * they already inflated. bind looks up each required id in a fixed order and wraps the three
 * included sub-layouts in their own binding classes. It then passes everything to the private
 * constructor. If any id is absent, no binding is created and bind throws a NullPointerException
 * naming that id.
 */
package com.ralrilor.game.pbn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.noober.background.view.BLConstraintLayout;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.common.pageIndicator.PageIndicatorView;
import com.ralrilor.game.pbn.modules.fillcolor.widget.GenerateVideoProgressView;
import com.ralrilor.game.pbn.widget.SuperEllipseView;

/**
 * Only the static factories create instances, and every reference is fixed at construction, so a
 * binding stays tied to the one view tree passed to bind; a new tree needs a new binding.
 */
public final class FragmentFillcolorFinishedBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the supplied root to CoordinatorLayout
   * before storing it here.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BLConstraintLayout clAuthor;

  @NonNull
  public final ConstraintLayout clPanel;

  @NonNull
  public final ConstraintLayout clTopTab;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final PageIndicatorView frameIndicator;

  /**
   * Guidelines are looked up like any other child, so removing one from the layout makes bind fail
   * even though they only serve as constraint anchors.
   */
  @NonNull
  public final Guideline glContentTop;

  @NonNull
  public final Guideline glShareCenter;

  @NonNull
  public final GenerateVideoProgressView gvpProgress;

  @NonNull
  public final ImageView ivArtistBook;

  @NonNull
  public final SuperEllipseView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final ImageView ivGenerateColored;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageFilterView ivReplay;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageFilterView ivSavePhoto;

  @NonNull
  public final ImageFilterView ivSaveVideo;

  @NonNull
  public final ImageView ivSelectBg;

  @NonNull
  public final ImageFilterView ivSetwallpaper;

  @NonNull
  public final ImageFilterView ivShare;

  @NonNull
  public final ImageView ivSharePhoto;

  @NonNull
  public final ImageView ivShareVideo;

  @NonNull
  public final ImageView ivTimeClock;

  @NonNull
  public final ConstraintLayout layoutCompleteTime;

  /**
   * Included sub-layouts are held as their own binding objects rather than as views; their inner
   * views and included roots are reached through these fields, for example
   * layoutLoading.getRoot().
   */
  @NonNull
  public final LayoutFillcolorLoadeErrorBinding layoutLoadError;

  @NonNull
  public final LayoutFillcolorLoadBinding layoutLoading;

  @NonNull
  public final DialogRecommendBinding layoutRecommend;

  @NonNull
  public final ConstraintLayout llShare;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvCancleGenrateVideo;

  @NonNull
  public final TextView tvCompleteTime;

  @NonNull
  public final TextView tvGenerateTip;

  @NonNull
  public final TextView tvReplay;

  @NonNull
  public final TextView tvSavePhoto;

  @NonNull
  public final TextView tvSaveVideo;

  @NonNull
  public final TextView tvSetwallpaper;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSharePhoto;

  @NonNull
  public final TextView tvShareVideo;

  /**
   * Typed as ImageView despite its tv prefix, matching the type bind looks it up as; TextView
   * methods are not available on it without a cast.
   */
  @NonNull
  public final ImageView tvShareVideoDone;

  @NonNull
  public final View viewRecommendBg;

  @NonNull
  public final ViewPager2 vpFrame;

  /**
   * Private and purely assigning: it does no lookups or checks, so it relies on bind having
   * already confirmed each argument is non-null.
   */
  private FragmentFillcolorFinishedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BLConstraintLayout clAuthor, @NonNull ConstraintLayout clPanel,
      @NonNull ConstraintLayout clTopTab, @NonNull FrameLayout flContainer,
      @NonNull PageIndicatorView frameIndicator, @NonNull Guideline glContentTop,
      @NonNull Guideline glShareCenter, @NonNull GenerateVideoProgressView gvpProgress,
      @NonNull ImageView ivArtistBook, @NonNull SuperEllipseView ivAvatar,
      @NonNull ImageView ivClose, @NonNull ImageView ivFrame, @NonNull ImageView ivGenerateColored,
      @NonNull ImageView ivLeft, @NonNull ImageView ivMore, @NonNull ImageView ivPic,
      @NonNull ImageFilterView ivReplay, @NonNull ImageView ivRight,
      @NonNull ImageFilterView ivSavePhoto, @NonNull ImageFilterView ivSaveVideo,
      @NonNull ImageView ivSelectBg, @NonNull ImageFilterView ivSetwallpaper,
      @NonNull ImageFilterView ivShare, @NonNull ImageView ivSharePhoto,
      @NonNull ImageView ivShareVideo, @NonNull ImageView ivTimeClock,
      @NonNull ConstraintLayout layoutCompleteTime,
      @NonNull LayoutFillcolorLoadeErrorBinding layoutLoadError,
      @NonNull LayoutFillcolorLoadBinding layoutLoading, @NonNull DialogRecommendBinding layoutRecommend,
      @NonNull ConstraintLayout llShare, @NonNull TextView tvAuthorName,
      @NonNull TextView tvCancleGenrateVideo, @NonNull TextView tvCompleteTime,
      @NonNull TextView tvGenerateTip, @NonNull TextView tvReplay, @NonNull TextView tvSavePhoto,
      @NonNull TextView tvSaveVideo, @NonNull TextView tvSetwallpaper, @NonNull TextView tvShare,
      @NonNull TextView tvSharePhoto, @NonNull TextView tvShareVideo,
      @NonNull ImageView tvShareVideoDone, @NonNull View viewRecommendBg,
      @NonNull ViewPager2 vpFrame) {
    this.rootView = rootView;
    this.clAuthor = clAuthor;
    this.clPanel = clPanel;
    this.clTopTab = clTopTab;
    this.flContainer = flContainer;
    this.frameIndicator = frameIndicator;
    this.glContentTop = glContentTop;
    this.glShareCenter = glShareCenter;
    this.gvpProgress = gvpProgress;
    this.ivArtistBook = ivArtistBook;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivFrame = ivFrame;
    this.ivGenerateColored = ivGenerateColored;
    this.ivLeft = ivLeft;
    this.ivMore = ivMore;
    this.ivPic = ivPic;
    this.ivReplay = ivReplay;
    this.ivRight = ivRight;
    this.ivSavePhoto = ivSavePhoto;
    this.ivSaveVideo = ivSaveVideo;
    this.ivSelectBg = ivSelectBg;
    this.ivSetwallpaper = ivSetwallpaper;
    this.ivShare = ivShare;
    this.ivSharePhoto = ivSharePhoto;
    this.ivShareVideo = ivShareVideo;
    this.ivTimeClock = ivTimeClock;
    this.layoutCompleteTime = layoutCompleteTime;
    this.layoutLoadError = layoutLoadError;
    this.layoutLoading = layoutLoading;
    this.layoutRecommend = layoutRecommend;
    this.llShare = llShare;
    this.tvAuthorName = tvAuthorName;
    this.tvCancleGenrateVideo = tvCancleGenrateVideo;
    this.tvCompleteTime = tvCompleteTime;
    this.tvGenerateTip = tvGenerateTip;
    this.tvReplay = tvReplay;
    this.tvSavePhoto = tvSavePhoto;
    this.tvSaveVideo = tvSaveVideo;
    this.tvSetwallpaper = tvSetwallpaper;
    this.tvShare = tvShare;
    this.tvSharePhoto = tvSharePhoto;
    this.tvShareVideo = tvShareVideo;
    this.tvShareVideoDone = tvShareVideoDone;
    this.viewRecommendBg = viewRecommendBg;
    this.vpFrame = vpFrame;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers can use
   * coordinator-specific APIs without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout root's layout_ attributes are not turned into
   * LayoutParams; a container the root is later added to supplies its own default params instead.
   */
  @NonNull
  public static FragmentFillcolorFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, since the root is then added with
   * parent.addView.
   */
  @NonNull
  public static FragmentFillcolorFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested: the parent still shapes
    // the root's LayoutParams, and the add is done separately so the inflated root itself, not the
    // parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.fragment_fillcolor_finished, parent, false);
    if (attachToParent) {
      // addView keeps the LayoutParams created during inflation, so width, height and other
      // layout_ attributes from the layout file stay in effect.
      parent.addView(root);
    }
    // bind does all the id checks, so both inflate overloads throw the same exception as bind when
    // the layout lacks a required view.
    return bind(root);
  }

  /**
   * Requires rootView to be a tree whose root is a CoordinatorLayout. Any other root type fails
   * with a ClassCastException at construction, after every lookup has already succeeded.
   */
  @NonNull
  public static FragmentFillcolorFinishedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labelled block: any failed lookup breaks out to the throw below while id still holds the
    // failing id, and reaching the return skips the throw. Lookups run in the listed order, so
    // when several views are missing only the first one checked is reported, cl_author before
    // cl_panel and so on.
    missingId: {
      id = R.id.cl_author;
      // ViewBindings.findChildViewById searches the views under rootView by id and returns null
      // when none matches, which is what each null check relies on.
      BLConstraintLayout clAuthor = ViewBindings.findChildViewById(rootView, id);
      if (clAuthor == null) {
        break missingId;
      }

      id = R.id.cl_panel;
      ConstraintLayout clPanel = ViewBindings.findChildViewById(rootView, id);
      if (clPanel == null) {
        break missingId;
      }

      id = R.id.cl_top_tab;
      ConstraintLayout clTopTab = ViewBindings.findChildViewById(rootView, id);
      if (clTopTab == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.frame_indicator;
      PageIndicatorView frameIndicator = ViewBindings.findChildViewById(rootView, id);
      if (frameIndicator == null) {
        break missingId;
      }

      id = R.id.gl_content_top;
      Guideline glContentTop = ViewBindings.findChildViewById(rootView, id);
      if (glContentTop == null) {
        break missingId;
      }

      id = R.id.gl_share_center;
      Guideline glShareCenter = ViewBindings.findChildViewById(rootView, id);
      if (glShareCenter == null) {
        break missingId;
      }

      id = R.id.gvp_progress;
      GenerateVideoProgressView gvpProgress = ViewBindings.findChildViewById(rootView, id);
      if (gvpProgress == null) {
        break missingId;
      }

      id = R.id.iv_artist_book;
      ImageView ivArtistBook = ViewBindings.findChildViewById(rootView, id);
      if (ivArtistBook == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      SuperEllipseView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_frame;
      ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.iv_generate_colored;
      ImageView ivGenerateColored = ViewBindings.findChildViewById(rootView, id);
      if (ivGenerateColored == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ImageFilterView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_save_photo;
      ImageFilterView ivSavePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivSavePhoto == null) {
        break missingId;
      }

      id = R.id.iv_save_video;
      ImageFilterView ivSaveVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveVideo == null) {
        break missingId;
      }

      id = R.id.iv_select_bg;
      ImageView ivSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectBg == null) {
        break missingId;
      }

      id = R.id.iv_setwallpaper;
      ImageFilterView ivSetwallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivSetwallpaper == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageFilterView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_share_photo;
      ImageView ivSharePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivSharePhoto == null) {
        break missingId;
      }

      id = R.id.iv_share_video;
      ImageView ivShareVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivShareVideo == null) {
        break missingId;
      }

      id = R.id.iv_time_clock;
      ImageView ivTimeClock = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeClock == null) {
        break missingId;
      }

      id = R.id.layout_complete_time;
      ConstraintLayout layoutCompleteTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompleteTime == null) {
        break missingId;
      }

      id = R.id.layout_load_error;
      // Included layouts are first found as plain views by the include's id, then wrapped in their
      // own binding.
      View layoutLoadError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadError == null) {
        break missingId;
      }
      // The nested bind runs its own checks on the included tree, so a view missing inside the
      // include raises that binding's exception rather than this method's.
      LayoutFillcolorLoadeErrorBinding binding_layoutLoadError = LayoutFillcolorLoadeErrorBinding.bind(layoutLoadError);

      id = R.id.layout_loading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      LayoutFillcolorLoadBinding binding_layoutLoading = LayoutFillcolorLoadBinding.bind(layoutLoading);

      id = R.id.layout_recommend;
      View layoutRecommend = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommend == null) {
        break missingId;
      }
      // Each include is wrapped before the later lookups run, so a fault inside the recommend
      // include stops bind before ll_share and the remaining views are checked.
      DialogRecommendBinding binding_layoutRecommend = DialogRecommendBinding.bind(layoutRecommend);

      id = R.id.ll_share;
      ConstraintLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_cancle_genrate_video;
      TextView tvCancleGenrateVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvCancleGenrateVideo == null) {
        break missingId;
      }

      id = R.id.tv_complete_time;
      TextView tvCompleteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteTime == null) {
        break missingId;
      }

      id = R.id.tv_generate_tip;
      TextView tvGenerateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateTip == null) {
        break missingId;
      }

      id = R.id.tv_replay;
      TextView tvReplay = ViewBindings.findChildViewById(rootView, id);
      if (tvReplay == null) {
        break missingId;
      }

      id = R.id.tv_save_photo;
      TextView tvSavePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePhoto == null) {
        break missingId;
      }

      id = R.id.tv_save_video;
      TextView tvSaveVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveVideo == null) {
        break missingId;
      }

      id = R.id.tv_setwallpaper;
      TextView tvSetwallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvSetwallpaper == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_photo;
      TextView tvSharePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePhoto == null) {
        break missingId;
      }

      id = R.id.tv_share_video;
      TextView tvShareVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvShareVideo == null) {
        break missingId;
      }

      id = R.id.tv_share_video_done;
      ImageView tvShareVideoDone = ViewBindings.findChildViewById(rootView, id);
      if (tvShareVideoDone == null) {
        break missingId;
      }

      id = R.id.view_recommend_bg;
      View viewRecommendBg = ViewBindings.findChildViewById(rootView, id);
      if (viewRecommendBg == null) {
        break missingId;
      }

      id = R.id.vp_frame;
      ViewPager2 vpFrame = ViewBindings.findChildViewById(rootView, id);
      if (vpFrame == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast is the last check. Arguments must
      // follow the constructor's parameter order exactly, because many neighbours share a type,
      // such as the TextViews, and a swap would still compile.
      return new FragmentFillcolorFinishedBinding((CoordinatorLayout) rootView, clAuthor, clPanel,
          clTopTab, flContainer, frameIndicator, glContentTop, glShareCenter, gvpProgress,
          ivArtistBook, ivAvatar, ivClose, ivFrame, ivGenerateColored, ivLeft, ivMore, ivPic,
          ivReplay, ivRight, ivSavePhoto, ivSaveVideo, ivSelectBg, ivSetwallpaper, ivShare,
          ivSharePhoto, ivShareVideo, ivTimeClock, layoutCompleteTime, binding_layoutLoadError,
          binding_layoutLoading, binding_layoutRecommend, llShare, tvAuthorName, tvCancleGenrateVideo,
          tvCompleteTime, tvGenerateTip, tvReplay, tvSavePhoto, tvSaveVideo, tvSetwallpaper,
          tvShare, tvSharePhoto, tvShareVideo, tvShareVideoDone, viewRecommendBg, vpFrame);
    }
    // Converts the failing id into its full resource name, of the form package:id/cl_author, so
    // the message points at the exact layout id. This local missingId does not clash with the
    // block label, because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch only other exception types will not
    // intercept a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
