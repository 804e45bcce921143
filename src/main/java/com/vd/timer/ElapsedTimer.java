/*
 * Measures elapsed time by adding 100 to a running total on a java.util.Timer every 100 ms while
 * started. stop cancels the timer but keeps the total, and reset sets the total back to zero.
 */
package com.vd.timer;

import java.util.Timer;
import java.util.TimerTask;

public class ElapsedTimer
{
    private Timer timer = null;
	private TimerTask task;
	private double elapsed = 0.0d;
	public ElapsedTimer()
	{
        elapsed=0.0d;
	}
	
	private void tick() 
	{
		elapsed += 100 ;
	}
	
	public void start()
	{
		// Each start creates a new Timer, so call stop before starting again.
		timer = new Timer();
		task = new TimerTask()
		{
			public void run()
			{
				tick();
			}
		};
		timer.schedule(task, 0, 100);
	}
	
	public void stop() 
	{
		if (timer != null) 
		{
			timer.cancel();
			timer = null;
		}
		if (task != null) 
		{
			task.cancel();
			task = null;
		}
	}
	
	public void reset()
	{
		this.elapsed = 0.0d ;
	}
	
	public double getElapsed() 
	{
		return this.elapsed;
	}
}
