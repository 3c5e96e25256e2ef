import javax.microedition.lcdui.Canvas;

final class GameCanvas extends Canvas {
	boolean initialized = false;
	boolean suspended = false;
	boolean redrawAll = false;
	private int[] menuOffsets = new int[5];
	boolean exiting = false;
	boolean fixedCost;
	private boolean confirmShown;
	int state = -1;
	int nextState = -1;
	int afterState = -1;
	private int cursorValue = -1;
	boolean showFix;
	private Fixture currentFixture = null;
	private Fixture savedFixture = null;
	private int scrollX = 0;
	private int scrollY = 0;
	int mode = 0;
	int[] slotValues = new int[15];
	private byte leftChoice = 1;
	private byte rightChoice = 1;
	private byte viewType;
	int subMode = 0;
	int cursorIndex2 = -1;
	private int entryCount = 0;
	int rowIndex = 0;
	private short cursor = 0;
	private int offset = 0;
	private int activeCursor = -1;
	private int pos2 = -1;
	int minIndex = 0;
	int maxIndex = 3;
	int pageIndex;
	int animCount = 0;
	int playerIndex = -1;
	private int fromTeam = 0;
	private int toTeam = 0;
	private int priceAdjust = 0;
	private boolean gameOver;
	int bandIndex = 0;
	private int bandCount = 0;
	byte volume = 3;
	Thread worker;
	int optionValue = 3;
	private int[] cellValues2 = new int[15];
	private int itemCount = 1;
	private boolean dialogOpen;
	private int saveMode = 0;
	private int scrollLine = 0;
	private int pos = 0;
	private boolean atStart;
	private boolean atEnd;
	private int listMode = -1;
	private int selectedEntry = 0;
	int progress = 0;
	private int offerSlot = -1;
	int activeTeam = 0;
	int[] cursor3 = new int[3];
	int firstPick = 0;
	int secondPick = 1;
	int startTimer = 0;
	boolean textScrolling = true;
	private int animFrame = 0;
	boolean checkConditions;
	private boolean pickingFirst = true;
	Game game;
	Squad[] players;
	GameState gameState;

