/*
 * Runs the whole interface of a tile-based mobile role-playing game on a MIDP GameCanvas. The
 * constructor sizes the panel layout and starts a thread running run, which shows a title, loads
 * or creates a Game, then polls the keypad in a loop. Each new key press either changes the Game
 * (moving, entering instances, equipping, selling, resting, saving) or changes this canvas's own
 * mode, camera and selection indexes. Render then redraws the screen for the current mode from
 * those fields and the Game's state. The loop ends when stop or DestroyMe clears running, or when
 * GameOver finds the player dead and removes the saved data.
 */
import GameFiles.Character.Player;
import GameFiles.Game;
import GameFiles.Instances.CombatInstance;
import GameFiles.Instances.World;
import GameFiles.Items.Item;
import GameFiles.NPCS.NPC;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Implements Runnable so the canvas itself is the body of the game thread started in the
 * constructor, and input handling and drawing share these fields.
 */
public class PaintCanvas extends GameCanvas implements Runnable {

    /**
     * Only the length of this array is read: it sets where the A and B keys wrap the mode. Its
     * order matches the mode numbers Render dispatches on, 0 for the map up to 5 for the score
     * screen.
     */
    private String[] modes = {"World", "Inventory", "Player Stats", "Barter", "Help","sendScore"};
    /**
     * Index of the current screen, 0 to 5; mode 0 is the only one where arrows move the player and
     * Fire enters an instance or picks up.
     */
    private byte mode = 0;
    /**
     * Top-left map tile shown in the map panel, counted in tiles, not pixels; DrawMap draws from
     * here and SetCamera nudges it one tile at a time.
     */
    private short cameraXPos = 0;
    private short cameraYPos = 0;
    /**
     * Camera kept for the world map, so it can be restored when leaving an instance (SetCamera)
     * and written by Save as its first two values.
     */
    private short cameraWorldXPos = 0;
    private short cameraWorldYPos = 0;
    /**
     * Pixel size of one map tile and one text row; every row and panel position below is a
     * multiple of these 12 pixels.
     */
    private byte spaceX = 12;
    private byte spaceY = 12;
    /**
     * Field initializers run after super(true) but before the constructor body, so these sizes are
     * read before full-screen mode is switched on; ChangeScreenParameters reads them again.
     */
    private short height = (short) this.getHeight();
    private short width = (short) this.getWidth();
    private short messageXSource = 0;
    private short messageYSource = 0;
    /**
     * Initial panel geometry; ChangeScreenParameters recomputes all of it. Because width/100 is
     * integer division, the percentages are approximate: width 240 gives 2, so the map here loses
     * 2*45 = 90 pixels and is 150 wide.
     */
    private short widthOfMessage = (short) (width - ((width / 100) * 0));
    private short heightOfMessage = (short) (3 * spaceY);
    private short widthOfMap = (short) (width - ((width / 100) * 45));
    private short heightOfMap = (short) (height - ((height / 100) * 40));
    private short mapXSource = 0;
    private short mapYSource = (short) (messageYSource + heightOfMessage);
    private short playerStatusXSource = (short) (mapXSource + widthOfMap + 7);
    private short playerStatusYSource = mapYSource;
    private short widthOfPlayerStatus = (short) (width - widthOfMap);
    private short heightOfPlayerStatus = (short) (heightOfMap / 2);
    private short monsterStatusXSource = (short) (mapXSource + widthOfMap + 7);
    private short monsterStatusYSource = (short) (mapYSource + heightOfPlayerStatus);
    private short widthOfMonsterStatus = (short) (width - widthOfMap);
    private short heightOfMonsterStatus = (short) ((heightOfMap / 2) + 2);
    /**
     * Chooses between the full and the compact variant of every screen; it is set only by
     * ChangeScreenParameters.
     */
    private boolean smallScreen = false;
    /**
     * Loop flag for run; it is cleared by stop, DestroyMe and GameOver.
     */
    private boolean running = true;
    /**
     * Milliseconds slept after each poll: 100 normally, 10000 once the idle pause starts, and back
     * to 100 on any key.
     */
    private int slowDown = 100;
    /**
     * Key-state bitmask from the previous poll, compared with the new one to tell a fresh press
     * from a held key.
     */
    private int previousButton = 0;
    /**
     * Counts consecutive polls with an unchanged key state; key actions run only when it is 0,
     * which is the first poll of a new state.
     */
    private byte timesPressed = 0;
    /**
     * Grows by 100 on each poll with no key down, so passing 300000 takes 3001 idle polls, about
     * five minutes of 100 ms sleeps.
     */
    private int timesNotPressed = 0;
    /**
     * Selected entry of the player's inventory (an index into GetAll). It is shared by the
     * inventory and barter screens and passed to EquipItem, SellItem and DropItem; lists start at
     * it, so the selected item is always the top row.
     */
    short scrollIndex = 0;
    /**
     * Selected equipped slot, kept within the equipped array by the Left and Right handlers;
     * passed to EquipItem and DeEquipItem.
     */
    short inventoryScrollIndex = 0;
    /**
     * Selected barter partner; reduced modulo the partner count before use, so 4 with 3 partners
     * selects index 1.
     */
    byte conversationistIndex = 0;
    /**
     * Barter direction: 0 means Fire calls SellItem, 1 only changes the header to Buy; the C key
     * toggles it.
     */
    byte barterModes = 0;
    /**
     * Selected stat row on the stats screen, 0 to 4, passed to AddSkillPoints when Fire is pressed
     * there.
     */
    short statsIndex = 0;
    /**
     * Created by Load and set to null by GameOver after death.
     */
    private Game game;
    private Thread mainThread;

    /**
     * super(true) suppresses key events for the game keys, so input is read only by polling
     * getKeyStates in run. The layout is computed before the thread starts because run draws
     * straight away.
     */
    public PaintCanvas() {
        super(true);
        this.setFullScreenMode(true);

        ChangeScreenParameters();
        
        // The game runs on its own thread executing run, so the constructor returns at once.
        mainThread = new Thread(this);
        mainThread.start();
    }

    /**
     * Clears the whole screen and shows one line of text inside a border. It does not flush, so
     * every caller calls flushGraphics afterwards to make the text appear.
     */
    public void DrawTextMessage(String text, Graphics gr) {
        gr.setColor(0);
        gr.fillRect(0, 0, width, height);
        gr.setColor(255, 255, 0);
        gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
        gr.drawString(text, 2, 2, 0);
        gr.setColor(255, 255, 0);
        gr.drawRect(0, 0, width - 1, height - 1);
    }

    /**
     * Draws only the header and the instruction; Render has already cleared the screen, and the
     * Fire handler for mode 5 does the sending.
     */
    public void DrawSendScoreScreen(Graphics gr) {
        int offset = 2;
        gr.setColor(255, 255, 0);
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
            gr.drawString("Send Score", 2, offset, 0);
            gr.drawLine(0, offset+(spaceY), width, offset+(spaceY));
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            
            gr.drawString("Press Fire to send the score", 2, offset + (spaceY + 4), 0);
    }

    /**
     * Fixed key legend and credits, laid out on spaceY rows below a header line.
     */
    public void DrawHelpScreen(Graphics gr) {
        int offset = 2;

        gr.setColor(255, 255, 0);
        gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
        gr.drawString("Help", 2, offset, 0);
        gr.drawLine(0, offset + (spaceY) - 2, width, offset + (spaceY) - 2);
        gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        gr.drawString("arrows: move,attack,selection", 2, spaceY * 1, 0);
        gr.drawString("fire     : sell,equip,goto,allocate", 2, spaceY * 2, 0);
        gr.drawString("A        : previous screen", 2, spaceY * 3, 0);
        gr.drawString("B        : next screen", 2, spaceY * 4, 0);
        gr.drawString("C        : de-equip,rest", 2, spaceY * 5, 0);
        gr.drawString("D        : drop item,save", 2, spaceY * 6, 0);

        // Moves past the seven legend rows: 2 + 7*12 = 86 with spaceY 12, where the credits block
        // starts.
        offset += spaceY * 7;

        gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
        gr.drawLine(0, offset - 2, width, offset - 2);
        gr.drawString("Credits, Many thanks to:", 2, offset, 0);
        gr.drawLine(0, offset + (spaceY), width, offset + (spaceY));

        offset += (spaceY * 1) + 2;

        gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        gr.drawString("Liselot,", 2, offset + (spaceY * 0), 0);
        gr.drawString("My Parents,", 2, offset + (spaceY * 1), 0);
        gr.drawString("Any one who plays this,", 2, offset + (spaceY * 2), 0);
        gr.drawString("All the persons I have rudely", 2, offset + (spaceY * 3), 0);
        gr.drawString("ignored whilst making this", 2, offset + (spaceY * 4), 0);

    }

