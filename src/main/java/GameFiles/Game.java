/*
 * Runs the game's turn logic over tile maps in which each cell holds a byte code. The player is
 * written into the map as 11, and the code underneath is kept in the player's currentlyOn. Each of
 * the four move methods drives one turn: it applies equipped usable items, ticks the replenish
 * timer, and then either steps, attacks an adjacent NPC cell holding 4, describes a blocked cell,
 * or crosses the map edge. Going from the world into a sub-instance runs through GotoInstance and
 * LeaveWorld, which save the world position. EnterWorld restores that position after
 * AdminsterDepletion writes a dungeon's or ruin's lowered fill level back. The kill and pickup
 * counters, the base counts taken on entry and filled are the state shared across that round trip.
 */
package GameFiles;

import GameFiles.Character.Player;
import GameFiles.Generators.TerrainGenerator;
import GameFiles.Instances.CombatInstance;
import GameFiles.Instances.DesertCombatInstance;
import GameFiles.Instances.Dungeon;
import GameFiles.Instances.ForestCombatInstance;
import GameFiles.Instances.Instance;
import GameFiles.Instances.LakeCombatInstance;
import GameFiles.Instances.MountainCombatInstance;
import GameFiles.Instances.PlainCombatInstance;
import GameFiles.Instances.Ruin;
import GameFiles.Instances.SwampCombatInstance;
import GameFiles.Instances.Village;
import GameFiles.Instances.World;
import GameFiles.Items.Item;
import GameFiles.NPCS.NPC;

import java.util.Random;

public class Game 
{
    /**
     * The province map. currentInstance points at this object whenever the player is on the world
     * rather than inside a village, dungeon, ruin or combat area.
     */
    private World world;
    private Instance currentInstance;
    private Player player;
    /**
     * Where the player stood on the world map, and the code beneath, saved by LeaveWorld and put
     * back by EnterWorld. The starting value of 25 only matters if EnterWorld runs before any
     * LeaveWorld.
     */
    private short worldXPos = 25;
    private short worldYPos = 25;
    private byte worldCurrentlyOn = 0;
    /**
     * Every turn result is reported through AddMessages on this queue, and getMessageQueue hands
     * it out.
     */
    MessageQueue messageQueue = new MessageQueue(20);
    /**
     * Fill level of the dungeon or ruin being visited. GotoInstance reads it from the world, and
     * CalculateDepletion lowers it on the way out.
     */
    private byte filled = 100;
    /**
     * Monsters and items present when the current instance was entered. They are the divisors in
     * CalculateDepletion, and AdminsterDepletion zeroes them.
     */
    private short baseMonsters = 0;
    /**
     * Kills and pickups made in the current instance only, counted for depletion. The player
     * object keeps its own running totals separately.
     */
    private short monstersKilled = 0;
    private short baseItems = 0;
    private short itemsPickedup = 0;
    /**
     * Countdown to the next world-wide refill. It drops by one on each move call, so a refill
     * happens on every 101st call.
     */
    private short timeReplanished = 100;
    private TerrainGenerator terrainGenerator = new TerrainGenerator(200,200);
    /**
     * The NPC last attacked by the player or, after a fatal monster hit, the killer. Each move
     * method resets it to null first.
     */
    private NPC currentTarget = null;
    private Random random = new Random();
    
    /**
     * With false, world, currentInstance and player stay null until the setters supply them, and
     * every move method needs all three set.
     */
    public Game(boolean _newGame)
    {
        if(_newGame)
        {
            NewGame();
        }
    }
    /**
     * Replaces the world and creates a fresh player. Counters, the saved world position and the
     * replenish timer keep their current values.
     */
    public void NewGame()
    {
        // nextInt(100) yields 0 to 99, so the values 0 to 59 (a 60% chance) choose
        // GenerateMap(true).
        if(random.nextInt(100)<60)
        {
            world = terrainGenerator.GenerateMap(true);
        }
        else
        {
            world = terrainGenerator.GenerateMap(false);
        }
        currentInstance = world;
        // Centres the player on the new map. The code under that cell is remembered before it is
        // overwritten with 11.
        player = new Player((short)(currentInstance.getMap().length/2),(short)(currentInstance.getMap()[0].length/2));
        player.setCurrentlyOn(currentInstance.getMap()[player.getYPos()][player.getXPos()]);
        // 11 marks the player's position on the map
        currentInstance.getMap()[player.getYPos()][player.getXPos()] = 11;
    }
    
    public World getWorld()
    {
        return world;
    }
    
    public Instance getCurrentInstance()
    {
        return currentInstance;
    }
    
