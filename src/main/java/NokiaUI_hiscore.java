/*
 * Form that shows the logic's game level and step count as read when it is constructed, with a
 * Back command to the main menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class NokiaUI_hiscore extends Form implements CommandListener
{
	private final N40_Eng_MouseRunMIDlet 	m_pMidlet;
	private final N40_Eng_MouseRunLogic 	m_pLogic;
	private final Command 			m_pBack;

	NokiaUI_hiscore( N40_Eng_MouseRunMIDlet pMidlet, N40_Eng_MouseRunLogic pLogic )
	{
		super("High scores");
		m_pMidlet = pMidlet;
		m_pLogic = pLogic;

		// The values are copied into the text at this point, which is why the MIDlet builds a new
		// form on each visit.
		append( "Top Level: " + m_pLogic.m_iGameLevel );
		append( "Step:" + m_pLogic.m_iStep );
		
		m_pBack		= new Command("Back",Command.BACK, 1);
		addCommand( m_pBack );
		setCommandListener(this);
	}
	
	public void commandAction (Command c, Displayable s)
	{
		if( c == m_pBack )
		{
			m_pMidlet.ToNokiaUI();
		}
	}
}
