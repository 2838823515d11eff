/*
 * Defines a Binder interface for querying scenes and loading content across processes, with a Stub
 * for the serving side and a Proxy for the calling side. A caller gets an IRemoteContent from
 * asInterface, which returns the local object in the same process or otherwise a Proxy around the
 * IBinder. Each Proxy method writes the interface token and any string argument into a Parcel and
 * sends it with a fixed transaction code. Stub.onTransact reads it using the same code and
 * argument order, calls the implementation and writes back no exception and the result. Both sides
 * must keep codes 1 to 5 and their argument order in step.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteContent extends IInterface {
    boolean isAvailable() throws RemoteException;

    String getSceneName() throws RemoteException;

    String queryScene(String scene) throws RemoteException;

    String loadContent(String positionId) throws RemoteException;

    String getSceneList() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteContent {

        static {
            // Runs decode once when the class is initialised and discards the result.
            decode("", 88);
        }

        /**
         * 将IBinder对象转换为Java接口
         */
        public static IRemoteContent asInterface(IBinder binder) {
            // A null binder gives a null interface rather than a Proxy.
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(decode("", 15));
            // When the binder lives in this process, the implementation is returned directly and
            // calls skip Parcel marshalling.
            if (iInterface != null && (iInterface instanceof IRemoteContent)) {
                return (IRemoteContent) iInterface;
            }
            return new Proxy(binder);
        }

        /**
         * 用于获取DefaultImpl，始终返回null
         */
        public static IRemoteContent getDefaultImpl() {
            // Since this is always null, each Proxy fallback branch is skipped and a failed
            // transact continues to readException.
            return null;
        }

        /**
         * 按十六进制字符对还原字节，再做异或链解码
         */
        private static String decode(String encoded, int key) {
            try {
                // Every two characters make one byte, each character giving a four-bit half
                // through its position in the lookup string, high half first.
                int length = encoded.length() / 2;
                char[] chars = encoded.toCharArray();
                byte[] bytes = new byte[length];
                for (int i = 0; i < length; i++) {
                    int index = i << 1;
                    int high = "".indexOf(chars[index]) << 4;
                    bytes[i] = (byte) ("".indexOf(chars[index + 1]) | high);
                }
                // After the first byte is XORed with a fixed constant, each following byte is
                // XORed with the previous decoded byte and a mask derived from key, so each byte
                // depends on all bytes before it.
                byte mask = (byte) (key ^ 0x65);
                bytes[0] ^= 0x5c;
                byte previous = bytes[0];
                for (int i = 1; i < length; i++) {
                    bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                    previous = bytes[i];
                }
                return new String(bytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * ServerSide   服务端逻辑处理的核心
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The same descriptor is written back for the descriptor query and checked by
            // enforceInterface on every call, so it must match the token the Proxy writes.
            String descriptor = decode("", 87);
            String result;
            switch (code) {
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;

                case 1:
                    // enforceInterface checks the caller's token before the implementation runs;
                    // the reply is written only after the call returns normally.
                    data.enforceInterface(descriptor);
                    boolean availableResult = this.isAvailable();
                    reply.writeNoException();
                    // The boolean goes over as an int, 1 or 0, which the Proxy reads back as
                    // non-zero.
                    reply.writeInt(availableResult ? 1 : 0);
                    return true;

                case 2:
                    data.enforceInterface(descriptor);
                    result = this.queryScene(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;

                case 3:
                    data.enforceInterface(descriptor);
                    result = this.getSceneName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;

                case 4:
                    data.enforceInterface(descriptor);
                    result = this.getSceneList();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;

                case 5:
                    data.enforceInterface(descriptor);
                    result = this.loadContent(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;

            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * 包裹着IBinder实例
         */
        public static final class Proxy implements IRemoteContent {
            /**
             * All calls go through this binder, which asBinder also returns.
             */
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * 按十六进制字符对还原字节，再做异或链解码
             */
            private static String decodeToken(String encoded, int key) {
                try {
                    int length = encoded.length() / 2;
                    char[] chars = encoded.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        int index = i << 1;
                        int high = "".indexOf(chars[index]) << 4;
                        bytes[i] = (byte) ("".indexOf(chars[index + 1]) | high);
                    }
                    // Same scheme as Stub.decode, but with a different constant and mask base.
                    byte mask = (byte) (key ^ 0x43);
                    bytes[0] ^= 0x7e;
                    byte previous = bytes[0];
                    for (int i = 1; i < length; i++) {
                        bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                        previous = bytes[i];
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final boolean isAvailable() throws RemoteException {
                // Both Parcels are recycled in finally, even when transact or readException
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(decodeToken("", 69));
                    if (!this.remote.transact(1, data, reply, 0) && IRemoteContent.Stub.getDefaultImpl() != null) {
                        return IRemoteContent.Stub.getDefaultImpl().isAvailable();
                    }
                    // readException rethrows a failure reported by the remote side before the
                    // result is read.
                    reply.readException();
                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final String getSceneName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // The empty default only stands when the method returns without reaching
                // readString; otherwise the value read, which may be null, replaces it.
                String result = "";
                try {
                    data.writeInterfaceToken(decodeToken("", 91));
                    if (!this.remote.transact(3, data, reply, 0) && IRemoteContent.Stub.getDefaultImpl() != null) {
                        return IRemoteContent.Stub.getDefaultImpl().getSceneName();
                    }
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final String queryScene(String scene) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = "";
                try {
                    data.writeInterfaceToken(decodeToken("", 90));
                    // The argument is written after the token, which is the order onTransact reads
                    // it in.
                    data.writeString(scene);
                    if (!this.remote.transact(2, data, reply, 0) && IRemoteContent.Stub.getDefaultImpl() != null) {
                        return IRemoteContent.Stub.getDefaultImpl().queryScene(scene);
                    }
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final String getSceneList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = "";
                try {
                    data.writeInterfaceToken(decodeToken("", 112));
                    if (!this.remote.transact(4, data, reply, 0) && IRemoteContent.Stub.getDefaultImpl() != null) {
                        return IRemoteContent.Stub.getDefaultImpl().getSceneList();
                    }
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final String loadContent(String sceneId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = "";
                try {
                    data.writeInterfaceToken(decodeToken("", 0));
                    data.writeString(sceneId);
                    if (!this.remote.transact(5, data, reply, 0) && IRemoteContent.Stub.getDefaultImpl() != null) {
                        return IRemoteContent.Stub.getDefaultImpl().loadContent(sceneId);
                    }
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }

}
