/*
 * Runs a sliding-piece puzzle on a full-screen canvas. A thread calls Execute once per frame under
 * the object's lock, repaints through a separate canvas object, then sleeps for the rest of the
 * frame budget held in rt. Execute is a state machine on the static Stage: loading, menu, level
 * setup, play and game over. keyPressed uses the same lock and turns a direction key into a move,
 * first sorting all piece tables so the leading piece comes first. Level setup fills parallel
 * static per-piece arrays from the map tables; play computes each piece's target once per move
 * with Me_Move and Check_Block, then steps pieces one cell per frame toward it. Score, level and
 * the sound and vibration settings persist as one slash-separated record, written on pause, game
 * over and exit and read back in the constructor.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Holds nearly all game state in public static fields, so other classes can read it without this
 * instance. The instance owns the record store, the effect player and the loaded map.
 */
public class N40_Eng_MouseRunLogic extends FullCanvas implements Runnable {

    /**
     * Current state for Execute and keyPressed. Only the constants below are switched on, and a
     * value with no case makes Execute do nothing each frame.
     */
    public static int Stage = 0;
    public static final int Stage_Loading = 0;
    public static final int Stage_Menu = 10;
    public static final int Stage_Level = 20;
    public static final int Stage_Play = 30;
    public static final int Stage_Rank = 40;
    public static final int Stage_GameOver = 50;
    /**
     * Set when control passes to the MIDlet's screens, from the menu (WaitUI) or from a pause in
     * play (WaitUI2). Execute has no case for either, so the loop only repaints until a UI_ method
     * sets another stage.
     */
    public static final int Stage_WaitUI = 60;
    public static final int Stage_WaitUI2 = 70;
    private N40_Eng_MouseRunMIDlet lMidlet;
    private N40_Eng_MouseRunCanvas lCanvas;
    private Thread lThread = null;
    /**
     * Seeded from the clock, so rand_no gives a different sequence on each run.
     */
    private static final Random rand = new Random(System.currentTimeMillis());
    /**
     * Raw key codes compared directly against keyCode in keyPressed, with no game-action mapping.
     */
    private static final int up = -1;
    private static final int down = -2;
    private static final int left = -3;
    private static final int right = -4;
    private static final int center = -5;
    private static final int left_key = -6;
    private static final int right_key = -7;
    /**
     * Keypad digits arrive as their character codes, so '2' equals Canvas.KEY_NUM2 and acts as a
     * second up key.
     */
    private static final int num_up = '2';
    private static final int num_down = '8';
    private static final int num_left = '4';
    private static final int num_right = '6';
    //////////RecordStore/////////////////////////////////////
    private GameRecord lRecord;
    /**
     * When GetTotalRecord returns this count, the constructor writes default settings instead of
     * reading.
     */
    private static final int NO_SAVEDATA = 0;
    /**
     * GetRecordString pads the saved text with '*' up to this length; longer text is left as it
     * is.
     */
    private static final int LENGTH_SAVEDATA = 40;
///////////TimePass/////////////////////////////////////////////////////////////////
    private static int TimeCount = 0;
    /**
     * These limits count frames, not seconds: the menu waits more than 30 frames, a loaded level
     * more than 3, and a Type 0 piece rests on home more than 30 before it counts. All pieces
     * being home then lasts 30 more before the level changes.
     */
    private static final int TimeToMenu = 30;
    private static final int TimeToPlay = 3;
    private static final int TimeToWin = 30;
    /**
     * Base length of the game-over animation; Execute splits it into 15-frame phases and leaves
     * the stage after 7 of them.
     */
    private static final int TimeToHappy = 30;
    private static final int TimeToUnhappy = 30;
///////////AppSpec/////////////////////////////////////////////////////////////////
    public static int lWidth;
    public static int lHeight;
///////////Level///////////////////////////////////////////////////////////////////
    public static int TimeLevel = 0;
    /**
     * Index into the map's per-level tables. It runs from 0 to m_map.TotalLevel inclusive, because
     * both the pound key and the win check stop only above TotalLevel.
     */
    public static int GameLevel = 0;
///////////Refresh Time////////////////////////////////////////////////////////////
    private static int[] RefreshTime = {100, 50, 45};
    private static int rt = RefreshTime[0];
///////////XY//////////////////////////////////////////////////////////////////////
    public static int[][] My_XY;
    public static int[][] Home_XY;
    public static int[][] Move_XY;
    /**
     * Fixed level features as lists of x,y cells read from the map. A list is set to null when the
     * level has none, and its Total counter guards every loop over it.
     */
    public static int[][] Hole_XY;
    public static int[][] Prev_XY;
    public static int[][] Jelly_XY;
    public static int[][] Stick_XY;
    /**
     * Stick_Status marks a stick used once a piece actually stands on it. TmpStick_Status marks it
     * taken as soon as Me_Move picks it as a target, so a second piece in the same move cannot
     * also stop there.
     */
    public static int[] Stick_Status;
    public static int[] TmpStick_Status;
    public static int[] My_Status;
    public static int[] Type;
    public static int[] My_Step;
    /**
     * Level grid of 900 single-digit cells, 30 per row, so cell (x, y) is block[y * 30 + x].
     * Slides pass through cells equal to 1, and a cell equal to 3 removes a piece or ends the
     * game.
     */
    public static int[] block;
    private static final int My_Width = 10;
    private static final int Other_Width = 12;
    /**
     * Scratch offset into the map's flat location tables, recomputed before each table is read.
     */
    private static int pt = 0;
    /**
     * Frame counter that drives HomeFlash in a 10-frame cycle.
     */
    private static int HomeCount = 0;
    /**
     * Frames since every Type 0 piece was retired at home; the level changes when it reaches
     * TimeToWin.
     */
    private static int WinCount = 0;
    /**
     * One counter for all pieces of the frames spent resting on home, reset to 0 each time a piece
     * is retired there.
     */
    private static int ShowWin = 0;
    //////Move///////////////////////////
    // 1 = left, 2 = right, 3 = up, 4 = down, 0 = idle
    public static int Direct = 0;
    ////Effect/////////////////
    public static int TimeUse = 0;
    public static int Score = 0;
    /**
     * Animation values set by Execute: ReadyGo during level start, Dead as the game-over phase
     * from 0 to 6, and HomeFlash blinking for the home cell.
     */
    public static int ReadyGo = 0;
    public static int Dead = 0;
    public static int HomeFlash = 0;
    //////Total/////////////////////////////
    public static int TotalWin = 0;
    public static int TotalMe = 0;
    public static int TotalHole = 0;
    public static int TotalJelly = 0;
    public static int TotalMonster = 0;
    public static int TotalDog = 0;
    public static int TotalStick = 0;
    public static int TotalItem = 0;
    ////Setting/////////////////////////
    private static boolean CanMove = false;
    /**
     * Set by Swap_Me, so play computes targets only after the tables are sorted for the new
     * direction.
     */
    private static boolean Swaped = false;
    /**
     * Set by the hole and stick checks and consumed at the end of the play frame.
     */
    private static boolean Lose = false;
    /**
     * Set when a slide path meets a 3 cell; the play and game-over stages clear it.
     */
    private static boolean OutBound = false;
    /**
     * Lets the key handler add one point per accepted move, applied on the next play frame.
     */
    private static boolean ScoreAdd = false;
    /**
     * When true, the next level-stage frame first clears all level tables. Play sets it again
     * every frame, so any later level entry starts clean.
     */
    private static boolean SetNull = true;
    /////Canvas///////////////	
    public static boolean DrawBG = true;
    /**
     * True while a Type 0 piece sits on home before it is retired. While it is set, resting pieces
     * are not counted, so no move can start.
     */
    public static boolean ShowNow = false;
    /**
     * Set when a slide path for a Type 0 piece meets home. While it is true, Check_MonsterHitMe
     * reports only a pair whose first piece has the higher Type.
     */
    public static boolean Win = false;
    public GameEffect m_pEffect;
//////////IsFirst///////////////////////////////////
    public static boolean Loaded_Logo = false;
    public static boolean Loaded_Menu = false;
    public static boolean Loaded_Level = false;
    public static boolean Loaded_GameOver = false;
//////Result//////////////////////////////////////
    private static String RecordValue;
    //////////BestRecord//////////////
    public boolean m_bSoundOn;
    public boolean m_bVibrationOn;
    public int m_iStep;
    public int m_iGameLevel;
    /**
     * Level tables: Level strings for block, per-level counts, and flat location lists that hold
     * every level's entries in level order.
     */
    private LoadMap m_map;

