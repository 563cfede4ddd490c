/*
 * Declares a binder interface for enabling a client and fetching its ILinkd handle. The nested
 * abstract stub receives incoming transactions, checks the interface token, and dispatches each
 * one by code to the subclass.
 */
package com.pelnenex.lib.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.pelnenex.lib.linkd.ILinkd;

/**
 * func: 连接客户端
 * </br>
 */
public interface IClient extends IInterface {

    /**
     * 设置客户端是否启用
     * @param isEnable
     */
    public void setEnabled(boolean isEnable);

    /**
     * 调用方通过接口ILinkd的句柄直接与AIDL服务通信
     * @return
     */
    public ILinkd getLinkd();

    public static abstract class ClientStub extends Binder implements IClient {
        static final int MATHOD_TRANSACTION_LINKD = 1;
        static final int MATHOD_TRANSACTION_SET_ENABLE = 2;

        public ClientStub() {
            attachInterface(this, "com.pelnenex.lib.client.IClient");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            default:
                return super.onTransact(code, data, reply, flags);
            case INTERFACE_TRANSACTION:
                reply.writeString("com.pelnenex.lib.client.IClient");
                return true;
            case MATHOD_TRANSACTION_LINKD: 
                data.enforceInterface("com.pelnenex.lib.client.IClient");
                ILinkd linkd = getLinkd();
                reply.writeNoException();
                // A null linkd is written as a null binder, so the caller reads null back instead
                // of the call failing.
                reply.writeStrongBinder(linkd != null? linkd.asBinder() : null);
                return true;
            case MATHOD_TRANSACTION_SET_ENABLE:
                data.enforceInterface("com.pelnenex.lib.client.IClient");
                // The flag travels as an int, and any nonzero value means enabled. No reply header
                // is written for this code.
                setEnabled(data.readInt() != 0);
                return true;
            }
        }
    }
}
