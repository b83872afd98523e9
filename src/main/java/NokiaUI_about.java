/*
 * Fixed About form with the title, version and credit lines. Its one command, Back, goes to the
 * main menu through the MIDlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class NokiaUI_about extends Form implements CommandListener
{
	private final N40_Eng_MouseRunMIDlet 	m_pMidlet;
	private final Command 			m_pBack;
	NokiaUI_about( N40_Eng_MouseRunMIDlet pMidlet )
	{
		super("About");
		m_pMidlet = pMidlet;
		
		append( "examplesoft\n" );
		append( "Mouse Run\n" );
		append( "v. 1.00\n\n" );
		append( "Program by examplesoft\n" );
		append( "(c) examplesoft 2003.\n" );
		append( "All rights reserved." );
		
		m_pBack		= new Command("Back", Command.BACK, 1);
		addCommand( m_pBack );
		setCommandListener(this);
	}
	
	/**
	 * Only m_pBack is registered, so any other command that reaches this listener is ignored.
	 */
	public void commandAction (Command c, Displayable s)
	{
		if( c == m_pBack )
		{
			m_pMidlet.ToNokiaUI();
		}
	}
}
