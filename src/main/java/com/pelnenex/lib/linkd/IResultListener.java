/*
 * Declares a callback with a success method and a failure method carrying an int reason. The stub
 * attaches its descriptor in the constructor, so a same-process lookup can find the object.
 * onTransact maps code 1 to onSuccess and code 2 to onResult. Neither branch writes a reply
 * header.
 */
package com.pelnenex.lib.linkd;

import android.os.IBinder;
import android.os.Parcel;

/**
 * func: IResultListener
 * </br>
 */
public interface IResultListener extends android.os.IInterface {

    /**
     * 设置成功回调
     */
    public abstract void onSuccess();

    /**
     * 设置失败回调
     * @param reason
     */
    public abstract void onResult(int reason);

    public abstract static class ResultListenerStub extends android.os.Binder implements IResultListener {

        static final int MATHOD_TRANSACTION_SUCCESS = 1;
        static final int MATHOD_TRANSACTION_FAILE = 2;

        public ResultListenerStub() {
            attachInterface(this, "com.pelnenex.lib.linkd.IResultListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.pelnenex.lib.linkd.IResultListener");
                    return true;
                }
                case MATHOD_TRANSACTION_SUCCESS: {
                    data.enforceInterface("com.pelnenex.lib.linkd.IResultListener");
                    this.onSuccess();
                    return true;
                }
                case MATHOD_TRANSACTION_FAILE: {
                    data.enforceInterface("com.pelnenex.lib.linkd.IResultListener");
                    // The reason arrives as a single int and is the only value read for this code.
                    this.onResult(data.readInt());
                    return true;
                }
            }
            // Unmatched codes go to Binder's own handling, which returns false for codes it does
            // not know.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
