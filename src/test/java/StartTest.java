/*
 * Starts the game and checks the loading stage with its logo, then the title, then the menu list
 * with its seven items in order.
 */
import javax.microedition.lcdui.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest
{
	@Test
	public void startShowsTheLogoThenTheTitleThenTheMenu()
	{
		Phone.start("memory");
		Phone.waitFor("the logo", () -> N40_Eng_MouseRunLogic.Stage == N40_Eng_MouseRunLogic.Stage_Loading
				&& N40_Eng_MouseRunLogic.Loaded_Logo);
		Phone.waitFor("the title", () -> N40_Eng_MouseRunLogic.Stage == N40_Eng_MouseRunLogic.Stage_Menu
				&& N40_Eng_MouseRunLogic.Loaded_Menu);
		// The title is drawn on the game canvas before the menu list takes its place.
		assertTrue(Phone.current() instanceof N40_Eng_MouseRunLogic);
		Phone.waitForMenu();
		List menu = (List) Phone.current();
		assertEquals("Menu", menu.getTitle());
		String[] items = { "Last game", "New game", "Settings", "High scores", "Instructions", "About", "Exit game" };
		assertEquals(items.length, menu.size());
		for (int i = 0; i < items.length; i++)
		{
			assertEquals(items[i], menu.getString(i));
		}
	}
}
