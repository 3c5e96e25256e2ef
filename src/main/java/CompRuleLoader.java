/*
 * Builds the competition rule objects from a rules resource, then attaches their turn lists from a
 * fixes resource. loadRules reads pipe-separated lines until a "#" line and groups consecutive
 * lines of the same rule class into group rules. A line with a negative code outside class 7
 * stands alone as a single rule. loadFixes then fills turn ids in the same order the rules were
 * created, and the final counts are copied into the game state.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

public final class CompRuleLoader {

    GameState game;
    private InputStream stream = null;
    private DataInputStream dataStream = null;
    Random random = new Random();
    CompRule[] singleRules = new CompRule[4];
    CompRule[] groupRules = new CompRule[6];
    int singleCount = 0;
    int groupCount = 0;

    public CompRuleLoader(GameState g) {
        game = g;
    }


    /**
     * Each of the 14 fields must end with '|', so a line needs at least 14 pipes; with fewer,
     * indexOf returns -1 and substring throws.
     */
    private static String[] splitRuleLine(String line) {
        int NUM_FIELDS = 14;
        String[] result = new String[NUM_FIELDS];
        int start = 0;
        int end = 0;
        int idx = 0;

        for (int i = 0; i < NUM_FIELDS; i++) {
            end = line.indexOf('|', start);
            result[idx] = line.substring(start, end);
            start = end + 1;
            idx++;
        }
        return result;
    }

    public final void clearRules() {
        for (int i = 0; i < singleCount; i++) {
            singleRules[i].reset();
        }
        for (int i = 0; i < groupCount; i++) {
            groupRules[i].reset();
        }

        singleCount = 0;
        groupCount = 0;
    }

    public final void loadRules() {
        System.out.println("Comp Ctr ini2t");

        stream = getClass().getResourceAsStream("/res/compRules");
        dataStream = new DataInputStream(stream);

        // At most 32 rule lines fit; each is split into its 14 columns.
        String[][] originalRuleStrings = new String[32][14];
        int originalRuleCount = 0;

        try {
            boolean more = true;

            // Reading stops at a "#" line; any exception, such as a short line, also stops it, and
            // the rules read so far are kept.
            while (more) {
                String next = dataStream.readUTF();
                if (next.compareTo("#") == 0) {
                    more = false;
                } else {
                    originalRuleStrings[originalRuleCount++] = splitRuleLine(next);
                }
            }
            dataStream.close();
        } catch (Exception e) {
            System.out.println("COMP ERROR " + e);
            System.out.println("COMP ERROR SETUP ");
        }

        byte[] masks;
        byte[] codes;

        for (int i = 0; i < originalRuleCount; i++) {
            // Column 2 is the code: a value of 0 or more starts a group rule, column 5 is the rule
            // class, and columns 3, 4 and 6 are used only by single rules.
            if (Integer.parseInt(originalRuleStrings[i][2]) >= 0) {
                int ruleClass = Integer.parseInt(originalRuleStrings[i][5]);
                int start = i;
                int end = i;

                // group all following lines of the same rule class
                for (int j = i + 1; j < originalRuleCount; j++) {
                    // The run stops at the first line of another class; lines of the class 3, 3, 5
                    // make the first two one group with two codes.
                    if (Integer.parseInt(originalRuleStrings[j][5]) == ruleClass) {
                        end = j;
                    } else {
                        // Setting j past the end leaves the loop at the first mismatch.
                        j = originalRuleCount + 1;
                    }
                }

                codes = new byte[end - start + 1];

                for (int j = start; j <= end; j++) {
                    codes[j - start] = (byte) Integer.parseInt(originalRuleStrings[j][2]);
                }

                masks = buildRuleMasks(originalRuleStrings, start, end + 1);

                // The group takes its name from the last line of the run.
                groupRules[groupCount] = new CompRule(game,
                        this, codes,
                        masks, ruleClass,
                        originalRuleStrings[end][1], -1, -1, -1);

                // Entrant ids 0 to codes[0]-1 are filled in only for this kind of group rule.
                for (int m = 0; m < codes[0]; m++) {
                    groupRules[groupCount].entrantIds[m] = (short) m;
                }

                groupCount++;

                // Jumping i to the run's end makes the outer loop resume after the grouped lines.
                i = end;

            } else if ((Integer.parseInt(originalRuleStrings[i][2]) < 0)
                    && (originalRuleStrings[i][5].compareTo("7") != 0)) {
                // A negative code outside class 7 makes a one-line single rule with its own
                // variant, mode and dependency set.
                masks = buildRuleMasks(originalRuleStrings, i, i + 1);

                codes = new byte[1];
                codes[0] = (byte) Integer.parseInt(originalRuleStrings[i][2]);

                int ruleClass = Integer.parseInt(originalRuleStrings[i][5]);
                int variant = Integer.parseInt(originalRuleStrings[i][3]);
                int mode = Integer.parseInt(originalRuleStrings[i][4]);
                int dependset = Integer.parseInt(originalRuleStrings[i][6]);

                singleRules[singleCount] = new CompRule(game, this, codes,
                        masks, ruleClass,
                        originalRuleStrings[i][1], variant, mode, dependset);

                // Each single rule is advanced one turn as soon as it is created.
                singleRules[singleCount].advanceTurn();
                singleCount++;

            } else if ((Integer.parseInt(originalRuleStrings[i][2]) < 0)
                    && (originalRuleStrings[i][5].compareTo("7") == 0)) {

                // Class 7 lines with a negative code are grouped in the same way, but get no
                // entrant ids.
                int ruleClass = Integer.parseInt(originalRuleStrings[i][5]);
                int start = i;
                int end = i;

                for (int j = i + 1; j < originalRuleCount; j++) {
                    if (Integer.parseInt(originalRuleStrings[j][5]) == ruleClass) {
                        end = j;
                    } else {
                        j = originalRuleCount + 1;
                    }
                }

                codes = new byte[end - start + 1];

                for (int j = start; j <= end; j++) {
                    codes[j - start] = (byte) Integer.parseInt(originalRuleStrings[j][2]);
                }

                masks = buildRuleMasks(originalRuleStrings, start, end + 1);

                groupRules[groupCount] = new CompRule(game, this, codes, masks,
                        ruleClass,
                        originalRuleStrings[end][1], -1, -1, -1);

                i = end;
                groupCount++;

            }
        }

        // clean up
        dataStream = null;
        stream = null;

        // Fixes are applied by position, so rules must be created before they are loaded.
        loadFixes();

        game.singleRuleCount = singleCount;
        game.groupRuleCount = groupCount;

    }

    // packs columns 7 to 13 of each rule line into one byte, first column highest
    private static byte[] buildRuleMasks(String[][] info, int start, int end) {
        // Only seven columns are read, so bits[7] stays 0 and the lowest bit of every mask is 0.
        int[][] bits = new int[end - start][8];
        byte[] ret = new byte[end - start];

        for (int j = 0; j < end - start; j++) {
            for (int i = 7; i < 14; i++) {
                bits[j][i - 7] = Integer.parseInt(info[j + start][i]);
            }
        }

        Integer temp;
        for (int i = 0; i < end - start; i++) {
            byte t = new Integer(bits[i][0]).byteValue();
            // Each pass shifts left and adds the next column; columns 1,0,0,0,0,0,1 give 10000010,
            // which is byte -126.
            for (int k = 1; k < 8; k++) {
                t <<= 1;
                temp = new Integer(t);
                temp = new Integer(temp.byteValue() +
                        (new Integer(bits[i][k])).byteValue());
                t = temp.byteValue();
            }
            ret[i] = t;
        }

        return ret;
    }

    /**
     * Fills turn lists from /res/fix: count-prefixed blocks of ints go to single rules in creation
     * order until -999, then to group rules until 999.
     */
    private void loadFixes() {

        int i = 0;
        int turn = 0;
        boolean more = false;

        try {
            stream = getClass().getResourceAsStream("/res/fix");
            dataStream = new DataInputStream(stream);
            more = true;

            while (more == true) {
                // An exception here skips every later block, including all the group-rule blocks.
                int num = dataStream.readInt();
                if (num == -999) {
                    more = false;
                } else {
                    for (int t = 0; t < num; t++) {
                        turn = dataStream.readInt();
                        singleRules[i].turnIds[t] = (short) turn;
                    }
                    i++;
                }
            }

            i = 0;
            more = true;

            while (more == true) {
                int num = dataStream.readInt();
                if (num == 999) {
                    more = false;
                } else {
                    for (int t = 0; t < num; t++) {
                        turn = dataStream.readInt();
                        groupRules[i].turnIds[t] = (short) turn;
                    }
                    i++;
                }
            }

            dataStream.close();
            dataStream = null;
            stream = null;
        } catch (Exception e) {
            System.out.println("EX in COMP SETUP " + e);
        }
    }

}
