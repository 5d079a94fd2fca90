/*
 * Models one rival rider on the race road: its depth step, sprite, sideways drift and push, all
 * placed relative to the race canvas's road curve and offsets. updateLane, given a scanline and
 * the bike's position, picks the depth step, sprite, x offset and y, and lets side contact or the
 * stage pattern move slide. pushBike and checkBodyCollision test the bike against a side block and
 * the player's bike and adjust slide or pushOffset, and drawBike paints the sprite at the summed
 * x. Every method reads the stage pattern: 0 uses the straight sprites, 1 and 2 the side sprites
 * with 1 drawn mirrored, and the x sums in the collision tests follow the same terms drawBike
 * uses, so hits line up with what is drawn.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OpponentBike {

    private NightRiders_N240_320 game;
    /**
     * The clip size is fixed to 176x208 in the constructor; drawBike restores it and
     * checkSideContact uses it to size its side areas.
     */
    private int
            clipWidth, clipHeight,
            xOffset, yPos;
    /**
     * position chooses the depth step in updateLane; depthStep runs 0 to 6 and is matched against
     * the race canvas's blockFrame in pushBike; slide is the sideways drift and pushOffset moves
     * in steps of 15 on body hits, both added to every x sum.
     */
    int position, depthStep, slide, pushOffset, horizon;
    private int
            laneX, roadOffset, roadShift;
    int baseline;
    boolean active;
    /**
     * hitByBlock comes from pushBike and makes updateLane pick the straight sprite; the two
     * contact flags persist between calls, and while one is true the other is not recomputed.
     */
    private boolean
            hitByBlock, hitFront, hitBack,
            contactLeft, contactRight;
    private Image
            currentImage,
            straight1, straight2, straight3,
            straight4, straight5, straight6,
            left1, left2, left3,
            left4, left5, left6;

    /**
     * characterIndex 1 or 2 selects the sprite folder; any other value loads no images.
     */
    OpponentBike(NightRiders_N240_320 game, int characterIndex, int laneX, int position) {
        this.game = game;
        this.laneX = laneX;
        this.position = position;

        clipWidth = 176;
        clipHeight = 208;

        active = true;
        try {
            if (characterIndex == 1) {
                if (straight1 == null) {
                    straight1 = Image.createImage("/opbike1/bikestr1.png");
                }
                if (straight2 == null) {
                    straight2 = Image.createImage("/opbike1/bikestr2.png");
                }
                if (straight3 == null) {
                    straight3 = Image.createImage("/opbike1/bikestr3.png");
                }
                if (straight4 == null) {
                    straight4 = Image.createImage("/opbike1/bikestr4.png");
                }
                if (straight5 == null) {
                    straight5 = Image.createImage("/opbike1/bikestr5.png");
                }
                if (straight6 == null) {
                    straight6 = Image.createImage("/opbike1/bikestr6.png");
                }
                if (left1 == null) {
                    left1 = Image.createImage("/opbike1/bikeleft1.png");
                }
                if (left2 == null) {
                    left2 = Image.createImage("/opbike1/bikeleft2.png");
                }
                if (left3 == null) {
                    left3 = Image.createImage("/opbike1/bikeleft3.png");
                }
                if (left4 == null) {
                    left4 = Image.createImage("/opbike1/bikeleft4.png");
                }
                if (left5 == null) {
                    left5 = Image.createImage("/opbike1/bikeleft5.png");
                }
                if (left6 == null) {
                    left6 = Image.createImage("/opbike1/bikeleft6.png");
                }
            } else if (characterIndex == 2) {
                if (straight1 == null) {
                    straight1 = Image.createImage("/opbike2/bikestr1.png");
                }
                if (straight2 == null) {
                    straight2 = Image.createImage("/opbike2/bikestr2.png");
                }
                if (straight3 == null) {
                    straight3 = Image.createImage("/opbike2/bikestr3.png");
                }
                if (straight4 == null) {
                    straight4 = Image.createImage("/opbike2/bikestr4.png");
                }
                if (straight5 == null) {
                    straight5 = Image.createImage("/opbike2/bikestr5.png");
                }
                if (straight6 == null) {
                    straight6 = Image.createImage("/opbike2/bikestr6.png");
                }
                if (left1 == null) {
                    left1 = Image.createImage("/opbike2/bikeleft1.png");
                }
                if (left2 == null) {
                    left2 = Image.createImage("/opbike2/bikeleft2.png");
                }
                if (left3 == null) {
                    left3 = Image.createImage("/opbike2/bikeleft3.png");
                }
                if (left4 == null) {
                    left4 = Image.createImage("/opbike2/bikeleft4.png");
                }
                if (left5 == null) {
                    left5 = Image.createImage("/opbike2/bikeleft5.png");
                }
                if (left6 == null) {
                    left6 = Image.createImage("/opbike2/bikeleft6.png");
                }
            }
            // This assignment runs only after every load succeeds, so a failed load or an unknown
            // characterIndex leaves currentImage null.
            currentImage = straight1;

        } catch (Exception ex) {
        }
    }

    /**
     * scanline must equal the step value (0, 2, 6, 19, 36, 64) or exceed 80 or 90 for the last two
     * steps, and position must lie in that step's two-wide window. Otherwise the bike keeps its
     * previous step. A lane other than 1 or 2 keeps the previous xOffset.
     */
    public final void updateLane(Graphics g, int scanline, int lane) {
        // On pattern 0 the two offsets are zeroed so checkSideContact and pushBike, which always
        // add them, place the bike where drawBike's pattern 0 sum, which leaves them out, draws
        // it.
        if (game.gameState.stagePattern[game.gameState.stageIndex] == 0) {
            roadOffset = 0;
            roadShift = 0;
        } else {
            roadOffset = game.gameState.roadOffset;
            roadShift = game.gameState.roadShift;
        }

        // The nearest step has xOffset 0 for any lane and sits lowest, at y 197.
        if (scanline == 0 && position >= -2 && position < 0) {
            xOffset = 0;
            yPos = 197;
            depthStep = 0;
            if (game.gameState.stagePattern[game.gameState.stageIndex] == 0 || hitByBlock) {
                currentImage = straight1;
            } else {
                currentImage = left1;
            }

            // Contact already moves slide by one, so slide only settles by the stage pattern when
            // neither side is touched.
            checkSideContact(g, scanline);
            if (!contactLeft && !contactRight) {
                settleSlide();
            }

        } else if (scanline == 2 && position >= 0 && position < 2) {
            // At each step, lane 2 spreads bikes wider than lane 1: 1/12, 2/20, 3/25, 4/30,
            // 6/35, 8/40, 10/45.
            if (lane == 1) {
                xOffset = 1;
            } else if (lane == 2) {
                xOffset = 12;
            }
            yPos = 183;
            depthStep = 1;
            if (game.gameState.stagePattern[game.gameState.stageIndex] == 0 || hitByBlock) {
                currentImage = straight2;
            } else {
                currentImage = left2;
            }

            checkSideContact(g, scanline);
            if (!contactLeft && !contactRight) {
                settleSlide();
            }

        } else if (scanline == 6 && position >= 2 && position < 4) {
            if (lane == 1) {
                xOffset = 2;
            } else if (lane == 2) {
                xOffset = 20;
            }
            // Going outward, y rises up the screen: 197, 183, 169, 159, 146, 136, 128 and 118 for
            // the eight branches.
            yPos = 169;
            depthStep = 2;
            if (game.gameState.stagePattern[game.gameState.stageIndex] == 0 || hitByBlock) {
                currentImage = straight3;
            } else {
                currentImage = left3;
            }

            checkSideContact(g, scanline);
            if (!contactLeft && !contactRight) {
                settleSlide();
            }

        } else if (scanline == 19 && position >= 4 && position < 6) {
            if (lane == 1) {
                xOffset = 3;
            } else if (lane == 2) {
                xOffset = 25;
            }
            yPos = 159;
            depthStep = 3;
            if (game.gameState.stagePattern[game.gameState.stageIndex] == 0 || hitByBlock) {
                currentImage = straight4;
            } else {
                currentImage = left4;
            }

            checkSideContact(g, scanline);
            if (!contactLeft && !contactRight) {
                settleSlide();
            }

        } else if (scanline == 36 && position >= 6 && position < 8) {
            if (lane == 1) {
                xOffset = 4;
            } else if (lane == 2) {
                xOffset = 30;
            }
            yPos = 146;
            depthStep = 4;
            if (game.gameState.stagePattern[game.gameState.stageIndex] == 0 || hitByBlock) {
                currentImage = straight5;
            } else {
                currentImage = left5;
            }

            checkSideContact(g, scanline);
            if (!contactLeft && !contactRight) {
                settleSlide();
            }

        } else if (scanline == 64 && position >= 8 && position < 10) {
            if (lane == 1) {
                xOffset = 6;
            } else if (lane == 2) {
                xOffset = 35;
            }
            yPos = 136;
            depthStep = 5;
            if (game.gameState.stagePattern[game.gameState.stageIndex] == 0 || hitByBlock) {
                currentImage = straight6;
            } else {
                currentImage = left6;
            }

            checkSideContact(g, scanline);
            if (!contactLeft && !contactRight) {
                settleSlide();
            }

        } else if (scanline > 80 && position >= 10 && position < 12) {
            if (lane == 1) {
                xOffset = 8;
            } else if (lane == 2) {
                xOffset = 40;
            }
            yPos = 128;
            depthStep = 6;
            if (game.gameState.stagePattern[game.gameState.stageIndex] == 0 || hitByBlock) {
                currentImage = straight6;
            } else {
                currentImage = left6;
            }

            checkSideContact(g, scanline);
            if (!contactLeft && !contactRight) {
                settleSlide();
            }

        } else if (scanline > 90 && position >= 12 && position < 14) {
            if (lane == 1) {
                xOffset = 10;
            } else if (lane == 2) {
                xOffset = 45;
            }
            yPos = 118;
            depthStep = 6;

            if (game.gameState.stagePattern[game.gameState.stageIndex] == 0 || hitByBlock) {
                currentImage = straight6;
            } else {
                currentImage = left6;
            }

            checkSideContact(g, scanline);
            if (!contactLeft && !contactRight) {
                settleSlide();
            }

        } else if (position < -2 || position >= 14) {
            depthStep = 0;
            slide = 0;
            pushOffset = 0;
        }
    }

    /**
     * Pattern 1 raises slide by one per call and pattern 2 lowers it by one; any other pattern
     * steps it back toward 0, so slide 3 reaches 0 after three calls and then stays there.
     */
    private void settleSlide() {
        if (game.gameState.stagePattern[game.gameState.stageIndex] == 1) {
            slide++;
        } else if (game.gameState.stagePattern[game.gameState.stageIndex] == 2) {
            slide--;
        } else {
            if (slide > 0) {
                slide--;
            } else if (slide < 0) {
                slide++;
            }
        }
    }

    /**
     * Acts only when depthStep equals blockFrame. sideName is compared by reference, so it must
     * hold these same literals. A hit moves slide 15 away from the pushing side and switches
     * updateLane to the straight image.
     */
    public final void pushBike(Graphics g) {
        int sideSize;
        sideSize = 30;

        if (depthStep == game.gameState.blockFrame) {
            if (game.gameState.sideName == "left") {
                // The bike's x is the same sum drawBike uses for pattern 1, while the block sits
                // at laneOffsetL plus sideOffset and roadCurve; both are passed with width 30.
                hitByBlock = RaceCanvas.overlapsRange(
                        sideSize + xOffset + game.gameState.roadCurve + roadOffset + roadShift + slide + pushOffset + laneX,
                        sideSize,
                        game.gameState.laneOffsetL + game.gameState.sideOffset + game.gameState.roadCurve,
                        sideSize);
                if (hitByBlock) {
                    slide += 15;
                }

            } else if (game.gameState.sideName == "right") {
                // Same test against the right block offset; a hit here moves slide the opposite
                // way.
                hitByBlock = RaceCanvas.overlapsRange(
                        sideSize + xOffset + game.gameState.roadCurve + roadOffset + roadShift + slide + pushOffset + laneX,
                        sideSize,
                        game.gameState.laneOffsetR + game.gameState.sideOffset + game.gameState.roadCurve,
                        sideSize);
                if (hitByBlock) {
                    slide -= 15;
                }
            }
        }
    }

    /**
     * The player's sprite is centred at half of screenWidth; hitFront tests 30 pixels of the bike
     * against the right half of that sprite, and only if it misses does hitBack test another 30
     * pixels against the left half. A front hit raises steerAngle and adds 15 to pushOffset, a
     * back hit does the reverse, and each call that still overlaps adds another 15, so two such
     * calls give a push of 30.
     */
    public final void checkBodyCollision(Graphics g) {
        int sideSize,
                leftXPos,
                midXPos;
        sideSize = 30;

        switch (game.gameState.stagePattern[game.gameState.stageIndex]) {
            case 0:
                // Pattern 0 leaves out roadOffset and roadShift, as drawBike does for this
                // pattern.
                leftXPos = sideSize + xOffset + game.gameState.roadCurve + slide + pushOffset + laneX;
                midXPos = game.gameState.screenWidth / 2;

                hitFront = RaceCanvas.overlapsRange(leftXPos, sideSize, (midXPos), (game.gameState.bikeImage.getWidth() / 2));
                if (!hitFront) {
                    // Doubling sideSize makes the back test use the 30 pixels just right of the
                    // front range.
                    hitBack = RaceCanvas.overlapsRange(sideSize * 2 + xOffset + game.gameState.roadCurve + slide + pushOffset + laneX, sideSize, (midXPos - (game.gameState.bikeImage.getWidth() / 2)), (game.gameState.bikeImage.getWidth() / 2));

                } else {
                    hitBack = false;
                }
                break;

            case 1:
                leftXPos = sideSize + xOffset + game.gameState.roadCurve + roadOffset + roadShift + slide + pushOffset + laneX;
                midXPos = game.gameState.screenWidth / 2;

                hitFront = RaceCanvas.overlapsRange(leftXPos, sideSize, (midXPos), (game.gameState.bikeImage.getWidth() / 2));
                if (!hitFront) {
                    hitBack = RaceCanvas.overlapsRange(sideSize * 2 + xOffset + game.gameState.roadCurve + roadOffset + roadShift + slide + pushOffset + laneX, sideSize, (midXPos - (game.gameState.bikeImage.getWidth() / 2)), (game.gameState.bikeImage.getWidth() / 2));

                } else {
                    hitBack = false;
                }
                break;

            case 2:
                // Pattern 2 anchors at 64 minus the image width and subtracts roadOffset,
                // matching drawBike.
                leftXPos = -currentImage.getWidth() + 64 + xOffset + game.gameState.roadCurve - roadOffset + roadShift + slide + pushOffset + laneX;
                midXPos = game.gameState.screenWidth / 2;

                hitFront = RaceCanvas.overlapsRange(leftXPos, sideSize, (midXPos), (game.gameState.bikeImage.getWidth() / 2));
                if (!hitFront) {
                    // Unlike patterns 0 and 1, the back test here takes the 30 pixels left of
                    // leftXPos.
                    hitBack = RaceCanvas.overlapsRange(leftXPos - sideSize, sideSize, (midXPos - (game.gameState.bikeImage.getWidth() / 2)), (game.gameState.bikeImage.getWidth() / 2));

                } else {
                    hitBack = false;
                }
                break;
        }

        // For a pattern outside 0 to 2 no case runs, so the previous hitFront and hitBack decide
        // the push.
        if (hitFront) {
            game.gameState.steerAngle++;
            pushOffset += 15;

        } else if (hitBack) {
            game.gameState.steerAngle--;
            pushOffset -= 15;
        }
    }

    private void checkSideContact(Graphics g, int scanline) {
        int leftXPos,
                rightXPos;
        int sideSize;
        // The flags are recomputed only while racing; otherwise their last values keep moving
        // slide below.
        if (game.gameState.racing) {
            sideSize = 30;
            if (!contactRight) {
                // Both sides test the same bike x, drawBike's pattern 1 sum plus roadSpacing.
                leftXPos = sideSize + xOffset + game.gameState.roadCurve + roadOffset + roadShift + slide + pushOffset + laneX + game.gameState.roadSpacing;
                // The object y is yPos minus 8, and overlaps only accepts y from 120 to 208: yPos
                // 197 gives 189 and can touch, while the farthest step's yPos 118 gives 110 and
                // never registers contact.
                contactLeft = overlaps(
                        -sideSize, 120,
                        leftXPos,
                        yPos - 8,
                        clipWidth / 2 - game.gameState.roadWidth / 2 + game.gameState.roadCurve + 118 - scanline,
                        118,
                        sideSize, sideSize);
            }
            if (!contactLeft) {
                rightXPos = sideSize + xOffset + game.gameState.roadCurve + roadOffset + roadShift + slide + pushOffset + laneX + game.gameState.roadSpacing;
                // The right area starts one pixel further right for each scanline, and when
                // screenWidth equals clipWidth its far edge lands at clipWidth plus 30.
                contactRight = overlaps(
                        game.gameState.screenWidth / 2 + game.gameState.roadWidth / 2 + game.gameState.roadCurve - 88 + scanline,
                        120,
                        rightXPos,
                        yPos - 8,
                        clipWidth + 30 - (clipWidth / 2 + game.gameState.roadWidth / 2 + game.gameState.roadCurve - 88 + scanline),
                        118,
                        sideSize, sideSize);
            }
        }
        // Each call with contact moves the drawn x one pixel right for a left touch or one pixel
        // left for a right touch.
        if (contactLeft) {
            slide++;
        } else if (contactRight) {
            slide--;
        }
    }

    public final void drawBike(Graphics g) {
        DirectGraphics dG = DirectUtils.getDirectGraphics(g);

        switch (game.gameState.stagePattern[game.gameState.stageIndex]) {
            case 0:
                // On even frames while racing the sprite sits at yPos, otherwise one pixel higher,
                // so it bobs every other frame during a race and rests one pixel up when not
                // racing.
                if (game.gameState.frameCounter % 2 == 0 && game.gameState.racing) {
                    g.drawImage(currentImage, 30
                            + xOffset + game.gameState.roadCurve + slide + pushOffset + laneX, yPos,
                            Graphics.BOTTOM | Graphics.LEFT);
                } else {
                    g.drawImage(currentImage, 30
                            + xOffset + game.gameState.roadCurve + slide + pushOffset + laneX, yPos - 1,
                            Graphics.BOTTOM | Graphics.LEFT);
                }
                break;

            case 1:
                if (game.gameState.frameCounter % 2 == 0 && game.gameState.racing) {
                    // DirectGraphics is used here only to mirror the side sprite with
                    // FLIP_HORIZONTAL.
                    dG.drawImage(currentImage, 30
                            + xOffset + game.gameState.roadCurve + roadOffset + roadShift + slide + pushOffset + laneX, yPos,
                            Graphics.BOTTOM | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                } else {
                    dG.drawImage(currentImage, 30
                            + xOffset + game.gameState.roadCurve + roadOffset + roadShift + slide + pushOffset + laneX, yPos - 1,
                            Graphics.BOTTOM | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                }
                break;

            case 2:
                if (game.gameState.frameCounter % 2 == 0 && game.gameState.racing) {
                    // Subtracting the width from 64 puts the sprite's right edge at 64 before the
                    // offsets are added.
                    g.drawImage(currentImage, (-currentImage.getWidth() + 64)
                            + xOffset + game.gameState.roadCurve - roadOffset + roadShift + slide + pushOffset + laneX, yPos,
                            Graphics.BOTTOM | Graphics.LEFT);
                } else {
                    g.drawImage(currentImage, (-currentImage.getWidth() + 64)
                            + xOffset + game.gameState.roadCurve - roadOffset + roadShift + slide + pushOffset + laneX, yPos - 1,
                            Graphics.BOTTOM | Graphics.LEFT);
                }
                break;
        }
        // Resets the clip to the full 176x208 area so later drawing on g is not limited by an
        // earlier clip.
        g.setClip(0, 0, clipWidth, clipHeight);
    }

    // True when a 30x30 object lies inside the area horizontally and within the fixed vertical band
    private static boolean overlaps(int areaX, int areaY, int objX, int objY, int areaWidth, int areaHeight, int objWidth,
            int objHeight) {
        boolean inside = false;
        // The band is fixed at 120 to 238 whatever areaY and areaHeight are: objY 189 gives 189 +
        // 30 = 219 and fits, while objY 215 gives 245 and fails.
        int top = 120;
        int bottom = 238;
        if (areaX <= objX && areaX + areaWidth >= objX + 30) {
            if (top <= objY && bottom >= objY + 30) {
                inside = true;
            }
        }
        return inside;
    }
}
