/*
 * Settings form with two checkboxes, sound and vibration, set from the logic's flags when it is
 * built. On OK the choices are written back to the logic. Sound is then started with the title
 * tune or stopped to match. The display goes either to the menu or back to the game, depending on
 * the logic's static Stage.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class NokiaUI_setting extends Form implements CommandListener
{
	private N40_Eng_MouseRunMIDlet parent;
	private ChoiceGroup cg;
	private final N40_Eng_MouseRunLogic 	m_pLogic;
	private final N40_Eng_MouseRunMIDlet m_pMidlet;
	public GameEffect	m_pEffect = new GameEffect();	
	
	public NokiaUI_setting( N40_Eng_MouseRunMIDlet midlet, N40_Eng_MouseRunLogic pLogic )
	{
		super("Settings");
		
		m_pLogic = pLogic;
		m_pMidlet = midlet;
		m_pEffect = null;
		
		// MULTIPLE lets both options be on at once; index 0 is sound and index 1 is vibration,
		// matching the reads in commandAction.
		cg = new ChoiceGroup("", Choice.MULTIPLE);
		
		cg.append("Sound", null);
		cg.append("Vibration",null);
		cg.setSelectedIndex(0,m_pLogic.m_bSoundOn);
		cg.setSelectedIndex(1,m_pLogic.m_bVibrationOn);
		append (cg);
		// This is the only command added; its type is CANCEL, but commandAction recognises it by
		// its label.
		addCommand (new Command ("OK", Command.CANCEL, 1));
		setCommandListener (this);
	}

	public void commandAction(Command command, Displayable displayable) 
	{
		if (command.getLabel ().equals("OK"))
		{
			// The flag is stored before any playback, so it stays updated even if the sound call
			// below throws.
			m_pLogic.m_bSoundOn = cg.isSelected(0);
			try
			{
				if(m_pLogic.m_bSoundOn)
				{
					m_pLogic.m_pEffect.PlayTitle();
				}
				else
				{
					// StopSound throws if no sound has been played yet; the catch below prints it
					// and carries on with vibration.
					m_pLogic.m_pEffect.StopSound();
				}
				
			}
			catch (Exception e)
			{
				System.out.println("error1="+e);
			}
			
			m_pLogic.m_bVibrationOn = cg.isSelected(1);
			try
			{
				if(m_pLogic.m_bVibrationOn)
				{
					m_pLogic.m_bVibrationOn = true;
				}
				else
				{
					m_pLogic.m_bVibrationOn = false;
				}
			}
			catch (Exception e)
			{
				System.out.println("error2="+e);
			}

			try
			{	
				// Stage_WaitUI is treated as being outside a game, so the form returns to the menu;
				// any other stage resumes play.
				if(N40_Eng_MouseRunLogic.Stage == N40_Eng_MouseRunLogic.Stage_WaitUI)
				{
					m_pMidlet.ToNokiaUI();
				}
				else
				{
					m_pLogic.UI_Game();
					m_pMidlet.ReturnUI();
				}
			}
			catch (Exception e)
			{
				System.out.println("error3="+e);
			}
		}
	}
}
