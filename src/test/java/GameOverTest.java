/*
 * Lets level 0 run out of time after one step, with a CountingEffect counting the tunes asked for,
 * and checks the save and the way back to the menu.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GameOverTest
{
	@Test
	public void outOfTimeSavesPlaysTheGameOverTuneOnceAndReturnsToTheMenu()
	{
		N40_Eng_MouseRunLogic logic = Phone.start("memory");
		CountingEffect effect = new CountingEffect();
		logic.m_pEffect = effect;
		Phone.newGameAt(0);
		Phone.move('8');
		Phone.waitFor("the time to run out", 120, () -> N40_Eng_MouseRunLogic.Stage == N40_Eng_MouseRunLogic.Stage_GameOver);
		// Saved at game over: one step, level 0.
		assertEquals("1/0/", Phone.savedRecord().substring(0, 4));
		Phone.waitFor("the last frame of the animation", () -> N40_Eng_MouseRunLogic.Dead == 6);
		Phone.waitFor("the title", () -> N40_Eng_MouseRunLogic.Stage == N40_Eng_MouseRunLogic.Stage_Menu);
		Phone.waitForMenu();
		// Counts calls to PlayWrongSound; PlayCorrectSound must not have run.
		assertEquals(1, effect.m_iGameOver);
		assertEquals(0, effect.m_iFinish);
	}
}
