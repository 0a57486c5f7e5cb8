/*
 * Opens the main window, where a radio-style checkbox group picks RNA, DNA or Protein and "Go..."
 * opens a SeqInput window for the picked kind. Item events store the choice as a string that
 * actionPerformed reads. The Help menu opens the Instructions window or an About dialog, and Quit
 * ends the JVM. Static fields hold state visible to other classes, such as the dialog font and the
 * macOS flag that Instructions reads; the constructor sets or resets them.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class MWCalculator extends Frame implements ActionListener,
	                                           ItemListener {

  private Checkbox RNA, DNA, Protein;
  private String selection = "";
  /**
   * Package-visible statics; howMany and freePos are reset to 0 and an empty Vector each time the
   * constructor runs.
   */
  static int howMany;
  static Vector freePos;
  static Font dialogFont = new Font("Dialog", Font.PLAIN, 12);
  static boolean macOS;

  public MWCalculator() {
    
    // Only an os.name exactly equal to "Mac OS" sets the flag; any other value, including a longer
    // name beginning with it, leaves it false.
    if (System.getProperty("os.name").equals("Mac OS")) {
      macOS = true;
    } else {
      macOS = false;
    }
    setFont(dialogFont);
    FontMetrics fm = getFontMetrics(dialogFont);

	howMany = 0;
    freePos = new Vector();
	
    setTitle("Molecular Weight Calculator");

    String molecule = "  Determine the molecular weight of:";
    // Width is 1.6 times the prompt label; height is 10 line heights on Mac OS and 13 elsewhere.
    if (macOS) {
      setBounds(25, 10,
        Math.round(fm.stringWidth(molecule) * 1.6f), fm.getHeight() * 10);
    } else {
      setBounds(25, 35,
        Math.round(fm.stringWidth(molecule) * 1.6f), fm.getHeight() * 13);
    }
	// Five equal rows; the empty first and last panels act as spacers around the prompt, choices
	// and button.
	setLayout(new GridLayout(5, 1));

    Panel tempPanel = new Panel();
    Panel topPanel = new Panel();
    topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    Panel selectPanel = new Panel();
    selectPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    Panel buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    Panel tempPanel2 = new Panel();
    
    topPanel.add(new Label(molecule, Label.LEFT));

    // The group allows one checked box at most. All three start unchecked, so selection stays ""
    // until the user picks one.
    CheckboxGroup cbg = new CheckboxGroup(); 
	RNA = new Checkbox("RNA", cbg, false);
	RNA.addItemListener(this);
	selectPanel.add(RNA);
  	DNA = new Checkbox("DNA", cbg, false);
    DNA.addItemListener(this);
  	selectPanel.add(DNA);
  	Protein = new Checkbox("Protein", cbg, false);
    Protein.addItemListener(this);
	selectPanel.add(Protein);

    Button button = new Button("Go...");
    button.addActionListener(this);
    buttonPanel.add(button);

    add(tempPanel);
    add(topPanel);
    add(selectPanel);
    add(buttonPanel);
    add(tempPanel2);

	MenuBar menuBar = new MenuBar();

    Menu menu = new Menu("File");
    menuBar.add(menu);
    MenuItem menuItem = new MenuItem("Quit", new MenuShortcut('Q'));
    menuItem.addActionListener(this);
    menu.add(menuItem);
    
    menu = new Menu("Help");
    menuBar.add(menu);
    menuItem = new MenuItem("Instructions",
                            new MenuShortcut('I'));
    menuItem.addActionListener(this);
    menu.add(menuItem);
    menuItem = new MenuItem("About..",
                            new MenuShortcut('A'));
    menuItem.addActionListener(this);
    menu.add(menuItem);
    
    setMenuBar(menuBar);

    // Closing the main window only opens a confirmation MWDialog, on a new Frame, instead of
    // exiting.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        new MWDialog(new Frame(), "Alert!",
                            "Quit Molecular Weight Calculator?");
      }
    });

	// Lays out the child panels before the frame is shown.
	invalidate();
	validate();
	doLayout();
	setVisible(true);
  } // MWCalculator()

  public static void main(String argv[]) {
    new MWCalculator();
  } // main()

  private void exitMWCalculator() {
    dispose();
    System.exit(0);
  } // exitMWCalculator()

  /**
   * Only one box in the group can be checked, so exactly one branch sets selection to the string
   * later handed to SeqInput.
   */
  public void itemStateChanged(ItemEvent event) {
    if (RNA.getState()) {
      selection = "RNA";
    }
    if (DNA.getState()) {
      selection = "DNA";
    }
    if (Protein.getState()) {
      selection = "Protein";
    }
  } // itemStateChanged(ItemEvent)

  public void actionPerformed(ActionEvent event) {
    String command = event.getActionCommand();

    if (command.equals("Go...")) {
		// With nothing picked yet, "Go..." is ignored.
		if (selection.equals("")) {
			return;
        }
        // Every press opens a new SeqInput, so several input windows can be open at once.
        new SeqInput(selection);      
    } else if (command.equals("Instructions")) {
      new Instructions(this);
    } else if (command.equals("About..")) {
      new MWDialog(this, "About", "");
    } else if (command.equals("Quit")) {
      exitMWCalculator();
    } else {
      new MWDialog(this, "Alert!", "Please inform me how this happened.");
    } 
  } // actionPerformed(ActionEvent)
} // class MWCalculator