    /**
     * Runs one turn for a step left. Items and replenishment are applied before the bounds check,
     * and the monster round follows any in-bounds attempt, so bumping into a blocked cell still
     * costs a turn.
     */
    public void PlayerMoveLeft()
    {
        currentTarget=null;
        UseItems();
        ReplenishInstances();
        // At column 0 the step leaves the map instead, which is handled in the else branch below.
        if((player.getXPos()-1)>=0)
        {
            if(!currentInstance.IsClipped(player.getXPos()-1, player.getYPos()))
            {
                // Inside a Dungeon, a free step taken while standing on code 3 leaves for the
                // world at once. The return skips the monster round, since currentInstance is now
                // the world.
                if(this.currentInstance instanceof Dungeon && player.getCurrentlyOn() == 3)
                {
                    EnterWorld();
                    messageQueue.AddMessages("You enter the wide world");
                    return;
                }
                else
                {
                    // The order matters. First put back the code the player was covering, then
                    // move, then read the new cell's code, then write 11. Reading after writing 11
                    // would store 11 as the ground.
                    this.currentInstance.getMap()[player.getYPos()][player.getXPos()] = player.getCurrentlyOn();
                    player.setXPos((short)(player.getXPos()-1));
                    player.setCurrentlyOn(this.currentInstance.getMap()[player.getYPos()][player.getXPos()]);
                    this.currentInstance.getMap()[player.getYPos()][player.getXPos()] = 11;
                    messageQueue.AddMessages(currentInstance.getSymbolDescription(player.getCurrentlyOn(),player.getXPos(), player.getYPos()));
                    // CreateAmbush only acts on the world, and it runs after the player has
                    // already moved.
                    CreateAmbush();
                }
            }
            else
            {
                // A blocked cell holding 4 in a combat instance other than a village is an NPC to
                // attack. Anything else, including a village's NPCs, is only described.
                if(this.currentInstance.getMap()[player.getYPos()][player.getXPos()-1] == 4 
                        && this.currentInstance instanceof CombatInstance 
                        && !(this.currentInstance instanceof Village))
                {
                    BattlePlayerRound(((CombatInstance)this.currentInstance).GetNPCOn(player.getXPos()-1, player.getYPos()));
                }
                else
                {
                    messageQueue.AddMessages(currentInstance.getSymbolDescription(currentInstance.getMap()[player.getYPos()][player.getXPos()-1], 
                                       player.getXPos()-1, player.getYPos()));
                }
                
            }
            // currentInstance is read again here, so if an ambush this turn switched into a combat
            // instance, its monsters attack and move straight away.
            if(this.currentInstance instanceof CombatInstance)
            {
                BattleMonsterRound();
                ((CombatInstance)this.currentInstance).MoveNPC(player);
            }
        }
        else
        {
            // Past the edge, combat instances return to the world and the world is swapped for a
            // new province. Any other instance type just ends the turn in place.
            if(this.currentInstance instanceof CombatInstance)
            {
                EnterWorld();
                messageQueue.AddMessages("You enter the wide world");
            }
            else if(this.currentInstance instanceof World)
            {
                // true marks a horizontal crossing, so TransferToNewProvince wraps the player's
                // column.
                TransferToNewProvince(true);                
            }
            
        }
    }
    
    /**
     * Mirror of PlayerMoveLeft that steps to column x+1. The edge test uses the row width,
     * map[0].length, and crossing it also passes true.
     */
    public void PlayerMoveRight()
    {   
        currentTarget=null;
        UseItems();
        ReplenishInstances();
        if((player.getXPos()+1)<currentInstance.getMap()[0].length)
        {
            if(!currentInstance.IsClipped(player.getXPos()+1, player.getYPos()))
            {
                if(this.currentInstance instanceof Dungeon && player.getCurrentlyOn() == 3)
                {
                    EnterWorld();
                    messageQueue.AddMessages("You enter the wide world");
                    return;
                }
                else
                {
                    this.currentInstance.getMap()[player.getYPos()][player.getXPos()] = player.getCurrentlyOn();
                    player.setXPos((short)(player.getXPos()+1));
                    player.setCurrentlyOn(this.currentInstance.getMap()[player.getYPos()][player.getXPos()]);
                    this.currentInstance.getMap()[player.getYPos()][player.getXPos()]=11;
                    messageQueue.AddMessages(currentInstance.getSymbolDescription(player.getCurrentlyOn(),player.getXPos(), player.getYPos()));
                    CreateAmbush();
                }
            }
            else
            {
                if(this.currentInstance.getMap()[player.getYPos()][player.getXPos()+1] == 4 
                   && this.currentInstance instanceof CombatInstance 
                   && !(this.currentInstance instanceof Village))
                {
                    BattlePlayerRound(((CombatInstance)this.currentInstance).GetNPCOn(player.getXPos()+1, player.getYPos()));
                }
                else
                {
                    messageQueue.AddMessages(currentInstance.getSymbolDescription(currentInstance.getMap()[player.getYPos()][player.getXPos()+1], 
                                       player.getXPos()+1, player.getYPos()));
                }
            }
            if(this.currentInstance instanceof CombatInstance)
            {
                BattleMonsterRound();
                ((CombatInstance)this.currentInstance).MoveNPC(player);
            }
        }
        else
        {
            if(this.currentInstance instanceof CombatInstance)
            {
                EnterWorld();
                messageQueue.AddMessages("You enter the wide world");
            }
            else if(this.currentInstance instanceof World)
            {
                TransferToNewProvince(true);
            }
        }
    }
    
    /**
     * Same turn sequence as PlayerMoveLeft, going up. It passes false to TransferToNewProvince, so
     * the player's row changes, not the column.
     */
    public void PlayerMoveUp()
    {
        currentTarget=null;
        UseItems();
        ReplenishInstances();
        // At row 0 the step leaves the map upward and goes to the edge handling below.
        if((player.getYPos()-1)>=0)
        {
            if(!currentInstance.IsClipped(player.getXPos(),player.getYPos()-1))
            {
                if(this.currentInstance instanceof Dungeon && player.getCurrentlyOn() == 3)
                {
                    EnterWorld();
                    messageQueue.AddMessages("You enter the wide world");
                    return;
                }
                else
                {
                    this.currentInstance.getMap()[player.getYPos()][player.getXPos()] = player.getCurrentlyOn();
                    player.setYPos((short)(player.getYPos()-1));
                    player.setCurrentlyOn(this.currentInstance.getMap()[player.getYPos()][player.getXPos()]);
                    this.currentInstance.getMap()[player.getYPos()][player.getXPos()] = 11;
                    messageQueue.AddMessages(currentInstance.getSymbolDescription(player.getCurrentlyOn(),player.getXPos(), player.getYPos()));
                    CreateAmbush();
                }                
            }
            else
            {
                if(this.currentInstance.getMap()[player.getYPos()-1][player.getXPos()] == 4 
                   && this.currentInstance instanceof CombatInstance 
                   && !(this.currentInstance instanceof Village))
                {
                    BattlePlayerRound(((CombatInstance)this.currentInstance).GetNPCOn(player.getXPos(), player.getYPos()-1));
                }
                else
                {
                    messageQueue.AddMessages(currentInstance.getSymbolDescription(currentInstance.getMap()[player.getYPos()-1][player.getXPos()], 
                                       player.getXPos(), player.getYPos()-1));
                }
            }
            if(this.currentInstance instanceof CombatInstance)
            {
                BattleMonsterRound();
                ((CombatInstance)this.currentInstance).MoveNPC(player);
            }
        }
        else
        {
            if(this.currentInstance instanceof CombatInstance)
            {
                EnterWorld();
                messageQueue.AddMessages("You enter the wide world");
            }
            else if(this.currentInstance instanceof World)
            {
                TransferToNewProvince(false);
            }
        }
    }       
    
