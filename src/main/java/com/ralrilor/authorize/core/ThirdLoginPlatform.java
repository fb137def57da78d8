/*
 * Integer codes for third-party login platforms, plus a source-retained parameter annotation with
 * no runtime effect. The Facebook and Google login classes pass 7 and 9, matching FACEBOOK and
 * GOOGLE, into LoginResult.
 */
package com.ralrilor.authorize.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * description : 第三方登录平台
 */

public class ThirdLoginPlatform {

    @Deprecated
    public static final int LEGACY_PLATFORM = 11;
    /**
     * Facebook
     */
    public static final int FACEBOOK = 7;
    /**
     * Google
     */
    public static final int GOOGLE = 9;

    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    public @interface Platform {

    }
}
