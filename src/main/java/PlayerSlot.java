/** Player entry with packed 4-bit values, flag bits and attribute training states. */
public final class PlayerSlot {
    /**
     * Game data used for field lookups, team records and tables; the no-argument constructor
     * leaves it null, so any method that reaches a lookup needs it assigned first.
     */
    GameState store;
    /**
     * The estimate methods return fixed defaults for 0 and below, and reset does nothing there.
     */
    short slot;          // player index, -1 when unassigned
    byte level;          // parsed from player field column 5
    byte packedB;        // two packed 4-bit values
    byte packedC;        // two packed 4-bit values
    byte divisor;        // divisor in getRatio()
    byte statusE;
    byte packedF;        // two packed 4-bit values
    byte statusG;
    byte statusH;
    short[] samples = new short[4];  // samples[3] is divided in getRatio()
    byte trainingLow;    // 2-bit training states of attributes 0..3
    byte trainingHigh;   // 2-bit training states of attributes 4..7
    byte bitsK;          // flag bits 0..7
    byte bitsL;          // flag bits 8..15
    
    /**
     * Leaves store null and slot unassigned; every counter and flag byte starts at zero.
     */
    PlayerSlot() {
        trainingLow = 0;
        trainingHigh = 0;
        bitsK = 0;
        bitsL = 0;
        slot = -1;
    }
    
    PlayerSlot(GameState gameState) {
        trainingLow = 0;
        trainingHigh = 0;
        bitsK = 0;
        bitsL = 0;
        store = gameState;
        slot = -1;
    }
    
    /**
     * Binds to a game state and a known player index, narrowed to short.
     */
    PlayerSlot(GameState gameState, int slotIdx) {
        trainingLow = 0;
        trainingHigh = 0;
        bitsK = 0;
        bitsL = 0;
        store = gameState;
        slot = (short) slotIdx;
    }
    
    /**
     * Integer quotient truncated toward zero, e.g. samples[3] = 17 with divisor = 4 gives 4; a
     * zero divisor yields 0 instead of throwing ArithmeticException.
     */
    public final int getRatio() {
        if (divisor != 0) {
            return samples[3] / divisor;
        } else {
            return 0;
        }
    }
    
    /**
     * For i from 0 to 7 only isBitK(i) can be true, since isBitL gets a negative index and returns
     * false; for i 8 and 9 only isBitL(0) or isBitL(1) can be true. The first hit returns table 0,
     * row 3, entry i, so any K flag wins over the L flags, and with no flag set the result is the
     * empty string.
     */
    public final String getLabel() {
        for (int i = 0; i < 10; ++i)
            if (isBitK(i))
                return store.lookupTable(0, 3, i);
            else if (isBitL(i - 8))
                return store.lookupTable(0, 3, i);
        return "";
    }
    
    /**
     * Expands bitsL with toBits, sets or clears element i and repacks it with fromBits; an index
     * outside 0..7 is ignored and the byte is left unchanged.
     */
    public final void setBitL(int i, boolean flag) {
        if (i < 0 || i > 7) return;
        int[] bits = GameState.toBits(bitsL);
        if (flag)
            bits[i] = 1;
        else
            bits[i] = 0;
        bitsL = GameState.fromBits(bits, 0);
    }
    
    /**
     * An out-of-range index reads as false.
     */
    public final boolean isBitL(int i) {
        if (i < 0 || i > 7) return false;
        int[] bits = GameState.toBits(bitsL);
        if (bits[i] == 0)
            return false;
        else
            return true;
    }
    
    /**
     * Reads a 4-bit field of bitsL through readBits with the flag false; this byte also holds the
     * flags handled by setBitL.
     */
    public final int getValueL() {
        return GameState.readBits(4, bitsL, false);
    }
    
    /**
     * Caps at 15 before writing; the write goes into bitsL, so it overwrites four of the flag bits
     * that isBitL reads.
     */
    public final void setValueL(int i) {
        if (i > 15) i = 15;
        bitsL = GameState.writeBits(4, bitsL, false, (byte) i);
    }
    
