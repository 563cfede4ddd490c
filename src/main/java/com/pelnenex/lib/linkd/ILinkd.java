/*
 * Declares the link service interface: state and connection queries, shutdown, sending raw packets
 * and typed data, and listeners registered per data type. LinkdStub checks the interface token on
 * each transaction code and reads arguments in a fixed order. It calls the abstract method and,
 * for most codes, writes a reply header followed by the result. Callers must use the same codes
 * and argument order for a call to reach the right method.
 */
package com.pelnenex.lib.linkd;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.pelnenex.lib.event.ILinkdEventListener;

/**
 * func: 数据交互接口类
 * </br>
 */
public interface ILinkd extends android.os.IInterface {

    /**
    * 获取服务状态
    * @return
    */
    public abstract int getState();

    /**
     * 关闭服务
     */
    public abstract void shutdown();

    /**
     * 是否已连接
     * @return
     */
    public abstract boolean isConnected();

    /**
     * 是否以运行
     * @return
     */
    public abstract boolean isRunning();

    /**
     * 设置连接结果回调
     * @param connectListener
     */
    public abstract void setConnectListener(IConnectResultListener connectListener);

    /**
     * 返回服务地址
     */
    public abstract String getServerAddress();

    /**
     * 发送报文
     * @param packet  需要发送的报文Packet
     * @return  返回true, 发送成功; 返回false, 发送失败
     */
    public abstract boolean sendBytes(byte[] packet);

    /**
     * 发送透传数据，协议外的交互数据
     * @param data 需要发送的数据
     * @param type 透传协议类型
     */
    public abstract void sendData(byte[] data, int type);

    /**
     * 添加透传数据监听器，根据可以取不同的事件的通知
     * @param type 透传协议类型
     * @param listener 回调的监听器
     */
    public abstract void addResultListener(int type, ILinkdEventListener listener);

    /**
     * 移除透传数据监听器，根据可以取不同的事件的通知
     * @param type 透传协议类型
     * @param listener 回调的监听器
     */
    public abstract void removeResultListener(int type, ILinkdEventListener listener);

    public static abstract class LinkdStub extends Binder implements ILinkd {

      /**
       * These codes form the wire contract, so changing a value breaks any caller still sending
       * the old one.
       */
      static final int MATHOD_TRANSACTION_GET_STATE = 1;
      static final int MATHOD_TRANSACTION_DISCONNECT = 2;
      static final int MATHOD_TRANSACTION_SET_CONNECT_LISTENER = 3;
      static final int MATHOD_TRANSACTION_IS_CONNECTED = 4;
      static final int MATHOD_TRANSACTION_IS_RUNNING = 5;
      static final int MATHOD_TRANSACTION_SENDBYTES = 6;
      static final int MATHOD_TRANSACTION_SEND_DATA = 7;
      static final int MATHOD_TRANSACTION_ADD_NOTIFY_LISTENER = 8;
      static final int MATHOD_TRANSACTION_REMOVE_NOTIFY_LISTENER = 9;
      static final int MATHOD_TRANSACTION_GET_SERVER_ADDRESS = 10;

      public LinkdStub() {
          this.attachInterface(this, "com.pelnenex.lib.linkd.ILinkd");
      }

      public IBinder asBinder() {
          return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
          switch (code) {
          case INTERFACE_TRANSACTION:
              reply.writeString("com.pelnenex.lib.linkd.ILinkd");
              return true;
          case MATHOD_TRANSACTION_GET_STATE:
              data.enforceInterface("com.pelnenex.lib.linkd.ILinkd");
              int state = getState();
              reply.writeNoException();
              reply.writeInt(state);
              return true;
          // This code is dispatched to shutdown. No reply header is written, the same as for the
          // listener-registration codes.
          case MATHOD_TRANSACTION_DISCONNECT:
              data.enforceInterface("com.pelnenex.lib.linkd.ILinkd");
              shutdown();
              return true;
          case MATHOD_TRANSACTION_SET_CONNECT_LISTENER:
              data.enforceInterface("com.pelnenex.lib.linkd.ILinkd");
              // The incoming binder is converted through asInterface, so a same-process listener
              // is used directly, a remote one gets a proxy, and null stays null.
              setConnectListener(IConnectResultListener.ConnectResultListenerStub.asInterface(data.readStrongBinder()));
              return true;
          case MATHOD_TRANSACTION_IS_CONNECTED: 
              data.enforceInterface("com.pelnenex.lib.linkd.ILinkd");
              // Booleans cross the boundary as 1 or 0 ints.
              int connected = isConnected() ? 1 : 0;
              reply.writeNoException();
              reply.writeInt(connected);
              return true;
          case MATHOD_TRANSACTION_IS_RUNNING: 
              data.enforceInterface("com.pelnenex.lib.linkd.ILinkd");
              int run = isRunning() ? 1 : 0;
              reply.writeNoException();
              reply.writeInt(run);
              return true;  
          case MATHOD_TRANSACTION_SENDBYTES:
              data.enforceInterface("com.pelnenex.lib.linkd.ILinkd");
              // createByteArray reads a length-prefixed array and can return null if the sender
              // wrote a null array.
              int send = sendBytes(data.createByteArray()) ? 1 : 0;
              reply.writeNoException();
              reply.writeInt(send);
              return true;
          case MATHOD_TRANSACTION_SEND_DATA: 
              data.enforceInterface("com.pelnenex.lib.linkd.ILinkd");
              // The array is read before the type int, so the sender must write them in that
              // order.
              sendData(data.createByteArray(), data.readInt());
              reply.writeNoException();
              return true;
          case MATHOD_TRANSACTION_ADD_NOTIFY_LISTENER:
              data.enforceInterface("com.pelnenex.lib.linkd.ILinkd");
              // The type int is read before the listener binder.
              addResultListener(data.readInt(), ILinkdEventListener.LinkdEventListenerStub.asInterface(data.readStrongBinder()));
              return true;
          case MATHOD_TRANSACTION_REMOVE_NOTIFY_LISTENER:
              data.enforceInterface("com.pelnenex.lib.linkd.ILinkd");
              removeResultListener(data.readInt(), ILinkdEventListener.LinkdEventListenerStub.asInterface(data.readStrongBinder()));
              return true;
          case MATHOD_TRANSACTION_GET_SERVER_ADDRESS:
              data.enforceInterface("com.pelnenex.lib.linkd.ILinkd");
              String addr = getServerAddress();
              reply.writeNoException();
              reply.writeString(addr);
              return true;
          }
          // Codes not matched above, including unknown ones, fall through to Binder's default
          // handling.
          return super.onTransact(code, data, reply, flags);
        }
    }
}
