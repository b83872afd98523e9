/*
 * Plays all seven levels, 0 to 6, on one emulator started once for the class: each level's
 * solution, what stops or takes pieces, the ways to lose, the star and pound keys and the pause
 * list. Tests reach a level with Phone.newGameAt and read the logic's static tables, finding a
 * piece's index there with Phone.piece.
 */
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LevelTest
{
	private static final int MOUSE = 0;
	private static final int CAT = 1;
	private static final int DOG = 2;
	@BeforeClass
	public static void startGame()
	{
		Phone.start("memory");
	}

	/** Each test starts at the menu: play left by the one before is paused and left for the title. */
	@Before
	public void atTheMenu()
	{
		if (N40_Eng_MouseRunLogic.Stage == N40_Eng_MouseRunLogic.Stage_Play)
		{
			Phone.pausePlay();
		}
		if (Phone.current() instanceof NokiaUI_pause)
		{
			Phone.choose("Back to title");
		}
		Phone.waitForMenu();
	}

	@Test
	public void everyLevelIsWonByItsSolutionAndTheLastReturnsToTheMenu()
	{
		// One string of keys per level, in the letters Phone.move takes: arrows for level 0, digit
		// keys after it.
		String[] solutions = { "RU", "42842", "62", "42", "62", "824", "626" };
		Phone.choose("New game");
		int steps = 0;
		for (int level = 0; level < solutions.length; level++)
		{
			Phone.waitForPlay(level);
			// Score counts steps over the whole game, so each level starts with the sum of the
			// solutions before it.
			assertEquals(steps, N40_Eng_MouseRunLogic.Score);
			Phone.moves(solutions[level]);
			steps += solutions[level].length();
			// Checked right after each level's last move, before the next level comes up.
			assertEquals(N40_Eng_MouseRunLogic.TotalMe, N40_Eng_MouseRunLogic.TotalWin);
		}
		Phone.waitFor("the title", () -> N40_Eng_MouseRunLogic.Stage == N40_Eng_MouseRunLogic.Stage_Menu);
		Phone.waitForMenu();
		// The seven solutions take 2+5+2+2+2+3+3 = 19 steps, still in Score once the last level
		// leads back to the menu at level 0.
		assertEquals(steps, N40_Eng_MouseRunLogic.Score);
		assertEquals(0, N40_Eng_MouseRunLogic.GameLevel);
	}

	@Test
	public void aHedgeBesideTheFarSideOfTheMouseStopsIt()
	{
		Phone.newGameAt(0);
		int[] mouse = N40_Eng_MouseRunLogic.My_XY[Phone.piece(MOUSE)];
		// The block table is 30 cells wide, indexed row*30+column; with column 20 two rows below
		// the mouse's row set to 2, key 6 stops the mouse at column 17.
		N40_Eng_MouseRunLogic.block[(mouse[1] + 2) * 30 + 20] = 2;
		Phone.move('6');
		assertEquals(17, N40_Eng_MouseRunLogic.My_XY[Phone.piece(MOUSE)][0]);
	}

	@Test
	public void theDogAndTheGumStopTheMouse()
	{
		Phone.newGameAt(3);
		Phone.move('4');
		int[] dog = N40_Eng_MouseRunLogic.My_XY[Phone.piece(DOG)];
		// At level 3, key 4 leaves the mouse 4 columns right of the dog on the same row.
		assertArrayEquals(new int[] { dog[0] + 4, dog[1] }, N40_Eng_MouseRunLogic.My_XY[Phone.piece(MOUSE)]);

		Phone.key(N40_Eng_MouseRunLogic.KEY_POUND);
		Phone.waitForPlay(4);
		Phone.move('6');
		// At level 4, key 6 stops the mouse on the first Jelly_XY cell, and key 2 from there does
		// not end play.
		assertArrayEquals(N40_Eng_MouseRunLogic.Jelly_XY[0], N40_Eng_MouseRunLogic.My_XY[Phone.piece(MOUSE)]);
		Phone.move('2');
		assertEquals(N40_Eng_MouseRunLogic.Stage_Play, N40_Eng_MouseRunLogic.Stage);
	}

	@Test
	public void thePitTheCapsuleAndTheEdgeTakePets()
	{
		Phone.newGameAt(5);
		Phone.move('8');
		assertEquals(1, N40_Eng_MouseRunLogic.My_Status[Phone.piece(CAT)]);
		assertEquals(0, N40_Eng_MouseRunLogic.My_Status[Phone.piece(MOUSE)]);

		Phone.key(N40_Eng_MouseRunLogic.KEY_POUND);
		Phone.waitForPlay(6);
		Phone.move('6');
		int dog = Phone.piece(DOG);
		assertEquals(1, N40_Eng_MouseRunLogic.My_Status[dog]);
		assertArrayEquals(N40_Eng_MouseRunLogic.Stick_XY[0], N40_Eng_MouseRunLogic.My_XY[dog]);
		Phone.move('2');
		// The dog, stopped on Stick_XY[0], stays there when the next step sets Stick_Status[0] to
		// 1.
		assertEquals(1, N40_Eng_MouseRunLogic.Stick_Status[0]);
		assertArrayEquals(N40_Eng_MouseRunLogic.Stick_XY[0], N40_Eng_MouseRunLogic.My_XY[Phone.piece(DOG)]);
		assertEquals(0, N40_Eng_MouseRunLogic.My_Status[Phone.piece(MOUSE)]);

		for (int level = 5; level >= 3; level--)
		{
			// Star steps back one level at a time, so three presses from 6 reach 3, each awaited
			// before the next.
			Phone.key(N40_Eng_MouseRunLogic.KEY_STAR);
			Phone.waitForPlay(level);
		}
		Phone.move('2');
		dog = Phone.piece(DOG);
		assertEquals(1, N40_Eng_MouseRunLogic.My_Status[dog]);
		int[] at = N40_Eng_MouseRunLogic.My_XY[dog];
		// At level 3, key 2 sets the dog's status to 1 on a block cell holding 3.
		assertEquals(3, N40_Eng_MouseRunLogic.block[at[1] * 30 + at[0]]);
		assertEquals(N40_Eng_MouseRunLogic.Stage_Play, N40_Eng_MouseRunLogic.Stage);
	}

	@Test
	public void theMouseIsLostToTheCatThePitTheCapsuleAndTheEdge()
	{
		loseAt(2, "2");
		assertArrayEquals(N40_Eng_MouseRunLogic.My_XY[Phone.piece(CAT)], N40_Eng_MouseRunLogic.My_XY[Phone.piece(MOUSE)]);
		Phone.waitForMenu();

		loseAt(5, "4");
		int[] pit = N40_Eng_MouseRunLogic.Hole_XY[0];
		int[] at = N40_Eng_MouseRunLogic.My_XY[Phone.piece(MOUSE)];
		assertEquals(pit[1], at[1]);
		assertTrue(Math.abs(pit[0] - at[0]) <= 1);
		Phone.waitForMenu();

		loseAt(6, "862");
		assertEquals(1, N40_Eng_MouseRunLogic.My_Status[Phone.piece(MOUSE)]);
		assertArrayEquals(N40_Eng_MouseRunLogic.Stick_XY[0], N40_Eng_MouseRunLogic.My_XY[Phone.piece(MOUSE)]);
		Phone.waitForMenu();

		loseAt(4, "8");
		at = N40_Eng_MouseRunLogic.My_XY[Phone.piece(MOUSE)];
		assertEquals(3, N40_Eng_MouseRunLogic.block[at[1] * 30 + at[0]]);
	}

	private static void loseAt(int level, String directions)
	{
		Phone.newGameAt(level);
		Phone.moves(directions);
		assertEquals(N40_Eng_MouseRunLogic.Stage_GameOver, N40_Eng_MouseRunLogic.Stage);
	}

	@Test
	public void starAndPoundGoToThePreviousAndTheNextLevel()
	{
		Phone.newGameAt(0);
		Phone.key(N40_Eng_MouseRunLogic.KEY_STAR);
		// Star at level 0 changes nothing; the pause gives the game loop time to act on the key
		// before the checks.
		Phone.sleep(200);
		assertEquals(N40_Eng_MouseRunLogic.Stage_Play, N40_Eng_MouseRunLogic.Stage);
		assertEquals(0, N40_Eng_MouseRunLogic.GameLevel);
		Phone.key(N40_Eng_MouseRunLogic.KEY_POUND);
		Phone.waitForPlay(1);
		assertEquals(2, N40_Eng_MouseRunLogic.TotalMe);
		Phone.key(N40_Eng_MouseRunLogic.KEY_STAR);
		Phone.waitForPlay(0);
		assertEquals(1, N40_Eng_MouseRunLogic.TotalMe);
	}

	@Test
	public void pauseSavesAndOffersItsFourChoices()
	{
		Phone.newGameAt(1);
		Phone.move('4');
		Phone.pausePlay();
		// Pausing saves at once: one step at level 1 reads 1/1/.
		assertEquals(N40_Eng_MouseRunLogic.Stage_WaitUI2, N40_Eng_MouseRunLogic.Stage);
		assertEquals("1/1/", Phone.savedRecord().substring(0, 4));

		Phone.choose("Resume game");
		Phone.waitForPlay(1);
		Phone.pausePlay();
		// Resume works by the fire key as well as by Select, and the right soft key in play also
		// opens the pause list.
		Phone.fire("Resume game");
		Phone.waitForPlay(1);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForScreen(NokiaUI_pause.class);
		Phone.choose("Settings");
		Phone.waitForScreen(NokiaUI_setting.class);
		Phone.command("OK");
		Phone.waitForPlay(1);

		Phone.move('2');
		int[][] moved = { N40_Eng_MouseRunLogic.My_XY[0].clone(), N40_Eng_MouseRunLogic.My_XY[1].clone() };
		Phone.pausePlay();
		Phone.choose("Restart level");
		Phone.waitForPlay(1);
		// Restart keeps both steps in Score but puts piece 0 back off the row the last move took
		// it to.
		assertEquals(2, N40_Eng_MouseRunLogic.Score);
		assertTrue(N40_Eng_MouseRunLogic.My_XY[0][1] != moved[0][1]);

		Phone.pausePlay();
		Phone.choose("Back to title");
		Phone.waitFor("the title", () -> N40_Eng_MouseRunLogic.Stage == N40_Eng_MouseRunLogic.Stage_Menu);
		Phone.waitForMenu();
	}
}
