import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

/**
 * The game model: teams, players, competitions, calendar, finances, news, texts and the save
 * format. CMMIDlet creates it at start-up; every screen reads it through GameCanvas.game.
 */
final class GameState {
    int textPageSize;
    int[] textStorageMode;
    String[][] textTable;
    int activeDealPlayer;
    int activeDealTeam;
    int[] activeGroups;
    int activeTeamCount;
    short altLineCount;
    int attemptsLeft;
    byte[][] attributeTrends;
    boolean autoSave;
    byte awayGroupSize;
    int ballOwner;
    int ballTarget;
    short budgetA;
    short budgetB;
    short[] captainOrder;
    short codeA;
    short codeB;
    CompRuleLoader compRules;
    byte contrast;
    int countA;
    int countB;
    int countC;
    int countD;
    Schedule cup;
    int currentDay;
    int currentGroup;
    int currentIndex;
    short currentRound;
    int currentSlot;
    int currentTurn;
    byte dayA;
    byte dayB;
    byte dayC;
    int dealCount;
    int[][] dealList;
    int difficulty;
    int division;
    int[] divisionActive;
    int divisionCount;
    int[] divisionSizes;
    short[] drawn;
    int endDate;
    int[][] entries;
    int entryCount;
    int entryKey;
    int errorCount;
    int expectedResult;
    int extraCount;
    int extraTeamCount;
    short[][] extraText;
    short firstPick;
    short[] fixedSlots;
    int fixtureRound;
    byte flagB;
    byte flagC;
    byte flagD;
    byte flagE;
    byte flagF;
    byte flagG;
    byte[] footerText;
    byte gameType;
    byte gameVersion;
    int[] grid3;
    String[][] gridText;
    int[] groupFlags;
    int groupRuleCount;
    byte[] groupSizes;
    boolean hasHistory;
    boolean hasQueue;
    short[][] headerA;
    short[][] headerB;
    String headline;
    int[] historyTeams;
    int homeTeamCount;
    CMMIDlet host;
    byte hostGroupSize;
    boolean inGame;
    int[][] incomingOffers;
    short[] infoText;
    byte[] introText;
    boolean isBusy;
    boolean isCoach;
    byte[] labelA;
    short[] labelB;
    short[][] labelC;
    short[][] labelD;
    byte[] labelE;
    short[][] labelF;
    short[][] labelG;
    byte[] labelH;
    short[][] labelI;
    short[] labelJ;
    short[] labelK;
    short[] labelL;
    short[][] labelM;
    byte[] labelN;
    short[][] labelO;
    short[] labelP;
    short[][] labelQ;
    short[][] labelR;
    int lastCount;
    int lastIndex;
    int leagueIndex;
    byte[] leagueSizes;
    int leagueStart;
    int[] leftList;
    byte levelA;
    byte levelB;
    byte levelC;
    byte levelD;
    byte levelE;
    int limit;
    short lineCount;
    int[] lineup;
    String loadText;
    byte[][] lookups;
    int managerLevel;
    MatchEngine matchState;
    int matchType;
    int[] matrix;
    int maxLevel;
    int maxMinutes;
    int maxRounds;
    int maxSquadSize;
    short[][] memo;
    byte[] menuText;
    short nextSlot;
    short[][] notes;
    short[][] offers;
    int pendingCount;
    int pendingDeadline;
    int pendingEvent;
    int[][] pendingEvents;
    boolean pendingFlag;
    int pendingMove;
    int pendingPlayer;
    int phase;
    int[] planOrder;
    int playerCount;
    short[][] playerLists;
    short[][][] playerRoles;
    PlayerSlot[] playerSlots;
    int[] queue;
    java.util.Random random;
    int[][] rankings;
    short rateA;
    short rateB;
    short rateC;
    int[] ratings;
    Records records;
    boolean refreshRequested;
    int remainingDays;
    int remainingOffers;
    int requestCount;
    java.io.DataInputStream resData;
    java.io.InputStream resStream;
    int reserveCount;
    PlayerSlot[] reserveSlots;
    int resetMode;
    boolean reviewPending;
    int[] rightList;
    Roster roster;
    int rosterLimit;
    int round;
    int roundNumber;
    int[] roundTable;
    byte[] rulesText;
    int saveIndex;
    int saveSlots;
    int saveStage;
    String saveText;
    int saveVersion;
    Schedule schedule;
    int[][] scheduleGrid;
    int[][][] scheduleTable;
    int score;
    int scoreB;
    int scoreC;
    int[][] scoreTable;
    int[][] scoutList;
    int scoutedPlayer;
    int scoutedTeam;
    int season;
    int seasonYear;
    short secondPick;
    int seedA;
    int seedB;
    int seedC;
    int selectedOwner;
    int selectedSlot;
    byte selectedTeam;
    short[] setupValues;
    int[][] shortlist;
    int singleRuleCount;
    short slotA;
    short slotB;
    int slotCount;
    int[] slotCounts;
    int[] slotIds;
    String slotLabel;
    short[] slotOrder;
    short[][] slotOverride;
    PlayerSlot[] slots;
    boolean soundOn;
    int squadLimit;
    int[] squadPlayers;
    short[][][] stageTeams;
    int[] standingOrder;
    int[] standings;
    byte[] startupText;
    int[][] statTable;
    int[][] statsTable;
    byte[] subtitleText;
    byte[] summary;
    short[] tableOrder;
    int[][][] tacticGrid;
    short[] tacticOrder;
    int tacticsScore;
    short[] takerOrder;
    int teamCount;
    int[] teamFlags;
    int teamLimit;
    short[] teamList;
    int[][] teamPercentages;
    int teamRange;
    short[][][] teamSlotData;
    byte teamSlots;
    Team[] teams;
    int[] teamsInDivision;
    byte[] titleText;
    int totalPoints;
    int totalTeams;
    int[][] tradeOffers;
    int[][] tradeTargets;
    int[][] trainees;
    int[][] transfers;
    int turn;
    int turnsLeft;
    int unitCount;
    int userMode;
    int userTeam;
    boolean vibrateOn;
    int yearShift;
    int[][][] yearlyRecords;
    short[][][] yearlyResults;


