/*
 * Binder interface for receiving id results across processes. Stub decodes incoming transactions,
 * calling onIdInfo for code 1 and onFinished for code 2. Proxy sends the same codes from the other
 * side, so the codes and DESCRIPTOR must match on both ends. Each call is synchronous and waits
 * for a reply that reports no exception.
 */
package com.teltario.msa.sdid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDIDBinderStatusListener extends IInterface {
    void onFinished() throws RemoteException;

    void onIdInfo(e.b.a.a.a idinfo) throws RemoteException;

    public static abstract class Stub extends Binder implements IDIDBinderStatusListener {
        private static final String DESCRIPTOR = "com.teltario.msa.sdid.IDIDBinderStatusListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override 
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            // Answered with the descriptor alone, with no interface check.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            // The strong binder read from data is passed through e.b.a.a.a.a_2.E, and the result
            // goes to onIdInfo.
            case 1:
                data.enforceInterface(DESCRIPTOR);
                onIdInfo(e.b.a.a.a.a_2.E(data.readStrongBinder()));
                break;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                onFinished();
                break;
            default:
                return super.onTransact(code, data, reply, flags);
            }
            // Marks success so the caller's reply.readException returns normally; codes not
            // handled above never reach this line.
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IDIDBinderStatusListener {
            /**
             * Target binder. It must be set before any call, because each method transacts on it
             * directly.
             */
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onIdInfo(e.b.a.a.a idinfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // The Parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStrongBinder(idinfo != null ? idinfo.asBinder() : null);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFinished() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
