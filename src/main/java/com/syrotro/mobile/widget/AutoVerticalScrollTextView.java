/*
 * Shows text in a TextSwitcher whose two child TextViews come from makeView, and swaps them with a
 * vertical slide. Both slides come from the inner Rotate3dAnimation, which, despite its name, only
 * translates along y by the view's height. init wires up the factory and animations at
 * construction, and next() puts them back if other animations were installed.
 */
package com.syrotro.mobile.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 垂直展示内容的TextView 最多展示两行内容，内容过多时换行显示。 新内容会以向上滚动效果覆盖原有内容
 *
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements

	ViewSwitcher.ViewFactory {

	private Context mContext;

	/** Rotate3dAnimation */
	private Rotate3dAnimation mInUp;
	private Rotate3dAnimation mOutUp;

	public AutoVerticalScrollTextView(Context context) {
		this(context, null);

	}

	public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * 初始化，装入控件本体和动画本体
	 */
	private void init() {
		// setFactory calls makeView right away to create the two children the switcher alternates
		// between.
		setFactory(this);
		mInUp = createAnim(true, true);
		mOutUp = createAnim(false, true);
		setInAnimation(mInUp);
		setOutAnimation(mOutUp);
	}

	/**
	 * 创建动画
	 * 
	 * @param turnIn
	 * @param turnUp
	 * @return
	 */
	private Rotate3dAnimation createAnim(boolean turnIn, boolean turnUp) {
		final Rotate3dAnimation rotation = new Rotate3dAnimation(turnIn, turnUp);
		// 1200 ms with an accelerating interpolator, so the slide starts slowly and speeds up.
		// fillAfter false leaves no transform once the animation ends.
		rotation.setDuration(1200);
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());
		return rotation;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ViewSwitcher.ViewFactory#makeView()
	 */
	@Override
	public View makeView() {
		final TextView t = new TextView(mContext);
		t.getPaint().setFakeBoldText(true);
		t.setGravity(Gravity.LEFT);
		t.setTextSize(16);
		t.setSingleLine(false);
		t.setMaxLines(2);
		// This replaces the LEFT gravity set above, so only CENTER_VERTICAL remains.
		t.setGravity(Gravity.CENTER_VERTICAL);
		t.setTextColor(Color.parseColor("#333333"));
		return t;
	}

	/**
	 * 恢复向上滚动的切换动画
	 */
	public void next() {
		// The check compares references, so the animations are reset only when some other object
		// was installed.
		if (getInAnimation() != mInUp) {
			setInAnimation(mInUp);
		}
		if (getOutAnimation() != mOutUp) {
			setOutAnimation(mOutUp);
		}
	}

	/**
	 * Rotate3dAnimation.
	 *  
	 */
	class Rotate3dAnimation extends Animation {

		private float mCenterY;

		private float mCenterX;
		private Camera mCamera;

		private final boolean mTurnIn;
		private final boolean mTurnUp;

		public Rotate3dAnimation(boolean turnIn, boolean turnUp) {
			mTurnIn = turnIn;
			mTurnUp = turnUp;
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			mCamera = new Camera();
			// Animation has no getHeight or getWidth, so inside this inner class these calls
			// resolve to the enclosing switcher. The slide distance is therefore the switcher's
			// size when the animation is initialized.
			mCenterY = getHeight();
			mCenterX = getWidth();

		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation transformation) {
			final float centerX = mCenterX;
			final float centerY = mCenterY;
			final Camera camera = mCamera;
			final int derection = mTurnUp ? 1 : -1;

			final Matrix matrix = transformation.getMatrix();

			camera.save();
			if (mTurnIn) {
				// For the incoming view the offset is derection*height*(t-1). With height 40 and
				// derection 1, it goes from -40 at t=0 to 0 at t=1.
				camera.translate(0.0f, derection * mCenterY
						* (interpolatedTime - 1.0f), 0.0f);
			} else {
				// For the outgoing view the offset runs from 0 at t=0 to derection*height, for
				// example 40, at t=1.
				camera.translate(0.0f, derection * mCenterY * (interpolatedTime),
						0.0f);
			}
			camera.getMatrix(matrix);
			camera.restore();
			// Applies the camera matrix about (centerX, centerY). For a pure translation these two
			// steps cancel out.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}

	}
}
