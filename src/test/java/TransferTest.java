/*
 * Drives transfer business end to end on the game from Host.newGame. Most tests press keys on the
 * canvas while holding its lock, painting after each key, then check squads, bids, the transfer
 * list and the user's news. Others call the game's deal methods directly. Offers are settled by
 * nextDay, which runs processOffers as if it were the next day but leaves the calendar where it
 * was. save snapshots each club's squad arrays, cash and news, plus the shared stats and roles,
 * and fixes the random seed. restore writes all of these back, clears transfers and returns the
 * canvas to state 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Player cards and their actions, the transfer screens, bids, negotiation and offers. */
public class TransferTest {

    private GameCanvas c;
    private GameState game;
    private Team user;
    /**
     * One Object[] per club, filled by save and read back index by index in restore.
     */
    private Object[][] saved;
    private short[][] stats;
    private short[][][] roles;

    /** Keeps every club's squad, money and news and the players' values, which a deal changes. */
    @Before
    public void save() throws Exception {
        // Caches the canvas, its game and the user's club for every helper and test below.
        c = Host.newGame();
        game = c.game;
        user = game.teams[game.userTeam];
        // Each row keeps six arrays in fixed slots 0 to 5 and, in slot 6, an int pair of
        // playerCount and cashBalance, boxed as int[] to fit in the Object[].
        saved = new Object[game.teamCount][];
        for (int t = 0; t < game.teamCount; t++) {
            Team team = game.teams[t];
            // Array clone is shallow, so each news row is cloned on its own; cloning only the
            // outer array would share rows that a deal goes on to change.
            short[][] news = new short[team.newsItems.length][];
            for (int i = 0; i < news.length; i++) {
                news[i] = (short[]) team.newsItems[i].clone();
            }
            saved[t] = new Object[] { team.playerIds.clone(), team.playerFlags.clone(), team.playerPositions.clone(),
                    team.squadOrder.clone(), team.budgets.clone(), news, new int[] { team.playerCount, team.cashBalance } };
        }
        // Each row is cloned for the same reason: a shallow copy would share rows with the live
        // table.
        stats = new short[game.stats.length][];
        for (int i = 0; i < stats.length; i++) {
            stats[i] = (short[]) game.stats[i].clone();
        }
        // playerRoles has three levels, so the copy is rebuilt level by level down to the short
        // rows, which are the only ones cloned.
        roles = new short[game.playerRoles.length][][];
        for (int t = 0; t < roles.length; t++) {
            roles[t] = new short[game.playerRoles[t].length][];
            for (int i = 0; i < roles[t].length; i++) {
                roles[t][i] = (short[]) game.playerRoles[t][i].clone();
            }
        }
        // A fixed seed makes any draw the game takes from this field repeat from run to run, so
        // bid and talk outcomes stay the same.
        game.random = new java.util.Random(11);
    }

    @After
    public void restore() {
        // Restores under the canvas lock, as the tests change state under it.
        synchronized (c) {
            for (int t = 0; t < game.teamCount; t++) {
                Team team = game.teams[t];
                Object[] s = saved[t];
                team.playerIds = (short[]) s[0];
                team.playerFlags = (short[]) s[1];
                team.playerPositions = (short[]) s[2];
                team.squadOrder = (short[]) s[3];
                team.budgets = (int[]) s[4];
                team.newsItems = (short[][]) s[5];
                // playerCount is a byte, so the saved int is cast back.
                team.playerCount = (byte) ((int[]) s[6])[0];
                team.cashBalance = ((int[]) s[6])[1];
            }
            // The saved copies replace the live tables rather than being copied into them; the
            // copies were never touched by the test.
            game.stats = stats;
            game.playerRoles = roles;
            // Drops pending transfer entries and resets the screen state, selection and last
            // viewed player, so the next test starts on screen 0.
            game.clearTransfers();
            c.state = 0;
            c.selectedIndex = -1;
            c.lastPlayerId = -1;
        }
    }

