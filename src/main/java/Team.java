/**
 * Keeps one team's squad, money, condition attributes, last five results and news items, and reads
 * players, lookup tables, random numbers and other teams through the shared GameState. The squad
 * lives in three parallel arrays indexed by slot and read only below playerCount. sortByPosition
 * orders them so that the band index methods, countByPosition and countBetterPaid can find each
 * position range. reset allocates the per-team arrays and has to run before any method that reads
 * them. pickSquad fills squadOrder with player ids, the fixture methods scan a CompRule's result
 * rows, and addNews and processNews store news items and apply their effects.
 */
public final class Team {

  /**
   * Leaves gameData, squadOrder and every array except tacticalBias null, so a caller has to fill
   * them in before any other method runs.
   */
  Team() {}

  /**
   * Binds the team to the shared GameState and draws its starting tactical values, but leaves the
   * squad, budget and news arrays for reset to allocate.
   */
  Team(GameState gameState, int i) {
    this.gameData = gameState;
    this.teamId = (short) i;
    // squadOrder is sized once here from matchState.squadSize; reset, clearSquad and pickSquad's
    // fixed-role branch clear it only up to that length.
    this.squadOrder = new short[this.gameData.matchState.squadSize];
    // nextInt() % 8 lies in -7..7, so the absolute value gives 0..7. The same pattern gives 0..9
    // for the second bias and 0..23 for tacticIndex, which is the range that slotScore accepts
    // without resetting it.
    this.tacticalBias[0] = (byte) Math.abs(this.gameData.random.nextInt() % 8);
    this.tacticalBias[1] = (byte) Math.abs(this.gameData.random.nextInt() % 10);
    this.tacticIndex = (byte) Math.abs(this.gameData.random.nextInt() % 24);
  }

  /**
   * The layout depends on isManaged(i). Managed teams get arrays sized by maxSquadSize, eight
   * budgets, specialSlots set to -1 and a cleared squadOrder. Other teams get arrays sized by
   * rosterLimit and a single budget entry.
   */
  public final void reset(int i) {
    if (this.gameData.isManaged(i)) {
      this.specialSlots = new short[3];
      this.specialSlots[0] = -1;
      this.specialSlots[1] = -1;
      this.specialSlots[2] = -1;
      this.attributes = new byte[13];
      // Index 11 is what getSharpness reads; -100 is its starting value, and clearSquad restores
      // the same value.
      this.attributes[11] = -100;
      this.playerIds = new short[this.gameData.maxSquadSize];
      this.playerFlags = new short[this.gameData.maxSquadSize];
      this.playerPositions = new short[this.gameData.maxSquadSize];
      // Eight entries let getBudget serve indexes 0..7 and let setWeeklyBudget write index 7. The
      // addNews money branches also write indexes 0 and 3.
      this.budgets = new int[8];
      for (int j = 0; j < this.gameData.maxSquadSize; j++) {
        this.playerIds[j] = 0;
        this.playerPositions[j] = 0;
        // squadOrder was sized by squadSize in the constructor, so only that many entries are
        // cleared even when maxSquadSize is larger.
        if (j < this.gameData.matchState.squadSize)
          this.squadOrder[j] = -1;
      }
      // -1 marks a slot with no result. formString shows it as a dash, and the points methods skip
      // it.
      this.recentResults = new byte[5];
      for (int k = 0; k < 5; k++)
        this.recentResults[k] = -1;

    } else {
      // A one-entry budgets array makes getBudget return 0 for indexes 1..7 and makes
      // getWeeklyBudget fall back to 100000.
      this.budgets = new int[1];
      this.attributes = new byte[13];
      this.specialSlots = new short[3];
      this.playerIds = new short[this.gameData.rosterLimit];
      this.playerFlags = new short[this.gameData.rosterLimit];
      this.recentResults = new byte[5];
      for (int l = 0; l < 5; l++)
        this.recentResults[l] = -1;

      // Fresh Java arrays already hold zeros, so the loop below restates the empty state in which
      // an id of 0 means no player.
      this.playerPositions = new short[this.gameData.rosterLimit];
      for (int i1 = 0; i1 < this.gameData.rosterLimit; i1++) {
        this.playerIds[i1] = 0;
        this.playerPositions[i1] = 0;
      }

    }
  }

  /**
   * Builds the form text oldest first. It walks recentResults from index 4 down to 0 because
   * pushResult puts the newest result at 0. Values 3, 1 and 0 append lookupTable(0, 3, 5), (0, 3,
   * 6) and (0, 3, 7); anything else, including -1, appends a dash. For example, {3, 0, -1, -1, -1}
   * gives three dashes, then the column 7 text, then the column 5 text.
   */
  public final String formString() {
    String s = "";
    for (int i = 4; i >= 0; i--)
      if (this.recentResults[i] == 3)
        s = s + this.gameData.lookupTable(0, 3, 5);
      else
      if (this.recentResults[i] == 1)
        s = s + this.gameData.lookupTable(0, 3, 6);
      else
      if (this.recentResults[i] == 0)
        s = s + this.gameData.lookupTable(0, 3, 7);
      else
        s = s + "-";

    return s;
  }

  /**
   * Indexes at or past attributes.length (13 after reset) return 0 instead of throwing; i must not
   * be negative.
   */
  public final byte getAttribute(int i) {
    if (i >= this.attributes.length || i > 13)
      return 0;
    else
      return this.attributes[i];
  }

  /**
   * Out-of-range indexes are ignored silently. j is narrowed to a byte, so only values in
   * -128..127 are kept as given.
   */
  public final void setAttribute(int i, int j) {
    if (i < this.attributes.length && i <= 13)
      this.attributes[i] = (byte) j;
  }

  /**
   * Returns -1 for an index outside 0..7 and 0 for a valid index past the allocated array, as with
   * indexes 1..7 of a one-entry budgets array.
   */
  public final int getBudget(int i) {
    if (i < 0 || i > 7)
      return -1;
    if (this.budgets.length <= i)
      return 0;
    else
      return this.budgets[i];
  }

  /**
   * Adds playerStat(id, 32, i, -1) over slots 0..playerCount-1, skipping ids of 0; an empty squad
   * gives 0.
   */
  public final int totalValue(int i) {
    int j = 0;
    for (int k = 0; k < this.playerCount; k++)
      if (this.getPlayerId(k) != 0)
        j += this.gameData.playerStat(this.getPlayerId(k), 32, i, -1);

    return j;
  }

  public final int scoreFor(CompRule fixtures, int i) {
    // (20 - band) + 2*recentPoints - 5. For example, band 5 with a sum of 10 gives 30. That is
    // then multiplied by rating field 7.
    int j = 5 + (15 - this.getStatureBand());
    j += (this.recentPoints(fixtures) << 1) - 5;
    // ratingString(i, 7) has to parse as an integer, or parseInt throws NumberFormatException out
    // of this method and out of moraleTier.
    return Integer.parseInt(this.gameData.ratingString(i, 7)) * j;
  }

  public final void setWeeklyBudget() {
    // The weekly budget is 450000 plus 150000 for each step that the stature band sits below 5.
    // For example, 3 gives 750000 and 8 gives 0.
    int i = 450000 + (5 - this.getStatureBand()) * 150000;
    // Teams set up by reset's unmanaged branch have a one-entry budgets array, so they take the
    // message branch and keep no weekly budget.
    if (this.budgets.length < 7)
      System.out.println("Trying to set W Budget of teamID " + this.teamId + " but non-active? " + this.budgets.length);
    else
      this.budgets[7] = i;
  }

  /**
   * Teams with the one-entry budgets array report a fixed 100000 here.
   */
  public final int getWeeklyBudget() {
    if (this.budgets.length < 7)
      return 100000;
    else
      return this.budgets[7];
  }

  /**
   * Sets budgets[0]. With less than 100000 cash, the amount comes from countByPosition of the
   * current round's teamRank. Otherwise it is a share of cash, rounded down to 100000 steps and
   * kept within 500000..250000000. This needs budgets[0] to exist, which both reset branches
   * provide.
   */
  public final void updateBudget() {
    if (this.cashBalance < 100000) {
      // countByPosition can go negative when an index method returns -1. Below -1 gives 5000000,
      // -1..1 gives 750000, and 2 or more gives 1000000.
      if (this.countByPosition(this.gameData.teamRank(this.gameData.currentRound)) < -1)
        this.budgets[0] = 5000000;
      else
      if (this.countByPosition(this.gameData.teamRank(this.gameData.currentRound)) < 2)
        this.budgets[0] = 750000;
      else
        this.budgets[0] = 1000000;
    } else {
      int i;
      int k;
      // The user's team in userMode 0 or 2 gets four fifths of its cash, at least 1000000, and
      // clearRecord(0) runs first. For example, 500000 cash gives 400000, which is raised to
      // 1000000.
      if ((this.gameData.userMode == 0 || this.gameData.userMode == 2) && this.teamIndex == this.gameData.userTeam) {
        this.gameData.clearRecord(0);
        i = this.cashBalance;
        i <<= 2;
        i = (k = i / 5) >= 1000000 ? k : 1000000;
      } else {
        // Other teams get two thirds of cash. For example, 1000000 gives 666666, which the
        // rounding below cuts to 600000.
        i = this.cashBalance;
        i = i << 1;
        i /= 3;
      }
      // Integer division drops the part below 100000 before the clamps apply. For example, 2400000
      // stays 2400000 and 740000 becomes 700000.
      this.budgets[0] = i / 100000 * 100000;
      if (this.budgets[0] < 500000)
        this.budgets[0] = 500000;
      if (this.budgets[0] > 250000000)
        this.budgets[0] = 250000000;
    }
  }

