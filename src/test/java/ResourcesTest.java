/*
 * Loads the game through Host.canvas and checks what the start-up readers produced: group sizes
 * and team counts, lookup values with their out-of-range cases, competition rules with their turn
 * ids and flags, texts, and a bitmap font's measures.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The start-up readers: /res/init, the lookup tables, /res/compRules with /res/fix, the texts, a font. */
public class ResourcesTest {

    @Test
    public void initGivesTheGroupsAndTheTeamCounts() throws Exception {
        GameState game = Host.canvas().game;
        assertEquals(20, game.groupSizes[0]);
        assertEquals(34, game.groupSizes[4]);
        assertEquals(15, game.groupSizes[5]);
        // 141 teams, the first 92 of them home clubs: index 91 is a league team, 92 is not, and
        // group 4 starts at 92.
        assertEquals(141, game.teamCount);
        assertEquals(92, game.homeTeamCount);
        assertEquals(92, game.firstTeamIndex(4));
        assertTrue(game.isLeagueTeam(91));
        assertFalse(game.isLeagueTeam(92));
    }

    @Test
    public void lookupRowsAndColumnsEndQuietly() throws Exception {
        GameState game = Host.canvas().game;
        // Row 140 is the last of the 141; a column past the row's end gives "" rather than
        // failing.
        assertEquals("Club 141", game.lookupValue(140, 0));
        assertEquals("", game.lookupValue(140, 99));
        assertTrue(Integer.parseInt(game.lookupValue(0, 5)) > 0);
        // CMMIDlet took each team's budget from column 5, in thousands
        assertEquals(Integer.parseInt(game.lookupValue(100, 5)) * 1000, game.teams[100].cashBalance);
    }

    @Test
    public void rulesAndFixturesLoadForEveryCompetition() throws Exception {
        GameState game = Host.canvas().game;
        assertEquals(4, game.singleRuleCount);
        assertEquals(6, game.groupRuleCount);
        CompRule league = game.compRules.singleRules[0];
        // The first single rule has 38 turns with strictly increasing ids, and every group rule's
        // last turn id is positive.
        assertEquals(38, league.turnIds.length);
        assertEquals(38, league.countOptions(0));
        for (int i = 1; i < league.turnIds.length; i++) {
            assertTrue(league.turnIds[i] > league.turnIds[i - 1]);
        }
        for (int r = 0; r < game.groupRuleCount; r++) {
            CompRule rule = game.compRules.groupRules[r];
            assertTrue(rule.turnIds[rule.turnIds.length - 1] > 0);
        }
        // flags are packed with the rule file's column 7 highest: cups carry the tiebreak flag
        assertTrue(game.compRules.groupRules[1].isFlagSet(0, 3));
        assertFalse(league.isFlagSet(0, 3));
        assertFalse(league.isFlagSet(0, 8));
    }

    @Test
    public void textsReadTheirEntryAndMissingOnesAreEmpty() throws Exception {
        GameState game = Host.canvas().game;
        assertEquals("Load game", game.getText(0, 20, 1));
        // Unknown text entries give "".
        assertEquals("", game.getText(11, 99, 99));
    }

    @Test
    public void fontsCoverTheTextsTheyDraw() throws Exception {
        GameCanvas c = Host.canvas();
        BitmapFont font = new BitmapFont(c, "/font.bin", 1);
        assertTrue(font.maxHeight > 8);
        assertTrue(font.stringWidth("New game") > font.stringWidth("New"));
        // The pound sign needs a glyph of nonzero width, so the price must measure wider than the
        // bare number.
        assertTrue(font.stringWidth("\u00a3100") > font.stringWidth("100"));
    }
}
