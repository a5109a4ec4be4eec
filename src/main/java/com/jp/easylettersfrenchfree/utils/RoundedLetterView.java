/*
 * On each draw, sizes a filled circle to the view and puts a centered white title on top;
 * setTitleText triggers a redraw.
 */
package com.jp.easylettersfrenchfree.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jp.easylettersfrenchfree.R;

/**
 * Badge that draws its title text, one letter, on a solid round background.
 */
public class RoundedLetterView extends View {
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String titleText = "";

	public RoundedLetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		circlePaint.setColor(context.getResources().getColor(R.color.blue));
		titlePaint.setColor(Color.WHITE);
		titlePaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// The smaller half-side keeps the circle inside the view: at 100 by 60 pixels the center
		// is (50, 30) and the radius is 30.
		float radius = Math.min(centerX, centerY);
		canvas.drawCircle(centerX, centerY, radius, circlePaint);
		// Text size equals the radius, so a 30-pixel radius gives a 30-pixel font.
		titlePaint.setTextSize(radius);
		// Centers the text vertically on the circle's middle.
		canvas.drawText(titleText, centerX, centerY - (titlePaint.descent() + titlePaint.ascent()) / 2, titlePaint);
	}
}
