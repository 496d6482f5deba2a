/*
 * Runs Task objects in the background on one of two shared static executors: a single-thread queue
 * that runs tasks in submission order, or a fixed pool of three threads. Each task is wrapped in a
 * TaskRunnable, which calls proccess and then passes its result to success, or the caught
 * exception to fail. Callers reach the methods through the lazily made singleton. shutdownAll
 * stops the serial queue for good and hands back the tasks that never started, so addTask returns
 * false after it.
 */
package com.prirovia.duobao.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

	// 任务只能一个接着一个执行
	public static final ExecutorService SERIAL_EXECUTOR = Executors
			.newSingleThreadExecutor(new SerialThreadFactory());

	// 3个任务同时执行
	public static final ExecutorService THREAD_POOL_EXECUTOR = Executors
			.newFixedThreadPool(3, new PoolThreadFactory());

	// 任务接口定义
	public interface Task {

		// 执行
		Object proccess() throws ExecuteException;

		// 执行成功时调用
		void success(Object result);

		// 执行失败时调用
		void fail(Throwable cause);
	};
	
	/**
	 * No-op Task, so a subclass overrides only the callbacks it needs; as is, proccess returns
	 * null and success receives null.
	 */
	public static class SimpleTask implements TaskExecutor.Task {

		@Override
		public Object proccess() throws TaskExecutor.ExecuteException {
			return null;
		}

		@Override
		public void success(Object result) {
		}

		@Override
		public void fail(Throwable cause) {
		}
		
	}
	
	/**
	 * Exception that a task's proccess may throw to make its runner call fail instead of success.
	 */
	public static class ExecuteException extends Exception {

		/**
		 * The executor named when the exception is created; it may be null.
		 */
		final TaskExecutor executor;
		
		public ExecuteException(TaskExecutor executor) {
			super();
			this.executor = executor;
		}

		public ExecuteException(TaskExecutor executor, String detailMessage, Throwable throwable) {
			super(detailMessage, throwable);
			this.executor = executor;
		}

		public ExecuteException(TaskExecutor executor, String detailMessage) {
			super(detailMessage);
			this.executor = executor;
		}

		public ExecuteException(TaskExecutor executor, Throwable throwable) {
			super(throwable);
			this.executor = executor;
		}

	}

	/**
	 * Made on the first getInstance call; the executors are static, so they exist and are shared
	 * before and apart from this instance.
	 */
	private static TaskExecutor instance = null;

	private TaskExecutor() {

	}

	/**
	 * Synchronized so two threads calling it first at the same moment cannot make two instances.
	 */
	public synchronized static TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	/**
	 * Goes to the serial executor, so tasks added this way run one at a time in the order added.
	 */
	public boolean addTask(TaskExecutor.Task task) {
		return addTaskOn(task, SERIAL_EXECUTOR);
	}
	
	/**
	 * Returns false, without running anything, when the chosen executor has already been shut
	 * down.
	 */
	public boolean addTaskOn(TaskExecutor.Task task, ExecutorService executor) {

		if (task == null) {
			throw new NullPointerException("task must not be null");
		}
		// A null executor means the serial one, so addTaskOn(task, null) acts the same as
		// addTask(task).
		if (executor == null) {
			executor = SERIAL_EXECUTOR;
		}
		
		if( executor.isShutdown() || executor.isTerminated() ) {
			return false;
		}

		// The task is wrapped so that shutdownAll can pick it out of the pending queue; execute, not
		// submit, so the queue holds the wrapper itself and an Error reaches the thread.
		executor.execute(new TaskRunnable(this, task));
		return true;
	}

	/**
	 * Only the serial executor is shut down; the pool keeps taking tasks.
	 */
	public synchronized List<Task> shutdownAll() {
		// shutdownNow interrupts the task now running and returns the queued ones that never
		// started.
		List<Runnable> pending = SERIAL_EXECUTOR.shutdownNow();
		
		// Gives null, not an empty list, when nothing was queued.
		if(pending == null || pending.isEmpty()) {
			return null;
		}else {
			int size = pending.size();
			List<Task> tasks = new java.util.ArrayList<Task>();
			for (int i = 0; i < size; i++) {
				Runnable r = pending.get(i);
				// Only TaskRunnable wrappers can be mapped back to their Task; anything else in
				// the queue is skipped.
				if (r == null || !(r instanceof TaskRunnable)) {
					continue;
				}
				tasks.add(((TaskRunnable) r).getTask());
			}
			return tasks;
		}
	}
}