  /**
   * Stores a player at a caller-chosen index and counts him. The call is refused when the index
   * passes the limit for the team's competition type or the squad array is already full. Only
   * entries below playerCount are visible through getPlayerId, so callers have to keep the used
   * indexes packed from 0.
   */
  public final boolean addPlayer(short playerId, int index, int position, int playerFlag, boolean flag) {
    int team = this.gameData.teamIndex(this.teamId);
    if (this.gameData.isManaged(team) && index >= this.gameData.maxSquadSize)
      return false;
    if (this.gameData.isQualifier(team) && index >= this.gameData.rosterLimit)
      return false;
    if (this.gameData.isLeague(team) && index >= this.gameData.rosterLimit)
      return false;
    if (this.playerCount >= this.playerIds.length)
      return false;
    // setPlayerId applies the same limits again, so an index accepted above is always written.
    this.setPlayerId(playerId, index, team);
    // A playerFlag of -1 keeps whatever flag the slot already held.
    if (playerFlag != -1)
      this.playerFlags[index] = (short) playerFlag;
    boolean eligible;
    // flag chooses the check: isEligible when true, isAvailable otherwise.
    if (flag)
      eligible = this.gameData.isEligible(playerId);
    else
      eligible = this.gameData.isAvailable(playerId);
    // An ineligible player in a knockout competition takes a free PlayerSlot with random stats.
    // playerFlags[index] then points to that slot.
    if (!eligible && this.gameData.isManaged(this.gameData.teamIndex(this.teamId))) {
      short slotIndex = this.gameData.nextFreeSlot();
      PlayerSlot ps = this.gameData.slots[slotIndex];
      // For example, a slot level of 60 gives i1 of 3..5 and k1 of 12..14 minus 7, so 5..7. Lower
      // levels can drive k1 below zero, and that is raised to 0.
      int i1 = Math.abs(ps.store.random.nextInt() % 3);
      i1 += ps.level / 20;
      int k1 = Math.abs(ps.store.random.nextInt() % 3);
      k1 += ps.level / 5;
      k1 -= 7;
      if (k1 < 0)
        k1 = 0;
      ps.setB(i1);
      ps.setSignedB(k1);
      k1 = 4 + Math.abs(ps.store.random.nextInt() % 2);
      ps.setC(k1);
      k1 = 15;
      ps.setSignedC(k1);
      this.gameData.slots[slotIndex].slot = playerId;
      // The draws above use the slot's previous level. Only after them is level replaced by the
      // player's field 5, so moving this line up would change the base of those draws.
      this.gameData.slots[slotIndex].level = (byte) Integer.parseInt(this.gameData.playerField(playerId, 5, team));
      this.playerFlags[index] = slotIndex;
    }
    // Only a positive flag marks teamFlags for the player, and only when the id is within that
    // array.
    if (playerId < this.gameData.teamFlags.length && this.playerFlags[index] > 0)
      this.gameData.teamFlags[playerId] = 1;
    if (position != -1)
      this.setPosition(index, position);
    this.playerCount++;
    return true;
  }

  /**
   * Empties the match state for context i. It caps playerCount at the array size, clears
   * squadOrder, zeroes player attributes 16..26, clears results, zeroes budgets 0..5 for managed
   * teams, and resets confidence, potential and sharpness. Budgets 6 and 7, including the weekly
   * budget, are kept.
   */
  public final void clearSquad(int i) {
    int j;
    // playerCount is a byte, so the cast is needed when assigning the array length.
    if (this.playerCount > this.playerIds.length)
      this.playerCount = (byte) this.playerIds.length;
    for (j = 0; j < this.squadOrder.length; j++)
      this.squadOrder[j] = -1;

    // Each squad player has attribute codes 16 through 26 set to 0 under context i.
    for (j = 0; j < this.playerCount; j++) {
      this.gameData.setPlayerAttr(this.getPlayerId(j), 16, 0, i);
      this.gameData.setPlayerAttr(this.getPlayerId(j), 17, 0, i);
      this.gameData.setPlayerAttr(this.getPlayerId(j), 18, 0, i);
      this.gameData.setPlayerAttr(this.getPlayerId(j), 19, 0, i);
      this.gameData.setPlayerAttr(this.getPlayerId(j), 20, 0, i);
      this.gameData.setPlayerAttr(this.getPlayerId(j), 21, 0, i);
      this.gameData.setPlayerAttr(this.getPlayerId(j), 22, 0, i);
      this.gameData.setPlayerAttr(this.getPlayerId(j), 23, 0, i);
      this.gameData.setPlayerAttr(this.getPlayerId(j), 24, 0, i);
      this.gameData.setPlayerAttr(this.getPlayerId(j), 25, 0, i);
      this.gameData.setPlayerAttr(this.getPlayerId(j), 26, 0, i);
    }

    for (j = 0; j < 5; j++) {
      this.recentResults[j] = -1;
      // Both budget writes depend on isManaged(i), because unmanaged teams have only one budget
      // entry.
      if (this.gameData.isManaged(i))
        this.budgets[j] = 0;
    }

    if (this.gameData.isManaged(i))
      this.budgets[5] = 0;
    this.attributes[1] = 0;
    this.attributes[10] = 0;
    this.attributes[11] = -100;
  }

  public final void removePlayer(short s) {
    // Only the first match is removed, and the arrays shift left over it.
    for (int i = 0; i < this.playerIds.length; i++)
      if (this.getPlayerId(i) == s) {
        // The shift runs over the whole array and not only up to playerCount, so entries past the
        // count move left too.
        for (int j = i; j < this.playerIds.length - 1; j++) {
          this.playerIds[j] = this.playerIds[j + 1];
          this.playerFlags[j] = this.playerFlags[j + 1];
          this.playerPositions[j] = this.playerPositions[j + 1];
        }

        // The freed last entries are set to 0, which getPlayerId callers and the counting methods
        // treat as empty.
        this.playerIds[this.playerIds.length - 1] = 0;
        this.playerFlags[this.playerFlags.length - 1] = 0;
        this.playerPositions[this.playerIds.length - 1] = 0;
        // The count drops only when the id was found; an id that is not in the squad leaves the
        // team unchanged.
        this.playerCount--;
        break;
      }

  }

  /**
   * Returns a random filled player id from slots 0..playerCount-1, or -1 for an empty squad. Slots
   * holding 0 are redrawn. For example, a squad of 18 with 17 filled slots almost always succeeds
   * on the first or second draw.
   */
  public final int pickRandomPlayer() {
    if (this.playerCount == 0)
      return -1;
    boolean flag = true;
    int i = 0;
    int j;
    // gives up after 30 draws that only hit empty entries
    do {
      // Math.abs of the remainder gives 0..playerCount-1, so every draw lands on a visible slot.
      j = Math.abs(this.gameData.random.nextInt() % this.playerCount);
      if (this.getPlayerId(j) != 0)
        flag = false;
      if (flag && ++i > 30)
        return -1;
    } while (flag);
    return this.getPlayerId(j);
  }

  /**
   * Counts ids other than 0 below playerCount. getPlayerId returns 0 for indexes past the type
   * limits, so those slots are not counted.
   */
  public final int countActivePlayers() {
    int i = 0;
    for (int j = 0; j < this.playerCount; j++) {
      short playerId = this.getPlayerId(j);
      if (playerId != 0)
        i++;
    }
    return i;
  }

  /**
   * Counts players in one position band. This relies on sortByPosition ordering and on the index
   * methods finding the bands. For example, band 1 covers positions 1..3. A missing band gives -1
   * inside the sums.
   */
  public final int countByPosition(int i) {
    if (i == 0)
      return this.indexOfFirstDefender();
    if (i == 1)
      return this.indexOfFirstMidfielder() - this.indexOfFirstDefender();
    // Bands 2 and 4 both give the midfield span; any other band counts from the first forward to
    // playerCount. For example, sorted positions {0, 0, 2, 2, 2, 5, 6, 14} give 2, 3, 2 and 1 for
    // bands 0 to 3.
    if (i == 2 || i == 4)
      return this.indexOfFirstForward() - this.indexOfFirstMidfielder();
    else
      return this.playerCount - this.indexOfFirstForward();
  }

  /**
   * Finds the first news slot after i whose bit is 0. Slots 0..7 are bits of newsBitsA and 8..15
   * are bits of newsBitsB. It returns -1 when i is outside 0..15 or when every later bit is set; i
   * = 15 always gives -1.
   */
  public final int findNextEmptySlot(int i) {
    if (i < 0 || i > 15)
      return -1;
    int bits[];
    for (int j = i + 1; j < 16; j++) {
      int k;
      // j above 7 moves to the second byte, and k becomes the bit index inside it. For example, j
      // = 10 reads bit 2 of newsBitsB.
      if ((k = j) > 7) {
        bits = GameState.toBits(this.newsBitsB);
        k -= 8;
      } else {
        bits = GameState.toBits(this.newsBitsA);
      }
      if (bits[k] == 0)
        return j;
    }

    return -1;
  }

