/*
 * Form that shows the game instructions as a single text item, with a Back command that returns to
 * the main menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class NokiaUI_help extends Form implements CommandListener
{
	private final N40_Eng_MouseRunMIDlet 	m_pMidlet;
	private final Command 	m_pBack;
	NokiaUI_help( N40_Eng_MouseRunMIDlet pMidlet )
	{
		super("Instructions");
		m_pMidlet = pMidlet;

		// Appended as one string item; the Form wraps it to the screen width, and the embedded \n
		// characters force the breaks between the key and object lines.
		append( "Mouse Run\n" +
			"The objective of the game is moving the mouse to the mousehole. " + 
			"Key 2 - moves the mouse up. \n" + 
			"Key 8 - moves the mouse down. \n" + 
			"Key 4 - moves the mouse to the left. \n" +
			"Key 6 - moves the mouse to the right. \n" +
			"In different stages, your mouse will see different pets and objects.\n " +
			"(1) The Cat will catch your mouse when they collide.\n" +
			"(2) The Dog will block your way.\n" +
			"(3) Pink Bubble Gum will make anything stick to its location.\n" + 
			"(4) Black Pit will kill the pets.\n" + 
			"(5) Green Capsule will capture anything into it. " +
			"Be careful with it, anything that falls into it, \n" + 
			" won't be able to move again." ); 
		
		m_pBack		= new Command("Back",Command.BACK, 1);
		addCommand( m_pBack );
		setCommandListener(this);
	}
	
	/**
	 * Back always leads to the main menu, because the MIDlet has no record of which screen opened
	 * this form.
	 */
	public void commandAction (Command c, Displayable s)
	{
		if( c == m_pBack )
		{
			m_pMidlet.ToNokiaUI();
		}
	}
}
