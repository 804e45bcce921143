/*
 * State handler that times buffering for a player. begin starts a daemon timer that ticks once per
 * second. Each tick adds the milliseconds elapsed since the previous tick either to the player's
 * loadingMillis, when buffering began in the initialized or preparing state, or to its buffer
 * seconds. end takes one final tick and cancels the timer. Any gap over two seconds is counted as
 * one second.
 */
package com.galsadex.core.monitor;

import com.vd.log.TextTracer;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

class BufferMonitor extends BaseState {

	public BufferMonitor(Player context){
		super(context);
	}
	
	private final int tickMillis = 1000; // every 1 seconds buffer timer will increase
	
	private Timer timer = null;
	private Date lastBeginTime = null;
	private Date lastTickTime = null; 
	private Date currentTime = null;
	/**
	 * Selects whether ticks feed loadingMillis or buffer seconds.
	 */
	private boolean loading = false;
	
	
	@Override
	public void begin(String state) {
		super.begin(state);
		this.lastTickTime = new Date();
		// 1. mark buffer start
		if("initialized".equals(this.context.state) || "preparing".equals(this.context.state)){
			TextTracer.info("Buffer", "将时间加入到loading中");
			this.loading = true;
		}
		else{
			TextTracer.info("Buffer", "开始缓冲处理...");
			// put a value into collection, to increase the sample count
			// this will make the following sample not been decided as loading
			PlaybackMetrics metrics = this.context.getMetrics();			
			// The zero sample is added only when this begin comes more than 1000 ms after the
			// previous one; for example, two begins 500 ms apart add just one sample.
			if(this.lastBeginTime == null || lastTickTime.getTime() - this.lastBeginTime.getTime() > tickMillis){
				metrics.addBuffer(0);
			}
		}
		this.lastBeginTime = lastTickTime;
		// A daemon timer does not keep the process alive. The task below runs immediately with
		// delay 0, so the first delta is near zero.
		this.timer = new Timer(true);
		
		TimerTask monitorTask = new TimerTask() {
		   @Override
		   public void run() {
			   onTimerTick();
		   }
		};
		// interval between timer ticks is tickMillis milliseconds
		this.timer.schedule(monitorTask, 0, this.tickMillis);
	}

	
	private void onTimerTick(){

		this.currentTime = new Date();
		double delta = this.currentTime.getTime() - this.lastTickTime.getTime();
		
		this.lastTickTime = this.currentTime;
		
		// 增量超过2秒时按一个间隔计入
		if(Math.abs(delta) > (2*this.tickMillis)){
			TextTracer.info("Buffer", "buffer增量重置为" + tickMillis);
			delta= this.tickMillis;
		}
		
		if (this.loading) {
			// 加入到loadingMillis
			PlaybackMetrics metrics = this.context.getMetrics();
			metrics.loadingMillis = (int) (metrics.loadingMillis + delta);
		} 
		else {
			// Buffer time is stored in seconds, so 1000 ms adds 1.0.
			this.context.getMetrics().addBufferSeconds(delta/1000);
		}
	}
	
	@Override
	public void end(String state){
		super.end(state);
		TextTracer.info("Buffer", "缓存结束");
		
		// Counts the time since the last periodic tick before the timer stops.
		onTimerTick();
		
		if(this.timer != null){
			this.timer.cancel();
			this.timer = null;
		}
	}

}
