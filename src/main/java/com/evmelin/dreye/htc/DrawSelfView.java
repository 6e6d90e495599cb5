/*
 * Draws a loading panel: a fixed 480 by 120 tinted rectangle, a text label, a bar background
 * bitmap and up to 11 segment bitmaps for the progress. Each of the three constructors decodes the
 * same bitmaps and label once, and draw reuses them on every frame. setProgress stores the segment
 * count without redrawing. setAnimating(true) makes every draw request the next one, so the bar
 * keeps refreshing until setAnimating(false) is called.
 */
package com.evmelin.dreye.htc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DrawSelfView extends View {
	private Paint paint = null;
	private Context context;
	private int bgRed = 221;
	private int bgGreen = 232;
	private int bgBlue = 235;

	private boolean animating = false;

	private Bitmap bgBitmap = null;
	private Bitmap beginBitmap = null;
	private Bitmap midBitmap = null;
	private Bitmap endBitmap = null;
	private Resources resources = null;

	private int textX = 0;
	private int textY = 70;
	private int barX = 80;
	private int barY = 60;
	private int progress = 0;

	RectF bounds = null;
	RectF clipRect = null;
	private int segmentWidth = 11;
	private String loadText = "";

	private Matrix matrix = null;

	public DrawSelfView(Context context) {
		super(context);
		this.context = context;
		resources = getResources();
		bgBitmap = BitmapFactory.decodeResource(resources, R.drawable.load_bg);
		beginBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.load_begin);
		midBitmap = BitmapFactory.decodeResource(resources, R.drawable.load_mid);
		endBitmap = BitmapFactory.decodeResource(resources, R.drawable.load_end);
		bounds = new RectF();
		clipRect = new RectF();
		loadText = context.getString(R.string.load_Str);
	}

	public DrawSelfView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resources = getResources();
		bgBitmap = BitmapFactory.decodeResource(resources, R.drawable.load_bg);
		beginBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.load_begin);
		midBitmap = BitmapFactory.decodeResource(resources, R.drawable.load_mid);
		endBitmap = BitmapFactory.decodeResource(resources, R.drawable.load_end);
		bounds = new RectF();
		clipRect = new RectF();
		loadText = context.getString(R.string.load_Str);
	}

	public DrawSelfView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		resources = getResources();
		bgBitmap = BitmapFactory.decodeResource(resources, R.drawable.load_bg);
		beginBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.load_begin);
		midBitmap = BitmapFactory.decodeResource(resources, R.drawable.load_mid);
		endBitmap = BitmapFactory.decodeResource(resources, R.drawable.load_end);
		bounds = new RectF();
		clipRect = new RectF();
		loadText = context.getString(R.string.load_Str);
	}

	/**
	 * Values above 11 are capped to 11, and zero or negative values draw no segments. Nothing is
	 * invalidated here, so the new count appears only on the next draw.
	 */
	public final void setProgress(int speed) {
		if (speed <= 11) {
			this.progress = speed;
		} else
			this.progress = 11;
	}

	public final void setAnimating(boolean anim) {
		animating = anim;
		invalidate();
	}

	public void draw(Canvas canvas) {
		super.draw(canvas);
		// A fresh Paint per item keeps the text color and size from carrying over to the bitmaps
		// drawn later.
		this.paint = new Paint();
		paint.setColor(Color.rgb(bgRed, bgGreen, bgBlue));
		canvas.drawRect(0, 0, 480, 120, paint);
		this.paint = new Paint();
		paint.setColor(Color.rgb(79, 138, 179));
		paint.setTextSize(18);
		canvas.drawText(loadText, textX, textY, paint);
		this.paint = new Paint();
		canvas.drawBitmap(bgBitmap, barX, barY, paint);
		// Segments sit 11 px apart, offset 4 px into the bar. With progress 3 and barX 80, the
		// begin cap is at x 84, a mid segment at 95 and the end cap at 106, all at y 64. With
		// progress 1 only the begin cap is drawn, because i == 0 is tested first.
		for (int i = 0; i < progress; i++) {
			if (i == 0)
				canvas.drawBitmap(beginBitmap, barX + segmentWidth * i + 4,
						barY + 4, paint);
			else if (i == progress - 1)
				canvas.drawBitmap(endBitmap, barX + segmentWidth * i + 4,
						barY + 4, paint);
			else
				canvas.drawBitmap(midBitmap, barX + segmentWidth * i + 4,
						barY + 4, paint);
		}
		// Invalidating from inside draw schedules the next frame at once, giving a continuous
		// redraw loop while the flag is set.
		if (animating == true)
			invalidate();
	}
}