    /**
     * Mirror of PlayerMoveUp that steps to row y+1. It is bounded by the number of rows,
     * map.length.
     */
    public void PlayerMoveDown()
    {   
        currentTarget=null;
        UseItems();
        ReplenishInstances();
        if((player.getYPos()+1)<this.currentInstance.getMap().length)
        {
            if(!currentInstance.IsClipped(player.getXPos(), player.getYPos()+1))
            {
                if(this.currentInstance instanceof Dungeon && player.getCurrentlyOn() == 3)
                {
                    EnterWorld();
                    messageQueue.AddMessages("You enter the wide world");
                    return;
                }
                else
                {
                    this.currentInstance.getMap()[player.getYPos()][player.getXPos()] = player.getCurrentlyOn();
                    player.setYPos((short)(player.getYPos()+1));
                    player.setCurrentlyOn(this.currentInstance.getMap()[player.getYPos()][player.getXPos()]);
                    this.currentInstance.getMap()[player.getYPos()][player.getXPos()] = 11;
                    messageQueue.AddMessages(currentInstance.getSymbolDescription(player.getCurrentlyOn(),player.getXPos(), player.getYPos()));
                    CreateAmbush();
                }
            }
            else
            {
                if(this.currentInstance.getMap()[player.getYPos()+1][player.getXPos()] == 4 
                   && this.currentInstance instanceof CombatInstance 
                   && !(this.currentInstance instanceof Village))
                {
                    BattlePlayerRound(((CombatInstance)this.currentInstance).GetNPCOn(player.getXPos(), player.getYPos()+1));
                }
                else
                {
                    messageQueue.AddMessages(currentInstance.getSymbolDescription(currentInstance.getMap()[player.getYPos()+1][player.getXPos()], 
                                       player.getXPos(), player.getYPos()+1));
                }
                
            }
            if(this.currentInstance instanceof CombatInstance)
            {
                BattleMonsterRound();
                ((CombatInstance)this.currentInstance).MoveNPC(player);
            }
        }
        else
        {
            if(this.currentInstance instanceof CombatInstance)
            {
                EnterWorld();
                messageQueue.AddMessages("You enter the wide world");
            }
            else if(this.currentInstance instanceof World)
            {
                TransferToNewProvince(false);
            }
        }
        
    }       
    
    /**
     * Resolves one player attack on an adjacent NPC: a hit roll, a damage roll, a chance of a
     * critical, and on death the loot, XP and gold. The target is stored in currentTarget whether
     * the attack hits, misses or kills.
     */
    private void BattlePlayerRound(NPC _currentTarget)
    {
        int damage = 0;
        // The base chance is the gap between attack skill and defence skill, equipment effects
        // included. Example: attack 10 plus 2 against defence skill 4 plus 0 gives 8, which is 20
        // or less, so it becomes 33.
        int hitChance = (player.getAttackSkillLevel() + player.getInventory().getAttackSkillEffect())-(_currentTarget.getDefenceSkill()+_currentTarget.getNpcItem().getDefenceSkillEffect());
        if(hitChance<=20)
        {
            // Values above 20 are kept as they are. So a gap of 21 stays 21 while a gap of 20
            // becomes 45, and a gap of -40 becomes -15, which only the random bonus below can
            // raise.
            hitChance = 25 + hitChance;
        }
        int bound = (player.getIntelligenceLevel() + player.getInventory().getIntelligenceEffect()) 
                    - (_currentTarget.getIntelligence()+_currentTarget.getNpcItem().getIntelligenceEffect());
        // nextInt needs a positive bound, so a zero or negative intelligence gap is raised to 1,
        // which makes the added bonus 0.
        if(bound<=0)
        {
            bound=1;
        }
        // Adds 0 to bound-1. Continuing the example with an intelligence gap of 6, the chance ends
        // between 33 and 38 percent.
        hitChance += random.nextInt(bound);
        // nextInt(100) returns 0 to 99, so a chance of 100 or more always hits and a chance of 0
        // or less never does.
        if(random.nextInt(100)<hitChance)
        {
            // Strength gap against the target. On the target's side this uses getDefence plus its
            // item's getDefenceSkillEffect.
            damage = (player.getStrenghtLevel()+player.getInventory().getStrenghtEffect())-(_currentTarget.getDefence()+_currentTarget.getNpcItem().getDefenceSkillEffect());
            if(damage<=0)
            {
                damage=1;
            }
            // Rolls 0 to damage-1 and adds a tenth. A gap of 15 gives 1 to 15, and a gap of 1
            // gives 0, which the check below raises to 1.
            damage = random.nextInt(damage)+(damage/10);
            if(damage<=0)
            {
                damage=1;
            }
            // The critical chance in percent is the same intelligence gap with a floor of 1, so
            // even a duller player lands a critical on 1 roll in 100.
            bound = (player.getIntelligenceLevel() + player.getInventory().getIntelligenceEffect()) 
                    - (_currentTarget.getIntelligence()+_currentTarget.getNpcItem().getIntelligenceEffect());
            if(bound<=0)
            {
                bound = 1;
            }
            if(random.nextInt(100)<bound)
            {
                damage *= 2;
                messageQueue.AddMessages("You scored a critical hit");
            }
            _currentTarget.setCurrentHealth(_currentTarget.getCurrentHealth()-damage);
            messageQueue.AddMessages("You hit "+_currentTarget.getRace()+" for "+damage+" damage");
            // A kill removes the NPC from the instance, then drops its item at the NPC's cell. The
            // drop is skipped if the NPC stood on 5, the code DropItem leaves under an item, which
            // keeps a second item off that cell.
            if(_currentTarget.getCurrentHealth()<=0)
            {
                ((CombatInstance)this.currentInstance).RemoveNPC(_currentTarget);
                if(_currentTarget.getNpcItem()!=null && _currentTarget.getCurrentlyOn()!= 5)
                {
                    ((CombatInstance)this.currentInstance).AddItemToCombatInstance(_currentTarget.getNpcItem()
                                                                                         , _currentTarget.getXPos(),
                                                                                         _currentTarget.getYPos());
                }
                // This count feeds the depletion of the current instance. addToMonstersKilled
                // below adds to the player's lifetime total.
                monstersKilled+=1;
                messageQueue.AddMessages("You killed "+_currentTarget.getRace());
                messageQueue.AddMessages("You gained "+_currentTarget.getExperianceGained()+" XP and "+_currentTarget.getGold()+" Gold");
                player.AddExperiance(_currentTarget.getExperianceGained());
                player.addGold(_currentTarget.getGold());
                player.addToMonstersKilled(1);
            }
        }
        else
        {
            messageQueue.AddMessages("You missed "+_currentTarget.getRace());
        }
        currentTarget=_currentTarget;
    }
    
