/**
 * Builds and advances the fixture layout of one competition, described as a list of entries
 * (stages) in codes. loadData turns the codes into slot sets, one per round, and seeds entrantIds
 * by type. Each advanceTurn moves to the next entry: it rebuilds entrantIds from the previous
 * entry's results, then draws that entry's fixtures at random into its slot sets. turnIds ties
 * each slot set to a game turn; isMyTurn, hasSlotWith and containsTurn compare it with the game's
 * turn. checkWinner reads the last slot set, or the league table, to name the winner and
 * runner-up.
 */
public final class CompRule {
	GameState game;
	private CompRuleLoader compRules;
	String name;
	/**
	 * One code per entry. A negative code -n is a league of n teams over 2*(n-1) rounds, or six
	 * rounds in groups of four when flag 0 is set. A positive code n is a knockout of n/2 ties,
	 * over two legs when flag 2 is set.
	 */
	byte[] codes;
	/**
	 * Per-entry flags read through isFlagSet: flag 0 means groups of four, flag 2 means two legs,
	 * and flag 3 adds two tiebreak columns to every row.
	 */
	byte[] entryFlags;
	/**
	 * Offset within the current entry's slot sets, added to offsetOf(index) in isMyTurn; each
	 * advance resets it to 0.
	 */
	byte step;

	/**
	 * Indexed as slots[set][row][column]. Columns 0 and 1 are the two teams, and columns 2 and 3
	 * are compared to decide the row. Columns 4 and 5 exist only with flag 3 and break a level
	 * result; -1 marks an empty value and -99 an unset tiebreak.
	 */
	short[][][] slots;
	/**
	 * Game turn of each slot set, matched against game.currentTurn.
	 */
	short[] turnIds;
	/**
	 * Teams in the current entry, refilled by advanceTurn from the previous entry's results.
	 */
	short[] entrantIds;

	/**
	 * Current entry in codes; -1 until the first advanceTurn.
	 */
	byte index = -1;
	/**
	 * Size of the first entry only, |codes[0]|; reset clears this many entrantIds.
	 */
	byte slotCount;
	byte slotSetCount;
	byte type;
	/**
	 * When this rule sits in compRules.singleRules, advanceTurn uses this value as the starting
	 * position in drawn when seeding types 4, 8 and 9.
	 */
	byte promotionPlaces;
	byte mode;
	byte extra;

	/**
	 * type decides how loadData seeds entrants and how advanceTurn draws; dependset is only stored
	 * in extra.
	 */
	CompRule(GameState gameState, CompRuleLoader loader, byte[] codes, byte[] entryFlags, int type, String name, int promotionPlaces, int mode, int dependset) {
		this.game = gameState;
		this.compRules = loader;
		this.name = name;
		this.type = (byte) type;
		this.promotionPlaces = (byte) promotionPlaces;
		this.mode = (byte) mode;
		this.extra = (byte) dependset;

		loadData(codes, entryFlags);

		// loadData must run first because it allocates the slots cleared here.
		for (int i = 0; i < slotSetCount; i++) {
			for (int j = 0; j < slots[i].length; j++) {
				for (int k = 0; k < slots[i][j].length; k++) {
					if (k < 4) {
						slots[i][j][k] = -1;
					} else {
						slots[i][j][k] = -99;
					}
				}
			}
		}

		step = 0;
	}

	/**
	 * Leaves codes, slots and the id arrays null.
	 */
	CompRule() {
		step = 0;
	}

