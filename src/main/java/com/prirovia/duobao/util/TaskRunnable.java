/*
 * Adapts a Task to Runnable so an executor can run it and shutdownAll can recover the Task from
 * the pending queue.
 */
package com.prirovia.duobao.util;

// 包装任务的Runnable，关闭时可据此取回未执行的任务
final class TaskRunnable implements Runnable {

	final TaskExecutor executor;
	// 具体任务
	TaskExecutor.Task task = null;

	/**
	 * Stores the owning executor alongside the task; the run method reads only the task.
	 */
	TaskRunnable(TaskExecutor exector, TaskExecutor.Task task) {
		this.executor = exector;
		this.task = task;
	}

	TaskExecutor.Task getTask() {
		return task;
	}

	// 任务线程不会有已执行的概念，多次执行也可以些
	@Override
	public void run() {

		// 执行
		Object result = null;
		// success runs inside the try, so an exception thrown by success itself also ends in fail.
		try {
			result = task.proccess();
			task.success(result);
		} catch (Exception e) {
			task.fail(e);
		}

	}

}
