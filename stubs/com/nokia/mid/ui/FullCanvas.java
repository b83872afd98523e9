package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the Nokia UI API's FullCanvas, a device API that no registry serves: a Canvas that
 * takes the whole screen, built on MIDP 2.0 full-screen mode.
 */
public abstract class FullCanvas extends Canvas
{
	/**
	 * Unlike Nokia's FullCanvas, which rejects addCommand, this one accepts commands.
	 */
	protected FullCanvas()
	{
		setFullScreenMode(true);
	}
}
