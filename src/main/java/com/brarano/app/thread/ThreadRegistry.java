/*
 * Keeps one HandlerThread per name and starts or restarts it on demand. getOrStartThread is
 * synchronized on the class, so two callers never start the same name twice, and a thread found
 * TERMINATED is replaced with a new one. Any name gets a thread, not only the three preset keys.
 * getThreadLooper returns that thread's looper, which HandlerThread.getLooper waits for once the
 * thread has started.
 */
package com.brarano.app.thread;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;

public class ThreadRegistry
{
	private static HashMap<String, HandlerThread> threadMap;

	public static synchronized HandlerThread getOrStartThread(String name)
	{
		if (threadMap == null){
			synchronized (HandlerThread.class) {
				String[] names= new String[]{"thread_common","thread_resource","core_msg"};
				threadMap = new HashMap<String,HandlerThread>(6);
				for (String n:names) {
					threadMap.put(n, null);
				}
			}
		}

		HandlerThread ht = threadMap.get(name);
		if (ht == null|| ht.getState() == Thread.State.TERMINATED)
		{
			ht = new HandlerThread(name);
			if ("thread_resource".equals(name)) {
				// MIN_PRIORITY is 1, so this thread runs at priority 4, below the default of 5.
				ht.setPriority(Thread.MIN_PRIORITY + 3);
			}
			threadMap.put(name,ht);
			ht.start();
		}
		if(!threadMap.containsKey(name))
			return null;
		return ht;
	}

	public static Looper getThreadLooper(String name)
	{
		HandlerThread t = getOrStartThread(name);
		if(t != null)
			return t.getLooper();
		return null;
	}
}