    /**
     * Builds the helpers, fixes the screen size in the static lWidth and lHeight, then either
     * stores default settings as a fresh record or reads the saved one. The sound flag is checked
     * only after loading, so a saved false silences the title tune.
     */
    N40_Eng_MouseRunLogic(N40_Eng_MouseRunMIDlet midlet) {
        lMidlet = midlet;
        lWidth = getWidth();
        lHeight = getHeight();
        lCanvas = new N40_Eng_MouseRunCanvas(this);
        m_pEffect = new GameEffect();
        m_map = new LoadMap();

        Stage = Stage_Loading;
        m_bSoundOn = true;
        m_bVibrationOn = true;
        m_iStep = 0;
        m_iGameLevel = 0;
        lRecord = new GameRecord("N40_Eng_MouseRun");
        if (lRecord.GetTotalRecord() == NO_SAVEDATA) {
            RecordValue = GetRecordString();
            lRecord.AddRecord(RecordValue);
        } else {
            RecordValue = lRecord.LoadRecord();
            ExtractString(RecordValue);
        }


        if (m_bSoundOn == true) {
            if (m_pEffect != null) {
                m_pEffect.PlayTitle();
            }
        }
    }

    /**
     * Each call makes a new thread and stores it in lThread; a thread from an earlier call sees
     * the mismatch at its next loop check and ends.
     */
    public synchronized void start() {

        lThread = new Thread(this);
        lThread.start();
    }

    /**
     * Clearing lThread stops the loop after its current frame, because run compares its own thread
     * with this field.
     */
    public synchronized void stop() {
        lThread = null;
    }

    /**
     * One frame per pass: game logic, a repaint of the whole screen, then a sleep for whatever is
     * left of rt. A frame that takes longer than rt gets no sleep, so the game slows down rather
     * than skipping frames.
     */
    public void run() {

        Thread thread = Thread.currentThread();
        while (thread == lThread) {
            long st = System.currentTimeMillis();
            // keyPressed reorders the piece tables, so a frame and a key never run at once.
            synchronized (this) {
                Execute();
            }
            // serviceRepaints blocks until paint has run, so drawing sees this frame's state
            // before the next Execute changes it.
            repaint(0, 0, lWidth, lHeight);
            serviceRepaints();
            long spend = System.currentTimeMillis() - st;
            if (spend < rt) {
                try {
                    // Sleeping inside the lock keeps the monitor held, so a key press waits until
                    // the sleep finishes.
                    synchronized (this) {
                        Thread.sleep(rt - spend);
                    }
                } catch (InterruptedException e) {
                    System.out.println("error=" + e);
                }
            }
        }
    }

    /**
     * Drawing is handed entirely to the canvas object, which received this instance in the
     * constructor.
     */
    public void paint(Graphics g) {
        lCanvas.paint(g);
    }

    /**
     * Runs under the same lock as a frame. In the menu only the right soft key acts. In play, star
     * and pound change level at any time, while direction and soft keys act only when the previous
     * move has fully ended.
     */
    public synchronized void keyPressed(int keyCode) {

        switch (Stage) {
            case Stage_Menu:
                switch (keyCode) {
                    case right_key:
                        ExitGame();
                        break;

                }
                break;

            case Stage_Play:

                /////Level/////////////
                if (keyCode == KEY_STAR && GameLevel > 0) {
                    GameLevel--;
                    Loaded_Level = false;
                    Stage = Stage_Level;
                }
                if (keyCode == KEY_POUND && GameLevel < m_map.TotalLevel) {
                    GameLevel++;
                    Loaded_Level = false;
                    Stage = Stage_Level;
                }

                // Each direction sets Direct (1 left, 2 right, 3 up, 4 down), sorts the piece
                // tables so the piece furthest along that direction comes first, and queues one
                // point. The targets themselves are computed on the next play frame.
                if (Direct == 0 && CanMove == true) {
                    switch (keyCode) {
                        case up:
                        case num_up:
                            Direct = 3;
                            Swap_Me(My_XY, Move_XY, Prev_XY, My_Status, Type, Direct);
                            ScoreAdd = true;
                            break;
                        case down:
                        case num_down:
                            Direct = 4;
                            Swap_Me(My_XY, Move_XY, Prev_XY, My_Status, Type, Direct);
                            ScoreAdd = true;
                            break;
                        case left:
                        case num_left:
                            Direct = 1;
                            Swap_Me(My_XY, Move_XY, Prev_XY, My_Status, Type, Direct);
                            ScoreAdd = true;
                            break;
                        case right:
                        case num_right:
                            Direct = 2;
                            Swap_Me(My_XY, Move_XY, Prev_XY, My_Status, Type, Direct);
                            ScoreAdd = true;
                            break;
                        // Either soft key pauses: the screen passes to the MIDlet's pause call,
                        // the loop idles in WaitUI2, and the current score and level are saved.
                        case left_key:
                        case right_key:
                            lMidlet.ToNokiaUI_Pause();
                            Stage = Stage_WaitUI2;
                            UpdateSave();
                            break;

                        // Any other key leaves the move unstarted, and CanMove stays true.
                        default:
                            Direct = 0;
                            break;
                    }

                }

                break;
        }
    }