    /**
     * Gives each NPC on the four orthogonal neighbour cells holding 4 one attack on the player. It
     * uses the same formulas as BattlePlayerRound with the sides swapped. Outside a combat
     * instance it does nothing.
     */
    public void BattleMonsterRound()
    {
        if(this.currentInstance instanceof CombatInstance)
        {
            // The slots are left, right, down and up. Bounds checks keep edge cells from being
            // read off the map, and slots without an NPC stay null.
            NPC[] currentNPCS = new NPC[4];
            if(player.getXPos()-1 >=0)
            {
                if(this.currentInstance.getMap()[player.getYPos()][player.getXPos()-1] == 4)
                {
                    currentNPCS[0] = ((CombatInstance)this.currentInstance).GetNPCOn(player.getXPos()-1, player.getYPos());
                }
            }
            if(player.getXPos()+1 <this.currentInstance.getMap()[0].length)
            {
                if(this.currentInstance.getMap()[player.getYPos()][player.getXPos()+1] == 4)
                {
                    currentNPCS[1] = ((CombatInstance)this.currentInstance).GetNPCOn(player.getXPos()+1, player.getYPos());
                }
            }
            if(player.getYPos()+1 <this.currentInstance.getMap().length)
            {
                if(this.currentInstance.getMap()[player.getYPos()+1][player.getXPos()] == 4)
                {
                    currentNPCS[2] = ((CombatInstance)this.currentInstance).GetNPCOn(player.getXPos(), player.getYPos()+1);
                }
            }
            if(player.getYPos()-1 >=0)
            {
                if(this.currentInstance.getMap()[player.getYPos()-1][player.getXPos()] == 4)
                {
                    currentNPCS[3] = ((CombatInstance)this.currentInstance).GetNPCOn(player.getXPos(), player.getYPos()-1);
                }
            }
            // Attacks resolve in slot order, and every NPC still attacks even after the player's
            // hitpoints have reached 0.
            for(int i=0; i<currentNPCS.length; i++)
            {
                if(currentNPCS[i]!=null)
                {
                    NPC currentNPC = currentNPCS[i];
                    int hitChance = (currentNPC.getAttackSkill()+currentNPC.getNpcItem().getAttackSkillEffect()) 
                                     - (player.getDefenceSkillLevel()+ player.getInventory().getDefenceSkillEffect());
                    if(hitChance<=20)
                    {
                        hitChance = 25 + hitChance;
                    }
                    int bound = (currentNPC.getIntelligence()+ currentNPC.getNpcItem().getIntelligenceEffect())
                                - (player.getIntelligenceLevel() +player.getInventory().getIntelligenceEffect());
                    if(bound<=0)
                    {
                        bound=1;
                    }
                    hitChance += random.nextInt(bound);
                    if(random.nextInt(100)<hitChance)
                    {
                        // Uses the player's defence plus the inventory's defence. Example:
                        // strength 12 plus 3 against 5 plus 4 gives a gap of 6, rolled to 0 to 5
                        // plus 0, and a roll of 0 is raised to 1.
                        int damage = (currentNPC.getStrenght()+currentNPC.getNpcItem().getStrenghtEffect()) 
                                     - (player.getDefence()+ player.getInventory().getDefence());
                        if(damage<=0)
                        {
                            damage=1;
                        }
                        damage = random.nextInt(damage)+(damage/10);
                        if(damage<=0)
                        {
                            damage=1;
                        }
                        bound = (currentNPC.getIntelligence() + currentNPC.getNpcItem().getIntelligenceEffect()) 
                            - (player.getIntelligenceLevel() + player.getInventory().getIntelligenceEffect());
                        if(bound<=0)
                        {
                            bound=1;
                        }
                        // The critical chance in percent is the NPC's intelligence lead over the
                        // player, at least 1.
                        if(random.nextInt(100)<bound)
                        {
                            damage*=2;
                            messageQueue.AddMessages(currentNPC.getRace()+" scored a critical hit");
                        }
                        player.setCurrentHitpoints(player.getCurrentHitpoints()-damage);
                        messageQueue.AddMessages("You where hit by "+currentNPC.getRace()+" for " +damage+" damage");
                        // Reports the death and keeps the killer as the current target, which the
                        // game-over screen names; ending the game is left to whatever reads the
                        // player state.
                        if(player.getCurrentHitpoints()<=0)
                        {
                            // Keeping the killer in currentTarget lets getCurrentTarget report it
                            // after the fatal round.
                            messageQueue.AddMessages("You where killed by "+currentNPC.getRace());
                            currentTarget=currentNPC;
                        }
                    }
                }
                
            }
        }
    }
    