    /**
     * Barter view, top to bottom: header with gold and current direction, the selected partner's
     * name, the selected item's description, then the inventory list starting at scrollIndex. The
     * compact variant uses tighter gaps, item names instead of priced descriptions, and a
     * three-line description.
     */
    public void DrawBarterScreen(Graphics gr) {
        int offset = 2;
        NPC[] npcs = game.GetConversationPartners();
        // The header word follows barterModes: 0 shows Sell, 1 shows Buy.
        String action = "Sell";
        if (barterModes == 1) {
            action = "Buy";
        }
        gr.setColor(255, 255, 0);
        gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
        gr.drawString("Bartering (Go:" + game.getPlayer().getGold() + ") " + action, 2, offset, 0);
        gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // Row gap: 12 pixels on compact screens and 16 otherwise.
        if (smallScreen) {
            offset += spaceY * 1;
        } else {
            offset += (spaceY * 1) + 4;
        }
        gr.drawLine(0, offset, width, offset);
        if (npcs.length > 0) {
            // Keeps the index inside the partner array, because Down raises it with no upper
            // bound: index 5 with 2 partners becomes 1. It is skipped when there are no partners,
            // which avoids a modulo by zero.
            conversationistIndex %= npcs.length;
            if (npcs[conversationistIndex] != null) {
                gr.drawString(npcs[conversationistIndex].GetName(), 14, offset + 1, 0);
            }
        }
        gr.setColor(255, 0, 0);
        // Red dot marking the partner line.
        gr.fillRoundRect(2, offset + 2, 8, 8, 8, 8);
        gr.setColor(255, 255, 0);
        // also display information about selected item in inventory
        if (smallScreen) {
            offset += spaceY * 1;
        } else {
            offset += (spaceY * 1) + 4;
        }
        gr.drawLine(0, offset, width, offset);
        if (!smallScreen) {
            // An item is described only while scrollIndex is inside the inventory array, which can
            // shrink after a sale or a drop.
            if (scrollIndex < game.getPlayer().getInventory().GetAll().length) {
                
                String[] pr = game.getPlayer().getInventory().GetAll()[scrollIndex].DescribeProperties();
                gr.drawString(pr[0], 2, offset + 2, 0);
                gr.drawString(pr[1], 2, offset + spaceY + 2, 0);
            }
            // Advances past the two description lines whether or not they were drawn, so the list
            // header stays in a fixed place.
            offset += (spaceY * 2) + 4;
        } else {
            if (scrollIndex < game.getPlayer().getInventory().GetAll().length) {
                
                String[] pr = game.getPlayer().getInventory().GetAll()[scrollIndex].DescribePropertiesSmallScreen();
                gr.drawString(pr[0], 2, offset + 2, 0);
                gr.drawString(pr[1], 2, offset + spaceY + 2, 0);
                gr.drawString(pr[2], 2, offset + (spaceY * 2) + 2, 0);
            }
            offset += (spaceY * 3) + 2;
        }
        gr.drawLine(0, offset + 2, width, offset + 2);
        gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
        gr.drawString("Player Inventory", 2, offset + 3, 0);
        gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        offset += spaceY + 4;
        // visualise vertical ammount of items
        if (!smallScreen) {

            Item[] inventory = game.getPlayer().getInventory().GetAll();
            // Fills the rest of the screen: height 320 and offset 100 give (320-100)/12 = 18 rows.
            int rows = (height - offset) / spaceY;
            for (int i = 0; i < rows; i++) {
                if (inventory == null) {
                    break;
                }
                // Rows past the end or on null entries stay blank instead of closing the gap, so
                // row i always shows entry scrollIndex + i.
                if ((i + scrollIndex) >= inventory.length) {
                    continue;
                }
                if (inventory[i + scrollIndex] == null) {
                    continue;
                }
                // The bracketed number is the real inventory index; the top row's number is the
                // scrollIndex that Fire passes to SellItem.
                gr.drawString("[" + (scrollIndex + i) + "] : " + inventory[i + scrollIndex].DescribeMeInGold(), 14, (i * spaceY) + offset, 0);
            }
        } else {
            Item[] inventory = game.getPlayer().getInventory().GetAll();
            int rows = (height - offset) / spaceY;
            for (int i = 0; i < rows; i++) {
                if (inventory == null) {
                    break;
                }
                if ((i + scrollIndex) >= inventory.length) {
                    continue;
                }
                if (inventory[i + scrollIndex] == null) {
                    continue;
                }
                gr.drawString(inventory[i + scrollIndex].getName(), 14, (i * spaceY) + offset, 0);
            }

        }

        gr.setColor(255, 0, 0);
        // The marker sits on the first row because the list starts at the selected item.
        gr.fillRoundRect(3, offset + 2, 8, 8, 8, 8);

        gr.setColor(255, 255, 0);
    }

