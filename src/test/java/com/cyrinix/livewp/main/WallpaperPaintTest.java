/*
 * Loading the shipped wallpaper.xml and painting it, with the assets opened through the context
 * that the service hands to Application.
 */
package com.cyrinix.livewp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.cyrinix.livewp.object.WallpaperObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Builds a WallpaperPaint from the shipped wallpaper.xml and checks the parsed objects, where
 * paint() puts the background slice and the objects on a canvas, and when bitmaps are reused,
 * recycled or loaded again. The service is set up first so that Application holds resources when
 * the WallpaperPaint constructor opens its assets; with res still null, opening an asset would
 * fail. Private fields are read by reflection to see the loaded state.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPaintTest {
	private WallpaperPaint __wallpaper;
	private List<WallpaperObject> __objects;

	@Before
	public void load() {
		Robolectric.setupService(LiveWallpaperService.class);
		__wallpaper = new WallpaperPaint();
		__objects = ReflectionHelpers.getField(__wallpaper, "__objects");
	}

	@Test
	public void initLoadsBackgroundAndObjects() {
		// The expected values below are the ones in the shipped wallpaper.xml, so editing that
		// asset changes them.
		assertEquals("background.png", ReflectionHelpers.getField(__wallpaper, "__background"));
		assertEquals(2, __objects.size());

		WallpaperObject sun = __objects.get(0);
		assertEquals("sun", sun.getName());
		assertEquals(100, sun.getPoint(0).getX(), 0);
		assertEquals(100, sun.getPoint(0).getY(), 0);
		assertEquals(128, sun.getWidth());
		assertEquals(128, sun.getHeight());
		// Frame 9 still shows the first image and frame 10 the second, so the sun switches image
		// every 10 frames.
		assertEquals("sun1.png", sun.frameObject().changeFrame(9));
		assertEquals("sun2.png", sun.frameObject().changeFrame(10));
		assertEquals(1, sun.rotateObject().getInterval());
		assertEquals(2, sun.rotateObject().getRate());
		assertEquals(1, sun.rotateObject().getDirection());

		WallpaperObject leaf = __objects.get(1);
		assertEquals("leaf", leaf.getName());
		assertEquals(600, leaf.getPoint(0).getX(), 0);
		assertEquals(500, leaf.getPoint(0).getY(), 0);
		assertEquals(96, leaf.getWidth());
		assertEquals(96, leaf.getHeight());
		// The leaf has a single image, so any frame index returns it.
		assertEquals("leaf.png", leaf.frameObject().changeFrame(99));
		assertEquals(3, leaf.moveObject().getInterval());
		assertEquals(4, leaf.moveObject().getRate());
		assertEquals(2, leaf.rotateObject().getInterval());
		assertEquals(5, leaf.rotateObject().getRate());
		assertEquals(0, leaf.rotateObject().getDirection());
	}

	@Test
	public void paintDrawsBackgroundSliceAndObjectsScaledToTheScreen() {
		Canvas c = new Canvas();
		// A 240x400 screen is half the 480x800 layout, so sizes and positions halve: offset 1.0
		// takes the background from x 480 to 960, the sun at (100,100) lands at ((100-480)/2,
		// 100/2) = (-190,50) at 64 px, and the leaf at (600,500) lands at (60,250) at 48 px.
		__wallpaper.paint(c, new Paint(), 240, 400, 1.0, 0);
		assertEquals("Bitmap at (0,0) with height=400 and width=240 taken from Rect(480, 0 - 960, 800)\n"
				+ "Bitmap at (-190,50) with height=64 and width=64 taken from Rect(0, 0 - 64, 64)\n"
				+ "Bitmap at (60,250) with height=48 and width=48 taken from Rect(0, 0 - 64, 64)",
				shadowOf(c).getDescription());
	}

	@Test
	public void bitmapsAreLoadedAgainOnlyWhenNeeded() {
		WallpaperObject sun = __objects.get(0);
		// Indexes 0 and 9 map to the same image, so the kept bitmap comes back; index 10 needs the
		// next image, which replaces it and recycles the old one.
		Bitmap first = sun.getBitmap(0);
		assertSame(first, sun.getBitmap(9));
		Bitmap second = sun.getBitmap(10);
		assertNotSame(first, second);
		assertTrue(first.isRecycled());
		assertFalse(second.isRecycled());

		Canvas c = new Canvas();
		__wallpaper.paint(c, new Paint(), 240, 400, 0, 0);
		Bitmap background = ReflectionHelpers.getField(__wallpaper, "__backgroundBitmap");
		// The background stays the same object across paints until clearBackgroundBitmap recycles
		// and drops it; the next paint loads a new one.
		__wallpaper.paint(c, new Paint(), 240, 400, 0, 1);
		assertSame(background, ReflectionHelpers.getField(__wallpaper, "__backgroundBitmap"));
		__wallpaper.clearBackgroundBitmap();
		assertTrue(background.isRecycled());
		assertNull(ReflectionHelpers.getField(__wallpaper, "__backgroundBitmap"));
		__wallpaper.paint(c, new Paint(), 240, 400, 0, 2);
		Bitmap reloaded = ReflectionHelpers.getField(__wallpaper, "__backgroundBitmap");
		assertFalse(reloaded.isRecycled());
		assertNotSame(background, reloaded);
	}
}
