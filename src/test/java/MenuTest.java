/*
 * Checks the menu's entries on one emulator started once for the class: Instructions and About
 * open and come back, High scores shows the last save, and Settings stores both boxes. The logic
 * is kept so a test can put in a CountingEffect and read the sound and vibration flags.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenuTest
{
	private static N40_Eng_MouseRunLogic logic;

	@BeforeClass
	public static void startGame()
	{
		logic = Phone.start("memory");
	}

	@Before
	public void atTheMenu()
	{
		Phone.waitForMenu();
	}

	@Test
	public void instructionsAndAboutOpenBySelectOrFireAndBackReturnsToTheMenu()
	{
		Phone.choose("Instructions");
		assertEquals("Instructions", Phone.waitForScreen(NokiaUI_help.class).getTitle());
		Phone.command("Back");
		Phone.waitForMenu();
		Phone.choose("About");
		assertEquals("About", Phone.waitForScreen(NokiaUI_about.class).getTitle());
		Phone.command("Back");
		Phone.waitForMenu();
		Phone.fire("Instructions");
		Phone.waitForScreen(NokiaUI_help.class);
		Phone.command("Back");
		Phone.waitForMenu();
	}

	@Test
	public void highScoresShowTheLastSave()
	{
		Phone.newGameAt(1);
		Phone.move('4');
		Phone.pausePlay();
		Phone.choose("Back to title");
		Phone.waitForMenu();
		Phone.choose("High scores");
		Form scores = Phone.waitForScreen(NokiaUI_hiscore.class);
		// After one step at level 1 the saved record reads level 1 and one step.
		assertEquals("Top Level: 1", ((StringItem) scores.get(0)).getText());
		assertEquals("Step:1", ((StringItem) scores.get(1)).getText());
		Phone.command("Back");
		Phone.waitForMenu();
	}

	@Test
	public void settingsOkStoresBothBoxesAndReturnsToTheMenu()
	{
		CountingEffect effect = new CountingEffect();
		logic.m_pEffect = effect;
		Phone.choose("Settings");
		ChoiceGroup boxes = (ChoiceGroup) Phone.waitForScreen(NokiaUI_setting.class).get(0);
		// Box 0 drives m_bSoundOn and box 1 m_bVibrationOn, as the checks after OK show.
		boxes.setSelectedIndex(0, false);
		boxes.setSelectedIndex(1, false);
		Phone.command("OK");
		assertFalse(logic.m_bSoundOn);
		assertFalse(logic.m_bVibrationOn);
		// Turning sound off calls StopSound once.
		assertEquals(1, effect.m_iStop);
		Phone.waitForMenu();

		Phone.choose("Settings");
		Phone.waitForScreen(NokiaUI_setting.class);
		// Sets the group kept from the first visit, so the settings screen is the same object each
		// time; with sound back on, OK plays the title tune once.
		boxes.setSelectedIndex(0, true);
		Phone.command("OK");
		assertTrue(logic.m_bSoundOn);
		assertFalse(logic.m_bVibrationOn);
		assertEquals(1, effect.m_iTitle);
		Phone.waitForMenu();
	}
}
