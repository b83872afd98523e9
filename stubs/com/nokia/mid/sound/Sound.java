package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia Sound API's Sound, a device API that no registry serves: the phone's
 * tone player is not rebuilt, each play, stop and resume prints one line naming what it did.
 */
public class Sound
{
	private String m_sName;
	private int m_iGain;

	public Sound(byte[] data, int type)
	{
		init(data, type);
	}

	public Sound(int freq, long duration)
	{
		m_sName = "tone " + freq + " Hz " + duration + " ms";
	}

	public void init(byte[] data, int type)
	{
		m_sName = "tune of " + data.length + " bytes";
	}

	public void play(int loop)
	{
		// Prints only; Nokia's plays it loop times, 0 endlessly.
		System.out.println("[Sound] play " + m_sName + " x" + loop + " gain " + m_iGain);
	}

	public void stop()
	{
		System.out.println("[Sound] stop " + m_sName);
	}

	public void resume()
	{
		System.out.println("[Sound] resume " + m_sName);
	}

	public void setGain(int gain)
	{
		m_iGain = gain;
	}

	public void setSoundListener(SoundListener listener)
	{
		// The stand-in plays nothing, so it has no state changes to report.
	}
}
