/*
 * Runs one night motorbike race on a 240 by 320 full-screen canvas. run loads the level's
 * backgrounds, stage tables and sprites and then sets ready, and each paint call both advances the
 * race by one frame and draws it. paint reads the key state left by keyPressed and keyReleased,
 * moves progress through 23 stages of straight or bent road, and spawns roadside blocks and nitro
 * pickups. It hands per-scanline and per-frame work to the rival bikes and turn effects held by
 * the midlet. The fields are the race state shared by paint and its helpers, and reset returns
 * most of them to start values; when a race ends, paint adds to score, updates HighScores on a win
 * and switches the display back to the menu canvas.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Timers here count paint calls, mostly through frameCounter, so every speed and duration below is
 * in frames, not time.
 */
public final class RaceCanvas extends FullCanvas implements Runnable 
{
       
	  /**
	   * Added to once at each race end and never cleared by reset, so it sums scoreAdded over
	   * every race run on this canvas.
	   */
	  int score=0;         
      /**
       * Gives access to the menu canvas, the display, the three rival bikes and the four turn
       * effects; paint reads and writes their fields directly.
       */
      NightRiders_N240_320 midlet;

      /**
       * Set once in the constructor to 240 by 320; all layout arithmetic below assumes these
       * values.
       */
      int screenWidth;	  
      private int screenHeight;
       /**
        * 0 and 1 choose between two bike image sets in run; any other value loads no bike images
        * at all.
        */
       int bikeSkin;
       /**
        * 1 to 3; selects backgrounds, stage tables, road colours and checkpoint stages, and is
        * raised after a won race once riderCount passes 3, capped at 3.
        */
       int level;    
        /**
         * Number of rivals raced, 1 to 3; the player makes one more, so the place shows as for
         * example "2/4". A won race raises it, wrapping to 1 with the next level.
         */
        int riderCount;     
      /**
       * Drives the acceleration bands while fullSpeed is false: 18 at the start, 16 after the bike
       * runs off the road and 32 after a block hit, so a hit gives the longest slow-down. Once
       * finished is set it counts up instead.
       */
      private int countdownTimer = 18;       
      /**
       * Half of it is the largest roadShift the bend wobble reaches before turning back; it is set
       * to 14 - roadStep.
       */
      private int wobbleLimit;
       /**
        * Counts non-paused frames; its remainders pace blinking, stripe flicker, smoke, the start
        * lights and the clock.
        */
       int frameCounter; 
       // roadMode: 0 straight, 1 and 2 bend the road to either side
       private int roadMode = 0;
      /**
       * Collects distance each racing frame; whenever it reaches 10 it is cleared and progress
       * moves one step, so any excess over 10 is dropped.
       */
      private int distanceCounter ;
       /**
        * Copied from progress every frame and then halved on selected scanlines in a bend, so the
        * far part of the road is shifted most.
        */
       int roadOffset = 1;     
       /**
        * y of scanline 0 of the road in the 56 px translated space, which is screen y 156.
        */
       private int roadTop = 100;  
       /**
        * Base road width; each edge sits roadWidth/2 from the centre before curve and spacing
        * terms are added.
        */
       int roadWidth = 100;  								
       /**
        * A roll in 0 to maxEvents - 1 taken while no event runs: 1 is a road block, 2 a nitro
        * pickup, other rolls start nothing, and 3 marks an event that just ended.
        */
       private int trafficType;
       /**
        * Climbs by 10 per step (20 under nitro) to stageSpeeds[stageIndex], then, with
        * reachedTarget set, falls back by the same steps to 0, where the stage ends.
        */
       int progress;
       /**
        * Extra sideways wobble added to bent-road scanlines below the point where roadOffset
        * reaches 0; cleared every frame and rebuilt by drawRoad.
        */
       int roadShift;     
       /**
        * Which listed scanline last halved roadOffset: 1 for scanline 0 up to 14 for scanline 91.
        */
       private int roadStep;    
       /**
        * 0 to 38; picks which checkpoint band is drawn and stops at 38, where the checkpoint hides
        * again.
        */
       private int checkpointFrame;
       /**
        * Horizontal drift of the event sprite from its base x; negative for left-side events.
        */
       int sideOffset;       
       /**
        * Downward drift of the event sprite from its start at y 90.
        */
       private int dropOffset;
       /**
        * Age of the current event in steps, 0 when none runs; 15 is the block collision step and
        * 20 ends the event.
        */
       private int eventCounter;
       /**
        * Animated offset of the soil line under the bike; grows by 2 to 16 per frame and is
        * wrapped back to 0 by drawBike.
        */
       private int shakeOffset;
       /**
        * Limit for boostTimer. boostTimer rises once every 4 frames under nitro, so a boost ends
        * after 70 rises, about 280 frames, unless the fire key is released first.
        */
       private int maxBoost = 69;
       private int boostTimer;
       /**
        * Race clock starting at 30; drawNumber takes 1 off every 10 frames, each checkpoint adds
        * 30, and 0 or less ends the race.
        */
       int timeLeft;
       /**
        * Set from 4 down to 1 as the block sprite steps through its nearer images.
        */
       int blockFrame;       
       /**
        * End offsets of the speedometer needle from its pivot, chosen per speedLevel in
        * updateSpeedometer.
        */
       private int hudLineX;
       private int hudLineY; 
       /**
        * x of the yellow marker on the 50 px progress track; raised by 1 at each stage target and
        * each return to 0, and set to 46 when the last stage ends.
        */
       private int progressBar;
       /**
        * Even number shown by the speedometer digits, eased by 2 per frame toward the ceiling of
        * the current speedLevel.
        */
       private int shownSpeed;    
       /**
        * Player's place from countRiders, refreshed only before game over; levelComplete needs it
        * to be 1.
        */
       int racePosition;
       /**
        * 0 to 11; chooses the needle angle and the speed ceiling.
        */
       private int speedLevel;       
       /**
        * Left x of the three background segments before scrollOffset is added; they stay
        * bgSegWidth apart and paint shifts the chain when a segment leaves the screen.
        */
       private int bgSegX2; 
       private int bgSegX1; 
       private int bgSegX3;     
       private int bgSegWidth;     
       /**
        * Start light shown before the race: 3, 2, 1, then 0 for the go image; dropping below 0
        * ends the countdown.
        */
       private int startStage = 3;   
       		
       /**
        * Passed to playMusic every frame; the rules for its value are in paint.
        */
       private int musicVolume;        
       /**
        * Roll range for events: 20 on level 1 and 10 on levels 2 and 3, so each roll starts an
        * event with chance about 1 in 10 or 1 in 5.
        */
       private int maxEvents;
               
       /**
        * Frames since the race ended; the score and screen change happen only on the frame where
        * it equals 51.
        */
       int endTimer;
       /**
        * Grows by 100 for each nitro pickup taken; paid into score at the end.
        */
       int bonus;
       /**
        * Grows by 500 for each checkpoint started; paid into score at the end.
        */
       int checkpointBonus;
       int scoreAdded;
        /**
         * Road narrowing term, 45 down to 20 and back, following cycleTimer; it also selects the
         * lane and sign offsets.
         */
        int roadSpacing;       
        private int levelSwapTimer;
        /**
         * Counts racing frames through a 219-frame cycle of roadSpacing values.
         */
        private int cycleTimer;
        /**
         * x offsets of the block collision box for left and right events.
         */
        int laneOffsetL;
        int laneOffsetR;
        /**
         * Base x values for signs, event sprites and pickup boxes, chosen together with
         * roadSpacing.
         */
        private int signPosL1;
        private int signPosL2;
        private int signPosR1;
        private int signPosR2;
        private int signPosR3 ;
        private int signPosR4;
        /**
         * Inset of the coloured lane lines from the road edges; always roadSpacing - 10 while
         * racing.
         */
        private int trafficSpacing;
       /**
        * Current stage, 0 to 22; indexes stagePattern and stageSpeeds.
        */
       int stageIndex;
       /**
        * Lean of the player's bike, -12 to 12; negative while steering left.
        */
       int steerAngle;      
       private int randomTemp;
       /**
        * Horizontal shift of the road and everything drawn on it; starts at -30, steering moves it
        * by up to 10 per frame and a bend pushes it 7 per frame.
        */
       int roadCurve ;       
       /**
        * Background shift: +1 per frame of left steering and -1 per frame of right steering.
        */
       private int scrollOffset ;
       /**
        * How long each steering key has been held, weighted 4 per frame under nitro; picks how
        * fast roadCurve moves and is pinned at 9.
        */
       private int leftHoldCount, rightHoldCount ;         
               
       /**
        * Set once the start lights have run; enables the race key and the clock.
        */
       private boolean countdownDone;
       /**
        * Flips which of the two scanline band sets is drawn lit, so toggling it makes the stripes
        * appear to move.
        */
       private boolean stripesHidden;
       /**
        * fullSpeed: the acceleration countdown has run out. finished: the race is winding down and
        * racing will be cleared shortly.
        */
       boolean fullSpeed, finished;
       private boolean wobbleStarted, wobbleReturning;
       /**
        * Set when progress reaches the stage target; from then progress falls back and the next
        * bend arrow is shown.
        */
       private boolean reachedTarget;
       /**
        * True while the bike lies wholly beside the road on that side; stops steering from moving
        * the road further that way.
        */
       private boolean leftBlocked, rightBlocked;
       /**
        * While false the checkpoint is drawn; set again once checkpointFrame reaches 38.
        */
       private boolean checkpointHidden = true;
       /**
        * Set when a block catches the bike; the bike blinks, the event freezes and speed drops
        * until the countdown clears it.
        */
       private boolean hitByTraffic;
       /**
        * Turn effects are drawn, and three of them rewound, only while this is true.
        */
       private boolean turnEffectsReady;
       /**
        * nitro: the boost is active, only while fire is held and boostTimer is within maxBoost.
        * pickupTaken: latched for the current pickup event.
        */
       boolean nitro; private boolean pickupTaken;
       /**
        * Set by taking a pickup; nitro can only start while it is true, and it clears when a boost
        * runs out.
        */
       private boolean nitroReady;
       /**
        * True from an event's spawn until its counter reaches 20; drawTraffic runs only then.
        */
       private boolean eventActive;
       /**
        * Which background segments are on screen this frame. bonusGiven stops a checkpoint adding
        * time more than once.
        */
       private boolean bgVisible2, bgVisible1, bgVisible3, bonusGiven;
       /**
        * gameOver: the race has ended for any reason. levelComplete: it ended at the last stage in
        * first place.
        */
       boolean gameOver; private boolean levelComplete;         
     
       
       /**
        * "left", "right" or empty, compared with ==; that matches because every value stored here
        * is a string literal and equal literals are the same interned object, so keep assigning
        * literals.
        */
       private String keyDirection="";
       boolean soundOn=false;
       /**
        * Side of the current event, "left" or "right"; compared by reference like keyDirection, so
        * it also takes literals only.
        */
       String sideName="";
     
       
       /**
        * Freezes all game logic; paint draws only the pause box while it is set.
        */
       private boolean paused = false;
       /**
        * Set by the up key after the start lights; cleared when the wind-down after finished
        * completes.
        */
       boolean racing;
       /**
        * Step of the four-image exhaust flame animation, 1 to 4.
        */
       private int nitroFrame;
       /**
        * Keeps the flame playing for one full cycle after a boost starts, even if nitro ends
        * sooner.
        */
       private boolean nitroPlaying = false;
       /**
        * Flame position, updated by drawBike only for the upright and full-lean frames.
        */
       private int nitroX ;
       private int nitroY;
       
       /**
        * Sign visibility flags; sideSelected holds off the open sign while the girl sign plays on
        * the left.
        */
       private boolean openSignShown  = false;
       private boolean girlSignShown  = false;
       private boolean sideSelected  = false;
       
       /**
        * Per-sign animation step (0 to 20), frames since the sign was last shown, direction (0
        * left, otherwise right) and accumulated drift.
        */
       private int openSignFrame;
       private int openSignTimer;
       private int openSignDir;
       private int openSignOffsetX;
       private int openSignOffsetY;          
       private int girlFrame;
       private int girlTimer;
       private int girlDir;
       private int girlOffsetX;
       private int girlOffsetY;
       private int blinkTimer ;
       
       /**
        * The two background images of the current level; bgSeg1 to bgSeg3 each point at one of
        * them.
        */
       private Image bgImageB;
       private Image bgImageA;
       private Image bgSeg1;
       private Image bgSeg2;
       private Image bgSeg3;
       /**
        * bikeImage is the frame picked by drawBike; bikeLean1 to 3 are used for right leans and
        * the Alt set of the same rank for left leans.
        */
       Image bikeImage, bikeUpright; private Image bikeLean1, bikeLean2, bikeLean3;
       /**
        * currentBlock and currentNitro hold the growing event sprite, stepped through blockA to D
        * and nitroA to D as the event nears.
        */
       private Image bikeLeanAlt1, bikeLeanAlt2, bikeLeanAlt3, currentBlock, blockA;
       private Image blockB,blockC, blockD,   currentNitro;
       private Image nitroA;
      private Image nitroB;
     private Image nitroC;
    private Image nitroD;
    
    /**
     * Nitro gauge images drawn by drawNitroBar.
     */
    private Image nitroBarFull;
 private Image nitroBarEmpty;
 private Image speedometerImage;
 /**
  * Nine checkpoint images, one per band size, from the far band to the near one.
  */
 private Image checkImage1;
 private Image checkImage2;
 private Image checkImage3;
 private Image checkImage4;
 /**
  * Red digits for the clock, drawn by drawDigit type 1; numDigit0 to 9 are the speedometer digits
  * for type 2.
  */
 private Image checkImage5, checkImage6, checkImage7, checkImage8, checkImage9, redDigit0, redDigit1, redDigit2, redDigit3, redDigit4;
 private Image redDigit5, redDigit6, redDigit7, redDigit8, redDigit9;
 /**
  * arrowTurnImage warns of the next bend; startImage1 to 3 and goImage are the start lights, set
  * to null after each countdown.
  */
 private Image arrowTurnImage, goImage;
 private Image startImage1,startImage2,startImage3;
 private Image numDigit0,numDigit1,numDigit2,numDigit3,numDigit4,numDigit5,numDigit6,numDigit7,numDigit8,numDigit9;
 /**
  * userNitroImages are the four flame frames; girlSignImages and openSignImages are the frames of
  * the two roadside sign animations.
  */
 private Image smokeImage1,smokeImage2, userNitroImages[]=new Image[4], girlImage, girlSignImages[]=new Image[4];
 private Image openSignImage, openSignImages[]=new Image[5];
 /**
  * Shared random source for event rolls, event sides and the girl sign side.
  */
 private Random rng = new Random();
 /**
  * Replaced in run by the level's own tables; the reference is assigned, so these names and the
  * level tables share one array.
  */
 int stagePattern[]=new int[23];
  private int stageSpeeds[]=new int[23];
  /**
   * Set at the end of run, whether or not every image loaded.
   */
  boolean ready;
  
 /**
  * Per-stage road shape for level 1: 0 straight, 1 and 2 bends to either side. Each pattern has 23
  * entries, one per stage.
  */
 private int cityPattern[]={0, 1, 2,  0, 1,  0, 2,  1, 0, 0,  1, 0,  0, 2,  0, 2,  0, 1,  0, 2,  0, 0, 1};
 /**
  * Per-stage progress targets for level 1. At full speed progress moves 10 about every second
  * frame, so the first stage, 250, takes about 25 steps up and 25 back, near 100 frames.
  */
 private int citySpeeds[]={250, 25, 100, 75, 220, 100, 150, 125, 200, 150, 125, 125, 100, 250, 75,  175, 125, 150, 100,75, 25, 125, 275};
  /**
   * Level 2 shapes and targets, laid out like the level 1 tables.
   */
  private int melbournePattern[]={0, 2, 0,  0, 1, 0,  1, 0,  1, 0, 1, 0,  2, 0,  2, 0,  2, 0,  2, 0, 2,  0, 1};
  private int melbourneSpeeds[]={250, 250, 75, 100, 220, 100, 125, 150, 200, 125, 125, 150, 100, 25, 75, 150, 175, 125, 100,75, 25, 125, 275};
 
  /**
   * Level 3 shapes and targets, laid out like the level 1 tables.
   */
  private int detroitPattern[]={0, 1, 2,  0, 0, 1,  0, 2, 0, 2,  1, 0,2, 0, 1, 2,  0, 1,  0, 0, 0, 2,  1};
   private int detroitSpeeds[]={250, 100, 25, 220, 75, 150, 100, 200, 125, 125, 150, 100, 250, 125, 175, 75, 150, 125, 75,100, 125, 25, 275};  
  
    
  /**
   * Sets screen size and start values only; no image exists until run has loaded them, and paint
   * reads bikeImage, so run must finish first.
   */
  RaceCanvas(NightRiders_N240_320 midlet)
  {               
       this.midlet=midlet;         
       screenWidth=240;
       screenHeight=320;
       frameCounter=0;     
       roadCurve = -30;
       timeLeft = 30;
       level = 1;
       riderCount = 1;
       maxEvents = 20;
       nitroFrame = 0;
       openSignFrame = 0;
       girlFrame = 0;
       blinkTimer = 0;
  }
          		  
