import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class GameCanvas extends Canvas
{
	boolean active = false;
	boolean ready = false;
	private int team_auto_n = 0;
	private int displayNum;
	int dispState = -1;
	private CompRule currentRule = null;
	int[] drawList2 = new int[15];
	private byte displayType;
	int currentRow;
	int playerTeam = -1;
	int rowCount = 3;
	private int cacheMiss = 0;
	private int[] cCol = new int[5];
	private boolean sceneChanged;
	private boolean listEndReached;
	String displayText = "";
	private int colorIdx = 16777215;
	private int textX;
	private int textY = 0;
	int selectedTeam = 0;
	int select = 0;
	int shadowOffset = 1;
	GameState game;

	private int drawLabel(Graphics graphics, int textColor, int fontType, String label, int xPos, int yPos)
	{
		// negative xPos values select an alignment around the screen centre
		if (xPos == -10)
			xPos = 120 - measureText(fontType, label) / 2;
		else if (xPos == -11)
			xPos = 120 - measureText(fontType, label);
		else if (xPos == -12)
			xPos = 129;
		else if (xPos == -13)
			xPos = 120 - measureText(fontType, label) - 9;
		else if (xPos == -14)
			xPos = 120 - (measureText(fontType, label) - 20);
		
		// colour of the text shadow
		graphics.setColor(0x293A52);
		
		if (textColor == -1 || textColor == -100)
		{
			if (textColor == -100)
			{
				// measure the brightness of colorIdx
				graphics.setColor(colorIdx);
				
				int r = graphics.getRedComponent();
				int g = graphics.getGreenComponent();
				int b = graphics.getBlueComponent();
				
				// The default colorIdx 0xFFFFFF gives gray 255, so a shadow is drawn.
				int gray = (r + g + b) / 3;
				
				// dark colours get no shadow
				if (gray == 0)
					textColor = -16;	
				else if (gray < 100)
					textColor = -99;
			}
			
			graphics.setColor(0x293A52);
			// The shadow is drawn one pixel up and left, with shadowOffset raised to 3 just for
			// that call.
			if (textColor != -16 && textColor != -99)
			{
				shadowOffset = 3;
				drawTextAt(graphics, fontType, label, xPos - 1, yPos - 1);
				shadowOffset = 1;
			}
			// Here -100 and -99 both end up drawn in colorIdx; -1 stays as it is and is drawn
			// white.
			if (textColor != -16 && textColor != -1)
				textColor = colorIdx;
		}
		
		// 100 selects font 0
		if (fontType == 100)
			fontType = 0;
		
		// draw the actual text
		graphics.setColor(0xFFFFFFFF);
		if (textColor == -4)
			graphics.setColor(0xFFFFFFFF);
		else if (textColor == -9)
			graphics.setColor(0xFFFFFFFF);
		else if (textColor == -2 || textColor == -3 || textColor == 0)
			graphics.setColor(0xFFFFFFFF);
		else if (textColor == -5)
			graphics.setColor(0xFFFFFFFF);
		else if (textColor == -6)
			graphics.setColor(0xFFFFF000);
		else if (textColor == -7)
			graphics.setColor(0xFFFF0000);
		else if (textColor == -8)		
			graphics.setColor(0xFF00FF00);
		else if (textColor == -10)
			graphics.setColor(0xFFC3CCD3);
		else if (textColor == -11)
			graphics.setColor(255, 128, 0);
		else if (textColor == -13)
			graphics.setColor(0x80C5FF);
		else if (textColor == -14)
			graphics.setColor(0x000000);
		else if (textColor == -15)
			graphics.setColor(0x7D787A);
		else if (textColor == -16)
			graphics.setColor(0x000000);
		else if (textColor < -20 || textColor > 0)
			graphics.setColor(textColor);
		drawTextAt(graphics, fontType, label, xPos, yPos);
					

		// Returns the label width so callers can place text after it.
		return measureText(fontType, label);
	}
	private CompRule regionAt(int sr, int tr)
	{
		int index = game.competitionIndexAt(sr, tr);
		return game.getCompetition(index);
	}
	// With startFlag only the summary text is built; otherwise the match details are drawn.
	private boolean drawDetail(Graphics g, int i, boolean startFlag)
	{
		currentRule = game.getCompetition(currentRow);
		cCol[0] = -1;
		cCol[3] = i;
		if (cacheMiss < 0)
		{
			// A negative cacheMiss steps back that many matches, each search starting the day
			// before the last match found.
			for(int i4 = 0; i4 > cacheMiss; i4--)
				cCol = game.findMatch(cCol[3] - 1, selectedTeam, false);
			if (cCol[0] == -1)
			{
				// If stepping back finds nothing, it falls back to the first match from day 0,
				// moves cacheMiss one step toward zero and sets sceneChanged.
				cCol = game.findMatch(0, selectedTeam, true);
				cacheMiss++;
				sceneChanged = true;
			}
		}
		else
		{
			if (cacheMiss == 0)
				cCol = game.findMatch(cCol[3], selectedTeam, true);
			if (cCol[0] == -1)
			{
				// If no match is found on day i, it steps forward cacheMiss+1 matches, each search
				// starting the day after the last match found.
				for(int i4 = 0; i4 < cacheMiss+1; i4++ )
					cCol = game.findMatch(cCol[3] + 1, selectedTeam, true);
				if (cCol[0] == -1)
				{
					// Past the end of the list it restarts from i with one step fewer, lowers
					// cacheMiss and sets listEndReached.
					cCol[3] = i;
					for(int i4 = 0; i4 < cacheMiss; i4++ )
						cCol = game.findMatch(cCol[3] + 1, selectedTeam, true);
					cacheMiss = cacheMiss - 1;
					listEndReached = true;
				}
				if (cCol[0] == -1)
				{
					// Last resort: search backward from i.
					cCol = game.findMatch(i, selectedTeam, false);
					cacheMiss = cacheMiss - 1;
				}
			}
		}
		// cCol holds the competition index [0], the slot indices [1] and [2], the match day [3]
		// and the value passed to isFlagSet/offsetOf [4].
		int i3 = cCol[3];
		currentRule = game.getCompetition(cCol[0]);
		short _oTeamId = currentRule.slots[cCol[1]][cCol[2]][0];
		short _PTeamId = currentRule.slots[cCol[1]][cCol[2]][1];
	
		if (startFlag)
		{
			// Days from the current day to the match; a negative value selects a different text.
			int offsetRow = i3 - game.currentDay;
			if( offsetRow < 0)
			 displayText = lookupText(7,18,5);
			 
			else 
			{
				if (_oTeamId == playerTeam)
				{
					displayText = game.teamName(_PTeamId, 0) + 
						" (" +lookupText(7,14,11) + "), " +
						offsetRow + " " + lookupText(7,14,13);
				}
				else
				{	
				displayText = game.teamName(_oTeamId, 0) +
					" (" +lookupText(7,14,12) + "), " + 
					offsetRow + " " + lookupText(7,14,13)  ;
				}
			}
		}
		else
		{
			int _col = -1;
			textX = 6;
			textY = 100;
			if (_oTeamId == playerTeam || _PTeamId == playerTeam)
				_col = -6;
			displayText = game.dateLabel(i3)+" ";

			if (game.yearShift == 1)
				displayText += (game.seasonYear + 1);
			else if (game.yearShift == -1)
				displayText += (game.seasonYear - 1);
			else
				displayText += (game.seasonYear);
			drawLabel(g, -1, 1, displayText, textX, textY);
			textY += 44;
			int textId;
			if(cCol[0]<4)
				displayText = "";
			else if (cCol[0] == 7 && cCol[1] <= 5)
				displayText = lookupText(1,6,4) + (char) (cCol[2] / 2 + 'A');
			else 
			{
				if (cCol[0] == 7 && cCol[1] > 5)
				{
					// Rounds pair up as 6-7, 8-9 and 10-11; rounds below 12 also get a leg number,
					// 1 for even and 2 for odd.
					if (cCol[1] > 5 && cCol[1] <= 7)
						textId = 15;
					else if (cCol[1] > 7 && cCol[1] <= 9)
						textId = 16;
					else if (cCol[1] > 9 && cCol[1] <= 11)
						textId = 17;
					else
						textId = 18;
					displayText =lookupText(1,6,textId);
					if (cCol[1] < 12)
					{
						if (cCol[1] % 2 == 0)
							displayText +=lookupText(1,6,3) + "1";
						else
							displayText +=lookupText(1,6,3) + "2";
					}
				}
				else if (cCol[0] == 5 || cCol[0] == 6)
				{
					if (currentRule.isFlagSet(cCol[4], 2))
					{
						displayText =lookupText(1,6,14 + cCol[4]);
						displayText +=lookupText(1,6,3);
						// Rounds after offsetOf count as the second leg.
						if (cCol[1] > currentRule.offsetOf(cCol[4]))
							displayText += "2";
						else
							displayText += "1";
					}
					else
					{
						if (cCol[1] == 0)
							textId = 14;
						else if (cCol[1] == 1)
							textId = 15;
						else if (cCol[1] == 2)
							textId = 16;
						else if (cCol[1] == 3)
							textId = 17;
						else
							textId = 18;
						displayText =  lookupText(1,6,textId) ;
					}
				}
				else if (cCol[0] == 4 || cCol[0] == 8 || cCol[0] == 9)
				{
					if (cCol[0] == 4)
						displayText = lookupText(7,17,1);
					else if (cCol[0] == 8)
						displayText = lookupText(7,17,2);
					else
						displayText = lookupText(7,17,3);
					displayText = displayText + " " + lookupText(7,17,11);
					if (currentRule.isFlagSet(cCol[4], 2) && cCol[1] < 2)
					{
						displayText = displayText + lookupText(1,6,3);
						if (cCol[1] > currentRule.offsetOf(cCol[4]))
							displayText += "2";
						else
							displayText += "1";
					}
					else{
					displayText = displayText + ", " + 
								lookupText(1,6,18);
					}
				}
			}
			
			if(cCol[0] == 4 || cCol[0] == 8 || cCol[0] == 9)
				drawLabel(g, -1, 0, displayText, textX, textY);
			else if (cCol[0] < 4)
				drawLabel(g, -1, 0, lookupText(7, 17, cCol[0])+ ", " + displayText, textX, textY);
			else
				drawLabel(g, -1, 0, lookupText(0, 20, 24+cCol[0])+ ", " + displayText, textX, textY);
		
			textY += 44;
			// a score of -1 means the match has not been played yet
			if (currentRule.slots[cCol[1]][cCol[2]][2] == -1)
			{
				drawLabel(g, _col, 0, game.teamName(_oTeamId, 0) + " v " + game.teamName(_PTeamId, 0), -10, textY);
			}
			else 
			{
				// The dash is centred, the home name and score end at x=120, and the away score
				// and name start at x=129.
				drawLabel(g, _col, 0, "-", -10, textY);
				drawLabel(g, _col, 0, truncateName(_oTeamId, 80)+" "+currentRule.slots[cCol[1]][cCol[2]][2]+" ", -11, textY);
				drawLabel(g, _col, 0, ""+currentRule.slots[cCol[1]][cCol[2]][3]+" "+truncateName(_PTeamId, 80), -12, textY);
			}
	
			drawOptionList(g, _oTeamId, 0, textY);
			drawOptionList(g, _PTeamId, 216, textY);
			textY += 44;
			drawLabel(g, -1, 1, game.teamName(_oTeamId, 6), textX, textY);
			textY += 30;

			if ((cCol[1] <= 1 || (cCol[0] != 4  && cCol[0] != 8 && cCol[0] != 9)) && currentRule.isFlagSet(cCol[4], 2) && cCol[1] > currentRule.offsetOf(cCol[4])
					&& currentRule.slots[cCol[1]][cCol[2]][2] != -1)
			{
				drawLabel(g, -1, 0, lookupText(0,13,3), textX, textY);
			}
			if ((cCol[0] != 7 || cCol[1] > 6) && currentRule.isFlagSet(cCol[4], 3) && currentRule.slots[cCol[1]][cCol[2]][2] != -1
					&& currentRule.slots[cCol[1]][cCol[2]][5] != -99)
			{
				// Values from -98 to -1 in slots 4 and 5 are shown negated with a different
				// suffix.
				if((currentRule.slots[cCol[1]][cCol[2]][4]<0 && currentRule.slots[cCol[1]][cCol[2]][4]>-99)
				||(currentRule.slots[cCol[1]][cCol[2]][5]<0 && currentRule.slots[cCol[1]][cCol[2]][5]>-99))
				{
					drawLabel(g, -1, 1, "( "+
							-1*currentRule.slots[cCol[1]][cCol[2]][4] + "-"+
							-1*currentRule.slots[cCol[1]][cCol[2]][5]+
							lookupText(0,12,4)+
							". )", textX, textY + 30);
				}
				else {
					drawLabel(g, -1, 1, "( "+
							currentRule.slots[cCol[1]][cCol[2]][4] + "-"+
							currentRule.slots[cCol[1]][cCol[2]][5]+
							lookupText(0,12,5)+
							". )", textX, textY + 30);
				}
			} 
			// On screen 11 the opponent of the player's team is stored in team_auto_n.
			if (dispState == 11)
				if (_oTeamId == playerTeam)
					team_auto_n = _PTeamId;
				else
					team_auto_n = _oTeamId;
		}
		// Reports whether the match has been played; a score of -1 means it has not.
		if (currentRule.slots[cCol[1]][cCol[2]][2] == -1)
			return false;
		return true;
	}
	private void drawSelector(Graphics g, int lim)
	{
		drawPanelFrame(g, 120, 182, 108, 100, 45, false);

		// outside screen -8 the entry index is mapped to a text index
		if (dispState == -8)
			displayNum = lim;
		else
			switch (lim)
			{
			case 0:
				displayNum = 1;
				break;
			case 1:
				displayNum = 3;
				break;
			case 2:
				displayNum = 11;
				break;
			case 3:
				displayNum = 4;
				break;
			case 4:
				displayNum = 6;
				break;
			case 5:
				displayNum = 7;
				break;
			case 6:
				displayNum = 0;
				break;
			case 7:
				displayNum = 9;
				break;
			case 8:
				displayNum = 10;
				break;
			case 9:
				displayNum = 2;
				break;
			case 10:
				displayNum = 5;
				break;
			case 11:
				displayNum = 8;
				break;
			default:
				break;
			}
		drawWrappedText(g, -3, game.getText(10, 8 + displayNum), 206, 20, 100, 28, 0, 0,
				true, select, 6);
	}

	private void drawArrow(Graphics g, boolean set, int x, int y, boolean spec)
	{
		/** set draws an up arrow, otherwise a down arrow; spec draws one centred arrow instead of a pair */
			if(spec){
				if (set)
					drawTriangle(g, 116, y, 120, y - 8, 124, y);
				else
					drawTriangle(g, 116, y, 122, y, 119, y + 6);
		}
		else
			{
			int drawPoint;
			if (set)
			{
				drawTriangle(g, x, y, x + 4, y - 8, x + 8, y);
				// The second arrow is placed at 240 - 2x, so x = 10 puts it at 220.
				drawPoint = x + (240 - x * 3);
				drawTriangle(g, drawPoint, y, drawPoint + 4, y - 8, drawPoint + 8, y);
			}
			else
			{
				drawTriangle(g, x, y, x + 6, y, x + 3, y + 6);
				drawPoint = x + (240 - x * 3);
				drawTriangle(g, drawPoint, y, drawPoint + 6, y, drawPoint + 3, y + 6);
			}
		}
	}

}
