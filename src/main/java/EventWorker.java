/*
 * Plans and animates one batch of match events on a pitch of 22 by 20 cells. eventTable rows and
 * eventCount are read here but never filled here, and reset must run before planning, because
 * placePlayers only fills entries still at -1 while freshly built arrays hold 0. planAllEvents
 * walks events from last to first, giving each a ball cell and each on-pitch player a cell with
 * side and half mirroring, then applyEventEffect fixes shot, penalty and last-event cells. run, on
 * the thread stored in thread, interpolates frames between currentEvent and nextEvent into
 * graphics, posts commentary to the owner and calls reset when the batch ends.
 */
import javax.microedition.lcdui.Graphics;

public final class EventWorker
  implements Runnable
{
  /**
   * Supplies squadSize, playerStats, kitColors, the half flag, manual mode and the game with its
   * random source and canvas; placement writes each player's target column into playerStats entry
   * 12 and row into entry 13.
   */
  MatchEngine owner;
  /**
   * Capacity of every per-event array below, read once when those arrays are built; changing it
   * later does not resize them.
   */
  int maxEvents = 35;
  /**
   * Cell per team, squad slot and event: [team][player][event][0] is the column and [1] the row,
   * with -1 meaning not yet placed after reset.
   */
  private int[][][][] eventPositions;
  /**
   * Number of eventTable rows that planning and playback use; reset sets it to 0 and nothing in
   * this class raises it.
   */
  int eventCount = 0;

  /**
   * One row per event. Columns read here: 1 team and 2 player of the event, 4 and 5 a second team
   * and player, 7 a ball value, 8 the event type, 9 a commentary text id; -1 in column 2 or 5
   * means no player. The constructor sets column 0 to -1 in every row.
   */
  int[][] eventTable = new int[this.maxEvents][11];

  /**
   * Ball cell per event; -10 marks an unplanned event, and run skips drawing when either end of a
   * transition holds -10. Goal cells can lie outside columns 0-21, at -1, 22 or 23.
   */
  private int[] ballX = new int[this.maxEvents];
  private int[] ballY = new int[this.maxEvents];
  /**
   * Indexed [team][zone 0-6][role type 0-3]; a value above -100 is added to the ball column, while
   * one below -100 is an absolute column.
   */
  private int[][][] offsetTable = new int[2][7][];

  /**
   * Pitch size in cells; most placement keeps columns 0-21 and rows 0-19, and mirrorPoint reflects
   * through these sizes rather than the last index.
   */
  private int fieldWidth = 22;
  private int fieldHeight = 20;
  /**
   * Cell size in pixels used by cellToPixel; cellHeight 5 halves to 2 by integer division.
   */
  int cellWidth = 8;
  private int cellHeight = 5;
  /**
   * Frames drawn so far in the current transition; run moves to the next event once it reaches
   * ticksPerEvent.
   */
  private int tickCounter = 0;
  /**
   * The initial 55 is replaced by updateSpeed before the first frame is drawn.
   */
  private int ticksPerEvent = 55;
  /**
   * run keeps looping only while the executing thread is the one held here, so setting this to
   * anything else stops playback at the next loop check.
   */
  Thread thread;
  /**
   * Pair interpolated by run; nextEvent stays currentEvent + 1 except in manual mode, where
   * jumping to the end sets it to 0 and a replay from event 0 sets both to 0.
   */
  int currentEvent = 0;
  private int nextEvent = 1;
  /**
   * Target of every drawing call in run; it is read there and never assigned in this class.
   */
  Graphics graphics;
  /**
   * Pixel position of cell (0, 0); the background is drawn one cell left and above it and the
   * score bar below the last row.
   */
  int originX = 20;
  private int originY = 20;
  /**
   * Cleared by run when its event loop ends normally.
   */
  boolean running = false;
  /**
   * Toggled every frame to swap which grey dots the ball shows.
   */
  private boolean blink = false;
  /**
   * Defaults replaced from owner.kitColors at the start of run; each team's text colour also draws
   * its selection markers.
   */
  private int homeColor = 16711680;
  private int homeTextColor = 16777215;
  private int awayColor = 255;
  private int awayTextColor = 16777215;
  /**
   * Team and squad slot of the last event player run has seen, drawn with a marker; -1 initially
   * and kept across events that name no player.
   */
  private int selectedTeam = -1;
  private int selectedPlayer = -1;

  /**
   * Same for the second player named in columns 4 and 5 of an event.
   */
  private int secondSelectedTeam = -1;
  private int secondSelectedPlayer = -1;
  /**
   * -1 when no manual-mode replay is running; otherwise the event index the replay began at.
   */
  private int replayIndex = -1;

  /**
   * owner.squadSize must be set before construction, since it sizes eventPositions. The new arrays
   * hold 0, not the -1 that placement checks for, so reset is needed before the first
   * planAllEvents.
   */
  public EventWorker(MatchEngine parent)
  {
    this.owner = parent;
    this.eventPositions = new int[2][this.owner.squadSize][this.maxEvents][2];

    for (int eventIndex = 0; eventIndex < this.maxEvents; eventIndex++) {
      this.eventTable[eventIndex][0] = -1;
    }

    // Column offsets per side, zone and role; values below -100 encode an absolute column
    this.offsetTable[0][0] = new int[] { 0, -1, 0, -110 };
    this.offsetTable[0][1] = new int[] { 0, -1, 0, -110 };
    this.offsetTable[0][2] = new int[] { 0, -2, 0, -110 };
    // Zone 3 for side 0 has no absolute entry: role types 1, 2 and 3 sit 4 columns left of, on,
    // and 2 columns right of the ball column.
    this.offsetTable[0][3] = new int[] { 0, -4, 0, 2 };
    // For side 0, -108 and -114 pin columns 8 and 14; with the -1 to +1 jitter added first, -108
    // yields column 7, 8 or 9.
    this.offsetTable[0][4] = new int[] { 0, -108, -2, 0 };
    this.offsetTable[0][5] = new int[] { 0, -108, -114, 0 };
    this.offsetTable[0][6] = new int[] { 0, -108, -114, 0 };

    this.offsetTable[1][0] = new int[] { 0, 0, 4, 7 };
    this.offsetTable[1][1] = new int[] { 0, -1, 4, 7 };
    this.offsetTable[1][2] = new int[] { 0, 0, 4, -114 };
    this.offsetTable[1][3] = new int[] { 0, -2, 3, 5 };
    // For side 1 an absolute entry such as -108 is stored as column 21 - 8 = 13, and the team-wide
    // mirror in placePlayers then turns 13 into 22 - 13 = 9.
    this.offsetTable[1][4] = new int[] { 0, -108, 0, 2 };
    this.offsetTable[1][5] = new int[] { 0, -108, -1, 1 };
    this.offsetTable[1][6] = new int[] { 0, -108, -1, 1 };
  }

  /**
   * Prepares for a new batch: ball cells go to the -10 marker and every player cell to -1 so
   * placePlayers will fill them; eventTable rows are left untouched. run calls it when playback
   * ends.
   */
  public final void reset()
  {
    this.eventCount = 0;
    for (int clearIndex = 0; clearIndex < this.maxEvents; clearIndex++)
    {
      this.ballY[clearIndex] = (this.ballX[clearIndex] = -10);
    }

    for (int teamIndex = 0; teamIndex < 2; teamIndex++) {
      for (int playerIndex = 0; playerIndex < this.owner.squadSize; playerIndex++) {
        for (int eventIndex = 0; eventIndex < this.maxEvents; eventIndex++)
        {
          this.eventPositions[teamIndex][playerIndex][eventIndex][1] = (this.eventPositions[teamIndex][playerIndex][eventIndex][0] = -1);
        }
      }
    }
    this.currentEvent = 0;
    this.nextEvent = 1;
    this.tickCounter = 0;
  }

  // Reflects a cell through the pitch centre, keeping it inside the last column and row
  private int[] mirrorPoint(int[] point) {
    // Only results at or above the limits are pulled back: (0, 10) becomes (21, 10), while (23, 9)
    // becomes (-1, 11) and stays outside the pitch.
    int[] mirrored = new int[2];
    mirrored[0] = (byte)(this.fieldWidth - point[0]);
    mirrored[1] = (byte)(this.fieldHeight - point[1]);
    if (mirrored[0] >= this.fieldWidth) mirrored[0] = (this.fieldWidth - 1);
    if (mirrored[1] >= this.fieldHeight) mirrored[1] = (this.fieldHeight - 1);
    return mirrored;
  }

  /**
   * Computes every on-pitch player's cell for one event from its ball cell: a formation from
   * setDefaultTargets, a shift toward the ball's zone for outfield roles, random jitter for the
   * side not holding the event, then mirroring of team 1. Results land in playerStats 12 and 13
   * and are copied only into eventPositions entries still at -1, so cells planAllEvents already
   * set for this event survive.
   */
  private void placePlayers(int eventIndex) {
    if (this.eventTable[eventIndex][8] == MatchEngine.KICK_OFF)
    {
      setDefaultTargets(0);
    }
    else {
      if (this.eventTable[eventIndex][8] == 104) {
        setDefaultTargets(2);
      }
      else {
        setDefaultTargets(1);
      }
    }for (int teamIndex = 0; teamIndex < 2; teamIndex++) {
      // At kick-off the layout cells stay as set; otherwise each team reads the ball in its own
      // frame, so team 1 sees it mirrored: ball (5, 3) is (16, 16) for team 1.
      if (this.eventTable[eventIndex][8] != MatchEngine.KICK_OFF)
      {
        int adjustedX;
        int adjustedY;
        if (teamIndex == 1)
        {
          adjustedX = this.fieldWidth - 1 - this.ballX[eventIndex];
          adjustedY = this.fieldHeight - 1 - this.ballY[eventIndex];
        }
        else
        {
          adjustedX = this.ballX[eventIndex];
          adjustedY = this.ballY[eventIndex];
        }

        for (int playerIndex = 0; playerIndex < this.owner.squadSize; playerIndex++)
        {
          // Players off the pitch and role-0 players keep their layout cell in this pass.
          if ((this.owner.playerStats[teamIndex][playerIndex][MatchEngine.STATUS] != MatchEngine.ON_PITCH) || (this.owner.playerStats[teamIndex][playerIndex][MatchEngine.ROLE] == 0)) {
            continue;
          }
          int roleType;
          // Role 0 is skipped above, so only types 1-3 come out of this switch: roles 1-4 and 6
          // give type 1, roles 5 and 7-12 type 2, any other role type 3.
          switch (this.owner.playerStats[teamIndex][playerIndex][MatchEngine.ROLE])
          {
          case 0:
            roleType = 0;
            break;
          case 1:
          case 2:
          case 3:
          case 4:
          case 6:
            roleType = 1;
            break;
          case 5:
          case 7:
          case 8:
          case 9:
          case 10:
          case 11:
          case 12:
            roleType = 2;
            break;
          case 13:
          case 14:
          case 15:
          default:
            roleType = 3;
          }

          // Seven zones by ball column: columns 0-3 split into a middle band (rows 6-14, zone 0)
          // and flanks (zone 1), then columns 4-7, 8-13 and 14-17, and columns 18 upward split
          // into flanks (5) and middle (6). Ball (10, 2) in team view is zone 3.
          int targetZone = -1;
          if ((adjustedX <= 3) && (adjustedY >= 6) && (adjustedY <= 14)) {
            targetZone = 0;
          }
          else if ((adjustedX <= 3) && (((adjustedY >= 0) && (adjustedY <= 5)) || ((adjustedY >= 15) && (adjustedY <= 19)))) {
            targetZone = 1;
          }
          else if ((adjustedX >= 4) && (adjustedX <= 7) && (adjustedY >= 0) && (adjustedY <= 19)) {
            targetZone = 2;
          }
          else if ((adjustedX >= 8) && (adjustedX <= 13) && (adjustedY >= 0) && (adjustedY <= 19)) {
            targetZone = 3;
          }
          else if ((adjustedX >= 14) && (adjustedX <= 17) && (adjustedY >= 0) && (adjustedY <= 19)) {
            targetZone = 4;
          }
          else if ((adjustedX >= 18) && (adjustedX <= 21) && (((adjustedY >= 0) && (adjustedY <= 5)) || ((adjustedY >= 15) && (adjustedY <= 19)))) {
            targetZone = 5;
          }
          else if ((adjustedX >= 18) && (adjustedY >= 6) && (adjustedY <= 14)) {
            targetZone = 6;
          }

          int zoneOffset = this.offsetTable[teamIndex][targetZone][roleType];
          // Jitter of -1, 0 or +1, since the absolute remainder is 0-2; it is added before the
          // absolute test, which still holds because every absolute entry is -108 or lower.
          zoneOffset += -1 + Math.abs(this.owner.game.random.nextInt() % 3);

          // Absolute entry: -110 means column 10 for team 0 and 21 - 10 = 11 for team 1.
          if (zoneOffset < -100) {
            if (teamIndex == 0)
              this.owner.playerStats[teamIndex][playerIndex][12] = (byte)(-zoneOffset - 100);
            else
              this.owner.playerStats[teamIndex][playerIndex][12] = (byte)(this.fieldWidth - 1 - (-zoneOffset - 100));
          }
          else {
            // Relative entry: side 0, zone 3, role type 1 with ball column 10 gives 10 - 4 = 6
            // before jitter.
            this.owner.playerStats[teamIndex][playerIndex][12] = (byte)(zoneOffset + adjustedX);
          }

          // The column is clamped to 0-21 here; the later jitter step clamps only the side not
          // holding the event, to 1-20.
          if (this.owner.playerStats[teamIndex][playerIndex][12] < 0) {
            this.owner.playerStats[teamIndex][playerIndex][12] = 0;
          }
          else {
            if (this.owner.playerStats[teamIndex][playerIndex][12] > this.fieldWidth - 1)
            {
              this.owner.playerStats[teamIndex][playerIndex][12] = (byte)(this.fieldWidth - 1);
            }
          }

          // Ball in the top six rows: target rows 1-5 move up one, 6-12 up two, 13 and over up
          // five; row 0 is left alone because of the > 0 test. Row 14 with the ball in row 3
          // becomes 9.
          if ((adjustedY < 6) && (this.owner.playerStats[teamIndex][playerIndex][13] < 6) && (this.owner.playerStats[teamIndex][playerIndex][13] > 0)) {
            this.owner.playerStats[teamIndex][playerIndex][13] -= 1;
          }
          else if ((adjustedY < 6) && (this.owner.playerStats[teamIndex][playerIndex][13] <= 12) && (this.owner.playerStats[teamIndex][playerIndex][13] >= 6)) {
            this.owner.playerStats[teamIndex][playerIndex][13] -= 2;
          }
          else if ((adjustedY < 6) && (this.owner.playerStats[teamIndex][playerIndex][13] >= 13)) {
            this.owner.playerStats[teamIndex][playerIndex][13] -= 5;
          }

          // Ball below row 13 mirrors this: rows 1-5 move down five, 6-12 down two, 13 and over
          // down one, again skipping row 0. A ball row cannot be both below 6 and above 13, so at
          // most one of the two blocks runs.
          if ((adjustedY > 13) && (this.owner.playerStats[teamIndex][playerIndex][13] < 6) && (this.owner.playerStats[teamIndex][playerIndex][13] > 0)) {
            this.owner.playerStats[teamIndex][playerIndex][13] += 5;
          }
          else if ((adjustedY > 13) && (this.owner.playerStats[teamIndex][playerIndex][13] <= 12) && (this.owner.playerStats[teamIndex][playerIndex][13] >= 6)) {
            this.owner.playerStats[teamIndex][playerIndex][13] += 2;
          }
          else if ((adjustedY > 13) && (this.owner.playerStats[teamIndex][playerIndex][13] >= 13)) {
            this.owner.playerStats[teamIndex][playerIndex][13] += 1;
          }

          // Team 0 pulls only role-type-1 players toward the middle rows, and only with the ball
          // in columns 0-3: row 2 becomes 2 + (8 - 2) / 2 = 5, row 16 becomes 16 - (16 - 10) / 2 =
          // 13, and rows 7-11 stay.
          if (teamIndex == 0)
          {
            if ((roleType != 1) || (adjustedX >= 4))
            {
              continue;
            }
            if (this.owner.playerStats[teamIndex][playerIndex][13] < 7)
            {
              this.owner.playerStats[teamIndex][playerIndex][13] += (8 - this.owner.playerStats[teamIndex][playerIndex][13]) / 2;
            }
            else {
              if (this.owner.playerStats[teamIndex][playerIndex][13] > 11) {
                this.owner.playerStats[teamIndex][playerIndex][13] -= (this.owner.playerStats[teamIndex][playerIndex][13] - 10) / 2;
              }

            }
          }
          else
          {
            // Team 1 instead pulls role types 2 and 3 when the ball is beyond column 14 in its
            // frame, by a third: row 2 becomes 4 and row 16 becomes 14.
            if ((roleType == 1) || (adjustedX <= 14)) {
              continue;
            }
            if (this.owner.playerStats[teamIndex][playerIndex][13] < 7)
            {
              this.owner.playerStats[teamIndex][playerIndex][13] += (8 - this.owner.playerStats[teamIndex][playerIndex][13]) / 3;
            }
            else
              if (this.owner.playerStats[teamIndex][playerIndex][13] > 11)
                this.owner.playerStats[teamIndex][playerIndex][13] -= (this.owner.playerStats[teamIndex][playerIndex][13] - 10) / 3;
          }

        }

      }

      // Runs at kick-off too. Only on-pitch, non-role-0 players of the team not named in column 1,
      // whose slot also differs from the event player's slot, are jittered; any on-pitch role-0
      // player of either team is reset to column 0, row 10, which the mirror below turns into (22,
      // 10) for team 1.
      for (int playerIndex = 0; playerIndex < this.owner.squadSize; playerIndex++) {
        if ((this.owner.playerStats[teamIndex][playerIndex][MatchEngine.STATUS] != MatchEngine.ON_PITCH) || (this.owner.playerStats[teamIndex][playerIndex][MatchEngine.ROLE] == 0) || (playerIndex == this.eventTable[eventIndex][2]) || (teamIndex == this.eventTable[eventIndex][1]))
        {
          if ((this.owner.playerStats[teamIndex][playerIndex][MatchEngine.STATUS] == MatchEngine.ON_PITCH) && (this.owner.playerStats[teamIndex][playerIndex][MatchEngine.ROLE] == 0))
          {
            this.owner.playerStats[teamIndex][playerIndex][12] = 0;
            this.owner.playerStats[teamIndex][playerIndex][13] = (byte)(this.fieldHeight / 2);
          }
        }
        else {
          // The column moves by -2 to 0 and the row by -1 to +1, then both are kept one cell
          // inside the edge: columns 1-20, rows 1-18.
          this.owner.playerStats[teamIndex][playerIndex][12] += -2 + Math.abs(this.owner.game.random.nextInt() % 3);
          this.owner.playerStats[teamIndex][playerIndex][13] += -1 + Math.abs(this.owner.game.random.nextInt() % 3);

          if (this.owner.playerStats[teamIndex][playerIndex][12] < 1) {
            this.owner.playerStats[teamIndex][playerIndex][12] = 1;
          }
          if (this.owner.playerStats[teamIndex][playerIndex][12] > this.fieldWidth - 2) {
            this.owner.playerStats[teamIndex][playerIndex][12] = (byte)(this.fieldWidth - 2);
          }

          if (this.owner.playerStats[teamIndex][playerIndex][13] < 1) {
            this.owner.playerStats[teamIndex][playerIndex][13] = 1;
          }
          if (this.owner.playerStats[teamIndex][playerIndex][13] > this.fieldHeight - 2)
            this.owner.playerStats[teamIndex][playerIndex][13] = (byte)(this.fieldHeight - 2);
        }
      }
    }
    // The second team's targets are mirrored onto the opposite half
    int teamIndex = 1;
    for (int playerIndex = 0; playerIndex < this.owner.squadSize; playerIndex++) {
      if (this.owner.playerStats[teamIndex][playerIndex][MatchEngine.STATUS] != MatchEngine.ON_PITCH) continue;
      // Reflection uses width and height rather than the last index, so (0, 10) goes to (22, 10)
      // and (3, 2) to (19, 18).
      this.owner.playerStats[teamIndex][playerIndex][12] = (byte)(this.fieldWidth - this.owner.playerStats[teamIndex][playerIndex][12]);
      this.owner.playerStats[teamIndex][playerIndex][13] = (byte)(this.fieldHeight - this.owner.playerStats[teamIndex][playerIndex][13]);
    }

    for (teamIndex = 0; teamIndex < 2; teamIndex++) {
      for (int playerIndex = 0; playerIndex < this.owner.squadSize; playerIndex++) {
        // Only cells still at -1 are filled, so a player cell planAllEvents wrote for this event
        // before calling here is not overwritten.
        if (this.owner.playerStats[teamIndex][playerIndex][MatchEngine.STATUS] != MatchEngine.ON_PITCH) continue; if (this.eventPositions[teamIndex][playerIndex][eventIndex][0] != -1) {
          continue;
        }
        this.eventPositions[teamIndex][playerIndex][eventIndex][0] = this.owner.playerStats[teamIndex][playerIndex][12];
        this.eventPositions[teamIndex][playerIndex][eventIndex][1] = this.owner.playerStats[teamIndex][playerIndex][13];
      }
    }
  }

  /**
   * Writes the formation cell for layoutMode into playerStats 12 and 13 of each on-pitch player;
   * placePlayers then adjusts those values in place.
   */
  private void setDefaultTargets(int layoutMode)
  {
    // For each player on the pitch, this counts team-mates on the pitch with the same entry [5]
    // and how many of them have a higher entry [8], so rank 0 is the highest. Team 1 is passed
    // awaySide true.
    for (int teamIndex = 0; teamIndex < 2; teamIndex++) {
      for (int playerIndex = 0; playerIndex < this.owner.squadSize; playerIndex++) {
        if (this.owner.playerStats[teamIndex][playerIndex][MatchEngine.STATUS] != MatchEngine.ON_PITCH) continue;
        int sameRoleCount = 0;
        int higherOrderCount = 0;
        int playerRole = this.owner.playerStats[teamIndex][playerIndex][MatchEngine.ROLE];
        for (int otherIndex = 0; otherIndex < this.owner.squadSize; otherIndex++) {
          if ((otherIndex == playerIndex) || (this.owner.playerStats[teamIndex][otherIndex][MatchEngine.STATUS] != MatchEngine.ON_PITCH) || (this.owner.playerStats[teamIndex][otherIndex][MatchEngine.ROLE] != playerRole)) {
            continue;
          }
          // Equal ORDER values count for neither player, so two team-mates with the same role and
          // order both get rank 0 and therefore the same cell.
          if (this.owner.playerStats[teamIndex][otherIndex][MatchEngine.ORDER] > this.owner.playerStats[teamIndex][playerIndex][MatchEngine.ORDER]) {
            higherOrderCount++;
          }
          sameRoleCount++;
        }
        int[] defaultPos;
        if (teamIndex == 0)
        {
          defaultPos = computeTargetPosition(playerRole, higherOrderCount, sameRoleCount, false, layoutMode, -1);
        }
        else
        {
          defaultPos = computeTargetPosition(playerRole, higherOrderCount, sameRoleCount, true, layoutMode, -1);
        }
        this.owner.playerStats[teamIndex][playerIndex][12] = (byte)defaultPos[0];
        this.owner.playerStats[teamIndex][playerIndex][13] = (byte)defaultPos[1];
      }
    }
  }

  /**
   * Final per-event corrections, run after any second-half mirror so the cells it sets are already
   * in screen orientation. The last event of the batch may get a ball shift by type, penalties
   * rewrite this event and the one before it, and shots put the ball on a goal cell on the side
   * isFlipped picks.
   */
  private void applyEventEffect(int eventIndex)
  {
    // Only the final event is shifted: types -2, -3 and -4 move the ball 8, 4 and 1 columns toward
    // the high columns when isFlipped holds, -5 moves it 3 the other way, and unflipped sides
    // reverse each; clampX keeps the column within 0-22.
    if (this.eventCount - 1 == eventIndex)
    {
      if (this.eventTable[eventIndex][8] == -2) {
        if (isFlipped(this.eventTable[eventIndex][1])) {
          this.ballX[eventIndex] = clampX(this.ballX[eventIndex] + 8);
          this.ballY[eventIndex] = clampY(this.ballY[eventIndex]);
        } else {
          this.ballX[eventIndex] = clampX(this.ballX[eventIndex] - 8);
          this.ballY[eventIndex] = clampY(this.ballY[eventIndex]);
        }
      }

      if (this.eventTable[eventIndex][8] == -5) {
        if (isFlipped(this.eventTable[eventIndex][1])) {
          this.ballX[eventIndex] = clampX(this.ballX[eventIndex] - 3);
          this.ballY[eventIndex] = clampY(this.ballY[eventIndex]);
        } else {
          this.ballX[eventIndex] = clampX(this.ballX[eventIndex] + 3);
          this.ballY[eventIndex] = clampY(this.ballY[eventIndex]);
        }
      }

      if (this.eventTable[eventIndex][8] == -3) {
        if (isFlipped(this.eventTable[eventIndex][1])) {
          this.ballX[eventIndex] = clampX(this.ballX[eventIndex] + 4);
          this.ballY[eventIndex] = clampY(this.ballY[eventIndex]);
        } else {
          this.ballX[eventIndex] = clampX(this.ballX[eventIndex] - 4);
          this.ballY[eventIndex] = clampY(this.ballY[eventIndex]);
        }
      }

      if (this.eventTable[eventIndex][8] == -4) {
        if (isFlipped(this.eventTable[eventIndex][1])) {
          this.ballX[eventIndex] = clampX(this.ballX[eventIndex] + 1);

          // Type -4 also moves the ball five rows toward the middle: row 15 becomes 10 and row 4
          // becomes 9.
          if (this.ballY[eventIndex] > 12)
            this.ballY[eventIndex] = clampY(this.ballY[eventIndex] - 5);
          else
            this.ballY[eventIndex] = clampY(this.ballY[eventIndex] + 5);
        }
        else {
          this.ballX[eventIndex] = clampX(this.ballX[eventIndex] - 1);

          if (this.ballY[eventIndex] > 12)
            this.ballY[eventIndex] = clampY(this.ballY[eventIndex] - 5);
          else {
            this.ballY[eventIndex] = clampY(this.ballY[eventIndex] + 5);
          }
        }
      }

    }

    // A penalty needs an earlier event to hold the run-up, so at event 0 it only logs a message
    // and changes nothing.
    if ((this.eventTable[eventIndex][8] == MatchEngine.PENALTY_SAVED) || (this.eventTable[eventIndex][8] == MatchEngine.PENALTY_WIDE) || (this.eventTable[eventIndex][8] == MatchEngine.PENALTY_GOAL))
    {
      if (eventIndex > 0) {
        int attackerIndex = this.eventTable[eventIndex][2];
        // A flipped side shoots at the high-column goal: the ball ends on column 22 or 23 and the
        // taker stands on (20, 9) for this event.
        if (isFlipped(this.eventTable[eventIndex][1])) {
          if (this.eventTable[eventIndex][8] == MatchEngine.PENALTY_GOAL) {
            this.ballX[eventIndex] = 23;
            this.ballY[eventIndex] = 9;
          }
          if (this.eventTable[eventIndex][8] == MatchEngine.PENALTY_SAVED) {
            this.ballX[eventIndex] = 22;
            this.ballY[eventIndex] = 9;
          }
          if (this.eventTable[eventIndex][8] == MatchEngine.PENALTY_WIDE) {
            this.ballX[eventIndex] = 23;
            this.ballY[eventIndex] = 7;
          }
          this.eventPositions[this.eventTable[eventIndex][1]][attackerIndex][eventIndex][0] = 20;
          this.eventPositions[this.eventTable[eventIndex][1]][attackerIndex][eventIndex][1] = 9;
          // From here on eventIndex names the previous event, including in the shot checks after
          // this block: its ball goes to (20, 9), the taker to (19, 9), and on-pitch role-0
          // players of that event's team to (22, 9).
          eventIndex--;
          this.ballX[eventIndex] = 20;
          this.ballY[eventIndex] = 9;

          this.eventPositions[this.eventTable[eventIndex][1]][attackerIndex][eventIndex][0] = 19;
          this.eventPositions[this.eventTable[eventIndex][1]][attackerIndex][eventIndex][1] = 9;

          for (int playerIndex = 0; playerIndex < this.owner.squadSize; playerIndex++) {
            if ((this.owner.playerStats[this.eventTable[eventIndex][1]][playerIndex][MatchEngine.STATUS] != MatchEngine.ON_PITCH) || (this.owner.playerStats[this.eventTable[eventIndex][1]][playerIndex][MatchEngine.ROLE] != 0))
            {
              continue;
            }
            this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][0] = 22;
            this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][1] = 9;
          }

        }
        else
        {
          // An unflipped side mirrors this onto the low-column goal: ball at column -1 or 0, taker
          // at (2, 9), then the previous event gets ball (2, 9), taker (3, 9) and role-0 players
          // (0, 9).
          if (this.eventTable[eventIndex][8] == MatchEngine.PENALTY_GOAL) {
            this.ballX[eventIndex] = -1;
            this.ballY[eventIndex] = 9;
          }
          if (this.eventTable[eventIndex][8] == MatchEngine.PENALTY_SAVED) {
            this.ballX[eventIndex] = 0;
            this.ballY[eventIndex] = 9;
          }
          if (this.eventTable[eventIndex][8] == MatchEngine.PENALTY_WIDE) {
            this.ballX[eventIndex] = -1;
            this.ballY[eventIndex] = 11;
          }
          this.eventPositions[this.eventTable[eventIndex][1]][attackerIndex][eventIndex][0] = 2;
          this.eventPositions[this.eventTable[eventIndex][1]][attackerIndex][eventIndex][1] = 9;
          eventIndex--;
          this.ballX[eventIndex] = 2;
          this.ballY[eventIndex] = 9;

          this.eventPositions[this.eventTable[eventIndex][1]][attackerIndex][eventIndex][0] = 3;
          this.eventPositions[this.eventTable[eventIndex][1]][attackerIndex][eventIndex][1] = 9;

          for (int playerIndex = 0; playerIndex < this.owner.squadSize; playerIndex++) {
            if ((this.owner.playerStats[this.eventTable[eventIndex][1]][playerIndex][MatchEngine.STATUS] != MatchEngine.ON_PITCH) || (this.owner.playerStats[this.eventTable[eventIndex][1]][playerIndex][MatchEngine.ROLE] != 0))
            {
              continue;
            }
            this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][0] = 0;
            this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][1] = 9;
          }
        }
      }
      else
      {
        System.out.println("Unsafe penaltly");
      }
    }

    // Shot cells are set again here although planAllEvents set them earlier, because the
    // second-half mirror turns (-1, 10) into (21, 10); setting them after the mirror keeps them on
    // the goal line.
    if (this.eventTable[eventIndex][8] == MatchEngine.SHOT_GOAL) {
      if (isFlipped(this.eventTable[eventIndex][1])) {
        this.ballX[eventIndex] = 23;
        this.ballY[eventIndex] = 10;
      } else {
        this.ballX[eventIndex] = -1;
        this.ballY[eventIndex] = 10;
      }

    }

    if (this.eventTable[eventIndex][8] == MatchEngine.SHOT_SAVED) {
      if (isFlipped(this.eventTable[eventIndex][1])) {
        this.ballX[eventIndex] = 22;
        this.ballY[eventIndex] = 10;
      } else {
        this.ballX[eventIndex] = 0;
        this.ballY[eventIndex] = 10;
      }

    }

    if (this.eventTable[eventIndex][8] == MatchEngine.SHOT_WIDE) {
      if (isFlipped(this.eventTable[eventIndex][1])) {
        this.ballX[eventIndex] = 23;
        this.ballY[eventIndex] = 9;
      } else {
        this.ballX[eventIndex] = -1;
        this.ballY[eventIndex] = 11;
      }
    }
  }

  /**
   * True for team 0 in the first half and for team 1 in the second, and that team's shots go to
   * the high-column goal; any team id other than 0 follows team 1's rule.
   */
  private boolean isFlipped(int teamId) {
    if (teamId == 0) {
      if (this.owner.firstHalf) {
        return true;
      }
      return false;
    }

    if (this.owner.firstHalf) {
      return false;
    }
    return true;
  }

  /**
   * Fills ballX, ballY and eventPositions for events 0 to eventCount - 1. It runs from the last
   * event back to the first because an earlier event's ball cell is built from player cells
   * already planned for the event after it. reset must have set the arrays to -1 and the event
   * rows must already be in place.
   */
  public final void planAllEvents()
  {
    for (int eventIndex = this.eventCount - 1; eventIndex >= 0; eventIndex--) {
      int[] targetPos;
      if (this.eventTable[eventIndex][8] == MatchEngine.KICK_OFF)
      {
        // Kick-off always starts at (11, 10) and skips the derivation below.
        this.ballX[eventIndex] = 11;
        this.ballY[eventIndex] = 10;
      } else {
        if (eventIndex == this.eventCount - 1)
        {
          // The last event places the ball from column 7 alone: remainder 1, 2 or 0 by 3 picks
          // column 3, 10 or 17, and values 1-3, 4-6, 7-9, 10-12 or 13 up pick row 2, 5, 10, 15 or
          // 19. Value 8 gives (10, 10), value 14 gives (10, 19), and value 0 is the special case
          // (0, 10).
          int ballValue = this.eventTable[eventIndex][7];

          targetPos = new int[2];
          if (ballValue % 3 == 1) {
            targetPos[0] = 3;
          } else if (ballValue % 3 == 2) {
            targetPos[0] = 10;
          } else if (ballValue % 3 == 0) {
            targetPos[0] = 17;
          }
          if (ballValue >= 13) {
            targetPos[1] = 19;
          } else if (ballValue >= 10) {
            targetPos[1] = 15;
          } else if (ballValue >= 7) {
            targetPos[1] = 10;
          } else if (ballValue >= 4) {
            targetPos[1] = 5;
          } else if (ballValue >= 1) {
            targetPos[1] = 2;
          }
          if (ballValue == 0) {
            targetPos[1] = 10;
            targetPos[0] = 0;
          }
          // Team 1 in the first half is reflected: (3, 2) becomes (19, 18).
          if ((this.eventTable[eventIndex][1] == 1) && (this.owner.firstHalf)) {
            targetPos = mirrorPoint(targetPos);
          }
          this.ballX[eventIndex] = targetPos[0];
          this.ballY[eventIndex] = targetPos[1];
        } else {
          int baseX = 0;
          int baseY = 0;
          int playerIndex = 0;
          // Otherwise the ball starts near a player's cell in the next event, so that event must
          // already be planned.
          if (this.eventTable[eventIndex][8] == MatchEngine.RECEIVE)
          {
            // RECEIVE uses the event player's own next-event cell unchanged.
            playerIndex = this.eventTable[eventIndex][2];

            baseX = this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][(eventIndex + 1)][0];

            baseY = this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][(eventIndex + 1)][1];
          }
          else if (this.eventTable[eventIndex][8] == MatchEngine.KICK_OFF) {
            baseX = this.fieldWidth / 2;
            baseY = this.fieldHeight / 2;
            System.out.println("Kick off..." + baseX + "," + baseY);
          }
          else if (this.eventTable[eventIndex][8] == MatchEngine.CARRY) {
            // CARRY starts a quarter of the column back: next column 12 gives 12 - 3 = 9, or 15
            // for team 1 in the first half, where the step is reversed.
            playerIndex = this.eventTable[eventIndex][2];
            int nextX = this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][(eventIndex + 1)][0];

            baseY = this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][(eventIndex + 1)][1];
            int dx = -(nextX / 4);
            if ((this.eventTable[eventIndex][1] == 1) && (this.owner.firstHalf)) {
              dx = -dx;
            }
            baseX = nextX + dx;
          } else if ((this.eventTable[eventIndex][8] == 1) || (this.eventTable[eventIndex][8] == MatchEngine.PASS) || (this.eventTable[eventIndex][8] == MatchEngine.CROSS))
          {
            // Passes and crosses use the next event's player, looked up under this event's team;
            // type 1 steps back half the column, PASS a quarter and CROSS not at all, so a next
            // column of 16 gives 8, 12 or 16.
            playerIndex = this.eventTable[(eventIndex + 1)][2];
            int nextX = this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][(eventIndex + 1)][0];

            baseY = this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][(eventIndex + 1)][1];

            int dx = 0;
            if (this.eventTable[eventIndex][8] == 1)
              dx = -(nextX / 2);
            else if (this.eventTable[eventIndex][8] == MatchEngine.PASS)
              dx = -(nextX / 4);
            else if (this.eventTable[eventIndex][8] == MatchEngine.TAKE) {
              dx = nextX / 4;
            }
            if ((this.eventTable[eventIndex][1] == 1) && (this.owner.firstHalf)) {
              dx = -dx;
            }
            baseX = nextX + dx;
          } else if (this.eventTable[eventIndex][8] == MatchEngine.TAKE)
          {
            // TAKE keeps the event player's next-event cell; any other type leaves the base at (0,
            // 0) with slot 0.
            playerIndex = this.eventTable[eventIndex][2];
            baseX = this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][(eventIndex + 1)][0];

            baseY = this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][(eventIndex + 1)][1];
          }
          // Jitter of -1 to +1 on each axis, then the cell is kept one inside the edges; a (0, 0)
          // base always ends at (1, 1).
          baseX += -1 + Math.abs(this.owner.game.random.nextInt() % 3);
          baseY += -1 + Math.abs(this.owner.game.random.nextInt() % 3);
          if (baseX < 1) baseX = 1;
          if (baseX > this.fieldWidth - 2) baseX = this.fieldWidth - 2;
          if (baseY < 1) baseY = 1;
          if (baseY > this.fieldHeight - 2) baseY = this.fieldHeight - 2;
          targetPos = new int[2];
          targetPos[0] = baseX;
          targetPos[1] = baseY;

          // This cell goes to the chosen player for this event, so placePlayers will not overwrite
          // it; for passes that player is the next event's player.
          this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][0] = targetPos[0];

          this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][1] = targetPos[1];

          this.ballX[eventIndex] = targetPos[0];
          this.ballY[eventIndex] = targetPos[1];
        }
      }
      // Shot cells are chosen by team id only here; in the second half applyEventEffect sets them
      // again after the mirror.
      if (this.eventTable[eventIndex][8] == MatchEngine.SHOT_GOAL)
      {
        if (this.eventTable[eventIndex][1] == 0) {
          this.ballX[eventIndex] = 23;
          this.ballY[eventIndex] = 10;
        } else {
          this.ballX[eventIndex] = -1;
          this.ballY[eventIndex] = 10;
        }
      }

      if (this.eventTable[eventIndex][8] == MatchEngine.SHOT_SAVED) {
        if (this.eventTable[eventIndex][1] == 0) {
          this.ballX[eventIndex] = 22;
          this.ballY[eventIndex] = 10;
        } else {
          this.ballX[eventIndex] = 0;
          this.ballY[eventIndex] = 10;
        }
      }

      if (this.eventTable[eventIndex][8] == MatchEngine.SHOT_WIDE) {
        if (this.eventTable[eventIndex][1] == 0) {
          this.ballX[eventIndex] = 23;
          this.ballY[eventIndex] = 9;
        } else {
          this.ballX[eventIndex] = -1;
          this.ballY[eventIndex] = 11;
        }
      }

      // Formation and jitter come after the ball cell is fixed, since zones are taken from it.
      placePlayers(eventIndex);

      int playerIndex = this.eventTable[eventIndex][2];
      // Picks a row band for a player near goal: a column-7 value of 5 gives (5 - 1) % 3 = 1 and
      // rows 9-11, while a value of 0 gives -1 and sets no row.
      int positionPhase = (this.eventTable[eventIndex][7] - 1) % 3;

      // A ball on a right-hand goal cell puts the event player in columns 20-22, and a left-hand
      // one puts the player in columns 1-3. Otherwise the player stands on the ball cell. An event
      // without a player (-1) places no one.
      if ((playerIndex != -1) && (((this.ballX[eventIndex] == 23) && (this.ballY[eventIndex] == 9)) || ((this.ballX[eventIndex] == 22) && (this.ballY[eventIndex] == 10)) || ((this.ballX[eventIndex] == 23) && (this.ballY[eventIndex] == 10))))
      {
        this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][0] = (20 + Math.abs(this.owner.game.random.nextInt() % 3));

        if (positionPhase == 0)
          this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][1] = (3 + Math.abs(this.owner.game.random.nextInt() % 3));
        else if (positionPhase == 1)
          this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][1] = (9 + Math.abs(this.owner.game.random.nextInt() % 3));
        else if (positionPhase == 2) {
          this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][1] = (12 + Math.abs(this.owner.game.random.nextInt() % 3));
        }

      }
      else if ((playerIndex != -1) && (((this.ballX[eventIndex] == -1) && (this.ballY[eventIndex] == 11)) || ((this.ballX[eventIndex] == 0) && (this.ballY[eventIndex] == 10)) || ((this.ballX[eventIndex] == -1) && (this.ballY[eventIndex] == 10))))
      {
        this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][0] = (1 + Math.abs(this.owner.game.random.nextInt() % 3));

        if (positionPhase == 0)
          this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][1] = (3 + Math.abs(this.owner.game.random.nextInt() % 3));
        else if (positionPhase == 1)
          this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][1] = (9 + Math.abs(this.owner.game.random.nextInt() % 3));
        else if (positionPhase == 2)
          this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][1] = (12 + Math.abs(this.owner.game.random.nextInt() % 3));
      }
      else if (playerIndex != -1)
      {
        this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][0] = this.ballX[eventIndex];

        this.eventPositions[this.eventTable[eventIndex][1]][playerIndex][eventIndex][1] = this.ballY[eventIndex];
      }

      // Squad slot 0 of team 0 is pinned to (0, 10) and of team 1 to (22, 10) in every event,
      // after all other placement, so nothing above moves it.
      this.eventPositions[0][0][eventIndex][0] = 0;
      this.eventPositions[0][0][eventIndex][1] = 10;
      this.eventPositions[1][0][eventIndex][0] = 22;
      this.eventPositions[1][0][eventIndex][1] = 10;
    }

    // In the second half every cell, including -1 placeholders, is reflected through mirrorPoint:
    // a (-1, -1) entry becomes (21, 19).
    if (!this.owner.firstHalf)
    {
      // flipPoint is replaced by each mirrorPoint result and then reused as the input buffer for
      // the next cell.
      int[] flipPoint = new int[2];

      for (int eventIndex = 0; eventIndex < this.eventCount; eventIndex++) {
        for (int teamIndex = 0; teamIndex < 2; teamIndex++) {
          for (int playerIndex = 0; playerIndex < this.owner.squadSize; playerIndex++) {
            flipPoint[0] = this.eventPositions[teamIndex][playerIndex][eventIndex][0];

            flipPoint[1] = this.eventPositions[teamIndex][playerIndex][eventIndex][1];
            flipPoint = mirrorPoint(flipPoint);
            this.eventPositions[teamIndex][playerIndex][eventIndex][0] = flipPoint[0];

            this.eventPositions[teamIndex][playerIndex][eventIndex][1] = flipPoint[1];
          }
        }

        flipPoint[0] = this.ballX[eventIndex];
        flipPoint[1] = this.ballY[eventIndex];
        flipPoint = mirrorPoint(flipPoint);
        this.ballX[eventIndex] = flipPoint[0];
        this.ballY[eventIndex] = flipPoint[1];
      }
    }

    // Forward order lets a penalty at event i rewrite event i - 1 after that event's own pass has
    // already run.
    for (int eventIndex = 0; eventIndex < this.eventCount; eventIndex++)
      applyEventEffect(eventIndex);
  }

  // Positions are computed in units of 1/10000 cell and scaled back at the end
  private int[] computeTargetPosition(int positionType, int indexRank, int groupCount, boolean awaySide, int layoutMode, int matchState)
  {
    // fieldHeightScaled spans the rows (fieldHeight, 200000) and fieldWidthScaled spans the columns
    // (fieldWidth, 220000). Results are truncated by the final division. A mode other than 0, 1 or
    // 2 returns (0,0). awaySide matters only in mode 2, and matchState is never read.
    int targetX = 0;
    int targetY = 0;

    int[] result = new int[2];
    int fieldHeightScaled = this.fieldHeight * 10000;
    int fieldWidthScaled = this.fieldWidth * 10000;

    if ((layoutMode == 0) || (layoutMode == 1) || (layoutMode == 2)) {
      if (layoutMode == 0)
      {
        // Shift binds looser than division, so this is (width / 3) * 2. That turns 220000 into
        // 146666, compressing mode 0 positions into the first two thirds of the columns.
        fieldWidthScaled = fieldWidthScaled / 3 << 1;
      }
      if (layoutMode == 2)
      {
        // Mode 2 ignores groupCount. Role 0 goes to (0, 10); on the home side role 8 rank 0 gets
        // (22, 0), rank 1 gets (11, 11), role 1 gets (11, 7) and role 3 gets (11, 14).
        if (positionType == 0) {
          targetX = 0;
          targetY = fieldHeightScaled / 2;
        } else if (!awaySide)
        {
          if ((positionType == 8) && (indexRank == 0)) {
            targetX = fieldWidthScaled;
            targetY = 0;
          } else if ((positionType == 8) && (indexRank == 1)) {
            targetX = fieldWidthScaled / 2;
            targetY = targetX;
          } else if (positionType == 1) {
            targetX = fieldWidthScaled / 2;
            targetY = fieldWidthScaled / 3;
          } else if (positionType == 3) {
            targetX = fieldWidthScaled / 2;
            targetY = (fieldWidthScaled / 3 << 1);
          } else {
            // The value drawn here is discarded, but it still advances the shared random sequence,
            // so every later draw depends on this call.
            this.owner.game.random.nextInt();
            // Other home roles land on column 20 (201663 / 10000) and row 9, 10 or 12, from 18333
            // times 5, 6 or 7.
            targetX = fieldWidthScaled / 12 * (11 + Math.abs(0));

            targetY = fieldWidthScaled / 12 * (5 + Math.abs(this.owner.game.random.nextInt() % 3));
          }

        }
        else if (awaySide) {
          // Away side: role 14 rank 0 goes to (11, 12), role 8 rank 1 to (11, 9), and others to
          // column 20 or 21 and row 9, 10 or 12.
          if ((positionType == 14) && (indexRank == 0)) {
            targetX = fieldWidthScaled / 2;
            targetY = fieldWidthScaled / 12 * 7;
          } else if ((positionType == 8) && (indexRank == 1)) {
            targetX = fieldWidthScaled / 2;
            targetY = fieldWidthScaled / 12 * 5;
          } else {
            targetX = fieldWidthScaled / 12 * (11 + Math.abs(this.owner.game.random.nextInt() % 2));

            targetY = fieldWidthScaled / 12 * (5 + Math.abs(this.owner.game.random.nextInt() % 3));
          }

        }

      }
      else if (positionType == 0) {
        targetX = 0;
        targetY = fieldHeightScaled / 2;
      } else if (positionType == 1) {
        // Modes 0 and 1 give fixed cells for wide roles: in mode 1 role 1 is (3, 2) and role 15 is
        // (18, 17); mode 0 narrows the columns, so role 1 is (2, 2) and role 15 is (12, 17).
        targetX = fieldWidthScaled / 7;
        targetY = fieldHeightScaled / 7;
      } else if (positionType == 3) {
        targetX = fieldWidthScaled / 7;
        targetY = fieldHeightScaled / 7 * 6;
      } else if (positionType == 4) {
        targetX = fieldWidthScaled / 3;
        targetY = fieldHeightScaled / 7;
      } else if (positionType == 6) {
        targetX = fieldWidthScaled / 3;
        targetY = fieldHeightScaled / 7 * 6;
      } else if (positionType == 7) {
        targetX = fieldWidthScaled / 2;
        targetY = fieldHeightScaled / 7;
      } else if (positionType == 9) {
        targetX = fieldWidthScaled / 2;
        targetY = fieldHeightScaled / 7 * 6;
      } else if (positionType == 10) {
        targetX = fieldWidthScaled / 4 * 3;
        targetY = fieldHeightScaled / 7;
      } else if (positionType == 12) {
        targetX = fieldWidthScaled / 4 * 3;
        targetY = fieldHeightScaled / 7 * 6;
      } else if (positionType == 13) {
        targetX = fieldWidthScaled / 7 * 6;
        targetY = fieldHeightScaled / 7;
      } else if (positionType == 15) {
        targetX = fieldWidthScaled / 7 * 6;
        targetY = fieldHeightScaled / 7 * 6;
      }
      else {
        // Central roles 2, 5, 8, 11 and 14 take their column here; any role number matched nowhere
        // arrives with column 0.
        if (positionType == 2) {
          targetX = fieldWidthScaled / 7;
        } else if (positionType == 5) {
          targetX = fieldWidthScaled / 3;
        } else if (positionType == 8) {
          targetX = fieldWidthScaled / 2;
        } else if (positionType == 11) {
          targetX = fieldWidthScaled * 3 / 4;
        } else if (positionType == 14) {
          targetX = fieldWidthScaled * 6 / 7;
        }

        // Rows spread team-mates sharing a role: alone gives row 10, a pair gives rows 8 and 12,
        // three give rows 5, 10 and 14 by rank; with three or more others sharing the role, or a
        // rank beyond the listed ones, the row stays 0.
        if (groupCount == 0) {
          targetY = fieldHeightScaled / 2;
        }
        else if ((groupCount == 1) && (indexRank == 0)) {
          targetY = (fieldHeightScaled << 1) / 5;
        } else if ((groupCount == 1) && (indexRank == 1)) {
          targetY = fieldHeightScaled * 3 / 5;
        } else if ((groupCount == 2) && (indexRank == 0)) {
          targetY = (fieldHeightScaled << 1) / 7;
        } else if ((groupCount == 2) && (indexRank == 1)) {
          targetY = fieldHeightScaled / 2;
        } else if ((groupCount == 2) && (indexRank == 2)) {
          targetY = fieldHeightScaled * 5 / 7;
        }
      }

    }

    // Integer division truncates, so 57142 becomes row 5.
    result[0] = (targetX / 10000);
    result[1] = (targetY / 10000);

    return result;
  }

  /**
   * Draws the background one cell up and left of originX and originY, then centres subBenchIcon
   * horizontally on it directly above its top edge; with the default origin the background starts
   * at pixel (12, 15).
   */
  public final void drawPitch(Graphics g)
  {
    int baseX = this.originX;
    int baseY = this.originY;
    g.drawImage(this.owner.game.host.gameCanvas.background, baseX - this.cellWidth, baseY - this.cellHeight, 0);

    int arrowHalfWidth = this.owner.game.host.gameCanvas.subBenchIcon.getWidth() / 2;
    int bgHalfWidth = this.owner.game.host.gameCanvas.background.getWidth() / 2;

    g.drawImage(this.owner.game.host.gameCanvas.subBenchIcon, baseX - this.cellWidth + bgHalfWidth - arrowHalfWidth, baseY - this.cellHeight - this.owner.game.host.gameCanvas.subBenchIcon.getHeight(), 0);
  }

  /**
   * Pixel centre of a cell: with the default origin, cell (3, 2) maps to (20 + 24 + 4, 20 + 10 +
   * 2) = (48, 32). Cells off the pitch, such as column -1 or row -3, map outside it the same way.
   */
  private int[] cellToPixel(int baseX, int baseY, int cellIndexX, int cellIndexY) {
    int xOffset = cellIndexX * this.cellWidth;
    int yOffset = cellIndexY * this.cellHeight;
    int halfWidth = this.cellWidth / 2;
    int halfHeight = this.cellHeight / 2;
    int[] result = new int[2];
    result[0] = (baseX + xOffset + halfWidth);
    result[1] = (baseY + yOffset + halfHeight);
    return result;
  }

  /**
   * Keeps a shaded colour channel within 0-255 after drawPlayer adds or subtracts from it.
   */
  private static int clampColor(int value)
  {
    if (value > 255)
      return 255;
    if (value < 0)
      return 0;
    return value;
  }

  /**
   * Allows column fieldWidth itself (22), one past the last pitch column; clampY likewise allows
   * row 20.
   */
  private int clampX(int value) {
    if (value > this.fieldWidth)
      return this.fieldWidth;
    if (value < 0)
      return 0;
    return value;
  }

  private int clampY(int value) {
    if (value > this.fieldHeight)
      return this.fieldHeight;
    if (value < 0)
      return 0;
    return value;
  }

  /**
   * Outlines a ring eight pixels wide and eight tall around (baseX, baseY), leaving the centre
   * untouched so the player figure shows through.
   */
  private static void drawMarker(Graphics g, int baseX, int baseY, int color) {
    g.setColor(color);
    g.drawLine(baseX + 3, baseY - 2, baseX + 3, baseY - 2);
    g.drawLine(baseX + 3, baseY + 1, baseX + 3, baseY + 1);
    g.drawLine(baseX - 2, baseY - 2, baseX - 2, baseY - 2);
    g.drawLine(baseX - 2, baseY + 1, baseX - 2, baseY + 1);
    g.drawLine(baseX - 3, baseY - 1, baseX - 3, baseY);
    g.drawLine(baseX + 4, baseY - 1, baseX + 4, baseY);
    g.drawLine(baseX - 1, baseY - 3, baseX - 1, baseY - 3);
    g.drawLine(baseX - 1, baseY + 2, baseX - 1, baseY + 2);
    g.drawLine(baseX + 2, baseY - 3, baseX + 2, baseY - 3);
    g.drawLine(baseX + 2, baseY + 2, baseX + 2, baseY + 2);
    g.drawLine(baseX, baseY + 3, baseX + 1, baseY + 3);
    g.drawLine(baseX, baseY - 4, baseX + 1, baseY - 4);
  }

  /**
   * Shades are read back from the Graphics' current colour, so they compound: team colour (200, 0,
   * 0) gives (230, 30, 30) for the highlight column, (240, 40, 40) beside it, (170, 0, 0) for the
   * dark side and (140, 0, 0) for the outline.
   */
  private void drawPlayer(Graphics g, int baseX, int baseY, int teamColor) {
    g.setColor(teamColor);

    g.setColor(clampColor(g.getRedComponent() + 30), clampColor(g.getGreenComponent() + 30), clampColor(g.getBlueComponent() + 30));

    g.drawLine(baseX + 1, baseY - 1, baseX + 1, baseY);
    g.setColor(clampColor(g.getRedComponent() + 10), clampColor(g.getGreenComponent() + 10), clampColor(g.getBlueComponent() + 10));

    g.drawLine(baseX, baseY - 1, baseX, baseY);
    g.setColor(teamColor);
    g.drawLine(baseX - 1, baseY - 1, baseX - 1, baseY);
    g.drawLine(baseX - 2, baseY - 1, baseX - 2, baseY);
    g.drawLine(baseX, baseY - 2, baseX, baseY - 2);
    g.drawLine(baseX, baseY - 3, baseX, baseY - 3);
    g.drawLine(baseX, baseY + 1, baseX, baseY + 1);
    g.drawLine(baseX, baseY + 2, baseX, baseY + 2);
    g.drawLine(baseX - 1, baseY - 2, baseX - 1, baseY - 2);
    g.drawLine(baseX - 1, baseY + 1, baseX - 1, baseY + 1);
    g.setColor(clampColor(g.getRedComponent() - 30), clampColor(g.getGreenComponent() - 30), clampColor(g.getBlueComponent() - 30));

    g.drawLine(baseX + 2, baseY - 1, baseX + 2, baseY);
    g.drawLine(baseX + 3, baseY - 1, baseX + 3, baseY);
    g.drawLine(baseX + 1, baseY - 2, baseX + 1, baseY - 2);
    g.drawLine(baseX + 1, baseY - 3, baseX + 1, baseY - 3);
    g.drawLine(baseX + 1, baseY + 1, baseX + 1, baseY + 1);
    g.drawLine(baseX + 1, baseY + 2, baseX + 1, baseY + 2);
    g.drawLine(baseX + 2, baseY - 2, baseX + 2, baseY - 2);
    g.drawLine(baseX + 2, baseY + 1, baseX + 2, baseY + 1);
    // The second darkening reads the already darkened colour, so the outline ring, on the same
    // pixels drawMarker uses, ends 60 below the team colour per channel.
    g.setColor(clampColor(g.getRedComponent() - 30), clampColor(g.getGreenComponent() - 30), clampColor(g.getBlueComponent() - 30));

    g.drawLine(baseX + 3, baseY - 2, baseX + 3, baseY - 2);
    g.drawLine(baseX + 3, baseY + 1, baseX + 3, baseY + 1);
    g.drawLine(baseX - 2, baseY - 2, baseX - 2, baseY - 2);
    g.drawLine(baseX - 2, baseY + 1, baseX - 2, baseY + 1);
    g.drawLine(baseX - 3, baseY - 1, baseX - 3, baseY);
    g.drawLine(baseX + 4, baseY - 1, baseX + 4, baseY);
    g.drawLine(baseX - 1, baseY - 3, baseX - 1, baseY - 3);
    g.drawLine(baseX - 1, baseY + 2, baseX - 1, baseY + 2);
    g.drawLine(baseX + 2, baseY - 3, baseX + 2, baseY - 3);
    g.drawLine(baseX + 2, baseY + 2, baseX + 2, baseY + 2);
    g.drawLine(baseX, baseY + 3, baseX + 1, baseY + 3);
    g.drawLine(baseX, baseY - 4, baseX + 1, baseY - 4);
  }

  /**
   * Draws two 18-pixel bars under the pitch, each half the background wide, in each team's
   * kitColors pair; with the defaults their top is at 20 + 5 * 20 + 10 = 130. Each label starts 2
   * pixels in from its bar's left edge.
   */
  public final void drawScoreBar(Graphics g, String leftLabel, String rightLabel) {
    int halfBgWidth = this.owner.game.host.gameCanvas.background.getWidth() / 2;
    int savedY = this.originY;
    g.setColor(this.owner.kitColors[0][0]);
    g.fillRect(this.originX - this.cellWidth, this.originY + this.cellHeight * this.fieldHeight + (this.cellHeight << 1), halfBgWidth, 18);

    g.setColor(this.owner.kitColors[0][1]);
    this.owner.game.host.gameCanvas.drawTextAt(g, 0, leftLabel, this.originX - this.cellWidth + 2, this.originY + this.cellHeight * this.fieldHeight + (this.cellHeight << 1));

    g.setColor(0, 0, 0);
    g.setColor(this.owner.kitColors[1][0]);
    g.fillRect(this.originX - this.cellWidth + halfBgWidth, this.originY + this.cellHeight * this.fieldHeight + (this.cellHeight << 1), halfBgWidth, 18);

    g.setColor(this.owner.kitColors[1][1]);
    this.owner.game.host.gameCanvas.drawTextAt(g, 0, rightLabel, this.originX - this.cellWidth + 2 + halfBgWidth, this.originY + this.cellHeight * this.fieldHeight + (this.cellHeight << 1));

    g.setColor(0, 0, 0);
    this.originY = savedY;
  }

  /**
   * Playback loop for one planned batch, ticking every 10 ms. Each frame draws positions between
   * currentEvent and nextEvent, may post commentary, then advances by the rules below; afterwards
   * reset clears the batch, so it must be planned again before another run.
   */
  public final void run() {
    try {
      long startTime = System.currentTimeMillis();
      this.homeColor = this.owner.kitColors[0][0];
      this.homeTextColor = this.owner.kitColors[0][1];
      this.awayColor = this.owner.kitColors[1][0];
      this.awayTextColor = this.owner.kitColors[1][1];
      updateSpeed();
      this.replayIndex = -1;

      // Continues until currentEvent reaches eventCount or thread is set to anything other than
      // the executing thread.
      while ((this.currentEvent < this.eventCount) && (Thread.currentThread() == this.thread)) {
        try
        {
          // A ball planned at (0, 0) is moved to (3, 3) in the stored array before drawing.
          if ((this.ballX[this.currentEvent] == 0) && (this.ballY[this.currentEvent] == 0))
          {
            this.ballX[this.currentEvent] = 3;
            this.ballY[this.currentEvent] = 3;
          }

          // Drawing happens only when both ends of the transition are planned and the canvas
          // loaded flag is clear; for the last event nextEvent equals eventCount, whose entries
          // planning never writes, so after reset they stay at -10 and that frame is skipped.
          if ((this.ballX[this.nextEvent] != -10) && (this.ballY[this.nextEvent] != -10) && (this.ballX[this.currentEvent] != -10) && (this.ballY[this.currentEvent] != -10) && (!this.owner.game.host.gameCanvas.loaded)) {
            // repainting is raised around the frame and lowered only if drawing completes; the
            // catch below logs its value.
            this.owner.game.host.gameCanvas.repainting = true;

            drawPitch(this.graphics);

            Graphics g = this.graphics;

            // Team 0 is drawn first with home colours; the assignments after the inner loop switch
            // to away colours for team 1.
            int playerColor = this.homeColor;
            int textColor = this.homeTextColor;
            int benchCount = 0;

            for (int teamIndex = 0; teamIndex < 2; teamIndex++) {
              for (int playerIndex = 0; playerIndex < this.owner.squadSize; playerIndex++)
              {
                if (this.owner.playerStats[teamIndex][playerIndex][MatchEngine.STATUS] == MatchEngine.ON_PITCH)
                {
                  int[] currentPos = cellToPixel(this.originX, this.originY, this.eventPositions[teamIndex][playerIndex][this.currentEvent][0], this.eventPositions[teamIndex][playerIndex][this.currentEvent][1]);

                  int[] nextPos = cellToPixel(this.originX, this.originY, this.eventPositions[teamIndex][playerIndex][this.nextEvent][0], this.eventPositions[teamIndex][playerIndex][this.nextEvent][1]);

                  int startX = currentPos[0];
                  int startY = currentPos[1];
                  int endX = nextPos[0];
                  int endY = nextPos[1];

                  int totalDx = endX - startX;
                  int totalDy = endY - startY;
                  // Linear step scaled by 100 to keep precision: 40 pixels over 20 ticks at tick 5
                  // gives 4000 / 20 = 200, then 200 * 5 / 100 = 10 pixels.
                  int scaledDx = totalDx * 100 / this.ticksPerEvent;
                  int deltaX = scaledDx * this.tickCounter / 100;

                  int scaledDy = totalDy * 100 / this.ticksPerEvent;
                  int deltaY = scaledDy * this.tickCounter / 100;

                  int[] position = new int[2];
                  position[0] = (startX + deltaX);
                  position[1] = (startY + deltaY);

                  // Role-0 players are offset by the cell difference between the ball and their
                  // own cell, added straight to the pixel position, so a ball 4 rows below them
                  // moves them 4 pixels down.
                  if ((this.owner.playerStats[teamIndex][playerIndex][MatchEngine.STATUS] == MatchEngine.ON_PITCH) && (this.owner.playerStats[teamIndex][playerIndex][MatchEngine.ROLE] == 0))
                  {
                    int correctionY = this.ballY[this.currentEvent] - this.eventPositions[teamIndex][playerIndex][this.currentEvent][1];

                    position[1] += correctionY;

                    int correctionX = this.ballX[this.currentEvent] - this.eventPositions[teamIndex][playerIndex][this.currentEvent][0];

                    position[0] += correctionX;
                  }

                  // Role-0 players always use one fixed colour instead of the team colour.
                  if (this.owner.playerStats[teamIndex][playerIndex][MatchEngine.ROLE] == 0)
                    drawPlayer(g, position[0], position[1], 1153297);
                  else {
                    drawPlayer(g, position[0], position[1], playerColor);
                  }
                  // Markers are drawn after the figure so the ring lies on top of it.
                  if ((this.selectedTeam == teamIndex) && (this.selectedPlayer == playerIndex))
                  {
                    drawMarker(g, position[0], position[1], textColor);
                  }
                  if ((this.secondSelectedTeam == teamIndex) && (this.secondSelectedPlayer == playerIndex))
                  {
                    drawMarker(g, position[0], position[1], textColor);
                  }
                }

                // Bench players are drawn in a row three cells above the pitch, shifted 3 pixels
                // down: team 0 from column 2 and team 1 from column 14, since benchCount jumps to
                // 12 after the first team.
                if (this.owner.playerStats[teamIndex][playerIndex][MatchEngine.STATUS] == MatchEngine.ON_BENCH)
                {
                  int[] benchPos = cellToPixel(this.originX, this.originY, benchCount + 2, -3);

                  benchPos[1] += 3;
                  drawPlayer(g, benchPos[0], benchPos[1], playerColor);
                  benchCount++;
                }
              }

              benchCount = 12;
              playerColor = this.awayColor;
              textColor = this.awayTextColor;
            }

            int[] startPos = cellToPixel(this.originX, this.originY, this.ballX[this.currentEvent], this.ballY[this.currentEvent]);

            int[] endPos = cellToPixel(this.originX, this.originY, this.ballX[this.nextEvent], this.ballY[this.nextEvent]);

            int ballStartX = startPos[0];
            int ballStartY = startPos[1];
            int ballEndX = endPos[0];
            int ballEndY = endPos[1];

            int ballDx = ballEndX - ballStartX;
            int ballDy = ballEndY - ballStartY;
            // The ball's divisor grows from about half of ticksPerEvent to all of it, so the ball
            // leads early and lands on time: with 20 ticks, tick 10 gives 20 - 10 + 5 = 15, two
            // thirds of the way. It is at least 1 for any ticksPerEvent of 1 or more.
            int ballDuration = this.ticksPerEvent - this.ticksPerEvent / 2 + this.tickCounter / 2;
            int scaledBallDx = ballDx * 100 / ballDuration;
            int ballMoveX = scaledBallDx * this.tickCounter / 100;
            int scaledBallDy = ballDy * 100 / ballDuration;
            int ballMoveY = scaledBallDy * this.tickCounter / 100;
            int[] ballPos = new int[2];
            ballPos[0] = (ballStartX + ballMoveX);
            ballPos[1] = (ballStartY + ballMoveY);

            int x = ballPos[0];
            int y = ballPos[1];

            // Black outline, white body, then three grey dots whose pattern alternates with blink
            // on each frame.
            g.setColor(0, 0, 0);

            g.drawLine(x, y - 2, x + 1, y - 2);
            g.drawLine(x, y + 3, x + 1, y + 3);
            g.drawLine(x + 2, y + 2, x + 2, y + 2);
            g.drawLine(x + 2, y - 1, x + 2, y - 1);
            g.drawLine(x - 1, y + 2, x - 1, y + 2);
            g.drawLine(x - 1, y - 1, x - 1, y - 1);
            g.drawLine(x + 3, y + 1, x + 3, y);
            g.drawLine(x - 2, y + 1, x - 2, y);

            g.setColor(255, 255, 255);
            g.fillRect(x, y, 1, 2);

            g.setColor(255, 255, 255);
            g.fillRect(x + 1, y, 1, 2);

            g.setColor(255, 255, 255);
            g.fillRect(x - 1, y, 1, 2);
            g.fillRect(x, y - 1, 1, 1);
            g.fillRect(x, y + 2, 1, 1);

            g.setColor(255, 255, 255);
            g.fillRect(x + 1, y + 2, 1, 1);
            g.fillRect(x + 2, y + 1, 1, 1);

            g.setColor(255, 255, 255);
            g.fillRect(x + 2, y, 1, 1);
            g.fillRect(x + 1, y - 1, 1, 1);

            g.setColor(93, 93, 93);

            if (this.blink) {
              g.drawLine(x, y - 1, x, y - 1);
              g.drawLine(x + 2, y + 1, x + 2, y + 1);
              g.drawLine(x, y + 2, x, y + 2);
            } else {
              g.drawLine(x + 1, y - 1, x + 1, y - 1);

              g.drawLine(x - 1, y, x - 1, y);
              g.drawLine(x + 1, y + 2, x + 1, y + 2);
            }

            g.setColor(0, 0, 0);
            this.blink = (!this.blink);

            String leftLabel = "";
            String rightLabel = "";

            // The event player becomes the marked player and its formatted name fills the label on
            // its team's side; a second player on the same side replaces that label.
            if (this.eventTable[this.currentEvent][2] != -1) {
              this.selectedTeam = this.eventTable[this.currentEvent][1];
              this.selectedPlayer = this.eventTable[this.currentEvent][2];
              int panelHalfWidth = this.owner.game.host.gameCanvas.background.getWidth() / 2;

              // Name width is limited to half the background less 5 pixels so it fits inside its
              // bar.
              String label = this.owner.game.host.gameCanvas.formatPlayerName(0, this.owner.teamIds[this.selectedTeam], this.owner.playerIds[this.selectedTeam][this.selectedPlayer], panelHalfWidth - 5, false);

              if (this.selectedTeam == 0)
                leftLabel = label;
              else
                rightLabel = label;
            }

            if (this.eventTable[this.currentEvent][5] != -1) {
              this.secondSelectedTeam = this.eventTable[this.currentEvent][4];
              this.secondSelectedPlayer = this.eventTable[this.currentEvent][5];
              int panelHalfWidth = this.owner.game.host.gameCanvas.background.getWidth() / 2;

              String label = this.owner.game.host.gameCanvas.formatPlayerName(0, this.owner.teamIds[this.secondSelectedTeam], this.owner.playerIds[this.secondSelectedTeam][this.secondSelectedPlayer], panelHalfWidth - 5, false);

              if (this.secondSelectedTeam == 0)
                leftLabel = label;
              else {
                rightLabel = label;
              }
            }

            drawScoreBar(g, leftLabel, rightLabel);

            this.owner.game.host.gameCanvas.repainting = false;
          }
        }
        catch (Exception exception)
        {
          // An exception in one frame is logged and the loop carries on with the next tick.
          System.out.println("cm2d.EngineRepainting:" + this.owner.game.host.gameCanvas.repainting + " cm2d.currentlyRepainting:" + this.owner.game.host.gameCanvas.loaded + ":currentEvent=" + this.currentEvent + "/" + this.eventCount);

          exception.printStackTrace();
          System.out.println("myCaught:" + exception);
        }
        try {
          // startTime advances by a fixed 10 ms each frame, so a slow frame is followed by shorter
          // or zero sleeps until the schedule catches up.
          startTime += 10L;
          Thread.sleep(Math.max(0L, startTime - System.currentTimeMillis()));
        }
        catch (InterruptedException exception) {
          // Interruption ends playback; the reset after the loop still runs.
          break;
        }

        // Speed is re-read every frame, so a canvas speed change takes effect in the middle of a
        // batch.
        updateSpeed();
        // Commentary is posted once per event, at tick ticksPerEvent / 3 (at least 1), unless
        // manual mode is skipping ahead without a replay; with 20 ticks it appears at tick 6.
        if ((!this.owner.manualMode) || (this.replayIndex != -1))
          if (this.tickCounter == (this.ticksPerEvent / 3 == 0 ? 1 : this.ticksPerEvent / 3))
          {
            int textId = this.eventTable[this.currentEvent][9];
            String text;
            // Storage mode 0 loads a whole page: text id 45 with a page size of 20 loads page 2
            // and reads entry 5; any other mode loads the single entry into slot 0.
            if (this.owner.game.textStorageMode[4] == 0) {
              this.owner.game.loadTextPage(textId / this.owner.game.textPageSize, 4);
              text = this.owner.game.formatEntry(this.owner.game.textTable[4][textId % this.owner.game.textPageSize], true);
            } else {
              this.owner.game.loadTextEntry(0, 4, 2, textId);
              text = this.owner.game.formatEntry(this.owner.game.textTable[4][0], true);
            }
            this.owner.commentaryLine = text;

            this.owner.commentarySide = this.eventTable[this.currentEvent][1];
            // Both flags are cleared for every new line, then set only for the listed text ids.
            this.owner.goalCommentary = false; this.owner.redCommentary = false;
            if ((this.eventTable[this.currentEvent][9] == 290) || (this.eventTable[this.currentEvent][9] == 271) || (this.eventTable[this.currentEvent][9] == 272) || (this.eventTable[this.currentEvent][9] == 241))
            {
              this.owner.goalCommentary = true;
            }
            if ((this.eventTable[this.currentEvent][9] == 278) || (this.eventTable[this.currentEvent][9] == 279) || (this.eventTable[this.currentEvent][9] == 288) || (this.eventTable[this.currentEvent][9] == 289))
            {
              this.owner.redCommentary = true;
            }

          }

        // A manual replay advances at the speed updateSpeed restores and clears replayIndex once
        // past the last event, which also ends the loop.
        if ((this.owner.manualMode) && (this.replayIndex != -1)) {
          if (this.tickCounter >= this.ticksPerEvent) {
            this.currentEvent += 1;
            this.nextEvent += 1;
            this.tickCounter = 0;
            if (this.currentEvent >= this.eventCount) this.replayIndex = -1;
          }

        }
        else if (this.owner.manualMode) {
          // Manual mode without a replay jumps to the end, unless a goal or any penalty outcome is
          // found; the first such event starts a replay from the event before it, or event 0, with
          // nextEvent on that event.
          this.currentEvent = this.eventCount;
          this.nextEvent = 0;
          this.tickCounter = 0;

          for (int eventIndex = 0; eventIndex < this.eventCount; eventIndex++)
            if ((this.eventTable[eventIndex][8] == MatchEngine.SHOT_GOAL) || (this.eventTable[eventIndex][8] == MatchEngine.PENALTY_GOAL) || (this.eventTable[eventIndex][8] == MatchEngine.PENALTY_SAVED) || (this.eventTable[eventIndex][8] == MatchEngine.PENALTY_WIDE))
            {
              this.replayIndex = (this.currentEvent = eventIndex - 1);
              if (eventIndex - 1 < 0) {
                this.currentEvent = 0;
                this.replayIndex = 0;
              }
              this.nextEvent = eventIndex;
              // Setting the loop index to eventCount stops the search at the first match.
              eventIndex = this.eventCount;
            }
        }
        else if (this.tickCounter >= this.ticksPerEvent) {
          this.currentEvent += 1;
          this.nextEvent += 1;
          this.tickCounter = 0;
        }
        // repaint followed by serviceRepaints makes the canvas show this frame before the next
        // tick begins.
        this.owner.game.host.gameCanvas.repaint();
        this.owner.game.host.gameCanvas.serviceRepaints();
        this.tickCounter += 1;
      }

      this.tickCounter = 0;
      // reset clears eventCount and all planned cells, so a new run needs the events filled and
      // planned again.
      reset();
      this.running = false;
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      System.out.println("ENGINE RUN:" + exception);
    }
  }

  // Ticks per event follow the canvas setting; manual mode skips ahead unless replaying
  private void updateSpeed()
  {
    // canvas.matchSpeed values 0, 1 and 2 give 2, 10 and 20 ticks, and 3 or any other value gives 40.
    // defaultSpeed keeps that value so a manual-mode replay can restore it.
    int defaultSpeed;
    if (this.owner.game.host.gameCanvas.matchSpeed != 3) {
      if (this.owner.game.host.gameCanvas.matchSpeed == 2) {
        defaultSpeed = 20;
        this.ticksPerEvent = 20;
      } else if (this.owner.game.host.gameCanvas.matchSpeed == 1) {
        defaultSpeed = 10;
        this.ticksPerEvent = 10;
      } else if (this.owner.game.host.gameCanvas.matchSpeed == 0) {
        defaultSpeed = 2;
        this.ticksPerEvent = 2;
      }
      else {
        defaultSpeed = 40;
        this.ticksPerEvent = 40;
      }
    }
    else {
      defaultSpeed = 40;
      this.ticksPerEvent = 40;
    }

    // The replay check runs after this so that it restores the canvas speed over the single tick
    // manual mode sets here.
    if (this.owner.manualMode) {
      this.ticksPerEvent = 1;
    }
    if ((this.owner.manualMode) && (this.replayIndex != -1))
      this.ticksPerEvent = defaultSpeed;
  }
}
