import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DeviceControl;

/**
 * Sound and light helpers for the game; every device call is wrapped so that a failure is
 * swallowed and play continues.
 */
class GameEffect implements SoundListener
{
	private Sound m_pSound = null;
	private Sound m_pBGSound = null;
	private static final byte SOUND_TITLE[] = new byte[] {
	    2,74,58,89,-47,-91,-47,-79,-108,-56,4,0,110,-40,-28,-101,106,
	    -120,-64,-101,74,64,-78,13,-96,-45,76,64,-77,74,64,-102,8,-95,
	    38,-38,-94,48,38,-46,-112,44,-125,104,52,-45,112,52,-45,16,44,
	    66,16,54,-45,80,48,-45,112,52,-45,16,44,-125,13,45,2,-115,49,
	    2,-56,73,-74,-88,-116,9,-76,-92,11,32,-38,13,52,-36,13,52,-44,
	    13,-96,0    
	};

	private static final byte SOUND_GAMEOVER[] = new byte[] {
	    2,74,58,-128,64,1,18,-52,-88,-125,16,57,2,49,43,0,0    
	};
	
	private static final byte SOUND_FINISH[] = new byte[] {
	    2,74,58,-128,64,1,-110,77,-88,-126,-48,39,20,-111,-126,13,65,39,32,0    
	};

	public void soundStateChanged( Sound sound, int event )
	{
	}
	
    /**
     * Plays pcSound iRepeats times. The Sound object is built once on first use and then
     * re-initialised with the new data on each call.
     */
    private void PlaySound( byte[] pcSound, int iRepeats)
    {
        try {
        	// Base sound config.
            if( m_pBGSound == null )
            {
                m_pBGSound = new Sound( pcSound, 1 );	// Create a sound object
                m_pBGSound.setSoundListener( this );	// Register sound listener
                m_pBGSound.setGain( 250 );				// Set sound gain
            }
            // init reloads the data every time, so a sound already playing is replaced rather than
            // layered.
            m_pBGSound.init(pcSound, 1);
            m_pBGSound.play( iRepeats );
        }
        catch ( Exception pcError )
        {
        }
    }
    
    /**
     * Calling this before any PlaySound fails, because m_pBGSound is only created there.
     */
    public void StopSound()
    {
	    m_pBGSound.stop();
    }
    
    public void ResumeSound()
    {
    	// Like StopSound, this fails before any PlaySound, because m_pBGSound is only created there.
    	m_pBGSound.resume();
    }

    void PlayTitle()
    {
        PlaySound( SOUND_TITLE, 1 );
    }
    void PlayCorrectSound()
    {
        PlaySound( SOUND_FINISH, 1 );
    }

    void PlayWrongSound()
    {
        PlaySound( SOUND_GAMEOVER, 1 );
    }

	GameEffect() 
	{
		// A tone object with frequency 988 and duration 4000.
		m_pSound = new Sound(988, 4000);
	}
    
	void pause()
	{
	}

	void resume()
	{
	}
	
	void Lights(int iMaxLevel, int iDuration)
	{
		try {
			DeviceControl.setLights(iMaxLevel, iDuration);
		}
		catch (Exception e) {
		}
	}
	
	void vibrate()
	{
		try
		{
			// Vibrates at strength 100 for 200 ms; devices without vibra throw, and that is
			// ignored.
			DeviceControl.startVibra(100, 200);
		}
		catch (Exception e) 
		{		
		}
		
	}
	
}