    /** Texts by "table.row.column", read from /res/text by prepareTables. */
    java.util.Hashtable texts = new java.util.Hashtable();

    /** Data tables by "table.row.column", read from /res/tables by prepareTables. */
    java.util.Hashtable tables = new java.util.Hashtable();

    /** Start offsets of the lines of each lookup buffer, built on first use. */
    int[][] lineStarts = new int[6][];

    /**
     * Creates the model with every table that start-up reaches before the data files are read:
     * CMMIDlet fills setupValues, groupSizes and the counts from /res/init, CompRuleLoader builds
     * the competitions, and each Team reads matchState.squadSize.
     */
    GameState(CMMIDlet midlet) {
        host = midlet;
        random = new java.util.Random();
        setupValues = new short[6];
        groupSizes = new byte[6];
        activeGroups = new int[6];
        groupFlags = new int[6];
        lookups = new byte[6][];
        fixedSlots = new short[4];
        drawn = new short[4];
        entries = new int[ENTRY_ROWS][5];
        saveSlots = 3;
        matchState = new MatchEngine(this);
        compRules = new CompRuleLoader(this);
    }

    /**
     * Column of line row in lookup buffer k: lines end with '\n' and fields are separated by
     * '|'. A line or field past the end reads as "".
     */
    String field(int k, int row, int column) {
        byte[] data = lookups[k];
        if (lineStarts[k] == null) {
            int length = 0;
            while (length < data.length && data[length] != 0) {
                length++;
            }
            int lines = 0;
            for (int i = 0; i < length; i++) {
                if (data[i] == '\n') {
                    lines++;
                }
            }
            int[] starts = new int[lines + 1];
            int line = 0;
            starts[0] = 0;
            for (int i = 0; i < length; i++) {
                if (data[i] == '\n') {
                    starts[++line] = i + 1;
                }
            }
            lineStarts[k] = starts;
        }
        int[] starts = lineStarts[k];
        if (row < 0 || row >= starts.length - 1) {
            return "";
        }
        int position = starts[row];
        int end = starts[row + 1] - 1;
        for (int i = 0; i < column && position <= end; i++) {
            while (position < end && data[position] != '|') {
                position++;
            }
            position++;
        }
        if (position > end) {
            return "";
        }
        int stop = position;
        while (stop < end && data[stop] != '|') {
            stop++;
        }
        try {
            return new String(data, position, stop - position, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return new String(data, position, stop - position);
        }
    }

    /** Rows of the shared entry list (shortlists); each owner holds at most 10. */
    static final int ENTRY_ROWS = 100;

    void addCrowdEffect(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    void addReport(int a, int b, int c, int d, int e) {
        throw new RuntimeException("not written yet");
    }

    void addReputation(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    void addTransfer(int a, int b, int c, int d, int e, int f, boolean g, int h, int i) {
        throw new RuntimeException("not written yet");
    }

    void adjustSetting(int a, int b, int c) {
        throw new RuntimeException("not written yet");
    }

    void adviseBudget() {
        throw new RuntimeException("not written yet");
    }

    void adviseTraining() {
        throw new RuntimeException("not written yet");
    }

    void adviseYouth() {
        throw new RuntimeException("not written yet");
    }

    void applySchedule(String a) {
        throw new RuntimeException("not written yet");
    }

    void applyTransfer(int a, int b, int c, int d, int e, int f, int g, int h, int i, int j, int k) {
        throw new RuntimeException("not written yet");
    }

    void assignPlayerSlot(int a, int b, int c) {
        throw new RuntimeException("not written yet");
    }

    int bannedDays(short a) {
        throw new RuntimeException("not written yet");
    }

    void beginDay() {
        throw new RuntimeException("not written yet");
    }

    void beginPlay() {
        throw new RuntimeException("not written yet");
    }

    int bestChance(short a, int b, int c) {
        throw new RuntimeException("not written yet");
    }

    int bidIndex(short a, int b) {
        throw new RuntimeException("not written yet");
    }

    String buildName() {
        throw new RuntimeException("not written yet");
    }

    String[][] buildTable(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    boolean canAct(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    String captainName(int a, int b, int c) {
        throw new RuntimeException("not written yet");
    }

    void clear() {
        throw new RuntimeException("not written yet");
    }

    void clearInjury(short a) {
        throw new RuntimeException("not written yet");
    }

    void clearRecord(int a) {
        throw new RuntimeException("not written yet");
    }

    CompRule competitionAt(int a) {
        throw new RuntimeException("not written yet");
    }

    int competitionIndexAt(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int createBasicTeam(int a, int b, int c, int d, int e, int f, int g, int h, int i, int j) {
        throw new RuntimeException("not written yet");
    }

    int createCustomTeam(int a, int b, int c, int d, int e, int f, int g, int h, int i, int j, int k, int l, int m, int n, int o, int p, int q, int r, int s, int t, int u, int v, int w, int x, int y, int z) {
        throw new RuntimeException("not written yet");
    }

    String dateLabel(int a) {
        throw new RuntimeException("not written yet");
    }

    String dateText() {
        throw new RuntimeException("not written yet");
    }

    int distanceBetween(short a, short b) {
        throw new RuntimeException("not written yet");
    }

    String fieldText(int team, int column) {
        return lookupValue(team, column);
    }

    int findEntry(short a, int b) {
        throw new RuntimeException("not written yet");
    }

    int findExistingOffer(short a, int b) {
        throw new RuntimeException("not written yet");
    }

    int findFreeSlot(int a, short b) {
        throw new RuntimeException("not written yet");
    }

    int[] findMatch(int a, int b, boolean c) {
        throw new RuntimeException("not written yet");
    }

    int findOwner(short a, int b) {
        throw new RuntimeException("not written yet");
    }

    int findPlayerSlot(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    short findSlot(short a, short b, short c) {
        throw new RuntimeException("not written yet");
    }

    int findSlotIndex(short a, short b, short c) {
        throw new RuntimeException("not written yet");
    }

    int findTeamIndex(int a) {
        throw new RuntimeException("not written yet");
    }

    int findTeamOf(short a) {
        throw new RuntimeException("not written yet");
    }

    int findTraining(short a) {
        throw new RuntimeException("not written yet");
    }

    int formLevel(int a) {
        throw new RuntimeException("not written yet");
    }

    int formTrend(int a) {
        throw new RuntimeException("not written yet");
    }

    String formatAmount(int a, boolean b) {
        throw new RuntimeException("not written yet");
    }

    String formatCompact(int a, boolean b) {
        throw new RuntimeException("not written yet");
    }

    String formatMoney(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    String formatRange(short a, int b, int c) {
        throw new RuntimeException("not written yet");
    }

    String formatShort(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    String formatWage(short a) {
        throw new RuntimeException("not written yet");
    }

    /** Packs bits[start] to bits[start + 7] into a byte, the first one most significant. */
    static byte fromBits(int[] bits, int start) {
        int b = 0;
        for (int i = 0; i < 8; i++) {
            b = (b << 1) | (bits[start + i] & 1);
        }
        return (byte) b;
    }

    CompRule getCompetition(int a) {
        throw new RuntimeException("not written yet");
    }

    String getDetail(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    String getEventText(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    String getField(short a, int b) {
        throw new RuntimeException("not written yet");
    }

    int getLeague() {
        throw new RuntimeException("not written yet");
    }

    short[][] getLeaguePlayers(int a) {
        throw new RuntimeException("not written yet");
    }

    String getPlayerField(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int[] getPlayerInfo(int a, short b) {
        throw new RuntimeException("not written yet");
    }

    String getQuestionText(byte a, byte b, int c) {
        throw new RuntimeException("not written yet");
    }

    CompRule getRule(int a) {
        throw new RuntimeException("not written yet");
    }

    /**
     * The save-slot table: for each slot the club, the progress and the label, "" when the slot
     * is empty. It is kept in the record store "slots", so it survives a restart.
     */
    String[][] getSaveSlots() {
        String[][] rows = new String[saveSlots][3];
        for (int i = 0; i < saveSlots; i++) {
            rows[i][0] = rows[i][1] = rows[i][2] = "";
        }
        try {
            RecordStore store = RecordStore.openRecordStore(SLOT_STORE, true);
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                for (int i = 0; i < saveSlots; i++) {
                    for (int j = 0; j < 3; j++) {
                        rows[i][j] = in.readUTF();
                    }
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("EX SLOTS " + e);
        }
        return rows;
    }

    static final String SLOT_STORE = "slots";

    String getTeamField(short a, int b, int c) {
        throw new RuntimeException("not written yet");
    }

    String getTeamField(int team, int column) {
        return lookupValue(team, column);
    }

    int getTeamStat(short a, int b, int c) {
        throw new RuntimeException("not written yet");
    }

    String lookupTable(int table, int row) {
        return lookupTable(table, row, 0);
    }

    /**
     * The entry at (table, row, column) of the data tables (/res/tables): the names, numbers and
     * colours the model and the screens look up, apart from the screen texts of getText.
     */
    String lookupTable(int table, int row, int column) {
        String value = (String) tables.get(table + "." + row + "." + column);
        return value == null ? "" : value;
    }

    /** The text at (table, row, column); an entry the table lacks reads as "". */
    String getText(int table, int row, int column) {
        String text = (String) texts.get(table + "." + row + "." + column);
        return text == null ? "" : text;
    }

    boolean hasInjury(short a) {
        throw new RuntimeException("not written yet");
    }

    boolean hasMoreSaves() {
        throw new RuntimeException("not written yet");
    }

    boolean hasPendingNews(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    boolean hasRecentRatings(int a) {
        throw new RuntimeException("not written yet");
    }

    boolean hasSpecialRole(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    String[] historyRow(int a) {
        throw new RuntimeException("not written yet");
    }

    int indexOfLink(short a) {
        throw new RuntimeException("not written yet");
    }

    int indexOfLoan(short a) {
        throw new RuntimeException("not written yet");
    }

    int indexOfSlot(short a, int b, int c) {
        throw new RuntimeException("not written yet");
    }

    int injuryDays(short a) {
        throw new RuntimeException("not written yet");
    }

    boolean isAvailable(int a) {
        throw new RuntimeException("not written yet");
    }

    boolean isChoiceEvent(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    boolean isControlled(int a) {
        throw new RuntimeException("not written yet");
    }

    boolean isEligible(short a) {
        throw new RuntimeException("not written yet");
    }

    boolean isHidden(int a) {
        throw new RuntimeException("not written yet");
    }

    boolean isHumanTeam(int a) {
        throw new RuntimeException("not written yet");
    }

    boolean isJunior(int a) {
        throw new RuntimeException("not written yet");
    }

    boolean isLeague(int a) {
        throw new RuntimeException("not written yet");
    }

    /** Teams of the four domestic groups come first, so they are the ids below homeTeamCount. */
    boolean isLeagueTeam(int team) {
        return team < homeTeamCount;
    }

    boolean isListed(short a) {
        throw new RuntimeException("not written yet");
    }

    boolean isManaged(int a) {
        throw new RuntimeException("not written yet");
    }

    boolean isMessageLocked(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    boolean isNewsDue(short a, int b) {
        throw new RuntimeException("not written yet");
    }

    boolean isQualifier(int a) {
        throw new RuntimeException("not written yet");
    }

    boolean isSenior(int a) {
        throw new RuntimeException("not written yet");
    }

    boolean isTeamEditable(int a) {
        throw new RuntimeException("not written yet");
    }

    void listPlayer(short a) {
        throw new RuntimeException("not written yet");
    }

    void listPlayer(short a, short b) {
        throw new RuntimeException("not written yet");
    }

    int listedIndex(short a) {
        throw new RuntimeException("not written yet");
    }

    int loanIndex(short a) {
        throw new RuntimeException("not written yet");
    }

    /**
     * Column of a team's row in the team table (/res/r0, one row per team index): 0 name, 3 and
     * 4 kit colours, 5 budget in thousands, 6 stadium, 7 capacity, 9 to 11 club details, 12 tier,
     * 13 and 14 the default key players, 15 level.
     */
    String lookupValue(int team, int column) {
        return field(TEAM_TABLE, team, column);
    }

    /** The lookup buffer that holds the team table (and the managers after it). */
    static final int TEAM_TABLE = 5;

    int mainTeamOf(int a) {
        throw new RuntimeException("not written yet");
    }

    void makeOffer(short a, int b, int c, int d) {
        throw new RuntimeException("not written yet");
    }

    void newGame() {
        throw new RuntimeException("not written yet");
    }

    static int newsTargetColumn(short a, short b) {
        throw new RuntimeException("not written yet");
    }

    short nextFreeSlot() {
        throw new RuntimeException("not written yet");
    }

    String nextToken() {
        throw new RuntimeException("not written yet");
    }

    void notifyListing(short a) {
        throw new RuntimeException("not written yet");
    }

    void offerContract(int a, short b, boolean c) {
        throw new RuntimeException("not written yet");
    }

    int offerIndex(int a, short b) {
        throw new RuntimeException("not written yet");
    }

    void offerPlayer(short a, short b, byte c) {
        throw new RuntimeException("not written yet");
    }

    /** Saves write integers in base 36 (100 is "2s"); this reads one back. */
    static int parseValue(String token) {
        return Integer.parseInt(token, 36);
    }

    void pauseMatchThread() {
        throw new RuntimeException("not written yet");
    }

    int pendingCount(int a, boolean b) {
        throw new RuntimeException("not written yet");
    }

    String pendingOffer() {
        throw new RuntimeException("not written yet");
    }

    int playerCount(int a) {
        throw new RuntimeException("not written yet");
    }

    String playerField(int a, int b, int c) {
        throw new RuntimeException("not written yet");
    }

    /** Position codes 0 to 15 in four groups: 0 keeper, 1 to 3 defence, 4 to 12 midfield, 13+ attack. */
    static int positionGroup(short position) {
        return position == 0 ? 0 : position <= 3 ? 1 : position <= 12 ? 2 : 3;
    }

    void postNews(int a, int b, int c, int d, int e, int f) {
        throw new RuntimeException("not written yet");
    }

    /**
     * Marks slot `slot` of the home teams 0 to lastTeam as empty (-1 in all four values), so an
     * unfilled slot can be told apart from player id 0.
     */
    void prepareGroup(int lastTeam, int slot) {
        for (int team = 0; team <= lastTeam && team < teamSlotData.length; team++) {
            for (int i = 0; i < 4; i++) {
                teamSlotData[team][slot][i] = -1;
            }
        }
    }

    int prepareMatch(int a, boolean b) {
        throw new RuntimeException("not written yet");
    }

    /**
     * Sizes the lookup buffers from the byte counts in setupValues (p0..p3, f0, r0) and reads the
     * screen texts (/res/text) and the data tables (/res/tables).
     */
    void prepareTables() {
        for (int i = 0; i < 6; i++) {
            lookups[i] = new byte[setupValues[i] > 0 ? setupValues[i] : 0];
        }
        readEntries("/res/text", texts);
        readEntries("/res/tables", tables);
    }

    /** Reads "table.row.column=value" lines of a UTF-8 resource into entries. */
    private void readEntries(String resource, java.util.Hashtable entries) {
        try {
            InputStream in = getClass().getResourceAsStream(resource);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            String all = new String(out.toByteArray(), "UTF-8");
            int start = 0;
            while (start < all.length()) {
                int end = all.indexOf('\n', start);
                if (end < 0) {
                    end = all.length();
                }
                String line = all.substring(start, end);
                int eq = line.indexOf('=');
                if (eq > 0) {
                    entries.put(line.substring(0, eq), line.substring(eq + 1));
                }
                start = end + 1;
            }
        } catch (Exception e) {
            System.out.println("EX TEXT " + resource + " " + e);
        }
    }

    void processDay() {
        throw new RuntimeException("not written yet");
    }

    static int questionCategory(byte a) {
        throw new RuntimeException("not written yet");
    }

    int randomIndex() {
        throw new RuntimeException("not written yet");
    }

    String ratingString(int team, int column) {
        return lookupValue(team, column);
    }

    void readAll() {
        throw new RuntimeException("not written yet");
    }

    /** The high or low group of `width` bits of b (width 4 reads a nibble). */
    static int readBits(int width, byte b, boolean high) {
        int mask = (1 << width) - 1;
        return high ? (b >> width) & mask : b & mask;
    }

    void refreshSlots(int a, int b, int c, int d, int e, int f, int g, int h, int i, int j, int k) {
        throw new RuntimeException("not written yet");
    }

    void removeEntry(int a) {
        throw new RuntimeException("not written yet");
    }

    void resetGame() {
        throw new RuntimeException("not written yet");
    }

    int resolveIndex(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int resolvePlayerId(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int roleIndex(int a) {
        throw new RuntimeException("not written yet");
    }

    void rollPair(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int rowsFor(int a) {
        throw new RuntimeException("not written yet");
    }

    void selectDivision(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    void setItemValue(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    void setPageValue(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    void setPlayerAttr(short a, int b, int c, int d) {
        throw new RuntimeException("not written yet");
    }

    void setPlayerValue(int a, int b, int c, int d) {
        throw new RuntimeException("not written yet");
    }

    /** Writes the save-slot table back to its record store. */
    void setSaveSlots(String[][] rows) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < saveSlots; i++) {
                for (int j = 0; j < 3; j++) {
                    out.writeUTF(rows[i][j]);
                }
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(SLOT_STORE, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("EX SLOTS " + e);
        }
    }

    void setTeamOption(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    void setTransferred(short a, short b, boolean c) {
        throw new RuntimeException("not written yet");
    }

    String skillText(short a, int b) {
        throw new RuntimeException("not written yet");
    }

    int slotIndexIn(int a, short b) {
        throw new RuntimeException("not written yet");
    }

    int slotOf(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int slotOfPlayer(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    void sortTable(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    void startEvent(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    void startSeason() {
        throw new RuntimeException("not written yet");
    }

    int stockOf(short a) {
        throw new RuntimeException("not written yet");
    }

    String tacticField(short a, int b, short c) {
        throw new RuntimeException("not written yet");
    }

    int tacticSlot(short a) {
        throw new RuntimeException("not written yet");
    }

    int teamFor(int a) {
        throw new RuntimeException("not written yet");
    }

    int teamIndex(short a) {
        throw new RuntimeException("not written yet");
    }

    String teamName(int team, int column) {
        return lookupValue(team, column);
    }

    int teamOf(int a) {
        throw new RuntimeException("not written yet");
    }

    int teamOfPlayer(int a) {
        throw new RuntimeException("not written yet");
    }

    CompRule teamSlot(int a) {
        throw new RuntimeException("not written yet");
    }

    int teamStrength(int a) {
        throw new RuntimeException("not written yet");
    }

    void tick() {
        throw new RuntimeException("not written yet");
    }

    /**
     * The bits of b, most significant first: [0] is bit 7 and [7] bit 0. A ninth entry, always
     * 0, lets CompRule.isFlagSet ask for flag 8.
     */
    static int[] toBits(byte b) {
        int[] bits = new int[9];
        for (int i = 0; i < 8; i++) {
            bits[i] = (b >> (7 - i)) & 1;
        }
        return bits;
    }

    /**
     * A team value (0 to 100) as a percentage; scaled gives six times that, the form the
     * press-conference mood sums weight and divide by 6 twice.
     */
    static int toPercent(int value, boolean scaled) {
        int percent = value < 0 ? 0 : value > 100 ? 100 : value;
        return scaled ? percent * 6 : percent;
    }

    int transferIndex(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    String unitLabel(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    void unlist(short a) {
        throw new RuntimeException("not written yet");
    }

    void updateClause(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    void updateOffer(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    void updatePlayer(short a) {
        throw new RuntimeException("not written yet");
    }

    boolean usesClubValue(int a) {
        throw new RuntimeException("not written yet");
    }

    boolean usesLeagueValue(int a) {
        throw new RuntimeException("not written yet");
    }

    boolean usesStatValue(int a) {
        throw new RuntimeException("not written yet");
    }

    /** b with its high or low group of `width` bits replaced by value. */
    static byte writeBits(int width, byte b, boolean high, byte value) {
        int mask = (1 << width) - 1;
        if (high) {
            return (byte) ((b & ~(mask << width)) | ((value & mask) << width));
        }
        return (byte) ((b & ~mask) | (value & mask));
    }

    void writeToken(String a) {
        throw new RuntimeException("not written yet");
    }

    void addEntry(int a, int b, int c, int d, int e) {
        throw new RuntimeException("not written yet");
    }

    int clubOfPlayer(int a) {
        throw new RuntimeException("not written yet");
    }

    CompRule competitionOf(int a) {
        throw new RuntimeException("not written yet");
    }

    static String encodeValue(int value) {
        return Integer.toString(value, 36);
    }

    int evaluate(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    /** Team ids are laid out group after group, so a group starts after all earlier groups. */
    int firstTeamIndex(int group) {
        int first = 0;
        for (int i = 0; i < group; i++) {
            first += groupSizes[i];
        }
        return first;
    }

    /** value as text, with a leading "+" for a positive value when signed is set. */
    static String formatNumber(int value, boolean signed) {
        return signed && value > 0 ? "+" + value : "" + value;
    }

    int getTeamId(int a) {
        throw new RuntimeException("not written yet");
    }

    int leagueOf(int a) {
        throw new RuntimeException("not written yet");
    }

    void loadTextEntry(int a, int b, int c, int d) {
        throw new RuntimeException("not written yet");
    }

    int mapIndex(int a) {
        throw new RuntimeException("not written yet");
    }

    void movePlayer(int a, int b, int c, int d) {
        throw new RuntimeException("not written yet");
    }

    int offsetFor(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int playerIndex(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    String playerName(int a) {
        throw new RuntimeException("not written yet");
    }

    int playerStat(int a, int b, int c, int d) {
        throw new RuntimeException("not written yet");
    }

    int playerStat(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int playerStat(int a, int b, int c) {
        throw new RuntimeException("not written yet");
    }

    int[] readCube(int[] a) {
        throw new RuntimeException("not written yet");
    }

    byte[] readField(byte[] a) {
        throw new RuntimeException("not written yet");
    }

    int[] readField(int[] a) {
        throw new RuntimeException("not written yet");
    }

    short[] readField(short[] a) {
        throw new RuntimeException("not written yet");
    }

    short[][] readField(short[][] a) {
        throw new RuntimeException("not written yet");
    }

    void resetSlot(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int resolveCode(String a) {
        throw new RuntimeException("not written yet");
    }

    void signPlayer(int a) {
        throw new RuntimeException("not written yet");
    }

    void sortStandings(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int teamRank(int a) {
        throw new RuntimeException("not written yet");
    }

    void writeCube(int[][][] a) {
        throw new RuntimeException("not written yet");
    }

    void writeField(String[][] a, byte[] b, Object c, Object d) {
        throw new RuntimeException("not written yet");
    }

    void writeIntArray(int[] a) {
        throw new RuntimeException("not written yet");
    }

    String formatEntry(String a, boolean b) {
        throw new RuntimeException("not written yet");
    }

    void loadTextPage(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int clubValue(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int leagueValue(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int marketValue(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    String expiryText(int a) {
        throw new RuntimeException("not written yet");
    }

    String formatRole(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    String getOutcomeText(int a, int b, int c) {
        throw new RuntimeException("not written yet");
    }

    void reset() {
        throw new RuntimeException("not written yet");
    }

    void startNewGame() {
        throw new RuntimeException("not written yet");
    }

    static int category(int a) {
        throw new RuntimeException("not written yet");
    }

    /** Saved records of the user's custom players: starters and bench. */
    static final class Roster {
        Entry[] starters;
        Entry[] bench;
    }

    /** One saved custom player. */
    static final class Entry {
        String id;
        byte[] name;
        byte[] tag;
        int[] value;
        short[] rating;
        short[] form;
        int pos;
        int age;
        int skill;
        int speed;
        int stamina;
        int morale;
        int fitness;
        int sharpness;
    }

    /** Record tables; items[i].value is the size of table i. */
    static final class Records {
        Stage[] items;
    }

    /** Stages of a competition draw and the rounds of a cup. */
    static final class Schedule {
        int stageCount;
        Stage[] stages;
        Stage[] rounds;
    }

    /** One stage or round: its team counts and the matches it has left. */
    static final class Stage {
        int teamCount;
        int firstCount;
        int secondCount;
        int matchesLeft;
        int value;
    }
}
