/*
 * Runs a live wallpaper whose engines redraw about every 25 ms while visible. Each engine tracks
 * its surface size, the launcher scroll offset and a time-based frame index, and passes them to a
 * lazily built WallpaperPaint that draws into the locked canvas. Surface, offset and visibility
 * callbacks all lead to drawWallpaper, which reschedules itself through a handler that every
 * engine of the service shares.
 */
package com.cyrinix.livewp.main;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.cyrinix.livewp.util.Application;

public class LiveWallpaperService extends WallpaperService {
	private final int FRAME_COUNT = 40;
	
	/**
	 * The whole service uses one handler; each engine cancels only its own runnable, so several
	 * engines can share it.
	 */
	private final Handler __handler = new Handler();

	public LiveWallpaperService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// These fields are set before any engine exists, because the system calls onCreateEngine
		// only after the service has been created.
		Application.context = getApplicationContext();
		Application.res = this.getResources();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}
	
	class WallpaperEngine extends Engine {
		private Paint __paint = new Paint();
		private boolean __visible = false;
		/**
		 * Holds the launcher's horizontal offset from onOffsetsChanged; the painter uses it to
		 * choose the visible slice of the background.
		 */
		private double __offset = 0;
		private int __width = 0;
		private int __height = 0;
		/**
		 * Holds the finger position during a drag; any action other than ACTION_MOVE resets both
		 * values to -1.
		 */
		private double __touchX = -1;
		private double __touchY = -1;
		private int __frameIndex = 0;
		private Runnable __drawThread = new Runnable() {
			public void run() {
				drawWallpaper();
			}
		};
		private WallpaperPaint __wpPaint = null;
		private long __startTime;

		public WallpaperEngine() {
			super();
			__paint.setColor(0xffffffff);
			__paint.setAntiAlias(true);
			__paint.setStrokeWidth(2);
			__paint.setStrokeCap(Paint.Cap.ROUND);
			__paint.setStyle(Paint.Style.STROKE);
			
			__startTime = SystemClock.elapsedRealtime();
		}
		
		public WallpaperPaint getPainter() {
			// The painter is built on the first draw, so the WallpaperResource setup in its
			// constructor runs then and not when the engine is constructed.
			if( __wpPaint == null ) {
				__wpPaint = new WallpaperPaint();
			}
			return __wpPaint;
		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			__handler.removeCallbacks(__drawThread);
		}
		
		@Override
		public void onVisibilityChanged(boolean visible) {
			__visible = visible;
			if (visible) {
				drawWallpaper();
			} else {
				__handler.removeCallbacks(__drawThread);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			__width = width;
			__height = height;
			drawWallpaper();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			__visible = false;
			__handler.removeCallbacks(__drawThread);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			__offset = xOffset;
			drawWallpaper();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				__touchX = event.getX();
				__touchY = event.getY();
			} else {
				__touchX = -1;
				__touchY = -1;
			}
			super.onTouchEvent(event);
		}
		
		private void calcuFrameIndex() {
			// Example: 3000 ms after start the index is 120; it wraps back to 0 every 2,500,000
			// ms.
			long now = SystemClock.elapsedRealtime();
			// one frame every 25 ms, wrapped to keep the index small
			__frameIndex = (int) ((now - __startTime) / 25 % 100000);
		}

		public void drawWallpaper() {
			calcuFrameIndex();
			
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				// lockCanvas can return null when the surface is not ready, in which case painting
				// is skipped; the finally block still posts any locked canvas if painting throws.
				c = holder.lockCanvas();
				if (c != null) getPainter().paint(c, __paint, __width, __height, __offset, __frameIndex);
			} finally {
				if (c != null) holder.unlockCanvasAndPost(c);
			}
			// Removing the pending run first keeps exactly one redraw loop alive, even when offset
			// or surface callbacks call this method between scheduled frames.
			__handler.removeCallbacks(__drawThread);
			if (__visible) {
				__handler.postDelayed(__drawThread, 25);
			}
		}
		
	}

}
