package core;

/**
 * Screen checks of the SDK's float views; hasNotch comes from NotchUtils.
 */
public class ScreenUtils extends NotchUtils {
}