    /**
     * Full stats page. Both variants show each base value with the inventory's equipment bonus in
     * brackets, put a red marker on the stat chosen by statsIndex, then list skill points,
     * experience and totals. valueOffsetX puts the value column at half the width plus one: width
     * 240 gives 240/8*4+1 = 121.
     */
    public void DrawPlayerStats(Graphics gr) {
        int offset = 2;
        int offsetX = 13;
        int valueOffsetX = (width / 8 * 4) + 1;
        int extraDistanceY = 6;

        // player stats
        if (!smallScreen) {

            int extraY = spaceY;
            gr.setColor(255, 255, 0);
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
            gr.drawString("Player Charestaristics", 2, offset, 0);
            // Each block is separated by a 6-pixel gap on top of the row spacing.
            offset += extraDistanceY;
            gr.drawLine(0, offset + extraY, width, offset + extraY);
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            gr.drawString("Level", offsetX, offset + (1 * extraY), 0);
            gr.drawString(":     " + game.getPlayer().getLevel(), valueOffsetX, offset + (1 * extraY), 0);
            offset = offset + (extraDistanceY + (1 * extraY));
            gr.drawLine(0, offset + extraY, width, offset + extraY);
            gr.drawString("Hitpoints", offsetX, offset + (1 * extraY), 0);
            gr.drawString(":     " + game.getPlayer().getCurrentHitpoints() + "/" + game.getPlayer().getMaxHitPoints(), valueOffsetX, offset + (1 * extraY), 0);
            gr.drawString("Strenght", offsetX, offset + (2 * extraY), 0);
            gr.drawString(":     " + game.getPlayer().getStrenghtLevel() + "+(" + game.getPlayer().getInventory().getStrenghtEffect() + ")", valueOffsetX, offset + (2 * extraY), 0);
            gr.drawString("Defence", offsetX, offset + (3 * extraY), 0);
            gr.drawString(":     " + game.getPlayer().getDefence() + "+(" + game.getPlayer().getInventory().getDefence() + ")", valueOffsetX, offset + (3 * extraY), 0);
            gr.drawString("Attack Skill", offsetX, offset + (4 * extraY), 0);
            gr.drawString(":     " + game.getPlayer().getAttackSkillLevel() + "+(" + game.getPlayer().getInventory().getAttackSkillEffect() + ")", valueOffsetX, offset + (4 * extraY), 0);
            gr.drawString("Defence Skill", offsetX, offset + (5 * extraY), 0);
            gr.drawString(":     " + game.getPlayer().getDefenceSkillLevel() + "+(" + game.getPlayer().getInventory().getDefenceSkillEffect() + ")", valueOffsetX, offset + (5 * extraY), 0);
            gr.drawString("Inteligence ", offsetX, offset + (6 * extraY), 0);
            gr.drawString(":     " + game.getPlayer().getIntelligenceLevel() + "+(" + game.getPlayer().getInventory().getIntelligenceEffect() + ")", valueOffsetX, offset + (6 * extraY), 0);
            // marker of the selected stat
            gr.setColor(255, 0, 0);
            // statsIndex 0 lands on the Strength row (2 * extraY) and 4 on Intelligence (6 *
            // extraY), matching the 0 to 4 range set by the Up and Down handlers; the +4 lowers
            // the 8-pixel dot onto the text row.
            gr.fillRoundRect(2, offset + ((2 + statsIndex) * extraY) + 4, 8, 8, 8, 8);
            gr.setColor(255, 255, 0);
            // Moves past the six stat rows plus the block gap before the skill points block.
            offset += (extraDistanceY + (6 * extraY));
            gr.drawLine(0, offset + extraY, width, offset + extraY);
            gr.drawString("SkillPoints left", offsetX, offset + (1 * extraY), 0);
            gr.drawString(":     " + game.getPlayer().getUndividedSkillpoints(), valueOffsetX, offset + (1 * extraY), 0);
            gr.drawString("XP to next level", offsetX, offset + (2 * extraY), 0);
            gr.drawString(":     " + game.getPlayer().getCurrentExp() + "/" + game.getPlayer().getLevelThreshHold(), valueOffsetX, offset + (2 * extraY), 0);
            offset += (extraDistanceY + (2 * extraY));
            gr.drawLine(0, offset + extraY - 1, width, offset + extraY - 1);
            gr.drawString("Gold aquired", offsetX, offset + (1 * extraY), 0);
            gr.drawString(":     " + game.getPlayer().getGold(), valueOffsetX, offset + (1 * extraY), 0);
            gr.drawString("Monsters Killed", offsetX, offset + (2 * extraY), 0);
            gr.drawString(":     " + game.getPlayer().getMonstersKilled(), valueOffsetX, offset + (2 * extraY), 0);
            gr.drawString("Items Picked Up", offsetX, offset + (3 * extraY), 0);
            gr.drawString(":     " + game.getPlayer().getItemsPickedUp(), valueOffsetX, offset + (3 * extraY), 0);
            offset += (extraDistanceY + (3 * extraY));
            gr.drawLine(0, offset + extraY, width, offset + extraY);
        } else {
            // Compact variant: no 6-pixel block gaps, shorter labels, and an extra Weight row
            // after Intelligence.
            byte extraY = spaceY;
            gr.setColor(255, 255, 0);
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
            gr.drawString("Player Statistics", 2, offset, 0);
            offset += (1 * extraY);
            gr.drawLine(0, offset - 2, width, offset - 2);
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            gr.drawString("Level", offsetX, offset, 0);
            gr.drawString(":  " + game.getPlayer().getLevel(), valueOffsetX, offset, 0);
            offset = offset + (1 * extraY);
            gr.drawLine(0, offset - 2, width, offset - 2);
            gr.drawString("Hitpoints", offsetX, offset + (0 * extraY), 0);
            gr.drawString(":  " + game.getPlayer().getCurrentHitpoints() + "/" + game.getPlayer().getMaxHitPoints(), valueOffsetX, offset + (0 * extraY), 0);
            gr.drawString("Strenght", offsetX, offset + (1 * extraY), 0);
            gr.drawString(":  " + game.getPlayer().getStrenghtLevel() + "+(" + game.getPlayer().getInventory().getStrenghtEffect() + ")", valueOffsetX, offset + (1 * extraY), 0);
            gr.drawString("Defence", offsetX, offset + (2 * extraY), 0);
            gr.drawString(":  " + game.getPlayer().getDefence() + "+(" + game.getPlayer().getInventory().getDefence() + ")", valueOffsetX, offset + (2 * extraY), 0);
            gr.drawString("Attack Skill", offsetX, offset + (3 * extraY), 0);
            gr.drawString(":  " + game.getPlayer().getAttackSkillLevel() + "+(" + game.getPlayer().getInventory().getAttackSkillEffect() + ")", valueOffsetX, offset + (3 * extraY), 0);
            gr.drawString("Defence Skill", offsetX, offset + (4 * extraY), 0);
            gr.drawString(":  " + game.getPlayer().getDefenceSkillLevel() + "+(" + game.getPlayer().getInventory().getDefenceSkillEffect() + ")", valueOffsetX, offset + (4 * extraY), 0);
            gr.drawString("Inteligence ", offsetX, offset + (5 * extraY), 0);
            gr.drawString(":  " + game.getPlayer().getIntelligenceLevel() + "+(" + game.getPlayer().getInventory().getIntelligenceEffect() + ")", valueOffsetX, offset + (5 * extraY), 0);
            gr.drawString("Weight ", offsetX, offset + (6 * extraY), 0);
            gr.drawString(":  We: " + game.getPlayer().getInventory().getTotalWeight() + "/" + game.getPlayer().getTotalWeightPosible(), valueOffsetX, offset + (6 * extraY), 0);

            // marker of the selected stat
            gr.setColor(255, 0, 0);
            // Rows here start right at offset, so the marker uses 1 + statsIndex: 0 is Strength at
            // extraY and 4 is Intelligence at 5 * extraY; the Weight row at 6 cannot be selected.
            gr.fillRoundRect(2, offset + ((1 + statsIndex) * extraY), 8, 8, 8, 8);
            gr.setColor(255, 255, 0);
            // Skips the seven rows from Hitpoints to Weight.
            offset += (extraY * 7);
            gr.drawLine(0, offset - 2, width, offset - 2);
            gr.drawString("SP left", offsetX, offset + (0 * extraY), 0);
            gr.drawString(":  " + game.getPlayer().getUndividedSkillpoints(), valueOffsetX, offset + (0 * extraY), 0);
            gr.drawString("XP to Lv", offsetX, offset + (1 * extraY), 0);
            gr.drawString(":  " + game.getPlayer().getCurrentExp() + "/" + game.getPlayer().getLevelThreshHold(), valueOffsetX, offset + (1 * extraY), 0);
            // The extra pixel keeps the next separator line clear of the experience row.
            offset += ((2 * extraY) + 1);
            gr.drawLine(0, offset - 2, width, offset - 2);
            gr.drawString("Gold aquired", offsetX, offset + (0 * extraY), 0);
            gr.drawString(":  " + game.getPlayer().getGold(), valueOffsetX, offset + (0 * extraY), 0);
            gr.drawString("Kills", offsetX, offset + (1 * extraY), 0);
            gr.drawString(":  " + game.getPlayer().getMonstersKilled(), valueOffsetX, offset + (1 * extraY), 0);
            gr.drawString("Items found", offsetX, offset + (2 * extraY), 0);
            gr.drawString(":  " + game.getPlayer().getItemsPickedUp(), valueOffsetX, offset + (2 * extraY), 0);
        }
    }

    /**
     * Message bar at the top of map mode. When more than one message is queued a red down arrow is
     * drawn at the right edge; the message returned by GetMessage is split over two lines.
     */
    public void DrawMessage(Graphics gr) {
        gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
        if (game.getMessageQueue().getMessageQueueContents() > 1) {
            gr.setColor(255, 0, 0);
            // A vertical shaft 10 pixels in from the right edge, then two short diagonals meeting
            // at its lower end form the arrowhead.
            gr.drawLine(messageXSource + widthOfMessage-10, messageYSource + 5, messageXSource + widthOfMessage-10, messageYSource + heightOfMessage-5);
            gr.drawLine(messageXSource + widthOfMessage -10- 3, messageYSource + heightOfMessage - 5-5, messageXSource + widthOfMessage -10, messageYSource + heightOfMessage-5);
            gr.drawLine(messageXSource + widthOfMessage -10+ 3, messageYSource + heightOfMessage - 5-5, messageXSource + widthOfMessage -10, messageYSource + heightOfMessage-5);
        }
        String text = game.getMessageQueue().GetMessage();
        String text2 = "";
        // Splits after width/5 characters: width 240 splits after 48 characters. The remainder
        // goes on the second line without being split again.
        if (text.length() > width / 5) {
            text2 = text.substring(width / 5);
            text = text.substring(0, width / 5);
        }
        gr.setColor(255, 255, 0);
        gr.drawString(text, messageXSource + 2, messageYSource + 2, 0);
        gr.drawString(text2, messageXSource + 2, messageYSource + 2 + spaceY, 0);
        gr.setColor(255, 255, 0);
        // Frame around the two text lines, heightOfMessage tall.
        gr.drawRect(messageXSource, messageYSource, widthOfMessage - 1, heightOfMessage);
    }

