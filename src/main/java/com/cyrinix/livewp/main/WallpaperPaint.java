/*
 * Draws one wallpaper frame. The background bitmap is scaled to fill the screen height and cropped
 * to a scrolled slice. Each registered object's current frame bitmap is then placed, scaled and,
 * if needed, rotated using background coordinates; addObject and setBackground fill these inputs.
 */
package com.cyrinix.livewp.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.cyrinix.livewp.object.Point;
import com.cyrinix.livewp.object.WallpaperObject;
import com.cyrinix.livewp.resource.WallpaperResource;
import com.cyrinix.livewp.util.Application;

import java.util.ArrayList;

public class WallpaperPaint {
	private final boolean REGISTER_FLAG = true;
	private ArrayList<WallpaperObject> __objects = new ArrayList<WallpaperObject>();
	private String __background = null;
	private Bitmap __backgroundBitmap = null; 

	public WallpaperPaint( ) {
		if( REGISTER_FLAG ) WallpaperResource.init(this);
	}
	
	public void paint(Canvas c, Paint paint, int width, int height, double offset, int frameIndex) {
		Bitmap b = getBackgroundBitmap();
		
		// visible slice of the background, scrolled by the launcher offset
		int dw = b.getHeight() * width / height;
		// Example: a 960x800 background on a 480x800 screen gives dw 480 and sw 480; an offset of
		// 0.5 gives sx 240, so source columns 240 to 720 are shown.
		int sw = b.getWidth() - dw;
		int sx = (int) (sw * offset);
		
		Rect src = new Rect(sx, 0, dw + sx, b.getHeight());
		Rect dst = new Rect(0, 0, width, height);
		c.drawBitmap(getBackgroundBitmap(), src, dst, paint);
		
		for( int i = 0; i < __objects.size(); i++ ) {
			WallpaperObject obj = __objects.get(i);
			Bitmap ob = obj.getBitmap(frameIndex);
			double rotate = obj.getRotation(frameIndex);
			Point pos = obj.getPoint(frameIndex);
			
			int obw = obj.getWidth();
			int obh = obj.getHeight();
			// Object positions are in background pixels. Subtracting sx moves them with the
			// scrolled slice, and the height ratio below scales them to screen pixels, multiplying
			// before dividing in integer math.
			int objx = (int)pos.getX() - sx;
			int objy = (int)pos.getY();
			
			int sobx = objx * height / b.getHeight();
			int soby = objy * height / b.getHeight();
			int eobx = sobx + obw * height / b.getHeight();
			int eoby = soby + obh * height / b.getHeight();
			
			// The rotation pivot is the centre of the object's box on screen; it is computed in
			// integer arithmetic and only then stored as a float.
			float rotpx = (obw/2 + objx) * height / b.getHeight();
			float rotpy = (obh/2 + objy) * height / b.getHeight();
			
			Rect osrc = new Rect(0, 0, ob.getWidth(), ob.getHeight());
			Rect odst = new Rect(sobx, soby, eobx, eoby);
			// save and restore limit the rotation to this one object.
			c.save();
			if( rotate != 0 ) c.rotate((float)rotate, rotpx, rotpy);
			c.drawBitmap(ob, osrc, odst, paint);
			c.restore();
		}
	}
	
	public void setBackground(String background) {
		__background = background;
	}
	
	public void addObject(WallpaperObject obj) {
		__objects.add(obj);
	}
	
	private Bitmap getBackgroundBitmap() {
		if( __backgroundBitmap == null || __backgroundBitmap.isRecycled() ) {
			__backgroundBitmap = Application.loadAssetImage(__background);
		}
		return __backgroundBitmap;
	}
	
	/**
	 * Recycles and drops the cached background so the next paint reloads it from assets.
	 */
	public void clearBackgroundBitmap() {
		if( __backgroundBitmap != null && __backgroundBitmap.isRecycled() == false ) {
			__backgroundBitmap.recycle();
			__backgroundBitmap = null;
		}
	}
}