    public NPC getCurrentTarget()
    {
        return currentTarget;
    }
    
    /**
     * Builds and enters the sub-instance for the world cell under the player. The branch is chosen
     * by the saved ground code, checked in this order: village, dungeon, ruin, then terrain codes
     * 0 to 5 and 10. It returns true after entering and false otherwise.
     */
    public boolean GotoInstance(int _xPos, int _yPos)
    {
        if(this.currentInstance instanceof World)
        {
            
            // These tests read the player's ground code, while the lookups use the given
            // coordinates. Both must describe the same cell; CreateAmbush passes the player's own
            // position.
            if(((World)this.currentInstance).IsVillage(player.getCurrentlyOn()))
            {
                // Villages are rebuilt from the world's record. The base counts are taken before
                // entry so that depletion can compare against them later.
                Village currentVillage = terrainGenerator.ReconstructVillage(((World)this.currentInstance).GetVillageOnPosition(_xPos, _yPos));
                baseMonsters=(short)currentVillage.getNpcArray().length;
                baseItems=(short)currentVillage.GetNumberOfItems();
                messageQueue.AddMessages("You are in the village of "+currentVillage.getName());
                LeaveWorld(currentVillage,(short)2,(short)2);
                return true;
            }
            else if(((World)this.currentInstance).IsDungeon(player.getCurrentlyOn()))
            {
                // Dungeons and ruins carry a fill level in the world. It is read into filled and
                // handed to the generator along with the player's level, and EnterWorld later
                // writes the lowered value back.
                filled = ((World)this.currentInstance).GetDungeonFilledOnPosition(_xPos, _yPos);
                Dungeon currentDungeon = terrainGenerator.ReconstructDungeon(player.getLevel()
                                                                             ,((World)this.currentInstance).GetDungeonOnPosition(_xPos, _yPos),filled);
                baseMonsters=(short)currentDungeon.getNpcArray().length;
                baseItems=(short)currentDungeon.GetNumberOfItems();
                messageQueue.AddMessages("You are in the dungeon of "+currentDungeon.getName());
                // Dungeons are entered at (10,10), while villages and ruins are entered at (2,2).
                LeaveWorld(currentDungeon,(short)10
                                          ,(short)10);
                return true;
            }
            else if(((World)this.currentInstance).IsRuin(player.getCurrentlyOn()))
            {
                filled = ((World)this.currentInstance).GetRuinFilledOnPosition(_xPos, _yPos);
                Ruin currentRuin = terrainGenerator.ReconstructRuin(player.getLevel()
                                                                     , ((World)this.currentInstance).GetRuinOnPosition(_xPos, _yPos),filled);
                baseMonsters=(short)currentRuin.getNpcArray().length;
                baseItems=(short)currentRuin.GetNumberOfItems();
                messageQueue.AddMessages("You are in the ruin of "+currentRuin.getName());
                LeaveWorld(currentRuin,(short)2,(short)2);
                return true;
            }
            else if(player.getCurrentlyOn()==0)
            {
                // Open terrain gets an area freshly generated for the player's level on each
                // entry, and EnterWorld drops it on return. The player starts mid-map, with x
                // taken from the row count and y from the column count.
                PlainCombatInstance _currentPlain = terrainGenerator.GeneratePlainCombatInstance(player.getLevel());
                baseMonsters=(short)_currentPlain.getNpcArray().length;
                baseItems=(short)_currentPlain.GetNumberOfItems();
                messageQueue.AddMessages("You are on the plains");
                LeaveWorld(_currentPlain,(short)(_currentPlain.getMap().length/2)
                                         ,(short)(_currentPlain.getMap()[0].length/2));
                return true;
            }
            else if(player.getCurrentlyOn()==1)
            {
                MountainCombatInstance _currentMountain = terrainGenerator.GenerateMountainCombatInstance(player.getLevel());
                baseMonsters=(short)_currentMountain.getNpcArray().length;
                baseItems=(short)_currentMountain.GetNumberOfItems();              
                messageQueue.AddMessages("You are in the mountains");
                LeaveWorld(_currentMountain,(short)(_currentMountain.getMap().length/2)
                                         ,(short)(_currentMountain.getMap()[0].length/2));
                return true;
            }
            else if(player.getCurrentlyOn()==2)
            {
                ForestCombatInstance _currentForest = terrainGenerator.GenerateForestCombatInstance(player.getLevel());
                baseMonsters=(short)_currentForest.getNpcArray().length;
                baseItems=(short)_currentForest.GetNumberOfItems();                
                messageQueue.AddMessages("You are in a forest");
                LeaveWorld(_currentForest,(short)(_currentForest.getMap().length/2)
                                          ,(short)(_currentForest.getMap()[0].length/2));
                return true;
            }
            else if(player.getCurrentlyOn()==3)
            {
                SwampCombatInstance _currentSwamp = terrainGenerator.GenerateSwampCombatInstance(player.getLevel());
                baseMonsters=(short)_currentSwamp.getNpcArray().length;
                baseItems=(short)_currentSwamp.GetNumberOfItems();                
                messageQueue.AddMessages("You are in a march");
                LeaveWorld(_currentSwamp,(short)(_currentSwamp.getMap().length/2)
                                          ,(short)(_currentSwamp.getMap()[0].length/2));
                return true;
            }
            else if(player.getCurrentlyOn()==4)
            {
                LakeCombatInstance _currentLake = terrainGenerator.GenerateLakeCombatInstance(player.getLevel());
                baseMonsters=(short)_currentLake.getNpcArray().length;
                baseItems=(short)_currentLake.GetNumberOfItems();                 
                messageQueue.AddMessages("You are in a Lake area");
                LeaveWorld(_currentLake,(short)(_currentLake.getMap().length/2)
                                          ,(short)(_currentLake.getMap()[0].length/2));
                return true;
            }
            else if(player.getCurrentlyOn()==5)
            {
                DesertCombatInstance _currentDesert = terrainGenerator.GenerateDessertInstance(player.getLevel());
                baseMonsters=(short)_currentDesert.getNpcArray().length;
                baseItems=(short)_currentDesert.GetNumberOfItems();                 
                messageQueue.AddMessages("You are in a Desert");
                LeaveWorld(_currentDesert,(short)(_currentDesert.getMap().length/2)
                                          ,(short)(_currentDesert.getMap()[0].length/2));
                return true;
            }
            else if(player.getCurrentlyOn() == 10)
            {
                GameFiles.Instances.Void _currentVoid = terrainGenerator.GenerateVoid(player.getLevel());
                baseMonsters=(short)_currentVoid.getNpcArray().length;
                baseItems=(short)_currentVoid.GetNumberOfItems();                 
                messageQueue.AddMessages("You are in Void space");
                LeaveWorld(_currentVoid,(short)(_currentVoid.getMap().length/2)
                                          ,(short)(_currentVoid.getMap()[0].length/2));
                return true;
            }
        }
        // Reached from any instance other than the world, or when no ground code matched.
        messageQueue.AddMessages("There is no instance to go to");
        return false;
    }
    
