/*
 * Callback that receives a Lottie composition once it has loaded.
 */
package app.core;

/**
 * 合成监听器
 */
public interface CompositionLoadListener {

    void onCompositionLoaded(com.airbnb.lottie.LottieComposition composition);
}
