import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

final class GameCanvas extends Canvas
{
  boolean loaded = false;
  boolean ready = false;
  private boolean exiting = false;
  boolean suspended = false;
  private int homeTeam = 0;
  private int[][] cellValues = new int[6][2];
  private int[] sceneIds = new int[5];
  boolean optionToggled = false;
  private Image backgroundImage = null;
  Image background = null;
  private boolean matchViewShown = false;
  String statusText = "?";
  boolean resultShown;
  private boolean listMode;
  boolean firstRun = true;
  private boolean scrollMode = false;
  private int loadResult;
  int state = -1;
  int scrollOffset = 0;
  int nextState = -1;
  int pendingAction = -1;
  int afterState = -1;
  private int fallbackState = -1;
  private int lastAction = -1;
  private int offset;
  private int focusCol;
  private int focusRow;
  private int offerItem;
  boolean dirty3;
  private Region currentEntry = null;
  private Region selectedEntry = null;
  boolean alert = false;
  private int rowsDrawn = 0;
  private int rowsSkipped = 0;
  int cursorIndex2 = 0;
  /**
   * This is the text-entry buffer. cursorIndex2 stays within 0..14, and -33 marks an empty
   * position.
   */
  int[] slotValues = new int[15];
  private StallWatcher blinkTimer;
  private boolean yFlag = false;
  private boolean zFlag = true;
  byte selectedOption = -1;
  byte difficulty = 0;
  private byte columnStep = 1;
  private byte cursorStep = 0;
  private byte[] questionIds = { -1, -1, -1 };
  private byte[] slotFlags = { -1, -1, -1 };
  byte questionIndex = 0;
  private byte borderTop;
  private byte borderBottom;
  private byte borderLeft;
  private byte mode;
  private boolean confirmed = false;
  private Image cursorImage = null;
  private Image[] icons = new Image[3];
  int subMode = 0;
  private int columnCount2 = 0;
  private int bandIndex = 0;
  int selectedIndex = -1;
  private int cellCount = 0;
  private int resultValue = 0;
  int animStep = 0;
  private short cursor = 0;
  private int lastSide = -1;
  private int destIndex = -1;
  private int savedIndex = -1;
  int minIndex = 0;
  int minCount = 3;
  int currentSlot;
  int rowIndex = 0;
  int playerIndex = -1;
  private int labelOffset = 0;
  private int baseIndex = 0;
  private int baseCost = 0;
  private int linkTarget = -1;
  private int linkSource = -1;
  private boolean endingTurn;
  private boolean inSummary;
  private boolean showTransparent = false;
  private int menuCursor = 0;
  /**
   * Indexed by league slot and row. Entry [0] is the player id and [1] is the team.
   */
  short[][][] leaguePlayers = new short[4][11][2];
  int bidExtra = 0;
  private int lastAction2 = 0;
  private CMMIDlet midlet;
  byte volume = 3;
  Thread worker;
  int level = 1;
  boolean modalFlag;
  private boolean canAdvance;
  private int[] cacheValues = new int[15];
  private boolean dialogOpen;
  private int actionType = 0;
  private int[] bonusValues = new int[5];
  private int animFrame2 = 0;
  private boolean hasCards;
  private boolean hasPiles;
  private int cityId = -1;
  private int halfIndex = 0;
  boolean processing;
  private int savedTeam = 0;
  private int offerTeam = 0;
  boolean menuShown;
  private boolean animating;
  boolean pausedForTask;
  boolean onlineMode;
  private Image buttonImage = null;
  private Image barImage = null;
  private Image backImage = null;
  private Image iconSnow = null;
  private int firstRow = -1;
  String displayText = "";
  private String pendingText = "";
  private String hintText = "";
  private String footerText = "";
  private BitmapFont smallFont = new BitmapFont(this, "/fontsm.bin", 3);
  int focusRow2 = -1;
  private int contrast = 25;
  int activeTeam = 0;
  int primaryIndex = 0;
  int secondaryIndex = 1;
  int highlightIndex = 0;
  boolean animated = true;
  private boolean leftFlag = true;
  GameState game;
  Team[] players;
  MatchEngine gameState;
  private int[] hitX = new int[4];
  private boolean keysLocked = false;

