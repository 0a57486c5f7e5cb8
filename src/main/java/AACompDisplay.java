/*
 * Shows a protein composition table and its molecular weight in a frame, with an editable sequence
 * name, print and close buttons, and File and Help menus. The constructor trims the weight text
 * and appends it to the composition to build one table string. That string goes to an AACCanvas,
 * whose size then sets the frame's bounds. Buttons and menu items all route through
 * actionPerformed by their labels. Printing reuses the same table string under a heading naming
 * the sequence field's current text; Quit ends the whole program, while closing only hides the
 * frame.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.PrintJob;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* The Class defines the window that shows the amino acid
* composition and molecular weight of a sequence.
*/

public class AACompDisplay extends Frame implements ActionListener {

    /**
     * Composition plus the molecular weight row, each row ending in '\r'; both the canvas and
     * printAAComp draw from it.
     */
    private String table;
    private String seqName;
    private TextField SequenceName;


    /**
     * The window is built hidden, so the caller must show it. composition is drawn by AACCanvas, so
     * each of its rows must end in a carriage return.
     */
    public AACompDisplay(Frame parent, String composition, String title, 
			 String weight) {
	
	// Keeping only the weight itself, without the leading blanks
	// and the amino acid count in parentheses.
	
	for (int i=0; i<weight.length(); i++) {
	    // A protein weight from Calculator.calculate looks like "     12,345.67  (100 aas)": '('
	    // sits at index 16, so substring(5, 14) keeps "12,345.67", dropping the five leading
	    // blanks and the two blanks before '('. A weight with no '(' is kept as given.
	    if (weight.charAt(i)=='(') {
		weight = weight.substring(5, i-2);
		break;
	    }
	}

	// With a ten-row protein table, its blank line and total line, this weight row makes the 13
	// lines AACCanvas is sized for.
	table = new StringBuffer(String.valueOf(composition)).append(
			   "\rMolecular weight: ").append(
			   weight).append(
			   "\r").toString();
        seqName = title;
	
	// Defining the current font:
	
	setFont(MWCalculator.dialogFont);
	FontMetrics fm = getFontMetrics(MWCalculator.dialogFont);
	
	// Setting the title of this frame.
	
	setTitle("Amino Acid Composition");

	// The canvas showing the composition table.
	
	Dimension screen;
	Toolkit toolkit = getToolkit();
	screen = toolkit.getScreenSize();

	Component canvas = new AACCanvas(table);

	Dimension canvasSize = canvas.getSize();
	// The frame is 20% wider than the canvas (a 400-pixel canvas gives 480) and six text lines
	// taller, and is placed toward the lower right of the screen; outside macOS it gets four more
	// lines of height and a larger margin.
	int breadth = Math.round(canvasSize.width * 1.2f);
	int height = canvasSize.height + (6 * fm.getHeight());

	if (MWCalculator.macOS) {
	    setBounds(screen.width - breadth - 50, screen.height - height - 100, 
		      breadth, height);
	} else {
	    setBounds(screen.width - breadth - 100, screen.height - height - 150, 
		      breadth, height + (4 * fm.getHeight()));
	}

	// Containers for the components.
	
	setLayout(new BorderLayout());

	Container top = new Panel();
	Container middle = new Panel();
	Container bottom = new Panel();

	// Assigning the components to the specific areas of the frame.
	
	top.setLayout(new FlowLayout(FlowLayout.LEFT));
	Label heading = new Label("Amino Acid Composition of:", Label.LEFT);
	top.add(heading);
	// The name field sits in a BorderLayout so that the four empty panels around it pad it on
	// every side.
	Container namePanel = new Panel();
	namePanel.setLayout(new BorderLayout());
	top.add(namePanel);

	// The following 4 Panels are for spacing only:
	
	namePanel.add("North", new Panel());
	namePanel.add("South", new Panel());
	namePanel.add("West", new Panel());
	namePanel.add("East", new Panel());
	// The field stays editable, and printAAComp reads its current text, so a changed name shows up
	// in the printout.
	SequenceName = new TextField(seqName, 25);
 	namePanel.add("Center", SequenceName);

	middle.setLayout(new FlowLayout());
	middle.add(canvas);


	// The foot of the frame.
	
	bottom.setLayout(new GridLayout(1,2));
	Container left = new Panel();
	Container right = new Panel();
 	Button printButton = new Button("Print AA Composition");
	printButton.addActionListener(this);
	Button okButton = new Button("Ok");
	okButton.addActionListener(this);
	left.add(printButton);
	right.add(okButton);
	bottom.add(left);
	bottom.add(right);

	// Attaching the components to the frame.

	add("North", top);
	add("Center", middle);
	add("South", bottom);
	

	// Pull-down menus.
	
	MenuBar mb = new MenuBar();
	Menu file = new Menu("File");
	mb.add(file);
	MenuItem closeFile = new MenuItem("Close Window", 
					  new MenuShortcut('W'));
	closeFile.addActionListener(this);
	MenuItem printFile = new MenuItem("Print AA Composition", 
					 new MenuShortcut('P'));
	file.add(closeFile);
	printFile.addActionListener(this);
	file.add(printFile);
	MenuItem quitFile = new MenuItem("Quit", new MenuShortcut('Q'));
	quitFile.addActionListener(this);
	file.add(quitFile);
	Menu help = new Menu("Help");
	mb.add(help);
	MenuItem instruct = new MenuItem("Instructions", 
					 new MenuShortcut('I'));
	instruct.addActionListener(this);
	help.add(instruct);
	MenuItem AboutMW = new MenuItem("About..", new MenuShortcut('A'));
	AboutMW.addActionListener(this);
	help.add(AboutMW);
	setMenuBar(mb);

	// Closing the window only hides it; the frame is not disposed here.
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    setVisible(false);
		}
	    });

        setVisible(false);
    }


    
    /**
     * Dispatches on the action command, which for these buttons and menu items is their label. The
     * Print button and Print menu item therefore share one branch, and Ok and Close Window both
     * hide the frame; a command matching no label shows an alert.
     */
    public void actionPerformed(ActionEvent e) {
	String arg = e.getActionCommand();

	if (arg.equals("Close Window")) {
	    setVisible(false);
	} else if (arg.equals("Print AA Composition")) {
	    printAAComp();
	} else if (arg.equals("Ok")) {
	    setVisible(false);
	} else if (arg.equals("Instructions")) {
   	    new Instructions(this);
	} else if (arg.equals("About..")) {
	    new MWDialog(this, "About", "");
	} else if (arg.equals("Quit")) {
	    exitMWCalculator();
	} else {
	    new MWDialog(this, "Alert!","Please inform me how this happened.");
	}
    }


    /**
     * System.exit ends the whole program, not only this window.
     */
    private void exitMWCalculator() {
        dispose();
	System.exit(0);
    }


    private void printAAComp() {

	Toolkit toolkit = getToolkit();
        Graphics printGraphics;
	PrintJob printJob;

	try {
	    // getPrintJob returns null when the user cancels the print dialog, so getGraphics below
	    // throws NullPointerException and printing stops without output.
	    printJob = toolkit.getPrintJob(this, "Print AAComp", null);
	} catch (UnknownError e) {
	    return;
	}

	try {
	    printGraphics = printJob.getGraphics();
	} catch (NullPointerException e) {
	    return;
	}

        Graphics page = printGraphics.create();
        int pageY = 50, pageX = 50;
        page.setFont(new Font("TimesRoman", Font.PLAIN, 12));

	String printout = "";
	
	// An empty name field is printed as no Name.
	if (SequenceName.getText().equals("")) {
	    printout = new StringBuffer(
		      "Amino Acid Composition and Molecular Weight of \"")
		      .append("no Name\":\r\r").append(
		      table).toString();
	} else {
	    printout = new StringBuffer(
		      "Amino Acid Composition and Molecular Weight of \"").append(
		      SequenceName.getText()).append(
		      "\":\r\r").append(table).toString();
	}

	int a = 0, c = 0;
	int x = pageX;
	int y = pageY;

	// Each tab draws the pending text at the current x and moves to the second column at x 260.
	// Each '\r' draws the rest of the row, then steps down 14 points and indents the next row 15
	// points from the margin.
	while (c<printout.length()) {
	    if (printout.charAt(c) == '\t') {
                page.drawString(printout.substring(a, c), x, y);
		a = c;
		x = 260;
	    }
	    if (printout.charAt(c) == '\r') {
		// The heading is drawn at y 50, so y is 64 at the next '\r', the blank line after the
		// heading; from there on the table is drawn in Courier so its columns line up.
		if (y == 64) {
		    page.setFont (new Font("Courier", Font.PLAIN, 12));
		}
                page.drawString(printout.substring(a, c), x, y);
                a = c;
                y += 14;
		x = pageX + 15;
	    }
	    c++;
	}
	
	// The frame itself is painted onto the same page graphics before the job is ended.
	print(page);
	printGraphics.dispose();
	page.dispose();
	printJob.end();
    }
}
