/*
 * Frame and rotation rules that each wallpaper object follows from the frame index.
 */
package com.cyrinix.livewp.object;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Checks the index-to-image and index-to-angle arithmetic of FrameObject and RotateObject, with no
 * Android classes or assets.
 */
public class AnimationTest {
	@Test
	public void changeFrameStepsEveryIntervalAndCycles() {
		FrameObject frames = new FrameObject();
		frames.addBitmap("a.png");
		frames.addBitmap("b.png");
		frames.addBitmap("c.png");
		assertEquals("a.png", frames.changeFrame(57));

		frames.setInterval(4);
		// With interval 4 the image is index/4 wrapped over three images: 11/4 = 2 gives c.png,
		// and 13/4 = 3 wraps back to a.png.
		assertEquals("a.png", frames.changeFrame(3));
		assertEquals("b.png", frames.changeFrame(4));
		assertEquals("c.png", frames.changeFrame(11));
		assertEquals("a.png", frames.changeFrame(13));
	}

	@Test
	public void rotateTurnsByRateEveryIntervalInItsDirection() {
		RotateObject rotate = new RotateObject();
		rotate.setRate(10);
		assertEquals(0, rotate.rotate(75), 0);

		rotate.setInterval(2);
		rotate.setDirection(1);
		// 75/2 = 37 steps of 10 make 370, reported as 10, and 144/2 = 72 steps make 720, reported
		// as 0; direction 0 gives the negative angle.
		assertEquals(10, rotate.rotate(75), 0);

		rotate.setDirection(0);
		assertEquals(-10, rotate.rotate(75), 0);
		assertEquals(0, rotate.rotate(144), 0);
	}
}