    public Player getPlayer()
    {
        return player;
    }
    
    /**
     * Switches to a sub-instance. It saves the world position and ground code first, because
     * EnterWorld needs them to return, and then places the player at the given cell. The world
     * cell keeps its 11 while the player is away.
     */
    private void LeaveWorld(Instance _currentInstance, short _xPos, short _yPos)
    {
        this.currentInstance = _currentInstance;
        this.worldXPos = player.getXPos();
        this.worldYPos = player.getYPos();
        this.worldCurrentlyOn = player.getCurrentlyOn();
        player.setXPos(_xPos);
        player.setYPos(_yPos);
        player.setCurrentlyOn(this.currentInstance.getMap()[player.getYPos()][player.getXPos()]);
        // If the entry cell holds 4 or 9, the NPC codes used in combat instances and villages, the
        // ground is recorded as 0 instead. Stepping off then leaves 0 behind rather than a copy of
        // the NPC code.
        if(player.getCurrentlyOn() == 4 || player.getCurrentlyOn() == 9)
        {
            player.setCurrentlyOn((byte)0);
        }
        this.currentInstance.getMap()[player.getYPos()][player.getXPos()] = 11;
        
    }
    
    private void EnterWorld()
    {
        // AdminsterDepletion has to run while currentInstance is still the dungeon or ruin,
        // because it chooses which world record to update by the instance type. After the swap it
        // would only see the world.
        AdminsterDepletion();
        this.currentInstance = world;
        player.setXPos(worldXPos);
        player.setYPos(worldYPos);
        player.setCurrentlyOn(worldCurrentlyOn);
        // Writes 11 again at the saved world cell and restores the saved ground code beneath it.
        this.currentInstance.getMap()[player.getYPos()][player.getXPos()] =11;
    }
    
    public void DeEquipItem(int _itemIndex)
    {
        player.getInventory().RemoveItemFromEquipedInventory(_itemIndex);
    }
    
    public void EquipItem(int _itemIndex, int _inventorySlot)
    {
        // Only indexes below getCurrentArrayItems are equipped. Any other index is ignored without
        // a message.
        if(_itemIndex<player.getInventory().getCurrentArrayItems())
        {
            player.getInventory().AddItemToEquipedInventory(player.getInventory().GetAll()[_itemIndex], _inventorySlot);
        }
    }
    
    /**
     * Picks up the item at a cell of a combat instance if the player can carry it. An empty cell
     * or another instance type does nothing.
     */
    public void GetItemFromInstance(int _xPos, int _yPos)
    {
        if(this.currentInstance instanceof CombatInstance)
        {
            CombatInstance currentInstance = (CombatInstance)this.currentInstance;
            Item item = currentInstance.GetItemsOnPosition(_xPos, _yPos);
            if(item!=null)
            {
                if(player.CheckWeight(item))
                {
                    currentInstance.RemoveItemOnPosition(_xPos, _yPos);
                    player.getInventory().AddItem(item);
                    // The item holds the ground code from when it was dropped. Making that the
                    // player's ground replaces the 5 that marked the item, so stepping away puts
                    // the terrain back.
                    player.setCurrentlyOn(item.getCurrentlyOn());
                    itemsPickedup+=1;
                    messageQueue.AddMessages("You picked up the "+item.getName());
                    player.addToItemsPickedUp(1);
                }
                else
                {
                    messageQueue.AddMessages(item.getName()+" is to heavy");
                }
            }
        }
    }
    
    /**
     * Places an inventory item on the player's cell in a combat instance and returns true. It
     * refuses when the player's ground is already 5, or the index is not below the held count.
     */
    public boolean DropItem(int _itemIndex)
    {
        if(this.currentInstance instanceof CombatInstance)
        {
            if(_itemIndex<player.getInventory().getCurrentArrayItems() && player.getCurrentlyOn() != 5)
            {
                Item item = player.getInventory().RemoveItem(player.getInventory().GetAll()[_itemIndex]);
                item.setXPos(player.getXPos());
                item.setYPos(player.getYPos());
                // The ground code is stored in the item before the ground becomes 5, so that
                // GetItemFromInstance can restore it.
                item.setCurrentlyOn(player.getCurrentlyOn());
                ((CombatInstance)this.currentInstance).AddItemToCombatInstance(item);
                player.setCurrentlyOn((byte)5);
                messageQueue.AddMessages("You have dropped the "+item.getName());
                return true;
            }
        }
        return false;
    }
    