  /**
   * Sets the bit for news slot i, using the same split as findNextEmptySlot: 0..7 go to newsBitsA
   * and 8 upward to newsBitsB. Negative i is ignored, and flag is not read.
   */
  public final void markSlot(int i, boolean flag) {
    if (i < 0)
      return;
    if (i > 7) {
      int bits[] = GameState.toBits(this.newsBitsB);
      bits[i - 8] = 1;
      this.newsBitsB = GameState.fromBits(bits, 0);
    } else {
      int bits[] = GameState.toBits(this.newsBitsA);
      bits[i] = 1;
      this.newsBitsA = GameState.fromBits(bits, 0);
    }
  }

  /**
   * Counts newsItems rows whose field 0 is not -1, which is the free marker written by resetNews.
   */
  public final int countNews() {
    int i = 0;
    if (this.newsItems == null)
      System.out.println("Countnews " + this.teamIndex + " is null");
    for (int j = 0; j < this.newsItems.length; j++)
      if (this.newsItems[j][0] != -1)
        i++;

    return i;
  }

  /**
   * Counts news items whose bit is still 0, assuming that items fill slots from 0 upward. The
   * first eight are read from newsBitsA and any further ones from newsBitsB. For example, 10 items
   * check all 8 bits of A and bits 0 and 1 of B.
   */
  public final int countFreeSlots() {
    int bits[] = GameState.toBits(this.newsBitsA);
    int i = this.countNews();
    int j = 0;
    int k = 0;
    if (i > 7) {
      j = i - 8;
      i = 8;
    }
    for (int l = 0; l < i; l++)
      if (bits[l] == 0)
        k++;

    if (i > 7) {
      bits = GameState.toBits(this.newsBitsB);
      for (int i1 = 0; i1 < j; i1++)
        if (bits[i1] == 0)
          k++;

    }
    return k;
  }

  public final void resetNews() {
    this.newsBitsA = 0;
    this.newsBitsB = 0;
    // Rows marked -99 in field 8 survive with only that field reset to -1. Every other row is
    // wiped to all -1, which countNews and addNews treat as free.
    for (int i = 0; i < this.newsItems.length; i++)
      if (this.newsItems[i][8] == -99) {
        this.newsItems[i][8] = -1;
      } else {
        for (int j = 0; j < 9; j++)
          this.newsItems[i][j] = -1;

      }

    int k = this.gameData.teamIndex(this.teamId);
    // Pending events go only to the user's team. They are then cleared for every team.
    if (k == this.gameData.userTeam) {
      // Each pending row whose field 0 is not -1 goes through addNews, so the usual caps and dedup
      // rules apply to it.
      for (int l = 0; l < 16; l++)
        if (this.gameData.pendingEvents[l][0] != -1)
          this.addNews(this.gameData.pendingEvents[l][0], this.gameData.pendingEvents[l][1], this.gameData.pendingEvents[l][2], this.gameData.pendingEvents[l][3], this.gameData.pendingEvents[l][4], this.gameData.pendingEvents[l][5]);

    }
    for (int i1 = 0; i1 < 16; i1++)
      for (int j1 = 0; j1 < 9; j1++)
        this.gameData.pendingEvents[i1][j1] = -1;

    this.gameData.pendingCount = 0;
  }

  /**
   * Adds j to one attribute through its clamping setter. i of 0 is form, 1 stamina, 2 fitness and
   * 3 morale; any other i does nothing.
   */
  public final void applyTraining(int i, int j) {
    if (i == 0)
      this.setForm(this.getAttribute(12) + j);
    else
    if (i == 1)
      this.setStamina(this.getAttribute(6) + j);
    else
    if (i == 2)
      this.setFitness(this.getAttribute(0) + j);
    else
    if (i == 3)
      this.setMorale(this.getAttribute(5) + j);
  }

  /**
   * Resolves every stored item that isNewsDue reports as due. A lookup in table 6 gives an
   * outcome, and a few fixed category and type pairs act directly on players or attributes. All
   * other items turn the outcome into a form change through the team's tactical bias. Items are
   * not removed here.
   */
  public final void processNews() {
    for (int i = 0; i < this.newsItems.length; i++)
      if (this.newsItems[i][0] != -1 && this.gameData.isNewsDue(this.teamIndex, i)) {
        // Field 6 is raised to at least 1 so that the column field 6 - 1 is never negative. For
        // example, 0 becomes 1 and reads column 0.
        if (this.newsItems[i][6] - 1 <= 0)
          this.newsItems[i][6] = 1;
        // addNews stores 0..3 in field 8, which gives rows 5..8.
        int row = 5 + this.newsItems[i][8];
        int outcome = Integer.parseInt(this.gameData.lookupTable(6, row, this.newsItems[i][6] - 1));
        // Flips 0..3 end for end (0↔3, 1↔2); values outside 0..3 pass through unchanged. The
        // branches below act on outcome 3.
        if (outcome == 0)
          outcome = 3;
        else
        if (outcome == 1)
          outcome = 2;
        else
        if (outcome == 2)
          outcome = 1;
        else
        if (outcome == 3)
          outcome = 0;
        if (this.newsItems[i][0] == 5 && this.newsItems[i][1] == 25) {
          if (outcome == 3) {
            // On outcome 3, a category 5 type 25 item moves the player in field 2 to the user's
            // team, posts news with his field 31 stat divided by 10000 and his stat 2, and marks
            // him transferred. Any other outcome sets his value 14 to -1 and posts the other
            // message.
            this.gameData.movePlayer(this.newsItems[i][2], this.gameData.userTeam, 3, 1);
            this.gameData.postNews(11, 19, this.newsItems[i][2], this.managerId, this.gameData.playerStat(this.newsItems[i][2], 31, this.teamIndex, -1) / 10000, this.gameData.playerStat(this.newsItems[i][2], 2));
            this.gameData.setTransferred(this.teamId, this.newsItems[i][2], true);
          } else {
            this.gameData.setPlayerValue(this.newsItems[i][2], 14, -1, this.teamIndex);
            this.gameData.postNews(11, 20, this.newsItems[i][2], -1, -1, -1);
          }
        } else
        if (this.newsItems[i][0] == 11 && this.newsItems[i][1] == 21) {
          if (outcome == 3) {
            this.gameData.clearInjury(this.newsItems[i][2]);
            this.gameData.movePlayer(this.newsItems[i][2], this.gameData.userTeam, 3, 0);
          }
        } else
        if (this.newsItems[i][0] == 1 && this.newsItems[i][1] == 18) {
          if (outcome == 3) {
            // Raises attribute 3 by a tenth using integer division. For example, 50 becomes 55 and
            // 9 stays 9.
            int k = this.attributes[3];
            k += this.attributes[3] / 10;
            this.attributes[3] = (byte) k;
          }
        } else {
          // Only category 1 changes the column: types below 3 use column 2, types 16 and 17 use
          // column 0, and the rest use column 1. Other categories use column 0.
          int column = 0;
          int category = this.newsItems[i][0];
          int type = this.newsItems[i][1];
          if (category == 1)
            if (type < 3)
              column = 2;
            else
            if (type >= 16 && type < 18)
              column = 0;
            else
              column = 1;
          int tableRow;
          // The constructor draws bias 0 as 0..7, so the random row 0..4 is used only when the
          // field holds -1.
          if (this.tacticalBias[0] == -1)
            tableRow = Math.abs(this.gameData.random.nextInt() % 5);
          else
            tableRow = Integer.parseInt(this.gameData.lookupTable(5, this.tacticalBias[0], column));
          int grade = Integer.parseInt(this.gameData.lookupTable(6, tableRow, outcome));
          // formChange starts at 5 and stays there when grade is above 3; grade == 3 gives 4 in one
          // draw of three.
          int formChange = 5;
          // grade 0 gives -3. grade 1 gives 0 in two draws of three and -2 otherwise. grade 2
          // gives 0 in one draw of five and 3 otherwise.
          if (grade == 0)
            formChange = -3;
          else
          if (grade == 1 && Math.abs(this.gameData.random.nextInt() % 3) != 0)
            formChange = 0;
          else
          if (grade == 1)
            formChange = -2;
          else
          if (grade == 2 && Math.abs(this.gameData.random.nextInt() % 5) == 0)
            formChange = 0;
          else
          if (grade == 2)
            formChange = 3;
          else
          if (grade == 3 && Math.abs(this.gameData.random.nextInt() % 3) == 0)
            formChange = 4;
          // Only the user's team gets the crowd effect: 2 for formChange of 4 or more, 1 for 3.
          if (formChange >= 4 && this.teamIndex == this.gameData.userTeam)
            this.gameData.addCrowdEffect(1, 2);
          else
          if (formChange >= 3 && this.teamIndex == this.gameData.userTeam)
            this.gameData.addCrowdEffect(1, 1);
          // setForm clamps the result to 0..100. The posted value is 24 - grade, so grade 2 posts
          // 22.
          this.applyTraining(0, formChange);
          this.gameData.postNews(6, column, 0, 24 - grade, 0, formChange);
        }
      }

  }

