// Stand-in for the Nokia UI API's DirectGraphics, which the phone supplies and no registry serves.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Draws images with a manipulation. Only the members the game calls are here.
 */
public interface DirectGraphics {

    int FLIP_HORIZONTAL = 0x2000;

    void drawImage(Image image, int x, int y, int anchor, int manipulation);
}