    public void keyReleased(int keyCode) {
    }

    /**
     * Returns a value from 0 to range - 1 by flipping a negative remainder's sign; range must be
     * positive, since 0 throws ArithmeticException. Example: nextInt() gives -17 and range is 5,
     * so the remainder -2 is returned as 2.
     */
    static int rand_no(int range) {
        int ran = rand.nextInt() % range;
        if (ran < 0) {
            ran = -ran;
        }
        return ran;
    }

    /**
     * Resets only level and score; the saved record stays as it is until the next save.
     */
    public void NewGame() {
        GameLevel = 0;
        Score = 0;
    }

    /**
     * Starts from level 0 with SetNull set, so the level stage clears old tables, and with
     * Loaded_Level cleared, so it waits for the level to load again.
     */
    public void UI_Newgame() {
        NewGame();
        Stage = Stage_Level;
        SetNull = true;
        Loaded_Level = false;

    }

    /**
     * Resumes at the level and score of the last save. The constructor and every UpdateSave keep
     * those two fields current.
     */
    public void UI_Lastgame() {
        GameLevel = m_iGameLevel;
        Score = m_iStep;
        SetNull = true;
        Loaded_Level = false;
        Stage = Stage_Level;
    }

    /**
     * Returns to the menu with TimeCount reset, so the menu's timed hand-off to the MIDlet starts
     * counting again once Loaded_Menu is set.
     */
    public void UI_Title() {
        DrawBG = true;
        Stage = Stage_Menu;
        TimeCount = 0;

    }

    /**
     * Same as resuming. Game over saves first, so this replays the level where the game ended,
     * with the score it had then.
     */
    public void UI_Restart() {
        UI_Lastgame();
    }

    /**
     * Returns to play after a pause, leaving the tables as they were.
     */
    public void UI_Game() {
        DrawBG = true;
        Stage = Stage_Play;

    }

    /**
     * Builds 'step/level/sound/vibration/' and pads it with '*' to LENGTH_SAVEDATA characters; the
     * trailing st adds nothing, because it is still empty when the expression is built. Example:
     * step 12, level 3 and both flags on give '12/3/true/true/', 15 characters, plus 25 '*'.
     */
    private String GetRecordString() {
        String st = "";
        st += m_iStep + "/" + m_iGameLevel + "/" + m_bSoundOn + "/" + m_bVibrationOn + "/" + st;
        int len = st.length();

        for (int i = len; i < LENGTH_SAVEDATA; i++) {
            st += "*";
        }
        return st;
    }

    /**
     * Copies the live score and level into the saved fields, writes and closes the record, then
     * asks the MIDlet to quit. This is the only place the record is closed.
     */
    public void ExitGame() {
        if (lRecord != null) {
            m_iStep = Score;
            m_iGameLevel = GameLevel;
            lRecord.UpdateRecord(GetRecordString());
            lRecord.CloseRecord();
        }
        lMidlet.QuitGame();
    }

    /**
     * Same save as ExitGame but keeps the record open; called on pause and whenever a game ends.
     */
    private void UpdateSave() {
        if (lRecord != null) {
            m_iStep = Score;
            m_iGameLevel = GameLevel;
            lRecord.UpdateRecord(GetRecordString());
        }
    }

    /**
     * Splits on '/' and keeps only text that ends at a slash, so the '*' padding after the final
     * slash is dropped. A failure such as a missing or non-numeric field keeps any fields already
     * parsed and resets level and score to 0.
     */
    private void ExtractString(String st) {
        int index = 0;
        int len = st.length();
        String buffer_string = "";
        String[] fields = new String[50];

        for (int i = 0; i < len; i++) {
            if (st.charAt(i) != '/') {
                buffer_string += st.charAt(i);
            } else {
                fields[index] = buffer_string;
                buffer_string = "";
                index++;
            }
        }
        try {

            // Fields are read in the order GetRecordString writes them.
            m_iStep = Integer.parseInt(fields[0]);
            m_iGameLevel = Integer.parseInt(fields[1]);
            if (fields[2].equals("true")) {
                m_bSoundOn = true;
            } else {
                m_bSoundOn = false;
            }
            if (fields[3].equals("true")) {
                m_bVibrationOn = true;
            } else {
                m_bVibrationOn = false;
            }
            // The saved game is the current one until a game starts, so an exit keeps it.
            GameLevel = m_iGameLevel;
            Score = m_iStep;
        } catch (Exception e) {
            NewGame();
        }
    }