  /**
   * Stores one news item for this team or passes it to postNews when the team is full. The cap is
   * 16 items for the user's team and 4 for others. After storing, it fills in item details and
   * applies money, attribute or ban effects through gameData.teams[owner]. It returns 0 when
   * stored and -1 when passed on or rejected as a duplicate.
   */
  public final int addNews(int i, int j, int k, int l, int i1, int j1) {
    int count;
    // For category 6 types below 6, the cap is checked against rows whose field 0 is -5 rather
    // than against all used rows.
    if (i == 6 && j < 6) {
      count = 0;
      for (int l1 = 0; l1 < this.newsItems.length; l1++)
        if (this.newsItems[l1][0] == -5)
          count++;

    } else {
      count = this.countNews();
    }
    // A category 7 type 8 item is dropped when any stored category 7 item of type 8, 1 or 2
    // already has the same field 4.
    if (i == 7 && j == 8) {
      for (int i2 = 0; i2 < this.newsItems.length; i2++) {
        if (this.newsItems[i2][0] == 7 && this.newsItems[i2][1] == 8 && this.newsItems[i2][4] == i1)
          return -1;
        if (this.newsItems[i2][0] == 7 && this.newsItems[i2][4] == i1 && (this.newsItems[i2][1] == 1 || this.newsItems[i2][1] == 2))
          return -1;
      }

    }
    // the user's team holds up to 16 items, other teams 4; otherwise postNews queues the item
    if (!(this.teamIndex == this.gameData.userTeam && count < 16 || this.teamIndex != this.gameData.userTeam && count < 4)) {
      this.gameData.postNews(i, j, k, l, i1, j1);
      return -1;
    }
    // The item is written at index count, which assumes the used slots are packed at the front of
    // newsItems; a category 6 item below type 6, let in by its -5 count, goes after all of them.
    if (i == 6 && j < 6 && (count = this.countNews()) >= this.newsItems.length) {
      this.gameData.postNews(i, j, k, l, i1, j1);
      return -1;
    }
    // Fields 6 and 7 are not written here; field 6 is the column that processNews reads, and
    // processNews raises it to at least 1.
    this.newsItems[count][0] = (short) i;
    this.newsItems[count][1] = (short) j;
    this.newsItems[count][2] = (short) k;
    this.newsItems[count][3] = (short) l;
    this.newsItems[count][4] = (short) i1;
    this.newsItems[count][5] = (short) j1;
    // The random 0..3 in field 8 is the offset that processNews adds to 5 to choose its lookup
    // row.
    this.newsItems[count][8] = (short) Math.abs(this.gameData.random.nextInt() % 4);
    // Every effect below goes through gameData.teams[owner], where owner is the index found from
    // this team's teamId.
    int owner = this.gameData.teamIndex(this.teamId);
    int slot = count;
    int category = this.gameData.teams[owner].newsItems[slot][0];
    int type = this.gameData.teams[owner].newsItems[slot][1];
    // fill in the details of the new item and apply its effect on the team
    if (category == 0) {
      // Morale rises by 1 for types 2, 3, 5, 9 and 12. Type 4 lowers morale by 1 and type 6 lowers
      // stamina by 1. All go through the clamping setters.
      if (type >= 2 && type <= 5 && type != 4 || type == 9 || type == 12) {
        Team team = this.gameData.teams[owner];
        team.setMorale(team.getAttribute(5) + 1);
      } else
      if (type == 4) {
        Team team = this.gameData.teams[owner];
        team.setMorale(team.getAttribute(5) - 1);
      } else
      if (type == 6) {
        Team team = this.gameData.teams[owner];
        team.setStamina(team.getAttribute(6) - 1);
      }
      int low = -1;
      int high = -1;
      if (this.gameData.teams[owner].newsItems[slot][1] == 2 || this.gameData.teams[owner].newsItems[slot][1] == 5) {
        low = 0;
        high = 4;
      } else
      if (this.gameData.teams[owner].newsItems[slot][1] == 3 || this.gameData.teams[owner].newsItems[slot][1] == 9) {
        low = 0;
        high = 7;
      } else
      if (this.gameData.teams[owner].newsItems[slot][1] == 4) {
        // Type 4 draws from the last five positions up to roundTable[currentRound]; types 10..12
        // draw from 0 up to that value.
        low = this.gameData.roundTable[this.gameData.currentRound] - 5;
        high = this.gameData.roundTable[this.gameData.currentRound];
      } else
      if (this.gameData.teams[owner].newsItems[slot][1] == 6 || this.gameData.teams[owner].newsItems[slot][1] == 7) {
        low = 4;
        high = 9;
      } else
      if (this.gameData.teams[owner].newsItems[slot][1] == 8) {
        low = 7;
        high = 14;
      } else
      if (this.gameData.teams[owner].newsItems[slot][1] == 10 || this.gameData.teams[owner].newsItems[slot][1] == 11 || this.gameData.teams[owner].newsItems[slot][1] == 12) {
        low = 0;
        high = this.gameData.roundTable[this.gameData.currentRound];
      }
      // When a slot range was set, a value is drawn from slotOrder between low and high. high must
      // be greater than low, or the modulo by span divides by zero.
      if (low != -1) {
        // slotOrder is read only after resetSlot(0, currentRound) has run.
        this.gameData.resetSlot(0, this.gameData.currentRound);
        int span = high - low;
        if (this.gameData.teams[owner].newsItems[slot][1] != 8) {
          // For example, type 6 gives low=4 and high=9, so pick is 4..8.
          int pick = Math.abs(this.gameData.random.nextInt() % span);
          pick += low;
          // Field 3 takes a slotOrder entry that is then used as a team index, so for types other
          // than 2, field 4 becomes that team's managerId; type 2 stores currentRound instead.
          // Field 2 becomes a random 0..6.
          this.gameData.teams[owner].newsItems[slot][3] = this.gameData.slotOrder[pick];
          this.gameData.teams[owner].newsItems[slot][2] = (short) Math.abs(this.gameData.random.nextInt() % 7);
          if (this.gameData.teams[owner].newsItems[slot][1] == 2)
            this.gameData.teams[owner].newsItems[slot][4] = this.gameData.currentRound;
          else
            this.gameData.teams[owner].newsItems[slot][4] = this.gameData.teams[this.gameData.teams[owner].newsItems[slot][3]].managerId;
        } else {
          // Type 8 draws 7..13 and writes the chosen slotOrder entry to field 2, leaving fields 3
          // and 4 as passed in.
          int pick = Math.abs(this.gameData.random.nextInt() % span);
          pick += low;
          this.gameData.teams[owner].newsItems[slot][2] = this.gameData.slotOrder[pick];
        }
      } else
      if (this.gameData.teams[owner].newsItems[slot][1] == 0 || this.gameData.teams[owner].newsItems[slot][1] == 1) {
        // Types 0 and 1 set no range and only get a random 0..6 in field 2.
        int j5 = Math.abs(this.gameData.random.nextInt() % 7);
        this.gameData.teams[owner].newsItems[slot][2] = (short) j5;
      }
    } else
    if (category == 1) {
      // Every category 1 type except 19 overwrites fields 2, 3 and 4 with a random 0..6, the owner
      // index and 10 before the type's own effect runs.
      if (this.gameData.teams[owner].newsItems[slot][1] != 19) {
        int k5 = Math.abs(this.gameData.random.nextInt() % 7);
        this.gameData.teams[owner].newsItems[slot][2] = (short) k5;
        this.gameData.teams[owner].newsItems[slot][4] = 10;
        this.gameData.teams[owner].newsItems[slot][3] = (short) owner;
      }
      if (type == 4 || type == 5) {
        // Types 4 and 5 add (0..9 + 5) * 100000, so 500000..1400000, to budgets[0], budgets[3] and
        // cash. Field 2 holds the gain in units of 10000, so 700000 stores 70. Both budget writes
        // need the eight-entry array from reset's managed branch.
        int gain = Math.abs(this.gameData.random.nextInt() % 10);
        gain += 5;
        gain *= 100000;
        this.gameData.teams[owner].budgets[0] += gain;
        Team team = this.gameData.teams[owner];
        team.budgets[3] = team.budgets[3] + gain;
        int cash = this.gameData.teams[owner].cashBalance;
        cash += gain;
        this.gameData.teams[owner].cashBalance = cash;
        this.gameData.teams[owner].newsItems[slot][2] = (short) (gain / 10000);
      } else
      if (type == 6) {
        // Type 6 adds a fixed 100000 to budgets[0], budgets[3] and cash, and sets field 5 to 10.
        Team team = this.gameData.teams[owner];
        team.budgets[0] = team.budgets[0] + 100000;
        team = this.gameData.teams[owner];
        team.budgets[3] = team.budgets[3] + 100000;
        team = this.gameData.teams[owner];
        int cash = team.cashBalance;
        cash += 100000;
        this.gameData.teams[owner].cashBalance = cash;
        this.gameData.teams[owner].newsItems[slot][5] = 10;
      } else
      if (type == 8) {
        // Type 8 adds 1000000..1900000 to budgets[3] and cash but leaves budgets[0] alone.
        int gain = Math.abs(this.gameData.random.nextInt() % 10);
        gain += 10;
        gain *= 100000;
        Team team = this.gameData.teams[owner];
        team.budgets[3] = team.budgets[3] + gain;
        team = this.gameData.teams[owner];
        int cash = team.cashBalance;
        cash += gain;
        this.gameData.teams[owner].cashBalance = cash;
        this.gameData.teams[owner].newsItems[slot][2] = (short) (Math.abs(gain) / 10000);
      } else
      if (type == 7 || type == 9 || type == 11 || type == 12 || type == 13) {
        // These types change cash only. 11, 12 and 13 take fixed amounts. For 7 and 9, the
        // remainder -4..4 plus 5 gives 1..9, so 100000..900000 is taken. Field 2 stores the amount
        // in units of 10000, so 250000 stores 25.
        int change;
        if (type == 11)
          change = -200000;
        else
        if (type == 12)
          change = -1000000;
        else
        if (type == 13) {
          change = -250000;
        } else {
          int loss = Math.abs(this.gameData.random.nextInt() % 5 + 5);
          change = -loss * 100000;
        }
        Team team = this.gameData.teams[owner];
        int cash = team.cashBalance;
        cash += change;
        this.gameData.teams[owner].cashBalance = cash;
        this.gameData.teams[owner].newsItems[slot][2] = (short) (Math.abs(change) / 10000);
      } else
      if (type == 15) {
        Team team = this.gameData.teams[owner];
        team.setFitness(team.getAttribute(0) - 1);
      } else
      if (type == 19) {
        Team team = this.gameData.teams[owner];
        team.setFitness(team.getAttribute(0) + 1);
      } else
      if (type == 14) {
        // Type 14 picks four random players and bans each distinct pick once with code 13. With an
        // empty squad all four picks stay 0, so a single banPlayer call with id 0 is made.
        int firstPick = 0;
        int secondPick = 0;
        int thirdPick = 0;
        int fourthPick = 0;
        if (this.gameData.teams[owner].playerCount != 0) {
          firstPick = this.gameData.teams[owner].pickRandomPlayer();
          secondPick = this.gameData.teams[owner].pickRandomPlayer();
          thirdPick = this.gameData.teams[owner].pickRandomPlayer();
          fourthPick = this.gameData.teams[owner].pickRandomPlayer();
        }
        this.gameData.banPlayer(owner, firstPick, 13);
        if (secondPick != firstPick)
          this.gameData.banPlayer(owner, secondPick, 13);
        if (thirdPick != firstPick && thirdPick != secondPick)
          this.gameData.banPlayer(owner, thirdPick, 13);
        if (fourthPick != firstPick && fourthPick != secondPick && fourthPick != thirdPick)
          this.gameData.banPlayer(owner, fourthPick, 13);
      }
    } else
    if (category == 2) {
      // Category 2 stores a random 0..6 in field 3 and a random player in field 2, and turns a
      // field 4 of -1 into 0. Types 0, 1 and 2 then ban that player with codes 2, 24 and 7, while
      // types 3 and 16 set his values 12, 13 and 14 to 1.
      this.gameData.teams[owner].newsItems[slot][3] = (short) Math.abs(this.gameData.random.nextInt() % 7);
      this.gameData.teams[owner].newsItems[slot][2] = (short) this.gameData.teams[owner].pickRandomPlayer();
      if (this.gameData.teams[owner].newsItems[slot][4] == -1)
        this.gameData.teams[owner].newsItems[slot][4] = 0;
      if (type == 0)
        this.gameData.banPlayer(owner, this.gameData.teams[owner].newsItems[slot][2], 2);
      else
      if (type == 1)
        this.gameData.banPlayer(owner, this.gameData.teams[owner].newsItems[slot][2], 24);
      else
      if (type == 2)
        this.gameData.banPlayer(owner, this.gameData.teams[owner].newsItems[slot][2], 7);
      else
      if (type == 3 || type == 16) {
        this.gameData.setPlayerValue(this.gameData.teams[owner].newsItems[slot][2], 12, 1, -1);
        this.gameData.setPlayerValue(this.gameData.teams[owner].newsItems[slot][2], 13, 1, -1);
        this.gameData.setPlayerValue(this.gameData.teams[owner].newsItems[slot][2], 14, 1, -1);
      }
    } else
    if (category == 11 && type == 12)
      if (this.gameData.teams[owner].newsItems[slot][2] == 2)
        this.gameData.teams[owner].newsItems[slot][2] = 1;
      else
      if (this.gameData.teams[owner].newsItems[slot][2] == 1)
        this.gameData.teams[owner].newsItems[slot][2] = 2;
    return 0;
  }