    /**
     * Same expand, edit and repack scheme as setBitL, applied to bitsK.
     */
    public final void setBitK(int i, boolean flag) {
        if (i < 0 || i > 7) return;
        int[] bits = GameState.toBits(bitsK);
        if (flag)
            bits[i] = 1;
        else
            bits[i] = 0;
        bitsK = GameState.fromBits(bits, 0);
    }
    
    public final boolean isBitK(int i) {
        if (i < 0 || i > 7) return false;
        int[] bits = GameState.toBits(bitsK);
        if (bits[i] == 0)
            return false;
        else
            return true;
    }
    
    /**
     * getSignedB and getB read packedB through readBits with the flag true and false respectively;
     * setSignedB and setB pair with them the same way.
     */
    public final int getSignedB() {
        return GameState.readBits(4, packedB, true);
    }
    
    /**
     * Values above 16 are dropped without a write.
     */
    public final void setB(int i) {
        if (i > 16) return;
        packedB = GameState.writeBits(4, packedB, false, (byte) i);
    }
    
    /**
     * Wage estimate for this player as seen by the given team; slot 0 or below gets a flat 5000
     * without touching store.
     */
    public final int estimateWage(int team) {
        if (slot <= 0)
            return 5000;
        // The team's stature band is capped at 3, so the multiplier 6 - band is at least 3 and
        // lower bands pay more.
        int value = store.teams[team].getStatureBand();
        if (value >= 4)
            value = 3;
        // Base is level x 15000 x (6 - band); e.g. level 80 and band 2 give 80 x 15000 x 4 =
        // 4,800,000.
        value = (level * 15000) * (6 - value);
        // Age comes from team field column 2 and defaults to 25 when blank; non-numeric text makes
        // parseInt throw NumberFormatException.
        int k = 25;
        String text;
        if ((text = store.getTeamField(slot, 2, team)).length() != 0)
            k = Integer.parseInt(text);
        // Age factor: over 35 gives x0.8, 34-35 gives x0.9, under 20 gives x0.6, and 20-21 gives
        // x0.8; ages 22-33 keep the base. A shift by 3 multiplies by 8 before the divide by 10.
        if (k > 35)
            value = (value << 3) / 10;
        else if (k > 33)
            value = (value * 9) / 10;
        else if (k < 20)
            value = (value * 6) / 10;
        else if (k < 22)
            value = (value << 3) / 10;
        // Level bonus, first match only: 96 and up doubles, 91-95 gives x1.5, and 86-90 gives
        // x4/3.
        if (level > 95)
            value <<= 1;
        else if (level > 90)
            value = (value * 3) / 2;
        else if (level > 85)
            value = (value << 2) / 3;
        // Scales down by 200 with a floor of 1000; the level 80, band 2, age 25 example gives
        // 4,800,000 / 200 = 24,000.
        k = value / 200;
        if (k < 1000)
            k = 1000;
        return k;
    }
    
    public final int getB() {
        return GameState.readBits(4, packedB, false);
    }
    
    public final void setSignedB(int i) {
        if (i > 16) return;
        packedB = GameState.writeBits(4, packedB, true, (byte) i);
    }
    
    public final int getC() {
        return GameState.readBits(4, packedC, false);
    }
    
    /**
     * Clamps to 0..14, whereas setSignedC only caps at 15.
     */
    public final void setC(int i) {
        if (i > 14) i = 14;
        if (i < 0) i = 0;
        packedC = GameState.writeBits(4, packedC, false, (byte) i);
    }
    
    public final int getSignedC() {
        return GameState.readBits(4, packedC, true);
    }
    
    public final void setSignedC(int i) {
        if (i > 15) i = 15;
        packedC = GameState.writeBits(4, packedC, true, (byte) i);
    }
    
    public final int getF() {
        return GameState.readBits(4, packedF, false);
    }
    
    public final void setF(int i) {
        if (i > 16) return;
        packedF = GameState.writeBits(4, packedF, false, (byte) i);
    }
    
    public final int getSignedF() {
        return GameState.readBits(4, packedF, true);
    }
    
    public final void setSignedF(int i) {
        if (i > 16) return;
        packedF = GameState.writeBits(4, packedF, true, (byte) i);
    }
    
