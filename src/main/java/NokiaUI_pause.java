/*
 * Implicit list shown while a game is paused. Every entry except Settings calls a UI_ method on
 * the logic and then returns to the game canvas. Settings opens the settings form instead.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class NokiaUI_pause extends List implements CommandListener
{
	private final N40_Eng_MouseRunMIDlet 	m_pMidlet;
	private final N40_Eng_MouseRunLogic 	m_pLogic;
	private final Command 			m_pSelect;
	/**
	 * Each index is tied to one action in commandAction, so reordering this array changes what
	 * each label does.
	 */
	private static final String[] 	m_sOption = 
	{ 	"Resume game", "Settings", "Back to title", "Restart level" };
		
	
	NokiaUI_pause( N40_Eng_MouseRunMIDlet pMidlet, N40_Eng_MouseRunLogic pLogic )
	{
		super("Paused",Choice.IMPLICIT );
		m_pMidlet = pMidlet;
		m_pLogic = pLogic;
		for( int i = 0; i < m_sOption.length; i++ )
		{
			append( m_sOption[i], null );
		}
		m_pSelect		= new Command("Select",Command.OK, 1);
		addCommand( m_pSelect );
		// Only Select is added, so this screen is left only by choosing an entry.
		setCommandListener(this);
	}
	
	public void commandAction (Command c, Displayable s)
	{
		final String strOption = getString(getSelectedIndex());
					
		if( c == m_pSelect || c == SELECT_COMMAND )
		{
			if( strOption.equals(m_sOption[0]) )
			{
				m_pLogic.UI_Game();
				m_pMidlet.ReturnUI();
			}
			else if( strOption.equals(m_sOption[1]) )
			{
				// The settings form's OK later goes back to the game unless the logic's Stage is
				// Stage_WaitUI.
				m_pMidlet.ToNokiaUI_Setting();
			}
			else if( strOption.equals(m_sOption[2]) )
			{
				m_pLogic.UI_Title();
				m_pMidlet.ReturnUI();
			}
			else if( strOption.equals(m_sOption[3])  )
			{
				m_pLogic.UI_Restart();
				m_pMidlet.ReturnUI();
			}
		}
	}
}