  /**
   * Shifts the last five results one step older and drops the oldest. For example, {3, 1, 0, -1,
   * -1} followed by pushResult(3) gives {3, 3, 1, 0, -1}.
   */
  public final void pushResult(int i) {
    for (int j = 3; j >= 0; j--)
      this.recentResults[j + 1] = this.recentResults[j];

    this.recentResults[0] = (byte) i;
  }

  public final int averageRecentPoints(CompRule fixtures) {
    int i = 0;
    int j;
    // Returning 0 when no match has been played also keeps the division below from dividing by
    // zero.
    if ((j = this.countMatchesPlayed(fixtures, 0)) == 0)
      return 0;
    for (int k = 0; k < 5; k++)
      if (this.recentResults[k] != -1)
        i += this.recentResults[k];

    // recentResults holds the last five results. Integer division: for example, a recentResults sum of 7
    // over 3 matches gives 2.
    i /= j > 5 ? 5 : j;
    return i;
  }

  /**
   * Returns 0 before any match. Otherwise it returns the sum of the filled recentResults entries, and the
   * capped count is not used further.
   */
  public final int recentPoints(CompRule fixtures) {
    int i = 0;
    int j;
    if ((j = this.countMatchesPlayed(fixtures, 0)) >= 5)
      j = 5;
    if (j == 0)
      return 0;
    for (int k = 0; k < 5; k++)
      if (this.recentResults[k] != -1)
        i += this.recentResults[k];

    return i;
  }

  public final int getMorale() {
    return this.getAttribute(5);
  }

  public final int getFitness() {
    return this.getAttribute(0);
  }

  /**
   * Clamps to 0..100 before storing in attribute 5, so the byte narrowing in setAttribute never
   * wraps. setFitness, setStamina and setForm apply the same clamp for attributes 0, 6 and 12.
   */
  public final void setMorale(int i) {
    if (i > 100)
      i = 100;
    if (i < 0)
      i = 0;
    this.setAttribute(5, (byte) i);
  }

  public final void setFitness(int i) {
    if (i > 100)
      i = 100;
    if (i < 0)
      i = 0;
    this.setAttribute(0, (byte) i);
  }

  public final int getStamina() {
    return this.getAttribute(6);
  }

  public final int getForm() {
    return this.getAttribute(12);
  }

  public final void setStamina(int i) {
    if (i > 100)
      i = 100;
    if (i < 0)
      i = 0;
    this.setAttribute(6, (byte) i);
  }

  public final void setForm(int i) {
    if (i > 100)
      i = 100;
    if (i < 0)
      i = 0;
    this.setAttribute(12, (byte) i);
  }

  public final int getPotential() {
    return this.getAttribute(10);
  }

  public final int getSharpness() {
    return this.getAttribute(11);
  }

  public final int getConfidence() {
    return this.getAttribute(1);
  }

  /**
   * Values above 128 are dropped; others are narrowed to a byte, so 128 is stored as -128.
   */
  public final void setSharpness(int i) {
    if (i > 128)
      return;
    this.setAttribute(11, (byte) i);
  }

  public final void setConfidence(int i) {
    if (i > 128)
      return;
    this.setAttribute(1, (byte) i);
  }

  /**
   * Reads the field with the same arguments, 4 and true, that setStatureBand passes to
   * GameState.writeBits, so the two calls stay paired; scoreFor and setWeeklyBudget use the
   * result.
   */
  public final int getStatureBand() {
    return GameState.readBits(4, this.packedFlags, true);
  }

  /**
   * Clamps to 0..15 before packing into packedFlags. For example, 20 is stored as 15.
   */
  public final void setStatureBand(int i) {
    if (i > 15)
      i = 15;
    if (i < 0)
      i = 0;
    this.packedFlags = GameState.writeBits(4, this.packedFlags, true, (byte) i);
  }

  /**
   * The team's rating field 3, minus 1, selects a column of lookupTable(1, 13), and that text is
   * parsed as hexadecimal. For example, rating 2 reads column 1. kitTextColor does the same with
   * rating field 4.
   */
  public final int kitColor(int i) {
    return Integer.parseInt(this.gameData.lookupTable(1, 13, Integer.parseInt(this.gameData.ratingString(i, 3)) - 1), 16);
  }

  public final int kitTextColor(int i) {
    return Integer.parseInt(this.gameData.lookupTable(1, 13, Integer.parseInt(this.gameData.ratingString(i, 4)) - 1), 16);
  }

  /**
   * Clears a fixed 18 entries, so squadOrder has to hold at least 18, which depends on
   * matchState.squadSize.
   */
  public final void clearSquadOrder() {
    for (int i = 0; i < 18; i++)
      this.squadOrder[i] = -1;

  }