    /**
     * Value estimate built like estimateWage: slot 0 or below gives a flat 500000, and the base is
     * level x 10000 x (6 - band), with band capped at 3.
     */
    public final int estimateValue(int team) {
        if (slot <= 0)
            return 500000;
        int value = store.teams[team].getStatureBand();
        if (value >= 4)
            value = 3;
        value = (level * 10000) * (6 - value);
        String ageText = store.getTeamField(slot, 2, team);
        int age = 25;
        if (ageText.length() != 0)
            age = Integer.parseInt(ageText);
        // Age cut: over 35 halves the value, 34-35 gives x0.6, and 32-33 gives x0.8.
        if (age > 35)
            value /= 2;
        else if (age > 33)
            value = (6 * value) / 10;
        else if (age > 31)
            value = (value << 3) / 10;
        // Level bonus, first match only: 96 and up gives x4, 93-95 gives x10/3, 88-92 gives x5/2,
        // 86-87 gives x5/3, and 81-85 gives x1.5. Example: level 90, band 1, age 34 goes from
        // 4,500,000 to 2,700,000 to 6,750,000.
        if (level > 95)
            value <<= 2;
        else if (level > 92)
            value = (10 * value) / 3;
        else if (level > 87)
            value = (5 * value) / 2;
        else if (level > 85)
            value = (5 * value) / 3;
        else if (level > 80)
            value = (6 * value) / 4;
        // Levels under 65 lose a sixth; this check cannot overlap the bonus above.
        if (level < 65)
            value = (5 * value) / 6;
        // Floor of 100000.
        if (value < 100000)
            value = 100000;
        return value;
    }
    
    /**
     * Binds the slot to playerId and copies that player's team-specific data: level from column 5,
     * and position from column 3, stored in the team at index. Both fields must hold numbers or
     * parseInt throws, and a level above 127 wraps when narrowed to byte. packedC and packedB are
     * then set to fixed starting bytes.
     */
    public final void load(int team, int index, int playerId) {
        slot = (short) playerId;
        String levelText = store.getTeamField(slot, 5, team);
        level = (byte) Integer.parseInt(levelText);
        String positionText = store.getTeamField(slot, 3, team);
        store.teams[team].setPosition(index, Integer.parseInt(positionText));
        packedC = -12;
        packedB = 92;
    }
    
    /**
     * Reloads the level from the global player field and zeroes counters, samples and bitsK.
     * Nothing changes for slot 0 or below, or when the level text is blank or longer than three
     * characters. bitsL, the training bytes, packedB and packedC are kept.
     */
    public final void reset() {
        if (slot <= 0) return;
        String levelText = store.getPlayerField(slot, 5);
        if (levelText.length() == 0 || levelText.length() > 3) return;
        level = (byte) Integer.parseInt(levelText);
        divisor = 0;
        statusE = 0;
        packedF = 0;
        statusG = 0;
        statusH = 0;
        samples[3] = 0;
        samples[2] = 0;
        samples[1] = 0;
        samples[0] = 0;
        bitsK = 0;
    }
    
    /**
     * Attributes 0..3 read pairs from trainingLow and 4..7 from trainingHigh, shifted down by 4;
     * e.g. attribute 6 reads pair 2 of trainingHigh, which is elements 4 and 5 of its expanded
     * bits.
     */
    public final int getTrainingState(int slotIdx) {
        if (slotIdx < 4) return getPairState(slotIdx, trainingLow);
        return getPairState(slotIdx - 4, trainingHigh);
    }
    
    /**
     * Steps pair i (elements 2i and 2i+1) up one state in the getPairState order 0, 1, 2, 3, with
     * 3 staying at 3, and returns the repacked byte. The argument is a copy, so the caller must
     * store the result.
     */
    public static byte promotePair(int i, byte byteVal) {
        if (i > 3) return 0;
        int[] bits = GameState.toBits(byteVal);
        if (bits[i << 1] == 0 && bits[(i << 1) + 1] == 0)
            bits[(i << 1) + 1] = 1;
        else if (bits[i << 1] == 0 && bits[(i << 1) + 1] == 1) {
            // Going from state 1 (0,1) to state 2 (1,0) flips both elements.
            bits[(i << 1) + 1] = 0;
            bits[i << 1] = 1;
        } else if (bits[i << 1] == 1 && bits[(i << 1) + 1] == 0)
            bits[(i << 1) + 1] = 1;
        return GameState.fromBits(bits, 0);
    }
    
