/*
 * Renders a tile-based game screen on a MIDP Graphics surface, choosing what to draw from the
 * stage and flags held by the logic object given to the constructor. Each paint call either loads
 * the images a stage needs, setting the matching Loaded flag in the logic so a later call draws,
 * or draws from the cached static image slots; later stages free slots that earlier stages filled.
 * Map cells are 4-pixel squares on a 30-column grid, so every logic coordinate is multiplied by 4
 * before drawing. The static loaded flag and the logic's DrawBG flag together sequence the clears
 * and background redraws across successive paint calls.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class N40_Eng_MouseRunCanvas {

/**
 * Size of the shared image table: slots 0 to 18 hold per-level images and 19 to 24 game-over
 * images, each read from "/image"+slot+".png".
 */
public final static int
    Total_Images = 25;
      
    /**
     * Static, so the cached images are shared by every instance and survive between paint calls.
     */
    private static Image[] gImage = new Image[Total_Images];
    /**
     * Filled by the static initializer before any instance exists; DrawScore and DrawLevel index
     * it by a digit from 0 to 9.
     */
    private static Image[] gScore;
    private static Image gLogo;
    private static Image gMenu;
    
private int cWidth,cHeight;
private N40_Eng_MouseRunLogic logic;
private static LoadMap map = new LoadMap();
    
    /**
     * Set by ClearScreen and cleared by Stage_Level and Stage_Play; it records whether the screen
     * has been cleared since the last background draw.
     */
    private static boolean loaded = false;

    static
    {
        // Runs once when the class is loaded, so the digit glyphs are ready before the first score
        // is drawn.
        LoadDigits("/3.png");
    }

    /**
     * Returns null instead of throwing when the file is missing or can't be decoded, so any slot
     * filled from here may hold null.
     */
    private static Image LoadImage(String file)
    {
        Image img = null;
        try
            {
                img = Image.createImage( file );
            }
        catch(Exception e)
            {
                System.out.println("[CANVAS] Error loading image: " + file);
                System.out.println(e);
            }
        return img;
    }

	/**
	 * The size is copied once; later changes to lWidth or lHeight do not affect the clear and
	 * background rectangles.
	 */
	N40_Eng_MouseRunCanvas(N40_Eng_MouseRunLogic gameLogic)
    {
        logic = gameLogic;
        
                       	cWidth = logic.lWidth;
	cHeight = logic.lHeight;
    }
/**
 * Fills the screen with solid red, then tiles slot 6 in a 7 by 7 grid at an 18-pixel step,
 * covering 126 by 126 pixels from the origin.
 */
private void DrawBG(Graphics g)
{
	g.setColor(0x00970202);
	g.fillRect(0, 0, cWidth, cHeight);
	for (int j=0;j<7;j++)
	{
		for (int i=0;i<7;i++)
		{
			DrawImage(g, gImage[6], i*18, j*18);
		}
	}
}    
private static void DrawImage(Graphics g, Image img, int x, int y)
{ 
    DrawImage(g, img, x, y, Graphics.TOP|Graphics.LEFT, 0);
}

private static void DrawImage(Graphics g, Image img, int x, int y, int anchor, int frame)
{
	g.drawImage(img, x,y,anchor);
}

    private void ClearScreen(Graphics g)
    {
        g.setColor(0x00FFFFFF);
        g.fillRect(0,0, cWidth, cHeight);
        // Setting loaded here is a side effect that Stage_Level depends on: once the screen is
        // cleared, the next check draws the background and resets the flag.
        loaded=true;
    }
    

        
/**
 * Each call does one step of a per-stage state machine; a stage's first call often only loads
 * images and sets a Loaded flag, so the caller must repaint again before that stage shows
 * anything. Drawing a null slot throws, and the catch at the bottom prints it, so such a frame
 * ends early.
 */
