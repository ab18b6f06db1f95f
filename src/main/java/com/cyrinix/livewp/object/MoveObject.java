/*
 * Holds the interval and rate settings for an object's motion; both start at zero and are stored
 * and returned as given.
 */
package com.cyrinix.livewp.object;

public class MoveObject {
	private int __interval = 0;
	private int __rate = 0;

	public MoveObject( ) {
		__interval= 0;
		__rate = 0;
	}
	
	public void setInterval(int interval) {
		__interval = interval;
	}
	
	public int getInterval() {
		return __interval;
	}
	
	public void setRate(int rate) {
		__rate = rate;
	}
	
	public int getRate() {
		return __rate;
	}

	public Point move(Point current, double rate, ObjectPath path) {
		return null;
	}
}