    /**
     * Inventory screen, top to bottom: the selected equipped slot's description, the equipped
     * slots from inventoryScrollIndex, the selected inventory item's description, then the
     * inventory from scrollIndex. Left and Right move through the slots, Up and Down through the
     * inventory, and the selection marker always sits on the first row of each list.
     */
    public void DrawInventoryScreen(Graphics gr) {
        // Base for the fixed top rows: with spaceY 12 the slot description sits at 25-23 = 2 and
        // the Equiped Items header at 25-16+24 = 33.
        int scrollItemDescription = 25;
        gr.setColor(255, 255, 0);
        if (!smallScreen) {
            // draw equipedItem description
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            // inventoryScrollIndex stays within the equipped array because Right stops at its last
            // index, so it is read without a bounds check; an empty slot draws no description.
            if (game.getPlayer().getInventory().getEquipedArray()[inventoryScrollIndex] != null) {
                String[] pr = game.getPlayer().getInventory().getEquipedArray()[inventoryScrollIndex].DescribeProperties();
                gr.drawString(pr[0], 2, scrollItemDescription - 23, 0);
                gr.drawString(pr[1], 2, scrollItemDescription - 23 + spaceY, 0);
            }
            gr.drawLine(0, scrollItemDescription - 16 + spaceY + spaceY, width, scrollItemDescription - 16 + spaceY + spaceY);
            gr.drawString("Equiped Items", 2, scrollItemDescription - 16 + spaceY + spaceY, 0);
            short offset = (short) (scrollItemDescription + 24);
            // Number of slot rows: the array length, capped at half the screen's text rows, which
            // is 13 for height 320.
            short stepsY = (short) (game.getPlayer().getInventory().getEquipedArray().length);
            if (stepsY >= ((height / spaceY) / 2)) {
                stepsY = (short) ((height / spaceY) / 2);
            }
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            int i = 0;
            for (i = 0; i < stepsY; i++) {
                // Slots past the end are skipped, while null slots print Empty so the slot
                // numbering stays visible.
                if ((i + inventoryScrollIndex) < game.getPlayer().getInventory().getEquipedArray().length) {
                    if (game.getPlayer().getInventory().getEquipedArray()[i + inventoryScrollIndex] != null) {
                        gr.drawString("[" + (inventoryScrollIndex + i) + "] : " + game.getPlayer().getInventory().getEquipedArray()[inventoryScrollIndex + i].DescribeMeInGold(), 14, (i * spaceY) + offset, 0);
                    } else {
                        gr.drawString("[" + (inventoryScrollIndex + i) + "] : Empty", 14, (i * spaceY) + offset, 0);
                    }
                }
            }
            gr.setColor(255, 0, 0);
            gr.fillRoundRect(3, offset + 2, 8, 8, 8, 8);
            gr.setColor(255, 255, 0);
            // After the loop i equals stepsY, so this moves below the last slot row plus 3 pixels.
            offset = (short) (i * spaceY + offset + 3);
            gr.drawLine(0, offset + 2, width, offset + 2);

            // The inventory item is described only while scrollIndex is inside the inventory
            // array.
            if (scrollIndex < game.getPlayer().getInventory().GetAll().length) {
                // draw item description
                String[] pr = game.getPlayer().getInventory().GetAll()[scrollIndex].DescribeProperties();
                gr.drawString(pr[0], 2, offset + 2, 0);
                gr.drawString(pr[1], 2, offset + spaceY + 2, 0);
            }
            offset = (short) (offset + (2 * spaceY + 2));
            gr.drawLine(0, offset + 8, width, offset + 8);
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
            gr.drawString("Inventory", 2, offset + 8, 0);
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            // Skips the header row and a gap before the item list.
            offset += 24;
            // visualise vertical ammount of items
            Item[] inventory = game.getPlayer().getInventory().GetAll();
            // Rows that fit in the height left below the header.
            short itemsHeight = (short) ((height - (offset)) / spaceY);
            for (i = 0; i < itemsHeight; i++) {
                if (inventory == null) {
                    break;
                }
                if ((i + scrollIndex) >= inventory.length) {
                    continue;
                }
                if (inventory[i + scrollIndex] == null) {
                    continue;
                }
                gr.drawString("[" + (scrollIndex + i) + "] : " + inventory[i + scrollIndex].DescribeMeInGold(), 14, (i * spaceY) + offset, 0);
            }

            gr.setColor(255, 0, 0);
            gr.fillRoundRect(3, offset + 2, 8, 8, 8, 8);

            gr.setColor(255, 255, 0);
        } else {
            // Compact variant: fixed windows of two equipped slots and two inventory items, with
            // names instead of priced descriptions and three-line descriptions.
            int offset = 0;
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            if (game.getPlayer().getInventory().getEquipedArray()[inventoryScrollIndex] != null) {
                String[] pr = game.getPlayer().getInventory().getEquipedArray()[inventoryScrollIndex].DescribePropertiesSmallScreen();
                gr.drawString(pr[0], 2, offset + 2, 0);
                gr.drawString(pr[1], 2, offset + spaceY + 2, 0);
                gr.drawString(pr[2], 2, offset + (spaceY * 2) + 2, 0);
            }
            // Moves past the three description lines plus 2 pixels.
            offset += (3 * spaceY) + 2;
            gr.drawLine(0, offset, width, offset);

            gr.drawString("Equiped Items", 2, offset + 2, 0);
            int startY = offset + 1 * spaceY;
            int stepsY = 2;
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            int i = 0;
            for (i = 0; i < stepsY; i++) {
                if ((i + inventoryScrollIndex) < game.getPlayer().getInventory().getEquipedArray().length) {
                    if (game.getPlayer().getInventory().getEquipedArray()[i + inventoryScrollIndex] != null) {
                        gr.drawString(game.getPlayer().getInventory().getEquipedArray()[inventoryScrollIndex + i].getName(), 14, (i * spaceY) + startY, 0);
                    } else {
                        gr.drawString("Empty", 14, (i * spaceY) + startY, 0);
                    }
                }
            }
            // selection marker
            gr.setColor(255, 0, 0);
            gr.fillRoundRect(3, startY, 8, 8, 8, 8);

            gr.setColor(255, 255, 0);
            // i is 2 after the loop, so offset lands two rows below startY.
            offset = (short) (i * spaceY + startY);
            gr.drawLine(0, offset, width, offset);
            if (scrollIndex < game.getPlayer().getInventory().GetAll().length) {
                // draw item description
                String[] pr = game.getPlayer().getInventory().GetAll()[scrollIndex].DescribePropertiesSmallScreen();
                gr.drawString(pr[0], 2, offset + 2, 0);
                gr.drawString(pr[1], 2, offset + spaceY + 2, 0);
                gr.drawString(pr[2], 2, offset + (spaceY * 2) + 2, 0);
            }
            offset = (short) (offset + (3 * spaceY) + 2);
            gr.drawLine(0, offset, width, offset);
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
            gr.drawString("Inventory", 2, offset + 2, 0);
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            // The two inventory rows start one row plus 2 pixels below the header line.
            offset = (short) (offset + (1 * spaceY) + 2);

            Item[] inventory = game.getPlayer().getInventory().GetAll();
            int itemsHeight = 2;
            for (i = 0; i < itemsHeight; i++) {
                if (inventory == null) {
                    break;
                }
                if ((i + scrollIndex) >= inventory.length) {
                    continue;
                }
                if (inventory[i + scrollIndex] == null) {
                    continue;
                }
                gr.drawString(inventory[i + scrollIndex].getName(), 14, (i * spaceY) + offset, 0);
            }

            gr.setColor(255, 0, 0);
            gr.fillRoundRect(3, offset, 8, 8, 8, 8);
            gr.setColor(255, 255, 0);

        }
    }

    /**
     * Drawn by GameOver before the saved data is removed; the killer's name and level appear only
     * while Game still has a current target.
     */
    public void DrawGameOverScreen(Graphics gr) {
        gr.setColor(0);
        gr.fillRect(0, 0, width, height);
        gr.setColor(255, 255, 0);
        gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
        gr.drawString("You where killed by a: ", 2, 2, 0);
        if (game.getCurrentTarget() != null) {
            gr.drawString(game.getCurrentTarget().GetName()+" Lv: "+game.getCurrentTarget().getLevel(), 2, (1 * spaceY) + 2, 0);
        }
        gr.drawString("Your achievements are: ", 2, (3 * spaceY) + 2, 0);
        gr.drawString("Level reached: " + game.getPlayer().getLevel(), 2, (4 * spaceY) + 2, 0);
        gr.drawString("Gold aquired: " + game.getPlayer().getGold(), 2, (5 * spaceY) + 2, 0);
        gr.drawString("Monsters killed: " + game.getPlayer().getMonstersKilled(), 2, (6 * spaceY) + 2, 0);
        gr.drawString("Items found: " + game.getPlayer().getItemsPickedUp(), 2, (7 * spaceY) + 2, 0);
        gr.drawString("Your record will be removed...", 2, (9 * spaceY) + 2, 0);
        gr.drawString("Thanks for playing", 2, (10 * spaceY) + 2, 0);
        gr.setColor(255, 255, 0);
        gr.drawRect(0, 0, width - 1, height - 1);

    }

