/*
 * Shows the reward version of the real-name form and picks one of two layout strategies from the
 * style argument. Style 2 gives the banner layouts and any other value gives the plain layouts.
 * newInstance packs the arguments into a Bundle, and onCreateView reads the style, tracks its
 * display and builds the strategy. getContentView then uses the strategy for the
 * orientation-specific layout, and initData uses it to fill the reward title and image. On an
 * orientation change the typed name, card text and checkbox state are saved into fields, the
 * container's views are swapped and init() runs again; restoreInputs in initData puts the saved
 * values back.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.bumptech.glide.Glide;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

import app.core.RealNameTracker;

public class AwardRealNameFragment extends RealNameFragment {
  private static final String KEY_AWARD_CUSTOM_INFO = "key_award_custom_info";
  private static final String KEY_AWARD_IMG_URL = "key_award_img_url";
  private static final String KEY_AWARD_NAME = "key_award_name";
  public static final int STYLE_1 = 1;
  public static final int STYLE_2 = 2;
  private LayoutStrategy layoutStrategy;
  private TextView titleView;
  private ImageView imageView;
  private String awardName;
  private String awardImgUrl;
  private String awardCustomInfo;
  private String savedNameText;
  private String savedInfoText;
  private boolean savedChecked;
  /**
   * Defaults to the banner style and is replaced in onCreateView by the key_style argument when
   * arguments exist.
   */
  private int style = STYLE_2;

  /**
   * Supplies the layout resource names for each orientation and fills the reward views once they
   * are found; bind reads the outer fragment's titleView, imageView and award fields, so initView
   * must have run first.
   */
  public interface LayoutStrategy {
    void bind();

    String getLandscapeLayoutId();

    String getPortraitLayoutId();
  }

  public class PlainLayoutStrategy implements LayoutStrategy {
    private PlainLayoutStrategy() {
    }

    /**
     * Dialog login is checked first, so if both modes report true only the dialog event is sent;
     * when neither is true the default event is sent.
     */
    private void reportLoginEvent() {
      if (ConfigManager.LoginConfig.isDialogLogin()) {
        RealNameTracker.trackPlainDialogLogin();
      } else if (ConfigManager.LoginConfig.isSilentLogin()) {
        RealNameTracker.trackPlainSilentLogin();
      } else {
        RealNameTracker.trackPlainDefaultLogin();
      }
    }

    @Override
    public void bind() {
      // An empty or null name keeps whatever title text the layout itself defines.
      if (!TextUtils.isEmpty(awardName)) {
        titleView.setText(awardName);
      }
      if (!TextUtils.isEmpty(awardImgUrl)) {
        Glide.with(getContext()).load(awardImgUrl).into(imageView);
      }
      reportLoginEvent();
    }

    @Override
    public String getLandscapeLayoutId() {
      return "lg_fragment_landscape_real_name_authentication";
    }

    @Override
    public String getPortraitLayoutId() {
      return "lg_fragment_portrait_real_name_authentication";
    }
  }

  public class BannerLayoutStrategy implements LayoutStrategy {
    private BannerLayoutStrategy() {
    }

    private void reportLoginEvent() {
      if (ConfigManager.LoginConfig.isDialogLogin()) {
        RealNameTracker.trackBannerDialogLogin();
      } else if (ConfigManager.LoginConfig.isSilentLogin()) {
        RealNameTracker.trackBannerSilentLogin();
      } else {
        RealNameTracker.trackBannerDefaultLogin();
      }
    }

    @Override
    public void bind() {
      if (!TextUtils.isEmpty(awardName)) {
        titleView.setText(awardName);
      }
      if (!TextUtils.isEmpty(awardImgUrl)) {
        // Posting defers the work until the view is laid out, so the measured width is available;
        // for a width of 576 px the height becomes 576 / 288 * 80 = 160 before the image is
        // loaded.
        imageView.post(new Runnable() {
          @Override
          public void run() {
            // Keeps the banner image at a 288:80 aspect ratio.
            imageView.getLayoutParams().height = (int) (imageView.getMeasuredWidth()
                    / 288.0F * 80.0F);
            if (!TextUtils.isEmpty(awardImgUrl)) {
              Glide.with(getContext()).load(awardImgUrl).into(imageView);
            }
          }
        });
      }
      reportLoginEvent();
    }

    @Override
    public String getLandscapeLayoutId() {
      return "lg_fragment_landscape_real_name_authentication_banner";
    }

    @Override
    public String getPortraitLayoutId() {
      return "lg_fragment_portrait_real_name_authentication_banner";
    }
  }

  /**
   * The award strings use the same literal keys that initArgument reads, and the style uses the
   * key onCreateView reads; the callback is set on the instance rather than in the Bundle.
   */
  public static RealNameFragment newInstance(int realNameType, boolean showCloseBtn, int style, String awardName, String awardImgUrl, String awardCustomInfo, LGRealNameCallback onRealNameResultListener) {
    Bundle b = new Bundle();
    AwardRealNameFragment fragment = new AwardRealNameFragment();
    b.putInt("key_bundle_type", realNameType);
    b.putBoolean("key_show_close_btn", showCloseBtn);
    b.putInt("key_style", style);
    b.putString("key_award_name", awardName);
    b.putString("key_award_img_url", awardImgUrl);
    b.putString("key_award_custom_info", awardCustomInfo);
    fragment.setArguments(b);
    fragment.setCallback(onRealNameResultListener);
    return fragment;
  }

  private void initLayoutStrategy(int style) {
    // Only STYLE_2 selects the banner; STYLE_1 and any unknown value fall back to the plain
    // layout.
    layoutStrategy = (style == STYLE_2) ? new BannerLayoutStrategy() : new PlainLayoutStrategy();
  }

  @Override
  public String getLayoutId() {
    // Empty because the layout is inflated in getContentView from the strategy's
    // orientation-specific name instead.
    return "";
  }

  private View createLandscapeView() {
    // Inflated with a null parent, so the caller attaches the view; layoutStrategy must already be
    // set, otherwise this throws a NullPointerException.
    return LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutId((layoutStrategy).getLandscapeLayoutId()), null);
  }

  private View createPortraitView() {
    return LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutId((layoutStrategy).getPortraitLayoutId()), null);
  }

  /**
   * Must run before the old views are removed, because it reads the text and checkbox from the
   * current input views.
   */
  private void saveInputs() {
    savedNameText = this.nameEt.getText().toString();
    savedInfoText = this.cardEt.getText().toString();
    savedChecked = this.privacyCheckBox.isChecked();
  }

  /**
   * Before any orientation change the saved fields still hold null text and false, so the first
   * display starts with an unchecked box.
   */
  private void restoreInputs() {
    this.nameEt.setText(savedNameText);
    this.cardEt.setText(savedInfoText);
    this.privacyCheckBox.setChecked(savedChecked);
  }

  @Override
  public View getContentView() {
    if (isLandscape()) {
      return createLandscapeView();
    }
    return createPortraitView();
  }

  @Override
  public boolean initArgument(Bundle b) {
    // A null Bundle leaves the award fields null, and missing keys give empty strings; bind treats
    // both cases as empty.
    if (b != null) {
      awardName = b.getString("key_award_name", "");
      awardImgUrl = b.getString("key_award_img_url", "");
      awardCustomInfo = b.getString("key_award_custom_info", "");
    }
    return super.initArgument(b);
  }

  @Override
  public void initData() {
    super.initData();
    // Binding runs after the base data setup, and restoreInputs then overwrites the form with the
    // last saved values.
    layoutStrategy.bind();
    restoreInputs();
  }

  @Override
  public void initListener() {
    super.initListener();
    // The submit click and result listeners here only send tracking events; the verification
    // itself is left to the base fragment.
    setSubmitClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        RealNameTracker.trackAwardActionClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    setResultListener(new ResultListener() {
      @Override
      public void onSuccess(boolean isAdult, boolean realNameSuccess) {
        RealNameTracker.trackAwardRealNameSuccess();
      }

      @Override
      public void onFail(int code, String msg) {
        RealNameTracker.trackAwardRealNameFail();
      }
    });
  }

  @Override
  public void initView() {
    super.initView();
    titleView = findViewById("lg_reward_real_name_reward_name");
    imageView = findViewById("lg_reward_real_name_img");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {
    Bundle b = getArguments();
    if (b != null) {
      // A missing key falls back to STYLE_2, matching the field default.
      style = b.getInt("key_style", AwardRealNameFragment.STYLE_2);
    }
    if (style == STYLE_1) {
      RealNameTracker.trackAwardStyle1Show();
    } else if (style == STYLE_2) {
      RealNameTracker.trackAwardStyle2Show();
    }
    // Built before the base view creation so that getContentView and initData find a strategy to
    // use.
    initLayoutStrategy(style);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void screenChange2Landscape() {
    super.screenChange2Landscape();
    // Inputs are captured after the base handler runs and before the container is cleared.
    saveInputs();
    (containerView).removeAllViews();
    (containerView).addView(createLandscapeView());
    init();
  }

  @Override
  public void screenChange2Portrait() {
    super.screenChange2Portrait();
    saveInputs();
    (containerView).removeAllViews();
    (containerView).addView(createPortraitView());
    init();
  }
}
