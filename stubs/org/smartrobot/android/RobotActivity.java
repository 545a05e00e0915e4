// Stand-in for the robot SDK's RobotActivity: the robot is a device that can't be had here. Its
// callbacks do nothing; the start and the tests call them as the robot would.
package org.smartrobot.android;

import android.app.Activity;

import org.roboid.robot.Device;
import org.roboid.robot.Robot;

public class RobotActivity extends Activity {
	public void onInitialized(Robot robot) {
	}

	public void onExecute() {
	}

	public void onDeviceDataChanged(Device device, Object data, long timestamp) {
	}
}
