/*
 * Binder interface for fetching a device ID string from a remote service identified by a fixed
 * descriptor. asInterface returns an in-process implementation when the binder has one and
 * otherwise wraps the binder in Proxy2, whose getDeviceId sends transaction code 1 with the
 * interface token and reads back one string.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {

  public abstract static class Stub extends Binder implements DeviceIdService {
    public static DeviceIdService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      } else {
        IInterface iInterface = binder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
        // A local interface that is not a DeviceIdService still falls back to a proxy.
        return iInterface != null && iInterface instanceof DeviceIdService ? (DeviceIdService) iInterface : new Stub.Proxy2(binder);
      }
    }

    public static class Proxy2 implements DeviceIdService {
      public IBinder remote;

      public Proxy2(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }

      public String getDeviceId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        String stringValue;
        try {
          data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
          this.remote.transact(1, data, reply, 0);
          // readException rethrows any exception the remote side wrote into the reply, so the
          // string is read only on success.
          reply.readException();
          stringValue = reply.readString();
        } finally {
          // The parcels are recycled in finally so they are released even when transact or
          // readException throws.
          reply.recycle();
          data.recycle();
        }

        return stringValue;
      }
    }
  }
}
