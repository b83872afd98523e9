import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.fail;

/**
 * Runs the game's MIDlet in MicroEmulator with no window, in the test's own class loader, and
 * works it as a player does: keys go through the emulator's display, commands as the soft keys
 * send them. The game loop runs on its own thread, so each step waits for the state it needs.
 */
class Phone
{
	/**
	 * Nokia key codes for the soft keys and the fire key.
	 */
	static final int LEFT_SOFT = -6;
	static final int RIGHT_SOFT = -7;
	static final int FIRE = -5;

	interface Condition
	{
		boolean holds();
	}

	/** Starts the MIDlet with its record store kept in "memory" or in a "file". */
	static N40_Eng_MouseRunLogic start(String store)
	{
		// The system class loader keeps the game's statics the same ones the tests read.
		Headless.main(new String[] { "--usesystemclassloader", "--logCallLocation", "false", "--rms", store,
				"N40_Eng_MouseRunMIDlet" });
		waitFor("the game canvas", () -> current() instanceof N40_Eng_MouseRunLogic);
		return (N40_Eng_MouseRunLogic) current();
	}

	static Displayable current()
	{
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		// null when no MIDlet, or another one, is current, as after an exit.
		return midlet instanceof N40_Eng_MouseRunMIDlet ? Display.getDisplay(midlet).getCurrent() : null;
	}

	static void waitForEnd()
	{
		waitFor("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof N40_Eng_MouseRunMIDlet));
	}

	static void waitFor(String what, Condition condition)
	{
		waitFor(what, 30, condition);
	}

	static void waitFor(String what, int seconds, Condition condition)
	{
		// fail throws, so the loop ends there at the latest; it polls every 5 ms until then.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.holds())
		{
			if (System.currentTimeMillis() > end)
			{
				fail("timed out waiting for " + what);
			}
			sleep(5);
		}
	}

	static void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			// Rethrown unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	static void key(int keyCode)
	{
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.keyPressed(keyCode);
		// Press then release, as one full key stroke.
		display.keyReleased(keyCode);
	}

	/** Sends the command with this label on the screen on show, as its soft key does. */
	static void command(String label)
	{
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		Vector commands = display.getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++)
		{
			Command command = ((CommandUI) commands.elementAt(i)).getCommand();
			if (command.getLabel().equals(label))
			{
				display.commandAction(command, display.getCurrent());
				return;
			}
		}
		// A missing label fails the test instead of doing nothing.
		fail("no command " + label + " on " + display.getCurrent());
	}

	/** Picks an item of the list on show and presses Select. */
	static void choose(String item)
	{
		pick(item);
		command("Select");
	}

	/** Picks an item of the list on show and presses the fire key. */
	static void fire(String item)
	{
		pick(item);
		key(FIRE);
	}

	private static void pick(String item)
	{
		// Throws ClassCastException if the screen on show is not a List.
		List list = (List) current();
		for (int i = 0; i < list.size(); i++)
		{
			if (list.getString(i).equals(item))
			{
				// Selected first, so Select or fire acts on this item.
				list.setSelectedIndex(i, true);
				return;
			}
		}
		fail("no item " + item + " in " + list.getTitle());
	}

	/** Waits until a screen of this class is on show, and gives it. */
	static <T> T waitForScreen(Class<T> screen)
	{
		waitFor(screen.getName(), () -> screen.isInstance(current()));
		return screen.cast(current());
	}

	static void waitForMenu()
	{
		waitForScreen(NokiaUI_menu.class);
	}

	/** Waits until the level is in play and its pieces take keys. */
	static void waitForPlay(int level)
	{
		waitFor("level " + level + " in play", () -> N40_Eng_MouseRunLogic.Stage == N40_Eng_MouseRunLogic.Stage_Play
				&& N40_Eng_MouseRunLogic.GameLevel == level && current() instanceof N40_Eng_MouseRunLogic);
		sleep(150);
	}

	/** From the menu, a new game, then # up to the level. */
	static void newGameAt(int level)
	{
		waitForMenu();
		choose("New game");
		waitForPlay(0);
		for (int i = 1; i <= level; i++)
		{
			key(N40_Eng_MouseRunLogic.KEY_POUND);
			waitForPlay(i);
		}
	}

	/**
	 * Presses a direction, '2', '4', '6' or '8', or an arrow, 'U', 'D', 'L' or 'R', and waits until
	 * nothing moves and no mouse is still going into the hole.
	 */
	static void move(char direction)
	{
		int steps = N40_Eng_MouseRunLogic.Score;
		// Digits are sent as their char codes. U, D, L and R become -1 to -4; 'L' gives -1 - 2 =
		// -3. Any other char gives key code 0.
		key("2468".indexOf(direction) >= 0 ? direction : -1 - "UDLR".indexOf(direction));
		// Each key must add exactly one step; a move that does not count times out here.
		waitFor("the step", () -> N40_Eng_MouseRunLogic.Score == steps + 1);
		// Direct 0 means nothing moves; leaving play (won or lost) also ends the wait.
		waitFor("the pieces to stop", () -> N40_Eng_MouseRunLogic.Direct == 0
				|| N40_Eng_MouseRunLogic.Stage != N40_Eng_MouseRunLogic.Stage_Play);
		sleep(150);
		waitFor("the mouse to go in", () -> !N40_Eng_MouseRunLogic.ShowNow);
	}

	static void moves(String directions)
	{
		for (int i = 0; i < directions.length(); i++)
		{
			move(directions.charAt(i));
		}
	}

	/** Pauses play with the left soft key and waits for the pause list. */
	static void pausePlay()
	{
		key(LEFT_SOFT);
		waitForScreen(NokiaUI_pause.class);
	}

	/** The first piece of the type (0 mouse, 1 cat, 2 dog): its index in the logic's tables. */
	static int piece(int type)
	{
		for (int i = 0; i < N40_Eng_MouseRunLogic.TotalItem; i++)
		{
			if (N40_Eng_MouseRunLogic.Type[i] == type)
			{
				// Table order decides which piece is first when a type has several.
				return i;
			}
		}
		fail("no piece of type " + type);
		// Never reached, as fail throws; it only satisfies the compiler.
		return -1;
	}

	static String savedRecord()
	{
		return new GameRecord("N40_Eng_MouseRun").LoadRecord();
	}
}
