/*
 * Draws a button whose press shows a tinted ring that rotates and fades out after release.
 * onTouchEvent redraws on press and stamps startTime on release. onDraw turns the elapsed time
 * into a frame for drawRingFrame, asks for a redraw every 10 ms, and resets startTime to -1 once
 * 350 ms pass. onSizeChanged centers the ring and the text whenever the size changes, and
 * onTextChanged recenters the text.
 */
package com.evmelin.dreye.htc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

class ColorButton extends Button {
	Drawable pressDrawable;
	Drawable background;
	Drawable ringDrawable;
	int ringColor;
	long startTime;
	float textX, textY;

	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		Resources res = getResources();
		pressDrawable = res.getDrawable(R.drawable.button_bg);
		ringDrawable = res.getDrawable(R.drawable.button_bg);
		ringColor = 0xff2222;

		Paint tp = getPaint();
		tp.setColor(0xffffffff);

		startTime = -1;
		background = getBackground();
	}

	private void centerText() {
		Paint tp = getPaint();
		textX = (getWidth() - tp.measureText(getText().toString())) / 2;
		// ascent is negative, so this puts the text's vertical middle at the view's middle: height
		// 100, ascent -20 and descent 5 give a baseline of 57.5.
		textY = (getHeight() - tp.ascent() - tp.descent()) / 2;
	}

	private void drawRingFrame(int ms, Canvas canvas) {
		// The ring fades linearly over 350 ms using integer math. At 175 ms alpha is 255 - 127 =
		// 128, and it reaches 0 at 350 ms. The rotation below runs to 250 degrees, reaching 125 at
		// 175 ms.
		int alpha = 255 - (ms * 255 / 350);
		pressDrawable.setColorFilter(ringColor | (alpha << 24),
				PorterDuff.Mode.SRC_IN);

		int wc = getWidth() / 2, hc = getHeight() / 2;
		float degree = 25 * 10 * ms / 350f;

		canvas.rotate(degree, wc, hc);
		pressDrawable.draw(canvas);
		// Rotating back leaves the canvas unrotated for the background and text drawn after it.
		canvas.rotate(-degree, wc, hc);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (startTime != -1) {
			int ms = (int) (System.currentTimeMillis() - startTime);
			if (ms >= 350) {
				pressDrawable.clearColorFilter();
				startTime = -1;
			} else {
				drawRingFrame(ms, canvas);
				postInvalidateDelayed(10);
			}
		} else if (isPressed()) {
			drawRingFrame(0, canvas);
		}

		background = getBackground();
		background.draw(canvas);

		CharSequence text = getText();
		canvas.drawText(text, 0, text.length(), textX, textY, getPaint());
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		int rw = ringDrawable.getIntrinsicWidth();
		int rh = ringDrawable.getIntrinsicHeight();
		int left = (w - rw) / 2;
		int top = (h - rh) / 2;
		// The press ring is inset 18 px on every side of the ring drawable's intrinsic box, which
		// is centered in the view; width 200 and intrinsic width 120 give left 40.
		pressDrawable.setBounds(left + 18, top + 18, left + rw - 18, top + rh
				- 18);

		ringDrawable.setBounds(left, top, left + rw, top + rh);
		centerText();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore,
			int lengthAfter) {
		centerText();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int action = e.getAction();
		if (action == MotionEvent.ACTION_DOWN
				|| action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP) {
			// Redraws on down, up and cancel so the pressed ring appears; release starts its fade.
			if (action == MotionEvent.ACTION_UP)
				startTime = System.currentTimeMillis();
			invalidate();
		}
		return super.onTouchEvent(e);
	}
}
