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
    short bidCount;
    int attemptsLeft;
    byte[][] attributeTrends;
    byte awayGroupSize;
    int ballOwner;
    int ballTarget;
    short budgetA;
    short budgetB;
    /** The user's three captains in order (player ids, -1 none); leftList is the same array. */
    short[] captainOrder;
    CompRuleLoader compRules;
    /** The user's manager's age, picked (25 to 80) on the new-game screen after the name. */
    byte managerAge;
    Schedule cup;
    int currentDay;
    int currentGroup;
    int currentMonth;
    short currentRound;
    int currentSlot;
    int currentTurn;
    byte dayA;
    byte dayB;
    byte dayC;
    int dealCount;
    int[][] dealList;
    int difficulty;
    int[] divisionActive;
    int divisionCount;
    short[] drawn;
    int endDate;
    int[][] entries;
    int entryCount;
    int shortlistOwner;
    int errorCount;
    int expectedResult;
    int extraTeamCount;
    short firstPick;
    short[] cupQualifiers;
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
    String[][] gridText = new String[0][0];
    int[] groupFlags;
    int groupRuleCount;
    byte[] groupSizes;
    String headline;
    /** The club of each career history row; the 12 rows of the category list (90) read it too. */
    int[] historyTeams = new int[12];
    int homeTeamCount;
    CMMIDlet host;
    byte hostGroupSize;
    boolean inGame;
    int[][] bidTable;
    byte[] introText;
    boolean isBusy;
    boolean isCoach;
    byte[] labelA;
    byte[] labelE;
    short[][] labelG;
    byte[] labelH;
    short[][] labelI;
    short[][] labelM;
    byte[] labelN;
    short[][] labelO;
    short[][] labelR;
    int leagueIndex;
    int leagueStart;
    short[] leftList;
    byte levelA;
    byte levelB;
    byte levelC;
    byte levelD;
    short transferCount;
    short[] lineup;
    String loadText;
    byte[][] lookups;
    int todaysMatches;
    MatchEngine matchState;
    int matchType;
    int[] matrix;
    int maxLevel;
    int listedCount;
    int maxSquadSize;
    short[][] memo;
    byte[] menuText;
    short nextSlot;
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
    short[][] playerLists;
    short[][][] playerRoles;
    java.util.Random random;
    int[][] rankings;
    short rateB;
    short rateC;
    Records records;
    boolean refreshRequested;
    int remainingDays;
    int remainingOffers;
    int requestCount;
    java.io.DataInputStream resData;
    java.io.InputStream resStream;
    int reserveCount;
    PlayerSlot[] reserveSlots = new PlayerSlot[0];
    int weeklyRequest;
    boolean reviewPending;
    short[] rightList;
    int rosterLimit;
    int roundNumber;
    int[] roundTable;
    byte[] rulesText;
    int saveIndex;
    int saveSlots;
    int saveStage;
    String saveText;
    int saveVersion;
    Schedule schedule;
    int score;
    int[][] financeHistory;
    int[][] searchResults;
    int scoutedPlayer;
    int scoutedTeam;
    int season;
    int seasonYear;
    short secondPick;
    int selectedOwner;
    int selectedSlot;
    byte selectedTeam;
    short[] setupValues;
    int[][] transferList;
    int singleRuleCount;
    int[] qualityPoints;
    String managerName;
    short[] slotOrder;
    short[][] slotOverride;
    PlayerSlot[] slots;
    boolean soundOn;
    int squadLimit;
    int[] squadPlayers;
    short[][][] stageTeams;
    byte[] startupText;
    int[][] managerRecords;
    byte[] subtitleText;
    byte[] summary;
    short[] tableOrder;
    /** The user's penalty shoot-out order (ids, -1 none; screen 24); lineup is the same array. */
    short[] tacticOrder;
    int tacticsScore;
    /** The user's three penalty takers in order (ids, -1 none); rightList is the same array. */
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
    byte[] titleText;
    int totalPoints;
    int totalTeams;
    int[][] seasonTransfers;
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
        // the clubs the continental cup draws beside the host group: the top four of division 1
        cupQualifiers = new short[] { 0, 1, 2, 3 };
        drawn = new short[24];
        entries = new int[ENTRY_ROWS][5];
        saveSlots = 3;
        records = new Records();
        records.items = new Stage[] { new Stage() };
        cup = new Schedule();
        cup.rounds = new Stage[] { new Stage() };
        matchState = new MatchEngine(this);
        // the commentary lines are text table 10, a page of textPageSize lines per hundred ids
        textPageSize = 100;
        textStorageMode = new int[5];
        textTable = new String[5][];
        compRules = new CompRuleLoader(this);
        yearlyResults = new short[8][HONOURS_ROWS][2];
        yearlyRecords = new int[8][HONOURS_ROWS][2];
        for (int set = 0; set < 8; set++) {
            for (int row = 0; row < HONOURS_ROWS; row++) {
                yearlyResults[set][row][0] = yearlyResults[set][row][1] = -1;
                yearlyRecords[set][row][0] = yearlyRecords[set][row][1] = -1;
            }
        }
        qualityPoints = new int[12];
        slotOverride = new short[2][1];
        scoutedPlayer = -1;
        // the office's requests list, read under three names
        dealList = tradeTargets = teamPercentages = new int[DEAL_ROWS][2];
        offers = new short[DEAL_ROWS][1];
    }

    /**
     * Column of line row in lookup buffer k: lines end with '\n' and fields are separated by
     * '|'. A line or field past the end reads as "".
     */
    String field(int k, int row, int column) {
        byte[] data = lookups[k];
        if (lineStarts[k] == null) {
            int length = 0;
            // The text ends at the first zero byte; bytes from there to the end of the buffer are
            // not read.
            while (length < data.length && data[length] != 0) {
                length++;
            }
            int lines = 0;
            for (int i = 0; i < length; i++) {
                if (data[i] == '\n') {
                    lines++;
                }
            }
            // There is one start per '\n', plus row 0. Rows are the lines that a '\n' ends, so any
            // text after the last '\n' is never a row. Example: "a|b\nc|d\n" gives starts {0, 4,
            // 8} and rows 0 and 1.
            int[] starts = new int[lines + 1];
            int line = 0;
            starts[0] = 0;
            for (int i = 0; i < length; i++) {
                if (data[i] == '\n') {
                    starts[++line] = i + 1;
                }
            }
            // The offsets are built once per buffer and hold only while lookups[k] keeps the bytes
            // they were built from.
            lineStarts[k] = starts;
        }
        int[] starts = lineStarts[k];
        if (row < 0 || row >= starts.length - 1) {
            return "";
        }
        int position = starts[row];
        // end is the position of the row's '\n'. Each skipped column moves past one '|': in
        // "a|b|c\n", column 2 starts at 4 and reads "c".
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
            // Used only when the platform lacks UTF-8; the bytes are then decoded with the default
            // encoding.
            return new String(data, position, stop - position);
        }
    }

    /** First player id of each club's squad block, in the layout newGame and a load build. */
    int[] idStart;

    /** The group idStart was laid out for. */
    int idGroup = -1;

    /** Data rows per domestic club (a managed squad) and per foreign club in the person tables. */
    static final int DATA_ROWS = 25;
    static final int FOREIGN_ROWS = 20;

    /** News items a club holds (the user's club uses all of them, the others four). */
    static final int NEWS_ITEMS = 16;

    /** Squad size of a club that is not managed. */
    static final int ROSTER_LIMIT = 20;

    /** Managers have the ids from here on, one per club in team order. */
    static final int MANAGER_IDS = 9000;

    int squadSizeOf(int team) {
        return isManaged(team) ? maxSquadSize : rosterLimit;
    }

    /**
     * Lays out the player ids: club after club, each a block of its squad size, the domestic
     * clubs outside the managed group from 3000 and the foreign clubs from 6000 (the counter
     * jumps only when still below). A load rebuilds the squads with the same counter. The
     * layout stays a new game's when clubs change divisions: by the clubs' own places (teamId)
     * and the division the user's club started in.
     */
    void layoutIds() {
        // The layout uses the division of the club's own place (teamId), not its current one, so
        // after promotion every id stays where the new game put it.
        idGroup = leagueOf(teams[userTeam].teamId);
        idStart = new int[teamCount + 1];
        int id = 1;
        for (int t = 0; t < teamCount; t++) {
            // Ids below 3000 go only to the managed clubs that come before the first other
            // domestic club; once the counter is past 3000 or 6000, the blocks just follow on.
            // Example: with the user in division 0 of 20 clubs and a squad size of 30, ids 1 to
            // 600 are managed, then ids go on from 3000.
            if (t < homeTeamCount && leagueOf(t) != idGroup && id < 3000) {
                id = 3000;
            } else if (isForeign(t) && id < 6000) {
                id = 6000;
            }
            idStart[t] = id;
            id += blockSize(t);
        }
        // This is one past the last id. newGame sizes stats, injuries, bans and teamFlags by it,
        // so any laid-out id indexes them directly.
        idStart[teamCount] = id;
    }

    /** The ids of club t's block: a managed squad for the clubs of the division the layout is for. */
    int blockSize(int t) {
        return t < homeTeamCount && leagueOf(t) == idGroup ? maxSquadSize : rosterLimit;
    }

    /** The club whose squad block holds id (the club a new game gave him), -1 for none. */
    int homeTeamOf(int id) {
        // The layout is rebuilt when it is missing or when the user's club's own division differs
        // from the one it was built for.
        if (idStart == null || idGroup != leagueOf(teams[userTeam].teamId)) {
            layoutIds();
        }
        for (int t = 0; t < teamCount; t++) {
            if (id >= idStart[t] && id < idStart[t] + blockSize(t)) {
                return t;
            }
        }
        return -1;
    }

    /**
     * Column of a person's data row: 0 first name ("*" for none), 1 surname, 2 age, 3 and 4
     * positions, 5 level, 9 personality, 10 nationality, 11 pay. Players are found through their
     * squad block, managers (ids from MANAGER_IDS) after the clubs in the team table, and any
     * other id reads the "no player" row.
     */
    String getDetail(int id, int column) {
        if (id >= MANAGER_IDS) {
            // The team table holds teamCount club rows, then one manager row per club (id 9003 is
            // row teamCount + 3), then the persons of group 5.
            return field(TEAM_TABLE, teamCount + id - MANAGER_IDS, column);
        }
        int team = homeTeamOf(id);
        if (team < 0) {
            return field(0, 0, column);
        }
        int group = leagueOf(team);
        int index = id - idStart[team];
        if (group < 4) {
            // Division 0's person table starts with the "no player" row (the one read for unknown
            // ids below), so its clubs' rows start one later. Each domestic club has DATA_ROWS
            // rows whatever its squad size.
            return field(group, (team - firstTeamIndex(group)) * DATA_ROWS + (group == 0 ? 1 : 0) + index, column);
        }
        if (group == 4) {
            return field(4, (team - firstTeamIndex(4)) * FOREIGN_ROWS + index, column);
        }
        return field(TEAM_TABLE, 2 * teamCount + (team - firstTeamIndex(5)) * FOREIGN_ROWS + index, column);
    }

    /** Rows of the shared entry list (shortlists); each owner holds at most 10. */
    static final int ENTRY_ROWS = 100;

    /**
     * The crowd's answer to the user's reply in the news lifts his club's value code (Team
     * attribute; 1 is the confidence the press conference weighs) by amount, within 0 to 100.
     */
    void addCrowdEffect(int code, int amount) {
        Team club = teams[userTeam];
        club.setAttribute(code, Math.min(100, club.getAttribute(code) + amount));
    }

    /**
     * Puts the assistant's report code (office, screen 102) into the user's inbox: a news item of
     * category REPORT_NEWS whose values a to d fill the template's tokens.
     */
    void addReport(int code, int a, int b, int c, int d) {
        teams[userTeam].addNews(REPORT_NEWS, code, a, b, c, d);
    }

    /** News category of the assistant's reports (text table 8, row 3). */
    static final int REPORT_NEWS = 3;

    /** The user manager's standing in quality (0 to 11, qualityPoints, which the qualities grid reads) grows by amount. */
    void addReputation(int quality, int amount) {
        qualityPoints[quality] += amount;
    }

    /**
     * The user's answer in a negotiation (screens 55 and 81) for player id of seller, bought by
     * buyer for fee pounds with player swap (an id of the buyer's, -1 none) going the other way
     * and a sell-on share of sellOn percent for the seller. side 0: the user buys; a price the
     * seller named in the inbox (fromNews, kind -1) closes the deal now, anything else is a bid the
     * seller answers the next day. side 1: the user sells, answering a club's bid: kind 1
     * accepts it as made, kind 0 turns it down and kind 2 asks for new terms, which the bidder
     * answers the next day.
     */
    void addTransfer(int side, int buyer, int seller, int id, int fee, int kind, boolean fromNews, int swap,
            int sellOn) {
        // The bid row is looked up before any branch; side 1 with kind 1 closes on the terms
        // stored in it, not on the arguments.
        int row = bidIndex((short) id, buyer);
        if (side == 0 && kind == -1 && fromNews) {
            closeDeal(buyer, seller, id, fee, swap, sellOn);
        } else if (side == 1 && kind == 1 && row != -1) {
            closeDeal(buyer, seller, id, bidTable[row][3], bidTable[row][4], bidTable[row][5]);
        } else if (side == 1 && kind == 0) {
            removeOffer(row);
        } else {
            // Any other case (a bid, or new terms asked for) is an offer by the buyer. It replaces
            // his earlier bid for the player and is answered the next day.
            addOffer(buyer, id, seller, fee, swap, sellOn, -1);
        }
    }

    /**
     * Puts an offer into the bid table (bidTable, bidCount rows): bidder, player id,
     * his club, fee in pounds, swap player id (-1 none), sell-on percent, kind (-1 a bid for a
     * fee, 0 and 1 an approach by offerPlayer) and the day it is answered, the next one. It
     * replaces the bidder's earlier offer of the same kind for the player.
     */
    void addOffer(int bidder, int id, int owner, int fee, int swap, int sellOn, int kind) {
        int row = kind == -1 ? bidIndex((short) id, bidder) : offerIndex(bidder, (short) id);
        // A new row is added only while the table has room; with all OFFER_ROWS rows taken, the
        // offer is dropped.
        if (row == -1 && bidCount < bidTable.length) {
            row = bidCount++;
        }
        if (row != -1) {
            bidTable[row] = new int[] { bidder, id, owner, fee, swap, sellOn, kind, currentDay + 1 };
        }
    }

    /** Takes row (-1 none) out of the bid table. */
    void removeOffer(int row) {
        if (row != -1) {
            for (int i = row; i < bidCount - 1; i++) {
                bidTable[i] = bidTable[i + 1];
            }
            // Rows past bidCount keep this empty pattern, the same one clearTransfers starts with.
            bidTable[--bidCount] = new int[] { -1, -1, -1, 0, -1, 0, -1, 0 };
        }
    }

    /**
     * A deal cannot go through: the buyer cannot pay fee from his transfer budget, his squad has
     * no room, or the seller would be left without players, or without a matchday squad when it
     * has matches to play: a domestic club, or a foreign one with a match drawn from today on (a
     * swap keeps both sizes).
     */
    boolean dealFails(int buyer, int seller, int fee, int swap) {
        Team from = teams[seller];
        Team to = teams[buyer];
        boolean plays = isLeagueTeam(seller) || findMatch(currentDay, seller, true)[0] != -1;
        // && binds tighter than ||, so the budget always counts, while the squad sizes count only
        // when there is no swap (swap 0 or below).
        return fee > to.budgets[0] || swap <= 0 && (to.playerCount >= to.playerIds.length
                || from.playerCount <= (plays ? matchState.squadSize : 0));
    }

    /**
     * Closes the deal for player id: he moves from seller to buyer and the swap player (-1 none)
     * the other way; the buyer pays fee from his cash and transfer budget (a managed club books
     * it as spending, line 5) and the seller takes it (income, line 2), less the share a sell-on
     * clause from his own purchase of the player owes the club that sold him. The deal goes into
     * the season's transfers (seasonTransfers, transferCount rows: player, buyer, seller, fee in tens of
     * thousands, sell-on percent). The user hears of it in the inbox (news 7/8), or of the deal
     * falling through (news 7/2) when dealFails.
     */
    void closeDeal(int buyer, int seller, int id, int fee, int swap, int sellOn) {
        // The player may have moved since the offer was made, in which case teamOfPlayer no longer
        // gives the seller; the deal then falls through just like one that dealFails refuses.
        if (teamOfPlayer(id) != seller || dealFails(buyer, seller, fee, swap)) {
            teams[userTeam].addNews(7, 2, buyer == userTeam ? seller : buyer, id, -1, -1);
            removeOffer(bidIndex((short) id, buyer));
            return;
        }
        int share = 0;
        // Only the player's latest transfer counts. When the seller bought him in it, the club
        // that sold him then takes fee / 100 times its sell-on percent. Example: a fee of
        // 2,000,000 at 15 percent sends 300,000 to that club and 1,700,000 to the seller.
        for (int i = transferCount - 1; i >= 0; i--) {
            if (seasonTransfers[i][0] == id) {
                if (seasonTransfers[i][1] == seller) {
                    share = fee / 100 * seasonTransfers[i][4];
                    pay(seasonTransfers[i][2], share, 2);
                }
                break;
            }
        }
        pay(buyer, -fee, 5);
        pay(seller, fee - share, 2);
        // Before any squad changes, every listing, shortlist row and offer naming him is dropped,
        // including the offer being closed.
        setTransferred((short) seller, (short) id, true);
        // Both players leave their squads before either joins, so a full squad still has the place
        // a swap needs; this is why dealFails checks no room when there is a swap.
        int[] moving = takeOut(id, seller);
        int[] swapping = null;
        if (swap > 0) {
            setTransferred((short) buyer, (short) swap, true);
            swapping = takeOut(swap, buyer);
        }
        putIn(id, buyer, moving);
        if (swapping != null) {
            putIn(swap, seller, swapping);
        }
        for (int t = 0; t < 2; t++) {
            // The user's own squad is left for him to pick.
            int team = t == 0 ? seller : buyer;
            if (team != userTeam) {
                teams[team].pickSquad(true);
            }
        }
        if (transferCount < seasonTransfers.length) {
            seasonTransfers[transferCount++] = new int[] { id, buyer, seller, fee / 10000, sellOn };
        }
        teams[userTeam].addNews(7, 8, id, buyer, fee / 10000, -1);
    }

    /**
     * Money in (amount above 0) or out for a club's cash and transfer budget, and for line of a
     * managed club's accounts.
     */
    void pay(int team, int amount, int line) {
        Team club = teams[team];
        club.cashBalance += amount;
        club.budgets[0] += amount;
        // budgets[line] adds the size of the amount, whether it is a payment or a receipt. A club
        // whose budgets array is shorter than line books only its cash and budget 0.
        if (line < club.budgets.length) {
            club.budgets[line] += Math.abs(amount);
        }
    }

    /**
     * Takes player id out of club from's squad and matchday squad; returns his position and the
     * PlayerSlot a managed club kept for him (0 none).
     */
    int[] takeOut(int id, int from) {
        int index = playerIndex(from, id);
        // Read before removePlayer, because removing him changes the squad's indexes.
        int[] player = { teams[from].getPosition(index), isManaged(from) ? teams[from].playerFlags[index] : 0 };
        teams[from].removePlayer((short) id);
        for (int i = 0; i < teams[from].squadOrder.length; i++) {
            if (teams[from].squadOrder[i] == id) {
                // His matchday place becomes empty (-1), which lineupProblem counts as a missing
                // player.
                teams[from].squadOrder[i] = -1;
            }
        }
        return player;
    }

    /**
     * Puts player id (position and PlayerSlot as takeOut gave them) into club to's squad in
     * position order. A managed club keeps a PlayerSlot for him, his own or a free one loaded
     * from his record; leaving the managed group frees it.
     */
    void putIn(int id, int to, int[] player) {
        Team club = teams[to];
        int index = club.playerCount;
        short slot = (short) player[1];
        if (isManaged(to)) {
            if (slot <= 0) {
                slot = nextFreeSlot();
                slots[slot].load(to, index, id);
            }
            club.addPlayer((short) id, index, player[0], slot, true);
        } else {
            if (slot > 0) {
                // Leaving the managed group frees his PlayerSlot: with slot 0, nextFreeSlot can
                // hand it out again and playerSlotOf no longer finds him by it.
                slots[slot].slot = 0;
            }
            club.addPlayer((short) id, index, player[0], -1, true);
        }
        // He joins at the end of the squad, then moves to his place by position.
        club.sortByPosition();
    }

    /**
     * Steps row of the user's team settings (list 0: tacticOrder) or of his captains and penalty
     * takers (list 1: rows 0 to 2 captainOrder, 3 to 5 takerOrder) to the next squad player (up
     * 1) or the previous one; the steps run round the squad through "none" (-1).
     */
    void adjustSetting(int row, int up, int list) {
        short[] order = list == 0 ? tacticOrder : row < 3 ? captainOrder : takerOrder;
        int i = list == 0 || row < 3 ? row : row - 3;
        Team team = teams[userTeam];
        int count = team.playerCount;
        // Places -1 (none) to count - 1 form a ring of count + 1, and adding count steps back one
        // place. Example with 18 players: up from none gives 0, up from 17 gives -1, and down from
        // none gives 17.
        int next = (playerIndex(userTeam, order[i]) + 1 + (up == 1 ? 1 : count)) % (count + 1) - 1;
        order[i] = team.getPlayerId(next);
    }

    /**
     * The assistant's budget report, from the club's week as the finances screen shows it: report
     * 23 with the debt while the cash balance is below zero, else 21 with the weekly profit and the
     * transfer budget when the gate covers the wage bill, or 22 with the weekly loss. Amounts in
     * tens of thousands of pounds.
     */
    void adviseBudget() {
        Team club = teams[userTeam];
        int profit = club.scoreFor(leagueRuleOf(userTeam), userTeam) - club.totalValue(userTeam);
        if (club.cashBalance < 0) {
            // Tens of thousands are rounded toward zero, so a debt of 15,000 reports 1.
            addReport(23, -club.cashBalance / 10000, -1, -1, -1);
        } else if (profit >= 0) {
            addReport(21, profit / 10000, club.budgets[0] / 10000, -1, -1);
        } else {
            addReport(22, -profit / 10000, -1, -1, -1);
        }
    }

    /**
     * The assistant's training report: the position group (keepers, defence, midfield, attack)
     * whose players have the lowest average level, as report 15 to 18 with that average.
     */
    void adviseTraining() {
        Team club = teams[userTeam];
        int weakest = 0;
        for (int group = 1; group < 4; group++) {
            if (club.averageByPosition(group) < club.averageByPosition(weakest)) {
                weakest = group;
            }
        }
        addReport(15 + weakest, club.averageByPosition(weakest), -1, -1, -1);
    }

    /**
     * The assistant's youth report: the squad's best player aged YOUTH_AGE or under, as report 19
     * with him and his age, or report 20 when the squad has none.
     */
    void adviseYouth() {
        Team club = teams[userTeam];
        int best = -1;
        for (int i = 0; i < club.playerCount; i++) {
            short id = club.getPlayerId(i);
            // Ties keep the earlier player.
            if (playerStat(id, 2) <= YOUTH_AGE && (best == -1 || playerStat(id, 11) > playerStat(best, 11))) {
                best = id;
            }
        }
        if (best == -1) {
            addReport(20, -1, -1, -1, -1);
        } else {
            addReport(19, best, playerStat(best, 2), -1, -1);
        }
    }

    /** The oldest age the youth report counts. */
    static final int YOUTH_AGE = 21;

    /**
     * Fills the honours lists (yearlyResults: season row, then competition, winner and runner-up)
     * from text, their manager ids in that order separated by ","; an empty entry is none (-1).
     */
    void fillHonours(String text) {
        int start = 0;
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                for (int side = 0; side < 2; side++) {
                    int end = text.indexOf(',', start);
                    // Past the end of the text an entry reads "", so a short text leaves the
                    // remaining seasons at -1.
                    String entry = text.substring(Math.min(start, text.length()), end < 0 ? text.length() : end);
                    // Stored as [set][season row]. The text runs season by season, and within each
                    // season through the eight sets, winner then runner-up.
                    yearlyResults[j][i][side] = (short) (entry.length() == 0 ? -1 : Integer.parseInt(entry));
                    start = end < 0 ? text.length() : end + 1;
                }
            }
        }
    }

    /**
     * Builds the statistics list screens 16 to 18 show for a division into rankings, with
     * records.items[0].value entries: [0] the figure ranked, [1] matches played, [3] the club,
     * [4] the player (-1 for a club). kind 0 ranks the players of the division's clubs by player
     * value code (only the keepers when keepers is 1), kinds 1 and 2 rank the clubs by
     * clubFigure code. Highest first when descending is 1, else lowest first; equal figures keep
     * team order. The numbers come from screen text table 6; c, d, f, g, j and k are unused.
     */
    void buildRankings(int code, int descending, int c, int d, int keepers, int f, int g, int kind, int division, int j, int k) {
        CompRule league = compRules.singleRules[division];
        int first = firstTeamIndex(division);
        int count = 0;
        for (int t = first; t < first + groupSizes[division]; t++) {
            count += kind == 0 ? teams[t].playerCount : 1;
        }
        // The table has at least 20 columns, with club and player -1 beyond the entries, so a page
        // past the end shows empty rows.
        rankings = new int[5][Math.max(count, 20)];
        for (int i = 0; i < rankings[0].length; i++) {
            rankings[3][i] = rankings[4][i] = -1;
        }
        int n = 0;
        for (int t = first; t < first + groupSizes[division]; t++) {
            for (int i = 0; i < (kind == 0 ? teams[t].playerCount : 1); i++) {
                int id = kind == 0 ? teams[t].playerIds[i] : -1;
                if (keepers == 1 && positionGroup((short) playerStat(id, 3)) != 0) {
                    continue;
                }
                int value = kind == 0 ? playerStat(id, code, t, -1) : clubFigure(t, code, league);
                int played = kind == 0 ? playerStat(id, 16) : teams[t].countMatchesPlayed(league, 0);
                int at = n++;
                // Insertion uses a strict comparison, so a figure equal to one before it stays
                // behind it and ties keep team order.
                while (at > 0 && (descending == 1 ? rankings[0][at - 1] < value : rankings[0][at - 1] > value)) {
                    for (int r = 0; r < 5; r++) {
                        rankings[r][at] = rankings[r][at - 1];
                    }
                    at--;
                }
                rankings[0][at] = value;
                rankings[1][at] = played;
                rankings[3][at] = t;
                rankings[4][at] = id;
            }
        }
        records.items[0].value = n;
    }

    /**
     * A club's figure in a league: 0 points, 1 goals scored, 2 goals conceded, 3 wins, 4 draws,
     * 5 defeats, 6 goal difference, 7 level, 8 budget in thousands, 9 ground capacity, 10 to
     * 13 the wins, draws, defeats and points as a percentage of the matches (points of the
     * most it could have), and 14 the points of its last five results.
     */
    int clubFigure(int team, int code, CompRule league) {
        Team club = teams[team];
        int played = club.countMatchesPlayed(league, 0);
        switch (code) {
            case 0:
                return club.leaguePoints(league, 0);
            case 1:
                return club.totalGoals(league, 0);
            case 2:
                return club.totalConceded(league, 0);
            case 3:
            case 4:
            case 5:
                return club.resultCount(5 - code, league, 0);
            case 6:
                return club.goalDifference(league, 0);
            case 7:
                return club.level;
            case 8:
            case 9:
                // Integer.parseInt throws on an empty or non-numeric team table column.
                return Integer.parseInt(lookupValue(team, code == 8 ? 5 : 7));
            case 14:
                return club.recentPoints(league);
            default:
                // Codes 10 to 12 give codes 3 to 5 per match played, and code 13 gives the points
                // out of three per match: 20 points from 10 matches is 66. With no match played
                // the result is 0.
                return played == 0 ? 0 : clubFigure(team, code == 13 ? 0 : code - 7, league) * 100 / (code == 13 ? 3 * played : played);
        }
    }

    /** Player id of team is left out for days (a ban, which counts down each day). */
    void banPlayer(int team, int id, int days) {
        if (id > 0 && id < bans.length) {
            bans[id] = (short) days;
        }
    }

    /** Days player id stays banned, -1 when he may play. */
    int bannedDays(short id) {
        return id > 0 && id < bans.length ? bans[id] : -1;
    }

    /**
     * Moves the calendar to the next day: the competitions' turn, the month and the year shown
     * after the date, and what the day holds for the user, which the home screen's right key
     * names (todaysMatches 1 his club plays, 2 other clubs play).
     */
    void beginDay() {
        currentDay++;
        if (currentDay > endDate) {
            newSeason();
        }
        currentTurn = currentDay;
        java.util.Calendar date = dateOf(currentDay);
        currentMonth = date.get(java.util.Calendar.MONTH);
        season = date.get(java.util.Calendar.YEAR);
        todaysMatches = 0;
        for (int i = 0; i < singleRuleCount + groupRuleCount; i++) {
            CompRule rule = getCompetition(i);
            if (rule.isMyTurn()) {
                if (rule.hasSlotWith(currentTurn, userTeam)) {
                    todaysMatches = 1;
                } else if (todaysMatches == 0) {
                    todaysMatches = 2;
                }
            }
        }
    }

    /**
     * The season after the last day: the user's season goes into the career history and the
     * board's verdict into his news (and the end of his time once the honours lists are full),
     * the top four of division 1 enter the next continental cup, the competitions load afresh
     * (new draws), the clubs start the season (season figures and line-ups cleared, then picked
     * again, budgets set) and the calendar starts over a year later, where the bids still open
     * fall due.
     */
    void newSeason() {
        // The season's records are taken before the tables are ranked for promotion and before
        // loadRules draws the new competitions.
        recordSeason();
        int league = leagueOf(userTeam);
        rankTable(0, league);
        for (int i = 0; i < drawn.length; i++) {
            if (drawn[i] == userTeam) {
                addHistory(seasonYear, teams[userTeam].teamId, i + 1);
                // the board's verdict: the place graded by data table 9 (1 for the top four, up to
                // 5) against the club's band (0 the biggest clubs); worse than band + 1 (99) ends
                // the career
                int band = teams[userTeam].getStatureBand();
                int grade = Integer.parseInt(lookupTable(9, band, i));
                teams[userTeam].addNews(5, 16, grade > band + 1 ? 99 : grade, -1, -1, -1);
            }
        }
        if (yearlyResults[0][HONOURS_ROWS - 1][0] != -1) {
            // the honours lists hold no further season: the user's time in management is over
            teams[userTeam].addNews(11, 28, -1, -1, -1, -1);
        }
        // These are taken before promoteClubs, which moves only the foot of division 0. These
        // places therefore still hold the qualifiers, as long as division 0 has more clubs than
        // these four plus those going down.
        rankTable(0, 0);
        for (int i = 0; i < cupQualifiers.length; i++) {
            cupQualifiers[i] = drawn[i];
        }
        promoteClubs();
        compRules.clearRules();
        compRules.loadRules();
        seasonYear++;
        for (int i = 0; i < bidCount; i++) {
            // Due days are recounted from the new season's day 0: with endDate 364, a bid due on
            // day 365 falls due on day 0.
            bidTable[i][7] -= endDate + 1;
        }
        currentDay = 0;
        attemptsLeft = WEEKLY_REQUESTS;
        for (int t = 0; t < teamCount; t++) {
            Team team = teams[t];
            team.clearSquad(t);
            team.pickSquad(true);
            team.updateBudget();
            if (isManaged(t)) {
                team.setWeeklyBudget();
            }
        }
        startSeason();
    }

    /**
     * Writes the season that ends into the next free row of the honours lists: per league (sets
     * 0 to 3) and cup (sets 5 to 7, by type) the managers of the winner and the runner-up in
     * yearlyResults, and per league its top scorer and his goals in yearlyRecords.
     */
    void recordSeason() {
        int row = 0;
        // The first row of set 0 that is still empty is this season's row for every set.
        while (row < HONOURS_ROWS && yearlyResults[0][row][0] != -1) {
            row++;
        }
        for (int set = 0; set < 8 && row < HONOURS_ROWS; set++) {
            short[] pair = drawn;
            if (set < 4) {
                rankTable(0, set);
                // Code 20 (goals), highest first, over every player, so rankings column 0 is the
                // top scorer, or -1 when the division has no player.
                buildRankings(20, 1, 0, 0, 0, 0, 0, 0, set, -1, -1);
                yearlyRecords[set][row][0] = rankings[4][0];
                yearlyRecords[set][row][1] = rankings[0][0];
            } else if (set > 4) {
                CompRule cup = ruleOfType(set);
                // checkWinner reads the round of currentTurn, here the cup's final turn.
                currentTurn = cup.turnIds[cup.turnIds.length - 1];
                pair = cup.checkWinner();
            }
            // Set 4 (the host group) gets no honours row.
            for (int i = 0; i < 2 && set != 4; i++) {
                yearlyResults[set][row][i] = pair[i] < 0 ? -1 : teams[pair[i]].managerId;
            }
        }
    }

    /** Seasons the honours lists hold (screen 72 labels them from 2010). */
    static final int HONOURS_ROWS = 8;

    /** The competition at index: the leagues, then the cups and play-offs (the group rules). */
    CompRule getCompetition(int i) {
        return i < singleRuleCount ? compRules.singleRules[i] : compRules.groupRules[i - singleRuleCount];
    }

    /** Marks the game as in play, as a new game ends (a load leaves it unmarked). */
    void beginPlay() {
        inGame = true;
    }

    /** The sell-on percent of buyer's bid for player id of seller, 0 when there is none. */
    int bidSellOn(short id, int buyer, int seller) {
        int row = bidIndex(id, buyer);
        return row == -1 ? 0 : bidTable[row][5];
    }

    /** The row of bidder's bid for a fee for player id in the bid table, -1 for none. */
    int bidIndex(short id, int bidder) {
        for (int i = 0; i < bidCount; i++) {
            if (bidTable[i][1] == id && bidTable[i][0] == bidder && bidTable[i][6] == -1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The name typed on the letter wheel: the canvas key buffer, one character per entry stored
     * as an offset from 'A' with -33 for a space or an empty place, without the spaces at either
     * end. null while nothing but spaces has been typed.
     */
    String buildName() {
        int[] keys = host.gameCanvas.nameBuffer;
        StringBuffer name = new StringBuffer();
        for (int i = 0; i < keys.length; i++) {
            // -33 + 65 is 32, a space, which trim then drops at either end; 0 gives 'A'.
            name.append((char) (keys[i] + 65));
        }
        String trimmed = name.toString().trim();
        return trimmed.length() == 0 ? null : trimmed;
    }

    /** Item index is the last one of team's news list, where Continue moves on from the inbox. */
    boolean canAct(int team, int index) {
        return index + 1 >= teams[team].countNews();
    }

    /**
     * Column of a manager's row; column 0 is his name as shown, and the user's own club shows the
     * name typed at the start of the game, and as column 2 the age chosen then.
     */
    String captainName(int id, int column, int team) {
        if (column != 0) {
            return column == 2 && team == userTeam ? "" + managerAge : getDetail(id, column);
        }
        if (team == userTeam && managerName != null) {
            return managerName;
        }
        return fullName(id);
    }

    /** A person's first name and surname; a first name "*" stands for none. */
    String fullName(int id) {
        String first = getDetail(id, 0);
        String surname = getDetail(id, 1);
        return first.equals("*") || first.length() == 0 ? surname : first + " " + surname;
    }

    /**
     * Plays today's matches of every competition, except a match of the user's club, which the
     * match screen plays: each result goes into its row of the competition's slot set.
     */
    void clear() {
        currentTurn = currentDay;
        for (int i = 0; i < singleRuleCount + groupRuleCount; i++) {
            short[][] rows = todaysRound(getCompetition(i));
            for (int r = 0; rows != null && r < rows.length; r++) {
                if (rows[r][0] >= 0 && rows[r][1] >= 0 && rows[r][2] == -1 && rows[r][0] != userTeam && rows[r][1] != userTeam) {
                    playResult(rows[r]);
                }
            }
        }
    }

    /**
     * The slot set rule plays today: tick moves a competition's step past the round due today,
     * so today's round is the one before step (the round the matchday screen shows); null when
     * the competition plays no round today.
     */
    short[][] todaysRound(CompRule rule) {
        int n = rule.offsetOf(rule.index) + rule.step - 1;
        // index -1 is a competition not yet drawn, and step 0 one that has played no round.
        if (rule.index == -1 || rule.step == 0 || n < 0 || n >= rule.turnIds.length || rule.turnIds[n] != currentTurn) {
            return null;
        }
        return rule.slots[n];
    }

    /**
     * For a row of today's round: the first leg's row when it is the second leg of a two-legged
     * tie (the second slot set of a flag 2 stage, same row, sides swapped), the row itself when
     * it is the first leg, null for a single match.
     */
    short[] firstLeg(short[] row) {
        for (int i = 0; i < singleRuleCount + groupRuleCount; i++) {
            CompRule rule = getCompetition(i);
            short[][] rows = todaysRound(rule);
            for (int r = 0; rows != null && r < rows.length; r++) {
                if (rows[r] == row) {
                    // Two legs happen only in flag-2 stages. Step 2 is the second slot set, whose
                    // row r pairs with row r of the first.
                    return !rule.isFlagSet(rule.index, 2) ? null : rule.step == 2 ? rule.slots[rule.offsetOf(rule.index)][r] : row;
                }
            }
        }
        return null;
    }

    /**
     * A result for the row's home (column 0) and away (column 1) club from their levels, with a
     * home advantage. A second leg's row keeps the tie's aggregate (the first leg's figures added,
     * sides swapped). A level result in a row with tiebreak columns (4 and 5), other than a first
     * leg's, is settled on penalties there.
     */
    void playResult(short[] row) {
        int home = teams[row[0]].level;
        int away = teams[row[1]].level;
        short[] first = firstLeg(row);
        // The base odds are 14 tenths of a goal per chance at home and 10 away, each moved by a
        // third of the level gap. Levels 70 and 58 give 18 and 6, about 1.8 goals to 0.6.
        row[2] = (short) goals(14 + (home - away) / 3);
        row[3] = (short) goals(10 + (away - home) / 3);
        // each club plays with the side it picks today, its injured and banned players left out
        teams[row[0]].pickSquad(true);
        teams[row[1]].pickSquad(true);
        playFigures(row[0], row[2], row[3]);
        playFigures(row[1], row[3], row[2]);
        // The figures above use this leg's goals only; the aggregate is added after them.
        if (first != null && first != row) {
            row[2] += first[3];
            row[3] += first[2];
        }
        if (row.length > 4 && first != row && row[2] == row[3]) {
            // a level tie goes to penalties, kept as negative scores (CompRule: the smaller wins)
            row[4] = (short) -(3 + Math.abs(random.nextInt() % 3));
            do {
                row[5] = (short) -(3 + Math.abs(random.nextInt() % 3));
            } while (row[5] == row[4]);
        }
    }

    /**
     * The season figures of a match played without the match screen, for the first eleven of
     * team's squadOrder: each goal scored to a starter as the match engine picks a shooter (a
     * forward five times in ten, a midfielder three, a defender two; any outfield starter when
     * the group has none) and its assist to another outfield starter, a booking at
     * BOOKING_PERCENT, and a rating from the engine's base, up to 5 either way, moved as the
     * engine moves it for a goal, a booking and a goal the keeper concedes.
     */
    void playFigures(int team, int scored, int conceded) {
        short[] order = teams[team].squadOrder;
        int[] goals = new int[MatchEngine.STARTERS];
        int[] assists = new int[MatchEngine.STARTERS];
        int[] found = new int[MatchEngine.STARTERS];
        for (int g = 0; g < scored; g++) {
            int roll = Math.abs(random.nextInt() % 10);
            int group = roll < 5 ? MatchEngine.GROUP_ATTACK : roll < 8 ? MatchEngine.GROUP_MIDFIELD : MatchEngine.GROUP_DEFENCE;
            int n = 0;
            // Pass 0 looks for the drawn group; pass 1 runs only when that found none and takes
            // any outfield starter. found is reused below for the assist.
            for (int pass = 0; pass < 2 && n == 0; pass++) {
                for (int i = 0; i < MatchEngine.STARTERS; i++) {
                    int at = order[i] > 0 ? positionGroup((short) playerStat(order[i], 3)) : -1;
                    if (pass == 0 ? at == group : at > MatchEngine.GROUP_KEEPER) {
                        found[n++] = i;
                    }
                }
            }
            if (n > 0) {
                int scorer = found[Math.abs(random.nextInt() % n)];
                goals[scorer]++;
                // the pass to him, from another outfield starter
                n = 0;
                for (int i = 0; i < MatchEngine.STARTERS; i++) {
                    if (i != scorer && order[i] > 0 && positionGroup((short) playerStat(order[i], 3)) > MatchEngine.GROUP_KEEPER) {
                        found[n++] = i;
                    }
                }
                if (n > 0) {
                    assists[found[Math.abs(random.nextInt() % n)]]++;
                }
            }
        }
        for (int i = 0; i < MatchEngine.STARTERS; i++) {
            if (order[i] > 0) {
                boolean booked = Math.abs(random.nextInt() % 100) < BOOKING_PERCENT;
                // nextInt() % 6 runs from -5 to 5, because a Java remainder takes the dividend's
                // sign. Goals add 10 each, a booking takes 5 off, and a keeper loses 5 per goal
                // conceded, before the rating is held within 10 to 100.
                int rating = MatchEngine.BASE_RATING + random.nextInt() % 6 + 10 * goals[i] - (booked ? 5 : 0)
                        - (positionGroup((short) playerStat(order[i], 3)) == MatchEngine.GROUP_KEEPER ? 5 * conceded : 0);
                addMatchFigures(order[i], goals[i], assists[i], booked ? 1 : 0, false, false, Math.max(10, Math.min(100, rating)));
            }
        }
    }

    /** The chance in percent that a starter is booked in a match played without the match screen. */
    static final int BOOKING_PERCENT = 10;

    /**
     * A match player id played, into his season figures: games (value 16), man of the match
     * (17), sent off (18), yellow cards (19), goals (20), assists (21), the average rating in
     * tenths (22, the mean of the ratings' total 26) and the last three ratings (23 the newest).
     */
    void addMatchFigures(short id, int goals, int assists, int yellows, boolean sentOff, boolean star, int rating) {
        int games = playerStat(id, 16) + 1;
        setPlayerAttr(id, 16, games, -1);
        setPlayerAttr(id, 17, playerStat(id, 17) + (star ? 1 : 0), -1);
        setPlayerAttr(id, 18, playerStat(id, 18) + (sentOff ? 1 : 0), -1);
        setPlayerAttr(id, 19, playerStat(id, 19) + yellows, -1);
        setPlayerAttr(id, 20, playerStat(id, 20) + goals, -1);
        setPlayerAttr(id, 21, playerStat(id, 21) + assists, -1);
        // The total goes in before the average is taken from it: a total of 210 over 3 games gives
        // 70. Stats are shorts, so even at the top rating of 100 the total holds 327 games.
        setPlayerAttr(id, 26, playerStat(id, 26) + rating, -1);
        setPlayerAttr(id, 22, playerStat(id, 26) / games, -1);
        // The older ratings shift first (24 to 25, then 23 to 24), so none is overwritten before
        // it moves.
        setPlayerAttr(id, 25, playerStat(id, 24), -1);
        setPlayerAttr(id, 24, playerStat(id, 23), -1);
        setPlayerAttr(id, 23, rating, -1);
    }

    /** Goals from ten chances, each scored with tenths-of-a-goal odds expected/10 (0 to 6). */
    int goals(int expected) {
        // The odds are held to 1 to 60 percent per chance, so a side scores 0 to 10 goals,
        // expected / 10 on average: 14 gives 1.4.
        int odds = Math.max(1, Math.min(60, expected));
        int goals = 0;
        for (int i = 0; i < 10; i++) {
            if (Math.abs(random.nextInt() % 100) < odds) {
                goals++;
            }
        }
        return goals;
    }

    void clearInjury(short id) {
        // -1 means none; ids outside the table are ignored.
        if (id > 0 && id < injuries.length) {
            injuries[id] = -1;
        }
    }

    /** Empties record table k: its entry count (records.items[k].value) goes back to 0. */
    void clearRecord(int k) {
        records.items[k].value = 0;
    }

    /** The competition of type (0 to 3 the leagues, 4 to 9 the cups and play-offs). */
    CompRule competitionAt(int type) {
        return type < 4 ? compRules.singleRules[type] : ruleOfType(type);
    }

    /**
     * The competition to show for a division on a day (an index for getCompetition): for the
     * user's division the competition his club plays that day, or else one that plays its round
     * today; otherwise the division's league.
     */
    int competitionIndexAt(int day, int division) {
        if (division == leagueIndex) {
            for (int i = 0; i < singleRuleCount + groupRuleCount; i++) {
                if (getCompetition(i).hasSlotWith(day, userTeam)) {
                    return i;
                }
            }
            for (int i = 0; i < singleRuleCount + groupRuleCount; i++) {
                if (todaysRound(getCompetition(i)) != null) {
                    return i;
                }
            }
        }
        return division;
    }

    /** The player search (searchPlayers) without ranges for the eight attributes. */
    int searchPlayersBasic(int position, int second, int minValue, int maxValue, int minAge, int maxAge, int minRating,
            int maxRating, int listed, int status) {
        return searchPlayers(position, second, minValue, maxValue, minAge, maxAge, minRating, maxRating, listed,
                0, 99, 0, 99, 0, 99, 0, 99, 0, 99, 0, 99, 0, 99, 0, 99, status);
    }

    /**
     * The player search (screen 42): fills searchResults with the club and id of every player of
     * another club who plays position (or has second as his other position, -1 any), whose
     * value in tens of thousands, age and rating (his level, a fifth of it) lie in the ranges,
     * who is on the transfer list or not (listed 1 or 2, -1 or 0 either), whose attributes 0 to
     * 7 (code 34) lie in the eight ranges and who is released or out on loan (status 1 or 2,
     * -1 or 0 either). Returns how many it found.
     */
    int searchPlayers(int position, int second, int minValue, int maxValue, int minAge, int maxAge, int minRating,
            int maxRating, int listed, int a0, int b0, int a1, int b1, int a2, int b2, int a3, int b3, int a4, int b4,
            int a5, int b5, int a6, int b6, int a7, int b7, int status) {
        int[] ranges = { a0, b0, a1, b1, a2, b2, a3, b3, a4, b4, a5, b5, a6, b6, a7, b7 };
        clearSearch();
        for (int t = 0; t < teamCount; t++) {
            for (int i = 0; t != userTeam && i < teams[t].playerCount; i++) {
                short id = teams[t].getPlayerId(i);
                int row = listedIndex(id);
                boolean found = (playerStat(id, 3) == position || playerStat(id, 4) == position)
                        && (second == -1 || playerStat(id, 4) == second)
                        && inRange(playerStat(id, 31, t, -1) / 10000, minValue, maxValue)
                        && inRange(playerStat(id, 2), minAge, maxAge)
                        && inRange(playerStat(id, 11) / 5, minRating, maxRating)
                        && (listed < 1 || (listed == 1) == (row != -1))
                        && (status < 1 || row != -1 && transferList[row][2] == status - 1);
                for (int k = 0; k < 8; k++) {
                    found = found && inRange(playerStat(id, 34, t, k), ranges[2 * k], ranges[2 * k + 1]);
                }
                if (found) {
                    addResult(t, id);
                }
            }
        }
        return searchCount;
    }

    /** Rows of the search results (searchResults), pages of eleven. */
    static final int SEARCH_ROWS = 50;

    /** Results the last search found (rows of searchResults in use). */
    int searchCount;

    /** Empties the search results (a club of -1 ends the list). */
    void clearSearch() {
        searchResults = new int[SEARCH_ROWS][2];
        for (int i = 0; i < SEARCH_ROWS; i++) {
            searchResults[i][0] = searchResults[i][1] = -1;
        }
        searchCount = 0;
    }

    /** Adds player id of club team to the search results while there is room. */
    void addResult(int team, int id) {
        // Results past SEARCH_ROWS are neither kept nor counted.
        if (searchCount < SEARCH_ROWS) {
            searchResults[searchCount][0] = team;
            searchResults[searchCount++][1] = id;
        }
    }

    static boolean inRange(int value, int low, int high) {
        return value >= low && value <= high;
    }

    /**
     * The date of a day of the season as "14 Aug" (month names from data table 0 row 1). Sets
     * yearShift to 1 when that day falls in the year after seasonYear, else 0.
     */
    String dateLabel(int day) {
        java.util.Calendar date = dateOf(day);
        // dateOf carries the year along, so any day past 31 December gives a yearShift of 1.
        yearShift = date.get(java.util.Calendar.YEAR) - seasonYear;
        return date.get(java.util.Calendar.DAY_OF_MONTH) + " " + lookupTable(0, 1, date.get(java.util.Calendar.MONTH));
    }

    /** Day 0 of a season is 1 July of seasonYear. */
    java.util.Calendar dateOf(int day) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.set(java.util.Calendar.YEAR, seasonYear);
        date.set(java.util.Calendar.MONTH, java.util.Calendar.JULY);
        date.set(java.util.Calendar.DAY_OF_MONTH, 1);
        date.set(java.util.Calendar.HOUR_OF_DAY, 12);
        // The date is set to noon and moved by whole days of milliseconds in a long. A
        // daylight-saving hour then cannot change the date, whereas day * 86400000 in an int would
        // overflow from day 25 on. Day 44 is 14 August.
        date.setTime(new java.util.Date(date.getTime().getTime() + day * 86400000L));
        return date;
    }

    /** Today's date, as dateLabel gives it. */
    String dateText() {
        return dateLabel(currentDay);
    }

    /**
     * The players the buyer can put into a deal with seller (screen 56): planOrder (squadPlayers
     * is the same list) gets their indexes in the buyer's squad; returns how many.
     */
    int listSwapPlayers(short seller, short buyer) {
        Team club = teams[buyer];
        planOrder = squadPlayers = new int[club.playerCount];
        for (int i = 0; i < club.playerCount; i++) {
            planOrder[i] = i;
        }
        return club.playerCount;
    }

    String fieldText(int team, int column) {
        return lookupValue(team, column);
    }

    /** The row of player id among owner's rows of the shortlists (entries), -1 when he is not on it. */
    int findEntry(short id, int owner) {
        for (int i = 0; i < entryCount; i++) {
            if (entries[i][0] == owner && entries[i][1] == id) {
                return i;
            }
        }
        return -1;
    }

    /** bidder's bid for player id (bidIndex). */
    int findExistingOffer(short id, int bidder) {
        return bidIndex(id, bidder);
    }

    /** bidder's approach for player id (offerIndex). */
    int findFreeSlot(int bidder, short id) {
        return offerIndex(bidder, id);
    }

    /**
     * The nearest match of team from day on (forward) or back to day: {competition index (for
     * getCompetition), slot set, row, day, stage of the slot set}; [0] is -1 when there is none.
     */
    int[] findMatch(int day, int team, boolean forward) {
        int[] found = { -1, 0, 0, day, 0 };
        for (int i = 0; i < singleRuleCount + groupRuleCount; i++) {
            CompRule rule = getCompetition(i);
            for (int set = 0; set < rule.turnIds.length; set++) {
                int turn = rule.turnIds[set];
                // Going forward, the earliest turn from day on is kept; going back, the latest
                // turn up to day. A later set replaces a find only when it is nearer.
                boolean nearer = found[0] == -1 || (forward ? turn < found[3] : turn > found[3]);
                if (!nearer || (forward ? turn < day : turn > day)) {
                    continue;
                }
                for (int r = 0; r < rule.slots[set].length; r++) {
                    if (rule.slots[set][r][0] == team || rule.slots[set][r][1] == team) {
                        int stage = 0;
                        // The stage is the last one whose first slot set is at or before set.
                        while (stage + 1 < rule.codes.length && rule.offsetOf(stage + 1) <= set) {
                            stage++;
                        }
                        found = new int[] { i, set, r, turn, stage };
                    }
                }
            }
        }
        return found;
    }

    /** Player id among owner's shortlisted players (findEntry). */
    int findOwner(short id, int owner) {
        return findEntry(id, owner);
    }

    /** The captain of another club (findSlotIndex). */
    short findSlot(short team, short role, short side) {
        return (short) findSlotIndex(team, role, side);
    }

    /** The captain of another club (role 0): its best player, as the match picks a captain. */
    int findSlotIndex(short team, short role, short side) {
        return bestPlayerOf(team);
    }

    /** The club on top of a division's table. */
    int tableLeader(int division) {
        rankTable(0, division);
        return drawn[0];
    }

    /** The club whose squad holds player id (teamOfPlayer), -1 for none. */
    int findTeamOf(short id) {
        return teamOfPlayer(id);
    }

    /**
     * A week's training of the user's squad, kept in each player's PlayerSlot pair states, which
     * his attribute values (code 34) read: a player works on the attributes of the role he is set
     * to (trainingOf 0 to 5 the attribute of that number, 6 attributes 6 and 7), each of which
     * steps up as often as he falls short of it (computeOdds, in a hundred); each other attribute
     * slips back as often as he holds it. attributeTrends tells the screens what moved this week.
     */
    void train() {
        Team club = teams[userTeam];
        for (int i = 0; i < club.playerCount; i++) {
            PlayerSlot player = playerSlotOf(club.getPlayerId(i));
            int role = trainingOf(i);
            for (int a = 0; player != null && a < 8; a++) {
                // Role 6 trains attributes 6 and 7; a == role already covers 6.
                boolean trained = a == role || role == 6 && a == 7;
                int odds = player.computeOdds(a);
                int before = player.getTrainingState(a);
                // A trained attribute steps up with chance 100 - odds, and any other slips back
                // with chance odds: odds of 30 give 70 and 30 percent.
                if (Math.abs(random.nextInt() % 100) < (trained ? 100 - odds : odds)) {
                    // Attributes 0 to 3 sit in trainingLow and 4 to 7 in trainingHigh, at index a
                    // % 4 within the byte.
                    byte pairs = a < 4 ? player.trainingLow : player.trainingHigh;
                    pairs = trained ? PlayerSlot.promotePair(a % 4, pairs) : PlayerSlot.demotePair(a % 4, pairs);
                    if (a < 4) {
                        player.trainingLow = pairs;
                    } else {
                        player.trainingHigh = pairs;
                    }
                }
                // The trend is 0 when nothing moved, and its rows follow the squad's indexes.
                attributeTrends[i][a] = (byte) (player.getTrainingState(a) - before);
            }
        }
    }

    /** The user's scouts have reported on player id of club team: the user follows him from now on. */
    void follow(int team, int id) {
        if (findTraining((short) id) == -1) {
            int[][] rows = new int[trainees.length + 1][];
            System.arraycopy(trainees, 0, rows, 0, trainees.length);
            rows[trainees.length] = new int[] { team, id, 0 };
            trainees = rows;
        }
    }

    /** The row of player id among the players the user follows (trainees: club, id, progress), -1 none. */
    int findTraining(short id) {
        for (int i = 0; i < trainees.length; i++) {
            if (trainees[i][1] == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A domestic club's form for the squad screen's footer: its points a match over its last five
     * league results, 0 before it has played or for a foreign club.
     */
    int formLevel(int team) {
        CompRule league = competitionOf(team);
        int played = leagueOf(team) < 4 ? Math.min(5, teams[team].countMatchesPlayed(league, 0)) : 0;
        // Example: 10 points from the last five matches gives 2.
        return played > 0 ? teams[team].recentPoints(league) / played : 0;
    }

    /**
     * The run of the last three match ratings (codes 23 to 25, newest first) of player index of
     * the user's squad: -2 (falling twice) to 2 (rising twice).
     */
    int formTrend(int index) {
        int id = teams[userTeam].getPlayerId(index);
        int a = playerStat(id, 23), b = playerStat(id, 24), c = playerStat(id, 25);
        // Example: ratings 70, 65, 60 (newest first) give 2, and 60, 65, 60 give 0.
        return (a > b ? 1 : a < b ? -1 : 0) + (b > c ? 1 : b < c ? -1 : 0);
    }

    /** An amount in pounds written in full, with thousands separators when separated is set. */
    String formatAmount(int value, boolean separated) {
        return separated ? formatMoney(value, 1) : "" + value;
    }

    /** An amount under a million pounds in thousands: "950k" ("950" without the unit). */
    String formatCompact(int value, boolean unit) {
        return value / 1000 + (unit ? "k" : "");
    }

    /**
     * An amount with thousands separators ("1,250,000"). unit says what value counts in: 0 tens
     * of thousands of pounds (offers and fees), 2 thousands, anything else pounds.
     */
    String formatMoney(int value, int unit) {
        // The amount is scaled in a long because 250,000 tens of thousands is already beyond an
        // int once in pounds. Example: unit 0 with value 125 gives "1,250,000".
        long amount = unit == 0 ? value * 10000L : unit == 2 ? value * 1000L : value;
        String digits = "" + (amount < 0 ? -amount : amount);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < digits.length(); i++) {
            // A comma goes before each digit that has a multiple of three digits after it, so
            // "1250000" becomes "1,250,000".
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                text.append(',');
            }
            text.append(digits.charAt(i));
        }
        return amount < 0 ? "-" + text : text.toString();
    }

    String formatRange(short id, int column, int team) {
        return captainName(id, column, team);
    }

    /**
     * An amount in short form ("2.5m" from a million up, else "950k"); unit as formatMoney's.
     */
    String formatShort(int value, int unit) {
        long amount = unit == 0 ? value * 10000L : unit == 2 ? value * 1000L : value;
        if (Math.abs(amount) >= 1000000) {
            // The figure truncates toward zero: 2,590,000 gives "2.5m", and -2,500,000 gives
            // "-2.5m", with the tenths digit taken without its sign.
            return amount / 1000000 + "." + Math.abs(amount / 100000 % 10) + "m";
        }
        return amount / 1000 + "k";
    }

    /** The card's contract figure for a player of a club without full records (expiryText). */
    String formatWage(short id) {
        return expiryText(id);
    }

    /** Packs bits[start] to bits[start + 7] into a byte, the first one most significant. */
    static byte fromBits(int[] bits, int start) {
        int b = 0;
        for (int i = 0; i < 8; i++) {
            // fromBits(toBits(b), 0) gives b back. The bits 1, 0, 0, 0, 0, 0, 0, 1 give (byte)
            // 0x81, which is -127.
            b = (b << 1) | (bits[start + i] & 1);
        }
        return (byte) b;
    }

    /**
     * The text of team's news item index: the template of its category and code (screen text
     * table 8, row category, column code) with the item's values 2 to 5 put in. A token {Xn}
     * stands for value n shown as X: t club name, g person (manager) name, p player name, m an
     * amount in tens of thousands of pounds, n the number itself, c a competition name.
     */
    String getEventText(int team, int index) {
        short[] item = teams[team].newsItems[index];
        String template = getText(8, item[0], item[1]);
        StringBuffer text = new StringBuffer();
        int i = 0;
        while (i < template.length()) {
            char c = template.charAt(i);
            int end = template.indexOf('}', i);
            // A token is exactly four characters, as in "{t2}": the kind letter, then the item
            // column as one digit. Any other '{' is copied as plain text.
            if (c == '{' && end == i + 3) {
                text.append(newsValue(template.charAt(i + 1), item[template.charAt(i + 2) - '0']));
                i = end + 1;
            } else {
                text.append(c);
                i++;
            }
        }
        return text.toString();
    }

    /** One value of a news item as the template token asks for it. */
    private String newsValue(char kind, int value) {
        switch (kind) {
            case 't':
                return teamName(value, 0);
            case 'g':
                // Only the user's manager shows the typed name; every other manager shows his
                // surname.
                return value == teams[userTeam].managerId ? captainName(value, 0, userTeam) : getDetail(value, 1);
            case 'p':
                return getDetail(value, 1);
            case 'm':
                return "\u00a3" + formatMoney(value, 0);
            case 'c':
                return getText(7, 17, value);
            default:
                return "" + value;
        }
    }

    String getField(short id, int column) {
        return getDetail(id, column);
    }

    /**
     * A division's best eleven for the best-XI screen, one row {player, club} per place of
     * formation 9 (data table 3 row 9): for each place the player with the best average rating
     * (value 22) among those of the place's position group who have played, a player once. A
     * place nobody fills holds 0; when nobody has played yet, row 0 holds -1.
     */
    short[][] getLeaguePlayers(int division) {
        short[][] eleven = new short[11][2];
        int first = firstTeamIndex(division);
        for (int s = 0; s < 11; s++) {
            int group = positionGroup((short) Integer.parseInt(lookupTable(3, 9, s)));
            int best = -1;
            for (int t = first; t < first + groupSizes[division]; t++) {
                for (int i = 0; i < teams[t].playerCount; i++) {
                    short id = teams[t].playerIds[i];
                    boolean taken = false;
                    for (int p = 0; p < s; p++) {
                        taken |= eleven[p][0] == id;
                    }
                    if (!taken && playerStat(id, 16) > 0 && positionGroup((short) playerStat(id, 3)) == group
                            && (best == -1 || playerStat(id, 22) > playerStat(eleven[s][0], 22))) {
                        best = t;
                        eleven[s][0] = id;
                        eleven[s][1] = (short) t;
                    }
                }
            }
        }
        if (eleven[0][0] == 0) {
            eleven[0][0] = -1;
        }
        return eleven;
    }

    /** A column of a person's data row; column 22 is a player's average rating (value 22). */
    String getPlayerField(int id, int column) {
        return column == 22 ? "" + playerStat(id, 22) : getDetail(id, column);
    }

    /** What a report on player id of team tells: contract years, value in tens of thousands, position group. */
    int[] getPlayerInfo(int team, short id) {
        return new int[] { playerStat(id, 30), playerStat(id, 31, team, -1) / 10000,
                positionGroup((short) playerStat(id, 3)) };
    }

    /**
     * A press-conference text (screen text table 11, row group 8 or 12): for question id of the
     * group, choice 0 is the question and choices 1 to 3 its answers.
     */
    String getQuestionText(byte group, byte id, int choice) {
        // Each question takes four columns, so question 2, choice 1 is column 9.
        return getText(11, group, id * 4 + choice);
    }

    CompRule getRule(int index) {
        return getCompetition(index);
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
            // All slots sit in record 1 as saveSlots times three UTF strings; a failure part way
            // leaves the rest "".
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

    String getTeamField(short id, int column, int team) {
        return getDetail(id, column);
    }

    String getTeamField(int team, int column) {
        return lookupValue(team, column);
    }

    /** A club's figure by code in its league, as the club tables give it (clubFigure; 13 the share of points won). */
    int getTeamStat(short id, int code, int sub) {
        return clubFigure(teamIndex(id), code, competitionOf(teamIndex(id)));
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

    boolean hasInjury(short id) {
        return injuryDays(id) >= 0;
    }

    /** The slot has a store numbered saveIndex; a save fills the stores "2sv0", "2sv1"... in turn. */
    boolean hasMoreSaves() {
        String[] names = RecordStore.listRecordStores();
        // listRecordStores gives null when the suite has no store at all.
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].equals(saveStore())) {
                return true;
            }
        }
        return false;
    }

    /** The store a save or load is at: the slot (the canvas's selected row), "sv" and saveIndex. */
    String saveStore() {
        // Example: slot 2 at saveIndex 1 is the store "2sv1".
        return host.gameCanvas.selectedIndex + "sv" + saveIndex;
    }

    /** Records 1 to SAVE_RECORDS of a store hold a save's text, then the next store goes on. */
    static final int SAVE_RECORDS = 11;

    /** Characters of save text a record holds before writeToken moves on to the next one. */
    static final int RECORD_TEXT = 4000;

    /** League news is still waiting for team's list (postNews queued it when the list was full). */
    boolean hasPendingNews(int team, int index) {
        return team == userTeam && pendingCount > 0;
    }

    /** The managed clubs keep their players' last three match ratings (codes 23 to 25). */
    boolean hasRecentRatings(int team) {
        return isManaged(team);
    }

    /**
     * Manager holds quality (0 to 11, data table 2 row 0): the user's manager the three the user
     * picked as the game started. The data tables give the other managers none.
     */
    boolean hasQuality(int manager, int quality) {
        if (manager != teams[userTeam].managerId) {
            return false;
        }
        for (int i = 0; i < qualities.length; i++) {
            if (qualities[i] == quality) {
                return true;
            }
        }
        return false;
    }

    /** The user manager's three qualities, picked on the new-game screen -8. */
    int[] qualities = { 0, 1, 2 };

    /**
     * The career history (the list after About): one row per finished season, newest first, as
     * season, club and final league position; an empty row reads "-".
     */
    String[] historyRow(int row) {
        if (row >= historyCount) {
            return new String[] { "-", "-", "-" };
        }
        int[] season = history[row];
        // The season's end year is shown in two digits: 2010 shows "2010/11" and 2008 shows
        // "2008/9".
        return new String[] { season[0] + "/" + (season[0] + 1) % 100, teamName(teamIndex((short) season[1]), 0), "" + season[2] };
    }

    /** Rows of the career history the list shows. */
    static final int HISTORY_ROWS = 10;

    /** Season start year, club and final position of each finished season, newest first. */
    int[][] history = new int[HISTORY_ROWS][3];
    int historyCount;

    /** Adds a finished season to the career history, dropping the oldest row when it is full. */
    void addHistory(int year, int team, int position) {
        for (int i = HISTORY_ROWS - 1; i > 0; i--) {
            history[i] = history[i - 1];
        }
        history[0] = new int[] { year, team, position };
        if (historyCount < HISTORY_ROWS) {
            historyCount++;
        }
    }

    /** Points historyTeams at the clubs of the history rows, so selecting a row picks its club. */
    void buildHistory() {
        for (int i = 0; i < historyTeams.length; i++) {
            // historyTeams has 12 places against HISTORY_ROWS of 10, so places 10 and 11 are
            // always -1.
            historyTeams[i] = i < historyCount ? teamIndex((short) history[i][1]) : -1;
        }
    }

    /** Player id on the transfer list (listedIndex). */
    int indexOfLink(short id) {
        return listedIndex(id);
    }

    /** Player id out on loan (loanIndex). */
    int indexOfLoan(short id) {
        return loanIndex(id);
    }

    /** The swap player (an id of the buyer's) in buyer's bid for player id of seller, -1 for none. */
    int bidSwapPlayer(short id, int buyer, int seller) {
        int row = bidIndex(id, buyer);
        return row == -1 ? -1 : bidTable[row][4];
    }

    /** Days player id stays injured, -1 when he is fit. */
    int injuryDays(short id) {
        return id > 0 && id < injuries.length ? injuries[id] : -1;
    }

    /** Per player id the days left of an injury and of a ban, -1 for none. */
    short[] injuries = new short[0];
    short[] bans = new short[0];

    /** Player id can move or play now: he is neither injured nor banned. */
    boolean isAvailable(int id) {
        return injuryDays((short) id) < 0 && bannedDays((short) id) < 0;
    }

    /**
     * A news item the user answers by choosing one of four replies: the board and fans items
     * (category 1), a player wanting to leave (5/25) and an injured player's request (11/21).
     * processNews scores the chosen reply (value 6) through data tables 5 and 6.
     */
    boolean isChoiceEvent(int team, int index) {
        short[] item = teams[team].newsItems[index];
        return item[0] == 1 || item[0] == 5 && item[1] == 25 || item[0] == 11 && item[1] == 21;
    }

    /** A managed club: its finances, contracts and profile are shown in full. */
    boolean isControlled(int team) {
        return isManaged(team);
    }

    /** A player is eligible when the data tables hold his record. */
    boolean isEligible(short id) {
        return getDetail(id, 0).length() > 0;
    }

    /** The foreign clubs play no domestic season, so their players' season figures are not shown. */
    boolean isHidden(int team) {
        return isForeign(team);
    }

    /** The user's club, whose best player and top scorer the details screen names. */
    boolean isHumanTeam(int team) {
        return team == userTeam;
    }

    /** Domestic clubs outside the managed group: their player ids start from 3000. */
    boolean isJunior(int team) {
        return team < homeTeamCount && !isManaged(team);
    }

    /** A domestic club with a squad of rosterLimit players (not managed). */
    boolean isLeague(int team) {
        return isJunior(team);
    }

    /** Teams of the four domestic groups come first, so they are the ids below homeTeamCount. */
    boolean isLeagueTeam(int team) {
        return team < homeTeamCount;
    }

    /** Player id is on the transfer list (listedIndex). */
    boolean isListed(short id) {
        return listedIndex(id) != -1;
    }

    /**
     * The clubs of the user's group (currentGroup) are managed in full: eight budgets, special
     * slots, a squad of maxSquadSize players with a PlayerSlot each.
     */
    boolean isManaged(int team) {
        return leagueOf(team) == leagueOf(userTeam);
    }

    /** The group (0 to 3 the domestic divisions, 4 host, 5 away) that team belongs to. */
    int leagueOf(int team) {
        int group = 0;
        // Group 5 takes every index from its start on.
        while (group < 5 && team >= firstTeamIndex(group + 1)) {
            group++;
        }
        return group;
    }

    /** Paging on past item index waits while league news is still queued for the list. */
    boolean isMessageLocked(int team, int index) {
        return hasPendingNews(team, index);
    }

    /** processNews settles an item of team's list once the day is over: the reply items. */
    boolean isNewsDue(short team, int index) {
        return isChoiceEvent(team, index);
    }

    /** A foreign club, which enters only the continental cup; its squad holds rosterLimit teams. */
    boolean isQualifier(int team) {
        return isForeign(team);
    }

    /** The foreign clubs: their player ids start from 6000. */
    boolean isForeign(int team) {
        return team >= homeTeamCount;
    }

    /** A managed club, whose offers and finance history the finances screen opens. */
    boolean isTeamEditable(int team) {
        return isManaged(team);
    }

    /**
     * Other clubs' players on the transfer list, once a day: one comes off when he has left the
     * club that listed him, or unsold one day in ten; then, while the list holds a few (under
     * eight rows, within its first page), a club picked at random lists its first player outside
     * its matchday squad.
     */
    void listForSale() {
        for (int i = listedCount - 1; i >= 0; i--) {
            int[] row = transferList[i];
            // The loop runs backwards because unlist moves the later rows up. The user's own
            // listings stay.
            if (row[0] != userTeam && (teamOfPlayer(row[1]) != row[0] || Math.abs(random.nextInt() % 10) == 0)) {
                unlist((short) row[1]);
            }
        }
        Team club = teams[Math.abs(random.nextInt() % teamCount)];
        // One club is tried a day, never the user's, and the list stops taking players at eight
        // rows.
        for (int i = 0; club != teams[userTeam] && listedCount < 8 && i < club.playerCount; i++) {
            short id = club.getPlayerId(i);
            if (!slotIn(club.squadOrder, id) && !isListed(id)) {
                listPlayer(id);
                return;
            }
        }
    }

    /** Puts player id on the transfer list for sale. */
    void listPlayer(short id) {
        listPlayer(id, (short) 2);
    }

    /**
     * Puts player id on the transfer list (transferList, listedCount rows: his club, id and kind):
     * kind 2 for sale, 1 out on loan, 0 released (a free agent until a club takes him). A
     * listed player stays out of the matchday squad.
     */
    void listPlayer(short id, short kind) {
        unlist(id);
        if (listedCount < transferList.length) {
            transferList[listedCount++] = new int[] { teamOfPlayer(id), id, kind };
        }
    }

    /** The row of player id on the transfer list, -1 when he is not on it. */
    int listedIndex(short id) {
        for (int i = 0; i < listedCount; i++) {
            if (transferList[i][1] == id) {
                return i;
            }
        }
        return -1;
    }

    /** The row of player id on the transfer list when he is out on loan (kind 1), else -1. */
    int loanIndex(short id) {
        int row = listedIndex(id);
        return row != -1 && transferList[row][2] == 1 ? row : -1;
    }

    /**
     * Column of the row of the club in place team (its teamId) in the team table (/res/r0): 0
     * name, 3 and 4 kit colours, 5 budget in thousands, 6 stadium, 7 capacity, 9 to 11 club
     * details, 12 tier, 13 and 14 the default key players, 15 level.
     */
    String lookupValue(int team, int column) {
        return field(TEAM_TABLE, team >= 0 && team < teamCount ? teams[team].teamId : team, column);
    }

    /** The lookup buffer that holds the team table (and the managers after it). */
    static final int TEAM_TABLE = 5;

    /** The club a club belongs to: the data tables have no parent clubs, so itself. */
    int mainTeamOf(int team) {
        return team;
    }

    /** Withdraws bidder's offer for player id: the approach in row, or else his bid. */
    void withdrawOffer(short id, int bidder, int owner, int row) {
        removeOffer(row != -1 ? row : bidIndex(id, bidder));
    }

    /**
     * A new game for the club the user picked (userTeam): every club's squad built from the
     * person tables in the id layout (the managed clubs' players each with a PlayerSlot), a
     * manager per club, the managed clubs' starting values, and the calendar at day 0.
     */
    void newGame() {
        // The index picked on the new-game screen becomes the club's own place (teamId), which
        // restoreClubs then makes its index.
        userTeam = teams[userTeam].teamId;
        restoreClubs();
        currentGroup = leagueOf(userTeam);
        leagueIndex = currentGroup;
        maxSquadSize = teamSlots;
        rosterLimit = ROSTER_LIMIT;
        // There is one PlayerSlot per managed squad place, plus 220 spare for players who join the
        // group. Slot 0 stays unused, since 0 means none.
        slots = new PlayerSlot[groupSizes[currentGroup] * teamSlots + 220];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new PlayerSlot(this);
        }
        nextSlot = 1;
        layoutIds();
        teamFlags = new int[idStart[teamCount]];
        stats = new short[idStart[teamCount]][STAT_CODES];
        injuries = new short[idStart[teamCount]];
        bans = new short[idStart[teamCount]];
        for (int i = 0; i < injuries.length; i++) {
            injuries[i] = bans[i] = -1;
        }
        playerRoles = new short[teamCount][maxSquadSize][4];
        attributeTrends = new byte[maxSquadSize][9];
        int slot = 1;
        for (int t = 0; t < teamCount; t++) {
            Team team = teams[t];
            team.reset(t);
            team.playerCount = 0;
            team.managerId = (short) (MANAGER_IDS + t);
            team.newsItems = new short[NEWS_ITEMS][9];
            for (int i = 0; i < NEWS_ITEMS; i++) {
                for (int j = 0; j < 9; j++) {
                    team.newsItems[i][j] = -1;
                }
            }
            if (isManaged(t)) {
                manage(team);
            }
            for (int i = 0; i < squadSizeOf(t); i++) {
                short id = (short) (idStart[t] + i);
                if (getDetail(id, 1).length() == 0) {
                    // a person row left empty is a free place in the squad
                    continue;
                }
                if (isManaged(t)) {
                    team.addPlayer(id, i, -1, slot, true);
                    slots[slot++].load(t, i, id);
                } else {
                    team.addPlayer(id, i, Integer.parseInt(getDetail(id, 3)), -1, true);
                }
            }
            team.sortByPosition();
            for (int i = 0; i < team.playerCount; i++) {
                short[] values = stats[team.playerIds[i]];
                // Starting values: code 13 is 10, fitness (15) is full at 15, squad numbers run
                // from 1 in position order, and contracts last 1 to 4 years.
                values[13 - FIRST_STAT] = 10;
                values[15 - FIRST_STAT] = 15;
                values[29 - FIRST_STAT] = (short) (i + 1);
                values[30 - FIRST_STAT] = (short) (1 + Math.abs(random.nextInt() % 4));
            }
            team.pickSquad(true);
        }
        nextSlot = (short) slot;
        lineup = tacticOrder = new short[10];
        leftList = captainOrder = new short[3];
        rightList = takerOrder = new short[3];
        for (int i = 0; i < 10; i++) {
            tacticOrder[i] = -1;
            // captainOrder and takerOrder have three entries each, and i % 3 clears them within
            // the ten passes.
            captainOrder[i % 3] = takerOrder[i % 3] = -1;
        }
        pendingEvents = new int[NEWS_ITEMS][9];
        for (int i = 0; i < NEWS_ITEMS; i++) {
            for (int j = 0; j < 9; j++) {
                pendingEvents[i][j] = -1;
            }
        }
        pendingCount = 0;
        // no match has tried the user's tactics yet, no player is being scouted, no key players
        tacticsScore = -999;
        scoutedPlayer = -1;
        firstPick = secondPick = -1;
        qualityPoints = new int[12];
        historyCount = 0;
        clearTransfers();
        // the honours lists label their rows from the 2010 season on (screen 72, the profile)
        seasonYear = FIRST_SEASON;
        season = seasonYear;
        currentDay = 0;
        currentMonth = dateOf(0).get(java.util.Calendar.MONTH);
        currentTurn = 0;
        clearRecords();
    }

    /**
     * Starts the club's records for a new game: no manager has a result yet, the finance history
     * is empty, no player request is open and the season's weekly requests are all left. The
     * office screens take the user's name as their headline.
     */
    void clearRecords() {
        // Indexed by manager id, so only ids from MANAGER_IDS on have rows.
        managerRecords = new int[MANAGER_IDS + teamCount][];
        for (int t = 0; t < teamCount; t++) {
            managerRecords[MANAGER_IDS + t] = new int[4];
        }
        financeHistory = new int[4][FINANCE_ROWS];
        historyMonth = -1;
        headline = managerName;
        pendingPlayer = pendingDeadline = activeDealTeam = activeDealPlayer = weeklyRequest = -1;
        dealCount = 0;
        attemptsLeft = WEEKLY_REQUESTS;
    }

    /**
     * Starts the transfer business of a new game empty: the bid table, the season's transfers,
     * the transfer list, the shortlists, the search results and the players followed. The list
     * screens read the team blocks through their own names: the domestic clubs end at
     * homeTeamCount (leagueStart, teamLimit, maxLevel), the last group of foreign clubs
     * (reserveCount, extraTeamCount and teamRange clubs of rosterLimit players, squadLimit) ends
     * the team list (totalTeams, unitCount).
     */
    void clearTransfers() {
        bidTable = new int[OFFER_ROWS][];
        seasonTransfers = new int[OFFER_ROWS][];
        transferList = new int[OFFER_ROWS][];
        for (int i = 0; i < OFFER_ROWS; i++) {
            // These empty rows match the ones removeOffer, unlist and removeEntry leave behind.
            bidTable[i] = new int[] { -1, -1, -1, 0, -1, 0, -1, 0 };
            seasonTransfers[i] = new int[] { -1, -1, -1, 0, 0 };
            transferList[i] = new int[] { -1, -1, -1 };
        }
        bidCount = transferCount = 0;
        listedCount = 0;
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new int[] { -1, -1, -1, -1, -1 };
        }
        entryCount = 0;
        shortlistOwner = userTeam;
        transfers = entries;
        clearSearch();
        trainees = new int[0][3];
        leagueStart = teamLimit = maxLevel = homeTeamCount;
        totalTeams = unitCount = teamCount;
        reserveCount = extraTeamCount = teamRange = groupSizes[5];
        squadLimit = rosterLimit;
    }

    /** Rows of the bid table, the season's transfers and the transfer list. */
    static final int OFFER_ROWS = 40;

    /**
     * The column of a news item that holds the player it is about, -1 when it names none: the
     * transfer news (category 11, but for the cup and group draws 11/12 and 11/27, which name
     * clubs) and the player requests (category 14, codes 26 to 28) keep him in column 2.
     */
    static int newsTargetColumn(short kind, short code) {
        if (kind == 11 && code != 12 && code != 27 || kind == 14 && code >= 26 && code <= 28) {
            return 2;
        }
        return -1;
    }

    /**
     * A club the user's group takes in, as a load's rebuild: fixed values for attributes 3 and
     * 4, the four stats 40 to 54.
     */
    void manage(Team team) {
        team.setAttribute(3, 20);
        team.setAttribute(4, 40);
        team.setFitness(Math.abs(random.nextInt() % 15) + 40);
        team.setMorale(Math.abs(random.nextInt() % 15) + 40);
        team.setStamina(Math.abs(random.nextInt() % 15) + 40);
        team.setForm(Math.abs(random.nextInt() % 15) + 40);
        team.tacticIndex = 6;
        team.tactic = 5;
    }

    /**
     * Season's end: each division and the one below it swap the clubs of the tables' coloured
     * zones. The lower league's top clubs (as many as its rules' promotionPlaces) and its play-off
     * winner go up, as many clubs from the foot of the upper league go down. The clubs of the
     * user's division are then managed in full, the others not.
     */
    void promoteClubs() {
        boolean[] managed = new boolean[teamCount];
        for (int t = 0; t < teamCount; t++) {
            // This is indexed by teamId because the places change in the swaps below while the
            // clubs' own ids do not.
            managed[teams[t].teamId] = isManaged(t);
        }
        // The user's club is found again by this teamId once the places have moved.
        short club = teams[userTeam].teamId;
        short[][] moves = new short[divisionCount][];
        for (int d = 1; d < divisionCount; d++) {
            CompRule playOffs = ruleOfType(new int[] { 4, 8, 9 }[d - 1]);
            // checkWinner reads the round of currentTurn, so currentTurn is set to the play-off
            // final's turn first; beginDay sets it back after newSeason returns.
            currentTurn = playOffs.turnIds[playOffs.turnIds.length - 1];
            short winner = playOffs.checkWinner()[0];
            int count = compRules.singleRules[d].promotionPlaces;
            // The first half holds the clubs going up (the top count, then the play-off winner
            // when there is one); the second half holds as many from the foot of the upper league,
            // paired in order with the first half. Example: count 2 with a winner gives length 6.
            moves[d] = new short[2 * (winner < 0 ? count : count + 1)];
            rankTable(0, d);
            System.arraycopy(drawn, 0, moves[d], 0, count);
            if (winner >= 0) {
                moves[d][count] = winner;
            }
            rankTable(0, d - 1);
            // A negative first code holds the league's club count, which rankTable reads the same
            // way.
            int size = -compRules.singleRules[d - 1].codes[0];
            for (int i = 0; i < moves[d].length / 2; i++) {
                moves[d][moves[d].length / 2 + i] = drawn[size - 1 - i];
            }
        }
        // Every move was worked out from the tables before the first swap, so the swaps cannot
        // change the rankings read above.
        for (int d = 1; d < divisionCount; d++) {
            for (int i = 0; i < moves[d].length / 2; i++) {
                swapClubs(moves[d][i], moves[d][moves[d].length / 2 + i]);
                moveClubRows(moves[d][i], moves[d][moves[d].length / 2 + i]);
            }
        }
        userTeam = teamIndex(club);
        manageGroup(managed);
        host.gameCanvas.syncUserTeam();
    }

    /** Clubs a and b change places with their rows of playerRoles; teamIndex holds each one's place. */
    void swapClubs(int a, int b) {
        Team club = teams[a];
        teams[a] = teams[b];
        teams[b] = club;
        teams[a].teamIndex = (short) a;
        teams[b].teamIndex = (short) b;
        short[][] roles = playerRoles[a];
        playerRoles[a] = playerRoles[b];
        playerRoles[b] = roles;
    }

    /**
     * Clubs a and b have changed places: the transfer tables' rows that name either follow it
     * (the transfer list, the shortlists and their owner, the bids, the season's transfers), so
     * each row keeps its player's club.
     */
    void moveClubRows(int a, int b) {
        int[][][] tables = { transferList, entries, bidTable, seasonTransfers };
        // The club columns per table: transferList 0 (club); entries 0 (owner) and 2 (club);
        // bidTable 0 (bidder) and 2 (owner); seasonTransfers 1 (buyer) and 2 (seller).
        int[][] columns = { { 0 }, { 0, 2 }, { 0, 2 }, { 1, 2 } };
        for (int t = 0; t < tables.length; t++) {
            for (int r = 0; r < tables[t].length; r++) {
                for (int c = 0; c < columns[t].length; c++) {
                    int club = tables[t][r][columns[t][c]];
                    tables[t][r][columns[t][c]] = club == a ? b : club == b ? a : club;
                }
            }
        }
        shortlistOwner = shortlistOwner == a ? b : shortlistOwner == b ? a : shortlistOwner;
    }

    /** Puts every club back in its own place (its teamId), as a new game and a load start. */
    void restoreClubs() {
        for (int t = 0; t < teamCount; t++) {
            // Each swap puts the club at t into its own place, so every swap settles one club and
            // the loop ends.
            while (teams[t].teamId != t) {
                swapClubs(t, teams[t].teamId);
            }
        }
    }

    /**
     * Lays the squads out afresh after clubs changed places: a club that joins the user's group
     * is managed in full (as newGame sets it up), one that leaves it no longer, and the
     * PlayerSlots of the managed players are numbered anew for the user's group (managed: by
     * teamId, the clubs managed before).
     */
    void manageGroup(boolean[] managed) {
        currentGroup = leagueOf(userTeam);
        leagueIndex = currentGroup;
        PlayerSlot[] held = slots;
        slots = new PlayerSlot[groupSizes[currentGroup] * teamSlots + 220];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new PlayerSlot(this);
        }
        int slot = 1;
        for (int t = 0; t < teamCount; t++) {
            Team team = teams[t];
            boolean was = managed[team.teamId];
            // Clubs that are neither managed now nor were before keep their squads and slots as
            // they are.
            if (!was && !isManaged(t)) {
                continue;
            }
            int count = team.playerCount;
            // The squad is copied first because playerCount is cleared below and reset runs on any
            // club that changes status.
            short[] ids = new short[count];
            short[] flags = new short[count];
            int[] ratings = new int[count];
            for (int i = 0; i < count; i++) {
                ids[i] = team.playerIds[i];
                flags[i] = team.playerFlags[i];
                ratings[i] = team.getPosition(i);
            }
            if (was != isManaged(t)) {
                team.reset(t);
                if (isManaged(t)) {
                    manage(team);
                }
            }
            team.playerCount = 0;
            for (int i = 0; i < count; i++) {
                if (!isManaged(t)) {
                    team.addPlayer(ids[i], i, ratings[i], -1, true);
                } else if (team.addPlayer(ids[i], i, ratings[i], slot, true)) {
                    if (was && flags[i] > 0) {
                        slots[slot] = held[flags[i]];
                    } else {
                        slots[slot].load(t, i, ids[i]);
                    }
                    slot++;
                }
            }
        }
        nextSlot = (short) slot;
    }

    /** The first PlayerSlot no player holds yet, searching from nextSlot. */
    short nextFreeSlot() {
        for (int i = 0; i < slots.length; i++) {
            int index = (nextSlot + i) % slots.length;
            // Slot 0 is skipped because 0 means none in playerFlags. A slot whose slot field is 0
            // or below is free, and 0 is returned when every slot is taken.
            if (index > 0 && slots[index].slot <= 0) {
                nextSlot = (short) ((index + 1) % slots.length);
                return (short) index;
            }
        }
        return 0;
    }

    /** The next token of the save being loaded, from saveText at saveStage (readAll fills it). */
    String nextToken() {
        if (saveStage >= saveText.length()) {
            readAll();
        }
        int end = saveText.indexOf('\n', saveStage);
        // writeToken stores a record only after appending a whole token with its '\n', so every
        // record ends on a '\n' and no token runs across two records.
        String token = saveText.substring(saveStage, end);
        saveStage = end + 1;
        return token;
    }

    /**
     * The clubs hear that the user's player id is for sale: a domestic club that can afford him
     * bids 80 to 100 percent of his value, which reaches the inbox as news 7/0 and waits for the
     * user's answer. A club with a full squad puts its least valuable player into the deal as
     * the swap player and takes his value off the fee.
     */
    void notifyListing(short id) {
        for (int tries = 0; tries < 20; tries++) {
            int club = Math.abs(random.nextInt() % homeTeamCount);
            int swap = -1;
            // The value is divided first, so the fee moves in steps of 1 percent: value 1,500,000
            // at 90 gives 1,350,000.
            int fee = playerStat(id, 31, userTeam, -1) / 100 * (80 + Math.abs(random.nextInt() % 21));
            Team team = teams[club];
            // Only a club with a full squad offers a swap player, and it offers its least valuable
            // one.
            for (int i = 0; club != userTeam && team.playerCount == team.playerIds.length && i < team.playerCount; i++) {
                if (swap == -1 || playerStat(team.getPlayerId(i), 31, club, -1) < playerStat(swap, 31, club, -1)) {
                    swap = team.getPlayerId(i);
                }
            }
            // The swap player's value comes off, never taking the fee below 0, and the result is
            // rounded down to a whole 10,000.
            fee = Math.max(0, fee - (swap > 0 ? playerStat(swap, 31, club, -1) : 0)) / 10000 * 10000;
            if (club != userTeam && bidIndex(id, club) == -1 && !dealFails(club, userTeam, fee, swap)) {
                addOffer(club, id, userTeam, fee, swap, 0, -1);
                // The bid waits for the user's answer. A due day of Integer.MAX_VALUE never comes
                // round in processOffers, and newSeason's subtraction only moves it down from
                // there.
                bidTable[bidIndex(id, club)][7] = Integer.MAX_VALUE;
                teams[userTeam].addNews(7, 0, club, fee / 10000, id, -1);
                return;
            }
        }
    }

    /**
     * The user offers player id of team a new contract: the talks stay open (code 35 bit 6)
     * until processOffers settles them the next day.
     */
    void offerContract(int team, short id, boolean renewal) {
        setFlag(id, 6, true);
    }

    /** Sets or clears bit of player id's flags (code 35). */
    void setFlag(int id, int bit, boolean on) {
        int flags = stats[id][35 - FIRST_STAT];
        // 1 << bit is worked out before | and &, because shift binds tighter.
        stats[id][35 - FIRST_STAT] = (short) (on ? flags | 1 << bit : flags & ~(1 << bit));
    }

    /** The row of bidder's approach (offerPlayer) for player id in the bid table, -1 for none. */
    int offerIndex(int bidder, short id) {
        for (int i = 0; i < bidCount; i++) {
            if (bidTable[i][1] == id && bidTable[i][0] == bidder && bidTable[i][6] != -1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The user approaches player id of club owner without a fee: kind 1 asks to take him on
     * loan, 0 offers him a contract. The club answers the next day (processOffers).
     */
    void offerPlayer(short id, short owner, byte kind) {
        addOffer(userTeam, id, owner, 0, -1, 0, kind);
    }

    /** Saves write integers in base 36 (100 is "2s"); this reads one back. */
    static int parseValue(String token) {
        return Integer.parseInt(token, 36);
    }

    /** Stops the pitch playback of the last match: clearing its thread ends EventWorker.run. */
    void pauseMatchThread() {
        matchState.eventWorker.thread = null;
    }

    /** The name typed for the player search (buildName), null while none is. */
    String typedName() {
        return buildName();
    }

    String playerField(int id, int column, int team) {
        return getDetail(id, column);
    }

    /** Position codes 0 to 15 in four groups: 0 keeper, 1 to 3 defence, 4 to 12 midfield, 13+ attack. */
    static int positionGroup(short position) {
        return position == 0 ? 0 : position <= 3 ? 1 : position <= 12 ? 2 : 3;
    }

    /**
     * Queues a news item its team's list had no room for: up to NEWS_ITEMS wait in
     * pendingEvents, which the user's list takes in when it is next cleared (Team.resetNews).
     */
    void postNews(int kind, int code, int a, int b, int c, int d) {
        // Items beyond NEWS_ITEMS are dropped.
        if (pendingCount < NEWS_ITEMS) {
            int[] event = pendingEvents[pendingCount++];
            event[0] = kind;
            event[1] = code;
            event[2] = a;
            event[3] = b;
            event[4] = c;
            event[5] = d;
        }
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

    /**
     * Checks team's line-up for today's match (lineupProblem) and, when it can be played, sets the
     * match up with the opponent's side picked: 0 to play, else the check's code.
     */
    int prepareMatch(int team, boolean strict) {
        int check = lineupProblem(team, strict);
        if (check != 0) {
            return check;
        }
        short[] row = todaysRow(team);
        if (row != null) {
            // The opponent's side is picked before setup reads it; the club being checked keeps
            // the side it has.
            teams[row[0] == team ? row[1] : row[0]].pickSquad(true);
            matchState.setup(row);
        }
        return 0;
    }

    /**
     * What stands in the way of team's line-up (Team.squadOrder: the eleven, then the bench): 0
     * nothing, the number of empty places among the eleven, -1 an injured and -2 a banned player
     * anywhere in the squad, -4 an empty bench place, which a check with strict false accepts.
     */
    int lineupProblem(int team, boolean strict) {
        short[] order = teams[team].squadOrder;
        int missing = 0;
        for (int i = 0; i < 11; i++) {
            missing += order[i] == -1 ? 1 : 0;
        }
        if (missing > 0) {
            return missing;
        }
        for (int i = 0; i < order.length; i++) {
            // injuryDays and bannedDays read -1 for an empty place (-1), so only real players can
            // stop the line-up.
            if (injuryDays(order[i]) >= 0) {
                return -1;
            }
            if (bannedDays(order[i]) >= 0) {
                return -2;
            }
        }
        // The bench places (11 on) must all be filled only when strict is set.
        for (int i = 11; strict && i < order.length; i++) {
            if (order[i] == -1) {
                return -4;
            }
        }
        return 0;
    }

    /** The row of today's round that team plays in, null when it has no match today. */
    short[] todaysRow(int team) {
        for (int i = 0; i < singleRuleCount + groupRuleCount; i++) {
            short[][] rows = todaysRound(getCompetition(i));
            for (int r = 0; rows != null && r < rows.length; r++) {
                if (rows[r][0] == team || rows[r][1] == team) {
                    return rows[r];
                }
            }
        }
        return null;
    }

    /**
     * Sizes the lookup buffers from the byte counts in setupValues (p0..p3, f0, r0), marks the
     * domestic divisions that have clubs, and reads the screen texts (/res/text) and the data
     * tables (/res/tables).
     */
    void prepareTables() {
        for (int i = 0; i < 6; i++) {
            // A count of 0 or below gives an empty buffer.
            lookups[i] = new byte[setupValues[i] > 0 ? setupValues[i] : 0];
        }
        divisionActive = new int[4];
        for (int i = 0; i < 4; i++) {
            if (groupSizes[i] > 0) {
                divisionActive[i] = 1;
                // divisionCount counts up from whatever value it held before the call.
                divisionCount++;
            }
        }
        readEntries("/res/text", texts);
        readEntries("/res/tables", tables);
    }

    /** Reads "table.row.column=value" lines of a UTF-8 resource into entries. */
    private void readEntries(String resource, java.util.Hashtable entries) {
        try {
            // A missing resource gives null and throws inside the try, which leaves the table
            // empty so every lookup reads "".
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
                // eq > 0 skips lines without a key; everything after the first '=' is the value,
                // any further '=' included.
                if (eq > 0) {
                    entries.put(line.substring(0, eq), line.substring(eq + 1));
                }
                start = end + 1;
            }
        } catch (Exception e) {
            System.out.println("EX TEXT " + resource + " " + e);
        }
    }

    /**
     * The day's business after the calendar moved on: injuries and bans count down (-1 once
     * over), and once a week the managed clubs pay their wage bill (Team.totalValue, expense line
     * 4) and take their weekly income (Team.scoreFor, income line 3), both through the cash
     * balance, and the user is dismissed (news 11/0) when his club's finances are at their
     * lowest tier (moraleTier 0). On a month's first day the user's league, when it plays that
     * month, publishes its list of top players (news 5/9). Then the day's transfer business.
     */
    void processDay() {
        for (int id = 0; id < injuries.length; id++) {
            // -1 means none, so 0 is the last day out and the next day takes it to -1.
            if (injuries[id] >= 0) {
                injuries[id]--;
            }
            if (bans[id] >= 0) {
                bans[id]--;
            }
        }
        // the season's last days, short of a week, go with the next season's first week (day 0)
        if (currentDay % 7 == 0 && currentDay + 6 <= endDate) {
            train();
            for (int t = 0; t < teamCount; t++) {
                Team team = teams[t];
                if (isManaged(t)) {
                    int wages = team.totalValue(t);
                    team.cashBalance -= wages;
                    team.budgets[4] += wages;
                    int income = team.scoreFor(leagueRuleOf(t), t);
                    team.cashBalance += income;
                    team.budgets[3] += income;
                }
            }
            // the week's accounts leave the user's club at the lowest tier: the board dismisses him, once
            boolean dismissed = false;
            // An earlier dismissal item still in the list stops the news from repeating every
            // week.
            for (int i = 0; i < teams[userTeam].newsItems.length; i++) {
                dismissed |= teams[userTeam].newsItems[i][0] == 11 && teams[userTeam].newsItems[i][1] == 0;
            }
            if (!dismissed && teams[userTeam].moraleTier(leagueRuleOf(userTeam)) == 0) {
                teams[userTeam].addNews(11, 0, -1, -1, -1, -1);
            }
        }
        // the month's first day, in a month the user's league plays: its list of top players
        CompRule league = getCompetition(leagueOf(userTeam));
        boolean playing = false;
        for (int i = 0; i < league.turnIds.length; i++) {
            // Any turn of the league that falls in the current month counts, whatever its day.
            playing |= dateOf(league.turnIds[i]).get(java.util.Calendar.MONTH) == currentMonth;
        }
        if (playing && dateOf(currentDay).get(java.util.Calendar.DAY_OF_MONTH) == 1) {
            teams[userTeam].addNews(5, 9, -1, -1, -1, -1);
        }
        officeDay();
        processOffers();
    }

    /**
     * The day's transfer business. The offers due today are answered: a club asked for its
     * player takes a bid worth his value (fee, sell-on share and swap player), names his value
     * in the inbox (news 7/1) for one worth three quarters of it and turns down a lower one
     * (7/2); it lets a player go on loan or on a contract when he is outside its matchday
     * squad. A club whose bid the user answered with new terms takes them when they are worth
     * up to a fifth over the player's value. Contract talks end: a player on the transfer list
     * turns them down (news 14/11, and he will not talk again, code 35 bit 3), any other signs
     * for two more years (14/12). Now and then a club bids for one of the user's players for
     * sale, and one with room in its squad takes a released player for nothing. Last, other
     * clubs' players come on and off the transfer list (listForSale).
     */
    void processOffers() {
        for (int i = bidCount - 1; i >= 0; i--) {
            int[] offer = bidTable[i];
            // i < bidCount is needed because an earlier closeDeal in this loop can drop several
            // rows through setTransferred, leaving i past the rows still in use.
            if (i < bidCount && offer[7] <= currentDay) {
                int value = playerStat(offer[1], 31, offer[2], -1);
                // This is the deal's worth to the seller: the fee, plus the sell-on share it earns
                // on a later sale (fee / 100 times the percent), plus the swap player's value at
                // the bidder. Example: a fee of 1,000,000 with sell-on 10 and no swap is worth
                // 1,100,000.
                int worth = offer[3] + offer[3] / 100 * offer[5]
                        + (offer[4] > 0 ? playerStat(offer[4], 31, offer[0], -1) : 0);
                // The row is removed before it is answered, and offer keeps its values:
                // removeOffer moves row references and gives the last place a new array instead of
                // clearing this one.
                removeOffer(i);
                if (offer[0] != userTeam) {
                    // This is the club's answer to new terms the user asked for, accepted up to a
                    // fifth over value. value / 5 * 6 divides first: value 1,000,000 allows up to
                    // 1,200,000.
                    if (worth <= value / 5 * 6) {
                        closeDeal(offer[0], offer[2], offer[1], offer[3], offer[4], offer[5]);
                    } else {
                        teams[userTeam].addNews(7, 2, offer[0], offer[1], -1, -1);
                    }
                } else if (offer[6] != -1 ? !slotIn(teams[offer[2]].squadOrder, offer[1]) : worth >= value) {
                    closeDeal(offer[0], offer[2], offer[1], offer[3], offer[4], offer[5]);
                } else if (offer[6] == -1 && worth >= value / 4 * 3) {
                    teams[userTeam].addNews(7, 1, offer[2], offer[1], value / 10000, -1);
                } else {
                    teams[userTeam].addNews(7, 2, offer[2], offer[1], -1, -1);
                }
            }
        }
        Team club = teams[userTeam];
        for (int i = club.playerCount - 1; i >= 0; i--) {
            short id = club.getPlayerId(i);
            // Open contract talks end today: a listed player says no and gets bit 3, and any other
            // player gains two years.
            if (playerStat(id, 35, userTeam, 6) == 1) {
                setFlag(id, 6, false);
                setFlag(id, 3, isListed(id));
                club.addNews(14, isListed(id) ? 11 : 12, id, -1, -1, -1);
                if (!isListed(id)) {
                    setPlayerAttr(id, 30, playerStat(id, 30) + 2, userTeam);
                }
            }
            int row = listedIndex(id);
            if (row != -1 && transferList[row][2] != 1 && Math.abs(random.nextInt() % 10) == 0) {
                // Kind 2 (for sale) draws a bid and kind 0 (released) a free move; players on loan
                // (kind 1) are passed over.
                if (transferList[row][2] == 2) {
                    notifyListing(id);
                } else {
                    // The taker is a domestic club other than the user's, at an offset of 1 to
                    // homeTeamCount - 1 from his index.
                    int taker = (userTeam + 1 + Math.abs(random.nextInt() % (homeTeamCount - 1))) % homeTeamCount;
                    if (!dealFails(taker, userTeam, 0, -1)) {
                        closeDeal(taker, userTeam, id, 0, -1, 0);
                    }
                }
            }
        }
        listForSale();
    }

    /** Player id is among the ids of order (a matchday squad). */
    static boolean slotIn(short[] order, int id) {
        for (int i = 0; i < order.length; i++) {
            if (order[i] == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The office's day: on the first day of a week a new requests list (unless a request is
     * open), the weekly request made yesterday, the open player request when it falls due, and
     * the finance history.
     */
    void officeDay() {
        if (currentDay % 7 == 1 && pendingPlayer == -1) {
            buildDeals();
        }
        // This runs before answerRequest, so a request made on screen 67, whose deadline is today,
        // is answered the same day.
        if (weeklyRequest == 1 && activeDealTeam == -1) {
            askWeekly();
        }
        answerRequest();
        recordFinances();
    }

    /** Rows of the requests list and the weekly requests a season allows. */
    static final int DEAL_ROWS = 8;
    static final int WEEKLY_REQUESTS = 5;

    /**
     * Draws the week's requests list (dealList, which the screens also read as tradeTargets and
     * teamPercentages): up to DEAL_ROWS domestic clubs outside the user's division, each with its
     * chance of agreeing, and in offers the player it would let go, its best.
     */
    void buildDeals() {
        dealCount = 0;
        for (int tries = 0; dealCount < DEAL_ROWS && tries < 100; tries++) {
            int club = Math.abs(random.nextInt() % homeTeamCount);
            boolean listed = isManaged(club);
            // Clubs of the user's division and clubs already listed are passed over; the 100 tries
            // end the search when fewer clubs remain.
            for (int row = 0; row < dealCount; row++) {
                listed |= dealList[row][0] == club;
            }
            if (!listed) {
                dealList[dealCount][0] = club;
                dealList[dealCount][1] = dealChance(club);
                offers[dealCount][0] = (short) bestPlayerOf(club);
                dealCount++;
            }
        }
    }

    /**
     * The chance in percent that club agrees to a request: 50, and 2 more per level the user's
     * club is above it, within 5 to 95.
     */
    int dealChance(int club) {
        // Example: a user's club 10 levels above gives 70.
        return Math.max(5, Math.min(95, 50 + (teams[userTeam].level - teams[club].level) * 2));
    }

    /**
     * The weekly request made on screen 67 (weeklyRequest 1): the club of the requests list with the
     * best chance is asked for its player, a request that falls due at once.
     */
    void askWeekly() {
        int best = 0;
        // Ties keep the earlier row.
        for (int row = 1; row < dealCount; row++) {
            if (dealList[row][1] > dealList[best][1]) {
                best = row;
            }
        }
        if (dealCount > 0) {
            pendingPlayer = offers[best][0];
            pendingDeadline = currentDay;
        }
        weeklyRequest = -1;
    }

    /**
     * Answers the open player request once it falls due: on its deadline, or when the player is
     * available again if he was not (deadline 999). His club agrees with its chance: news 14/28
     * offers him to sign (screen 83) and the club becomes activeDealTeam, again each day until
     * he is signed; or news 14/29 says no and the request closes. A request withdrawn, or a
     * signing declined, closes here too.
     */
    void answerRequest() {
        // When nothing is asked, or a request has no deadline and no deal is running, everything
        // closes.
        if (pendingPlayer == -1 || pendingDeadline == -1 && activeDealTeam == -1) {
            pendingPlayer = pendingDeadline = activeDealTeam = activeDealPlayer = -1;
        } else if (pendingDeadline == 999 ? isAvailable(pendingPlayer) : pendingDeadline != -1 && currentDay >= pendingDeadline) {
            int club = teamOfPlayer(pendingPlayer);
            if (club >= 0 && Math.abs(random.nextInt() % 100) < dealChance(club)) {
                activeDealTeam = club;
                activeDealPlayer = pendingPlayer;
                pendingDeadline = -1;
                teams[userTeam].addNews(14, 28, pendingPlayer, -1, -1, -1);
            } else {
                teams[userTeam].addNews(14, 29, pendingPlayer, -1, -1, -1);
                pendingPlayer = pendingDeadline = -1;
            }
        } else if (activeDealTeam != -1) {
            teams[userTeam].addNews(14, 28, pendingPlayer, -1, -1, -1);
        }
    }

    /**
     * Keeps the user's finance rows in the current month of the history (screen 79), in tens of
     * thousands of pounds and in the finances screen's order: weekly income, income lines 1 to 3
     * and their total, weekly wages, spending lines 4 to 6 and their total, cash. A new month
     * first moves the last three back a place.
     */
    void recordFinances() {
        // historyMonth starts at -1, so the first call opens a month. financeHistory[3] is the
        // current month and [0] the oldest.
        if (currentMonth != historyMonth) {
            for (int i = 0; i < 3; i++) {
                financeHistory[i] = financeHistory[i + 1];
            }
            financeHistory[3] = new int[FINANCE_ROWS];
            historyMonth = currentMonth;
        }
        Team club = teams[userTeam];
        int[] month = financeHistory[3];
        month[0] = club.scoreFor(leagueRuleOf(userTeam), userTeam) / 10000;
        month[5] = club.totalValue(userTeam) / 10000;
        for (int i = 1; i < 4; i++) {
            month[i] = club.budgets[i] / 10000;
            month[i + 5] = club.budgets[i + 3] / 10000;
        }
        month[4] = (club.budgets[1] + club.budgets[2] + club.budgets[3]) / 10000;
        month[9] = (club.budgets[4] + club.budgets[5] + club.budgets[6]) / 10000;
        month[10] = club.cashBalance / 10000;
    }

    /** Rows of a month in the finance history, and the month (0 to 11) its last column holds. */
    static final int FINANCE_ROWS = 11;
    int historyMonth;

    /**
     * Adds a played row's result to both managers' records in managerRecords (won, drawn, lost) and to
     * both clubs' last five results (Team.recentResults: the points, 3, 1 or 0); a second leg by its own
     * goals, not the aggregate its row keeps.
     */
    void recordResult(short[] row) {
        short[] first = firstLeg(row);
        // Only played rows count: a club of -1 is an empty place, and a score of -1 is a match not
        // yet played.
        if (row[0] >= 0 && row[1] >= 0 && row[2] >= 0) {
            // A second leg's row holds the aggregate, so the first leg's margin is taken off to
            // get this leg's result. Example: a first leg of 2-1, then a 1-1 second leg stored as
            // 2-3 with sides swapped, gives lead 2 - 3 - (1 - 2) = 0, a draw.
            int lead = row[2] - row[3] - (first == null || first == row ? 0 : first[3] - first[2]);
            // Column 0 is won, 1 drawn and 2 lost for the home manager; the away manager gets the
            // mirror column, 2 - home.
            int home = lead == 0 ? 1 : lead > 0 ? 0 : 2;
            managerRecords[teams[row[0]].managerId][home]++;
            managerRecords[teams[row[1]].managerId][2 - home]++;
            teams[row[0]].pushResult(new int[] { 3, 1, 0 }[home]);
            teams[row[1]].pushResult(new int[] { 0, 1, 3 }[home]);
        }
    }

    /**
     * The kind of press question id (0 to 3, the column of outcome table 5): the team value its
     * answer moves, form, stamina, fitness or morale (Team.applyTraining).
     */
    static int questionCategory(byte id) {
        return id % 4;
    }

    /** A club of the division the new-game screen shows (leagueIndex) at random: its place in the division. */
    int randomIndex() {
        return Math.abs(random.nextInt() % groupSizes[leagueIndex]);
    }

    String ratingString(int team, int column) {
        return lookupValue(team, column);
    }

    /**
     * Reads all the records of the store a load is at (store saveIndex, from record saveVersion)
     * into saveText, in the order writeToken wrote them, and moves on to the next store.
     */
    void readAll() {
        StringBuffer text = new StringBuffer();
        try {
            RecordStore store = RecordStore.openRecordStore(saveStore(), false);
            // RecordStore ids start at 1. The records are read in id order up to the last one
            // added, which is the order writeToken filled them in.
            for (; saveVersion < store.getNextRecordID(); saveVersion++) {
                text.append(new String(store.getRecord(saveVersion), "UTF-8"));
            }
            store.closeRecordStore();
        } catch (Exception e) {
            errorCount++;
        }
        saveText = text.toString();
        saveStage = 0;
        // This mirrors writeToken: the next call reads the next store, starting from its first
        // record.
        saveVersion = 1;
        saveIndex++;
    }

    /** The high or low group of `width` bits of b (width 4 reads a nibble). */
    static int readBits(int width, byte b, boolean high) {
        int mask = (1 << width) - 1;
        // The mask comes after the shift, so a negative b's sign bits cannot leak in: (byte) 0xA7
        // gives 10 high and 7 low at width 4.
        return high ? (b >> width) & mask : b & mask;
    }

    /**
     * Fills slotOverride with the player the club profile features for scope (team + 1000, a
     * club): [1][0] the one of its squad who ranks first by the figures (playerStat) of codes a, b
     * and c in turn, each deciding between players level on those before it (squad order settles
     * the rest), -1 for none. d to j are unused.
     */
    void pickFeaturedPlayer(int scope, int a, int b, int c, int d, int e, int f, int g, int h, int i, int j) {
        Team club = teams[scope - 1000];
        int[] codes = { a, b, c };
        int best = -1;
        for (int k = 0; k < club.playerCount; k++) {
            int id = club.getPlayerId(k);
            int n = 0;
            // n moves to the next code while the two players are level on the current one; a tie
            // on all three codes keeps the earlier player.
            while (best != -1 && n < 2 && playerStat(id, codes[n]) == playerStat(best, codes[n])) {
                n++;
            }
            if (best == -1 || playerStat(id, codes[n]) > playerStat(best, codes[n])) {
                best = id;
            }
        }
        slotOverride[1][0] = (short) best;
    }

    /** Takes row of the shortlists (entries) out. */
    void removeEntry(int row) {
        for (int i = row; i < entryCount - 1; i++) {
            entries[i] = entries[i + 1];
        }
        entries[--entryCount] = new int[] { -1, -1, -1, -1, -1 };
    }

    /**
     * Closes today's round once every match of it is played: each competition that played today
     * draws its next round when the stage's slot sets are done.
     */
    void closeRound() {
        for (int i = 0; i < singleRuleCount + groupRuleCount; i++) {
            CompRule rule = getCompetition(i);
            short[][] rows = todaysRound(rule);
            if (rows != null) {
                for (int r = 0; r < rows.length; r++) {
                    recordResult(rows[r]);
                }
                int next = rule.offsetOf(rule.index + 1);
                // The stage is done once step has passed all its slot sets, up to the next stage's
                // offset or the last set.
                if (rule.offsetOf(rule.index) + rule.step >= (next == -1 ? rule.turnIds.length : next)) {
                    if (rule.index + 1 < rule.codes.length) {
                        rule.advanceTurn();
                    } else {
                        rule.index++;
                        // a finished league 2 to 4 draws its play-offs (types 4, 8 and 9)
                        CompRule playOffs = i >= 1 && i <= 3 ? ruleOfType(new int[] { 4, 8, 9 }[i - 1]) : null;
                        if (playOffs != null && playOffs.index == -1) {
                            playOffs.advanceTurn();
                        }
                    }
                }
            }
        }
        // the round of the user's match closes: his press conference is due
        reviewPending = todaysMatches == 1;
        todaysMatches = 0;
    }

    /** The index of player id in team's squad (playerIndex). */
    int resolvePlayerId(int team, int id) {
        return playerIndex(team, id);
    }

    /** The training (0 to 6) of player index of the user's squad. */
    int trainingOf(int index) {
        return playerRoles[userTeam][index][0];
    }

    /**
     * Fills drawn with the clubs of a table in finishing order, winner first: group index of the
     * continental cup (type 7, the four clubs the draw put in it, as the group stage's first
     * matchday pairs them in rows 2 * index and 2 * index + 1; later stages refill entrantIds), or
     * the league of type 0 to 3. Order is points, then goal difference, then goals scored in the
     * stage.
     */
    void rankTable(int index, int type) {
        CompRule rule = type == 7 ? ruleOfType(7) : compRules.singleRules[type];
        int count = type == 7 ? 4 : -rule.codes[0];
        short[] table = new short[count];
        for (int i = 0; i < count; i++) {
            // A cup group's four clubs are the two rows its first matchday gives it, home then
            // away: group 1 reads rows 2 and 3.
            table[i] = type == 7 ? rule.slots[0][index * 2 + i / 2][i % 2] : rule.entrantIds[i];
        }
        for (int i = 1; i < count; i++) {
            // Insertion sort with a strict test, so clubs level on all three measures keep their
            // entry order.
            for (int j = i; j > 0 && ranksAbove(rule, table[j], table[j - 1]); j--) {
                short swap = table[j];
                table[j] = table[j - 1];
                table[j - 1] = swap;
            }
        }
        for (int i = 0; i < drawn.length; i++) {
            // drawn has 24 places, and those beyond the table read -1.
            drawn[i] = i < count ? table[i] : -1;
        }
    }

    /** Club a finishes above club b in the first stage of rule. */
    boolean ranksAbove(CompRule rule, int a, int b) {
        int points = teams[a].leaguePoints(rule, 0) - teams[b].leaguePoints(rule, 0);
        if (points != 0) {
            return points > 0;
        }
        int difference = teams[a].goalDifference(rule, 0) - teams[b].goalDifference(rule, 0);
        if (difference != 0) {
            return difference > 0;
        }
        return teams[a].totalGoals(rule, 0) > teams[b].totalGoals(rule, 0);
    }

    /** The group rule of competition type (4 to 9), null when none was loaded. */
    CompRule ruleOfType(int type) {
        for (int i = 0; i < groupRuleCount; i++) {
            if (compRules.groupRules[i].type == type) {
                return compRules.groupRules[i];
            }
        }
        return null;
    }

    /**
     * Fills playerLists[category] with the players of that category (person column 9, 0 to 10)
     * from every club, or for 11 (free agents) the players of the clubs that play no match (the
     * last group, which Transfers > Free agents lists), best rated (value 11) first, at most
     * PLAYERS_BY_CATEGORY of them, and returns how many it holds.
     */
    int listByCategory(int category) {
        if (playerLists == null) {
            playerLists = new short[12][PLAYERS_BY_CATEGORY];
        }
        short[] list = playerLists[category];
        int n = 0;
        for (int t = 0; t < teamCount; t++) {
            for (int i = 0; i < teams[t].playerCount; i++) {
                short id = teams[t].playerIds[i];
                if (category == 11 ? usesLeagueValue(t) : getDetail(id, 9).equals("" + category)) {
                    int rating = playerStat(id, 11, t);
                    // When the list is full, a newcomer starts past the end and gets in only if he
                    // outrates the last player, who then drops out.
                    int at = n < list.length ? n++ : list.length;
                    // The strict test keeps a player with an equal rating behind those already
                    // listed.
                    while (at > 0 && playerStat(list[at - 1], 11) < rating) {
                        if (at < list.length) {
                            list[at] = list[at - 1];
                        }
                        at--;
                    }
                    if (at < list.length) {
                        list[at] = id;
                    }
                }
            }
        }
        return n;
    }

    /** Players the players-by-category list holds: two pages of twelve. */
    static final int PLAYERS_BY_CATEGORY = 24;

    /** Sets the training of player index of the user's squad to value (0 to 6). */
    void setTraining(int index, int value) {
        playerRoles[userTeam][index][0] = (short) value;
    }

    /** Sets the training of every player of a section (positionGroup 0 to 3) of the user's team. */
    void setSectionTraining(int section, int value) {
        Team team = teams[userTeam];
        for (int i = 0; i < team.playerCount; i++) {
            if (positionGroup(team.getPosition(i)) == section) {
                setTraining(i, value);
            }
        }
    }


    /** Moves value code of player id by change (12 to 15 stay within 0 to 15). */
    void setPlayerValue(int id, int code, int change, int team) {
        int value = playerStat(id, code, team, -1) + change;
        if (code >= 12 && code <= 15) {
            value = Math.max(0, Math.min(15, value));
        }
        setPlayerAttr((short) id, code, value, team);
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
            // A store's first addRecord gets id 1, the record getSaveSlots reads.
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

    /**
     * A team option (screen 49: praise, criticise, rest, train hard, team talk, fine) raises one
     * of team's values by TEAM_OPTION_STEP and lowers another as much: the attribute pairs of
     * TEAM_OPTIONS (form 12, morale 5, fitness 0, stamina 6), each kept within 0 to 100.
     */
    void setTeamOption(int team, int option) {
        Team club = teams[team];
        int raised = TEAM_OPTIONS[option][0];
        int lowered = TEAM_OPTIONS[option][1];
        club.setAttribute(raised, Math.min(100, club.getAttribute(raised) + TEAM_OPTION_STEP));
        club.setAttribute(lowered, Math.max(0, club.getAttribute(lowered) - TEAM_OPTION_STEP));
    }

    /** Per team option the attribute it raises and the one it lowers. */
    static final int[][] TEAM_OPTIONS = { { 5, 12 }, { 12, 5 }, { 0, 12 }, { 6, 0 }, { 5, 6 }, { 6, 5 } };
    static final int TEAM_OPTION_STEP = 5;

    /**
     * Player id is leaving club team: he comes off the transfer list and the shortlists, and
     * every offer for him or naming him as the swap player is dropped.
     */
    void setTransferred(short team, short id, boolean gone) {
        unlist(id);
        // The loop runs backwards because each removal moves the later rows up.
        for (int i = entryCount - 1; i >= 0; i--) {
            if (entries[i][1] == id) {
                removeEntry(i);
            }
        }
        // The loop runs backwards for the same reason; offers naming him as the swap player go
        // too.
        for (int i = bidCount - 1; i >= 0; i--) {
            if (bidTable[i][1] == id || bidTable[i][4] == id) {
                removeOffer(i);
            }
        }
    }

    /** A player's value by code (playerStat) as text. */
    String skillText(short id, int code) {
        return "" + playerStat(id, code);
    }

    /** The index of player id in team's squad (playerIndex). */
    int slotIndexIn(int team, short id) {
        return playerIndex(team, id);
    }

    /**
     * Puts a table in tableOrder, in finishing order as rankTable gives it: the league of type 0
     * to 3, or group index of the continental cup (type 7).
     */
    void sortTable(int index, int type) {
        rankTable(index, type);
        tableOrder = new short[drawn.length];
        System.arraycopy(drawn, 0, tableOrder, 0, drawn.length);
    }

    /**
     * Starts the season's competitions: the leagues were drawn when the rules loaded, and the
     * cups (types 5 to 7) draw their first round now. The play-offs wait for their league to end.
     */
    void startSeason() {
        for (int i = 0; i < groupRuleCount; i++) {
            CompRule rule = compRules.groupRules[i];
            if (rule.index == -1 && rule.type >= 5 && rule.type <= 7) {
                rule.advanceTurn();
            }
        }
    }

    /** The club whose squad holds the player now, -1 when none does. */
    int stockOf(short id) {
        return teamOfPlayer(id);
    }

    String tacticField(short id, int column, short team) {
        return getDetail(id, column);
    }

    /** The league (0 to 3) team plays in; 4 and 5 are the foreign groups, which play none. */
    int leagueOfTeamId(short team) {
        return leagueOf(teamIndex(team));
    }

    /** The club the profile names beside a club; the data tables link none, so itself. */
    int teamFor(int team) {
        return team;
    }

    /** The index in teams of the club whose teamId is id, -1 for none. */
    int teamIndex(short id) {
        for (int i = 0; i < teams.length; i++) {
            if (teams[i].teamId == id) {
                return i;
            }
        }
        return -1;
    }

    String teamName(int team, int column) {
        return lookupValue(team, column);
    }

    /** The club whose squad holds player id, or whose manager he is; -1 when none does. */
    int teamOfPlayer(int id) {
        for (int t = 0; t < teamCount; t++) {
            Team team = teams[t];
            // A manager id matches his club too, and it is checked before the squad.
            if (team.managerId == id) {
                return t;
            }
            for (int i = 0; i < team.playerCount; i++) {
                if (team.playerIds[i] == id) {
                    return t;
                }
            }
        }
        return -1;
    }

    /** The league a domestic club plays in. */
    CompRule leagueRuleOf(int team) {
        return compRules.singleRules[leagueOf(team)];
    }

    /** Team's best player: the one with the highest level (playerStat 11), 0 for none. */
    int bestPlayerOf(int team) {
        Team club = teams[team];
        int best = 0;
        for (int i = 0; i < club.playerCount; i++) {
            short id = club.getPlayerId(i);
            if (best == 0 || playerStat(id, 11) > playerStat(best, 11)) {
                best = id;
            }
        }
        return best;
    }

    /**
     * Looks at today before the user moves on: each competition due today moves its step past
     * today's round; matchType 1 when the user's club has a match of it still to play, 2 when
     * only other clubs have, 0 otherwise. reviewPending (a press conference due) stays as
     * closeRound raised it.
     */
    void tick() {
        currentTurn = currentDay;
        matchType = 0;
        for (int i = 0; i < singleRuleCount + groupRuleCount; i++) {
            CompRule rule = getCompetition(i);
            if (rule.isMyTurn()) {
                // Moving step here is what makes todaysRound return today's round for the rest of
                // the day.
                rule.step++;
            }
            short[][] rows = todaysRound(rule);
            for (int r = 0; rows != null && r < rows.length; r++) {
                // Only unplayed rows (score -1) that have a club in them count.
                if (rows[r][0] >= 0 && rows[r][2] == -1) {
                    if (rows[r][0] == userTeam || rows[r][1] == userTeam) {
                        matchType = 1;
                    } else if (matchType == 0) {
                        matchType = 2;
                    }
                }
            }
        }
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
        // Values outside 0 to 100 are held to that range first; 50 gives 300 when scaled.
        return scaled ? percent * 6 : percent;
    }

    /** The row of the n-th player (from 0) among owner's shortlisted players, -1 past its end. */
    int transferIndex(int owner, int n) {
        for (int i = 0; i < entryCount; i++) {
            // n counts down through the owner's rows only.
            if (entries[i][0] == owner && n-- == 0) {
                return i;
            }
        }
        return -1;
    }

    /** A club's name (teamName), shown under the player on his card. */
    String unitLabel(int team, int column) {
        return teamName(team, column);
    }

    /** Takes player id off the transfer list. */
    void unlist(short id) {
        int row = listedIndex(id);
        if (row != -1) {
            for (int i = row; i < listedCount - 1; i++) {
                transferList[i] = transferList[i + 1];
            }
            transferList[--listedCount] = new int[] { -1, -1, -1 };
        }
    }

    /** The negotiation for player id is over: buyer's approach for him, if any, is withdrawn. */
    void withdrawApproach(int id, int buyer) {
        removeOffer(offerIndex(buyer, (short) id));
    }

    /** The negotiation for player id is over: buyer's bid for him, if any, is withdrawn. */
    void withdrawBid(int id, int buyer) {
        removeOffer(bidIndex((short) id, buyer));
    }

    /** Calls off the contract talks with player id (code 35 bit 6). */
    void cancelTalks(short id) {
        setFlag(id, 6, false);
    }

    /** The other domestic clubs' players show their value through clubValue. */
    boolean usesClubValue(int team) {
        return isJunior(team);
    }

    /** The last group of foreign clubs (extraTeamCount of them) show their value through leagueValue. */
    boolean usesLeagueValue(int team) {
        return team >= teamCount - extraTeamCount;
    }

    /** The managed clubs' players carry the full records: value (code 31) and contract (30). */
    boolean usesStatValue(int team) {
        return isManaged(team);
    }

    /** b with its high or low group of `width` bits replaced by value. */
    static byte writeBits(int width, byte b, boolean high, byte value) {
        int mask = (1 << width) - 1;
        if (high) {
            // The other group of bits is kept, and value is cut to width bits.
            return (byte) ((b & ~(mask << width)) | ((value & mask) << width));
        }
        return (byte) ((b & ~mask) | (value & mask));
    }

    /**
     * Adds a token to the save. Each token ends with '\n'; they gather in saveText, which goes to
     * the next record (record saveVersion of store saveIndex) once it holds RECORD_TEXT characters,
     * or at once while pendingFlag is set.
     */
    void writeToken(String token) {
        saveText = saveText + token + "\n";
        // The check comes after the token is appended, so a record can run past RECORD_TEXT by up
        // to one token.
        if (saveText.length() >= RECORD_TEXT || pendingFlag) {
            try {
                RecordStore store = RecordStore.openRecordStore(saveStore(), true);
                byte[] data = saveText.getBytes("UTF-8");
                // A record id already in the store is overwritten, so saving over an older save
                // reuses its records.
                if (saveVersion < store.getNextRecordID()) {
                    store.setRecord(saveVersion, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
                store.closeRecordStore();
            } catch (Exception e) {
                errorCount++;
            }
            saveText = "";
            // After SAVE_RECORDS records the save goes on in the next store. Slot 0 fills "0sv0"
            // records 1 to 11, then moves to "0sv1".
            if (++saveVersion > SAVE_RECORDS) {
                saveVersion = 1;
                saveIndex++;
            }
        }
    }

    /**
     * Adds a row to the shortlists (entries, entryCount rows; transfers is the same table):
     * owner, player id, his club and two values kept with it.
     */
    void addEntry(int owner, int id, int team, int a, int b) {
        if (entryCount < entries.length) {
            entries[entryCount++] = new int[] { owner, id, team, a, b };
        }
    }

    /** The club a person is with: the club he manages, or the club whose squad holds him. */
    int clubOfPlayer(int id) {
        return teamOfPlayer(id);
    }

    /** The league a domestic club plays in. */
    CompRule competitionOf(int team) {
        return leagueRuleOf(team);
    }

    static String encodeValue(int value) {
        return Integer.toString(value, 36);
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

    /** The index in teams of the club whose teamId is id (teamIndex). */
    int getTeamId(int id) {
        return teamIndex((short) id);
    }

    void loadTextEntry(int index, int table, int c, int id) {
        if (textTable[table] == null) {
            textTable[table] = new String[textPageSize];
        }
        // With textPageSize 100, id 1234 reads text table 10, row 12, column 34.
        textTable[table][index] = getText(10, id / textPageSize, id % textPageSize);
    }

    /** The club at place index of the division the new-game screen shows (leagueIndex). */
    int mapIndex(int index) {
        return firstTeamIndex(leagueIndex) + index;
    }

    /**
     * Player id leaves club from: for good (gone 1) to a club of division group with room in its
     * squad, picked at random, or out of every squad when none has room (as a player sent abroad
     * to full squads); else out on loan (the transfer list's kind 1), staying in the squad as a
     * loan does.
     */
    void movePlayer(int id, int from, int group, int gone) {
        if (gone == 0) {
            listPlayer((short) id, (short) 1);
            return;
        }
        int to = firstTeamIndex(group) + Math.abs(random.nextInt() % groupSizes[group]);
        // The search makes at most one pass round the division from a random club, passing over
        // the leaving club and full squads.
        for (int i = 0; i < groupSizes[group] && (to == from || teams[to].playerCount >= teams[to].playerIds.length); i++) {
            to = firstTeamIndex(group) + (to - firstTeamIndex(group) + 1) % groupSizes[group];
        }
        int[] player = takeOut(id, from);
        if (to != from && teams[to].playerCount < teams[to].playerIds.length) {
            putIn(id, to, player);
        } else if (player[1] > 0) {
            slots[player[1]].slot = 0;
        }
    }

    /** Where player id stands in team's squad list, -1 when it does not hold him. */
    int playerIndex(int team, int id) {
        for (int i = 0; i < teams[team].playerCount; i++) {
            if (teams[team].playerIds[i] == id) {
                return i;
            }
        }
        return -1;
    }

    String playerName(int id) {
        return getDetail(id, 1);
    }

    /**
     * A player's value by code. From the person tables: 2 age, 3 and 4 positions. 11 his rating:
     * his PlayerSlot's level in the managed group, else the tables' level. 31 market value and
     * 32 weekly wage, worked out by PlayerSlot from level, age and the club's tier. 34 attribute
     * sub (0 to 7) by PlayerSlot.computeChance. The rest are kept per player in stats: 12 to 15
     * his condition (15 fitness, 15 = fully fit), 16 to 26 the season's figures (16 games, 17 man
     * of the match, 18 red and 19 yellow cards, 20 goals, 21 assists, 22 average rating in
     * tenths, 23 to 25 the last three ratings, 26 the ratings' total), 29 squad number, 30
     * contract years; 35 and 37 hold flags, sub is the bit.
     */
    int playerStat(int id, int code, int team, int sub) {
        if (code >= 2 && code <= 4) {
            String value = getDetail(id, code);
            // An empty column reads 0.
            return value.length() == 0 ? 0 : Integer.parseInt(value);
        }
        if (code == 11 || code == 31 || code == 32 || code == 34) {
            PlayerSlot slot = playerSlotOf(id);
            if (team < 0) {
                team = teamOfPlayer(id);
            }
            if (code == 11) {
                // The rating needs no club: it is the PlayerSlot's level in the managed group,
                // otherwise the person table's column 5.
                return slot != null ? slot.level : Integer.parseInt(getDetail(id, 5));
            }
            if (team < 0) {
                return 0;
            }
            if (slot == null) {
                // A player outside the managed group gets a PlayerSlot made just for this call,
                // from the table's level, to work out his value, wage or attribute.
                slot = new PlayerSlot(this, id);
                slot.level = (byte) Integer.parseInt(getDetail(id, 5));
            }
            return code == 31 ? slot.estimateValue(team) : code == 32 ? slot.estimateWage(team) : slot.computeChance(sub, team);
        }
        // Unknown ids (0 or below, or beyond the table) and codes outside 12 to 37 read 0.
        if (stats == null || id <= 0 || id >= stats.length || code < FIRST_STAT || code >= FIRST_STAT + STAT_CODES) {
            return 0;
        }
        int value = stats[id][code - FIRST_STAT];
        // Flag codes give bit sub, as 0 or 1.
        return code == 35 || code == 37 ? (value >> sub) & 1 : value;
    }

    int playerStat(int id, int code) {
        return playerStat(id, code, -1, -1);
    }

    int playerStat(int id, int code, int team) {
        return playerStat(id, code, team, -1);
    }

    /** The year of a new game's first season. */
    static final int FIRST_SEASON = 2010;

    /** Codes 12 to 37 kept per player id. */
    static final int FIRST_STAT = 12;
    static final int STAT_CODES = 26;

    /** Per player id the values of codes FIRST_STAT on. */
    short[][] stats;

    /** The PlayerSlot that holds player id in the managed group, null for other teams. */
    PlayerSlot playerSlotOf(int id) {
        for (int i = 1; i < slots.length; i++) {
            if (slots[i].slot == id) {
                return slots[i];
            }
        }
        return null;
    }

    /** Sets value code of player id (a flag bit for 35 and 37 through setPlayerValue). */
    void setPlayerAttr(short id, int code, int value, int team) {
        if (stats != null && id > 0 && id < stats.length && code >= FIRST_STAT && code < FIRST_STAT + STAT_CODES) {
            stats[id][code - FIRST_STAT] = (short) value;
        }
    }



    /** An int[] that writeField wrote in its last place (as Team.budgets). */
    int[] readCube(int[] a) {
        return readField(a);
    }

    /** Reads back an array writeField or writeIntArray wrote: the length (-1 for null), the values. */
    byte[] readField(byte[] a) {
        int length = parseValue(nextToken());
        if (length < 0) {
            return null;
        }
        byte[] values = new byte[length];
        for (int i = 0; i < length; i++) {
            values[i] = (byte) parseValue(nextToken());
        }
        return values;
    }

    int[] readField(int[] a) {
        int length = parseValue(nextToken());
        if (length < 0) {
            return null;
        }
        int[] values = new int[length];
        for (int i = 0; i < length; i++) {
            values[i] = parseValue(nextToken());
        }
        return values;
    }

    short[] readField(short[] a) {
        int length = parseValue(nextToken());
        if (length < 0) {
            return null;
        }
        short[] values = new short[length];
        for (int i = 0; i < length; i++) {
            values[i] = (short) parseValue(nextToken());
        }
        return values;
    }

    short[][] readField(short[][] a) {
        int length = parseValue(nextToken());
        if (length < 0) {
            return null;
        }
        short[][] rows = new short[length][];
        for (int i = 0; i < length; i++) {
            // rows[i] is still null here; it only selects the short[] overload.
            rows[i] = readField(rows[i]);
        }
        return rows;
    }

    int[][] readField(int[][] a) {
        int length = parseValue(nextToken());
        if (length < 0) {
            return null;
        }
        int[][] rows = new int[length][];
        for (int i = 0; i < length; i++) {
            rows[i] = readField(rows[i]);
        }
        return rows;
    }

    short[][][] readField(short[][][] a) {
        int length = parseValue(nextToken());
        if (length < 0) {
            return null;
        }
        short[][][] sets = new short[length][][];
        for (int i = 0; i < length; i++) {
            sets[i] = readField(sets[i]);
        }
        return sets;
    }

    /** Puts a table in slotOrder in finishing order, as sortTable puts it in tableOrder. */
    void resetSlot(int index, int type) {
        rankTable(index, type);
        slotOrder = new short[drawn.length];
        System.arraycopy(drawn, 0, slotOrder, 0, drawn.length);
    }

    /** The player search by name: every player of another club whose name holds the typed text. */
    int searchByName(String name) {
        clearSearch();
        for (int t = 0; t < teamCount; t++) {
            for (int i = 0; t != userTeam && i < teams[t].playerCount; i++) {
                short id = teams[t].getPlayerId(i);
                // Case is ignored. An empty name finds every player of another club, up to
                // SEARCH_ROWS of them.
                if (fullName(id).toUpperCase().indexOf(name.toUpperCase()) >= 0) {
                    addResult(t, id);
                }
            }
        }
        return searchCount;
    }

    /**
     * Signs player id, whom his club agreed to let go (screen 83): he leaves that squad and joins
     * the user's with a PlayerSlot of his own, and the request closes. -1 while the user's squad
     * is full: the request stays.
     */
    int signPlayer(int id) {
        int from = teamOfPlayer(id);
        if (from >= 0 && from != userTeam) {
            // The request stays open while the squad is full.
            if (teams[userTeam].playerCount >= maxSquadSize) {
                return -1;
            }
            putIn(id, userTeam, takeOut(id, from));
            teams[from].pickSquad(true);
        }
        // The request also closes when the player has no club or is already the user's.
        pendingPlayer = pendingDeadline = activeDealTeam = activeDealPlayer = -1;
        return 0;
    }

    /** A domestic club's place in its league table, 1 for the top. */
    int teamRank(int team) {
        sortTable(0, leagueOf(team));
        int rank = 1;
        // team must play in a league (groups 0 to 3) so that it appears in the table.
        while (tableOrder[rank - 1] != team) {
            rank++;
        }
        return rank;
    }

    /**
     * Writes an int[][][] as the load reads it: the layer count (-1 for null), each layer's row and
     * column counts, then the values layer by layer.
     */
    void writeCube(int[][][] cube) {
        if (cube == null) {
            writeToken("-1");
            return;
        }
        writeToken(encodeValue(cube.length));
        for (int l = 0; l < cube.length; l++) {
            writeToken(encodeValue(cube[l].length));
            // Only row 0's column count is written, so every row of a layer must have that length
            // for the load to read it back.
            writeToken(encodeValue(cube[l].length > 0 ? cube[l][0].length : 0));
        }
        for (int l = 0; l < cube.length; l++) {
            for (int r = 0; r < cube[l].length; r++) {
                for (int c = 0; c < cube[l][r].length; c++) {
                    writeToken(encodeValue(cube[l][r][c]));
                }
            }
        }
    }

    /**
     * Writes the one field given (the others are null) as tokens: a String[][] or an int[][] as
     * its row and column counts and then its entries row by row (the load fills the field in
     * place), any other array as writeArray does.
     */
    void writeField(String[][] a, byte[] b, Object c, Object d) {
        if (a != null) {
            writeToken(encodeValue(a.length));
            // As in writeCube, one column count taken from row 0 stands for every row.
            writeToken(encodeValue(a.length > 0 ? a[0].length : 0));
            for (int i = 0; i < a.length; i++) {
                for (int j = 0; j < a[i].length; j++) {
                    writeToken(a[i][j]);
                }
            }
        } else if (c instanceof int[][]) {
            int[][] grid = (int[][]) c;
            writeToken(encodeValue(grid.length));
            writeToken(encodeValue(grid.length > 0 ? grid[0].length : 0));
            for (int i = 0; i < grid.length; i++) {
                for (int j = 0; j < grid[i].length; j++) {
                    writeToken(encodeValue(grid[i][j]));
                }
            }
        } else {
            writeArray(b != null ? b : c != null ? c : d);
        }
    }

    /**
     * Writes an array of byte, short or int values as its length and the values in base 36, an
     * array of arrays as its length and each part so; null is the length -1.
     */
    void writeArray(Object array) {
        if (array == null) {
            writeToken("-1");
        } else if (array instanceof byte[]) {
            byte[] values = (byte[]) array;
            writeToken(encodeValue(values.length));
            for (int i = 0; i < values.length; i++) {
                writeToken(encodeValue(values[i]));
            }
        } else if (array instanceof short[]) {
            short[] values = (short[]) array;
            writeToken(encodeValue(values.length));
            for (int i = 0; i < values.length; i++) {
                writeToken(encodeValue(values[i]));
            }
        } else if (array instanceof int[]) {
            writeIntArray((int[]) array);
        } else {
            // Any other array must be an array of arrays (an int[][] or short[][] is an Object[]);
            // the cast throws for anything else.
            Object[] parts = (Object[]) array;
            writeToken(encodeValue(parts.length));
            for (int i = 0; i < parts.length; i++) {
                writeArray(parts[i]);
            }
        }
    }

    void writeIntArray(int[] values) {
        if (values == null) {
            writeToken("-1");
            return;
        }
        writeToken(encodeValue(values.length));
        for (int i = 0; i < values.length; i++) {
            writeToken(encodeValue(values[i]));
        }
    }

    String formatEntry(String text, boolean fill) {
        return fill ? matchState.fillCommentary(text) : text;
    }

    void loadTextPage(int page, int table) {
        if (textTable[table] == null) {
            textTable[table] = new String[textPageSize];
        }
        for (int i = 0; i < textPageSize; i++) {
            textTable[table][i] = getText(10, page, i);
        }
    }

    /** Player id's value at club team (code 31). */
    int clubValue(int team, int id) {
        return playerStat(id, 31, team, -1);
    }

    /** Player id's value at club team (code 31). */
    int leagueValue(int team, int id) {
        return playerStat(id, 31, team, -1);
    }

    /** Player id's value at club team (code 31). */
    int marketValue(int team, int id) {
        return playerStat(id, 31, team, -1);
    }

    /** The year a player's contract runs out: this season's year plus his contract years (30). */
    String expiryText(int id) {
        return "" + (seasonYear + playerStat(id, 30));
    }

    /** The role of manager id at club team, as the career summary shows it: the club's manager. */
    String formatRole(int team, int id) {
        return getText(4, 2, 0);
    }

    /** The label of reply outcome (0 to 3) of a choice item (screen text table 9, row category). */
    String getOutcomeText(int kind, int code, int outcome) {
        return getText(9, kind, outcome);
    }

    /** The press conference is over: none is due until the user's next match closes its round. */
    void clearReview() {
        reviewPending = false;
    }

    /** The position group (0 keeper to 3 attack) of a position code, as positionGroup. */
    static int category(int position) {
        return positionGroup((short) position);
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
