/*
 * Defines the codes for download events and helper methods that post those events to this
 * handler's looper. Every message's obj is a two-element Object array: the download id, then a
 * payload. The payload is a Long for length or progress, a String for an error, or null.
 * DownloadService subclasses this and switches on what.
 */
package com.quametra.update;

import android.os.Handler;
import android.os.Message;

public class DownloadHandler extends Handler {

	// 表示下载数据的总长度
	public static final int MSG_SET_LENGTH = 0;

	// 表示下载进度
	public static final int MSG_PROGRESS = 1;

	// 表示下载完成
	public static final int MSG_SUCCESS = 2;

	// 表示下载失败
	public static final int MSG_ERROR = 3;

	// 表示取消下载
	public static final int MSG_CANCEL = 4;

	// 表示显示下载通知
	public static final int MSG_INSTALL = 5;

	// 发送长度消息
	public void sendLength(long length,String id) {
		Message msg = obtainMessage();
		// The long is boxed to a Long, which the receiver casts back with (Long) obj[1].
		msg.obj = new Object[]{id,length};
		// Literal codes equal to the MSG_ constants above. The receiving switch uses the
		// constants, so the two must change together.
		msg.what = 0;
		sendMessage(msg);
	}

	// 发送下载进度
	public void sendProgress(long progress,String id) {
		Message msg = obtainMessage();
		msg.obj = new Object[]{id,progress};
		msg.what = 1;
		sendMessage(msg);
	}

	// 成功
	public void sendSuccess(String id) {
		Message msg = obtainMessage();
		msg.obj = new Object[]{id,null};
		msg.what = 2;
		sendMessage(msg);
	}

	// 失败
	public void sendError(String error,String id) {
		Message msg = obtainMessage();
		msg.obj = new Object[]{id,error};
		msg.what = 3;
		sendMessage(msg);
	}

	// 取消
	public void sendCancel(String id) {
		Message msg = obtainMessage();
		msg.obj = new Object[]{id,null};
		msg.what = 4;
		sendMessage(msg);
	}

	// 显示下载通知
	public void sendInstall(String id) {
		Message msg = obtainMessage();
		msg.obj = new Object[]{id,null};
		msg.what = 5;
		sendMessage(msg);
	}
}
