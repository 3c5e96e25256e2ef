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
    boolean musicOn;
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
    int[][] tableEntries;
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
    int[] typeCounts;
    int unitCount;
    int userMode;
    int userTeam;
    boolean vibrateOn;
    int yearShift;
    int[][][] yearlyRecords;
    short[][][] yearlyResults;


    GameState(CMMIDlet midlet) {
        host = midlet;
    }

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

    String[][] buildTable() {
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

    String fieldText(int a, int b) {
        throw new RuntimeException("not written yet");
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

    static byte fromBits(int[] a, int b) {
        throw new RuntimeException("not written yet");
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

    String[][] getSaveSlots() {
        throw new RuntimeException("not written yet");
    }

    String getTeamField(short a, int b, int c) {
        throw new RuntimeException("not written yet");
    }

    String getTeamField(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int getTeamStat(short a, int b, int c) {
        throw new RuntimeException("not written yet");
    }

    String getText(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    String getText(int a, int b, int c) {
        throw new RuntimeException("not written yet");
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

    boolean isLeagueTeam(int a) {
        throw new RuntimeException("not written yet");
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

    String lookupValue(int a, int b) {
        throw new RuntimeException("not written yet");
    }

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

    static int parseValue(String a) {
        throw new RuntimeException("not written yet");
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

    static int positionGroup(short a) {
        throw new RuntimeException("not written yet");
    }

    void postNews(int a, int b, int c, int d, int e, int f) {
        throw new RuntimeException("not written yet");
    }

    void prepareGroup(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int prepareMatch(int a, boolean b) {
        throw new RuntimeException("not written yet");
    }

    void prepareTables() {
        throw new RuntimeException("not written yet");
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

    String ratingString(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    void readAll() {
        throw new RuntimeException("not written yet");
    }

    static int readBits(int a, byte b, boolean c) {
        throw new RuntimeException("not written yet");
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

    void setSaveSlots(String[][] a) {
        throw new RuntimeException("not written yet");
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

    String teamName(int a, int b) {
        throw new RuntimeException("not written yet");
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

    static int[] toBits(byte a) {
        throw new RuntimeException("not written yet");
    }

    static int toPercent(int a, boolean b) {
        throw new RuntimeException("not written yet");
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

    static byte writeBits(int a, byte b, boolean c, byte d) {
        throw new RuntimeException("not written yet");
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

    static String encodeValue(int a) {
        throw new RuntimeException("not written yet");
    }

    int evaluate(int a, int b) {
        throw new RuntimeException("not written yet");
    }

    int firstTeamIndex(int a) {
        throw new RuntimeException("not written yet");
    }

    static String formatNumber(int a, boolean b) {
        throw new RuntimeException("not written yet");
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