    /**
     * Computes where piece me ends its slide and stores it in Move_XY; the piece itself moves
     * later, one cell per play frame. Each pass steps one cell along Direct and tests a line of
     * three cells at the new spot. The slide stops at the first line not all 1, at home for a Type
     * 0 piece, at a jelly, or at a free stick. Removed pieces keep their old target.
     */
    private void Me_Move(int me) {
        int NextX = 0;
        int NextX_2 = 0;
        int NextY = 0;
        int NextY_2 = 0;
        boolean InWall = false;
        boolean InHome = false;
        boolean InJelly = false;
        boolean InStick = false;

        if (My_Status[me] == 0) {
            int MoveX = My_XY[me][0];
            int MoveY = My_XY[me][1];
            boolean Stop = false;

            while (Stop == false) {



                // For left and right, the tested cells are column MoveX at rows MoveY to MoveY +
                // 2; for up and down, they are row MoveY at columns MoveX to MoveX + 2.
                switch (Direct) {
                    case 1://Left

                        MoveX--;
                        NextX = MoveX;
                        NextX_2 = MoveX;
                        NextY = MoveY + 1;
                        NextY_2 = MoveY + 2;
                        break;
                    case 2://Right

                        MoveX++;
                        NextX = MoveX;
                        NextX_2 = MoveX;
                        NextY = MoveY + 1;
                        NextY_2 = MoveY + 2;
                        break;
                    case 3://Up

                        NextX = MoveX + 1;
                        NextX_2 = MoveX + 2;
                        MoveY--;
                        NextY = MoveY;
                        NextY_2 = MoveY;
                        break;
                    case 4://Down

                        NextX = MoveX + 1;
                        NextX_2 = MoveX + 2;
                        MoveY++;
                        NextY = MoveY;
                        NextY_2 = MoveY;
                        break;
                    default:
                        break;
                }
                // Relies on the map stopping every slide inside the 30 by 30 grid. An index
                // outside 0..899 throws, and Execute's catch drops the rest of that frame.
                int Index = MoveY * 30 + MoveX;
                int Index2 = NextY * 30 + NextX;
                int Index3 = NextY_2 * 30 + NextX_2;

                if (block[Index] != 1 || block[Index2] != 1 || block[Index3] != 1) {
                    Stop = true;
                }

                // A 3 in any tested cell counts as a wall, so no back-off is applied below and the
                // target lands on that line. Play later ends the game or removes the piece if its
                // own cell holds 3.
                if (block[Index] == 3 || block[Index2] == 3 || block[Index3] == 3) {
                    InWall = true;
                    OutBound = true;
                }

                // Reaching home stops only Type 0 pieces; Check_Me_InHome also sets Win.
                if (Check_Me_InHome(MoveX, MoveY, me) == true && Type[me] == 0) {
                    Stop = true;
                    InHome = true;
                }

                if (Check_Me_InJelly(MoveX, MoveY) == true) {
                    Stop = true;
                    InJelly = true;
                }

                // A free stick both stops the slide and reserves the stick through
                // TmpStick_Status, so this piece keeps the stick's exact cell and skips
                // Check_Block.
                if (Set_Me_InStickXY(MoveX, MoveY, me) == true) {
                    Stop = true;
                    InStick = true;
                }
            }


            // An ordinary stop backs off from the blocking line, one cell for left and up and
            // three for right and down. Stops on home, jelly, stick or wall keep the cell that was
            // found. Example: moving left from x = 5 with the first non-1 line at x = 1 gives
            // MoveX = 1, then 2.
            if (Stop == true) {
                switch (Direct) {

                    case 1://Left
                        if (My_XY[me][0] - MoveX != 0 && InStick == false && InHome == false && InJelly == false && InWall == false) {
                            MoveX++;

                        }
                        break;
                    case 2://Right
                        if (My_XY[me][0] - MoveX != 0 && InStick == false && InHome == false && InJelly == false && InWall == false) {
                            MoveX -= 3;

                        }
                        break;
                    case 3://Up
                        if (My_XY[me][1] - MoveY != 0 && InStick == false && InHome == false && InJelly == false && InWall == false) {
                            MoveY++;


                        }
                        break;
                    case 4://Down
                        if (My_XY[me][1] - MoveY != 0 && InStick == false && InHome == false && InJelly == false && InWall == false) {
                            MoveY -= 3;

                        }
                        break;
                    default:
                        break;
                }
            }
            // Only the target is written here; My_XY changes in the play stage.
            Move_XY[me][0] = MoveX;
            Move_XY[me][1] = MoveY;

            // Pieces that stopped on a stick keep that exact cell, even if another piece targets
            // it too.
            if (InStick == false) {
                Check_Block(me, Direct, TotalMe, Move_XY, My_Status);
            }
        }
    }

