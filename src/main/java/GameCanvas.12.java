import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

final class GameCanvas extends Canvas {
	boolean started = false;
	boolean keyLocked = false;
	private boolean pendingRedraw;
	private boolean confirmed = false;
	boolean dirty = false;
	boolean animating3 = false;
	boolean dirty2;
	private int resultCode;
	int state = -1;
	int prevState = 0;
	int nextState = -1;
	int pendingAction = -1;
	int afterState = -1;
	private int subState = -1;
	private int fallbackState = -1;
	private int messageId = -1;
	private int offset;
	private int focusCol;
	private int focusRow;
	private int offsetY;
	boolean showHelp;
	private CompRule currentEntry = null;
	private CompRule selectedEntry = null;
	boolean loaded = false;
	private int animFrame = 0;
	int[] slots = new int[15];
	private boolean firstVisit = true;
	byte choice = -1;
	private byte[] lineupSlot = {-1, -1, -1};
	byte selectedSlot = 0;
	private byte nativeCands = 1;
	private byte mode;
	int subMode = 0;
	private int scrollOffset = 0;
	int selectedIndex = -1;
	private int visibleRows = 0;
	private int minRating;
	private int maxRating;
	int index = 0;
	private short cursor = 0;
	private int calledOnce = 0;
	private int targetTeam = -1;
	private int destIndex = -1;
	private int firstValue = -1;
	int currentPage;
	int roundCount = 0;
	int command = 0;
	int playerIndex = -1;
	private int offerLevel = 0;
	private int bonusLevel = 0;
	private int imageIndex = 0;
	private int initialSlot = -1;
	private int initialCount = -1;
	int crestVis = 0;
	private int itemCount = 0;
	private CMMIDlet midlet;
	Thread workerThread;
	boolean busyFlag;
	private boolean canAdvance;
	private boolean dialogOpen;
	private int actionType = 0;
	private int cacheMisses = 0;
	private int firstOfList = 0;
	private int lastOfList = 0;
	private int scrollTop = 0;
	private int returnTeam = 0;
	private int sourceTeam = 0;
	boolean onlineMode;
	private boolean exiting;
	boolean needsRedraw;
	boolean showProgress;
	boolean loading;
	int progress = 0;
	private int playerSlot = -1;
	private String instructions = "";
	int activeTeam = 0;
	int lowerHalf = 0;
	int upperHalf = 1;
	int crestIndex = 0;
	boolean crestMode = true;
	boolean showOnline;
	int lastPlayerId = -1;
	GameState game;
	Team[] players;
	MatchEngine gameState;

