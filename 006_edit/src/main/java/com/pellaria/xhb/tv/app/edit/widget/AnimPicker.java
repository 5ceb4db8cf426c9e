/*
 * A label cell that inflates a background image and a text view, and sets the text from its `text`
 * styled attribute. ItemNumPicker calls setFocus on its own focus changes. On focus the text is
 * hidden and the background fades in over 200 ms; on focus loss the text shows and the background
 * fades out.
 */
package com.pellaria.xhb.tv.app.edit.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.edit.R;

public class AnimPicker extends RelativeLayout
{
	private ImageView ivPickerBg;
	private TextView tvPickerText;

	private ObjectAnimator alphaLightAnimation;
	private ObjectAnimator alphaDarkAnimation;


	public AnimPicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs)
	{
		View.inflate(context, R.layout.rectangle_anim_picker, this);

		ivPickerBg = (ImageView)findViewById(R.id.anim_picker_bg);
		tvPickerText = (TextView)findViewById(R.id.anim_picker_text);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimPicker);
		// The attribute must name a string resource, because a missing value passes -1 to
		// setText(int), which throws Resources.NotFoundException.
		tvPickerText.setText(typedArray.getResourceId(R.styleable.AnimPicker_text, -1));
		// The TypedArray is returned to its pool only after the value has been read from it.
		typedArray.recycle();
	}


	/**
	 * 获取或失去焦点时调用，更改背景透明度和文字可见性
	 *
	 * @param gainFocus
	 *            true:获取焦点 false:失去焦点
	 */
	public void setFocus(boolean gainFocus)
	{
		if(gainFocus) {
			tvPickerText.setVisibility(INVISIBLE);
			// Each animator is built on first use and then reused. Because start() always runs
			// from its fixed start value, the alpha jumps to 0 (or to 1) before fading.
			if(alphaLightAnimation == null) {
				alphaLightAnimation = ObjectAnimator.ofFloat(ivPickerBg, "alpha", 0.0f, 1.0f);
				alphaLightAnimation.setDuration(200);
			}
			alphaLightAnimation.start();
		} else {
			tvPickerText.setVisibility(VISIBLE);
			if(alphaDarkAnimation == null) {
				alphaDarkAnimation = ObjectAnimator.ofFloat(ivPickerBg, "alpha", 1.0f, 0.0f);
				alphaDarkAnimation.setDuration(200);
			}
			alphaDarkAnimation.start();
		}
	}
}
