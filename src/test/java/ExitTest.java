/*
 * Checks the two ways the game ends: the right soft key while the title is up, and Exit game from
 * the menu, which saves a record.
 */
import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ExitTest
{
	@Test
	public void rightSoftKeyOnTheTitleExits()
	{
		Phone.start("memory");
		Phone.waitFor("the title", () -> N40_Eng_MouseRunLogic.Stage == N40_Eng_MouseRunLogic.Stage_Menu);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForEnd();
	}

	@Test
	public void exitGameSavesStepsLevelSoundAndVibrationAndEnds()
	{
		Phone.start("memory");
		Phone.waitForMenu();
		Phone.choose("Settings");
		((ChoiceGroup) Phone.waitForScreen(NokiaUI_setting.class).get(0)).setSelectedIndex(1, false);
		Phone.command("OK");
		Phone.waitForMenu();
		Phone.choose("Exit game");
		Phone.waitForEnd();
		// A fresh start gives no steps and level 0, and clearing box 1 turned vibration off while
		// sound stays on; stars are dropped before comparing.
		assertEquals("0/0/true/false/", Phone.savedRecord().replace("*", ""));
	}
}
