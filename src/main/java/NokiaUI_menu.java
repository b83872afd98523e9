/*
 * Implicit list holding the main menu. commandAction compares the highlighted entry's text with
 * m_sOption. It then either sets up the logic and shows the game canvas, asks the MIDlet to show
 * another form, or quits.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class NokiaUI_menu extends List implements CommandListener
{
	private final N40_Eng_MouseRunMIDlet 	m_pMidlet;
	private final N40_Eng_MouseRunLogic 	m_pLogic;
	private final Command 			m_pSelect;
	private final Command			m_pExit;
	/**
	 * Each index is tied to one action in commandAction, so reordering this array changes what
	 * each label does.
	 */
	private static final String[] 	m_sOption = 
	{ 	"Last game", "New game", "Settings", 
		"High scores", "Instructions","About", 
		"Exit game" };
		
	NokiaUI_menu( N40_Eng_MouseRunMIDlet pMidlet, N40_Eng_MouseRunLogic pLogic )
	{
		super("Menu",Choice.IMPLICIT );
		m_pMidlet = pMidlet;
		m_pLogic = pLogic;
		for( int i = 0; i < m_sOption.length; i++ )
		{
			append( m_sOption[i], null );
		}
		m_pSelect		= new Command("Select",Command.OK, 1);
		m_pExit			= new Command("Exit",Command.EXIT, 1);
		addCommand( m_pSelect );
		addCommand( m_pExit );
		setCommandListener(this);
	}
	
	public void commandAction (Command c, Displayable s)
	{
		// The list always has seven entries from the constructor, so a selected index exists when
		// this is read.
		final String strOption = getString(getSelectedIndex());
					
		// An IMPLICIT List fires SELECT_COMMAND when an entry is activated directly, so that and
		// the Select softkey take the same path.
		if( c == m_pSelect || c == SELECT_COMMAND )
		{
			if( strOption.equals(m_sOption[0]) )
			{
				// The logic's state is set before ReturnUI makes the canvas current.
				m_pLogic.UI_Lastgame();
				m_pMidlet.ReturnUI();
			}
			else if( strOption.equals(m_sOption[1]) )
			{
				m_pLogic.UI_Newgame();
				m_pMidlet.ReturnUI();						
			}
			else if( strOption.equals(m_sOption[2]) )
			{
				m_pMidlet.ToNokiaUI_Setting();
			}
			else if( strOption.equals(m_sOption[3])  )
			{
				m_pMidlet.ToNokiaUI_HiScore();
			}
			else if( strOption.equals(m_sOption[4])  )
			{
				m_pMidlet.ToNokiaUI_Help();
			}
			else if( strOption.equals(m_sOption[5])  )
			{
				m_pMidlet.ToNokiaUI_About();
			}
			else if( strOption.equals(m_sOption[6])  )
			{
				m_pLogic.ExitGame();
			}
		}
		else if( c == m_pExit )
		{
			System.out.println("Selected R");
			m_pLogic.ExitGame();
		}
	}
}
