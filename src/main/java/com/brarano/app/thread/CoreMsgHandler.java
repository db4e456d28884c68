/*
 * Handler whose messages run on the shared "core_msg" thread, which ThreadRegistry starts on first
 * use.
 */
package com.brarano.app.thread;

public class CoreMsgHandler extends BaseHandler
{
	protected CoreMsgHandler(){super(ThreadRegistry.getOrStartThread("core_msg").getLooper());}
}