    /**
     * Keeps pieces from sharing a target. It compares me with every other active piece in table
     * order, which Swap_Me made leading-first. A pair of one Type 0 and one Type 1 piece is
     * handled separately: if they are next to each other in the tables, the whole check returns at
     * once and later pieces go unchecked. Otherwise a shared target moves me to 4 cells behind a
     * Type 2 piece that lies 4 cells behind the other piece.
     */
    private void Check_Block(int me, int Direction, int TotalUser, int[][] User, int[] Status) {
        for (int i = 0; i < TotalItem; i++) {
            if (i != me && Status[i] != 1 && Direction > 0) {
                if (Type[me] == 0 && Type[i] == 1 || Type[me] == 1 && Type[i] == 0) {
                    if (me - i == -1 || me - i == 1) {
                        return;
                    } else {
                        if (User[me][0] == User[i][0] && User[me][1] == User[i][1] && (Type[me] == 0 && Type[i] == 1 || Type[me] == 1 && Type[i] == 0)) {


                            int MeX_T = User[i][0];
                            int MeY_T = User[i][1];
                            // Uses the static Direct; the caller passes the same value as
                            // Direction.
                            switch (Direct) {
                                case 1:
                                    MeX_T += 4;
                                    break;
                                case 2:
                                    MeX_T -= 4;
                                    break;
                                case 3:
                                    MeY_T += 4;
                                    break;
                                case 4:
                                    MeY_T -= 4;
                                    break;
                            }
                            // Searches only rows between the two pieces, so it runs only when i
                            // comes before me; when several Type 2 pieces match, the last one
                            // wins.
                            for (int j = i + 1; j < me; j++) {
                                if (Type[j] == 2 && MeX_T == User[j][0] && MeY_T == User[j][1]) {

                                    switch (Direct) {
                                        case 1:
                                            User[me][0] = User[j][0] + 4;
                                            break;
                                        case 2:
                                            User[me][0] = User[j][0] - 4;
                                            break;
                                        case 3:
                                            User[me][1] = User[j][1] + 4;
                                            break;
                                        case 4:
                                            User[me][1] = User[j][1] - 4;
                                            break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Any other pair, including one with a Type 2 piece or two of the same type,
                    // backs me off by exactly 4 cells when the targets match. Example: moving
                    // left, piece i targets x = 2 and me also targets x = 2, so me's target
                    // becomes 6.
                    switch (Direction) {
                        case 1://Left
                            if (User[me][0] == User[i][0] && User[me][1] == User[i][1]) {


                                User[me][0] = User[me][0] + 4;
                            }
                            break;
                        case 2://Right
                            if (User[me][0] == User[i][0] && User[me][1] == User[i][1]) {


                                User[me][0] = User[me][0] - 4;
                            }
                            break;
                        case 3://Up
                            if (User[me][0] == User[i][0] && User[me][1] == User[i][1]) {


                                User[me][1] = User[me][1] + 4;
                            }
                            break;
                        case 4://Down
                            if (User[me][0] == User[i][0] && User[me][1] == User[i][1]) {


                                User[me][1] = User[me][1] - 4;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Selection-sorts the five tables it is given together by the coordinate along Direction:
     * ascending x for left, descending x for right, ascending y for up and descending y for down.
     * Afterwards index 0 is the piece furthest ahead. Each swap moves one row in every one of
     * these tables, so an index still names one piece across them. Pieces with equal coordinates
     * end in no fixed order.
     */
    private void Swap_Me(int[][] User, int[][] Dest, int[][] Prev, int[] Status, int[] Type, int Direction) {
        int p = 0;
        int j = 0;
        int[][] TmpUser = new int[1][2];
        int[][] TmpDest = new int[1][2];
        int[][] TmpPrev = new int[1][2];
        int TmpStatus = 0;
        int TmpType = 0;
        switch (Direction) {
            case 1:
                for (int i = 0; i < User.length - 1; i++) {
                    p = i;
                    for (j = i + 1; j < User.length; j++) {
                        if (User[j][0] < User[p][0]) {
                            p = j;
                        }
                    }
                    // Row p is copied into the one-row temporaries before row i overwrites it.
                    TmpUser[0][0] = User[p][0];
                    TmpUser[0][1] = User[p][1];
                    TmpDest[0][0] = Dest[p][0];
                    TmpDest[0][1] = Dest[p][1];
                    TmpPrev[0][0] = Prev[p][0];
                    TmpPrev[0][1] = Prev[p][1];
                    TmpStatus = Status[p];
                    TmpType = Type[p];

                    User[p][0] = User[i][0];
                    User[p][1] = User[i][1];
                    Dest[p][0] = Dest[i][0];
                    Dest[p][1] = Dest[i][1];
                    Prev[p][0] = Prev[i][0];
                    Prev[p][1] = Prev[i][1];
                    Status[p] = Status[i];
                    Type[p] = Type[i];

                    User[i][0] = TmpUser[0][0];
                    User[i][1] = TmpUser[0][1];
                    Dest[i][0] = TmpDest[0][0];
                    Dest[i][1] = TmpDest[0][1];
                    Prev[i][0] = TmpPrev[0][0];
                    Prev[i][1] = TmpPrev[0][1];
                    Status[i] = TmpStatus;
                    Type[i] = TmpType;

                }
                break;
            case 2:
                for (int i = 0; i < User.length - 1; i++) {
                    p = i;
                    for (j = i + 1; j < User.length; j++) {
                        if (User[j][0] > User[p][0]) {
                            p = j;
                        }
                    }
                    TmpUser[0][0] = User[p][0];
                    TmpUser[0][1] = User[p][1];
                    TmpDest[0][0] = Dest[p][0];
                    TmpDest[0][1] = Dest[p][1];
                    TmpPrev[0][0] = Prev[p][0];
                    TmpPrev[0][1] = Prev[p][1];
                    TmpStatus = Status[p];
                    TmpType = Type[p];

                    User[p][0] = User[i][0];
                    User[p][1] = User[i][1];
                    Dest[p][0] = Dest[i][0];
                    Dest[p][1] = Dest[i][1];
                    Prev[p][0] = Prev[i][0];
                    Prev[p][1] = Prev[i][1];
                    Status[p] = Status[i];
                    Type[p] = Type[i];

                    User[i][0] = TmpUser[0][0];
                    User[i][1] = TmpUser[0][1];
                    Dest[i][0] = TmpDest[0][0];
                    Dest[i][1] = TmpDest[0][1];
                    Prev[i][0] = TmpPrev[0][0];
                    Prev[i][1] = TmpPrev[0][1];
                    Status[i] = TmpStatus;
                    Type[i] = TmpType;

                }
                break;
            case 3:
                for (int i = 0; i < User.length - 1; i++) {
                    p = i;
                    for (j = i + 1; j < User.length; j++) {
                        if (User[j][1] < User[p][1]) {
                            p = j;
                        }
                    }
                    TmpUser[0][0] = User[p][0];
                    TmpUser[0][1] = User[p][1];
                    TmpDest[0][0] = Dest[p][0];
                    TmpDest[0][1] = Dest[p][1];
                    TmpPrev[0][0] = Prev[p][0];
                    TmpPrev[0][1] = Prev[p][1];
                    TmpStatus = Status[p];
                    TmpType = Type[p];

                    User[p][0] = User[i][0];
                    User[p][1] = User[i][1];
                    Dest[p][0] = Dest[i][0];
                    Dest[p][1] = Dest[i][1];
                    Prev[p][0] = Prev[i][0];
                    Prev[p][1] = Prev[i][1];
                    Status[p] = Status[i];
                    Type[p] = Type[i];

                    User[i][0] = TmpUser[0][0];
                    User[i][1] = TmpUser[0][1];
                    Dest[i][0] = TmpDest[0][0];
                    Dest[i][1] = TmpDest[0][1];
                    Prev[i][0] = TmpPrev[0][0];
                    Prev[i][1] = TmpPrev[0][1];
                    Status[i] = TmpStatus;
                    Type[i] = TmpType;

                }
                break;
            case 4:
                for (int i = 0; i < User.length - 1; i++) {
                    p = i;
                    for (j = i + 1; j < User.length; j++) {
                        if (User[j][1] > User[p][1]) {
                            p = j;
                        }
                    }
                    TmpUser[0][0] = User[p][0];
                    TmpUser[0][1] = User[p][1];
                    TmpDest[0][0] = Dest[p][0];
                    TmpDest[0][1] = Dest[p][1];
                    TmpPrev[0][0] = Prev[p][0];
                    TmpPrev[0][1] = Prev[p][1];
                    TmpStatus = Status[p];
                    TmpType = Type[p];

                    User[p][0] = User[i][0];
                    User[p][1] = User[i][1];
                    Dest[p][0] = Dest[i][0];
                    Dest[p][1] = Dest[i][1];
                    Prev[p][0] = Prev[i][0];
                    Prev[p][1] = Prev[i][1];
                    Status[p] = Status[i];
                    Type[p] = Type[i];

                    User[i][0] = TmpUser[0][0];
                    User[i][1] = TmpUser[0][1];
                    Dest[i][0] = TmpDest[0][0];
                    Dest[i][1] = TmpDest[0][1];
                    Prev[i][0] = TmpPrev[0][0];
                    Prev[i][1] = TmpPrev[0][1];
                    Status[i] = TmpStatus;
                    Type[i] = TmpType;

                }
                break;

            default:
                break;
        }
        Swaped = true;
    }

    /**
     * True only for a Type 0 piece exactly on the single home cell. It also sets Win, which stays
     * set until a piece is retired at home or the level ends.
     */
    private boolean Check_Me_InHome(int MeX, int MeY, int me) {
        if (Type[me] != 0) {
            return false;
        }
        if (MeX == Home_XY[0][0] && MeY == Home_XY[0][1]) {
            Win = true;
            System.out.println("winner");
            return true;
        }
        return false;
    }

    /**
     * True when the cell is any hole, and for a Type 0 piece it also sets Lose. Play acts on the
     * return value itself: it clears Lose before ending the game, and it removes pieces of other
     * types.
     */
    private boolean Check_Me_InHole(int MeX, int MeY, int me) {
        if (TotalHole == 0) {
            return false;
        }
        for (int i = 0; i < TotalHole; i++) {
            if (MeX == Hole_XY[i][0] && MeY == Hole_XY[i][1]) {
                if (Type[me] == 0) {
                    Lose = true;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Jellies only stop slides; nothing else in this class reads their positions.
     */
    private boolean Check_Me_InJelly(int MeX, int MeY) {

        if (TotalJelly == 0) {
            return false;
        }
        for (int i = 0; i < TotalJelly; i++) {
            if (MeX == Jelly_XY[i][0] && MeY == Jelly_XY[i][1]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Claims a stick when an active piece stands on one that Me_Move reserved and that is not yet
     * used. The stick becomes used, and play removes the piece; at most one stick is claimed per
     * call. If the level has a single Type 0 piece and it is the one claimed, Lose ends the game.
     */
    private boolean Check_Me_InStick(int MeX, int MeY, int me) {
        boolean InStick = false;
        if (TotalStick == 0) {
            return false;
        }
        for (int i = 0; i < TotalStick; i++) {
            if (Stick_Status[i] == 0 && MeX == Stick_XY[i][0] && MeY == Stick_XY[i][1] && My_Status[me] == 0 && TmpStick_Status[i] == 1) {
                if (TotalMe == 1 && Type[me] == 0) {
                    Lose = true;
                }
                Stick_Status[i] = 1;
                InStick = true;
                break;
            }
        }
        return InStick;
    }

    /**
     * Reserves the first unreserved stick at the given cell for the move being computed. Only the
     * level stage resets TmpStick_Status, so a reservation lasts for the rest of the level.
     */
    private boolean Set_Me_InStickXY(int MeX, int MeY, int me) {

        if (TotalStick == 0) {
            return false;
        }
        for (int i = 0; i < TotalStick; i++) {
            if (TmpStick_Status[i] == 0 && MeX == Stick_XY[i][0] && MeY == Stick_XY[i][1] && My_Status[me] == 0) {


                TmpStick_Status[i] = 1;
                return true;
            }
        }
        return false;
    }

    /**
     * Reports any two active pieces on the same cell, whatever their types. While Win is set, only
     * a pair whose earlier-indexed piece has the higher Type counts. On a level with no Type 1
     * pieces it returns false at once, so such levels never end this way.
     */
    private boolean Check_MonsterHitMe() {
        if (TotalMonster == 0) {
            return false;
        }
        for (int i = 0; i < TotalItem - 1; i++) {
            for (int j = i + 1; j < TotalItem; j++) {
                if (My_XY[i][0] == My_XY[j][0] && My_XY[i][1] == My_XY[j][1] && My_Status[i] == 0 && My_Status[j] == 0 && (Win == false || Type[i] > Type[j])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses the level string one character per cell into a fresh 900-cell grid. A shorter string
     * leaves the remaining cells 0, and a non-digit character throws into Execute's catch.
     */
    private void Convert_Map() {
        String Map = m_map.Level[GameLevel];
        block = new int[900];
        for (int i = 0; i < Map.length(); i++) {
            block[i] = Integer.parseInt(Map.substring(i, i + 1));
        }

    }

    /**
     * Runs one frame of logic for the current Stage and sets rt, the frame budget run sleeps
     * against. Any exception is printed and ends only the current frame, so the next frame starts
     * again from whatever state was left.
     */
    private void Execute() {
        try {
            switch (Stage) {
///////////Stage Loading/////////////////////////////////////////////////////////////////////////////
                case Stage_Loading:
                    // Waits for Loaded_Logo, then holds the logo for more than 10 frames before
                    // the menu.
                    rt = RefreshTime[0];

                    if (Loaded_Logo) {
                        TimeCount++;
                        if (TimeCount > 10) {
                            Stage = Stage_Menu;
                            TimeCount = 0;
                        }
                    }
                    break;

///////////Stage Menu//////////////////////////////////////////////////////////////////////////////
                case Stage_Menu:
                    // Once the menu has loaded and stood for more than TimeToMenu frames, the
                    // MIDlet takes the screen and the loop idles in WaitUI. TimeCount is not reset
                    // here; UI_Title does that.
                    rt = RefreshTime[0];
                    if (Loaded_Menu) {
                        TimeCount++;
                        if (TimeCount > TimeToMenu) {
                            lMidlet.ToNokiaUI();
                            Stage = Stage_WaitUI;
                            DrawBG = true;
                        }
                    }
                    break;

///////////Stage Level/////////////////////////////////////////////////////////////////////////////////

                case Stage_Level:
                    rt = RefreshTime[1];
                    // Runs once per level entry, dropping every table so the garbage collector can
                    // reclaim the previous level before new ones are built.
                    if (SetNull) {
                        TotalWin = 0;
                        TotalMe = 0;
                        TotalMonster = 0;
                        TotalDog = 0;
                        TotalJelly = 0;
                        TotalStick = 0;
                        TotalHole = 0;
                        TotalItem = 0;
                        block = null;
                        My_XY = null;
                        Move_XY = null;
                        Prev_XY = null;
                        My_Status = null;
                        Type = null;
                        Jelly_XY = null;
                        Stick_XY = null;
                        Stick_Status = null;
                        TmpStick_Status = null;
                        Hole_XY = null;
                        Home_XY = null;
                        My_Step = null;
                        SetNull = false;
                        Runtime.getRuntime().gc();
                    }

                    // From here on, the code runs on every frame of this stage, so the grid and
                    // all piece tables are rebuilt from the map each frame until play starts. This
                    // keeps the pieces on their start cells.
                    if (!SetNull) {
                        Convert_Map();
                    }
                    TotalMe = m_map.TotalMe[GameLevel];
                    TotalMonster = m_map.TotalMonster[GameLevel];
                    TotalDog = m_map.TotalDog[GameLevel];
                    My_XY = new int[TotalMe + TotalMonster + TotalDog][2];
                    Move_XY = new int[TotalMe + TotalMonster + TotalDog][2];
                    Prev_XY = new int[TotalMe + TotalMonster + TotalDog][2];
                    My_Status = new int[TotalMe + TotalMonster + TotalDog];
                    Type = new int[TotalMe + TotalMonster + TotalDog];
                    My_Step = new int[TotalMe + TotalMonster + TotalDog];
                    TotalJelly = m_map.TotalJelly[GameLevel];
                    Jelly_XY = new int[TotalJelly][2];
                    TotalStick = m_map.TotalStick[GameLevel];
                    Stick_XY = new int[TotalStick][2];
                    Stick_Status = new int[TotalStick];
                    TmpStick_Status = new int[TotalStick];

                    TotalHole = m_map.TotalHole[GameLevel];
                    Hole_XY = new int[TotalHole][2];
                    Home_XY = new int[1][2];
                    Home_XY[0][0] = m_map.Home_Locat[GameLevel][0];
                    Home_XY[0][1] = m_map.Home_Locat[GameLevel][1];
                    TotalItem = TotalMe + TotalMonster + TotalDog;

                    ///MyLocat

                    pt = 0;
                    // Location tables list all levels back to back, so this level's first entry
                    // comes after the counts of every earlier level. Example: TotalMe per level
                    // {1, 2, 1} at GameLevel 2 gives pt = 3, so this level's one piece is
                    // My_Locat[3].
                    for (int i = 0; i < GameLevel; i++) {
                        pt += m_map.TotalMe[i];
                    }

                    for (int i = 0; i < TotalMe; i++) {
                        My_XY[i][0] = m_map.My_Locat[i + pt][0];
                        My_XY[i][1] = m_map.My_Locat[i + pt][1];
                        Prev_XY[i][0] = My_XY[i][0];
                        Prev_XY[i][1] = My_XY[i][1];
                        Move_XY[i][0] = My_XY[i][0];
                        Move_XY[i][1] = My_XY[i][1];
                        My_Status[i] = 0;
                        My_Step[i] = 0;
                        Type[i] = 0;
                    }
                    /////////Monster/
                    pt = 0;
                    for (int i = 0; i < GameLevel; i++) {
                        pt += m_map.TotalMonster[i];
                    }
                    // Type 1 pieces follow the Type 0 ones in the tables, so subtracting TotalMe
                    // starts at this level's first Monster_Locat entry.
                    for (int i = TotalMe; i < TotalMe + TotalMonster; i++) {
                        My_XY[i][0] = m_map.Monster_Locat[i + pt - TotalMe][0];
                        My_XY[i][1] = m_map.Monster_Locat[i + pt - TotalMe][1];
                        Prev_XY[i][0] = My_XY[i][0];
                        Prev_XY[i][1] = My_XY[i][1];
                        Move_XY[i][0] = My_XY[i][0];
                        Move_XY[i][1] = My_XY[i][1];
                        My_Status[i] = 0;
                        My_Step[i] = 0;
                        Type[i] = 1;
                    }
                    /////////Dog
                    pt = 0;
                    for (int i = 0; i < GameLevel; i++) {
                        pt += m_map.TotalDog[i];
                    }
                    // Type 2 pieces fill the last rows, and the map index subtracts both earlier
                    // counts in the same way.
                    for (int i = TotalMe + TotalMonster; i < TotalMe + TotalMonster + TotalDog; i++) {
                        My_XY[i][0] = m_map.Dog_Locat[i + pt - (TotalMe + TotalMonster)][0];
                        My_XY[i][1] = m_map.Dog_Locat[i + pt - (TotalMe + TotalMonster)][1];
                        Prev_XY[i][0] = My_XY[i][0];
                        Prev_XY[i][1] = My_XY[i][1];
                        Move_XY[i][0] = My_XY[i][0];
                        Move_XY[i][1] = My_XY[i][1];
                        My_Status[i] = 0;
                        My_Step[i] = 0;
                        Type[i] = 2;
                    }
                    ///Stick
                    pt = 0;
                    for (int i = 0; i < GameLevel; i++) {
                        pt += m_map.TotalStick[i];
                    }
                    for (int i = 0; i < TotalStick; i++) {
                        Stick_XY[i][0] = m_map.Stick_Locat[i + pt][0];
                        Stick_XY[i][1] = m_map.Stick_Locat[i + pt][1];
                        Stick_Status[i] = 0;
                        TmpStick_Status[i] = 0;
                    }

                    ///Jelly
                    pt = 0;
                    for (int i = 0; i < GameLevel; i++) {
                        pt += m_map.TotalJelly[i];
                    }
                    for (int i = 0; i < TotalJelly; i++) {
                        Jelly_XY[i][0] = m_map.Jelly_Locat[i + pt][0];
                        Jelly_XY[i][1] = m_map.Jelly_Locat[i + pt][1];
                    }

                    ///Hole
                    pt = 0;
                    for (int i = 0; i < GameLevel; i++) {
                        pt += m_map.TotalHole[i];
                    }
                    for (int i = 0; i < TotalHole; i++) {
                        Hole_XY[i][0] = m_map.Hole_Locat[i + pt][0];
                        Hole_XY[i][1] = m_map.Hole_Locat[i + pt][1];
                    }

                    // An empty list becomes null; every loop over one is guarded by its count
                    // being 0.
                    if (TotalJelly == 0) {
                        Jelly_XY = null;
                    }

                    if (TotalStick == 0) {
                        Stick_XY = null;
                        Stick_Status = null;
                    }
                    if (TotalHole == 0) {
                        Hole_XY = null;
                    }

                    // Once the level has loaded, counts frames and switches to play on the frame
                    // TimeLevel passes TimeToPlay, resetting the play counters. ReadyGo is 1 on
                    // the counted frames before that.
                    if (Loaded_Level) {
                        TimeLevel++;
                        DrawBG = true;

                        if (TimeLevel < 1) {
                            ReadyGo = 0;
                        } else {
                            ReadyGo = 1;
                        }

                        if (TimeLevel > TimeToPlay) {
                            Stage = Stage_Play;
                            TimeLevel = 0;
                            TimeCount = 0;
                            TimeUse = 0;
                            TotalWin = 0;
                            ReadyGo = 0;
                            DrawBG = true;
                        }
                    }
                    break;

///////////Stage Play////////////////////////////////////////////////////////////////////////////////////                 

                case Stage_Play:
                    // Setting SetNull every frame means any route back to the level stage clears
                    // the tables first.
                    rt = RefreshTime[2];
                    SetNull = true;
                    TimeCount++;
                    HomeCount++;
                    TimeUse++;

                    // The time limit is 1250 play frames, about 56 seconds at the 45 ms budget
                    // when frames finish early.
                    if (TimeUse > 1250) {
                        Stage = Stage_GameOver;
                        UpdateSave();
                    }


                    if (TimeCount > 250) {
                        Runtime.getRuntime().gc();
                        TimeCount = 0;
                    }

                    // HomeFlash is 1 while HomeCount runs from 1 to 4 and 0 from 5 to 10, where
                    // the counter restarts, giving a 10-frame blink.
                    if (HomeCount < 5) {
                        HomeFlash = 1;
                    } else if (HomeCount < 10) {
                        HomeFlash = 0;
                    } else {
                        HomeCount = 0;
                    }


                    // Targets are computed once per key press. All three flags come from
                    // keyPressed and from the previous rest, and clearing CanMove blocks further
                    // keys until every piece rests again. Pieces are processed in sorted order, so
                    // each one can back off from targets already set ahead of it.
                    if (Direct > 0 && CanMove && Swaped) {
                        for (int i = 0; i < TotalItem; i++) {
                            Me_Move(i);
                        }
                        Swaped = false;
                        CanMove = false;
                    }

                    // Score counts moves, one point per accepted direction key.
                    if (ScoreAdd) {
                        Score++;
                        ScoreAdd = false;
                    }

////////Me Check in or out?

                    for (int i = 0; i < TotalItem; i++) {
/////////Check Win?                                                                              
                        if (My_XY[i][0] == Home_XY[0][0] && My_XY[i][1] == Home_XY[0][1] && My_Status[i] == 0 && Type[i] == 0) {
                            // A Type 0 piece resting on home freezes input and is retired after
                            // more than TimeToWin frames there, which adds to TotalWin and plays
                            // the effects the settings allow.
                            CanMove = false;
                            ShowNow = true;
                            ShowWin++;
                            if (ShowWin > TimeToWin) {
                                if (m_bSoundOn == true) {
                                    if (m_pEffect != null) {
                                        m_pEffect.PlayCorrectSound();
                                    }
                                }

                                if (m_bVibrationOn == true) {
                                    if (m_pEffect != null) {
                                        m_pEffect.vibrate();
                                    }
                                }
                                Win = false;
                                ShowWin = 0;
                                My_Status[i] = 1;
                                ShowNow = false;
                                TotalWin++;
                            }
                        }

///////Check In Hole   

                        if (Check_Me_InHole(My_XY[i][0], My_XY[i][1], i) == true) {
                            // A Type 0 piece in a hole ends the game at once, with the progress
                            // saved; any other piece is simply removed.
                            if (Type[i] == 0) {
                                Lose = false;
                                Stage = Stage_GameOver;
                                UpdateSave();
                            } else {
                                My_Status[i] = 1;
                            }
                        }

                        // A piece that claims a stick is removed from play.
                        if (Check_Me_InStick(My_XY[i][0], My_XY[i][1], i) == true) {
                            My_Status[i] = 1;
                        }
                    }

//////Move and Count Step

                    for (int i = 0; i < TotalItem; i++) {
                        // Moves each piece one cell per frame toward its target on each axis
                        // independently. My_Step counts the cells walked since the piece last
                        // rested.
                        if (My_XY[i][0] > Move_XY[i][0]) {
                            My_XY[i][0]--;
                            My_Step[i]++;
                        }
                        if (My_XY[i][0] < Move_XY[i][0]) {
                            My_XY[i][0]++;
                            My_Step[i]++;
                        }
                        if (My_XY[i][1] > Move_XY[i][1]) {
                            My_XY[i][1]--;
                            My_Step[i]++;

                        }
                        if (My_XY[i][1] < Move_XY[i][1]) {
                            My_XY[i][1]++;
                            My_Step[i]++;

                        }

                        // Only the piece's own cell is tested for 3. A Type 0 piece there ends the
                        // game, and any other piece is removed.
                        if (block[My_XY[i][0] + My_XY[i][1] * 30] == 3 && My_Status[i] == 0) {
                            if (Type[i] == 0) {
                                Lose = false;
                                Stage = Stage_GameOver;
                                OutBound = false;
                                UpdateSave();
                            } else {
                                My_Status[i] = 1;
                            }

                        }

                    }

///////Check Can I move
                    int NumUser = 0;
                    // NumUser counts active pieces resting on their target plus removed pieces, so
                    // it can match TotalItem only on the last pass, which then clears Direct and
                    // re-enables input. This also allows the first move, because the level stage
                    // leaves every piece on its target. While ShowNow is set, resting active
                    // pieces are not counted, so input stays locked.
                    for (int i = 0; i < TotalItem; i++) {
                        if (My_XY[i][0] == Move_XY[i][0] && My_XY[i][1] == Move_XY[i][1] && My_Status[i] == 0 && !ShowNow) {
                            NumUser++;
                            if (TotalItem > 0) {
                                My_Step[i] = 0;
                            }
                        }
                        if (My_Status[i] == 1) {
                            NumUser++;
                        }
                        if (NumUser == TotalItem) {
                            Direct = 0;
                            CanMove = true;
                        }
                    }

//////Check Lose Condition           

                    if (Check_MonsterHitMe() == true) {
                        Lose = false;
                        UpdateSave();
                        Stage = Stage_GameOver;
                    }
                    if (Lose == true) {
                        Lose = false;
                        UpdateSave();
                        Stage = Stage_GameOver;
                    }


//////Check Win Condition
                    if (TotalWin == TotalMe) {
                        // Once every Type 0 piece is home, waits TimeToWin more frames, then
                        // advances. Passing m_map.TotalLevel returns to the menu at level 0;
                        // otherwise the next level loads with its loading flag cleared, and Score
                        // carries over.
                        WinCount++;
                        if (WinCount >= TimeToWin) {
                            GameLevel++;
                            if (GameLevel > m_map.TotalLevel) {
                                Runtime.getRuntime().gc();
                                Stage = Stage_Menu;
                                GameLevel = 0;
                                TimeCount = 0;
                            } else {
                                Stage = Stage_Level;
                                Loaded_Level = false;
                                Runtime.getRuntime().gc();
                            }
                            TimeLevel = 0;
                            WinCount = 0;
                            HomeCount = 0;
                            HomeFlash = 0;
                            Win = false;
                            Lose = false;
                        }

                    }

                    break;


///////////Stage GameOver///////////////////////////////////////////////////////////////////
                case Stage_GameOver:
                    // GameOver is entered from play with TimeLevel at 0, so the sound check below
                    // fires on the first loaded frame.
                    rt = RefreshTime[1];
                    // Plays the game-over tune once, as the animation starts.
                    if (m_bSoundOn == true && Loaded_GameOver && TimeLevel == 0) {
                        if (m_pEffect != null) {
                            m_pEffect.PlayWrongSound();
                        }
                    }
                    // DrawBG is true only on frames where TimeLevel is a multiple of 15 before the
                    // increment.
                    if (Loaded_GameOver) {
                        DrawBG = false;
                        if (TimeLevel % 15 == 0) {
                            DrawBG = true;
                        }
                        TimeLevel++;

                        // Dead steps through six 15-frame phases: TimeLevel 1 to 14 gives 1, 15 to
                        // 29 gives 2, and so on up to 75 to 89, which gives 6; after that it is 0.
                        if (TimeLevel < TimeToHappy / 2) {
                            Dead = 1;
                        } else if (TimeLevel < TimeToHappy) {
                            Dead = 2;
                        } else if (TimeLevel < (TimeToHappy / 2) * 3) {
                            Dead = 3;
                        } else if (TimeLevel < TimeToHappy * 2) {
                            Dead = 4;
                        } else if (TimeLevel < (TimeToHappy / 2) * 5) {
                            Dead = 5;
                        } else if (TimeLevel < TimeToHappy * 3) {
                            Dead = 6;
                        } else {
                            Dead = 0;
                        }

                        // Past 105 frames, returns to the menu at level 0 with the play counters
                        // cleared. Score is left alone, as game over entry has already saved it.
                        if (TimeLevel > TimeToHappy / 2 * 7) {
                            TimeLevel = 0;
                            Stage = Stage_Menu;
                            WinCount = 0;
                            HomeCount = 0;
                            HomeFlash = 0;
                            TimeCount = 0;
                            TimeUse = 0;
                            Win = false;
                            Lose = false;
                            GameLevel = 0;
                            OutBound = false;
                            Runtime.getRuntime().gc();
                        }
                    }





                    break;
            }

        } catch (Exception e) {
            // The current frame is abandoned, but the stage and every table keep their values for
            // the next frame.
            System.out.println("error1=" + e);
        }


    }
}