    /**
     * Inverse step: 3 to 2, 2 to 1 and 1 to 0, with 0 staying at 0; as in promotePair, an index
     * above 3 returns 0.
     */
    public static byte demotePair(int i, byte byteVal) {
        if (i > 3) return 0;
        int[] bits = GameState.toBits(byteVal);
        if (bits[i << 1] == 1 && bits[(i << 1) + 1] == 1)
            bits[(i << 1) + 1] = 0;
        else if (bits[i << 1] == 0 && bits[(i << 1) + 1] == 1)
            bits[(i << 1) + 1] = 0;
        else if (bits[i << 1] == 1 && bits[(i << 1) + 1] == 0) {
            // Going from state 2 (1,0) to state 1 (0,1) flips both elements.
            bits[i << 1] = 0;
            bits[(i << 1) + 1] = 1;
        }
        return GameState.fromBits(bits, 0);
    }
    
    /**
     * Decodes pair i as 2 x element 2i + element 2i+1, giving 0..3; an index above 3 gives -1.
     */
    private static byte getPairState(int i, byte byteVal) {
        if (i > 3) return -1;
        int[] bits = GameState.toBits(byteVal);
        if (bits[i << 1] == 0 && bits[(i << 1) + 1] == 0)
            return 0;
        if (bits[i << 1] == 0 && bits[(i << 1) + 1] == 1)
            return 1;
        if (bits[i << 1] == 1 && bits[(i << 1) + 1] == 0)
            return 2;
        if (bits[i << 1] == 1 && bits[(i << 1) + 1] == 1)
            return 3;
        return -1;
    }
    
    /**
     * Gives a value from 0 to 99 for attribute dir, from the global level (column 5, 0 when
     * blank), a modifier chosen by position band and dir, and the training state of dir. It
     * returns 0 for dir outside 0..7 or for slot 0.
     */
    public final int computeOdds(int dir) {
        if (dir > 7 || dir < 0 || slot == 0) return 0;
        int state = getTrainingState(dir);
        byte currentModifier = 0;
        String levelText = store.getPlayerField(slot, 5);
        int odds = 0;
        if (levelText.length() != 0)
            odds = Integer.parseInt(levelText);
        short positionBand = 0;
        int team;
        // With no team found, the band stays 0 and the mildest modifier row applies.
        if ((team = store.findTeamOf(slot)) != -1) {
            positionBand = store.teams[team].getPosition(store.slotIndexIn(team, slot));
        }
        // Positions 1-6 map to band 1, 7-12 to band 2, and 13 and up to band 3; 0 or negative
        // positions stay band 0.
        if (positionBand >= 1 && positionBand <= 6)
            positionBand = 1;
        else if (positionBand >= 7 && positionBand <= 12)
            positionBand = 2;
        else if (positionBand >= 13)
            positionBand = 3;
        // Each row gives two directions each of -5, -3, 0 and +3; band 0 uses the smaller steps
        // -2, -1, 0 and +1.
        if (positionBand == 0) {
            if (dir == 6 || dir == 3)
                currentModifier = -2;
            else if (dir == 7 || dir == 5)
                currentModifier = -1;
            else if (dir == 1 || dir == 2)
                currentModifier = 0;
            else if (dir == 4 || dir == 0)
                currentModifier = 1;
            else
                currentModifier = 0;
        } else if (positionBand == 1) {
            if (dir == 7 || dir == 3)
                currentModifier = -5;
            else if (dir == 5 || dir == 6)
                currentModifier = -3;
            else if (dir == 1 || dir == 2)
                currentModifier = 0;
            else if (dir == 4 || dir == 0)
                currentModifier = 3;
            else
                currentModifier = 0;
        } else if (positionBand == 2) {
            if (dir == 7 || dir == 0)
                currentModifier = -5;
            else if (dir == 3 || dir == 1)
                currentModifier = -3;
            else if (dir == 4 || dir == 5)
                currentModifier = 0;
            else if (dir == 6 || dir == 2)
                currentModifier = 3;
            else
                currentModifier = 0;
        } else if (positionBand == 3) {
            if (dir == 4 || dir == 2)
                currentModifier = -5;
            else if (dir == 6 || dir == 1)
                currentModifier = -3;
            else if (dir == 0 || dir == 5)
                currentModifier = 0;
            else if (dir == 3 || dir == 7)
                currentModifier = 3;
            else
                currentModifier = 0;
        }
        // Training state adds -5, 0, +5 or +10 for states 0..3. Example: level 70, position 8
        // (band 2) and dir 2 give +3, and state 3 adds 10, for 83.
        switch (state) {
            case 1:
                odds += currentModifier;
                break;
            case 0:
                odds += currentModifier - 5;
                break;
            case 2:
                odds += currentModifier + 5;
                break;
            case 3:
                odds += currentModifier + 10;
                break;
        }
        // Clamps to 0..99, so a total of 100 or more reports 99.
        if (odds >= 100) odds = 99;
        else if (odds < 0) odds = 0;
        return odds;
    }
    