  public final void pickSquad(boolean flag) {
    // flag selects the fixed-role pick. Starting slots first take an exact position from
    // roleTable[0], then a match on position group from roleTable[1], and any slot still open
    // takes any available player.
    if (flag) {
      // The exact and group passes cover only the first 11 slots; the third pass fills every open
      // slot up to squadSize, bench included.
      int starters = 11;
      int roleTable[][] = new int[2][];
      roleTable[0] = (new int[] {
          0, 1, 2, 2, 3, 7, 8, 8, 9, 14, 
          14, 0, 1, 2, 5, 8, 11, 14
      });
      roleTable[1] = (new int[] {
          0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 
          3, 0, 1, 1, 2, 2, 3, 3
      });
      int positions[][] = new int[this.playerCount][2];
      for (int i = 0; i < this.gameData.matchState.squadSize; i++)
        this.squadOrder[i] = -1;

      for (int j = 0; j < this.playerCount; j++) {
        positions[j][0] = this.getPosition(j);
        positions[j][1] = GameState.positionGroup(this.getPosition(j));
      }

      boolean available[] = new boolean[this.playerCount];
      boolean unfilled[] = new boolean[this.gameData.matchState.squadSize];
      for (int k = 0; k < this.gameData.matchState.squadSize; k++)
        unfilled[k] = true;

      // A player counts as available only when both injuryDays and bannedDays are negative.
      for (int l = 0; l < this.playerCount; l++)
        if (this.gameData.injuryDays(this.getPlayerId(l)) < 0 && this.gameData.bannedDays(this.getPlayerId(l)) < 0)
          available[l] = true;
        else
          available[l] = false;

      // first the exact position for each starting slot, then the same position group, then anyone left
      for (int i1 = 0; i1 < starters; i1++)
        for (int j1 = 0; j1 < this.playerCount; j1++)
          if (roleTable[0][i1] == positions[j1][0] && available[j1]) {
            // Setting j1 past playerCount ends the search, so each slot takes the first matching
            // player in squad order. For example, slot 2 (position 2) takes the earliest available
            // player at position 2.
            this.squadOrder[i1] = this.getPlayerId(j1);
            available[j1] = false;
            unfilled[i1] = false;
            j1 = this.playerCount + 1;
          }

      for (int k1 = 0; k1 < starters; k1++)
        if (unfilled[k1])
          for (int j2 = 0; j2 < this.playerCount; j2++)
            if (roleTable[1][k1] == positions[j2][1] && available[j2]) {
              this.squadOrder[k1] = this.getPlayerId(j2);
              available[j2] = false;
              j2 = this.playerCount + 1;
              unfilled[k1] = false;
            }

      for (int l1 = 0; l1 < this.gameData.matchState.squadSize; l1++)
        if (unfilled[l1])
          for (int k2 = 0; k2 < this.playerCount; k2++)
            if (available[k2]) {
              this.squadOrder[l1] = this.getPlayerId(k2);
              available[k2] = false;
              k2 = this.playerCount + 1;
            }

    } else {
      int ruleIndex = 0;
      int l2 = 0;
      try {
        // Only teams other than the user's reshuffle. This needs leagueOfTeamId below 4 and more than
        // four matches played in that rule set.
        if ((ruleIndex = this.gameData.leagueOfTeamId(this.teamId)) < 4 && this.countMatchesPlayed(this.gameData.compRules.singleRules[ruleIndex], 0) > 4 && this.teamIndex != this.gameData.userTeam) {
          int reshuffle = 0;
          l2 = this.recentPoints(this.gameData.compRules.singleRules[ruleIndex]);
          // recentPoints below 5 gives a 1 in 2 chance to reshuffle, and 5..7 gives a 1 in 3 chance.
          if (l2 < 5) {
            if (Math.abs(this.gameData.random.nextInt() % 2) == 0)
              reshuffle = 1;
          } else
          if (l2 >= 5 && l2 < 8 && Math.abs(this.gameData.random.nextInt() % 3) == 0)
            reshuffle = 1;
          if (reshuffle != 0) {
            // l2 of 0 or 1 lowers tacticIndex by 0..2, and 2..4 reload it from
            // tacticField(managerId, 20, teamId). A negative index is set back to 0 by slotScore.
            l2 = Math.abs(this.gameData.random.nextInt() % 5);
            if (l2 < 2)
              this.tacticIndex -= Math.abs(this.gameData.random.nextInt() % 3);
            else
            if (l2 < 2)
              this.tacticIndex += Math.abs(this.gameData.random.nextInt() % 3);
            else
              this.tacticIndex = (byte)Integer.parseInt(this.gameData.tacticField(this.managerId, 20, this.teamId));
          }
        }
        // stats rows hold the rating, the first position and the second position (player field 4)
        // for each available player; unavailable rows are not filled.
        boolean available[] = new boolean[this.playerCount];
        boolean filled[] = new boolean[18];
        byte stats[][] = new byte[this.playerCount][3];
        // Ids of 0 and players whose field 0 is empty are never picked. Injured or banned players
        // still get stats but stay unavailable.
        for (int i3 = 0; i3 < this.playerCount; i3++)
          if (this.getPlayerId(i3) == 0)
            available[i3] = false;
          else
          if (this.gameData.playerField(this.getPlayerId(i3), 0, this.teamIndex).length() == 0)
            available[i3] = false;
          else {
            if (this.gameData.injuryDays(this.getPlayerId(i3)) < 0 && this.gameData.bannedDays(this.getPlayerId(i3)) < 0)
              available[i3] = true;
            else
              available[i3] = false;
            // Teams with teamId below 20 rate players by playerStat 11. Other teams use player
            // field 5.
            if (this.teamId < 20)
              stats[i3][0] = (byte) this.gameData.playerStat(this.getPlayerId(i3), 11, this.teamIndex);
            else
              stats[i3][0] = (byte) Integer.parseInt(this.gameData.playerField(this.getPlayerId(i3), 5, this.teamIndex));
            stats[i3][1] = (byte) this.getPosition(i3);
            stats[i3][2] = (byte) Integer.parseInt(this.gameData.playerField(this.getPlayerId(i3), 4, this.teamIndex));
          }

        for (int k3 = 0; k3 < 18; k3++) {
          this.squadOrder[k3] = -1;
          filled[k3] = false;
        }

        // pass 0 fills the first 11 slots with good fits only, pass 1 fills all 18
        for (int pass = 0; pass < 2; pass++) {
          int slotCount;
          if (pass == 0)
            slotCount = 11;
          else
            slotCount = 18;
          for (int slot = 0; slot < slotCount; slot++) {
            int bestScore = -999;
            int bestPlayer = -1;
            if (filled[slot])
              continue;
            for (int player = 0; player < this.playerCount; player++)
              if (available[player]) {
                // Each open slot takes the highest scorer among the remaining available players;
                // ties keep the earlier player.
                int score = this.slotScore(stats[player], pass, slot);
                if (score > bestScore) {
                  bestScore = score;
                  bestPlayer = player;
                }
              }

            // In pass 0 a slot is taken only when the best score is above 10, so a best of 8
            // leaves the slot for pass 1, which takes whoever scores best then. In pass 1 a bench
            // slot whose best is -789 is marked filled with -1.
            if (bestScore > 10 && pass == 0 || pass == 1) {
              if (pass == 1 && bestScore == -789 && slot > 10) {
                this.squadOrder[slot] = -1;
                filled[slot] = true;
              } else
              if (bestPlayer != -1) {
                available[bestPlayer] = false;
                this.squadOrder[slot] = this.getPlayerId(bestPlayer);
                filled[slot] = true;
              }
            } else {
              filled[slot] = false;
            }
          }

        }

      } catch (Exception exception) {
        System.out.println("Team pick error " + this.teamId + " " + exception + " " + ruleIndex);
      }
    }
  }

  // rates a player for a squad slot from his first and second position; -789 marks no position for a positional slot
  private int slotScore(byte stats[], int pass, int slot) {
    int extraRoles[] = {
        0, 2, 5, 6, 7, 8, 14
    };
    // Writes the field itself, so an index pushed out of 0..23 by pickSquad's reshuffle stays at 0
    // afterwards.
    if (this.tacticIndex < 0 || this.tacticIndex > 23)
      this.tacticIndex = 0;
    int role = 0;
    // Slots 0..10 take their role from the tactic row. Slots 11..17 take it from extraRoles, so
    // slot must stay below 18.
    if (slot < 11)
      role = Integer.parseInt(this.gameData.lookupTable(3, this.tacticIndex, slot));
    else
      role = extraRoles[slot - 11];
    // The clamps write into the caller's stats row, so later slots see the clamped positions.
    if (stats[1] > 15)
      stats[1] = 15;
    else
    if (stats[1] < 0)
      stats[1] = 0;
    // lookupTable(4, position, role) gives the fit; a fit other than the listed values leaves the
    // score at the full rating.
    int firstFit = Integer.parseInt(this.gameData.lookupTable(4, stats[1], role));
    int score = stats[0];
    // Poorer fits cost more. For example, stats[0]=70 with firstFit 60 gives a score of 45. A firstFit of 1
    // costs 40 in pass 1 but 80 in pass 0.
    if (firstFit == 80)
      score -= 10;
    else
    if (firstFit == 60)
      score -= 25;
    else
    if (firstFit == 50)
      score -= 35;
    else
    if (firstFit == 40)
      score -= 50;
    else
    if (firstFit == 1 && pass == 1)
      score -= 40;
    else
    if (firstFit == 1)
      score -= 80;
    else
    if (firstFit == 0)
      score -= 120;
    // A position of 0 in a slot whose role is above 0 forces -999, so such a player is never
    // chosen over another with a real score.
    if (stats[1] == 0 && role > 0)
      score = -999;
    int secondScore = 0;
    if (stats[2] > 15)
      stats[2] = 15;
    else
    if (stats[2] < -1)
      stats[2] = -1;
    // A second position of -1 means none, and secondScore stays 0.
    if (stats[2] != -1) {
      int secondFit = Integer.parseInt(this.gameData.lookupTable(4, stats[2], role));
      secondScore = stats[0];
      if (secondFit == 80)
        secondScore -= 10;
      else
      if (secondFit == 60)
        secondScore -= 25;
      else
      if (secondFit == 50)
        secondScore -= 35;
      else
      if (secondFit == 40)
        secondScore -= 50;
      else
      if (secondFit == 1 && pass == 1)
        secondScore -= 40;
      else
      if (secondFit == 1)
        secondScore -= 80;
      else
      if (secondFit == 0)
        secondScore -= 120;
      if (stats[2] == 0 && role > 0)
        secondScore = -999;
    }
    int best;
    // The -789 result depends only on the first position, whatever the second scores. Otherwise
    // the better of the two wins; for example, 45 and 60 give 60.
    if (role != 0 && stats[1] == 0)
      best = -789;
    else
    if (score >= secondScore)
      best = score;
    else
      best = secondScore;
    return best;
  }

