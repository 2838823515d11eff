/*
 * Binder IPC contract with five calls, following the AIDL Stub/Proxy pattern. Stub.asInterface
 * turns an IBinder into a RemoteService. It returns the local object when one is found and a
 * Proxy2 otherwise. Proxy2 writes each call into a Parcel tagged with an interface token and sends
 * it with a transaction code. The service's Stub subclass checks the token in onTransact, runs the
 * method and writes the result back. decodeString and decodeToken build the descriptor and token
 * strings at run time from character pairs and a chained XOR.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 远程服务
 */
public interface RemoteService extends IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements RemoteService {
        static {
            decodeString("", 92);
        }

        public Stub() {
        }

        /**
         * Cast an IBinder object into a RemoteService interface,
         * generating a proxy if needed.
         */
        public static RemoteService asInterface(IBinder obj) {
            // A null binder, such as one from a dropped binding, yields null rather than a proxy.
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder lives in this process and already implements the
            // interface, so calls skip Parcel marshalling. A remote BinderProxy returns null here
            // and gets wrapped in Proxy2.
            IInterface iin = obj.queryLocalInterface(decodeString("", 12));
            if (iin != null && iin instanceof RemoteService) {
                return (RemoteService) iin;
            } else {
                return new RemoteService.Stub.Proxy2(obj);
            }
        }

        /**
         * Retrieve the default implementation for this service.
         */
        public static RemoteService getDefaultImpl() {
            // Always returns null, so the fallback in each Proxy2 method never runs and the reply
            // is read as usual.
            return null;
        }

        /**
         * Runs for incoming transactions. Each case checks the token, reads arguments in the order
         * the proxy wrote them and calls the implementation. It then writes writeNoException
         * before the result, matching the proxy's readException-then-read order. enforceInterface
         * throws SecurityException when the caller's token differs from this descriptor, so the
         * proxy tokens and this descriptor must produce the same text.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decodeString("", 15);
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query (getInterfaceDescriptor) without a
                    // token check.
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_fetchName: {
                    data.enforceInterface(descriptor);
                    String _result = this.fetchName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_fetchSession: {
                    data.enforceInterface(descriptor);
                    String _result = this.fetchSession();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isEnabled: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isEnabled();
                    reply.writeNoException();
                    // A boolean travels as an int: 1 for true and 0 for false.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_fetchConfig: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    // Reads must mirror Proxy2: token first, then the single String key. A key
                    // written as null arrives as null.
                    _arg0 = data.readString();
                    String _result = this.fetchConfig(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_fetchAttribution: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _result = this.fetchAttribution(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Unknown codes go to Binder, which handles system codes such as dump and returns
            // false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Turns each pair of characters into one byte. The high nibble comes from the first
         * character's index in FLAG and the low nibble from the second's, so the length is halved
         * and an odd trailing character is dropped. The result is built into a String using FLAG
         * as the charset name. Any exception is printed and an empty string returned.
         */
        private static String decodeString(String data, int key) {
            final String FLAG = "";
            try {
                int len = data.length() / 2;
                char[] dataChars = data.toCharArray();
                byte[] bytes = new byte[len];
                for (int i = 0; i < len; i++) {
                    // A character missing from FLAG has index -1. In the low position it forces
                    // the byte to 0xFF, and in the high position it sets the top nibble to F.
                    bytes[i] = (byte) ((FLAG.indexOf(dataChars[i * 2]) << 4) | FLAG.indexOf(dataChars[i * 2 + 1]));
                }

                int salt = 0x2;
                // The key is mixed with the salt and folded to a byte, e.g. key 92 gives k = 92 ^
                // 2 = 94.
                int k = (byte) (key ^ salt);
                bytes[0] ^= 0x10;

                byte b = bytes[0];
                for (int i = 1; i < len; i++) {
                    // The chain feeds each output byte into the next, so bytes must be processed
                    // in order. Example: previous 0x41, input 0x20 and k 0x5E give 0x41 ^ 0x20 ^
                    // 0x5E = 0x3F.
                    bytes[i] = (byte) (b ^ bytes[i] ^ k);
                    b = bytes[i];
                }
                String decoded = new String(bytes, FLAG);

                return decoded;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        /**
         * Client-side wrapper around a remote IBinder. Each method takes two Parcels from the pool
         * and writes the token and arguments. It calls transact with flags 0, which blocks until
         * the reply arrives, and recycles both Parcels in finally, even when transact throws.
         */
        public static final class Proxy2 implements RemoteService {
            private IBinder mRemote;

            public Proxy2(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Uses the same pair-to-byte and chained-XOR scheme as Stub.decodeString, but with
             * salt 0x7 and first-byte mask 0x3a. For example, key 96 gives k = 96 ^ 7 = 103.
             */
            private static String decodeToken(String data, int key) {
                final String FLAG = "";
                try {
                    int len = data.length() / 2;
                    char[] dataChars = data.toCharArray();
                    byte[] bytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        bytes[i] = (byte) ((FLAG.indexOf(dataChars[i * 2]) << 4) | FLAG.indexOf(dataChars[i * 2 + 1]));
                    }

                    int salt = 0x7;
                    int k = (byte) (key ^ salt);
                    bytes[0] ^= 0x3a;

                    byte b = bytes[0];
                    for (int i = 1; i < len; i++) {
                        bytes[i] = (byte) (b ^ bytes[i] ^ k);
                        b = bytes[i];
                    }
                    String decoded = new String(bytes, FLAG);

                    return decoded;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return "";
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String fetchName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 96));
                    // The calling thread waits for the service's reply. transact returns false
                    // only when the remote onTransact did not handle the code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_fetchName, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().fetchName();
                    }
                    // Rethrows any exception the service reported, such as SecurityException from
                    // a token mismatch, before the result is read. It must come first to match
                    // writeNoException in onTransact.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String fetchSession() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 83));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_fetchSession, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().fetchSession();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 113));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isEnabled, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isEnabled();
                    }
                    _reply.readException();
                    // Any non-zero int reads as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String fetchConfig(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 101));
                    // The argument is written after the token, the same order in which onTransact
                    // reads it.
                    _data.writeString(key);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_fetchConfig, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().fetchConfig(key);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String fetchAttribution(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 62));
                    _data.writeString(key);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_fetchAttribution, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().fetchAttribution(key);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and follow declaration order. Both sides must
         * agree, so inserting a method shifts every later code.
         */
        static final int TRANSACTION_fetchName = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_fetchSession = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_isEnabled = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_fetchConfig = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_fetchAttribution = (IBinder.FIRST_CALL_TRANSACTION + 4);
    }

    /**
     * Each call may throw RemoteException, for example DeadObjectException when the service
     * process has died.
     */
    String fetchName() throws RemoteException;

    String fetchSession() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    String fetchConfig(String key) throws RemoteException;

    String fetchAttribution(String key) throws RemoteException;
}