    /**
     * Finds the NPCs on the four neighbour cells that the player can talk to, using code 9 in a
     * village and 4 elsewhere. In a combat instance the result holds exactly the partners found
     * and may be empty. Otherwise the four-slot array comes back all null.
     */
    public NPC[] GetConversationPartners()
    {
        NPC[] currentNPCS = new NPC[4];
        int conversationSymbol = 4;
        int foundItems = 0;
        if(this.currentInstance instanceof Village)
        {
            conversationSymbol = 9;
        }
        if(this.currentInstance instanceof CombatInstance)
        {
            if(player.getXPos()-1 >=0)
            {
                if(this.currentInstance.getMap()[player.getYPos()][player.getXPos()-1] == conversationSymbol)
                {
                    currentNPCS[0] = ((CombatInstance)this.currentInstance).GetNPCOn(player.getXPos()-1, player.getYPos());
                    foundItems+=1;
                }
            }
            if(player.getXPos()+1 <this.currentInstance.getMap()[0].length)
            {
                if(this.currentInstance.getMap()[player.getYPos()][player.getXPos()+1] == conversationSymbol)
                {
                    currentNPCS[1] = ((CombatInstance)this.currentInstance).GetNPCOn(player.getXPos()+1, player.getYPos());
                    foundItems+=1;
                }
            }
            if(player.getYPos()+1 <this.currentInstance.getMap().length)
            {
                if(this.currentInstance.getMap()[player.getYPos()+1][player.getXPos()] == conversationSymbol)
                {
                    currentNPCS[2] = ((CombatInstance)this.currentInstance).GetNPCOn(player.getXPos(), player.getYPos()+1);
                    foundItems+=1;
                }
            }
            if(player.getYPos()-1 >=0)
            {
                if(this.currentInstance.getMap()[player.getYPos()-1][player.getXPos()] == conversationSymbol)
                {
                    currentNPCS[3] = ((CombatInstance)this.currentInstance).GetNPCOn(player.getXPos(), player.getYPos()-1);
                    foundItems+=1;
                }
            }
            // foundItems counts the non-null slots, so copying them in left, right, down, up order
            // fills the smaller array with no gaps.
            NPC[] rightSizedArray = new NPC[foundItems];
            int j = 0;
            for(int i =0; i<currentNPCS.length; i++)
            {
                if(currentNPCS[i]!=null)
                {
                    rightSizedArray[j] = currentNPCS[i];
                    j+=1;
                }
            }
            return rightSizedArray;
        }
        return currentNPCS;
    }
    
    /**
     * Replaces the world with a newly generated province and wraps the player to the opposite edge
     * on the crossed axis, keeping the other coordinate. System.gc only requests a collection;
     * this object keeps no reference to the old province. The saved world position is left
     * unchanged.
     */
    public void TransferToNewProvince(boolean _horizontal)
    {
        this.world = null;
        this.currentInstance = null;
        System.gc();
        // Always generated with false, unlike the 60% roll in NewGame.
        this.world = terrainGenerator.GenerateMap(false);
        this.currentInstance = this.world;
        if(_horizontal)
        {
            // Any column above 0 means the right edge was crossed, so the player lands in column
            // 0. From column 0 the player lands in the last column; for example, leaving left on a
            // map 200 cells wide gives x=199.
            if(player.getXPos() > 0)
            {
                player.setXPos((short)0);
            }
            else
            {
               player.setXPos((short)(this.world.getMap()[0].length-1));
            }
        }
        else
        {
            if(player.getYPos() > 0)
            {
                player.setYPos((short)0);
            }
            else 
            {
                player.setYPos((short)(this.world.getMap().length-1));
            }
        }
        // Reads the new ground code before writing 11, the same order as an ordinary step.
        player.setCurrentlyOn(this.currentInstance.getMap()[player.getYPos()][player.getXPos()]);
        this.currentInstance.getMap()[player.getYPos()][player.getXPos()] = 11;
        messageQueue.AddMessages("New Province");
        messageQueue.AddMessages("You enter the province of "+this.world.getName());
    }
    
    // Lowers the fill level by up to 50 each for monsters killed and items taken
    private byte CalculateDepletion()
    {
        // Each subtraction is applied only if the result stays above 0; otherwise that part is
        // skipped whole, not clamped. Example: filled 100 with 4 of 10 monsters killed drops by 20
        // to 80, and 5 of 5 items taken drops it by 50 to 30. Starting from 40, the items step
        // would be skipped.
        byte currentDepletion = filled;
        // The double cast keeps the ratio fractional. With a base of 0 the ratio is NaN or
        // infinity, the comparison is false, and nothing is subtracted.
        if(currentDepletion-(((double)monstersKilled/baseMonsters)*50)>0)
        {
            // The byte cast truncates, so a ratio worth 12.5 removes 12.
            currentDepletion -= (byte)(((double)monstersKilled/baseMonsters)*50);
        }
        if(currentDepletion-(((double)itemsPickedup/baseItems)*50)>0)
        {
            currentDepletion -= (byte)(((double)itemsPickedup/baseItems)*50);
        }
        // Prints the ratio, the counts and the result to standard output on every call.
        System.out.println("D:"+((double)monstersKilled/baseMonsters*50));
        System.out.println("Monsters Killed: "+monstersKilled+"/"+baseMonsters);
        System.out.println("Depletion: "+currentDepletion);
        return currentDepletion;
    }
    