  /**
   * Key input drives the state machine held in state. Each press runs the busy checks, then key
   * 35, manual mode and text entry, then key -7, key -6, and finally the game actions.
   */
  public final void keyPressed(int keyCode)
  {
    // The loop exists so that a key can be handled a second time under another code. The continue
    // further down re-enters with keyCode -6. Only the break out of the text-entry check leaves
    // the loop and reaches typeKey. Every break inside a switch exits just that switch and ends at
    // a return.
    while (true) {
      if ((keyCode == -1) || (keyCode == -2)) {
        if ((this.state == 42) && (this.keysLocked)) {
          return;
        }
        if ((this.state == 42) && (this.dialogOpen)) {
          return;
        }
      }
      System.gc();
      if (this.exiting) {
        return;
      }
      // This is the busy check. Presses are ignored while initState is 0, while a task or
      // animation runs, or while modalFlag is set outside states 19, 99 and 94. The one exception
      // is state 50 with modalFlag set: UP and DOWN still pass there, even while a task is
      // running.
      if (((this.midlet.initState == 0) || (this.animating) || (this.pausedForTask) || (this.processing) || ((this.modalFlag) && (this.state != 19) && (this.state != 99) && (this.state != 94)))
        && ((!this.modalFlag) || (this.state != 50) || ((getGameAction(keyCode) != 1) && (getGameAction(keyCode) != 6))))
      {
        return;
      }
      // Key 35 is KEY_POUND and toggles the summary menu, but only in the states listed. Leaving
      // the menu clears its texts, and states 43 and 44 get their saved team and index back. The
      // key always ends here, even when nothing is toggled.
      if (keyCode == 35) {
        if ((!this.dirty3) && (this.state >= 0) && (this.state != 2) && (this.state != 5) && (this.state != 7) && (this.state != 9) && ((this.state < 25) || (this.state >= 40)) && (this.state != 42) && (this.state != 50) && (this.state != 55) && (this.state != 56) && ((this.state != 19) || (this.afterState != 50)) && (this.state != 74) && (this.state != 79) && (this.state != 81) && (this.afterState != 80) && (this.state <= 92) && (this.nextState != 9))
        {
          if (this.inSummary)
          {
            this.showTransparent = false;
            this.pendingText = "";
            this.footerText = "";
          } else {
            this.showTransparent = true;
          }
          this.inSummary = (!this.inSummary);
          if ((this.state == 43) || (this.state == 44))
          {
            this.activeTeam = this.savedTeam;
            this.destIndex = this.savedIndex;
          } else if (this.state == 48) {
            this.rowsDrawn = 0;
          }
          this.menuCursor = 0;
          repaint();
        }
        return;
      }
      // In manual mode only state 50 reacts. Key -7 leaves the mode, and UP and DOWN step it.
      // Every other key is swallowed.
      if (this.gameState.manualMode) {
        if (this.state == 50) {
          if (keyCode == -7) {
            this.gameState.manualMode = false;
            repaint();
            return;
          }
          switch (getGameAction(keyCode))
          {
          case 1:
            processKey(4);
            return;
          case 6:
            processKey(3);
            break;
          default:
            break;
          }
        }
        return;
      }
      // Keys other than soft keys and navigation go to text entry
      if (((this.state == -3) || ((this.state == 42) && (this.selectedIndex == 4) && (this.dialogOpen) && (this.actionType == 1)))
        && (keyCode != -6) && (keyCode != -7) && (keyCode != -1) && (keyCode != -2) && (keyCode != -3) && (keyCode != -4) && (keyCode != -5))
      {
        break;
      }

      if (keyCode == -7)
      {
        // Key -7 is ignored while the summary is shown.
        if (this.inSummary) {
          return;
        }
        // An open dialog blocks this key. In state 42 it stays allowed with row 4 selected or once
        // a name has been built.
        if (((this.dialogOpen) && (this.state != 42)) || ((this.dialogOpen) && (this.state == 42) && (this.selectedIndex != 4) && (this.game.buildName() == null))) {
          return;
        }
        if (this.state == -1) {
          if (this.playerIndex == -1)
            this.state = 74;
        }
        else if (this.state == 2) {
          if (this.midlet.linkLevel != 3)
            this.state = -1;
        }
        else {
          // Worker 1 starts only with a hint text. This path returns without a repaint.
          if (this.state == -2) {
            if (this.hintText.compareTo("") != 0)
              startWorker(1);
            return;
          }
          if ((this.state != -11) && (this.state != -12)) {
            // The busy flag is set and the screen painted with serviceRepaints before game.tick()
            // runs on the event thread, so the waiting screen shows during the tick. pausedForTask
            // stays set afterwards, and the busy check keeps ignoring keys until something clears
            // it.
            if (this.state == 0) {
              this.pausedForTask = true;
              repaint();
              serviceRepaints();
              this.processing = true;
              this.game.tick();
              this.processing = false;
              if (this.game.reviewPending) {
                this.state = 34;
                this.confirmed = true;
              }
              else if (this.game.matchType == 1) {
                this.scrollOffset = findMatchingSlot();
                this.loadResult = this.game.prepareMatch(this.playerIndex, true);
                if (this.loadResult == 0) {
                  this.currentEntry = regionAt(this.game.currentDay, this.game.getLeague());
                  this.currentSlot = nextIndex(this.game.getLeague(), 2);
                  this.state = 92;
                  this.animFrame2 = 0;
                  this.dirty3 = true;
                  this.subMode = 0;
                }
                else {
                  this.state = 95;
                  this.primaryIndex = 0;

                  int emptyCount = 0;
                  for (int i = 0; i < 11; i++) {
                    if (this.players[this.playerIndex].squadOrder[i] == -1) {
                      emptyCount++;
                    }
                  }

                  // With loadResult -3 and at least one slot not -1, the cursor moves to the first
                  // non-negative squad entry. The scan wraps from 10 back to 0. For example,
                  // squadOrder starting -1, -1, 5 moves primaryIndex from 0 to 2.
                  if ((this.loadResult == -3) && (emptyCount < 11)) {
                    while (this.players[this.playerIndex].squadOrder[this.primaryIndex] < 0) {
                      if (this.primaryIndex < 10) {
                        this.primaryIndex += 1;
                      }
                      else {
                        this.primaryIndex = 0;
                      }
                    }
                  }
                  this.cityId = this.loadResult;
                }
              } else if (this.game.matchType == 2) {
                this.currentSlot = nextIndex(this.game.getLeague(), 2);
                this.currentEntry = regionAt(this.game.currentDay, this.game.getLeague());
                this.state = 92;
                this.animFrame2 = 0;
                this.dirty3 = true;
                this.subMode = 0;
              }
              else if (this.players[this.playerIndex].newsCount() < 1) {
                resetColors();
                this.pausedForTask = true;
                this.endingTurn = true;
              } else {
                this.players[this.playerIndex].markSlot(this.rowIndex, true);
                this.state = 9;
                this.bidExtra = 0;
                this.selectedIndex = -1;
              }
              repaint();
              serviceRepaints();
              return;
            }
            if (this.state == -3) {
              this.game.pendingPlayer = this.game.buildName();
              this.state = -7;
            }
            else if (this.state == -7) {
              this.game.contrast = ((byte)this.contrast);
              this.state = -8;
            }
            else if (this.state == -8) {
              // Setup step -8 cannot be left while the option is toggled on.
              if (this.optionToggled) {
                return;
              }
              this.state = -9;
              this.selectedIndex = 0;
              this.optionToggled = false;
              this.nextState = -8;
            }
            else if (this.state == -9) {
              this.game.playerTeam = ((byte)this.activeTeam);
              // Team fields 13 and 14 must be numeric text, or parseInt throws.
              this.primaryIndex = Integer.parseInt(this.game.getTeamField(this.activeTeam, 13));
              this.secondaryIndex = Integer.parseInt(this.game.getTeamField(this.activeTeam, 14));
              startWorker(3);
            }
            else if (this.state == 3) {
              this.state = 74;
            }
            else if (this.state == 6) {
              this.state = 73;
            }
            else if (this.state == 13) {
              if (!this.game.isTeamEditable(this.activeTeam)) {
                return;
              }
              this.state = 48;
              this.highlightIndex = 0;
              this.subMode = 0;
              this.animated = false;
              this.rowsSkipped = 0;
            }
            else if ((this.state != 16) && (this.state != 17) && (this.state != 18) && (this.state != 64))
            {
              if (this.state == 20)
              {
                this.state = -12;
              }
              else if (this.state == 19) {
                // Lineup screens opened from news (nextState 9 or 61), or with subMode 4, ignore
                // this key.
                if ((this.nextState == 9) || (this.nextState == 61) || (this.subMode == 4))
                  return;
                if ((this.activeTeam == this.playerIndex) && (this.subMode > 0) && (this.subMode < 4) && (this.afterState != 50) && (!this.dirty3)) {
                  this.state = 24;
                  this.selectedIndex = 0;
                } else if ((this.activeTeam == this.playerIndex) && (!this.dirty3)) {
                  // Substitution mode ignores this key once the human side has more than two
                  // substitutions.
                  if ((this.subMode == -1) && (this.game.matchStats.countSubstitutions(this.gameState.humanSide) > 2))
                  {
                    return;
                  }
                  if ((this.selectedIndex == -1) && (this.subMode == -1)) {
                    this.selectedIndex = this.gameState.findPlayerSlot(0, 0, false, false, true);
                  }
                  else if ((this.subMode == 0) && (this.selectedIndex == -1) && (!this.dirty3)) {
                    this.selectedIndex = 0;
                  } else {
                    this.animStep = -1;
                    this.selectedIndex = -1;
                  }
                } else {
                  // afterState 999 marks lineup editing entered from state 11, and it blocks
                  // leaving to state 1 here.
                  if (this.afterState == 999) {
                    return;
                  }
                  this.state = 1;
                  this.pendingAction = 19;
                }
              }
              else if (this.state == 7) {
                if (this.playerIndex == -1)
                  this.state = -1;
                else
                  this.state = 3;
              }
              else if (this.state == 8) {
                // subMode is kept in offset before it is cleared, so the list position can be
                // restored.
                this.offset = this.subMode;
                this.subMode = 0;
                this.afterState = this.state;
                this.minIndex = 0;
                this.minCount = 3;
                this.state = 19;
                this.animStep = -1;
                this.selectedIndex = -1;
              }
              else if (this.state == 9) {
                if (this.hintText.compareTo(lookupText(1, 6, 13)) == 0)
                {
                  // animStep is reused three times. It holds first the news column that names a
                  // player (-1 when there is none), then that player's id, then the player's slot
                  // in the team.
                  this.animStep = GameState.newsArgIndex(this.players[this.playerIndex].newsItems[this.rowIndex][0], this.players[this.playerIndex].newsItems[this.rowIndex][1]);
                  if (this.animStep == -1) {
                    return;
                  }
                  this.animStep = this.players[this.playerIndex].newsItems[this.rowIndex][this.animStep];
                  this.activeTeam = this.game.teamOfPlayer(this.animStep);
                  this.animStep = this.game.slotOfPlayer(this.activeTeam, this.animStep);
                  this.state = 27;
                }
                else
                {
                  if (this.hintText.compareTo(lookupText(0, 21, 7)) == 0)
                  {
                    // Column 7 set to 98 marks the item before the press is replayed as key -6.
                    this.players[this.playerIndex].newsItems[this.rowIndex][7] = 98;
                    // handle the item as a right soft key press
                    keyCode = -6;
                    continue;
                  }
                  if ((this.players[this.playerIndex].newsItems[this.rowIndex][0] == 14) && (this.players[this.playerIndex].newsItems[this.rowIndex][1] == 28) && (this.players[this.playerIndex].newsItems[this.rowIndex][7] != 99))
                  {
                    return;
                  }
                  if ((this.players[this.playerIndex].newsItems[this.rowIndex][0] == 0) && ((this.players[this.playerIndex].newsItems[this.rowIndex][1] == 13) || (this.players[this.playerIndex].newsItems[this.rowIndex][1] == 14)) && (this.players[this.playerIndex].newsItems[this.rowIndex][2] != 99))
                  {
                    return;
                  }
                  if (((this.players[this.playerIndex].newsItems[this.rowIndex][2] == 99) && (this.players[this.playerIndex].newsItems[this.rowIndex][0] == 5) && (this.players[this.playerIndex].newsItems[this.rowIndex][1] == 16)) || ((this.players[this.playerIndex].newsItems[this.rowIndex][0] == 11) && ((this.players[this.playerIndex].newsItems[this.rowIndex][1] == 0) || (this.players[this.playerIndex].newsItems[this.rowIndex][1] == 28))))
                  {
                    return;
                  }
                  if ((this.players[this.playerIndex].newsItems[this.rowIndex][0] == 7) && (this.players[this.playerIndex].newsItems[this.rowIndex][1] == 0) && (this.players[this.playerIndex].newsItems[this.rowIndex][7] != 99))
                  {
                    return;
                  }
                  if ((this.players[this.playerIndex].newsItems[this.rowIndex][0] == 7) && ((this.players[this.playerIndex].newsItems[this.rowIndex][1] == 0) || (this.players[this.playerIndex].newsItems[this.rowIndex][1] == 1)) && (this.players[this.playerIndex].newsItems[this.rowIndex][7] != 99))
                  {
                    if (this.selectedIndex != 0) {
                      return;
                    }
                    if ((this.players[this.playerIndex].newsItems[this.rowIndex][0] == 7) && (this.players[this.playerIndex].newsItems[this.rowIndex][1] == 1)) {
                      this.lastSide = this.game.teamOfPlayer(this.players[this.playerIndex].newsItems[this.rowIndex][3]);
                      this.animStep = this.game.slotOfPlayer(this.lastSide, this.players[this.playerIndex].newsItems[this.rowIndex][3]);
                    }
                    else
                    {
                      this.lastSide = this.game.teamOfPlayer(this.players[this.playerIndex].newsItems[this.rowIndex][4]);
                      this.animStep = this.game.slotOfPlayer(this.lastSide, this.players[this.playerIndex].newsItems[this.rowIndex][4]);
                    }
                    // Column 7 set to 99 marks the item as handled, so the checks above no longer
                    // stop it.
                    this.players[this.playerIndex].newsItems[this.rowIndex][7] = 99;
                    this.activeTeam = this.playerIndex;
                    this.selectedIndex = -1;
                  }
                  else
                  {
                    if ((this.players[this.playerIndex].newsItems[this.rowIndex][0] == 7) && (this.players[this.playerIndex].newsItems[this.rowIndex][1] == 0) && (this.players[this.playerIndex].newsItems[this.rowIndex][7] == 99) && (this.players[this.playerIndex].newsCount() <= 0))
                    {
                      this.pausedForTask = true;
                      repaint();
                      serviceRepaints();
                      // The field is cleared right after start(). The thread keeps running and the
                      // canvas holds no reference to it. The same pattern repeats for every worker
                      // below.
                      this.worker = new NewGameThread(this);
                      this.worker.start();
                      this.worker = null;
                      return;
                    }
                    if (this.players[this.playerIndex].newsCount() <= 0) {
                      return;
                    }
                    // Both the item being left and the next one are marked.
                    this.players[this.playerIndex].markSlot(this.rowIndex, true);
                    this.rowIndex = this.players[this.playerIndex].nextNews(this.rowIndex);
                    this.players[this.playerIndex].markSlot(this.rowIndex, true);
                    this.bidExtra = 0;
                    this.highlightIndex = 0;
                    this.animated = false;
                    this.selectedIndex = -1;
                  }
                }
              }
              else if ((this.state == 11) && (this.activeTeam == this.playerIndex) && (!this.dirty3)) {
                this.subMode = 0;
                this.afterState = 999;
                this.minIndex = 0;
                this.minCount = 3;
                this.state = 19;
                this.animStep = -1;
                this.selectedIndex = -1;
                this.activeTeam = this.homeTeam;
              }
              else if (this.state == 10) {
                // actionType cycles 0, 2, 1, 2, 1. The first switch also resets selectedIndex to
                // 0.
                if (this.actionType < 2) {
                  this.selectedIndex = 0;
                  this.actionType = 2;
                } else {
                  this.actionType = 1;
                }
                this.columnCount2 = 0;
              }
              else if (this.state == 24) {
                this.state = 93;
                this.selectedIndex = 0;
              }
              else if (this.state == 12) {
                if (this.activeTeam != this.playerIndex)
                  return;
                this.state = 49;
                this.actionType = 0;
              }
              else if (this.state == 14) {
                this.state = 70;
                this.dialogOpen = false;
                this.optionToggled = false;
                this.actionType = 0;
              }
              else if ((this.state >= 25) && (this.state <= 33)) {
                if (this.dirty3) {
                  return;
                }
                // Screens other than 27 and 31 open action menu 71 and remember the screen in
                // afterState.
                if ((this.state != 27) && (this.state != 31)) {
                  this.afterState = this.state;
                  this.actionType = 0;
                  this.state = 71;
                }
                else if (this.activeTeam == this.playerIndex) {
                  if (this.game.playerAttribute(this.players[this.activeTeam].getLineupSlot(this.animStep), 35, this.activeTeam, 3) != 1)
                  {
                    if (this.game.playerAttribute(this.players[this.activeTeam].getLineupSlot(this.animStep), 35, this.activeTeam, 6) == 1)
                    {
                      this.game.updatePlayer(this.players[this.activeTeam].getLineupSlot(this.animStep));
                    }
                    else
                    {
                      this.game.offerContract(this.activeTeam, this.players[this.activeTeam].getLineupSlot(this.animStep), false);
                    }
                  }
                }
                else
                {
                  this.lastSide = this.activeTeam;
                  // When addToSquad returns -1, state 80 is shown and fallbackState records where
                  // to return.
                  if (addToSquad() == -1) {
                    this.fallbackState = this.state;
                    this.state = 80;
                    repaint();
                    return;
                  }
                }
              }
              else if (this.state == 34) {
                byte zeroAnswers = 0;
                int formChange = this.players[this.playerIndex].getForm() - this.borderTop;
                int fitnessChange = this.players[this.playerIndex].getFitness() - this.borderBottom;
                int confidenceChange = this.players[this.playerIndex].getConfidence() - this.borderLeft;
                int moraleChange = this.players[this.playerIndex].getMorale() - this.mode;

                // The count of answers equal to 0 is reused below as a penalty flag. With all
                // three at 0 the total change is forced to -4 instead of the sum.
                if (this.slotFlags[0] == 0) zeroAnswers = 1;
                if (this.slotFlags[1] == 0) zeroAnswers++;
                if (this.slotFlags[2] == 0) zeroAnswers++;

                byte totalChange;
                if (zeroAnswers == 3)
                  totalChange = -4;
                else {
                  // The sum is narrowed to byte and wraps outside -128..127.
                  totalChange = (byte)(formChange + fitnessChange + confidenceChange + moraleChange);
                }

                // expectedResult is applied once and then reset to -1 below. A total below it
                // costs 10 form, and anything else adds 10.
                if (this.game.expectedResult != -1) {
                  if (totalChange < this.game.expectedResult) {
                    this.players[this.playerIndex].addNews(14, 21, -1, -1, -1, -1);
                    this.players[this.playerIndex].setForm(this.players[this.playerIndex].getForm() - 10);
                  }
                  else
                  {
                    this.players[this.playerIndex].addNews(14, 22, -1, -1, -1, -1);
                    this.players[this.playerIndex].setForm(this.players[this.playerIndex].getForm() + 10);
                  }
                }

                this.game.expectedResult = -1;

                // With three zero answers the penalty always applies. With two, it applies half
                // the time. With one, it applies when abs(nextInt() % 4) is 0, one time in four.
                // With none, it never applies.
                if (zeroAnswers == 3)
                  zeroAnswers = 1;
                else if (zeroAnswers == 2) {
                  if (Math.abs(this.game.random.nextInt() % 2) == 0) {
                    zeroAnswers = 1;
                  } else {
                    zeroAnswers = 0;
                  }
                }
                else if (zeroAnswers == 1) {
                  if (Math.abs(this.game.random.nextInt() % 4) == 0) {
                    zeroAnswers = 1;
                  } else {
                    zeroAnswers = 0;
                  }
                }
                if (zeroAnswers > 0)
                {
                  this.players[this.playerIndex].setMorale(this.players[this.playerIndex].getMorale() - 5);
                }

                // The news variant depends on the total band (6 or more, -1 or more, or lower) and
                // on the penalty. For example, changes of 3, 2, 1 and 0 total 6, which with no
                // penalty gives news 9/0.
                if ((totalChange >= 6) && (zeroAnswers == 0)) {
                  this.players[this.game.playerTeam].addNews(9, 0, -1, -1, -1, -1);
                }
                else if ((totalChange >= 6) && (zeroAnswers == 1)) {
                  this.players[this.game.playerTeam].addNews(9, 1, -1, -1, -1, -1);
                }
                else if ((totalChange >= -1) && (zeroAnswers == 0)) {
                  this.players[this.game.playerTeam].addNews(9, 2, -1, -1, -1, -1);
                }
                else if ((totalChange >= -1) && (zeroAnswers == 1)) {
                  this.players[this.game.playerTeam].addNews(9, 3, -1, -1, -1, -1);
                }
                else if (zeroAnswers == 0) {
                  this.players[this.game.playerTeam].addNews(9, 4, -1, -1, -1, -1);
                }
                else if (zeroAnswers == 1) {
                  this.players[this.game.playerTeam].addNews(9, 5, -1, -1, -1, -1);
                }

                // Each stat that rose adds its own news 9/6 entry, with the stat index 0..3 and
                // the gain.
                if (formChange > 0) {
                  this.players[this.game.playerTeam].addNews(9, 6, 0, formChange, -1, -1);
                }
                if (fitnessChange > 0) {
                  this.players[this.game.playerTeam].addNews(9, 6, 1, fitnessChange, -1, -1);
                }
                if (confidenceChange > 0) {
                  this.players[this.game.playerTeam].addNews(9, 6, 2, confidenceChange, -1, -1);
                }
                if (moraleChange > 0) {
                  this.players[this.game.playerTeam].addNews(9, 6, 3, moraleChange, -1, -1);
                }
                this.state = 0;
                this.nextState = 0;
                this.activeTeam = this.playerIndex;

                this.pausedForTask = true;
                repaint();
                serviceRepaints();
                this.worker = new ResetThread(this);
                this.worker.start();
                this.worker = null;
                return;
              }
              else if (this.state == 35) {
                this.highlightIndex = 0;
                this.animated = false;
                this.state = 36;
              }
              else if (this.state == 36) {
                int category;
                // The category is questionId % 4. Category 0 reads tacticalBias[0]. Category 1
                // reads 8 plus field 9 of a random player, or of player 0 when none is picked.
                // Category 2 reads 20 plus tacticalBias[1], so a bias of 2 gives row 22. Category
                // 3 leaves row 0.
                if ((category = this.questionIds[this.questionIndex] % 4) > 2) category = 3;

                int tableRow = 0;

                if (category == 0) {
                  tableRow = this.players[this.playerIndex].tacticalBias[0];
                }
                else if (category == 1) {
                  int randomPlayer;
                  if ((randomPlayer = this.players[this.playerIndex].pickRandomPlayer()) == -1)
                    tableRow = 8 + Integer.parseInt(this.game.getPlayerField(0, 9));
                  else
                    tableRow = 8 + Integer.parseInt(this.game.getPlayerField(randomPlayer, 9));
                }
                else if (category == 2) {
                  tableRow = 20 + this.players[this.playerIndex].tacticalBias[1];
                } else {
                  Math.abs(this.game.random.nextInt() % 8);
                }

                byte answer = this.slotFlags[this.questionIndex];
                int column = GameState.questionCategory(this.questionIds[this.questionIndex]);
                int tableValue = Integer.parseInt(this.game.getTableValue(5, tableRow, column));
                int outcome;
                int change;
                // The outcome comes from table 6, at row tableValue and column answer. Outcome 0
                // gives -10. Outcome 1 gives -5 two times in three, because abs(nextInt() % 3) is
                // 0..2, and 0 otherwise. Outcome 2 gives 0. Anything else gives +10.
                if ((outcome = Integer.parseInt(this.game.getTableValue(6, tableValue, answer))) == 0)
                  change = -10;
                else if ((outcome == 1) && (Math.abs(this.game.random.nextInt() % 3) != 0))
                  change = -5;
                else if (outcome == 1)
                  change = 0;
                else if (outcome == 2)
                  change = 0;
                else
                  change = 10;

                this.players[this.playerIndex].applyTraining(category, change);

                // The weighted percentages are divided by 6 twice, with truncation at each step.
                // For example, all four at 60 gives (180+60+60+60)/6 = 60, then 60/6 = 10, so
                // difficulty becomes 9.
                int rating = (3 * GameState.toPercent(this.players[this.playerIndex].getMorale(), false)
                  + GameState.toPercent(this.players[this.playerIndex].getConfidence(), false)
                  + GameState.toPercent(this.players[this.playerIndex].getForm(), false)
                  + GameState.toPercent(this.players[this.playerIndex].getFitness(), false)) / 6 / 6;
                if (rating < 40)
                  this.difficulty = 9;
                else if (rating < 50)
                  this.difficulty = 7;
                else if (rating < 75)
                  this.difficulty = 5;
                else
                  this.difficulty = 2;
                this.state = 34;
                this.questionIndex = 0;
                this.cursorStep = 1;
              }
              else if (this.state == 40) {
                this.state = 45;
              }
              else if (this.state == 42) {
                if ((this.selectedIndex == 4) && (this.game.buildName() != null) && (this.actionType == 1))
                {
                  this.resultValue = this.game.resolveCode(this.game.buildName());
                }
                else
                {
                  if (this.dialogOpen) {
                    return;
                  }
                  if (!areSlotsEmpty()) {
                    // Each choice v reads text entries 2v and 2v+1 of its table as a pair of
                    // numbers. For example, a choice of 2 reads entries 4 and 5. parseInt throws
                    // NumberFormatException on text that is not numeric.
                    this.resultValue = this.game.createCustomTeam(this.cacheValues[0], this.cacheValues[1], Integer.parseInt(lookupText(5, 23, this.cacheValues[3] << 1)), Integer.parseInt(lookupText(5, 23, (this.cacheValues[3] << 1) + 1)), Integer.parseInt(lookupText(5, 22, this.cacheValues[2] << 1)), Integer.parseInt(lookupText(5, 22, (this.cacheValues[2] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.cacheValues[4] << 1)), Integer.parseInt(lookupText(5, 24, (this.cacheValues[4] << 1) + 1)), this.cacheValues[5], Integer.parseInt(lookupText(5, 24, this.cacheValues[6] << 1)), Integer.parseInt(lookupText(5, 24, (this.cacheValues[6] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.cacheValues[7] << 1)), Integer.parseInt(lookupText(5, 24, (this.cacheValues[7] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.cacheValues[8] << 1)), Integer.parseInt(lookupText(5, 24, (this.cacheValues[8] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.cacheValues[9] << 1)), Integer.parseInt(lookupText(5, 24, (this.cacheValues[9] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.cacheValues[10] << 1)), Integer.parseInt(lookupText(5, 24, (this.cacheValues[10] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.cacheValues[11] << 1)), Integer.parseInt(lookupText(5, 24, (this.cacheValues[11] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.cacheValues[12] << 1)), Integer.parseInt(lookupText(5, 24, (this.cacheValues[12] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.cacheValues[13] << 1)), Integer.parseInt(lookupText(5, 24, (this.cacheValues[13] << 1) + 1)), this.cacheValues[14]);
                  }
                  else
                  {
                    // The basic team uses only choices 0 to 5 and 14.
                    this.resultValue = this.game.createBasicTeam(this.cacheValues[0], this.cacheValues[1], Integer.parseInt(lookupText(5, 23, this.cacheValues[3] << 1)), Integer.parseInt(lookupText(5, 23, (this.cacheValues[3] << 1) + 1)), Integer.parseInt(lookupText(5, 22, this.cacheValues[2] << 1)), Integer.parseInt(lookupText(5, 22, (this.cacheValues[2] << 1) + 1)), Integer.parseInt(lookupText(5, 24, this.cacheValues[4] << 1)), Integer.parseInt(lookupText(5, 24, (this.cacheValues[4] << 1) + 1)), this.cacheValues[5], this.cacheValues[14]);
                  }
                }

                this.dialogOpen = false;
                this.state = 46;
                this.resultShown = false;
                this.selectedIndex = -1;
                this.subMode = 0;
              }
              else if ((this.state != 41) && (this.state != 43) && (this.state != 44) && (this.state != 45) && (this.state != 46) && (this.state != 56) && (this.state != 91))
              {
                if (this.state == 49) {
                  this.game.setTeamOption(this.playerIndex, this.actionType);
                  if (this.nextState == 9)
                    this.state = 9;
                  else
                    this.state = 12;
                }
                else if (this.state == 50) {
                  // In state 50 the first press starts the service thread. Later presses enter
                  // manual mode while the match runs without a tactics call. After the match ends,
                  // a press shows subMode 3, and the next one moves on to round screen 92.
                  if (!this.canAdvance) {
                    this.canAdvance = true;
                    this.matchViewShown = false;
                    this.worker = new ServiceThread(this);
                    this.worker.start();
                    this.worker = null;
                  }
                  else if ((this.gameState.finished == 0) && (!this.gameState.callTactics)) {
                    this.gameState.manualMode = true;
                  }
                  else if (this.gameState.finished == 1) {
                    if (this.subMode == 3) {
                      this.currentSlot = nextIndex(this.game.getLeague(), 2);
                      this.state = 92;
                      this.dirty3 = true;
                      this.alert = true;
                      this.animFrame2 = 0;
                      this.canAdvance = false;
                      this.afterState = -1;
                      this.subMode = 0;
                    }
                    else
                    {
                      this.subMode = 3;
                    }
                  }
                }
                else if (this.state == 55) {
                  this.state = 81;
                }
                else if (this.state == 60) {
                  this.selectedIndex = 0;
                  this.state = 90;
                }
                else if ((this.state != 61) && (this.state != 65) && (this.state != 4)) {
                  // Offers screen 67 opens only on days where currentDay % 7 is 1 and the day lies
                  // between 28 and 307, for example day 29 or day 36. Without those conditions
                  // state 68 falls to the end of the chain and the key is ignored with no repaint.
                  if ((this.state == 68) && (this.game.pendingEvent == -1) && (this.game.remainingOffers > 0) && (this.game.currentDay % 7 == 1) && (this.game.currentDay > 27) && (this.game.currentDay < 308))
                  {
                    this.state = 67;
                  }
                  else if (this.state == 67) {
                    this.state = 68;
                  }
                  else if (this.state == 70) {
                    this.optionToggled = (!this.optionToggled);
                    this.highlightIndex = 0;
                  }
                  else if (this.state == 71) {
                    this.cursor = this.players[this.activeTeam].getLineupSlot(this.animStep);

                    if (this.activeTeam == this.playerIndex) {
                      if (this.actionType == 1) {
                        // On the player's own team, action 1 toggles the transfer listing. Action
                        // 4 handles the contract. Any other action shows state 100.
                        if (this.game.isListed(this.cursor)) {
                          this.game.unlist(this.cursor);
                        } else {
                          this.game.listPlayer(this.cursor);
                          this.game.updatePlayer(this.cursor);
                          this.game.notifyListing(this.cursor);
                        }
                      } else {
                        if (this.actionType != 4) {
                          this.state = 100;
                          repaint();
                          return;
                        }
                        if (this.game.playerAttribute(this.cursor, 35, this.activeTeam, 3) == 1)
                        {
                          this.players[this.playerIndex].addNews(14, 11, this.cursor, -1, -1, -1);
                        } else if (this.game.playerAttribute(this.cursor, 35, this.activeTeam, 6) == 1)
                        {
                          this.game.updatePlayer(this.cursor);
                        }
                        else {
                          this.game.offerContract(this.activeTeam, this.cursor, false);
                        }
                      }
                    }
                    else
                    {
                      if (this.actionType != 0) {
                        if (this.actionType == 2) {
                          this.lastSide = this.activeTeam;
                          int freeSlot = this.game.findFreeSlot(this.playerIndex, this.players[this.lastSide].getLineupSlot(this.animStep));
                          // When there is no existing offer and no free slot, the move goes to
                          // negotiation state 55 and the player and team are saved for it.
                          // Otherwise the offer is made directly.
                          if ((this.game.findExistingOffer(this.players[this.lastSide].getLineupSlot(this.animStep), this.playerIndex) == -1) && (freeSlot == -1))
                          {
                            this.lastAction = this.afterState;
                            this.offerItem = this.animStep;
                            this.offerTeam = this.lastSide;
                            this.state = 55;
                            this.selectedIndex = 0;
                            this.bidExtra = 0;
                            this.lastAction2 = 0;
                            this.baseCost = 0;
                            this.loadResult = -999;
                            this.firstRow = -1;
                            this.highlightIndex = 0;
                            this.pendingAction = -9;
                            repaint();
                            return;
                          }
                          this.game.makeOffer(this.players[this.lastSide].getLineupSlot(this.animStep), this.playerIndex, this.lastSide, freeSlot);
                          this.state = this.afterState;
                          this.selectedIndex = 0;
                          this.firstRow = -1;
                          this.bidExtra = 0;
                          this.loadResult = -999;
                          this.baseCost = 0;
                          this.highlightIndex = 0;
                          this.animated = false;
                          this.lastAction2 = 0;
                          repaint();
                          return;
                        }
                        this.state = 100;
                        repaint();
                        return;
                      }
                      this.lastSide = this.activeTeam;
                      if (addToSquad() == -1) {
                        this.fallbackState = this.state;
                        this.state = 80;
                        repaint();
                        return;
                      }
                    }
                    this.state = this.afterState;
                  }
                  else if (this.state == 76) {
                    this.state = 102;
                  }
                  else if (this.state == 102) {
                    this.state = 75;
                    this.actionType = 0;
                    this.selectedIndex = 0;
                  }
                  else if (this.state == 77) {
                    if (this.cellCount > 0)
                    {
                      // A deal is opened only when it belongs to the active deal team. While
                      // another deal is active the key is ignored with no repaint. Deals owned by
                      // the player are not opened.
                      if (this.game.activeDealTeam == this.game.dealList[this.selectedIndex][0]) {
                        this.state = 84;
                      }
                      else {
                        if (this.game.activeDealTeam > -1)
                          return;
                        if (this.game.dealList[this.selectedIndex][0] != this.playerIndex)
                          this.state = 82;
                      }
                    }
                  } else if ((this.state != 82) && (this.state != 84)) {
                    if (this.state == 83) {
                      this.state = 9;
                      this.game.activeDealTeam = -1;
                      this.game.activeDealPlayer = -1;
                    }
                    else if (this.state == 81) {
                      this.state = 55;
                    }
                    else {
                      if (this.state == 92) {
                        if (this.alert) {
                          this.currentEntry = this.selectedEntry;
                        } else {
                          this.currentEntry = regionAt(this.game.currentDay, this.game.getLeague());
                          this.selectedEntry = this.currentEntry;
                        }
                        // lastRound is the last slot of the current block. For example,
                        // offsetOf(index) 8 with step 4 gives slot 11. The -1 checks below pick
                        // the thread by matchType.
                        int lastRound = this.currentEntry.offsetOf(this.currentEntry.index) + this.currentEntry.step - 1;

                        if ((this.currentEntry.slots[lastRound][0][2] == -1) && (this.game.matchType == 1)) {
                          this.pausedForTask = true;
                          repaint();
                          serviceRepaints();
                          this.worker = new StartThread(this);
                          this.worker.start();
                          this.worker = null;
                          return;
                        }
                        if ((this.currentEntry.slots[lastRound][0][2] == -1) && (this.game.matchType == 2)) {
                          this.pausedForTask = true;
                          this.onlineMode = true;
                          this.displayText = lookupText(0, 14, 4);
                          repaint();
                          serviceRepaints();
                          this.worker = new RefreshThread(this);
                          this.worker.start();
                          this.worker = null;
                          return;
                        }
                        if (this.currentEntry.slots[lastRound][0][2] != -1) {
                          this.pausedForTask = true;
                          this.onlineMode = false;
                          repaint();
                          serviceRepaints();
                          this.subMode = 0;
                          resetColors();
                          this.worker = new GameResetThread(this);
                          this.worker.start();
                          this.worker = null;
                          return;
                        }
                        // This is reached only when that slot is -1 and matchType is neither 1 nor
                        // 2. pausedForTask is not set on this path.
                        this.onlineMode = true;
                        this.displayText = lookupText(0, 14, 4);
                        repaint();
                        serviceRepaints();
                        this.worker = new GameStartThread(this);
                        this.worker.start();
                        this.worker = null;
                        return;
                      }
                      if (this.state == 94) {
                        undoMoves();
                        this.subMode = -1;
                        this.state = 19;
                      }
                      else if (this.state == 95) {
                        this.currentEntry = regionAt(this.game.currentDay, this.game.getLeague());
                        this.currentSlot = nextIndex(this.game.getLeague(), 2);

                        // cityId -1, -2 or any positive value keeps the screen as it is. With -3
                        // no new attempt is made and the last loadResult decides.
                        if ((this.cityId == -1) || (this.cityId == -2) || (this.cityId > 0)) {
                          return;
                        }
                        if (this.cityId != -3) {
                          this.loadResult = this.game.prepareMatch(this.playerIndex, true);
                        }

                        // A result below -3 is retried with false. A nonzero retry result stays on
                        // screen 95 with the new code.
                        if (this.loadResult < -3) {
                          this.loadResult = this.game.prepareMatch(this.playerIndex, false);
                          if (this.loadResult != 0) {
                            this.cityId = this.loadResult;
                            repaint();
                            return;
                          }
                          this.state = 92;
                          this.animFrame2 = 0;
                          this.cityId = 0;
                          this.dirty3 = true;
                          this.subMode = 0;
                        }
                        else
                        {
                          this.state = 92;
                          this.animFrame2 = 0;
                          this.dirty3 = true;
                          this.subMode = 0;
                          this.cityId = 0;
                        }
                      }
                      else if (this.state == 96) {
                        // animating is set and the screen painted before the wait on the event
                        // thread. The app is then destroyed.
                        this.animating = true;
                        repaint();
                        serviceRepaints();
                        sleepFrame(3000);
                        this.midlet.destroyApp(true);
                      }
                      else if (this.state == 98) {
                        this.animating = true;
                        repaint();
                        serviceRepaints();
                        sleepFrame(3000);
                        this.midlet.destroyApp(true);
                      } else {
                        // Any state not matched above ignores the key and skips the repaint.
                        if (this.state != 100) {
                          return;
                        }
                        this.state = this.afterState;
                      }
                    }
                  } else {
                    this.state = 77;
                  }
                }
                else {
                  this.nextState = this.state;
                  this.subMode = 0;
                  this.state = 72;
                }
              }
              else
              {
                if (this.selectedIndex == -1) {
                  if (this.columnCount2 < 2)
                    this.columnCount2 += 1;
                  else
                    this.columnCount2 = 0;
                  // In state 91 columnCount2 cycles 0, 1 and back to 0. Elsewhere it cycles
                  // through 0, 1 and 2.
                  if ((this.state == 91) && (this.columnCount2 == 2)) {
                    this.columnCount2 = 0;
                  }
                } else if (this.lastSide < this.game.leagueTeamCount) {
                  if (this.columnCount2 < 2)
                    this.columnCount2 += 1;
                  else
                    this.columnCount2 = 0;
                  if ((this.state == 91) && (this.columnCount2 == 2)) {
                    this.columnCount2 = 0;
                  }
                }
                else
                {
                  this.nextState = this.state;
                  int freeSlot = this.game.findFreeSlot(this.playerIndex, this.players[this.lastSide].getLineupSlot(this.animStep));
                  if ((this.game.findExistingOffer(this.players[this.lastSide].getLineupSlot(this.animStep), this.playerIndex) == -1) && (freeSlot == -1))
                  {
                    // States 43 to 46 are remembered as the state to return to. Others return to
                    // afterState.
                    if ((this.state != 43) && (this.state != 44) && (this.state != 45) && (this.state != 46))
                      this.lastAction = this.afterState;
                    else {
                      this.lastAction = this.state;
                    }
                    this.state = 55;
                    this.selectedIndex = 0;
                    this.loadResult = -999;
                    this.baseCost = 0;
                    this.firstRow = -1;
                    this.bidExtra = 0;
                    this.highlightIndex = 0;
                    this.animated = false;
                    this.lastAction2 = 0;
                  }
                  else
                  {
                    this.game.makeOffer(this.players[this.lastSide].getLineupSlot(this.animStep), this.playerIndex, this.lastSide, freeSlot);
                  }
                }

                if ((this.state == 43) || (this.state == 44)) {
                  this.activeTeam = this.savedTeam;
                  this.destIndex = this.savedIndex;
                }
              }
            }
            else
            {
              if (this.state != 64)
                this.selectedIndex = -1;
              if (this.game.leagueSizes[this.currentSlot] > 12) {
                // Tables larger than 12 rows page through halfIndex from 0 to size/10 - 1. For
                // example, 20 rows cycles 0, 1, 0 and 30 rows cycles 0, 1, 2.
                if (this.halfIndex < this.game.leagueSizes[this.currentSlot] / 10 - 1)
                  this.halfIndex += 1;
                else {
                  this.halfIndex = 0;
                }
              }
            }
          }
          else
          {
            this.state = 20;
          }
        }
        repaint();
        return;
      }

      // Unlike key 35, closing the summary with this key leaves showTransparent set.
      if (keyCode == -6) {
        if (this.inSummary) {
          this.inSummary = (!this.inSummary);
          this.showTransparent = true;
          this.menuCursor = 0;
          if ((this.state == 43) || (this.state == 44)) {
            this.activeTeam = this.savedTeam;
            this.destIndex = this.savedIndex;
          } else if (this.state == 48) {
            this.rowsDrawn = 0;
          }
          this.pendingText = "";
          this.footerText = "";
          repaint();
          return;
        }
        // Open dialogs block this key except in states 24 and 42.
        if ((this.dialogOpen) && (this.state != 24) && (this.state != 42)) {
          return;
        }
        processState();
        return;
      }
      // These values come from getGameAction: 1 is UP, 2 LEFT, 5 RIGHT, 6 DOWN and 8 FIRE.
      switch (getGameAction(keyCode)) {
      case 1:
        if ((this.scrollMode) && (this.state != -6)) {
          this.highlightIndex -= 1;
          if (this.highlightIndex < 0) {
            this.highlightIndex = 0;
          }
          repaint();
          return;
        }
        if (this.inSummary) {
          // The summary cursor wraps over entries 0 to 5.
          if (this.menuCursor > 0) {
            this.menuCursor -= 1;
          }
          else {
            this.menuCursor = 5;
          }
          repaint();
          return;
        }
        if (((this.state >= -1) && (this.state <= 4)) || (this.state == 40) || (this.state == 47) || (this.state == 60) || (this.state == 61) || (this.state == 62) || (this.state == 63) || (this.state == 66) || (this.state == 75))
        {
          // handleAction and processKey take different codes for the same direction. UP is 3 for
          // the first and 4 for the second.
          handleAction(3);
          return;
        }
        processKey(4);
        return;
      case 2:
        if (this.scrollMode) return;
        // Text entry applies in state -3, and in state 42 with row 4 selected, the dialog open and
        // actionType 1, the same test used before the loop exits to typeKey.
        if ((this.state != -3) && ((this.state != 42) || (this.selectedIndex != 4) || (!this.dialogOpen) || (this.actionType != 1)))
        {
          handleKey(6);
          return;
        }
        this.cursorIndex2 -= 1;
        if (this.cursorIndex2 < 0) {
          this.cursorIndex2 = 0;
        }
        this.focusRow2 = -1;
        repaint();
        return;
      case 5:
        if (this.scrollMode) return;
        if ((this.state != -3) && ((this.state != 42) || (this.selectedIndex != 4) || (!this.dialogOpen) || (this.actionType != 1)))
        {
          handleKey(5);
          break;
        }
        this.cursorIndex2 += 1;
        if (this.cursorIndex2 >= 15) {
          this.cursorIndex2 = 14;
        }
        this.focusRow2 = -1;
        repaint();
        return;
      case 6:
        // Scrolling down has no upper bound here and does not move while animated is set.
        if ((this.scrollMode) && (this.state != -6)) {
          if (!this.animated) {
            this.highlightIndex += 1;
          }
          repaint();
          return;
        }
        if (this.inSummary)
        {
          if (this.menuCursor < 5)
          {
            this.menuCursor += 1;
          }
          else
          {
            this.menuCursor = 0;
          }
          repaint();
          return;
        }
        if (((this.state >= -1) && (this.state <= 4)) || (this.state == 40) || (this.state == 47) || (this.state == 60) || (this.state == 61) || (this.state == 62) || (this.state == 63) || (this.state == 66) || (this.state == 75))
        {
          handleAction(4);
          return;
        }
        processKey(3);
        return;
      case 8:
        // Each summary entry opens its screen. The summary then closes with the player's team
        // active and the dialog closed.
        if (this.inSummary) {
          this.subMode = 0;
          if (this.menuCursor == 0) {
            this.state = 0;
            this.selectedIndex = -1;
            this.state = 0;
            this.nextState = 0;
            this.pendingAction = 0;
          } else if (this.menuCursor == 1) {
            this.currentSlot = this.game.getLeague();
            this.selectedIndex = -1;
            this.state = 64;
            this.game.sortTable(0, this.currentSlot);
          } else if (this.menuCursor == 2) {
            this.selectedIndex = -1;
            this.state = 10;
            this.actionType = 0;
            this.dialogOpen = false;
            this.subMode = 0;
            this.columnCount2 = 0;
          } else if (this.menuCursor == 3) {
            this.state = 11;
            this.currentSlot = this.game.getLeague();
            this.pendingAction = 0;
            this.afterState = 0;
            this.nextState = 0;
            // hasCards is only ever set here, once cup round 0 has no matches left.
            if (this.game.cup.rounds[0].matchesLeft <= 0) {
              this.hasCards = true;
            }
            this.hasPiles = false;
          } else if (this.menuCursor == 4) {
            this.nextState = 0;
            this.afterState = 8;
            this.minIndex = 0;
            this.minCount = 3;
            this.state = 19;
            this.animStep = -1;
            this.selectedIndex = -1;
          } else if (this.menuCursor == 5) {
            this.state = 40;
          }
          this.dialogOpen = false;
          this.activeTeam = this.playerIndex;
          this.inSummary = false;
          repaint();
          return;
        }

        if (((this.state >= -1) && (this.state <= 4)) || (this.state == 40) || (this.state == 47) || (this.state == 60) || (this.state == 61) || (this.state == 62) || (this.state == 66) || (this.state == 63) || (this.state == 75))
        {
          handleAction(2);
          return;
        }
        if ((this.state != -3) && ((this.state != 42) || (this.selectedIndex != 4) || (!this.dialogOpen) || (this.actionType != 1)))
        {
          if (this.state == -8) {
            this.optionToggled = (!this.optionToggled);
            this.highlightIndex = 0;
            repaint();
            return;
          }
          if ((this.state != 8) && (this.state != 10)) {
            if (this.state == 9) {
              if (this.footerText.compareTo(lookupText(1, 6, 13)) == 0)
              {
                this.animStep = GameState.newsArgIndex(this.players[this.playerIndex].newsItems[this.rowIndex][0], this.players[this.playerIndex].newsItems[this.rowIndex][1]);
                if (this.animStep == -1) {
                  return;
                }
                this.animStep = this.players[this.playerIndex].newsItems[this.rowIndex][this.animStep];
                this.activeTeam = this.game.teamOfPlayer(this.animStep);
                this.animStep = this.game.slotOfPlayer(this.activeTeam, this.animStep);
                this.state = 27;
                repaint();
                return;
              }
              if ((this.players[this.playerIndex].newsItems[this.rowIndex][0] == 7) && (this.players[this.playerIndex].newsItems[this.rowIndex][1] == 12))
              {
                return;
              }
              if (((this.players[this.playerIndex].newsItems[this.rowIndex][2] == 99) && (this.players[this.playerIndex].newsItems[this.rowIndex][0] == 5) && (this.players[this.playerIndex].newsItems[this.rowIndex][1] == 16)) || ((this.players[this.playerIndex].newsItems[this.rowIndex][0] == 11) && ((this.players[this.playerIndex].newsItems[this.rowIndex][1] == 0) || (this.players[this.playerIndex].newsItems[this.rowIndex][1] == 28))))
              {
                // This news item switches to scrolling and final screen 98, where the key handler
                // exits the app.
                this.scrollMode = true;
                this.state = 98;
                repaint();
                return;
              }
              if ((this.players[this.playerIndex].newsItems[this.rowIndex][1] == 9) && (this.players[this.playerIndex].newsItems[this.rowIndex][0] == 5)) {
                this.state = 19;
                this.nextState = 9;
                this.animStep = -1;
                this.selectedIndex = 0;
                this.subMode = 0;
                this.currentSlot = this.game.getLeague();
                this.leaguePlayers[this.currentSlot] = this.game.getLeaguePlayers(this.currentSlot);
                repaint();
                serviceRepaints();
                return;
              }
              if ((this.players[this.playerIndex].newsItems[this.rowIndex][0] == 0) &&
                ((this.players[this.playerIndex].newsItems[this.rowIndex][1] == 13) || (this.players[this.playerIndex].newsItems[this.rowIndex][1] == 14)) && (this.players[this.playerIndex].newsItems[this.rowIndex][2] != 99))
              {
                this.state = -10;
                if ((this.primaryIndex < 0) || (this.secondaryIndex < 0)) {
                  this.primaryIndex = 0;
                  this.secondaryIndex = 1;
                }
                this.nextState = 9;
                this.activeTeam = this.game.playerTeam;
                // Column 2 set to 99 stops this item from reopening setup state -10.
                this.players[this.playerIndex].newsItems[this.rowIndex][2] = 99;
                this.leftFlag = true;
                repaint();
                return;
              }
              break;
            }
            if (this.state == 13) {
              if (!this.game.isTeamEditable(this.activeTeam)) {
                return;
              }
              if (this.activeTeam != this.playerIndex) {
                return;
              }
              this.state = 79;
              this.subMode = 0;
              repaint();
              return;
            }
            if (this.state == 64) {
              if (this.selectedIndex != -1) {
                this.nextState = this.state;
                this.state = 8;
                this.actionType = 0;
                if (this.halfIndex == 0) {
                  this.activeTeam = this.game.standings[this.selectedIndex];
                }
                else {
                  // Any nonzero halfIndex reads the second half. With 20 teams, halfIndex 1 and
                  // row 3 read standings[13].
                  this.activeTeam = this.game.standings[(this.selectedIndex + this.game.leagueSizes[this.currentSlot] / 2)];
                }
                this.offset = this.subMode;
                this.focusRow = this.selectedIndex;
                this.subMode = 0;
                this.selectedIndex = -1;
                repaint();
                return;
              }
              break;
            }
            if (this.state == 20) {
              if (this.footerText.compareTo("") != 0) {
                this.nextState = this.state;
                this.state = -11;
                repaint();
                return;
              }
              break;
            }
            if (this.state == 16) {
              if (this.selectedIndex != -1)
              {
                this.state = 29;
                this.focusCol = this.selectedIndex;
                // Stats rows here page by 10. For example, halfIndex 1 and row 2 read column 12.
                // statsTable[3] holds the team and statsTable[4] the player.
                this.activeTeam = this.game.statsTable[3][(this.selectedIndex + this.halfIndex * 10)];
                this.animStep = this.game.slotOfPlayer(this.game.statsTable[3][(this.selectedIndex + this.halfIndex * 10)], this.game.statsTable[4][(this.selectedIndex + this.halfIndex * 10)]);
                repaint();
                return;
              }
              break;
            }
            if (this.state == 17) {
              if (this.selectedIndex != -1) {
                this.state = 8;
                this.actionType = 0;
                this.nextState = 17;
                this.focusRow = this.selectedIndex;
                // This table pages by half the league size. With 18 teams, halfIndex 1 and row 2
                // read column 11.
                this.activeTeam = this.game.statsTable[3][(this.selectedIndex + this.halfIndex * (this.game.leagueSizes[this.currentSlot] / 2))];
                this.selectedIndex = -1;
                this.offset = this.subMode;
                this.subMode = 0;
                this.columnCount2 = 0;
                repaint();
                return;
              }
              break;
            }
            if (this.state == 18) {
              if (this.selectedIndex != -1) {
                this.state = 14;
                this.afterState = 18;
                this.activeTeam = this.game.statsTable[3][(this.selectedIndex + this.halfIndex * (this.game.leagueSizes[this.currentSlot] / 2))];
                repaint();
                return;
              }
              break;
            }
            // In state 19 the usual lineup editing applies, unless the list was opened from news
            // (nextState 9 or 61) outside a match and a row is selected. In that case FIRE opens
            // the chosen league player instead.
            if (this.state == 19) {
              if (((this.nextState != 9) && (this.nextState != 61)) || (this.afterState == 50) || (this.selectedIndex == -1))
              {
                if (this.subMode == -1) {
                  if (this.selectedIndex == -1) {
                    if (this.columnCount2 < 2)
                      this.columnCount2 += 1;
                    else
                      this.columnCount2 = 0;
                  }
                  else if (this.animStep == -1) {
                    this.animStep = this.selectedIndex;
                    this.selectedIndex = this.gameState.findPlayerSlot(-1, 11, false, false, false);
                  }
                  else if (this.animStep == this.selectedIndex) {
                    this.animStep = -1;
                  }
                  else {
                    swapSlots(this.animStep, this.selectedIndex, true, false);
                    this.animStep = -1;
                    this.selectedIndex = -1;
                  }
                }
                else if ((this.subMode == 0) && (this.activeTeam == this.playerIndex) && (!this.dirty3)) {
                  if (this.selectedIndex != -1) {
                    if (this.animStep == -1) {
                      this.animStep = this.selectedIndex;
                    }
                    else if (this.animStep == this.selectedIndex) {
                      this.animStep = -1;
                    }
                    else {
                      // During a match (afterState 50) the swap works on pitchPlayers column 5 of
                      // rows offerItem and focusCol, not on animStep and selectedIndex. Column 8
                      // is exchanged too when both values are among 2, 5, 8, 11 and 14, each 2
                      // above a multiple of 3.
                      if (this.afterState == 50) {
                        short position = (short)this.gameState.pitchPlayers[this.gameState.humanSide][this.offerItem][5];
                        this.gameState.pitchPlayers[this.gameState.humanSide][this.offerItem][5] = this.gameState.pitchPlayers[this.gameState.humanSide][this.focusCol][5];
                        this.gameState.pitchPlayers[this.gameState.humanSide][this.focusCol][5] = (byte)position;
                        if (((position == 14) || (position == 11) || (position == 8) || (position == 5) || (position == 2))
                          && ((this.gameState.pitchPlayers[this.gameState.humanSide][this.offerItem][5] == 14)
                          || (this.gameState.pitchPlayers[this.gameState.humanSide][this.offerItem][5] == 11)
                          || (this.gameState.pitchPlayers[this.gameState.humanSide][this.offerItem][5] == 8)
                          || (this.gameState.pitchPlayers[this.gameState.humanSide][this.offerItem][5] == 5)
                          || (this.gameState.pitchPlayers[this.gameState.humanSide][this.offerItem][5] == 2))) {
                          short extra = (short)this.gameState.pitchPlayers[this.gameState.humanSide][this.offerItem][8];
                          this.gameState.pitchPlayers[this.gameState.humanSide][this.offerItem][8] = this.gameState.pitchPlayers[this.gameState.humanSide][this.focusCol][8];
                          this.gameState.pitchPlayers[this.gameState.humanSide][this.focusCol][8] = (byte)extra;
                        }
                      }
                      else {
                        short swapped = this.players[this.activeTeam].squadOrder[this.animStep];
                        this.players[this.activeTeam].squadOrder[this.animStep] = this.players[this.activeTeam].squadOrder[this.selectedIndex];
                        this.players[this.activeTeam].squadOrder[this.selectedIndex] = swapped;
                      }
                      this.animStep = -1;
                      this.selectedIndex = -1;
                    }
                  }
                  else if ((this.selectedIndex == -1) && (this.afterState != 50)) {
                    int hasPlayer = 0;
                    for (int i = 0; i < this.gameState.squadSize; i++) {
                      if (this.players[this.activeTeam].squadOrder[i] != -1) {
                        hasPlayer = 1;
                        // Setting i to 100 stops the scan at the first filled slot, as long as
                        // squadSize is no more than 101. Any filled slot clears the lineup. An
                        // empty lineup is auto-selected instead.
                        i = 100;
                      }
                    }
                    if (hasPlayer == 0) {
                      this.players[this.activeTeam].autoSelect(false);
                    } else {
                      this.players[this.activeTeam].clearLineup();
                    }
                  }
                }
              } else {
                // A -1 in the first entry marks an empty league player list.
                if (this.leaguePlayers[this.currentSlot][0][0] == -1) {
                  return;
                }
                int slot = this.currentSlot;
                this.state = 31;
                // Entry [1] holds the team and entry [0] the player id.
                this.activeTeam = this.leaguePlayers[slot][this.selectedIndex][1];
                this.animStep = this.game.slotOfPlayer(this.activeTeam, this.leaguePlayers[slot][this.selectedIndex][0]);
                this.focusCol = this.selectedIndex;
                repaint();
              }
              repaint();
              return;
            }
            if ((this.state != 24) && (this.state != 93)) {
              if (this.state == 42) {
                this.dialogOpen = (!this.dialogOpen);
                repaint();
                return;
              }
              if ((this.state != 43) && (this.state != 41) && (this.state != 44) && (this.state != 46)) {
                if (this.state == 45) {
                  if (this.selectedIndex != -1) {
                    // A league team opens player view 30. Any other team adds the player to the
                    // squad.
                    if ((this.lastSide < this.game.leagueTeamCount) && (this.lastSide >= 0)) {
                      this.nextState = this.state;
                      this.focusCol = this.selectedIndex;
                      this.state = 30;
                      repaint();
                      return;
                    }
                    addToSquad();
                    this.selectedIndex = -1;
                    repaint();
                    return;
                  }
                  return;
                }
                if (this.state == 50) {
                  // bandIndex alternates between 0 and 1.
                  if (this.subMode == 3) {
                    if (this.bandIndex == 0) this.bandIndex = 1;
                    else this.bandIndex = 0;
                    repaint();
                    return;
                  }
                  break;
                }
                if (this.state == 55) {
                  // Negotiation works only while labelOffset and baseIndex are below
                  // leagueTeamCount. Row 0 opens the player, row 3 picks a swap player, and row 4
                  // restores the linked offer.
                  if ((this.labelOffset < this.game.leagueTeamCount) && (this.baseIndex < this.game.leagueTeamCount)) {
                    if (this.selectedIndex == 0) {
                      if (this.lastAction == 9) {
                        // For news-based offers the player comes from the news item. Otherwise it
                        // is the id held in cursor.
                        this.animStep = GameState.newsArgIndex(this.players[this.playerIndex].newsItems[this.rowIndex][0], this.players[this.playerIndex].newsItems[this.rowIndex][1]);
                      }
                      else {
                        this.animStep = this.cursor;
                      }
                      if (this.animStep == -1) {
                        return;
                      }
                      if (this.lastAction == 9) {
                        this.animStep = this.players[this.playerIndex].newsItems[this.rowIndex][this.animStep];
                      }
                      this.activeTeam = this.game.teamOfPlayer(this.animStep);
                      this.animStep = this.game.slotOfPlayer(this.activeTeam, this.animStep);
                      this.state = 27;
                      this.nextState = 55;
                    }
                    else if (this.selectedIndex == 3) {
                      this.state = 56;
                      this.columnCount2 = 0;
                      this.subMode = 0;
                      this.selectedIndex = -1;
                      this.actionType = -2;
                    }
                    else if (this.selectedIndex == 4) {
                      this.bidExtra = 0;
                      this.firstRow = this.linkTarget;
                      this.lastAction2 = this.linkSource;
                      this.selectedIndex = 0;
                      this.loadResult = -999;
                    }
                    repaint();
                    return;
                  }
                  return;
                }
                if (this.state == 56) {
                  if (this.selectedIndex != -1) {
                    // Choosing the same row again clears the choice. A different row is ignored
                    // while one is already chosen.
                    if (this.firstRow == this.animStep) {
                      this.firstRow = -1;
                    }
                    else {
                      if (this.firstRow != -1) {
                        return;
                      }
                      this.firstRow = this.animStep;
                      this.state = 55;
                      this.animStep = this.offerItem;
                      this.activeTeam = this.offerTeam;
                      this.lastSide = this.offerTeam;
                      this.cursor = this.players[this.activeTeam].getLineupSlot(this.animStep);
                      this.selectedIndex = 0;
                    }

                    if (this.lastAction == 9) {
                      // News-based offers store the price in units of 10000, in column 4 for type
                      // 7/1 and in column 3 otherwise. So a stored 45 becomes 450000.
                      if ((this.players[this.playerIndex].newsItems[this.rowIndex][0] == 7) && (this.players[this.playerIndex].newsItems[this.rowIndex][1] == 1))
                        this.baseCost = this.players[this.playerIndex].newsItems[this.rowIndex][4] * 10000;
                      else {
                        this.baseCost = this.players[this.playerIndex].newsItems[this.rowIndex][3] * 10000;
                      }
                    }
                    else {
                      this.baseCost = this.game.playerAttribute(this.cursor, 31, this.activeTeam, -1);
                    }

                    // The price is rebuilt both when a swap player is chosen and when the choice
                    // is cleared. A chosen player other than linkTarget takes bidExtra into the
                    // price, then subtracts the swap player's value, floored at 0. For example,
                    // 500000 + 20000 - 300000 gives 220000, while a swap value of 600000 gives 0.
                    if (this.firstRow != this.linkTarget) {
                      int swapValue = this.game.playerAttribute(this.players[this.baseIndex].getLineupSlot(this.firstRow), 31, this.baseIndex, -1);
                      this.baseCost += this.bidExtra;
                      this.bidExtra = 0;
                      if (this.baseCost - swapValue < 0) {
                        this.baseCost = 0;
                      }
                      else {
                        this.baseCost -= swapValue;
                      }
                    }
                    repaint();
                    return;
                  }
                  return;
                }
                if (this.state == 90) {
                  this.state = 91;
                  this.listMode = false;
                  this.offerTeam = this.selectedIndex;
                  this.focusRow = this.selectedIndex;
                  this.selectedIndex = -1;
                  this.afterState = 90;
                  repaint();
                  return;
                }
                if (this.state == 91) {
                  if (this.selectedIndex == -1) {
                    return;
                  }
                  if ((this.lastSide < this.game.leagueTeamCount) && (this.lastSide >= 0)) {
                    this.nextState = this.state;
                    this.focusCol = this.selectedIndex;
                    this.state = 30;
                    repaint();
                    return;
                  }
                  if (addToSquad() == -1) {
                    this.fallbackState = this.state;
                    this.state = 80;
                  }
                  repaint();
                  return;
                }
                break;
              }
              if (this.selectedIndex != -1) {
                if (((this.state == 46) && (this.lastSide < this.game.leagueTeamCount)) || (this.state == 41))
                {
                  this.activeTeam = this.lastSide;
                  this.nextState = this.state;
                  this.focusCol = this.selectedIndex;
                  if (this.state == 46)
                    this.state = 32;
                  else
                    this.state = 30;
                  repaint();
                } else if (addToSquad() == -1) {
                  this.fallbackState = this.state;
                  this.state = 80;
                }
                // This test runs after the state change above. It therefore also restores the
                // saved team when the state has just moved to 30 or 32.
                if (this.state != 46) {
                  this.activeTeam = this.savedTeam;
                  this.destIndex = this.savedIndex;
                }
                repaint();
                return;
              }
              break;
            }
            if (this.dialogOpen) {
              // The first FIRE remembers the row in actionType. The second swaps the two rows. In
              // state 24 the swap is in tacticOrder. Otherwise rows 0..2 are captainOrder and rows
              // from 3 are takerOrder, shifted down by 3, so rows 4 and 5 swap takerOrder[1] and
              // [2].
              if (this.selectedIndex != this.actionType) {
                if (this.state == 24) {
                  short swapped = this.game.tacticOrder[this.selectedIndex];
                  this.game.tacticOrder[this.selectedIndex] = this.game.tacticOrder[this.actionType];
                  this.game.tacticOrder[this.actionType] = swapped;
                }
                else if ((this.selectedIndex >= 0) && (this.selectedIndex < 3)) {
                  short swapped = this.game.captainOrder[this.selectedIndex];
                  this.game.captainOrder[this.selectedIndex] = this.game.captainOrder[this.actionType];
                  this.game.captainOrder[this.actionType] = swapped;
                }
                else {
                  short swapped = this.game.takerOrder[(this.selectedIndex - 3)];
                  this.game.takerOrder[(this.selectedIndex - 3)] = this.game.takerOrder[(this.actionType - 3)];
                  this.game.takerOrder[(this.actionType - 3)] = swapped;
                }
              }
              this.dialogOpen = false;
              this.actionType = 0;
            } else {
              this.dialogOpen = true;
              this.actionType = this.selectedIndex;
            }
            repaint();
            return;
          }
          if ((this.state == 10) && (this.columnCount2 == 0) && (this.selectedIndex != -1) && (this.actionType > 0))
          {
            this.dialogOpen = (!this.dialogOpen);
          }
          else if (this.selectedIndex == -1) {
            // In state 10 the columns cycle 0, 2, 1, 3, 0. In state 8 they cycle 0, 1, 2, 3, 0.
            if ((this.state == 10) && (this.columnCount2 == 0)) {
              this.columnCount2 = 2;
            }
            else if ((this.state == 10) && (this.columnCount2 == 2)) {
              this.columnCount2 = 1;
            }
            else if ((this.state == 10) && (this.columnCount2 == 1)) {
              this.columnCount2 = 3;
            }
            else if (this.columnCount2 < 3) {
              this.columnCount2 += 1;
            } else {
              this.columnCount2 = 0;
            }
          } else {
            // A selected row opens player view 25 from state 8 or 33 from state 10. Only those two
            // states reach this point.
            this.focusCol = this.selectedIndex;
            if (this.state == 8) this.state = 25; else
              this.state = 33;
          }
          repaint();
          return;
        }
        // delete the character under the cursor and shift the rest left
        this.slotValues[this.cursorIndex2] = -33;
        for (int i = this.cursorIndex2; i < 14; i++) {
          if (i < 14)
            this.slotValues[i] = this.slotValues[(i + 1)];
        }
        this.slotValues[14] = -33;
        this.focusRow2 = -1;
        if (this.cursorIndex2 > 0) {
          this.cursorIndex2 -= 1;
        }
        repaint();
        return;
      default:
        break;
      }
      return;
    }
    typeKey(keyCode);
  }

  /**
   * The active team and the player index both follow game.playerTeam.
   */
  public final void syncPlayerIndex() {
    this.activeTeam = this.game.playerTeam;
    this.playerIndex = this.game.playerTeam;
  }

  /**
   * The argument is overwritten. The flag is always cleared and false is always returned.
   */
  static boolean clearZFlag(GameCanvas gameCanvas, boolean flag) {
    gameCanvas.zFlag = (flag = false);
    return flag;
  }

  /**
   * The argument is overwritten. The flag is always cleared and false is always returned.
   */
  static boolean clearYFlag(GameCanvas gameCanvas, boolean flag) {
    gameCanvas.yFlag = (flag = false);
    return flag;
  }

  static boolean isZFlag(GameCanvas gameCanvas) {
    return gameCanvas.zFlag;
  }

  static boolean isYFlag(GameCanvas gameCanvas) {
    return gameCanvas.yFlag;
  }

  static void updateBoard(GameCanvas gameCanvas) {
    gameCanvas.resetSelection();
  }
}
