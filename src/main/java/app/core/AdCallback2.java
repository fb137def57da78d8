/*
 * Callback contract for an ad's lifecycle: loading, showing, clicks, closing, video playback,
 * progress, rewards, errors, pause and stop.
 */
package app.core;

public interface AdCallback2 {
  void onAdLoaded();

  void onAdShown();

  void onAdClicked();

  void onAdClosed();

  void onProgress(int progress);

  void onRewardEarned(int a, int b, int c);

  void onVideoStart();

  void onVideoEnd();

  void onVideoError();

  void onError(int code, String message);

  void onPause();

  void onStop();
}