public void paint( Graphics g)
{
    
    	try 
    	{
	switch (logic.Stage)
	{
		case N40_Eng_MouseRunLogic.Stage_Loading:
        // Loading and showing the logo happen on separate calls.
        if (!logic.Loaded_Logo)
	        {
		        gLogo = LoadImage("/1.png");
		        logic.Loaded_Logo = true;
	        }
	        else
	        {
                {
	                ClearScreen(g);
                    g.setColor(0x00FFFFFF);
                    g.fillRect(0,0, cWidth, cHeight);
                   DrawImage(g, gLogo, 4, 35);
		        }
		    }
	    break;
		case N40_Eng_MouseRunLogic.Stage_Menu:
	    if (!logic.Loaded_Menu)
       {
		        gMenu = LoadImage("/2.png");
		        logic.Loaded_Menu = true;
	        }
	        else
	        {
	    		{
        			ClearScreen(g);
	        		DrawImage(g, gMenu, 0, 0);
	        	}
	        }
            
    	break;            
    	case N40_Eng_MouseRunLogic.Stage_Level:
    	// Entering a level drops the logo and menu and reloads slots 0 to 18; resetting
    	// Loaded_Logo and Loaded_Menu makes those screens reload if shown again.
    	if (!logic.Loaded_Level)
            {
	        		gLogo = null;
	        		gMenu = null;
	        		logic.Loaded_Logo = false;
	        		logic.Loaded_Menu = false;
	        		
	                ClearScreen(g);
	        		for (int i=0;i<19;i++)
	        		{
	        			gImage[i] = null;
	        		}
	        		// Only slots 0 to 18 belong to a level. Slots 19 to 24 hold the game-over
	        		// frames and are loaded separately in Stage_GameOver.
	        		for (int i=0;i<19;i++)
	        		{
        				gImage[i] = LoadImage(("/image"+i+".png"));
	        		}
	        		logic.Loaded_Level = true;
	        		loaded = false;
	        }
	        else
	        {
	        		// release images not needed by this level
	        		if (logic.TotalMonster==0) gImage[14] = null;
	        		if (logic.TotalDog==0) gImage[15] = null;
	        		if (logic.TotalJelly==0) gImage[16] = null;
	        		if (logic.TotalStick==0) 
	        		{
	        			gImage[17] = null;
	        			gImage[18] = null;
	        		}
	        		if (logic.TotalHole==0) gImage[13] = null;
        			// Slot 5 is loaded on demand in Stage_Play when every item is home, so it is
        			// freed again here.
        			if (gImage[5]!=null) gImage[5] = null;
        			// Game-over images left from an earlier death are dropped when the level is
        			// shown again.
        			if (logic.Loaded_GameOver) 
        			{
        				for (int i=19;i<Total_Images;i++)
	        			{
	        				gImage[i] = null;
	        			}
	        			logic.Loaded_GameOver = false;
        			}
	        		// ClearScreen sets loaded just before the check, so the inner block runs
	        		// whenever DrawBG is set and leaves both flags false, which lets the block
	        		// below also run in the same call.
	        		if (logic.DrawBG)
	        		{
	        			ClearScreen(g);
			    		if (loaded)
		    			{
                            DrawBG(g);
			    			loaded = false;
			    			logic.DrawBG = false;
			    		}
	        		}
		    		// Draws slot 3 while ReadyGo is 0 and slot 4 otherwise, each over a fresh
		    		// background.
		    		if (!logic.DrawBG && !loaded)
		    		{
        				ClearScreen(g);
        				DrawBG(g);
		        		if (logic.ReadyGo==0)
		        		{
		        			DrawImage(g, gImage[3], 28, 50);
		        		}
		        		else
		        		{    		
		        			DrawImage(g, gImage[4], 48, 50);
		        		}
	        		}
	        }
    	break;
        case N40_Eng_MouseRunLogic.Stage_Play:
            // Clearing loaded means Stage_Level has to clear the screen once more before its
            // background redraw.
            loaded = false;
            // Map and background are drawn only when the logic requests it; on other frames only
            // sprites, status bar and trails are redrawn over the previous picture.
            if (logic.DrawBG)
            {
            	DrawBG(g);
            	DrawMap(g);
		    	logic.DrawBG = false;
		    	// Once play has drawn its full scene, slots 3 and 4 are released.
		    	gImage[3] = null;
		    	gImage[4] = null;
            }
            
			// Status bar: a black strip over the top 9 rows, icons at x 3 and 80, five score
			// digits from x 31 and two level digits from x 110.
			DrawUpper(g);
		    DrawImage(g, gImage[0], 3,2);
		    DrawScore(g);
		    DrawImage(g, gImage[1], 80,2);
		    DrawLevel(g);	
		    DrawHome(g);
		    DrawHole(g);
		DrawJelly(g);
		DrawStick(g);
		// Only items with status 0 are drawn; each first has its trail erased by DrawGap, then is
		// drawn by Type: 0 uses a direction-dependent sprite, 1 slot 14, 2 slot 15.
		for (int i=0;i<logic.TotalItem;i++)
		{
			if (logic.My_Status[i]==0)
			{                                   
				DrawGap(g, i);

		        if (logic.Type[i]==0)
		        {
					// With Direct 1 to 4 and the item past step 2, a moving sprite is drawn: slot
					// 10 for directions 1 and 2, slot 11 for 3 and 4, shifted 3 pixels left for 1
					// and up for 3. Otherwise slot 9 is drawn on a filled 12 by 12 cell.
					if (logic.Direct==1&&logic.My_Step[i]>2)
					{
				        DrawImage(g, gImage[10], logic.My_XY[i][0]*4-3, logic.My_XY[i][1]*4);
					}
					else if (logic.Direct==2&&logic.My_Step[i]>2)
					{
						DrawImage(g, gImage[10], logic.My_XY[i][0]*4, logic.My_XY[i][1]*4);
					}
					else if (logic.Direct==3&&logic.My_Step[i]>2)
					{
						DrawImage(g, gImage[11], logic.My_XY[i][0]*4, logic.My_XY[i][1]*4-3);
					}
					else if (logic.Direct==4&&logic.My_Step[i]>2)
					{
						DrawImage(g, gImage[11], logic.My_XY[i][0]*4, logic.My_XY[i][1]*4);
					}
					else
					{
						
                         g.setColor(0x00FFE412);
                         g.fillRect(logic.My_XY[i][0]*4, logic.My_XY[i][1]*4, 12,12);
						 DrawImage(g, gImage[9], logic.My_XY[i][0]*4,logic.My_XY[i][1]*4);
					}
				}
				else if (logic.Type[i]==1)
		        {
                    g.setColor(0x00FFE412);
                    g.fillRect(logic.My_XY[i][0]*4, logic.My_XY[i][1]*4, 12,12);
			        DrawImage(g, gImage[14], logic.My_XY[i][0]*4,logic.My_XY[i][1]*4);
		        }
		        else if (logic.Type[i]==2)
		        {
                    g.setColor(0x00FFE412);
                    g.fillRect(logic.My_XY[i][0]*4, logic.My_XY[i][1]*4, 12,12);
			        DrawImage(g, gImage[15], logic.My_XY[i][0]*4,logic.My_XY[i][1]*4);
		        }
	        }            
		}  
		if (logic.Win&&logic.ShowNow)
		{
            DrawImage(g, gImage[9], logic.Home_XY[0][0]*4,logic.Home_XY[0][1]*4);
		}
        // When TotalWin reaches TotalMe, slot 12 is drawn one pixel up and left of the home cell,
        // and slot 5 at 7,50.
        if (logic.TotalWin==logic.TotalMe) 
	    {
            DrawImage(g, gImage[12], logic.Home_XY[0][0]*4-1,logic.Home_XY[0][1]*4-1);
            // This slot may have been freed by Stage_Level, so it is reloaded lazily here. If the
            // load fails it stays null and nothing is drawn.
            if (gImage[5]==null) gImage[5] = LoadImage("/image5.png");    		
		    if (gImage[5]!=null) DrawImage(g, gImage[5], 7,50);
    	}
    	DrawPowerBar(g, logic.TimeUse);
		break;
		case N40_Eng_MouseRunLogic.Stage_GameOver:
        // The first call in this stage only loads slots 19 to 24; its break leaves the switch
        // before the TimeLevel check below, so the release can happen only on a later call.
        if (!logic.Loaded_GameOver)
        {
			for (int i=19;i<Total_Images;i++)
			{
				gImage[i] = LoadImage(("/image"+i+".png"));
			}
			logic.Loaded_GameOver = true;
			break;
        }
        else
        {
        	// Nothing is drawn until Dead is positive; the full scene is redrawn only on a call
        	// where DrawBG is set, with each type-0 item then drawn as a death frame chosen by
        	// Dead.
        	if (logic.Dead>0)
            {
            	if (logic.DrawBG)
            	{
	                DrawBG(g);
            		DrawMap(g);
		    		logic.DrawBG = false;
		    	
					DrawUpper(g);
		    		DrawImage(g, gImage[0], 3,2);
		    		DrawScore(g);
		    		DrawImage(g, gImage[1], 80,2);
		    		DrawLevel(g);	
		    		DrawHome(g);
		    		DrawHole(g);
					DrawJelly(g);
					DrawStick(g);
					for (int i=0;i<logic.TotalItem;i++)
					{
		        		if (logic.Type[i]==1&&logic.My_Status[i]==0)
		        		{
				        	DrawImage(g, gImage[14], logic.My_XY[i][0]*4,logic.My_XY[i][1]*4);
			        	}
			        	else if (logic.Type[i]==2&&logic.My_Status[i]==0)
		        		{
				        	DrawImage(g, gImage[15], logic.My_XY[i][0]*4,logic.My_XY[i][1]*4);
			        	}
		        	}
		        	if (logic.Dead==1)
		        	{	
		        		for (int i=0;i<logic.TotalItem;i++)
						{
							if (logic.Type[i]==0)
							{
		    					DrawImage(g, gImage[22],logic.My_XY[i][0]*4-1,logic.My_XY[i][1]*4-1);
			       			}
		        		}
		        	}
		        	else if (logic.Dead==2)
		        	{
            			for (int i=0;i<logic.TotalItem;i++)
						{
							if (logic.Type[i]==0)
		        			{
		    					DrawImage(g, gImage[23],logic.My_XY[i][0]*4-1,logic.My_XY[i][1]*4-1);
			        		}
			    		}
			    	}
		        	else if (logic.Dead>2&&logic.Dead<6)
		        	{
        				for (int i=0;i<logic.TotalItem;i++)
						{
							if (logic.Type[i]==0)
		        			{
		        				// For Dead 3 to 5 the frame is slot Dead+16, so 19 to 21, drawn 2
		        				// cells left and Dead cells above the item; Dead 4 at cell 10,20
		        				// draws slot 20 at pixel 34,64.
		        				DrawImage(g, gImage[16+logic.Dead],(logic.My_XY[i][0]-2)*4+2,(logic.My_XY[i][1]-logic.Dead)*4);
			        		}
			    		}
		        	}
		        	else if (logic.Dead==6)
		        	{
            			DrawImage(g, gImage[24], 6, 50);
		        	}
        	  	}
    	    	// The power bar is drawn on every call with Dead positive, whether or not the
    	    	// scene was redrawn.
    	    	DrawPowerBar(g, logic.TimeUse);    	        	
            }
        }
        // Past 105, every image is released and both flags are reset, so the next visit to
        // Stage_Level or Stage_GameOver reloads from the files.
        if (logic.TimeLevel>105)
	    {
		    for (int i=0;i<Total_Images;i++)
			{
        		gImage[i] = null;
			}
		    logic.Loaded_GameOver = false;
		    logic.Loaded_Level = false;
        }
    	break;

	}
	}   
		catch (Exception e) { System.out.println("error="+e); }                                     
		
	}

  	// repaints the trail left behind as an item moves one step towards its current cell
  	private void DrawGap(Graphics g, int i)
    {
        g.setColor(0x00FFE412);
        // Each axis moves Prev_XY at most one cell per call toward My_XY, filling part of the old
        // cell with the floor colour, so longer gaps close over several frames. Moving right from
        // cell 5 fills pixels 20 to 27 and Prev_XY becomes 6.
        if (logic.My_XY[i][0]>logic.Prev_XY[i][0])
        {
        	g.fillRect(logic.Prev_XY[i][0]*4, logic.Prev_XY[i][1]*4, 8,12);
        	logic.Prev_XY[i][0]++;
        }
        else if (logic.My_XY[i][0]<logic.Prev_XY[i][0])
        {
        	g.fillRect(logic.Prev_XY[i][0]*4+2, logic.Prev_XY[i][1]*4, 10,12);
        	logic.Prev_XY[i][0]--;
        }	
        if (logic.My_XY[i][1]<logic.Prev_XY[i][1])
        {
        	g.fillRect(logic.Prev_XY[i][0]*4, logic.Prev_XY[i][1]*4+2, 12,10);
        	logic.Prev_XY[i][1]--;
        }	       
        if (logic.My_XY[i][1]>logic.Prev_XY[i][1])
        {
        	g.fillRect(logic.Prev_XY[i][0]*4, logic.Prev_XY[i][1]*4, 12,8);
        	logic.Prev_XY[i][1]++;
        }	   	      	    	       
    }
    
    /**
     * Walks the 900-entry block array as a 30 by 30 grid in row-major order, so index 35 maps to
     * pixel 20,4; value 1 fills a 4 by 4 floor square, 2 a green one, and other values leave the
     * pixels untouched.
     */
    public void DrawMap(Graphics g)
	    {
			int i=0, j=0;
			for (int topY=0;topY<900;topY++)
			{

				if (logic.block[topY]==1)
            	{
					i=topY%30*4;
					j=topY/30*4;
					g.setColor(0x00FFE412);
					g.fillRect(i, j, 4,4);                            
                }
                else if (logic.block[topY]==2)
            	{
					i=topY%30*4;
					j=topY/30*4;
					g.setColor(0x008AE44F);
					g.fillRect(i, j, 4,4);                            
                }
			}    
	    }
	    
	private void DrawUpper(Graphics g)
	{
		g.setColor(0x00000000);
	    g.fillRect(0,0,128,9);
	}
	
	private void DrawHome(Graphics g)
	{
		g.setColor(0x00FFE412);
		g.fillRect(logic.Home_XY[0][0]*4,logic.Home_XY[0][1]*4, 12,12);
		// HomeFlash 0 shows slot 7 and any other value slot 8, always over a freshly filled home
		// cell.
		if (logic.HomeFlash==0)
		{
            DrawImage(g, gImage[7], logic.Home_XY[0][0]*4,logic.Home_XY[0][1]*4);
        }
        else
		{
			DrawImage(g, gImage[8], logic.Home_XY[0][0]*4,logic.Home_XY[0][1]*4);
		}
	}
	
	private void DrawHole(Graphics g)
	{
	    for (int i=0;i<logic.TotalHole;i++)
			{
	            g.setColor(0x00FFE412);
		        g.fillRect(logic.Hole_XY[i][0]*4,logic.Hole_XY[i][1]*4, 12,12);
				DrawImage(g, gImage[13], logic.Hole_XY[i][0]*4,logic.Hole_XY[i][1]*4);
		}
	}
	
	private void DrawJelly(Graphics g)
	{
	    for (int i=0;i<logic.TotalJelly;i++)
			{
            g.setColor(0x00FFE412);
        	g.fillRect(logic.Jelly_XY[i][0]*4,logic.Jelly_XY[i][1]*4, 12,12);
			DrawImage(g, gImage[16], logic.Jelly_XY[i][0]*4,logic.Jelly_XY[i][1]*4);
		}
	}
	
	private void DrawStick(Graphics g)
	{
	    for (int i=0;i<logic.TotalStick;i++)
		{
			// Status 0 draws slot 17 without filling its cell first; any other status draws slot
			// 18 over a filled floor cell.
			if (logic.Stick_Status[i]==0)
			{
        		DrawImage(g, gImage[17], logic.Stick_XY[i][0]*4,logic.Stick_XY[i][1]*4);
			}
			else
			{
    			g.setColor(0x00FFE412);
				g.fillRect(logic.Stick_XY[i][0]*4,logic.Stick_XY[i][1]*4, 12,12);
				DrawImage(g, gImage[18], logic.Stick_XY[i][0]*4,logic.Stick_XY[i][1]*4);
			}
		}
	}
	private void DrawPowerBar(Graphics g, int timeuse)
	    {
	        // The clip width is timeuse/10, so only that many leftmost pixels of slot 2 show;
	        // TimeUse 640 shows 64 pixels. The clip stays set after the call returns.
	        g.setClip(0, 120, timeuse/10, 8);
	        DrawImage(g, gImage[2], 0,120);
	        
	    }
	
	private void DrawScore(Graphics g)
            {   
     	        // Prints Score as five digits, most significant first with leading zeros, 5 pixels
     	        // apart; 1234 prints 0,1,2,3,4. Values of 100000 or more show only their low five
     	        // digits.
     	        int SPos = 31;
     	        int divisor = 10000;
            	for (int i=0;i<5;i++)
            	{
            		int digit = logic.Score/divisor%10;
                	g.drawImage(gScore[digit], SPos, 1, Graphics.TOP|Graphics.LEFT);
                	SPos = SPos + 5;
                	divisor = divisor/10;
                }
	}
	private void DrawLevel(Graphics g)
	{
            	// Shows GameLevel plus one as two digits at x 110 and 115, so level index 0 prints
            	// 01.
            	int SPos = 110;
     	        int divisor = 10;
            	for (int i=0;i<2;i++)
            	{
            		int digit = (logic.GameLevel+1)/divisor%10;
                	g.drawImage(gScore[digit], SPos, 1, Graphics.TOP|Graphics.LEFT);
                	SPos = SPos + 5;
                	divisor = divisor/10;
                }
	}
	// cuts a horizontal strip of ten 5x8 digit glyphs into separate images
	private static void LoadDigits(String file)
    {
        Image dig[] = new Image[10];
        gScore = new Image[10];
        try
            {
            	int dfwidth = 5, dfheight = 8;
                Image strip = Image.createImage(file);
                // Each glyph is copied by drawing the strip shifted left by i*5 into a blank 5 by
                // 8 mutable image, so digit i takes columns 5i to 5i+4. gScore is replaced only
                // after all ten succeed; on failure it stays an array of ten nulls.
                for (int i = 0; i < 10; i++)
                {
                    dig[i] = Image.createImage(dfwidth, dfheight);
                    dig[i].getGraphics().drawImage(strip, -i*dfwidth, 0, Graphics.TOP|Graphics.LEFT);
                }
                gScore = dig;    
            }
        catch (Exception e)
            { 
            }       
    }  
}