    /**
     * Side panel to the right of the map. Full screens list level, the five stats with equipment
     * bonuses and carried weight; compact screens show only hitpoints and weight.
     */
    public void DrawPlayerStatus(Graphics gr) {
        if (!smallScreen) {
            gr.setColor(255, 255, 0);
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
            gr.drawString("Player", playerStatusXSource + 1, playerStatusYSource, 0);
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            gr.drawString("Lv: " + game.getPlayer().getLevel(), playerStatusXSource + 1, playerStatusYSource + (1 * spaceY), 0);
            gr.drawString("HP: " + game.getPlayer().getCurrentHitpoints() + "/" + game.getPlayer().getMaxHitPoints(), playerStatusXSource + 1, playerStatusYSource + (2 * spaceY), 0);
            gr.drawString("St: " + game.getPlayer().getStrenghtLevel() + "+(" + game.getPlayer().getInventory().getStrenghtEffect() + ")", playerStatusXSource + 1, playerStatusYSource + (3 * spaceY), 0);
            gr.drawString("De: " + game.getPlayer().getDefence() + "+(" + game.getPlayer().getInventory().getDefence() + ")", playerStatusXSource + 1, playerStatusYSource + (4 * spaceY), 0);
            gr.drawString("AS: " + game.getPlayer().getAttackSkillLevel() + "+(" + game.getPlayer().getInventory().getAttackSkillEffect() + ")", playerStatusXSource + 1, playerStatusYSource + (5 * spaceY), 0);
            gr.drawString("DS: " + game.getPlayer().getDefenceSkillLevel() + "+(" + game.getPlayer().getInventory().getDefenceSkillEffect() + ")", playerStatusXSource + 1, playerStatusYSource + (6 * spaceY), 0);
            gr.drawString("In: " + game.getPlayer().getIntelligenceLevel() + "+(" + game.getPlayer().getInventory().getIntelligenceEffect() + ")", playerStatusXSource + 1, playerStatusYSource + (7 * spaceY), 0);
            gr.drawString("We: " + game.getPlayer().getInventory().getTotalWeight() + "/" + game.getPlayer().getTotalWeightPosible(), playerStatusXSource + 1, playerStatusYSource + (8 * spaceY), 0);
            gr.setColor(255, 255, 0);
            // Frame sized by the layout, so its height is half the map height on full screens and
            // two rows on compact ones.
            gr.drawRect(playerStatusXSource, playerStatusYSource, widthOfPlayerStatus - 1, heightOfPlayerStatus);
        } else {
            gr.setColor(255, 255, 0);
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            gr.drawString("HP: " + game.getPlayer().getCurrentHitpoints() + "/" + game.getPlayer().getMaxHitPoints(), playerStatusXSource + 1, playerStatusYSource + (0 * spaceY) + 2, 0);
            gr.drawString("We: " + game.getPlayer().getInventory().getTotalWeight() + "/" + game.getPlayer().getTotalWeightPosible(), playerStatusXSource + 1, playerStatusYSource + (1 * spaceY) + 2, 0);
            gr.setColor(255, 255, 0);
            gr.drawRect(playerStatusXSource, playerStatusYSource, widthOfPlayerStatus - 1, heightOfPlayerStatus);
        }
    }

    /**
     * Panel under the player panel. The header and frame are always drawn; the details appear only
     * for a current target whose health is above 0, with its symbol in its own colour and each
     * stat followed by the bonus from its item.
     */
    public void DrawMonsterStatus(Graphics gr) {

        gr.setColor(255, 255, 0);
        gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
        gr.drawString("Monster", monsterStatusXSource + 2, monsterStatusYSource + 2, 0);

        if (game.getCurrentTarget() != null && game.getCurrentTarget().getCurrentHealth() > 0) {
            gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            gr.drawString("Sy: ", monsterStatusXSource + 1, monsterStatusYSource + (1 * spaceY), 0);
            gr.setColor(game.getCurrentTarget().getColor());
            // The symbol is drawn spaceX + 7 pixels right of the label, in the colour set just
            // before.
            gr.drawString("" + game.getCurrentTarget().getSymbol(), monsterStatusXSource + 1 + ((1 * spaceX) + 7), monsterStatusYSource + (1 * spaceY), 0);

            gr.setColor(255, 255, 0);
            gr.drawString("Lv: " + game.getCurrentTarget().getLevel(), monsterStatusXSource + 1, monsterStatusYSource + (2 * spaceY), 0);
            gr.drawString("HP: " + game.getCurrentTarget().getCurrentHealth() + "/" + game.getCurrentTarget().getMaximumHealth(), monsterStatusXSource + 1, monsterStatusYSource + (3 * spaceY), 0);
            gr.drawString("St: " + game.getCurrentTarget().getStrenght() + "+(" + game.getCurrentTarget().getNpcItem().getStrenghtEffect() + ")", monsterStatusXSource + 1, monsterStatusYSource + (4 * spaceY), 0);
            gr.drawString("De: " + game.getCurrentTarget().getDefence() + "+(" + game.getCurrentTarget().getNpcItem().getDefenceEffect() + ")", monsterStatusXSource + 1, monsterStatusYSource + (5 * spaceY), 0);
            gr.drawString("AS: " + game.getCurrentTarget().getAttackSkill() + "+(" + game.getCurrentTarget().getNpcItem().getAttackSkillEffect() + ")", monsterStatusXSource + 1, monsterStatusYSource + (6 * spaceY), 0);
            gr.drawString("DS: " + game.getCurrentTarget().getDefenceSkill() + "+(" + game.getCurrentTarget().getNpcItem().getDefenceSkillEffect() + ")", monsterStatusXSource + 1, monsterStatusYSource + (7 * spaceY), 0);
            gr.drawString("In: " + game.getCurrentTarget().getIntelligence() + "+(" + game.getCurrentTarget().getNpcItem().getIntelligenceEffect() + ")", monsterStatusXSource + 1, monsterStatusYSource + (8 * spaceY), 0);

        }
        gr.setColor(255, 255, 0);
        gr.drawRect(monsterStatusXSource, monsterStatusYSource, widthOfMonsterStatus - 1, heightOfMonsterStatus);
    }

    /**
     * Splash screen showing memory figures in kilobytes (bytes / 1024, rounded down). It flushes
     * itself and then blocks the calling thread for three seconds, so run starts loading only
     * after that.
     */
    public void DrawTitle(Graphics gr) {
        Runtime r = Runtime.getRuntime();
        gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        gr.setColor(0);
        gr.fillRect(0, 0, width, height);
        gr.setColor(255, 255, 0);
        gr.drawString("Roguelike Mobile", 5, 5, 0);
        gr.drawString("Total Memory: " + (r.totalMemory() / 1024) + " KB", 5, (spaceY * 1) + 7, 0);
        gr.drawString("Free Memory: " + (r.freeMemory() / 1024) + " KB", 5, (spaceY * 2) + 7, 0);
        gr.drawString("(c) Daan Veldkamp, 2009, v0.9", 5, (spaceY * 3) + 7, 0);
        this.flushGraphics();
        try {
            Thread.sleep(3000);
        } catch (Exception e) {
        }
    }

    /**
     * Draws the visible window of the current instance's map, one character per tile. Rows stop
     * after heightOfMap/spaceY tiles while columns allow one more, widthOfMap/spaceX + 1: a 140 by
     * 284 pixel panel shows 12 columns by 23 rows. Tile colour and symbol come from the instance,
     * given the tile byte and its position.
     */
    public void DrawMap(Graphics gr) {
        gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int rows = game.getCurrentInstance().getMap().length;
        // The column count is read from row 0, so the map needs at least one row and is treated as
        // rectangular.
        int columns = game.getCurrentInstance().getMap()[0].length;
        byte[][] map = game.getCurrentInstance().getMap();
        for (int yPos = cameraYPos; yPos < rows; yPos++) {
            // Stops the row loop once the panel is full.
            if (yPos >= cameraYPos + (heightOfMap / spaceY)) {
                break;
            }
            for (int xPos = cameraXPos; xPos < columns; xPos++) {
                // Columns beyond the panel are skipped with continue, so the rest of the row is
                // still walked but nothing is drawn.
                if (xPos >= cameraXPos + ((widthOfMap / spaceX) + 1)) {
                    continue;
                }
                byte b = map[yPos][xPos];
                gr.setColor(game.getCurrentInstance().getColorTable(b, xPos, yPos));
                // Pixel position is the tile's offset from the camera times the cell size, plus
                // the panel origin.
                gr.drawString("" + game.getCurrentInstance().getInstanceSymbol(b, xPos, yPos) + "", ((xPos - cameraXPos) * spaceX) + mapXSource, ((yPos - cameraYPos) * spaceY) + mapYSource, 0);
            }
        }
        gr.setColor(255, 255, 0);
        // The frame reaches 7 and 3 pixels past the panel size; the status panels start at
        // widthOfMap + 7, just right of it.
        gr.drawRect(mapXSource, mapYSource, widthOfMap + 7, heightOfMap + 3);
    }

    /**
     * Redraws the whole screen for the current mode on a cleared black background, then frames and
     * flushes it. Mode 0 draws four panels; each other mode draws one full-screen page.
     */
    public void Render(Graphics gr) {
        gr.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        gr.setColor(0);
        gr.fillRect(0, 0, width, height);
        gr.setColor(255, 255, 255);
        if (mode == 0) {
            DrawPlayerStatus(gr);
            DrawMonsterStatus(gr);
            DrawMap(gr);
            DrawMessage(gr);
        } else {
            if (mode == 1) {
                DrawInventoryScreen(gr);
            } else {
                if (mode == 2) {
                    DrawPlayerStats(gr);
                } else {
                    if (mode == 3) {
                        DrawBarterScreen(gr);
                    } else {
                        if (mode == 4) {
                            DrawHelpScreen(gr);
                        } else {
                            if (mode == 5) {
                                DrawSendScoreScreen(gr);
                            }
                        }
                    }
                }
            }
        }
        gr.setColor(255, 255, 0);
        gr.drawRect(0, 0, width - 1, height - 1);
        this.flushGraphics();
    }

