package com.meltano.tim.framework.implementation;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.meltano.tim.framework.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the touches, in frame buffer coordinates, and the keys of a view
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
	private final int width, height;
	private List<TouchEvent> touchEvents = new ArrayList<>();
	private List<Integer> keyEvents = new ArrayList<>();

	/** Collect the input of the view that shows a frame buffer of that size */
	public AndroidInput(View view, int width, int height) {
		this.width = width;
		this.height = height;
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		TouchEvent touchEvent = new TouchEvent();
		int action = event.getActionMasked();
		touchEvent.type = action == MotionEvent.ACTION_DOWN ? TouchEvent.TOUCH_DOWN
				: action == MotionEvent.ACTION_UP ? TouchEvent.TOUCH_UP : TouchEvent.TOUCH_DRAGGED;
		touchEvent.x = (int) (event.getX() * width / view.getWidth());
		touchEvent.y = (int) (event.getY() * height / view.getHeight());
		touchEvents.add(touchEvent);
		return true;
	}

	/** Keep a pressed key and leave it to the activity too, which handles the back button */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			keyEvents.add(keyCode);
		}
		return false;
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = touchEvents;
		touchEvents = new ArrayList<>();
		return events;
	}

	@Override
	public List<Integer> getKeyEvents() {
		List<Integer> events = keyEvents;
		keyEvents = new ArrayList<>();
		return events;
	}
}
