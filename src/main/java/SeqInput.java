import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.FlowLayout;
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
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Sequence window for one molecule type ("RNA", "DNA" or "Protein"): a sequence name, a small field
 * that takes only the code letters of the type, a large area for typed, pasted or opened sequences,
 * and the results of Calculator. Its place on the screen comes from MWCalculator.howMany and
 * MWCalculator.freePos, so that open windows don't sit on top of each other.
 */
public class SeqInput extends Frame implements ActionListener, ItemListener {

  private String selection;
  private String codes;
  private Calculator calculator;
  private int position;
  private String singleWeight = "", doubleWeight = "", composition;

  TextField seqName, smallSeq, counts, weight;
  TextArea largeSeq;
  Button areaButton;
  Checkbox single, doubleStranded;

  public SeqInput(String selection) {
    this.selection = selection;
    calculator = new Calculator(selection);
    if (selection.equals("Protein")) {
      codes = "ACDEFGHIKLMNPQRSTVWY";
    } else if (selection.equals("DNA")) {
      codes = "AGCT";
    } else {
      codes = "AGCU";
    }

    setFont(MWCalculator.dialogFont);
    setTitle(selection + " Molecular Weight");

    // A closed window's place is used again before a new one is taken.
    if (MWCalculator.freePos.isEmpty()) {
      position = MWCalculator.howMany++;
    } else {
      position = ((Integer) MWCalculator.freePos.remove(0)).intValue();
    }

    setLayout(new BorderLayout());

    Panel top = new Panel();
    top.setLayout(new GridLayout(2, 1));
    seqName = new TextField(30);
    top.add(row("Sequence name:", seqName));

    smallSeq = new TextField(30);
    // Enter in the field calculates as its button does.
    smallSeq.addActionListener(this);
    smallSeq.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent event) {
        char c = event.getKeyChar();
        // Letters that are not code letters of this type are not typed at all.
        if (Character.isLetter(c) && codes.indexOf(Character.toUpperCase(c)) < 0) {
          event.consume();
        }
      }
    });
    Panel smallPanel = row("Sequence:", smallSeq);
    Button smallButton = new Button("Calculate");
    smallButton.addActionListener(this);
    smallPanel.add(smallButton);
    top.add(smallPanel);

    Panel middle = new Panel();
    middle.setLayout(new BorderLayout());
    middle.add("North", new Label("or a longer sequence, typed, pasted or opened from a file:"));
    largeSeq = new TextArea(10, 50);
    middle.add("Center", largeSeq);
    Panel areaPanel = new Panel();
    areaButton = new Button("Calculate");
    areaButton.addActionListener(this);
    areaPanel.add(areaButton);
    middle.add("South", areaPanel);

    Panel bottom = new Panel();
    bottom.setLayout(new GridLayout(0, 1));
    if (!selection.equals("Protein")) {
      counts = new TextField(50);
      counts.setEditable(false);
      bottom.add(row("Bases:", counts));
    }
    weight = new TextField(30);
    weight.setEditable(false);
    bottom.add(row("Molecular weight:", weight));
    Panel choicePanel = new Panel();
    choicePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    if (selection.equals("Protein")) {
      Button compButton = new Button("Amino Acid Composition");
      compButton.addActionListener(this);
      choicePanel.add(compButton);
    } else {
      CheckboxGroup strands = new CheckboxGroup();
      single = new Checkbox("single stranded", strands, true);
      single.addItemListener(this);
      choicePanel.add(single);
      doubleStranded = new Checkbox("double stranded", strands, false);
      doubleStranded.addItemListener(this);
      choicePanel.add(doubleStranded);
    }
    bottom.add(choicePanel);

    add("North", top);
    add("Center", middle);
    add("South", bottom);

    MenuBar menuBar = new MenuBar();
    Menu menu = new Menu("File");
    menuBar.add(menu);
    addMenuItem(menu, "Open...", 'O');
    addMenuItem(menu, "Print Screen", 'P');
    addMenuItem(menu, "Close Window", 'W');
    addMenuItem(menu, "Quit", 'Q');
    menu = new Menu("Help");
    menuBar.add(menu);
    addMenuItem(menu, "Instructions", 'I');
    addMenuItem(menu, "About..", 'A');
    setMenuBar(menuBar);

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        closeWindow();
      }
    });

    // Beside the main window, each place 30 pixels down and right of the one before.
    setLocation(400 + 30 * position, 35 + 30 * position);
    pack();
    setVisible(true);
  }

  /** A row of a label and its field, flowing from the left. */
  private static Panel row(String label, Component field) {
    Panel row = new Panel();
    row.setLayout(new FlowLayout(FlowLayout.LEFT));
    row.add(new Label(label));
    row.add(field);
    return row;
  }

  private void addMenuItem(Menu menu, String label, char shortcut) {
    MenuItem menuItem = new MenuItem(label, new MenuShortcut(shortcut));
    menuItem.addActionListener(this);
    menu.add(menuItem);
  }

  /**
   * Dispatches on the labels of the buttons and menu items. The two "Calculate" buttons and Enter
   * in the small field, whose command is its text, are told apart by their source.
   */
  public void actionPerformed(ActionEvent event) {
    String command = event.getActionCommand();

    if (event.getSource() == areaButton) {
      calculate(largeSeq.getText());
    } else if (event.getSource() == smallSeq || command.equals("Calculate")) {
      calculate(smallSeq.getText());
    } else if (command.equals("Amino Acid Composition")) {
      if (composition != null) {
        new AACompDisplay(this, composition, seqName.getText(), singleWeight).setVisible(true);
      }
    } else if (command.equals("Open...")) {
      FileDialog dialog = new FileDialog(this, "Open...", FileDialog.LOAD);
      dialog.setVisible(true);
      if (dialog.getFile() != null) {
        readFile(dialog.getDirectory(), dialog.getFile());
      }
    } else if (command.equals("Print Screen")) {
      printScreen();
    } else if (command.equals("Close Window")) {
      closeWindow();
    } else if (command.equals("Quit")) {
      dispose();
      System.exit(0);
    } else if (command.equals("Instructions")) {
      new Instructions(this);
    } else if (command.equals("About..")) {
      new MWDialog(this, "About", "");
    } else {
      new MWDialog(this, "Alert!", "Please inform me how this happened.");
    }
  }

  /**
   * The single and double stranded weights are both kept, so the toggle only shows the other one.
   */
  public void itemStateChanged(ItemEvent event) {
    showWeight();
  }

  private void showWeight() {
    if (selection.equals("Protein") || single.getState()) {
      weight.setText(singleWeight);
    } else {
      weight.setText(doubleWeight);
    }
  }

  /**
   * Lower case counts as upper case; Calculator skips digits and white space, and raises its alert
   * on wrong input, where every result is its notice.
   */
  private void calculate(String sequence) {
    String result = calculator.count(sequence.toUpperCase());
    singleWeight = calculator.calculate(false);
    if (selection.equals("Protein")) {
      // count and calculate give the same notice when nothing was calculated.
      composition = result.equals(singleWeight) ? null : result;
    } else {
      doubleWeight = calculator.calculate(true);
      counts.setText(result);
    }
    calculator.allDone();
    showWeight();
  }

  /**
   * Shows a plain sequence file in the large area, where it can be edited and calculated.
   */
  void readFile(String directory, String file) {
    try {
      largeSeq.setText(new String(Files.readAllBytes(Paths.get(directory, file))));
    } catch (IOException e) {
      new MWDialog(this, "Alert!", "The file " + file + " could not be read.");
    }
  }

  /**
   * Disposes this window only and gives its place back.
   */
  private void closeWindow() {
    MWCalculator.freePos.addElement(Integer.valueOf(position));
    dispose();
  }

  /**
   * Prints this window as it is shown, with its name, sequence and results, 50 points in from the
   * corner of the page. A cancelled print dialog gives no job and prints nothing.
   */
  private void printScreen() {
    PrintJob job;
    try {
      job = getToolkit().getPrintJob(this, "Print Screen", null);
    } catch (UnknownError e) {
      return;
    }
    if (job == null) {
      return;
    }
    Graphics page = job.getGraphics();
    page.translate(50, 50);
    printAll(page);
    page.dispose();
    job.end();
  }
}
