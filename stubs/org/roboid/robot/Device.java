// Stand-in for the robot SDK's Device: the robot is a device that can't be had here. It keeps what
// the app writes, and read() lets a run see it.
package org.roboid.robot;

import java.util.Arrays;

public class Device {
	private final int mId;
	private int[] mValues = new int[0];

	public Device(int id) {
		mId = id;
	}

	public int getId() {
		return mId;
	}

	public void write(int value) {
		mValues = new int[] { value };
	}

	public void write(int[] values) {
		mValues = values.clone();
	}

	public void write(int index, int value) {
		if (index >= mValues.length) {
			mValues = Arrays.copyOf(mValues, index + 1);
		}
		mValues[index] = value;
	}

	public int[] read() {
		return mValues.clone();
	}
}
