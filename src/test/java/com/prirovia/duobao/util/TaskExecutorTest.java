/*
 * Checks TaskExecutor.shutdownAll. A first task is kept running until it is released, so a second
 * task stays queued. shutdownAll must return exactly that waiting task, and any task added
 * afterwards must be refused.
 */
package com.prirovia.duobao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TaskExecutorTest {

    @Test
    public void shutdownAllHandsBackTheTasksStillWaiting() throws Exception {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        TaskExecutor executor = TaskExecutor.getInstance();
        // This task blocks on the release latch, which keeps the worker busy until the test lets
        // it go.
        executor.addTask(new TaskExecutor.SimpleTask() {
            @Override
            public Object proccess() {
                started.countDown();
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
                return null;
            }
        });
        // The test waits until the first task is actually running. Otherwise the second task might
        // start on its own instead of waiting in the queue.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        TaskExecutor.Task waiting = new TaskExecutor.SimpleTask();
        executor.addTask(waiting);

        assertEquals(Collections.singletonList(waiting), executor.shutdownAll());
        // The blocked task is released only after shutdownAll, so its thread can finish.
        release.countDown();
        assertFalse("shut down for good", executor.addTask(new TaskExecutor.SimpleTask()));
    }
}
