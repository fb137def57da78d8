/*
 * Shows an app-upgrade dialog that either downloads the new APK through the built-in download
 * component or opens the upgrade URL in a browser. show() packs the arguments into a Bundle and
 * presents the fragment through a DialogPresenter; initArgument reads them back, and initData then
 * needs both that url and the views found in initView. Button clicks all go through doUpgrade,
 * whose keepAlive flag decides whether the dialog closes at once or stays open. A dialog that
 * stays open switches between the upgrade, progress and failure containers as download callbacks
 * arrive.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;
import com.ss.union.game.sdk.common.download.GameDownloadManager;
import com.ss.union.game.sdk.common.download.GameDownloadShortInfo;
import com.ss.union.game.sdk.common.download.GameDownloadStatusChangeListener;
import com.ss.union.game.sdk.common.util.ToastUtils2;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;
import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import app.core.FragmentPresenter;
import app.core.StateListener;
import app.UpgradeReporter;

public class AppUpgradeFragment extends BaseFragment<StateListener, FragmentPresenter> {
    public static final String TAG = "AppUpgradeFragment";
    public static final String KEY_CONTENT = "key_content";
    //安装包类型：
    // ApkUrl：表示安装包地址是直接下载地址，由内置下载器进行下载并安装
    // 其他类型：直接跳转 浏览器打开页面
    //如果 存在下载器组件，选择自动下载，监听下载状态，自动弹出安装界面
    //如果 不存在下载器组件，直接跳转 浏览器打开页面
    public static final String KEY_TYPE = "key_type";
    /**
     * Holds the isManualUpgrade flag passed to show(); when true the dialog offers only the
     * force-update button.
     */
    public static final String KEY_IS_FORCE = "key_is_force";
    public static final String KEY_NEW_VERSION = "key_new_version";
    public static final String KEY_URL = "key_url";
    private TextView contentView;
    private View cancelView;
    private View updateView;
    private View upgradeContainer;
    private View forceUpdateView;
    private View progressContainer;
    private ProgressBar progressBar;
    private TextView downloadSizeView;
    private View failureContainer;
    private View retryView;
    /**
     * Download task id built from Math.abs of url.hashCode() and passed to both bind and download
     * so they name the same task; because Math.abs runs on the int before widening, a hash of
     * Integer.MIN_VALUE stays negative.
     */
    private long urlHash;
    private boolean isForce;
    private String content;
    private String url;
    private String type;
    private String newVersion;


    /**
     * The callback is set on the instance directly, while every other value goes into the argument
     * Bundle that initArgument reads.
     */
    private static AppUpgradeFragment newInstance(String type, String content, String url, String version, boolean isManualUpgrade, StateListener callback) {
        AppUpgradeFragment fragment = new AppUpgradeFragment();
        Bundle argument = new Bundle();
        argument.putString(KEY_CONTENT, content);
        argument.putString(KEY_TYPE, type);
        argument.putString(KEY_URL, url);
        argument.putBoolean(KEY_IS_FORCE, isManualUpgrade);
        argument.putString(KEY_NEW_VERSION, version);
        fragment.setArguments(argument);
        fragment.setCallback(callback);
        return fragment;
    }

    public static void show(String type, String content, String url, String version, boolean isManualUpgrade, StateListener callback) {
        AppUpgradeFragment appUpgradeFragment = newInstance(type, content, url, version, isManualUpgrade, callback);
        DialogPresenter presenter = new DialogPresenter(appUpgradeFragment);
        presenter.setAnimType(DialogPresenter.AnimType.NONE).show();
    }

    @Override
    public boolean initArgument(Bundle arguments) {
        if (arguments != null) {
            isForce = arguments.getBoolean(KEY_IS_FORCE, false);
            content = arguments.getString(KEY_CONTENT, "");
            type = arguments.getString(KEY_TYPE);
            url = arguments.getString(KEY_URL);
            newVersion = arguments.getString(KEY_NEW_VERSION);
        }
        // A null or empty url, or null arguments leaving url unset, gives false, since initData
        // hashes url and every upgrade path needs it.
        return !TextUtils.isEmpty(url);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {
        UpgradeReporter.reportShow(isForce);
        urlHash = Math.abs(url.hashCode());
        // Forced mode hides both cancel and normal update, so the user can leave only by starting
        // the upgrade.
        if (isForce) {
            forceUpdateView.setVisibility(View.VISIBLE);
            updateView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        } else {
            forceUpdateView.setVisibility(View.GONE);
            updateView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
        }
        contentView.setText(content);
    }

    @Override
    public void initListener() {
        cancelView.setOnClickListener(v -> {
            LogCoreUtils.logUpgrade("user click cancel");

            UpgradeReporter.reportCancelClick();

            // Closes the dialog first, then notifies the callback through onShow.
            AppUpgradeFragment.this.back();
            if (getCallback() != null) {
                getCallback().onShow();
            }
        });

        updateView.setOnClickListener(v -> {
            LogCoreUtils.logUpgrade("user click update");
            UpgradeReporter.reportUpdateClick();
            // The optional update passes keepAlive false so the dialog closes after starting; the
            // force and retry buttons pass true.
            doUpgrade(false);
        });

        forceUpdateView.setOnClickListener(v -> {
            LogCoreUtils.logUpgrade("user click force update");
            UpgradeReporter.reportForceUpdateClick();
            doUpgrade(true);
        });

        retryView.setOnClickListener(v -> {
            LogCoreUtils.logUpgrade("user click retry");
            // Retry reruns the whole flow with keepAlive true, binding a fresh listener so
            // progress can show again.
            doUpgrade(true);
        });
    }


    /**
     * Chooses one of three paths: download component present and type "ApkUrl" gives an in-app
     * download; component present with any other type, or no component, opens the browser.
     * Afterwards keepAlive alone decides whether the dialog closes, so a forced browser upgrade
     * also leaves the dialog open.
     */
    private void doUpgrade(boolean keepAlive) {
        if (GameDownloadManager.hasDownloadComponent()) {
            if ("ApkUrl".equals(type)) {
                LogCoreUtils.logUpgrade("start download apk");
                String packageName = getContext().getPackageName();
                // Hash of this app's package name, passed to download together with urlHash.
                long packageHash = Math.abs(packageName.hashCode());

                //判断是不是强制升级 ，如果是，需要注册强制升级时的下载管理逻辑
                GameDownloadStatusChangeListener downloadStatusChangeListener = null;
                // A listener is only built when the dialog stays open, because only then are its
                // views around to update; otherwise bind receives null.
                if (keepAlive) {
                    downloadStatusChangeListener = new GameDownloadStatusChangeListener() {

                        // Total size in MB, cached from the first callback that carries info; 0
                        // means not yet known.
                        public float totalMb = 0;

                        // Rounds HALF_UP to one decimal using the float's exact binary value, e.g.
                        // 2.25f becomes 2.3 and 12.34f becomes 12.3.
                        private float roundToOneDecimal(float value) {
                            BigDecimal bd = new BigDecimal(value);
                            bd = bd.setScale(1, RoundingMode.HALF_UP); // 1 是指小数点后保留的位数
                            return bd.floatValue();
                        }

                        @Override
                        public void onDownloadActive(GameDownloadShortInfo gameDownloadShortInfo, int percent) {
                            LogCoreUtils.logUpgrade("DownloadListenerForBtn onDownloadActive percent:" + percent);
                            // Called on every progress tick, which also hides the failure
                            // container once a retry is under way.
                            showDownloadingState();

                            float currentSizeMb = 0;
                            if (gameDownloadShortInfo != null) {
                                // Computed once, e.g. 52428800 totalBytes / 1024 / 1024 gives
                                // 50.0.
                                if (totalMb == 0) {
                                    totalMb = roundToOneDecimal(gameDownloadShortInfo.totalBytes / 1024f / 1024f);
                                }
                                currentSizeMb = roundToOneDecimal(gameDownloadShortInfo.currentBytes / 1024f / 1024f);
                            }
                            // Text is only set once the total is known; e.g. 15728640 currentBytes
                            // gives "15.0MB/50.0MB", and null info yields "0.0MB/50.0MB".
                            if (totalMb > 0) {
                                downloadSizeView.setText(currentSizeMb + "MB/" + totalMb + "MB");
                            }
                            // The bar takes the percent from the download component directly,
                            // whether or not the size text was updated.
                            progressBar.setProgress(percent);
                        }

                        @Override
                        public void onDownloadPaused(GameDownloadShortInfo gameDownloadShortInfo, int percent) {
                            LogCoreUtils.logUpgrade("DownloadListenerForBtn onDownloadPaused");
                        }

                        @Override
                        public void onDownloadFailed(GameDownloadShortInfo gameDownloadShortInfo) {
                            LogCoreUtils.logUpgrade("DownloadListenerForBtn onDownloadFailed");
                            // Shows the failure container with its retry button.
                            showFailureState();
                        }

                        @Override
                        public void onDownloadFinished(GameDownloadShortInfo gameDownloadShortInfo) {
                            // No UI change here; installation is left to the auto-install flag set
                            // after bind.
                            LogCoreUtils.logUpgrade("DownloadListenerForBtn onDownloadFinished");

                        }

                        @Override
                        public void onInstalled(GameDownloadShortInfo gameDownloadShortInfo) {
                            LogCoreUtils.logUpgrade("DownloadListenerForBtn onInstalled");
                        }

                        @Override
                        public void onIdle() {
                            LogCoreUtils.logUpgrade("onIdle");
                        }

                        @Override
                        public void onDownloadStart() {
                            LogCoreUtils.logUpgrade("DownloadListenerForBtn onDownloadStart ");
                            // Clears the bar and size text so a restarted or retried download does
                            // not show stale values.
                            progressBar.setProgress(0);
                            downloadSizeView.setText("");
                        }
                    };
                }

                // Registers url, app name, version and listener under urlHash, the same id the
                // download call later uses.
                GameDownloadManager.bind(getActivity(), urlHash, url, "", ConfigManager.AppConfig.appName(), newVersion, downloadStatusChangeListener);
                GameDownloadManager.setAutoInstall(getActivity(), true);

                PermissionFragment.requestPermissions(true,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new LGRequestPermissionCallback() {
                            @Override
                            public void onRequestPermissionResult(List<String> permissionsGranted,
                                                                  List<String> permissionsDenied) {
                                // A null or empty denied list counts as full approval; any denial
                                // means no download starts and the dialog keeps its current state.
                                if (permissionsDenied == null || permissionsDenied.size() <= 0) {
                                    GameDownloadManager.download(getActivity(), urlHash, packageHash, 0L, -1L, "", packageName);
                                }
                            }
                        });

            } else {
                openBrowser(getContext(), url);
            }
        } else {
            LogCoreUtils.logUpgrade("start go to browser");
            openBrowser(getContext(), url);
        }

        // Non-forced flows close the dialog and report onHide right after starting; forced flows
        // leave it up for the progress and failure views.
        if (!keepAlive) {
            LogCoreUtils.logUpgrade("close upgrade dialog , isForce = false");
            back();
            if (getCallback() != null) {
                getCallback().onHide();
            }
        } else {
            LogCoreUtils.logUpgrade("keep show upgrade dialog , isForce = true");
        }
    }

    private void showDownloadingState() {
        upgradeContainer.setVisibility(View.GONE);
        failureContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
    }

    private void showFailureState() {
        upgradeContainer.setVisibility(View.GONE);
        failureContainer.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Checking resolveActivity first means a URL no app can handle shows a toast instead of
     * calling startActivity; otherwise a chooser titled "请选择浏览器" is shown.
     */
    private void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils2.getInstance().show("启动浏览器失败");
        }
    }

    @Override
    public void initView() {
        // Views are looked up by resource name, matching the layout chosen by name in getLayoutId.
        upgradeContainer = findViewById("id_lg_app_upgrade_container");
        contentView = findViewById("id_lg_app_upgrade_content");
        // Lets links inside the upgrade text be tapped.
        contentView.setMovementMethod(new LinkMovementMethod());
        cancelView = findViewById("id_lg_app_upgrade_cancel");
        updateView = findViewById("id_lg_app_upgrade_update");
        forceUpdateView = findViewById("id_lg_app_upgrade_update_force");
        progressContainer = findViewById("id_lg_app_upgrade_progress_container");
        progressBar = findViewById("id_lg_app_upgrade_progress_bar");
        downloadSizeView = findViewById("id_lg_app_upgrade_progress_download_size");
        failureContainer = findViewById("id_lg_app_upgrade_failure_container");
        retryView = findViewById("id_lg_app_upgrade_retry");
    }

    @Override
    public String getLayoutId() {
        return "lg_fragment_app_upgrade";
    }


}