  /**
   * Sums points over the CompRule sets from offsetOf(block) up to offsetOf(block + 1). Columns 0
   * and 1 hold the two team indexes and columns 2 and 3 their scores, with -1 in column 2 marking
   * no result. A win gives 3 points and a draw 1. For example, a row of 2-2 with the team in
   * column 1 adds 1.
   */
  public final short leaguePoints(CompRule fixtures, int block) {
    short points = 0;
    int team = this.gameData.teamIndex(this.teamId);
    int start = fixtures.offsetOf(block);
    int end = fixtures.offsetOf(block + 1);
    // Only block 0 treats a missing next offset as the end of slots; any other block with end -1
    // sums nothing and returns 0.
    if (end == -1 && block == 0)
      end = fixtures.slots.length;
    for (int set = start; set < end; set++)
      for (int row = 0; row < fixtures.slots[set].length; row++)
        if (fixtures.slots[set][row][0] == team) {
          if (fixtures.slots[set][row][2] != -1)
            if (fixtures.slots[set][row][2] > fixtures.slots[set][row][3])
              points = (short)(points + 3);
            else
            if (fixtures.slots[set][row][2] == fixtures.slots[set][row][3])
              points = (short)(points + 1);
        } else
        if (fixtures.slots[set][row][1] == team && fixtures.slots[set][row][2] != -1)
          if (fixtures.slots[set][row][3] > fixtures.slots[set][row][2])
            points = (short)(points + 3);
          else
          if (fixtures.slots[set][row][3] == fixtures.slots[set][row][2])
            points = (short)(points + 1);

    return points;
  }

  /**
   * Sums the team's own scores: column 2 when it is listed in column 0, column 3 when listed in
   * column 1, skipping rows without a result. totalConceded takes the opposite columns.
   */
  public final int totalGoals(CompRule fixtures, int block) {
    short goals = 0;
    int team = this.gameData.teamIndex(this.teamId);
    int start = fixtures.offsetOf(block);
    int end = fixtures.offsetOf(block + 1);
    if (end == -1 && block == 0)
      end = fixtures.slots.length;
    for (int set = start; set < end; set++)
      for (int row = 0; row < fixtures.slots[set].length; row++)
        if (fixtures.slots[set][row][0] == team) {
          if (fixtures.slots[set][row][2] != -1)
            goals = (short)(goals + fixtures.slots[set][row][2]);
        } else
        if (fixtures.slots[set][row][1] == team && fixtures.slots[set][row][2] != -1)
          goals = (short)(goals + fixtures.slots[set][row][3]);

    return goals;
  }

  public final int totalConceded(CompRule fixtures, int block) {
    int team = this.gameData.teamIndex(this.teamId);
    short goals = 0;
    int start = fixtures.offsetOf(block);
    int end = fixtures.offsetOf(block + 1);
    if (end == -1 && block == 0)
      end = fixtures.slots.length;
    for (int set = start; set < end; set++)
      for (int row = 0; row < fixtures.slots[set].length; row++)
        if (fixtures.slots[set][row][0] == team) {
          if (fixtures.slots[set][row][2] != -1)
            goals = (short)(goals + fixtures.slots[set][row][3]);
        } else
        if (fixtures.slots[set][row][1] == team && fixtures.slots[set][row][2] != -1)
          goals = (short)(goals + fixtures.slots[set][row][2]);

    return goals;
  }

  /**
   * For example, 12 goals scored and 9 conceded in the block give 3.
   */
  public final int goalDifference(CompRule fixtures, int i) {
    return totalGoals(fixtures, i) - totalConceded(fixtures, i);
  }

  /**
   * Counts wins, draws and losses over block 0 only, whatever j is. result 2 or more returns wins,
   * 1 returns draws, and anything below returns losses.
   */
  public final short resultCount(int result, CompRule fixtures, int j) {
    int team = this.gameData.teamIndex(this.teamId);
    int start = fixtures.offsetOf(0);
    int end = fixtures.offsetOf(1);
    if (end == -1)
      end = fixtures.slots.length;
    short wins = 0;
    short draws = 0;
    short losses = 0;
    for (int set = start; set < end; set++)
      for (int row = 0; row < fixtures.slots[set].length; row++)
        if (fixtures.slots[set][row][0] == team) {
          if (fixtures.slots[set][row][2] != -1)
            if (fixtures.slots[set][row][2] > fixtures.slots[set][row][3])
              wins = (short)(wins + 1);
            else
            if (fixtures.slots[set][row][2] == fixtures.slots[set][row][3])
              draws = (short)(draws + 1);
            else
              losses = (short)(losses + 1);
        } else
        if (fixtures.slots[set][row][1] == team && fixtures.slots[set][row][2] != -1)
          if (fixtures.slots[set][row][3] > fixtures.slots[set][row][2])
            wins = (short)(wins + 1);
          else
          if (fixtures.slots[set][row][3] == fixtures.slots[set][row][2])
            draws = (short)(draws + 1);
          else
            losses = (short)(losses + 1);

    if (result >= 2)
      return wins;
    if (result == 1)
      return draws;
    else
      return losses;
  }

  /**
   * Counts played rows where the team sits in column 0 only, while countMatchesPlayed below counts
   * either column. Both cover block 0, with end -1 meaning the end of slots.
   */
  public final int countMatches(CompRule fixtures, int i) {
    int team = this.gameData.teamIndex(this.teamId);
    int start = fixtures.offsetOf(0);
    int end = fixtures.offsetOf(1);
    if (end == -1)
      end = fixtures.slots.length;
    int count = 0;
    for (int set = start; set < end; set++)
      for (int row = 0; row < fixtures.slots[set].length; row++)
        if (fixtures.slots[set][row][0] == team && fixtures.slots[set][row][2] != -1)
          count++;

    return count;
  }

  public final int countMatchesPlayed(CompRule fixtures, int i) {
    int team = this.gameData.teamIndex(this.teamId);
    int start = fixtures.offsetOf(0);
    int end = fixtures.offsetOf(1);
    if (end == -1)
      end = fixtures.slots.length;
    int count = 0;
    for (int set = start; set < end; set++)
      for (int row = 0; row < fixtures.slots[set].length; row++)
        if ((fixtures.slots[set][row][0] == team || fixtures.slots[set][row][1] == team) && fixtures.slots[set][row][2] != -1)
          count++;

    return count;
  }

  /**
   * Integer mean of playerStat 11 over filled slots, or 0 with none. For example, 70, 65 and 60
   * give 65.
   */
  public final int averageValue() {
    int i = 0;
    int j = 0;
    for (int k = 0; k < this.playerCount; k++)
      if (this.getPlayerId(k) != 0) {
        j += this.gameData.playerStat(this.getPlayerId(k), 11, this.teamIndex);
        i++;
      }

    if (i == 0)
      return 0;
    else
      return j / i;
  }

  /**
   * Same mean, limited to players whose positionGroup equals i.
   */
  public final int averageByPosition(int i) {
    int j = 0;
    int k = 0;
    for (int l = 0; l < this.playerCount; l++)
      if (this.getPlayerId(l) != 0 && GameState.positionGroup(this.getPosition(l)) == i) {
        k += this.gameData.playerStat(this.getPlayerId(l), 11, this.teamIndex);
        j++;
      }

    if (j == 0)
      return 0;
    else
      return k / j;
  }

  /**
   * Integer mean of playerStat 2 over filled slots; 0 when the squad is empty.
   */
  public final int averageAge() {
    int i = 0;
    int j = 0;
    for (int k = 0; k < this.playerCount; k++)
      if (this.getPlayerId(k) != 0) {
        j += this.gameData.playerStat(this.getPlayerId(k), 2, this.teamIndex);
        i++;
      }

    if (i == 0)
      return 0;
    else
      return j / i;
  }

