package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia Sound API's SoundListener, a device API that no registry serves.
 */
public interface SoundListener
{
	void soundStateChanged(Sound sound, int event);
}