	/**
	 * Flags 0 to 8 only. An index past the end of entryFlags reads as unset rather than failing.
	 */
	public final boolean isFlagSet(int entry, int flag) {
		int[] flags;
		if (flag < 0 || flag > 8 || entry >= entryFlags.length) {
			return false;
		} else {
			// Looks up one element of GameState.toBits for the entry's stored byte; a value of 1
			// means set.
			if ((flags = GameState.toBits(entryFlags[entry]))[flag] == 1) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Counts slot sets for the first entry only, whatever index is passed. With codes[0] = -6 and
	 * no flag 0 it returns 2 * 5 = 10.
	 */
	public final int countOptions(int index) {
		if (codes[0] < 0) {
			if (isFlagSet(0, 0)) {
				return 6;
			} else {
				return (1 << 1) * (-codes[0] - 1);
			}
		} else {
			if (isFlagSet(0, 2)) {
				return 2;
			} else {
				return 1;
			}
		}
	}

	/**
	 * Copies the flags before anything else because isFlagSet reads this.entryFlags, not the
	 * argument.
	 */
	private void loadData(byte[] codes, byte[] entryFlags) {
		this.entryFlags = new byte[entryFlags.length];
		for (int i = 0; i < entryFlags.length; i++) {
			this.entryFlags[i] = entryFlags[i];
		}

		// With codes {-8, 4}, slotCount is 8.
		slotCount = (byte) Math.abs(codes[0]);

		entrantIds = new short[slotCount];

		int i;
		short setCount;
		// Uses the same per-entry count as offsetOf, so codes {-4, 2} without flags give 6 + 1 = 7
		// slot sets.
		for (setCount = 0, this.codes = new byte[codes.length], i = 0; i < codes.length; i++) {
			this.codes[i] = codes[i];
			if (codes[i] < 0) {
				if (isFlagSet(i, 0)) {
					setCount = (short) (setCount + 6);
				} else {
					setCount = (short) (setCount + (1 << 1) * (-codes[i] - 1));
				}
			} else {
				if (isFlagSet(i, 2)) {
					setCount = (short) (setCount + 2);
				} else {
					setCount = (short) (setCount + 1);
				}
			}
		}

		byte type = this.type;
		short[] ids;
		CompRuleLoader loader = compRules;

		// Types 0-3 take a consecutive block of ids after all lower types. With groupSizes {20,
		// 18}, type 1 gets ids 20..37.
		if ((type >= 0) && (type < 4)) {
			short[] tempIDs = new short[loader.game.groupSizes[type]];

			int offset;
			for (offset = 0,
					i = 0;
					i < type;
					i++) {
				offset += loader.game.groupSizes[i];
			}

			for (i = 0; i < loader.game.groupSizes[type]; i++) {
				tempIDs[i] = ((short) (offset + i));
			}
			ids = tempIDs;

		} else {
			// Types 5 and 6 get 32 ids: the whole type-0 block, then random picks from the type-1
			// block.
			if ((type == 5) || (type == 6)) {
				short[] tempIDs = new short[32];

				for (i = 0; i < loader.game.groupSizes[0]; i++) {
					tempIDs[i] = ((short) i);
				}
				for (i = loader.game.groupSizes[0]; i < 32; i++) {
					// Entries past the type-0 block are drawn from the type-1 block and may
					// repeat. This needs groupSizes[0] <= 32.
					tempIDs[i] =
							((short) (Math.abs(loader.random.nextInt() % (loader.game.groupSizes[1]))
									+ loader.game.groupSizes[0]));
				}
				ids = tempIDs;

			} else {
				// Types 4, 8 and 9 start with four zero ids, which advanceTurn overwrites from the
				// league table.
				if ((type == 4) || (type == 8) || (type == 9)) {
					ids = new short[4];
				} else {
					if (type == 7) {
						ids = new short[32];

						for (i = 0; i < 4; i++) {
							ids[i] = loader.game.cupQualifiers[i];
						}
						// The -1 placeholders mean unfilled entries, which would otherwise be 0,
						// cannot match a candidate in the duplicate check.
						for (i = 4; i < 32; i++) {
							ids[i] = -1;
						}
						// fill the remaining entries with distinct random ids, skipping 54 and 55
						for (i = 4; i < 32; i++) {
							boolean taken;
							int candidate;
							do {
								candidate =
										(Math.abs(loader.random.nextInt() % 34) +
												loader.game.firstTeamIndex(4));
								if ((candidate == 54) || (candidate == 55)) {
									taken = true;
								} else {
									taken = false;

									for (int k = 0; k < ids.length; k++) {
										if (ids[k] == candidate) {
											taken = true;
											break;
										}
									}
								}
							} while (taken);
							ids[i] = ((short) candidate);
						}
					} else {
						// Any other type leaves entrantIds null.
						ids = null;
					}
				}
			}
		}
		entrantIds = ids;

		slots = new short[setCount][][];
		turnIds = new short[setCount];
		// Stored as a byte, so the layout must stay at 127 slot sets or fewer.
		slotSetCount = (byte) setCount;

		int setIndex = 0;

		// Allocates sets in entry order so that offsetOf(i) points at entry i's first set. Each
		// set has |code|/2 rows of 6 columns with flag 3, else 4, so codes {-4, 2} give six 2x4
		// sets and then one 1x4 set.
		for (i = 0; i < codes.length; i++) {
			int n;
			if (codes[i] < 0) {
				if (isFlagSet(i, 0)) {
					n = 6;
				} else {
					n = (1 << 1) * (-codes[i] - 1);
				}
				for (int j = 0; j < n; j++) {
					if (isFlagSet(i, 3)) {
						slots[setIndex] = new short[(Math.abs(codes[i]) / 2)][6];
					} else {
						slots[setIndex] = new short[(Math.abs(codes[i]) / 2)][4];
					}
					setIndex++;
				}
			} else {
				if (isFlagSet(i, 2)) {
					n = 2;
				} else {
					n = 1;
				}
				for (int j = 0; j < n; j++) {
					if (isFlagSet(i, 3)) {
						slots[setIndex] = new short[(Math.abs(codes[i]) / 2)][6];
					} else {
						slots[setIndex] = new short[(Math.abs(codes[i]) / 2)][4];
					}
					setIndex++;
				}
			}
		}
	}

	/**
	 * Returns the first slot set of an entry, or -1 past the end. For codes {-4, 2}, offsetOf(1)
	 * is 6.
	 */
	public final int offsetOf(int entry) {
		int n = 0;

		if (entry >= codes.length) {
			return -1;
		}

		for (int i = 0; i < entry; i++) {
			if (codes[i] < 0) {
				if (isFlagSet(i, 0)) {
					n += 6;
				} else {
					n += (1 << 1) * (-codes[i] - 1);
				}
			} else {
				if (isFlagSet(i, 2)) {
					n += 2;
				} else {
					n += 1;
				}
			}
		}

		return n;
	}

	/**
	 * True when any slot set scheduled for this turn has the team in column 0 or 1.
	 */
	public final boolean hasSlotWith(int turn, int teamIndex) {
		for (int i = 0; i < turnIds.length; i++) {
			if (turnIds[i] == turn) {
				for (int j = 0; j < slots[i].length; j++) {
					if ((slots[i][j][0] == teamIndex) || (slots[i][j][1] == teamIndex)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public final boolean containsTurn(int turn) {
		for (int i = 0; i < turnIds.length; i++) {
			if (turnIds[i] == turn) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Restores the constructor's blank slots and step, and clears the first slotCount entrantIds;
	 * index is left as it was.
	 */
	public final void reset() {
		int i;
		for (i = 0; i < slotSetCount; i++) {
			for (int j = 0; j < slots[i].length; j++) {
				for (int k = 0; k < slots[i][j].length; k++) {
					if (k < 4) {
						slots[i][j][k] = -1;
					} else {
						slots[i][j][k] = -99;
					}
				}
			}
		}
		step = 0;
		for (i = 0; i < slotCount; i++) {
			entrantIds[i] = -1;
		}
	}

	/**
	 * Moves to the next entry. Except for the first entry, it first refills entrantIds with the
	 * teams that came out of the previous entry, padding the rest with -1.
	 */
	public final void advanceTurn() {
		// index is a byte starting at -1, so the first call selects entry 0.
		index = (byte) (index + 1);

		step = 0;

		int k = 0;
		int n;

		if (index != 0) {
			// After a groups-of-four entry, the top two of each of eight tables, ranked with
			// rankTable(i, 7), move on. The user team earns a news item and 1,000,000 in cash,
			// also added to budgets[1] when that exists.
			if (isFlagSet(index - 1, 0)) {
				for (int i = 0; i < 8; i++) {
					game.rankTable(i, 7);

					entrantIds[k] = game.drawn[0];
					entrantIds[(k + 1)] = game.drawn[1];
					if ((entrantIds[k] == game.userTeam) || (entrantIds[(k + 1)] == game.userTeam)) {
						game.teams[game.userTeam].addNews(0, 19, game.userTeam, 100, type, -1);
						game.teams[game.userTeam].cashBalance += 1000000L;
						if (game.teams[game.userTeam].budgets.length > 1) {
							game.teams[game.userTeam].budgets[1] += 1000000L;
						}
					}

					k += 2;
				}
			} else if (isFlagSet(index - 1, 2)) {
				n = offsetOf(index - 1);

				for (int i = 0; i < slots[(n + 1)].length; i++) {
					if (slots[(n + 1)][i][2] == slots[(n + 1)][i][3]) {
						if ((slots[(n + 1)][i].length > 4) && (slots[(n + 1)][i][4] != -99) && (slots[(n + 1)][i][5] != -99)) {
							// A negative tiebreak on either side makes the lower value win: with
							// column 4 = -1 and column 5 = 0, column 0 goes through; otherwise the
							// higher value wins.
							if ((slots[(n + 1)][i][4] < 0) || (slots[(n + 1)][i][5] < 0)) {
								if (slots[(n + 1)][i][4] < slots[(n + 1)][i][5]) {
									entrantIds[k] = slots[(n + 1)][i][0];
								} else {
									entrantIds[k] = slots[(n + 1)][i][1];
								}
							} else if (slots[(n + 1)][i][4] > slots[(n + 1)][i][5]) {
								entrantIds[k] = slots[(n + 1)][i][0];
							} else {
								entrantIds[k] = slots[(n + 1)][i][1];
							}
						}
					} else if (slots[(n + 1)][i][2] > slots[(n + 1)][i][3]) {
						entrantIds[k] = slots[(n + 1)][i][0];
					} else if (slots[(n + 1)][i][2] < slots[(n + 1)][i][3]) {
						entrantIds[k] = slots[(n + 1)][i][1];
					}
					// k still advances when a level row has no tiebreak (rows without flag 3 have
					// no tiebreak columns), so that entry keeps its previous value.
					k++;
				}
			} else {
				// A single-leg entry reads its only set n with the same winner rules.
				n = offsetOf(index - 1);

				for (int i = 0; i < slots[n].length; i++) {
					if (slots[n][i][2] == slots[n][i][3]) {

						if ((slots[n][i].length > 4) && (slots[n][i][4] != -99) && (slots[n][i][5] != -99)) {
							if ((slots[n][i][4] < 0) || (slots[n][i][5] < 0)) {
								if (slots[n][i][4] < slots[n][i][5]) {
									entrantIds[k] = slots[n][i][0];
								} else {
									entrantIds[k] = slots[n][i][1];
								}
							} else if (slots[n][i][4] > slots[n][i][5]) {
								entrantIds[k] = slots[n][i][0];
							} else {
								entrantIds[k] = slots[n][i][1];
							}
						}
					} else if (slots[n][i][2] > slots[n][i][3]) {
						entrantIds[k] = slots[n][i][0];
					} else if (slots[n][i][2] < slots[n][i][3]) {
						entrantIds[k] = slots[n][i][1];
					}
					k++;
				}
			}

			// Pads after the winners, so a knockout of 8 leaves four ids followed by -1.
			for (int i = k; i < entrantIds.length; i++) {
				entrantIds[i] = -1;
			}
		}

		// The draw removes teams from this copy, so entrantIds can be overwritten in drawn order.
		short[] refIDs = new short[entrantIds.length];
		for (int i = 0; i < entrantIds.length; i++) {
			refIDs[i] = entrantIds[i];
		}

		// League entry: all |code| entrants are shuffled into tmpSlots by drawing without
		// replacement, closing the gap after each pick.
		if (codes[index] < 0) {
			int[] tmpSlots = new int[-codes[index]];
			int options = Math.abs(codes[index]);
			k = offsetOf(index);
			for (int i = 0; i < Math.abs(codes[index]); i++) {
				// options drops by one per pick, so chosen always lands among the teams still
				// left.
				int chosen = Math.abs(compRules.random.nextInt() % options);
				tmpSlots[i] = refIDs[chosen];
				for (int j = chosen; j < options - 1; j++) {
					refIDs[j] = refIDs[(j + 1)];
				}
				refIDs[options - 1] = -1;
				options--;
			}
			// Groups are consecutive blocks tmpSlots[4g..4g+3]; a block holding the user team
			// sends it one news item listing the group.
			if (isFlagSet(index, 0)) {
				for (int i = 0; i < Math.abs(codes[index]) / 4; i++) {
					for (int j = 0; j < 4; j++) {
						if (tmpSlots[(i << 2) + j] == game.userTeam) {
							game.teams[game.userTeam].addNews(11, 27, tmpSlots[(i << 2)],
									tmpSlots[((i << 2) + 1)], tmpSlots[((i << 2) + 2)],
									tmpSlots[((i << 2) + 3)]);
						}
					}
				}

				// groups of four: each of the six slot sets gets a different pairing order
				int n1;
				int n2;
				int n3;
				int n4;
				// Across the six orders, every pair in a group meets twice with home and away
				// reversed; for example 0 and 1 meet in set 0 with 0 in column 0 and in set 4 with
				// 1 in column 0.
				for (int v = 0; v < 6; v++) {

					if (v == 0) {
						n1 = 0;
						n2 = 1;
						n3 = 2;
						n4 = 3;
					} else {
						if (v == 1) {
							n1 = 3;
							n2 = 0;
							n3 = 1;
							n4 = 2;
						} else {
							if (v == 2) {
								n1 = 1;
								n2 = 3;
								n3 = 0;
								n4 = 2;
							} else {
								if (v == 3) {
									n1 = 3;
									n2 = 1;
									n3 = 2;
									n4 = 0;
								} else {
									if (v == 4) {
										n1 = 1;
										n2 = 0;
										n3 = 3;
										n4 = 2;
									} else {
										n1 = 0;
										n2 = 3;
										n3 = 2;
										n4 = 1;
									}
								}
							}
						}
					}
					// Each group fills two rows of a set, so group g uses rows 2g and 2g+1.
					short round = 0;
					for (int group = 0; group < Math.abs(codes[index] / 4); group++) {
						slots[(k + v)][round][0] = ((short) tmpSlots[((group << 2) + n1)]);
						slots[(k + v)][round][1] = ((short) tmpSlots[((group << 2) + n2)]);
						round = (short) (round + 1);
						slots[(k + v)][round][0] = ((short) tmpSlots[((group << 2) + n3)]);
						slots[(k + v)][round][1] = ((short) tmpSlots[((group << 2) + n4)]);

						round = (short) (round + 1);
					}
				}
				for (int i = 0; i < tmpSlots.length; i++) {
					entrantIds[i] = ((short) tmpSlots[i]);
				}
			} else {
				for (int i = 0; i < tmpSlots.length; i++) {
					entrantIds[i] = ((short) tmpSlots[i]);
				}

				int teamCount = -codes[index];
				int[] indexes = new int[-codes[index]];
				int[] prevIDs = new int[-codes[index]];
				n = (1 << 1) * (-codes[index] - 1);
				for (int i = 0; i < -codes[index]; i++) {
					indexes[i] = entrantIds[i];
				}

				// entry 0 stays in place while the others rotate one position per round
				for (int i = 0; i < n; i++) {
					for (int j = 0; j < teamCount; j++) {
						prevIDs[j] = indexes[j];
					}

					// With four teams a, b, c, d, the rounds pair a-d b-c, then a-c d-b, then a-b
					// c-d, and the cycle repeats. Odd rounds swap columns 0 and 1, so the repeat
					// reverses home and away. teamCount must be even.
					indexes[1] = prevIDs[3];
					indexes[2] = prevIDs[1];

					for (int j = 3; j < teamCount - 2; j += 2) {
						indexes[j] = prevIDs[(j + 2)];
						indexes[(j + 1)] = prevIDs[(j - 1)];
					}
					indexes[(teamCount - 1)] = prevIDs[(teamCount - 2)];
					for (int j = 0; j < teamCount; j += 2) {
						if (i % 2 == 0) {
							slots[(k + i)][(j / 2)][0] = ((short) indexes[j]);
							slots[(k + i)][(j / 2)][1] = ((short) indexes[(j + 1)]);
						} else {
							slots[(k + i)][(j / 2)][0] = ((short) indexes[(j + 1)]);
							slots[(k + i)][(j / 2)][1] = ((short) indexes[j]);
						}
					}
				}
			}
		} else if ((type != 4) && (type != 8) && (type != 9)) {
			int n1 = Math.abs(codes[index]);
			k = offsetOf(index);
			// Knockout entry: two teams are drawn per tie without replacement.
			for (int j = 0; j < Math.abs(codes[index] / 2); j++) {
				for (int i = 0; i < 2; i++) {
					int chosen = Math.abs(compRules.random.nextInt() % n1);
					slots[k][j][i] = refIDs[chosen];
					// entrantIds[j] ends up holding the second team drawn for row j.
					entrantIds[j] = refIDs[chosen];
					for (int p = chosen; p < n1 - 1; p++) {
						refIDs[p] = refIDs[(p + 1)];
					}
					refIDs[(n1 - 1)] = -1;
					n1--;
				}
				// With two legs, set k + 1 gets the same tie with the sides swapped.
				if (isFlagSet(index, 2)) {
					slots[(k + 1)][j][0] = slots[k][j][1];
					slots[(k + 1)][j][1] = slots[k][j][0];
				}
				// The user team gets a news item naming its opponent.
				if ((slots[k][j][0] == game.userTeam) ||
						(slots[k][j][1] == game.userTeam)) {
					game.teams[game.userTeam].addNews(11, 12, slots[k][j][0],
							slots[k][j][1], type, -1);
				}
			}
		} else if (index > 0) {
			// Types 4, 8 and 9 after their first entry: one tie between the first two entrants,
			// the winners written by the refill above.
			k = offsetOf(index);
			slots[k][0][0] = entrantIds[0];
			slots[k][0][1] = entrantIds[1];
		} else {
			// First entry of types 4, 8 and 9: four teams come from the table ranked under rule 1,
			// 2 or 3. They play two-legged semi-finals, fourth against first and third against
			// second, with sides swapped in set k + 1.
			int rule = 0;
			if (type == 4) {
				rule = 1;
			} else {
				if (type == 8) {
					rule = 2;
				} else {
					if (type == 9) {
						rule = 3;
					}
				}
			}
			game.rankTable(0, rule);
			int offset = compRules.singleRules[rule].promotionPlaces;
			for (int i = 0; i < 4; i++) {
				// promotionPlaces shifts where in drawn the four teams are read from.
				entrantIds[i] = game.drawn[(i + offset)];
			}
			k = offsetOf(index);
			slots[k][0][0] = entrantIds[3];
			slots[k][0][1] = entrantIds[0];
			slots[k][1][0] = entrantIds[2];
			slots[k][1][1] = entrantIds[1];

			slots[(k + 1)][0][0] = entrantIds[0];
			slots[(k + 1)][0][1] = entrantIds[3];
			slots[(k + 1)][1][0] = entrantIds[1];
			slots[(k + 1)][1][1] = entrantIds[2];
		}
	}

	/**
	 * Returns {winner, runner-up}, or {-1, -1} outside the window from the last slot set's turn to
	 * six turns after it.
	 */
	public final short[] checkWinner() {
		short[] winners = new short[2];
		winners[0] = -1;
		winners[1] = -1;
		if ((game.currentTurn < turnIds[(turnIds.length - 1)]) || (game.currentTurn > turnIds[(turnIds.length - 1)] + 6)) {
			return winners;
		}
		System.out.println("Checking Winner for " + type);
		// A knockout final reads row 0 of the last slot set; a league final ranks the table by
		// type and takes drawn[0] and drawn[1].
		if (codes[(codes.length - 1)] > 0) {
			if (isFlagSet(codes.length - 1, 3)) {
				// -99 means no tiebreak was recorded, so columns 2 and 3 decide, and a level score
				// goes to column 1.
				if (slots[(turnIds.length - 1)][0][4] == -99) {
					if (slots[(turnIds.length - 1)][0][2] > slots[(turnIds.length - 1)][0][3]) {
						winners[0] = slots[(turnIds.length - 1)][0][0];
						winners[1] = slots[(turnIds.length - 1)][0][1];
					} else {
						winners[0] = slots[(turnIds.length - 1)][0][1];
						winners[1] = slots[(turnIds.length - 1)][0][0];
					}
				} else if ((slots[(turnIds.length - 1)][0][4] < 0) || (slots[(turnIds.length - 1)][0][5] < 0)) {
					if (slots[(turnIds.length - 1)][0][4] < slots[(turnIds.length - 1)][0][5]) {
						winners[0] = slots[(turnIds.length - 1)][0][0];
						winners[1] = slots[(turnIds.length - 1)][0][1];
					} else {
						winners[0] = slots[(turnIds.length - 1)][0][1];
						winners[1] = slots[(turnIds.length - 1)][0][0];
					}
				} else if (slots[(turnIds.length - 1)][0][4] > slots[(turnIds.length - 1)][0][5]) {
					winners[0] = slots[(turnIds.length - 1)][0][0];
					winners[1] = slots[(turnIds.length - 1)][0][1];
				} else {
					winners[0] = slots[(turnIds.length - 1)][0][1];
					winners[1] = slots[(turnIds.length - 1)][0][0];
				}
			} else if (slots[(turnIds.length - 1)][0][2] > slots[(turnIds.length - 1)][0][3]) {
				winners[0] = slots[(turnIds.length - 1)][0][0];
				winners[1] = slots[(turnIds.length - 1)][0][1];
			} else {
				winners[0] = slots[(turnIds.length - 1)][0][1];
				winners[1] = slots[(turnIds.length - 1)][0][0];
			}

		} else {
			game.rankTable(0, type);
			winners[0] = game.drawn[0];
			winners[1] = game.drawn[1];

		}
		return winners;
	}

	/**
	 * True when the slot set at offsetOf(index) + step is scheduled for game.currentTurn; false
	 * before the first advance and past the last entry or set.
	 */
	public final boolean isMyTurn() {
		if ((index == -1) || (index >= codes.length)) {
			return false;
		}
		int n;
		if ((n = offsetOf(index)) == -1) {
			return false;
		}
		if (n + step >= turnIds.length) {
			return false;
		}
		return turnIds[(n + step)] != game.currentTurn ? false : true;
	}
}