  /**
   * Loads everything for the current level and bikeSkin. Backgrounds and bike frames load on every
   * call; the other images load only when their field is null, so they stay cached across races.
   * Any failed load jumps past every later load in the block, and ready is set either way.
   */
  public final void run() 
  {            
     try
     {
    // Each level points stagePattern and stageSpeeds at its own tables and lays out three 176 px
    // background segments at -176, 0 and 176; a level outside 1 to 3 keeps the previous tables and
    // images.
    if (this.level == 1) 
      {
         bgImageB = Image.createImage("/orange-city2.png");
         bgImageA = Image.createImage("/orange-city1.png");
         stagePattern=cityPattern;
         stageSpeeds=citySpeeds;
         bgSegWidth = 176;
    	 bgSegX2 = 0;
         bgSegX1 = -176;
         bgSegX3 = 176;         
       }
       else if (this.level == 2) 
       {
       bgImageB = Image.createImage("/melburn1.png");
       bgImageA = Image.createImage("/melburn2.png");
       stagePattern=melbournePattern;
       stageSpeeds=melbourneSpeeds;
       bgSegWidth = 176;  
       bgSegX2 = 0;
       bgSegX1 = -176;
       bgSegX3 = 176;         
      }
      else if (this.level==3) 
      {        
         bgImageB = Image.createImage("/detroit2.png");
         bgImageA = Image.createImage("/detroit1.png");
          stagePattern=detroitPattern;
          stageSpeeds=detroitSpeeds;
          bgSegWidth = 176;   
          bgSegX2 = 0;
          bgSegX1 = -176;
          bgSegX3 = 176;             
       }
       // All three segments start on bgImageB; paint repoints them on its first frame, to bgImageA
       // on level 1.
       bgSeg1 = bgImageB;
       bgSeg2 = bgImageB;
       bgSeg3 = bgImageB;
      // Bike frames are loaded afresh on each call, so a bikeSkin change between races takes
      // effect.
      if (bikeSkin==0)
      {
        bikeUpright = Image.createImage("/bike0.png");
        bikeLean1 = Image.createImage("/bike1.png");
        bikeLean2 = Image.createImage("/bike2.png");
        bikeLean3 = Image.createImage("/bike3.png");
        bikeLeanAlt1 = Image.createImage("/bike4.png");
        bikeLeanAlt2 = Image.createImage("/bike5.png");
        bikeLeanAlt3 = Image.createImage("/bike6.png"); 
       }
      else if (bikeSkin==1)
      {
          bikeUpright = Image.createImage("/bike0a.png");
          bikeLean1 = Image.createImage("/bike1a.png");
          bikeLean2 = Image.createImage("/bike2a.png");
          bikeLean3 = Image.createImage("/bike3a.png");
          bikeLeanAlt1 = Image.createImage("/bike4a.png");
          bikeLeanAlt2 = Image.createImage("/bike5a.png");
          bikeLeanAlt3 = Image.createImage("/bike6a.png"); 
      }  
        // From here on images load only when null, so they are shared by every later race.
        if (checkImage1== null) 
        {
        checkImage1 = Image.createImage("/check1.png");
         }
       if (checkImage2== null) 
        {
        checkImage2 = Image.createImage("/check2.png");
         }  
          if (checkImage3== null) 
        {
        checkImage3 = Image.createImage("/check3.png");
         }
         if (checkImage4== null) 
        {
        checkImage4 = Image.createImage("/check4.png");
         }
           if (checkImage5== null) 
        {
        checkImage5 = Image.createImage("/check5.png");
         } 
         if (checkImage6== null) 
        {
        checkImage6 = Image.createImage("/check6.png");
         } 
          if (checkImage7== null) 
        {
        checkImage7 = Image.createImage("/check7.png");
         }  
          if (checkImage8== null) 
        {
        checkImage8 = Image.createImage("/check8.png");
         } 
          if (checkImage9== null) 
        {
        checkImage9 = Image.createImage("/check9.png");
         }   
         if (redDigit0== null) 
        {
        redDigit0 = Image.createImage("/0.png");
         }
         if (redDigit1== null) 
        {
        redDigit1 = Image.createImage("/1.png");
         }
         if (redDigit2== null) 
        {
        redDigit2 = Image.createImage("/2.png");
         }    
         if (redDigit3== null) 
        {
        redDigit3 = Image.createImage("/3.png");
         }
         if (redDigit4== null) 
        {
        redDigit4 = Image.createImage("/4.png");
         }
         if (redDigit5== null) 
        {
        redDigit5 = Image.createImage("/5.png");
         }
         if (redDigit6== null) 
        {
        redDigit6 = Image.createImage("/6.png");
         }
         if (redDigit7== null) 
        {
        redDigit7 = Image.createImage("/7.png");
         }
         if (redDigit8== null) 
        {
        redDigit8 = Image.createImage("/8.png");
         }
         if (redDigit9== null) 
        {
        redDigit9 = Image.createImage("/9.png");
         }         
         if (numDigit0== null) 
        {
        numDigit0 = Image.createImage("/n10.png");
         }
         if (numDigit1== null) 
        {
        numDigit1 = Image.createImage("/n01.png");
         }
         if (numDigit2== null) 
        {
        numDigit2 = Image.createImage("/n02.png");
         }    
         if (numDigit3== null) 
        {
        numDigit3 = Image.createImage("/n03.png");
         }
         if (numDigit4== null) 
        {
        numDigit4 = Image.createImage("/n04.png");
         }
           if (numDigit5== null) 
        {
        numDigit5 = Image.createImage("/n05.png");
         }
         if (numDigit6== null) 
        {
        numDigit6 = Image.createImage("/n06.png");
         }
         if (numDigit7== null) 
        {
        numDigit7 = Image.createImage("/n07.png");
         }
         if (numDigit8== null) 
        {
        numDigit8 = Image.createImage("/n08.png");
         }
         if (numDigit9== null) 
        {
        numDigit9 = Image.createImage("/n09.png");
         }                
         if (nitroA== null) 
        {
        nitroA = Image.createImage("/unitnitro4.png");
         }
          if (nitroB== null) 
        {
        nitroB = Image.createImage("/unitnitro3.png");
         }
          if (nitroC== null) 
        {
        nitroC = Image.createImage("/unitnitro2.png");
         }
          if (nitroD== null) 
        {
        nitroD = Image.createImage("/unitnitro1.png");
         }
          if (blockA== null) 
        {
        blockA = Image.createImage("/block1.png");
         }
         if (blockB== null) 
        {
        blockB = Image.createImage("/block2.png");
         }
         if (blockC== null) 
        {
        blockC = Image.createImage("/block2a.png");
         }
         if (blockD== null) 
        {
        blockD = Image.createImage("/block3.png");
         }
         // paint sets goImage and the start images to null after each countdown, so these checks
         // load them again for the next race.
         if (goImage== null) 
        {
        goImage = Image.createImage("/go.png");
         } 
         if (startImage1== null) 
        {
        startImage1 = Image.createImage("/start1.png");
         }
           if (startImage2== null) 
        {
        startImage2 = Image.createImage("/start2.png");
         }
          if (startImage3== null) 
        {
        startImage3 = Image.createImage("/start3.png");
         }      
         if (nitroBarFull== null) 
        {
        nitroBarFull = Image.createImage("/nitrofull1.png");
         } 
          if (nitroBarEmpty== null) 
        {
        nitroBarEmpty = Image.createImage("/nitrofull.png");
         }
          if (speedometerImage== null) 
        {
        speedometerImage = Image.createImage("/speedometer.png");
         }     
         if (arrowTurnImage== null) 
        {
        arrowTurnImage = Image.createImage("/arrowturn.png");
         }
         // Four flame frames and four girl-sign frames share one loop; the open sign has five
         // frames.
         for(int i=0;i<4;i++)
         {  
           if (userNitroImages[i]== null) 
           {
            userNitroImages[i] = Image.createImage("/usernitro"+i+".png");
           }  
           if (girlSignImages[i]== null) 
           {
            girlSignImages[i] = Image.createImage("/girlsign"+i+".png");
           }              
         }
         for(int i=0;i<5;i++)
         {         
           if (openSignImages[i]== null)
           {
            openSignImages[i] = Image.createImage("/opensign"+i+".png");
           }               
         }  
         if (smokeImage1== null) 
        {
        smokeImage1 = Image.createImage("/smoke1.png");
         }         
         if (smokeImage2== null) 
        {
        smokeImage2 = Image.createImage("/smoke2.png");
         }
         // Initial sprite picks for the first frame; reset repeats the same picks.
         bikeImage=bikeUpright;
         currentBlock = blockA;
         currentNitro = nitroA;
         openSignImage = openSignImages[0];
         girlImage = girlSignImages[0];
        } 
        catch (Exception e) {}                       			
         ready=true;       	
 }
                 
