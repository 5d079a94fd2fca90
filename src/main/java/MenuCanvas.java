/*
 * Draws and drives every non-race screen of the game on a fixed 240x320 full-screen canvas. These
 * are the loading bar, intro, scrolling texts, main and pause menus, city, bike and stage pickers,
 * stage loading, result tables, score screens and a country picker. The string field screen picks
 * the branch that paint draws and that keyPressed applies. Keys change screen, selectedIndex and
 * the slide flags, and each paint call advances progress counters, scroll offsets and slide
 * positions by one step. Loading runs on threads started from paint: the game state's run on the
 * loading and stage-load screens, and this canvas's own run for the picker images. The display is
 * handed to the game state once it reports ready.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Implements Runnable only so that paint can load the city and bike picker images on a separate
 * thread; paint and the key callbacks come from the platform.
 */
public final class MenuCanvas extends FullCanvas implements Runnable
{
    /**
     * Shared hub for the game state, display, logo, opponent bikes, turn effects and forms; this
     * canvas both reads and replaces several of these fields.
     */
    private NightRiders_N240_320 midlet;
    /**
     * Set to 240x320 in the constructor rather than read from the canvas, and all hard-coded
     * coordinates assume that size, e.g. arrows at x=227 and city panels 240 pixels apart.
     */
    private int width, height;
    /**
     * One cursor shared by all screens: it is the menu row, the city panel (0..2), the bike (0..1)
     * or the stage row (0..2), depending on screen. Most screen changes reset it to 0 so a stale
     * value never indexes another screen's list.
     */
    int selectedIndex = 0;
    /**
     * progress is reused as a step counter by the loading, city-loading and stage-loading screens,
     * so each transition into those screens sets it back to 0. scrollOffset is the upward shift of
     * scrolling text. volume is the music level, ramped by paint.
     */
    private int progress = 0, scrollOffset, volume;
    /**
     * Set by run once the picker images have been attempted; the city screen shows its panels and
     * accepts keys only while this is true.
     */
    private boolean ready;
    /**
     * At most one slide runs at a time; the paint branches move the panels or bikes 20 pixels per
     * frame while a flag is set and clear it at the end position.
     */
    private boolean slideRight = false, slideLeft = false;
    /**
     * Dropped once the profile screen draws, so its memory is released after the intro is shown.
     */
    private Image introImage;
    /**
     * lockImage and both button images are set to null in hideNotify; showNotify and the stage
     * screen reload them on demand.
     */
    Image menuBackground, lockImage, buttonNormal, buttonSelected;
    private Image arrowLeft, arrowRight, bike0Image, bike1Image;
    /**
     * The two bike pictures sit 240 pixels apart; the visible one is at x=0.
     */
    private int bike0X, bike1X;
    Image orangeGirlImage, melbourneGirlImage, detroitGirlImage;
    Image orangeCityImage, melbourneCityImage, detroitCityImage, citySelectImage;
    /**
     * Panels sit 240 pixels apart so exactly one fills the 240-wide screen; panel n is visible
     * when its x is 0, which happens after sliding 240*n pixels left.
     */
    private int  orangeGirlX = 0, melbourneGirlX = 240, detroitGirlX = 480;
    /**
     * Current screen name. Several branches compare it with == rather than equals, which works
     * only because every assignment uses a string literal, so new assignments must also use
     * literals.
     */
    String screen = "loading";
    /**
     * Entries 0 and 2 are rewritten at runtime ("Continue Racing"/"Race Again", "Sound On"/"Sound
     * Off"), and the fire handler branches on those texts, so the labels double as state.
     */
    String[] mainMenuItems = {"Start Race", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About", "Exit"};
    /**
     * The fire handler maps rows 0..3 to resume race, new race, main menu and exit, so reordering
     * these strings changes the actions.
     */
    private String[] submenuItems = {"Continue Racing", "New Race", "Menu", "Exit"};
    /**
     * Row ii stands for rider count ii+1 and for global stage number ii+1+(level-1)*3 in the
     * unlock checks.
     */
    private String[] levelItems = {"Level 1", "Level 2", "Level 3"};
    /**
     * The two leading empty strings hold the first visible text back by 30 pixels; each entry is
     * one 15-pixel row of the vertical scroll.
     */
    private String[] profileLines = {"", "", "Who doesn't want to", "ride under night sky,", "cruising at lightning",
                                    "speed, faster than others", "on a stylish bike...", "Press 4 or 6 to turn", "your bike. Avoid bumping",
                    "into obstacles or you will", "lose speed.", "Collect Nitro booster", "pack for Extra speed", "by pressing 5.", 
                    "So what are you", "waiting for? Gear up and", "get rolling!"};
    
    /**
     * Scrolled the same way as the instruction text; both leading empty strings are blank rows.
     */
    private String[] aboutLines = {"", "", "Night Riders", " Mobile  ", "", " www.examplesoft.example", "(c) 2009 ExampleSoft",
                                    " All Rights Reserved.", "", "ExampleSoft Presents", "Night Riders", "", "In case of technical",
                                    "problems, please", "contact ExampleSoft at", "support@examplesoft.example"};
                                    
    private String[] instructionLines = {"", "", "Press 4 or 6 to turn", "your bike. Avoid", "bumping into obstacles",
        "or you will lose speed.", "Collect Nitro rockets", "along your way to get", "a Nitro Booster Pack",
        "which you can use by", "pressing 5.", "Finish all races in", "the first position", "to win tournament", 
        "and cash prize of", "$ 50000. So what", "are you waiting for?", "Gear up and ", "get rolling!"};
                                    
    /**
     * Drawn as fixed rows 15 pixels apart from y=98, with no scrolling.
     */
    private String[] globalScoreLines = {"Retrieval of", "Global Scorecard", "will depend on ", "carrier networks", "and handset", "compatibility ."};
    /**
     * Drawn as fixed rows 15 pixels apart from y=82, under the Yes and No soft-key labels.
     */
    private String[] competeLines = {"Submit your", "score to", "compete with ", "gamers all ", "round the globe.", "( This feature", "will depend on", "carrier networks", "and handset", "compatibility . )"};
    /**
     * May be null if creation failed in the constructor; every start, stop and volume call sits in
     * a try that also absorbs the resulting exception.
     */
    Player player ;
    /**
     * Letter strip of the country picker; index i here matches row i of countries.
     */
    private String[] alphabet = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
    /**
     * Row i lists names starting with alphabet[i], and each row ends with "other", so every
     * letter, even one with no listed country, offers at least one choice. Both arrays have 26
     * entries, and that keeps alphabetIndex valid for both.
     */
    private String[][] countries = {
                                    {"Algeria","Argentina","Armenia","Australia","Austria","Azerbaijan","other"},
                                    {"Bahrain","Bangladesh","Belgium","Bolivia","Bosnia","Botswana","Brazil","other"},
                                    {"Cambodia","Canada","Chile","China","Colombia","Croatia","Cuba","Cyprus","other"},
                                    {"Denmark","other"},
                                    {"Ecuador","Egypt","Estonia","Ethiopia","other"},
                                    {"Finland","France","other"},
                                    {"Germany","Ghana","Greece","other"},
                                    {"Hong Kong","Hungary","other"},
                                    {"India","Indonesia","Iran","Ireland","Israel","Italy","other"},
                                    {"Jamaica","Japan","Jordan","other"},
                                    {"Kazakhstan","Kenya","Kuwait","other"},
                                    {"Latvia","Lebanon","Libya","Lithuania","other"},
                                    {"Macao","Macedonia","Malaysia","Mauritius","Mexico","Morocco","other"},
                                    {"Namibia","Nepal","Netherlands","New Zealand","Nigeria","Norway","other"},
                                    {"Oman","other"},
                                    {"Pakistan","Paraguay","Peru","Philippines","Poland","Portugal","other"},
                                    {"Qatar","other"},
                                    {"Romania","Russia","other"},
                                    {"Saudi Arabia","Serbia","Singapore","Slovakia","Slovenia","South Africa","Spain","Sri Lanka","other"},
                                    {"Taiwan","Tanzania","Thailand","Turkey","other"},
                                    {"Uganda","Ukraine","United Arab Emirates","United Kingdom","United States","Uruguay","other"},
                                    {"Venezuela","Vietnam","other"},
                                    {"other"},
                                    {"other"},
                                    {"Yemen","other"},
                                    {"Zambia","Zimbabwe","other"}
    };
    /**
     * Selected letter, 0..25, wrapped by the left and right keys.
     */
    private int alphabetIndex;
    /**
     * Selected row inside countries[alphabetIndex]; reset to 0 on every left or right press so it
     * never exceeds a shorter row.
     */
    private int countryIndex;

    /**
     * Runs before any screen is shown: it fixes the screen size, prepares the font renderer and
     * loads the intro image and the music player; the screen starts as "loading".
     */
    MenuCanvas(NightRiders_N240_320 midlet)
    {
        super();
        this.midlet = midlet;
        width = 240;
        height = 320;
        bike0X = 0; 
        bike1X = 240;
        // Called before any FontRenderer.drawString call made by paint.
        FontRenderer.init();
        try
        {
            // The null check lets this load run only once; a failure leaves introImage null and is
            // ignored.
            if(introImage == null)
               introImage = Image.createImage("/intro.png"); 
        }
        catch(Exception e)
        {}
        
        try
        {
            
             // The MIDI file is bundled with the application. If creation or preparation throws,
             // the exception is swallowed, and player may remain null.
             player = Manager.createPlayer(getClass().getResourceAsStream("/xbike.mid"), "audio/midi");
             player.prefetch();
             player.realize();
        } 
        catch (IOException ioe) {}
        catch (MediaException me) {}
    }

    /**
     * Started from paint when the city screen's progress is 0. Each image loads only if still
     * null, so a later run, e.g. after a new race, reloads only what is missing. ready is set
     * last, even after an exception.
     */
    public void run()
    {
        try
        {   
            // All loads share one try, so the first failing load skips every load after it.
            if(menuBackground == null)
                menuBackground = Image.createImage("/menubg.png"); 
            if(buttonNormal == null)
                buttonNormal = Image.createImage("/button1.png"); 
            if(buttonSelected == null)
                buttonSelected = Image.createImage("/button2.png"); 
            if(arrowLeft == null)
                arrowLeft = Image.createImage("/arrleft.png");
            if(arrowRight == null)
                arrowRight = Image.createImage("/arrright.png");
            if(orangeGirlImage == null)
                orangeGirlImage = Image.createImage("/orangegirl.png");
            if(melbourneGirlImage == null)
                melbourneGirlImage = Image.createImage("/melbournegirl.png");
            if(detroitGirlImage == null)
                detroitGirlImage = Image.createImage("/Detroitgirl.png");
            if(orangeCityImage == null)
                orangeCityImage = Image.createImage("/orangecity.png");
            if(melbourneCityImage == null)
                melbourneCityImage = Image.createImage("/melburncity.png");
            if(detroitCityImage == null)
                detroitCityImage = Image.createImage("/detroitcity.png");
            if(citySelectImage == null)
                citySelectImage = Image.createImage("/citysel.png");
            if(bike0Image == null)
                bike0Image = Image.createImage("/selbike0.png");
            if(bike1Image == null)
                bike1Image = Image.createImage("/selbike1.png");   

        }
        catch(Exception e)
        {}
        // Placed after the try, so the city screen proceeds once loading ends, whether or not
        // every image loaded.
        ready = true;
    }

    /**
     * Restores the three images that hideNotify drops when the canvas is hidden; lockImage is
     * reloaded lazily by the stage screen instead.
     */
    public void showNotify()
    {
        try
        {
            if(menuBackground == null)
                menuBackground = Image.createImage("/menubg.png");
            if(buttonNormal == null)
                buttonNormal = Image.createImage("/button1.png");
            if(buttonSelected == null)
                buttonSelected = Image.createImage("/button2.png");
        }
        catch(Exception e)
        {}
        
        }

    /**
     * Frees the button and lock images while the canvas is hidden; menuBackground and the picker
     * images are kept.
     */
    public void hideNotify()
    {
        lockImage = null;
        buttonNormal = null;
        buttonSelected = null;  
    }

    /**
     * Draws one frame of the current screen and also advances that screen's counters, so the speed
     * of bars, scrolls and slides is one step per paint call.
     */
    public void paint(Graphics g)
    {
        g.setColor(255, 255, 255);
        g.fillRect(0,0,width,height);
        // The music screens are the intro, the profile and the level result screen; these
        // comparisons use ==, relying on screen holding a literal.
        if(screen == "intro" || screen == "profile" || screen == "levelchange" ) 
        {
          // Fades music in by 1 per frame up to 100; for example, 40 frames after start the level
          // is 40. volume is never lowered, so later visits resume at the level already reached.
          volume++;
          if(volume>=100)
              volume = 100;
           playMusic(volume);
        }
        else
        {
            // Any other screen stops the music; an exception from a missing player or from stop is
            // ignored.
            try
            {
                   player.stop(); 
            }
            catch(Exception e)
            {}
        }
        // Boot screen: logo centred on black plus a bar filled in proportion to progress.
        if (screen.equals("loading"))
        {
            g.setColor(0, 0, 0);
            g.fillRect(0,0,width,height);
            g.drawImage(midlet.logo, width/2,height/2, Graphics.VCENTER|Graphics.HCENTER);
            g.setColor(255, 255, 255);
            // The white track is 105 pixels wide, equal to the progress cap, so a full bar means
            // progress 105.
            g.fillRect(76, 300, 105, 4);
            g.setColor(0, 0, 255);
            g.fillRect(76, 300, progress, 4);
            // progress is 0 only on the first loading frame (it is clamped at 105 afterwards), so
            // the game state's thread starts once.
            if(progress == 0)
            {
                new Thread(midlet.gameState).start();
                
            }
            // Advances 3 per frame: 0, 3, ..., 105, i.e. 35 frames to fill the bar.
            progress += 3; 
            // Leaves only when the bar is full and the game state has set ready; until then
            // progress stays clamped at 105 and the full bar is redrawn.
            if(progress >=105 && midlet.gameState.ready)
            {
                screen = "intro";
                // Loading always ends with sound on: the label and gameState.soundOn are set
                // together. soundOn also serves as the music switch read by playMusic.
                mainMenuItems[2] = "Sound On";
                midlet.gameState.soundOn = true;
                progress = 0;
            }
            else if(progress >= 105)
                progress = 105;
        }
        else if (screen.equals("intro"))
        {
            // The logo is only used by the loading screen, so the reference is dropped here.
            midlet.logo = null;
            g.drawImage(introImage,0,0, Graphics.LEFT|Graphics.TOP);
        }
         else if (screen == "profile")
        {
            // From here on the intro image is never drawn again, so it is released.
            if(introImage!=null)
                introImage = null;
            g.drawImage(menuBackground,0,0, Graphics.LEFT|Graphics.TOP);
                    for(int ii=0 ; ii<profileLines.length ; ii++)
                    {
                        if(180+scrollOffset+ii*15 >= 100  &&  180+scrollOffset+ii*15 < 200)
                            FontRenderer.drawString(g, profileLines[ii], (width/2), 180+ii*15+scrollOffset, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
                       
                    }
                    
                    
                    // Text moves up one pixel per frame.
                    scrollOffset--;
                    // With 17 lines (255 pixels) the text restarts when scrollOffset drops below
                    // -335, well after the last line, at y = 420+scrollOffset, has left the band.
                    if(scrollOffset+profileLines.length*15 < -80)
                    {
                        scrollOffset = 0;
                    }
            // Restores a full-screen clip so later drawing is not limited by any clip set earlier.
            g.setClip(0,0,width, height);
        }
        else if (screen.equals("submenu"))
        {
            g.drawImage(menuBackground,0,0, Graphics.LEFT|Graphics.TOP);
            // Pause menu: four buttons spaced 33 pixels apart starting at y=99, with the label 11
            // pixels below each button top; the selected row uses the second button image and the
            // highlight font.
            for (int ii=0; ii < submenuItems.length ; ii++)
            {
                if(ii == selectedIndex)
                {
                    g.drawImage(buttonSelected,(width/2),100+ii*33-1, Graphics.TOP|Graphics.HCENTER);
                    FontRenderer.drawString(g, submenuItems[ii], (width/2), 110+ii*33, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.highlightFont);
                }
                else
                {
                    g.drawImage(buttonNormal,(width/2),100+ii*33-1, Graphics.TOP|Graphics.HCENTER);
                    FontRenderer.drawString(g, submenuItems[ii], (width/2), 110+ii*33, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
                }
                g.setClip(0,0,width, height);
            }
        }
        else if (screen.equals("menu"))
        {
            g.drawImage(menuBackground,0,0, Graphics.LEFT|Graphics.TOP);
            // Main menu: seven rows laid out like the pause menu but starting 20 pixels higher
            // (button at 79+ii*33), so the last button top is at y=277.
            for (int ii=0; ii < mainMenuItems.length ; ii++)
            {
                if(ii == selectedIndex)
                {
                    g.drawImage(buttonSelected,(width/2),80+ii*33-1, Graphics.TOP|Graphics.HCENTER);
                    FontRenderer.drawString(g, mainMenuItems[ii], (width/2), 90+ii*33, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.highlightFont);
                }
                else
                {
                    g.drawImage(buttonNormal,(width/2),80+ii*33-1, Graphics.TOP|Graphics.HCENTER);
                    FontRenderer.drawString(g, mainMenuItems[ii], (width/2), 90+ii*33, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
                }
                g.setClip(0,0,width, height);
            }
        }
        else if(screen == "levelselection")
        {
             g.drawImage(menuBackground,0,0, Graphics.LEFT|Graphics.TOP);
             // Panels show only once run has finished and the bar has reached 100. The bar needs
             // 20 frames at 5 per frame, so the screen waits for both the images and a minimum bar
             // time.
             if(ready && progress >= 100)
             {    
                if(ready)
                {
                    // A left slide moves all three panels 20 pixels per frame until the target
                    // panel reaches x=0. For example, for panel 1, x goes 240, 220, ..., 0 in 12
                    // frames. The target comes from selectedIndex, which the right key has already
                    // advanced.
                    if(slideLeft)
                    {
                       // The >= 0 guard keeps panels from moving when a slide flag is set but the
                       // target is already in place.
                       if(selectedIndex == 1 && melbourneGirlX >= 0)
                        {
                            orangeGirlX -= 20;
                            melbourneGirlX -=20; 
                            detroitGirlX -= 20;
                            if(melbourneGirlX <= 0)
                            {
                              slideLeft = false;
                            }
                        }
                       else if(selectedIndex == 2 && detroitGirlX >= 0)
                            {
                            orangeGirlX -= 20;
                            melbourneGirlX -=20; 
                            detroitGirlX -= 20;
                            if(detroitGirlX <= 0)
                                {
                                    slideLeft = false;
                                }

                            }
                 }
                    else if(slideRight)
                    {
                         // A right slide mirrors the left one: it stops when the panel to the
                         // right of the target is back at x=240, which puts the target at 0.
                         if(selectedIndex == 1 &&  detroitGirlX <= 240)
                            {
                                orangeGirlX += 20;
                                melbourneGirlX +=20;
                                detroitGirlX += 20;
                                 if(detroitGirlX >= 240)
                                 {
                                     slideRight = false;
                                 }
                            }
                            else if(selectedIndex == 0 &&  melbourneGirlX <= 240)
                            {
                                orangeGirlX += 20;
                                melbourneGirlX +=20;
                                detroitGirlX += 20;
                                 if(melbourneGirlX >= 240)
                                 {
                                     slideRight = false;
                                 }
                            }
                    }
                    // All three panels are drawn every frame at their current x; those outside
                    // 0..239 fall off screen.
                    g.drawImage(orangeGirlImage,orangeGirlX,95, Graphics.LEFT|Graphics.TOP);
                    g.drawImage(melbourneGirlImage,melbourneGirlX,95, Graphics.LEFT|Graphics.TOP);
                    g.drawImage(detroitGirlImage,detroitGirlX,95, Graphics.LEFT|Graphics.TOP);
                    g.drawImage(citySelectImage,17,247,Graphics.LEFT|Graphics.TOP);
                    // Restricts the city names to the 160x20 strip of the selector bar, so names
                    // belonging to off-screen panels are cut off as they slide past.
                    g.setClip(30,247,160,20);
                    // Each name is tied to its panel's x (offset 35 or 40), so the names slide
                    // together with the panels.
                    g.drawImage(melbourneCityImage,melbourneGirlX+35,254, Graphics.LEFT|Graphics.TOP);
                    g.drawImage(detroitCityImage,detroitGirlX+35,254, Graphics.LEFT|Graphics.TOP);
                    g.drawImage(orangeCityImage,orangeGirlX+40,254, Graphics.LEFT|Graphics.TOP);
                    g.setClip(0,0,width, height);
                    // Arrows show only the directions that can still move: right on panel 0, both
                    // on panel 1, left on panel 2.
                    if(selectedIndex == 0)
                        g.drawImage(arrowRight,227,255, Graphics.LEFT|Graphics.TOP);
                    else if (selectedIndex == 1)
                    {
                        g.drawImage(arrowLeft,6,255, Graphics.LEFT|Graphics.TOP);
                        g.drawImage(arrowRight,227,255, Graphics.LEFT|Graphics.TOP);
                         // Panel n (0-based) is playable only if HighScores.unlockedLevels is at
                         // least n+1; otherwise the word "Lock" is shown, and the fire key is
                         // refused by the same test.
                         if(HighScores.unlockedLevels < 2)
                               FontRenderer.drawString(g, "Lock", (width/2), height-25, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
                       g.setClip(0,0,width, height);
                    }
                    else if (selectedIndex == 2)
                    {
                        g.drawImage(arrowLeft,6,255, Graphics.LEFT|Graphics.TOP);
                        if(HighScores.unlockedLevels < 3)
                               FontRenderer.drawString(g, "Lock", (width/2), height-25, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
                       g.setClip(0,0,width, height);
                     }
                }
            }
             else
             {
                // The bar's fill width equals progress, and its outline is 100 wide.
                g.setColor(253,180,40);
                g.fillRect(70, height-20, progress, 6);
                g.setColor(0, 0, 255);
                g.drawRect(70, height-20, 100, 6);
                // progress is 0 only on the first frame after entering this screen, so one loader
                // thread is started per entry.
                if(progress == 0)
                {
                    new Thread(this).start();
                    
                }
                // 5 per frame, clamped at 100, so the fill takes 20 frames.
                progress += 5;
                if(progress >=100)
                   progress = 100;
             }    
       }
        else if (screen == "bikeselection")
         {
             g.drawImage(menuBackground,0,0, Graphics.LEFT|Graphics.TOP);
             // Bike slides use the same 20-pixels-per-frame step as the city panels: 12 frames to
             // move bike 1 from x=240 to 0, or back.
             if(slideLeft)
            {
                 if(bike1X >= 0)
                 {
                     bike0X-=20;
                     bike1X-=20;
                     if(bike1X <= 0)
                     {
                         slideLeft = false;
                     }
                 }
             }
             else if(slideRight)
             {
                 if(bike1X <= 240)
                 {
                    bike0X +=20;
                    bike1X +=20;
                    if(bike1X >= 240)
                    {
                        slideRight = false;
                    }
                 }
             }
             
             // Both bikes are drawn at their current x; the one outside the screen is simply not
             // visible.
             g.drawImage(bike0Image, bike0X,95, Graphics.LEFT|Graphics.TOP);
             g.drawImage(bike1Image, bike1X,95, Graphics.LEFT|Graphics.TOP);
             // Only the arrow for the other bike is drawn: right while bike 0 is selected, left
             // for bike 1.
             if(selectedIndex == 0)
                g.drawImage(arrowRight,227,155, Graphics.LEFT|Graphics.TOP);
             else if(selectedIndex == 1)
                g.drawImage(arrowLeft,5,155, Graphics.LEFT|Graphics.TOP);
         }
        else if (screen == "sublevelselection")
        {
            try
            {
                // Loaded here rather than in run because hideNotify drops it; failure leaves it
                // null and is ignored.
                if(lockImage == null)
                lockImage = Image.createImage("/lock.png");
            }
            catch(Exception e)
            {}
            g.drawImage(menuBackground,0,0, Graphics.LEFT|Graphics.TOP);
            for (int ii=0; ii < levelItems.length ; ii++)
            {
                 
                if(ii == selectedIndex)
                {
                    g.drawImage(buttonSelected,(width/2),115+ii*33, Graphics.TOP|Graphics.HCENTER);
                    FontRenderer.drawString(g,levelItems[ii], (width/2), 128+ii*33, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.highlightFont);
                }
                else
                {
                    g.drawImage(buttonNormal,(width/2),115+ii*33, Graphics.TOP|Graphics.HCENTER);
                    FontRenderer.drawString(g,levelItems[ii], (width/2), 128+ii*33, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
                 }
                   
                g.setClip(0,0,width, height);
                // Stages are numbered across cities, three per city. For example, in level 2, row
                // 0 is stage 4 and shows a lock while unlockedSublevels is below 4; the fire key
                // uses the same threshold.
                if(HighScores.unlockedSublevels<ii+1+(midlet.gameState.level-1)*3)
                {
                    g.drawImage(lockImage,60,122+ii*33, Graphics.LEFT|Graphics.TOP);
                }
            }
            
            
        }
        
        
         else if (screen == "levelchange")
        {
            g.drawImage(menuBackground,0,0, Graphics.LEFT|Graphics.TOP);
            g.setColor(0,255,0);
            // Table grid: seven horizontal rules 15 pixels apart (y 95..185), giving six rows for
            // the six score lines below.
            for(int ii=0; ii<7; ii++)
                g.drawLine(5, 95 +ii*15 , width-5, 95 +ii*15);
            g.drawLine(5, 95, 5, 185);
            g.drawLine(180, 95, 180, 185);
            // 5+2*(width/2-5) evaluates to 235, the right edge of the table.
            g.drawLine(5+2*(width/2-5), 95, 5+2*(width/2-5), 185);
            FontRenderer.drawString(g,"Race Over", (width/2),220, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g,"Win The Race", (width/2),235, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            
            FontRenderer.drawString(g, "Nitro Bonus", (width/2)-20,100, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, ""+midlet.gameState.bonus, 210,100, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, "Checkpoint Bonus", (width/2)-25,115, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, ""+midlet.gameState.checkpointBonus, 210,115, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, "Time Bonus", (width/2)-20,130, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            // Time bonus shown as remaining time times 100; e.g. 12 left shows 1200. This screen
            // only displays it and does not add it to the score.
            FontRenderer.drawString(g, ""+midlet.gameState.timeLeft*100, 210,130, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, "Level Bonus", (width/2)-20,145, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            // Level bonus is 100 per stage number; e.g. level 2 with riderCount 3 is stage 6,
            // giving 600.
            FontRenderer.drawString(g, ""+(midlet.gameState.riderCount+(midlet.gameState.level-1)*3)*100, 210,145, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, "Level Score", (width/2)-20,160, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, ""+midlet.gameState.scoreAdded, 210,160, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, "Total Score", (width/2)-20,175, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, ""+midlet.gameState.score, 210, 175, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            g.setClip(0,0,width, height);
            // Counts frames shown; keyPressed ignores fire until it exceeds 60, so the table stays
            // up at least 61 frames.
            midlet.gameState.endTimer++;
        }
        else if (screen == "levelload")
        {
            // Stage loading does one setup step per frame, keyed on progress multiples of 5, so
            // the bar advances between steps. At 0 the rider sprite is set to its upright image.
            if(progress == 0)
            {
                midlet.gameState.bikeImage = midlet.gameState.bikeUpright;
            }
            
           g.drawImage(menuBackground,0,0, Graphics.LEFT|Graphics.TOP);
           // Hands the display to the game state only after the bar is full and the game's thread
           // has set ready. Afterwards progress ends at 5 because of the increment below, so every
           // entry into this screen must reset progress to 0 first.
           if(progress >= 100 && midlet.gameState.ready)
           {
               midlet.display.setCurrent(midlet.gameState);
               progress = 0;
           }
           else if(progress >= 100)
                progress = 100;
           else if(progress == 5)
           {
               // Starts the game state's loader at progress 5, after the first frame has drawn the
               // screen.
               new Thread(midlet.gameState).start();  
           }
           else if(progress == 10)
                midlet.leftBike = new OpponentBike(midlet,2,60,2);
           else if(progress == 20)
           {
                 // The centre opponent exists only for 2 or more riders, and the right one only
                 // for 3; for one rider only the left bike is rebuilt.
                 if(midlet.gameState.riderCount > 1)
                    midlet.centerBike = new OpponentBike(midlet,1,40,1);
           }
           else if(progress == 30)
           {
               // Stage row 2 (riderCount 3) is the only case that builds the right opponent.
               if(midlet.gameState.riderCount > 2)
                midlet.rightBike = new OpponentBike(midlet,2,80,2);
           }
           else if(progress == 40)
                midlet.turnEffect1 = new TurnEffect(midlet);
           else if(progress == 50)
                midlet.turnEffect2 = new TurnEffect(midlet);
           else if(progress == 60)
               midlet.turnEffect3 = new TurnEffect(midlet);
          else if(progress == 70)
               midlet.turnEffect4 = new TurnEffect(midlet);
          else if(progress == 80)
          {
              // Game state reset runs at 80, after the opponents and the four turn effects have
              // been created at 10..70.
              midlet.gameState.reset();
          }
           // Same bar as the city loading: fill = progress, outline 100 wide.
           g.setColor(253,180,40);
                g.fillRect(70, height-20, progress, 6);
                g.setColor(0, 0, 255);
                g.drawRect(70, height-20, 100, 6);
                // 5 per frame, so the bar reaches 100 after 20 frames; while not ready it is
                // clamped back to 100 each frame.
                progress+=5;
        }
        
        else if (screen == "gameover")
        {
            
            g.drawImage(menuBackground,0,0, Graphics.LEFT|Graphics.TOP);
            g.setColor(0,255,0);
            for(int ii=0; ii<7; ii++)
                g.drawLine(5, 95 +ii*15 , width-5, 95 +ii*15);
            g.drawLine(5, 95, 5, 185);
            g.drawLine(180, 95, 180, 185);
            g.drawLine(5+2*(width/2-5), 95, 5+2*(width/2-5), 185);
           
            // Running out of time takes priority: with timeLeft 0 or less the screen shows "Time's
            // Up" and a zero time bonus, even if gameOver is also set.
            if(midlet.gameState.timeLeft<=0)
            {
                 FontRenderer.drawString(g, "Time's Up", (width/2), 235, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
                FontRenderer.drawString(g, "Time Bonus", (width/2)-20, 130, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
                FontRenderer.drawString(g, "0", 210, 130, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            }
            else if(midlet.gameState.gameOver)
            {
                FontRenderer.drawString(g, "Your Position : "+midlet.gameState.racePosition, (width/2), 235, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
                FontRenderer.drawString(g, "Time Bonus", (width/2)-20, 130, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
                FontRenderer.drawString(g, ""+midlet.gameState.timeLeft*100, 210, 130, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
                
            }
            FontRenderer.drawString(g, "Race Over", (width/2), 220, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, "Nitro Bonus", (width/2)-20, 100, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, ""+midlet.gameState.bonus, 210, 100, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, "Checkpoint Bonus", (width/2)-25, 115, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, ""+midlet.gameState.checkpointBonus, 210, 115, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
           
            
            // A lost race always shows a level bonus of 0, unlike the level result screen.
            FontRenderer.drawString(g, "Level Bonus", (width/2)-20, 145, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, "0", 210, 145, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, "Level Score", (width/2)-20, 160, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, ""+midlet.gameState.scoreAdded, 210, 160, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, "Total Score", (width/2)-20, 175, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, ""+midlet.gameState.score, 210, 175, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            g.setClip(0, 0, width, height);
            // Same frame counter gate as the level result screen: fire is ignored until it exceeds
            // 60.
            midlet.gameState.endTimer++;
        }
        
        
        else if (screen.equals("instruction"))
        {
            g.drawImage(menuBackground,0,0, Graphics.LEFT|Graphics.TOP);
            g.setColor(0,0,255);
            // Frame around the title label, 87 pixels wide and centred on x=120.
            g.drawRect((width/2)-43, height-54, 87, 14);
            FontRenderer.drawString(g, "Instructions", (width/2), height-50, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.highlightFont);
            for(int ii=0 ; ii<instructionLines.length ; ii++)
            {
                // Same scroll as the profile, but lines start at y=200 and show in the band
                // 100..229.
                if(200+scrollOffset+ii*15 >= 100  &&  200+scrollOffset+ii*15 < 230 )
                 FontRenderer.drawString(g, instructionLines[ii], (width/2), 200+ii*15+scrollOffset, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
                
            }
            scrollOffset--;
            // 19 lines span 285 pixels, so the text restarts once scrollOffset drops below -365.
            if(scrollOffset+instructionLines.length*15 < -80)
            {
                scrollOffset = 0;
            }
            // The label marks the right soft key, which the -7 branch of keyPressed handles by
            // returning to the menu.
            FontRenderer.drawString(g, "Back", width-20, height-15, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            g.setClip(0,0,width, height);
            
            
        }
        else if (screen.equals("HOF"))
        {
            g.drawImage(menuBackground,0,0, Graphics.LEFT|Graphics.TOP);
            g.setColor(0,0,255);
            g.drawRect((width/2)-56, height-54, 113, 14);
            FontRenderer.drawString(g, "Global Scorecard", (width/2), height-50, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.highlightFont);
            // Fixed text, 15 pixels per row from y=98; no scroll state is used.
            for(int ii=0 ; ii<globalScoreLines.length ; ii++)
            {
               FontRenderer.drawString(g, globalScoreLines[ii], (width/2), 98+ii*15, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);  
            }
            
            FontRenderer.drawString(g, "Back", width-20, height-15, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            // The left soft key (-6) on this screen opens the global score screen.
            FontRenderer.drawString(g, "Continue", 30, height-15, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            g.setClip(0,0,width, height);
            
            
        }
        else if (screen.equals("wannacompete"))
        {
            g.drawImage(menuBackground,0,0, Graphics.LEFT|Graphics.TOP);
            
            for(int ii=0 ; ii<competeLines.length ; ii++)
            {
                FontRenderer.drawString(g, competeLines[ii], (width/2), 82+ii*15, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            }
            
            // No sits over the right soft key (back to menu), Yes over the left (opens the global
            // score form).
            FontRenderer.drawString(g, "No", width-20, height-15, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            FontRenderer.drawString(g, "Yes", 20, height-15, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            g.setClip(0,0,width, height);
        }
        
         else if (screen.equals("topscore"))
         {
            g.drawImage(menuBackground,0,0, Graphics.LEFT|Graphics.TOP);
            g.setColor(0,0,255);
            g.drawRect((width/2)-43, height-54, 87, 14);
            FontRenderer.drawString(g, "Top Score", (width/2), height-50, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.highlightFont);
            FontRenderer.drawString(g, "Back", width-20, height-15, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
           
            // One row per entry except the last, 20 pixels apart, name at x=60 and score at x=180;
            // this assumes names has at least scores.length-1 entries.
            for(int ii=0 ; ii<HighScores.scores.length - 1; ii++)
            {
                 FontRenderer.drawString(g, ""+HighScores.names[ii], 60, 100+ii*20+3, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
                 FontRenderer.drawString(g, ""+HighScores.scores[ii], 180, 100+ii*20+3, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            }
            g.setClip(0,0,width, height);
            // scores.length rules bound scores.length-1 rows.
            for(int ii=0; ii<HighScores.scores.length; ii++)
                g.drawLine(5, 95 +ii*20 , width-5, 95 +ii*20);
            for(int ii=0; ii<3;ii++)
            {
                // Three vertical rules at x = 5, 120 and 235 split the table into name and score
                // columns.
                g.drawLine(5+ii*(width/2-5), 95, 5+ii*(width/2-5), 95 + (HighScores.scores.length - 1) * 20);
            }
        }
        
         else if (screen.equals("about"))
         {
            g.drawImage(menuBackground,0,0, Graphics.LEFT|Graphics.TOP);
            g.setColor(0,0,255);
            g.drawRect((width/2)-43, height-54, 87, 14);
            FontRenderer.drawString(g, "About", (width/2), height-50, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.highlightFont);
            for(int ii=0 ; ii<aboutLines.length ; ii++)
            {
                // Same band and speed as the instructions; 16 lines restart below scrollOffset
                // -320.
                if(200+scrollOffset+ii*15 >= 100  &&  200+scrollOffset+ii*15 < 230 )
                 FontRenderer.drawString(g, aboutLines[ii], (width/2), 200+ii*15+scrollOffset, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            }
            scrollOffset--;
            if(scrollOffset+aboutLines.length*15 < -80)
            {
                scrollOffset = 0;
            }
            FontRenderer.drawString(g, "Back", width-20, height-15, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.normalFont);
            g.setClip(0,0,width, height);
        }
         
          else if (screen.equals("setcountry"))
          {
              g.setColor(0, 0, 0);
              g.fillRect(0, 0, width, height);
              FontRenderer.drawString(g, "select your country", (width/2), 10, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.highlightFont);
              g.setClip(0,0,width, height);
              // Letter strip: 15 slots 10 pixels apart from x=50. For letters 0..14 the strip
              // shows the first 15 letters with the selected one marked.
              for(int ii = 0 ; ii < 15 ; ii++)
              {
                  if(alphabetIndex < 15)
                  {
                      if(ii == alphabetIndex)
                      {
                          FontRenderer.drawString(g,alphabet[ii], 50+ii*10, 50, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.selectedFont);
                          g.setClip(0,0,width, height);
                      }
                      else
                      {
                          FontRenderer.drawString(g,alphabet[ii], 50+ii*10, 50, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.highlightFont);
                          g.setClip(0,0,width, height);
                      }
                  }
                  else
                  {
                      // the letter strip scrolls so the selected letter stays in the last slot
                      if(ii == 14)
                      {
                          // For alphabetIndex 20 the slots show letters 6..20, with slot 14
                          // holding the selected letter 20; the largest index reached is
                          // 14+(25-14)=25.
                          FontRenderer.drawString(g,alphabet[ii+(alphabetIndex-14)], 50+ii*10, 50, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.selectedFont);
                          g.setClip(0,0,width, height);
                      }
                      else
                      {
                          FontRenderer.drawString(g,alphabet[ii+(alphabetIndex-14)], 50+ii*10, 50, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.highlightFont);
                          g.setClip(0,0,width, height);
                      }
                  }
              }
              // Countries of the current letter, 15 pixels per row from y=80; the longest row (9
              // names) ends at y=200.
              for(int ii= 0 ; ii < countries[alphabetIndex].length ; ii++)
              {
                  if(ii == countryIndex)
                  {   
                      FontRenderer.drawString(g,countries[alphabetIndex][ii], (width/2), 80+ii*15, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.selectedFont);
                      g.setClip(0,0,width, height);
                  }
                  else
                  {
                      FontRenderer.drawString(g,countries[alphabetIndex][ii], (width/2), 80+ii*15, Graphics.LEFT|Graphics.TOP, 0, FontRenderer.highlightFont);
                      g.setClip(0,0,width, height);
                  }
              }
          }   
    }
    
        /**
         * level is passed straight to VolumeControl.setLevel, whose range is 0..100, which matches
         * the clamp in paint. Nothing happens while gameState.soundOn is false, so the fade-in
         * from paint keeps running silently.
         */
        public void playMusic(int level)
   {
       // Music plays only while gameState.soundOn is true, which is what the Sound On or Off item
       // switches.
       if(midlet.gameState.soundOn)
       {
            // Any failure is ignored, including a missing player or a missing volume control.
            try 
            {
             ((VolumeControl)player.getControl("VolumeControl")).setLevel(level);
             // Called on every frame of a music screen; starting a player that is already running
             // causes no restart.
             player.start();
           
            }
            catch (Exception e) 
            {
            }
       }
   }

    
    /**
     * Both the platform direction codes (-1..-5) and the number keys 2, 4, 5, 6 and 8 (codes
     * 50..56) are accepted, so either key set navigates. -6 and -7 are the soft keys, handled in
     * default.
     */
    public void keyPressed(int keyCode)
    {
        switch(keyCode)
        {
            // Up key: moves the cursor up and wraps from the top row to the bottom row, e.g. main
            // menu 0 to 6.
            case -1: case 50:
                if(screen.equals("menu"))
                {
                    selectedIndex--;
                    if (selectedIndex<0)
                        selectedIndex = mainMenuItems.length - 1;
                }
                else if(screen.equals("submenu"))
                {
                    selectedIndex--;
                    if (selectedIndex<0)
                        selectedIndex = submenuItems.length - 1;
                }
                
                else if (screen == "sublevelselection")
                {
                    selectedIndex--;
                    if (selectedIndex<0)
                        selectedIndex = 2;
                    // On the stage screen the cursor also sets the rider count directly: row 0
                    // gives 1 rider, row 2 gives 3.
                    midlet.gameState.riderCount = selectedIndex+1;
                  }
                else if(screen.equals("instruction") || screen.equals("about"))
                {}
                else if (screen.equals("setcountry"))
                {
                    // Wraps from the first country to the last one of the current letter.
                    countryIndex = countryIndex<=0 ? countries[alphabetIndex].length-1 : countryIndex-1;
                }
                
              break;
            
                // Left key: changes city panel, bike or letter. A slide already running the other
                // way blocks the press.
                case -3:  case 52:
                if(screen == "levelselection" && ready)
                {
                    // As on the bike screen, no move starts while a slide runs the other way.
                    if(selectedIndex==0 || slideLeft)
                    {}
                    else
                    {
                       --selectedIndex;
                       midlet.gameState.level = selectedIndex - 1;
                       slideRight = true;
                    } 
                }
                else if(screen == "bikeselection")
                {
                    if(selectedIndex==1  && !slideLeft)
                    {
                        --selectedIndex;
                        slideRight = true;
                    }
                }
                else if (screen.equals("setcountry"))
                {
                    // Wraps from a to z (index 0 to 25).
                    alphabetIndex = alphabetIndex<=0 ? alphabetIndex+25 : --alphabetIndex;
                }
                // Runs for every screen, so any letter change starts at the first country of the
                // new row.
                countryIndex = 0;
                break;
            // Right key: mirror of left; a city or bike slide to the right is blocked while a
            // right-going slide still runs.
            case -4:  case 54:
                if(screen == "levelselection" && ready)
                {
                    if(selectedIndex==2 || slideRight)
                    {}
                    else
                    {
                       ++selectedIndex;
                       midlet.gameState.level = selectedIndex+1;
                       slideLeft = true;
                    } 
                }
                else if(screen == "bikeselection")
                {
                    if(selectedIndex==0 && !slideRight)
                    {
                        ++selectedIndex;
                        slideLeft = true;
                    }
                }
                else if (screen.equals("setcountry"))
                {
                    // Wraps from z back to a.
                    alphabetIndex = alphabetIndex>=25 ? 0 : ++alphabetIndex;
                }
                countryIndex = 0;
                break;
            // Fire key: confirms the current screen. Each branch decides the next screen and
            // resets the counters that screen needs.
            case -5:
            case 53: 
                // The first fire press moves from the intro picture to the scrolling profile, and
                // the second goes to the menu, cutting the music.
                if(screen.equals("intro"))
                   {
                          screen = "profile";
                      }
                      else if(screen == "profile")
                      {
                          screen = "menu";
                          scrollOffset = 0;
                          try
                          {
                              player.stop();
                          }
                          catch(Exception e)
                          {}
                      }
                
                else if(screen.equals("menu"))
                {

                   if(selectedIndex==0)
                    {
                        // Compared by reference; this works because the label is only ever set
                        // from literals. "Continue Racing" returns to the paused race without
                        // reloading.
                        if(mainMenuItems[0] == "Continue Racing")
                        {
                            midlet.display.setCurrent(midlet.gameState);
                        }
                        else
                        {
                            // Starting a race resets the panels to their start positions (0, 240,
                            // 480).
                            screen = "levelselection";
                            // Clearing ready and progress makes paint start the loader thread
                            // again and hold the panels until it finishes.
                            ready = false;
                            progress = 0;
                            selectedIndex = 0;
                            orangeGirlX = 0;
                            melbourneGirlX = 240;
                            detroitGirlX = 480;
                        }
                    }
                    else if(selectedIndex==1)
                    {
                        scrollOffset = 0 ;
                        screen = "instruction";
                    }
                    else if(selectedIndex==2)
                    {
                        // Toggles the label and the sound flag together; any other label at index
                        // 2 would leave both unchanged.
                        if(mainMenuItems[selectedIndex].equals("Sound On"))
                        {
                            mainMenuItems[selectedIndex] = "Sound Off";
                            // gameState.soundOn is the flag playMusic checks, so this label and
                            // the flag must always change together.
                            midlet.gameState.soundOn = false;
                        }
                        else if(mainMenuItems[selectedIndex].equals("Sound Off"))
                        {
                            mainMenuItems[selectedIndex] = "Sound On";
                            midlet.gameState.soundOn = true;
                        }
                      
                    } 
                    else if(selectedIndex==3)
                    {
                        screen = "topscore";
                    }
                    else if(selectedIndex==4)
                    {
                        scrollOffset = 0;
                        screen = "HOF";
                    }
                    else if(selectedIndex==5)
                    {
                        scrollOffset = 0;
                        screen = "about";
                    }
                    else if(selectedIndex==6)
                    {
                        // Exit from the main menu takes the same path as the pause menu's exit.
                        exitGame();
                    }

                }
                else if(screen.equals("submenu"))
                {
                    if(selectedIndex == 0)
                    {
                        midlet.display.setCurrent(midlet.gameState);
                    }

                    else if(selectedIndex == 1)
                    {
                        // New race: the game state is reset, then the city picker restarts exactly
                        // as from the main menu.
                        midlet.gameState.reset();
                        screen = "levelselection";
                        orangeGirlX = 0;
                        melbourneGirlX = 240;
                        detroitGirlX = 480;
                        selectedIndex = 0;
                        ready = false;
                        progress = 0;    
                    }
                    else if(selectedIndex == 2)
                    {
                        screen = "menu";
                        selectedIndex = 0;
                        // Returning to the menu from pause relabels item 0, so choosing it later
                        // resumes the current race.
                        mainMenuItems[0] = "Continue Racing";
                    }
                    else if(selectedIndex == 3)
                    {
                        exitGame();

                    }
                }
                else if(screen == "levelselection" && ready)
                {
                    // Same unlock rule as the "Lock" label: panel n needs unlockedLevels >= n+1.
                    if(HighScores.unlockedLevels>=selectedIndex+1)
                    {
                        bike0X = 0;
                        bike1X = 240;
                        // A slide still running on the level panels must not move the bikes.
                        slideLeft = slideRight = false;
                        screen = "bikeselection";
                        // Level is taken from the confirmed panel (panel 0 becomes level 1),
                        // overriding whatever the left and right keys stored earlier.
                        midlet.gameState.level = selectedIndex+1;
                        selectedIndex = 0;
                    }
                }
                else if(screen == "bikeselection" && ready)
                {
                    // bikeSkin takes the index of the confirmed bike, 0 or 1; other values leave
                    // it unchanged.
                    if(selectedIndex==0)
                        midlet.gameState.bikeSkin = 0;
                    else if(selectedIndex==1)
                        midlet.gameState.bikeSkin = 1;
                    screen = "sublevelselection";
                        System.out.println("midlet.game.bikeno  "+midlet.gameState.bikeSkin );
                    selectedIndex = 0;
                }
                
                else if(screen == "sublevelselection")
                {
                    // Same global stage number as the lock icon. For example, level 3 row 1 needs
                    // unlockedSublevels >= 8.
                    if(HighScores.unlockedSublevels>=selectedIndex+1 + (midlet.gameState.level-1)*3)
                    {
                        screen = "levelload";
                        midlet.gameState.riderCount = selectedIndex+1;
                        progress = 0;
                        selectedIndex = 0;
                        // Clearing the game's ready flag makes the stage-load screen wait for the
                        // thread it starts at progress 5.
                        midlet.gameState.ready = false;
                        midlet.gameState.score = 0;
                    }
        	}
                else if(screen == "levelchange")
                {
                    // Fire is ignored until the result table has been shown for more than 60
                    // frames; then the next stage loads with the current riderCount and level.
                    if(midlet.gameState.endTimer > 60)
                    {
                        screen = "levelload";
                        progress = 0;
                    }
                }
                else if(screen == "gameover")
                {
                    if(midlet.gameState.endTimer > 60)
                    {
                        selectedIndex = 0;
                        mainMenuItems[0] = "Race Again";
                        // Sorting first makes scores[0..4] the five best, so the comparison below
                        // tests against the top five; scores must hold at least five entries.
                        HighScores.sort(HighScores.names, HighScores.scores);
                        // a score that beats none of the top five goes to the global submission prompt
                        if(midlet.gameState.score <= HighScores.scores[0] && midlet.gameState.score <= HighScores.scores[1]
                                && midlet.gameState.score <= HighScores.scores[2] && midlet.gameState.score <= HighScores.scores[3]
                                && midlet.gameState.score <= HighScores.scores[4])
                        {
                            screen = "wannacompete";
                            midlet.display.setCurrent(this);
                            selectedIndex = 0;
                        }
                        else
                        {
                            // Otherwise a new top score form is created and shown, replacing any
                            // earlier one held by the midlet.
                            midlet.topScoreForm = new TopScoreForm(midlet);
                            midlet.display.setCurrent(midlet.topScoreForm);
                        }
                    }
                }
                else if(screen.equals("setcountry"))
                {
                    // Confirms the picked country, then builds the submission form with the
                    // player's name, email, country and last score and shows it.
                    midlet.country = countries[alphabetIndex][countryIndex];
                    midlet.submitForm = new SubmitForm(midlet);
                    midlet.submitForm.append("Name: "+midlet.nickName+"\nEmail: "+midlet.email+
                                                    "\nCountry: "+midlet.country+"\n"+"Score : "+midlet.gameState.score);
                    midlet.display.setCurrent(midlet.submitForm);
                }
                break;
            // Down key: moves the cursor down and wraps from the last row to the first.
            case -2:
            case 56: 
                if(screen.equals("menu"))
                {
                    selectedIndex++;
                    if (selectedIndex>mainMenuItems.length - 1)
                        selectedIndex = 0;
                }
                else if(screen.equals("submenu"))
                {
                    selectedIndex++;
                    if (selectedIndex>submenuItems.length - 1)
                        selectedIndex = 0;
                }
                else if (screen == "sublevelselection")
                {
                    selectedIndex++;
                    if (selectedIndex > 2)
                        selectedIndex = 0;
                    // Moving down on the stage screen also updates the rider count, as moving up
                    // does.
                    midlet.gameState.riderCount = selectedIndex+1;
                }
                else if (screen.equals("setcountry"))
                {
                    // Wraps from the last country of the current letter back to the first.
                    countryIndex = countryIndex>=(countries[alphabetIndex].length-1) ? 0 : ++countryIndex;
                }
                else if(screen.equals("instruction") || screen.equals("about"))
                {}
            break;
            default: 
                 // Right soft key (-7): back. The stage screen returns to the city picker, and the
                 // text and score screens return to the menu with the cursor at 0.
                 if(keyCode == -7)
                {
                    if(screen == "topscore")
                      {
                          screen = "menu";
                          selectedIndex = 0;
                      }
                      else if(screen == "sublevelselection")
                      {
                          // ready and progress are left as they are, so the city panels show again
                          // at once, reset to panel 0, without reloading.
                          screen = "levelselection";
                          orangeGirlX = 0;
                          melbourneGirlX = 240;
                          detroitGirlX = 480;
                          selectedIndex = 0;
                      }
                      else if(screen.equals("instruction") || screen.equals("about") || screen == "topscore" ||
                              screen.equals("HOF") || screen.equals("wannacompete"))
                      {
                          screen = "menu";
                          selectedIndex = 0;
                      }
                }
                else if(keyCode == -6)
                {
                    // Left soft key (-6): on the global scorecard it opens the score screen, and
                    // on the submit prompt it opens the score form; both are created fresh each
                    // time.
                    if(screen.equals("HOF"))
                    {
                        midlet.scoreBoard = new GlobalScoreScreen(midlet);
                        midlet.display.setCurrent(midlet.scoreBoard);
                    }
                    else if(screen.equals("wannacompete"))
                    {
                        midlet.scoreForm = new GlobalScoreForm(midlet);
                        midlet.display.setCurrent(midlet.scoreForm);
                    }
                    
                 }
            
        }
    }
      
    public void keyReleased(int keyCode)
    {
         switch(keyCode)
         {
            case -2:case 56:
                if(screen.equals("instruction"))
                {
                }
                else if(screen.equals("about"))
                {
                    
                }
                break;
            case -1: case 50:
                if(screen.equals("instruction"))
                {
                        
                }
                else if(screen.equals("about"))
                {

                }
 
         }
         
    }
    
    /**
     * The midlet is destroyed first, then a new object built from the midlet is told to show its
     * end screen.
     */
    private void exitGame()
    {
        midlet.destroyApp(false);
        new VSERV_BCI_CLASS_000(midlet).showAtEnd();
    }
   
}
