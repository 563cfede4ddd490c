/*
 * Defines a callback interface that reports connection outcomes across processes. asInterface
 * picks the local object or a proxy. The proxy writes the descriptor and arguments into a Parcel
 * and calls transact, and the stub's onTransact reads them back in the same order and calls the
 * implementation. If transact returns false, the proxy hands the call to a static default
 * implementation when one is set.
 */
package com.pelnenex.lib.linkd;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * func: IConnectResultListener
 * </br>
 */
public interface IConnectResultListener extends IInterface {
    
    /**
     * 连接操作返回结果
     * @param reason
     */
    public abstract void onConnectResult(int reason, String desc) throws RemoteException;

    /**
     * 连接成功的回调
     */
    public abstract void onConnectSuccess() throws RemoteException;

    public abstract static class ConnectResultListenerStub extends Binder implements IConnectResultListener {

        /**
         * The token that both the proxy and the stub write and enforce. A mismatch makes
         * enforceInterface reject the call.
         */
        private static final String DESCRIPTOR = "com.pelnenex.lib.linkd.IConnectResultListener";
        static final int MATHOD_TRANSACTION_CONNECT_SUCCESS = 1;
        static final int MATHOD_TRANSACTION_CONNECT_FAILED = 2;

        /**
         * 将IBinder对象转换成 IInterface 对象 (in the same process, and
         * return a different proxy object if in a different process)
         * @param obj
         * @return
         */
        public static IConnectResultListener asInterface(IBinder obj) {
            // A null binder yields null. A binder from the same process that exposes this
            // descriptor is returned directly, and any other binder is wrapped in a new proxy on
            // each call.
            if (obj == null) return null;
            android.os.IInterface localIInterface = obj.queryLocalInterface(DESCRIPTOR);
            if ((localIInterface != null) && (localIInterface instanceof IConnectResultListener))
              return (IConnectResultListener)localIInterface;
            return new ConnectResultListenerStub.ConnectResultListenerProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    // Breaking here falls through to the final return true after the descriptor
                    // string has been written.
                    break;
                case MATHOD_TRANSACTION_CONNECT_SUCCESS: 
                    data.enforceInterface(DESCRIPTOR);
                    onConnectSuccess();
                    reply.writeNoException();
                    return true;
                // Reads the int and then the string, matching the order in which onConnectResult's
                // proxy writes them.
                case MATHOD_TRANSACTION_CONNECT_FAILED: 
                    data.enforceInterface(DESCRIPTOR);
                    onConnectResult(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
            }
            return true;
        }

        /**
         * 返回默认实现，远端调用失败时使用
         * @return
         */
        public static IConnectResultListener getDefaultImpl() {
          // Returns the proxy's static defaultImpl field, which is null until something assigns
          // it.
          return ConnectResultListenerStub.ConnectResultListenerProxy.defaultImpl;
        }


        /**
         * 代理类，通过Binder与远端进行Parcel数据交换
         */
        private static class ConnectResultListenerProxy implements IConnectResultListener {

            /** 内部关联的IBinder对象 */
            private IBinder remote;

            public static IConnectResultListener defaultImpl;

            ConnectResultListenerProxy(IBinder obj) {
                remote = obj;
            }

            /**
             * {@inheritDoc}
             */
            public IBinder asBinder() {
                return remote;
            }

            /**
             * {@inheritDoc}
             */
            public void onConnectSuccess() throws RemoteException {
              // One parcel carries the request and the other the reply. The finally block recycles
              // both, even after an early return or an exception.
              Parcel localParcel1 = Parcel.obtain();
              Parcel localParcel2 = Parcel.obtain();
              try {
                localParcel1.writeInterfaceToken(DESCRIPTOR);
                // Flags 0 makes this a two-way call that waits for the stub to write its reply.
                boolean b = remote.transact(ConnectResultListenerStub.MATHOD_TRANSACTION_CONNECT_SUCCESS, localParcel1, localParcel2, 0);
                // A false result means the binder did not handle the code. The call then goes to
                // the default implementation if one is set; otherwise execution reaches
                // readException.
                if ((!b) && (ConnectResultListenerStub.getDefaultImpl() != null)) {
                  ConnectResultListenerStub.getDefaultImpl().onConnectSuccess();
                  return;
                }
                // Rethrows any exception the remote side recorded. The stub writes
                // writeNoException after the callback, so a normal reply passes through.
                localParcel2.readException();
              } finally {
                localParcel2.recycle();
                localParcel1.recycle();
              }
            }
            
            /**
             * {@inheritDoc}
             */
            public void onConnectResult(int reason, String desc) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    // The int goes before the string, which is the order the stub reads them in.
                    localParcel1.writeInt(reason);
                    localParcel1.writeString(desc);
                    boolean b = remote.transact(ConnectResultListenerStub.MATHOD_TRANSACTION_CONNECT_FAILED, localParcel1, localParcel2, 0);
                    if ((!b) && (ConnectResultListenerStub.getDefaultImpl() != null)) {
                        ConnectResultListenerStub.getDefaultImpl().onConnectResult(reason, desc);
                        return;
                    }
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
 
        }
    }
}
