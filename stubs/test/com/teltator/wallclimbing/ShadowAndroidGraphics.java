// Stand-in for the GL device, which Robolectric lacks: a GL that takes every call, the GL thread and touches.
package com.teltator.wallclimbing;

import static org.mockito.Mockito.*;

import android.view.MotionEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import java.nio.IntBuffer;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	private static final GL10 gl10 = mock(GL10.class);

	/**
	 * Always reports GL ES 2.0, where AndroidGraphics checks the device's EGL configuration.
	 */
	@Implementation
	protected boolean checkGL20() { return true; }

	/** A surface the size of the world: libGDX calls the game's create. GL ids and statuses are 1. */
	public static void surface() {
		Gdx.gl = Gdx.gl20 = mock(GL20.class, call -> {
			for (Object argument : call.getArguments())
				if (argument instanceof IntBuffer)
					((IntBuffer) argument).put(0, 1);
			return call.getMethod().getReturnType() == int.class ? 1 : RETURNS_SMART_NULLS.answer(call);
		});
		((AndroidGraphics) Gdx.graphics).onSurfaceChanged(gl10, (int) CubeMain.WIDTH, (int) CubeMain.HEIGHT);
	}

	public static void frames(int count) {
		for (int i = 0; i < count; i++)
			((AndroidGraphics) Gdx.graphics).onDrawFrame(gl10);
	}

	/** Taps the world at x, y (y up) and draws the frame that reads it. */
	public static void tap(float x, float y) {
		for (int action = MotionEvent.ACTION_DOWN; action <= MotionEvent.ACTION_UP; action++)
			((AndroidGraphics) Gdx.graphics).getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, CubeMain.HEIGHT - y, 0));
		frames(1);
	}
}
