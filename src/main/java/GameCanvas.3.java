import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class GameCanvas extends Canvas
{
    boolean loaded = false;
    boolean showHelp = false;
    boolean dirty = false;
    private int[][] pairTable = new int[6][2];
    private Graphics bufferGraphics = null;
    private int rowIndex;
    int state = -1;
    private Resources resources = null;
    private byte modeFlag;
    private int activeSlot;
    private int rangeEnd;
    int playerIndex = -1;
    private int[] cacheValues = new int[15];
    private boolean dialogOpen;
    private int actionType = 0;
    String displayText = "";
    private String stageTitle = "";
    private String footer = "";
    private int textX;
    private int textY = 0;
    int activeTeam = 0;
    int highlightIndex = 0;
    Game game;
    Player[] players;
    private int barWidth = 0;
    private int[] longNames = new int[12];
    private int[] lh = new int[12];
    private int offsetAX = 0;
    private int offsetAY = 0;

    private void drawSummaryRows(Graphics g)
    {
            
            for(rowIndex=0; rowIndex<9; rowIndex++) {
                  textX=9;
                   
                // textX starts at 9 and gains 9/2 = 4 plus the label width, so a 60-pixel label
                // puts the value at x = 73.
                textX+=textX/2+drawLabel(g,-3,1,lookupText(0,10,rowIndex),textX,textY);
                // rows 0, 2 and 4 also draw the row that follows them on the same line
                if(rowIndex==0 || rowIndex==2 || rowIndex==4) {
                      if(rowIndex==0) {
                            textX+=drawLabel(g,-3,0,game.statValue(players[playerIndex].profileId,2,playerIndex),textX,textY);                            
                        } else
                        if(rowIndex==2){
                            textX+=drawLabel(g,-3,0,""+game.totalPoints,textX,textY);                            
                        }else
                        if(rowIndex==4){
                            textX+=drawLabel(g,-3,0,""+game.statValue(players[playerIndex].profileId,3,activeTeam),textX,textY);                            
                        }

                      // This consumes the partner row, so the loop's own increment skips it and it
                      // is not drawn a second time.
                      rowIndex++; 
                      textX+=drawLabel(g,-3,1,lookupText(0,10,rowIndex),textX,textY);
                       if(rowIndex==1){
                          displayText = game.fieldText(playerIndex,0);
                            }
                       else if(rowIndex==3){

                          // roundNumber is zero-based: 3 shows as "4". From 8 upward the fixed
                          // "8," text is shown instead.
                          if(game.roundNumber>=8) {
                                displayText="8,"+lookupText(0,3,9);
                            } else {
                                displayText=""+(game.roundNumber+1);
                            }
                      }                
                      else if(rowIndex==5){
                          // Row 5 draws its own count here, which is why the shared value draw
                          // below leaves row 5 out.
                          textX+=drawLabel(g,-3,0,""+countMatches(players[activeTeam].profileId)+"/12",textX,textY);
                      }
            } else {

                        if(rowIndex==6) {
                                displayText="£"+game.formatMoney(players[activeTeam].getStat(2)-players[activeTeam].getStat(5),1);
                        } else if(rowIndex!=7) {                    
                                // last row: wrapped schedule list
                                displayText=buildScheduleText("");
                                // The schedule list sits an extra 30 below. The break ends the
                                // loop, so the usual 30 step is not added afterwards.
                                textY+=30;
                                
                                textX=9;
                                drawWrappedText(g,-3,displayText,240-(textX<<1),textX,textY,28,0,0,true,highlightIndex,4);
                                break;
                            } else {
                                // Row 7 draws its value in font -6 here, so the shared draw below
                                // leaves row 7 out.
                                displayText = ""+game.formatRole(playerIndex,players[playerIndex].profileId);
                                drawLabel(g,-6,0,displayText,textX,textY);
                            }

                        }
                // rowIndex is a field that drawPlayerGrid and drawDetailPage also write, so it
                // only holds the summary row while this loop runs.
                if(rowIndex!=7 && rowIndex!=5) drawLabel(g,-3,0,displayText,textX,textY);
                      textY+=30;
            }
        
    }
    private String buildScheduleText(String name)
    {
        displayText = "";
        // A comma wipes both sides of every schedule entry to -1. Any other non-empty name is
        // applied before reading, and an empty name just lists the current table.
        if((name!="" && name.compareTo(",")!=0)) game.applySchedule(name);
        if((name.compareTo(",")==0)) {
            for(int i=0; i<8; i++)
                for(int j=0; j<8; j++) 
                      game.scheduleTable[j][i][1]=game.scheduleTable[j][i][0]=-1;
        }
        // Outer index i is the value printed after the name; inner index j picks the name. Entries
        // are joined with "~".
        for(int i=0; i<8; i++) 
        for(int j=0; j<8; j++) 
            if(game.teamOfPlayer(game.scheduleTable[j][i][0])==playerIndex) {
              // If side 0 belongs to this player, side 1 is not checked, so each entry adds at
              // most one line.
              if(j>=0 && j<game.homeCount) displayText+=lookupText(7,17,j+0)+" "+(i+2009+1)+" "+lookupText(0,10,9)+"~"; else displayText+=lookupText(0,20,j+24)+" "+(i+2009+1)+" "+lookupText(0,10,9)+"~";
            }
            else 
               if(game.teamOfPlayer(game.scheduleTable[j][i][1])==playerIndex) {
                    // Indices below homeCount take names from table 7,17; the rest come from table
                    // 0,20 starting at 24.
                    if(j>=0 && j<game.homeCount) 
                        displayText+=lookupText(7,17,j+0)+" "+(i+2009+1)+" "+lookupText(0,10,10)+"~";
                     else
                        displayText+=lookupText(0,20,j+24)+" "+(i+2009+1)+" "+lookupText(0,10,10)+"~";
            }
        // With no matching entry the fixed text from 7,18,5 is returned, never an empty string.
        if(displayText.compareTo("")==0) displayText=lookupText(7,18,5);
        return displayText;
    }

    private static int computeStep(int maxValue,int selectedValue,int step,boolean fineAdjust) 
    {
        // Apart from this branch, the incoming step only matters for the threshold test and is
        // then replaced. With fineAdjust, max 1,000,000, selected 900,000 and step 100,000, the
        // sum reaches max and the result is 0.
        if(fineAdjust && (selectedValue+step)>=maxValue) step=maxValue-selectedValue-step;
        else if((selectedValue+step)<1000000) step=50000;
            else if((selectedValue+step)<5000000) step=100000;
                else if((selectedValue+step)<10000000) step=500000;
                    else step=1000000;
        return step;        
    }

    private void drawPanel(Graphics g,String title,int rowHeight) 
    {
                    // draw the background rectangles and text
                    textX=21;
                    barWidth=0;
                    // The panel starts below the wrapped title, whose bottom y is returned here.
                    textY=drawWrappedText(g,-1,title,240-(textX<<1),textX,textY+2,25,0,0,false, 0,0);
                    textY+=20;
                    g.setColor(0xff273783);
                    // Two 100-high blocks, each 240-42 = 198 wide, make up the 200-high field
                    // outlined below.
                    g.fillRect(textX,textY+100,240-(textX<<1),100);
                    if(state!=-5 && state!=-6) g.setColor(0xff273783);
                    g.fillRect(textX,textY,240-(textX<<1),100);
                    // offsetAX and offsetAY keep the field width and row height for later use.
                    offsetAX=240-(textX<<1); offsetAY=33;
                    g.setColor(0xff3a41d9);
                    // draw selected row
                    int FIELD_GAP_Y_;
                    FIELD_GAP_Y_=33;
                    // rowHeight is a row index, not pixels: row 2 starts 66 below the field top.
                    g.fillRect(textX,textY+rowHeight*FIELD_GAP_Y_,240-(textX<<1),FIELD_GAP_Y_);
                    g.setColor(0xffc3ccd3);
                    g.drawRect(textX+1,textY+rowHeight*FIELD_GAP_Y_+1,240-(textX<<1)-3,FIELD_GAP_Y_-4);
                    g.drawRect(textX,textY+rowHeight*FIELD_GAP_Y_,240-(textX<<1)-1,FIELD_GAP_Y_-2);
                    // draw line around field
                    g.setColor(0x666db2);
                    g.drawRect(textX,textY,240-(textX<<1),200); 
                    // dotted separators between the rows
                    g.setStrokeStyle(Graphics.DOTTED);
                    // States -5 and -6 split both blocks into 33-high rows. Every other state only
                    // gets the middle divider at 100.
                    if(state==-5 || state ==-6) {
                        g.drawLine(textX,textY+66,240-textX,textY+66);
                        g.drawLine(textX,textY+100+33,240-textX,textY+100+33);
                        g.drawLine(textX,textY+100+66,240-textX,textY+100+66);                        
                        g.drawLine(textX,textY+33,240-textX,textY+33);
                    }
                    g.drawLine(textX,textY+100,240-textX,textY+100);
                    // The Graphics is shared, so the stroke must go back to SOLID or later drawing
                    // stays dotted.
                    g.setStrokeStyle(Graphics.SOLID);
                    textY+=2;
    }

    private void drawOptionList(Graphics g,String title,int menuIndex,int itemCount)
    {
        textX=21;
        textY=drawWrappedText(g,-1,title,240-(textX<<1),textX,textY+2, 25,0,0,false, 0,0);
        textY+=20;
        for(int i=0;i<itemCount; i++) {
            g.setColor(0x9216e);
            if(menuIndex==i) g.setColor(0xff3a41d9);
            // Each item is a 33-high band; the selected one gets a double light outline instead of
            // the single dark one.
            g.fillRect(textX,textY+i*33,240-(textX<<1),33);
            if(menuIndex==i) {                
                g.setColor(0xffc3ccd3);
                g.drawRect(textX+1,textY+i*33+1,240-(textX<<1)-3,33-4);
                g.drawRect(textX,textY+i*33,240-(textX<<1)-1,33-2);
            }
            else {
                   g.setColor(0x666db2);
                   g.drawRect(textX,textY+i*33,240-(textX<<1)-1,33-2);
            }
        }
        // The colour is reset to black so text drawn over the bands afterwards is readable.
        g.setColor(0,0,0);
        textY+=2;
    }
    


    private void resetSlots() {
        for(int k=0; k<15; k++) {
            cacheValues[k]=-1;
        }
        // Every entry starts at -1 except index 0, which starts at 0.
        cacheValues[0]=0;
    }

    private boolean areSlotsEmpty() {
        // Only indices 6 to 13 are tested; 0 to 5 and 14 do not affect the result.
        for(int i=6; i<6+8; i++) { 
            if(cacheValues[i]!=-1) return false;
        }
        return true;
    }

    private int countMatches(int playerIndexT)
    {
        int rc=0;        
        // There are 12 roles, matching the "/12" shown in the summary.
        for(int j=0; j<12; j++) {
            if(game.hasSpecialRole(playerIndexT,j)) rc++;
        }
        return rc;
    }

    private void drawPlayerGrid(Graphics g)
    {
        final int SELECTION_OFFSET_Y=2;
        final int CENTER_SLOT_HEIGHT = 33;
        textX = 16;
        // The screen is taken as 240x400. The vertical line at x = 120 splits the left and right
        // columns, and the line at y = 200 splits the top and bottom halves.
        g.drawLine(240 / 2, textY, 240 / 2, 400 - textY);

        //go down for special line
        g.drawLine(textX, 200, 240 - textX, 200);

        textY -= SELECTION_OFFSET_Y; //move up
        // The selection bar is only drawn when viewing the player's own team and the state is not
        // -12.
        if (activeTeam == playerIndex && state != -12) {
            g.setColor(0xff3a41d9);
            // actionType 0 to 5 is the left column and 6 to 11 the right. Within each column the
            // last three sit in the lower half, 40 further down. Example: actionType 4 is drawn at
            // textY-2+40+33*5.
            if (actionType < 3*2) {
                if (actionType >= 3) {
                    textY += 40;
                }
                g.fillRoundRect(textX / 2, textY + CENTER_SLOT_HEIGHT * (actionType + 1), (240 / 2) - (textX / 2), CENTER_SLOT_HEIGHT - SELECTION_OFFSET_Y - 5, 12, 12);
                g.setColor(0xffc3ccd3);
                g.drawRoundRect(textX / 2, textY + CENTER_SLOT_HEIGHT * (actionType + 1), (240 / 2) - (textX / 2), CENTER_SLOT_HEIGHT - SELECTION_OFFSET_Y - 5, 12, 12);
                if (actionType >= 3) {
                    // textY is moved back so the temporary 40 offset does not leak into the label
                    // positions below.
                    textY -= 40;
                }

            } else {
                if (actionType >= 9) {
                    textY += 40;
                }            
                // Subtracting 6 maps the right column onto rows 1 to 3: actionType 7 uses row 2.
                g.fillRoundRect(240 / 2 + textX / 2, textY + CENTER_SLOT_HEIGHT * (actionType + 1 - 6), (240 / 2) - (textX / 2), CENTER_SLOT_HEIGHT - SELECTION_OFFSET_Y - 5, 12, 12);
                g.setColor(0xffc3ccd3);
                g.drawRoundRect(240 / 2 + textX / 2, textY + CENTER_SLOT_HEIGHT * (actionType + 1 - 6), (240 / 2) - (textX / 2), CENTER_SLOT_HEIGHT - SELECTION_OFFSET_Y - 5, 12, 12);
                if (actionType >= 9) {
                    textY -= 40;
                }                
            }
        }
        textY += SELECTION_OFFSET_Y;

            drawLabel(g, -8, 1, lookupText(1, 14, 7), textX / 2, textY);
            // longNames and lh record the x and y of each of the 12 slots, in selection order.
            longNames[0]=textX;
            lh[0]=textY+CENTER_SLOT_HEIGHT;

            // A slot with its special role set uses the section font and marks dialogOpen when
            // selected. Otherwise it uses font -3, and selecting it loads that role's slot id into
            // rowIndex. Roles run 1,3,11 / 4,6,7 on the left and 0,9,10 / 2,5,8 on the right.
            if(game.hasSpecialRole(players[activeTeam].profileId,1)) {            
                drawLabel(g, -8, 0, game.statLabel(2,0,1), textX, textY+CENTER_SLOT_HEIGHT);
                if(actionType==0) { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.statLabel(2,0,1), textX, textY+CENTER_SLOT_HEIGHT);
                if(actionType==0) rowIndex=game.slotIds[1];
            }
            longNames[1]=textX;
            lh[1]=textY+CENTER_SLOT_HEIGHT*2;

            if(game.hasSpecialRole(players[activeTeam].profileId,3)) {            
                drawLabel(g, -8, 0, game.statLabel(2,0,3), textX, textY+CENTER_SLOT_HEIGHT*2);
                if(actionType==1) { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.statLabel(2,0,3), textX, textY+CENTER_SLOT_HEIGHT*2);               
                if(actionType==1) { rowIndex=game.slotIds[3]; }
            }
            longNames[2]=textX;
            lh[2]=textY+CENTER_SLOT_HEIGHT*3;

            if(game.hasSpecialRole(players[activeTeam].profileId,11)) {            
                drawLabel(g, -8, 0, game.statLabel(2,0,11), textX, textY+CENTER_SLOT_HEIGHT*3);
                if(actionType==2)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.statLabel(2,0,11), textX, textY+CENTER_SLOT_HEIGHT*3);               
                if(actionType==2) rowIndex=game.slotIds[11];
            }

            drawLabel(g, -11, 1, lookupText(1, 14, 21), textX / 2, 400 / 2 + 2);
            longNames[3]=textX;
            lh[3]=400 / 2 + CENTER_SLOT_HEIGHT + 2;

            if(game.hasSpecialRole(players[activeTeam].profileId,4)) {            
                drawLabel(g, -11, 0, game.statLabel(2,0,4), textX, 400 / 2 + CENTER_SLOT_HEIGHT + 2);
                if(actionType==3)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.statLabel(2,0,4), textX, 400 / 2 + CENTER_SLOT_HEIGHT + 2);               
                if(actionType==3) rowIndex=game.slotIds[4];
            }
            longNames[4]=textX;
            lh[4]=400 / 2 + CENTER_SLOT_HEIGHT * 2 + 2;

            if(game.hasSpecialRole(players[activeTeam].profileId,6)) {            
                drawLabel(g, -11, 0, game.statLabel(2,0,6), textX, 400 / 2 + CENTER_SLOT_HEIGHT * 2 + 2);
                if(actionType==4)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.statLabel(2,0,6), textX, 400 / 2 + CENTER_SLOT_HEIGHT * 2 + 2);               
                if(actionType==4) rowIndex=game.slotIds[6];
            }
            longNames[5]=textX;
            lh[5]=400 / 2 + CENTER_SLOT_HEIGHT * 3 + 2;

            if(game.hasSpecialRole(players[activeTeam].profileId,7)) {            
                drawLabel(g, -11, 0, game.statLabel(2,0,7), textX, 400 / 2 + CENTER_SLOT_HEIGHT * 3 + 2);
                if(actionType==5)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.statLabel(2,0,7), textX, 400 / 2 + CENTER_SLOT_HEIGHT * 3 + 2);               
                if(actionType==5) rowIndex=game.slotIds[7];
            }
            //MID RIGHT
            drawLabel(g, -7, 1, lookupText(1, 14, 22), 240 / 2 + textX / 2, textY);
            longNames[6]=240 / 2 + textX;
            lh[6]=lh[0];

            if(game.hasSpecialRole(players[activeTeam].profileId,0)) {            
                drawLabel(g, -7, 0, game.statLabel(2,0,0), 240 / 2 + textX, textY+CENTER_SLOT_HEIGHT);
                if(actionType==6)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.statLabel(2,0,0), 240 / 2 + textX, textY+CENTER_SLOT_HEIGHT);               
                if(actionType==6) rowIndex=game.slotIds[0];
            }
            longNames[6]=240 / 2 + textX;
            lh[6]=lh[0];

            if(game.hasSpecialRole(players[activeTeam].profileId,9)) {            
                drawLabel(g, -7, 0, game.statLabel(2,0,9), 240 / 2 + textX, textY+CENTER_SLOT_HEIGHT*2);
                if(actionType==7) { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.statLabel(2,0,9), 240 / 2 + textX, textY+CENTER_SLOT_HEIGHT*2);               
                if(actionType==7) rowIndex=game.slotIds[9];
            }
            longNames[7]=240 / 2 + textX;
            lh[7]=lh[1];

            if(game.hasSpecialRole(players[activeTeam].profileId,10)) {            
                drawLabel(g, -7, 0, game.statLabel(2,0,10), 240 / 2 + textX, textY+CENTER_SLOT_HEIGHT*3);
                if(actionType==8)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.statLabel(2,0,10), 240 / 2 + textX, textY+CENTER_SLOT_HEIGHT*3);               
                if(actionType==8) rowIndex=game.slotIds[10];
            }

            drawLabel(g, -10, 1, lookupText(1, 14, 23), 240 / 2 + textX / 2, 400 / 2 + 2);
            longNames[8]=240 / 2 + textX;
            lh[8]=lh[2];

            if(game.hasSpecialRole(players[activeTeam].profileId,2)) {            
                drawLabel(g, -10, 0, game.statLabel(2,0,2), 240 / 2 +textX, 400 / 2 + CENTER_SLOT_HEIGHT + 2);
                if(actionType==9)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.statLabel(2,0,2), 240 / 2 +textX, 400 / 2 + CENTER_SLOT_HEIGHT + 2);               
                if(actionType==9) rowIndex=game.slotIds[2];
            }

            longNames[9]=240 / 2 + textX;
            lh[9]=lh[3];

            if(game.hasSpecialRole(players[activeTeam].profileId,5)) {            
                drawLabel(g, -10, 0, game.statLabel(2,0,5), 240 / 2 + textX, 400 / 2 + CENTER_SLOT_HEIGHT * 2 + 2);
                if(actionType==10)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.statLabel(2,0,5), 240 / 2 + textX, 400 / 2 + CENTER_SLOT_HEIGHT * 2 + 2);               
                if(actionType==10) rowIndex=game.slotIds[5];
            }

            longNames[10]=240 / 2 + textX;
            lh[10]=lh[4];

            if(game.hasSpecialRole(players[activeTeam].profileId,8)) {            
                drawLabel(g, -10, 0, game.statLabel(2,0,8), 240 / 2 + textX, 400 / 2 + CENTER_SLOT_HEIGHT * 3 + 2);
                if(actionType==11)  { dialogOpen=true; }
            } else {
                drawLabel(g, -3, 0, game.statLabel(2,0,8), 240 / 2 + textX, 400 / 2 + CENTER_SLOT_HEIGHT * 3 + 2);               
                if(actionType==11) rowIndex=game.slotIds[8];
            }

            longNames[11]=240 / 2 + textX;
            lh[11]=lh[5];
      
            dialogOpen=false;

    }
    private int countInRange(int team,int count)
    {
        int rc=0;
        short ratingValue;
        for(int j=0; j<count; j++) {
            // Empty lineup slots (0) are skipped. Ratings count when they fall between activeSlot
            // and rangeEnd inclusive.
            if(players[team].getLineupSlot(j)!=0) {
                ratingValue=players[team].getRating(j);
                if(ratingValue>=activeSlot && ratingValue<=rangeEnd) rc++;
            }
        }
        return rc;
    }
    private boolean isSelectedItem(int index)
    {
        // Only the three special slots of the active team are checked.
        for(int i=0; i<3; i++) {
            if(index==players[activeTeam].specialSlots[i]) return true;
        }
        return false;
    }
    private int drawTitleBlock(Graphics g)
    {
        int dy=100;
        if(state==20) textY+=5;
                    // draw big title
        if(state==-11) drawLabel(g,-0x7,1,"***"+stageTitle.toUpperCase()+"***",-10,textY-3); 
        else
        drawLabel(g,-3,1,"***"+stageTitle+"***",-10,textY-3); 
        // In state 2 the footer follows the title; otherwise it starts at the fixed y of 100.
        if(state==2) dy=textY+28;
        int lastY;
        if(state==-11) lastY=drawWrappedText(g,-0x7,footer.toUpperCase(),188,12, dy,28,0,1,false, 0,0);
        else lastY=drawWrappedText(g,-3,footer,188,12, dy,28,0,1,false, 0,0);        
        // This is the bottom y of the wrapped footer, for callers to continue from.
        return lastY;
    }
    private void drawDetailPage(Graphics g)
    {
          textX=6;
          textY-=9;
          
                    //LINE 1
                    textY+=20;
                    g.setColor(0x9216e);
                    textX+=6;
                    int valueX=textX+5+drawLabel(g,-3,1,lookupText(1,13,5),textX,textY);
                    // Teams that are not available show "*****" instead of their data.
                    if(game.isAvailable(activeTeam)) displayText=game.fieldText(activeTeam,11); 
                    else displayText="*****";
                    drawLabel(g,-3,0,displayText,valueX,textY);                    
                    textY+=25;
                    valueX=textX+5+drawLabel(g,-3,1,lookupText(1,13,7),textX,textY);
                        if(game.isAvailable(activeTeam)) {
                        displayText=game.fieldText(activeTeam,10);
                        // fall back to field 0 when this one is too short
                        if(displayText.length()<3) displayText=game.fieldText(activeTeam,0);
                        } else 
                        displayText="*****";
                    drawLabel(g,-3,0,displayText,valueX,textY);
                
                
                    textY+=25;
                    valueX=textX+5+drawLabel(g,-3,1,lookupText(1,13,4),textX,textY);
                 // This placeholder stays when no turns are left or no slot is found.
                 displayText=lookupText(0,21,4);
             
                if(game.isAvailable(activeTeam)) {
                    // The own team uses game.selectedSlot; other teams look their slot up, and a
                    // negative result means none.
                    if(activeTeam!=playerIndex) rowIndex=game.findSlotIndex((short)activeTeam,(short)0,(short)0);            
                    if(game.turnsLeft==0 || (activeTeam==playerIndex && game.selectedSlot<0)  || (activeTeam!=playerIndex && rowIndex<=-1)) ;
                    else {
                        if(activeTeam==playerIndex) displayText=formatLabel(1,activeTeam,game.selectedSlot,120,false);
                        else displayText=formatLabel(1,activeTeam,rowIndex,120,false);
                    }
                }
                drawLabel(g,-3,0,displayText,valueX,textY); 
                
                textY+=33;                                

                //LINE 2
                g.setColor(0x9216e);
                // One 131-high background covers the five rows of the second block.
                g.fillRect(textX,textY-3,240-(textX<<1),131);
                valueX=textX+5+drawLabel(g,-4,1,lookupText(1,13,10),textX,textY);
                if(game.isAvailable(activeTeam)) {
                    displayText="£"+game.formatMoney(players[activeTeam].unusedCounter,0)+lookupText(0,22,4);
                    drawLabel(g,-4,0,displayText,valueX,textY);
                }
                else drawLabel(g,-4,0,"*****",valueX,textY);   
                                
                textY+=25; 

                valueX=textX+5+drawLabel(g,-4,1,lookupText(1,13,6),textX,textY);
                displayText=game.fieldText(activeTeam,6);
                  

                drawLabel(g,-4,0,displayText,valueX,textY);                    
                textY+=25; 

                valueX=textX+5+drawLabel(g,-4,1,lookupText(1,13,11),textX,textY);
                
                    displayText=insertComma(""+game.fieldText(activeTeam,7));
                    drawLabel(g,-4,0,displayText,valueX,textY);
                                    
                textY+=25;                

                valueX=textX+5+drawLabel(g,-4,1,lookupText(1,13,16),textX,textY);  
                displayText=game.statLabel(1,17,players[activeTeam].maxSubs);
                drawLabel(g,-4,0,displayText,valueX,textY);
                                                 
                textY+=25;                

                valueX=textX+5+drawLabel(g,-3,1,lookupText(1,13,12),textX,textY);  
                if(game.isAvailable(activeTeam)) { displayText=game.fieldText(activeTeam,9);
                } else 
                displayText="*****";                     
                drawLabel(g,-3,0,displayText,valueX,textY); 
                textY+=33;                

                valueX=textX+5+drawLabel(g,-3,1,lookupText(1,13,13),textX,textY);
                // refreshSlots has to run first, because the override read next comes from the
                // table it fills.
                game.refreshSlots(activeTeam+1000,13,22,17,0,0,0,0,-1,-1,-1);
                // -1 in the override table means the team's own first lineup slot is used
                short lineupSlot=(short)game.slotOverride[1][0];
                displayText=formatLabel(0,activeTeam,lineupSlot==-1?game.playerTable[activeTeam].getLineupSlot(0):lineupSlot,80,false);
                
                drawLabel(g,-3,0,displayText,valueX,textY);         
                textY+=25;
                valueX=textX+5+drawLabel(g,-3,1,lookupText(1,13,14),textX,textY);
                displayText=""+players[activeTeam].averageAge();
                drawLabel(g,-3,0,displayText,valueX,textY);                                                                                           
                textY+=25; 

                valueX=textX+5+drawLabel(g,-3,1,lookupText(1,13,15),textX,textY);
                // This shows field 0 of the team returned by teamFor, not of activeTeam itself.
                displayText=game.fieldText(game.teamFor(activeTeam),0);
                drawLabel(g,-3,0,displayText,valueX,textY);
    }

}