	/**
	 * The main state machine: performs the action of the current screen
	 * ({@code state}) and moves on to the next one.
	 */
	private void processState() {
		// Each case runs the current screen's action and sets the next state. Cases that break
		// fall through to the repaint at the end. Cases that return skip that repaint and leave
		// state unchanged, unless they changed it before returning.
		switch (state) {
			case -12:
				openScreen(0);
				break;
			case -11: {
				progress = 0;
				showProgress = true;
				needsRedraw = true;
				repaint();
				serviceRepaints();
				String[][] saveSlots;
				(saveSlots = game.getSaveSlots())[selectedIndex][0] = "";
				saveSlots[selectedIndex][1] = "";
				saveSlots[selectedIndex][2] = "";
				game.setSaveSlots(saveSlots);
				progress = 5;
				repaint();
				serviceRepaints();
				// delete every record store belonging to the chosen save slot
				GameState saves = game;
				int slot = selectedIndex;
				saves.saveIndex = 0;
				// Store names are the slot number, "sv" and saveIndex. For slot 2 the first store
				// is "2sv0".
				while (saves.hasMoreSaves()) {
					for (int record = 1; record < 12; record++) {
						RecordStore store = null;
						/**
						 * Any failure is swallowed, so a missing store or record does not stop the
						 * loop. If the open fails, store is still null and the close in the
						 * handler throws, which the inner catch absorbs.
						 */
						try {
							(store = RecordStore.openRecordStore(slot + "sv" + saves.saveIndex, false)).deleteRecord(record);
							store.closeRecordStore();
						} catch (Exception e1) {
							try {
								store.closeRecordStore();
							} catch (Exception e2) {
							}
						}
					}
					saves.owner.canvas.stepProgress(5, true);
					for (int record = 1; record < 12; record++) {
						RecordStore store = null;
						try {
							(store = RecordStore.openRecordStore(slot + "sv" + saves.saveIndex, false)).deleteRecord(record);
							store.closeRecordStore();
						} catch (Exception e1) {
							try {
								store.closeRecordStore();
							} catch (Exception e2) {
							}
						}
					}
					saves.owner.canvas.stepProgress(5, true);
					try {
						RecordStore.deleteRecordStore(slot + "sv" + saves.saveIndex);
					} catch (Exception e1) {
					}
					try {
						RecordStore.deleteRecordStore(slot + "sv" + saves.saveIndex);
					} catch (Exception e1) {
					}
					saves.saveIndex++;
				}
				// saveIndex is reset so that later users of the save list start again at the first
				// store.
				saves.saveIndex = 0;
				saves.owner.canvas.stepProgress(100, false);
				saves.owner.canvas.showProgress = false;
				saves.owner.canvas.needsRedraw = false;
				saves.owner.canvas.repaint();
				state = 3;
				break;
			}
			case -10:
				// Only next states 9 and 75 are entered directly. Every other target first passes
				// through -9, with the selection reset to 0.
				if (nextState != 9 && nextState != 75) {
					state = -9;
					selectedIndex = 0;
					break;
				}
				state = nextState;
				// The two picks are copied from the lineup slots at lowerHalf and upperHalf of the
				// player's team.
				game.firstPick = players[playerIndex].getLineupSlot(lowerHalf);
				game.secondPick = players[playerIndex].getLineupSlot(upperHalf);
				break;
			case -9:
				state = nextState;
				break;
			case -8:
				// Stays in -8 without repainting until the animation flag is cleared elsewhere.
				if (animating3) {
					return;
				}
				state = -7;
				animating3 = false;
				break;
			case -7:
				state = -3;
				break;
			case -3:
				state = -1;
				break;
			case -2:
				state = -1;
				break;
			case 0:
				state = 8;
				activeTeam = playerIndex;
				nextState = 0;
				subMode = 0;
				selectedIndex = -1;
				actionType = 0;
				break;
			case 1:
				if (pendingAction == 19) {
					state = pendingAction;
					pendingAction = 0;
					selectedIndex = -1;
					break;
				}
				if (afterState == 1 && subState != 0) {
					state = 8;
					actionType = 0;
					break;
				}
				state = 0;
				activeTeam = playerIndex;
				nextState = 0;
				break;
			case 2:
				// At linkLevel 3 no link is opened. Otherwise the app opens linkText and then
				// exits. If that throws, state stays 2.
				if (midlet.linkLevel == 3) {
					state = -1;
					break;
				}
				try {
					midlet.platformRequest(midlet.linkText);
					midlet.destroyApp(true);
				} catch (Exception e1) {
				}
				break;
			case 3:
				if (playerIndex == -1) {
					state = -1;
				} else {
					state = 0;
				}
				activeTeam = playerIndex;
				selectedIndex = -1;
				break;
			case 4:
				if (showHelp) {
					firstOfList = 0;
					state = 92;
					currentPage = nextIndex(game.currentWeek, 2);
					break;
				}
				state = 60;
				break;
			case 5:
				if (playerIndex == -1) {
					state = -1;
					break;
				}
				state = 3;
				break;
			case 6:
				state = 3;
				break;
			case 7:
				exiting = true;
				// serviceRepaints forces the exit frame onto the screen before the three-second
				// pause and shutdown.
				repaint();
				serviceRepaints();
				sleepFrame(3000);
				try {
					midlet.destroyApp(true);
				} catch (Exception e1) {
				}
				break;
			case 8:
				subMode = offset;
				// Screens 17 and 64 restore the row focus. All others restore the column focus.
				if (nextState != 17 && nextState != 64) {
					selectedIndex = focusCol;
				} else {
					selectedIndex = focusRow;
				}
				state = nextState;
				scrollOffset = 0;
				activeTeam = playerIndex;
				break;
			case 9: {
				// newsItems[command] holds the kind at [0] and the code at [1]. A value of 98 or
				// 99 at [7] marks the item as already acted on, so it is not reopened.
				short kind = players[playerIndex].newsItems[command][0];
				short code = players[playerIndex].newsItems[command][1];
				if (instructions.compareTo(lookupText(1, 6, 13)) == 0) {
					index = GameState.newsTargetColumn(kind, code);
					// If the news kind has no target column, there is nothing to jump to and the
					// screen stays.
					if (index == -1) {
						return;
					}
					index = players[playerIndex].newsItems[command][index];
					activeTeam = game.teamOf(index);
					index = game.resolveIndex(activeTeam, index);
					state = 27;
					break;
				}
				// Because && binds tighter than ||, kind 12 matches with any code. The marker
				// check at [7] applies to every alternative.
				if ((kind == 5 && code == 28 || kind == 11 && (code == 1 || code == 22 || code == 24 || code == 26)
						|| kind == 14 && code >= 19 && code < 24 || kind == 12)
						&& players[playerIndex].newsItems[command][7] != 98) {
					state = 49;
					nextState = 9;
					actionType = 0;
					players[playerIndex].newsItems[command][7] = 98;
					break;
				}
				if (kind == 14 && code == 28 && players[playerIndex].newsItems[command][7] != 99) {
					players[playerIndex].newsItems[command][7] = 99;
					state = 83;
					break;
				}
				if (kind == 0 && (code == 13 || code == 14) && players[playerIndex].newsItems[command][2] != 99) {
					return;
				}
				// The [2] == 99 test only guards kind 5 code 16. Kind 11 with code 0 or 28 always
				// returns here.
				if (players[playerIndex].newsItems[command][2] == 99 && kind == 5 && code == 16
						|| kind == 11 && (code == 0 || code == 28)) {
					return;
				}
				if (kind == 7 && code >= 0 && code < 2 && players[playerIndex].newsItems[command][7] != 99) {
					state = 55;
					playerSlot = -1;
					imageIndex = 0;
					resultCode = -999;
					itemCount = 0;
					messageId = 9;
					selectedIndex = 0;
					crestVis = 0;
					crestIndex = 0;
					crestMode = false;
					players[playerIndex].newsItems[command][7] = 99;
					confirmed = false;
					repaint();
					serviceRepaints();
					break;
				}
				// With no free slots left, the online prompt is shown once if more news is pending
				// near the end of the list. Otherwise a worker thread is started. Its reference is
				// dropped at once, so workerThread does not keep it.
				if (players[playerIndex].countFreeSlots() <= 0) {
					if (game.hasPendingNews(playerIndex, command)
							&& players[playerIndex].countNews() - players[playerIndex].countFreeSlots() <= command + 1
							&& !showOnline) {
						showOnline = true;
						repaint();
						return;
					}
					showProgress = true;
					repaint();
					serviceRepaints();
					workerThread = new CanvasThread(this);
					workerThread.start();
					workerThread = null;
					return;
				}
				if (kind == 7 && code == 1) {
					players[playerIndex].newsItems[command][7] = 99;
					crestVis = 0;
					crestIndex = 0;
					crestMode = false;
					selectedIndex = -1;
					break;
				}
				return;
			}
			case 10:
				state = 1;
				selectedIndex = -1;
				subMode = 0;
				actionType = 0;
				break;
			case 11:
				state = 1;
				cacheMisses = 0;
				break;
			case 12:
				state = 1;
				break;
			case 13:
				state = 1;
				break;
			case 14:
				if (nextState == 61) {
					state = 18;
					break;
				}
				state = 1;
				break;
			case 15:
				subMode = 0;
				selectedIndex = -1;
				firstOfList = 0;
				state = 4;
				break;
			case 16:
			case 17:
			case 18:
				subMode = 0;
				selectedIndex = -1;
				activeTeam = playerIndex;
				state = 61;
				scrollTop = 0;
				calledOnce = 0;
				break;
			case 19:
				// Because && binds tighter than ||, afterState 50 always takes this branch,
				// whatever nextState is.
				if (nextState != 9 && nextState != 61 || afterState == 50) {
					reset();
					index = -1;
					selectedIndex = -1;
					if (gameState.delayTicks == 66) {
						state = 99;
					} else if (afterState == 50 && roundCount < game.match.minRounds(gameState.humanSide)) {
						state = 94;
					} else {
						// If no player of type 0 can be picked for the human side, the game goes
						// to state 99 and returns without clearing busyFlag.
						if (afterState == 50 && gameState.pickPlayerOfType(gameState.humanSide, 0, -1) == -1) {
							state = 99;
							dirty2 = false;
							repaint();
							return;
						}
						if (afterState == 50) {
							// If the current best slot's stat [1] is nonzero, the first player
							// whose stat [1] is 0 becomes best. Setting i to 20 ends the loop only
							// while squadSize is at most 21.
							if (gameState.playerStats[gameState.humanSide][gameState.bestSlot[gameState.humanSide]][1] != 0) {
								for (int i = 0; i < gameState.squadSize; i++) {
									if (gameState.playerStats[gameState.humanSide][i][1] == 0) {
										gameState.bestSlot[gameState.humanSide] = (short) i;
										// ends the loop
										i = 20;
									}
								}
							}
							game.match.applyTacticBonuses(gameState.humanSide);
							// Bonuses are applied to both sides. The second call takes the
							// opposite of humanSide, assuming humanSide is 0 or 1.
							game.match.applyTacticBonuses(gameState.humanSide == 0 ? 1 : 0);
						}
						// afterState 999 routes to state 11 on the current week instead of being
						// used as a state number.
						if (afterState == 999) {
							activeTeam = playerIndex;
							currentPage = game.currentWeek;
							state = 11;
						} else {
							state = afterState;
							if (afterState == 8) {
								subMode = offset;
							}
						}
						busyFlag = false;
					}
					calledOnce = 0;
					dirty2 = false;
					repaint();
					serviceRepaints();
					return;
				}
				if (pendingAction == 61) {
					state = pendingAction;
				} else {
					state = nextState;
				}
				nextState = 0;
				break;
			case 20:
				state = 3;
				break;
			case 21:
			case 22:
			case 23:
				state = 4;
				break;
			case 24:
				selectedIndex = 0;
				state = 19;
				actionType = 0;
				dialogOpen = false;
				activeTeam = playerIndex;
				break;
			case 25:
				state = 8;
				selectedIndex = focusCol;
				actionType = 0;
				break;
			case 26:
				state = 8;
				selectedIndex = focusCol;
				actionType = 0;
				break;
			case 27:
				if (nextState == 55) {
					state = 55;
					selectedIndex = 0;
				} else {
					state = 9;
					selectedIndex = -1;
				}
				subMode = 0;
				nextState = 0;
				break;
			case 28:
				state = 8;
				selectedIndex = focusCol;
				actionType = 0;
				break;
			case 29:
				state = 16;
				selectedIndex = focusCol;
				break;
			case 30:
				state = nextState;
				selectedIndex = focusCol;
				break;
			case 31:
				state = 19;
				index = -2;
				selectedIndex = focusCol;
				activeTeam = playerIndex;
				break;
			case 32:
				activeTeam = playerIndex;
				selectedIndex = focusCol;
				state = 46;
				break;
			case 33:
				state = 10;
				selectedIndex = focusCol;
				break;
			case 34:
				// The remainder lies in -2..2, so its absolute value is 0..2 and nativeCands ends
				// as 1..3.
				nativeCands = (byte) Math.abs(game.random.nextInt() % 3);
				nativeCands++;
				// State stays 34 unless the selected slot's lineup entry is 0.
				if (selectedSlot == 0 && lineupSlot[0] == 0) {
					state = 35;
				}
				if (selectedSlot == 1 && lineupSlot[1] == 0) {
					state = 35;
				}
				if (selectedSlot == 2 && lineupSlot[2] == 0) {
					state = 35;
				}
				break;
			case 35:
			case 98:
				break;
			case 36:
				state = 35;
				break;
			case 40:
				state = 0;
				nextState = 0;
				activeTeam = playerIndex;
				break;
			case 41:
			case 45:
				subMode = 0;
				selectedIndex = -1;
				activeTeam = playerIndex;
				state = 40;
				break;
			case 42:
				restoreMenu();
				dialogOpen = false;
				actionType = 0;
				selectedIndex = -1;
				dirty2 = false;
				state = 40;
				firstVisit = false;
				break;
			case 43:
				selectedIndex = -1;
				state = 47;
				activeTeam = 69;
				visibleRows = 10;
				destIndex = -1;
				subMode = 0;
				break;
			case 44:
				selectedIndex = -1;
				activeTeam = 20;
				state = 47;
				visibleRows = 10;
				destIndex = -1;
				subMode = 0;
				break;
			case 46:
				activeTeam = playerIndex;
				selectedIndex = 0;
				subMode = 0;
				actionType = 0;
				state = 42;
				dirty2 = false;
				scrollOffset = 0;
				break;
			case 47:
				activeTeam = playerIndex;
				state = 40;
				selectedIndex = -1;
				break;
			case 48:
				if (nextState == 40) {
					state = 40;
				} else {
					state = 13;
				}
				subMode = 0;
				animFrame = 0;
				break;
			case 49:
				if (nextState == 9) {
					state = 9;
					break;
				}
				state = 12;
				break;
			case 50:
				// The match only advances when allowed, not finished and not silent. State stays
				// 50 with busyFlag set. In every other case it returns without repainting.
				if (canAdvance && gameState.finished == 0 && !gameState.silentMode) {
					dirty2 = false;
					busyFlag = true;
					break;
				}
				return;
			case 55:
				// Waits here until the choice has been confirmed.
				if (!confirmed) {
					return;
				}
				if (messageId == 9 && players[playerIndex].newsItems[command][1] == 0) {
					index = game.resolveIndex(targetTeam, index);
					lastPlayerId = players[targetTeam].getLineupSlot(index);
					short fee = players[playerIndex].newsItems[command][3];
					// The fee at [3] is stored in units of 10000. A stored 25 becomes 250000.
					game.addTransfer(1, players[playerIndex].newsItems[command][2], targetTeam, lastPlayerId,
							fee * 10000, 1, true, playerSlot, itemCount);
				}
				// Offer and clause are only updated when their initial values were set, that is
				// above 0 and above -1.
				if (initialCount > 0) {
					game.updateOffer(index, bonusLevel);
				}
				if (initialSlot > -1) {
					game.updateClause(index, bonusLevel);
				}
				state = messageId;
				activeTeam = targetTeam;
				index = game.resolveIndex(activeTeam, index);
				if (nextState == 91) {
					state = 90;
					selectedIndex = focusRow;
					subMode = 0;
					break;
				}
				// Screens 43 and 44 return to the team and list position saved before the offer.
				// Screens 45 and 46 return to the user's own team.
				if (state != 43 && state != 44) {
					if (state != 45 && state != 46) {
						selectedIndex = -1;
						break;
					}
					activeTeam = playerIndex;
					selectedIndex = -1;
					break;
				}
				activeTeam = returnTeam;
				destIndex = firstValue;
				selectedIndex = -1;
				break;
			case 56:
				state = 55;
				selectedIndex = 0;
				index = offsetY;
				activeTeam = sourceTeam;
				targetTeam = sourceTeam;
				cursor = players[activeTeam].getLineupSlot(index);
				break;
			case 60:
			case 75:
				state = 0;
				nextState = 0;
				activeTeam = playerIndex;
				pendingAction = 0;
				break;
			case 61:
				state = 66;
				buildMenu();
				break;
			case 64:
				if (showHelp) {
					firstOfList = 0;
					currentPage = nextIndex(game.currentWeek, 2);
					currentEntry = regionAt(game.dayCount, currentPage);
					selectedEntry = currentEntry;
					state = 92;
				} else {
					state = 61;
				}
				scrollTop = 0;
				calledOnce = 0;
				scrollTop = 0;
				selectedIndex = -1;
				break;
			case 65:
				subMode = 0;
				firstOfList = 0;
				if (showHelp) {
					currentPage = nextIndex(game.currentWeek, 2);
					state = 92;
					break;
				}
				state = 60;
				break;
			case 66:
				state = 60;
				break;
			case 67:
				game.resetMode = 1;
				game.attemptsLeft--;
				state = 75;
				break;
			case 68:
			case 76:
			case 77:
			case 78:
				state = 75;
				break;
			case 70:
				state = 14;
				animating3 = false;
				break;
			case 71:
				state = afterState;
				break;
			case 72:
				state = nextState;
				break;
			case 73:
				state = 6;
				break;
			case 74:
				if (playerIndex == -1) {
					state = -1;
					break;
				}
				state = 3;
				break;
			case 79:
				subMode = 0;
				state = 13;
				break;
			case 80:
				state = fallbackState;
				break;
			case 81:
				if (pendingAction == -9) {
					state = afterState;
				} else {
					state = messageId;
				}
				activeTeam = targetTeam;
				index = game.resolveIndex(activeTeam, index);
				pendingAction = 0;
				lastPlayerId = players[targetTeam].getLineupSlot(index);
				if (messageId != 9) {
					game.addTransfer(0, playerIndex, targetTeam, lastPlayerId, imageIndex + crestVis, -1, false,
							players[playerIndex].getLineupSlot(playerSlot), itemCount);
				} else if (players[playerIndex].newsItems[command][1] == 0) {
					int transferKind = 0;
					// Transfer kind 2 is used when crestVis is nonzero, or when slot or count
					// changed from the initial terms while both levels are below maxLevel. The
					// amount passed is imageIndex plus crestVis.
					if (crestVis != 0 || (playerSlot != initialSlot || itemCount != initialCount)
							&& offerLevel < game.maxLevel && bonusLevel < game.maxLevel) {
						transferKind = 2;
					}
					game.addTransfer(1, players[playerIndex].newsItems[command][2], playerIndex, lastPlayerId,
							imageIndex + crestVis, transferKind, true,
							players[players[playerIndex].newsItems[command][2]].getLineupSlot(playerSlot), itemCount);
				} else {
					int transferKind = -1;
					if (crestVis != 0 || (playerSlot != initialSlot || itemCount != initialCount)
							&& offerLevel < game.maxLevel && bonusLevel < game.maxLevel) {
						transferKind = 2;
					}
					game.addTransfer(0, playerIndex, targetTeam, lastPlayerId, imageIndex + crestVis, transferKind,
							true, players[playerIndex].getLineupSlot(playerSlot), itemCount);
				}
				if (state == 9) {
					selectedIndex = -1;
				}
				if (nextState == 91) {
					state = 90;
					selectedIndex = focusRow;
					subMode = 0;
					break;
				}
				if (state != 43 && state != 44) {
					if (state == 45) {
						activeTeam = playerIndex;
						selectedIndex = -1;
					}
					break;
				}
				activeTeam = returnTeam;
				destIndex = firstValue;
				selectedIndex = -1;
				break;
			case 82: {
				GameState season = game;
				short player = game.offers[selectedIndex][0];
				// After day 343 the request is refused outright. An available player gets a
				// deadline 21 days ahead, so day 300 gives 321. An unavailable player gets 999.
				if (season.dayCount > 343) {
					season.teams[season.userTeam].addNews(14, 25, player, -1, -1, -1);
				} else if (season.isAvailable(player)) {
					season.pendingPlayer = player;
					season.pendingDeadline = season.dayCount + 21;
					season.teams[season.userTeam].addNews(14, 26, season.pendingPlayer, -1, -1, -1);
				} else {
					season.pendingPlayer = player;
					season.pendingDeadline = 999;
					season.teams[season.userTeam].addNews(14, 27, season.pendingPlayer, -1, -1, -1);
				}
				state = 75;
				break;
			}
			case 83:
				// Past day 343 an unavailable pending player cannot be signed, so the game returns
				// to the news screen.
				if (game.dayCount > 343 && !game.isAvailable(game.pendingPlayer)) {
					state = 9;
					break;
				}
				game.signPlayer(game.pendingPlayer);
				state = 0;
				break;
			case 84:
				game.teams[playerIndex].addNews(7, 17, game.offers[selectedIndex][0], -1, -1, -1);
				game.pendingPlayer = -1;
				game.pendingDeadline = -1;
				state = 77;
				break;
			case 90:
				activeTeam = playerIndex;
				state = 60;
				break;
			case 91:
				state = 90;
				selectedIndex = focusRow;
				subMode = 0;
				break;
			case 92:
				resultCode = Math.abs(game.evaluate(game.dayCount, game.currentWeek));
				lastOfList = 0;
				firstOfList = 0;
				subMode = 0;
				// Results 5 and 6 open screen 65 with a matching pending action, and 7 goes to 4.
				// Other values of 10 or more keep state 92. Results 0 to 4, 8 and 9 go to 64, with
				// the page taken from the entry type.
				if (resultCode >= 4 && resultCode != 4 && resultCode != 8 && resultCode != 9) {
					if (resultCode == 5) {
						state = 65;
						pendingAction = 5;
						break;
					}
					if (resultCode == 6) {
						state = 65;
						pendingAction = 6;
						break;
					}
					if (resultCode == 7) {
						state = 4;
					}
					break;
				}
				selectedIndex = -1;
				state = 64;
				// currentEntry must be non-null here. Only case 64 sets it.
				if (currentEntry.type == 4) {
					currentPage = 1;
				} else if (currentEntry.type == 8) {
					currentPage = 2;
				} else if (currentEntry.type == 9) {
					currentPage = 3;
				}
				game.startEvent(0, currentPage);
				break;
			case 93:
				state = 24;
				selectedIndex = 0;
				break;
			case 94:
				if (gameState.pickPlayerOfType(gameState.humanSide, 0, -1) == -1) {
					state = 99;
					dirty2 = false;
					repaint();
					return;
				}
				selectedIndex = -1;
				if (gameState.playerStats[gameState.humanSide][gameState.bestSlot[gameState.humanSide]][1] != 0) {
					for (int i = 0; i < gameState.squadSize; i++) {
						if (gameState.playerStats[gameState.humanSide][i][1] == 0) {
							gameState.bestSlot[gameState.humanSide] = (short) i;
							// ends the loop
							i = 20;
						}
					}
				}
				gameState.applyTacticBonuses(gameState.humanSide);
				gameState.applyTacticBonuses(gameState.humanSide == 0 ? 1 : 0);
				reset();
				state = afterState;
				busyFlag = false;
				index = -1;
				selectedIndex = -1;
				break;
			case 95:
				state = 0;
				nextState = 0;
				activeTeam = playerIndex;
				break;
			case 99:
				subMode = -1;
				state = 19;
				break;
			case 100:
				if (activeTeam == playerIndex) {
					if (actionType == 0) {
						// Comparing lastPlayerId with cursor stops the same action from repeating
						// for the same player.
						if (lastPlayerId != cursor) {
							game.listPlayer(cursor, (short) 1);
							lastPlayerId = cursor;
						}
					} else if (actionType == 2) {
						int[] info = game.getPlayerInfo(activeTeam, cursor);
						players[activeTeam].addNews(5, 18, cursor, info[1], info[0] + 5, 12);
					} else if (actionType == 3) {
						if (lastPlayerId != cursor) {
							game.listPlayer(cursor, (short) 0);
							players[game.userTeam].cashBalance += game.getStat(cursor, 32, game.userTeam, -1);
							lastPlayerId = cursor;
						}
					} else {
						short player = players[activeTeam].getLineupSlot(index);
						short rating;
						// Ratings are banded as 0, 1-3, 4-12 and 13-15. A rating outside these
						// bands keeps the previous minRating and maxRating.
						if ((rating = players[activeTeam].getRating(index)) == 0) {
							minRating = 0;
							maxRating = 0;
						} else if (rating > 0 && rating < 4) {
							minRating = 1;
							maxRating = 3;
						} else if (rating > 3 && rating < 13) {
							minRating = 4;
							maxRating = 12;
						}
						if (rating > 12 && rating < 16) {
							minRating = 13;
							maxRating = 15;
						}
						// A third or later request in the same count is refused with a news item.
						if (game.requestCount > 1) {
							players[game.userTeam].addNews(14, 8, -1, -1, -1, -1);
						} else if (game.getStat(player, 35, activeTeam, 5) == 0 && game.getStat(player, 31, activeTeam, -1) > 50
								|| GameState.percentOf(game.attribute(player, 13), true) > 80
								|| Integer.parseInt(game.getField(player, 2)) < 20
								|| tenure(playerIndex, players[activeTeam].playerCount) < 3
								|| game.getStat(player, 35, activeTeam, 4) == 1
								|| game.getStat(player, 35, activeTeam, 2) == 1) {
							players[game.userTeam].addNews(14, 9, -1, -1, -1, -1);
						} else {
							players[game.userTeam].addNews(14, 10, player, -1, -1, -1);
							int tries = 0;
							int team;
							// pick a random team with room in its squad, giving up after 50 tries
							do {
								// Candidates are firstTeamOf(5) plus 0..teamRange-1. Up to 51
								// draws are made.
								team = game.firstTeamOf(5) + Math.abs(game.random.nextInt() % game.teamRange);
								tries++;
							} while (players[team].playerCount >= game.squadLimit && tries <= 50);
							// If every draw hit a full squad, the player is still removed from the
							// team but added nowhere.
							if (tries <= 50) {
								players[team].addPlayer(player, players[team].playerCount, players[activeTeam].getRating(index), -1, false);
							}
							players[playerIndex].removePlayer(player);
							game.requestCount++;
						}
					}
				} else if (actionType == 1) {
					if (lastPlayerId != cursor) {
						game.offerPlayer(cursor, (short) activeTeam, (byte) 1);
						if (game.getTeamStat(players[game.userTeam].teamId, 13, -1) > 35) {
							game.addReputation(6, 1);
						}
						lastPlayerId = cursor;
					}
				} else if (actionType == 3) {
					if (lastPlayerId != cursor) {
						targetTeam = activeTeam;
						int trainee;
						if ((trainee = game.findTraining(players[targetTeam].getLineupSlot(index))) != -1) {
							// A trainee gains a point with a 1 in 10 chance. Otherwise form drops
							// by 4 with chance 1/3. Failing that, a second independent draw lowers
							// morale with chance 1/3, which is 2/9 overall.
							if (Math.abs(game.random.nextInt() % 10) == 0) {
								game.trainees[trainee][2]++;
								players[game.userTeam].addNews(5, 21, players[targetTeam].getLineupSlot(index), -1, -1, -1);
								game.addReputation(11, 1);
							} else {
								game.addReputation(11, 1);
								if (Math.abs(game.random.nextInt() % 3) == 0) {
									players[game.userTeam].setForm(players[game.userTeam].getAttribute(12) - 4);
									players[game.userTeam].addNews(5, 20, players[targetTeam].getLineupSlot(index), -1, -1, -1);
								} else if (Math.abs(game.random.nextInt() % 3) == 0) {
									players[game.userTeam].setMorale(players[game.userTeam].getAttribute(5) - 1);
									players[game.userTeam].addNews(5, 19, players[targetTeam].getLineupSlot(index), -1, -1, -1);
								} else {
									players[game.userTeam].addNews(5, 22, players[targetTeam].getLineupSlot(index), -1, -1, -1);
								}
							}
						} else {
							players[game.userTeam].addNews(5, 22, players[targetTeam].getLineupSlot(index), -1, -1, -1);
						}
						lastPlayerId = cursor;
					}
				} else if (actionType == 4) {
					if (lastPlayerId != cursor) {
						game.offerPlayer(cursor, (short) activeTeam, (byte) 0);
						if (game.getTeamStat(players[game.userTeam].teamId, 13, -1) > 35) {
							game.addReputation(6, 1);
						}
						lastPlayerId = cursor;
					}
				} else if (actionType == 5) {
					targetTeam = activeTeam;
					int[] info = game.getPlayerInfo(targetTeam, players[targetTeam].getLineupSlot(index));
					players[game.userTeam].addNews(5, 23, players[targetTeam].getLineupSlot(index), info[1], info[0] + 5,
							11 + info[2]);
				}
				// The follow-up state is processed at once, in the same call. The selection is
				// then overwritten: column focus for 31, and cleared for everything else.
				state = afterState;
				processState();
				if (afterState == 31) {
					selectedIndex = focusCol;
					index = -2;
					activeTeam = playerIndex;
				} else {
					selectedIndex = -1;
				}
				repaint();
				return;
			case 102: {
				GameState season = game;
				int action = actionType;
				if (action == 0) {
					int slot = 0;
					review: while (true) {
						// Report 3 is given as soon as any of the 11 lineup slots is empty. Only a
						// full lineup reaches the checks below.
						if (slot >= 11) {
							// look for a lineup player who fits his formation position
							for (int i2 = 0; i2 < 11; i2++) {
								int fit = -1;
								int altFit = -1;
								short player = season.teams[season.userTeam].lineup[i2];
								int position = Integer.parseInt(season.lookupTable(3, season.teams[season.userTeam].formationId, i2));
								int rating;
								// Table values 0, 40 and 50 give fits of 2, 1 and 0. Any other
								// value means no fit.
								if ((rating = Integer.parseInt(season.lookupTable(4, season.playerStat(player, 3, season.userTeam), position))) == 0) {
									fit = 2;
								} else if (rating == 40) {
									fit = 1;
								} else if (rating == 50) {
									fit = 0;
								}
								if (fit > -1) {
									int altRating;
									if ((altRating = Integer.parseInt(season.lookupTable(4, season.playerStat(player, 4, season.userTeam), position)))
											== 0) {
										altFit = 2;
									} else if (altRating == 40) {
										altFit = 1;
									} else if (altRating == 50) {
										altFit = 0;
									}
									// The alternative position must also fit, and the better of
									// the two fits is kept. The first lineup player with a fit
									// produces report 2.
									if (altFit == -1) {
										fit = -1;
									} else if (altFit > fit) {
										fit = altFit;
									}
								}
								if (fit != -1) {
									season.addReport(2, player, player, -1, -1);
									break review;
								}
							}
							int complete = 1;
							int total = 0;
							for (int i4 = 0; i4 < 11; i4++) {
								if (season.teams[season.userTeam].lineup[i4] == -1) {
									complete = 0;
								} else {
									total += season.playerStat(season.teams[season.userTeam].getLineupSlot(i4), 11, season.userTeam);
								}
							}
							// Integer average over 11 players, so a total of 130 gives 11.
							int average = total / 11;
							if (complete != 0) {
								for (int i5 = 0; i5 < 11; i5++) {
									// A player rated at least 3 above the average gives report 0.
									// Otherwise an average at or above the team level gives report
									// 1. Anything else gives report 3.
									if (season.playerStat(season.teams[season.userTeam].getLineupSlot(i5), 11, season.userTeam) >= average + 3) {
										season.addReport(0, -1, -1, -1, -1);
										break review;
									}
								}
								if (average >= season.teams[season.userTeam].averageLevel()) {
									season.addReport(1, -1, -1, -1, -1);
									break;
								}
							}
							season.addReport(3, -1, -1, -1, -1);
							break;
						}
						if (season.teams[season.userTeam].lineup[slot] == -1) {
							season.addReport(3, -1, -1, -1, -1);
							break;
						}
						slot++;
					}
				} else if (action == 1) {
					// The value -999 means no tactics are set. It yields report 6, the same as a
					// score within plus or minus 10.
					if (season.tacticsScore == -999) {
						System.out.println(" NO TACTICS! " + season.tacticsScore);
						season.addReport(6, -1, -1, -1, -1);
					} else if (season.tacticsScore > 10) {
						season.addReport(4, -1, -1, -1, -1);
					} else if (season.tacticsScore < -10) {
						season.addReport(5, -1, -1, -1, -1);
					} else {
						season.addReport(6, -1, -1, -1, -1);
					}
				} else if (action == 2) {
					season.adviseTraining();
				} else if (action == 3) {
					if (season.scoutedPlayer == -1) {
						season.addReport(14, -1, -1, -1, -1);
					} else {
						int category = GameState.category(season.attribute(season.scoutedPlayer, 3));
						int value = season.attribute(season.scoutedPlayer, 2);
						// The report code is the player's category plus 10.
						season.addReport(category + 10, season.scoutedTeam, season.scoutedPlayer, value, -1);
					}
				} else if (action == 4) {
					season.adviseYouth();
				} else if (action == 5) {
					season.adviseBudget();
				}
				state = 75;
				actionType = 0;
				selectedIndex = 0;
				break;
			}
			default:
				return;
		}
		repaint();
	}
}
