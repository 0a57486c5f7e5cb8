/*
 * Shows a help window whose text is one fixed string re-wrapped to a pixel width taken from a
 * sample sentence in the shared dialog font, with later lines of tab-marked paragraphs indented by
 * five blanks. The same string is laid out a second time for printing through an AWT PrintJob,
 * using its own 12-point font, margins and page breaks. Buttons and menu items all go to
 * actionPerformed, which closes the window, prints, or ends the program. Window size depends on
 * the static MWCalculator.macOS and MWCalculator.dialogFont.
 */
import java.awt.BorderLayout;
import java.awt.Button;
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
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

public class Instructions extends Frame implements ActionListener {   
  /**
   * A tab marks a paragraph whose wrapped lines get indented, and a newline ends a line. Runs of
   * blanks, such as the five leading ones, are kept. Both the on-screen and the printed layout
   * parse this string, so these markers control both.
   */
  private String text = "     The main window lets the user select between " +
                        "determining the molecular weight of RNA, DNA, or " +
                        "protein molecules. In all cases, the molecular " +
                        "weight is determined for \"pure\" molecules - i. e. " +
                        "no salt ions are included (for the exact base and " +
                        "amino acid values that are being used see below). " +
                        "\n\n     After selecting the type of molecule and " +
                        "pressing \"Go...\" the respective sequence input " +
                        "window will come up. More than one of these can be " +
                        "open at a time. \n\nSequence input can be done in " +
                        "one of three ways: \n\t1: Short sequences can be " +
                        "entered into the small text field. In this case " +
                        "non-nucleotide or non-amino acid code letters will " +
                        "not be printed. N. B.: In general, so far only " +
                        "exact sequences (i. e. without ambiguities) are " +
                        "allowed. \n\t2: Longer sequences can be entered " +
                        "into the larger text field, either from the " +
                        "keyboard or through \"copy & paste\"; numbers and " +
                        "white space are allowed, but non-code letters will " +
                        "prevent any calculations to be done. \n\t3: From an " + 
                        "existing file; at this point only sequences in " +
                        "plain format (sequence only, no comments; numbers " +
                        "and white space are allowed) are compatible with " +
                        "the program. The content of an opened file will be " +
                        "displayed in the text area, where it can be edited " +
                        "if necessary. \nIn all three cases, a sequence can " +
                        "use lower and / or upper case letters. \n\n     The " +
                        "molecular weight is determined after pressing the " +
                        "respective \"Calculate\" button; for the small text " +
                        "field hitting <enter> or <return> works as well. " +
                        "\n\n     For nucleic acids, the occurrences of the " +
                        "various bases (amino acids) and their total number " +
                        "are also given. Additionally, the percent GC " +
                        "content is calculated, and the user can toggle " +
                        "between having the molecular weight of the single " +
                        "or double stranded molecule displayed. " +
                        "\n\n     For proteins, initially only the molecular " +
                        "weight is displayed. The amino acid composition " +
                        "will displayed in a separate window after pressing " +
                        "the corresponding button. The amino acid " +
                        "composition can also be printed, for which case " +
                        "the protein name can be entered in a text field. " +
                        "\n\n     All screens that contain any calculated data " +
                        "can be printed with the \"Print Screen\" menu " +
                        "option, and the user can provide the sequence " +
                        "names in the respective text fields for later " +
                        "reference. \n\nThese are the values used for the " +
                        "calculations: \nRNA: ATP: 489.23; GTP: 505.23; " +
                        "CTP: 465.21; UTP: 466.19 \nDNA: dATP: 473.23; " +
                        "dGTP: 489.23; dCTP: 449.21; dUTP: 464.23 " +
                        "\n\tProtein: Ala: 89.08; Arg: 174.2; Asn: 132.11; " +
                        "Asp: 133.09; Cys: 121.14; Gln: 146.14; Glu: 147.12; " +
                        "Gly: 75.06; His: 155.15; Ile: 131.17; Leu: 131.17; " +
                        "Lys: 146.18; Met: 149.21; Phe: 165.18; Pro: 115.12; " +
                        "Ser: 105.08; Thr: 119.11; Trp: 204.21; Tyr: 181.18; " + 
                        "Val: 117.14 \n";

