/*
 * Turns a frame index into a rotation angle in degrees. Every interval frames the angle moves on
 * by rate; it is positive when direction is 1 and negative otherwise, and an interval of 0 means
 * no rotation.
 */
package com.cyrinix.livewp.object;

public class RotateObject {
	private int __interval = 0;
	private int __rate = 0;
	private int __direction = 0;
	
	public RotateObject() {
		__interval= 0;
		__rate = 0;
		__direction = 0;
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
	
	public void setDirection(int direction) {
		__direction = direction;
	}
	
	public int getDirection() {
		return __direction;
	}

	public double rotate(int index) {
		double rotate;
		
		if( __interval == 0 ) {
			rotate = 0;
		} else {
			// Example: rate 10, interval 2 and index 75 give i 37 and 370 degrees, which is 10
			// with direction 1; with any other direction, 360 minus 370 gives -10.
			int i = index / __interval;
			
			if( __direction == 1 ) {
				rotate = ((__rate * i) % 360);
			} else {
				// other direction: negative angle
				rotate = ((__rate * i) / 360) * 360 - (__rate * i);
			}
			
		}
		
		return rotate;
	}
}
