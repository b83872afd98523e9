/**
 * A GameEffect that counts the tunes the game asks for instead of playing them.
 */
class CountingEffect extends GameEffect
{
	/**
	 * Volatile because the game thread counts and the test thread reads.
	 */
	volatile int m_iTitle;
	volatile int m_iFinish;
	volatile int m_iGameOver;
	volatile int m_iStop;

	void PlayTitle()
	{
		m_iTitle++;
	}

	void PlayCorrectSound()
	{
		m_iFinish++;
	}

	void PlayWrongSound()
	{
		m_iGameOver++;
	}

	public void StopSound()
	{
		m_iStop++;
	}
}