       /**
        * Runs when this canvas is shown; drops the menu canvas's references to its artwork so
        * those images can be collected while racing.
        */
       public final void showNotify()
       {                    	    
 	    if( midlet.menuCanvas.orangeGirlImage!=null)midlet.menuCanvas.orangeGirlImage=null;
 	    if( midlet.menuCanvas.melbourneGirlImage!=null)midlet.menuCanvas.melbourneGirlImage=null; 
 	    if( midlet.menuCanvas.detroitGirlImage!=null)midlet.menuCanvas.detroitGirlImage=null; 
 	    if( midlet.menuCanvas.orangeCityImage!=null)midlet.menuCanvas.orangeCityImage=null; 
 	    if( midlet.menuCanvas.melbourneCityImage!=null)midlet.menuCanvas.melbourneCityImage=null;
 	    if( midlet.menuCanvas.detroitCityImage!=null)midlet.menuCanvas.detroitCityImage=null;
 	    if( midlet.menuCanvas.citySelectImage!=null)midlet.menuCanvas.citySelectImage=null;                         	
 	    if( midlet.menuCanvas.menuBackground!=null)midlet.menuCanvas.menuBackground=null;
 	    if( midlet.menuCanvas.lockImage!=null)midlet.menuCanvas.lockImage=null;
 	    if( midlet.menuCanvas.buttonNormal!=null)midlet.menuCanvas.buttonNormal=null;
 	    if( midlet.menuCanvas.buttonSelected!=null)midlet.menuCanvas.buttonSelected=null;   	    	    
       } 
       /**
        * One call is one frame. Unless paused it updates music, background, steering, stage
        * progress, speed, events and end conditions, and draws road, rivals, bike and HUD in that
        * order. Many steps move the origin with translate, so check the running offset before
        * moving any drawing call.
        */
       public final void paint(Graphics g)
       {
       // DirectGraphics is used only to draw the mirrored bend arrow.
       DirectGraphics dg = DirectUtils.getDirectGraphics(g);
       if(!paused)
       {   
         // Clears the whole screen to black before the layers are drawn.
         g.setColor(0, 0, 0);
	    g.fillRect(0, 0, screenWidth, screenHeight);       
	                       			                    		   
         // musicVolume goes to playMusic every frame. Off the road or after game over it counts
         // down and jumps from 0 back to 10. When hit it drops 4 per frame with the same reset.
         // Under nitro it climbs 4 per frame up to 100. Otherwise it settles at 74 to 75.
         if(leftBlocked||rightBlocked||gameOver) 
         {         	         	
         	  musicVolume--; if(musicVolume<=0)musicVolume=10;
         }
         else 
         {
           if(hitByTraffic) 
           {         
         	  musicVolume=musicVolume-4;  if(musicVolume<=0)musicVolume=10;
           }
           else if(nitro)
           {
         	  musicVolume=musicVolume+4;  if(musicVolume>=100)musicVolume=100;
           }
           else
           {
         	   if(musicVolume<75) musicVolume++;
         	   else musicVolume--;
           }
          }
          midlet.menuCanvas.playMusic(musicVolume);
       	   
		   //Background        		
		 if((bgSegX1+scrollOffset>=0&&bgSegX1+scrollOffset<screenWidth)||(bgSegX1+bgSegWidth+scrollOffset>=0&&bgSegX1+bgSegWidth+scrollOffset<screenWidth))
	     {
	      // All three levels draw the same way here; only the image each segment points at
	      // differs.
	      if(level==1)g.drawImage(bgSeg1, bgSegX1+scrollOffset, 0, Graphics.TOP|Graphics.LEFT);
	      else
	      if(level==2)g.drawImage(bgSeg1, bgSegX1+scrollOffset, 0, Graphics.TOP|Graphics.LEFT);
	      else
	      if(level==3)g.drawImage(bgSeg1, bgSegX1+scrollOffset, 0, Graphics.TOP|Graphics.LEFT);
	      bgVisible1=true;
	     }
          else  bgVisible1=false;
	     if((bgSegX2+scrollOffset>=0&&bgSegX2+scrollOffset<screenWidth)||(bgSegX2+bgSegWidth+scrollOffset>=0&&bgSegX2+bgSegWidth+scrollOffset<screenWidth))
	     {
	      if(level==1)g.drawImage(bgSeg2,bgSegX2+scrollOffset, 0, Graphics.TOP|Graphics.LEFT);
	      else
	      if(level==2)g.drawImage(bgSeg2, bgSegX2+scrollOffset, 0, Graphics.TOP|Graphics.LEFT);
	      else
	      if(level==3)g.drawImage(bgSeg2,bgSegX2+scrollOffset, 0, Graphics.TOP|Graphics.LEFT);
	      bgVisible2=true;
	     }   
	     else  bgVisible2=false;
	     if((bgSegX3+scrollOffset>=0&&bgSegX3+scrollOffset<screenWidth)||(bgSegX3+bgSegWidth+scrollOffset>=0&&bgSegX3+bgSegWidth+scrollOffset<screenWidth))
	     {
	      if(level==1)g.drawImage(bgSeg3,bgSegX3+scrollOffset, 0, Graphics.TOP|Graphics.LEFT);
	      else
          if(level==2)g.drawImage(bgSeg3, bgSegX3+scrollOffset, 0, Graphics.TOP|Graphics.LEFT);
          else
	      if(level==3)g.drawImage(bgSeg3,bgSegX3+scrollOffset, 0, Graphics.TOP|Graphics.LEFT);
	      bgVisible3=true;
	     }
	     else  bgVisible3=false;
	     // With all three visible nothing moves; the segments are only repointed, to bgImageA on
	     // level 1 and bgImageB on levels 2 and 3.
	     if(bgVisible1&&bgVisible2&&bgVisible3)
	     {	     
	      if(level==1) 
          {	    
           bgSeg1 = bgImageA;
           bgSeg2 = bgImageA;
           bgSeg3 = bgImageA;     
          }
          else if(level==2) 
  	      {
  	       bgSeg1 = bgImageB;
           bgSeg2 = bgImageB;
           bgSeg3 = bgImageB;         
  	      }
  	      else if(level==3) 
  	      {
  	       bgSeg1 = bgImageB;
	       bgSeg2 = bgImageB;
	       bgSeg3 = bgImageB;             
  	      }	      
	     }
	     else if(bgVisible2&&bgVisible1)
         {	     
          // The right segment has left the screen, so the chain moves one width left. Example:
          // scrollOffset 64 puts the right segment at 240; after the shift the segments sit at
          // -352, -176 and 0, which with the offset cover -112 to 240 again.
          bgSegX1=bgSegX1-bgSegWidth;
          bgSegX2=bgSegX1+bgSegWidth;
          bgSegX3=bgSegX2+bgSegWidth;
          if(level==1) 
          {	    
           bgSeg1 = bgImageA;
           bgSeg2 = bgImageA;
           bgSeg3 = bgImageA;     
          }
          else if(level==2) 
  	      {
  	       bgSeg1 = bgImageB;
           bgSeg2 = bgImageB;
           bgSeg3 = bgImageB;         
  	      }
  	      else if(level==3) 
  	      {
  	       bgSeg1 = bgImageB;
	       bgSeg2 = bgImageB;
	       bgSeg3 = bgImageB;             
  	      }	      
	     }
	     else if(bgVisible2&&bgVisible3)
         {	        
           // The mirror case: the left segment has left the screen, so the chain moves one width
           // right and covers the screen again.
           bgSegX3=bgSegX3+bgSegWidth;	         
           bgSegX2=bgSegX3-bgSegWidth; 	           
           bgSegX1=bgSegX2-bgSegWidth; 	           	         
           if(level==1) 
           {	    
            bgSeg1 = bgImageA;
            bgSeg2 = bgImageA;
            bgSeg3 = bgImageA;     
           }
            else if(level==2) 
  	        {
  	         bgSeg1 = bgImageB;
             bgSeg2 = bgImageB;
             bgSeg3 = bgImageB;         
  	       }
  	          else if(level==3) 
  	       {
  	         bgSeg1 = bgImageB;
	         bgSeg2 = bgImageB;
	         bgSeg3 = bgImageB;             
  	       }	             
	     }
	     else if(!bgVisible1&&!bgVisible2&&!bgVisible3) 
         {
           // If no segment edge is on screen, bgImageA is drawn centred instead.
           if(level==1)g.drawImage(bgImageA, screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);  
           else
	       if(level==2)g.drawImage(bgImageA, screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);  
	       else
	       if(level==3)g.drawImage(bgImageA, screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);     
         }          				    	       	
	   	 //Grass
	   	 g.setColor(31, 10, 23);
		 // Grass band from y 158, 110 px tall, drawn before the origin is moved.
		 g.fillRect(0, 158, screenWidth, 110);		
	  				 	  
								
				// Steering control
		if(keyDirection=="")      
        {  
           // Return steering gradually to straight                  
                if (steerAngle > 0) 
                {                 	
                	// Under nitro the lean unwinds 2 per frame; from 1 the plain step finishes it,
                	// so a positive lean never passes below 0.
                	if (nitro&&steerAngle!=1)steerAngle = steerAngle-2;
                    else steerAngle--;
                } 
                else if (steerAngle < 0&&steerAngle!=-1)
                {                 	
                	if(nitro)steerAngle = steerAngle + 2;
                    else steerAngle=steerAngle+1;
                } 
                else 
                {
                    // A lean of -1 takes this branch and goes straight to 0.
                    steerAngle = 0;
                }
         } 
         else if(racing)
         {
           // Holding left leans the bike toward -12 and raises roadCurve by a step that grows with
           // hold time. Without nitro the steps run 1, 2, 4, 4, 6, 8, 8, then 10 every frame;
           // under nitro the count rises 4 per frame, giving 4 and then 10.
           if (keyDirection=="left") 
           {
        	   if(nitro) 
                {
                  leftHoldCount=leftHoldCount+4;
                  steerAngle = steerAngle -2;
                }
                else
                {
                  leftHoldCount++;
                  steerAngle = steerAngle -1;
                }             
	            // The lean is capped at 12 either way; the road keeps moving while the lean is
	            // capped.
	            if (steerAngle <= -12) steerAngle = -12; 	          
				// At the left road edge the road stops moving, though the lean still grows.
				if (!leftBlocked) 
				{										
					if(leftHoldCount<=1)roadCurve++; 
					else if(leftHoldCount<=2)roadCurve=roadCurve+2;
					else if(leftHoldCount<=4)roadCurve=roadCurve+4;
					else if(leftHoldCount<=5)roadCurve=roadCurve+6;
					else if(leftHoldCount<=7)roadCurve=roadCurve+8;
					else 
					{
					  roadCurve=roadCurve+10;
					  leftHoldCount=9;
					}
					// The background moves 1 px per steering frame while the road moves up to 10.
					scrollOffset++;
				}	          		            
           } 
           else if(keyDirection=="right") 
           {       	           
        	// Mirror of the left case: roadCurve falls by the same ramp and scrollOffset drops by
        	// 1.
        	if(nitro) 
            {
              rightHoldCount=rightHoldCount+4;
              steerAngle = steerAngle +2;
            }
            else
            {
              rightHoldCount++ ;
              steerAngle = steerAngle +1;
            }          
 	        if (steerAngle >= 12) steerAngle = 12; 	                             	      
		    if (!rightBlocked)
			{						
		      if(rightHoldCount<=1)roadCurve--; 
			  else if(rightHoldCount<=2)roadCurve=roadCurve-2;
			  else if(rightHoldCount<=4)roadCurve=roadCurve-4;
			  else if(rightHoldCount<=5)roadCurve=roadCurve-6;
			  else if(rightHoldCount<=7)roadCurve=roadCurve-8;
			  else 
			  {
			    roadCurve=roadCurve-10;
				rightHoldCount=9;
			  }
			  scrollOffset--;
			}		   	                           
          }
         }	                             
         // From here the origin is 56 px lower, so roadTop 100 lands at screen y 156.
         g.translate(0,56);
             // The sign timers count every frame and are zeroed only when their sign finishes its
             // run.
             frameCounter++;    openSignTimer ++;  girlTimer++; blinkTimer++;
             // The open sign first appears 150 frames in, once racing, and never while the girl
             // sign holds the left side.
             if(openSignTimer>=150&&!openSignShown&& racing&&!sideSelected) 
             {   	      	            
        	   randomTemp=0;
        	   if(randomTemp==0) openSignDir=0; 
        	   else openSignDir=1;        	   
               openSignShown  = true; 
               openSignFrame=0;
               openSignOffsetX = 0;
               openSignOffsetY = 0;
		       openSignImage = openSignImages[0];    
             }
             // The girl sign first appears 200 frames in. A roll of 0 puts it on the left only if
             // the open sign is not showing, and then sets sideSelected until it finishes;
             // otherwise it plays on the right.
             if(girlTimer>=200&&!girlSignShown&& racing) 
             {   	            
        	   randomTemp=Math.abs(rng.nextInt()%2);
        	   if(randomTemp==0&&!openSignShown)
        	   {
        	    girlDir=0; sideSelected = true; 
        	   }
        	   else  
        	   girlDir=1;        	   
               girlSignShown  = true; 
               girlFrame=0;
               girlOffsetX = 0;
               girlOffsetY = 0;
		       girlImage = girlSignImages[0];    
             } 
             // Over cycleTimer 1 to 218 roadSpacing is 45 for 150 frames, then 40, 35, 30 and 25
             // for five frames each, 20 from 171 to 210, then 25, 30, 35 and 40 for two frames
             // each. At 219 the timer resets and roadSpacing keeps 40 for that frame.
             if(racing)
             {
              cycleTimer++;              
                    if(cycleTimer<=150){roadSpacing =45;}
               else if(cycleTimer<=155){roadSpacing = 40;}
               else if(cycleTimer<= 160){roadSpacing = 35;}
               else if(cycleTimer<= 165){roadSpacing = 30;}
               else if(cycleTimer<= 170){roadSpacing = 25;}
               else if(cycleTimer<= 210){roadSpacing = 20;}
               else if(cycleTimer<= 212){roadSpacing = 25;}
               else if(cycleTimer<= 214){roadSpacing = 30;}
               else if(cycleTimer<= 216){roadSpacing = 35;}
               else if(cycleTimer<= 218){roadSpacing = 40;}               
               else{ cycleTimer = 0; }         
               // Each spacing sets trafficSpacing to roadSpacing - 10 with matching lane and sign
               // offsets; the layout for 45 is also the one used before racing.
               if(roadSpacing == 45) 
		       {
		        trafficSpacing = 35;
                laneOffsetL = 54; laneOffsetR = 80;
                signPosL1 = 54; signPosL2 = 75; 
                signPosR1 = 100-26; signPosR2 = 95-25;
                 signPosR3 = 74; signPosR4 = 75;  
		       }	             
              else if(roadSpacing == 40) 
              { 
               trafficSpacing = 30;
               laneOffsetL = 54; laneOffsetR = 75;
               signPosL1 = 100-46; signPosL2 = 110-25; 
               signPosR1 = 100-26; signPosR2 = 100-25;
               signPosR3 = 100-26; signPosR4 = 110-25;
              }       	                                 
              else if(roadSpacing == 35) 
              {
              trafficSpacing = 25;
              laneOffsetL = 54; laneOffsetR = 70;
              signPosL1 = 100-46; signPosL2 = 75; 
              signPosR1 = 100-26; signPosR2 = 105-25;
              signPosR3 = 100-26; signPosR4 = 110-25; 
              }         	                                 
              else if(roadSpacing == 30) 
              {
                trafficSpacing = 20;
                laneOffsetL = 70; laneOffsetR = 70;
                signPosL1 = 100-46; signPosL2 = 75; 
                signPosR1 = 100-36; signPosR2=105-25;
                signPosR3 = 100-26; signPosR4 = 110-25;
              }
              else if(roadSpacing == 25) 
              {
              trafficSpacing = 15;
              laneOffsetL = 70; laneOffsetR = 80;
                signPosL1 = 100-40; signPosL2 = 85; 
                signPosR1 = 100-36; signPosR2 = 110-25;
                signPosR3 = 100-26; signPosR4 = 115-25;
              }
              else if(roadSpacing == 20) 
              {
                trafficSpacing = 10;
                laneOffsetL = 70; laneOffsetR = 70;
                signPosL1 = 100-40; signPosL2 = 85; 
                signPosR1 = 100-36; signPosR2  = 100-25+15;
                signPosR3 = 100-40; signPosR4 = 100-25+20;
              }
             }
             else if(!racing)
             {
              // Before racing the road keeps the widest layout and roadSpacing is held at 45.
              roadSpacing =45;              
              trafficSpacing = 35;
              laneOffsetL = 54; laneOffsetR = 80;
              signPosL1 = 54; signPosL2 = 75; 
              signPosR1 = 100-26; signPosR2 = 95-25;
              signPosR3 = 74; signPosR4 = 75;    
             }
					   																							
            // One unit of distance per racing frame before game over; the speed block below adds
            // the rest.
            if(racing&&!gameOver)
			{						
			 distanceCounter++; 				 
			}
			if(!gameOver)
			{
			// Checked after the +1 above and before the speed block adds its share, so at full
			// speed from 0 the values seen here run 1, 9, 17, 8, 16, 8, 16, stepping every second
			// frame.
			if( distanceCounter>=10)// Increase road progress 
			{							 	  
			  distanceCounter = 0;
			  // Heading to the target adds, heading back subtracts, and nitro doubles the step
			  // either way.
			  if(reachedTarget)
			  {
			   if(nitro)progress=progress-20;
			   else progress=progress-10;
			  }
			  else
			  {
			   if(nitro)progress=progress+20;
			   else progress=progress+10;												 
			  }			  					  					  					  				  					  						  						 					
			 				 					  				  					  					  					      	
			  // A target hit counts as half a stage: the progress marker and each raced rival's
			  // horizon move one step.
			  if(progress>=stageSpeeds[stageIndex]) 
			  {     					  		                  
			   reachedTarget = true;
			   progressBar++;
			   midlet.leftBike.horizon++;
			   if(riderCount>1)midlet.centerBike.horizon++;
			   if(riderCount>2)midlet.rightBike.horizon++;	   	   				  
			   // turnEffectsReady becomes true only after the first turn effect's 24-frame animation
			   // ends. The other three effects are rewound only while it is true.
			   if(midlet.turnEffect1.frame>=24)                    
               {
                  midlet.turnEffect1.frame = 0;
                  midlet.turnEffect1.offsetX = 0;
                  midlet.turnEffect1.offsetY = 0;
                  midlet.turnEffect1.currentImage = TurnEffect.turnImage1;
                  midlet.turnEffect1.visible=false;  
                  turnEffectsReady=true;                        	    	    	    	    
                }                 	                
                if(turnEffectsReady)
                {
		                if(midlet.turnEffect2.frame>=24)
		                {
		                   midlet.turnEffect2.frame = 0;
		                   midlet.turnEffect2.offsetX = 0;
		                   midlet.turnEffect2.offsetY = 0;
		                   midlet.turnEffect2.currentImage = TurnEffect.turnImage1;
		                   midlet.turnEffect2.visible=false;                                          	    	    	    	    
		                }
		                if(midlet.turnEffect3.frame>=24)
		                {
		                   midlet.turnEffect3.frame = 0;
		                   midlet.turnEffect3.offsetX = 0;
		                   midlet.turnEffect3.offsetY = 0;
		                   midlet.turnEffect3.currentImage = TurnEffect.turnImage1;
		                   midlet.turnEffect3.visible=false;                                          	    	    	    	    
		                }
		                if(midlet.turnEffect4.frame>=24)
		                {     	     	     	  
		                   midlet.turnEffect4.frame = 0;
		                   midlet.turnEffect4.offsetX = 0;
		                   midlet.turnEffect4.offsetY = 0;
		                   midlet.turnEffect4.currentImage = TurnEffect.turnImage1;
		                   midlet.turnEffect4.visible=false;                     	    	    	    	    
		                }
                }                     	    	    			 
			   }        					               
			   else if( progress <=0)
			   {     					  		   	
				     // Back at 0 the stage ends: the marker and horizons move again, stageIndex
				     // moves on and the next road shape is loaded.
				     reachedTarget = false;
				     progressBar++;
				     midlet.leftBike.horizon++;	
				     if(riderCount>1)midlet.centerBike.horizon++;
				     if(riderCount>2)midlet.rightBike.horizon++;	   				  
				     // turnEffectsReady is cleared at a stage change only when all four effects have
				     // finished.
				     if(midlet.turnEffect1.frame>=24
				     &&midlet.turnEffect2.frame>=24
				     &&midlet.turnEffect3.frame>=24
				     &&midlet.turnEffect4.frame>=24)
                     {
                        turnEffectsReady = false;                                                                           	    	    	    	    
                     }                
			     // Clamps an overshoot: from 10 a nitro step of 20 gives -10, which becomes 0.
			     progress=  0;		
			     stageIndex++; 	
			     // After the 23rd stage the race ends. levelComplete needs racePosition 1, meaning no
			     // rival has a position above 0 at that moment. bonusGiven is set so this last
			     // checkpoint grants no time.
			     if(stageIndex>=23)          
                 {	    	 	   	 
                 	 // Wrapping stageIndex keeps the reads of stagePattern below and in later
                 	 // frames within the 23 entries.
                 	 stageIndex=0;
					 // 46 puts the marker at the right end of the 50 px progress track.
					 progressBar=46;
                	 checkpointFrame=0;
		  			 checkpointHidden=false;
		  			 bonusGiven = true;
		  			 gameOver=true;	
		  			 if(racePosition==1)levelComplete=true;	
                  }		  			                            
				  if(level==1||level==2)
				  {			   
	  			           // These stages start a checkpoint. checkpointFrame restarts the line
	  			           // animation, checkpointHidden false lets drawCheckpoint draw it, bonusGiven
	  			           // false allows one +30 to timeLeft, and checkpointBonus gains 500, which is
	  			           // added to the score at the end.
	  			           if( stageIndex==3||stageIndex==9||stageIndex==17)
	  			           {	  			        		  			      
	  			              checkpointFrame=0;
			  			      checkpointHidden=false;
			  			      bonusGiven = false;
			  			      checkpointBonus=checkpointBonus+500;
	  			           }	  			           
				  }
				  else if(level==3)
				  {			   
	  			           if( stageIndex==4||stageIndex==10||stageIndex==17)
	  			           {
	  			              checkpointFrame=0;
			  			      checkpointHidden=false;
			  			      bonusGiven = false;
			  			      checkpointBonus=checkpointBonus+500;
	  			           }	  			           
				  }
				  // Shape of the new stage; all three patterns start with 0, matching the roadMode
				  // reset gives the first stage.
				  roadMode = stagePattern[stageIndex];
              }       		         
		     }		    
		   }
		   
			if(racing)
			{
		       if(fullSpeed&&!finished)
		       {		       
		    	  // Stripes show on 1 frame in 2 under nitro and 1 in 3 otherwise, so the bands
		    	  // seem to race by; shakeOffset moves 16 or 8 px per frame.
		    	  if(nitro)
		    	  {
		             if(frameCounter%2==0) stripesHidden=false;
		             else stripesHidden=true;
		             shakeOffset=shakeOffset+16;
				  }
		    	  else
		    	  {
				     if(frameCounter%3==0) stripesHidden=false;
				     else stripesHidden=true;
				     shakeOffset=shakeOffset+8;
		    	  }
			     // Once fullSpeed is set, distance grows by 8 per frame (this 7 plus the 1 above),
			     // so progress steps about every second frame.
			     distanceCounter=distanceCounter+7;
	    	   }		     			             
			 else if(!fullSpeed&&!finished) 
			 {             
			  // On each racing frame while fullSpeed and finished are false, the countdown moves
			  // through bands. At 16 and above it hides stripes and adds 1 to distanceCounter. At 8
			  // to 15 it shows stripes, adds 2 and clears hitByTraffic. At 4 to 7 it adds 3, at 2 to
			  // 3 it adds 4 and at 1 it adds 5. At 0 the timer pins at 1 and fullSpeed is set. From the
			  // starting 18 that takes 2 + 8 + 4 + 2 + 1 frames.
			  countdownTimer--;
			  if(countdownTimer >=16)
			  {
			   stripesHidden = true; distanceCounter++ ;
			   if(nitro)shakeOffset=shakeOffset+4;
			   else shakeOffset=shakeOffset+2;
			  }
			  else if(countdownTimer >=8)
			  {hitByTraffic = false;
			   stripesHidden = false; distanceCounter=distanceCounter+2 ;
			   if(nitro)shakeOffset=shakeOffset+4;
			   else shakeOffset=shakeOffset+2;
			  }			  
			  else if(countdownTimer >=4)
			  {
			   stripesHidden = true;distanceCounter=distanceCounter+3 ;
			   if(nitro)shakeOffset=shakeOffset+8;
			   else shakeOffset=shakeOffset+4;
			  }
			  else if(countdownTimer >=2)
			  {
			   stripesHidden = false; distanceCounter=distanceCounter+4 ;
			   if(nitro)shakeOffset=shakeOffset+8;
			   else shakeOffset=shakeOffset+4;
			  }
			  else if(countdownTimer >=1)
			  {
			   stripesHidden = true;distanceCounter=distanceCounter+5 ;
			   if(nitro)shakeOffset=shakeOffset+12;
			   else shakeOffset=shakeOffset+6;
			  }
			  else
			  {
			    countdownTimer=1;fullSpeed=true;
			    distanceCounter=distanceCounter+6 ;			    
			    if(nitro)shakeOffset=shakeOffset+12;
			    else shakeOffset=shakeOffset+6;
			  }
			 }				 			
			 else if(finished)
			 {
                // After finished, countdownTimer rises every second frame and the stripes step
                // through the bands in reverse; once it passes 8 racing is cleared. From the
                // pinned value 1 that takes about 16 frames.
                if(frameCounter% 2 == 0) 
                {
                	countdownTimer++;            
                }                
                if(countdownTimer <=1)
                {                   
                    stripesHidden = true;                    
                }
                else if( countdownTimer <= 2) 
                {
                    stripesHidden = false;
                }
                else if(countdownTimer <= 4) 
                {
                  stripesHidden = true;
                }
                else if( countdownTimer <= 8) 
                {
                  stripesHidden = false;   
                }
                else 
                {
                  stripesHidden = true;
                  racing = false;                
                }
			 }
		   }               
			
			// leftBlocked is true when the bike's whole span, centred on x 120, fits between x 0
			// and the left road edge at 26 + roadCurve + roadShift; for a 40 px bike that needs
			// the sum to be at least 114. roadShift still holds last frame's wobble here and is
			// cleared below.
			leftBlocked = insideRange(0, screenWidth / 2 - bikeImage.getWidth() / 2, screenWidth / 2 - 44 - roadWidth / 2 + roadCurve+roadShift, bikeImage.getWidth());     
            // rightBlocked uses the strip from 184 + roadCurve + roadShift to the right screen
            // edge; for a 40 px bike spanning 100 to 140 that needs the sum to be at most -84.
            rightBlocked = insideRange(screenWidth / 2 + 44 + roadWidth / 2 + roadCurve+roadShift-30, screenWidth / 2-bikeImage.getWidth()/2, screenWidth - (screenWidth / 2 + 44 + roadWidth / 2 + roadCurve+roadShift), bikeImage.getWidth());               
            
		    // Running off the road at full speed restarts the countdown at 16, so the next frame
		    // falls into the 8 to 15 band, and stops every raced rival's slide and push.
		    if(fullSpeed&&(leftBlocked||rightBlocked))
            {
                       fullSpeed = false;
                       countdownTimer = 16;
                       midlet.leftBike.slide = 0;
         	    		 midlet.leftBike.pushOffset=0;
         	    		 if(riderCount>1)
         	    		 {
                         midlet.centerBike.slide = 0;
         	    		 midlet.centerBike.pushOffset=0;
         	    		 }
         	    		 if(riderCount>2)
         	    		 {    
         	    		 midlet.rightBike.slide = 0;
         	    		 midlet.rightBike.pushOffset=0;
         	    		 }
            }                                                                                                               				       		                        								                        		 				
				      // Per-frame road reset: the bend offset restarts from progress, and
				      // roadShift, roadStep and the wobble flags clear for drawRoad to rebuild. As
				      // progress rises through a bend stage and falls back, the bend deepens and
				      // then eases.
				      roadOffset = progress;
				      roadShift=0;    							      
				      roadStep=0;
				      wobbleStarted = false;
				      wobbleReturning = false;		    				     		       			  			  					    					
	   				// checkpointFrame advances every frame once fullSpeed is true, every other frame
	   				// before that, and never after finished. It stops at 38, where checkpointHidden is set
	   				// again and the checkpoint is no longer drawn.
	   				if(racing&&(fullSpeed || (!fullSpeed && frameCounter % 2 == 0))&&!finished)
	   				{ 
		    			if(checkpointFrame >= 38)
		    			{
		    			  checkpointFrame= 38;
		    			  checkpointHidden = true;
		    			  bonusGiven = false;
		    			}	
		    			else
		    			{
		    				// Under nitro the checkpoint animation runs twice as fast; the >= test
		    				// above catches a step that jumps past 38.
		    				if(nitro)checkpointFrame=checkpointFrame+2;
		    				else checkpointFrame++;
		    			}
	    			}	    				        				           	         		           	          
					  // && binds tighter than ||, so rivals advance when fullSpeed is false, or when
					  // the race is over without levelComplete. Under nitro at full speed they
					  // fall back instead: left and right by 1 per frame, centre every other
					  // frame.
					  if(countdownDone)
					  {   						
						if(nitro&&fullSpeed)
					    {
					      midlet.leftBike.position--;
					      if(frameCounter%2==0)
						  {
					        if(riderCount>1) midlet.centerBike.position--;
					      }
					      if(riderCount>2) midlet.rightBike.position--;				  
					    }                          
	                    else if(!fullSpeed|| gameOver&&!levelComplete)
	                    {					    
						  midlet.leftBike.position++;
						  if(riderCount>1)midlet.centerBike.position++;
						  if(frameCounter%2==0)
						  {
						    if(riderCount>2)midlet.rightBike.position++;	
					      }					      					      						
	                    }	                                            				         						
					  }
						// A rival beyond position 14 gains horizon every 24, 16 or 32 frames while
						// fullSpeed is false; one at 1 to 13 takes the player's progressBar.
						// Positions 14 and 0 or less match neither test.
						if(midlet.leftBike.position>14&&!fullSpeed&&frameCounter%24==0)midlet.leftBike.horizon++;
						else if(midlet.leftBike.position>0&&midlet.leftBike.position<14)midlet.leftBike.horizon=progressBar;
						if(riderCount>1)
						{
						 if(midlet.centerBike.position>14&&!fullSpeed&&frameCounter%16==0)midlet.centerBike.horizon++;
						 else if(midlet.centerBike.position>0&&midlet.centerBike.position<14)midlet.centerBike.horizon=progressBar;
						}
						if(riderCount>2)
						{
						 if(midlet.rightBike.position>14&&!fullSpeed&&frameCounter%32==0)midlet.rightBike.horizon++;
						 else if(midlet.rightBike.position>0&&midlet.rightBike.position<14)midlet.rightBike.horizon=progressBar;				   					
						}   			    
				// drawRoad also calls each raced rival's updateLane per scanline and, in bends,
				// draws the checkpoint.
				drawRoad(g); 					    
				// Rival collision checks and pushes run after the road is drawn and before events
				// and sprites, only for rivals riderCount includes.
				if(midlet.leftBike.depthStep==1)midlet.leftBike.checkBodyCollision(g);
		  	if(midlet.leftBike.active)midlet.leftBike.pushBike(g);
		  	if(riderCount>1)
		  	{
		  	if(midlet.centerBike.depthStep==1)midlet.centerBike.checkBodyCollision(g);
		  	if(midlet.centerBike.active)midlet.centerBike.pushBike(g);
		  	}
		  	if(riderCount>2)
		  	{
			if(midlet.rightBike.depthStep==1)midlet.rightBike.checkBodyCollision(g);				
		  	if(midlet.rightBike.active)midlet.rightBike.pushBike(g);
		  	}		  				  				   	   
	 // Turn effects show only when no checkpoint is up. Each waits until the previous one's frame
	 // reaches 6; on a straight stage an effect is drawn only if its frame is already above 0.
	 if(turnEffectsReady&&checkpointHidden)
        {           
                if(stagePattern[stageIndex]!=0||midlet.turnEffect1.frame>0) midlet.turnEffect1.draw(g);
                if((stagePattern[stageIndex]!=0||midlet.turnEffect2.frame>0)&&midlet.turnEffect1.frame>=6) 
                midlet.turnEffect2.draw(g);
                if((stagePattern[stageIndex]!=0||midlet.turnEffect3.frame>0)&&midlet.turnEffect2.frame>=6) 
                midlet.turnEffect3.draw(g);
                if((stagePattern[stageIndex]!=0||midlet.turnEffect4.frame>0)&&midlet.turnEffect3.frame>=6) 
                midlet.turnEffect4.draw(g);          
        }	   

    // Events spawn and advance only while racing and not hit, so a hit freezes the current event
    // in place.
    if(racing&&!hitByTraffic)
    {
	   // With the counter at 0 and no event active, a roll is taken on every such frame, for
	   // example 0 to 19 on level 1 where 1 or 2 starts an event.
	   if (eventCounter == 0&&!eventActive)// Chance to spawn roadside task
	   {		   		
		  // Math.abs of the remainder maps any int to 0 through maxEvents - 1.
		  trafficType = Math.abs(rng.nextInt()%maxEvents);
		  if(trafficType==1||trafficType==2) // 1: road block, 2: nitro pickup
		  {	
		    randomTemp=Math.abs(rng.nextInt()%2);	                                               
			if(randomTemp==0)sideName="left";
			else sideName = "right";                                              				
			eventActive = true;
			// Moving the counter off 0 stops further rolls until the event ends.
			eventCounter++;                    
			if(trafficType==1)
			{
			 currentBlock = blockA;   
			 blockFrame = 0;	
			}
			else if(trafficType==2)currentNitro = nitroA;          					
			sideOffset = 0;                        				
			dropOffset = 0;				
		   }
         }          
   if(!finished)
	   {           	   		           		   
		   // Events step every frame once fullSpeed is true and every other frame before that.
		   if((trafficType==1||trafficType==2)&&(fullSpeed||(!fullSpeed && frameCounter % 2 == 0)))
	       {		    				                                                                
		    // At 20 the event ends: sprites and offsets return to start, pickupTaken clears, and
		    // trafficType 3 matches no type until the next roll, which the counter of 0 allows.
		    if(eventCounter >= 20)
		    {					                                
	         eventCounter = 0;  
		     sideOffset= 0;				         
	         dropOffset = 0;   
	         currentBlock =blockA;
	         currentNitro = nitroA;
	         pickupTaken = false; 
	         eventActive = false;
	         trafficType = 3;
	         blockFrame = 0;
		    }				                                                                                                    			                                                                                    		                                        		         
		    // Under nitro the counter steps by 2, but from 14 by 1, so it never skips 15, the one
		    // value at which updateTraffic tests the block.
		    else if(nitro&&!hitByTraffic&&eventCounter!=14) eventCounter=eventCounter+2;
		    else if(!hitByTraffic || (hitByTraffic && frameCounter % 2 == 0)) eventCounter++;
            // The four counter bands pick a nearer sprite and a faster drift. sideOffset moves
            // toward the chosen side by 2, 4, 5 and 7 px per step, and dropOffset, the downward
            // drop, grows by the same amounts.
            if(eventCounter < 4)
		    {
			if(trafficType==1)
			{
			 currentBlock = blockA;   
			 blockFrame = 4;	
			}
			else if(trafficType==2)currentNitro = nitroA;
			// Without nitro a left event reaches counter 15 with sideOffset -72: -2 twice, -4 four
			// times, -5 twice and -7 six times; dropOffset is then 72, so the sprite sits at y
			// 162.
			if(sideName=="left")sideOffset = sideOffset-2;
			else sideOffset =sideOffset+2;
			dropOffset =dropOffset+2;    	
		   }
		   else if(eventCounter < 8)
		   {
			if(trafficType==1)
			{
			 currentBlock = blockB;   
			 blockFrame = 3;	
			}
			else if(trafficType==2)currentNitro = nitroB;    
			if(sideName=="left")sideOffset = sideOffset-4;
			else  sideOffset = sideOffset+4;
			dropOffset =dropOffset+4;
		   }                
		   else if(eventCounter < 10)
		   {
			if(trafficType==1)
			{
			 currentBlock = blockC;   
			 blockFrame = 2;	
			}
			else if(trafficType==2)currentNitro = nitroC;               
			if(sideName=="left")sideOffset = sideOffset-5;
			else sideOffset = sideOffset +5;
			dropOffset =dropOffset+5;
		   }
		   else if(eventCounter < 20)
		   {
			if(trafficType==1)
			{
			 currentBlock = blockD; 
			 blockFrame = 1;	
			}				                        
			else if(trafficType==2)	currentNitro = nitroD;  				     
			if(sideName=="left")sideOffset = sideOffset-7;
			else sideOffset = sideOffset+7;
			dropOffset =dropOffset+7;
		   }                                    
	     }                
	   }
	    // Collisions are tested only while the bike is on the road and before game over.
	    if(!leftBlocked && !rightBlocked && !gameOver)
		    {
	          updateTraffic(g);
	        }                
		   }
		   // The event is drawn whenever it is active, including while hit, when it stays frozen.
		   if(eventActive) 
	       {
	        drawTraffic(g);
	       }  
		   if(openSignShown) 
           {
            drawOpenSign(g); 
           }	    	                
           if(girlSignShown) 
           {
            drawGirlSign(g); 
           }	    		    
		  // On a straight road the checkpoint is drawn once here; in bends drawRoad draws it per
		  // scanline.
		  if (roadMode == 0) 
          {
	      drawCheckpoint(g, 0, 0);
          }
		  // Rivals are drawn in rank order of position; only those with position 0 to 13 appear.
		  if(riderCount>2)
          {
	       drawRivalsThree(g, midlet.leftBike.position, midlet.centerBike.position, midlet.rightBike.position); 
          }
          else if(riderCount>1) 
          {
          	drawRivalsTwo(g, midlet.leftBike.position, midlet.centerBike.position); 
          }
          else if(midlet.leftBike.position>=0&&midlet.leftBike.position<14)
          {
          	// A lone rival is drawn only with position 0 to 13.
          	midlet.leftBike.drawBike(g);
          }	  
		  	      		  			   			 
	

          // Origin now 56 px above the screen top, the space drawBike and the flame are laid out
          // in.
          g.translate(0,-112); 
		  drawBike(g);    
	      // boostTimer rises every 4 frames; past maxBoost the boost ends and nitroReady clears,
	      // so another pickup is needed.
	      if(nitro&&!gameOver)
	      {
		     if (frameCounter % 4 == 0) boostTimer++;		     
		     if(boostTimer>maxBoost) 
         	 { 
        	  nitro=false;
        	  nitroReady=false;
        	  boostTimer=0;
         	 } 
	      }
	    // The flame runs through steps 1 to 4, drawing images 0, 1, 2 and then 3 with a reset to
	    // 0; nitroPlaying keeps one full cycle going even if nitro ends.
	    if(nitroPlaying||nitro)
	    {	     
	     nitroFrame++;
	     if(nitroFrame<2) 
	     {	    	 
	    	 g.drawImage(userNitroImages[0], nitroX,  nitroY, Graphics.TOP|Graphics.LEFT);
	     }
	     else if(nitroFrame<3)
	     {
		     g.drawImage(userNitroImages[1], nitroX,  nitroY, Graphics.TOP|Graphics.LEFT);
	     }   		 
	     else if(nitroFrame<4)
	     {
		     g.drawImage(userNitroImages[2], nitroX,  nitroY, Graphics.TOP|Graphics.LEFT);
	     }  
	     else if(nitroFrame<5)
	     {
	       nitroFrame=0;         	  	 
		   nitroPlaying=false;
		   g.drawImage(userNitroImages[3], nitroX, nitroY, Graphics.TOP|Graphics.LEFT);
	     }
	    }
         g.translate(0,112); 
	   g.setClip(0, 0, screenWidth, screenHeight);	    	    	    	   	   		   							        
	   // HUD        			    	    	  		   
	   g.translate(0,-112);
	   g.drawImage(speedometerImage, screenWidth - 53, screenHeight + 7, Graphics.TOP|Graphics.LEFT);
	   // The digits show last frame's shownSpeed, since updateSpeedometer runs just after.
	   drawNumber(g, shownSpeed, 2);

       g.setClip(0, 0, screenWidth, screenHeight);        			 			    	 		
	   updateSpeedometer();
	   g.setClip(0, 0, screenWidth, 400);
	   g.setColor(0xFF0000);
	   // The needle runs from a pivot at x 210, screen y 292, to x 190 + hudLineX and y 292 +
	   // hudLineY; speedLevel 0 points it flat left and level 11 ends it at 218, 283.
	   g.drawLine(screenWidth - 30, screenHeight + 28, screenWidth-20-30 + hudLineX, screenHeight + 28 + hudLineY);
	   
	   g.setClip(0, 0, screenWidth, 400);
	   // Origin back to 0: the progress track is a white line from x 5 to 55 at y 30 with end
	   // ticks, and the yellow marker, 5 px wide, sits at 5 + progressBar.
	   g.translate(0,56);
	   g.setColor(0xFFFFFF);
	   g.drawLine(5,35-5,  55,35-5);
	   g.drawLine(5,35-7,  5,35-3);
	   g.drawLine(55,35-7,  55,35-3);
	   g.setColor(0xFFFF00);
	   g.fillRect(5+progressBar,35-7,5,4);
	   // Origin at -56: the nitro gauge is a 71 px black bar at screen y 307, and the green fill
	   // is 71 - boostTimer wide, down to 1 px when boostTimer reaches 70.
	   g.translate(0,-56);
	   g.setClip(0, 0, screenWidth, 400);
	   g.setColor(0, 0, 0);
       g.fillRect(36, screenHeight - 13+56, 14 * 5 + 1,9);
	   if(nitroReady||nitro)
	   {	   
	    g.setColor(0, 0xFF, 0);
        g.fillRect(36, screenHeight - 13+56, 71-boostTimer, 9);
	   }
        // At +56 the images in drawNitroBar land at screen y 256 and 296.
        g.translate(0,112);
           drawNitroBar(g); 
           g.translate(0,-56);
           
           // racePosition stops updating after game over, so the shown place keeps its last racing
           // value.
           if(!gameOver)racePosition = countRiders();           
	   	   g.setColor(0xFF0000);
	   	   g.setFont(Font.getFont(
	   	            Font.FACE_SYSTEM,
	   	            Font.STYLE_BOLD,                        
	   	            Font.SIZE_SMALL));          
           // The offset is zero again here. This shows racePosition over riderCount+1 at screen y 20.
           g.drawString(""+racePosition+"/"+(riderCount+1), screenWidth - 50, 20, Graphics.TOP| Graphics.LEFT);
           // drawNumber also ticks the clock, so time runs only after the start lights and before
           // game over.
           if(countdownDone&&!gameOver)
           {
           drawNumber(g, timeLeft, 1);  	    				
	       }
	  			  		          
	      // Running out of time takes priority over levelComplete.
	      if(timeLeft<=0)
	      {  
	        endTimer++;	        
	        gameOver=true;
	        fullSpeed=false;
	        finished=true;	        
	        hitByTraffic = false;
	        // The first 50 frames after the end let the wind-down play; on frame 51 the score is
	        // settled once and the menu shows game over. A time-out pays only bonus and
	        // checkpointBonus.
	        if(endTimer>50&&endTimer<=51)
	        {
	         scoreAdded = (bonus+checkpointBonus);
	         score = score + scoreAdded;	         
	         midlet.menuCanvas.screen="gameover";
		     midlet.display.setCurrent(midlet.menuCanvas);
	        }
	      }
	      else if(levelComplete)
	      {
	       endTimer++;               
           if(endTimer>50&&endTimer<=51)
           {
            // A win moves to the next rider count; after three riders the next level starts with
            // one, and a win at level 3 with three riders stays there and shows game over.
            // Example: level 1 with 3 riders becomes level 2 with 1.
            riderCount++;            
            if(riderCount>3)
            {
             level=level+1;
             if(level>3)
             {
              level=3;
              riderCount=3;
              midlet.menuCanvas.screen="gameover"; 
             }
             else
             {         
              riderCount=1;  
              midlet.menuCanvas.screen = "levelchange"; 
             } 
            }
            else 
            {
             midlet.menuCanvas.screen = "levelchange";
            }            
            // riderCount+(level-1)*3 numbers the stages 1 to 9; for example, level 2 with
            // riderCount 3 is stage 6. This only ever raises the unlocked sublevels and levels.
            if(HighScores.unlockedSublevels<=riderCount+(level-1)*3) 
            HighScores.unlockedSublevels = riderCount+(level-1)*3;
            if(HighScores.unlockedLevels<=level)
            HighScores.unlockedLevels = level;
            // Saves the raised unlock values through HighScores together with its current names
            // and scores.
            HighScores.save(HighScores.names, HighScores.scores);
            // Example: timeLeft 25 and stage 5 add 2500 + 500 on top of bonus + checkpointBonus.
            scoreAdded =(bonus+checkpointBonus+timeLeft*100)+(riderCount+(level-1)*3)*100;
            score = score + scoreAdded;                        
            midlet.display.setCurrent(midlet.menuCanvas);
           }
           // hitByTraffic is cleared on every frame of the win wind-down.
           hitByTraffic = false;	         
          }	      
	      else if(gameOver)
	      {
	       // Other endings arrive here, such as the last stage passed in a lower place; the
	       // wind-down runs the same 50 frames.
	       endTimer++;	       	    
	       hitByTraffic = false;
	       fullSpeed = false;
	       // This keeps countdownTimer from reaching the 0 branch that sets fullSpeed, so after game
	       // over the stripes keep cycling through the 7 to 1 bands until finished is set.
	       if(countdownTimer  < 2) countdownTimer  = 8;           
	       if(endTimer>50&&endTimer<=51)
	       {
            // This ending pays bonus, checkpointBonus and 100 per unit of time left; for example
            // 100, 1500 and 12 left add 2800.
            scoreAdded =(bonus+checkpointBonus+timeLeft*100);
            score = score + scoreAdded;            
            midlet.menuCanvas.screen="gameover";
		    midlet.display.setCurrent(midlet.menuCanvas);
           }
	    }	    		
		//Arrow turn        	    	   	 		 		
	    if(reachedTarget)
		{
		 // While heading back within a stage the arrow previews the next stage's bend: pattern 1
		 // mirrored, 2 as drawn, nothing for a straight. The bound keeps stageIndex + 1 inside the
		 // 23 entries.
		 if(stageIndex+1<23)
		 {
		   if(stagePattern[stageIndex+1]==1)
		   {	      		         		   		        			  				          	 
		    dg.drawImage(arrowTurnImage, screenWidth / 2, 50,Graphics.TOP|Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
		   }
		   else if(stagePattern[stageIndex+1]==2) g.drawImage(arrowTurnImage, screenWidth / 2, 50, Graphics.TOP|Graphics.HCENTER); 
      	 }       	    	        	                	  
		}
		 // Lights change every 15 frames: frames 1 to 15 show 3, 16 to 30 show 2, 31 to 45 show 1
		 // and 46 to 60 the go image; at frame 60 the countdown ends and the images are released.
		 if(!countdownDone)
	      {  	       
	        if(startStage == 1) g.drawImage(startImage1, screenWidth / 2, screenHeight / 2-47, Graphics.TOP|Graphics.HCENTER);
	        else if(startStage == 2) g.drawImage(startImage2, screenWidth / 2, screenHeight / 2-47, Graphics.TOP|Graphics.HCENTER);
	        else if(startStage == 3) g.drawImage(startImage3, screenWidth / 2, screenHeight / 2-47, Graphics.TOP|Graphics.HCENTER);
            else  g.drawImage(goImage, screenWidth / 2, screenHeight / 2-47, Graphics.TOP|Graphics.HCENTER);            
	        if (frameCounter % 15 == 0)
	        {            
	            startStage--;                                
	            if(startStage<0) 
	            {
	              countdownDone=true;
	              startImage1=null;
	              startImage2=null;
	              startImage3=null;
	              goImage=null;
	            }
	        }	       
	      }
		g.translate(0,-56); 
	  }
	 else
	 {
	  // Paused: no frame logic runs, so frameCounter and every timer hold. The menu player is
	  // stopped and the button image reloaded if the menu dropped it; a failed load leaves it null
	  // and the box undrawn.
	  try
	  {
	   // Pause the menu music
	   midlet.menuCanvas.player.stop();		  
       if (midlet.menuCanvas.buttonSelected == null) {
			midlet.menuCanvas.buttonSelected = Image.createImage("/button2.png");
		}			
	   }
	   catch (Exception e) {}	
			if (midlet.menuCanvas.buttonSelected != null) {
			g.drawImage(midlet.menuCanvas.buttonSelected, screenWidth / 2, screenHeight / 2,Graphics.TOP|Graphics.HCENTER);
			FontRenderer.drawString(g, "PAUSED",screenWidth / 2,screenHeight / 2 + 11, Graphics.TOP|Graphics.LEFT, 0, FontRenderer.highlightFont);
			g.setClip(0, 0, screenWidth, screenHeight);  
			}
	 }
	 // In the paused path this is the only translation.
	 g.translate(0,-56);  
      
    } 

      
    /**
     * Ranks two rivals by position and draws them in rank order: rank 1, the larger position, is
     * drawn first and rank 2 over it. A tie gives the centre bike rank 1.
     */
    private void drawRivalsTwo(Graphics g, int p1, int p2) 
    {
       
      if (p1 > p2) 
      {
        midlet.leftBike.baseline = 1;
        midlet.centerBike.baseline  = 2;     
      } 
      else 
      {
        midlet.leftBike.baseline = 2;
        midlet.centerBike.baseline  = 1;
      }  
      
       
      for (int i = 0; i < 2; i++) 
      {
        if (midlet.leftBike.baseline == i + 1&&midlet.leftBike.position>=0&&midlet.leftBike.position<14) 
        {
        	midlet.leftBike.drawBike(g);
        }
        if (midlet.centerBike.baseline == i + 1&&midlet.centerBike.position>=0&&midlet.centerBike.position<14) 
        {
        	midlet.centerBike.drawBike(g);
        }
      }
       
    }
   /**
    * Ranks three rivals by position, 1 for the largest, and draws in rank order. Example:
    * positions 5, 9 and 2 give the centre bike 1, the left 2 and the right 3. Every branch hands
    * out three distinct ranks, so ties still get an order.
    */
   private void drawRivalsThree(Graphics g, int p1, int p2, int p3)
    {
      		
      if (p1 > p2) 
      {
        if (p1 > p3) 
        {
          midlet.leftBike.baseline = 1;
          if (p2 > p3) 
          {
          	midlet.centerBike.baseline = 2; 
          	midlet.rightBike.baseline = 3;
          } 
          else 
          {
            midlet.centerBike.baseline = 3;
            midlet.rightBike.baseline = 2; 
          }
        } 
        else 
        {
          midlet.rightBike.baseline = 1;
          midlet.leftBike.baseline = 2;
          midlet.centerBike.baseline = 3; 
        }
      } 
      else 
      {
       if (p2 > p3) 
       {
        midlet.centerBike.baseline = 1;
        if (p1 > p3) 
        {
          midlet.leftBike.baseline = 2;
          midlet.rightBike.baseline = 3; 
        } 
        else 
        {
          midlet.leftBike.baseline = 3; 
          midlet.rightBike.baseline = 2; 
        }
       } 
       else 
       {
          midlet.rightBike.baseline = 1;
          midlet.centerBike.baseline = 2; 
          midlet.leftBike.baseline = 3; 
       }
     }
    
      
      // Only bikes with position 0 to 13 are drawn; the others keep their rank but are skipped.
      for (int i = 0; i < 3; i++) 
      {
        if (midlet.leftBike.baseline == i + 1&&midlet.leftBike.position>=0&&midlet.leftBike.position<14) 
        {
        	midlet.leftBike.drawBike(g);
        }
        if (midlet.centerBike.baseline == i + 1&&midlet.centerBike.position>=0&&midlet.centerBike.position<14) 
        {
        	midlet.centerBike.drawBike(g);
        }
        if (midlet.rightBike.baseline == i + 1&&midlet.rightBike.position>=0&&midlet.rightBike.position<14) 
        {
        	midlet.rightBike.drawBike(g);
        }
      }                 
     
    }   	       
    
    
    /**
     * speedLevel moves one step per frame toward its band: 4 to 5 before fullSpeed is set, 7 to 8
     * after, 10 to 11 under nitro, alternating with frame parity once inside. When finished it
     * falls to 0. The switch turns speedLevel into the needle end point and eases shownSpeed, drawn
     * as the speed digits, toward a ceiling.
     */
    private void updateSpeedometer() 
	{					
         // When finished, speedLevel drops 1 per frame to 0, bringing the needle back flat.
         if(finished)
         {
           if(speedLevel > 0) speedLevel--;            	
         }  
         else 
         {         	
         // Outside racing, and before finished, speedLevel keeps its value.
         if (racing)
         {            
            // Determine target speed level           
            if (fullSpeed&&!nitro) 
            {               
               // Climbs 1 per frame from below, falls 1 per frame from above, and inside the band
               // alternates 8 and 7 by frame parity; from 5 after the countdown it reaches 7 in 2
               // frames.
               if(speedLevel  < 7)speedLevel ++;
               else
               if(speedLevel >8)speedLevel--;
               else{
               if(frameCounter% 2 == 0)speedLevel  = 8;
               else speedLevel  = 7; 
               }                
            } 
            else if (!fullSpeed&&!nitro) 
            {               
               if(speedLevel <4)speedLevel++;
               else if(speedLevel >5)speedLevel--;
               else 
               {
                if(frameCounter % 2 == 0)speedLevel  = 5;
                else speedLevel = 4;  
               }
            }
            else if (nitro) 
            {            
               // Under nitro it climbs to 10 and then alternates 11 and 10; when nitro ends the
               // full-speed branch brings it down 1 per frame.
               if(speedLevel <10)speedLevel++;
               else
               {  
                if(frameCounter % 2 == 0)speedLevel = 11;
                else speedLevel = 10;  
               }
            }
         }
         }
        
       
		//Update speedometer.           
            switch (speedLevel)
            {
            	// Level 0 parks the needle flat and brings shownSpeed down 2 per frame to 0.
            	case 0:
            	{            
            	hudLineX = 0;
				hudLineY = 0;  
				// shownSpeed starts at 0 and only changes in steps of 2, so it stays even and
				// lands exactly on 0 here.
				if(shownSpeed > 0)shownSpeed -= 2;		    
				else shownSpeed = 0;  
            	break;
            	}
            
            	case 1:
            	{   				      
				hudLineX = 3;
				hudLineY = -3;                	
				// Each level moves shownSpeed 2 per frame toward its ceiling, then hovers just
				// above it: around 80 at levels 4 and 5, and 120 at 7 and 8.
				if(shownSpeed > 20) shownSpeed -= 2;   				    
				else shownSpeed += 2;                	             	                	  
				break;
              }
            
            	case 2:
            	{              	 	               
				hudLineX = 6;
				hudLineY = -6;                	
				if(shownSpeed > 40) shownSpeed -= 2; 				    
				else shownSpeed += 2;                	
				break;
              }
            
            	case 3:
            	{                
				hudLineX = 9;
				hudLineY = -9;                	
				if(shownSpeed > 60)shownSpeed -= 2; 				    
				else shownSpeed += 2;                	
				break;
                 }
            
            	case 4:
            	{                
				hudLineX = 12;
				hudLineY = -12;                	
				if(shownSpeed > 80) shownSpeed -= 2; 				    
				else shownSpeed += 2;                	
				break;
			}
            
            	case 5:
            	{                	  				
				// Level 5 shares the ceiling 80 with level 4 but moves the needle further round.
				hudLineX = 13;
				hudLineY = -15;
				if(shownSpeed > 80)shownSpeed -= 2; 				    
				else shownSpeed += 2;
			                  	
				break;
              }
            
            	case 6:
            	{                
				hudLineX = 16;
				hudLineY = -14;
				if(shownSpeed > 100) shownSpeed -= 2; 				    
				else shownSpeed += 2;                	
				break;
                }
            
            	case 7:
            	{                
				hudLineX = 19;
				hudLineY = -13;
				if(shownSpeed > 120) shownSpeed -= 2; 				    
				else shownSpeed += 2;                	
				break;
                  }
            
            	case 8:
            	{                
				hudLineX = 21;
				hudLineY = -12;                	
				if(shownSpeed > 120) shownSpeed -= 2;  				    
				else shownSpeed += 2;                	
				break;
                 }
            
            	case 9:
            	{                
				hudLineX = 23;
				hudLineY = -11;                	
				if(shownSpeed > 140) shownSpeed -= 2; 				    
				else shownSpeed += 2;                	
				break;
              }
            
            	case 10:
            	{                
				hudLineX = 26;
				hudLineY = -10;                	
				if(shownSpeed > 160)shownSpeed -= 2; 				    
				else shownSpeed += 2;                	
				break;
              }
            	case 11:
            	{                
				hudLineX = 28;
				hudLineY = -9;                	
				if(shownSpeed > 160) shownSpeed -= 2; 				    
				else shownSpeed += 2;                	
				break;
                  }
            	default: 
            	{}
            }
	}    
 /**
  * Place is 1 plus the number of raced rivals with position above 0. Example: riderCount 3 with
  * positions 3, 0 and -2 gives place 2.
  */
 private int countRiders()
    {
        int count = 1;          
        if(midlet.leftBike.position>0)count++;           
        if(riderCount>1&&midlet.centerBike.position>0)count++;                         
        if(riderCount>2&&midlet.rightBike.position>0)count++;
        return count;
    }         
 
 /**
  * Picks the bike frame from steerAngle, draws exhaust smoke, draws the bike with a one-pixel
  * bounce, stores where the flame goes and draws the soil line. Lean magnitudes 1 to 2 use
  * bikeLean1, 3 to 4 bikeLean2 and 5 to 12 bikeLean3; left leans swap in the Alt image of the same
  * rank when drawing.
  */
 private void drawBike(Graphics g)
	{
		// Update the current bike image based on steerAngle.
		if (steerAngle == 0) 
		{
			bikeImage = bikeUpright;
	    } 
	    else if( (steerAngle >= -2 && steerAngle < 0) 
              || (steerAngle > 0 && steerAngle <= 2) )
        {
        	bikeImage = bikeLean1;
        } 
        else if( (steerAngle >= -4 && steerAngle < -2) 
              || (steerAngle > 2 && steerAngle <= 4) )
        {
        	bikeImage = bikeLean2;
        } 
        else if( (steerAngle >= -6 && steerAngle < -4) 
              || (steerAngle > 4 && steerAngle <= 6) )
        {
        	bikeImage = bikeLean3;
        } 
        else if( (steerAngle >= -8 && steerAngle < -6) 
              || (steerAngle > 6 && steerAngle <= 8) )
        {
        	bikeImage = bikeLean3;
        } 
        else if( (steerAngle >= -10 && steerAngle < -8) 
              || (steerAngle > 8 && steerAngle <= 10) )
        {
        	bikeImage = bikeLean3;
        } 
        else if( (steerAngle >= -12 && steerAngle < -10) 
              || (steerAngle > 10 && steerAngle <= 12) )
        {
        	bikeImage = bikeLean3;
        }
		
		// Offset the clipping region
		if (steerAngle > 0&&steerAngle<=10)
		{
			
		    g.setClip(screenWidth/2-steerAngle, 0, screenWidth/2, screenHeight);
	    }
	    else if (steerAngle < 0&&steerAngle>=-10) 
	    {
	       
		     g.setClip(0,0,screenWidth/2-steerAngle, screenHeight);
			
	    } 
	    g.setClip(0, 0, screenWidth, screenHeight);
			// Smoke animation behind accelerating bike			
			if (racing) 
			{
			   // Smoke puffs only for the upright and full-lean frames. Frames divisible by 20
			   // show smokeImage1, else by 21 smokeImage2, else by 22 smokeImage1, tested in that
			   // order, so frame 420 shows image 1. Full-lean puffs sit 14 to 16 px toward the
			   // side opposite the steering.
			   if (steerAngle >= 0) // Right turn or straight
			   {			                
				if (bikeImage == bikeUpright) 
				{
				   if (frameCounter % 20 == 0) 
				   {
					    g.drawImage(smokeImage1, screenWidth / 2, screenHeight - bikeImage.getHeight() + 23, Graphics.TOP|Graphics.HCENTER);
				   } 
				   else if (frameCounter % 21 == 0) 
				   {
					    g.drawImage(smokeImage2, screenWidth / 2, screenHeight - bikeImage.getHeight() + 23, Graphics.TOP|Graphics.HCENTER);
				   } 
				   else if (frameCounter % 22 == 0) 
				   {
				    blinkTimer = 0;
					    g.drawImage(smokeImage1, screenWidth / 2, screenHeight - bikeImage.getHeight() + 23, Graphics.TOP|Graphics.HCENTER);
				   }
				} 
				else if (bikeImage == bikeLean3) 
				{
				   if (frameCounter % 20 == 0) 
				   {
					    g.drawImage(smokeImage1, screenWidth / 2 - 16, screenHeight - bikeImage.getHeight() + 18, Graphics.TOP|Graphics.HCENTER);
				   } 
				   else if (frameCounter % 21 == 0) 
				   {
					    g.drawImage(smokeImage2, screenWidth / 2 - 14, screenHeight - bikeImage.getHeight() +17, Graphics.TOP|Graphics.HCENTER);
					} 
				   else if (frameCounter % 22 == 0) 
				   {
				    blinkTimer = 0;
						 g.drawImage(smokeImage1, screenWidth / 2 - 16, screenHeight - bikeImage.getHeight() + 18, Graphics.TOP|Graphics.HCENTER);
				   }
				}
			   } 
			   else if (steerAngle < 0)
			   {
			    if (bikeImage == bikeUpright) 
			    {
				   if (frameCounter % 20 == 0) 
				   {
					    g.drawImage(smokeImage1, screenWidth / 2, screenHeight - bikeImage.getHeight() + 23, Graphics.TOP|Graphics.HCENTER);
				   } 
					 else if (frameCounter % 21 == 0) 
					 {
					    g.drawImage(smokeImage2, screenWidth / 2, screenHeight - bikeImage.getHeight() + 23, Graphics.TOP|Graphics.HCENTER);
					 } 
					 else if (frameCounter % 22 == 0) 
					 {
					   blinkTimer = 0;
					    g.drawImage(smokeImage1, screenWidth / 2, screenHeight - bikeImage.getHeight() + 23, Graphics.TOP|Graphics.HCENTER);
					 }
				} 
				else if (bikeImage == bikeLean3) 
				{
				 if (frameCounter % 20 == 0) 
				 {
					 g.drawImage(smokeImage1, screenWidth / 2 + 16, screenHeight - bikeImage.getHeight() + 20, Graphics.TOP|Graphics.HCENTER);
				 } 
			     else if (frameCounter % 21 == 0) 
				 {
					 g.drawImage(smokeImage2, screenWidth / 2 + 14, screenHeight - bikeImage.getHeight() + 20, Graphics.TOP|Graphics.HCENTER);
				 } 
				 else if (frameCounter % 22 == 0) 
				 {
						blinkTimer = 0;
					 g.drawImage(smokeImage1, screenWidth / 2 + 16, screenHeight - bikeImage.getHeight() + 20, Graphics.TOP|Graphics.HCENTER);
				 }
				}
			   }
		   }															
			//Draw bike.
			if(!hitByTraffic || (hitByTraffic && frameCounter % 2 == 0))
			{
			  // While hit the bike is drawn only on even frames, so it blinks; on even racing
			  // frames it sits 1 px higher, giving the bounce.
			  if (steerAngle >= 0) // Right turn or straight
			  {
	             if(frameCounter % 2 == 0&&racing)
	             {
					  g.drawImage(bikeImage, screenWidth / 2, screenHeight - bikeImage.getHeight() - 15, Graphics.TOP|Graphics.HCENTER);
				 } 
				 else g.drawImage(bikeImage, screenWidth / 2, screenHeight - bikeImage.getHeight() - 14, Graphics.TOP|Graphics.HCENTER);
		      } 
				   else if (steerAngle < 0) 
				   {
		            // Left leans draw the Alt image of the same rank while bikeImage keeps the
		            // right-lean frame, which the smoke and flame tests compare against.
		            if (frameCounter % 2 == 0&&racing) 
					   {
					       if (bikeImage == bikeLean1) 
					       {
						      g.drawImage(bikeLeanAlt1, screenWidth / 2, screenHeight - bikeImage.getHeight() - 15, Graphics.TOP|Graphics.HCENTER);
					       } 
					       else if (bikeImage == bikeLean2) 
					       {
						       g.drawImage(bikeLeanAlt2, screenWidth / 2, screenHeight - bikeImage.getHeight() - 15, Graphics.TOP|Graphics.HCENTER);
					       } 
					       else if (bikeImage == bikeLean3) 
					       {
						       g.drawImage(bikeLeanAlt3, screenWidth / 2, screenHeight - bikeImage.getHeight() - 15, Graphics.TOP|Graphics.HCENTER);
					       }
					    } 
					    else if (bikeImage == bikeLean1) 
					    {
					        g.drawImage(bikeLeanAlt1, screenWidth / 2, screenHeight - bikeImage.getHeight() - 14, Graphics.TOP|Graphics.HCENTER);           
					    } 
					    else if (bikeImage == bikeLean2) 
					    {
					        g.drawImage(bikeLeanAlt2, screenWidth / 2, screenHeight - bikeImage.getHeight() - 14, Graphics.TOP|Graphics.HCENTER);
					    } 
					    else if (bikeImage == bikeLean3) 
					    {
					        g.drawImage(bikeLeanAlt3, screenWidth / 2, screenHeight - bikeImage.getHeight() - 14, Graphics.TOP|Graphics.HCENTER);
					    }						
	             }
		        if(racing&&bikeImage == bikeUpright) 
			    {
		          if((progress>25&&progress<75)||(progress>125&&progress<175))
		           {
			          if(!levelComplete&&racePosition < riderCount + 1) g.setClip(0, 0, screenWidth, screenHeight);
		           }
		        }
			}
			// The flame position follows only the upright and full-lean frames; at lean ranks 1
			// and 2 it keeps its last value.
			if (steerAngle >= 0) 
			{
		        if (bikeImage == bikeUpright) 
		        {
					nitroX = screenWidth / 2 - 8;
				    nitroY = screenHeight - bikeImage.getHeight() - 15+31;
				} 
				else if (bikeImage == bikeLean3) 
				{
					nitroX = screenWidth / 2 - 8 -12;
				    nitroY = (screenHeight - bikeImage.getHeight() - 15+31)-1;
				}			
			} 
			else if (steerAngle < 0) 
			{
		        if (bikeImage == bikeUpright) 
		        {
					nitroX = screenWidth / 2 - 8;
				    nitroY = screenHeight - bikeImage.getHeight() - 15+31;				   
				} 
				else if (bikeImage == bikeLean3) 
				{
					nitroX = (screenWidth / 2 - 8 + 10);
				    nitroY = (screenHeight - bikeImage.getHeight() - 15+30)-2;
				}
			}
	      // The soil line is drawn only upright or beyond a lean of 10. Upright it moves down with
	      // shakeOffset and wraps at 20; at full lean it moves diagonally and wraps at 14. At
	      // leans in between shakeOffset is not wrapped here.
	      g.setColor(0x536352);  // Soil effect below bike
	      if(steerAngle == 0) 
	      {
			g.drawLine(screenWidth/2, screenHeight-53+shakeOffset,  screenWidth/2, screenHeight-55+shakeOffset);
		    if(shakeOffset >= 20)shakeOffset = 0;
		 } 
		 else if(steerAngle > 10) 
		 {
			g.drawLine(screenWidth/2 - bikeImage.getWidth() / 2 + 10 + shakeOffset, screenHeight-28-shakeOffset, 
			screenWidth/2 - bikeImage.getWidth() / 2 + 12 + shakeOffset, screenHeight-30-shakeOffset);			
	        if(shakeOffset >= 14)shakeOffset = 0;			
		 } 
		 else if(steerAngle < -10) 
		 {
			g.drawLine(screenWidth/2 + bikeImage.getWidth() / 2 - 10 - shakeOffset, screenHeight-28-shakeOffset, 
			screenWidth/2 + bikeImage.getWidth() / 2 - 12 - shakeOffset, screenHeight-30-shakeOffset);
			if(shakeOffset >= 14)shakeOffset = 0;
		 }
	}    
    
	/**
	 * Draws 108 one-pixel scanlines from roadTop down. The listed band rows lengthen down the
	 * screen, 1, 2, 3 up to 10 rows with gaps growing the same way, and stripesHidden swaps which
	 * set is drawn lit. Each scanline also calls every raced rival's updateLane with lane 1 to 3.
	 * Straight roads use roadCurve alone; bends add the halving roadOffset and roadShift.
	 */
	private void drawRoad(Graphics g) 
    {
				if(roadMode==0)
				{
				 for(int s=0;s<108;s++)
				 {
					// Scanlines in these bands are drawn as the lit road stripes
					if(!stripesHidden)
					{
						// Lit band rows: even rows paint the dark verges, and every band row adds
						// the yellow road edges and two coloured lane lines per side in the
						// level's colours.
						if(s == 0||(s>=2&&s<=3) || (s>=6&&s<=8)||(s>=12&&s<=15)||
						(s>=20&&s<=24)||(s>=30&&s<=35)||(s>=42&&s<=48)||(s>=56&&s<=63)||
						(s>=72&&s<=80)||(s>=90&&s<=99))
						{
						 if(s % 2 == 0)
						 {    
            			    g.setColor(8,14,28);            				    
							// Left verge width is 69 - s - s/20 + roadCurve + roadSpacing;
							// scanline 0 with roadCurve -30 and roadSpacing 45 gives 84, and each
							// row down takes about 1 px more, so the road widens toward the
							// bottom.
							g.drawRect(0, roadTop + s, (screenWidth / 2 - s) - roadWidth / 2 + roadCurve - s/20-1+roadSpacing, 1); 
							// The right verge starts at 171 + roadCurve + s - roadSpacing and its
							// width carries it past the right screen edge.
							g.drawRect( screenWidth / 2 + roadWidth/2 + roadCurve + s + 1 - roadSpacing, roadTop + s,  (screenWidth / 2 - s*9/10) - roadWidth / 2 - roadCurve - 1+100, 1);	
						 }
						g.setColor(0xDABB00); 
						g.drawRect((screenWidth / 2 ) - roadWidth/2 + roadCurve - s*21/20-1 + roadSpacing, roadTop + s, 2+s/50, 1);	
						g.drawRect((screenWidth / 2 + s) + roadWidth/2 + roadCurve - s/10 - roadSpacing, roadTop + s, 2+s/50, 1);
						if(level==1)g.setColor(0x0062BA);	
						else if(level==3)g.setColor(0xFFFF00);
						else if(level==2)g.setColor(0xC001FE);
						// Lane lines start trafficSpacing in from each edge and move outward by
						// about s and s/2 more per row, so they fan out toward the bottom.
						g.drawRect( (screenWidth / 2 ) - roadWidth/2 + roadCurve - s*21/20-1 + trafficSpacing - s, roadTop + s, 2+s/50, 1);	
						g.drawRect( (screenWidth / 2 + s) + roadWidth/2 + roadCurve - s/10 - trafficSpacing + s, roadTop + s, 2+s/50, 1);	
						g.setColor(0,0,0);
						if(level==1)g.setColor(0x009af8);
						else if(level==3)g.setColor(0xA3D406);
						else if(level==2)g.setColor(0xFE0097);
						g.drawRect( (screenWidth /2 ) - roadWidth/2 + roadCurve - s*21/20-1 + trafficSpacing - s/2, roadTop + s, 2+s/50, 1);
						g.drawRect( (screenWidth /2 + s) + roadWidth/2 + roadCurve - s/10 - trafficSpacing + s/2, roadTop + s, 2+s/50, 1);														
						g.setColor(0,0,0);  
					    }									 
						else if(s % 2 == 0)
						{  
							// Other even rows are dark with the lane colours in swapped order and
							// no yellow edge; odd rows outside the bands draw nothing.
							g.setColor(0,7,15);                 				    
							g.drawRect(0, roadTop + s, (screenWidth / 2 - s) - roadWidth / 2 + roadCurve - s/20-1+roadSpacing, 1); 
							g.drawRect( screenWidth / 2 + s + roadWidth/2 + roadCurve + 2 - s*2/25 - roadSpacing, roadTop + s, (screenWidth / 2 - s*9/10) - roadWidth / 2 - roadCurve - 1+100, 1);						       	
                            if(level==1)g.setColor(0,154,248);	
                            else if(level==3)g.setColor(163,212,6);
                            else if(level==2)g.setColor(254,0,151);
							g.drawRect( (screenWidth /2 ) - roadWidth/2 + roadCurve - s*21/20-1 + trafficSpacing - s, roadTop + s, 2+s/50, 1);	
						    g.drawRect( (screenWidth / 2 + s) + roadWidth/2 + roadCurve - s/10 - trafficSpacing + s, roadTop + s, 2+s/50, 1);	
						    if(level==1)g.setColor(0,98,186);	
						    else if(level==3)g.setColor(255,255,0);
						    else if(level==2)g.setColor(192,1,254);
							g.drawRect( (screenWidth /2 ) - roadWidth/2 + roadCurve - s*21/20-1 + trafficSpacing - s/2, roadTop + s, 2+s/50, 1);
							g.drawRect( (screenWidth / 2 + s) + roadWidth/2 + roadCurve - s/10 - trafficSpacing + s/2, roadTop + s, 2+s/50, 1);															
						}
					}
					else if(s == 0||(s>=2&&s<=3) || (s>=6&&s<=8)||(s>=12&&s<=15)||
						(s>=20&&s<=24)||(s>=30&&s<=35)||(s>=42&&s<=48)||(s>=56&&s<=63)||
						(s>=72&&s<=80)||(s>=90&&s<=99))
					{
						// With stripesHidden the two looks trade places: band rows take the plain
						// dark look on even rows and the other rows take the lit look.
						if(s % 2 == 0)
						{  
							g.setColor(0,7,15);                 				    
							g.drawRect(0, roadTop + s, (screenWidth / 2 - s) - roadWidth / 2 + roadCurve - s/20-1+roadSpacing, 1); 
							g.drawRect( screenWidth / 2 + s + roadWidth/2 + roadCurve + 2 - s*2/25 - roadSpacing, roadTop + s, (screenWidth / 2 - s*9/10) - roadWidth / 2 - roadCurve - 1+100, 1);						       	
                            if(level==1)g.setColor(0,154,248);	
                            else if(level==3)g.setColor(163,212,6);
                            else if(level==2)g.setColor(254,0,151);
							g.drawRect( (screenWidth /2 ) - roadWidth/2 + roadCurve - s*21/20-1 + trafficSpacing - s, roadTop + s, 2+s/50, 1);	
						    g.drawRect( (screenWidth / 2 + s) + roadWidth/2 + roadCurve - s/10 - trafficSpacing + s, roadTop + s, 2+s/50, 1);	
						    if(level==1)g.setColor(0,98,186);	
						    else if(level==3)g.setColor(255,255,0);
						    else if(level==2)g.setColor(192,1,254);
							g.drawRect( (screenWidth /2 ) - roadWidth/2 + roadCurve - s*21/20-1 + trafficSpacing - s/2, roadTop + s, 2+s/50, 1);
							g.drawRect( (screenWidth / 2 + s) + roadWidth/2 + roadCurve - s/10 - trafficSpacing + s/2, roadTop + s, 2+s/50, 1);															
						}
					}
					else
					{
						if(s % 2 == 0)
						{    
            			    g.setColor(8,14,28);            				    
							g.drawRect(0, roadTop + s, (screenWidth / 2 - s) - roadWidth / 2 + roadCurve - s/20-1+roadSpacing, 1); 
							g.drawRect( screenWidth / 2 + roadWidth/2 + roadCurve + s + 1 - roadSpacing, roadTop + s,  (screenWidth / 2 - s*9/10) - roadWidth / 2 - roadCurve - 1+100, 1);	
						}
						g.setColor(0xDABB00); 
						g.drawRect((screenWidth / 2 ) - roadWidth/2 + roadCurve - s*21/20-1 + roadSpacing, roadTop + s, 2+s/50, 1);	
						g.drawRect((screenWidth / 2 + s) + roadWidth/2 + roadCurve - s/10 - roadSpacing, roadTop + s, 2+s/50, 1);
						if(level==1)g.setColor(0x0062BA);	
						else if(level==3)g.setColor(0xFFFF00);
						else if(level==2)g.setColor(0xC001FE);
						g.drawRect( (screenWidth / 2 ) - roadWidth/2 + roadCurve - s*21/20-1 + trafficSpacing - s, roadTop + s, 2+s/50, 1);	
						g.drawRect( (screenWidth / 2 + s) + roadWidth/2 + roadCurve - s/10 - trafficSpacing + s, roadTop + s, 2+s/50, 1);	
						if(level==1)g.setColor(0x009af8);
						else if(level==3)g.setColor(0xA3D406);
						else if(level==2)g.setColor(0xFE0097);
						g.drawRect( (screenWidth /2 ) - roadWidth/2 + roadCurve - s*21/20-1 + trafficSpacing - s/2, roadTop + s, 2+s/50, 1);
						g.drawRect( (screenWidth /2 + s) + roadWidth/2 + roadCurve - s/10 - trafficSpacing + s/2, roadTop + s, 2+s/50, 1);														
						g.setColor(0,0,0);  
					}
					// updateLane runs for every scanline after that row is drawn, whatever the
					// stripe state.
					midlet.leftBike.updateLane(g, s, 1);
					if(riderCount>1)midlet.centerBike.updateLane(g, s, 2);
					if(riderCount>2)midlet.rightBike.updateLane(g, s, 3);	    	        							    	
				 }	
         }	   
		 else
		 {
		 // The same bands in a bend, but only even rows are painted, by drawStripeRowLit and
		 // drawStripeRowDark.
		 for(int s=0;s<108;s++)
				 {	           		 
		  if (!stripesHidden)
			  {
			        if(s == 0||(s>=2&&s<=3) || (s>=6&&s<=8)||(s>=12&&s<=15)||(s>=20&&s<=24)||(s>=30&&s<=35)||(s>=42&&s<=48)
			        ||(s>=56&&s<=63)||(s>=72&&s<=80)||(s>=90&&s<=99))
			        {						
				          if(s  % 2 == 0) 
                              {   			                    
					         g.setColor(8,14,28);                 				    
					         drawStripeRowLit(g, s);
                              }
				    }
				    else if(s  % 2 == 0) 
                    {   			                    
					         g.setColor(0,7,15);                 				    
					         drawStripeRowDark(g, s);
                    }  	                                                	                            
			  }
			  else if(s == 0||(s>=2&&s<=3) || (s>=6&&s<=8)||(s>=12&&s<=15)||(s>=20&&s<=24)||(s>=30&&s<=35)||(s>=42&&s<=48)
			        ||(s>=56&&s<=63)||(s>=72&&s<=80)||(s>=90&&s<=99))
			  {
				    if(s  % 2 == 0) 
                    {   			                    
					         g.setColor(0,7,15);                 				    
					         drawStripeRowDark(g, s);
                    }
			  }
			  else if(s  % 2 == 0) 
              {   			                    
					         g.setColor(8,14,28);                 				    
					         drawStripeRowLit(g, s);
              }
				      // The checkpoint follows the bend, shifted by roadOffset one way in mode 1
				      // and the other in mode 2, and is tested against each scanline.
				      if(roadMode==1) drawCheckpoint(g, roadOffset, s);
				      else if(roadMode==2) drawCheckpoint(g, -roadOffset, s);
				      midlet.leftBike.updateLane(g, s,1);
				      if(riderCount>1)
				      {
				      midlet.centerBike.updateLane(g, s, 2);
				      }
				      if(riderCount>2)
				      {
				      midlet.rightBike.updateLane(g, s, 3);
				      }
				      // Once per frame a bend pushes the road 7 px, right in mode 1 and left in
				      // mode 2, while steering at full hold moves it up to 10 the other way. The
				      // push stops at game over and at either road edge.
				      if(s == 0&&!gameOver&&!leftBlocked&&!rightBlocked)
				      {
				       if(roadMode==1) 
					     { 
					       roadCurve = roadCurve + 7;
					     }
				       else if(roadMode ==2) 
					     { 
						     roadCurve = roadCurve - 7;
					     }	 			     
				       } 			                
				       // The bend offset halves on these scanlines until it reaches zero, then the road wobbles
				       if((s == 0)||(s==1)||(s==3)||(s==6)||(s==10)||(s==15)||(s==21)||(s==28)||(s==36)||(s==45)||(s==55)||(s==66)||(s==78)||(s==91))
				       {   			    
						 // Example: at progress 100 the offset halves to 50, 25, 12, 6, 3, 1 and 0
						 // on scanlines 0 to 21, leaving roadStep 7, so the wobble starts there
						 // with wobbleLimit 7. Higher progress reaches 0 lower down with a smaller
						 // limit; progress 0 gives roadStep 1 and limit 13.
						 if(!wobbleStarted) 
							    {
							     roadOffset = roadOffset/2;
							     switch(s) 
							     { 
							         case 0:    								                                        	                                     
								         roadStep = 1; 
								         break;
								    case 1:      
    	                                roadStep = 2;
    								    break;  
    								case 3:    								    
    	                                roadStep = 3;
    								    break;
    								case 6:    								    
    	                                roadStep = 4;
    								    break;
    								case 10:    								    
    	                                roadStep = 5;
    								    break;
    								case 15:    								    
    	                                roadStep = 6;
    								    break;
    								case 21:
    	                                roadStep = 7;
    	                                break; 
    								case 28:
 	                                     roadStep = 8;
 	                                     break;	
 								    case 36:
    	                                  roadStep = 9;
    								      break;
    								case 45:
    	                                  roadStep = 10;
    								      break;
    								case 55:
    	                                  roadStep = 11;
    								      break;
    								case 66:
    	                                  roadStep = 12;
    								      break;
    							    case 78:
    	                                  roadStep = 13;
    								      break;	
    								case 91:
    	                                  roadStep = 14;
    								      break;    							     		    						    
							     }
							    }							    							    
									                           
                              if(wobbleStarted)
							      {
    	                              // Once roadOffset is 0, each remaining listed scanline moves
    	                              // roadShift by one. It goes down while |roadShift| is at
    	                              // most wobbleLimit/2, then up once wobbleReturning latches.
    	                              // With wobbleLimit 7 (the example above) it goes -1, -2, -3,
    	                              // -4 at s 28 to 55, then -3, -2, -1 at s 66 to 91.
    	                              if (Math.abs(roadShift) <= wobbleLimit / 2 && !wobbleReturning) 
    	                              {     								
    		                              roadShift--;
    	                              }
    	                              else
    	                              {     								
    		                              roadShift++;
    	                              	  wobbleReturning = true;
                                      }
							       }
							      else if (roadOffset == 0) 
							      {
							        // The wobble starts on the listed scanline where roadOffset
							        // first reaches 0; that scanline itself gets no shift.
							        wobbleStarted  = true;
							        wobbleLimit = 14 - roadStep;                         	
                                  } 											       					    
				        }   						       						  	            		                              
        			  }	   			  
		   }
	 }

	// Bent-road scanline: dark edges with the two coloured lane lines (uses the current colour for the edges)
	private void drawStripeRowDark(Graphics g, int s)
	{
		// Mode 1 adds roadOffset to every x and mode 2 subtracts it, bending the road opposite
		// ways; roadShift is added in both.
		if(roadMode==1)
		{
			g.drawRect(0, roadTop + s, screenWidth / 2 - s - roadWidth / 2 + roadOffset + roadShift + roadCurve - s/20 - 1 + roadSpacing, 1);
			// The right verge ends at 340 - roadSpacing, past the right screen edge for every
			// roadSpacing up to 45.
			g.drawRect(screenWidth / 2 + roadWidth / 2 + roadOffset + roadShift + roadCurve + s*97/100 + 2 - roadSpacing, roadTop + s, screenWidth / 2 - roadWidth / 2 - roadOffset - roadShift - roadCurve - s*97/100 - 2 + 100, 1);
			if(level==1)g.setColor(0,154,248);	
			else if(level==3)g.setColor(163,212,6);
			else if(level==2)g.setColor(254,0,151);
			// The first pair of lane lines moves out about 2 px per row and the second about 1.5
			// px, in the level's two colours.
			g.drawRect(screenWidth / 2 - s - roadWidth / 2 + roadOffset + roadShift + roadCurve - s/20 - 1 + trafficSpacing - s, roadTop + s, 2+s/50, 1);
			g.drawRect(screenWidth / 2 + s + roadWidth / 2 + roadOffset + roadShift + roadCurve - s/10 - trafficSpacing + s, roadTop + s, 2+s/50, 1);
			if(level==1)g.setColor(0,98,186);	
			else if(level==3)g.setColor(255,255,0);
			else if(level==2)g.setColor(192,1,254);
			g.drawRect(screenWidth / 2 - s - roadWidth / 2 + roadOffset + roadShift + roadCurve - s/20 - 1 + trafficSpacing - s/2, roadTop + s, 2+s/50, 1);
			g.drawRect(screenWidth / 2 + s + roadWidth / 2 + roadOffset + roadShift + roadCurve - s/10 - trafficSpacing + s/2, roadTop + s, 2+s/50, 1);
			g.setColor(0,0,0);
		}
		else if(roadMode==2)
		{
			g.drawRect(0, roadTop + s, screenWidth / 2 - s - roadWidth / 2 - roadOffset + roadShift + roadCurve - s/20 - 1 + roadSpacing, 1);
			g.drawRect(screenWidth / 2 + roadWidth / 2 - roadOffset + roadShift + roadCurve + s*97/100 + 2 - roadSpacing, roadTop + s, screenWidth / 2 - roadWidth / 2 + roadOffset - roadShift - roadCurve - s*97/100 - 2 + 100, 1);
			if(level==1)g.setColor(0,154,248);	
			else if(level==3)g.setColor(163,212,6);
			else if(level==2)g.setColor(254,0,151);
			g.drawRect(screenWidth / 2 - s - roadWidth / 2 - roadOffset + roadShift + roadCurve - s/20 - 1 + trafficSpacing - s, roadTop + s, 2+s/50, 1);
			g.drawRect(screenWidth / 2 + s + roadWidth / 2 - roadOffset + roadShift + roadCurve - s/10 - trafficSpacing + s, roadTop + s, 2+s/50, 1);
			if(level==1)g.setColor(0,98,186);	
			else if(level==3)g.setColor(255,255,0);
			else if(level==2)g.setColor(192,1,254);
			g.drawRect(screenWidth / 2 - s - roadWidth / 2 - roadOffset + roadShift + roadCurve - s/20 - 1 + trafficSpacing - s/2, roadTop + s, 2+s/50, 1);
			g.drawRect(screenWidth / 2 + s + roadWidth / 2 - roadOffset + roadShift + roadCurve - s/10 - trafficSpacing + s/2, roadTop + s, 2+s/50, 1);
			g.setColor(0,0,0);
		}
	}

	// Bent-road scanline with the yellow road edges in addition to the lane lines
	private void drawStripeRowLit(Graphics g, int s)
	{
		// Same geometry as drawStripeRowDark plus yellow edges, with the two lane colours in the
		// opposite order.
		if(roadMode==1)
		{
			g.drawRect(0, roadTop + s, screenWidth / 2 - s - roadWidth / 2 + roadOffset + roadShift + roadCurve - s/20 - 1 + roadSpacing, 1);
			g.drawRect(screenWidth / 2 + roadWidth / 2 + roadOffset + roadShift + roadCurve + s*97/100 + 2 - roadSpacing, roadTop + s, screenWidth / 2 - roadWidth / 2 - roadOffset - roadShift - roadCurve - s*97/100 - 2 + 100, 1);
			g.setColor(0xDABB00);
			g.drawRect(screenWidth / 2 - s - roadWidth / 2 + roadOffset + roadShift + roadCurve - s/20 - 1 + roadSpacing, roadTop + s, 2+s/50, 1);
			g.drawRect(screenWidth / 2 + s + roadWidth / 2 + roadOffset + roadShift + roadCurve - s/10 - roadSpacing, roadTop + s, 2+s/50, 1);
			if(level==1)g.setColor(0,98,186);	
			else if(level==3)g.setColor(255,255,0);
			else if(level==2)g.setColor(192,1,254);
			g.drawRect(screenWidth / 2 - s - roadWidth / 2 + roadOffset + roadShift + roadCurve - s/20 - 1 + trafficSpacing - s, roadTop + s, 2+s/50, 1);
			g.drawRect(screenWidth / 2 + s + roadWidth / 2 + roadOffset + roadShift + roadCurve - s/10 - trafficSpacing + s, roadTop + s, 2+s/50, 1);
			if(level==1)g.setColor(0,154,248);	
			else if(level==3)g.setColor(163,212,6);
			else if(level==2)g.setColor(254,0,151);
			g.drawRect(screenWidth / 2 - s - roadWidth / 2 + roadOffset + roadShift + roadCurve - s/20 - 1 + trafficSpacing - s/2, roadTop + s, 2+s/50, 1);
			g.drawRect(screenWidth / 2 + s + roadWidth / 2 + roadOffset + roadShift + roadCurve - s/10 - trafficSpacing + s/2, roadTop + s, 2+s/50, 1);
			g.setColor(0,0,0);
		}
		else if(roadMode==2)
		{
			g.drawRect(0, roadTop + s, screenWidth / 2 - s - roadWidth / 2 - roadOffset + roadShift + roadCurve - s/20 - 1 + roadSpacing, 1);
			g.drawRect(screenWidth / 2 + roadWidth / 2 - roadOffset + roadShift + roadCurve + s*97/100 + 2 - roadSpacing, roadTop + s, screenWidth / 2 - roadWidth / 2 + roadOffset - roadShift - roadCurve - s*97/100 - 2 + 100, 1);
			g.setColor(0xDABB00);
			g.drawRect(screenWidth / 2 - s - roadWidth / 2 - roadOffset + roadShift + roadCurve - s/20 - 1 + roadSpacing, roadTop + s, 2+s/50, 1);
			g.drawRect(screenWidth / 2 + s + roadWidth / 2 - roadOffset + roadShift + roadCurve - s/10 - roadSpacing, roadTop + s, 2+s/50, 1);
			if(level==1)g.setColor(0,98,186);	
			else if(level==3)g.setColor(255,255,0);
			else if(level==2)g.setColor(192,1,254);
			g.drawRect(screenWidth / 2 - s - roadWidth / 2 - roadOffset + roadShift + roadCurve - s/20 - 1 + trafficSpacing - s, roadTop + s, 2+s/50, 1);
			g.drawRect(screenWidth / 2 + s + roadWidth / 2 - roadOffset + roadShift + roadCurve - s/10 - trafficSpacing + s, roadTop + s, 2+s/50, 1);
			if(level==1)g.setColor(0,154,248);	
			else if(level==3)g.setColor(163,212,6);
			else if(level==2)g.setColor(254,0,151);
			g.drawRect(screenWidth / 2 - s - roadWidth / 2 - roadOffset + roadShift + roadCurve - s/20 - 1 + trafficSpacing - s/2, roadTop + s, 2+s/50, 1);
			g.drawRect(screenWidth / 2 + s + roadWidth / 2 - roadOffset + roadShift + roadCurve - s/10 - trafficSpacing + s/2, roadTop + s, 2+s/50, 1);
			g.setColor(0,0,0);
		}
	}
	
	/**
	 * The checkpoint is drawn only while checkpointHidden is false. On a straight road,
	 * checkpointFrame 0 to 19 go in pairs, each drawing a thicker band higher up (y 113 to 43) with
	 * the next check image. Steps 16 to 19 add 30 to timeLeft once per checkpoint through
	 * bonusGiven, and after a game over without levelComplete they set finished. Past 19 nothing is
	 * drawn.
	 */
	private void drawCheckpoint(Graphics g,int addX,int addY) 
    {				      		
           if(!checkpointHidden) 
           {
		   if(roadMode==0)
		   {
				 switch(checkpointFrame) 
            	 {
            	   case 0:            	   case 1: 
            	  	{            	  										
					  // Each band is a lighter strip over a darker one of the same height across
					  // the full width; the check image sits centred on the road at 120 +
					  // roadCurve + addX + roadShift.
					  g.setColor(0x8C8D8D);	 
	  		          g.fillRect(0, 113, screenWidth, 1);   		          
	  		          g.setColor(0x49435E);
	  		          g.fillRect(0, 114, screenWidth, 1);          	  				    														
					  break;
            	   }
                   	   case 2:                   	   case 3: 
                   	  	{            	  										
         			  g.setColor(0x8C8D8D);	 
         	          g.fillRect(0, 112, screenWidth, 2);   		          
         	          g.setColor(0x49435E);
         	          g.fillRect(0, 114, screenWidth, 2);
         	          g.drawImage(checkImage1, screenWidth / 2 + roadCurve + addX + roadShift, 112, Graphics.TOP|Graphics.HCENTER);
         	          break;
                   	   }
                   	  case 4:                   	   case 5: 
   	  	              { 	        		                      	       	                   	           					
						g.setColor(0x8C8D8D);	 
	  		            g.fillRect(0, 108, screenWidth, 3);   		          
	  		            g.setColor(0x49435E);
	  		            g.fillRect(0, 111, screenWidth, 3);
	  		            g.drawImage(checkImage2, screenWidth / 2 + roadCurve + addX + roadShift, 108, Graphics.TOP|Graphics.HCENTER);									    	
	  	   	            break;
   	  	              }
   	  	              case 6:   	   	               case 7: 
	    	  	      {	    	        		   	       	                   	           					
                       g.setColor(0x8C8D8D);	 
					   g.fillRect(0, 102, screenWidth, 4);   		          
					   g.setColor(0x49435E);
					   g.fillRect(0, 106, screenWidth, 4);
				       g.drawImage(checkImage3, screenWidth / 2 + roadCurve + addX + roadShift, 102, Graphics.TOP|Graphics.HCENTER);							   		        					                                                                           
	  		           break;
	    	  	      }	    	  	      
	    	  	      case 8:	    	   	              case 9: 
	       	  	      {	    	        		   	       	                   	           					
	                       g.setColor(0x8C8D8D);	 
						   g.fillRect(0, 95, screenWidth, 5);   		          
						   g.setColor(0x49435E);
						   g.fillRect(0, 100, screenWidth, 5);
					       g.drawImage(checkImage4, screenWidth / 2 + roadCurve + addX + roadShift, 95, Graphics.TOP|Graphics.HCENTER);							   		        					                                                                           
		  		           break;
	       	  	      }
	       	  	      case 10:	    	   	              case 11: 
	          	  	      {
		   					   g.setColor(0x8C8D8D);	 
							   g.fillRect(0, 87, screenWidth, 6);   		          
							   g.setColor(0x49435E);
							   g.fillRect(0, 93, screenWidth, 6);
						       g.drawImage(checkImage5, screenWidth / 2 + roadCurve + addX + roadShift, 87, Graphics.TOP|Graphics.HCENTER);
					           break;
	          	  	      }
	          	  	      case 12:	    	   	              case 13: 
	          	  	      { 	          		   	       	                   	           					
		   					  g.setColor(0x8C8D8D);	 
							  g.fillRect(0, 78, screenWidth, 7);   		          
							  g.setColor(0x49435E);
							  g.fillRect(0, 85, screenWidth, 7);
						      g.drawImage(checkImage6, screenWidth / 2 + roadCurve + addX + roadShift, 78, Graphics.TOP|Graphics.HCENTER);					    									    									   
					          break;
	          	  	      }
	          	  	      case 14:	    	   	              case 15: 
		                  { 		              		   	       	                   	           					
							 g.setColor(0x8C8D8D);	 
							 g.fillRect(0, 64, screenWidth, 10);   		          
	  		                 g.setColor(0x49435E);
	  		                 g.fillRect(0, 74, screenWidth, 10);
						     g.drawImage(checkImage7, screenWidth / 2 + roadCurve + addX + roadShift, 64, Graphics.TOP|Graphics.HCENTER);
					          break;
		                  }
		                  case 16:		                   case 17: 
		                  {		              		   	       	                   	           					
							 // The +30 is gated by bonusGiven, which paint clears when a
							 // checkpoint starts and when one reaches 38.
							 if(!gameOver&&!bonusGiven) 
		 					 {       													 													
							  timeLeft=timeLeft+30;
							  bonusGiven = true;
		 					  }
		                     // After the last stage ends without first place, the wind-down starts
		                     // when that final checkpoint reaches this band.
		                     if(gameOver&&!levelComplete)finished=true;
							 g.setColor(0x8C8D8D);	 
							 g.fillRect(0, 53, screenWidth, 10);   		          
	  		                 g.setColor(0x49435E);
	  		                 g.fillRect(0, 63, screenWidth, 10);
						     g.drawImage(checkImage8, screenWidth / 2 + roadCurve + addX + roadShift, 53, Graphics.TOP|Graphics.HCENTER);
					         break;
		                  }
		                  case 18:		                   case 19: 
		                  {		              		   	       	                   	           					
							 if(!gameOver&&!bonusGiven) 
		 					 {         													 		      													 													  
							  timeLeft=timeLeft+30; 
							  bonusGiven = true; 
		 					  }
		                     if(gameOver&&!levelComplete) finished=true;
							 g.setColor(0x8C8D8D);	 
							 g.fillRect(0, 43, screenWidth, 11);   		          
	  		                 g.setColor(0x49435E);
	  		                 g.fillRect(0, 54, screenWidth, 11);
						     g.drawImage(checkImage9, screenWidth / 2 + roadCurve + addX + roadShift, 43, Graphics.TOP|Graphics.HCENTER);
					         break;
		                  }
                   }	
		   }
		   else
		   {
                switch(checkpointFrame) {
                   // In a bend the same bands come one checkpointFrame step later. Each draws only on
                   // its own scanline (addY 2, 6, 12 up to 80), so it appears once per frame from
                   // drawRoad's loop.
                   case 0:                   case 1:                   case 2: 
                   	  	{            	  										
                   	  		if(addY==2)
                   	  		{
         			          g.setColor(0x8C8D8D);	 
         	                  g.fillRect(0, 113, screenWidth, 1);   		          
         	                  g.setColor(0x49435E);
         	                  g.fillRect(0, 114, screenWidth, 1);          	  				    														
                   	  		}
					     break;
                   	   }
                   	  case 3:                   	   case 4: 
                   	  	{            	  										
                   	  		if(addY==6)
                   	  		{
         			         g.setColor(0x8C8D8D);	 
         	                 g.fillRect(0, 112, screenWidth, 2);   		          
         	                 g.setColor(0x49435E);
         	                 g.fillRect(0, 114, screenWidth, 2);
         	                 g.drawImage(checkImage1, screenWidth / 2 + roadCurve + addX + roadShift, 112, Graphics.TOP|Graphics.HCENTER);
                   	  		}
         	                 break;
                   	   }
                   	  case 5:                   	   case 6: 
                   	   {
                   	  		if(addY==12)
                   	  		{
         			          g.setColor(0x8C8D8D);	 
         	                  g.fillRect(0, 108, screenWidth, 3);   		          
         	                  g.setColor(0x49435E);
         	                  g.fillRect(0, 111, screenWidth, 3);
         	                  g.drawImage(checkImage2, screenWidth / 2 + roadCurve + addX + roadShift, 108, Graphics.TOP|Graphics.HCENTER);									    	
                   	  		}
  	                       break;
                   	   }
                   	  case 7:                   	   case 8: 
	    	  	      {	    	       
	    	  	    	if(addY == 19)
                   	  	{
                   		 g.setColor(0x8C8D8D);	 
                   		 g.fillRect(0, 102, screenWidth, 4);   		          
                   		 g.setColor(0x49435E);
                   		 g.fillRect(0, 106, screenWidth, 4);
                   		 g.drawImage(checkImage3, screenWidth / 2 + roadCurve + addX + roadShift, 102, Graphics.TOP|Graphics.HCENTER);							   		        					                                                                           
                   	  	}
                   		break;
	    	  	      }	    
           	  	  	  case 9:                   	   	 case 10: 
           	  	      {	    	    		   	       	                   	           					
			           if(addY == 27)
                   	   {
           			    g.setColor(0x8C8D8D);	 
           				g.fillRect(0, 95, screenWidth, 5);   		          
           				g.setColor(0x49435E);
           				g.fillRect(0, 100, screenWidth, 5);
           			   g.drawImage(checkImage4, screenWidth / 2 + roadCurve + addX + roadShift, 95, Graphics.TOP|Graphics.HCENTER);							   		        					                                                                           
                   	   }
           		        break;
           	  	      }
	    	  	      case 11:	    	                 case 12: 
	          	  	  {
	       	 		  if(addY == 36)
                   	   {      							  
   		 				  g.setColor(0x8C8D8D);	 
   						  g.fillRect(0, 87, screenWidth, 6);   		          
   						  g.setColor(0x49435E);
   						  g.fillRect(0, 93, screenWidth, 6);
   					      g.drawImage(checkImage5, screenWidth / 2 + roadCurve + addX + roadShift, 87, Graphics.TOP|Graphics.HCENTER);
                   	   }
   					       break;
          	  	      }          	        	  	
          	  	      case 13:   	                   case 14: 
	          	  	  {
	          		  if(addY == 50)
                   	  {
   		 				g.setColor(0x8C8D8D);	 
						g.fillRect(0, 78, screenWidth, 7);   		          
						g.setColor(0x49435E);
						g.fillRect(0, 85, screenWidth, 7);
					    g.drawImage(checkImage6, screenWidth / 2 + roadCurve + addX + roadShift, 78, Graphics.TOP|Graphics.HCENTER);
                   	  }
		    	 		  break;
	   	  	             }
	          	  	     case 15:                    case 16: 
	          	  	     {
	          	           if(addY== 64 )
                   	       {	              								  
                   		    g.setColor(0x8C8D8D);	 
                   		    g.fillRect(0, 64, screenWidth, 10);   		          
                   		    g.setColor(0x49435E);
                   		    g.fillRect(0, 74, screenWidth, 10);
                   	        g.drawImage(checkImage7, screenWidth / 2 + roadCurve + addX + roadShift, 64, Graphics.TOP|Graphics.HCENTER);
                   	       }
                   		     break;
	          	  	     }
		                 case 17:                    case 18: 
		                 {
		                   if(addY == 73) 
                   	   {		              								 							 
							 // The same one-time +30 as on a straight road, through bonusGiven.
							 if(!gameOver&&!bonusGiven) 
		 					 {
							    timeLeft=timeLeft+30; 
								bonusGiven = true;
							 }
							 g.setColor(0x8C8D8D);	 
							 g.fillRect(0, 53, screenWidth, 10);   		          
	  		                 g.setColor(0x49435E);
	  		                 g.fillRect(0, 63, screenWidth, 10);
						     g.drawImage(checkImage8, screenWidth / 2 + roadCurve + addX + roadShift, 53, Graphics.TOP|Graphics.HCENTER);
					         break;
                   	   }
		                   break;
		                 }
		                 case 19:                    case 20: 
		                 {		              		   	       	                   	           					
		                       if(addY == 80) 
		                       {
	                          if(!gameOver&&!bonusGiven) 
		 					  {		                         							  							  								        															
							    timeLeft=timeLeft+30; 
                                bonusGiven = true;
		 					  }
                            g.setColor(0x8C8D8D);	 		          									  
							  g.fillRect(0, 43, screenWidth, 11);
	  		                 g.setColor(0x49435E);
	  		                 g.fillRect(0, 54, screenWidth, 11);
						     g.drawImage(checkImage9, screenWidth / 2 + roadCurve + addX + roadShift, 43, Graphics.TOP|Graphics.HCENTER);
					         break;
                   	   }
		              }		              
                   }
		   }                           
           }  				     
	}	
   /**
    * Steps and draws the open sign. The step rises 1 per frame, 2 under nitro; images 0 to 4 take
    * over at steps 4, 8, 10 and 15 while the drift grows 2, 4, 5, 6 and 7 px per step. Without
    * nitro the sign falls 97 px from y 80 before step 20 ends it and zeroes its timer, so it can
    * return 150 frames later.
    */
   private void drawOpenSign(Graphics g) 
   {         
       // The end test runs before the step, so step 20 is drawn once at its last offset before the
       // reset.
       if (openSignFrame >= 20) 
    	{
    	   openSignFrame = 0;
           openSignOffsetX = 0;
           openSignOffsetY = 0;
    	   openSignImage = openSignImages[0];
    	   openSignShown = false;
    	   openSignTimer = 0;
    	}
    	else 
    	{
    		  if(nitro)openSignFrame+=2;
    		  else openSignFrame++;
    	}
       if ( openSignShown ) 
       {      
          if (openSignFrame < 4) 
           {
        	   openSignImage = openSignImages[0];
        	   if(openSignDir==0)openSignOffsetX-=2;
        	   else openSignOffsetX+=2;
        	   openSignOffsetY+=2;
           }
           else if (openSignFrame < 8) 
           {
        	   openSignImage = openSignImages[1];
        	   if(openSignDir==0)openSignOffsetX-=4;
        	   else openSignOffsetX+=4;
        	   openSignOffsetY+=4;
           }
           else if (openSignFrame < 10) 
           {
        	   openSignImage = openSignImages[2];
        	   if(openSignDir==0)openSignOffsetX-=5;
        	   else openSignOffsetX+=5;
        	   openSignOffsetY+=5;
           }
           else if (openSignFrame < 15) 
           {
        	   openSignImage = openSignImages[3];
        	   if(openSignDir==0)openSignOffsetX-=6;
        	   else openSignOffsetX+=6; 
        	   openSignOffsetY+=6;
           }
           else if (openSignFrame < 20) 
           {
        	   openSignImage = openSignImages[4];
        	   if(openSignDir==0)openSignOffsetX-=7;
        	   else openSignOffsetX+=7;
        	   openSignOffsetY+=7;
           }          
            // Besides the drift the sign slides 2 px left per step from signPosR1 + roadCurve -
            // 40.
            g.drawImage(openSignImage, signPosR1 + openSignOffsetX + roadCurve - 40-(openSignFrame<<1),80 + openSignOffsetY , Graphics.TOP|Graphics.LEFT);
        }
       
   }
   /**
    * Same timing and drift as the open sign, with image 3 kept for steps 15 to 19; it can return
    * 200 frames after it ends, and its end releases sideSelected.
    */
   private void drawGirlSign(Graphics g) 
   {      
       if (girlFrame >= 20) 
    	{
    	   girlFrame = 0;
           girlOffsetX = 0;
           girlOffsetY = 0;
    	   girlImage = girlSignImages[0];
    	   girlSignShown = false;
    	   girlTimer = 0;
    	   sideSelected = false;
    	}
    	else 
    	{
    		   if(nitro)girlFrame+=2;
    		   else  girlFrame++; 
        }
       if ( girlSignShown )
       {      
           if (girlFrame < 4) 
           {
        	   girlImage = girlSignImages[0];
        	   if(girlDir==0)girlOffsetX-=2;
        	   else girlOffsetX+=2;
        	   girlOffsetY+=2;
           }
           else if (girlFrame < 8) 
           {
        	   girlImage = girlSignImages[1];
        	   if(girlDir==0)girlOffsetX-=4;
        	   else girlOffsetX+=4;
        	   girlOffsetY+=4;
           }
           else if (girlFrame < 10) 
           {
        	   girlImage = girlSignImages[2];
        	   if(girlDir==0)girlOffsetX-=5;
        	   else girlOffsetX+=5;
        	   girlOffsetY+=5;
           }
           else if (girlFrame < 15) 
           {
        	   girlImage = girlSignImages[3];
        	   if(girlDir==0)girlOffsetX-=6;
        	   else girlOffsetX+=6; 
        	   girlOffsetY+=6;
           }
           else if (girlFrame < 20) 
           {
        	   girlImage = girlSignImages[3];
        	   if(girlDir==0)girlOffsetX-=7;
        	   else girlOffsetX+=7;
        	   girlOffsetY+=7;
           }          
           // Left-side signs start at signPosR1 + roadCurve - 40 and slide left 2 px per step;
           // right-side ones start 120 px further right and slide right.
           if(girlDir==0)
           g.drawImage(girlImage, signPosR1 + girlOffsetX + roadCurve - 40-(girlFrame<<1),80 + girlOffsetY , Graphics.TOP|Graphics.LEFT);
           else g.drawImage(girlImage, signPosR1 + girlOffsetX + roadCurve+80+(girlFrame<<1),80 + girlOffsetY , Graphics.TOP|Graphics.LEFT);
       }
       
   }   
   
     /**
      * Tests the bike's span against the current event: a block only at counter 15, a pickup at
      * counters 15 to 18, each against a 30 px box whose x follows sideOffset and roadCurve.
      */
     private void updateTraffic(Graphics g) 
        {        		
         	   if (trafficType == 1) 
               {     	    		    				
		            // Example at roadSpacing 45 without nitro: a left block reaches 15 with
		            // sideOffset -72, so with roadCurve -30 its box spans -16 to 14; it reaches a
		            // bike spanning 100 to 140 only once roadCurve is 56 or more.
		            if(eventCounter==15)
		            {
		             
		             if(!hitByTraffic&&sideName=="left")hitByTraffic = overlapsRange(screenWidth / 2 - bikeImage.getWidth() / 2, bikeImage.getWidth(), 32 + laneOffsetL+sideOffset + roadCurve, 30);                            
            		 if(!hitByTraffic&&sideName=="right") hitByTraffic = overlapsRange(screenWidth / 2 - bikeImage.getWidth() / 2, bikeImage.getWidth(), 32 + laneOffsetR+sideOffset + roadCurve, 30);
		            }
            		 if (hitByTraffic) 
            		 {
            			// The countdown then spends 16 frames in the top band and clears
            			// hitByTraffic at 15, so the bike blinks for about 17 frames. The counter
            			// moves to 16 so the same block is not tested again.
            			countdownTimer = 32;
            		    fullSpeed = false;
            		    midlet.leftBike.slide = 0;
              	    	midlet.leftBike.pushOffset=0;
              	    	if(riderCount>1)
              	    	{
            			midlet.centerBike.slide = 0;               			
              	    	midlet.centerBike.pushOffset=0;
              	    	}
              	    	if(riderCount>2)
              	    	{            			
            			midlet.rightBike.slide = 0;
              	    	midlet.rightBike.pushOffset=0;
            		    }
            			eventCounter = 16;
            		 }
               }               
               else if (trafficType==2) 
               {                    
            	   // The pickup is tested on counter values 15 to 18. pickupTaken latches on the
            	   // first overlap, so the 100 bonus is added once per event.
            	   if(eventCounter>=15 &&eventCounter< 19)
            	   {
                   // The left pickup box starts at 36 + signPosL1 and the right one at 35 +
                   // signPosL2, both shifted by sideOffset and roadCurve.
                   if(!pickupTaken&&sideName=="left")
                   {
                   pickupTaken = overlapsRange(screenWidth/2-bikeImage.getWidth()/2, bikeImage.getWidth(), 36 + signPosL1 +sideOffset + roadCurve,30);
                   if(pickupTaken) bonus = bonus + 100;
                   }
                   if(!pickupTaken&&sideName=="right")
                   {
                   pickupTaken = overlapsRange(screenWidth/2-bikeImage.getWidth()/2, bikeImage.getWidth(), 35 + signPosL2 +sideOffset + roadCurve,30);
                   if(pickupTaken) bonus = bonus + 100;
                   }
            	   }   
                   // While latched this runs on every call, holding boostTimer at 0 until the
                   // event ends at eventCounter 20 and clears pickupTaken.
                   if(pickupTaken)
                   {
                	 nitroReady=true;
                	 boostTimer=0;
                   }     
               }         
       }
      
      /**
       * Left events use signPosR1 or R3 and right ones signPosR2 or R4, shifted by sideOffset and
       * roadCurve. y starts at 90 and drops by dropOffset.
       */
      private void drawTraffic(Graphics g) 
      {          
           if(trafficType==1)
           {
        	   if(sideName=="left")g.drawImage(currentBlock,  signPosR1+sideOffset+roadCurve + 32, 90 + dropOffset, Graphics.TOP|Graphics.LEFT);
        	   else g.drawImage(currentBlock,  signPosR2+sideOffset+roadCurve + 32, 90 + dropOffset, Graphics.TOP|Graphics.LEFT);
           }
           else if(trafficType==2)
           {         
        	   if(sideName=="left")g.drawImage(currentNitro,  signPosR3+sideOffset+roadCurve + 32, 90 + dropOffset, Graphics.TOP|Graphics.LEFT);
        	   else g.drawImage(currentNitro,  signPosR4+sideOffset+roadCurve + 32, 90 + dropOffset, Graphics.TOP|Graphics.LEFT);          
           }   
      }  
     /**
      * Draws the gauge frame at screen y 256 and nitroBarEmpty at y 296 while nitroReady, on even
      * frames only while nitro runs, so it blinks during a boost.
      */
     private void drawNitroBar(Graphics g) 
     {         
          g.drawImage(nitroBarFull, 0, screenHeight - 64-56, Graphics.TOP|Graphics.LEFT);
        	  if(nitroReady&&(!nitro||(nitro&&frameCounter%2==0)))
        	  {
              g.drawImage(nitroBarEmpty, 0, screenHeight - 24-56, Graphics.TOP|Graphics.LEFT);
        	  }	
          
     }
   
     /**
      * Digits are drawn least significant first. Type 2 starts at i 0 and moves left 9 px per
      * digit from x 217. Type 1 starts at i = digits/2 and moves left 19 px per digit from the
      * centre, so 30 draws 0 at x 139 and 3 at x 120. A timeLeft below 10 blinks by drawing only
      * on even frames.
      */
     private void drawNumber(Graphics g, int value, int type) 
     {
       int reps = 0;
       int rest = value;
       if((type==1&&(timeLeft>=10||(timeLeft<10&&frameCounter%2==0)))||type==2)
       {
        while (rest > 9) 
        {
            rest /= 10;
            reps++;
        }        
        // After these steps reps is digits/2 + 1, and type 1 drops the extra 1 to get its start
        // index.
        reps++;
        reps=reps/2;
        reps++;
        if(type==1)reps--;  
        rest = value;
        int i;
        if(type==1)i=reps;
        else i=0;
        while (rest >9) 
        {
            drawDigit(g, rest % 10, i, type);
            rest /= 10;
            if(type==1)i--;
            else if(type==2) i++;
        }
        // A negative value skips the loop and passes a negative digit, which drawDigit draws
        // nothing for.
        drawDigit(g, rest, i, type);
       }
       // timeLeft drops by 1 every 10 frames here, whether or not the digits were drawn. paint
       // calls this only after the countdown and before game over, so a timeLeft of 30 lasts 300
       // frames without a checkpoint.
       if(type==1&&frameCounter%10==0)timeLeft--;
     }
     
     /**
      * Type 1 draws a red clock digit centred at x 120 + 19 × xOffset, y 5; type 2 draws a speed
      * digit at x 217 - 9 × xOffset, y screenHeight + 32 in the caller's translation. Digits
      * outside 0 to 9 draw nothing.
      */
     private void drawDigit(Graphics g, int digit, int xOffset, int type) 
     {
        if(type==1)
        {
        switch (digit)
        {
        	 case 0:
        	 {
        	  g.drawImage(redDigit0, screenWidth/2+xOffset*19,  5, Graphics.TOP|Graphics.HCENTER);
        	  break;
              }
        	 case 1:
        	 {
        	  g.drawImage(redDigit1, screenWidth/2+xOffset*19,  5, Graphics.TOP|Graphics.HCENTER);
        	  break;
              }
        	 case 2:
        	 {
        	  g.drawImage(redDigit2, screenWidth/2+xOffset*19,  5, Graphics.TOP|Graphics.HCENTER);
        	  break;
              }
        	 case 3:
        	 {  
        	  g.drawImage(redDigit3, screenWidth/2+xOffset*19,  5, Graphics.TOP|Graphics.HCENTER);
        	  break;
              }
        	 case 4:
        	 {
        	  g.drawImage(redDigit4, screenWidth/2+xOffset*19,  5, Graphics.TOP|Graphics.HCENTER);
        	  break;
              }
        	 case 5:
        	 {
        	  g.drawImage(redDigit5, screenWidth/2+xOffset*19,  5, Graphics.TOP|Graphics.HCENTER);
        	  break;
              }
        	 case 6:
        	 {
        	  g.drawImage(redDigit6, screenWidth/2+xOffset*19,  5, Graphics.TOP|Graphics.HCENTER);
        	  break;
              }
        	 case 7:
        	 {
        	  g.drawImage(redDigit7, screenWidth/2+xOffset*19,  5, Graphics.TOP|Graphics.HCENTER);
        	  break;
              }
        	 case 8:
        	 {
        	  g.drawImage(redDigit8, screenWidth/2+xOffset*19,  5, Graphics.TOP|Graphics.HCENTER);
        	  break;
              }
        	 case 9:
        	 {
        	  g.drawImage(redDigit9, screenWidth/2+xOffset*19,  5, Graphics.TOP|Graphics.HCENTER);
        	  break;
              }
        }
        }
        else if(type==2)
        {
        switch (digit) 
        {
        	 case 0:
        	 {
        	  g.drawImage(numDigit0, screenWidth-27+4-xOffset*9,  screenHeight+28+4, Graphics.TOP|Graphics.LEFT);
        	  break;
              }
        	 case 1:
        	 {
        	  g.drawImage(numDigit1, screenWidth-27+4-xOffset*9,  screenHeight+28+4, Graphics.TOP|Graphics.LEFT);
        	  break;
              }
        	 case 2:
        	 {
        	  g.drawImage(numDigit2, screenWidth-27+4-xOffset*9,  screenHeight+28+4, Graphics.TOP|Graphics.LEFT);
        	  break;
              }
        	 case 3:
        	 {
        	  g.drawImage(numDigit3, screenWidth-27+4-xOffset*9,  screenHeight+28+4, Graphics.TOP|Graphics.LEFT);
        	  break;
              }
        	 case 4:
        	 {
        	  g.drawImage(numDigit4, screenWidth-27+4-xOffset*9,  screenHeight+28+4, Graphics.TOP|Graphics.LEFT);
        	  break;
              }
        	 case 5:
        	 {
        	  g.drawImage(numDigit5, screenWidth-27+4-xOffset*9,  screenHeight+28+4, Graphics.TOP|Graphics.LEFT);
        	  break;
              }
        	 case 6:
        	 {
        	  g.drawImage(numDigit6, screenWidth-27+4-xOffset*9,  screenHeight+28+4, Graphics.TOP|Graphics.LEFT);
        	  break;
              }
        	 case 7:
        	 {
        	  g.drawImage(numDigit7, screenWidth-27+4-xOffset*9,  screenHeight+28+4, Graphics.TOP|Graphics.LEFT);
        	  break;
              }
        	 case 8:
        	 {
        	  g.drawImage(numDigit8, screenWidth-27+4-xOffset*9,  screenHeight+28+4, Graphics.TOP|Graphics.LEFT);
        	  break;
              }
        	 case 9:
        	 {
        	  g.drawImage(numDigit9,screenWidth-27+4-xOffset*9,  screenHeight+28+4, Graphics.TOP|Graphics.LEFT);
        	  break;
              }
        }
      }
     }   
      /**
       * True only when [innerX, innerX+innerWidth] lies entirely inside [outerX,
       * outerX+outerWidth], which also requires outerWidth to be at least innerWidth.
       */
      private static boolean insideRange(int outerX, int innerX, int outerWidth, int innerWidth) 
      {        
         boolean inside = false;
        // Used with the bike as the inner span; a negative outerWidth, as the left strip has at
        // roadCurve -30, always gives false.
        if (outerX <= innerX && outerX + outerWidth >= innerX + innerWidth) inside = true;        
        return inside;
      }
      /**
       * True when the left edge, the right edge or the midpoint of [x2, x2+width2] falls inside [x1,
       * x1+width1]. Example: for a bike spanning 100 to 140, a 30-wide block at 130 overlaps because
       * its left edge is inside; a block at 150 does not.
       */
      public static boolean overlapsRange(int x1, int width1, int x2, int width2) 
      {        
         boolean result = false;
            if (x1 <= x2 && x1 + width1 >= x2) 
            {            	
                result = true;
            } 
            else if (x1 <= x2 + width2 && x1 + width1 >= x2 + width2) 
            {                
                result = true;
            }
            else if (x1 <= x2+width2/2 && x1 + width1 >= x2 +width2/2) 
            {                
                // The midpoint test catches a box wider than the span it covers: for a bike at 100
                // to 140, a 60 px box at 90 has both edges outside but its midpoint 120 inside.
                result = true;
            }
        return result;			
      }     
           
     /**
      * Restores per-race state for a new race. score, level, riderCount and bikeSkin are left
      * alone, so wins and totals carry over. maxEvents is chosen from level here, so level must be
      * set first, and the sprite picks at the end take images from run and stay null until it has
      * loaded them.
      */
     public final void reset()
     {    	 
      countdownTimer = 18;
      frameCounter=0;
      roadMode=0;
      distanceCounter = 0;
      stageIndex=0;
      steerAngle=0;
      roadCurve = -30; 
      scrollOffset =0;
      leftHoldCount =0;
      rightHoldCount = 0;    
      randomTemp=0;
      roadOffset = 1;     
	  roadTop = 100;  
	  roadWidth = 100;  											
	  trafficType = 0;
	  progress = 0;
	  roadShift =0;      
	  roadStep=0;
	  checkpointFrame=0;
	  sideOffset=0;      
	  dropOffset=0;
	  eventCounter=0;
	  shakeOffset=0;
	  boostTimer=0;  
	  blockFrame=0;
	      
	  hudLineX=0;
	  hudLineY=0; 
	  shownSpeed=0;
	  progressBar=0;
	  racePosition=0;
	  speedLevel=0;
      timeLeft=30;
      
      endTimer=0;      
      maxBoost = 69;
      startStage = 3;		
      musicVolume=0;        
     
      bonus=0;
      checkpointBonus=0;
      scoreAdded = 0;
      // Level 1 rolls over 20 values and the later levels over 10, so events come about twice as
      // often there.
      if(level==1)maxEvents=20;
      else if(level==2||level==3)maxEvents=10;
       checkpointHidden=true;
      countdownDone=false;
      racing=false;
      
      stripesHidden=false;
      fullSpeed=false;
      finished=false;
      wobbleStarted=false; 
      wobbleReturning=false;
      reachedTarget=false;
      leftBlocked=false; 
      rightBlocked=false;
      hitByTraffic=false;
      turnEffectsReady=false;
      nitro=false;
      pickupTaken=false;
      nitroReady=false;
      eventActive=false;
      bgVisible2=false;
      bgVisible1=false;
      bgVisible3=false;
      bonusGiven=false;
      gameOver =false;
      levelComplete = false;
     
      keyDirection="";
      sideName="";
      
      // Both start at 0, but paint sets them every frame before drawRoad reads them.
      roadSpacing =0;
      levelSwapTimer=0;
      cycleTimer=0;
  	  trafficSpacing = 0;
      nitroFrame=0;    
      nitroPlaying = false;
      nitroX = 0;
      nitroY = 0;          
       
       openSignFrame=0;
       girlFrame=0;      
       blinkTimer = 0;
       
       bikeImage = bikeUpright;
       
       currentBlock = blockA;
       currentNitro = nitroA;
       openSignImage = openSignImages[0];
       girlImage = girlSignImages[0];
      
       girlTimer = 0;
       openSignTimer = 0;
     }          
    /**
     * Handles the Nokia key codes and the matching number keys: fire or 5 starts nitro, -4 or 6
     * steers right, -3 or 4 steers left, up or 2 starts racing, and codes -6 and -7 open the
     * sub-menu or toggle pause.
     */
    public final void keyPressed(int keyCode) 
    {
		switch(keyCode)
		{
		 // Fire / 5 starts the nitro boost
		 case -5:
		 case 53:
		   // Nitro needs a banked pickup; it then lasts while the key is held, since keyReleased
		   // ends it.
		   if(!gameOver&&nitroReady) 
		   {     	  
		     nitro=true;
		     nitroPlaying = true;
		     return;
		   }
		   break;
		 case -4:
		 case 54:
		   // Steering is accepted only while racing and before game over; any other press clears
		   // the direction.
		   if (!gameOver&&racing)
		   {
		     keyDirection="right";
		     return;
		   }
		   keyDirection=""; 
		   return;
		 case -3:
		 case 52:
		   if (!gameOver&&racing)
		   {
		     keyDirection="left";
		     return;
		   }
		   keyDirection=""; 
		   return;
		 // Up / 2 starts racing once the countdown is over
		 case -1:
		 case 50:
		   // Up or 2 starts the race only after the start lights; earlier presses are ignored.
		   if (countdownDone&&!gameOver) 
		   {
		     racing = true;
		     return;
		   }
		   break;
		 default:
		   // Return to menu option
		   if(keyCode == -6)
		   {
			// Opens the sub-menu with its first item relabelled "Continue Racing"; ignored while
			// paused.
			if (!paused) 
			{
				midlet.menuCanvas.selectedIndex = 0;
				midlet.menuCanvas.screen = "submenu";
				midlet.display.setCurrent(midlet.menuCanvas);   
				midlet.menuCanvas.mainMenuItems[0] = "Continue Racing";			       
				return;
			}
			break;
		   }
		   // Toggle pause
		   if(keyCode == -7) 
		   {
			// Flips paused; the second test is reached only when the first did not return.
			if (paused) 
			{
				paused=false;
				return;
			}
			if (!paused) 
			{
				paused=true;
			} 
		   } 
		   break;
		}
	}
    /**
     * Releasing fire ends nitro at once. Releasing either steering key clears the direction and
     * that side's hold count, so the next press ramps from the smallest step; it clears the
     * direction even if the other steering key is still held.
     */
    public final void keyReleased(int keyCode)
    {
    	switch(keyCode)
    	{
    	 case -5:
    	 case 53:
		    if (nitro) nitro=false;
		    break;
		 case -4:
		 case 54:
		    keyDirection= "";  rightHoldCount=0;
		    return;
		 case -3:
		 case 52:
		    keyDirection=""; leftHoldCount=0;
		    return;
		 default:
		    break;
		}
	}                   
}
