/*
 * Handler base that builds a Message from what, two int arguments and a Bundle and queues it,
 * either at once or after a delay in milliseconds; the message is handled by handleMessage, which
 * this class does not override.
 */
package com.brarano.app.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BaseHandler extends Handler
{
	protected BaseHandler(Looper looper){super(looper);}

	public void postMessageDelayed(int what, int arg1, int arg2, Bundle data,long delay)
	{
		Message msg = obtainMessage(what);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.setData(data);
		sendMessageDelayed(msg, delay);
	}	
	
	public void postMessage(int what, int arg1, int arg2, Bundle data){
		postMessageDelayed(what, arg1, arg2, data,0);
	}
}
