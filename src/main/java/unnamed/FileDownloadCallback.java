/*
 * A Binder interface that carries one-way download messages between processes. CallbackStub is the
 * receiving side: it attaches itself under a descriptor, unpacks incoming parcels in onTransact
 * and passes them to onMessage. asInterface returns the stub itself when the binder is in the same
 * process, and otherwise wraps the binder in CallbackProxy. The proxy writes the interface token,
 * then a presence flag, then the MessageSnapshot, and the stub must read them back in exactly that
 * order. Both sides must use the same descriptor string, or enforceInterface rejects the call.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface FileDownloadCallback extends IInterface {
  abstract class CallbackStub extends Binder implements FileDownloadCallback {

    /**
     * The same descriptor serves as the token the proxy writes and the name asInterface uses to
     * look up a local object.
     */
    private static final String descriptor = "com.liulishuo.filedownloader.i.IFileDownloadIPCCallback";

    public static final int TRANSACTION_onMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);

    /** Construct the stub and attach it to the interface. */
    public CallbackStub() {
      // Registering the descriptor here is what lets queryLocalInterface in asInterface find this
      // object without a proxy when caller and stub share a process.
      this.attachInterface(this, descriptor);
    }

    /**
     * Cast an IBinder object into a {@link FileDownloadCallback}
     * interface, generating a proxy if needed.
     */
    public static FileDownloadCallback asInterface(IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(descriptor);
      if (((iin != null) && (iin instanceof FileDownloadCallback))) {
        return ((FileDownloadCallback) iin);
      }
      return new CallbackProxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /**
     * The presence flag keeps null messages possible: 0 stands for null, and any other value means
     * a parcelled MessageSnapshot follows. No reply is written because the call is one-way.
     * Unknown codes go to Binder's default handling.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onMessage: {
          data.enforceInterface(descriptor);
          MessageSnapshot _result;
          if ((0 != data.readInt())) {
            _result = MessageSnapshot.CREATOR.createFromParcel(data);
          } else {
            _result = null;
          }
          this.onMessage(_result);
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    public static class CallbackProxy implements FileDownloadCallback {

      private IBinder remote;

      public CallbackProxy(IBinder obj) {
        this.remote = obj;
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }

      public String getInterfaceDescriptor() {
        return descriptor;
      }

      /**
       * Writes 1 followed by the snapshot, or 0 for null, so the stub can tell the two cases
       * apart. FLAG_ONEWAY with a null reply means the caller does not wait for onMessage to
       * finish. The parcel is recycled in finally even if transact throws.
       */
      @Override
      public void onMessage(MessageSnapshot msg) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(descriptor);
          if ((msg != null)) {
            _data.writeInt(1);
            msg.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          this.remote.transact(CallbackStub.TRANSACTION_onMessage, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }
    }
  }

  void onMessage(MessageSnapshot msg) throws RemoteException;
}
