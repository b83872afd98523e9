/*
 * Builds the game logic canvas and every menu form up front, passing itself to each form so a form
 * can call back into it to change the current Displayable. startApp shows the logic canvas and
 * starts it, and pauseApp and destroyApp stop it. The To... methods show a form, and ReturnUI
 * brings the game canvas back once a form is done.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class N40_Eng_MouseRunMIDlet extends MIDlet 
{
    /**
     * Field initialisers run in declaration order, so mLogic exists before the forms that take it
     * are built.
     */
    private N40_Eng_MouseRunLogic 	mLogic = new N40_Eng_MouseRunLogic(this);
    private NokiaUI_menu			mMenu = new NokiaUI_menu(this, mLogic);
    private NokiaUI_setting 		mSetting = new NokiaUI_setting(this, mLogic);
    private NokiaUI_hiscore 		mHiScore = new NokiaUI_hiscore(this, mLogic);
    private NokiaUI_help 			mHelp = new NokiaUI_help(this);
    private NokiaUI_about 			mAbout = new NokiaUI_about(this);
    private NokiaUI_pause 			mPause = new NokiaUI_pause(this, mLogic);
    
    protected void startApp() throws MIDletStateChangeException 
    {
		if(mLogic != null) 
		{
			// Runs on the first start and on every resume after pauseApp, so the canvas is shown
			// again before the logic restarts.
			Display.getDisplay(this).setCurrent(mLogic);
			mLogic.start();
		}
    }
    
    protected void pauseApp() 
    {
		if(mLogic != null)
		{
			mLogic.stop();
		}
    }
    
   protected void destroyApp(boolean unconditional) 
   {
		if(mLogic != null) 
		{	
			mLogic.stop();
		}
   }
   
   void StartGame()
   {
   		if( mLogic != null )
   		{
   			mLogic.NewGame();
   		}
   }
   		
   void QuitGame()
   {
   		// Stops the logic through destroyApp before notifyDestroyed tells the platform the MIDlet
   		// is finished.
   		destroyApp(false);
   		notifyDestroyed();   
   }
  
    public void ToNokiaUI()
    {
    	if( mMenu != null )
    	{
    		Display.getDisplay(this).setCurrent( mMenu );
    	}
    }
    
    public void ToNokiaUI_Setting()
    {
    	if( mSetting != null )
    	{
    		Display.getDisplay(this).setCurrent( mSetting );
    	}
    }
    
    public void ToNokiaUI_HiScore()
    {
    	// Rebuilt on every visit because NokiaUI_hiscore copies the level and step into its text
    	// only in its constructor, so a fresh form shows the current values.
    	mHiScore = null;
    	mHiScore = new NokiaUI_hiscore( this, mLogic );
    	if( mHiScore != null )
    	{
    		Display.getDisplay(this).setCurrent( mHiScore );
    	}
    }
    
    public void ToNokiaUI_Help()
    {
    	if( mHelp != null )
    	{
    		Display.getDisplay(this).setCurrent( mHelp );
    	}
    }
    
    public void ToNokiaUI_About()
    {
    	if( mAbout != null )
    	{
    		Display.getDisplay(this).setCurrent( mAbout );
    	}
    }
    
    public void ToNokiaUI_Pause()
    {
    	if( mPause != null )
    	{
    		Display.getDisplay(this).setCurrent( mPause );
    	}
    }
    
    public void ReturnUI()
    {
    	if( mLogic != null )
    	{
    		Display.getDisplay(this).setCurrent( mLogic );
    	}
    }
}
