/*
 * Binder interface for a remote service that exposes status flags, name, version and secret
 * queries plus a reset. Stub runs on the serving side: onTransact maps transaction codes 1 to 6
 * onto the interface methods and writes each result into the reply parcel. Proxy runs on the
 * calling side: each method writes an interface token, sends the matching code and reads the
 * reply. Stub and Proxy each build the interface descriptor with their own decode and seed, and
 * the token Proxy writes must equal the one Stub enforces, or the call is rejected.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {
    boolean isEnabled() throws RemoteException;

    boolean isReady() throws RemoteException;

    String getName() throws RemoteException;

    String getVersion() throws RemoteException;

    String getSecret() throws RemoteException;

    void reset() throws RemoteException;

    /**
     * Server-side base class; subclasses implement the six interface methods, and Binder
     * dispatches incoming calls to onTransact.
     */
    abstract class Stub extends Binder implements IRemoteService {
        static {
            // Runs decode once when Stub loads; the result is discarded.
            decode("", 0);
        }

        // Decodes an encoded string with the given seed; returns "" on failure
        private static String decode(String encoded, int seed) {
            try {
                // Each pair of input characters becomes one byte. For example, characters found at
                // positions 3 and 10 of the lookup string give (3 << 4) | 10 = 0x3A.
                int length = encoded.length() / 2;
                char[] chars = encoded.toCharArray();
                byte[] bytes = new byte[length];
                for (int index = 0; index < length; index++) {
                    int pos = index << 1;
                    int high = "".indexOf(chars[pos]) << 4;
                    bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                }
                // The first byte is XORed with a fixed mask. Each later byte is XORed with the
                // previous decoded byte and with a key built from the seed, so every byte depends
                // on all the bytes before it.
                byte key = (byte) (seed ^ 0x1b);
                bytes[0] ^= 0xd;
                byte previous = bytes[0];
                for (int index = 1; index < length; index++) {
                    bytes[index] = (byte) (previous ^ bytes[index] ^ key);
                    previous = bytes[index];
                }
                // An unknown charset name or an out-of-range index is caught below, so decode
                // returns "" instead of throwing.
                return new String(bytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * A null binder gives a null interface rather than a proxy.
         */
        public static IRemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns an object only when the service lives in the calling
            // process, so same-process callers skip parceling entirely.
            IInterface localInterface = binder.queryLocalInterface(decode("", 19));
            if (localInterface != null && (localInterface instanceof IRemoteService)) {
                return (IRemoteService) localInterface;
            }
            // For a binder in another process, calls are wrapped in a Proxy that sends
            // transactions.
            return new Proxy(binder);
        }

        public static IRemoteService getDefaultImpl() {
            return null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decode("", 28);
            // Each known code first checks the caller's interface token with enforceInterface,
            // which throws SecurityException on a mismatch, then writes a no-exception marker
            // followed by the result. Booleans are sent as the int 1 or 0.
            if (code == 1) {
                data.enforceInterface(descriptor);
                boolean isEnabled = isEnabled();
                reply.writeNoException();
                reply.writeInt(isEnabled ? 1 : 0);
                return true;
            } else if (code == 2) {
                data.enforceInterface(descriptor);
                boolean isReady = isReady();
                reply.writeNoException();
                reply.writeInt(isReady ? 1 : 0);
                return true;
            } else if (code == 3) {
                data.enforceInterface(descriptor);
                String name = getName();
                reply.writeNoException();
                reply.writeString(name);
                return true;
            } else if (code == 4) {
                data.enforceInterface(descriptor);
                String version = getVersion();
                reply.writeNoException();
                reply.writeString(version);
                return true;
            } else if (code == 5) {
                data.enforceInterface(descriptor);
                String secret = getSecret();
                reply.writeNoException();
                reply.writeString(secret);
                return true;
            } else if (code == 6) {
                data.enforceInterface(descriptor);
                reset();
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        /**
         * Client-side stub that turns each interface call into a transaction on the wrapped
         * binder. Its codes 1 to 6 must stay in the same order as Stub's dispatch.
         */
        public static final class Proxy implements IRemoteService {

            /**
             * Binder for the remote object; every call goes through its transact.
             */
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            // Decodes an encoded string with the given seed; returns "" on failure
            private static String decode(String encoded, int seed) {
                try {
                    int length = encoded.length() / 2;
                    char[] chars = encoded.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int index = 0; index < length; index++) {
                        int pos = index << 1;
                        int high = "".indexOf(chars[pos]) << 4;
                        bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                    }
                    // Same scheme as Stub.decode, with its own mask and key constant. The seed
                    // passed at each call site has to yield the same descriptor that Stub
                    // enforces.
                    byte key = (byte) (seed ^ 0x36);
                    bytes[0] ^= 0x2f;
                    byte previous = bytes[0];
                    for (int index = 1; index < length; index++) {
                        bytes[index] = (byte) (previous ^ bytes[index] ^ key);
                        previous = bytes[index];
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final boolean isEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decode("", 4));
                    // If transact reports the code as unhandled and a default implementation
                    // exists, that implementation answers instead. Otherwise the reply is read.
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isEnabled();
                    }
                    // readException rethrows any exception the remote side wrote, before the int
                    // result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool even when the call throws, because they are
                    // recycled in finally.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decode("", 66));
                    if (!this.remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isReady();
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decode("", 50));
                    if (!this.remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getName();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decode("", 103));
                    if (!this.remote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getVersion();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getSecret() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decode("", 64));
                    if (!this.remote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSecret();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decode("", 118));
                    // The same fallback rule as the other methods, written as its inverse. There
                    // is no result, so only the exception marker is read.
                    if (this.remote.transact(6, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().reset();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