	// Handles a horizontal game action: Canvas.RIGHT steps forward, anything else steps back.
	private void handleKey(int key) {
		// Every case that ends in break reaches the single repaint at the end. Cases that return
		// leave the screen unrepainted. A finished game ignores all horizontal keys.
		if (this.gameOver) {
			return;
		}

		if (key == Canvas.RIGHT) {
			switch (this.state) {
				case -10: {
					// firstPick and secondPick index the lineup and are kept distinct. Each step
					// skips over the other pick and wraps within 0..count-1. With count 4 and
					// secondPick 3, firstPick 2 moves to 3, collides, and wraps to 0.
					int count = this.players[this.game.currentTeam].lineupSize();
					if (this.pickingFirst) {
						this.firstPick++;
						if (this.secondPick == this.firstPick) {
							this.firstPick++;
						}
						if (this.firstPick == count) {
							this.firstPick = 0;
							if (this.secondPick == this.firstPick) {
								this.firstPick++;
							}
						}
						break;
					}
					this.secondPick++;
					if (this.secondPick == this.firstPick) {
						this.secondPick++;
					}
					if (this.secondPick == count) {
						this.secondPick = 0;
						if (this.secondPick == this.firstPick) {
							this.secondPick++;
						}
					}
					break;
				}
				case -9: {
					if (this.cursorIndex2 == 0) {
						// Changing division moves the cursor to that division's first team.
						this.game.division++;
						this.game.division = this.game.division % this.game.divisionCount;
						this.activeTeam = this.game.firstTeamIndex(this.game.division);
						break;
					}
					// activeTeam is a global team index. It is made relative to the division's
					// first team, advanced modulo the division size, then made global again. With
					// first team 20 and size 20, 39 becomes 20.
					this.activeTeam -= this.game.firstTeamIndex(this.game.division);
					this.activeTeam++;
					this.activeTeam %= this.game.divisionSizes[this.game.division];
					this.activeTeam += this.game.firstTeamIndex(this.game.division);
					break;
				}
				case -8:
					// Skip values already taken by the other two slots
					do {
						this.cursor3[this.cursorIndex2]++;
						if (this.cursor3[this.cursorIndex2] >= 12) {
							this.cursor3[this.cursorIndex2] = 0;
						}
					} while (this.cursor3[0] == this.cursor3[this.cursorIndex2] && this.cursorIndex2 != 0
							|| this.cursor3[1] == this.cursor3[this.cursorIndex2] && this.cursorIndex2 != 1
							|| this.cursor3[2] == this.cursor3[this.cursorIndex2] && this.cursorIndex2 != 2);
					break;
				case -3:
				case 42:
					// State -3 moves mode instead of editing cells. So does state 42 on column 4
					// when the dialog is open at saveMode 1.
					if (this.state != -3 && (this.state != 42 || this.cursorIndex2 != 4 || !this.dialogOpen || this.saveMode != 1)) {
						if (this.dialogOpen) {
							if (this.cursorIndex2 == 0 && this.saveMode == 1) {
								// Map the first cell's value onto its range group
								int group;
								// Values 1 and 3 share group 2, 4 and 6 group 1, 7 and 9 group 8,
								// 10 and 12 group 7. Any value not listed gives group 9.
								if (this.cellValues2[0] == 0) {
									group = 0;
								} else if (this.cellValues2[0] != 1 && this.cellValues2[0] != 3) {
									if (this.cellValues2[0] == 2) {
										group = 3;
									} else if (this.cellValues2[0] != 4 && this.cellValues2[0] != 6) {
										if (this.cellValues2[0] == 5) {
											group = 4;
										} else if (this.cellValues2[0] != 7 && this.cellValues2[0] != 9) {
											if (this.cellValues2[0] == 8) {
												group = 5;
											} else if (this.cellValues2[0] != 10 && this.cellValues2[0] != 12) {
												if (this.cellValues2[0] == 11) {
													group = 6;
												} else {
													group = 9;
												}
											} else {
												group = 7;
											}
										} else {
											group = 8;
										}
									} else {
										group = 1;
									}
								} else {
									group = 2;
								}
								// cellValues2[1] cycles through -1 and then the range from
								// lookupText(5, 21, group) up to one less than lookupText(5, 21,
								// group + 1).
								if (this.cellValues2[1] == -1) {
									this.cellValues2[1] = Integer.parseInt(lookupText(5, 21, group));
									break;
								}
								if (this.cellValues2[1] < Integer.parseInt(lookupText(5, 21, group + 1)) - 1) {
									this.cellValues2[1]++;
									break;
								}
								this.cellValues2[1] = -1;
								break;
							}
							// Changing the first cell can change its group, so the dependent
							// second cell is reset to -1.
							if (this.cursorIndex2 == 0 && this.saveMode == 0) {
								this.cellValues2[1] = -1;
							}
							// Each earlier column takes its sub-count from lookupText(5, 15, i)
							// plus one cell, so cell is where this column starts and saveMode
							// picks the cell within it. Sub-counts 2 and 1 put column 2 at cell 5.
							int skipped = 0;
							for (int i = 0; i < this.cursorIndex2; i++) {
								skipped += Integer.parseInt(lookupText(5, 15, i));
							}
							int cell = skipped + this.cursorIndex2;
							// Cells wrap from their maximum to -1, except cell 0, which wraps to 0
							// and is never left at -1.
							if (this.cellValues2[this.saveMode + cell] < Integer.parseInt(lookupText(5, 16, this.saveMode + cell))) {
								this.cellValues2[this.saveMode + cell]++;
								break;
							}
							if (this.saveMode + cell == 0) {
								this.cellValues2[0] = 0;
								break;
							}
							this.cellValues2[this.saveMode + cell] = -1;
							break;
						}
						// Outside the dialog, saveMode cycles from 0 up to and including the
						// current column's sub-count.
						if (this.saveMode == Integer.parseInt(lookupText(5, 15, this.cursorIndex2))) {
							this.saveMode = 0;
							break;
						}
						this.saveMode++;
						break;
					}
					this.mode++;
					break;
				case 5:
					if (this.cursorIndex2 == 0) {
						// Right lowers the volume, wrapping from 0 to 3. Left does the reverse.
						if (this.volume > 0) {
							this.volume--;
							break;
						}
						this.volume = 3;
						break;
					}
					if (this.cursorIndex2 == 1) {
						if (this.game.musicOn) {
							this.game.musicOn = false;
							break;
						}
						this.game.musicOn = true;
						break;
					}
					if (this.game.soundOn) {
						this.game.soundOn = false;
						break;
					}
					this.game.soundOn = true;
					break;
				case 8:
				case 10:
					// In state 10 with a row selected, the dialog steps optionValue through 0..6
					// and writes it to the item or the page, depending on saveMode. Outside the
					// dialog, saveMode toggles between 0 and 1.
					if (this.state == 10 && this.cursorIndex2 != -1) {
						if (this.dialogOpen) {
							if (this.optionValue < 6) {
								this.optionValue++;
							} else {
								this.optionValue = 0;
							}
							if (this.saveMode == 1) {
								this.game.setItemValue(this.rowIndex, this.optionValue);
								break;
							}
							this.game.setPageValue(this.subMode, this.optionValue);
							break;
						}
						if (this.saveMode == 0) {
							this.saveMode = 1;
							break;
						}
						this.saveMode = 0;
						break;
					}
					// Only the active team's lineup can be edited, and this return skips the
					// repaint.
					if (this.playerIndex != this.activeTeam && this.cursorIndex2 != -1) {
						return;
					}
					if (this.showFix && this.cursorIndex2 != -1) {
						return;
					}
					// A player who is listed or on loan is not moved. The squadOrder entry holding
					// that player is cleared instead, and the method returns after its own
					// repaint.
					if (this.playerIndex == this.activeTeam && this.cursorIndex2 != -1
							&& (this.game.listedIndex(this.players[this.playerIndex].getLineupSlot(this.rowIndex)) != -1
							|| this.game.loanIndex(this.players[this.playerIndex].getLineupSlot(this.rowIndex)) != -1)) {
						int slot;
						if ((slot = indexOfValue(this.playerIndex, this.players[this.playerIndex].getLineupSlot(this.rowIndex))) != -1) {
							this.players[this.playerIndex].squadOrder[slot] = -1;
						}
						repaint();
						return;
					}
					if (this.cursorIndex2 != -1) {
						moveSlot(true);
						break;
					}
					if (this.subMode != 3) {
						this.subMode++;
						break;
					}
					return;
				case 9:
					// The checks below block paging for certain news kinds. Their returns skip the
					// repaint.
					if (this.players[this.playerIndex].newsItems[this.animCount][0] == 0
							&& (this.players[this.playerIndex].newsItems[this.animCount][1] == 13
							|| this.players[this.playerIndex].newsItems[this.animCount][1] == 14)
							&& this.players[this.playerIndex].newsItems[this.animCount][2] != 99) {
						return;
					}
					if (this.players[this.playerIndex].newsItems[this.animCount][2] == 99
							&& this.players[this.playerIndex].newsItems[this.animCount][0] == 5
							&& this.players[this.playerIndex].newsItems[this.animCount][1] == 16
							|| this.players[this.playerIndex].newsItems[this.animCount][0] == 11
							&& (this.players[this.playerIndex].newsItems[this.animCount][1] == 0
							|| this.players[this.playerIndex].newsItems[this.animCount][1] == 28)) {
						return;
					}
					if (!this.checkConditions && this.game.isMessageLocked(this.playerIndex, this.animCount)
							&& this.players[this.playerIndex].countNews() > 1
							&& this.players[this.playerIndex].countNews() - this.players[this.playerIndex].countFreeSlots() <= this.animCount + 1) {
						return;
					}
					if (this.players[this.playerIndex].newsItems[this.animCount][0] == 7
							&& this.players[this.playerIndex].newsItems[this.animCount][1] == 0
							&& this.cursorIndex2 != 2
							&& this.players[this.playerIndex].newsItems[this.animCount][7] != 99) {
						return;
					}
					// countNews minus countFreeSlots is the number of items in use. With one item
					// or none there is nothing to page to, and the last used index stops the
					// forward step.
					if (this.players[this.playerIndex].countNews() > 1
							&& this.players[this.playerIndex].countNews() - this.players[this.playerIndex].countFreeSlots() != 1) {
						if (this.players[this.playerIndex].countNews() - 1 - this.players[this.playerIndex].countFreeSlots() == this.animCount) {
							return;
						}
						this.animFrame = 0;
						this.startTimer = 0;
						this.textScrolling = false;
						this.animCount++;
						break;
					}
					return;
				case 11:
					if (!this.atEnd) {
						this.atStart = false;
						this.scrollLine++;
						break;
					}
					repaint();
					return;
				case 15:
				case 17:
				case 18:
					if (this.cursorIndex2 != -1) {
						return;
					}
					if (this.subMode != 7) {
						this.subMode++;
						// In state 17, page 1 applies only to the game's own division and is
						// skipped for any other.
						if (this.state == 17 && this.subMode == 1 && this.game.division != this.pageIndex) {
							this.subMode = 2;
						}
						this.pos = 0;
						this.offset = 0;
						break;
					}
					return;
				case 16:
					if (this.cursorIndex2 != -1) {
						return;
					}
					// The game's own division pages up to 7, other divisions only up to 4.
					if (this.game.division == this.pageIndex && this.subMode != 7
							|| this.game.division != this.pageIndex && this.subMode != 4) {
						this.subMode++;
						this.pos = 0;
						this.offset = 0;
						break;
					}
					return;
				case 19:
					if (this.cursorIndex2 != -1 && this.subMode == 0) {
						return;
					}
					if (!this.dialogOpen && (this.nextState != 9 && this.nextState != 61 || this.afterState == 50) && this.rowIndex == -1) {
						if (this.subMode == -1 && this.playerIndex == this.activeTeam && this.cursorIndex2 != -1) {
							updateCursor();
							break;
						}
						if (this.subMode != this.maxIndex) {
							// Moving to another page clears fixedCost.
							this.fixedCost = false;
							this.subMode++;
						}
					}
					break;
				case 24: {
					this.game.adjustSetting(this.cursorIndex2, 1, 0);
					break;
				}
				case 25:
				case 26:
				case 28:
					// rowIndex wraps over the active team's playerCount.
					if (this.rowIndex < this.players[this.activeTeam].playerCount - 1) {
						this.rowIndex++;
						break;
					}
					this.rowIndex = 0;
					break;
				case 27:
				// These states ignore horizontal keys and are not repainted.
				case 29:
				case 30:
				case 31:
					return;
				case 36:
					this.startTimer = 0;
					// Both choices step together through 1..3, so the gap between them stays the
					// same.
					this.leftChoice++;
					if (this.leftChoice > 3) {
						this.leftChoice = 1;
					}
					this.rightChoice++;
					if (this.rightChoice > 3) {
						this.rightChoice = 1;
					}
					break;
				case 41:
				case 43:
				case 44:
					if (this.cursorIndex2 == -1) {
						// There are ten items per page, so an itemCount of 25 allows pages 0..2.
						if (this.subMode < this.itemCount / 10) {
							this.subMode++;
							break;
						}
						return;
					}
					return;
				case 46:
					if (this.cursorIndex2 == -1) {
						// There are eleven entries per page.
						if (this.subMode < this.entryCount / 11) {
							this.subMode++;
							break;
						}
						return;
					}
					break;
				case 48:
					if (this.subMode < 2) {
						this.subMode++;
						this.startTimer = 0;
						this.textScrolling = false;
						// A page change restarts text scrolling from the top-left.
						this.scrollY = 0;
						this.scrollX = 0;
						break;
					}
					return;
				case 50:
					// In phase 1, page 3 cannot be left.
					if (this.gameState.phase == 1 && this.subMode == 3) {
						return;
					}
					if (this.subMode != 3) {
						this.subMode++;
						break;
					}
					return;
				case 55: {
					if (this.cursorIndex2 != 1 && (this.cursorIndex2 != 0
							|| this.fromTeam < this.game.teamLimit && this.toTeam < this.game.teamLimit)) {
						// Column 2 steps bandCount by 5 across 0..50, wrapping from 50 back to 0.
						if (this.cursorIndex2 == 2) {
							if (this.bandCount <= 45) {
								this.bandCount += 5;
								break;
							}
							this.bandCount = 0;
						}
						break;
					}
					// Offers are capped at 51000000 in total. bandIndex is the amount added to
					// base, so base + bandIndex never passes the limit. News amounts are stored in
					// units of 10000, so a stored 150 gives a base of 1500000.
					int limit = 51000000;
					int base;
					int step;
					if (this.cursorValue == 9) {
						short amount;
						if (this.players[this.playerIndex].newsItems[this.animCount][1] == 0) {
							amount = this.players[this.playerIndex].newsItems[this.animCount][3];
						} else if (this.players[this.playerIndex].newsItems[this.animCount][1] == 1) {
							amount = this.players[this.playerIndex].newsItems[this.animCount][4];
						} else {
							amount = this.players[this.playerIndex].newsItems[this.animCount][5];
						}
						base = amount * 10000;
						step = computeStep(limit, base, this.bandIndex, true);
					} else if (this.cursorValue != 90 && this.cursorValue != 43 && this.cursorValue != 44
							&& this.cursorValue != 45 && this.cursorValue != 46) {
						step = computeStep(limit, this.game.playerProperty(this.cursor, 31, this.activeTeam, -1), this.bandIndex, true);
						base = this.game.playerProperty(this.cursor, 31, this.activeTeam, -1);
					} else {
						step = computeStep(limit, this.game.playerProperty(this.cursor, 31, this.activeCursor, -1), this.bandIndex, true);
						base = this.game.playerProperty(this.cursor, 31, this.activeCursor, -1);
					}
					// When the remaining headroom is smaller than one step, the value snaps
					// exactly onto the limit instead of overshooting. With base 50990000,
					// bandIndex 0 and a step of 100000, bandIndex ends at 10000.
					if (base + this.bandIndex < limit) {
						if (limit - (base + this.bandIndex) >= step) {
							this.bandIndex += step;
							break;
						}
						this.bandIndex = limit - base;
						break;
					}
					this.bandIndex = limit - base;
					break;
				}
				case 56:
					if (this.cursorIndex2 == -1) {
						if (this.subMode < this.itemCount) {
							this.subMode++;
							break;
						}
						return;
					}
					break;
				case 64:
					if (this.cursorIndex2 > -1) {
						return;
					}
					// Pages cycle through every division, and each newly shown one is selected in
					// the game.
					if (this.pageIndex < this.game.divisionCount - 1) {
						this.pageIndex++;
					} else {
						this.pageIndex = 0;
					}
					this.game.selectDivision(0, this.pageIndex);
					break;
				case 65:
					if (this.subMode != 3) {
						this.subMode++;
					} else {
						this.subMode = 0;
					}
					this.pos = 0;
					break;
				case 72:
					// subMode moves between 0 and 1 only when nextState is 60 or 61.
					if (this.nextState != 61 && this.nextState != 60 || this.subMode >= 1) {
						break;
					}
					this.subMode++;
					break;
				case 79:
					if (this.subMode < 9) {
						this.subMode++;
					}
					break;
				case 91:
					if (this.cursorIndex2 == -1) {
						// The second page exists only when there are more than 12 players.
						if (this.game.playerCount(this.selectedEntry) > 12 && this.subMode < 1) {
							this.confirmShown = false;
							this.subMode++;
							repaint();
							break;
						}
						return;
					}
					break;
				case 92:
					if (fixtureCount() > 1) {
						this.pageIndex = stepPage(this.pageIndex, 0);
						// The saved fixture is kept equal to the current one after each page
						// change.
						this.currentFixture = fixtureAt(this.game.activeSquad, this.pageIndex);
						this.savedFixture = this.currentFixture;
						this.game.selectDivision(0, this.pageIndex);
						this.pos = 0;
					}
					break;
				case 93: {
					this.game.adjustSetting(this.cursorIndex2, 1, 1);
					break;
				}
				case 95:
					if (this.listMode == -3) {
						// firstPick moves over squadOrder indices 0..10, skipping negative
						// entries. At least one entry must be 0 or more, or the scan never ends.
						if (this.firstPick < 10) {
							this.firstPick++;
							while (this.players[this.playerIndex].squadOrder[this.firstPick] < 0) {
								if (this.firstPick < 10) {
									this.firstPick++;
									continue;
								}
								this.firstPick = 0;
							}
							break;
						}
						this.firstPick = 0;
						while (this.players[this.playerIndex].squadOrder[this.firstPick] < 0) {
							this.firstPick++;
						}
					}
					break;
				default:
					return;
			}
		} else {
			switch (this.state) {
				case -10: {
					// This mirrors the forward step. It wraps from -1 to count - 1, skipping the
					// other pick.
					int count = this.players[this.game.currentTeam].lineupSize();
					if (this.pickingFirst) {
						this.firstPick--;
						if (this.secondPick == this.firstPick) {
							this.firstPick--;
						}
						if (this.firstPick == -1) {
							this.firstPick = count - 1;
							if (this.secondPick == this.firstPick) {
								this.firstPick--;
							}
						}
						break;
					}
					this.secondPick--;
					if (this.secondPick == this.firstPick) {
						this.secondPick--;
					}
					if (this.secondPick == -1) {
						this.secondPick = count - 1;
						if (this.secondPick == this.firstPick) {
							this.secondPick--;
						}
					}
					break;
				}
				case -9: {
					if (this.cursorIndex2 == 0) {
						if (this.game.division == 0) {
							this.game.division = this.game.divisionCount - 1;
						} else {
							this.game.division--;
						}
						this.activeTeam = this.game.firstTeamIndex(this.game.division);
						break;
					}
					this.activeTeam -= this.game.firstTeamIndex(this.game.division);
					this.activeTeam--;
					if (this.activeTeam < 0) {
						this.activeTeam = this.game.divisionSizes[this.game.division] - 1;
					}
					this.activeTeam += this.game.firstTeamIndex(this.game.division);
					break;
				}
				case -8:
					// Skip values already taken by the other two slots
					do {
						// This is the same skip as the forward step, wrapping from 0 to 11.
						this.cursor3[this.cursorIndex2]--;
						if (this.cursor3[this.cursorIndex2] < 0) {
							this.cursor3[this.cursorIndex2] = 11;
						}
					} while (this.cursor3[0] == this.cursor3[this.cursorIndex2] && this.cursorIndex2 != 0
							|| this.cursor3[1] == this.cursor3[this.cursorIndex2] && this.cursorIndex2 != 1
							|| this.cursor3[2] == this.cursor3[this.cursorIndex2] && this.cursorIndex2 != 2);
					break;
				case -3:
				case 42:
					if (this.state != -3 && (this.state != 42 || this.cursorIndex2 != 4 || !this.dialogOpen || this.saveMode != 1)) {
						if (this.dialogOpen) {
							if (this.cursorIndex2 == 0 && this.saveMode == 1) {
								// Map the first cell's value onto its range group
								int group;
								if (this.cellValues2[0] == 0) {
									group = 0;
								} else if (this.cellValues2[0] != 1 && this.cellValues2[0] != 3) {
									if (this.cellValues2[0] == 2) {
										group = 3;
									} else if (this.cellValues2[0] != 4 && this.cellValues2[0] != 6) {
										if (this.cellValues2[0] == 5) {
											group = 4;
										} else if (this.cellValues2[0] != 7 && this.cellValues2[0] != 9) {
											if (this.cellValues2[0] == 8) {
												group = 5;
											} else if (this.cellValues2[0] != 10 && this.cellValues2[0] != 12) {
												if (this.cellValues2[0] == 11) {
													group = 6;
												} else {
													group = 9;
												}
											} else {
												group = 7;
											}
										} else {
											group = 8;
										}
									} else {
										group = 1;
									}
								} else {
									group = 2;
								}
								if (this.cellValues2[1] == -1) {
									this.cellValues2[1] = Integer.parseInt(lookupText(5, 21, group + 1)) - 1;
									break;
								}
								if (this.cellValues2[1] > Integer.parseInt(lookupText(5, 21, group))) {
									this.cellValues2[1]--;
									break;
								}
								this.cellValues2[1] = -1;
								break;
							}
							if (this.cursorIndex2 == 0 && this.saveMode == 0) {
								this.cellValues2[1] = -1;
							}
							int skipped = 0;
							for (int i = 0; i < this.cursorIndex2; i++) {
								skipped += Integer.parseInt(lookupText(5, 15, i));
							}
							int cell = skipped + this.cursorIndex2;
							if (this.cellValues2[this.saveMode + cell] > -1 && this.saveMode + cell != 0
									|| this.cellValues2[this.saveMode + cell] > 0 && this.saveMode + cell == 0) {
								this.cellValues2[this.saveMode + cell]--;
								break;
							}
							this.cellValues2[this.saveMode + cell] = Integer.parseInt(lookupText(5, 16, this.saveMode + cell));
							break;
						}
						if (this.saveMode == 0) {
							this.saveMode = Integer.parseInt(lookupText(5, 15, this.cursorIndex2));
							break;
						}
						this.saveMode--;
						break;
					}
					this.mode--;
					break;
				case 5:
					if (this.cursorIndex2 == 0) {
						if (this.volume < 3) {
							this.volume++;
							break;
						}
						this.volume = 0;
						break;
					}
					if (this.cursorIndex2 == 1) {
						if (!this.game.musicOn) {
							this.game.musicOn = true;
							break;
						}
						this.game.musicOn = false;
						break;
					}
					if (this.game.soundOn) {
						this.game.soundOn = false;
						break;
					}
					this.game.soundOn = true;
					break;
				case 8:
				case 10:
					if (this.state == 10 && this.cursorIndex2 != -1) {
						if (this.dialogOpen) {
							if (this.optionValue > 0) {
								this.optionValue--;
							} else {
								this.optionValue = 6;
							}
							if (this.saveMode == 1) {
								this.game.setItemValue(this.rowIndex, this.optionValue);
								break;
							}
							this.game.setPageValue(this.subMode, this.optionValue);
							break;
						}
						if (this.saveMode == 0) {
							this.saveMode = 1;
							break;
						}
						this.saveMode = 0;
						break;
					}
					if (this.playerIndex != this.activeTeam && this.cursorIndex2 != -1) {
						return;
					}
					if (this.showFix && this.cursorIndex2 != -1) {
						return;
					}
					if (this.playerIndex == this.activeTeam && this.cursorIndex2 != -1
							&& (this.game.listedIndex(this.players[this.playerIndex].getLineupSlot(this.rowIndex)) != -1
							|| this.game.loanIndex(this.players[this.playerIndex].getLineupSlot(this.rowIndex)) != -1)) {
						int slot;
						if ((slot = indexOfValue(this.playerIndex, this.players[this.playerIndex].getLineupSlot(this.rowIndex))) != -1) {
							this.players[this.playerIndex].squadOrder[slot] = -1;
						}
						repaint();
						return;
					}
					if (this.cursorIndex2 != -1) {
						moveSlot(false);
						break;
					}
					if (this.subMode != 0) {
						this.subMode--;
						break;
					}
					return;
				case 9:
					if (this.players[this.playerIndex].newsItems[this.animCount][0] == 0
							&& (this.players[this.playerIndex].newsItems[this.animCount][1] == 13
							|| this.players[this.playerIndex].newsItems[this.animCount][1] == 14)
							&& this.players[this.playerIndex].newsItems[this.animCount][2] != 99) {
						return;
					}
					if (this.players[this.playerIndex].newsItems[this.animCount][2] == 99
							&& this.players[this.playerIndex].newsItems[this.animCount][0] == 5
							&& this.players[this.playerIndex].newsItems[this.animCount][1] == 16
							|| this.players[this.playerIndex].newsItems[this.animCount][0] == 11
							&& (this.players[this.playerIndex].newsItems[this.animCount][1] == 0
							|| this.players[this.playerIndex].newsItems[this.animCount][1] == 28)) {
						return;
					}
					if (!this.checkConditions && this.game.isMessageLocked(this.playerIndex, this.animCount)
							&& this.players[this.playerIndex].countNews() > 1
							&& this.players[this.playerIndex].countNews() - this.players[this.playerIndex].countFreeSlots() <= this.animCount + 1) {
						return;
					}
					if (this.players[this.playerIndex].newsItems[this.animCount][0] == 7
							&& this.players[this.playerIndex].newsItems[this.animCount][1] == 0
							&& this.cursorIndex2 != 2
							&& this.players[this.playerIndex].newsItems[this.animCount][7] != 99) {
						return;
					}
					if (this.players[this.playerIndex].countNews() > 1
							&& this.players[this.playerIndex].countNews() - this.players[this.playerIndex].countFreeSlots() != 1) {
						// From the last item, or from any item but the first, the view steps back
						// one and the text animation restarts.
						if (this.players[this.playerIndex].countNews() - 1 - this.players[this.playerIndex].countFreeSlots() == this.animCount) {
							this.animCount--;
							this.animFrame = 0;
							this.startTimer = 0;
							this.textScrolling = false;
							break;
						}
						if (this.animCount != 0) {
							this.animCount--;
							this.animFrame = 0;
							this.startTimer = 0;
							this.textScrolling = false;
						}
					}
					break;
				case 11:
					if (!this.atStart) {
						this.atEnd = false;
						this.scrollLine--;
						break;
					}
					repaint();
					return;
				case 15:
				case 16:
				case 17:
				case 18:
					if (this.cursorIndex2 != -1) {
						return;
					}
					if (this.subMode != 0) {
						this.subMode--;
						// Going back past the skipped page 1 lands on page 0.
						if (this.state == 17 && this.subMode == 1 && this.game.division != this.pageIndex) {
							this.subMode = 0;
						}
						this.offset = 0;
						this.pos = 0;
						break;
					}
					return;
				case 19:
					if (this.afterState == 50 && this.cursorIndex2 != -1 && this.subMode == 0) {
						return;
					}
					if (!this.dialogOpen && (this.nextState != 9 && this.nextState != 61 || this.afterState == 50) && this.rowIndex == -1) {
						if (this.subMode == -1 && this.playerIndex == this.activeTeam && this.cursorIndex2 != -1) {
							updateCursor();
							break;
						}
						if (this.subMode != this.minIndex) {
							this.subMode--;
						}
						break;
					}
					return;
				case 24: {
					this.game.adjustSetting(this.cursorIndex2, 0, 0);
					break;
				}
				case 25:
				case 26:
				case 28:
					if (this.rowIndex > 0) {
						this.rowIndex--;
						break;
					}
					this.rowIndex = this.players[this.activeTeam].playerCount - 1;
					break;
				case 27:
				case 29:
				case 30:
				case 31:
					return;
				case 36:
					this.leftChoice--;
					if (this.leftChoice < 1) {
						this.leftChoice = 3;
					}
					this.rightChoice--;
					if (this.rightChoice < 1) {
						this.rightChoice = 3;
					}
					break;
				case 41:
				case 43:
				case 44:
					if (this.cursorIndex2 == -1) {
						if (this.subMode > 0) {
							this.subMode--;
							this.pos2 = -2;
							break;
						}
						return;
					}
					return;
				case 46:
				case 56:
					if (this.cursorIndex2 == -1) {
						if (this.subMode > 0) {
							this.subMode--;
						}
						break;
					}
					return;
				case 48:
					if (this.subMode > 0) {
						this.subMode--;
						this.startTimer = 0;
						this.textScrolling = false;
						this.scrollY = 0;
						this.scrollX = 0;
						break;
					}
					return;
				case 50:
					if (this.gameState.phase == 1 && this.subMode == 3) {
						return;
					}
					if (this.subMode != 0) {
						this.subMode--;
						break;
					}
					return;
				case 55: {
					if (this.cursorIndex2 != 1 && (this.cursorIndex2 != 0
							|| this.fromTeam < this.game.teamLimit && this.toTeam < this.game.teamLimit)) {
						if (this.cursorIndex2 == 2) {
							if (this.bandCount >= 5) {
								this.bandCount -= 5;
								break;
							}
							this.bandCount = 50;
						}
						break;
					}
					// Lowering stops once priceAdjust plus bandIndex is zero or less, so the offer
					// never goes below the player's current value. This return skips the repaint.
					if (this.offerSlot > -1 && this.priceAdjust + this.bandIndex
							+ this.game.playerProperty(this.players[this.toTeam].getLineupSlot(this.offerSlot), 31, this.toTeam, -1)
							<= this.game.playerProperty(this.players[this.toTeam].getLineupSlot(this.offerSlot), 31, this.toTeam, -1)) {
						return;
					}
					if (this.bandIndex == 10) {
						this.bandIndex = 0;
						break;
					}
					int limit = 51000000;
					// This is the lower bound for base + bandIndex, so bandIndex may go negative,
					// down to floor - base.
					int floor = 0;
					int base;
					if (this.cursorValue == 9) {
						short amount;
						if (this.players[this.playerIndex].newsItems[this.animCount][1] == 0) {
							amount = this.players[this.playerIndex].newsItems[this.animCount][3];
						} else if (this.players[this.playerIndex].newsItems[this.animCount][1] == 1) {
							amount = this.players[this.playerIndex].newsItems[this.animCount][4];
						} else {
							amount = this.players[this.playerIndex].newsItems[this.animCount][5];
						}
						base = amount * 10000;
						// In this branch floor always becomes base, so an offer from a news item
						// whose field 1 is 0 cannot drop below the stated amount. Other news
						// offers may fall to zero.
						if (this.players[this.playerIndex].newsItems[this.animCount][1] == 0) {
							limit = 51000000;
							if (this.players[this.playerIndex].newsItems[this.animCount][1] == 1) {
								floor = 0;
							} else {
								floor = base;
							}
						}
					} else {
						// Offers that don't come from news are capped by the first budget entry
						// when lowering, not by the fixed limit.
						limit = this.players[this.playerIndex].budgets[0];
						if (this.cursorValue != 90 && this.cursorValue != 43 && this.cursorValue != 44
								&& this.cursorValue != 45 && this.cursorValue != 46) {
							base = this.game.playerProperty(this.cursor, 31, this.activeTeam, -1);
						} else {
							base = this.game.playerProperty(this.cursor, 31, this.activeCursor, -1);
						}
					}
					int step = computeStep(limit, base, this.bandIndex, false);
					// The value clamps onto the floor rather than stepping past it.
					if (base + this.bandIndex - step <= floor) {
						this.bandIndex = floor - base;
						break;
					}
					this.bandIndex -= step;
					break;
				}
				case 64:
					if (this.cursorIndex2 > -1) {
						return;
					}
					if (this.pageIndex > 0) {
						this.pageIndex--;
					} else {
						this.pageIndex = this.game.divisionCount - 1;
					}
					this.game.selectDivision(0, this.pageIndex);
					break;
				case 65:
					if (this.subMode != 0) {
						this.subMode--;
					} else {
						this.subMode = 3;
					}
					this.pos = 0;
					break;
				case 72:
					if (this.nextState != 61 && this.nextState != 60 || this.subMode <= 0) {
						break;
					}
					this.subMode--;
					break;
				case 79:
					if (this.subMode > 0) {
						this.subMode--;
					}
					// Moving left skips pages 9 and 4, landing on 8 and 3.
					if (this.subMode == 9) {
						this.subMode = 8;
					}
					if (this.subMode == 4) {
						this.subMode = 3;
					}
					break;
				case 91:
					if (this.cursorIndex2 == -1) {
						if (this.subMode == 1) {
							this.confirmShown = false;
							this.subMode--;
						}
						repaint();
						break;
					}
					return;
				case 92:
					if (fixtureCount() > 1) {
						this.pageIndex = stepPage(this.pageIndex, 1);
						this.currentFixture = fixtureAt(this.game.activeSquad, this.pageIndex);
						this.savedFixture = this.currentFixture;
						this.game.selectDivision(0, this.pageIndex);
						this.pos = 0;
					}
					break;
				case 93: {
					this.game.adjustSetting(this.cursorIndex2, 0, 1);
					break;
				}
				case 95:
					if (this.listMode == -3) {
						if (this.firstPick > 0) {
							this.firstPick--;
							while (this.players[this.playerIndex].squadOrder[this.firstPick] < 0) {
								if (this.firstPick > 0) {
									this.firstPick--;
									continue;
								}
								this.firstPick = 10;
							}
							break;
						}
						this.firstPick = 10;
						while (this.players[this.playerIndex].squadOrder[this.firstPick] < 0) {
							this.firstPick--;
						}
					}
					break;
				default:
					return;
			}
		}
		repaint();
	}

	public final void setProgress(int i, boolean flag) {
		// With flag set, i is added to progress; otherwise progress is set to i. Only the upper
		// end is clamped, at 100.
		if (flag) {
			this.progress += i;
		} else {
			this.progress = i;
		}

		if (this.progress > 100) {
			this.progress = 100;
		}

		repaint();
		// serviceRepaints paints before returning, so the new progress shows while the calling
		// thread keeps working.
		serviceRepaints();
	}

	private void startWorker(int mode) {
		this.worker = new SaveLoadThread(this, mode);
		// The thread is started before the field is cleared, so worker does not keep a reference
		// to the running thread.
		this.worker.start();
		this.worker = null;
		this.progress = -1;
	}
}
