/*
 * The start: runs the wallpaper service and its engine in Robolectric as the system does, on the
 * shipped assets, and checks what the engine paints on its surface.
 */
package com.cyrinix.livewp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.cyrinix.livewp.util.Application;

import java.time.Duration;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives LiveWallpaperService and its engine through the lifecycle calls the system makes, on the
 * shipped assets, and reads back what lands on the surface's canvas. start() creates the service,
 * which fills Application's context and resources, then the engine, then the surface, in that
 * order. Each test then sends size, visibility, offset or teardown calls. Paints are counted from
 * the canvas description, and the looper's clock is moved by hand so the frame callbacks run on
 * demand.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {
	/**
	 * Start of the description line for one full-screen background draw on a 480x800 surface;
	 * counting it counts paints.
	 */
	private static final String BACKGROUND = "Bitmap at (0,0) with height=800 and width=480";

	private LiveWallpaperService __service;
	private WallpaperService.Engine __engine;
	private SurfaceHolder __holder;

	@Before
	public void start() {
		__service = Robolectric.setupService(LiveWallpaperService.class);
		__engine = __service.onCreateEngine();
		__holder = __engine.getSurfaceHolder();
		__engine.onCreate(__holder);
		// The engine has no window here; this lets the surface hand out its canvas.
		ReflectionHelpers.setField(WallpaperService.Engine.class, __engine, "mDrawingAllowed", true);
		__engine.onSurfaceCreated(__holder);
	}

	private String drawn() {
		Canvas c = __holder.lockCanvas();
		String description = shadowOf(c).getDescription();
		__holder.unlockCanvasAndPost(c);
		return description;
	}

	private int paints() {
		// The -1 limit keeps trailing empty pieces, so n occurrences give n+1 pieces even when the
		// description ends with this text; the counts asserted below keep rising, so the
		// description holds every draw made so far.
		return drawn().split(Pattern.quote(BACKGROUND), -1).length - 1;
	}

	private void runFor(int ms) {
		// Moves the paused main looper's clock forward, running any callbacks that fall due within
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void serviceRunsTheEngineWhileVisible() {
		assertSame(__service.getApplicationContext(), Application.context);
		assertSame(__service.getResources(), Application.res);

		__engine.onSurfaceChanged(__holder, 0, 480, 800);
		assertEquals(1, paints());
		__engine.onVisibilityChanged(true);
		assertEquals(2, paints());
		// One paint on the size change and one on becoming visible, then four more and frame index
		// 4 after 100 ms: a step every 25 ms, which 250 ms more takes to 14.
		runFor(100);
		assertEquals(6, paints());
		assertEquals(4, (int) ReflectionHelpers.getField(__engine, "__frameIndex"));
		runFor(250);
		assertEquals(14, (int) ReflectionHelpers.getField(__engine, "__frameIndex"));

		// Once hidden, time passes with no new paints; the same holds after the surface is
		// destroyed and after onDestroy, even when visibility is reported as true just before.
		__engine.onVisibilityChanged(false);
		int painted = paints();
		runFor(100);
		assertEquals(painted, paints());

		__engine.onVisibilityChanged(true);
		__engine.onSurfaceDestroyed(__holder);
		painted = paints();
		runFor(100);
		assertEquals(painted, paints());

		__engine.onVisibilityChanged(true);
		__engine.onDestroy();
		painted = paints();
		runFor(100);
		assertEquals(painted, paints());
	}

	@Test
	public void launcherOffsetScrollsTheBackground() {
		__engine.onSurfaceChanged(__holder, 0, 480, 800);
		assertTrue(drawn().contains(BACKGROUND + " taken from Rect(0, 0 - 480, 800)"));

		// An x offset of 0.5 shifts the background slice by 240 pixels and moves the sun from x
		// 100 to -140 and the leaf from x 600 to 360; endsWith is used because the description
		// still holds the earlier paint.
		__engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -240, 0);
		String drawn = drawn();
		assertTrue(drawn, drawn.endsWith(BACKGROUND + " taken from Rect(240, 0 - 720, 800)\n"
				+ "Bitmap at (-140,100) with height=128 and width=128 taken from Rect(0, 0 - 64, 64)\n"
				+ "Bitmap at (360,500) with height=96 and width=96 taken from Rect(0, 0 - 64, 64)"));
	}
}
