/*
 * Checks that AsyncMessenger delivers main-thread messages on the main looper's thread and worker
 * messages on the shared thread named thread_common. It also checks that ThreadRegistry hands back
 * the same HandlerThread for a name while it runs, and starts a new, live one at MIN_PRIORITY + 3
 * once the old one has ended.
 */
package com.brarano.app.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ThreadHelpersTest {

    @Test
    public void messagesReachTheMainThreadAndTheSharedWorker() throws Exception {
        // AtomicReferences and a latch carry what each handler saw across threads back to the test
        // thread.
        final AtomicReference<Thread> mainSeen = new AtomicReference<>();
        final AtomicReference<Thread> asyncSeen = new AtomicReference<>();
        final CountDownLatch asyncDone = new CountDownLatch(1);
        AsyncMessenger messenger = new AsyncMessenger() {
            @Override
            public void onMainThread(Message msg) {
                assertEquals(7, msg.what);
                mainSeen.set(Thread.currentThread());
            }

            @Override
            public void onAsynThread(Message msg) {
                assertEquals(8, msg.what);
                asyncSeen.set(Thread.currentThread());
                asyncDone.countDown();
            }
        };
        messenger.sendToMainThread(Message.obtain(null, 7));
        messenger.sendToAsynThread(Message.obtain(null, 8));
        // Idling runs the main-thread message; the worker message runs on its own thread, so the
        // test waits on the latch for it.
        ShadowLooper.idleMainLooper();
        assertSame(Looper.getMainLooper().getThread(), mainSeen.get());
        assertTrue(asyncDone.await(5, TimeUnit.SECONDS));
        assertEquals("thread_common", asyncSeen.get().getName());
    }

    @Test
    public void aTerminatedNamedThreadIsReplaced() throws Exception {
        HandlerThread first = ThreadRegistry.getOrStartThread("thread_resource");
        // While the thread is alive, asking again for the same name returns the same instance.
        assertSame(first, ThreadRegistry.getOrStartThread("thread_resource"));
        first.quit();
        // join waits until the quit thread has really ended before the name is asked for again.
        first.join(5000);
        HandlerThread second = ThreadRegistry.getOrStartThread("thread_resource");
        assertNotSame(first, second);
        assertTrue(second.isAlive());
        assertEquals(Thread.MIN_PRIORITY + 3, second.getPriority());
    }
}