  /**
   * Counts squad mates at exactly the same position, within the same band range, whose field 11 is
   * larger than this player's; empty fields count as 0. It depends on sortByPosition order for the
   * band ranges and returns 0 for an unknown player or a missing band, and 1 when a field is null.
   */
  public final int countBetterPaid(int playerId) {
    int team = this.gameData.teamIndex(this.teamId);
    int index = this.gameData.playerIndex(team, playerId);
    if (playerId == 0)
      return 0;
    if (index == -1)
      return 0;
    int count = 0;
    int pay = 0;
    int otherPay = 0;
    String payText;
    if ((payText = this.gameData.playerField(playerId, 11, team)) == null) {
      System.out.println("Null Player issue... " + playerId);
      return 1;
    }
    if (payText.length() == 0)
      pay = 0;
    else
      pay = Integer.parseInt(payText);
    int position = this.getPosition(index);
    int start = 0;
    int end;
    // Position 0 uses the range before the first defender, 1..3 the defenders, 4..12 the
    // midfielders, and anything else the range from the first forward to playerCount.
    if (position == 0) {
      end = this.indexOfFirstDefender();
    } else
    if (position >= 1 && position <= 3) {
      start = this.indexOfFirstDefender();
      end = this.indexOfFirstMidfielder();
    } else
    if (position >= 1 && position <= 3) {
      start = this.indexOfFirstDefender();
      end = this.indexOfFirstMidfielder();
    } else
    if (position >= 4 && position <= 12) {
      start = this.indexOfFirstMidfielder();
      end = this.indexOfFirstForward();
    } else {
      start = this.indexOfFirstForward();
      end = this.playerCount;
    }
    if (start == -1 || end == -1) {
      return 0;
    } else {
      for (int other = start; other < end; other++) {
        if (this.getPlayerId(other) == 0)
          continue;
        if (index != other && this.getPosition(other) == position) {
          String otherPayText;
          if ((otherPayText = this.gameData.playerField(this.getPlayerId(other), 11, team)) == null)
            return 1;
          if (otherPayText.length() == 0)
            otherPay = 0;
          else
            otherPay = Integer.parseInt(otherPayText);
          if (otherPay > pay)
            count++;
        }
      }

      return count;
    }
  }

  /**
   * Starts at 4 and moves the tier by how far scoreFor is above or below totalValue, then by cash.
   * The result is clamped to 0..7. For example, a gap of 300000 gives +2 (6), and cash of 12000000
   * adds 3 (9), which is clamped to 7.
   */
  public final int moraleTier(CompRule fixtures) {
    int team = this.gameData.teamIndex(this.teamId);
    int tier = 4;
    int k = 0;
    // Teams at or past teamCount skip the score step, which leaves k at 0 and no change.
    if (team < this.gameData.teamCount)
      k = this.scoreFor(fixtures, team) - this.totalValue(team);
    if (k < -1000000)
      tier -= 4;
    else
    if (k < -500000)
      tier -= 3;
    else
    if (k < -250000)
      tier -= 2;
    else
    if (k < -100000)
      tier--;
    else
    if (k > 1000000)
      tier += 4;
    else
    if (k > 500000)
      tier += 3;
    else
    if (k > 250000)
      tier += 2;
    else
    if (k > 100000)
      tier++;
    if (this.cashBalance < -25000000)
      tier -= 4;
    else
    if (this.cashBalance < -10000000)
      tier -= 3;
    else
    if (this.cashBalance < 0)
      tier -= 2;
    else
    if (this.cashBalance > 50000000)
      tier += 9;
    else
    if (this.cashBalance > 20000000)
      tier += 6;
    else
    if (this.cashBalance > 10000000)
      tier += 3;
    else
    if (this.cashBalance > 5000000)
      tier += 2;
    else
    if (this.cashBalance > 2000000)
      tier++;
    if (tier > 7)
      tier = 7;
    if (tier < 0)
      tier = 0;
    return tier;
  }

  /**
   * Returns -1 outside 0..playerCount-1 or past the array, and 0 past the size limit for the
   * team's competition type; callers treat both as an empty slot.
   */
  public final short getPlayerId(int i) {
    if (i < 0 || i >= this.playerCount || i >= this.playerIds.length)
      return -1;
    int j = this.gameData.teamIndex(this.teamId);
    if (this.gameData.isManaged(j) && i >= this.gameData.maxSquadSize)
      return 0;
    if (this.gameData.isQualifier(j) || this.gameData.isLeague(j))
      if (i >= this.gameData.rosterLimit)
        return 0;
    return this.playerIds[i];
  }

  /**
   * Writes outside the type limits are dropped silently, so addPlayer checks the same limits
   * first.
   */
  private void setPlayerId(short s, int i, int j) {
    if (this.gameData.isManaged(j) && i >= this.gameData.maxSquadSize)
      return;
    if ((this.gameData.isQualifier(j) || this.gameData.isLeague(j)) && i >= this.gameData.rosterLimit)
      return;
    this.playerIds[i] = s;
  }

  /**
   * No bounds check: i has to be a valid index of playerPositions.
   */
  public final void setPosition(int i, int j) {
    this.playerPositions[i] = (short) j;
  }

  /**
   * An index of -1 reads as position 0, the goalkeeper band used by countByPosition.
   */
  public final short getPosition(int i) {
    if (i == -1)
      return 0;
    else
      return this.playerPositions[i];
  }

  /**
   * Shell sort by position over the first playerCount entries, with gaps 3 and then 1. playerIds,
   * playerFlags, playerPositions and, for teams below teamCount, the game's playerRoles rows are
   * swapped together so an index still names the same player in every array.
   */
  public final void sortByPosition() {
    // shell sort by position with gaps 3 and 1, keeping the parallel arrays and player roles in step
    int gap = 3;
    while (gap > 0) {
      for (int j = 0; j < this.playerCount; j++) {
        int hole = j;
        short position = this.getPosition(j);
        // A player moves down one gap at a time while the entry a gap earlier has a higher
        // position; the final gap-1 pass leaves positions ascending over 0..playerCount-1.
        for (; hole >= gap && this.getPosition(hole - gap) > position; hole -= gap) {
          int other = hole - gap;
          short temp = this.playerIds[hole];
          this.playerIds[hole] = this.playerIds[other];
          this.playerIds[other] = temp;
          temp = this.playerFlags[hole];
          this.playerFlags[hole] = this.playerFlags[other];
          this.playerFlags[other] = temp;
          temp = this.playerPositions[hole];
          this.playerPositions[hole] = this.playerPositions[other];
          this.playerPositions[other] = temp;
          int team;
          if ((team = this.gameData.teamIndex(this.teamId)) < this.gameData.teamCount) {
            for (int column = 0; column < 4; column++) {
              temp = this.gameData.playerRoles[team][hole][column];
              this.gameData.playerRoles[team][hole][column] = this.gameData.playerRoles[team][other][column];
              this.gameData.playerRoles[team][other][column] = temp;
            }

          }
        }

        // The saved position is written back at the hole. The swaps have already moved it
        // there, so this only restates it.
        this.setPosition(hole, position);
      }

      // The gap goes from 3 to 1 (3/2). From 1 it goes to 0 through the gap == 1 branch, which
      // ends the loop.
      if (gap / 2 != 0) {
        gap /= 2;
        continue;
      }
      if (gap == 1) {
        gap = 0;
        continue;
      }
      gap = 1;
    }
  }

  /**
   * The sorted order makes these first-index searches band starts: position 1 or more begins the
   * defenders, 4 or more the midfielders and 13 or more the forwards. Each returns -1 when no
   * player reaches its threshold.
   */
  public final int indexOfFirstDefender() {
    for (int i = 0; i < this.playerCount; i++)
      if (this.getPosition(i) >= 1)
        return i;

    return -1;
  }

  public final int indexOfFirstMidfielder() {
    for (int i = 0; i < this.playerCount; i++)
      if (this.getPosition(i) >= 4)
        return i;

    return -1;
  }

  public final int indexOfFirstForward() {
    for (int i = 0; i < this.playerCount; i++)
      if (this.getPosition(i) >= 13)
        return i;

    return -1;
  }

  short managerId = 0;
  byte level;
  byte country;
  /**
   * Indexes used here: 0 fitness, 1 confidence, 3 the value scaled by news, 5 morale, 6 stamina,
   * 10 potential, 11 sharpness and 12 form.
   */
  byte[] attributes;
  byte tactic;
  short teamId;
  /**
   * Cash moves through addNews effects and drives updateBudget and moraleTier; it can go negative.
   */
  int cashBalance = 0;
  /**
   * Index 0 is the budget set by updateBudget, index 3 collects news gains, and index 7 is the
   * weekly budget; unmanaged teams hold only index 0.
   */
  int[] budgets;
  byte mode = 2;
  byte playstyle = 2;
  /**
   * Number of used squad slots, kept as a byte; only indexes below it are visible through
   * getPlayerId.
   */
  byte playerCount = 0;
  short[] playerPositions;
  short[] playerFlags;
  short[] playerIds;
  /**
   * The last five results, newest at index 0, each 3, 1, 0 or -1 for none.
   */
  byte[] recentResults;
  short[] specialSlots;
  byte maxSubs = 3;
  short unusedCounter = 0;
  short nextId = 1;
  short teamIndex;
  /**
   * Index 0 selects the row of lookupTable 5 in processNews, or -1 for a random row.
   */
  byte[] tacticalBias = new byte[2];
  /**
   * Holds the stature band packed through GameState's bit helpers.
   */
  byte packedFlags = 0;
  GameState gameData;
  /**
   * Row of lookupTable 3 that gives each starting slot's role in slotScore; kept in 0..23.
   */
  byte tacticIndex;
  /**
   * Player ids chosen for the match by pickSquad, with -1 for an empty slot.
   */
  short[] squadOrder;
  int maxRoster = 0;
  /**
   * Bit per news slot: newsBitsA covers slots 0..7 and newsBitsB slots 8..15; resetNews clears
   * both.
   */
  byte newsBitsA;
  byte newsBitsB;
  /**
   * Rows of at least 9 shorts: field 0 is the category (-1 when free), 1 the type, 2..5 details, 6
   * the lookup column for processNews, and 8 a random 0..3 or -99 to keep the row through
   * resetNews.
   */
  short[][] newsItems;
  byte moraleBase;
}