    /**
     * Empty: the game thread is started by the constructor, not here.
     */
    public void start() {
    }

    /**
     * Ends the loop after the current iteration; unlike DestroyMe it saves nothing.
     */
    public void stop() {
        running = false;
    }

    /**
     * Game thread body. After the title and Load, the camera is centred on the player. Each
     * iteration polls the key state, applies at most one key's action in the priority order Up,
     * Down, Left, Right, Fire, A, B, C, D, sleeps slowDown milliseconds and requests garbage
     * collection. The loop condition calls GameOver, so death is checked before every poll.
     */
    public void run() {
        DrawTitle(this.getGraphics());
        this.flushGraphics();

        Load();
        // Centres the view on the player: with a 140-pixel map and 12-pixel tiles, 140/12/2 = 5,
        // so a player at column 3 gives -2, which is clamped to 0. This replaces the camera values
        // read by Load.
        cameraXPos = (short) (game.getPlayer().getXPos() - (widthOfMap / spaceX / 2));
        cameraYPos = (short) (game.getPlayer().getYPos() - (heightOfMap / spaceY / 2));
        if (cameraXPos < 0) {
            cameraXPos = 0;
        }
        if (cameraYPos < 0) {
            cameraYPos = 0;
        }
        // One Graphics object is taken here and reused for every redraw in the loop.
        Graphics gr = this.getGraphics();
        Render(gr);
        while ((running == true) && this.GameOver() == false) {
            int states = this.getKeyStates();
            // No key down: count idle time. Past the threshold each poll sleeps 10 s and shows
            // Pause, and because the counter keeps growing, every later idle poll draws it again.
            if (states == 0) {
                timesNotPressed += 100;
                if (timesNotPressed > 300000 && timesPressed != 300600) {
                    timesNotPressed = 300600;
                    slowDown = 10000;
                    this.DrawTextMessage("Pause...", gr);
                    this.flushGraphics();
                    System.out.println("pause");
                }
            } else {
                // Any key ends the pause, but only once the current long sleep has finished.
                timesNotPressed = 0;
                slowDown = 100;
            }
            // Holding a key: the first poll of a new state sets the counter to 0 and acts; the
            // next poll raises it to 1, the handler's else branch resets it to 0 without acting,
            // and so on, so a held key acts once until the key state changes.
            if (states != previousButton) {
                timesPressed = 0;
            } else {
                timesPressed++;
            }
            // Up: in map mode with no queued messages it moves the player; on the other screens it
            // moves the selection up. With messages queued in map mode it only redraws.
            if ((states & UP_PRESSED) != 0) {
                if (timesPressed == 0) {
                    // Movement is blocked while the message queue holds any message.
                    if (game.getMessageQueue().getMessageQueueContents() == 0 && mode == 0) {
                        game.PlayerMoveUp();
                        SetCamera();
                        // On the world map the camera is stored as the world camera after each
                        // step, and a New Province message hands over to EnterNewProvince, which
                        // moves the camera and saves the world.
                        if (game.getCurrentInstance() instanceof World) {
                            cameraWorldXPos = cameraXPos;
                            cameraWorldYPos = cameraYPos;
                            if (game.getMessageQueue().ContainsMessage("New Province")) {
                                EnterNewProvince();
                            }
                        }
                        // A step that triggers an ambush lands in a combat instance: the world
                        // camera is kept for the way back and the view is centred on the player in
                        // the new map.
                        if (game.getCurrentInstance() instanceof CombatInstance) {
                            if (game.getMessageQueue().ContainsMessage("You where ambushed by monsters")) {
                                cameraWorldXPos = cameraXPos;
                                cameraWorldYPos = cameraYPos;
                                cameraXPos = (short) (game.getPlayer().getXPos() - (widthOfMap / spaceX / 2));
                                cameraYPos = (short) (game.getPlayer().getYPos() - (heightOfMap / spaceY / 2));
                                if (cameraXPos < 0) {
                                    cameraXPos = 0;
                                }
                                if (cameraYPos < 0) {
                                    cameraYPos = 0;
                                }
                            }
                        }
                    } else if (mode == 1) {
                        if (scrollIndex > 0) {
                            scrollIndex--;
                        }
                    } else if (mode == 2) {
                        if (statsIndex > 0) {
                            statsIndex--;
                        }
                    } else if (mode == 3) {
                        if (conversationistIndex > 0) {
                            conversationistIndex--;
                        }
                    }
                    Render(gr);
                } else if (timesPressed >= 0) {
                    timesPressed = 0;
                }
            } else if ((states & DOWN_PRESSED) != 0) {
                if (timesPressed == 0) {
                    // Down mirrors Up: a step in map mode, or the next entry on the other screens.
                    if (game.getMessageQueue().getMessageQueueContents() == 0 && mode == 0) {
                        game.PlayerMoveDown();
                        SetCamera();
                        if (game.getCurrentInstance() instanceof World) {
                            cameraWorldXPos = cameraXPos;
                            cameraWorldYPos = cameraYPos;
                            if (game.getMessageQueue().ContainsMessage("New Province")) {
                                EnterNewProvince();
                            }
                        }
                        if (game.getCurrentInstance() instanceof CombatInstance) {
                            if (game.getMessageQueue().ContainsMessage("You where ambushed by monsters")) {
                                cameraWorldXPos = cameraXPos;
                                cameraWorldYPos = cameraYPos;
                                cameraXPos = (short) (game.getPlayer().getXPos() - (widthOfMap / spaceX / 2));
                                cameraYPos = (short) (game.getPlayer().getYPos() - (heightOfMap / spaceY / 2));
                                if (cameraXPos < 0) {
                                    cameraXPos = 0;
                                }
                                if (cameraYPos < 0) {
                                    cameraYPos = 0;
                                }
                            }
                        }
                    } else if (mode == 1) {
                        // Stops at the last inventory index; with an empty inventory the bound is
                        // -1 and nothing changes.
                        if (scrollIndex < game.getPlayer().getInventory().GetAll().length - 1) {
                            scrollIndex++;
                        }
                    } else if (mode == 2) {
                        // 4 is the last selectable stat row.
                        if (statsIndex < 4) {
                            statsIndex++;
                        }
                    } else if (mode == 3) {
                        // No upper bound here; DrawBarterScreen and the Fire handler reduce it
                        // modulo the partner count.
                        conversationistIndex++;
                    }
                    Render(gr);
                } else if (timesPressed >= 0) {
                    timesPressed = 0;
                }
            } else if ((states & LEFT_PRESSED) != 0) {
                if (timesPressed == 0) {
                    // Left and Right step the player in map mode with the same world and ambush
                    // camera handling as Up.
                    if (game.getMessageQueue().getMessageQueueContents() == 0 && mode == 0) {
                        game.PlayerMoveLeft();
                        SetCamera();
                        if (game.getCurrentInstance() instanceof World) {
                            cameraWorldXPos = cameraXPos;
                            cameraWorldYPos = cameraYPos;
                            if (game.getMessageQueue().ContainsMessage("New Province")) {
                                EnterNewProvince();
                            }
                        }
                        if (game.getCurrentInstance() instanceof CombatInstance) {
                            if (game.getMessageQueue().ContainsMessage("You where ambushed by monsters")) {
                                cameraWorldXPos = cameraXPos;
                                cameraWorldYPos = cameraYPos;
                                cameraXPos = (short) (game.getPlayer().getXPos() - (widthOfMap / spaceX / 2));
                                cameraYPos = (short) (game.getPlayer().getYPos() - (heightOfMap / spaceY / 2));
                                if (cameraXPos < 0) {
                                    cameraXPos = 0;
                                }
                                if (cameraYPos < 0) {
                                    cameraYPos = 0;
                                }
                            }
                        }
                    } else if (mode == 1) {
                        // On the inventory screen Left and Right pick the equipped slot; on the
                        // barter screen they pick the item, because Up and Down pick the partner
                        // there.
                        if (inventoryScrollIndex > 0) {
                            inventoryScrollIndex--;
                        }
                    } else if (mode == 3) {
                        if (scrollIndex > 0) {
                            scrollIndex--;
                        }
                    }

                    Render(gr);
                } else if (timesPressed >= 0) {
                    timesPressed = 0;
                }
            } else if ((states & RIGHT_PRESSED) != 0) {
                if (timesPressed == 0) {
                    if (game.getMessageQueue().getMessageQueueContents() == 0 && mode == 0) {
                        game.PlayerMoveRight();
                        SetCamera();
                        if (game.getCurrentInstance() instanceof World) {
                            cameraWorldXPos = cameraXPos;
                            cameraWorldYPos = cameraYPos;
                            if (game.getMessageQueue().ContainsMessage("New Province")) {
                                EnterNewProvince();
                            }
                        }
                        if (game.getCurrentInstance() instanceof CombatInstance) {
                            if (game.getMessageQueue().ContainsMessage("You where ambushed by monsters")) {
                                cameraWorldXPos = cameraXPos;
                                cameraWorldYPos = cameraYPos;
                                cameraXPos = (short) (game.getPlayer().getXPos() - (widthOfMap / spaceX / 2));
                                cameraYPos = (short) (game.getPlayer().getYPos() - (heightOfMap / spaceY / 2));
                                if (cameraXPos < 0) {
                                    cameraXPos = 0;
                                }
                                if (cameraYPos < 0) {
                                    cameraYPos = 0;
                                }
                            }
                        }
                    } else if (mode == 1) {
                        // Stops at the last equipped slot, which lets the Draw methods index the
                        // equipped array with this value directly.
                        if (inventoryScrollIndex < game.getPlayer().getInventory().getEquipedArray().length - 1) {
                            inventoryScrollIndex++;
                        }
                    } else if (mode == 3) {
                        if (scrollIndex < game.getPlayer().getInventory().GetAll().length - 1) {
                            scrollIndex++;
                        }
                    }
                    Render(gr);
                } else if (timesPressed >= 0) {
                    timesPressed = 0;
                }
            } else if ((states & FIRE_PRESSED) != 0) {
                if (timesPressed == 0) {
                    // Fire on the world map enters the instance at the player's tile. Generating
                    // is shown first because GotoInstance runs before any redraw; the world camera
                    // is kept and the view is centred on the player in the new map.
                    if (game.getCurrentInstance() instanceof World && mode == 0) {
                        this.DrawTextMessage("Generating...", gr);
                        this.flushGraphics();
                        game.GotoInstance(game.getPlayer().getXPos(), game.getPlayer().getYPos());
                        cameraWorldXPos = cameraXPos;
                        cameraWorldYPos = cameraYPos;
                        cameraXPos = (short) (game.getPlayer().getXPos() - (widthOfMap / spaceX / 2));
                        cameraYPos = (short) (game.getPlayer().getYPos() - (heightOfMap / spaceY / 2));
                        if (cameraXPos < 0) {
                            cameraXPos = 0;
                        }
                        if (cameraYPos < 0) {
                            cameraYPos = 0;
                        }
                        Render(gr);
                    } else if (game.getPlayer().getCurrentlyOn() == 5 && mode == 0) {
                        game.GetItemFromInstance(game.getPlayer().getXPos(), game.getPlayer().getYPos());
                    } else if (mode == 1) {
                        // equip the selected item into the selected slot
                        game.EquipItem(scrollIndex, inventoryScrollIndex);
                    } else if (mode == 2) {
                        // increase skillpoints that you did not yet distribute
                        game.AddSkillPoints(statsIndex);
                    }
                    // A separate if after the chain above, which does nothing for mode 3. Selling
                    // needs the sell direction and a non-null partner; in the buy direction Fire
                    // only redraws this screen.
                    if (mode == 3 && barterModes == 0) {
                        NPC[] npcs = game.GetConversationPartners();
                        if (npcs.length > 0) {
                            conversationistIndex %= npcs.length;
                            if (npcs[conversationistIndex] != null) {
                                game.SellItem(scrollIndex);
                            }
                        }
                    }
                    // Shows Sending Data, then the string SendScore returns for the player's gold,
                    // held for one second before the normal redraw.
                    if (mode == 5){
                        // send your gold info as score
                        DrawTextMessage("Sending Data...",gr);
                        this.flushGraphics();
                        InternetConnector inC = new InternetConnector();
                        DrawTextMessage(inC.SendScore("Me", game.getPlayer().getGold()),gr);
                        this.flushGraphics();
                        try{
                            Thread.sleep(1000);
                        }catch(Exception ex){

                        }
                        
                    }
                    // Every fresh Fire press ends with a full redraw, including after the score
                    // message.
                    Render(gr);
                } else if (timesPressed >= 0) {
                    timesPressed = 0;
                }
            } else if ((states & GAME_A_PRESSED) != 0) {
                // A steps back through the modes, wrapping from 0 to the last one, 5.
                if (timesPressed == 0) {
                    if (mode > 0) {
                        mode--;
                    } else {
                        mode = (byte) (modes.length - 1);
                    }

                    Render(gr);
                } else if (timesPressed >= 0) {
                    timesPressed = 0;
                }
            } else if ((states & GAME_B_PRESSED) != 0) {
                if (timesPressed == 0) {
                    // B steps forward, wrapping from 5 back to 0.
                    if (mode < modes.length - 1) {
                        mode++;
                    } else {
                        mode = 0;
                    }

                    Render(gr);
                } else if (timesPressed >= 0) {
                    timesPressed = 0;
                }
            } else if ((states & GAME_C_PRESSED) != 0) {
                if (timesPressed == 0) {
                    // Rest is called only in map mode, and the resting screens appear only when it
                    // returns true; the sleeps only hold each message on screen.
                    if ((mode == 0) && game.Rest()) {
                        this.DrawTextMessage("Resting...", gr);
                        this.flushGraphics();
                        try {
                            Thread.sleep(1500);
                        } catch (Exception ex) {
                        }
                        this.DrawTextMessage("Waking up...", gr);
                        this.flushGraphics();
                        try {
                            Thread.sleep(500);
                        } catch (Exception ex) {
                        }

                    } else if (mode == 1) {
                        // On the inventory screen C empties the selected equipped slot.
                        game.DeEquipItem(inventoryScrollIndex);
                    } else if (mode == 3) {
                        // Toggles the barter direction between sell (0) and buy (1).
                        if (barterModes == 0) {
                            barterModes = 1;
                        } else {
                            barterModes = 0;
                        }
                    }
                    Render(gr);
                } else if (timesPressed >= 0) {
                    timesPressed = 0;
                }
            } else if ((states & GAME_D_PRESSED) != 0) {
                if (timesPressed == 0) {
                    // D saves in map mode and drops the selected inventory item on the inventory
                    // screen; the other screens only redraw.
                    if (mode == 0) {
                        // save game state
                        Save();
                    }
                    if (mode == 1) {
                        game.DropItem(scrollIndex);
                    }
                    Render(gr);
                } else if (timesPressed >= 0) {
                    timesPressed = 0;
                }
            }
            // Stored before and after the sleep; it holds the same value both times.
            previousButton = states;


            try {
                // 100 ms normally and 10 s while paused, so this sets the polling rate.
                Thread.sleep(slowDown);
            } catch (Exception ex) {
            }

            previousButton = states;
            // Requests garbage collection on every iteration.
            System.gc();
        }
    }