    /**
     * Paints the canvas after every key, so each later key meets the screen as drawn.
     */
    private void press(int... keys) {
        for (int i = 0; i < keys.length; i++) {
            Host.press(c, keys[i]);
            Host.paint(c);
        }
    }

    /** Opens the action menu (71) on the card of the user's first player. */
    private short openOwnMenu() {
        // From screen 0 after resetColors, LEFT_SOFT, DOWN, FIRE and RIGHT_SOFT lead to screen 71.
        // The id returned is the user's first squad player, the one whose card this path opens.
        c.state = 0;
        c.resetColors();
        press(Host.LEFT_SOFT, Host.DOWN, Host.FIRE, Host.RIGHT_SOFT);
        assertEquals(71, c.state);
        return user.getPlayerId(0);
    }

    /** Opens the card (32) of the first keeper the player search finds. */
    private short searchAndOpenFirst() {
        c.state = 0;
        c.resetColors();
        press(Host.DOWN, Host.FIRE, Host.DOWN, Host.FIRE, Host.RIGHT_SOFT, Host.DOWN, Host.FIRE);
        assertEquals(32, c.state);
        // Column 1 of a search result holds the player id; column 0 holds his club, as the search
        // test checks.
        return (short) game.searchResults[0][1];
    }

    /** The next day's transfer business. */
    private void nextDay() {
        // The day is moved forward only for the processOffers call and then moved back, so
        // repeated calls never drift the calendar.
        game.currentDay++;
        game.processOffers();
        game.currentDay--;
    }

    /**
     * Counts the user's news rows whose column 0 matches kind and column 1 matches code; findNews
     * below returns the first such index, or -1.
     */
    private int newsCount(int kind, int code) {
        int n = 0;
        for (int i = 0; i < user.newsItems.length; i++) {
            if (user.newsItems[i][0] == kind && user.newsItems[i][1] == code) {
                n++;
            }
        }
        return n;
    }