  /**
   * Builds and shows the window at once. MWCalculator.macOS is only set by the MWCalculator
   * constructor, so that must run first.
   */
  public Instructions(Frame parent) {
    String line, lines, word;

    setFont(MWCalculator.dialogFont);
    setTitle("Instructions");

    FontMetrics fm = getFontMetrics(MWCalculator.dialogFont);
    // This pixel width is the wrap limit for every displayed line, and the window is made 1.3
    // times as wide.
    int width = fm.stringWidth( "Hey, Listen Up: The Quick Brown Fox " +
                                "Jumped Over The Lazy Dog, didn't it?" );
    // On Mac OS the window is 16 line heights tall, elsewhere 20.
    if (MWCalculator.macOS) {
      setBounds(110, 120, Math.round(width * 1.3f), fm.getHeight() * 16);
    } else {
      setBounds(110, 120, Math.round(width * 1.3f), fm.getHeight() * 20);
    }      
    setLayout(new BorderLayout());

    Panel top = new Panel();
    Panel middle = new Panel();
    Panel bottom = new Panel();

    top.add(new Label("Instructions for Usage", Label.CENTER));

    middle.setLayout(new FlowLayout());
    // With returnDelims set, each blank, newline and tab comes back as its own one-character
    // token, so the loop can react to each separator.
    StringTokenizer tokens = new StringTokenizer(text, " \n\t", true);
    // paragraph: current paragraph started with a tab;
    // begin: number of lines already wrapped in that paragraph
    int begin = 0, paragraph = 0;
    lines = "";
    line = "";
    while (tokens.hasMoreTokens()) {
      word = tokens.nextToken();
      // A newline flushes the current line, prefixing five blanks only for a later line of a tab
      // paragraph, and then clears both paragraph counters.
      if (word.equals("\n")) {
        if (paragraph == 0) {
          lines += line + word;
        } else if (begin != 0) {
          lines += "     " + line + word;
        } else {
          lines += line + word;
        }
        line = "";
        begin = 0;
        paragraph = 0;
      } else if (!word.equals(" ")) {
        if (word.equals("\t")) {
          // The tab itself never enters the text; it only flags the paragraph.
          paragraph = 1;
        } else {
          line += word;
        }
      } else {
        // A blank is joined only as a prefix of the token after it, so blanks are consumed in
        // pairs. Five leading blanks become "  ", then "    ", then "     The", so all five
        // survive.
        if (tokens.hasMoreTokens()) {
          word = tokens.nextToken();
          if (word.equals("\n")) { /* a blank followed by a return */
            if (paragraph == 0) {
              lines += line + word;
            } else if (begin != 0) {
              lines += "     " + line + word;
            } else {
              lines += line + word;
            }
            line = "";
            begin = 0;
            paragraph = 0;
          } else if ((paragraph == 0) && 
                     (fm.stringWidth(line + word) <= width)) {
            line += " " + word;
          } else if ((paragraph != 0) && 
                     (begin != 0) && 
                     (fm.stringWidth("     " + line + word) <= width)) {
            line += " " + word;
          } else if ((paragraph != 0) && 
                     (begin == 0) && 
                     (fm.stringWidth(line + word) <= width)) {
            line += " " + word;
          } else {
            // wrap; continuation lines of a tab paragraph get indented
            if (paragraph == 0) {
              lines += line + "\n";
            } else {
              if (begin != 0) {
                lines += "     " + line + "\n";
              } else {
                lines += line + "\n";
              }
              // The count makes only the first flushed line of a tab paragraph stay flush. For
              // example, "1: Short sequences..." starts at the margin and each following line gets
              // five blanks. The word that did not fit starts the new line without its blank.
              begin++;
            }
            line = word;
          }
        } else { /* if the loop ends with " " this is how we terminate */
          break;
        }
      }
    }

    // 10 rows by 60 columns, read-only, holding the wrapped text.
    TextArea textArea = new TextArea(lines, 10, 60);
    textArea.setEditable(false);
    middle.add(textArea);
    
    // One row of two cells, each panel centring its own button.
    bottom.setLayout(new GridLayout(1, 2));
    Panel left = new Panel();
    Panel right = new Panel();
    Button button = new Button("Print Instructions");
    button.addActionListener(this);
    Button okButton = new Button("Ok");
    okButton.addActionListener(this);
    left.add(button);
    right.add(okButton);
    bottom.add(left);
    bottom.add(right); 

    add("North", top);
    add("Center", middle);
    add("South", bottom);

    MenuBar menuBar = new MenuBar();

    Menu menu = new Menu("File");
    menuBar.add(menu);
    MenuItem menuItem = new MenuItem("Close Window",
                                     new MenuShortcut('W'));
    menuItem.addActionListener(this);
    MenuItem printInstr = new MenuItem("Print Instructions",
                                     new MenuShortcut('P'));
    menu.add(menuItem);
    printInstr.addActionListener(this);
    menu.add(printInstr);
    menuItem = new MenuItem("Quit",
                            new MenuShortcut('Q'));
    menuItem.addActionListener(this);
    menu.add(menuItem);

    setMenuBar(menuBar);

    // Closing the window disposes only this frame, so the main window and any other windows stay
    // open.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        dispose();
      }
    });

    setVisible(true);
  }

  /**
   * Button and menu labels serve as action commands, so renaming a label needs the matching string
   * changed here.
   */
  public void actionPerformed(ActionEvent event) {
    String command = event.getActionCommand();

    if (command.equals("Close Window")) {
      dispose();
    } else if (command.equals("Print Instructions")) {
      printInstr();
    } else if (command.equals("Ok")) {
      dispose();
    } else if (command.equals("Quit")) {
      // Quit ends the whole JVM, closing every window of the program.
      exitMWCalculator();
    } else {
      new MWDialog(this, "Alert!", "Please inform me how this happened.");
    } 
  }

  private void exitMWCalculator() {
    dispose();
    System.exit(0);
  }

  /**
   * Prints a heading, the help text and a closing contact paragraph at 12 points. It uses a
   * 50-pixel left and top margin, wraps before x 450, and starts a new page once y passes 50
   * pixels above the page foot.
   */
  private void printInstr() {
    String lines;

    Toolkit tk = getToolkit();
    PrintJob pj;
    try {
      // If getPrintJob throws UnknownError, nothing is printed.
      pj = tk.getPrintJob( this, "Print Instructions", null );
    } catch (UnknownError e) {
      return;
    }
    Graphics pp;
    // getPrintJob returns null when the print dialog is cancelled; the NullPointerException from
    // that null ends the method here.
    try {
      pp = pj.getGraphics();
    } catch (NullPointerException e) {
      return;
    }
    // Text is drawn on the copy ppo, which carries the print font; pp is kept so each page can be
    // released and replaced.
    Graphics ppo = pp.create();
    Font font = new Font("TimesRoman", Font.PLAIN, 12);
    FontMetrics fm = getFontMetrics(font);
    ppo.setFont(font);
    int y = 50;
    int x = 50;
    int inc = fm.getHeight();

    lines = "Molecular Weight Calculator 2.0: Instructions \n\n";
    lines += text + "\n     This program was written " +
             "by Jordan Sample. You can contact me by e-mail " +
             "at author@mwc.example or through the Molecular " +
             "Weight Calculator web page at " +
             "http://www.mwc.example/MWC/MWC.html. \n";
    StringTokenizer tokens = new StringTokenizer(lines, " \n\t", true);
    String token;
    // paragraph marks being inside a tab paragraph. doIndent stays true until that paragraph first
    // wraps. beginLine marks that the next token opens a wrapped line.
    boolean paragraph = false;
    boolean doIndent = true;
    boolean beginLine = false;
    while (tokens.hasMoreTokens()) {
      token = tokens.nextToken();
      if (token.equals("\t")) { // paragraph
        paragraph = true;
        doIndent = true;
        beginLine = true;
      } else if (token.equals("\n")) {
        // Every newline advances one line height; a line below the foot of the page goes on to
        // the next page.
        y += inc;
        x = 50;
        paragraph = false;
      } else {
        if (token.equals(" ")) {
          if (!tokens.hasMoreTokens()) break; // trailing blank
          token = tokens.nextToken();
          if (token.equals("\n")) {
            y += inc;
            x = 50;
            paragraph = false;
            continue;
          }
          // The fit test counts only the word, not its blank. For example, at x 430 a 25-pixel
          // word gives 455, which is not below 450, so the blank is dropped and the word goes to x
          // 50 on the next line.
          if (x + fm.stringWidth(token) < 450) {
            token = " " + token;
          } else {
            y += inc;
            x = 50;
            beginLine = true;
            doIndent = false;
          }
        }
        // indent wrapped lines of a tab paragraph
        if (paragraph && beginLine && !doIndent) {
          token = "     " + token;
          beginLine = false;
        }
        // Checked before every drawn token: both graphics are released, getGraphics supplies the
        // next page, the font is set again and y returns to the top margin.
        if (y > pj.getPageDimension().height - 50) {
          ppo.dispose();
          pp.dispose();
          pp = pj.getGraphics();
          ppo = pp.create();
          ppo.setFont(font);
          y = 50;
        }
        ppo.drawString(token, x, y);
        // x moves by the full drawn width, including any blank or indent prefix, so the next token
        // follows directly.
        x += fm.stringWidth(token);
      }
    }
    
    // print paints lightweight components only; this frame has none, so the page holds just the text.
    print(ppo);
    pp.dispose();
    ppo.dispose();
    // end() finishes the job so the pages are sent to the printer.
    pj.end();
  } // printInstr()
} // class Instructions
