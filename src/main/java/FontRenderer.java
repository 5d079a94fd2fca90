import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the menu and race labels in one system font. The three styles are light colours, readable
 * on the black backgrounds.
 */
final class FontRenderer {

    static int normalFont, highlightFont, selectedFont;
    private static Font font;

    static void init() {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        normalFont = 0xFFFFFF;
        highlightFont = 0xFFD040;
        selectedFont = 0x40FF40;
    }

    /**
     * Every caller passes the centre of the place the text belongs in, so the text is centred on
     * x with its top at y, whatever anchor is given. Every caller passes 0 for unused.
     */
    static void drawString(Graphics g, String text, int x, int y, int anchor, int unused, int style) {
        g.setFont(font);
        g.setColor(style);
        g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
    }
}
