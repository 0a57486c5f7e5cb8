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

    private String table;
    private String seqName;
    private TextField SequenceName;


    /**
     * The window is built hidden, so the caller must show it. kitchen is drawn by AACCanvas, so
     * each of its rows must end in a carriage return.
     */
    public AACompDisplay(Frame mwcalc, String kitchen, String title, 
			 String crap) {
	
	// Keeping only the weight itself, without the leading blanks
	// and the amino acid count in parentheses.
	
	for (int i=0; i<crap.length(); i++) {
	    // The weight text looks like "     1,234.5  (10 aas)": five blanks, the number, then two
	    // blanks before the parenthesis. substring(5, i-2) leaves "1,234.5". Text without a
	    // parenthesis is kept whole.
	    if (crap.charAt(i)=='(') {
		crap = crap.substring(5, i-2);
		break;
	    }
	}

	// The closing carriage return is needed because AACCanvas drops any text after the last one.
	table = new StringBuffer(String.valueOf(kitchen)).append(
			   "\rMolecular weight: ").append(
			   crap).append(
			   "\r").toString();
        seqName = title;
	
	// Defining the current font:
	
	setFont(MWCalculator.dia);
	FontMetrics tabFond = getFontMetrics(MWCalculator.dia);
	
	// Setting the title of this frame.
	
	setTitle("Amino Acid Composition");

	// The canvas showing the composition table.
	
	Dimension sreen;
	Toolkit toolkit = getToolkit();
	sreen = toolkit.getScreenSize();

	Component jupiter = new AACCanvas(table);

	// The canvas sets its own size in its constructor, so the size is known before layout. The
	// frame gets 20% more width and six extra line heights for the label and the buttons.
	Dimension pente = jupiter.getSize();
	int breadth = Math.round(pente.width * 1.2f);
	int height = pente.height + (6 * tabFond.getHeight());

	// Places the window near the lower right corner of the screen.
	if (MWCalculator.macOS) {
	    setBounds(sreen.width - breadth - 50, sreen.height - height - 100, 
		      breadth, height);
	} else {
	    setBounds(sreen.width - breadth - 100, sreen.height - height - 150, 
		      breadth, height + (4 * tabFond.getHeight()));
	}

	// Containers for the components.
	
	setLayout(new BorderLayout());

	Container leantop = new Panel();
	Container classmidst = new Panel();
	Container leanfoot = new Panel();

	// Assigning the components to the specific areas of the frame.
	
	leantop.setLayout(new FlowLayout(FlowLayout.LEFT));
	Label startoff = new Label("Amino Acid Composition of:", Label.LEFT);
	leantop.add(startoff);
	Container Etop = new Panel();
	Etop.setLayout(new BorderLayout());
	leantop.add(Etop);

	// The following 4 Panels are for spacing only:
	
	Etop.add("North", new Panel());
	Etop.add("South", new Panel());
	Etop.add("West", new Panel());
	Etop.add("East", new Panel());
	SequenceName = new TextField(seqName, 25);
 	Etop.add("Center", SequenceName);

	classmidst.setLayout(new FlowLayout());
	classmidst.add(jupiter);


	// The foot of the frame.
	
	leanfoot.setLayout(new GridLayout(1,2));
	Container Efoot = new Panel();
	Container Vfoot = new Panel();
 	Button printFoot = new Button("Print AA Composition");
	printFoot.addActionListener(this);
	Button quitFoot = new Button("Ok");
	quitFoot.addActionListener(this);
	Efoot.add(printFoot);
	Vfoot.add(quitFoot);
	leanfoot.add(Efoot);
	leanfoot.add(Vfoot);

	// Attaching the components to the frame.

	add("North", leantop);
	add("Center", classmidst);
	add("South", leanfoot);
	

	// Pull-down menus.
	
	MenuBar mb = new MenuBar();
	Menu file = new Menu("File");
	mb.add(file);
	MenuItem closeFile = new MenuItem("Close Window", 
					  new MenuShortcut('W'));
	closeFile.addActionListener(this);
	MenuItem saveFile = new MenuItem("Print AA Composition", 
					 new MenuShortcut('P'));
	file.add(closeFile);
	saveFile.addActionListener(this);
	file.add(saveFile);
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

	// Closing only hides the window and does not dispose it.
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    setVisible(false);
		}
	    });

        setVisible(false);
    }


    
    /**
     * Commands are the labels of the buttons and menu items. The print button and the print menu
     * item therefore share one branch, and a renamed label must be renamed here too.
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
     * Ends the whole program, not only this window.
     */
    private void exitMWCalculator() {
        dispose();
	System.exit(0);
    }


    /**
     * Prints the title and the table in page points, starting at a 50,50 margin.
     */
    private void printAAComp() {

	Toolkit toolkit = getToolkit();
        Graphics prntgrphcs;
	PrintJob pjb;

	// An UnknownError from the print dialog ends printing without output.
	try {
	    pjb = toolkit.getPrintJob(this, "Print AAComp", null);
	} catch (UnknownError um) {
	    return;
	}

	// A cancelled print dialog gives a null job, and the resulting NullPointerException ends
	// printing quietly.
	try {
	    prntgrphcs = pjb.getGraphics();
	} catch (NullPointerException np) {
	    return;
	}

        Graphics page = prntgrphcs.create();
        int pageY = 50, pageX = 50;
        page.setFont(new Font("TimesRoman", Font.PLAIN, 12));

	String pri = "";
	
	// An empty name field is printed as "no Name".
	if (SequenceName.getText().equals("")) {
	    pri = new StringBuffer(
		      "Amino Acid Composition and Molecular Weight of \"")
		      .append("no Name\":\r\r").append(
		      table).toString();
	} else {
	    pri = new StringBuffer(
		      "Amino Acid Composition and Molecular Weight of \"").append(
		      SequenceName.getText()).append(
		      "\":\r\r").append(table).toString();
	}

	int a = 0, c = 0;
	int x = pageX;
	int y = pageY;

	while (c<pri.length()) {
	    if (pri.charAt(c) == '\t') {
                page.drawString(pri.substring(a, c), x, y);
		a = c;
		// The second column starts at a fixed 260 points.
		x = 260;
	    }
	    if (pri.charAt(c) == '\r') {
		// The title is drawn at y 50 in TimesRoman. The next line is at 50 + 14 = 64, so
		// everything from there on, including the table, is in Courier, whose even widths keep the
		// padded labels aligned.
		if (y == 64) {
		    page.setFont (new Font("Courier", Font.PLAIN, 12));
		}
                page.drawString(pri.substring(a, c), x, y);
                a = c;
                y += 14;
		// Lines after a carriage return are indented 15 points from the margin.
		x = pageX + 15;
	    }
	    c++;
	}
	
	print(page);
	prntgrphcs.dispose();
	page.dispose();
	pjb.end();
    }
}