    /**
     * Scrolls the camera by at most one tile per axis when the player is within 4 tiles of a view
     * edge, enough to follow a one-tile step. If the queue holds the message for returning to the
     * world, the stored world camera is restored first. Example: 11 columns visible, camera at 10,
     * player at 18: |10+11-18| = 3 < 4, so the camera moves to 11 if 21 is less than the column
     * count.
     */
    private void SetCamera() {
        int marginX = 4;
        int marginY = 4;
        if (game.getMessageQueue().ContainsMessage("You enter the wide world")) {
            cameraYPos = cameraWorldYPos;
            cameraXPos = cameraWorldXPos;
        }
        // Near the left or top edge: shift back one tile unless the camera is already at 0.
        if (Math.abs(cameraXPos - game.getPlayer().getXPos()) < marginX) {
            if (cameraXPos > 0) {
                cameraXPos--;
            }
        }
        if (Math.abs(cameraYPos - game.getPlayer().getYPos()) < marginY) {
            if (cameraYPos > 0) {
                cameraYPos--;
            }
        }
        if (Math.abs((cameraXPos + (widthOfMap / spaceX)) - game.getPlayer().getXPos()) < marginX) {
            // Near the right or bottom edge: shift forward one tile only while the view's far edge
            // is still inside the map.
            if ((cameraXPos + (widthOfMap / spaceX)) < game.getCurrentInstance().getMap()[0].length) {
                cameraXPos++;
            }
        }
        if (Math.abs((cameraYPos + (heightOfMap / spaceY)) - game.getPlayer().getYPos()) < marginY) {
            if ((cameraYPos + (heightOfMap / spaceY)) < game.getCurrentInstance().getMap().length) {
                cameraYPos++;
            }
        }
    }