    private int findNews(int kind, int code) {
        for (int i = 0; i < user.newsItems.length; i++) {
            if (user.newsItems[i][0] == kind && user.newsItems[i][1] == code) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theCardListsAndUnlistsAPlayerAndAClubBidsForHim() throws Exception {
        synchronized (c) {
            Host.ready(c);
            short id = openOwnMenu();
            // DOWN then RIGHT_SOFT on the action menu lists the player. A bid for him appears at
            // once as bidTable[0], column 1 holding his id, with exactly one news item 7/0.
            press(Host.DOWN, Host.RIGHT_SOFT);
            assertTrue(game.isListed(id));
            assertEquals(1, newsCount(7, 0));
            assertEquals(id, game.bidTable[0][1]);
            // RIGHT_SOFT, DOWN, RIGHT_SOFT takes him off the list again.
            press(Host.RIGHT_SOFT, Host.DOWN, Host.RIGHT_SOFT);
            assertFalse(game.isListed(id));
        }
    }

    @Test
    public void anOfferAcceptedInTheInboxSellsThePlayer() throws Exception {
        synchronized (c) {
            Host.ready(c);
            short id = openOwnMenu();
            press(Host.DOWN, Host.RIGHT_SOFT);
            // The bid row is copied before it is accepted, since accepting ends with bidCount at
            // 0. In the row, column 0 is the buyer, column 3 the fee and column 4 a swap player,
            // or 0 or less for none.
            int[] bid = (int[]) game.bidTable[0].clone();
            int cash = user.cashBalance;
            int income = user.budgets[2];
            // Selects the bid's news item in screen 9. LEFT_SOFT opens screen 55, and a second
            // LEFT_SOFT accepts.
            c.newsIndex = findNews(7, 0);
            c.state = 9;
            press(Host.LEFT_SOFT);
            assertEquals(55, c.state);
            press(Host.LEFT_SOFT);
            assertEquals(bid[0], game.teamOfPlayer(id));
            // a buyer with a full squad sends a player back
            assertTrue(bid[4] <= 0 || game.teamOfPlayer(bid[4]) == game.userTeam);
            assertEquals(cash + bid[3], user.cashBalance);
            // The fee is added to both the cash balance and budgets[2], and the sale is logged as
            // seasonTransfers[0] with the player id in column 0.
            assertEquals(income + bid[3], user.budgets[2]);
            assertEquals(id, game.seasonTransfers[0][0]);
            assertEquals(0, game.bidCount);
        }
    }

    @Test
    public void contractTalksEndInANewContractUnlessThePlayerIsListed() throws Exception {
        synchronized (c) {
            Host.ready(c);
            short id = openOwnMenu();
            int years = game.playerStat(id, 30);
            // UP, UP, RIGHT_SOFT from the action menu opens talks, marking stat 35 at index 6 with
            // 1. The next day stat 30 rises by 2, the mark clears and news 14/12 appears once.
            press(Host.UP, Host.UP, Host.RIGHT_SOFT);
            assertEquals(1, game.playerStat(id, 35, game.userTeam, 6));
            nextDay();
            assertEquals(years + 2, game.playerStat(id, 30));
            assertEquals(0, game.playerStat(id, 35, game.userTeam, 6));
            assertEquals(1, newsCount(14, 12));
            // Once the player is listed, a new offer leaves stat 30 alone; it sets the mark at
            // index 3 instead and sends news 14/11.
            game.listPlayer(id);
            game.offerContract(game.userTeam, id, false);
            nextDay();
            assertEquals(years + 2, game.playerStat(id, 30));
            assertEquals(1, game.playerStat(id, 35, game.userTeam, 3));
            assertEquals(1, newsCount(14, 11));
        }
    }

    @Test
    public void aReleasedPlayerIsAFreeAgentOutOfTheSquad() throws Exception {
        synchronized (c) {
            Host.ready(c);
            short id = openOwnMenu();
            // Stat 32 is read before the release; the balance afterwards must equal the old
            // balance plus that amount.
            int cash = user.cashBalance + game.playerStat(id, 32, game.userTeam, -1);
            press(Host.DOWN, Host.DOWN, Host.DOWN, Host.RIGHT_SOFT);
            assertEquals(100, c.state);
            press(Host.LEFT_SOFT);
            // The released player stays on the transfer list with column 2 at 0 and has no loan
            // entry.
            assertEquals(0, game.transferList[game.listedIndex(id)][2]);
            assertEquals(-1, game.loanIndex(id));
            assertEquals(cash, user.cashBalance);
        }
    }

    @Test
    public void aRequestedPlayerAgreedWhileTheSquadIsFullIsOfferedDailyAndSignedOnceThereIsRoom() throws Exception {
        synchronized (c) {
            Host.ready(c);
            int size = game.maxSquadSize;
            game.buildDeals();
            // buildDeals fills offers; the first offered player and the team from dealList[0]
            // become the active deal.
            short id = game.offers[0][0];
            try {
                // Setting the limit to the current player count makes the squad full, so agreement
                // leaves the player pending rather than signed.
                game.maxSquadSize = user.playerCount;
                game.pendingPlayer = game.activeDealPlayer = id;
                game.activeDealTeam = game.dealList[0][0];
                user.addNews(14, 28, id, -1, -1, -1);
                c.newsIndex = findNews(14, 28);
                c.state = 9;
                // LEFT_SOFT steps from screen 9 through 83 and 80 and back to 9, with the player
                // still pending.
                press(Host.LEFT_SOFT);
                assertEquals(83, c.state);
                press(Host.LEFT_SOFT);
                assertEquals(80, c.state);
                press(Host.LEFT_SOFT);
                assertEquals(9, c.state);
                assertEquals(id, game.pendingPlayer);
                // a player leaves (as a sale takes him out); the next day's item signs the requested one
                game.takeOut(user.getPlayerId(0), game.userTeam);
                user.resetNews();
                game.answerRequest();
                c.newsIndex = findNews(14, 28);
                assertTrue(c.newsIndex >= 0);
                c.state = 9;
                // Two LEFT_SOFTs on the new item sign the player and clear pendingPlayer to -1.
                press(Host.LEFT_SOFT, Host.LEFT_SOFT);
                assertEquals(game.userTeam, game.teamOfPlayer(id));
                assertEquals(-1, game.pendingPlayer);
            } finally {
                if (game.teamOfPlayer(id) == game.userTeam) {
                    game.playerSlotOf(id).slot = 0;
                }
                game.maxSquadSize = size;
                game.pendingPlayer = game.pendingDeadline = game.activeDealTeam = game.activeDealPlayer = -1;
            }
        }
    }

    @Test
    public void theSearchListsOtherClubsPlayersOfThePositionOrName() throws Exception {
        synchronized (c) {
            Host.ready(c);
            short first = searchAndOpenFirst();
            // The card opened is the first result, so the cursor holds its id.
            assertEquals(first, c.cursor);
            assertTrue(game.searchCount > 0);
            for (int i = 0; i < game.searchCount; i++) {
                assertTrue(game.searchResults[i][0] != game.userTeam);
                // Each hit belongs to another club and has stat 3 or stat 4 at 0.
                assertTrue(game.playerStat(game.searchResults[i][1], 3) == 0 || game.playerStat(game.searchResults[i][1], 4) == 0);
            }
            // The query is upper case, yet each hit's full name holds "er 20" in lower case after
            // its first character, so an upper-case query finds lower-case names.
            int count = game.searchByName("ER 20");
            assertTrue(count > 0);
            for (int i = 0; i < count; i++) {
                assertTrue(game.fullName(game.searchResults[i][1]).indexOf("er 20") > 0);
            }
        }
    }

    @Test
    public void aScoutedPlayerIsFollowedAndAnApproachForHimRaisesTheManagersStanding() throws Exception {
        synchronized (c) {
            Host.ready(c);
            short id = searchAndOpenFirst();
            // qualityPoints[11] and trainees are not covered by restore, so the test sets both
            // back itself at the end.
            int standing = game.qualityPoints[11];
            assertEquals(-1, game.findTraining(id));
            // This key path reaches screen 100, and LEFT_SOFT confirms. The player is then
            // followed: news 5/23 once, and a trainees row whose column 0 is his club.
            press(Host.RIGHT_SOFT, Host.DOWN, Host.DOWN, Host.DOWN, Host.DOWN, Host.DOWN, Host.RIGHT_SOFT);
            assertEquals(100, c.state);
            press(Host.LEFT_SOFT);
            assertEquals(1, newsCount(5, 23));
            assertEquals(game.teamOfPlayer(id), game.trainees[game.findTraining(id)][0]);
            // A second path from the card, again confirmed on screen 100, raises qualityPoints[11]
            // by exactly 1.
            press(Host.DOWN, Host.FIRE, Host.RIGHT_SOFT, Host.DOWN, Host.DOWN, Host.DOWN, Host.RIGHT_SOFT);
            assertEquals(100, c.state);
            press(Host.LEFT_SOFT);
            assertEquals(standing + 1, game.qualityPoints[11]);
            game.trainees = new int[0][3];
            game.qualityPoints[11] = standing;
        }
    }

    @Test
    public void theSearchFormKeepsARowSelectedForItsFieldKeys() throws Exception {
        synchronized (c) {
            Host.ready(c);
            c.state = 0;
            c.resetColors();
            press(Host.DOWN, Host.FIRE, Host.DOWN, Host.FIRE);
            // Screen 42 opens with row 0 selected rather than none.
            assertEquals(42, c.state);
            assertEquals(0, c.selectedIndex);
            // the rows wrap round 0 to 4 without passing "no row"
            press(Host.UP);
            assertEquals(4, c.selectedIndex);
            press(Host.DOWN);
            assertEquals(0, c.selectedIndex);
            // the row's field keys work, and keys are taken after them
            press(Host.RIGHT, Host.LEFT, Host.LEFT_SOFT);
            assertEquals(40, c.state);
        }
    }

    @Test
    public void theShortlistStopsAtTenPlayers() throws Exception {
        synchronized (c) {
            Host.ready(c);
            c.state = 0;
            c.resetColors();
            // The path ends on screen 43, where each DOWN, FIRE pair adds the next player to the
            // shortlist.
            press(Host.DOWN, Host.FIRE, Host.DOWN, Host.DOWN, Host.FIRE, Host.FIRE);
            assertEquals(43, c.state);
            for (int i = 0; i < 10; i++) {
                press(Host.DOWN, Host.FIRE);
            }
            assertEquals(10, game.entryCount);
            // The tenth entry, index 9, records the club shown in column 2.
            assertEquals(c.cardTeam, game.transfers[game.transferIndex(game.userTeam, 9)][2]);
            // An eleventh attempt opens screen 80 and leaves the count at 10; LEFT_SOFT returns to
            // 43.
            press(Host.DOWN, Host.RIGHT, Host.DOWN, Host.FIRE);
            assertEquals(80, c.state);
            assertEquals(10, game.entryCount);
            press(Host.LEFT_SOFT);
            assertEquals(43, c.state);
        }
    }

    @Test
    public void aBidWithASwapPlayerIsAnsweredNextDayAndSignsThePlayer() throws Exception {
        synchronized (c) {
            Host.ready(c);
            short id = searchAndOpenFirst();
            int seller = game.teamOfPlayer(id);
            int players = user.playerCount;
            // RIGHT_SOFT, DOWN, DOWN, RIGHT_SOFT on the card reaches screen 55. Three DOWNs and
            // FIRE open 56, where DOWN and FIRE pick the user's first player as the swap.
            press(Host.RIGHT_SOFT, Host.DOWN, Host.DOWN, Host.RIGHT_SOFT);
            assertEquals(55, c.state);
            press(Host.DOWN, Host.DOWN, Host.DOWN, Host.FIRE);
            assertEquals(56, c.state);
            press(Host.DOWN, Host.FIRE);
            short swap = user.getPlayerId(0);
            // DOWN, DOWN, RIGHT then RIGHT_SOFT reaches screen 81, and LEFT_SOFT places the bid.
            // Its row has the user in column 0, the swap in column 4 and 5 in column 5.
            press(Host.DOWN, Host.DOWN, Host.RIGHT, Host.RIGHT_SOFT);
            assertEquals(81, c.state);
            press(Host.LEFT_SOFT);
            assertEquals(game.userTeam, game.bidTable[0][0]);
            assertEquals(swap, game.bidTable[0][4]);
            assertEquals(5, game.bidTable[0][5]);
            // The player stays with his club until the bid is answered.
            assertEquals(seller, game.teamOfPlayer(id));
            nextDay();
            assertEquals(game.userTeam, game.teamOfPlayer(id));
            assertEquals(seller, game.teamOfPlayer(swap));
            // One player comes in and one goes out, so the squad size is unchanged; news 7/8
            // reports it, and the logged transfer carries the same 5 in column 4.
            assertEquals(players, user.playerCount);
            assertEquals(1, newsCount(7, 8));
            assertEquals(5, game.seasonTransfers[0][4]);
        }
    }

    @Test
    public void otherClubsListPlayersOutOfTheirSquadAndABidFromTheListSignsOne() throws Exception {
        synchronized (c) {
            Host.ready(c);
            // Three days of business let other clubs list players.
            for (int day = 0; day < 3; day++) {
                nextDay();
            }
            assertTrue(game.listedCount > 1);
            int[] row = game.transferList[0];
            short other = (short) game.transferList[1][1];
            short id = (short) row[1];
            // The first row's club is not the user's and owns the player, column 2 holds 2, and
            // the player is no longer in the club's squadOrder.
            assertTrue(row[0] != game.userTeam && row[0] == game.teamOfPlayer(id) && row[2] == 2);
            assertFalse(GameState.slotIn(game.teams[row[0]].squadOrder, id));
            c.state = 0;
            c.resetColors();
            press(Host.DOWN, Host.FIRE, Host.FIRE, Host.DOWN, Host.FIRE);
            assertEquals(30, c.state);
            assertEquals(id, c.cursor);
            // The bid is made from screen 30 through 55, then RIGHT_SOFT and LEFT_SOFT send it.
            press(Host.RIGHT_SOFT, Host.DOWN, Host.DOWN, Host.RIGHT_SOFT);
            assertEquals(55, c.state);
            press(Host.RIGHT_SOFT, Host.LEFT_SOFT);
            nextDay();
            assertEquals(game.userTeam, game.teamOfPlayer(id));
            assertFalse(game.isListed(id));
            // the list holds a few, and a player nobody buys comes off it
            for (int day = 0; day < 30 && game.isListed(other); day++) {
                nextDay();
                assertTrue(game.listedCount <= 8);
            }
            assertFalse(game.isListed(other));
        }
    }

    @Test
    public void aBidWithTheRightKeyOnTheTransferListComesBackToTheList() throws Exception {
        synchronized (c) {
            Host.ready(c);
            for (int day = 0; day < 3; day++) {
                nextDay();
            }
            // the first row of a foreign club, whose right key bids
            int row = 0;
            // Skips rows whose club index is below homeTeamCount. The first other row must be
            // within the first 10.
            while (game.transferList[row][0] < game.homeTeamCount) {
                row++;
            }
            assertTrue(row < 10);
            short id = (short) game.transferList[row][1];
            // A large transfer budget keeps the budget check from refusing the bid.
            user.budgets[0] = 100000000;
            c.state = 0;
            c.resetColors();
            // as the live match's last key leaves it
            c.afterState = -1;
            press(Host.DOWN, Host.FIRE, Host.FIRE);
            assertEquals(41, c.state);
            // row + 1 DOWN presses select list row row; for row 2, three presses reach the third
            // row, so the first press selects row 0.
            for (int j = 0; j <= row; j++) {
                press(Host.DOWN);
            }
            press(Host.RIGHT_SOFT);
            assertEquals(55, c.state);
            assertEquals(id, c.cursor);
            // Withdraw
            press(Host.LEFT_SOFT);
            assertEquals(41, c.state);
            for (int j = 0; j <= row; j++) {
                press(Host.DOWN);
            }
            // Bid, Offer, Yes
            press(Host.RIGHT_SOFT, Host.RIGHT_SOFT, Host.LEFT_SOFT);
            assertEquals(41, c.state);
            assertTrue(game.bidIndex(id, game.userTeam) != -1);
            nextDay();
            assertEquals(game.userTeam, game.teamOfPlayer(id));
        }
    }

    @Test
    public void theSellerAnswersABidByItsWorthAndTheBuyersMeans() throws Exception {
        synchronized (c) {
            short id = game.teams[0].getPlayerId(0);
            // Stat 31 is the value the seller weighs. The swap player's stat 31 is subtracted from
            // each fee, so fee plus swap makes the intended total.
            int value = game.playerStat(id, 31, 0, -1);
            short swap = user.getPlayerId(1);
            int swapValue = game.playerStat(swap, 31, game.userTeam, -1);
            // worth under three quarters of his value: turned down
            game.addTransfer(0, game.userTeam, 0, id, value / 2 - swapValue, -1, false, swap, 0);
            nextDay();
            assertEquals(1, newsCount(7, 2));
            // three quarters: the club names his value
            game.addTransfer(0, game.userTeam, 0, id, value / 20 * 17 - swapValue, -1, false, swap, 0);
            nextDay();
            assertEquals(value / 10000, user.newsItems[findNews(7, 1)][4]);
            // his value, but more than the transfer budget
            user.budgets[0] = value - 1;
            game.addTransfer(0, game.userTeam, 0, id, value, -1, false, swap, 0);
            nextDay();
            assertEquals(2, newsCount(7, 2));
            // his value without a swap player, but the squad is full
            user.budgets[0] = value;
            int players = user.playerCount;
            // Filling playerCount to the array length makes the squad full. Without a swap the bid
            // is refused, giving the third 7/2. The count is put back before the checks, and the
            // player stays at club 0 with no bids left.
            user.playerCount = (byte) user.playerIds.length;
            game.addTransfer(0, game.userTeam, 0, id, value, -1, false, -1, 0);
            nextDay();
            user.playerCount = (byte) players;
            assertEquals(3, newsCount(7, 2));
            assertEquals(0, game.teamOfPlayer(id));
            assertEquals(0, game.bidCount);
        }
    }

    @Test
    public void aClubWithoutMatchesSellsPastItsMatchdaySquadAndOneWithMatchesDoesNot() throws Exception {
        synchronized (c) {
            Host.ready(c);
            c.state = 0;
            c.resetColors();
            // the club of the first keeper Transfers > Free agents lists
            press(Host.DOWN, Host.FIRE, Host.DOWN, Host.DOWN, Host.FIRE, Host.FIRE, Host.DOWN);
            assertEquals(43, c.state);
            // its title (text 0.20.26) names the players' category as Browse players does
            assertEquals(game.lookupTable(2, 10, 11), game.getText(0, 20, 26));
            int agents = c.cardTeam;
            int cup = -1;
            // Keeps the last foreign, non-reserve club that has a match on the current day.
            for (int t = game.homeTeamCount; t < game.teamCount - game.reserveCount; t++) {
                if (game.findMatch(game.currentDay, t, true)[0] != -1) {
                    cup = t;
                }
            }
            user.budgets[0] = 100000000;
            // free agents signed one after another: their club's group plays no match
            for (int i = 0; i < 3; i++) {
                short id = game.teams[agents].getPlayerId(0);
                game.addTransfer(0, game.userTeam, agents, id, game.playerStat(id, 31, agents, -1), -1, false, -1, 0);
                nextDay();
                assertEquals(game.userTeam, game.teamOfPlayer(id));
            }
            // Three signings leave the agents' club three below rosterLimit, so it started at the
            // limit.
            assertEquals(game.rosterLimit - 3, game.teams[agents].playerCount);
            // a foreign club drawn in the continental cup and a domestic club keep their 18
            for (int seller : new int[] { cup, 0 }) {
                // Each seller is cut to the match squad size before the bid, so selling one player
                // would drop it below that size; both bids are refused, giving two 7/2 items.
                game.teams[seller].playerCount = (byte) game.matchState.squadSize;
                short id = game.teams[seller].getPlayerId(0);
                game.addTransfer(0, game.userTeam, seller, id, game.playerStat(id, 31, seller, -1), -1, false, -1, 0);
                nextDay();
                assertEquals(seller, game.teamOfPlayer(id));
            }
            assertEquals(2, newsCount(7, 2));
        }
    }

    @Test
    public void aSellOnShareGoesToTheFormerClubWhenThePlayerIsSoldOn() throws Exception {
        synchronized (c) {
            short id = game.teams[0].getPlayerId(0);
            // The user buys from club 0 for 1,000,000 with share 20, then sells on to club 2 for
            // 2,000,000 with share 0. Club 0 receives 20 percent of 2,000,000, which is 400,000,
            // and the user keeps the other 1,600,000.
            game.closeDeal(game.userTeam, 0, id, 1000000, user.getPlayerId(1), 20);
            int former = game.teams[0].cashBalance;
            int cash = user.cashBalance;
            game.closeDeal(2, game.userTeam, id, 2000000, game.teams[2].getPlayerId(1), 0);
            assertEquals(2, game.teamOfPlayer(id));
            assertEquals(former + 400000, game.teams[0].cashBalance);
            assertEquals(cash + 1600000, user.cashBalance);
        }
    }
}
