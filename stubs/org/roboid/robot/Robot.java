// Stand-in for the robot SDK's Robot: the robot is a device that can't be had here. Only the
// members that the app calls, so that its code runs; the start and the tests play the robot's part.
package org.roboid.robot;

import java.util.HashMap;
import java.util.Map;

public class Robot {
	private final String mId;
	private final Map<Integer, Device> mDevices = new HashMap<Integer, Device>();

	public Robot(String id) {
		mId = id;
	}

	public String getId() {
		return mId;
	}

	/**
	 * The same Device for the same id, every time it is asked for.
	 */
	public Device findDeviceById(int id) {
		Device device = mDevices.get(id);
		if (device == null) {
			device = new Device(id);
			mDevices.put(id, device);
		}
		return device;
	}
}
