/*
 * A thread whose run behaviour is fixed by which constructor built it, through the final mode
 * field. Mode 0 parks at the lowest priority until interrupted, and mode 1 drains TimeoutNode
 * entries under TimeoutNode.lock. Any other mode makes one call and ends.
 */
package app.cast2;

import androidx.appcompat.app.v_2;

import java.util.concurrent.locks.ReentrantLock;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;

import timeout.TimeoutNode;

public final class WorkerThread extends Thread {
    /**
     * Set once per constructor: 1 from the name-only constructor, 0 from the thread-group
     * constructor, 2 from the source constructor.
     */
    public final int mode;

    public WorkerThread(String str) {
        super(str);
        this.mode = 1;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Idles at the lowest priority until the thread is interrupted.
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            // wait() runs in a loop inside the monitor, so only an
                            // InterruptedException leaves this case.
                            wait();
                        }
                    } catch (InterruptedException unused) {
                    }
                }
                return;
            case 1:
                // Takes expired nodes off the queue until the head sentinel comes back.
                while (true) {
                    try {
                        ReentrantLock reentrantLock = TimeoutNode.lock;
                        ReentrantLock reentrantLock2 = TimeoutNode.lock;
                        // The lock is held only while a node is fetched and checked against the
                        // head sentinel, so the head field is read and cleared without a race.
                        reentrantLock2.lock();
                        TimeoutNode node;
                        try {
                            node = v_2.i();
                            if (node == TimeoutNode.head) {
                                // Clearing head before returning ends this worker. The shared head
                                // no longer points at the sentinel once the worker has stopped.
                                TimeoutNode.head = null;
                                return;
                            }
                        } finally {
                            reentrantLock2.unlock();
                        }
                        if (node != null) {
                            // expire() runs after the lock is released, so its work does not block
                            // other threads that need TimeoutNode.lock. A null node just starts
                            // the next pass.
                            node.expire();
                        }
                    } catch (InterruptedException unused2) {
                    }
                }
            default:
                DebugProbesImpl.a();
                return;
        }
    }

    public WorkerThread(ThreadGroup threadGroup, String str) {
        super(threadGroup, str);
        this.mode = 0;
    }

    public WorkerThread(androidx.compose.foundation.content.internal.a_2 source) {
        super();
        this.mode = 2;
    }
}
