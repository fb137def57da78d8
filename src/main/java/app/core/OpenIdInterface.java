/*
 * Minimal Binder interface for a remote OpenID service, keyed by the descriptor string in
 * asInterface. A binder from the same process resolves to its local implementation. Any other
 * binder is wrapped in OpenIdProxy, which exposes only the raw IBinder and declares no remote
 * calls.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OpenIdInterface extends IInterface {

	public abstract class OpenIdStub extends Binder implements OpenIdInterface {

		public static OpenIdInterface asInterface(IBinder iBinder) {
			if (iBinder == null)
				return null;
			IInterface iinterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
			if (iinterface != null && (iinterface instanceof OpenIdInterface))
				return (OpenIdInterface) iinterface;
			else
				return new OpenIdProxy(iBinder);
		}

		public static class OpenIdProxy implements OpenIdInterface {
			public IBinder remote;

			public OpenIdProxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}
		}
	}

}