    /**
     * For a dungeon or ruin, writes the new fill level to the world record at the saved world
     * position. It then zeroes all four counters for any instance, so the next visit starts from
     * zero.
     */
    private void AdminsterDepletion()
    {
        if(this.currentInstance instanceof Dungeon)
        {
            world.SetDungeonFilledOnPosition(worldXPos, worldYPos, CalculateDepletion());
        }
        if(this.currentInstance instanceof Ruin)
        {
            world.SetRuinFilledOnPosition(worldXPos, worldYPos, CalculateDepletion());
        }
        monstersKilled=0;
        itemsPickedup=0;
        baseItems=0;
        baseMonsters=0;
    }
    
    /**
     * Restores full hitpoints only in a village and reports whether that happened.
     */
    public boolean Rest()
    {
        if(currentInstance instanceof Village)
        {
            player.setCurrentHitpoints(player.getMaxHitPoints());
            messageQueue.AddMessages("You are well rested and fit for an  other day");
            return true;
        }
        messageQueue.AddMessages("You can not rest here");
        return false;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
    
    /**
     * Each move applies every usable item once: it heals by the item's health effect, capped at
     * the maximum, and spends one use. An item is removed only after its uses go below zero, so
     * one starting at 2 uses heals on 3 turns. Index i in the usable array is used as the index
     * into the equipped array.
     */
    private void UseItems()
    {
        Item[] usableItems = player.getInventory().GetUsableItems();
        for(int i = 0; i<usableItems.length; i++)
        {
            if(usableItems[i]!=null)
            {
                if(((player.getCurrentHitpoints() + usableItems[i].getHealthEffect()) 
                       > player.getMaxHitPoints()))
                {
                    player.setCurrentHitpoints(player.getMaxHitPoints());
                }
                else
                {
                    player.setCurrentHitpoints(player.getCurrentHitpoints() + usableItems[i].getHealthEffect());
                }
                usableItems[i].setUses((short)(usableItems[i].getUses()-1)); 
                if(usableItems[i].getUses()<0)
                {
                    player.getInventory().DeleteFromEquipedArray(i);
                    // The message reads the name from the local array entry, which the deletion
                    // above leaves in place.
                    messageQueue.AddMessages(usableItems[i].getName()+" has been depleted");
                }
                else
                {
                    player.getInventory().UpdateFromEquipedArray(i,usableItems[i]);
                }
         
            }
        }
    }
    
    /**
     * Each move calls this. Counting down from 100 to 0 takes 101 calls, and the last one raises
     * the world's fill levels by 1 and restarts the count.
     */
    private void ReplenishInstances()
    {
        if(timeReplanished==0)
        {
            world.UpdateFilled((byte)1);
            timeReplanished=100;
        }
        else
        {
            timeReplanished-=1;
        }
    }
    
    /**
     * Spends one undivided point on a stat: 0 strength, 1 defence, 2 attack skill, 3 defence
     * skill, 4 intelligence. Any other index still uses up the point, and with no points left
     * nothing happens.
     */
    public void AddSkillPoints(int _skillRaised)
    {
        if(player.getUndividedSkillpoints()>0)
        {
            switch(_skillRaised)
            {
                case 0:
                    player.addToStrenght(1);
                    break;
                case 1:
                    player.addToDefence(1);
                    break;
                case 2:
                    player.addToAttackSkill(1);
                    break;
                case 3:
                    player.addToDefenceSkill(1);
                    break;
                case 4:
                    player.addToIntelligence(1);
                    break;
                default:
                    break;
            }
            player.setUndividedSkillpoints((short)(player.getUndividedSkillpoints()-1));
        }
    }

    public byte getWorldCurrentlyOn() {
        return worldCurrentlyOn;
    }

    public short getWorldXPos() {
        return worldXPos;
    }

    public short getWorldYPos() {
        return worldYPos;
    }

    public void setWorldXPos(short worldXPos) {
        this.worldXPos = worldXPos;
    }

    public void setWorldYPos(short worldYPos) {
        this.worldYPos = worldYPos;
    }

    public void setWorldCurrentlyOn(byte worldCurrentlyOn) {
        this.worldCurrentlyOn = worldCurrentlyOn;
    }

    /**
     * setWorld and setCurrentInstance neither place the player nor write 11. Whoever swaps the
     * maps has to keep the player's position and ground code consistent with them.
     */
    public void setWorld(World world) {
        this.world = world;
    }

    public void setCurrentInstance(Instance currentInstance) {
        this.currentInstance = currentInstance;
    }
    
    /**
     * Works only in a village. The index is checked against GetAll().length and the slot must be
     * non-null. Gold is added before the item is removed from the inventory.
     */
    public void SellItem(int _itemIndex)
    {
        if(currentInstance instanceof Village)
        {
            if(_itemIndex < player.getInventory().GetAll().length)
            {
                Item item = player.getInventory().GetAll()[_itemIndex];
                if(item != null)
                {
                    player.setGold(player.getGold()+item.getValue());
                    player.getInventory().RemoveItem(item);
                }
            }
        }
    }
    
    /**
     * After a step on the world there is a 5% roll, nextInt(100) below 5, for an ambush, skipped
     * when the ground code is 6, 8 or 9. It enters the instance for the current ground through
     * GotoInstance, which reports that there is none when that code has no instance.
     */
    private void CreateAmbush()
    {
        if(random.nextInt(100)<5 && currentInstance instanceof World && player.getCurrentlyOn()!=6 && player.getCurrentlyOn()!=8 &&  player.getCurrentlyOn()!=9)
        {
            messageQueue.AddMessages("You where ambushed by monsters");
            GotoInstance(player.getXPos(),player.getYPos());
        }
    }

    public MessageQueue getMessageQueue() {
        return messageQueue;
    }
}
