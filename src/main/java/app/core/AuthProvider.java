/*
 * Abstract base for a login provider: subclasses report whether a context supports them, start a
 * login that reports to a listener, receive activity results and tokens, and can be cancelled or
 * reset.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralrilor.authorize.core.result.BaseToken;

public abstract class AuthProvider {
    public AuthProvider(final Activity act, final LoginListener listener, final boolean b) {
    }

    public abstract boolean isSupported(final Context p0);

    public abstract void login(final Activity p0, final LoginListener p1, final boolean p2);

    public abstract void onActivityResult(final int p0, final int p1, final Intent p2);

    public abstract void onAuthResult(final BaseToken p0);

    public abstract void cancel();

    public abstract void reset();
}
