/*
 * Gives every thread of the serial executor the same fixed name.
 */
package com.prirovia.duobao.util;

import java.util.concurrent.ThreadFactory;

/**
 * A replacement thread made after a worker dies carries the same name as the first.
 */
final class SerialThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable r) {
		return new Thread( r , "TaskExecutor#0" );
	}

}
