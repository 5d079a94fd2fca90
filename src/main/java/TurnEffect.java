/*
 * Animates a turn sprite that moves diagonally down from near the middle of the screen, right on
 * side 2 and left and mirrored on side 1. draw both advances and paints it: while the race runs
 * and is not finished, frame rises by 1, or by 2 under nitro, and each range of frame picks one of
 * four images and a larger offset step, so the sprite speeds up as it moves. The side is chosen
 * when frame reaches 1, from the stage pattern. Drawing continues after the race ends, with the
 * sprite held in place.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TurnEffect {

    private NightRiders_N240_320 game;
    int frame, offsetX, offsetY;
    private int turnSide;
    boolean visible;
    static Image turnImage1;
    private static Image turnImage2, turnImage3, turnImage4;
    Image currentImage;

    TurnEffect(NightRiders_N240_320 game) {
        this.game = game;

        // Starting at 24, the first step takes frame to 25 or 26, past every range, so images and
        // offsets stay unchanged until frame is set lower.
        this.frame = 24;

        try {
            // The images are static, so each new instance reloads them and all instances share the
            // latest loads.
            turnImage1 = Image.createImage("/turn1.png");
            turnImage2 = Image.createImage("/turn2.png");
            turnImage3 = Image.createImage("/turn3.png");
            turnImage4 = Image.createImage("/turn4.png");

            Image.createImage("/f_turn1.png");
            Image.createImage("/f_turn2.png");
            Image.createImage("/f_turn3.png");
            Image.createImage("/f_turn4.png");

        } catch (Exception ex) {
        }

        currentImage = turnImage1;
    }

    public final void draw(Graphics g) {
        DirectGraphics dG = DirectUtils.getDirectGraphics(g);

        if (game.gameState.racing && !game.gameState.finished) {
            // Advances on every frame at full speed, and on every second frame otherwise. Nitro
            // steps frame by 2, so frame lands on 1 only from an odd start.
            if (game.gameState.fullSpeed || (!game.gameState.fullSpeed && game.gameState.frameCounter % 2 == 0)) {
                if (game.gameState.nitro) {
                    frame += 2;
                } else {
                    frame++;
                }

                if (frame < 3) {
                    if (frame == 1) {
                        // visible is switched on only when progress / 5 is at least 24, i.e.
                        // progress 120 or more, and nothing in draw sets it back to false.
                        if (game.gameState.progress / 5 >= 24) {
                            if (game.gameState.stagePattern[game.gameState.stageIndex] == 1) {
                                turnSide = 1;
                            } else if (game.gameState.stagePattern[game.gameState.stageIndex] == 2) {
                                turnSide = 2;
                            }
                            visible = true;
                        }
                    }
                    currentImage = turnImage1;

                    if (game.gameState.nitro) {
                        offsetX += 4;
                        offsetY += 4;
                    } else {
                        offsetX += 2;
                        offsetY += 2;
                    }
                } else if (frame < 6) {
                    currentImage = turnImage2;

                    if (game.gameState.nitro) {
                        offsetX += 8;
                        offsetY += 8;
                    } else {
                        offsetX += 4;
                        offsetY += 4;
                    }
                } else if (frame < 9) {
                    currentImage = turnImage3;

                    if (game.gameState.nitro) {
                        offsetX += 16;
                        offsetY += 16;
                    } else {
                        offsetX += 8;
                        offsetY += 8;
                    }
                } else if (frame < 25) {
                    // Without nitro, frames 1 and 2 add 2 each, 3 to 5 add 4, 6 to 8 add 8 and 9
                    // to 24 add 10, so from frame 0 to 8 the offsets grow by 4 + 12 + 24 = 40.
                    currentImage = turnImage4;

                    if (game.gameState.nitro) {
                        offsetX += 20;
                        offsetY += 20;
                    } else {
                        offsetX += 10;
                        offsetY += 10;
                    }
                }
            }
        }

        if (visible) {
            // turnSide stays 0 until a pattern 1 or 2 is seen at frame 1, and with 0 nothing is
            // drawn even when visible.
            if (turnSide == 2) {
                g.drawImage(currentImage, 162 + offsetX + game.gameState.roadCurve, 110 + offsetY, Graphics.TOP | Graphics.LEFT);
            } else if (turnSide == 1) {
                dG.drawImage(currentImage, 62 - offsetX + game.gameState.roadCurve, 110 + offsetY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
            }
        }
    }
}
