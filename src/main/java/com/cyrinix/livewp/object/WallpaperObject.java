/*
 * Describes one animated wallpaper item: a fixed position and box size in background pixels, plus
 * frame, move and rotate helpers. WallpaperPaint asks it for a bitmap and an angle on every frame.
 * Only the frame and rotate helpers affect drawing here, and getPoint ignores its index.
 */
package com.cyrinix.livewp.object;

import android.graphics.Bitmap;

import com.cyrinix.livewp.util.Application;

public class WallpaperObject {
	private String __name = null;
	private Bitmap __bitmap = null;
	private String __bitmapFile = "";
	private Point __point = null;
	private int __width = 0;
	private int __height = 0;
	private FrameObject __frameObj = null;
	private MoveObject __moveObj = null;
	private RotateObject __rotateObj = null;
	
	public WallpaperObject( ) {
		__name = "";
		__bitmap = null;
		// This stays null until setPoint is called, and getPoint returns it unchanged.
		__point = null;

		__frameObj = new FrameObject();
		__moveObj = new MoveObject();
		__rotateObj = new RotateObject();
	}
	
	public FrameObject frameObject() {
		return __frameObj;
	}
	
	public MoveObject moveObject() {
		return __moveObj;
	}
	
	public RotateObject rotateObject() {
		return __rotateObj;
	}
	
	public String getName() {
		return __name;
	}
	
	public void setName(String name) {
		__name = name;
	}
	
	public void setPoint(int x, int y) {
		__point = new Point(x, y);
	}
	
	public double getRotation(int index) {
		return rotateObject().rotate(index);
	}
	
	public Point getPoint(int index) {
		return __point;
	}
	
	public int getWidth() {
		return __width;
	}
	
	public void setWidth(int width) {
		__width = width;
	}
	
	public int getHeight() {
		return __height;
	}
	
	public void setHeight(int height) {
		__height = height;
	}
	
	
	public Bitmap getBitmap(int frameIndex) {
		String bitName = frameObject().changeFrame(frameIndex);
		// reload only when the frame's file changes
		if( bitName.equalsIgnoreCase(__bitmapFile) == false ) {
			if( __bitmap != null && __bitmap.isRecycled() == false ) {
				__bitmap.recycle();
			}
			__bitmapFile = bitName;
			__bitmap = Application.loadAssetImage(__bitmapFile);
		}
		return __bitmap;
	}
}