    /**
     * Same calculation as computeOdds, but the level comes from the given team's field and the
     * position from that team directly; the position lookup is skipped when team is -1.
     */
    public final int computeChance(int dir, int team) {
        if (dir > 7 || dir < 0 || slot == 0) return 0;
        int state = getTrainingState(dir);
        byte modifier = 0;
        String levelText = store.getTeamField(slot, 5, team);
        int chance = 0;
        if (levelText.length() != 0)
            chance = Integer.parseInt(levelText);
        short positionBand = 0;
        if (team != -1) {
            positionBand = store.teams[team].getPosition(store.slotIndexIn(team, slot));
        }
        // Same banding and modifier rows as computeOdds.
        if (positionBand >= 1 && positionBand <= 6)
            positionBand = 1;
        else if (positionBand >= 7 && positionBand <= 12)
            positionBand = 2;
        else if (positionBand >= 13)
            positionBand = 3;
        if (positionBand == 0) {
            if (dir == 6 || dir == 3)
                modifier = -2;
            else if (dir == 7 || dir == 5)
                modifier = -1;
            else if (dir == 1 || dir == 2)
                modifier = 0;
            else if (dir == 4 || dir == 0)
                modifier = 1;
            else
                modifier = 0;
        } else if (positionBand == 1) {
            if (dir == 7 || dir == 3)
                modifier = -5;
            else if (dir == 5 || dir == 6)
                modifier = -3;
            else if (dir == 1 || dir == 2)
                modifier = 0;
            else if (dir == 4 || dir == 0)
                modifier = 3;
            else
                modifier = 0;
        } else if (positionBand == 2) {
            if (dir == 7 || dir == 0)
                modifier = -5;
            else if (dir == 3 || dir == 1)
                modifier = -3;
            else if (dir == 4 || dir == 5)
                modifier = 0;
            else if (dir == 6 || dir == 2)
                modifier = 3;
            else
                modifier = 0;
        } else if (positionBand == 3) {
            if (dir == 4 || dir == 2)
                modifier = -5;
            else if (dir == 6 || dir == 1)
                modifier = -3;
            else if (dir == 0 || dir == 5)
                modifier = 0;
            else if (dir == 3 || dir == 7)
                modifier = 3;
            else
                modifier = 0;
        }
        switch (state) {
            case 0:
                chance += modifier - 5;
                break;
            case 1:
                chance += modifier;
                break;
            case 2:
                chance += modifier + 5;
                break;
            case 3:
                chance += modifier + 10;
                break;
        }
        if (chance >= 100) chance = 99;
        else if (chance < 0) chance = 0;
        return chance;
    }
    
    /**
     * Maps field 10 of the player record to a table-7 string; null or blank text gives "ENG".
     */
    public final String getLanguage() {
        String text = store.getPlayerField(slot, 10);
        if (text == null) return "ENG";
        if (text.length() == 0) return "ENG";
        int i = Integer.parseInt(text);
        // A negative value i becomes 256 + i, e.g. -56 becomes 200, as if a signed byte were read
        // unsigned; a result outside 0..210 falls back to 1. Positive values are used as they are.
        if (i < 0)
            if ((i = 128 - i * -1 + 128) < 0 || i > 210)
                i = 1;
        // The number splits into i / 10 and i % 10, so 200 reads lookupTable(7, 20, 0).
        return store.lookupTable(7, i / 10, i % 10);
    }
}
