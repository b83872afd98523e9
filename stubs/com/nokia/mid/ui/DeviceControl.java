package com.nokia.mid.ui;

/**
 * Stand-in for the Nokia UI API's DeviceControl, a device API that no registry serves: the phone's
 * lights and vibra are not rebuilt, each call prints one line naming what it did.
 */
public class DeviceControl
{
	public static void setLights(int num, int level)
	{
		System.out.println("[DeviceControl] setLights " + num + " " + level);
	}

	/**
	 * Prints only; Nokia's vibrates the phone.
	 */
	public static void startVibra(int freq, long duration)
	{
		System.out.println("[DeviceControl] startVibra " + freq + " " + duration + " ms");
	}
}
