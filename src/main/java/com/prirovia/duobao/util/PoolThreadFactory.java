/*
 * Creates the threads for the shared three-thread pool, naming them with a counter that starts at
 * 1 and giving each a priority one below Thread.NORM_PRIORITY.
 */
package com.prirovia.duobao.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class PoolThreadFactory implements ThreadFactory {

	/**
	 * Atomic, so two threads asking for new threads at once still get distinct numbers; the count
	 * is per factory instance.
	 */
	private final AtomicInteger threadCounter = new AtomicInteger(1);
	
	@Override
	public Thread newThread(Runnable r) {

		Thread t = new Thread(r, "TaskExecutor #" + threadCounter.getAndIncrement());
		//设置线程等级
        t.setPriority(4);
		
        return t;
	}

}
