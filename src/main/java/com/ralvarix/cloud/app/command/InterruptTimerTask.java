package com.ralvarix.cloud.app.command;

import java.util.TimerTask;

/**
 * An {@link InterruptTimerTask} is a {@link TimerTask} that
 * {@link Thread#interrupt()}s the given {@link Thread} when it runs.
 */
class InterruptTimerTask extends TimerTask {

	private Thread m_thread;

	/**
	 * Creates a new {@link InterruptTimerTask} that {@link Thread#interrupt()}s
	 * the given {@link Thread}.
	 * 
	 * @param thread
	 */
	public InterruptTimerTask(Thread thread) {
		m_thread = thread;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run() {
		// Only sets the interrupt flag or breaks an interruptible wait; the target thread must
		// react to end its work.
		m_thread.interrupt();
	}
}