    /**
     * Called after a step into a new province of the world. It aims the camera at the player, then
     * saves the world map with the terrain tile put back under the player before restoring the
     * player marker.
     */
    private void EnterNewProvince() {
        // The player starts at the view's top-left corner unless the edge rules below move the
        // view back.
        cameraXPos = game.getPlayer().getXPos();
        cameraYPos = game.getPlayer().getYPos();
        // A player on the last column or last row has the view shifted back by one screen of tiles
        // so they stay visible; DrawMap draws an extra column but no extra row, so the row shift is
        // one less. The other axis keeps the stored world camera.
        if (cameraXPos == game.getCurrentInstance().getMap()[0].length - 1) {
            cameraXPos -= widthOfMap / spaceX;
            cameraYPos = cameraWorldYPos;
        }
        if (cameraYPos == game.getCurrentInstance().getMap().length - 1) {
            cameraYPos -= heightOfMap / spaceY - 1;
            cameraXPos = cameraWorldXPos;
        }
        // Shown before the save because SaveWorld runs before the next redraw.
        this.DrawTextMessage("Saving...", this.getGraphics());
        this.flushGraphics();
        // Puts the tile the player stands on back into the map, so the saved world holds terrain
        // and not the player.
        game.getWorld().getMap()[game.getPlayer().getYPos()][game.getPlayer().getXPos()] = game.getPlayer().getCurrentlyOn();
        DataProcessor p = new DataProcessor();
        p.SaveWorld(game.getWorld());
        // 11 marks the player's tile on the world map
        game.getWorld().getMap()[game.getPlayer().getYPos()][game.getPlayer().getXPos()] = 11;

    }

    /**
     * Picks the full layout for widths over 200 and the compact one for widths under 200. The
     * choice uses the width read by the field initializers, before full-screen mode, and the size
     * is then read again. A width of exactly 200 matches neither branch and keeps the initializer
     * layout.
     */
    private void ChangeScreenParameters() {
        if (this.width > 200) {
            height = (short) this.getHeight();
            width = (short) this.getWidth();
            // determine and compute
            spaceX = 12;
            spaceY = 12;
            widthOfMessage = (short) (width - ((width / 100) * 0));
            heightOfMessage = (short) (3 * spaceY);
            // The map takes about half the width: 240 gives 240 - 2*50 = 140 pixels, and the
            // status panels start at 147.
            widthOfMap = (short) (width - ((width / 100) * 50));
            // The map fills all height below the message bar: 320 - 36 = 284, which the two status
            // panels split into 142 and 146 pixels.
            heightOfMap = (short) (height - heightOfMessage);
            mapXSource = 0;
            mapYSource = (short) (messageYSource + heightOfMessage);
            playerStatusXSource = (short) (mapXSource + widthOfMap + 7);
            playerStatusYSource = mapYSource;
            widthOfPlayerStatus = (short) (width - widthOfMap);
            heightOfPlayerStatus = (short) (heightOfMap / 2);
            monsterStatusXSource = (short) (mapXSource + widthOfMap + 7);
            monsterStatusYSource = (short) (mapYSource + heightOfPlayerStatus);
            widthOfMonsterStatus = (short) (width - widthOfMap);
            heightOfMonsterStatus = (short) ((heightOfMap / 2) + 4);
            smallScreen = false;
            this.flushGraphics();
        }
        if (this.width < 200) {
            height = (short) this.getHeight();
            width = (short) this.getWidth();
            // determine and compute
            spaceX = 12;
            spaceY = 12;
            // The map gets about a third of a narrow screen: 176 gives 176 - 1*65 = 111 pixels, so
            // the panels start at 118.
            widthOfMap = (short) (width - ((width / 100) * 65));
            widthOfMessage = (short) (width - ((width / 100) * 0));
            heightOfMessage = (short) (2 * spaceY);
            heightOfMap = (short) (height - heightOfMessage);
            mapXSource = 0;
            mapYSource = (short) (messageYSource + heightOfMessage);
            playerStatusXSource = (short) (widthOfMap + mapXSource + 7);
            // Uses messageXSource, which like messageYSource is 0, so the player panel starts
            // right under the 24-pixel message bar.
            playerStatusYSource = (short) (messageXSource + heightOfMessage);
            widthOfPlayerStatus = (short) (width - widthOfMap);
            // The player panel holds two text rows, hitpoints and weight; the monster panel takes
            // the rest of the height.
            heightOfPlayerStatus = (short) (spaceY * 2);
            monsterStatusXSource = (short) (mapXSource + widthOfMap + 7);
            monsterStatusYSource = (short) (playerStatusYSource + heightOfPlayerStatus);
            widthOfMonsterStatus = (short) (width - widthOfMap);
            heightOfMonsterStatus = (short) (heightOfMap - 1);
            smallScreen = true;
            this.flushGraphics();
        }
    }

    /**
     * Saves and stops the loop on the first call only; later calls do nothing because running is
     * already false. After stop has cleared running, DestroyMe does not save either.
     */
    public void DestroyMe() {
        if (running) {
            this.Save();
            running = false;
        }
    }

    /**
     * @return the slowDown
     */
    public int getSlowDown() {
        // Current sleep per loop iteration, in milliseconds.
        return slowDown;
    }

    /**
     * @param slowDown the slowDown to set
     */
    public void setSlowDown(int slowDown) {
        // A value set here lasts only until run sets 100 on a key press or 10000 when the idle
        // pause starts.
        this.slowDown = slowDown;
    }

    /**
     * Passes the player and four shorts to DataProcessor.SaveGame: the world camera x and y, then
     * the player's world position. Inside a combat instance the position comes from Game's world
     * coordinates instead of the player's own. Load reads the four values back in the same order,
     * and the Saving text is then replaced by a redraw.
     */
    public void Save() {
        this.DrawTextMessage("Saving...", this.getGraphics());
        this.flushGraphics();
        short[] data = new short[4];

        // save camera location
        if (game.getCurrentInstance() instanceof CombatInstance) {
            data[0] = cameraWorldXPos;
            data[1] = cameraWorldYPos;
            data[2] = game.getWorldXPos();
            data[3] = game.getWorldYPos();
        } else {
            data[0] = cameraWorldXPos;
            data[1] = cameraWorldYPos;
            data[2] = game.getPlayer().getXPos();
            data[3] = game.getPlayer().getYPos();
        }
        DataProcessor p = new DataProcessor();
        
        p.SaveGame(game.getPlayer(), data);
        this.Render(this.getGraphics());

    }

    /**
     * Reads the player, the world and the four saved values. If any of them is null a new Game is
     * generated and false is returned; otherwise the saved parts are assembled and true is
     * returned. run ignores the result.
     */
    public boolean Load() {
        DataProcessor p = new DataProcessor();
        this.DrawTextMessage("Loading...", this.getGraphics());
        this.flushGraphics();
        Player pl = p.LoadPlayer();
        World w = p.LoadWorld();
        short[] eD = p.LoadEnvironementVariables();
        if (pl == null || w == null || eD == null) {
            // generate world, new game
            this.DrawTextMessage("Creating World...", this.getGraphics());
            this.flushGraphics();
            System.out.println("New Game");

            // Game(true) builds a new world, which is saved at once with the player's underlying
            // tile in place; the marker 11 is then written back so the live map shows the player.
            game = new Game(true);
            game.getWorld().getMap()[game.getPlayer().getYPos()][game.getPlayer().getXPos()] = game.getPlayer().getCurrentlyOn();
            p.SaveWorld(game.getWorld());
            game.getWorld().getMap()[game.getPlayer().getYPos()][game.getPlayer().getXPos()] = 11;
            return false;
        } else {
            // load saved game
            System.out.println("Load Game");
            // The loaded world is both the world and the current instance, so a loaded game
            // resumes on the world map.
            game = new Game(false);
            game.setWorld(w);
            game.setCurrentInstance(w);
            // Values 0 and 1 are the saved world camera; run recentres the camera right after
            // Load.
            cameraXPos = eD[0];
            cameraYPos = eD[1];
            // Values 2 and 3 are the world position; the tile there is kept as what the player
            // stands on before the marker 11 overwrites it.
            pl.setXPos(eD[2]);
            pl.setYPos(eD[3]);
            pl.setCurrentlyOn(game.getWorld().getMap()[pl.getYPos()][pl.getXPos()]);
            game.getWorld().getMap()[pl.getYPos()][pl.getXPos()] = 11;
            game.setPlayer(pl);
            System.out.println("End of load sequence");
            return true;
        }

    }

    /**
     * Saves through DestroyMe first (only while running), then calls DestroyAllData.
     */
    public void ResetGame() {
        this.DestroyMe();
        DataProcessor p = new DataProcessor();
        p.DestroyAllData();
    }

    /**
     * Hitpoints at or below 0 end the game, the bound at which Game reports the kill. Death
     * deletes all saved data and stops the loop.
     */
    private boolean GameOver() {
        if (game.getPlayer().getCurrentHitpoints() <= 0) {
            // you're dead
            DrawGameOverScreen(getGraphics());
            flushGraphics();
            DataProcessor dP = new DataProcessor();
            dP.DestroyAllData();
            // The loop stops because running is cleared and this call, made in the loop condition,
            // returns true.
            game = null;
            System.gc();
            running = false;
            return true;
        }
        return false;
    }
}
