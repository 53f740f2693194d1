/*
 * A lazily created singleton that runs tasks one at a time, in submission order, on a single
 * background thread. A plain Runnable is only queued. A NimTask is wrapped so that its
 * runInBackground result is posted to the main looper and handed to onCompleted there. CacheUtil
 * must already have a context at the first getInstance call, because the constructor builds the
 * main-thread Handler from it.
 */
package com.gartevel.live.third.netease.chatroom.executor;

import android.os.Handler;

import com.gartevel.live.third.netease.utils.CacheUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 单线程处理执行者
 */
public class NimSingleThreadExecutor {

    private static NimSingleThreadExecutor instance;

    private Handler uiHandler;

    private Executor executor;

    private NimSingleThreadExecutor() {
        uiHandler = new Handler(CacheUtil.getContext().getMainLooper());

        //构造一个线程池
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 获取单例引用
     */
    public static synchronized NimSingleThreadExecutor getInstance() {
        // Because the method is synchronized on the class, concurrent first calls still create
        // only one instance.
        if (instance == null) {
            instance = new NimSingleThreadExecutor();
        }
        return instance;
    }

    /**
     * 执行任务
     *
     * @param task 需要执行的任务
     * @param <T>  泛型
     */
    public <T> void execute(final NimTask<T> task) {
        if (executor != null) {
            executor.execute(new NimRunnable<T>(task));
        }
    }

    /**
     * 执行任务
     *
     * @param runnable 需要执行的任务
     */
    public void execute(final Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    /**
     * 运行任务
     */
    private class NimRunnable<T> implements Runnable {
        // 具体的任务
        private NimTask<T> task;

        public NimRunnable(NimTask<T> task) {
            //任务赋值
            this.task = task;
        }

        @Override
        public void run() {
            // run in background
            // 运行在后台的任务放在子线程里面执行,耗时的任务,同时不影响主线程的显示效果
            final T res = task.runInBackground();
            if (uiHandler != null) {
                // run in ui后的任务运行在UI线程中，可以立即显示在UI上
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // res is final so the callback on the main thread can read the result
                        // computed in the background.
                        task.onCompleted(res);
                    }
                });
            }
        }
    }

    /**
     * 线程的任务接口
     * Task的对象可以用于在线程池中执行
     *
     * @param <T>
     */
    public interface NimTask<T> {

        /**
         * 执行任务
         *
         * @return 结果
         */
        T runInBackground();

        /**
         * 完成回调
         */
        void onCompleted(T res);
    }
}
