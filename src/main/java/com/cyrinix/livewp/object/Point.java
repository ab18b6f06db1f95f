/*
 * A mutable pair of float coordinates; clone returns an independent copy, and equals compares both
 * coordinates exactly.
 */
package com.cyrinix.livewp.object;

public class Point {
	/**
	 * A shared instance whose coordinates are both NaN.
	 */
	public static Point NaP = new Point(Float.NaN, Float.NaN);
	
	private float __x;
	private float __y;

	public Point(float x, float y) {
		__x = x;
		__y = y;
	}
	
	public void setX(float x) {
		__x = x;
	}
	
	public float getX() {
		return __x;
	}
	
	public void setY(float y) {
		__y = y;
	}
	
	public float getY() {
		return __y;
	}
	
	public boolean equals(Point p) {
		return __x == p.getX() && __y == p.getY();
	}
	
	public Point clone() {
		return new Point(__x, __y);
	}
}
