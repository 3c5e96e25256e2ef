/*
 * Application entry point that builds the canvas and game state and loads every static data
 * resource on the first start. The constructor chooses a link text and level from application
 * properties. The first mystartApp call shows the splash stages and reads the setup numbers. It
 * then sizes teams and slots, loads competition rules and lookup tables, and creates every team
 * before setting initState to 1. Later starts only dismiss the help overlay that pauseApp put up.
 * GameState fields are filled in a fixed order, since the counts read early size the arrays built
 * later.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class CMMIDlet extends MIDlet {

    GameCanvas gameCanvas;
    int linkLevel = -1;
    String linkText = "";
    protected final String appVersion;
    protected final String appName;
    private GameState gameState;
    private boolean gameStarted = false;
    byte initState = 0;
    private Display display;

    /**
     * Checks three properties in priority order; the first one longer than two characters sets
     * linkLevel to 1, 2 or 3, and if none qualifies linkLevel stays -1.
     */
    public CMMIDlet() {
        appVersion = getAppProperty("MIDlet-Version");
        appName = getAppProperty("MIDlet-Name");
        if (getAppProperty("GMG-Link-Address-LO") != null) {
            linkText = getAppProperty("GMG-Link-Address-LO");
        }
        if (linkText.length() > 2) {
            linkLevel = 1;
        } else {
            if (getAppProperty("GMG-Link-Address") != null) {
                linkText = getAppProperty("GMG-Link-Address");
            }
            if (linkText.length() > 2) {
                linkLevel = 2;
            } else {
                if (getAppProperty("GMG-Text-Display") != null) {
                    linkText = getAppProperty("GMG-Text-Display");
                }
                if (linkText.length() > 2) {
                    linkLevel = 3;
                }
            }
        }

        display = Display.getDisplay(this);
    }

    public final void startApp() {
        mystartApp();
    }

    /**
     * initState 0 means the game has not been set up yet; the whole set-up below runs once and
     * ends with initState set to 1.
     */
    public final void mystartApp() {
        if (initState == 0) {
            gameCanvas = new GameCanvas(this);
            gameStarted = true;

            display.setCurrent(gameCanvas);
            gameState = new GameState(this);

            gameCanvas.game = gameState;

            // Each splash stage shows for three seconds unless the screen is landscape; the stage
            // number changes between shows.
            if ( !gameCanvas.landscape ) {

                gameCanvas.repaint();
                gameCanvas.serviceRepaints();

                gameCanvas.sleepFrame(3000);

            }

            // The canvas level field selects which splash stage the next paint shows.
            gameCanvas.level = 9;

            if ( !gameCanvas.landscape ) {

                gameCanvas.repaint();
                gameCanvas.serviceRepaints();

                gameCanvas.sleepFrame(3000);

            }

            gameCanvas.level = 10;

            if ( !gameCanvas.landscape ) {

                gameCanvas.repaint();
                gameCanvas.serviceRepaints();

                gameCanvas.sleepFrame(3000);

            }

            GameState state = gameCanvas.game;

            // Every entry starts at -1 before any data is loaded.
            for(int i=0; i< state.entries.length; i++) {
                for(int k=0; k< state.entries[i].length; k++) {
                    state.entries[i][k]=-1;
                }
            }

            // load data from the setup file
            try {
                state.resStream = state.getClass().getResourceAsStream("/res/init");
                state.resData = new DataInputStream(state.resStream);
                // The init resource is a sequence of UTF strings, each parsed as an integer; a
                // parse or read failure stops the remaining reads and is only printed.
                for (int i = 0; i < 6; i++) {
                    state.setupValues[i] = (short) Integer.parseInt(state.resData.readUTF());
                }

                // two header values that are read but not used
                Integer.parseInt(state.resData.readUTF());
                Integer.parseInt(state.resData.readUTF());

                for (int i = 0; i < 4; i++) {
                    state.groupSizes[i] = (byte) Integer.parseInt(state.resData.readUTF());
                }

                state.hostGroupSize = (byte) Integer.parseInt(state.resData.readUTF());

                state.awayGroupSize = (byte) Integer.parseInt(state.resData.readUTF());

                // Slots 4 and 5 of groupSizes mirror the host and away sizes, so later loops can
                // treat all six groups alike.
                state.groupSizes[4] = state.hostGroupSize;
                state.groupSizes[5] = state.awayGroupSize;

                state.endDate = Integer.parseInt(state.resData.readUTF());

                state.teamSlots = (byte) Integer.parseInt(state.resData.readUTF());

                state.gameVersion = (byte) Integer.parseInt(state.resData.readUTF());

                state.gameType = (byte) Integer.parseInt(state.resData.readUTF());

                // close down the streams
                state.resData.close();
                state.resData = null;
                state.resStream = null;
            }
            catch (Exception e) {
                System.out.println("EX SET UP " + e);
            }

            System.gc();

            System.out.println("MID INIT : " + ( Runtime.getRuntime().freeMemory() / 1024 ) + "K FREE");

            // count the teams in the first four groups
            for (int i = 0; i < 4; i++) {
                // Only positive sizes count for groups 0 to 3, but the host and away sizes are
                // added as they are; sizes 20, 0, 0, 0 with host 4 and away 4 give teamCount 28
                // and homeTeamCount 20.
                if (state.groupSizes[i] > 0) {
                    state.teamCount += state.groupSizes[i];
                }
            }

            // add on the host and away group sizes
            state.teamCount += state.hostGroupSize;
            state.teamCount += state.awayGroupSize;

            state.activeTeamCount = state.teamCount;

            // count the home teams
            for (int i = 0; i < 4; i++) {
                if (state.groupSizes[i] > 0) {
                    state.homeTeamCount += state.groupSizes[i];
                }
            }

            // Four values are kept per home team and per team slot.
            state.teamSlotData = new short[state.homeTeamCount][state.teamSlots][4];

            System.out.println("NUM TEAM " + state.teamCount + " NUM HOME " + state.homeTeamCount);

            // mark which groups are going to be used
            if (state.setupValues[0] > 0) {
                // Groups 0 to 3 are active only when their setup value is positive; groups 4 and 5
                // are always active.
                state.activeGroups[0] = 1;
            }
            if (state.setupValues[1] > 0) {
                state.activeGroups[1] = 1;
            }
            if (state.setupValues[2] > 0) {
                state.activeGroups[2] = 1;
            }
            if (state.setupValues[3] > 0) {
                state.activeGroups[3] = 1;
            }
            state.activeGroups[4] = 1;
            state.activeGroups[5] = 1;

            for (int i = 0; i < 4; i++) {
                System.out.println(("active ") + i + (" is ") + (state.activeGroups[i]));
            }

            // initialise the team list
            state.teamList = new short[24];
            // Only the first four of the 24 team list entries are cleared to -1.
            for (int f = 0; f < 4; f++) {
                state.teamList[f] = -1;
            }

            // The competition rules are loaded before prepareTables runs, and group flag 5 is set
            // after it.
            state.compRules.loadRules();
            state.prepareTables();
            state.groupFlags[5] = 1;

            System.out.println("SETTING UP LOOKUPS INIT " + ( Runtime.getRuntime().freeMemory() / 1024 ) + "K FREE");

            // load in the lookups
            try {

                state.resStream = state.getClass().getResourceAsStream("/res/p0");
                state.resData = new DataInputStream(state.resStream);
                // Lookup 0, f0 and r0 are always read; p1 to p3 only for active groups. Each is read
                // whole, and each stream is closed before the next opens.
                state.resData.readFully(state.lookups[0]);
                state.resData.close();

                if (state.activeGroups[1] == 1) {
                    state.resStream = state.getClass().getResourceAsStream("/res/p1");
                    state.resData = new DataInputStream(state.resStream);
                    state.resData.readFully(state.lookups[1]);
                    state.resData.close();
                }


                if (state.activeGroups[2] == 1) {
                    state.resStream = state.getClass().getResourceAsStream("/res/p2");
                    state.resData = new DataInputStream(state.resStream);
                    state.resData.readFully(state.lookups[2]);
                    state.resData.close();
                }


                if (state.activeGroups[3] == 1) {
                    state.resStream = state.getClass().getResourceAsStream("/res/p3");
                    state.resData = new DataInputStream(state.resStream);
                    state.resData.readFully(state.lookups[3]);
                    state.resData.close();
                }

                state.resStream = state.getClass().getResourceAsStream("/res/f0");
                state.resData = new DataInputStream(state.resStream);
                state.resData.readFully(state.lookups[4]);
                state.resData.close();

                // last bit of lookups
                state.resStream = state.getClass().getResourceAsStream("/res/r0");
                state.resData = new DataInputStream(state.resStream);
                state.resData.readFully(state.lookups[5]);

                state.resData.close();
                state.resData = null;
                state.resStream = null;

            }
            catch (Exception e) {
                System.out.println("Exception loading Static Lookups " + e);
            }

            System.out.println("ENDED SET UP LOOKUPS " + ( Runtime.getRuntime().freeMemory() / 1024 ) + "K FREE");

            state.teams = new Team[state.teamCount];

            // Group 0 is marked 2 once the lookups are in, setting it apart from the other active
            // groups, which are marked 1.
            state.activeGroups[0] = 2;
            // set up the starting group and player slots
            state.currentGroup = 0;

            // The slot pool holds the current group's teams times teamSlots, plus 220 more; 20
            // teams with 16 slots would give 540 slots.
            state.slots = new PlayerSlot[state.groupSizes[state.currentGroup] * state.teamSlots + 220];
            for (int i = 0; i < (state.groupSizes[state.currentGroup] * state.teamSlots) + 220; i++) {
                state.slots[i] = new PlayerSlot(state);
            }

            // load in all the team data
            for (int i = 0; i < state.teamCount; i++) {

                state.teams[i] = new Team(state, i);
                state.teams[i].teamId = (short) i;

                state.teams[i].teamIndex = (short) i;
                // Ranges are checked in order, so the first matching range wins.
                state.teams[i].country = (byte) (
                        (state.isLeagueTeam(i)) ?
                                1 :
                                (i >= 92 && i <= 98) ? 8 :
                                        (i >= 99 && i <= 103) ? 2 :
                                                (i >= 104 && i <= 107) ? 6 :
                                                        (i >= 108 && i <= 112) ? 5 :
                                                                (i >= 113 && i <= 116) ? 4 :
                                                                        (i >= 117 && i <= 121) ? 3 :
                                                                                (i >= 122 && i <= 125) ? 7 :
                                                                                        (i >= 126 && i <= 140) ? 9 : 0
                );

                // The remainder keeps the sign of nextInt, so Math.abs is needed to give values 0
                // to 4.
                state.teams[i].mode = (byte) Math.abs(state.random.nextInt() % 5);
                state.teams[i].playstyle = (byte) Math.abs(state.random.nextInt() % 5);

                state.teams[i].level = (byte) Integer.parseInt(state.lookupValue(i, 15));

                // the first 20 teams take their stature band from the lookups, the rest get a random one
                if (i < 20) {
                    // Lookup column 12 holds a number; teams from index 20 on get a random band
                    // from 0 to 5.
                    state.teams[i].setStatureBand(Integer.parseInt(state.lookupValue(i, 12)));
                } else {
                    state.teams[i].setStatureBand(Math.abs(state.random.nextInt() % 6));
                }


                // Lookup column 5 is in thousands; a value of "250" gives a balance of 250000.
                state.teams[i].cashBalance = Integer.parseInt(state.lookupValue(i, 5)) * 1000;

            }

            // Groups 0, 1 and 2 are each prepared with the value 19 after every team exists.
            state.prepareGroup(19, 0);
            state.prepareGroup(19, 1);
            state.prepareGroup(19, 2);

            // The canvas keeps its own references to the team array and match state.
            gameCanvas.teams = gameCanvas.game.teams;
            gameCanvas.matchState = gameCanvas.game.matchState;

            gameCanvas.sleepFrame(500);


            // Setting initState marks setup as done, so a later startApp only takes the
            // help-overlay branch.
            initState = 1;

            gameCanvas.repaint();
            gameCanvas.serviceRepaints();

        } else if (gameCanvas.showHelp) {
            // back from pauseApp: the match and the frames go on
            gameCanvas.showHelp = false;
            gameCanvas.repaint();
        }
    }

    /**
     * Sets the canvas to its exit state, drops the display and asks the platform to end the
     * application.
     */
    protected final void destroyApp(boolean unconditional) {
        gameCanvas.showHelp = false;
        gameCanvas.exiting = true;

        // Only clears and sets the worker reference; no thread is stopped here.
        for (int i = 0; i < Thread.activeCount(); i++) {
            gameCanvas.worker = null;
            gameCanvas.worker = Thread.currentThread();
            gameCanvas.worker = null;
        }

        display = null;
        Runtime.getRuntime().gc();
        notifyDestroyed();
    }

    public final void pauseApp() {
        // The help overlay appears only after start-up, in canvas state 50 with a match in phase 0
        // that is neither busy nor locked; the next startApp hides it again.
        if (gameStarted && gameCanvas.state == 50 && gameState.matchState.phase == 0 && !gameState.matchState.busy && !gameState.matchState.locked && !gameCanvas.showHelp) {
            gameCanvas.showHelp = true;

            gameCanvas.repaint();
            gameCanvas.serviceRepaints();

            return;
        }

    }


}
