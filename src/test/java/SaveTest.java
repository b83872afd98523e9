/*
 * Keeps the record store in files under a home folder of its own and checks that a save outlives
 * restarts of the MIDlet: the progress saved on pause and the settings come back, and Last game
 * resumes level 1 with two steps.
 */
import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SaveTest
{
	/** The record store is kept in files, under a home folder of the test's own. */
	@BeforeClass
	public static void homeOfItsOwn() throws Exception
	{
		File home = Files.createTempDirectory("mouserun").toFile();
		System.setProperty("user.home", home.getPath());
	}

	@Test
	public void lastGameAndSettingsComeBackFromTheLaterSaveAfterRestarts()
	{
		Phone.start("file");
		Phone.newGameAt(0);
		Phone.move('6');
		Phone.pausePlay();
		assertEquals("1/0/", Phone.savedRecord().substring(0, 4));
		Phone.choose("Resume game");
		Phone.waitForPlay(0);
		Phone.key(N40_Eng_MouseRunLogic.KEY_POUND);
		Phone.waitForPlay(1);
		Phone.move('4');
		Phone.pausePlay();
		// The step at level 1 adds to the one made at level 0: 2/1/.
		assertEquals("2/1/", Phone.savedRecord().substring(0, 4));

		Phone.choose("Settings");
		ChoiceGroup boxes = (ChoiceGroup) Phone.waitForScreen(NokiaUI_setting.class).get(0);
		boxes.setSelectedIndex(0, false);
		boxes.setSelectedIndex(1, false);
		Phone.command("OK");
		Phone.waitForPlay(1);
		Phone.pausePlay();
		Phone.choose("Back to title");
		Phone.waitForMenu();
		Phone.choose("Exit game");
		Phone.waitForEnd();

		// The phone loads the game anew at each start; these tests keep one class loader.
		N40_Eng_MouseRunLogic.GameLevel = 0;
		N40_Eng_MouseRunLogic.Score = 0;
		Phone.start("file");
		Phone.waitForMenu();
		// No record is found under the _new name after the restart.
		assertEquals("", new GameRecord("N40_Eng_MouseRun_new").LoadRecord());
		Phone.choose("Exit game");
		Phone.waitForEnd();
		// Exiting from the menu without playing leaves the steps and level saved before.
		assertEquals("2/1/", Phone.savedRecord().substring(0, 4));

		N40_Eng_MouseRunLogic logic = Phone.start("file");
		// Read before the menu shows, so the settings are back as soon as the game starts.
		assertFalse(logic.m_bSoundOn);
		assertFalse(logic.m_bVibrationOn);
		Phone.waitForMenu();
		Phone.choose("Last game");
		Phone.waitForPlay(1);
		assertEquals(2, N40_Eng_MouseRunLogic.Score);
	}
}
