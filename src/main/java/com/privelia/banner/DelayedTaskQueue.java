/*
 * Posts Runnables to a Handler while keeping each one cancellable. Every task gets a TaskNode that
 * is linked right after a sentinel head in a doubly linked list guarded by one shared
 * ReentrantLock, and the Handler receives only the node's WeakRunnable wrapper. While a node is
 * linked, head reaches it and its task strongly, so the wrapper's weak references stay set until
 * the node is unlinked. When the wrapper runs, it unlinks its node and then calls the task. cancel
 * finds a node by task identity; cancelAll clears every message for the token and unlinks all
 * nodes.
 */
package com.privelia.banner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 延迟任务队列
 *
 * 通过 Handler 执行任务，交给 Handler 的是以弱引用包装的 Runnable。
 *
 * 所有的任务都是可以取消
 */
public class DelayedTaskQueue {

    /**
     * Head and every node share this one lock, so insert, detach and detachTask exclude each
     * other. Reentrancy lets detachTask call detach while already holding it.
     */
    private Lock lock = new ReentrantLock();

    /**
     * Sentinel with a null task; it is never unlinked, and real nodes always follow it.
     */
    final TaskNode head = new TaskNode(lock, null);
    private final CallbackHandler handler;

    private final Handler.Callback callback = null;

    public DelayedTaskQueue() {
         // The no-argument Handler binds to the current thread's Looper, so the queue must be
         // built on a Looper thread, and tasks run on that thread.
         handler = new CallbackHandler();
    }

    /**
     * A null task is rejected before any node exists. New nodes go first in the list, so the list
     * runs from newest to oldest.
     */
    private WeakRunnable wrapTask(Runnable task){
        if(task == null){
            throw new NullPointerException("Runnable can't be null");
        }

        TaskNode node = new TaskNode(lock, task);

        head.insert(node);
        // The Handler gets this wrapper object, and cancel later removes the same object.
        return node.wrapper;
    }

    public final void cancelAll(Object token){
        this.handler.removeCallbacksAndMessages(token);
        // Every task this queue posted carries no token, so each is removed by its node.
        while (head.next != null) {
            handler.removeCallbacks(head.next.detach());
        }
    }

    public final boolean post(Runnable r){
        return handler.post(wrapTask(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis){
        return handler.postDelayed(wrapTask(r), delayMillis);
    }

    /**
     * 删除
     */
    public final void cancel(Runnable r) {
        // Matches by identity, newest first. If the same Runnable is posted twice, one cancel
        // removes only the later post.
        WeakRunnable wrapper = head.detachTask(r);
        if(wrapper != null){
            // A null result means the task already ran or was cancelled, so nothing is removed
            // from the Handler.
            handler.removeCallbacks(wrapper);
        }
    }

    /**
     * 以弱引用持有任务及其节点的 Runnable 包装，执行前先把节点移出链表
     */
    static class WeakRunnable implements Runnable{
        private final WeakReference<Runnable> taskRef;
        private final WeakReference<TaskNode> nodeRef;

        WeakRunnable(WeakReference<Runnable> taskRef, WeakReference<TaskNode> nodeRef){
            this.taskRef = taskRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            // Both references are read before detaching, while the node is still reachable from
            // head.
            Runnable task = taskRef.get();
            TaskNode node = nodeRef.get();


            // Unlinking first means a cancel issued from inside the task finds nothing, and an
            // exception thrown by the task leaves the list already updated.
            if(node != null){
                node.detach();
            }

            if(task != null){
                task.run();
            }

        }
    }

    /**
     * 双向链表中的任务节点
     */
    static class TaskNode{
        TaskNode prev;
        TaskNode next;
        final Runnable task;
        final WeakRunnable wrapper;
        Lock lock;

        public TaskNode(Lock lock, Runnable task) {
            this.task = task;
            this.lock = lock;
            // The wrapper points back at this node, which lets it unlink the node when it runs.
            this.wrapper = new WeakRunnable(new WeakReference<>(task), new WeakReference<>(this));
        }

        /**
         * 将此关联的 TaskNode 移除
         */
        public WeakRunnable detach() {
            // On a node already unlinked, prev and next are null, so nothing changes and the same
            // wrapper is returned again.
            lock.lock();

            try {

                if(prev != null){
                    prev.next = next;
                }

                if(next != null){
                    next.prev = prev;
                }

                prev = null;
                next = null;


            }finally {
                lock.unlock();
            }

            return wrapper;
        }

        /**
         * 查找并移除持有该任务的节点，返回其包装，找不到时返回 null
         */
        public WeakRunnable detachTask(Runnable task) {
            lock.lock();
            try {

                // Starts after this node, so the sentinel's null task is never matched.
                TaskNode node = this.next;

                while (node != null){
                    if(node.task == task){
                        // detach takes the same lock again, which ReentrantLock allows.
                        return node.detach();
                    }
                    node = node.next;
                }
            }finally {
                lock.unlock();
            }

            return null;
        }

        /**
         * 插入
         */
        public void insert(TaskNode node) {
            lock.lock();
            try {
                // Splices the node in right after this one: head→A becomes head→B→A, with A.prev
                // set to B.
                if(next != null){
                    next.prev = node;
                }

                node.next = next;
                next = node;

                node.prev = this;

            }finally {
                lock.unlock();
            }

        }

    }



    /**
     * callbackRef is null in the only constructor, so handleMessage dispatches nothing. Posted
     * Runnables still run, because Handler runs a message's Runnable without calling
     * handleMessage.
     */
    private static class CallbackHandler extends Handler{
        private final WeakReference<Callback> callbackRef;

        CallbackHandler() {
            super();
            this.callbackRef = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if(callbackRef != null){
                Handler.Callback callback = callbackRef.get();
                if(callback!= null){
                    callback.handleMessage(msg);
                }
            }
        }
    }

}
