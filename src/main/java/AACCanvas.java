/*
 * Draws a table whose rows end in '\r' and whose two columns are split by a tab, in 12-point
 * Courier, sizing itself to 57 characters by 13 lines.
 */
import java.awt.Canvas;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

class AACCanvas extends Canvas {

    private String table;
    private Font courier = new Font("Courier", Font.PLAIN, 12);
    private FontMetrics fm = getFontMetrics(courier);


    public AACCanvas(String s) {
	table = s;

	setFont(courier);
	setSize(fm.charWidth('a') * 57, fm.getHeight() * 13);
    }


    public void paint(Graphics g) {

        boolean firstPart = true;
	int oldIndex = 0, index = 0;
	// The second column starts 29 character widths from the left, while text before a tab, or a
	// row without one, is drawn at x 0.
	int x1 = fm.charWidth('a') * 29;
	int y = fm.getAscent();

	// Text after the last '\r' is never drawn, so every row, the last included, must end in one.
	while (index<table.length()) {
	    if (table.charAt(index) == '\t') {
                g.drawString(table.substring(oldIndex, index), 0, y);
		oldIndex = index+1;
		firstPart = false;
	    }
	    if (table.charAt(index) == '\r') {
                // Text following a tab goes into the second column.
                if (!firstPart) {
		    g.drawString(table.substring(oldIndex, index), x1, y);
		} else {
		    g.drawString(table.substring(oldIndex, index), 0, y);
		}

		oldIndex = index+1;
		y = y+fm.getHeight();
		firstPart = true;
	    }
	    index++;
	}
    }
}
